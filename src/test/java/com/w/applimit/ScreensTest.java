/*
 * Reads the manifest's activities and services from the package manager, keeps those whose class
 * name starts with com.w.applimit. or app., and opens or starts each, adding a line to the shared
 * failures list instead of stopping at the first error. A local AccountServer is started first for
 * screens that reach it. Activities get the extras their callers pass, and one passes if its
 * content view has children or a dialog is showing. The final assertion prints every failure.
 */
package com.w.applimit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Opens every screen of the manifest and starts every service; one run lists all that fail and why. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private final List<String> failures = new ArrayList<>();

    @Test
    public void everyScreenOpensAndEveryServiceStarts() throws Exception {
        new server.AccountServer().start(0);
        App app = (App) RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
        for (ComponentInfo activity : info.activities) {
            if (ours(activity.name)) {
                open(activity.name);
            }
        }
        for (ComponentInfo service : info.services) {
            if (ours(service.name)) {
                start(service.name);
            }
        }
        assertTrue(failures.size() + " failed:\n" + String.join("\n", failures), failures.isEmpty());
    }

    private static boolean ours(String name) {
        // Library components merged into the manifest are left out by this prefix check.
        return name.startsWith("com.w.applimit.") || name.startsWith("app.");
    }

    private void open(String name) {
        try {
            Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
            Intent intent = asItsCallerStartsIt(new Intent(RuntimeEnvironment.getApplication(), cls));
            // Resetting first makes getLatestDialog see only a dialog shown by this screen, not
            // one left by the previous one.
            ShadowDialog.reset();
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // Runs work the screen posted while being created, so errors from it are caught in
            // this try.
            shadowOf(Looper.getMainLooper()).idle();
            ViewGroup content = activity.findViewById(android.R.id.content);
            // A screen showing a dialog instead of content still counts as opened.
            boolean gated = ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            if ((content == null || content.getChildCount() == 0) && !gated) {
                failures.add(name + ": no content view");
            }
        } catch (Throwable e) {
            failures.add(name + ": " + describe(e));
        }
    }

    /** The extras (or, for AppWeekActivity, the statics) that the screen's callers always hand on. */
    private static Intent asItsCallerStartsIt(Intent intent) {
        // Today in TimeUtils' day format, for the screens that take a day string.
        String day = app.usage2.TimeUtils.formatDay(System.currentTimeMillis());
        switch (intent.getComponent().getShortClassName()) {
            case ".ui.AppDetailActivity":
                return intent.putExtra("packageName", "com.w.applimit").putExtra("time", "1分钟");
            case ".ui.AppWeekActivity":
                // This screen reads a static field rather than an extra, so the field is set
                // before the activity is built.
                com.w.applimit.ui.AppWeekActivity.packageName = "com.w.applimit";
                return intent;
            case ".ui.WebActivity":
                return intent.putExtra(com.w.applimit.ui.WebActivity.EXTRA_URL, app.usage2.AppListHolder.PRIVACY_URL);
            case ".ui.main.WeekDataActivity":
                return intent.putExtra("type", 0).putExtra("time", day);
            case ".ui.main.WeekDetailAppTimesActivity":
                return intent.putExtra("timeSacleStr", day);
            default:
                return intent;
        }
    }

    private void start(String name) {
        try {
            // Takes the service through create, one start command with start id 1, and destroy;
            // idling afterwards runs posted work inside the try so its errors are recorded too.
            Robolectric.buildService(Class.forName(name).asSubclass(Service.class)).create().startCommand(0, 1).destroy();
            shadowOf(Looper.getMainLooper()).idle();
        } catch (Throwable e) {
            failures.add(name + ": " + describe(e));
        }
    }

    /** The exception, its causes and where each was thrown in the app's own code. */
    private static String describe(Throwable e) {
        StringWriter trace = new StringWriter();
        e.printStackTrace(new PrintWriter(trace));
        StringBuilder out = new StringBuilder();
        for (String line : trace.toString().split("\n")) {
            // Keeps exception and "Caused by" lines but only stack frames in the app's packages; a
            // frame such as "\tat android.view.View.draw" is dropped, keeping each report short.
            if (!line.startsWith("\tat ") || line.contains("com.w.") || line.contains("\tat app.")) {
                out.append("\n    ").append(line.trim());
            }
        }
        return out.toString();
    }
}
