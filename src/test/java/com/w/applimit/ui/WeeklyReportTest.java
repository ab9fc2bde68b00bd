package com.w.applimit.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.w.applimit.App;
import com.w.applimit.R;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.usage.EventFeed;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** Weekly report: the week's use on WeeklyNewspaperActivity, shared as an image through the FileProvider. */
@RunWith(RobolectricTestRunner.class)
public class WeeklyReportTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void showsTheWeekAndSharesItAsAnImage() {
        App app = (App) RuntimeEnvironment.getApplication();
        EventFeed events = EventFeed.withNoStoredEvents(app);
        long base = EventFeed.settledNow() - 60_000L;
        // This keyguard-hidden event becomes the single row in the unlock list.
        events.add("android", base - 2_000L, EventFeed.KEYGUARD_HIDDEN);
        events.add("com.a", base, EventFeed.RESUMED);
        events.add("com.a", base + 10_000L, EventFeed.PAUSED);
        // Set before the activity is built, so its io work runs synchronously from the start.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        WeeklyNewspaperActivity activity = Robolectric.buildActivity(WeeklyNewspaperActivity.class).setup().get();
        // Idles a second of main-looper time so the posted UI updates land before the views are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // This week's dates, the week's total in the pie, com.a first in the use-time list, one unlock hour.
        assertTrue(((TextView) activity.findViewById(R.id.tvWeekDate)).getText().toString().matches("\\d\\d\\.\\d\\d-\\d\\d\\.\\d\\d"));
        // 10秒 is com.a's use from base to base+10 s, the week's only use.
        assertEquals("10秒", ((PieChart) activity.findViewById(R.id.app_situation_pie)).getCenterText().toString());
        assertEquals("com.a", firstText(activity.findViewById(R.id.week_use_time_list), R.id.app_name));
        RecyclerView unlocks = activity.findViewById(R.id.screen_count);
        // One unlock row, whose title ends with unlock_phone.
        assertEquals(1, unlocks.getAdapter().getItemCount());
        assertTrue(firstText(unlocks, R.id.appTitle).endsWith(activity.getString(R.string.unlock_phone)));

        shadowOf(activity).clickMenuItem(R.id.action_help);
        shadowOf(Looper.getMainLooper()).idle();
        // The share step starts a chooser, not the share intent itself.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.w.applimit.provider", image.getAuthority());
        // The image is written under AppUsage/share in the external cache; a positive length shows
        // the bitmap was saved.
        assertTrue(new File(app.getExternalCacheDir(), "AppUsage/share/appUsageWeekly.jpg").length() > 0);
    }

    /**
     * Reads a text view by id from the first laid-out row.
     */
    private static String firstText(RecyclerView list, int id) {
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }
}
