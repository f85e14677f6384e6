/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: no ad server, it serves
 * a blank ad at once. Only the members that the app calls.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A blank banner: loading it reports a loaded ad to the listener at once. */
public class AdView extends View {

    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The request is ignored; a real banner loads asynchronously and may fail.
     */
    public void loadAd(AdRequest adRequest) {
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }
}
