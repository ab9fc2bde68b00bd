/*
 * Writes yesterday's usage into an empty event feed, opens WeekDataActivity on a chosen page, and
 * polls that page's list until enough rows show. On the use page com.a (20 + 10 = 30 min) ranks
 * above com.b (10 min), and tapping com.a starts AppWeekActivity, whose chart must hold seven
 * daily bars with 1800 s at index 5. The launch page counts resumes, which are two for com.a and
 * one for com.b. waitForRows drives the main looper in 50 ms steps and sleeps 50 ms between them
 * so the io-thread load can land.
 */
package com.w.applimit.ui.main;

import static app.usage.EventFeed.PAUSED;
import static app.usage.EventFeed.RESUMED;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.w.applimit.App;
import com.w.applimit.MainLooper;
import com.w.applimit.R;
import com.w.applimit.ui.AppWeekActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.usage.EventFeed;
import app.usage2.TimeUtils;

/**
 * Week data: the week's pages list yesterday's apps by use time and by launches, and a tap
 * on a use-time row opens that app's week over the page's days.
 */
@RunWith(RobolectricTestRunner.class)
public class WeekDataPagesTest {
    /**
     * Milliseconds per minute.
     */
    private static final long MIN = 60_000L;

    @Test
    public void usePageListsTheWeeksAppsAndOpensAnAppsWeek() throws Exception {
        // Page n is sent as the extra type n − 1, while waitForRows indexes fragmentItems with n
        // itself.
        WeekDataActivity week = openWeekPage(1);
        RecyclerView list = waitForRows(week, 1, 2);

        // Rows come by use time, largest first: com.a's two sessions add to 30 min.
        assertRow(list.getChildAt(0), R.id.app_name, "com.a", R.id.app_usage_time_id, "0小时30分钟");
        assertRow(list.getChildAt(1), R.id.app_name, "com.b", R.id.app_usage_time_id, "0小时10分钟");
        // The click must start AppWeekActivity and set its static packageName, both read right
        // after.
        list.getChildAt(0).performClick();
        Intent next = shadowOf(week).getNextStartedActivity();
        assertEquals(AppWeekActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("com.a", AppWeekActivity.packageName);

        // The app's week shows the page's seven days, oldest first: com.a's 30 min yesterday.
        RecyclerView appWeek = Robolectric.buildActivity(AppWeekActivity.class, next).setup().get().findViewById(R.id.appInfoList);
        // The app's week list fills asynchronously, so the test idles until its first row exists.
        MainLooper.idleUntil(() -> appWeek.getChildCount() > 0);
        List<BarEntry> days = ((BarChart) appWeek.getChildAt(0).findViewById(R.id.appinfo_chart)).getData().getDataSetByIndex(0).getValues();
        assertEquals(7, days.size());
        // With seven days oldest first, index 6 is the newest and index 5 the day before it; 1800
        // is 30 min × 60 s.
        assertEquals(1800f, days.get(5).y, 0f);
    }

    @Test
    public void launchPageCountsTheWeeksLaunchesPerApp() throws Exception {
        RecyclerView list = waitForRows(openWeekPage(2), 2, 2);

        // Counts are resumes: com.a resumed at noon and at noon + 30 min, and com.b once.
        assertRow(list.getChildAt(0), R.id.appTitle, "com.a", R.id.appDuration, "2次");
        assertRow(list.getChildAt(1), R.id.appTitle, "com.b", R.id.appDuration, "1次");
    }

    /** Feeds yesterday's use (com.a twice, 30 min in all, com.b between for 10 min) and opens the week on a page. */
    private static WeekDataActivity openWeekPage(int page) {
        App app = (App) RuntimeEnvironment.getApplication();
        EventFeed events = EventFeed.withNoStoredEvents(app);
        // Twelve hours before the day start that getDayStart returns, so all six events, which
        // span 40 min, fall on the previous day.
        long noon = TimeUtils.getDayStart(EventFeed.settledNow(), true) - 12 * 60 * MIN;
        events.add("com.a", noon, RESUMED);
        events.add("com.a", noon + 20 * MIN, PAUSED);
        // com.b resumes in the same millisecond that com.a pauses, so the sessions touch without
        // overlapping.
        events.add("com.b", noon + 20 * MIN, RESUMED);
        events.add("com.b", noon + 30 * MIN, PAUSED);
        events.add("com.a", noon + 30 * MIN, RESUMED);
        events.add("com.a", noon + 40 * MIN, PAUSED);
        return Robolectric.buildActivity(WeekDataActivity.class,
                new Intent(app, WeekDataActivity.class).putExtra("type", page - 1)).setup().get();
    }

    private static void assertRow(View row, int nameId, String name, int valueId, String value) {
        assertEquals(name, ((TextView) row.findViewById(nameId)).getText().toString());
        assertEquals(value, ((TextView) row.findViewById(valueId)).getText().toString());
    }

    /** The week loads on Rx's io thread; its rows appear through the main looper's frames. */
    private static RecyclerView waitForRows(WeekDataActivity week, int page, int rows) throws InterruptedException {
        RecyclerView list = null;
        // At most 600 rounds of 50 ms idle plus 50 ms sleep, about a minute; if the rows never
        // come, the last list is returned and the asserts fail.
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The page fragment's view must exist after the first idle, or this line throws
            // NullPointerException.
            list = week.fragmentItems.get(page).fragment.getView().findViewById(R.id.rv_item_days_detail);
            if (list.getChildCount() >= rows) {
                break;
            }
            Thread.sleep(50);
        }
        return list;
    }
}
