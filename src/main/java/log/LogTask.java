package log;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import storage.DbStore;

/**
 * Stores one event with its time in the monitoring database; dropped when it is not open.
 */
public final class LogTask implements Runnable {
    public final String event;

    public LogTask(String event) {
        this.event = event;
    }

    @Override
    public void run() {
        SQLiteDatabase database = DbStore.getInstance().database;
        // While the database is not open, the event is dropped without notice.
        if (database == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("content", event);
        // The time is when the task runs, not when it was created.
        values.put("time", System.currentTimeMillis());
        database.insert("events", null, values);
    }
}
