package app.usage;

import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageStatsManager;
import android.content.Context;

import org.robolectric.shadows.ShadowUsageStatsManager;

import com.w.applimit.App;

import app.usage2.TimeUtils;
import app.usage2.UsageEventLoader;
import app.util.PreferencesHelper;
import usage.db.AppDatabase;

/** Feeds system usage events and resets the loaders' static state between tests. */
public final class EventFeed {
    public static final int RESUMED = android.app.usage.UsageEvents.Event.ACTIVITY_RESUMED;
    public static final int PAUSED = android.app.usage.UsageEvents.Event.ACTIVITY_PAUSED;
    public static final int KEYGUARD_HIDDEN = android.app.usage.UsageEvents.Event.KEYGUARD_HIDDEN;
    public static final int NOTIFICATION = 12;

    private final ShadowUsageStatsManager usm;

    public EventFeed(Context context) {
        PreferencesHelper.context = context;
        // Static state of the loaders; reset so one test's offset, exclusions or cache never reach
        // the next.
        PreferencesHelper.instance = null;
        TimeUtils.timeOffset = 0L;
        UsageEventLoader.excludedPackages = null;
        UseTimeRepository.Factory.clearCache();
        usm = shadowOf(context.getSystemService(UsageStatsManager.class));
    }

    /** A feed over a new AppDatabase whose stored events are cleared: events an earlier test stored stay out. */
    public static EventFeed withNoStoredEvents(App app) {
        EventFeed feed = new EventFeed(app);
        AppDatabase.instance = new AppDatabase(app);
        AppDatabase.instance.getWritableDatabase().delete("useEventTable", null, null);
        return feed;
    }

    /** Now, at least 70 s after the day start and 10 s before the next, so a test's minute stays in one day. */
    public static long settledNow() {
        long now = System.currentTimeMillis();
        long dayStart = TimeUtils.getDayStart(now, true);
        long next = TimeUtils.getDayStart(now + 10_000L, true);
        // Example: 30 s after day start, wait 40 s to reach 70 s. 5 s before the next day, now +
        // 10 s crosses it, so wait 75 s to reach 70 s into that day.
        long wait = next != dayStart ? next + 70_000L - now : dayStart + 70_000L - now;
        // Already past 70 s and more than 10 s from the next day: no wait.
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Read again after the sleep, so the returned time is the settled one.
        return System.currentTimeMillis();
    }

    public void add(String pkg, long time, int type) {
        // The class name is derived from the package, e.g. com.a.Main.
        usm.addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent()
                .setPackage(pkg).setClass(pkg + ".Main").setTimeStamp(time).setEventType(type).build());
    }
}
