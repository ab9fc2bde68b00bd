/*
 * SQLite store for app usage: timestamped use events, per-package limitations with their time
 * rules, and lock-phone time ranges. Companion.getInstance provides the single helper, and
 * getDatabase hands out its writable database with an extra reference. The static query and insert
 * methods take that database as a parameter. onCreate builds the current schema directly.
 * onUpgrade replays every step from the stored version forward and reports progress through
 * upgradeState. Several methods simply forward to one query or insert.
 */
package usage.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.lifecycle.MutableLiveData;

import com.w.applimit.App;

import java.util.ArrayList;

import app.usage.AppEvent;
import app.usage.BlockTimeItem;
import app.usage2.UsageUtilKt;

public final class AppDatabase extends SQLiteOpenHelper {

    /**
     * Limitation rule rows: each row points to a limitationTable row through limitId and holds a
     * week, a limit duration and start and end times.
     */
    public final String createLimitationTimeTableSql = "create table limitationTimeTable(id integer primary key autoincrement,limitId integer,week varchar(200),limitationTime long,startTime varchar(50),endTime varchar(50))";
    /**
     * On a fresh install this table holds only the package name, but databases upgraded from older
     * versions keep the limitationTime, startTime and endTime columns added earlier.
     */
    public final String createLimitationTableSql = "create table limitationTable(id integer primary key autoincrement,packageName varchar(200))";
    public final String createLockPhoneTableSql = "create table lockPhoneTable(id integer primary key autoincrement,packageName varchar(200),startTime varchar(200),endTime varchar(200),week varchar(200))";
    /**
     * Run both by onCreate and by the version 7 upgrade step, which drops the dateTag indexes
     * first.
     */
    public final String createTimeStampIndexSql = "CREATE INDEX index_useEventTable_timeStamp ON useEventTable(timeStamp)";
    /**
     * Application used as the helper's context, read once in the static block.
     */
    public static final App app;
    public static final int STATE_UPGRADING;
    public static final int STATE_DONE;
    /**
     * onUpgrade posts STATE_UPGRADING when it starts and STATE_DONE when it ends, using postValue,
     * which can be called from any thread.
     */
    public static final MutableLiveData<Integer> upgradeState;
    public static final int STATUS_LOADING;
    public static final int STATUS_ERROR;
    public static final MutableLiveData<Integer> changeLiveData;
    /**
     * Set lazily by Companion.getInstance and read by getDatabase.
     */
    public static AppDatabase instance;

    public AppDatabase(App app) {
        // Database file appUsage at schema version 8. A missing database triggers onCreate, and a
        // stored version below 8 triggers onUpgrade.
        super(app, "appUsage", null, 8);
    }

    public final SQLiteDatabase getDatabase() {
        // Logs the name of the calling thread.
        UsageUtilKt.log(this, String.valueOf(Thread.currentThread().getName()));
        // Reads the static instance rather than this, so Companion.getInstance must have run
        // before the first call.
        AppDatabase mySQLiteOpenHelper = instance;
        SQLiteDatabase result = mySQLiteOpenHelper.getWritableDatabase();
        // Each caller's close() gives back only this reference; the helper keeps the database open.
        result.acquireReference();
        return result;
    }

    /**
     * Null package or class names are stored as empty strings. The id column is not filled, so
     * each new row gets a null id.
     */
    public static void insertUseEvent(SQLiteDatabase database, String packageName, String className, int eventType, long timeStamp) {
        ContentValues values = new ContentValues();
        if (packageName == null) {
            packageName = "";
        }

        values.put("packageName", packageName);
        if (className == null) {
            className = "";
        }

        values.put("className", className);
        values.put("eventType", Integer.valueOf(eventType));
        values.put("timeStamp", Long.valueOf(timeStamp));
        database.insert("useEventTable", (String) null, values);
    }

