/*
 * Robolectric tests drive the health screens and service directly. The first test starts health
 * mode from HealthActivity and catches the service intent it sends. It then runs that service by
 * hand and moves the main looper clock forward, checking the countdown notification, the rest
 * window and the second countdown in turn. The second test taps the block-to-health row and checks
 * that it only asks for device admin.
 */
package com.w.applimit.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.widget.SwitchCompat;

import com.w.applimit.App;
import com.w.applimit.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;

import app.util.PreferencesHelper;

/** Health mode: turned on, it counts the use down in its notification then covers the screen for the rest, and
 * after it counts again. */
@RunWith(RobolectricTestRunner.class)
public class HealthModeTest {

    @Test
    public void turnedOnItCountsTheUseDownAndThenShowsTheRestWindow() {
        App app = (App) RuntimeEnvironment.getApplication();
        // Overlay permission is granted before the activity is built, so the rest panel can later
        // be attached to a window.
        ShadowSettings.setCanDrawOverlays(true);
        HealthActivity activity = Robolectric.buildActivity(HealthActivity.class).setup().get();
        activity.setMinutes(1);
        activity.findViewById(R.id.tvStartTimeMessage).performClick();

        assertTrue(PreferencesHelper.getInstance().getBoolean("health_enable"));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(HealthNotificationService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records the started intent, so the service is built from it and started
        // here to make its timer run.
        ServiceController<HealthNotificationService> controller =
                Robolectric.buildService(HealthNotificationService.class, started).create().startCommand(0, 1);
        HealthNotificationService service = controller.get();

        // With one minute of use, 30 s of looper time leaves 60 − 30 = 30 s, shown as 00:30, and
        // no panel exists yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1002);
        assertEquals("00:30", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertNull(service.restPanel);

        // 31 more seconds reaches 61 s, one past the end of use, so the panel shows and the timing
        // flag is cleared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(service.restPanel.isShowing);
        assertTrue(service.restPanel.rootView.isAttachedToWindow());
        assertFalse(HealthNotificationService.isTiming);

        // The rest's 60 s end: the window goes and the use is counted again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
        assertFalse(service.restPanel.isShowing);
        notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1002);
        // Looper time is now 131 s: use ended at 60 s and the rest at 120 s, so 10 s of the new
        // minute leave 00:50.
        assertEquals("00:50", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        controller.destroy();
    }

    @Test
    public void theBlockToHealthSwitchStaysOffUntilDeviceAdminIsGiven() {
        HealthSettingActivity activity = Robolectric.buildActivity(HealthSettingActivity.class).setup().get();
        activity.findViewById(R.id.row_block_to_health).performClick();

        // No device admin is granted in the test, so the switch stays unchecked and the stored
        // mode stays 0.
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(((SwitchCompat) activity.findViewById(R.id.switch_block_to_health)).isChecked());
        assertEquals(0, PreferencesHelper.getInstance().getInt("health_mode_block_to_health", 0));
    }
}
