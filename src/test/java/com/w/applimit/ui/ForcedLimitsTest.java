/*
 * Checks the password gate shown when CheckAppListActivity opens with a stored password. setUp
 * points PreferencesHelper at the test application, drops its cached instance, stores 123456 under
 * p_str, starts the activity and keeps the latest dialog as the gate. Keys are pressed by finding
 * the TextView in the gate's view tree whose text is the key and clicking it. tearDown drops the
 * helper instance again.
 */
package com.w.applimit.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.w.applimit.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.util.PreferencesHelper;

/**
 * Forced limits and password: BasePActivity's gate once a password is stored, here in front of the limit
 * groups (CheckAppForceActivity has the same gate but its onResume needs WallpaperManager, which Robolectric 4.18.1
 * cannot load on SDK 35 without a test stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class ForcedLimitsTest {
    private CheckAppListActivity activity;
    private Dialog gate;

    @Before
    public void setUp() {
        PreferencesHelper.context = (App) RuntimeEnvironment.getApplication();
        // Clearing the cached instance makes the next getInstance create a new helper.
        PreferencesHelper.instance = null;
        // Stored as the set-password dialogs store it.
        PreferencesHelper.getInstance().putString("p_str", "123456");
        activity = Robolectric.buildActivity(CheckAppListActivity.class).setup().get();
        gate = ShadowDialog.getLatestDialog();
    }

    @After
    public void tearDown() {
        PreferencesHelper.instance = null;
    }

    /**
     * Depth-first search that returns the first TextView whose text equals text, or null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void tap(String keys) {
        // A key with no matching view makes find return null, and the click then throws.
        for (char key : keys.toCharArray()) find(gate.getWindow().getDecorView(), String.valueOf(key)).performClick();
    }

    @Test
    public void theScreenOpensOnlyAfterTheStoredPassword() {
        assertTrue(gate.isShowing());

        // A wrong six-digit entry leaves the gate open and passVerified false.
        tap("654321");
        assertTrue(gate.isShowing());
        assertFalse(activity.passVerified);

        // The stored digits close the gate and set passVerified.
        tap("123456");
        assertFalse(gate.isShowing());
        assertTrue(activity.passVerified);
    }

    @Test
    public void closingThePasswordLeavesTheScreen() {
        // × is the gate's close key; pressing it finishes the activity.
        tap("×");

        assertTrue(activity.isFinishing());
    }
}