    public static ArrayList<BlockTimeItem> queryLockPhones(SQLiteDatabase database) {
        ArrayList<BlockTimeItem> result = new ArrayList<>();
        // The single projection string is placed into the SELECT list as written, so all four
        // columns still come back by name.
        Cursor cursor = database.query("lockPhoneTable", new String[]{"id,week,startTime,endTime"}, (String) null, (String[]) null, (String) null, (String) null, (String) null);

        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));

            String week = cursor.getString(cursor.getColumnIndex("week"));
            String startTime = cursor.getString(cursor.getColumnIndex("startTime"));
            String endTime = cursor.getString(cursor.getColumnIndex("endTime"));

            // Null text columns become "", so BlockTimeItem never receives null strings.
            week = week != null ? week : "";
            startTime = startTime != null ? startTime : "";

            endTime = endTime != null ? endTime : "";

            BlockTimeItem item = new BlockTimeItem(id, week, startTime, endTime);
            result.add(item);
        }
        cursor.close();
        return result;
    }

    /**
     * Finds the latest event timestamp in a one-day window that starts at timeStamp, since
     * 86399999 ms is 24*3600*1000 minus 1. For example, start 0 covers 0 through 86399999. It
     * returns 0 when no event falls in the window.
     */
    public static long queryLastTimeStamp(SQLiteDatabase database, long timeStamp) {
        long result = 0L;
        Cursor cursor = database.query("useEventTable", new String[]{"timeStamp"}, "timeStamp>=? and timeStamp<=?", new String[]{String.valueOf(timeStamp), String.valueOf(86399999 + timeStamp)}, (String) null, (String) null, "timeStamp desc  LIMIT 1");
        // LIMIT 1 is appended after the descending order, so this loop runs at most once and picks
        // the newest row.
        while (cursor.moveToNext()) {
            result = cursor.getLong(cursor.getColumnIndex("timeStamp"));
        }
        cursor.close();
        return result;
    }

    /**
     * Returns events with startTime <= timeStamp <= endTime, bounds inclusive, in ascending time
     * order, with null names replaced by "".
     */
    public static ArrayList<AppEvent> queryUseEvents(SQLiteDatabase database, long startTime, long endTime) {
        ArrayList<AppEvent> result = new ArrayList<>();
        Cursor cursor = database.query("useEventTable", new String[]{"packageName,className,eventType,timeStamp"}, "timeStamp>=? and timeStamp<=?", new String[]{String.valueOf(startTime), String.valueOf(endTime)}, (String) null, (String) null, "timeStamp");

        while (cursor.moveToNext()) {
            AppEvent appEvent;
            String packageName = cursor.getString(cursor.getColumnIndex("packageName"));
            String className = cursor.getString(cursor.getColumnIndex("className"));
            int eventType = cursor.getInt(cursor.getColumnIndex("eventType"));
            long timeStamp = cursor.getLong(cursor.getColumnIndex("timeStamp"));

            packageName = packageName != null ? packageName : "";

            className = className != null ? className : "";

            appEvent = new AppEvent(packageName, className, eventType, timeStamp);
            result.add(appEvent);
        }
        cursor.close();
        return result;
    }

    /**
     * Builds one raw list per limitation: id, package name, then a list of rules. Each rule is a
     * list of week, limitationTime, startTime and endTime from limitationTimeTable rows with a
     * matching limitId. Null strings are kept as null here.
     */
    public static ArrayList queryLimitations(SQLiteDatabase database) {
        ArrayList result = new ArrayList();
        Cursor cursor = database.query("limitationTable", (String[]) null, (String) null, (String[]) null, (String) null, (String) null, (String) null);
        while (cursor.moveToNext()) {
            ArrayList limitation = new ArrayList();
            int limitId = cursor.getInt(cursor.getColumnIndex("id"));
            String packageName = cursor.getString(cursor.getColumnIndex("packageName"));

            limitation.add(limitId);
            limitation.add(packageName);
            String[] limitIds = new String[]{String.valueOf(limitId)};
            ArrayList limitTimes = new ArrayList();
            // Runs one extra query per limitation row, and its cursor is closed before the outer
            // loop moves on.
            Cursor timeCursor = database.query("limitationTimeTable", (String[]) null, "limitId=?", limitIds, (String) null, (String) null, (String) null);
            while (timeCursor.moveToNext()) {
                ArrayList limitTime = new ArrayList();
                String week = timeCursor.getString(timeCursor.getColumnIndex("week"));
                long limitationTime = timeCursor.getLong(timeCursor.getColumnIndex("limitationTime"));

                String startTime = timeCursor.getString(timeCursor.getColumnIndex("startTime"));
                String endTime = timeCursor.getString(timeCursor.getColumnIndex("endTime"));
                limitTime.add(week);
                limitTime.add(limitationTime);
                limitTime.add(startTime);
                limitTime.add(endTime);
                limitTimes.add(limitTime);
            }

            timeCursor.close();
            limitation.add(limitTimes);
            result.add(limitation);
        }

        cursor.close();
        return result;
    }

    /**
     * A fresh install gets the version 8 schema directly, so none of the onUpgrade steps run.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        System.out.println("\u521b\u5efa\u6570\u636e\u5e93\u548c\u8868");
        db.execSQL("create table useEventTable(id int,packageName " +
            "varchar(200),className varchar(200),eventType int,timeStamp long)");
        // The index needs useEventTable, so it has to follow the create statement above.
        db.execSQL(this.createTimeStampIndexSql);
        db.execSQL(this.createLimitationTimeTableSql);
        db.execSQL(this.createLimitationTableSql);
        db.execSQL(this.createLockPhoneTableSql);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Steps are cumulative: each block runs when the stored version is at or below its number.
        // Upgrading from 3 therefore runs the blocks for 3 through 7 in order. Later steps rely on
        // earlier ones; for example, step 6 copies the startTime and endTime columns that step 5
        // adds.
        upgradeState.postValue(STATE_UPGRADING);
        if (oldVersion <= 1) {
            db.execSQL("create table limitationTable(id int primary key,packageName varchar(200),limitationTime long)");
        }

        if (oldVersion <= 2) {

            // Rebuilds limitationTable so that id becomes autoincrement, in the order rename,
            // create, copy, drop. SELECT * depends on both tables having the same three columns in
            // the same order.
            db.execSQL("ALTER TABLE limitationTable RENAME TO temp_limitationTable");
            db.execSQL("create table limitationTable(id integer primary key autoincrement,packageName varchar(200),limitationTime long)");
            db.execSQL("INSERT INTO limitationTable SELECT * FROM  temp_limitationTable");
            db.execSQL("DROP TABLE temp_limitationTable");
        }

        if (oldVersion <= 3) {
            // Upgraded databases gain lockPhoneTable here, while fresh installs create it in
            // onCreate.
            db.execSQL(this.createLockPhoneTableSql);
        }

        if (oldVersion <= 4) {
            db.execSQL("CREATE INDEX index_useEventTable_dateTag ON useEventTable(dateTag)");
            db.execSQL("CREATE INDEX index_useUsageTable_dateTag ON useUsageTable(dateTag)");
        }

        if (oldVersion <= 5) {
            db.execSQL("ALTER TABLE limitationTable ADD startTime varchar(50)");
            db.execSQL("ALTER TABLE limitationTable ADD endTime varchar(50)");
        }

        if (oldVersion <= 6) {
            db.execSQL(this.createLimitationTimeTableSql);
            // Copies each limitation's time settings into a rule row keyed by the limitation id,
            // leaving week null on migrated rows.
            db.execSQL("INSERT INTO limitationTimeTable (limitId, limitationTime, startTime, endTime) SELECT id, limitationTime, startTime, endTime FROM limitationTable");
        }

        if (oldVersion <= 7) {

            System.out.println("\u4fee\u590d\u65f6\u533a\u95ee\u9898");
            // Drops the dateTag indexes, indexes useEventTable by timeStamp, and drops
            // useUsageTable if it is present.
            db.execSQL("DROP INDEX index_useEventTable_dateTag");
            db.execSQL("DROP INDEX index_useUsageTable_dateTag");


            System.out.println("\u5220\u9664\u7d22\u5f15");
            System.out.println("\u6e05\u9664\u6570\u636e");
            db.execSQL("CREATE INDEX index_useEventTable_timeStamp ON useEventTable(timeStamp)");

            System.out.println("\u7ed9\u65b0\u8868\u589e\u52a0\u65b0\u7d22\u5f15");
            db.execSQL("drop table if exists useUsageTable");

            System.out.println("\u5220\u9664\u8868\u6570\u636e");
        }


        System.out.println("\u66f4\u65b0\u6570\u636e\u5e93\u7248\u672c\u4e3a:" + newVersion);
        // Posted only after every step has run without throwing, so observers see STATE_DONE only
        // when the upgrade body completed.
        upgradeState.postValue(STATE_DONE);

    }


    static {
        // Runs when the class is first used, so the App instance must already be available at that
        // point.
        app = App.Companion.getApp();
        STATE_UPGRADING = 1;
        STATE_DONE = 2;
        upgradeState = new MutableLiveData();
        // STATUS_LOADING and STATUS_ERROR equal 1 and 2, the same values as STATE_UPGRADING and
        // STATE_DONE. changeLiveData is the same object as upgradeState.
        STATUS_LOADING = STATE_UPGRADING;
        STATUS_ERROR = STATE_DONE;
        changeLiveData = upgradeState;
    }

    /**
     * Delegates to Companion.getInstance, which creates the helper on its first call.
     */
    public static AppDatabase getInstance() {
        return Companion.getInstance();
    }

    public final SQLiteDatabase openDatabase() {
        return getDatabase();
    }

    /**
     * queryLastTimestamp and queryLastTime both forward to queryLastTimeStamp with the same
     * one-day window.
     */
    public static long queryLastTimestamp(SQLiteDatabase database, long timeStamp) {
        return queryLastTimeStamp(database, timeStamp);
    }

    public static long queryLastTime(SQLiteDatabase database, long timeStamp) {
        return queryLastTimeStamp(database, timeStamp);
    }

    public static void insertEvent(SQLiteDatabase database, String packageName, String className, int eventType, long timeStamp) {
        insertUseEvent(database, packageName, className, eventType, timeStamp);
    }

    @androidx.annotation.NonNull
    public static ArrayList<AppEvent> queryEvents(SQLiteDatabase database, long startTime, long endTime) {
        return queryUseEvents(database, startTime, endTime);
    }

    /**
     * queryBlackHoles, queryBlockTimes and queryLockItems all return the result of
     * queryLockPhones. The last two are instance methods that do not use the instance.
     */
    public static ArrayList<BlockTimeItem> queryBlackHoles(SQLiteDatabase database) {
        return queryLockPhones(database);
    }

    public final ArrayList<BlockTimeItem> queryBlockTimes(SQLiteDatabase database) {
        return queryLockPhones(database);
    }

    public final ArrayList<BlockTimeItem> queryLockItems(SQLiteDatabase database) {
        return queryLockPhones(database);
    }

    /**
     * Returns the new row id, or -1 if the insert fails, and stores week and times as given,
     * including nulls.
     */
    public final long insertBlockTime(SQLiteDatabase database, String week, String startTime, String endTime) {
        ContentValues values = new ContentValues();
        values.put("week", week);
        values.put("startTime", startTime);
        values.put("endTime", endTime);
        return database.insert("lockPhoneTable", (String) null, values);
    }

    /**
     * Returns the number of rows updated, which is 0 when no lockPhoneTable row has that id.
     */
    public final int updateBlockTime(SQLiteDatabase database, int id, String week, String startTime, String endTime) {
        ContentValues values = new ContentValues();
        values.put("week", week);
        values.put("startTime", startTime);
        values.put("endTime", endTime);
        return database.update("lockPhoneTable", values, "id = ? ", new String[]{String.valueOf(id)});
    }


    /**
     * Creates the helper from the App read in the static block on the first call, then returns
     * that same helper on every later call.
     */
    public static final class Companion {
        public static AppDatabase getInstance() {
            if (AppDatabase.instance == null) {
                AppDatabase.instance = new AppDatabase(AppDatabase.app);
            }

            return AppDatabase.instance;
        }
    }
}
