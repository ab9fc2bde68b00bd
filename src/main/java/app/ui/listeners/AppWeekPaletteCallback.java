/*
 * Builds the rows for the per-app week screen and emits them once through an RxJava Observable.
 * For each day in AppWeekActivity.weekAllTimeList it totals the usage of the selected package. It
 * then appends a summary entry with the palette icon and those day totals, a latest-use header,
 * and a no-record row when the app info or the last record is missing. Rows go into the activity's
 * own items list, which is not cleared here, so every subscription appends another set.
 */
package app.ui.listeners;

import android.content.pm.ApplicationInfo;

import com.w.applimit.R;
import com.w.applimit.ui.AppWeekActivity;
import com.w.applimit.ui.main.WeekDetailFragment;

import app.icons.IconPalette;
import model.WeekEntry;
import app.usage.AppWeekTextItem;
import app.usage.PkgUsageInfo;

import java.util.ArrayList;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.internal.Intrinsics;

public final class AppWeekPaletteCallback implements ObservableOnSubscribe {
    public final AppWeekActivity activity;
    public final IconPalette.PaletteItem paletteItem;
    public final int colorIndex;
    public final ApplicationInfo appInfo;

    public AppWeekPaletteCallback(AppWeekActivity appWeekActivity, IconPalette.PaletteItem paletteItem, int i, ApplicationInfo applicationInfo) {
        this.activity = appWeekActivity;
        this.paletteItem = paletteItem;
        this.colorIndex = i;
        this.appInfo = applicationInfo;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        AppWeekActivity appWeekActivity = this.activity;
        Intrinsics.checkNotNullParameter(appWeekActivity, "this$0");
        IconPalette.PaletteItem paletteItem = this.paletteItem;
        Intrinsics.checkNotNullParameter(paletteItem, "$paletteItem");
        ArrayList<Object> dayTimes = new ArrayList<>();
        Iterable weekUsage = AppWeekActivity.weekAllTimeList;
        int colorIndex = this.colorIndex;
        // A null week list leaves dayTimes empty, and the summary entry is still added.
        if (weekUsage != null) {
            // Sum this app's usage per day, in seconds
            for (Object dayUsage : weekUsage) {
                ArrayList<PkgUsageInfo> matched = new ArrayList<>();
                for (Object element : (ArrayList) dayUsage) {
                    if (Intrinsics.areEqual(((PkgUsageInfo) element).getPackageName(), AppWeekActivity.packageName)) {
                        matched.add((PkgUsageInfo) element);
                    }
                }
                double time = 0.0;
                for (PkgUsageInfo next : matched) {
                    time += (double) next.useTime;
                }
                // useTime is divided by 1000; for example, records of 90000 and 30000 give 120.0.
                // A day with no matching record still gets a 0.0 entry, so dayTimes keeps one
                // entry per day in the week list.
                dayTimes.add(new WeekDetailFragment.DayInfoData(time / 1000, colorIndex));
            }
        }
        ArrayList<Object> items = appWeekActivity.items;
        items.add(new WeekEntry(paletteItem.iconBitmap, Integer.valueOf(colorIndex), dayTimes, AppWeekActivity.selectedWeek, AppWeekActivity.selectedDay));
        items.add(new AppWeekTextItem(appWeekActivity.getString(R.string.latest_use), AppWeekActivity.packageName, Boolean.FALSE));
        if (this.appInfo == null || appWeekActivity.lastRecord == null) {
            items.add(new AppWeekTextItem(appWeekActivity.getString(R.string.no_use_record), "", Boolean.FALSE));
        }
        emitter.onNext(items);
        emitter.onComplete();
    }
}
