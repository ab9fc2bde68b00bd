package app.quabebex;

import android.content.Context;
import android.text.TextUtils;

import com.w.applimit.ui.service.BlackHoleActivity;
import com.w.applimit.ui.service.BlackHoleListActivity;
import com.w.applimit.ui.service.BlockCoreReceiver;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import app.ads.Logger;
import app.usage.BlockTimeItem;
import app.usage2.DebugLogger;
import app.util.PreferencesHelper;
import kotlin.jvm.internal.Intrinsics;

/**
 * Every path ends by emitting 1 and completing. The only work with side effects is starting a lock
 * when a block period is active.
 */
public final class BlockLockCheckCallback implements io.reactivex.ObservableOnSubscribe {

    public final boolean force;

    public final Context context;

    public BlockLockCheckCallback(Context context, boolean force) {
        this.force = force;
        this.context = context;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter emitter) {
        Context context = this.context;

        BlackHoleListActivity.BlackHoleState state = BlackHoleListActivity.state;

        // These values record when the last lock started and its length in seconds. The length
        // defaults to 20 * 60 = 1200.
        long time = PreferencesHelper.getInstance().getLong("block_curr_time");
        long time2 = System.currentTimeMillis() - time;
        int i = PreferencesHelper.getInstance().getInt("block_use_real_time", 20 * 60) * 1000;
        boolean skipLock = false;
        // A lock started less than that long ago counts as still running, e.g. 1200 gives 1200000
        // ms. A negative difference does not skip.
        if (time2 > 0 && time2 < i) {
            skipLock = true;
        }
        DebugLogger.debugLog(state, "另外一个广播会锁定 skipLock:" + skipLock + ",isForce:" + this.force);
        // force ignores a running lock and checks every item again.
        if (skipLock && !this.force) {
            emitter.onNext(1);
            emitter.onComplete();
            return;
        } else {
            Iterator<?> it = BlackHoleListActivity.blockItems.iterator();
            while (it.hasNext()) {
                BlockTimeItem blockItem = (BlockTimeItem)it.next();

                BlackHoleListActivity.BlackHoleState itemState = BlackHoleListActivity.state;
                // applyBlock runs for every item before that item's time window is checked.
                itemState.applyBlock(blockItem, context, false);
                List<String> split = kotlin.text.StringsKt.split(blockItem.week, new String[] { ";" }, false, 0);
                List<String> split2 = kotlin.text.StringsKt.split(blockItem.startTime, new String[] { ":" }, false, 0);
                List<String> split3 = kotlin.text.StringsKt.split(blockItem.endTime, new String[] { ":" }, false, 0);
                // Parts 0 and 1 of startTime and endTime must be numeric. Otherwise parseInt
                // throws out of this method before anything is emitted.
                Integer parseInt = Integer.parseInt((String)split2.get(0));
                Integer parseInt2 = Integer.parseInt((String)split2.get(1));
                Integer parseInt3 = Integer.parseInt((String)split3.get(0));
                Integer parseInt4 = Integer.parseInt((String)split3.get(1));
                boolean inTimeScope = Logger.isInTimeRange(parseInt.intValue(), parseInt2.intValue(), parseInt3.intValue(), parseInt4.intValue(), split);
                if (inTimeScope) {
                    Calendar instance = Calendar.getInstance();
                    int i2 = instance.get(Calendar.HOUR_OF_DAY);
                    int i3 = instance.get(Calendar.MINUTE);
                    int i4 = instance.get(Calendar.SECOND);
                    // seconds left until the end time, wrapping past midnight
                    int i5 = (Integer.parseInt((String)split3.get(0)) - i2 >= 0 ? 0 : 24) + Integer.parseInt((String)split3.get(0)) - i2;
                    int parseInt5 = Integer.parseInt((String)split3.get(1));
                    // Example: end 06:30 at 23:10:20 gives i5 = 24 + 6 - 23 = 7, so i6 = 25200 -
                    // 20 + 1200 = 26380 seconds.
                    int i6 = ((3600 * i5) - i4) + ((parseInt5 - i3) * 60);
                    // Only a positive remaining time of at most one day locks. E.g. end 10:05
                    // checked at 10:30 gives -1500, so no lock.
                    if (i6 > 0 && i6 <= 86400) {
                        // block_skip holds "id&date" of a skipped period
                        String string3 = PreferencesHelper.getInstance().getString3("block_skip");
                        if (!TextUtils.isEmpty(string3)) {
                            if (kotlin.text.StringsKt.indexOf(string3, "&", 0, false) != -1) {
                                String[] strArr = { "&" };
                                List<String> split4 = kotlin.text.StringsKt.split(string3, strArr, false, 0);
                                String str = (String)kotlin.collections.CollectionsKt.getOrNull(split4, 0);
                                if (str == null) {
                                    str = "";
                                }
                                String str2 = (String)kotlin.collections.CollectionsKt.getOrNull(split4, 1);
                                if (str2 == null) {
                                    str2 = "";
                                }
                                // A skip record for a different item id is left stored and does
                                // not affect this item.
                                if (Intrinsics.areEqual(str, String.valueOf(blockItem.id))) {
                                    Calendar instance2 = Calendar.getInstance();
                                    String str3 = (String)kotlin.collections.CollectionsKt.getOrNull(split2, 0);
                                    if (str3 == null) {
                                        str3 = "0";
                                    }
                                    Integer digits = Integer.parseInt(str3) * 100;
                                    String str4 = (String)kotlin.collections.CollectionsKt.getOrNull(split2, 1);
                                    // Start and end become HHMM numbers, e.g. 07:45 gives 745.
                                    // Missing parts count as 0.
                                    final Integer parseInt6 = digits + Integer.parseInt(str4 == null ? "0" : str4);
                                    String str5 = (String)kotlin.collections.CollectionsKt.getOrNull(split3, 0);
                                    if (str5 == null) {
                                        str5 = "0";
                                    }
                                    Integer digits2 = Integer.parseInt(str5) * 100;
                                    String str6 = (String)kotlin.collections.CollectionsKt.getOrNull(split3, 1);
                                    final Integer parseInt7 = digits2 + Integer.parseInt(str6 != null ? str6 : "0");
                                    // For an overnight window such as 2200 to 600, a time before
                                    // the start belongs to a period that began yesterday, so the
                                    // date moves back one day.
                                    if (parseInt7 < parseInt6) {
                                        int i7 = instance2.get(Calendar.HOUR_OF_DAY) * 100;
                                        int i8 = instance2.get(Calendar.MINUTE);
                                        if (i7 + i8 < parseInt6.intValue()) {
                                            instance2.add(Calendar.DAY_OF_MONTH, -1);
                                        }
                                    }
                                    // Year, zero-based month and day are concatenated without
                                    // separators. The stored date only matches a value built
                                    // exactly the same way.
                                    String str7 = "" + instance2.get(Calendar.YEAR) + instance2.get(Calendar.MONTH) + instance2.get(Calendar.DAY_OF_MONTH);
                                    if (Intrinsics.areEqual(str7, str2)) {
                                        DebugLogger.debugLog(itemState, "跳过该次锁定:" + str7 + ",id:" + blockItem.id);
                                        // A matching skip only passes over this item; later items
                                        // are still checked.
                                        continue;
                                    }
                                    // A skip for this item with a different date is cleared, so it
                                    // cannot match again later.
                                    PreferencesHelper.getInstance().putString2("block_skip", "");
                                }
                            }
                        }
                        DebugLogger.debugLog(itemState, "isCurrentInTimeScope calendar:" + instance.getTime() + "====lockTime:" + i6 + " startTime:" + blockItem.startTime + " endTime:" + blockItem.endTime);
                        BlackHoleActivity.AdminHelper.activateAdmin(context);
                        StringBuilder sb = new StringBuilder();
                        sb.append(blockItem.id);
                        sb.append('&');
                        sb.append((Object)blockItem.startTime);
                        sb.append('&');
                        sb.append((Object)blockItem.endTime);
                        // The reason is stored as id&startTime&endTime, e.g. 3&22:00&06:00.
                        String string4 = sb.toString();
                        PreferencesHelper preferencesHelper = PreferencesHelper.getInstance();
                        preferencesHelper.putString2("block_curr_reason", string4);
                        PreferencesHelper preferencesHelper2 = PreferencesHelper.getInstance();
                        // Storing i6 seconds makes later calls skip until it runs out, because the
                        // check above multiplies it by 1000.
                        preferencesHelper2.putInt2(i6, "block_use_real_time");
                        PreferencesHelper preferencesHelper3 = PreferencesHelper.getInstance();
                        preferencesHelper3.putLong2("block_curr_time", System.currentTimeMillis());

                        android.content.Context applicationContext = context.getApplicationContext();
                        // The receiver is registered with the remaining seconds i6, after the lock
                        // state has been stored.
                        BlockCoreReceiver.ReceiverControl.registerReceiver2(applicationContext, i6);
                    }
                }
            }
            // The loop runs over all items, so when several are active each overwrites the stored
            // lock and the last one wins.
            emitter.onNext(1);
            emitter.onComplete();
            return;
        }
    }
}
