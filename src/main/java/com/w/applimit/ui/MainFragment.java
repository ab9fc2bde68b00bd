/*
 * Drives the main usage screen: a per-day list and chart of app use time, a summary of configured
 * limits, tip rows that depend on the Android version, and prompts for usage access, low storage
 * and a review. Views are fetched by id through a cache that onDestroyView empties. showView loads
 * one day's data on a computation thread through UseTimeLoader and hands it to
 * MainFragmentCallback on the main thread, cancelling the previous load first. onResume, onStart
 * and onActivityResult decide when to reload, using the adapter's item count, the age of cached
 * events and the time stored in onStop; the static MainActivity.launchCount selects the day and is
 * reset in onDestroy.
 */
package com.w.applimit.ui;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.receiver.UseTimeChartRenderer;

import com.jakewharton.rxbinding2.view.RxView;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.qq.e.R;
import com.w.applimit.App;
import com.w.applimit.adapter.CheckAppAdapter;
import com.w.applimit.adapter.MainUseTimeAdapter;
import com.w.applimit.ui.launcher.MarkChartProvider;
import com.w.applimit.ui.launcher.MarkProvider;
import com.w.applimit.ui.launcher.MarkSimpleProvider;
import com.w.applimit.ui.service.LimitationService;
import com.w.applimit.view.TextWarpSwitcher;
import com.w.applimit.view.WrapContentLinearLayoutManager;

import app.listener.CallbackDispatcher;
import app.listener.DispatchClickListener;

import io.reactivex.disposables.Disposable;


import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Lazy;

import app.ui.listeners.ActionDialogClickListener;
import app.ui.listeners.DialogClickHandler;
import app.ui.listeners.MainFabClickListener;
import app.ui.listeners.MainFragmentCallback;
import app.ui.listeners.MainFragmentCallback2;
import app.ui.listeners.MainFragmentClickHandler;
import app.ui.listeners.MainFragmentUpdateConsumer;
import app.ui.listeners.MainUseTimeClickListener;
import app.ui.listeners.PermissionDialogClickListener;
import app.ui.listeners.TextViewFactory;
import app.ui.listeners.UseTimeLoader;

import kotlin.collections.CollectionsKt;




import app.util.PreferencesHelper;
import app.util.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;



import app.dialog.DialogUtils;

import app.usage2.AppListHolder;
import support.CommonUtils;
import app.usage2.LogCleaner;
import app.usage2.LoginState;
import app.usage2.ApiServices;
import app.usage2.TimeUtils;
import app.usage2.UserRefreshCallback;

import kotlin.text.StringsKt;

import android.content.res.Configuration;

import app.usage.AppEvent;
import app.usage.AppUseRecord;
import app.usage.UseTimeRepository;

