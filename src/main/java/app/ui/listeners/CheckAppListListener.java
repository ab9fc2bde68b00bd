/*
 * Runs the data and view steps of CheckAppListActivity's app-limit screen. As an RxJava
 * ObservableOnSubscribe it does one of two things and then emits one empty string and completes:
 * with mode 2 it rebuilds the activity's groups from the limitation map and today's usage,
 * otherwise it clears the temporary app list and flips the searching flag. As a Consumer it copies
 * a list into selectedItems and redraws the history list. As SearchView and SwipeRefreshLayout
 * listeners it resets the screen on close and stops the spinner on refresh.
 */
package app.ui.listeners;

import android.view.View;
import android.content.pm.PackageInfo;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.w.applimit.R;
import com.w.applimit.ui.CheckAppListActivity;
import com.w.applimit.ui.service.LimitationService;

import app.usage.PkgUsageInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

public final class CheckAppListListener implements SwipeRefreshLayout.OnRefreshListener, SearchView.OnCloseListener, ObservableOnSubscribe, Consumer {
    /**
     * Set once at construction. In subscribe, only the value 2 selects group loading, and every
     * other value selects the search toggle.
     */
    public final int mode;
    public final CheckAppListActivity activity;
    
    public CheckAppListListener(CheckAppListActivity activity, int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        if (mode == 2) {
            loadGroups(emitter);
        } else {
            toggleSearch(emitter);
        }
    }

