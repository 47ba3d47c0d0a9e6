/*
 * Wraps the app's ContentResolver to insert, query, update and delete rows in the MediaStore image
 * and video tables on external storage, and defines the schema of a private SQLite table. One
 * instance is created lazily by getInstance and holds the context and resolver that every call
 * uses. The insert methods and removeVideoFromMedia catch the resolver's usual runtime failures,
 * log them and return null or 0, while the query, update and deleteVideoFromMedia calls let
 * exceptions reach the caller. The two sef_file_type methods find an image row by its file path
 * and rewrite its size column from the file on disk together with a new type value.
 */
package com.samsung.android.apex.motionphoto.persistence;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;

public class SemApexContentManager {
    public static final String DATABASE_NAME = "apex.db";
    public static final int DATABASE_VERSION = 1;

    private static final String TEXT_TYPE = " TEXT";
    private static final String COMMA_SEP = ",";
    public static final String TAG = SemApexContentManager.class.getSimpleName();

    public static final Uri MEDIA_VIDEO_URI = Uri.parse("content://media/external/video/media");
    public static final Uri MEDIA_IMAGE_URI = Uri.parse("content://media/external/images/media");

    private Context mAppContext;
    private ApexDbHelper mDbHelper;
    private ContentResolver mResolver;

    /**
     * Created on the first getInstance call and kept for the life of the process; getInstance
     * guards it with the class lock.
     */
    private static SemApexContentManager sInstance = null;

    private SemApexContentManager(final Context context) {
        mAppContext = context;
        mResolver = mAppContext.getContentResolver();
    }

    /**
     * Only the first caller's context is stored, so later calls return the same instance and
     * ignore their argument.
     */
    public static synchronized SemApexContentManager getInstance(final Context context) {
        if(sInstance == null) {
            sInstance = new SemApexContentManager(context);
        }
        return sInstance;
    }

    public void deleteVideoFromMedia(String id) {
        Log.i(TAG, "delete video db id : " + id);

        // Deletes by primary key and drops the row count that delete returns; resolver exceptions
        // are not caught here.
        mResolver.delete(MEDIA_VIDEO_URI,
                         MediaStore.Video.VideoColumns._ID + " = ?",
                         new String[] { String.valueOf(id) });
    }

    public Uri insertGifToMedia(ContentValues contentValues) {
        // Stays null when one of the caught exceptions occurs, so callers must check the returned
        // Uri before using it.
        Uri result = null;
        Log.i(TAG, "insertGifToMedia start: " + contentValues.getAsString(MediaStore.Images.Media.DATA));
        try {
            result = mResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        }
        catch (SQLiteFullException e) {
            // Each catch only logs, then control falls through to the end log and the method
            // returns null.
            Log.e(TAG, "Not enough space in database");
        }
        catch (UnsupportedOperationException e) {
            Log.e(TAG, "insert failed");
        }
        catch (IllegalStateException e) {
            Log.e(TAG, "insert failed");
        }
        catch (SecurityException e) {
            Log.e(TAG, "insert failed");
        }
        catch (IllegalArgumentException e) {
            Log.e(TAG, "ContentResolver insert failed");
        }
        Log.i(TAG, "insertGifToMedia end");

        return result;
    }

    public Uri insertImageToMedia(ContentValues contentValues) {
        // Same flow as insertGifToMedia: one insert into the external images table, with a null
        // result on any caught failure.
        Uri result = null;
        Log.i(TAG, "insertImageToMedia start : " + contentValues.getAsString(MediaStore.Images.Media.DATA));
        try {
            result = mResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        }
        catch (SQLiteFullException e) {
            Log.e(TAG, "Not enough space in database");
        }
        catch (UnsupportedOperationException e) {
            Log.e(TAG, "insert failed");
        }
        catch (IllegalStateException e) {
            Log.e(TAG, "insert failed");
        }
        catch (SecurityException e) {
            Log.e(TAG, "insert failed");
        }
        catch (IllegalArgumentException e) {
            Log.e(TAG, "ContentResolver insert failed");
        }
        Log.i(TAG, "insertImageToMedia end");

        return result;
    }

    public Uri insertVideoToMedia(ContentValues contentValues) {
        // Same flow as the image inserts, but the row goes into the external video table.
        Uri result = null;
        Log.i(TAG, "insertVideoToMedia start : " + contentValues.getAsString(MediaStore.Images.Media.DATA));
        try {
            result = mResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
        }
        catch (SQLiteFullException e) {
            Log.e(TAG, "Not enough space in database");
        }
        catch (UnsupportedOperationException e) {
            Log.e(TAG, "insert failed");
        }
        catch (IllegalStateException e) {
            Log.e(TAG, "insert failed");
        }
        catch (SecurityException e) {
            Log.e(TAG, "insert failed");
        }
        catch (IllegalArgumentException e) {
            Log.e(TAG, "ContentResolver insert failed");
        }
        Log.i(TAG, "insertVideoToMedia end");

        return result;
    }

