/*
 * Drives the export screen under Robolectric, with the io scheduler replaced by a trampoline so
 * that export work runs synchronously on the calling thread. The first test signs in a VIP member
 * and narrows the range to today through the calendar dialog. It exports the day's usage as CSV
 * and as TXT, shares the last file through the snackbar action and reads it back through the
 * content resolver, then exports the per-use records. The second test, with no one signed in,
 * presses through each paid row's prompts and expects the purchase prompt and no data files. The
 * teardown resets the Rx hooks, the login state and FileProvider's cached roots.
 */
package com.w.applimit.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.w.applimit.App;
import com.w.applimit.R;
import com.w.applimit.entity.LoginUser;
import com.w.applimit.entity.User;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.usage.EventFeed;
import app.usage2.LoginState;
import app.usage2.TimeUtils;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** Export: today's use picked as the range on ExportActivity and written as CSV and as TXT, shared, and its use records. */
@RunWith(RobolectricTestRunner.class)
public class ExportDayTest {

    @After
    public void tearDown() throws Exception {
        // Restores the default Rx schedulers replaced in the first test.
        RxJavaPlugins.reset();
        // Signs the member out so the next test starts as a non-member.
        LoginState.userLiveData.setValue(null);
        // FileProvider keeps the storage roots of the first test that shares a file.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so access is opened first and it is read with a null
        // target.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @Test
    public void exportsTodayAsCsvAndTxt() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // An empty feed plus one 10 s use of com.a, a minute before settledNow, gives the 10秒 /
        // 10000 ms row checked below.
        EventFeed events = EventFeed.withNoStoredEvents(app);
        long base = EventFeed.settledNow() - 60_000L;
        events.add("com.a", base, EventFeed.RESUMED);
        events.add("com.a", base + 10_000L, EventFeed.PAUSED);
        // Grants the phone-state, storage and location permissions before the activity is started.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        // Trampoline runs io work at once on the calling thread, so the files exist by the time
        // export() lists the directory.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // A personal member (VIP level 1), signed in by the test itself.
        LoginState.userLiveData.setValue(new LoginUser(new User("", "member@example.org", 1, System.currentTimeMillis()), "token"));
        ExportActivity activity = Robolectric.buildActivity(ExportActivity.class).setup().get();

        // The range (days back, in the switchers' tags) is a member's last 14 days until the date picker narrows it to today.
        assertEquals(13, activity.findViewById(R.id.switch_end).getTag());
        assertEquals(0, activity.findViewById(R.id.switch_start).getTag());
        // Clicking the group opens the calendar dialog; idling the main looper lets it show before
        // it is fetched as the latest dialog.
        activity.findViewById(R.id.switchGroup).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MaterialCalendarView calendar = ShadowDialog.getLatestDialog().findViewById(R.id.calendarView);
        // Selecting today as both ends sets both tags to 0 days back.
        calendar.selectRange(CalendarDay.today(), CalendarDay.today());
        assertEquals(0, activity.findViewById(R.id.switch_end).getTag());
        assertEquals(0, activity.findViewById(R.id.switch_start).getTag());

        // CSV is chosen with the format dialog's negative button and TXT with its positive one.
        for (String format : new String[]{"csv", "txt"}) {
            String written = export(activity, R.id.buttonExport, "csv".equals(format) ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE, "AppUsage_day_", format);
            // Each file starts with today's formatted day and holds com.a's row: com.a twice, 10秒,
            // 10000 ms and a count of 1.
            assertTrue(written, written.startsWith(TimeUtils.formatDay(System.currentTimeMillis())));
            assertTrue(written, written.contains(",com.a,com.a,10秒,10000,1,"));
        }

        // The file, copied to Downloads, is offered by the snackbar; its action shares it.
        TextView message = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        // The snackbar left by the last export, the TXT one, shows activity.pathMessage.
        assertEquals(activity.pathMessage, message.getText().toString());
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        // The action starts a chooser that wraps the share intent; that intent's EXTRA_STREAM is
        // the file's content Uri.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // Opening the Uri goes through FileProvider, which is why its root cache is cleared in
        // tearDown.
        try (InputStream in = activity.getContentResolver().openInputStream(shared)) {
            String rows = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // The shared file is the TXT one, the last one written.
            assertTrue(shared.toString(), shared.getPath().endsWith(".txt"));
            assertTrue(rows, rows.contains(",com.a,com.a,10秒,10000,1,"));
        }

        // 使用记录: the use records, each use with its start and end.
        String records = export(activity, R.id.buttonSync, DialogInterface.BUTTON_POSITIVE, "AppUsage_line_", "txt");
        // A record line holds the start in ms, its hour:minute form, com.a twice and the 10秒
        // duration.
        assertTrue(records, records.contains(base + "," + TimeUtils.formatHourMinute(base) + ",com.a,com.a,10秒"));
    }

    /** A member: the button opens the format choice at once. */
    private static String export(ExportActivity activity, int button, int formatButton, String prefix, String format) throws Exception {
        // For a member the button opens the format dialog directly; pressing formatButton writes
        // the file, and idling runs the main-thread part.
        activity.findViewById(button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(formatButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Files are matched by prefix and extension in AppUsage/data under the external cache dir.
        File[] files = new File(App.instance().getExternalCacheDir(), "AppUsage/data")
                .listFiles((dir, name) -> name.startsWith(prefix) && name.endsWith("." + format));
        assertNotNull(files);
        // Exactly one match is expected, so each prefix and format pair is exported only once per
        // test.
        assertEquals(1, files.length);
        return new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
    }

    /** Not a member: 确认购买 on the ad prompt and then on the next prompt of each paid row ends at the purchase prompt, and no file is written. */
    @Test
    public void nonMemberGetsThePurchasePromptAndNoFile() {
        // Same permissions as for the member, but no user is signed in.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        ExportActivity activity = Robolectric.buildActivity(ExportActivity.class).setup().get();
        // Export, sync, XLS and TXT rows are each expected to end at the same purchase prompt.
        for (int row : new int[]{R.id.buttonExport, R.id.buttonSync, R.id.XLS, R.id.TXT}) {
            activity.findViewById(row).performClick();
            // Two negative presses: the ad prompt's 确认购买 and then the prompt that follows it.
            for (int press = 0; press < 2; press++) {
                ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
            AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
            // The final prompt's message must be tips_vip_something_else.
            assertEquals(activity.getString(R.string.tips_vip_something_else), shadowOf(prompt).getMessage().toString());
        }
        // listFiles returns null when the directory was never created, so null or empty both mean
        // nothing was written.
        File[] files = new File(App.instance().getExternalCacheDir(), "AppUsage/data").listFiles();
        assertTrue(files == null || files.length == 0);
    }
}