    /**
     * Rebuilds activity.groups in place. It clears the list, then adds one AppLimitGroup per
     * LimitedApp, in the iteration order of LimitationService.limitationMap. Because groups is a
     * CopyOnWriteArrayList, a reader iterating it during the rebuild does not throw, but it may
     * see a partly filled list.
     */
    private void loadGroups(ObservableEmitter emitter) {
        CheckAppListActivity activity = this.activity;
        if (activity.getHelper().getDay() == 0) {
            long elapsedTime = System.currentTimeMillis() - activity.getHelper().getDealTime();
            // Usage is reloaded only for today and when older than 60 s; the current usages are still
            // read at once.
            if (elapsedTime > 60000L) {
                activity.getHelper().loadData(false);
            }
        }
        // Read once, then searched linearly for each range. The first entry whose package name
        // matches wins.
        Iterable usages = activity.getHelper().queryTodayUsage();
        CopyOnWriteArrayList<CheckAppListActivity.AppLimitGroup> groups = activity.groups;
        groups.clear();
        Iterable list = LimitationService.limitationMap;
        for (LimitationService.LimitedApp limitedApp : (Iterable<LimitationService.LimitedApp>) list) {
            Iterator<LimitationService.TimeRange> iterator = limitedApp.ranges.iterator();
            long totalUsed = 0L;
            while (iterator.hasNext()) {
                LimitationService.TimeRange timeRange = iterator.next();
                long additionalUse;
                // A package name of "-1" counts as all apps. Its share is the sum of every usage
                // for today, queried afresh, rather than the time of one package.
                if (!Objects.equals("-1", timeRange.packageName)) {
                    PkgUsageInfo usageInfo = null;
                    Iterator usagesIterator = usages.iterator();
                    while (usagesIterator.hasNext()) {
                        Object usage = usagesIterator.next();
                        if (Objects.equals(((PkgUsageInfo) usage).getPackageName(), timeRange.packageName)) {
                            usageInfo = (PkgUsageInfo) usage;
                            break;
                        }
                    }
                    // A package with no usage entry today adds 0 to the total.
                    additionalUse = usageInfo != null ? usageInfo.useTime : 0L;
                } else {
                    Iterator<PkgUsageInfo> allUsages = activity.getHelper().queryTodayUsage().iterator();
                    double sum = 0.0;
                    while (allUsages.hasNext()) {
                        sum += (double) allUsages.next().useTime;
                    }
                    additionalUse = (long) sum;
                }
                totalUsed += additionalUse;
            }
            int id = limitedApp.groupId;
            Iterable ranges = limitedApp.ranges;
            // Kotlin's collectionSizeOrDefault uses the size of ranges as the initial capacity, or
            // 10 when ranges is not a Collection.
            ArrayList rangeTitles = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(ranges, 10));
            for (LimitationService.TimeRange range : (Iterable<LimitationService.TimeRange>) ranges) {
                String title;
                // getPackageInfo throws for a package that is not installed, which includes "-1".
                // The catch then sets the title to the gep string for "-1", or to the raw package
                // name otherwise.
                try {
                    PackageManager packageManager = activity.getPackageManager();
                    PackageInfo packageInfo;
                    PackageItemInfo applicationInfo;
                    CharSequence label;
                    if (packageManager != null
                            && (packageInfo = packageManager.getPackageInfo(range.packageName, 0)) != null
                            && (applicationInfo = packageInfo.applicationInfo) != null) {
                        label = applicationInfo.loadLabel(activity.getPackageManager());
                    } else {
                        label = null;
                    }
                    title = String.valueOf(label);
                } catch (Exception e) {
                    title = (Objects.equals("-1", range.packageName) ? activity.getString(R.string.gep) : range.packageName);
                }
                // Each item carries only its title and package name, and its remaining fields
                // start as null and zero.
                rangeTitles.add(new CheckAppListActivity.AppLimitItem(title, range.packageName, null, 0L, 0L));
            }
            ArrayList<CheckAppListActivity.AppLimitTime> limitTimes = limitedApp.limitTimes;
            // Truncated to whole seconds, e.g. 90500 becomes 90.
            long totalTimeUsed = totalUsed / 1000;
            groups.add(new CheckAppListActivity.AppLimitGroup(id, rangeTitles, limitTimes, totalTimeUsed));
        }
        // The emitted value is only a signal, and the result itself is in activity.groups.
        emitter.onNext("");
        emitter.onComplete();
    }

    /**
     * Clears the temporary app list and inverts searching, because XOR with true turns false into
     * true and true into false.
     */
    private void toggleSearch(ObservableEmitter emitter) {
        CheckAppListActivity activity = this.activity;
        activity.tempAppInfos.clear();
        activity.searching ^= true;
        emitter.onNext("");
        emitter.onComplete();
    }
    
    /**
     * Replaces selectedItems with the incoming list, then redraws the history RecyclerView with a
     * full data change, a scroll to the top and a replay of its layout animation. Each step looks
     * the view up again and is skipped when the view or its adapter is null. Any exception,
     * including a failed cast of the input, is printed and skips the steps after it.
     */
    @Override
    public final void accept(Object o) {
        List list = (List) o;
        CheckAppListActivity activity = this.activity;
        ArrayList selectedItems = activity.selectedItems;
        try {
            selectedItems.clear();
            selectedItems.addAll(list);
            RecyclerView recyclerView = (RecyclerView)activity.findViewCached(R.id.rvHistory);
            if (recyclerView != null) {
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            RecyclerView scrolledView = (RecyclerView)activity.findViewCached(R.id.rvHistory);
            if (scrolledView != null) {
                scrolledView.scrollToPosition(0);
            }
            ViewGroup animatedView = (RecyclerView)activity.findViewCached(R.id.rvHistory);
            if (animatedView != null) {
                animatedView.scheduleLayoutAnimation();
            }
            ((SwipeRefreshLayout)activity.findViewById(R.id.swipe_refresh_layout)).setRefreshing(false);
            // The count is recomputed only while a limit group is selected.
            if (activity.limitGroup != null) {
                activity.updateCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the screen to the plain app list. It resets tvCount to the select-all text with tag
     * FALSE, which SelectAllClickListener reads as not all selected. Returning false keeps
     * SearchView's own close behaviour.
     */
    @Override
    public final boolean onClose() {
        CheckAppListActivity activity = this.activity;
        activity.findViewById(R.id.swipe_refresh_layout).setVisibility(View.GONE);
        activity.findViewCached(R.id.cv_selected_apps).setVisibility(View.GONE);
        activity.findViewCached(R.id.rv_app_list).setVisibility(View.VISIBLE);
        ((TextView)activity.findViewCached(R.id.tvCount)).setText(activity.getString(R.string.select_all));
        ((TextView)activity.findViewCached(R.id.tvCount)).setTag(Boolean.FALSE);
        activity.refreshGroups();
        activity.limitGroup = null;
        return false;
    }

    /**
     * A pull to refresh loads nothing here and only hides the spinner at once.
     */
    @Override
    public final void onRefresh() {
        CheckAppListActivity activity = this.activity;
        ((SwipeRefreshLayout)activity.findViewById(R.id.swipe_refresh_layout)).setRefreshing(false);
    }
}
