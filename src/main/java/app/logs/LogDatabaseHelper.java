/*
 * Opens a SQLite database through SQLiteOpenHelper. When the database is first created, it makes
 * the logs_v2 table with an autoincrement id, an integer timestamp and text columns for the log
 * type and the data.
 */
package app.logs;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class LogDatabaseHelper extends SQLiteOpenHelper {
    public LogDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory, int version) {
        super(context, name, cursorFactory, version);
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS logs_v2 (_id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER, logtype TEXT, data TEXT)");
    }

    /**
     * The upgrade step does nothing, so a version bump leaves the existing schema and rows
     * unchanged.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}
