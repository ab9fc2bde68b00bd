/*
 * Exercises rows of SettingActivity and of the settings tab inside MainActivity. Each check covers
 * what a click stores in PreferencesHelper, which screen or dialog it opens and what the row then
 * shows. latestDialog idles the main looper before fetching the newest dialog, so a dialog posted
 * by a click is already shown. Each test starts with a fresh preferences helper.
 */
package com.w.applimit.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.usage2.AppListHolder;
import app.util.PreferencesHelper;
import com.w.applimit.MainLooper;
import com.w.applimit.R;

/** Settings: the settings screen's local rows; the settings tab's colour switch and its two choice dialogs. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRowsTest {

    @Before
    public void freshPreferences() {
        // The helper would keep the previous test's preferences.
        PreferencesHelper.instance = null;
    }

    private static AlertDialog latestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void settingScreenRowsStoreAndOpen() throws Exception {
        // Starts an AccountServer before the activity is built.
        new server.AccountServer().start(0);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        PreferencesHelper prefs = PreferencesHelper.getInstance();

        activity.findViewById(R.id.random_app_color_layout).performClick();
        // One click sets random_app_color to 1 and the result code to 999.
        assertEquals(1, prefs.getInt("random_app_color", 0));
        assertEquals(999, activity.resultCode);

        // The privacy and user-agreement rows open WebActivity, passing their AppListHolder URL in
        // EXTRA_URL.
        activity.findViewById(R.id.ll_privacy_policy).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(AppListHolder.PRIVACY_URL, web.getStringExtra(WebActivity.EXTRA_URL));
        assertTrue(AppListHolder.PRIVACY_URL.endsWith("/privacy.html"));
        activity.findViewById(R.id.ll_user_privacy).performClick();
        assertEquals(AppListHolder.USER_URL, shadowOf(activity).getNextStartedActivity().getStringExtra(WebActivity.EXTRA_URL));

        // The day start row opens the hour picker; its first hour needs no membership.
        prefs.putInt(0, "day_start_time");
        // With day start stored as 0, confirming the picker keeps hour 0, so the row shows 00:00.
        activity.findViewById(R.id.day_start_container).performClick();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("00:00", ((TextView) activity.findViewById(R.id.new_day_time)).getText().toString());

        // The about dialog's message ends with the version 1.0.
        activity.findViewById(R.id.ll_about).performClick();
        TextView message = latestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().endsWith("1.0"));
    }

    @Test
    public void settingsTabDialogsStoreTheChoice() throws Exception {
        // Stores the privacy flag as true before MainActivity starts with noSplash set.
        PreferencesHelper.getInstance().putBoolean("health_init_privacy", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("noSplash", true)).setup().get();
        // The tabs are added once the database has opened in the background.
        MainLooper.idleUntil(() -> main.getFragmentList().size() >= 2);
        ((ViewPager) main.findViewById(R.id.container)).setCurrentItem(1);
        // Index 1 of the fragment list is the settings tab the pager was just moved to.
        SettingFragment tab = (SettingFragment) main.getFragmentList().get(1);
        View root = tab.requireView();

        // A changed colour mode is reported to the other tabs once the settings tab is left.
        root.findViewById(R.id.random_app_color_layout).performClick();
        // The tab holds 999 as pending until it is left; paging back to tab 0 and idling resets it
        // to NONE.
        assertEquals(999, tab.getPendingResultCode());
        ((ViewPager) main.findViewById(R.id.container)).setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SettingFragment.NONE, tab.getPendingResultCode());

        root.findViewById(R.id.ll_ad_setting).performClick();
        // Item 2 of the ad-setting list is stored as ad_setting 2, and that mode's name appears in
        // tv_vip_mode.
        latestDialog().getListView().performItemClick(null, 2, 2);
        assertEquals(2, PreferencesHelper.getInstance().getInt("ad_setting", 0));
        String[] modes = main.getResources().getStringArray(R.array.ad_setting_array);
        assertTrue(((TextView) root.findViewById(R.id.tv_vip_mode)).getText().toString().contains(modes[2]));

        root.findViewById(R.id.ll_highlight_desclimer).performClick();
        // Item 1 of the highlight row's list is stored as app_orientation 1.
        latestDialog().getListView().performItemClick(null, 1, 1);
        assertEquals(1, PreferencesHelper.getInstance().getInt("app_orientation", 0));
    }
}
