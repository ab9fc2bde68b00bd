/*
 * Serves as a shared callback whose owner is cast to a different type by each entry point:
 * MainFragment in subscribe, SplashActivity2 in accept, DateRangePickerDialog in onDateSelected.
 * subscribe loads the day given by index into the fragment's usage cache, builds chart entries and
 * emits one MainUiData. accept finishes the splash screen, and onDateSelected forwards a picked
 * date. The constructor used must match the entry point that will be called.
 */
package app.ui.listeners;

import android.content.pm.PackageInfo;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import androidx.core.content.ContextCompat;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import app.icons.IconPalette;
import app.usage.AppEvent;
import app.usage.PkgUsageInfo;
import app.usage.UseTimeEntry;
import app.usage.MainUiData;
import app.usage2.TimeUtils;
import app.usage2.UsageUtilKt;
import com.w.applimit.App;
import com.w.applimit.adapter.MainUseTimeAdapter;
import com.w.applimit.ui.MainActivity;
import com.w.applimit.ui.MainFragment;
import com.w.applimit.ui.SplashActivity2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import kotlin.collections.CollectionsKt;

public final class UseTimeLoader implements OnDateSelectedListener, ObservableOnSubscribe, Consumer {
    /**
     * Day index for subscribe, copied into the static MainActivity.launchCount; accept only logs
     * it.
     */
    public final int index;
    public final Object owner;

