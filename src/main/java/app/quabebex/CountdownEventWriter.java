/*
 * Serves two unrelated RxJava roles, chosen by which constructor built the instance. As an
 * ObservableOnSubscribe it writes a list of usage events into the app database inside one
 * transaction. As a Consumer it turns each countdown tick into remaining time shown on a
 * SettingsPanel. The shared fields hold either the event list and a sync time, or the panel and a
 * countdown total, so subscribe works only on a list-built instance and accept only on a
 * panel-built one; any other pairing fails at the cast.
 */
package app.quabebex;

import android.app.usage.UsageEvents;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import com.tencent.bugly.crashreport.CrashReport;
import com.w.applimit.App;
import com.w.applimit.R;

import java.util.ArrayList;
import java.util.Iterator;

import usage.db.AppDatabase;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.ObservableEmitter;
import app.usage2.UsageEventLoader;
import app.usage2.UsageUtilKt;

public final class CountdownEventWriter implements Consumer, ObservableOnSubscribe {
    /**
     * In subscribe this is passed to queryLastTimestamp; in accept it is the total that each tick
     * value is subtracted from.
     */
    public final long lastTime;
    /**
     * Holds either an ArrayList of UsageEvents.Event or a SettingsPanel, depending on the
     * constructor.
     */
    public final Object source;

    /**
     * List constructor, used for the subscribe path.
     */
    public CountdownEventWriter(long lastTime, ArrayList databaseList) {
        this.lastTime = lastTime;
        this.source = databaseList;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        long lastSyncTime = this.lastTime;
        ArrayList eventList = (ArrayList) this.source;
        UsageEventLoader loader = UsageEventLoader.instance;

        Intrinsics.checkNotNullParameter(eventList, "$databaseList");
        long t = System.currentTimeMillis();
        App app = AppDatabase.app;
        AppDatabase db = AppDatabase.Companion.getInstance();
        // Each subscribe call opens its own handle here and closes it in the finally block.
        SQLiteDatabase sqLiteDatabase = db != null ? db.openDatabase() : null;
        // A null handle throws here, before the try, so the catch below never sees it and no true
        // is emitted.
        Intrinsics.checkNotNull(sqLiteDatabase);
        sqLiteDatabase.beginTransaction();

        try {
            t = 0L;
            if (AppDatabase.Companion.getInstance() != null) {
                // When no instance exists the threshold stays 0, but the inserts below are skipped
                // as well.
                t = AppDatabase.queryLastTimestamp(sqLiteDatabase, lastSyncTime);
            }

            // Events are filtered by timestamp alone, not by position, so the list need not be
            // sorted; with t = 1000, events at 900, 1000 and 1200 write only the one at 1200.
            Iterator it = eventList.iterator();

            // only events newer than the last stored timestamp are written
            eventLoop:
            while(true) {
                UsageEvents.Event event;
                do {
                    if (!it.hasNext()) {
                        // Success is marked only after the iterator runs out without an exception;
                        // a failing insert skips this, so endTransaction rolls back every row
                        // written in this call.
                        sqLiteDatabase.setTransactionSuccessful();
                        break eventLoop;
                    }

                    event = (UsageEvents.Event)it.next();
                } while(event.getTimeStamp() <= t);
                if (!it.hasNext() && event.getTimeStamp() <= t) {
                    break;
                }
                app = AppDatabase.app;
                if (AppDatabase.Companion.getInstance() != null) {
                    AppDatabase.insertEvent(sqLiteDatabase, event.getPackageName(), event.getClassName(), event.getEventType(), event.getTimeStamp());
                }
            }
        } catch (Exception e) {
            // The failure is printed and reported to the crash reporter but not rethrown, so the
            // emitter below still signals true.
            e.printStackTrace();
            Throwable error = new Throwable("wwwwException = " + e);
            CrashReport.postCatchedException(error);
        } finally {
            // The transaction must end before the handle is closed; both run on success and on
            // failure.
            sqLiteDatabase.endTransaction();
            String threadName = Thread.currentThread().getName();
            UsageUtilKt.debugLog((Object)loader, "close " + threadName);
            sqLiteDatabase.close();
        }

        // Emits true even after a rolled-back transaction, then completes.
        emitter.onNext(Boolean.valueOf(true));
        emitter.onComplete();
    }

    /**
     * Runs on each countdown tick: it writes the remaining value back to the panel and shows it as
     * mm:ss.
     */
    @Override
    public final void accept(Object value) {
        SettingsPanel health = (SettingsPanel)this.source;
        Long it = (Long)value;
        Intrinsics.checkNotNullParameter(health, "this$0");
        UsageUtilKt.debugLog((Object)health, "倒计时");
        Intrinsics.checkNotNullExpressionValue(it, "aLong");
        long tempTime = lastTime;
        // Example: lastTime 300 and tick 45 give costTime 255, which splits into 4 and 15 and
        // shows as 04:15.
        long costTime = tempTime - it;
        // Stored on the panel even when there is no view to show it.
        health.remainingTime = costTime;
        long restMinutes = costTime / 60;
        long secondStr = costTime % 60;
        View rootView = health.rootView;
        TextView overTimeText;
        // A panel whose view is already gone has a null rootView; then only remainingTime is
        // updated.
        if (rootView != null) {
            overTimeText = (TextView)rootView.findViewById(R.id.overTime);
        } else {
            overTimeText = null;
        }

        String minuesStr;
        if (overTimeText != null) {
            // Each part is zero-padded to two digits; a minutes value of 100 or more prints all
            // its digits.
            StringBuilder timeBuilder = (new StringBuilder()).append(restMinutes < 10L ? "0" + restMinutes : restMinutes).append(':');
            if (secondStr < 10L) {
                minuesStr = "0" + secondStr;
            } else {
                minuesStr = String.valueOf(secondStr);
            }

            String timeText = timeBuilder.append(minuesStr).toString();
            overTimeText.setText(timeText);
        }

    }

    /**
     * Panel constructor, used for the accept path.
     */
    public CountdownEventWriter(SettingsPanel overlay, long lastTime) {
        this.source = overlay;
        this.lastTime = lastTime;
    }
}
