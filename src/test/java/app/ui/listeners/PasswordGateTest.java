/*
 * Opens PasswordGate.checkPassword on a plain activity and counts how often its action runs; with
 * a stored password the test finds the PayPassView in the shown dialog and types digits into it
 * one by one. setUp points PreferencesHelper and ToastUtils at the application and drops the
 * cached preferences helper.
 */
package app.ui.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.lzj.pass.dialog.PayPassView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.util.PreferencesHelper;
import app.util.ToastUtils;

/** The password gate in front of forced limits. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PasswordGateTest {
    private Activity activity;
    /**
     * Counts action runs; JUnit makes a new test instance per test, so each starts at 0.
     */
    private final int[] runs = {0};

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PreferencesHelper.context = activity.getApplication();
        PreferencesHelper.instance = null;
        ToastUtils.context = activity.getApplication();
    }

    private void check() {
        // The action returns kotlin.Unit because checkPassword takes a Kotlin function type.
        PasswordGate.checkPassword(activity, true, () -> {
            runs[0]++;
            return kotlin.Unit.INSTANCE;
        });
    }

    /**
     * Depth-first search of the view tree for the first PayPassView; null when there is none.
     */
    private static PayPassView find(View view) {
        if (view instanceof PayPassView) return (PayPassView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                PayPassView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void enter(PayPassView view, String digits) {
        for (char c : digits.toCharArray()) view.inputDigit(String.valueOf(c));
    }

    @Test
    public void actionRunsOnlyAfterTheStoredPassword() {
        // Both tests store p_need as 0; only this one stores a password, 123456, under p_str.
        PreferencesHelper.getInstance().preferences.edit().putString("p_str", "123456").putInt("p_need", 0).commit();

        check();
        Dialog dialog = ShadowDialog.getLatestDialog();
        PayPassView pass = find(dialog.getWindow().getDecorView());
        enter(pass, "654321");
        // Six wrong digits leave the action unrun and the dialog open.
        assertEquals(0, runs[0]);
        assertTrue(dialog.isShowing());

        // The view is not cleared between entries, so the gate must begin a fresh entry after the
        // wrong six digits.
        enter(pass, "123456");
        assertEquals(1, runs[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withoutAStoredPasswordTheActionRunsAtOnce() {
        PreferencesHelper.getInstance().preferences.edit().putInt("p_need", 0).commit();

        check();

        assertEquals(1, runs[0]);
        // Without a stored p_str no dialog is shown.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
