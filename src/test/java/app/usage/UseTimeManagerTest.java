/*
 * Feeds resume and pause events into the shadow usage stats service, refreshes a UseTimeManager
 * and checks per-app time, total, overlap and open count. Timestamps sit just before a settled
 * now, so a test's events fall inside the current day unless it crosses midnight on purpose.
 */
package app.usage;

import static app.usage.EventFeed.PAUSED;
import static app.usage.EventFeed.RESUMED;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.usage2.TimeUtils;

/** The widgets' and limit service's loader: overlapping use and the day boundary, read straight from the system events. */
@RunWith(RobolectricTestRunner.class)
public class UseTimeManagerTest {
    private static final long S = 1000L;
    private EventFeed events;
    private UseTimeManager manager;

    @Before
    public void setUp() {
        events = new EventFeed(RuntimeEnvironment.getApplication());
        manager = new UseTimeManager(RuntimeEnvironment.getApplication());
    }

    @Test
    public void overlappingUseIsCountedPerAppAndOnceAsOverlap() {
        // base is 60 s before now; the events span 15 s, all after the day start, since settledNow
        // is at least 70 s past it.
        long base = EventFeed.settledNow() - 60 * S;
        // Split screen: b comes up while a is still resumed.
        events.add("com.a", base, RESUMED);
        events.add("com.b", base + 5 * S, RESUMED);
        events.add("com.a", base + 10 * S, PAUSED);
        events.add("com.b", base + 15 * S, PAUSED);

        manager.refresh(false);

        ArrayList<PkgUsageInfo> apps = manager.getSortedPkgInfoList();
        assertEquals(2, apps.size());
        assertEquals(10 * S, apps.get(0).useTime);
        assertEquals(10 * S, apps.get(1).useTime);
        // a runs from 0 to 10 s and b from 5 to 15 s: 10 s each and 20 s in total, and the 5 s
        // when both were resumed is the fix time.
        assertEquals(20 * S, manager.getTotalUseTime());
        assertEquals(5 * S, manager.getUseTimeData().getFixTime());
    }

    @Test
    public void useAcrossMidnightCountsFromTheDayStart() {
        long dayStart = TimeUtils.getDayStart(EventFeed.settledNow(), true);
        // Resumed 10 s before midnight and paused 5 s after: only the 5 s inside today count, and
        // the session still counts as one open.
        events.add("com.a", dayStart - 10 * S, RESUMED);
        events.add("com.a", dayStart + 5 * S, PAUSED);

        manager.refresh(false);

        ArrayList<PkgUsageInfo> apps = manager.getSortedPkgInfoList();
        assertEquals(1, apps.size());
        assertEquals(5 * S, apps.get(0).useTime);
        assertEquals(1, apps.get(0).count);
    }
}
