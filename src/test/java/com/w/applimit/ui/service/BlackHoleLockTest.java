/*
 * Three Robolectric tests of the focus lock. The first makes AdminReciver an active device admin,
 * starts a lock from BlackHoleActivity, and confirms its dialog. It then checks the stored 1200 s
 * length and start time, the locked keyguard, the finish alarm, and the screen receiver, and
 * checks that BlackNotificationService runs and stops itself once 1201 s pass. A screen-on
 * broadcast with the start backdated past the length then unregisters the receiver. The second
 * test saves a timed lock from BlockTimingActivity's menu and reads its toast; the third marks
 * period 1 skipped today and expects the state update to choose period 2.
 */
package com.w.applimit.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.w.applimit.App;
import com.w.applimit.MainLooper;
import com.w.applimit.R;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import app.usage.BlockTimeItem;
import app.util.PreferencesHelper;
import usage.db.AppDatabase;

/** Focus lock: a lock started on the screen is stored, counted down, and ended by its time; a timed lock is saved. */
@RunWith(RobolectricTestRunner.class)
public class BlackHoleLockTest {

    @Test
    public void aLockStartedOnTheScreenIsStoredCountedDownAndEnded() {
        App app = (App) RuntimeEnvironment.getApplication();
        // The AdminReciver component is marked active, so the lock start finds an active device
        // admin.
        shadowOf(app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(new ComponentName(app, AdminReciver.class));
        BlackHoleActivity activity = Robolectric.buildActivity(BlackHoleActivity.class).setup().get();
        activity.findViewById(R.id.block_start).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        PreferencesHelper prefs = PreferencesHelper.getInstance();
        // 1200 s is twenty minutes, the same length that the alarm window and the 1201 s idle
        // below assume.
        assertEquals(1200, prefs.getInt("block_use_real_time", 0));
        // The start time must have been stamped within the last minute.
        assertTrue(System.currentTimeMillis() - prefs.getLong("block_curr_time") < 60_000L);
        assertTrue(app.getSystemService(KeyguardManager.class).isKeyguardLocked());
        ShadowAlarmManager.ScheduledAlarm finish = shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
        // The trigger is on the elapsedRealtime clock; the 1198–1199 s window allows for the time
        // the start took, so it is just under 1200 s.
        long untilFinish = finish.getTriggerAtMs() - SystemClock.elapsedRealtime();
        assertTrue(untilFinish > 1198_000L && untilFinish <= 1199_000L);
        assertTrue(isRegistered(app));

        // The lock start asked for the notification service, and the test then drives it itself
        // through a ServiceController.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BlackNotificationService.class.getName(), started.getComponent().getClassName());
        ServiceController<BlackNotificationService> controller =
                Robolectric.buildService(BlackNotificationService.class, started).create().startCommand(0, 1);
        assertTrue(BlackNotificationService.isBlocking);
        // 1201 s is one second past the lock's length, so the service's countdown has ended by the
        // check below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1201));
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());

        // Twenty minutes on, the screen comes on: the lock is over and its receiver goes.
        prefs.putLong("block_curr_time", System.currentTimeMillis() - 1201_000L);
        // The start time stored above is 1201 s old, past the 1200 s length, so the lock reads as
        // over without moving the clock.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(isRegistered(app));
        // Destroys the service the controller created.
        controller.destroy();
    }

    @Test
    public void aTimedLockSavedOnTheScreenToastsItsLength() throws Exception {
        // A fresh database instance on the test's application for the saving activity to write
        // into.
        AppDatabase.instance = new AppDatabase((App) RuntimeEnvironment.getApplication());
        BlockTimingActivity activity = Robolectric.buildActivity(BlockTimingActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.action_add);
        // Saving finishes the activity, so finishing marks the save as done.
        MainLooper.idleUntil(activity::isFinishing);
        // The saved timed lock is eight hours long, per the toast text.
        assertEquals("开始锁定，时长：8小时0分钟", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPeriodSkippedTodayLeavesTheOtherRunningPeriodToLock() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // Waits out 23:58–23:59 so the day key below and the periods ending at 23:59 still refer
        // to the same day while the test runs.
        while (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == 23 && Calendar.getInstance().get(Calendar.MINUTE) >= 58) {
            Thread.sleep(1000);
        }
        Calendar today = Calendar.getInstance();
        PreferencesHelper prefs = PreferencesHelper.getInstance();
        // The key is "1&" and then the year, Calendar's zero-based month, and the day joined with
        // no separator; the 1 names the period with id 1.
        prefs.putString2("block_skip", "1&" + today.get(Calendar.YEAR) + today.get(Calendar.MONTH) + today.get(Calendar.DAY_OF_MONTH));
        // Two identical periods covering every weekday and the whole day, with ids 1 and 2, so
        // only the skip tells them apart.
        BlackHoleListActivity.blockItems.add(new BlockTimeItem(1, "0;1;2;3;4;5;6", "00:00", "23:59"));
        BlackHoleListActivity.blockItems.add(new BlockTimeItem(2, "0;1;2;3;4;5;6", "00:00", "23:59"));
        try {
            BlackHoleListActivity.BlackHoleState.update(app, true);
            MainLooper.idleUntil(() -> prefs.getString3("block_curr_reason") != null);
            // The reason is the chosen period's id, start, and end joined by "&".
            assertEquals("2&00:00&23:59", prefs.getString3("block_curr_reason"));
        } finally {
            // blockItems is static; clearing it in finally keeps the periods out of other tests
            // even when the assert fails.
            BlackHoleListActivity.blockItems.clear();
        }
    }

    /** Whether the lock's screen receiver is registered (the manifest's BlockCoreReceiver is another instance). */
    private static boolean isRegistered(App app) {
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            // Compared by identity with the receiver held by BlockCoreReceiver's holder.
            if (wrapper.getBroadcastReceiver() == BlockCoreReceiver.Companion.getReceiverHolder().getValue()) {
                return true;
            }
        }
        return false;
    }
}
