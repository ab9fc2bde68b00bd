/*
 * Keeps the timed lock periods in a process-wide list and sets one exact alarm for each period's
 * next start. The alarm broadcast, with action IntentActions.boom, goes to timingLockReceiver.
 * That receiver runs the background lock check and sets every period's alarm again. Each period's
 * PendingIntent uses its id as the request code, so setting an alarm again replaces the old one
 * and cancelAlarm finds the same one. The screen itself loads the periods on an io thread,
 * delivers them on the main thread to BlockListRefreshListener, and reloads after any activity
 * result.
 */
package com.w.applimit.ui.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.w.applimit.R;
import com.w.applimit.adapter.TimeAppAdapter;
import com.w.applimit.ui.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.listener.CallbackDispatcher;
import app.listener.ViewClickListener;
import app.quabebex.BlackHoleListAction;
import app.quabebex.BlockListRefreshListener;
import app.quabebex.BlockLockCheckCallback;
import app.usage.BlockTimeItem;
import app.usage2.IntentActions;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The timed locks: periods (week days, start and end) in which the phone is locked by itself.
 */
public final class BlackHoleListActivity extends BaseActivity {

    /**
     * One shared instance, needed for the instance methods applyBlock and removeItem.
     */
    public static final BlackHoleState state = new BlackHoleState();

    /** The timed lock periods, loaded at start and kept while the app runs. */
    public static final CopyOnWriteArrayList<BlockTimeItem> lockItems = new CopyOnWriteArrayList<>();
    /**
     * Not a copy but the same list object under a second name, so changes through either name show
     * in both.
     */
    public static final CopyOnWriteArrayList<BlockTimeItem> blockItems = lockItems;

    public static boolean receiverRegistered;

    /** Gets the alarm at a period's start (and screen on) and locks when a period is running. */
    public static final BroadcastReceiver timingLockReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs the check without force for every broadcast this receiver gets, not only the
            // alarm action.
            BlackHoleState.update(context, false);
            if (IntentActions.boom.equals(intent.getAction())) {
                // An exact alarm fires once. scheduleAlarm only accepts times after now, so the
                // period that just fired moves to its next matching day.
                for (BlockTimeItem item : lockItems) {
                    scheduleAlarm(item, context, false);
                }
            }
        }
    };

    /**
     * The rows the adapter shows. This is a separate list from lockItems.
     */
    public final ArrayList<BlockTimeItem> items = new ArrayList<>();

    public static final class BlackHoleState {
        public void applyBlock(BlockTimeItem item, Context context, boolean now) {
            scheduleAlarm(item, context, now);
        }

        /** Checks the periods in the background and locks when one is running; force checks even during a lock. */
        public static void update(Context context, boolean force) {
            // No observeOn, so BlockLockCheckCallback and its results stay on an io thread.
            // Emitted values are dropped and errors are only printed.
            Observable.<Object>create(new BlockLockCheckCallback(context, force)).subscribeOn(Schedulers.io())
                    .subscribe(value -> { }, e -> ((Throwable) e).printStackTrace());
        }

        /** Forgets a deleted period and its alarm. */
        public void removeItem(Context context, BlockTimeItem item) {
            cancelAlarm(context, item);
            // CopyOnWriteArrayList iterates over a snapshot, so remove inside the loop does not
            // disturb the loop. Every entry with a matching id is removed.
            for (BlockTimeItem lockItem : lockItems) {
                if (lockItem.id == item.id) {
                    lockItems.remove(lockItem);
                }
            }
        }
    }

    public static PendingIntent alarmIntent(Context context, BlockTimeItem item) {
        Intent intent = new Intent(IntentActions.boom);
        // The explicit package limits delivery to this app's receivers.
        intent.setPackage(context.getPackageName());
        // FLAG_IMMUTABLE is only added from API 23, where it exists. The same id and intent give
        // back the same PendingIntent, which cancelAlarm relies on.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        return PendingIntent.getBroadcast(context, item.id, intent, flags);
    }

    /** Sets the alarm for the next start of the period; now also checks at once, for a period that already began. */
    public static void updateBlock(Context context, boolean force) {
        // Only runs the background check with the given force, and sets no alarm itself.
        BlackHoleState.update(context, force);
    }

    public static void scheduleLock(BlockTimeItem item, Context context, boolean now) {
        scheduleAlarm(item, context, now);
    }

    public static void scheduleAlarm(BlockTimeItem item, Context context, boolean now) {
        try {
            // The week value is day numbers separated by ";", where the number is DAY_OF_WEEK - 1,
            // so Sunday is "0" and Monday is "1". An empty value matches every day.
            List<String> days = TextUtils.isEmpty(item.week) ? new ArrayList<>() : java.util.Arrays.asList(item.week.split(";"));
            // Expects "HH:mm". A bad value throws, is caught below, and no alarm is set.
            String[] start = item.startTime.split(":");
            Calendar next = Calendar.getInstance();
            next.set(Calendar.HOUR_OF_DAY, Integer.parseInt(start[0]));
            next.set(Calendar.MINUTE, Integer.parseInt(start[1]));
            next.set(Calendar.SECOND, 0);
            next.set(Calendar.MILLISECOND, 0);
            // Tries today and the next seven days. For example, on Monday at 10:00 a period with
            // week "1" and start 09:00 is already past today, so it is found at i=7, next Monday
            // at 09:00.
            for (int i = 0; i < 8; i++) {
                // Must be strictly later than now, so a start time equal to now goes to the next
                // matching day.
                if (next.getTimeInMillis() > System.currentTimeMillis()
                        && (days.isEmpty() || days.contains(String.valueOf(next.get(Calendar.DAY_OF_WEEK) - 1)))) {
                    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    if (Build.VERSION.SDK_INT >= 23) {
                        // On API 23 and up this alarm also fires while the device is idle in Doze.
                        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(), alarmIntent(context, item));
                    } else {
                        alarmManager.setExact(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(), alarmIntent(context, item));
                    }
                    // Only the first matching day is set. Setting again with the same
                    // PendingIntent replaces an earlier alarm for this period.
                    break;
                }
                // Adding to DAY_OF_MONTH rolls over month and year ends and keeps the hour and
                // minute.
                next.add(Calendar.DAY_OF_MONTH, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when the alarm could not be set, and always forces the check.
        if (now) {
            BlackHoleState.update(context, true);
        }
    }

    public static void cancelAlarm(Context context, BlockTimeItem item) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(alarmIntent(context, item));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_hole_list);
        setUpBackToolbar(new ViewClickListener(7, this));
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shows items, so a reload must fill this same list.
        recyclerView.setAdapter(new TimeAppAdapter(this, items));
        BlockListRefreshListener refreshListener = new BlockListRefreshListener(this);
        ((SwipeRefreshLayout) findCachedViewById(R.id.refresh_view)).setOnRefreshListener(refreshListener);
        findCachedViewById(R.id.fab_add).setOnClickListener(v -> new BlackHoleListAction(this).invoke());
        load();
    }

    public void load() {
        ((SwipeRefreshLayout) findCachedViewById(R.id.refresh_view)).setRefreshing(true);
        // The work runs on an io thread and results arrive on the main thread. Errors are only
        // printed.
        Observable.<Object>create(new CallbackDispatcher(14, this)).subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BlockListRefreshListener(this), e -> ((Throwable) e).printStackTrace());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for every request code and result, including a cancelled one.
        load();
    }
}
