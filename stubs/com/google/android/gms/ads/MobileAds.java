/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: no ad server, it serves
 * a blank ad at once. Only the members that the app calls.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    /** There is nothing to set up: the listener is told at once. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Runs before initialize returns; the real SDK calls back asynchronously.
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }
}
