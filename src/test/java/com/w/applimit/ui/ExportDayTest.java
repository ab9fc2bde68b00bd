package com.w.applimit.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.w.applimit.App;
import com.w.applimit.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.usage.EventFeed;
import app.usage2.TimeUtils;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** Export (job 11): today's use picked as the range on ExportActivity and written as CSV and as TXT. */
@RunWith(RobolectricTestRunner.class)
public class ExportDayTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void exportsTodayAsCsvAndTxt() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        EventFeed events = EventFeed.withNoStoredEvents(app);
        long base = EventFeed.settledNow() - 60_000L;
        events.add("com.a", base, EventFeed.RESUMED);
        events.add("com.a", base + 10_000L, EventFeed.PAUSED);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        ExportActivity activity = Robolectric.buildActivity(ExportActivity.class).setup().get();

        // The range (days back, in the switchers' tags) is the last 7 days until the date picker narrows it to today.
        assertEquals(6, activity.findViewById(R.id.switch_end).getTag());
        assertEquals(0, activity.findViewById(R.id.switch_start).getTag());
        activity.findViewById(R.id.switchGroup).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MaterialCalendarView calendar = ShadowDialog.getLatestDialog().findViewById(R.id.calendarView);
        calendar.selectRange(CalendarDay.today(), CalendarDay.today());
        assertEquals(0, activity.findViewById(R.id.switch_end).getTag());
        assertEquals(0, activity.findViewById(R.id.switch_start).getTag());

        for (String format : new String[]{"csv", "txt"}) {
            String written = export(activity, "csv".equals(format) ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE, format);
            assertTrue(written, written.startsWith(TimeUtils.formatDay(System.currentTimeMillis())));
            assertTrue(written, written.contains(",com.a,com.a,10秒,10000,1,"));
        }
    }

    /** Not a member: the ad prompt and the purchase prompt go on by their confirm button, then the format is chosen. */
    private static String export(ExportActivity activity, int formatButton, String format) throws Exception {
        activity.findViewById(R.id.buttonExport).performClick();
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEGATIVE, formatButton}) {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            dialog.getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        File[] files = new File(App.instance().getExternalCacheDir(), "AppUsage/data")
                .listFiles((dir, name) -> name.startsWith("AppUsage_day_") && name.endsWith("." + format));
        assertNotNull(files);
        assertEquals(1, files.length);
        return new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
    }
}
