/*
 * Routes RxJava and Android callbacks to many screens and services through a single class: the
 * `kind` value chosen at construction picks one branch inside whichever callback method runs. Each
 * branch casts `target` to its own expected type, so a kind must always be paired with a matching
 * target object. `subscribe` handles kinds 0–4, 7 and 14, and treats any other kind as a log
 * cleaner. `accept` handles kinds 5, 6, 8, 9, 16, 18 and 20, with a dialog-holder fallback.
 * `onRefresh` and `run` cover the remaining kinds; kind 18 holds the app-limitation check against
 * the foreground app.
 */
package app.listener;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tencent.bugly.crashreport.CrashReport;
import com.w.applimit.App;
import com.w.applimit.adapter.MainUseTimeAdapter;
import com.w.applimit.entity.LoginUser;
import com.w.applimit.entity.Rep;
import com.w.applimit.entity.User;
import com.w.applimit.ui.AppWeekActivity;
import com.w.applimit.ui.BaseActivity;
import com.w.applimit.ui.CheckAppListActivity;
import com.w.applimit.ui.ExportActivity;
import com.w.applimit.ui.MainActivity;
import com.w.applimit.ui.SplashActivity2;
import com.w.applimit.ui.main.WeekDataActivity;
import com.w.applimit.ui.main.WeekDetailFragment;
import com.w.applimit.ui.main.WeekDetailLauncherFragment;
import com.w.applimit.ui.main.WeekDetailNotificationFragment;
import com.w.applimit.ui.main.WeekDetailUnlockFragment;
import com.w.applimit.ui.service.BlackHoleListActivity;
import com.w.applimit.ui.service.BlackNotificationService;
import com.w.applimit.ui.service.BlockTimingActivity;
import com.w.applimit.ui.service.HealthNotificationService;
import com.w.applimit.ui.service.LimitationService;
import com.w.applimit.utils.DialogHolder;
import com.w.applimit.utils.UserLiveData;
import com.w.applimit.view.TextWarpSwitcher;
import com.w.utils.bean.AdConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

import app.chart.ui.ChartUpdateDispatcher;
import app.config.AdStore;
import usage.db.AppDatabase;
import app.quabebex.LimitationWindowManager;
import app.quabebex.OverlayLimitConsumer;
import app.quabebex.UsageDataProvider;
import app.icons.AppIconLoader;
import app.usage.IconInfo;
import app.time.TimeRangeUtils;
import app.ui.listeners.DateRangePickerDialog;
import app.ui.listeners.ExportDateRangeCallback;
import app.usage.PkgUsageInfo;
import app.usage.UseTimeManager;
import app.usage2.AppUsageInfo;
import app.usage2.LogCleaner;
import app.usage2.LoginState;
import app.usage2.TimeUtils;
import app.usage2.UsageStatsHelper;
import app.usage2.UsageUtilKt;
import app.util.PreferencesHelper;
import app.util.ToastUtils;

/**
 * One instance serves a single purpose chosen by `kind`, even though it implements four callback
 * interfaces; calling a method whose switch has no case for that kind lands in that method's
 * `default` branch.
 */
public final class CallbackDispatcher implements io.reactivex.ObservableOnSubscribe, io.reactivex.functions.Consumer, SwipeRefreshLayout.OnRefreshListener, io.reactivex.functions.Action {
   /**
    * Fixed at construction; each of the four callback methods switches on it, and the same number
    * never appears in two methods' explicit cases.
    */
   public final int kind;
   /**
    * The object the selected branch reads and mutates; casting it to the wrong type for the kind
    * throws `ClassCastException` at callback time.
    */
   public final Object target;

