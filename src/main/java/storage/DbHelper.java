/*
 * Opens the SQLite database named apm_monitor at version 1 and creates its events table the first
 * time.
 */
package storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The monitoring database: one table of logged events.
 */
public final class DbHelper extends SQLiteOpenHelper {
    public DbHelper(Context context) {
        super(context, "apm_monitor", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database does not yet exist; each row's id comes from autoincrement.
        db.execSQL("create table events(id integer primary key autoincrement, content text, time long)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
