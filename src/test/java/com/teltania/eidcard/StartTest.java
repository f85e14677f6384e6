/*
 * Checks the start screen reached from the launcher: its six buttons and their labels, the banner
 * view, and an interstitial loaded during startup. It then checks what three of the buttons start.
 * The interstitial checks read the private field mInterstitialAd by reflection.
 * InterstitialAd.load succeeds, and show reports dismissal, before each returns, so a new object
 * in that field after a click means the screen loaded the next ad. Started intents are only
 * recorded, and are read back from the activity's shadow.
 */
package com.teltania.eidcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Button;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensWithSixButtonsBannerAndPreloadedInterstitial() {
        OpenActivity activity = Screens.launch();
        int[] ids = {R.id.eidcard, R.id.ramadancard, R.id.greetingcard, R.id.createdp, R.id.shareapp, R.id.ratuapp};
        String[] words = {"Eid cards", "Ramadan cards", "Greeting cards", "Create DP card", "Share app", "Rate app"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(words[i], ((Button) activity.findViewById(ids[i])).getText().toString());
        }
        // The adView in the layout must inflate to the ads library's AdView class.
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
        // Non-null right after setup means the screen's first load had completed.
        assertNotNull(ReflectionHelpers.getField(activity, "mInterstitialAd"));
    }

    @Test
    public void ramadanButtonShowsInterstitialLoadsTheNextAndOpensGrid() {
        OpenActivity activity = Screens.launch();
        Object shown = ReflectionHelpers.getField(activity, "mInterstitialAd");
        activity.findViewById(R.id.ramadancard).performClick();
        // The click shows the loaded ad, which reports dismissal at once; a different object
        // afterwards is the next ad.
        Object next = ReflectionHelpers.getField(activity, "mInterstitialAd");
        assertNotNull(next);
        assertNotSame(shown, next);
        assertEquals(RamadanCardActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareAppOffersTheStoreLinkAsText() {
        OpenActivity activity = Screens.launch();
        activity.findViewById(R.id.shareapp).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The store link only has to appear somewhere in the text.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=com.teltania.eidcard"));
    }

    @Test
    public void rateAppOpensMarketOrElseTheWebStorePage() {
        OpenActivity activity = Screens.launch();
        activity.findViewById(R.id.ratuapp).performClick();
        // Robolectric's default accepts any started intent, so the market: uri is tried and
        // recorded first.
        assertEquals(Uri.parse("market://details?id=com.teltania.eidcard"),
                shadowOf(activity).getNextStartedActivity().getData());

        // No app takes market:, one browser takes the web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.teltania.eidcard");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Registered so the web ACTION_VIEW intent resolves to this browser entry; without it, the
        // fallback start would fail as well.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        // With activity checking on, the market: intent finds no handler, so the screen falls back
        // to the web uri.
        activity.findViewById(R.id.ratuapp).performClick();
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getData());
    }
}
