/*
 * RxJava source that decides whether to start a scheduled block lock. It first checks the stored
 * lock window: if the last lock began less than block_use_real_time seconds ago and force is
 * false, it emits 1 and stops. Otherwise it applies each BlockTimeItem in turn and tests whether
 * its weekdays and time range cover the current time. For a covering item it computes the seconds
 * left, honours a skip record for that item and period, then activates the admin lock, stores the
 * reason, length and start time, and registers the receiver. On normal completion it emits 1 once
 * and completes.
 */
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

public final class BlockLockCheckCallback implements io.reactivex.ObservableOnSubscribe {

    /**
     * force bypasses the check for a lock window that is still running.
     */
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

        long lockStartTime = PreferencesHelper.getInstance().getLong("block_curr_time");
        long sinceLockStart = System.currentTimeMillis() - lockStartTime;
        // The length is stored in seconds with a default of 20 minutes; a stored 1200 becomes
        // 1,200,000 ms.
        int lockLengthMs = PreferencesHelper.getInstance().getInt("block_use_real_time", 20 * 60) * 1000;
        boolean skipLock = false;
        // Requiring a positive difference ignores start times in the future; a lock begun 5
        // minutes ago with a 20-minute length gives 300000 < 1200000, so skipLock is true.
        if (sinceLockStart > 0 && sinceLockStart < lockLengthMs) {
            skipLock = true;
        }
        DebugLogger.debugLog(state, "另外一个广播会锁定 skipLock:" + skipLock + ",isForce:" + this.force);
        if (skipLock && !this.force) {
            emitter.onNext(1);
            emitter.onComplete();
            return;
        } else {
            // Every item is passed to applyBlock, whether or not it is active now.
            Iterator<?> it = BlackHoleListActivity.blockItems.iterator();
            while (it.hasNext()) {
                BlockTimeItem blockItem = (BlockTimeItem)it.next();

                BlackHoleListActivity.BlackHoleState itemState = BlackHoleListActivity.state;
                itemState.applyBlock(blockItem, context, false);
                // week is split on ';' and the times on ':'; a time without ':' makes get(1) throw
                // and a non-numeric part makes parseInt throw, ending subscribe without emitting.
                List<String> weekDays = kotlin.text.StringsKt.split(blockItem.week, new String[] { ";" }, false, 0);
                List<String> startParts = kotlin.text.StringsKt.split(blockItem.startTime, new String[] { ":" }, false, 0);
                List<String> endParts = kotlin.text.StringsKt.split(blockItem.endTime, new String[] { ":" }, false, 0);
                int startHour = Integer.parseInt(startParts.get(0));
                int startMinute = Integer.parseInt(startParts.get(1));
                int endHour = Integer.parseInt(endParts.get(0));
                int endMinute = Integer.parseInt(endParts.get(1));
                boolean inTimeScope = Logger.isInTimeRange(startHour, startMinute, endHour, endMinute, weekDays);
                if (inTimeScope) {
                    Calendar now = Calendar.getInstance();
                    int hour = now.get(Calendar.HOUR_OF_DAY);
                    int minute = now.get(Calendar.MINUTE);
                    int second = now.get(Calendar.SECOND);
                    // seconds left until the end time, wrapping past midnight
                    int hoursLeft = (endHour - hour >= 0 ? 0 : 24) + endHour - hour;
                    // Example: end 06:30 at 23:10:20 gives hoursLeft = 24 + 6 - 23 = 7, so secondsLeft =
                    // 25200 - 20 + 1200 = 26380 seconds.
                    int secondsLeft = ((3600 * hoursLeft) - second) + ((endMinute - minute) * 60);
                    // Out-of-range results start no lock; for example end 10:00 at 10:30:00 gives
                    // hoursLeft 0 and secondsLeft -1800.
                    if (secondsLeft > 0 && secondsLeft <= 86400) {
                        // block_skip holds "id&date" of a skipped period
                        String skipRecord = PreferencesHelper.getInstance().getString3("block_skip");
                        // A skip record is only examined when present and containing '&';
                        // otherwise the lock goes ahead.
                        if (!TextUtils.isEmpty(skipRecord)) {
                            if (kotlin.text.StringsKt.indexOf(skipRecord, "&", 0, false) != -1) {
                                String[] separators = { "&" };
                                List<String> skipParts = kotlin.text.StringsKt.split(skipRecord, separators, false, 0);
                                String skipId = kotlin.collections.CollectionsKt.getOrNull(skipParts, 0);
                                // Missing parts become empty strings, so the comparisons below
                                // never see null.
                                if (skipId == null) {
                                    skipId = "";
                                }
                                String skipDate = kotlin.collections.CollectionsKt.getOrNull(skipParts, 1);
                                if (skipDate == null) {
                                    skipDate = "";
                                }
                                // Only a record naming this item's id is checked against the date;
                                // a record for another item is left in place.
                                if (Intrinsics.areEqual(skipId, String.valueOf(blockItem.id))) {
                                    Calendar periodDay = Calendar.getInstance();
                                    String startHourText = kotlin.collections.CollectionsKt.getOrNull(startParts, 0);
                                    if (startHourText == null) {
                                        startHourText = "0";
                                    }
                                    // Times are packed as hour*100+minute, so 22:30 becomes 2230
                                    // and 06:00 becomes 600.
                                    int startHundreds = Integer.parseInt(startHourText) * 100;
                                    String startMinuteText = kotlin.collections.CollectionsKt.getOrNull(startParts, 1);
                                    int startHhmm = startHundreds + Integer.parseInt(startMinuteText == null ? "0" : startMinuteText);
                                    String endHourText = kotlin.collections.CollectionsKt.getOrNull(endParts, 0);
                                    if (endHourText == null) {
                                        endHourText = "0";
                                    }
                                    int endHundreds = Integer.parseInt(endHourText) * 100;
                                    String endMinuteText = kotlin.collections.CollectionsKt.getOrNull(endParts, 1);
                                    int endHhmm = endHundreds + Integer.parseInt(endMinuteText != null ? endMinuteText : "0");
                                    // An end earlier than the start means the period crosses
                                    // midnight; for 22:30 to 06:00 at 01:15, 115 < 2230, so the
                                    // period began yesterday and the date moves back one day.
                                    if (endHhmm < startHhmm) {
                                        int nowHundreds = periodDay.get(Calendar.HOUR_OF_DAY) * 100;
                                        int nowMinute = periodDay.get(Calendar.MINUTE);
                                        if (nowHundreds + nowMinute < startHhmm) {
                                            periodDay.add(Calendar.DAY_OF_MONTH, -1);
                                        }
                                    }
                                    // The key joins year, Calendar's zero-based month and day as
                                    // plain numbers with no separators, and is compared as text
                                    // with the stored date.
                                    String periodDate = "" + periodDay.get(Calendar.YEAR) + periodDay.get(Calendar.MONTH) + periodDay.get(Calendar.DAY_OF_MONTH);
                                    if (Intrinsics.areEqual(periodDate, skipDate)) {
                                        DebugLogger.debugLog(itemState, "跳过该次锁定:" + periodDate + ",id:" + blockItem.id);
                                        // A matching skip only passes over this item; later items
                                        // are still checked.
                                        continue;
                                    }
                                    // A record for this item but another period no longer applies,
                                    // so it is cleared and the lock goes ahead.
                                    PreferencesHelper.getInstance().putString2("block_skip", "");
                                }
                            }
                        }
                        DebugLogger.debugLog(itemState, "isCurrentInTimeScope calendar:" + now.getTime() + "====lockTime:" + secondsLeft + " startTime:" + blockItem.startTime + " endTime:" + blockItem.endTime);
                        BlackHoleActivity.AdminHelper.activateAdmin(context);
                        StringBuilder sb = new StringBuilder();
                        sb.append(blockItem.id);
                        sb.append('&');
                        sb.append(blockItem.startTime);
                        sb.append('&');
                        sb.append(blockItem.endTime);
                        // The reason is stored as id&start&end, for example 3&22:30&06:00.
                        String reason = sb.toString();
                        PreferencesHelper.getInstance().putString2("block_curr_reason", reason);
                        // Storing secondsLeft seconds makes later calls skip until it runs out, because the
                        // check above multiplies it by 1000.
                        PreferencesHelper.getInstance().putInt2(secondsLeft, "block_use_real_time");
                        // This start time, together with the length stored above, feeds the window
                        // check at the top of later calls.
                        PreferencesHelper.getInstance().putLong2("block_curr_time", System.currentTimeMillis());

                        android.content.Context applicationContext = context.getApplicationContext();
                        // The receiver is registered with the remaining seconds secondsLeft, after the lock
                        // state has been stored.
                        BlockCoreReceiver.ReceiverControl.registerReceiver2(applicationContext, secondsLeft);
                    }
                }
            }
            // 1 is emitted whether or not any item was locked.
            emitter.onNext(1);
            emitter.onComplete();
            return;
        }
    }
}
