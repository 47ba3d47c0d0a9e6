/*
 * Defines the schema of the single files table behind the provider and the URIs the provider
 * registers. A new database gets the full table in one transaction. When SQLiteOpenHelper finds an
 * older stored version, onUpgrade runs numbered steps that raise fromVersion in turn until it
 * reaches DATABASE_VERSION.
 */
package com.samsung.android.camera.core2.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.samsung.android.camera.core2.util.CLog;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Package-private so the provider can use it both as the URI path and as the table name.
     */
    static final String TABLE_FILES = "files";
    private static final String DATABASE_NAME = "core2.db";

    public static final Uri CONTENT_URI = Uri.parse("content://com.samsung.android.camera.core2");
    /**
     * Resolves to the authority URI with "/files" appended, the path the provider matches as
     * URI_FILE.
     */
    public static final Uri FILES_URI = Uri.withAppendedPath(CONTENT_URI, TABLE_FILES);

    /**
     * Raising this makes the next open call onUpgrade, which rejects any target other than this
     * value, so each increase needs a matching step there.
     */
    private static final int DATABASE_VERSION = 4;

    private static final CLog.Tag tag = new CLog.Tag(DatabaseHelper.class.getSimpleName());

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    private static int getSchemaVersion() {
        CLog.i(tag, "Database version :" + DATABASE_VERSION);
        return DATABASE_VERSION;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        CLog.i(tag, "onCreate");

        try {
            // setTransactionSuccessful is reached only if the CREATE succeeds; endTransaction in
            // finally commits in that case and rolls back otherwise. A failure is logged, not
            // rethrown.
            db.beginTransaction();
            // Already includes sef_file_types, so a newly created database has the version 4
            // layout.
            db.execSQL("CREATE TABLE IF NOT EXISTS files(_id INTEGER PRIMARY KEY AUTOINCREMENT,media_id INTEGER,sec_media_id INTEGER,_data TEXT,volume_name TEXT,title TEXT,_display_name TEXT,bucket_id TEXT,bucket_display_name TEXT,group_id INTEGER,_size INTEGER,datetime INTEGER,datetaken INTEGER,date_modified INTEGER,latitude DOUBLE,longitude DOUBLE,orientation INTEGER DEFAULT 0,media_type INTEGER,sef_file_type INTEGER DEFAULT 0,mime_type TEXT,width INTEGER,height INTEGER,is_drm INTEGER, sef_file_types TEXT  )");
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
            CLog.e(tag, "Error happened during executing SQL: " + e);
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int fromVersion, int toVersion) {
        CLog.i(tag, "onUpgrade E - from: " + fromVersion + " to: " + toVersion);

        final int currentDbVersion = getSchemaVersion();
        // Rejects any target that differs from the current schema version and any downgrade,
        // throwing IllegalArgumentException.
        if (toVersion != currentDbVersion) {
            CLog.e(tag, "Illegal update request. Got " + toVersion + ", expected " + currentDbVersion);
            throw new IllegalArgumentException();
        } else if (fromVersion > toVersion) {
            CLog.e(tag, "Illegal update request: can't downgrade from " + fromVersion
                    + " to " + toVersion + ". Did you forget to wipe data?");
            throw new IllegalArgumentException();
        }

        // Steps run in order and each sets fromVersion, so an old database runs every later step.
        // Example: from 2 the table is dropped and recreated, fromVersion becomes 3, and the
        // version 4 step then runs against the new table.
        if (fromVersion < 3) {
            try {
                // Versions below 3 are rebuilt from scratch
                String sql = "DROP TABLE IF EXISTS files;";
                db.execSQL(sql);
                sql = "CREATE TABLE IF NOT EXISTS files(_id INTEGER PRIMARY KEY AUTOINCREMENT,media_id INTEGER,sec_media_id INTEGER,_data TEXT,volume_name TEXT,title TEXT,_display_name TEXT,bucket_id TEXT,bucket_display_name TEXT,group_id INTEGER,_size INTEGER,datetime INTEGER,datetaken INTEGER,date_modified INTEGER,latitude DOUBLE,longitude DOUBLE,orientation INTEGER DEFAULT 0,media_type INTEGER,sef_file_type INTEGER DEFAULT 0,mime_type TEXT,width INTEGER,height INTEGER,is_drm INTEGER, sef_file_types TEXT  )";
                db.execSQL(sql);
                CLog.i(tag, "onUpgrade - drop and create table");
            } catch (SQLiteException e) {
                CLog.e(tag, "Error happened during executing SQL: " + e);
            }
            fromVersion = 3;
        }

        if (fromVersion < 4) {
            try {
                // From version 3 only this column is added. If the column already exists, the
                // SQLiteException is caught and logged and the table stays as it was.
                String sql = "ALTER TABLE files ADD COLUMN sef_file_types TEXT;";
                db.execSQL(sql);
                CLog.i(tag, "onUpgrade - add SEF_FILE_TYPES column");
            } catch (SQLiteException e) {
                CLog.e(tag, "Error happened during executing SQL: " + e);
            }
            fromVersion = 4;
        }

        // fromVersion here equals toVersion, which the guard fixed at 4.
        CLog.i(tag, "onUpgrade X - version upgrade to " + fromVersion + " is done");
    }
}