    public UseTimeLoader(int index, Object ownerThis) {
        this.index = index;
        this.owner = ownerThis;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        MainFragment mainFragment = (MainFragment) owner;
        // Writing the static before loading means code that reads MainActivity.launchCount, such
        // as MainFabClickListener, sees the day being loaded.
        MainActivity.launchCount = index;
        mainFragment.getUsageCache().loadUseTimeData(MainActivity.launchCount);
        ArrayList<PkgUsageInfo> appList = mainFragment.getUsageCache().getPkgInfoSorted();
        HashMap<String, UseTimeEntry> db = mainFragment.getUsageCache().getUseTimeMap("x");
        long useTimeOfNotCountApps = mainFragment.getUsageCache().getFixTime();
        Iterator<PkgUsageInfo> usageIterator = appList.iterator();
        // Usage is summed as a double, truncated back to long, and getFixTime is subtracted, e.g.
        // 3,600,000 + 1,800,000 - 600,000 gives 4,800,000.
        double mutable = 0.0D;
        while (usageIterator.hasNext()) {
            mutable += (double) usageIterator.next().useTime;
        }
        long totalUseTime = (long) mutable - useTimeOfNotCountApps;
        int color = ContextCompat.getColor(App.AppStats.getINSTANCE(), 2131099719);

        ArrayList<MainUseTimeAdapter.UseTimeItem> entries = new ArrayList<>();
        Iterator<PkgUsageInfo> appIterator = appList.iterator();
        int position = 0;
        // The first three apps get their own entry; with more than four apps the rest are merged into one "other" entry
        while (appIterator.hasNext()) {
            PkgUsageInfo usageInfo = appIterator.next();
            int nextPosition = position + 1;
            CharSequence label = null;
            // Guards against position wrapping past Integer.MAX_VALUE, as Kotlin's indexed
            // iteration does.
            if (position < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }

            if (position <= 2 || appList.size() <= 4) {
                IconPalette.PaletteItem p = IconPalette.paletteExts.getPaletteItem(0, usageInfo.getPackageName());
                String appName;

                // If getPackageInfo throws, for example for a package that is no longer installed,
                // the package name serves as the label.
                try {
                    PackageManager pm = App.AppStats.getINSTANCE().getPackageManager();
                    if (pm != null) {
                        PackageInfo appInfo = pm.getPackageInfo(usageInfo.getPackageName(), 0);
                        if (appInfo != null) {
                            PackageItemInfo applicationInfo = appInfo.applicationInfo;
                            if (applicationInfo != null) {
                                label = applicationInfo.loadLabel(App.AppStats.getINSTANCE().getPackageManager());
                            }
                        }
                    }
                    appName = String.valueOf(label);
                } catch (Exception e) {
                    appName = usageInfo.getPackageName();
                }

                String packageName = usageInfo.getPackageName();
                Bitmap icon = p.iconBitmap;
                Integer rgb = p.rgb;
                float percent = (float) usageInfo.percent;
                // Integer division truncates, so 125,900 gives 125.
                int useSeconds = (int) (usageInfo.useTime / 1000);
                // The stored time and launch count for this package default to 0 when the map has
                // no entry for it.
                UseTimeEntry timeEntry = db.get(usageInfo.getPackageName());
                long timeOfAppWithDB2 = timeEntry != null ? timeEntry.time : 0L;
                UseTimeEntry launchEntry = db.get(usageInfo.getPackageName());
                int numOfLaunchedTime = launchEntry != null ? launchEntry.count : 0;
                entries.add(new MainUseTimeAdapter.UseTimeItem(appName, packageName, icon, rgb, percent, useSeconds, timeOfAppWithDB2, numOfLaunchedTime));
                position = nextPosition;
                continue;
            }

            // Reached only at position 3 when there are more than four apps: all apps from index 3
            // on are merged into one entry, and the loop ends. With six apps, the entries are apps
            // 0, 1 and 2 plus one covering apps 3 to 5.
            List<PkgUsageInfo> others = appList.subList(3, appList.size());
            String otherName = App.AppStats.getINSTANCE().getString(2131820924);
            Bitmap otherIcon = IconPalette.PaletteExts.drawableToIconBitmap(IconPalette.paletteExts, App.instance.getDrawable(2131623988));
            Integer otherColor = color;
            double percentSum = 0.0D;
            for (PkgUsageInfo other : others) {
                percentSum += other.percent;
            }
            float totalPercentageOfOthers = (float) percentSum;
            int timeSum = 0;
            for (PkgUsageInfo other : others) {
                timeSum += (int) (other.useTime / 1000);
            }
            // fixTime in seconds comes off the merged entry only, e.g. 900 seconds of other apps
            // minus 120 gives 780.
            int totalTime2 = timeSum - (int) (useTimeOfNotCountApps / 1000);
            // The merged entry's stored time and launch count are read under the package name of
            // the app at position 3.
            UseTimeEntry timeEntry = db.get(usageInfo.getPackageName());
            long timeOfAppWithDB2 = timeEntry != null ? timeEntry.time : 0L;
            UseTimeEntry launchEntry = db.get(usageInfo.getPackageName());
            int numOfLaunchedTime = launchEntry != null ? launchEntry.count : 0;
            entries.add(new MainUseTimeAdapter.UseTimeItem(otherName, "", otherIcon, otherColor, totalPercentageOfOthers, totalTime2, timeOfAppWithDB2, numOfLaunchedTime));
            break;
        }

        // The sum is taken in a separate first pass because the second pass overwrites each
        // percent with UsageUtilKt.divideFloats(percent, sum).
        double totalPercentage = 0.0D;
        for (MainUseTimeAdapter.UseTimeItem entry : entries) {
            totalPercentage += (double) entry.percent;
        }
        for (MainUseTimeAdapter.UseTimeItem entry : entries) {
            entry.percent = UsageUtilKt.divideFloats(entry.percent, (float) totalPercentage).floatValue();
        }

        ArrayList<AppEvent> popUsageEvents = mainFragment.getUsageCache().getPopUsageEvents();
        ArrayList<AppEvent> localUsageEvents = mainFragment.getUsageCache().getLocalUsageEvents();
        // The chart label gets totalUseTime divided by 1000, while MainUiData receives the
        // undivided value.
        String s = TimeUtils.formatDuration(App.AppStats.getINSTANCE(), totalUseTime / 1000);
        MainUseTimeAdapter.ChartWidgetItem chartData = new MainUseTimeAdapter.ChartWidgetItem(s, entries);
        emitter.onNext(new MainUiData(appList, popUsageEvents, localUsageEvents, chartData, totalUseTime));
        emitter.onComplete();
    }

    @Override
    public final void accept(Object result) {
        // Valid only for a SplashActivity2 owner; the received item must be a String for the cast.
        SplashActivity2 splashActivity2 = (SplashActivity2) owner;
        String text = (String) result;
        splashActivity2.finish();
        UsageUtilKt.debugLog(splashActivity2, "AD_DEMO deplayed = " + index);
    }

    @Override
    public final void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        DateRangePickerDialog picker = (DateRangePickerDialog) owner;
        // The picked day goes to the picker's listener as "yyyy-MM-dd", then the picker closes.
        picker.onDateSelectedListener.invoke(String.format(Locale.US, "%04d-%02d-%02d", date.getYear(), date.getMonth(), date.getDay()));
        picker.dialog.dismiss();
    }

    /**
     * Sets the same fields as the other constructor with the arguments swapped, taking a
     * SplashActivity2 so that accept's cast holds.
     */
    public UseTimeLoader(SplashActivity2 owner, int index) {
        this.owner = owner;
        this.index = index;
    }
}
