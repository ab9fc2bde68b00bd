package app.usage;

import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageStatsManager;
import android.content.Context;

import org.robolectric.shadows.ShadowUsageStatsManager;

import app.usage2.TimeUtils;
import app.usage2.UsageEventLoader;
import app.util.PreferencesHelper;

/** Feeds system usage events and resets the loaders' static state between tests. */
public final class EventFeed {
    public static final int RESUMED = android.app.usage.UsageEvents.Event.ACTIVITY_RESUMED;
    public static final int PAUSED = android.app.usage.UsageEvents.Event.ACTIVITY_PAUSED;
    public static final int KEYGUARD_HIDDEN = android.app.usage.UsageEvents.Event.KEYGUARD_HIDDEN;

    private final ShadowUsageStatsManager usm;

    public EventFeed(Context context) {
        PreferencesHelper.context = context;
        PreferencesHelper.instance = null;
        TimeUtils.timeOffset = 0L;
        UsageEventLoader.excludedPackages = null;
        UseTimeRepository.Factory.clearCache();
        usm = shadowOf(context.getSystemService(UsageStatsManager.class));
    }

    /** Now, at least 70 s after the day start and 10 s before the next, so a test's minute stays in one day. */
    public static long settledNow() {
        long now = System.currentTimeMillis();
        long dayStart = TimeUtils.getDayStart(now, true);
        long next = TimeUtils.getDayStart(now + 10_000L, true);
        long wait = next != dayStart ? next + 70_000L - now : dayStart + 70_000L - now;
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return System.currentTimeMillis();
    }

    public void add(String pkg, long time, int type) {
        usm.addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent()
                .setPackage(pkg).setClass(pkg + ".Main").setTimeStamp(time).setEventType(type).build());
    }
}
