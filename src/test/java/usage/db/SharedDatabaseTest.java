/*
 * Seeds one limit group for com.game with a 600 000 ms time on all seven days and one lock period.
 * It then runs thirty rounds in which two pool threads meet at a CyclicBarrier and at once read
 * the lock list through ChartUpdateDispatcher and load the limits through
 * LimitationService.loadLimitations. Each round waits on both futures, so an exception in either
 * thread fails the test through get. It then checks that both static collections hold exactly one
 * entry.
 */
package usage.db;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.w.applimit.App;
import com.w.applimit.ui.service.BlackHoleListActivity;
import com.w.applimit.ui.service.LimitationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.chart.ui.ChartUpdateDispatcher;
import io.reactivex.Observable;

/** The one shared database: the start's lock-list read (which closes it when done) and the limit service's load, run at once, each finish with their rows. */
@RunWith(RobolectricTestRunner.class)
public class SharedDatabaseTest {

    @Test
    public void loadsAtOnceEachFinish() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // A fresh instance that both threads then share.
        AppDatabase.instance = new AppDatabase(app);
        SQLiteDatabase db = AppDatabase.instance.getWritableDatabase();
        // Emptying the tables means the counts below come only from the rows inserted here.
        for (String table : new String[]{"limitationTable", "limitationTimeTable", "lockPhoneTable"}) {
            db.delete(table, null, null);
        }
        ContentValues group = new ContentValues();
        group.put("packageName", "com.game;");
        long limitId = db.insert("limitationTable", null, group);
        ContentValues time = new ContentValues();
        // The time row refers to the group through the id that insert returned.
        time.put("limitId", limitId);
        time.put("week", "1,2,3,4,5,6,7");
        time.put("limitationTime", 600_000L);
        db.insert("limitationTimeTable", null, time);
        AppDatabase.instance.insertBlockTime(db, "1,2,3,4,5,6,7", "23:00", "23:30");

        ExecutorService threads = Executors.newFixedThreadPool(2);
        try {
            for (int round = 0; round < 30; round++) {
                // A new two-party barrier each round releases both loads together, so their
                // database use overlaps.
                CyclicBarrier together = new CyclicBarrier(2);
                Future<?> lockRead = threads.submit(() -> {
                    together.await();
                    // blockingLast waits for the dispatcher's final emission, so the lock list is
                    // read by the time the future completes.
                    return Observable.create(new ChartUpdateDispatcher(18, app)).blockingLast();
                });
                Future<?> limitLoad = threads.submit(() -> {
                    together.await();
                    LimitationService.loadLimitations();
                    return null;
                });
                // get rethrows a failure in either thread as ExecutionException.
                limitLoad.get();
                lockRead.get();
                // The sizes must stay at one in every round, so repeated loads do not add
                // duplicate entries.
                assertEquals(1, LimitationService.limitationMap.size());
                assertEquals(1, BlackHoleListActivity.lockItems.size());
            }
        } finally {
            // shutdownNow interrupts a thread still waiting at the barrier if a round failed
            // early.
            threads.shutdownNow();
        }
    }
}
