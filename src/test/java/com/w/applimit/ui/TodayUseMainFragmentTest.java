/*
 * Feeds a fixed sequence of usage events and checks what MainActivity's today view derives from
 * them. A second test checks the day navigation buttons through MainActivity.launchCount. The day
 * loads off the main thread, so waitForText polls with MainLooper.idleUntil until the total shows.
 * It then drains the main looper before the other views are read.
 */
package com.w.applimit.ui;

import static app.usage.EventFeed.KEYGUARD_HIDDEN;
import static app.usage.EventFeed.NOTIFICATION;
import static app.usage.EventFeed.PAUSED;
import static app.usage.EventFeed.RESUMED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.w.applimit.App;
import com.w.applimit.MainLooper;
import com.w.applimit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.usage.EventFeed;

/**
 * Today's use: what the main screen shows for the day's fed usage events: the total, the
 * launches, notifications and unlocks, the chart and a row per app with its time.
 */
@RunWith(RobolectricTestRunner.class)
public class TodayUseMainFragmentTest {
    /**
     * One second in milliseconds.
     */
    private static final long S = 1000L;

    @Test
    public void showsTodaysTotalPerAppRowsLaunchesAndUnlocks() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        EventFeed events = EventFeed.withNoStoredEvents(app);
        // All events sit around a minute before settledNow, so they fall in today.
        long base = EventFeed.settledNow() - 60 * S;
        // The keyguard-hidden events at base−2 s and base+19 s give the 2 in tv_pick_up.
        events.add("android", base - 2 * S, KEYGUARD_HIDDEN);
        // com.a runs 10 s here and 5 s later (base+20 s to base+25 s), 15 s in all; com.b runs 4
        // s; the total is 19 s.
        events.add("com.a", base, RESUMED);
        events.add("com.a", base + 10 * S, PAUSED);
        events.add("com.b", base + 11 * S, RESUMED);
        events.add("com.b", base + 15 * S, PAUSED);
        // The single notification, for com.b, gives the 1 in tv_ranking.
        events.add("com.b", base + 16 * S, NOTIFICATION);
        events.add("android", base + 19 * S, KEYGUARD_HIDDEN);
        events.add("com.a", base + 20 * S, RESUMED);
        events.add("com.a", base + 25 * S, PAUSED);

        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("noSplash", true)).setup().get();
        // Waits for 19秒 (15 s + 4 s), including the trailing space the view shows.
        TextView today = waitForText(main, R.id.tv_today, "19秒 ");

        assertEquals("19秒 ", today.getText().toString());
        // 3 matches the three RESUMED events, that is, the launches.
        assertEquals("3 ", text(main, R.id.tv_minutes));
        assertEquals("1 ", text(main, R.id.tv_ranking));
        assertEquals("2", text(main, R.id.tv_pick_up));
        ImageView chart = main.findViewById(R.id.iv_setting_main);
        assertEquals(View.VISIBLE, chart.getVisibility());
        assertNotNull(chart.getDrawable());
        RecyclerView list = main.findViewById(R.id.use_time_list);
        // Two rows, with com.a's 15 s row before com.b's 4 s row.
        assertEquals(2, list.getChildCount());
        assertRow(list.getChildAt(0), "com.a", "15秒");
        assertRow(list.getChildAt(1), "com.b", "4秒");
    }

    @Test
    public void theNextDayButtonComesBackFromYesterday() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        EventFeed.withNoStoredEvents(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("noSplash", true)).setup().get();
        // launchCount goes from 0 to 1 after the previous-day button and back to 0 after the
        // next-day button.
        main.findViewById(R.id.day_prev_btn).performClick();
        MainLooper.idleUntil(() -> MainActivity.launchCount == 1);
        assertEquals(1, MainActivity.launchCount);

        main.findViewById(R.id.day_next_btn).performClick();
        MainLooper.idleUntil(() -> MainActivity.launchCount == 0);
        assertEquals(0, MainActivity.launchCount);
    }

    private static void assertRow(View row, String name, String time) {
        assertEquals(name, ((TextView) row.findViewById(R.id.use_time_app_name)).getText().toString());
        assertEquals(time, ((TextView) row.findViewById(R.id.app_use_time)).getText().toString());
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The day loads on Rx's computation thread; its result arrives through the main looper. */
    private static TextView waitForText(MainActivity main, int id, String expected) throws InterruptedException {
        // Checks that the view exists first, since it may not be inflated yet.
        MainLooper.idleUntil(() -> main.findViewById(id) != null && expected.contentEquals(((TextView) main.findViewById(id)).getText()));
        shadowOf(Looper.getMainLooper()).idle();
        return main.findViewById(id);
    }
}
