/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: no ad server, it serves
 * a blank ad at once. Only the members that the app calls.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

/** A blank interstitial: a load succeeds at once, and show() reports it shown, then dismissed. */
public class InterstitialAd {

    private FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            InterstitialAdLoadCallback loadCallback) {
        // All arguments but the callback are ignored; the real load reports back later and can
        // fail.
        loadCallback.onAdLoaded(new InterstitialAd());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdDismissedFullScreenContent();
        }
    }
}
