/*
 * Follows the launch path: the launcher from the package manager's launch intent starts the splash
 * for a result, the splash shows a consent dialog, accepting stores health_init_privacy, and
 * RESULT_OK back to the launcher leaves it open as the main screen. Robolectric only records
 * started activities, so the splash is built from the recorded intent and its result handed back
 * by hand. Each stage's visible texts go to standard output.
 */
package com.w.applimit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

import app.util.PreferencesHelper;

/**
 * The program's start, also the README's start command: the manifest's launcher through App,
 * the splash with first-run privacy consent, then the main screen, whose texts it prints.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startsThroughConsentToTheMainScreen() throws Exception {
        new server.AccountServer().start(0);
        App app = (App) RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start and resume; the launcher has to request the splash during
        // these for the next step to find it.
        ActivityController<? extends Activity> main = Robolectric.buildActivity(launcher, launch).setup();
        print("Launcher " + launcher.getSimpleName(), main.get());

        ShadowActivity.IntentForResult splashIntent = shadowOf(main.get()).getNextStartedActivityForResult();
        assertNotNull(splashIntent);
        ActivityController<? extends Activity> splash = Robolectric.buildActivity(
                Class.forName(splashIntent.intent.getComponent().getClassName()).asSubclass(Activity.class),
                splashIntent.intent).setup();
        // The consent dialog is the latest one shown by the splash's setup; null here means no
        // consent was asked.
        AlertDialog consent = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(consent);
        print("Consent", consent.getWindow().getDecorView());
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PreferencesHelper.getInstance().getBoolean("health_init_privacy"));

        // The splash is finished and its result delivered with the same intent, which is what
        // would happen when the splash closes.
        splash.get().finish();
        shadowOf(main.get()).receiveResult(splashIntent.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        // A launcher that finished on this result would end the start path instead of showing the
        // main screen.
        assertFalse(main.get().isFinishing());
        print("Main screen", main.get());
    }

    private static void print(String title, Activity activity) {
        print(title, activity.getWindow().getDecorView());
    }

    private static void print(String title, View root) {
        System.out.println("== " + title);
        printTexts(root);
    }

    private static void printTexts(View view) {
        // A hidden or gone view is skipped with all its children, so only visible text prints;
        // buttons are TextViews, so their labels print too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
