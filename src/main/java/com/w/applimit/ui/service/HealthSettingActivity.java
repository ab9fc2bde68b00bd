/*
 * Shows the health mode options screen. On creation, each switch is set from its stored integer
 * flag and given a SettingSwitchListener carrying its own index. Each row gets a
 * HealthSettingSwitchListener or HealthSettingClickListener, also told apart by an index. refresh
 * draws the allowed skip count from "skip_limitation_times".
 */
package com.w.applimit.ui.service;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.w.applimit.R;
import com.w.applimit.ui.BaseActivity;

import app.listener.SettingSwitchListener;
import app.quabebex.HealthModeCheckListener;
import app.quabebex.HealthSettingClickListener;
import app.quabebex.HealthSettingSwitchListener;
import app.util.PreferencesHelper;

/**
 * Settings of health mode: the rest window's picture and text, skips, and what happens at the end.
 */
public final class HealthSettingActivity extends BaseActivity {

    public static final int requestCode = 0;
    public static final int DEFAULT_VALUE = 0;

    /** The name HealthSettingSwitchListener calls. */
    public View findCachedView(int id) {
        return findCachedViewById(id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_setting);
        setUpBackToolbar(new HealthSettingClickListener(this, 2));
        PreferencesHelper prefs = PreferencesHelper.getInstance();
        // The vibration and ring switches show checked while their flag is anything but 1, so with
        // the default 0 both start out on. The other switches are checked only when their flag is
        // 1.
        bindSwitch(R.id.musicTimeWheel, prefs.getInt("health_finish_vibration", 0) != 1, new SettingSwitchListener(3));
        bindSwitch(R.id.musicSwitch, prefs.getInt("health_finish_ring", 0) != 1, new SettingSwitchListener(10));
        bindSwitch(R.id.chooseMusic, prefs.getInt("health_to_home", 0) == 1, new SettingSwitchListener(8));
        // This uses the same key and default of 1 that getOneMinTips in HealthNotificationService
        // reads, so the tip is on until 0 is stored.
        bindSwitch(R.id.chooseMain, prefs.getInt("health_1_min_tips", 1) == 1, new SettingSwitchListener(9));
        bindSwitch(R.id.skipLimitationDate, prefs.getInt("skip_health", 0) == 1, new SettingSwitchListener(6));
        // This is the key HealthNotificationService reads into isPauseEnabled to stop the count
        // while the screen is off.
        bindSwitch(R.id.switch_skip_rest_two_min, prefs.getInt("pause_health", 0) == 1, new SettingSwitchListener(1));
        // Unlike the switches above, this one reads "health_mode_block_to_health" (default off)
        // and takes a HealthModeCheckListener instead of a SettingSwitchListener.
        SwitchCompat blockToHealth = (SwitchCompat) findCachedView(2131297141);
        blockToHealth.setChecked(prefs.getInt("health_mode_block_to_health", 0) == 1);
        blockToHealth.setOnCheckedChangeListener(new HealthModeCheckListener(this, 0));
        // Each row gets its own listener instance, with a distinct index from 0 to 8.
        findCachedView(R.id.row_vibration).setOnClickListener(new HealthSettingSwitchListener(this, 0));
        findCachedView(R.id.row_ring).setOnClickListener(new HealthSettingSwitchListener(this, 1));
        findCachedView(R.id.row_to_home).setOnClickListener(new HealthSettingSwitchListener(this, 2));
        findCachedView(R.id.row_one_min_tips).setOnClickListener(new HealthSettingSwitchListener(this, 3));
        findCachedView(R.id.row_tips_text).setOnClickListener(new HealthSettingSwitchListener(this, 4));
        findCachedView(R.id.row_skip_health).setOnClickListener(new HealthSettingSwitchListener(this, 5));
        findCachedView(R.id.row_pause).setOnClickListener(new HealthSettingSwitchListener(this, 6));
        findCachedView(R.id.row_skip_times).setOnClickListener(new HealthSettingSwitchListener(this, 7));
        findCachedView(R.id.row_block_to_health).setOnClickListener(new HealthSettingSwitchListener(this, 8));
        // The picture and skip-apps rows use the toolbar's listener class with indexes 0 and 1;
        // the toolbar itself uses index 2.
        findCachedView(R.id.row_picture).setOnClickListener(new HealthSettingClickListener(this, 0));
        findCachedView(R.id.row_skip_apps).setOnClickListener(new HealthSettingClickListener(this, 1));
        refresh();
    }

    /** Shows how often a rest may be skipped. */
    public void updateSkipTimes() {
        refresh();
    }

    /**
     * The count shows 3 when nothing has been stored.
     */
    public void refresh() {
        ((TextView) findCachedView(R.id.tv_skip_times)).setText(
                String.valueOf(PreferencesHelper.getInstance().getInt("skip_limitation_times", 3)));
    }
}
