/*
 * Screen for starting a one-off focus lock of a chosen length. It also links to the timed locks
 * and their settings. The length is kept in seconds in the "block_use_time" preference, with 1200
 * as the default. onCreate builds the option labels from timeOptions and shows the stored length
 * through refresh. The start button asks for confirmation, then hands the stored seconds to
 * AdminBlockClickListener. The static helpers open this screen from any context, ask the system
 * for device-admin rights, or lock the screen at once when those rights are held.
 */
package com.w.applimit.ui.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.w.applimit.R;
import com.w.applimit.ui.BaseActivity;

import app.quabebex.AdminBlockClickListener;
import app.quabebex.BlackHoleClickListener;
import app.usage2.TimeUtils;
import app.util.PreferencesHelper;

/**
 * The focus lock ("black hole"): locks the phone for a chosen time with the device admin.
 */
public final class BlackHoleActivity extends BaseActivity {
    /**
     * Index 3 in timeOptions is "20", the same 20 minutes as the 20 * 60 second default read from
     * preferences.
     */
    public static final int defaultIndex = 3;

    /** Lock lengths in minutes; the last entry asks for a custom length. */
    public final String[] timeOptions = {"5", "10", "15", "20", "30", "45", "60", "90", "120", "custom"};
    /**
     * Null until onCreate fills it, one label per entry of timeOptions.
     */
    public String[] itemNames;

    public static void start(Context context) {
        Intent intent = new Intent(context, BlackHoleActivity.class);
        // NEW_TASK lets a non-activity context, such as a service or receiver, start this
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void requestAdmin(Activity activity, ComponentName admin) {
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, admin);
        intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, activity.getString(R.string.app_name));
        // Uses request code 1, and the system admin screen shows the app name as the explanation.
        activity.startActivityForResult(intent, 1);
    }

    public static void disableBlocking(Context context) {
        // Goes through AdminHelper.start, so with admin active this locks the screen at once.
        AdminHelper.start(context);
    }

    public static final class AdminHelper {
        public static void activateAdmin(Context context) {
            start(context);
        }

        /** Locks the screen now when the app is device admin; otherwise opens the lock screen to ask for it. */
        public static void start(Context context) {
            DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
            ComponentName admin = new ComponentName(context, AdminReciver.class);
            // lockNow throws a SecurityException unless the admin is active, so the check comes
            // first. A null manager also falls through to opening this screen.
            if (dpm != null && dpm.isAdminActive(admin)) {
                dpm.lockNow();
            } else {
                BlackHoleActivity.start(context);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_hole);
        setUpBackToolbar(new BlackHoleClickListener(this, 1));
        itemNames = new String[timeOptions.length];
        // Stops one short so the last entry, "custom", gets its own label and not a minute suffix.
        // For example, "5" becomes "5" followed by the minute string.
        for (int i = 0; i < timeOptions.length - 1; i++) {
            itemNames[i] = timeOptions[i] + getString(R.string.minute);
        }
        itemNames[timeOptions.length - 1] = getString(R.string.custom);
        findCachedViewById(R.id.block_time_tv).setOnClickListener(new BlackHoleClickListener(this, 0));
        findCachedViewById(R.id.block_start).setOnClickListener(v -> {
            // Reads the length at click time, so a length changed since refresh is still the one
            // used.
            int seconds = PreferencesHelper.getInstance().getInt("block_use_time", 20 * 60);
            new AlertDialog.Builder(this).setTitle(R.string.hint)
                    .setMessage(getString(R.string.block_status) + " " + TimeUtils.formatDuration(this, seconds))
                    .setPositiveButton(R.string.ok, new AdminBlockClickListener(this, seconds))
                    .setNegativeButton(R.string.cancel, null).show();
        });
        findCachedViewById(R.id.block_timing).setOnClickListener(
                v -> startActivity(new Intent(this, BlackHoleListActivity.class)));
        findCachedViewById(R.id.block_setting).setOnClickListener(
                v -> startActivity(new Intent(this, BlackHoleSettingActivity.class)));
        // Called once here. The text only updates when refresh is called again after the
        // preference changes.
        refresh();
    }

    /** Shows the chosen lock length. */
    public void refresh() {
        int seconds = PreferencesHelper.getInstance().getInt("block_use_time", 20 * 60);
        ((TextView) findCachedViewById(R.id.block_time_tv)).setText(TimeUtils.formatDuration(this, seconds));
    }
}
