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

import com.w.applimit.App;
import com.w.applimit.R;
import com.w.applimit.ui.AppWeekActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.usage.EventFeed;
import app.usage2.TimeUtils;
import usage.db.AppDatabase;

/**
 * Week data (job 4): the week's use-time page lists yesterday's apps by time, and a tap on a row
 * opens that app's week.
 */
@RunWith(RobolectricTestRunner.class)
public class WeekDataUseTimeTest {
    private static final long MIN = 60_000L;

    @Test
    public void usePageListsTheWeeksAppsAndOpensAnAppsWeek() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        EventFeed events = new EventFeed(app);
        AppDatabase.instance = new AppDatabase(app);
        AppDatabase.instance.getWritableDatabase().delete("useEventTable", null, null);
        long noon = TimeUtils.getDayStart(EventFeed.settledNow(), true) - 12 * 60 * MIN;
        events.add("com.b", noon, RESUMED);
        events.add("com.b", noon + 10 * MIN, PAUSED);
        events.add("com.a", noon + 20 * MIN, RESUMED);
        events.add("com.a", noon + 50 * MIN, PAUSED);

        WeekDataActivity week = Robolectric.buildActivity(WeekDataActivity.class,
                new Intent(app, WeekDataActivity.class).putExtra("type", 0)).setup().get();
        RecyclerView list = waitForRows(week, 2);

        assertRow(list.getChildAt(0), "com.a", "0小时30分钟");
        assertRow(list.getChildAt(1), "com.b", "0小时10分钟");
        list.getChildAt(0).performClick();
        Intent next = shadowOf(week).getNextStartedActivity();
        assertEquals(AppWeekActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("com.a", AppWeekActivity.packageName);
    }

    private static void assertRow(View row, String name, String time) {
        assertEquals(name, ((TextView) row.findViewById(R.id.app_name)).getText().toString());
        assertEquals(time, ((TextView) row.findViewById(R.id.app_usage_time_id)).getText().toString());
    }

    /** The week loads on Rx's io thread; its result arrives through the main looper. */
    private static RecyclerView waitForRows(WeekDataActivity week, int rows) throws InterruptedException {
        WeekDetailFragment page = (WeekDetailFragment) week.fragmentItems.get(1).fragment;
        for (int i = 0; i < 200 && page.weekInfo.appList.size() < rows; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return (RecyclerView) page.getCachedView(R.id.rv_item_days_detail);
    }
}
