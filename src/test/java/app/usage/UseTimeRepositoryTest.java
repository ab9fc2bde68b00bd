/*
 * Adds eight timed events to an EventFeed that starts with nothing stored, loads day 0 through the
 * repository from UseTimeRepository.Factory, and checks per-app use time, launch counts, their
 * order, the total and the unlock events kept. setUp anchors every time one minute before
 * EventFeed.settledNow().
 */
package app.usage;

import static app.usage.EventFeed.KEYGUARD_HIDDEN;
import static app.usage.EventFeed.PAUSED;
import static app.usage.EventFeed.RESUMED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.w.applimit.App;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** Today's use: per-app time, launches and unlocks as MainFragment's repository computes them. */
@RunWith(RobolectricTestRunner.class)
public class UseTimeRepositoryTest {
    private static final long S = 1000L;
    private EventFeed events;
    private long base;

    @Before
    public void setUp() {
        App app = (App) RuntimeEnvironment.getApplication();
        events = EventFeed.withNoStoredEvents(app);
        // Sixty seconds back leaves room for the events up to base + 25 s, so none lies after
        // settledNow().
        base = EventFeed.settledNow() - 60 * S;
    }

    @Test
    public void countsUseTimeLaunchesAndUnlocksPerApp() {
        // The two KEYGUARD_HIDDEN events from "android" are the two entries getLocalUsageEvents
        // must return; the app count of 2 shows they are not listed as an app.
        events.add("android", base - 2 * S, KEYGUARD_HIDDEN);
        events.add("com.a", base, RESUMED);
        events.add("com.a", base + 10 * S, PAUSED);
        events.add("com.b", base + 11 * S, RESUMED);
        events.add("com.b", base + 15 * S, PAUSED);
        events.add("android", base + 19 * S, KEYGUARD_HIDDEN);
        events.add("com.a", base + 20 * S, RESUMED);
        events.add("com.a", base + 25 * S, PAUSED);

        UseTimeRepository repository = UseTimeRepository.Factory.getInstance(RuntimeEnvironment.getApplication());
        repository.loadUseTimeData(0);

        ArrayList<PkgUsageInfo> apps = repository.getPkgInfoSorted();
        assertEquals(2, apps.size());
        assertEquals("com.a", apps.get(0).packageName);
        // com.a runs 10 s (base to base+10) plus 5 s (base+20 to base+25), so 15 s over 2
        // launches, and it sorts ahead of com.b's 4 s (base+11 to base+15); 15 + 4 gives the 19 s
        // total.
        assertEquals(15 * S, apps.get(0).useTime);
        assertEquals(2, apps.get(0).count);
        assertEquals("com.b", apps.get(1).packageName);
        assertEquals(4 * S, apps.get(1).useTime);
        assertEquals(1, apps.get(1).count);
        assertEquals(19 * S, repository.getTotalUseTime());
        assertEquals(2, repository.getLocalUsageEvents().size());
    }

    @Test
    public void emptyDayGivesNoApps() {
        UseTimeRepository repository = UseTimeRepository.Factory.getInstance(RuntimeEnvironment.getApplication());
        // With nothing stored, loading day 0 must give empty lists and a zero total rather than
        // null or an error.
        repository.loadUseTimeData(0);

        assertTrue(repository.getPkgInfoSorted().isEmpty());
        assertTrue(repository.getLocalUsageEvents().isEmpty());
        assertEquals(0L, repository.getTotalUseTime());
    }
}
