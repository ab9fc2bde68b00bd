/*
 * Each test saves one AppLimitTime for com.game through LimitationSaveCallback, starts the
 * LimitationService the save asked for, and runs the service's tick by advancing a TestScheduler
 * (installed as Rx's io scheduler) one second and idling the main looper. setUp empties both limit
 * tables and the service's static state, allows overlays, and records five minutes of use plus a
 * resume five seconds ago. The service's overlay windows are read from the shadow window manager.
 * Through them the tests check the used-time text, the countdown, the range message, the weekday
 * filter, the skip button, and the day button. tearDown destroys the service, drops the
 * preferences singleton, and resets the Rx hooks.
 */
package com.w.applimit.ui.service;

import static app.usage.EventFeed.PAUSED;
import static app.usage.EventFeed.RESUMED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.w.applimit.App;
import com.w.applimit.R;
import com.w.applimit.ui.CheckAppListActivity.AppLimitItem;
import com.w.applimit.ui.CheckAppListActivity.AppLimitTime;
import com.w.applimit.ui.TrHomeActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import app.ui.listeners.LimitationSaveCallback;
import app.usage.EventFeed;
import app.usage2.TimeUtils;
import app.util.PreferencesHelper;
import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import usage.db.AppDatabase;

/** Limit enforcement: the service's tick against a saved limit group and the usage events of the app in front. */
@RunWith(RobolectricTestRunner.class)
public class LimitEnforcementTest {
    private static final String GAME = "com.game";
    /**
     * One scheduler is shared by the io hook and tick, so the service's time moves only when the
     * test advances it.
     */
    private final TestScheduler io = new TestScheduler();
    private App app;
    private EventFeed events;
    private ServiceController<LimitationService> service;

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        app = (App) RuntimeEnvironment.getApplication();
        events = new EventFeed(app);
        AppDatabase.instance = new AppDatabase(app);
        AppDatabase.instance.getWritableDatabase().delete("limitationTable", null, null);
        AppDatabase.instance.getWritableDatabase().delete("limitationTimeTable", null, null);
        // limitationMap and showTwoMinuteTips are static and would otherwise carry over from the
        // previous test.
        LimitationService.limitationMap.clear();
        LimitationService.showTwoMinuteTips = null;
        // Overlay permission is granted so the service can add its windows.
        ShadowSettings.setCanDrawOverlays(true);
        // The game came up ten minutes ago, was used five minutes, and is in front again since 5 s.
        long now = EventFeed.settledNow();
        // Resumed 600 s ago and paused 300 s ago gives 300 s used, and the resume at now − 5 s
        // puts the game in front again.
        events.add(GAME, now - 600_000L, RESUMED);
        events.add(GAME, now - 300_000L, PAUSED);
        events.add(GAME, now - 5_000L, RESUMED);
    }

    @After
    public void tearDown() {
        if (service != null) service.destroy();
        // Nulling the singleton makes the next test's getInstance build a new helper rather than
        // reuse this one.
        PreferencesHelper.instance = null;
        RxJavaPlugins.reset();
    }

    /** Saves the group as the limit dialog does, then starts the service the save asked for. */
    private void limit(AppLimitTime time) {
        // blockingFirst runs the save on the test thread and waits for its first emission, so the
        // service start has been asked for by the next line.
        Observable.create(new LimitationSaveCallback(null, GAME, new ArrayList<>(Arrays.asList(time)),
                new ArrayList<AppLimitItem>())).blockingFirst();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LimitationService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(LimitationService.class, started).create().startCommand(0, 1);
        // One tick right away puts the first window up before any assert reads it.
        tick();
    }

    private void tick() {
        // Runs the io work due within one simulated second; the idle then runs what it posted to
        // the main thread.
        io.advanceTimeBy(1, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<View> windows() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    private View limitWindow() {
        // Every caller expects exactly one overlay window.
        assertEquals(1, windows().size());
        return windows().get(0);
    }

    private static String text(View window, int id) {
        return ((TextView) window.findViewById(id)).getText().toString();
    }

    private static String hhmm(Calendar at, int addHours) {
        // Adding 24 before the modulo keeps negative offsets in range: hour 0 with −1 gives (0 +
        // 24 − 1) % 24 = 23. Minutes are kept unchanged.
        return String.format(Locale.ROOT, "%02d:%02d", (at.get(Calendar.HOUR_OF_DAY) + 24 + addHours) % 24, at.get(Calendar.MINUTE));
    }

    @Test
    public void overItsDailyLimitTheAppIsCoveredAndReturnHomeLeavesIt() {
        // A 60 s daily limit with no weekdays and no range; the 300 s already used is over it.
        limit(new AppLimitTime(60L, null, null, null));

        // Five minutes used today (and the few seconds since the game came up).
        View window = limitWindow();
        assertEquals("「" + GAME + "」" + app.getString(R.string.limit_used_today) + " " + TimeUtils.formatDuration(app, 300L),
                text(window, R.id.limit_app_name));

        window.findViewById(R.id.tv_return_home).performClick();
        // triggerActions runs io work due now without moving the scheduler's clock.
        io.triggerActions();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest start first: home, and TrHomeActivity before it.
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        // The second call returns the start made before the home intent.
        assertEquals(TrHomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(windows().isEmpty());
    }

    @Test
    public void underItsLimitInsideItsTimeRangeOnlyTheCountdownShows() {
        // With limitation_show_floating at 0, the test expects a countdown window rather than a
        // limit cover.
        PreferencesHelper.getInstance().preferences.edit().putInt("limitation_show_floating", 0).commit();
        Calendar now = Calendar.getInstance();
        // The range runs from an hour before now to an hour after, so now is inside it.
        limit(new AppLimitTime(3600L, null, hhmm(now, -1), hhmm(now, 1)));

        // An hour a day less five minutes used and the 5 s since the game came up: about 54:50 left.
        assertTrue(text(limitWindow(), R.id.tv_time).matches("5[0-4]:\\d\\d"));
    }

    @Test
    public void outsideItsTimeRangeTheWindowNamesTheRange() {
        Calendar now = Calendar.getInstance();
        String range = hhmm(now, 1) + "-" + hhmm(now, 2);
        // The range starts an hour from now, so now falls outside it and the window names it.
        limit(new AppLimitTime(3600L, null, hhmm(now, 1), hhmm(now, 2)));

        assertTrue(text(limitWindow(), R.id.limit_app_name).endsWith(app.getString(R.string.time_range_blocked, range)));
    }

    @Test
    public void onAnotherWeekdayNothingShows() {
        // DAY_OF_WEEK runs 1–7 and % 7 turns 7 into 0, so a day value of 3 gives 3 and 7 gives 0;
        // the test expects this value not to select today in the limit's weekday list.
        int tomorrow = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) % 7;
        limit(new AppLimitTime(60L, String.valueOf(tomorrow), null, null));

        assertTrue(windows().isEmpty());
    }

    @Test
    public void aSkipFreesTheAppUntilTheSkipsAreUsedUp() {
        // Allows one skip, so the second skip below finds none left.
        PreferencesHelper.getInstance().preferences.edit().putInt("limitation_max_skip_times", 1).commit();
        limit(new AppLimitTime(60L, null, null, null));

        // After the skip, the next tick must leave no window.
        limitWindow().findViewById(R.id.skip_once_btn).performClick();
        tick();
        assertTrue(windows().isEmpty());

        // The skip's five minutes are over.
        LimitationService.limitationMap.get(0).lastTime -= 300_000L;
        tick();
        View window = limitWindow();
        window.findViewById(R.id.skip_once_btn).performClick();
        tick();
        // The second skip with none left shows the limit_skip_none message in the window.
        assertEquals(app.getString(R.string.limit_skip_none), text(limitWindow(), R.id.tvMessage));
    }

    @Test
    public void tapsOnTheDayButtonLiftTheLimitForToday() {
        PreferencesHelper.getInstance().preferences.edit().putInt("limitation_day", 1).commit();
        limit(new AppLimitTime(60L, null, null, null));

        View lift = limitWindow().findViewById(R.id.skip_day_btn);
        // Seven taps are made in a row before the next tick; the test expects them to lift the
        // limit for today.
        for (int i = 0; i < 7; i++) lift.performClick();
        tick();

        assertTrue(windows().isEmpty());
    }
}
