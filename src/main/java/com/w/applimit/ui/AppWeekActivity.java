/*
 * Shows one app's usage over a week. The week data and the package name arrive through static
 * fields that are set before launch, not through the intent. onCreate scans every day for the
 * package's last record and looks up its package info. It then starts two background chains: one
 * through CallbackDispatcher kind 4, whose emitted value becomes the toolbar title; the other
 * fetches the app's palette entry, feeds it to AppWeekPaletteCallback, and delivers the results to
 * AppWeekListener on the main thread.
 */
package com.w.applimit.ui;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.w.applimit.R;
import com.w.applimit.adapter.AppInfoAdapter;

import java.util.ArrayList;

import app.icons.IconPalette;
import app.listener.CallbackDispatcher;
import app.listener.ClickDispatcher;
import app.ui.listeners.AppWeekListener;
import app.ui.listeners.AppWeekPaletteCallback;
import app.usage.PkgUsageInfo;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * One app's week: its use per day and its last use. The week comes in through the statics.
 */
public final class AppWeekActivity extends BaseActivity {


    /**
     * Returns findViewById directly; nothing is cached.
     */
    public final android.view.View findCachedView(int id) {
        return findViewById(id);
    }
    /**
     * Overwritten with the package name on every onCreate. Being static, it is shared by all
     * instances.
     */
    public static String defaultLabel = "";

    public static String packageName;
    /** The usage of each day of the week, oldest first. */
    public static ArrayList<ArrayList<PkgUsageInfo>> weekAllTimeList = new ArrayList<>();
    public static int selectedWeek;
    public static int selectedDay;

    public PackageInfo packageInfo;
    /** The app's latest use in the week, null when it was not used. */
    public PkgUsageInfo lastRecord;
    public final ArrayList<Object> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_week);
        defaultLabel = packageName;
        lastRecord = null;
        // Every day is scanned in order and each match overwrites the last, so the latest match
        // wins. For example, matches on day 2 and day 5 leave day 5's record. A null package name
        // or no match keeps lastRecord null.
        for (ArrayList<PkgUsageInfo> day : weekAllTimeList) {
            for (PkgUsageInfo info : day) {
                if (packageName != null && packageName.equals(info.getPackageName())) {
                    lastRecord = info;
                }
            }
        }
        ApplicationInfo applicationInfo = null;
        // A missing package only prints the trace; packageInfo and the local application info stay
        // null and are passed on as null.
        try {
            packageInfo = getPackageManager().getPackageInfo(packageName, 0);
            applicationInfo = packageInfo.applicationInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new ClickDispatcher(2, this));
        RecyclerView recyclerView = findViewById(R.id.appInfoList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new AppInfoAdapter(items));
        // The title is set on the main thread from whatever this chain emits, converted with
        // String.valueOf.
        Observable.<Object>create(new CallbackDispatcher(4, this)).subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(label -> toolbar.setTitle(String.valueOf(label)), e -> ((Throwable) e).printStackTrace());
        // Final copy so the lambda below can capture it.
        final ApplicationInfo appInfo = applicationInfo;
        Observable.fromCallable(() -> IconPalette.paletteExts.getPaletteItem(0, packageName))
                .flatMap(palette -> Observable.create(new AppWeekPaletteCallback(this, palette, palette.rgb, appInfo)))
                .subscribeOn(Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new AppWeekListener(this, 1), e -> ((Throwable) e).printStackTrace());
    }
}
