/*
 * Starts from empty limitation tables and one installed launcher app, then drives
 * CheckAppListActivity as a user would: search, tick the app, open the limit dialog, set one hour
 * in the time dialog and confirm both. The group must then be in the activity's groups and list,
 * and LimitationService.loadLimitations must read it back from the database with the same package
 * and a 3600 s limit. RxJava's IO and computation schedulers run on the calling thread, so each
 * click's database work is done before the next line.
 */
package com.w.applimit.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.w.applimit.App;
import com.w.applimit.R;
import com.w.applimit.ui.CheckAppListActivity.AppLimitTime;
import com.w.applimit.ui.service.LimitationService;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import usage.db.AppDatabase;

/** App limits: a group put together on CheckAppListActivity's own views is kept in SQLite and listed. */
@RunWith(RobolectricTestRunner.class)
public class AppLimitsTest {
    private static final String GAME = "com.game";
    private App app;

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> Schedulers.trampoline());
        app = (App) RuntimeEnvironment.getApplication();
        // A new AppDatabase on the test application, both limitation tables emptied and the
        // service's map cleared, so every count starts at zero.
        AppDatabase.instance = new AppDatabase(app);
        AppDatabase.instance.getWritableDatabase().delete("limitationTable", null, null);
        AppDatabase.instance.getWritableDatabase().delete("limitationTimeTable", null, null);
        LimitationService.limitationMap.clear();
        // The code under test sees the overlay permission as granted.
        ShadowSettings.setCanDrawOverlays(true);
        // One launcher app besides this one.
        ApplicationInfo info = new ApplicationInfo();
        // A label, an installed PackageInfo, an activity and a MAIN/LAUNCHER filter let the
        // package be found as a launcher app named Game.
        info.packageName = GAME;
        info.nonLocalizedLabel = "Game";
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = GAME;
        pkg.applicationInfo = info;
        shadowOf(app.getPackageManager()).installPackage(pkg);
        ComponentName main = new ComponentName(GAME, GAME + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView list, int nameId, String name) {
        // A RecyclerView creates rows only once measured and laid out, so the list gets an exact
        // 1080x1920 size first; rows are matched on the text in nameId, and a missing one fails
        // with its name.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (name.equals(((TextView) child.findViewById(nameId)).getText().toString())) return child;
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void aGroupPutTogetherOnTheScreenIsStoredAndListed() {
        CheckAppListActivity activity = Robolectric.buildActivity(CheckAppListActivity.class).setup().get();
        idle();

        // Search opens the app list; the game is ticked and "add" opens the limit dialog.
        activity.searchView.setIconified(false);
        idle();
        // Clicking the Game row ticks it; tv_add then opens the limit dialog, read back as the
        // latest AlertDialog.
        row(activity.findViewById(R.id.rvHistory), R.id.app_name, "Game").performClick();
        activity.findViewById(R.id.tv_add).performClick();
        AlertDialog limitDialog = ShadowAlertDialog.getLatestAlertDialog();

        // A time of one hour a day, every day, confirmed in the time dialog and then in the limit dialog.
        limitDialog.findViewById(R.id.ld_share).performClick();
        AlertDialog timeDialog = ShadowAlertDialog.getLatestAlertDialog();
        ((TimePicker) timeDialog.findViewById(R.id.usage_time)).setHour(1);
        timeDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        limitDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(1, activity.groups.size());
        row(activity.findViewById(R.id.rv_app_list), R.id.launch_app_name, "Game");
        // Clearing the map before loadLimitations means the size and contents checked next come
        // only from SQLite, not from what the screen left in memory.
        LimitationService.limitationMap.clear();
        LimitationService.loadLimitations();
        assertEquals(1, LimitationService.limitationMap.size());
        assertEquals(GAME, LimitationService.limitationMap.get(0).apps.get(0).packageName);
        // 3600 s is the one hour set on the picker with no extra minutes; AppLimitTime's other
        // fields must be the empty string and nulls.
        assertEquals(Arrays.asList(new AppLimitTime(3600L, "", null, null)), LimitationService.limitationMap.get(0).limitTimes);
    }
}
