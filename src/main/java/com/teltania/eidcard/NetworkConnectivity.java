/*
 * Asks ConnectivityManager for the active network and treats two cases as offline: no active
 * network at all, or one that exists but is not connected.
 */
package com.teltania.eidcard;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells the card screens whether a banner ad can be requested.
 */
public class NetworkConnectivity {

    /**
     * True while the device has a connected network.
     */
    public static boolean isNetworkStatusAvailable(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when there is no default network.
        return networkInfo != null && networkInfo.isConnected();
    }
}
