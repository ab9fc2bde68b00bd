/*
 * Builds the list of apps that can be skipped and drives its reload. As an observable source it
 * collects package names, either every installed application or only launcher entries depending on
 * the activity's loadQueued flag. It labels each one, marks those in the saved skip list, sorts
 * them and emits the activity's tempAppInfos list. As a menu listener, one item runs
 * SkipHealthRefreshCallback on an IO thread, which clears that list and flips loadQueued, and
 * delivers its signal on the main thread to a new loader whose accept calls loadAppInfos.
 */
package app.ui.listeners;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.icu.text.Collator;
import android.os.Build;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.w.applimit.ui.SkipHealthAppListActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import io.reactivex.schedulers.Schedulers;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Consumer;
import io.reactivex.ObservableEmitter;

public final class SkipHealthAppLoader implements ObservableOnSubscribe, PopupMenu.OnMenuItemClickListener, Consumer {
    public final SkipHealthAppListActivity activity;

    public SkipHealthAppLoader(SkipHealthAppListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) throws PackageManager.NameNotFoundException {
        SkipHealthAppListActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // loadQueued picks the source; SkipHealthRefreshCallback flips it on each menu refresh, so
        // the two sources alternate.
        boolean loadQueued = activity.loadQueued;
        int chineseSupport = 0;
        ArrayList list;
        // Either every installed app or only the launcher apps.
        if (loadQueued) {
            Iterable installedApplications = activity.getPackageManager().getInstalledApplications(0);
            Intrinsics.checkNotNullExpressionValue(installedApplications, "packageManager.getInstalledApplications(0)");
            // Pre-sizes the list to the source's size, or 10 when the source is not a collection.
            int count = CollectionsKt.collectionSizeOrDefault(installedApplications, 10);
            list = new ArrayList<>(count);
            for (ApplicationInfo info : (Iterable<ApplicationInfo>) installedApplications) {
                list.add(info.packageName);
            }
        } else {
            // The launcher query returns one entry per launcher activity, so an app with several
            // launcher activities appears more than once.
            Intent intent = new Intent("android.intent.action.MAIN", null);
            intent.addCategory("android.intent.category.LAUNCHER");
            Iterable iterable = activity.getPackageManager().queryIntentActivities(intent, 0);
            Intrinsics.checkNotNullExpressionValue(iterable, "packageManager.queryInte\u2026ivities(resolveIntent, 0)");
            int count = CollectionsKt.collectionSizeOrDefault(iterable, 10);
            list = new ArrayList<>(count);
            for (ResolveInfo info : (Iterable<ResolveInfo>) iterable) {
                list.add(info.activityInfo.packageName);
            }
        }
        Iterator iterator = list.iterator();
        List tempAppInfos;
        while (true) {
            boolean hasNext = iterator.hasNext();
            // Items are appended to the activity's shared list, so it has to be cleared before a
            // new load or the previous entries remain; SkipHealthRefreshCallback does that
            // clearing.
            tempAppInfos = activity.tempAppInfos;
            if (!hasNext) {
                break;
            }
            String packageName = (String) iterator.next();
            PackageManager packageManager = activity.getPackageManager();
            PackageInfo packageInfo;
            PackageItemInfo applicationInfo;
            CharSequence sequence;
            // getPackageInfo throws NameNotFoundException for a package that is no longer
            // installed; inside Observable.create that exception goes to the subscriber's error
            // path instead of a list.
            if (packageManager != null && (packageInfo = packageManager.getPackageInfo(packageName, 0)) != null
                    && (applicationInfo = packageInfo.applicationInfo) != null) {
                sequence = applicationInfo.loadLabel(activity.getPackageManager());
            } else {
                sequence = null;
            }
            // A missing label becomes the text "null" through String.valueOf.
            String appName = String.valueOf(sequence);
            Intrinsics.checkNotNullExpressionValue(packageName, "packageName");
            // Each item starts with time 0; the loop below sets 1 on apps found in the saved skip
            // list.
            tempAppInfos.add(new SkipHealthAppListActivity.AppLimitationItem(appName, packageName, null, null, 0L, 0L));
        }
        // Mark the apps that are already in the saved skip list.
        for (String skipPackage : (ArrayList<String>) SkipHealthAppListActivity.SavedSkipList.loadSkipList()) {
            Intrinsics.checkNotNullExpressionValue(tempAppInfos, "tempAppInfos");
            Iterator iterator1 = tempAppInfos.iterator();
            Object item;
            // Only the first item with the saved package is found, so later duplicates of that
            // package stay unmarked; a saved package not in the list is ignored.
            do {
                if (!iterator1.hasNext()) {
                    item = null;
                    break;
                }
                item = iterator1.next();
            } while (!Intrinsics.areEqual(((SkipHealthAppListActivity.AppLimitationItem) item).getPackageName(), skipPackage));
            SkipHealthAppListActivity.AppLimitationItem matched = (SkipHealthAppListActivity.AppLimitationItem) item;
            if (matched != null) {
                matched.setTime(1L);
            }
        }
        // Sort with a Chinese collator when the platform offers one.
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 24) {
            Locale[] availableLocales = Collator.getAvailableLocales();
            // chineseSupport becomes 1 only on API 24 or later when the collator lists
            // Locale.CHINESE among its locales.
            if ((availableLocales != null && ArraysKt.contains(availableLocales, Locale.CHINESE) ? 1 : 0) != 0) {
                chineseSupport = 1;
            }
        }
        if (sdkInt >= 24 && chineseSupport != 0) {
            Collator instance = Collator.getInstance(Locale.CHINESE);
            Intrinsics.checkNotNullExpressionValue(tempAppInfos, "tempAppInfos");
            CollectionsKt.sortWith(tempAppInfos, new AppNameComparator(instance, 1));
        } else {
            Intrinsics.checkNotNullExpressionValue(tempAppInfos, "tempAppInfos");
            if (tempAppInfos.size() > 1) {
                // The fallback comparator runs only for lists of two or more items.
                CollectionsKt.sortWith(tempAppInfos, new AppEntryComparator<>());
            }
        }
        // The emitted value is the tempAppInfos list itself, not a copy.
        emitter.onNext(tempAppInfos);
        emitter.onComplete();
    }

    @Override
    public final void accept(Object o) {
        // The emitted value is ignored; any signal, such as the empty string from
        // SkipHealthRefreshCallback, starts loadAppInfos.
        String packageName = (String) o;
        SkipHealthAppListActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.loadAppInfos();
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        SkipHealthAppListActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Only this menu item triggers a reload; false is returned for every item, so the click is
        // reported as not consumed.
        if (item.getItemId() == 2131296817) {
            SkipHealthRefreshCallback callback = new SkipHealthRefreshCallback(activity);
            // The clear-and-toggle step runs on an IO thread and the follow-up load is started
            // from the main thread.
            Observable observable = Observable.create(callback).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            SkipHealthAppLoader loader = new SkipHealthAppLoader(activity);
            observable.subscribe(loader);
        }
        return false;
    }
}
