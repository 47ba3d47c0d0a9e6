/*
 * Stand-in for the phone's own media provider (authority "secmedia", the firmware's front of the media database) that
 * the camera writes its saved items to and reads them back from (the saved video's path for its thumbnail, the latest
 * item). A host has none: Robolectric answers such a query with no cursor. Rows stand in one table whose columns are
 * the ones the inserts name (a new name adds its column); as the provider does, a row gets its folder's bucket id (the
 * lower-cased folder path's hash, a TEXT column as the platform's files table declares it, so a query of it by a
 * string argument matches) and its time (datetime: when it was taken). An insert answers the uri it was given
 * with the row's id; a query of an item uri reads that row, of another uri the rows its selection and order pick,
 * joined as asked with the gallery's hidden albums (hide_album: none hidden). A column that no insert wrote reads as
 * null.
 */
package com.sec.android.app.camera.start.device;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceSecMediaProvider extends ContentProvider {

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, bucket_id TEXT)");
        db.execSQL("CREATE TABLE hide_album (bucket_id INTEGER, is_hide INTEGER)");
        return true;
    }

    private synchronized boolean addColumns(Iterable<String> names) {
        boolean added = false;
        for (String name : names) {
            if (name.matches("\\w+") && DatabaseUtils.queryNumEntries(db, "pragma_table_info('files')", "name = ?", new String[]{name}) == 0) {
                db.execSQL("ALTER TABLE files ADD COLUMN " + name);
                added = true;
            }
        }
        return added;
    }

    /** Runs a statement, adding each column it names that no insert wrote (it reads as null). */
    private <T> T withColumns(Supplier<T> statement) {
        while (true) {
            try {
                return statement.get();
            } catch (SQLiteException e) {
                Matcher missing = Pattern.compile("no such column: (files\\.)?(\\w+)\\b(?!\\.)").matcher(String.valueOf(e.getMessage()));
                if (!missing.find() || !addColumns(List.of(missing.group(2)))) {
                    throw e;
                }
            }
        }
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        String path = row.getAsString("_data");
        if (path != null && new File(path).getParent() != null) {
            row.put("bucket_id", new File(path).getParent().toLowerCase(Locale.ROOT).hashCode());
        }
        if (row.containsKey("datetaken")) {
            row.put("datetime", row.getAsLong("datetaken"));
        }
        addColumns(row.keySet());
        return ContentUris.withAppendedId(uri, db.insert("files", null, row));
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, Bundle queryArgs, CancellationSignal cancellationSignal) {
        Bundle query = queryArgs != null ? queryArgs : Bundle.EMPTY;
        String join = query.getString("android:query-arg-join-table");
        String tables = "hide_album".equals(join) ? "files LEFT JOIN hide_album USING (bucket_id)" : "files";
        String selection = where(uri, query.getString(ContentResolver.QUERY_ARG_SQL_SELECTION));
        String[] selectionArgs = args(uri, query.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS));
        return withColumns(() -> db.query(tables, projection, selection, selectionArgs, null, null,
                query.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER), query.getString(ContentResolver.QUERY_ARG_SQL_LIMIT)));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return query(uri, projection, ContentResolver.createSqlQueryBundle(selection, selectionArgs, sortOrder), null);
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        addColumns(values.keySet());
        return withColumns(() -> db.update("files", values, where(uri, selection), args(uri, selectionArgs)));
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        return withColumns(() -> db.delete("files", where(uri, selection), args(uri, selectionArgs)));
    }

    /** An item uri (ending in the row's id) picks that row within the selection. */
    private static boolean isItem(Uri uri) {
        String last = uri.getLastPathSegment();
        return last != null && last.matches("\\d+");
    }

    private static String where(Uri uri, String selection) {
        return isItem(uri) ? DatabaseUtils.concatenateWhere(selection, "_id = ?") : selection;
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        return isItem(uri) ? DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()}) : selectionArgs;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
