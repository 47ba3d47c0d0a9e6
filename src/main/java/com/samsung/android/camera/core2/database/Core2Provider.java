/*
 * Exposes one SQLite table through the Android ContentProvider interface. Each call matches its
 * URI, either the table or one row by numeric id, maps the match code to the table name and, for
 * row URIs, folds the id into the selection before calling SQLiteDatabase. The database is opened
 * on the first operation and kept in a field, so onCreate only builds the helper. SQLiteExceptions
 * are logged and turned into a 0 count or a null result instead of being thrown.
 */
package com.samsung.android.camera.core2.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.text.TextUtils;

import com.samsung.android.camera.core2.util.CLog;

import java.util.Arrays;

public final class Core2Provider extends ContentProvider {

    private static final CLog.Tag tag = new CLog.Tag(Core2Provider.class.getSimpleName());

    /**
     * Match codes for the table URI and the row URI; tableForMatch maps both to the same table.
     */
    private static final int URI_FILE = 1;
    private static final int URI_FILE_ID = 2;
    /**
     * Built with NO_MATCH, so an unregistered URI matches as -1, which tableForMatch turns into a
     * null table.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        uriMatcher.addURI(DatabaseHelper.CONTENT_URI.getAuthority(), DatabaseHelper.TABLE_FILES, URI_FILE);
        // "#" matches only a numeric segment, so files/10 gives URI_FILE_ID but files/abc does not
        // match.
        uriMatcher.addURI(DatabaseHelper.CONTENT_URI.getAuthority(), DatabaseHelper.TABLE_FILES + "/#", URI_FILE_ID);
    }

    private DatabaseHelper databaseHelper;
    /**
     * Null until the first getDatabase call, then reused by every later operation.
     */
    private SQLiteDatabase database;


    /**
     * Append a id selection into existing selection
     * ex) "_id = 10"
     *
     * @param uri Source uri
     * @param where Selection string
     * @return Updated selection
     */
    private String appendIdSelection(final Uri uri, String where) {
        // parseId reads the last path segment as a long, e.g. files/10 with where "title = ?"
        // becomes "_id = 10 AND (title = ?)"; the parentheses keep an OR in the caller's selection
        // from escaping the id filter. An id of 0 or below leaves the selection unchanged.
        long id = ContentUris.parseId(uri);
        if (id > 0) {
            if (TextUtils.isEmpty(where)) {
                where = "_id = " + id;
            } else {
                where = "_id = " + id + " AND (" + where + ")";
            }
        }
        return where;
    }

    @Override
    public boolean onCreate() {
        CLog.i(tag, "onCreate");
        databaseHelper = new DatabaseHelper(getContext());
        // Returns true without opening the database, which is deferred to getDatabase.
        return true;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selArgs) {
        CLog.i(tag, "delete - uri: " + uri + " selection: " + selection + " selArgs" + Arrays.toString(selArgs));

        // Only row URIs get the id clause, so a table URI with a null selection deletes every row.
        int uriMatch = uriMatcher.match(uri);
        if (uriMatch == URI_FILE_ID) {
            selection = appendIdSelection(uri, selection);
        }
        String table = tableForMatch(uriMatch);
        int count = 0;
        try {
            count = getDatabase().delete(table, selection, selArgs);
        } catch (SQLiteException e) {
            CLog.e(tag, "Unable to delete: " + e);
        }
        // Stays 0 when the delete throws.
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Used by insert only; it also logs the raw match code.
     */
    private String tableForUri(Uri uri) {
        int table = uriMatcher.match(uri);
        CLog.i(tag, "Uri: " + uri + " table: " + table);
        return tableForMatch(table);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        CLog.i(tag, "insert - uri: " + uri + " path: " + (values == null ? "null" : values.get("_data")));

        final String table = tableForUri(uri);
        if (null == table) {
            CLog.e(tag, "Unable to find matched table");
        }

        try {
            // SQLiteDatabase.insert returns -1 when the row is not written, so null is
            // returned in that case.
            long rowId = getDatabase().insert(table, null, values);
            // The row id is appended to the incoming URI, e.g. inserting through .../files and
            // getting row 7 returns .../files/7.
            return rowId == -1 ? null : Uri.withAppendedPath(uri, String.valueOf(rowId));
        } catch (SQLiteException e) {
            CLog.e(tag, "Unable to insert: " + e);
            return null;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] proj, String selection, String[] selArgs, String sortOrder) {
        CLog.i(tag, "query - uri: " + uri + " sel: " + selection + " selArgs: " + Arrays.toString(selArgs));

        int uriMatch = uriMatcher.match(uri);
        if (uriMatch == URI_FILE_ID) {
            selection = appendIdSelection(uri, selection);
        }
        String table = tableForMatch(uriMatch);
        if (table == null) {
            CLog.e(tag, "Unable to find matched table");
        }

        // Stays null when the query throws, so the caller gets null instead of an empty cursor.
        Cursor c = null;
        try {
            c = getDatabase().query(table, proj, selection, selArgs, null, null, sortOrder);
        } catch (SQLiteException e) {
            CLog.e(tag, "Unable to query: " + e);
        }
        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selArgs) {
        CLog.i(tag, "update - uri: " + uri + " path: " + (values == null ? "null" : values.get("_data"))
                + " " + "selArgs" + Arrays.toString(selArgs));

        // Stays 0 when the update throws.
        int count = 0;
        int uriMatch = uriMatcher.match(uri);
        if (uriMatch == URI_FILE_ID) {
            selection = appendIdSelection(uri, selection);
        }
        final String table = tableForMatch(uriMatch);
        if (null == table) {
            CLog.e(tag, "Unable to find matched table");
        }

        try {
            count = getDatabase().update(table, values, selection, selArgs);
        } catch (SQLiteException e) {
            CLog.e(tag, "Unable to update database: " + e);
        }
        return count;
    }

    private SQLiteDatabase getDatabase() {
        if (null == database) {
            // The first call may run the helper's onCreate or onUpgrade before it returns.
            database = databaseHelper.getWritableDatabase();
        }
        return database;
    }

    /**
     * Both match codes resolve to the files table; any other code, including NO_MATCH, gives null.
     */
    private String tableForMatch(int uriMatch) {
        switch (uriMatch) {
            case URI_FILE:
            case URI_FILE_ID:
                return DatabaseHelper.TABLE_FILES;
            default:
                return null;
        }
    }
}
