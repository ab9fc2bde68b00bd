/*
 * Settings screen for the focus lock. Each switch shows a boolean preference read once at creation
 * and gets its own change listener. Calls, the warning before a timed lock, vibration and ring
 * default to on. The two unlock options default to off. Each row also gets a click listener. The
 * switches are found by raw numeric view ids, while the rows use R.id names.
 */
package com.w.applimit.ui.service;

import android.os.Bundle;

import com.w.applimit.R;
import com.w.applimit.ui.BaseActivity;

import app.listener.ClickDispatcher;
import app.listener.SettingSwitchListener;
import app.listener.SwitchChangeListener;
import app.quabebex.BlackHoleSettingClickListener;
import app.ui.listeners.SwitchCheckListener;
import app.util.PreferencesHelper;

/**
 * Settings of the focus lock: unlock and lock-screen exceptions, calls, the warning before a timed
 * lock, and vibration and ring at the end.
 */
public final class BlackHoleSettingActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_hole_setting);
        setUpBackToolbar(new BlackHoleSettingClickListener(this, 5));
        PreferencesHelper prefs = PreferencesHelper.getInstance();
        // The first argument is a view id given as a number. Each default here must match the
        // default used where the key is read. For example, BlackNotificationService.skipEnabled
        // also reads "block_allow_unlock_skip" with false.
        bindSwitch(2131297253, prefs.getBoolean("block_allow_unlock_skip", false), new SwitchChangeListener(2, this));
        bindSwitch(2131297251, prefs.getBoolean("block_allow_unlock_view", false), new SwitchCheckListener(7));
        bindSwitch(2131296417, prefs.getBoolean("block_allow_calls", true), new SwitchCheckListener(6));
        bindSwitch(2131297135, prefs.getBoolean("block_before_tips", true), new SwitchCheckListener(9));
        bindSwitch(2131297273, prefs.getBoolean("block_vibrate", true), new SwitchCheckListener(10));
        bindSwitch(2131296965, prefs.getBoolean("block_ring", true), new SettingSwitchListener(7));
        // These row listeners are separate from the switch listeners above. The ring row uses
        // ClickDispatcher, where the other rows use BlackHoleSettingClickListener with indices 0
        // to 4.
        findCachedViewById(R.id.row_unlock_skip).setOnClickListener(new BlackHoleSettingClickListener(this, 0));
        findCachedViewById(R.id.row_unlock_view).setOnClickListener(new BlackHoleSettingClickListener(this, 1));
        findCachedViewById(R.id.row_allow_calls).setOnClickListener(new BlackHoleSettingClickListener(this, 2));
        findCachedViewById(R.id.row_before_tips).setOnClickListener(new BlackHoleSettingClickListener(this, 3));
        findCachedViewById(R.id.row_vibrate).setOnClickListener(new BlackHoleSettingClickListener(this, 4));
        findCachedViewById(R.id.row_ring).setOnClickListener(new ClickDispatcher(18, this));
    }
}
