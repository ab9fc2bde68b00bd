/*
 * Checks that TimeUtils.getDayStart, with the offset applied, moves the day's start to the hour
 * saved under day_start_time, and without it falls at midnight. The plain Application in @Config
 * keeps App's own startup from running here; tearDown resets the helper and TimeUtils.timeOffset
 * so the 4 o'clock start does not reach other tests.
 */
package app.usage2;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.util.PreferencesHelper;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TimeUtilsTest {

    /**
     * clear() zeroes every field first, minutes, seconds and milliseconds included, so the
     * local-time instants built here compare exactly with getDayStart's.
     */
    private static long at(int day, int hour) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2026, Calendar.MARCH, day, hour, 0, 0);
        return c.getTimeInMillis();
    }

    @After
    public void tearDown() {
        PreferencesHelper.instance = null;
        TimeUtils.timeOffset = 0L;
    }

    @Test
    public void dayStartsAtTheChosenHour() {
        PreferencesHelper.context = RuntimeEnvironment.getApplication();
        PreferencesHelper.instance = null;
        PreferencesHelper.getInstance().preferences.edit().putInt("day_start_time", 4).commit();
        // refreshDayStart runs after the commit so TimeUtils picks up the new start hour of 4.
        TimeUtils.refreshDayStart();

        // 03:00 still belongs to the day that began at 04:00 the day before; 05:00 to today's.
        assertEquals(at(9, 4), TimeUtils.getDayStart(at(10, 3), true));
        assertEquals(at(10, 4), TimeUtils.getDayStart(at(10, 5), true));
        // Without the offset the day starts at midnight.
        assertEquals(at(10, 0), TimeUtils.getDayStart(at(10, 3), false));
    }
}
