/*
 * Shows one installed app's details. The package name comes from the launching intent, the
 * day-start hour from preferences, and the label and version name from the package manager. A
 * background chain looks up the app's palette entry and runs UsageChartLoader with it and this
 * activity. Each value it emits makes the list, backed by the items field, redraw on the main
 * thread. The options menu offers an export only when the package was found, and the path that
 * comes back is shown in a toast.
 */
package com.w.applimit.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.w.applimit.R;
import com.w.applimit.adapter.AppInfoAdapter;

import java.util.ArrayList;

import app.chart.ui.ChartUpdateDispatcher;
import app.icons.IconPalette;
import app.listener.UsageChartLoader;
import app.usage.UseTimeRepository;
import app.util.PreferencesHelper;
import app.util.ToastUtils;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * One app's day: its use per hour, its last use and its sessions.
 */
public final class AppDetailActivity extends BaseActivity {
    /**
     * Item id of the export entry, matched again in onOptionsItemSelected.
     */
    public static final int MENU_EXPORT = 1;

    public String packageName;
    public String appName;
    public PackageInfo packageInfo;
    /**
     * Holds the version name when the package lookup succeeds, otherwise it stays null.
     */
    public Object extraInfo;
    public UseTimeRepository mUseTimeDataManager;
    /** The hour the day starts at ("day_start_time"); the charts begin there. */
    public int startHour;
    /**
     * The adapter wraps this very list, so anything added to it appears after the next
     * notifyDataSetChanged.
     */
    public final ArrayList<Object> items = new ArrayList<>();

    /**
     * Shared launcher instance; its methods are static, so callers can go through either the
     * instance or the class.
     */
    public static final Launcher Companion = new Launcher();

    public static final class Launcher {
        /**
         * Same as launch; both names open the screen the same way.
         */
        public static void start(Activity activity, String packageName, String time) {
            launch(activity, packageName, time);
        }

        /**
         * Stores the package name and time under "packageName" and "time". onCreate here reads
         * only "packageName".
         */
        public static void launch(Activity activity, String packageName, String time) {
            Intent intent = new Intent(activity, AppDetailActivity.class);
            intent.putExtra("packageName", packageName);
            intent.putExtra("time", time);
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_detail);
        packageName = getIntent().getStringExtra("packageName");
        // Falls back to hour 0 when the preference has never been set.
        startHour = PreferencesHelper.getInstance().getInt("day_start_time", 0);
        mUseTimeDataManager = UseTimeRepository.Factory.getInstance(this);
        ApplicationInfo applicationInfo = null;
        // An unknown or uninstalled package throws here, leaving packageInfo and applicationInfo
        // null. The title then shows the package name, and onCreateOptionsMenu adds no export
        // entry.
        try {
            packageInfo = getPackageManager().getPackageInfo(packageName, 0);
            applicationInfo = packageInfo.applicationInfo;
            extraInfo = packageInfo.versionName;
            appName = applicationInfo.loadLabel(getPackageManager()).toString();
        } catch (Exception e) {
            appName = packageName;
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(appName);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        RecyclerView recyclerView = findViewById(R.id.appInfoList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new AppInfoAdapter(items));
        // Copied into a final local because the lambda below can only capture effectively final
        // variables.
        final ApplicationInfo appInfo = applicationInfo;
        // The palette lookup and the loader both run on the io scheduler. Only the subscriber,
        // which touches the adapter, runs on the main thread.
        Observable.fromCallable(() -> IconPalette.paletteExts.getPaletteItem(0, packageName))
                .flatMap(palette -> Observable.create(new UsageChartLoader(this, palette, palette.rgb, appInfo)))
                .subscribeOn(Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // The emitted value is ignored; every emission simply redraws the whole list.
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }, e -> ((Throwable) e).printStackTrace());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // packageInfo is null when the lookup in onCreate failed, so a missing package gets no
        // export entry.
        if (packageInfo != null) {
            menu.add(0, MENU_EXPORT, 0, R.string.export);
        }
        return true;
    }

    /** Export copies the app's installer file out and tells where it went. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_EXPORT) {
            // ChartUpdateDispatcher kind 7 runs on the io scheduler. If the emitted value's string
            // form is empty, the generic error is shown; otherwise the value is appended to the
            // save-to text.
            Observable.create(new ChartUpdateDispatcher(7, this)).subscribeOn(Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(path -> ToastUtils.showToast(TextUtils.isEmpty(String.valueOf(path))
                            ? getString(R.string.txt_comm_error) : getString(R.string.save_to) + path), e -> ((Throwable) e).printStackTrace());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