   public CallbackDispatcher(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void subscribe(io.reactivex.ObservableEmitter emitter) {
      int kind = this.kind;
      int index = 0;
      Object target = this.target;
      switch (kind) {
         case 0: {
            CheckAppListActivity.AppLimitItem data = (CheckAppListActivity.AppLimitItem) target;
            // Assigns the loaded bitmap to the item's `icon` field before emitting it, so the item
            // keeps a reference after the stream ends.
            emitter.onNext(data.icon = AppIconLoader.loadIcon(1, data.packageName).bitmap);
            emitter.onComplete();
            return;
         }
         case 1: {
            MainUseTimeAdapter.MainUseInfoData data = (MainUseTimeAdapter.MainUseInfoData) target;
            emitter.onNext(AppIconLoader.loadIcon(1, data.packageName).bitmap);
            emitter.onComplete();
            return;
         }
         case 2: {
            WeekDetailFragment.AppInfoData data = (WeekDetailFragment.AppInfoData) target;
            // Passes 0 rather than the 1 used by the branches above, copies both the color and the
            // bitmap onto the item, and emits the item itself instead of the bitmap.
            IconInfo result = AppIconLoader.loadIcon(0, data.packageName);
            data.color = result.color;
            data.icon = result.bitmap;
            emitter.onNext(data);
            emitter.onComplete();
            return;
         }
         case 3: {
            WeekDetailNotificationFragment.WeekNotificationData data = (WeekDetailNotificationFragment.WeekNotificationData) target;
            // Emits the whole `IconInfo` result, leaving the subscriber to read the bitmap and
            // color it needs.
            emitter.onNext(AppIconLoader.loadIcon(0, data.packageName));
            emitter.onComplete();
            return;
         }
         case 4: {
            AppWeekActivity activity = (AppWeekActivity) target;
            try {
               PackageInfo packageInfo = activity.packageInfo;
               // A null `packageInfo` throws `NullPointerException` here, which the catch turns
               // into an empty label, so the observer receives a value rather than an error.
               Objects.requireNonNull(packageInfo);
               emitter.onNext(UsageUtilKt.getAppLabel(packageInfo, AppWeekActivity.defaultLabel));
            } catch (Exception e) {
               e.printStackTrace();
               emitter.onNext("");
            } finally {
               // Running `onComplete` in `finally` completes the stream after either the real
               // label or the empty fallback.
               emitter.onComplete();
            }
            return;
         }
         case 7: {
            MainActivity activity = (MainActivity) target;
            long currentTimeMillis = System.currentTimeMillis();
            // Re-evaluate the ad settings at most every 15 seconds
            if (currentTimeMillis - activity.lastAdCheckTime >= 15000L) {
               activity.lastAdCheckTime = currentTimeMillis;
               int adSetting = PreferencesHelper.getInstance().getInt("ad_setting", 0);
               // Member types 9 and 1 count as members; any other value falls into the non-member
               // path.
               boolean isMember = 9 == BaseActivity.getMemberType() || 1 == BaseActivity.getMemberType();
               if (isMember) {
                  // `putInt` takes the value first and the key second; members get the counter
                  // reset to 0 and `ad_setting` forced to 2.
                  PreferencesHelper.getInstance().putInt(0, "ad_vip_count_amount_testing");
                  PreferencesHelper.getInstance().putInt(2, "ad_setting");
               }
               // Uses the `ad_setting` value read before the member write above, but the member
               // check excludes members here anyway. For non-members at setting 2, each check
               // increments the counter; once the value read is above 9, the setting drops to 0.
               // Starting from 0, the 11th check reads 10 and resets the setting, while the
               // counter still becomes 11.
               if (adSetting == 2 && !isMember) {
                  int count = PreferencesHelper.getInstance().getInt("ad_vip_count_amount_testing", 0);
                  if (count > 9) {
                     PreferencesHelper.getInstance().putInt(0, "ad_setting");
                  }
                  PreferencesHelper.getInstance().putInt(count + 1, "ad_vip_count_amount_testing");
               }
            }
            // Emits an empty string whether or not the 15-second window allowed the check to run,
            // so subscribers only learn that the pass finished.
            emitter.onNext("");
            emitter.onComplete();
            return;
         }
         case 14: {
            BlackHoleListActivity activity = (BlackHoleListActivity) target;
            AppDatabase appDatabase = AppDatabase.Companion.getInstance();
            SQLiteDatabase database;
            if (appDatabase != null) {
               database = appDatabase.getDatabase();
            } else {
               database = null;
            }
            // The query runs inside a transaction that is marked successful and ended before the
            // database is closed, so the list is emitted only after the connection is released.
            database.beginTransaction();
            ArrayList list = AppDatabase.queryBlackHoles(database);
            database.setTransactionSuccessful();
            database.endTransaction();
            UsageUtilKt.log(activity, "close " + Thread.currentThread().getName());
            database.close();
            emitter.onNext(list);
            emitter.onComplete();
            return;
         }
         default: {
            LogCleaner cleaner = (LogCleaner) target;
            // A null log directory emits FALSE; every other path emits TRUE, even when the
            // directory is missing or a deletion throws.
            if (cleaner.logDir == null) {
               emitter.onNext(Boolean.FALSE);
               emitter.onComplete();
            } else {
               try {
                  File file = new File(cleaner.logDir);
                  if (file.exists() && file.isDirectory()) {
                     // Only direct children are examined, with no descent into subdirectories; any
                     // exception stops the loop, is printed, and still leads to TRUE.
                     File[] files = file.listFiles();
                     int length = files.length;
                     for (; index < length; index++) {
                        File child = files[index];
                        if (child.isFile()) {
                           String name = child.getName();
                           // Only regular files whose names end in `.log` are deleted, and the
                           // boolean returned by `delete` is ignored.
                           if (name.endsWith(".log")) {
                              child.delete();
                           }
                        }
                     }
                  }
               } catch (Exception e) {
                  e.printStackTrace();
               }
               emitter.onNext(Boolean.TRUE);
               emitter.onComplete();
            }
            return;
         }
      }
   }

   @Override
   public final void accept(Object value) {
      int kind = this.kind;
      String userToken = "";
      Object target = this.target;
      switch (kind) {
         case 5: {
            ExportActivity activity = (ExportActivity) target;
            // Kind 5 ignores the emitted value and opens a range picker seeded with the current
            // text of two cached switcher views; the picker reports its choice through
            // `ExportDateRangeCallback` bound to the same activity.
            DateRangePickerDialog dialog = new DateRangePickerDialog(activity);
            dialog.onMonthChangedListener = new ExportDateRangeCallback(activity);
            dialog.show(((TextWarpSwitcher) activity.findCachedViewById(2131296525)).getText().toString(),
                  ((TextWarpSwitcher) activity.findCachedViewById(2131297055)).getText().toString());
            return;
         }
         case 6: {
            Dialog dialog = (AlertDialog) target;
            // Kind 6 is an error path: it prints the throwable, shows a fixed toast, and re-shows
            // the dialog if one was supplied so the user can try again.
            Throwable e = (Throwable) value;
            e.printStackTrace();
            ToastUtils.show("\u5b9e\u9a8c\u6fc0\u6d3b\u7801\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
            if (dialog != null) {
               dialog.show();
            }
            return;
         }
         case 8: {
            SplashActivity2 activity = (SplashActivity2) target;
            Integer result = (Integer) value;
            UsageUtilKt.log(activity, "\u5e7f\u544a\u5904\u7406\u5b8c\u6210 " + result);
            // Only a result of exactly 1 continues; null or any other value just logs the result
            // and leaves the splash unchanged.
            if (result != null && result.intValue() == 1) {
               // An `adType` of -1 means no type has been chosen yet. The type is resolved once
               // from the stored `ad_proportion` config, falling back to the default `AdConfig`
               // built here, and cached on the activity so later results skip the lookup.
               if (activity.adType == -1) {
                  AdConfig config = new AdConfig(100, 1);
                  activity.adType = ((AdConfig) AdStore.INSTANCE.get(config, "ad_proportion")).getCurAdType();
                  UsageUtilKt.log(activity, "_AD_P " + activity.adType);
               }
               if (activity.adType == AdConfig.AD_TYPE_GDT) {
                  activity.showGdtSplash();
               } else {
                  activity.showDefaultSplash();
               }
            }
            return;
         }
         case 9: {
            WeekDataActivity activity = (WeekDataActivity) target;
            WeekDataActivity.WeekDataBean weekDataBean = (WeekDataActivity.WeekDataBean) value;
            StringBuilder builder = new StringBuilder("week mOnRefreshUICurrFragment ");
            kotlin.jvm.functions.Function1 callback = activity.onRefreshUi;
            // Logs the callback's hash code, or 0 when none is set, before forwarding the bean; a
            // missing callback makes the delivery a no-op.
            UsageUtilKt.log(activity, builder.append(callback != null ? callback.hashCode() : 0).toString());
            kotlin.jvm.functions.Function1 refresh = activity.onRefreshUi;
            if (refresh != null) {
               refresh.invoke(weekDataBean);
            }
            return;
         }
         case 16: {
            BlockTimingActivity activity = (BlockTimingActivity) target;
            Integer result = (Integer) value;
            // Any result other than -1 shows a toast combining the string resource with the
            // formatted duration and closes the activity; -1 shows a different toast and leaves
            // the activity open.
            if (result == null || result.intValue() != -1) {
               String string = activity.getString(2131820824);
               ToastUtils.show(string + TimeUtils.formatDuration(activity, result.intValue()));
               activity.finish();
            } else {
               ToastUtils.show(activity.getString(2131820982));
            }
            return;
         }
         case 18: {
            LimitationService service = (LimitationService) target;
            Calendar instance = Calendar.getInstance();
            long timeInMillis = instance.getTimeInMillis();
            // `DAY_OF_WEEK` runs from 1 (Sunday) to 7, so subtracting 1 gives 0–6. That digit is
            // matched against each rule's week string below, for example 3 on a Wednesday.
            int dayOfWeek = instance.get(Calendar.DAY_OF_WEEK) - 1;
            int hour = instance.get(Calendar.HOUR_OF_DAY);
            int minute = instance.get(Calendar.MINUTE);
            App app = App.Companion.getInstance();
            // Refreshes the usage stats before reading the current app, so the foreground package
            // and its start time reflect this moment.
            UsageStatsHelper.refresh(app, true);
            AppUsageInfo current = UsageStatsHelper.getCurrentApp();
            UsageDataProvider provider = new UsageDataProvider(service);
            // Wrapping the manager in `lazy` means `queryTodayUsage` runs only when no cached list
            // exists, at most once per evaluation.
            kotlin.Lazy usageManager = kotlin.LazyKt.lazy(provider);
            // Reset the cached state when the foreground app or the minute changed
            if (!Objects.equals(current.packageName, service.getState().packageName)
                  || !Objects.equals(service.getState().timeKey, "" + hour + minute)) {
               service.getState().packageName = current.packageName;
               service.getState().startTime = current.startTime;
               service.getState().usageList = null;
               // The key joins hour and minute without a separator, so 9:05 gives "95". A change
               // of minute or foreground package clears the cached usage list and restarts the
               // session clock.
               service.getState().timeKey = "" + hour + minute;
            }
            Boolean showCountdown = LimitationService.Companion.getShowCountdown();
            Boolean isTrue = Boolean.TRUE;
            // The running usage display is shown only when the countdown is off and the usage-time
            // option is on.
            if (!Objects.equals(showCountdown, isTrue) && Objects.equals(LimitationService.Companion.getShowUsageTime(), isTrue)) {
               ArrayList<PkgUsageInfo> usageList;
               if (service.getState().usageList != null) {
                  usageList = service.getState().usageList;
               } else {
                  usageList = ((UseTimeManager) usageManager.getValue()).queryTodayUsage();
                  service.getState().usageList = usageList;
                  service.getState().timeKey = "" + hour + minute;
               }
               LimitationWindowManager windowManager = LimitationWindowManager.Companion.getInstance();
               String packageName = current.packageName;
               PkgUsageInfo usage = null;
               for (PkgUsageInfo info : usageList) {
                  if (Objects.equals(info.getPackageName(), current.packageName)) {
                     usage = info;
                     break;
                  }
               }
               long used = usage != null ? usage.useTime : 0L;
               // The displayed time is the current session length plus today's recorded use for
               // the package. For example, a session of 60,000 ms plus a record of 600,000 ms
               // shows 660,000 ms, while an unrecorded package counts from 0.
               windowManager.updateTime(System.currentTimeMillis() - service.getState().startTime + used, packageName);
            }
            // Collects the limitations that name the foreground package, in iteration order, and
            // then appends the all-apps limitation last.
            ArrayList<LimitationService.Limitation> list = new ArrayList<>();
            Iterable limitations = LimitationService.limitationMap;
            LimitationService.Limitation allAppsLimitation = null;
            for (LimitationService.Limitation limitation : (Iterable<LimitationService.Limitation>) limitations) {
               List<LimitationService.LimitApp> apps = limitation.apps;
               ListIterator<LimitationService.LimitApp> iterator = apps.listIterator(apps.size());
               // Scan from the end; "-1" stands for all apps
               while (iterator.hasPrevious()) {
                  LimitationService.LimitApp limitApp = iterator.previous();
                  if (Objects.equals(limitApp.packageName, "-1")) {
                     // When several limitations contain "-1", the last one scanned wins. Because
                     // the scan stops at a package match, a "-1" entry positioned before the match
                     // in the list is not seen.
                     allAppsLimitation = limitation;
                  }
                  if (Objects.equals(limitApp.packageName, current.packageName)) {
                     list.add(limitation);
                     break;
                  }
               }
            }
            if (allAppsLimitation != null) {
               list.add(allAppsLimitation);
            }
            UsageUtilKt.log(service,
                  new StringBuilder("limitApp ").append(current.packageName).append(' ')
                  .append(allAppsLimitation != null ? service.getString(2131820925) : "").toString());
            // No evaluation runs for the app's own package. With no matching limitation and the
            // countdown on, the overlay is hidden.
            if (!list.isEmpty() && !Objects.equals(current.packageName, "com.w.applimit")) {
               // Saved because the quota loop overwrites `current.packageName` with "-1" for
               // all-apps entries.
               String currentPackage = current.packageName;
               for (LimitationService.Limitation limitation : list) {
                  // First rule for today; an empty day list applies to every day
                  CheckAppListActivity.AppLimitTime rule = null;
                  for (CheckAppListActivity.AppLimitTime candidate : limitation.limitTimes) {
                     if (TextUtils.isEmpty(candidate.week)) {
                        rule = candidate;
                        break;
                     }
                     String weekDays = candidate.week;
                     // Matching is a substring test on the digit, so a week value containing "3"
                     // matches on Wednesday.
                     if (weekDays != null && kotlin.text.StringsKt.contains(weekDays, String.valueOf(dayOfWeek), false)) {
                        rule = candidate;
                        break;
                     }
                  }
                  try {
                     // State 99 ends the whole evaluation at once: it resets the state to 0 when
                     // `lastTime` falls on an earlier day, shows -1 in the countdown, and returns
                     // without checking any later limitation.
                     if (limitation.state != 99) {
                        // A positive state starts a cooldown measured from `lastTime`, with the
                        // interval raised to at least 300,000 ms. For example, an interval of
                        // 60,000 and a `lastTime` 120,000 ms ago becomes 300,000; that is still
                        // inside the cooldown, so the countdown shows 180,000 and evaluation
                        // stops.
                        if (limitation.state > 0) {
                           long elapsed = System.currentTimeMillis() - limitation.lastTime;
                           long interval = limitation.interval;
                           if (interval < 300000L) {
                              interval = 300000L;
                           }
                           if (elapsed < interval) {
                              if (Objects.equals(LimitationService.Companion.getShowCountdown(), Boolean.TRUE)) {
                                 LimitationWindowManager windowManager = LimitationWindowManager.Companion.getInstance();
                                 String packageName = current.packageName;
                                 long wait = 300000L;
                                 long configured = limitation.interval;
                                 if (configured >= 300000L) {
                                    wait = configured;
                                 }
                                 windowManager.updateTime(wait - (System.currentTimeMillis() - limitation.lastTime), packageName);
                              }
                              return;
                           }
                        }
                        // The start and end strings are split on ":" and parsed as integers, using
                        // only the first two parts as hour and minute. A part that fails to parse
                        // throws, and the catch below logs it and falls through to the quota
                        // check.
                        if (rule != null && !TextUtils.isEmpty(rule.startTime) && !TextUtils.isEmpty(rule.endTime)) {
                           Iterable startParts = kotlin.text.StringsKt.split(rule.startTime, new String[]{":"}, false, 0);
                           ArrayList<Integer> startValues = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(startParts, 10));
                           for (String part : (Iterable<String>) startParts) {
                              startValues.add(Integer.valueOf(Integer.parseInt(part)));
                           }
                           Iterable endParts = kotlin.text.StringsKt.split(rule.endTime, new String[]{":"}, false, 0);
                           ArrayList<Integer> endValues = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(endParts, 10));
                           for (String part : (Iterable<String>) endParts) {
                              endValues.add(Integer.valueOf(Integer.parseInt(part)));
                           }
                           // All seven day digits "0" through "6" are passed, so only the hour and
                           // minute pairs decide the outcome. When the call returns false, the
                           // limit page is shown and the loop moves on to the next limitation.
                           if (!TimeRangeUtils.isInTimeRange(startValues.get(0).intValue(),
                                 startValues.get(1).intValue(),
                                 endValues.get(0).intValue(),
                                 endValues.get(1).intValue(),
                                 kotlin.text.StringsKt.split("0;1;2;3;4;5;6", new String[]{";"}, false, 0))) {
                              LimitationService.LimitApp lastApp = kotlin.collections.CollectionsKt.firstOrNull(limitation.apps);
                              String lastPackage;
                              if (lastApp != null) {
                                 lastPackage = lastApp.packageName;
                              } else {
                                 lastPackage = null;
                              }
                              // If the limitation's first app is "-1", the block targets "-1";
                              // otherwise it targets the foreground package.
                              String blockedPackage = Objects.equals(lastPackage, "-1") ? "-1" : current.packageName;
                              String format = service.getString(2131821081);
                              String message = String.format(format,
                                    Arrays.copyOf(new Object[]{rule.startTime + "-" + rule.endTime}, 1));
                              // Passes -1L where the quota path below passes elapsed seconds.
                              service.showLimitPage(-1L, blockedPackage, message);
                              continue;
                           }
                        }
                     } else {
                        if (!LimitationService.Companion.isSameDay(limitation.lastTime, System.currentTimeMillis())) {
                           limitation.state = 0;
                        }
                        if (Objects.equals(LimitationService.Companion.getShowCountdown(), Boolean.TRUE)) {
                           LimitationWindowManager.Companion.getInstance().updateTime(-1L, current.packageName);
                        }
                        return;
                     }
                  } catch (Exception e) {
                     e.printStackTrace();
                     // The exception is printed and posted to the crash reporter, and execution
                     // continues into the quota check instead of aborting.
                     CrashReport.postCatchedException(e);
                  }
                  // Limitations with no rule for today skip the quota entirely.
                  if (rule != null) {
                     ArrayList<PkgUsageInfo> usageList;
                     if (service.getState().usageList != null) {
                        usageList = service.getState().usageList;
                     } else {
                        usageList = ((UseTimeManager) usageManager.getValue()).queryTodayUsage();
                        service.getState().usageList = usageList;
                        service.getState().timeKey = "" + hour + minute;
                     }
                     long used = 0L;
                     // Adds today's recorded use for each listed package, while a "-1" entry adds
                     // the total across all packages. Each pass also rewrites
                     // `current.packageName`, so the last listed app decides the name: apps [A,
                     // "-1"] leave it as "-1".
                     for (LimitationService.LimitApp limitApp : limitation.apps) {
                        if (!Objects.equals("-1", limitApp.packageName)) {
                           PkgUsageInfo usage = null;
                           for (PkgUsageInfo info : usageList) {
                              if (Objects.equals(info.getPackageName(), limitApp.packageName)) {
                                 usage = info;
                                 break;
                              }
                           }
                           used += usage != null ? usage.useTime : 0L;
                           current.packageName = currentPackage;
                        } else {
                           double total = 0.0;
                           for (PkgUsageInfo info : usageList) {
                              total += (double) info.useTime;
                           }
                           used += (long) total;
                           current.packageName = "-1";
                        }
                     }
                     // `rule.time` is in seconds and is converted to milliseconds. For example, a
                     // time of 3600, recorded use of 3,000,000 ms and a session of 500,000 ms
                     // leave 100,000 ms remaining.
                     long totalUsed = System.currentTimeMillis() - service.getState().startTime + used;
                     long limitSeconds = rule.time;
                     long millis = 1000;
                     long remaining = limitSeconds * millis - totalUsed;
                     if (LimitationService.showTwoMinuteTips == null) {
                        // Loaded once into a static field; a stored value of 1 turns the
                        // two-minute tip off, and any other value turns it on.
                        LimitationService.showTwoMinuteTips = PreferencesHelper.getInstance().getInt("limitation_2_min_tips", 0) != 1;
                     }
                     if (Objects.equals(LimitationService.showTwoMinuteTips, Boolean.TRUE)) {
                        boolean underTwoMinutes = remaining < 120000L;
                        // The tip fires once while between 0 and 120,000 ms remain. `tipShown` is
                        // cleared only after the remaining time is back at 120,000 ms or more,
                        // which lets the tip fire again on the next crossing.
                        if (limitation.state != 99 && !limitation.tipShown && underTwoMinutes && remaining > 0L) {
                           limitation.tipShown = true;
                           String packageName = current.packageName;
                           kotlin.jvm.internal.Ref.ObjectRef message = new kotlin.jvm.internal.Ref.ObjectRef<>();
                           message.element = "";
                           // Only multi-app limitations get a message, formatted with the app
                           // count, and only when the current name is one of the listed apps. A
                           // null context falls back to an empty format string.
                           if (limitation.apps.size() > 1) {
                              LimitationService.LimitApp match = null;
                              for (LimitationService.LimitApp limitApp : limitation.apps) {
                                 if (Objects.equals(limitApp.packageName, packageName)) {
                                    match = limitApp;
                                    break;
                                 }
                              }
                              if (match != null) {
                                 Context context = LimitationService.context;
                                 String string;
                                 if (context == null || (string = context.getString(2131820662)) == null) {
                                    string = "";
                                 }
                                 String text = String.format(string,
                                       Arrays.copyOf(new Object[]{String.valueOf(limitation.apps.size())}, 1));
                                 message.element = text;
                              }
                           }
                           ChartUpdateDispatcher source = new ChartUpdateDispatcher(19, packageName);
                           // The dispatcher of kind 19 produces its value on the io scheduler;
                           // `OverlayLimitConsumer` then receives it on the main thread along with
                           // the remaining time, package and message.
                           io.reactivex.Observable observable = io.reactivex.Observable.create(source).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                           OverlayLimitConsumer consumer = new OverlayLimitConsumer(remaining, packageName, message, service);
                           observable.subscribe(consumer);
                        } else if (limitation.tipShown && !underTwoMinutes) {
                           limitation.tipShown = false;
                        }
                     }
                     // Once the quota is used up, the total is converted to whole seconds. Only
                     // when that figure is below 180000 does the limit page open and evaluation
                     // stop; otherwise the loop continues with the next limitation.
                     if (remaining <= 0L) {
                        long usedSeconds = totalUsed / millis;
                        if (usedSeconds < 180000L) {
                           service.showLimitPage(usedSeconds, current.packageName, "");
                           return;
                        }
                     } else if (Objects.equals(LimitationService.Companion.getShowCountdown(), Boolean.TRUE)) {
                        LimitationWindowManager.Companion.getInstance().updateTime(remaining, current.packageName);
                        UsageUtilKt.log(service,
                              "\u8ba1\u7b97\u662f\u5426\u9650\u5236\u8017\u65f63"
                              + (timeInMillis - System.currentTimeMillis()));
                        return;
                     }
                  }
               }
            } else if (Objects.equals(LimitationService.Companion.getShowCountdown(), Boolean.TRUE)) {
               LimitationWindowManager.Companion.getInstance().hide();
            }
            UsageUtilKt.log(service,
                  "\u8ba1\u7b97\u662f\u5426\u9650\u5236\u8017\u65f62"
                  + (timeInMillis - System.currentTimeMillis()));
            return;
         }
         case 20: {
            kotlin.jvm.functions.Function1 callBack = (kotlin.jvm.functions.Function1) target;
            Rep rep = (Rep) value;
            try {
               // On success with data, the branch stamps the refresh time and posts a new
               // `LoginUser` that keeps the existing token, or "" when no user or token exists.
               if (rep.isSuccessful()) {
                  User data = (User) rep.getData();
                  if (data != null) {
                     data.setLastRefreshTime(System.currentTimeMillis());
                     UserLiveData liveData = LoginState.userLiveData;
                     LoginUser user = LoginState.Companion.getLoginUser();
                     if (user != null) {
                        String token = user.getToken();
                        if (token != null) {
                           userToken = token;
                        }
                     }
                     liveData.postValue(new LoginUser(data, userToken));
                  }
               }
               // The callback receives `isSuccessful` even when the data is null, and receives
               // FALSE if anything above throws.
               callBack.invoke(rep.isSuccessful());
            } catch (Exception e) {
               e.printStackTrace();
               callBack.invoke(Boolean.FALSE);
            }
            return;
         }
         default: {
            // Fallback error handler: dismisses the held dialog, silently ignoring any failure
            // from `dismiss`, and then prints the throwable.
            DialogHolder holder = (DialogHolder) target;
            Throwable e = (Throwable) value;
            try {
               Dialog dialog = holder.dialog;
               if (dialog != null) {
                  dialog.dismiss();
               }
            } catch (Exception ignored) {
            }
            e.printStackTrace();
            return;
         }
      }
   }

