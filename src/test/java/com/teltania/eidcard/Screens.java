/*
 * Opens screens by the user's route. launch resolves the app's launcher activity through the
 * package manager instead of naming it. open taps a start-screen button and builds whatever that
 * tap started. start builds any intent's component through Robolectric, which runs it up to
 * resumed and visible. Robolectric only records started intents, so every step builds the next
 * activity by hand.
 */
package com.teltania.eidcard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts screens the way a user reaches them: from the launcher, then along the intents they start. */
final class Screens {

    static OpenActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        return (OpenActivity) start(main.setClassName(app, launcher.activityInfo.name));
    }

    /** Taps a button of the start screen and opens the screen it starts. */
    static Activity open(int buttonId) {
        OpenActivity openActivity = launch();
        openActivity.findViewById(buttonId).performClick();
        return start(shadowOf(openActivity).getNextStartedActivity());
    }

    static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A component whose class is not on the test classpath fails the test as an assertion.
            throw new AssertionError(e);
        }
    }
}