    public Cursor queryVideoFromMedia(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return mResolver.query(MEDIA_VIDEO_URI, projection, selection, selectionArgs, sortOrder);
    }

    /**
     * Matches image rows whose DATA column equals sourcePath exactly and returns the number of
     * rows updated, which is 0 when no row has that path.
     */
    public int removeSefFileType(String sourcePath) {
        Log.i(TAG, "removeSefFileType start : " + sourcePath);

        File file = new File(sourcePath);
        // File.length returns 0 for a missing file, so the size column is then written as 0.
        long size = file.length();
        Log.d(TAG, "size : " + size);

        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.ImageColumns.SIZE, size);
        contentValues.put("sef_file_type", "-1");

        int result = mResolver.update(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                      contentValues,
                                      MediaStore.Images.Media.DATA + " = ?",
                                      new String[] { sourcePath });

        Log.i(TAG, "removeSefFileType end : " + sourcePath);

        return result;
    }

    /**
     * The argument is compared with the DATA column as a plain string, not parsed as a Uri;
     * returns the number of rows deleted, or 0 when a caught exception stops the delete.
     */
    public int removeVideoFromMedia(String contentUri) {
        int result = 0;
        Log.i(TAG, "removeVideoFromMedia start : " + contentUri);
        try {
            result = mResolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                      MediaStore.Images.Media.DATA + " = ?",
                                      new String[] { String.valueOf(contentUri) });
        }
        catch (SQLiteFullException e) {
            Log.e(TAG, "Not enough space in database");
        }
        catch (UnsupportedOperationException e) {
            Log.e(TAG, "remove failed");
        }
        catch (IllegalStateException e) {
            Log.e(TAG, "remove failed");
        }
        catch (SecurityException e) {
            Log.e(TAG, "remove failed");
        }
        catch (IllegalArgumentException e) {
            Log.e(TAG, "ContentResolver insert failed");
        }
        Log.i(TAG, "removeVideoFromMedia end");
        return result;
    }

    /**
     * Same path match and size refresh as removeSefFileType, but sets sef_file_type to the integer
     * 2608 instead of the string "-1"; returns the number of rows updated.
     */
    public int updateSefFileType(String sourcePath) {
        Log.i(TAG, "updateSefFileType start : " + sourcePath);

        File file = new File(sourcePath);
        long size = file.length();
        Log.d(TAG, "size : " + size);

        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.ImageColumns.SIZE, size);
        contentValues.put("sef_file_type", 2608);

        int result = mResolver.update(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                      contentValues,
                                      MediaStore.Images.Media.DATA + " = ?",
                                      new String[] { sourcePath });

        Log.i(TAG, "updateSefFileType end : " + sourcePath + ", " + size);

        return result;
    }

    /**
     * Opens apex.db at version 1; onCreate runs only when the database does not exist yet.
     */
    private static class ApexDbHelper extends SQLiteOpenHelper implements AutoCloseable {
        public ApexDbHelper(final Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(final SQLiteDatabase db) {
            db.execSQL(ApexPhotoEntry.SQL_CREATE_ENTRIES);
        }

        /**
         * A version change only logs, so the existing table and its rows stay as they are.
         */
        @Override
        public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
            Log.w(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion + ".");
        }

        @Override
        public synchronized void close() {
            super.close();
        }
    }

    public static abstract class ApexPhotoEntry implements BaseColumns {
        public static final String TABLE_NAME = "apex_photo";
        public static final String COLUMN_NAME_ENTRY_ID = "entryid";
        public static final String COLUMN_NAME_PICTURE_PATH = "picture_path";
        public static final String COLUMN_NAME_VIDEO_PATH = "video_path";

        /**
         * Builds "CREATE TABLE IF NOT EXISTS apex_photo (_id INTEGER PRIMARY KEY,entryid
         * TEXT,picture_path TEXT,video_path TEXT )"; IF NOT EXISTS means that running it on a
         * database that already has the table does nothing.
         */
        private static final String SQL_CREATE_ENTRIES =
                "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                    _ID + " INTEGER PRIMARY KEY," +
                    COLUMN_NAME_ENTRY_ID + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_PICTURE_PATH + TEXT_TYPE + COMMA_SEP +
                    COLUMN_NAME_VIDEO_PATH + TEXT_TYPE + " )";

        private static final String SQL_DELETE_ENTRIES =
                "DROP TABLE IF EXISTS " + TABLE_NAME;
    }
}
