/*
 * Shows the health mode page. It reads the enable flag, the use minutes and the rest seconds from
 * PreferencesHelper and draws them. Each row gets a listener object built from this activity and
 * an index, which tells rows of the same listener class apart. setMinutes stores a new use length,
 * redraws its label and restarts the count in HealthNotificationService, while refreshRestTime
 * only rereads and redraws the rest label.
 */
package com.w.applimit.ui.service;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.w.applimit.R;
import com.w.applimit.ui.BaseActivity;

import app.listener.SwitchChangeListener;
import app.quabebex.HealthDurationClickListener;
import app.quabebex.HealthMenuClickListener;
import app.quabebex.HealthToggleConsumer;
import app.usage2.TimeUtils;
import app.util.PreferencesHelper;

/**
 * Health mode: after a chosen time of use the phone asks for a rest of a chosen length.
 */
public final class HealthActivity extends BaseActivity {

    public static final int pageFlag = 0;
    public static final int DEFAULT_VALUE = 0;

    public static final int REQUEST_OVERLAY = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health);
        setUpBackToolbar(new HealthDurationClickListener(this, 1));
        boolean enabled = PreferencesHelper.getInstance().getBoolean("health_enable");
        TextView startView = (TextView) findCachedViewById(R.id.tvStartTimeMessage);
        // With health mode on, the button offers to stop and is left unselected; with it off, the
        // button offers to start and is selected.
        startView.setText(getString(enabled ? R.string.health_stop : R.string.health_start));
        startView.setSelected(!enabled);
        startView.setOnClickListener(v -> new HealthToggleConsumer(this, 0, true).accept(""));
        // HealthMenuClickListener and HealthDurationClickListener each serve two places on this
        // page, and the second argument is the only difference between them.
        findCachedViewById(R.id.health_use_row).setOnClickListener(new HealthMenuClickListener(this, 0));
        findCachedViewById(R.id.health_rest_row).setOnClickListener(new HealthDurationClickListener(this, 0));
        findCachedViewById(R.id.health_overlay_row).setOnClickListener(new HealthMenuClickListener(this, 1));
        findCachedViewById(R.id.health_setting_row).setOnClickListener(
                v -> startActivity(new Intent(this, HealthSettingActivity.class)));
        AppCompatCheckBox headsUp = (AppCompatCheckBox) findCachedViewById(R.id.accessibility_service_checkbox);
        // The default is false, the same default newBuilder in HealthNotificationService uses, so
        // both agree before the key is ever written.
        headsUp.setChecked(PreferencesHelper.getInstance().getBoolean("health_heads_up_enable", false));
        headsUp.setOnCheckedChangeListener(new SwitchChangeListener(3, this));
        setMinutesText();
        refreshRestTime();
    }

    /** Opens the system page that allows drawing over other apps, which the rest window needs. */
    public void requestOverlayPermission() {
        // The overlay settings action exists only from API 23; on older releases this call does
        // nothing.
        if (Build.VERSION.SDK_INT >= 23) {
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName())), REQUEST_OVERLAY);
        }
    }

    /** The minutes of use before each rest; a running count starts anew with them. */
    public void setMinutes(int minutes) {
        // This PreferencesHelper method takes the value first and the key second.
        PreferencesHelper.getInstance().putInt(minutes, "health_use_time");
        setMinutesText();
        // restart true with keepRemain false makes a running service count the full new length at
        // once. Without a running service a start intent is sent instead, and with health mode off
        // nothing happens.
        HealthNotificationService.ServiceLauncher.startHealthService(this, true, false);
    }

    private void setMinutesText() {
        // The use time is stored in minutes but formatDuration takes seconds, so the default 30 is
        // passed as 1800.
        int minutes = PreferencesHelper.getInstance().getInt("health_use_time", 30);
        ((TextView) findCachedViewById(R.id.health_use_time)).setText(TimeUtils.formatDuration(this, minutes * 60));
    }

    public void refreshRestTime() {
        // Unlike the use time, the rest time is stored in seconds, with a default of 60.
        int seconds = PreferencesHelper.getInstance().getInt("health_rest_time", 60);
        ((TextView) findCachedViewById(R.id.health_rest_time)).setText(TimeUtils.formatDuration(this, seconds));
    }
}