public final class MainFragment
  extends Fragment
{
  public static final int DEFAULT_MODE = 0;
  /**
   * Built once by showPermissionDialog and then kept, so later calls reuse this dialog instead of
   * stacking new ones.
   */
  public AlertDialog permissionDialog;
  /**
   * Subscription of the most recent showView load; showView and onDestroy dispose it.
   */
  public Disposable disposable;
  public MainUseTimeAdapter adapter;
  /**
   * Filled by showView from TimeUtils.getDailyUseTimes(); the page index passed to showView
   * selects one entry from it.
   */
  public ArrayList<Long> dailyUseTimes;
  /**
   * Assigned the same list object as dailyUseTimes in showView, as is dayStartTimes.
   */
  public ArrayList<Long> dayUsageTimes;
  public ArrayList<Long> dayStartTimes;
  /**
   * Subscription of the refresh started at the end of each onResume, disposed in onDestroy.
   */
  public Disposable refreshDisposable;
  /**
   * Holds views of the current view hierarchy only; onDestroyView clears it so a recreated view is
   * looked up afresh.
   */
  public final LinkedHashMap<Integer, View> viewCache = new LinkedHashMap<>();
  /**
   * Created on the first getUsageCache call through UseTimeRepositoryProvider; every later call
   * returns that same repository.
   */
  public final kotlin.Lazy usageCacheLazy = kotlin.LazyKt.lazy(UseTimeRepositoryProvider.INSTANCE);
  /**
   * One ArrayList created on first access and handed to MainUseTimeAdapter in onActivityCreated.
   */
  public final kotlin.Lazy cacheLazy = kotlin.LazyKt.lazy(ArrayListProvider.INSTANCE);
  /**
   * Passed to CheckAppAdapter; copy-on-write iterators see a snapshot, so reading the list while
   * it is modified never throws ConcurrentModificationException.
   */
  public final CopyOnWriteArrayList<CheckAppListActivity.AppLimitGroup> checkedApps = new CopyOnWriteArrayList<>();

  /**
   * Asks AppOpsManager for the usage-stats op of this app's uid and package; true only for mode 0,
   * MODE_ALLOWED, so default, ignored or errored modes all count as not granted, as does a failed
   * service lookup, which leaves mode null.
   */
  public static boolean hasUsageStatsPermission()
  {
    Object systemService = App.Companion.getInstance().getSystemService("appops");
    AppOpsManager appOpsManager = null;

    if (systemService instanceof AppOpsManager) {
      appOpsManager = (AppOpsManager) systemService;
    }

    Integer mode = null;
    if (appOpsManager != null) {
      mode = appOpsManager.checkOpNoThrow("android:get_usage_stats", android.os.Process.myUid(), App.Companion.getInstance().getPackageName());
    }

    return mode != null && mode.intValue() == 0;
  }

  /**
   * Same lookup as findCachedView under a second name.
   */
  public final View _$_findCachedViewById(int id) {
    return findCachedView(id);
  }

  /**
   * Returns the cached view for id, else searches the fragment's root view and caches a hit; a
   * miss is not cached, so a later call searches again. Returns null before onCreateView or after
   * onDestroyView, and callers that cast and dereference the result directly require the view to
   * exist.
   */
  public final View findCachedView(int id) {
    LinkedHashMap<Integer, View> viewCache = this.viewCache;
    View view = viewCache.get(id);
    if (view == null) {
      View root = getView();
      if (root != null) {
        view = root.findViewById(id);
        if (view != null) {
          viewCache.put(id, view);
          return view;
        }
      }
      view = null;
    }

    return view;
  }

  /**
   * Sets the title to the item's name, styled by DialogUtils.toSpannable when that succeeds and
   * plain otherwise, then colours and pads the title and draws the item's chart bitmap into the
   * image view. The inner try lets a rendering failure leave the title already set; any other
   * failure is printed and the views keep what they had.
   */
  public final void showItemChart(MainUseTimeAdapter.UseTimeItem item) {
    try {
      SpannableString title = new SpannableString(item.name);
      try {
        title = DialogUtils.toSpannable(item.name);
      } catch (Exception e) {
        e.printStackTrace();
      }
      ((TextView) findCachedView(2131296345)).setText(title);
      try {
        // One colour lookup feeds both the title text and UseTimeChartRenderer, so the two always
        // match.
        int color = ContextCompat.getColor(App.Companion.getInstance(), 2131099911);
        TextView titleView = (TextView) findCachedView(2131296345);
        if (titleView != null) {
          titleView.setTextColor(color);
        }
        TextView paddedTitleView = (TextView) findCachedView(2131296345);
        if (paddedTitleView != null) {
          // Bottom padding of 10 given in pixels, since setPadding takes pixels, not dp.
          paddedTitleView.setPadding(0, 0, 0, 10);
        }
        Bitmap bitmap = new UseTimeChartRenderer().render(App.Companion.getInstance(), color, item);
        ((ImageView) findCachedView(2131296431)).setImageBitmap(bitmap);
      } catch (Exception e) {
        e.printStackTrace();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /** The day's total over the top apps' shares, drawn as one bar into the chart area. */
  public final void bindTopUsage(MainUseTimeAdapter.ChartWidgetItem item) {
    try {
      ((TextView) findCachedView(2131296345)).setText(item.allTimeWidget);
      int color = ContextCompat.getColor(App.instance, 2131099911);
      // renderChart takes the whole widget item, where showItemChart's render takes one app's
      // item; both methods write the same title view and image view.
      Bitmap bitmap = new UseTimeChartRenderer().renderChart(App.instance, color, item);
      ((ImageView) findCachedView(2131296431)).setImageBitmap(bitmap);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final UseTimeRepository getUsageCache() {
    return (UseTimeRepository) this.usageCacheLazy.getValue();
  }

  /**
   * The dialog is not cancelable, so it closes only through one of its two buttons; it is shown
   * only when not already on screen, so repeated onResume calls do not stack it. Failures such as
   * requireActivity() throwing while detached are printed.
   */
  public final void showPermissionDialog() {
    try {
      if (this.permissionDialog == null) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setCancelable(false);
        builder.setTitle(getString(2131820993));
        builder.setMessage(getString(2131820994));
        builder.setPositiveButton(getString(2131821094), new PermissionDialogClickListener(this, 0));
        builder.setNegativeButton(getString(2131820633), new ActionDialogClickListener(2, this));
        this.permissionDialog = builder.create();
      }
      AlertDialog dialog = this.permissionDialog;
      if (dialog != null && !dialog.isShowing()) {
        AlertDialog shownDialog = this.permissionDialog;
        if (shownDialog != null) {
          shownDialog.show();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Fills two labels from LimitationService.limitationMap: today's limit from the first entry
   * whose first app has package name "-1", and the total number of limited apps across all
   * entries.
   */
  public final void updateSummary2() {
    try {
      // Calendar counts Sunday as 1; the stored week days start at 0
      int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;

      // Linear search that stops at the first match or leaves object null when none matches. An
      // entry with an empty apps list makes first() throw, which the outer catch prints, leaving
      // both labels unchanged.
      Iterable limitations = LimitationService.limitationMap;
      Intrinsics.checkNotNullExpressionValue(limitations, "LimitationService.getLimitationMap()");
      Iterator iterator = limitations.iterator();
      Object object;
      do {
        if (!iterator.hasNext()) {
          object = null;
          break;
        }
        object = iterator.next();
      }
      while (!Intrinsics.areEqual(CollectionsKt.first(((LimitationService.LimitedApp) object).apps).packageName, "-1"));

      LimitationService.LimitedApp limitedApp = (LimitationService.LimitedApp) object;
      Long limitTime = null;

      if (limitedApp != null) {
        Iterable times = limitedApp.times;
        if (times != null) {
          Iterator timeIterator = times.iterator();
          Object timeObject;
          String week;
          // Finds the first time rule active today; an empty week string counts as every day. The
          // test is a substring check on the single digit: on a Tuesday DAY_OF_WEEK is 3,
          // dayOfWeek is 2, and a week of "1;2;3" matches.
          do {
            if (!timeIterator.hasNext()) {
              timeObject = null;
              break;
            }
            timeObject = timeIterator.next();
            CheckAppListActivity.AppLimitTime limitTimeItem = (CheckAppListActivity.AppLimitTime) timeObject;
            if (TextUtils.isEmpty(limitTimeItem.week)) {
              week = "0;1;2;3;4;5;6";
            }
            else {
              week = limitTimeItem.week;
            }
          }
          while (!(week != null && week.contains(String.valueOf(dayOfWeek))));

          CheckAppListActivity.AppLimitTime todayLimit = (CheckAppListActivity.AppLimitTime) timeObject;

          // No matching entry or rule leaves limitTime null, which shows the no_limit text instead
          // of a duration.
          if (todayLimit != null) {
            limitTime = todayLimit.time;
          }
        }
      }

      TextView dailyLimitView = (TextView) findCachedView(R.id.daily_limit);
      if (dailyLimitView != null) {
        String s;
        if (limitTime == null) {
          s = getString(R.string.no_limit);
        }
        else {
          // requireContext() throws when the fragment is detached; the outer catch prints that and
          // the label stays as it was.
          Context context = this.requireContext();
          Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
          s = TimeUtils.formatDuration(context, limitTime);
        }
        dailyLimitView.setText(String.valueOf(s));
      }

      // A missing count view ends the method after the limit label has already been set.
      TextView countView = (TextView) findCachedView(R.id.count_app_limit);
      if (countView == null) {
        return;
      }
      StringBuilder stringBuilder = new StringBuilder();
      Iterable allLimitations = LimitationService.limitationMap;
      Intrinsics.checkNotNullExpressionValue(allLimitations, "LimitationService.getLimitationMap()");

      // Every entry's apps are counted, the "-1" entry included; entries with 3 and 1 apps give
      // "4" followed by the lab_crash_fix string.
      int count = 0;
      for (LimitationService.LimitedApp item : (Iterable<LimitationService.LimitedApp>) allLimitations) {
        count += item.apps.size();
      }

      countView.setText(stringBuilder.append(count).append(this.getString(R.string.lab_crash_fix)).toString());
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Shows the day selected by page, an index into TimeUtils.getDailyUseTimes(), and starts loading
   * that day's usage. The get runs outside any try, so an index outside the list throws to the
   * caller. Synchronized so that two calls cannot interleave disposing and replacing the load
   * subscription.
   */
  public final synchronized void showView(int page) {
    CommonUtils.log(this, "showView start");
    dailyUseTimes = TimeUtils.INSTANCE.getDailyUseTimes();
    dayUsageTimes = dailyUseTimes;
    dayStartTimes = dailyUseTimes;
    Long useTime = dailyUseTimes.get(page);
    // A null entry is formatted as day 0; the three spaces on each side pad the label inside the
    // switcher.
    String text = "   " + TimeUtils.formatDay((useTime == null ? Long.valueOf(0L) : useTime).longValue()) + "   ";

    try {
      TextWarpSwitcher switcher = (TextWarpSwitcher) findCachedView(2131296469);
      View currentView;
      if (switcher != null) {
        currentView = switcher.getCurrentView();
      } else {
        currentView = null;
      }
      TextView currentText;
      if (currentView instanceof TextView) {
        currentText = (TextView) currentView;
      } else {
        currentText = null;
      }
      // setText is skipped when the shown view already holds this exact text, so reloading the
      // same day does not switch views again.
      if (!Intrinsics.areEqual(currentText != null ? currentText.getText() : null, text)) {
        TextWarpSwitcher textSwitcher = (TextWarpSwitcher) findCachedView(2131296469);
        if (textSwitcher != null) {
          textSwitcher.setText(text);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    // The previous load is disposed before a new one starts, so a slower older load cannot deliver
    // after the newer one; the image view that showItemChart and bindTopUsage draw into is then
    // hidden.
    Disposable disposable = this.disposable;
    if (disposable != null) {
      disposable.dispose();
    }

    ((ImageView) findCachedView(2131296431)).setVisibility(View.INVISIBLE);

    UseTimeLoader loader = new UseTimeLoader(page, this);
    // UseTimeLoader runs on a computation thread; its emissions reach MainFragmentCallback on the
    // main thread, where views may be touched.
    io.reactivex.Observable observable = io.reactivex.Observable.create(loader).subscribeOn(io.reactivex.schedulers.Schedulers.computation()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    MainFragmentCallback callback = new MainFragmentCallback(this, 0);
    Disposable observer = observable.subscribe(callback);
    this.disposable = observer;
  }

  /**
   * Runs once the view exists: storage warning, list adapters, review prompt, version check, login
   * refresh, limit summary, tip rows, click wiring and the first showView. Most view lookups here
   * cast and dereference without a null check, so the layout must contain each of these ids.
   */
  @Override
  public final void onActivityCreated(Bundle bundle) {
    super.onActivityCreated(bundle);
    FragmentActivity activity = getActivity();
    // Warn when no more than 50 MB are left on the data partition
    try {
      // Stays true when the free-space query fails or reports 0, so only a positive reading at or
      // below 52428800 bytes shows the warning.
      boolean hasEnoughSpace = true;
      try {
        long availableBytes = new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
        if (availableBytes > 0L && 52428800L >= availableBytes) {
          hasEnoughSpace = false;
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      if (!hasEnoughSpace) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(true);
        builder.setMessage(2131821053);
        builder.setNegativeButton(2131820633, null);
        builder.setNeutralButton(activity.getString(2131820650), (dialog, which) -> activity.startActivity(new Intent(android.provider.Settings.ACTION_INTERNAL_STORAGE_SETTINGS)));
        builder.show();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    // requireActivity() throws when the fragment is not attached, unlike getActivity() above,
    // which can return null.
    FragmentActivity listActivity = this.requireActivity();
    Intrinsics.checkNotNullExpressionValue(listActivity, "requireActivity()");
    ArrayList list = (ArrayList) this.cacheLazy.getValue();
    this.adapter = new MainUseTimeAdapter(listActivity, list);
    RecyclerView useTimeList = (RecyclerView) this.findCachedView(2131297059);
    if (useTimeList != null) {
      useTimeList.setAdapter(this.adapter);
    }

    RecyclerView useTimeListView = (RecyclerView) this.findCachedView(2131297059);
    if (useTimeListView != null) {
      FragmentActivity layoutActivity = this.requireActivity();
      Intrinsics.checkNotNullExpressionValue(layoutActivity, "requireActivity()");
      useTimeListView.setLayoutManager(new WrapContentLinearLayoutManager(layoutActivity));
    }

    MainUseTimeAdapter useTimeAdapter = this.adapter;
    if (useTimeAdapter != null) {
      useTimeAdapter.onItemClickListener = new MainUseTimeClickListener(this);
    }

    // Ask for a review five days after this version was installed
    try {
      // Seconds since the epoch, kept in an int to match the int stored as the install date.
      int now = (int) (new Date().getTime() / 1000);
      // A stored version that differs or is missing resets the install date to now, so the prompt
      // is only considered on later runs of the same version. Example: install date D, a launch at
      // D + 4 × 86400 + 86399 gives 4 whole days and no prompt, a launch at D + 5 × 86400 gives 5
      // and shows it.
      if (!Intrinsics.areEqual("1.4.1116", PreferencesHelper.getInstance().getString("current_version"))) {
        PreferencesHelper.getInstance().putString("current_version", "1.4.1116");
        PreferencesHelper.getInstance().putInt(now, "current_version_install_date");
      } else if (PreferencesHelper.getInstance().getInt("current_version_comment", 0) != 1
              && (now - PreferencesHelper.getInstance().getInt("current_version_install_date", 0)) / 86400 >= 5) {
        // Starts a LogCleaner job on an io thread and ignores its result; it runs only together
        // with the prompt.
        LogCleaner logCleaner = (LogCleaner) LogCleaner.instance.getValue();
        CallbackDispatcher dispatcher = new CallbackDispatcher(19, logCleaner);
        io.reactivex.Observable cleanObservable = io.reactivex.Observable.create(dispatcher).subscribeOn(io.reactivex.schedulers.Schedulers.io());
        io.reactivex.functions.Consumer cleanResult = io.reactivex.internal.functions.Functions.emptyConsumer();
        cleanObservable.subscribe(cleanResult);
        // The flag is written before the dialog is shown, so dismissing the dialog does not bring
        // it back on a later launch.
        PreferencesHelper.getInstance().putInt(1, "current_version_comment");
        final FragmentActivity mcontext = this.requireActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(R.string.add_comment);
        builder.setPositiveButton(getString(R.string.goto_comment), new PermissionDialogClickListener(this, 1));
        builder.setNegativeButton(getString(R.string.__picker_cancel), new DialogClickHandler(2));
        builder.show();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Requests version info for CHECK_VERSION on an io thread; MainFragmentCallback2 with 1
    // receives the result on the main thread, and errors are only printed.
    Object service = ApiServices.jinrishiciApi.getValue();
    Intrinsics.checkNotNullExpressionValue(service, "<get-jinrishiciApi>(...)");
    ApiServices.JinrishiciApi otherService = (ApiServices.JinrishiciApi) service;
    String checkVersion = AppListHolder.CHECK_VERSION;
    Intrinsics.checkNotNullExpressionValue(checkVersion, "CHECK_VERSION");
    io.reactivex.Single versionRequest = otherService.fetchVersion(checkVersion);
    io.reactivex.Scheduler ioScheduler = io.reactivex.schedulers.Schedulers.io();
    if (ioScheduler == null) { throw new NullPointerException("scheduler is null"); }
    io.reactivex.Single subscribedRequest = versionRequest.subscribeOn(ioScheduler);
    io.reactivex.Scheduler mainScheduler = io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
    io.reactivex.Single observedRequest = subscribedRequest.observeOn(mainScheduler);
    MainFragmentCallback2 versionCallback = new MainFragmentCallback2(this, 1);
    io.reactivex.functions.Consumer<Throwable> versionError = Throwable::printStackTrace;
    observedRequest.subscribe(versionCallback, versionError);

    LoginState.Companion.refresh(false, UserRefreshCallback.INSTANCE);
    // The adapter reads checkedApps, the same list object this fragment holds, and the lookup is
    // used without a null check.
    RecyclerView checkAppsView = (RecyclerView) this.findCachedView(R.id.checkApps);
    FragmentActivity adapterActivity = this.requireActivity();
    Intrinsics.checkNotNullExpressionValue(adapterActivity, "requireActivity()");
    checkAppsView.setAdapter(new CheckAppAdapter(adapterActivity, this.checkedApps));
    ((RecyclerView) this.findCachedView(R.id.checkApps)).setLayoutAnimation(AnimationUtils.loadLayoutAnimation(this.requireActivity(), R.anim.anim_list_up));
    // Fills the limit labels for the first display; onResume and setUserVisibleHint refill them
    // later.
    this.updateSummary2();
    // From API 28 the toast_tips and warn_has_doze rows are hidden and waitEffect and
    // only_run_limit shown; below 28 the opposite pair is visible, so exactly two of the four rows
    // show.
    if (Build.VERSION.SDK_INT >= 28) {
      ((LinearLayout) this.findCachedView(R.id.toast_tips)).setVisibility(View.GONE);
      ((LinearLayout) this.findCachedView(R.id.warn_has_doze)).setVisibility(View.GONE);
      ((LinearLayout) this.findCachedView(R.id.waitEffect)).setVisibility(View.VISIBLE);
      ((LinearLayout) this.findCachedView(R.id.only_run_limit)).setVisibility(View.VISIBLE);
    } else {
      ((LinearLayout) this.findCachedView(R.id.toast_tips)).setVisibility(View.VISIBLE);
      ((LinearLayout) this.findCachedView(R.id.warn_has_doze)).setVisibility(View.VISIBLE);
      ((LinearLayout) this.findCachedView(R.id.only_run_limit)).setVisibility(View.GONE);
      ((LinearLayout) this.findCachedView(R.id.waitEffect)).setVisibility(View.GONE);
    }
    App app = App.Companion.getInstance();
    // Night mode is read once from the application's configuration and handed to both
    // MainFragmentUpdateConsumer subscriptions below.
    boolean isDarkMode = (app.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    // Each of these eight click streams passes through CommonUtils.clickThrottle() before its
    // consumer. RxView.clicks installs the view's own click listener, so none of these views may
    // also get setOnClickListener, and none of those wired further down does.
    io.reactivex.Observable<Object> clicks = com.jakewharton.rxbinding2.view.RxView.clicks((ImageView) this.findCachedView(2131296468));
    io.reactivex.Observable searchClicks = CommonUtils.clickThrottle().apply(clicks);
    MainFragmentCallback2 searchCallback = new MainFragmentCallback2(this, 2);
    searchClicks.subscribe(searchCallback);
    clicks = com.jakewharton.rxbinding2.view.RxView.clicks((ImageView) this.findCachedView(2131296467));
    io.reactivex.Observable menuClicks = CommonUtils.clickThrottle().apply(clicks);
    MainFragmentUpdateConsumer menuConsumer = new MainFragmentUpdateConsumer(this, isDarkMode, 0);
    menuClicks.subscribe(menuConsumer);
    clicks = com.jakewharton.rxbinding2.view.RxView.clicks((LinearLayout) this.findCachedView(R.id.warn_has_doze));
    io.reactivex.Observable dozeClicks = CommonUtils.clickThrottle().apply(clicks);
    MainFragmentCallback dozeCallback = new MainFragmentCallback(this, 2);
    dozeClicks.subscribe(dozeCallback);
    clicks = com.jakewharton.rxbinding2.view.RxView.clicks((LinearLayout) this.findCachedView(2131297115));
    io.reactivex.Observable underClicks = CommonUtils.clickThrottle().apply(clicks);
    MainFragmentCallback2 underCallback = new MainFragmentCallback2(this, 3);
    underClicks.subscribe(underCallback);
    clicks = com.jakewharton.rxbinding2.view.RxView.clicks((LinearLayout) this.findCachedView(R.id.toast_tips));
    io.reactivex.Observable tipsClicks = CommonUtils.clickThrottle().apply(clicks);
    MainFragmentCallback tipsCallback = new MainFragmentCallback(this, 3);
    tipsClicks.subscribe(tipsCallback);
    clicks = com.jakewharton.rxbinding2.view.RxView.clicks((LinearLayout) this.findCachedView(R.id.waitEffect));
    io.reactivex.Observable waitClicks = CommonUtils.clickThrottle().apply(clicks);
    MainFragmentCallback2 waitCallback = new MainFragmentCallback2(this, 4);
    waitClicks.subscribe(waitCallback);
    clicks = com.jakewharton.rxbinding2.view.RxView.clicks((LinearLayout) this.findCachedView(R.id.only_run_limit));
    io.reactivex.Observable onlyRunClicks = CommonUtils.clickThrottle().apply(clicks);
    MainFragmentCallback onlyRunCallback = new MainFragmentCallback(this, 4);
    onlyRunClicks.subscribe(onlyRunCallback);
    clicks = com.jakewharton.rxbinding2.view.RxView.clicks((FrameLayout) this.findCachedView(R.id.chart));
    io.reactivex.Observable chartClicks = CommonUtils.clickThrottle().apply(clicks);
    MainFragmentUpdateConsumer chartConsumer = new MainFragmentUpdateConsumer(this, isDarkMode, 1);
    chartClicks.subscribe(chartConsumer);
    ((TextWarpSwitcher) this.findCachedView(2131296469)).setFactory(new TextViewFactory(0, this));
    // The switcher's factory, set just before, must exist before showView reads its current view
    // and sets text; the day shown is MainActivity.launchCount.
    this.showView(MainActivity.launchCount);
    ((TextView) this.findCachedView(R.id.go_usage_access_setting)).setOnClickListener(new MainFragmentClickHandler(this, 3));

    ((ImageView) this.findCachedView(R.id.setAppOps)).setOnClickListener(new MainFabClickListener(this, 0));

    ((ImageView) this.findCachedView(2131297112)).setOnClickListener(new MainFragmentClickHandler(this, 0));

    // One empty ObjectRef is created here and captured by the listener, so every click of that
    // button shares the same holder.
    kotlin.jvm.internal.Ref.ObjectRef ref = new kotlin.jvm.internal.Ref.ObjectRef<>();
    ((ImageView) this.findCachedView(R.id.double_pay_btn)).setOnClickListener(new DispatchClickListener(5, ref, this));

    ((FloatingActionButton) this.findCachedView(2131296336)).setOnClickListener(new MainFragmentClickHandler(this, 1));

    ((FloatingActionButton) this.findCachedView(R.id.btn_date_highcharts)).setOnClickListener(new MainFabClickListener(this, 1));

    ((TextView) this.findCachedView(R.id.reset_error_collect)).setOnClickListener(new MainFragmentClickHandler(this, 2));

    ((LinearLayout) this.findCachedView(2131296344)).setOnClickListener(new MainFabClickListener(this, 2));
    // Stamping the time here makes the onStart that follows see almost no elapsed time, so it does
    // not repeat the showView call just made.
    PreferencesHelper.getInstance().putLong("is_back_run_refresh", System.currentTimeMillis());

  }

  /**
   * Result code 999 from a started activity reloads the current day; other codes change nothing
   * here.
   */
  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == 999) {
      this.showView(MainActivity.launchCount);
    }
  }

  /**
   * Inflates look1 without attaching it, because the fragment manager adds the returned view to
   * container itself.
   */
  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    return inflater.inflate(R.layout.look1, container, false);
  }

  /**
   * Resets the shared day index so the next MainFragment starts on page 0, updates the three
   * widget providers with false, and cancels both pending loads so their callbacks cannot touch a
   * destroyed fragment.
   */
  @Override
  public final void onDestroy() {
    super.onDestroy();
    MainActivity.launchCount = 0;
    MarkProvider.updater.update(App.instance, false);
    MarkSimpleProvider.updater.update(App.instance, false);
    MarkChartProvider.updater.update(App.instance, false);
    Disposable disposable = this.disposable;
    if (disposable != null) {
      disposable.dispose();
    }

    Disposable refreshDisposable = this.refreshDisposable;
    if (refreshDisposable != null) {
      refreshDisposable.dispose();
    }

  }

  /**
   * Clearing the cache drops the destroyed views; without it findCachedView would return views of
   * the old hierarchy once the view is recreated.
   */
  @Override
  public final void onDestroyView() {
    super.onDestroyView();
    this.viewCache.clear();
  }

  /**
   * On every resume: hide the usage-access link and show the date switcher, refill the limit
   * labels, check whether usage access is missing, and finally start a background refresh.
   */
  @Override
  public final void onResume() {
    super.onResume();
    CommonUtils.log(this, "main ing onResume");
    TextView settingView = (TextView) this.findCachedView(R.id.go_usage_access_setting);
    if (!(settingView != null && settingView.getVisibility() == View.GONE)) {
      TextView hiddenSettingView = (TextView) this.findCachedView(R.id.go_usage_access_setting);
      if (hiddenSettingView != null) {
        hiddenSettingView.setVisibility(View.GONE);
      }
    }

    TextWarpSwitcher switcher = (TextWarpSwitcher) this.findCachedView(2131296469);
    if (!(switcher != null && switcher.getVisibility() == View.VISIBLE)) {
      TextWarpSwitcher shownSwitcher = (TextWarpSwitcher) this.findCachedView(2131296469);
      if (shownSwitcher != null) {
        shownSwitcher.setVisibility(View.VISIBLE);
      }
    }

    this.updateSummary2();
    MainUseTimeAdapter adapter = this.adapter;
    // An empty list means nothing has loaded yet: reload the current day and, if usage access is
    // off, show the settings link in place of the switcher when the stored prompt version is "34",
    // or the permission dialog otherwise.
    if (adapter != null && adapter.getItemCount() == 0) {
      this.showView(MainActivity.launchCount);
      if (!hasUsageStatsPermission()) {
        if (Intrinsics.areEqual(PreferencesHelper.getInstance().getString("usage_permission_quest_version"), "34")) {
          TextWarpSwitcher textSwitcher = (TextWarpSwitcher) this.findCachedView(2131296469);
          if (textSwitcher != null) {
            textSwitcher.setVisibility(View.GONE);
          }

          TextView usageSettingView = (TextView) this.findCachedView(R.id.go_usage_access_setting);
          if (usageSettingView != null) {
            usageSettingView.setVisibility(View.VISIBLE);
          }
        } else {
          this.showPermissionDialog();
        }
      }
    } else if (MainActivity.launchCount == 0) {
      UseTimeRepository.UseTimeData usageData = this.getUsageCache().data;
      ArrayList<AppUseRecord> records;
      if (usageData == null || (records = usageData.records) == null) {
        records = new ArrayList<>();
      }

      AppUseRecord record = (AppUseRecord) CollectionsKt.firstOrNull(records);
      ArrayList<AppEvent> events;
      AppEvent event;
      long lastEventTime;
      if (record != null && (events = record.events) != null && (event = (AppEvent) CollectionsKt.firstOrNull(events)) != null) {
        lastEventTime = event.timeStamp;
      } else {
        lastEventTime = 0L;
      }

      // Cached data older than ten minutes while access is revoked: point the user to the permission
      if (Math.abs(System.currentTimeMillis() - lastEventTime) >= 600000L && !hasUsageStatsPermission()) {
        if (Intrinsics.areEqual(PreferencesHelper.getInstance().getString("usage_permission_quest_version"), "34")) {
          TextWarpSwitcher textSwitcher = (TextWarpSwitcher) this.findCachedView(2131296469);
          if (textSwitcher != null) {
            textSwitcher.setVisibility(View.GONE);
          }

          TextView usageSettingView = (TextView) this.findCachedView(R.id.go_usage_access_setting);
          if (usageSettingView != null) {
            usageSettingView.setVisibility(View.VISIBLE);
          }
        } else {
          this.showPermissionDialog();
        }

        // This toast follows either the settings link or the dialog, in both sub-branches.
        ToastUtils.showToast("权限关闭 从缓存中读取数据");
      }
    }

    // Each resume starts a refresh: MainFragmentCallback2 with 0 is the source on a computation
    // thread and MainFragmentCallback with 1 receives its items on the main thread; the
    // subscription is kept for onDestroy.
    MainFragmentCallback2 refreshLoader = new MainFragmentCallback2(this, 0);
    io.reactivex.Observable refreshObservable = io.reactivex.Observable.create(refreshLoader).subscribeOn(io.reactivex.schedulers.Schedulers.computation()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    MainFragmentCallback refreshCallback = new MainFragmentCallback(this, 1);
    Disposable refreshObserver = refreshObservable.subscribe(refreshCallback);
    this.refreshDisposable = refreshObserver;
  }

  /**
   * Reloads page 0 only when more than 180000 ms, three minutes, have passed since the time stored
   * in onStop or onActivityCreated; with nothing stored the default is now, so elapsed is about 0
   * and nothing reloads. Example: stopped at T and started at T + 200000 on page 0, it reloads.
   */
  @Override
  public final void onStart() {
    super.onStart();
    long elapsed = System.currentTimeMillis() - PreferencesHelper.getInstance().getLong("is_back_run_refresh", System.currentTimeMillis());
    int page = MainActivity.launchCount;
    if (page == 0 && elapsed > 180000L) {
      this.showView(page);
    }
  }

  /**
   * Stores the stop time that onStart measures against.
   */
  @Override
  public final void onStop() {
    super.onStop();
    PreferencesHelper.getInstance().putLong("is_back_run_refresh", System.currentTimeMillis());
  }

  /**
   * Refills the limit labels when the fragment becomes visible; before the view exists both label
   * lookups return null and no view changes.
   */
  @Override
  public final void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser) {
      this.updateSummary2();
    }

  }

}