   @Override
   public final void onRefresh() {
      int kind = this.kind;
      Object target = this.target;
      switch (kind) {
         case 10: {
            WeekDetailFragment fragment = (WeekDetailFragment) target;
            ((SwipeRefreshLayout) fragment.findCachedViewById(2131296950)).setRefreshing(false);
            return;
         }
         case 11: {
            WeekDetailLauncherFragment fragment = (WeekDetailLauncherFragment) target;
            ((SwipeRefreshLayout) fragment.findCachedViewById(2131296950)).setRefreshing(false);
            return;
         }
         case 12: {
            WeekDetailNotificationFragment fragment = (WeekDetailNotificationFragment) target;
            ((SwipeRefreshLayout) fragment.findCachedViewById(2131296950)).setRefreshing(false);
            return;
         }
         default: {
            WeekDetailUnlockFragment fragment = (WeekDetailUnlockFragment) target;
            ((SwipeRefreshLayout) fragment.findCachedViewById(2131296950)).setRefreshing(false);
            return;
         }
      }
   }

   @Override
   public final void run() {
      int kind = this.kind;
      Object target = this.target;
      switch (kind) {
         case 15: {
            Service service = (BlackNotificationService) target;
            service.stopSelf();
            return;
         }
         default:
            HealthNotificationService.runPendingTask((HealthNotificationService) target);
            return;
      }
   }
}
