/*
 * Feeds two unlock-then-use sessions into an empty event feed, opens WeekDetailAppTimesActivity,
 * and waits until its confetti fragment's RecyclerView shows two rows. The unlock at base − 2 s is
 * followed by com.a for 10 s and the unlock at base + 19 s by com.b for 5 s, so the rows read
 * "10秒" and "5秒" under the HH:mm of each unlock. waitForRows idles the main looper until the list
 * is shown with enough children.
 */
package com.w.applimit.ui.main;

import static app.usage.EventFeed.KEYGUARD_HIDDEN;
import static app.usage.EventFeed.PAUSED;
import static app.usage.EventFeed.RESUMED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.w.applimit.App;
import com.w.applimit.MainLooper;
import com.w.applimit.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.usage.EventFeed;

/**
 * Timeline of the day: each unlock becomes a row at its time with the use that followed it.
 */
@RunWith(RobolectricTestRunner.class)
public class TimelineTodayTest {
    /**
     * Milliseconds per second.
     */
    private static final long S = 1000L;

    @Test
    public void timelineShowsARowPerUnlockWithTheUseAfterIt() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        EventFeed events = EventFeed.withNoStoredEvents(app);
        long base = EventFeed.settledNow() - 60 * S;
        // Unlocks are KEYGUARD_HIDDEN events under the package "android"; each one opens the row
        // that the next use falls under.
        events.add("android", base - 2 * S, KEYGUARD_HIDDEN);
        events.add("com.a", base, RESUMED);
        events.add("com.a", base + 10 * S, PAUSED);
        // This second unlock comes 9 s after com.a pauses (base + 10 s to base + 19 s), so com.b's
        // use falls under its own row.
        events.add("android", base + 19 * S, KEYGUARD_HIDDEN);
        events.add("com.b", base + 20 * S, RESUMED);
        events.add("com.b", base + 25 * S, PAUSED);

        WeekDetailAppTimesActivity times = Robolectric.buildActivity(WeekDetailAppTimesActivity.class).setup().get();
        RecyclerView timeline = waitForRows(times.confettiFragment, 2);

        // Expected labels use the default locale and time zone and are formatted from the unlock
        // times (base − 2 s, base + 19 s), not from the resume times.
        SimpleDateFormat hourMinute = new SimpleDateFormat("HH:mm", Locale.getDefault());
        assertTrue(timeline.isShown());
        // Four use events give exactly two rows, one per unlock.
        assertEquals(2, timeline.getChildCount());
        assertRow(timeline.getChildAt(0), hourMinute.format(base - 2 * S), "10秒");
        assertRow(timeline.getChildAt(1), hourMinute.format(base + 19 * S), "5秒");
    }

    private static void assertRow(View row, String time, String use) {
        assertEquals(time, ((TextView) row.findViewById(R.id.icon)).getText().toString());
        assertEquals(use, ((TextView) row.findViewById(R.id.time_all_use)).getText().toString());
    }

    /** The day loads on Rx's io thread; the rows appear through the main looper. */
    private static RecyclerView waitForRows(TimeConfettiFragment fragment, int rows) throws InterruptedException {
        MainLooper.idleUntil(() -> {
            // The fragment's view is null until it is created, so the check guards it before
            // looking for the list.
            RecyclerView timeline = fragment.getView() == null ? null : fragment.getView().findViewById(R.id.recyclerView);
            return timeline != null && timeline.isShown() && timeline.getChildCount() >= rows;
        });
        // One more idle runs anything the last check pass left posted before the list is returned.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null if the fragment has no view, and the caller's asserts then throw.
        return fragment.getView() == null ? null : fragment.getView().findViewById(R.id.recyclerView);
    }
}
