/*
 * Acts as the home menu: six buttons lead to the card screens, a share sheet or the store page,
 * while a banner and a full-screen ad are managed alongside. onCreate starts SDK initialization,
 * wires every button to onClick, requests the banner and calls setUpRequest. setUpRequest loads
 * one interstitial into mInterstitialAd, and callbacksForAds attaches its lifecycle callbacks.
 * Showing the ad clears the field, and dismissal or a failed show starts the next load. Only the
 * Ramadan and share buttons try to show the ad first.
 */
package com.teltania.eidcard;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class OpenActivity extends AppCompatActivity implements View.OnClickListener {

    private AdView mAdView;
    /**
     * Holds at most one loaded ad; it is null before the first load finishes, after a failed load,
     * and from the moment an ad is shown.
     */
    private InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open);

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // All six buttons share this activity's single onClick, which dispatches on the view ID.
        findViewById(R.id.eidcard).setOnClickListener(this);
        findViewById(R.id.ramadancard).setOnClickListener(this);
        findViewById(R.id.greetingcard).setOnClickListener(this);
        findViewById(R.id.createdp).setOnClickListener(this);
        findViewById(R.id.shareapp).setOnClickListener(this);
        findViewById(R.id.ratuapp).setOnClickListener(this);


        // The banner request and setUpRequest below are made without waiting for the
        // initialization callback, which is empty.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Starts the first interstitial load; until onAdLoaded fires, taps that would show an ad
        // go ahead without one.
        setUpRequest();

    }

    /**
     * Each call starts a new asynchronous load. The result arrives through the callbacks below,
     * not as a return value.
     */
    public void setUpRequest() {
        InterstitialAd.load(this,"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        // Callbacks are attached to the newly stored ad at once, which lets
                        // callbacksForAds rely on mInterstitialAd being non-null.
                        callbacksForAds();
                        Log.i("TAG", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i("TAG", loadAdError.getMessage());
                        // With the field cleared, showAds and the click branches skip the ad; this
                        // callback starts no new load.
                        mInterstitialAd = null;
                    }
                });
    }

    /**
     * Requires mInterstitialAd to be non-null, or the first line throws NullPointerException; here
     * it is called from onAdLoaded right after the assignment.
     */
    public void callbacksForAds(){
        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            // After the user closes the ad, a new one is requested so the next qualifying tap can
            // show it.
            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                setUpRequest();
            }

            // A failed show also starts a new load, which replaces the ad object that could not be
            // displayed.
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when fullscreen content failed to show.
                setUpRequest();
            }

            // The field is cleared as soon as the ad is on screen, so the same object is never
            // shown twice; its replacement is loaded only after dismissal or a failed show.
            @Override
            public void onAdShowedFullScreenContent() {
                // Called when fullscreen content is shown.
                mInterstitialAd = null;
            }
        });
    }
    /**
     * Shows the ad if one is loaded, otherwise only logs; it never waits for a load.
     */
    public void showAds(){
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        } else {
            Log.d("TAG", "The interstitial ad hasn't ready yet.");
        }
    }
    /**
     * The if blocks are independent, but a view has one ID, so at most one branch runs per tap.
     */
    @Override
    public void onClick(View view) {

        if(view.getId() == R.id.eidcard){
            Intent inte = new Intent(this, MainActivity.class);
            startActivity(inte);
        }
        if(view.getId() == R.id.ramadancard){
            if (mInterstitialAd != null) {
                showAds();
                // Both branches open RamadanCardActivity. When an ad is ready, the activity is
                // started right after show() is called, not from the dismiss callback.
                Intent inte = new Intent(this, RamadanCardActivity.class);
                startActivity(inte);
            } else {
                Log.d("TAG", "The interstitial ad hasn't ready yet.");
                Intent inte = new Intent(this, RamadanCardActivity.class);
                startActivity(inte);
            }
        }
        if(view.getId() == R.id.greetingcard){
            Intent inte = new Intent(this, GreetingCardActivity.class);
            startActivity(inte);
        }
        if(view.getId() == R.id.createdp){
            Intent inte = new Intent(this, CreateDpCard.class);
            startActivity(inte);
        }
        if(view.getId() == R.id.shareapp){
            if (mInterstitialAd != null) {
                showAds();

                // Any exception while building or launching the chooser is caught and discarded,
                // so the tap then shows nothing.
                try {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, "My application name");
                    // The link uses a literal package name, while the rate branch below reads
                    // getPackageName().
                    i.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n" + "https://play.google.com/store/apps/details?id=" + "com.teltania.eidcard" + "\n\n");
                    startActivity(Intent.createChooser(i, "choose one"));
                } catch (Exception e) {
                }
            }
            else {
                Log.d("TAG", "The interstitial ad hasn't ready yet.");

                try {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, "My application name");
                    i.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n" + "https://play.google.com/store/apps/details?id=" + "com.teltania.eidcard" + "\n\n");
                    startActivity(Intent.createChooser(i, "choose one"));
                } catch (Exception e) {
                }
            }
        }

        if(view.getId() == R.id.ratuapp){
            try {
                // Tries the market: scheme first. If no installed app handles it,
                // ActivityNotFoundException switches to the web URL, whose own launch is not
                // wrapped in a try.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+getPackageName())));
            }
            catch (ActivityNotFoundException e){
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+getPackageName())));
            }
        }
    }
}
