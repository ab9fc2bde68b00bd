/*
 * Checks that turning on an app's switch in the excluded-apps list removes that app from the day's
 * usage totals. The test feeds two installed apps one resume/pause pair each. It opens the list
 * screen and lays out its RecyclerView so the row holders exist. It then clicks com.a's switch,
 * reloads the usage repository and expects only com.b to remain. The teardown calls
 * AppListHolder.removePack for com.a, because AppListHolder is reached statically and the click's
 * effect would otherwise carry into later tests.
 */
package com.w.applimit.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.w.applimit.App;
import com.w.applimit.R;
import com.w.applimit.adapter.ExAppAdapter;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.usage.EventFeed;
import app.usage.PkgUsageInfo;
import app.usage.UseTimeRepository;
import app.usage2.AppListHolder;

/** Apps left out of the statistics: an app switched on in ExAppListActivity no longer counts today. */
@RunWith(RobolectricTestRunner.class)
public class ExcludedAppsTest {
    /**
     * One second in milliseconds, so the event offsets below read as seconds.
     */
    private static final long S = 1000L;

    @After
    public void tearDown() {
        // Undoes the switch click on com.a; AppListHolder's contents are static and would outlive
        // this test.
        AppListHolder.removePack("com.a");
    }

    @Test
    public void appSwitchedOnInTheListIsLeftOutOfToday() {
        App app = (App) RuntimeEnvironment.getApplication();
        // Starts from an empty event store, so only the four events added below count.
        EventFeed events = EventFeed.withNoStoredEvents(app);
        // Registers both packages with the shadow package manager, both as installed packages and
        // as launcher activities.
        install(app, "com.a");
        install(app, "com.b");
        // Events sit a minute before settledNow: com.a runs 10 s (base to base+10 s) and com.b
        // runs 4 s (base+11 s to base+15 s).
        long base = EventFeed.settledNow() - 60 * S;
        events.add("com.a", base, EventFeed.RESUMED);
        events.add("com.a", base + 10 * S, EventFeed.PAUSED);
        events.add("com.b", base + 11 * S, EventFeed.RESUMED);
        events.add("com.b", base + 15 * S, EventFeed.PAUSED);

        ExAppListActivity activity = Robolectric.buildActivity(ExAppListActivity.class).setup().get();
        // Lets the screen's posted work run for half a second of looper time, so the adapter has
        // its rows before layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        RecyclerView list = activity.findViewById(R.id.rvAppInfoList);
        // Measuring and laying out in a 1080×1920 frame makes the RecyclerView bind row holders;
        // without it, findViewHolderForAdapterPosition has nothing to return.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The adapter position is taken as com.a's index in the iteration order of
        // AppListHolder.excludedApps, so the rows are taken to follow that collection's order.
        int position = new ArrayList<>(AppListHolder.excludedApps).indexOf("com.a");
        ((ExAppAdapter.AppInfoViewHolder) list.findViewHolderForAdapterPosition(position)).getSwitchView().performClick();

        UseTimeRepository repository = UseTimeRepository.Factory.getInstance(app);
        // Reloads after the click so that the new exclusion is read.
        repository.loadUseTimeData(0);
        ArrayList<PkgUsageInfo> apps = repository.getPkgInfoSorted();
        // MainFragment's total is the sum over this list (UseTimeLoader).
        assertEquals(1, apps.size());
        // Only com.b is left, with 4 s: base+15 s − base+11 s = 4000 ms.
        assertEquals("com.b", apps.get(0).packageName);
        assertEquals(4 * S, apps.get(0).useTime);
    }

    /**
     * Makes pkg visible both as an installed package and as a resolved target of a MAIN/LAUNCHER
     * intent.
     */
    private static void install(App app, String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = new ActivityInfo();
        resolve.activityInfo.packageName = pkg;
        // Gives each resolve entry a distinct activity name built from its package.
        resolve.activityInfo.name = pkg + ".Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), resolve);
    }
}
