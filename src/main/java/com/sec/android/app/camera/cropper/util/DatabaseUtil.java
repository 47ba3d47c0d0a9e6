/*
 * Helpers that record saved images in the media provider and read their rotation.
 * saveNonDestructionData tags an output file through FileUtil with a source-path hash and a JSON
 * re-edit record. insertToDb builds a JPEG row and inserts it, using a volume-specific uri for SD
 * storage. updateDbRename rewrites a row's path and names. getOrientation prefers the images-table
 * orientation and falls back to EXIF. Most failures are logged and turned into null or default
 * values rather than thrown.
 */
package com.sec.android.app.camera.cropper.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.exifinterface.media.ExifInterface;

import com.google.common.hash.Hashing;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DatabaseUtil {
    /**
     * Base uri for insertToDb; getOrientation compares its authority with that of the images
     * table.
     */
    public static final Uri MEDIA_URI = Uri.parse("content://secmedia/media");

    public static void saveNonDestructionData(String originalPath, String path) {
        // File.length gives 0 for a missing file. The stored value is the SHA-256 hex of the UTF-8
        // path, a slash and the byte size, such as sixty-four hex digits followed by /2048.
        long length = new File(originalPath).length();
        String pathHash = Hashing.sha256().hashString(originalPath, StandardCharsets.UTF_8).toString();
        FileUtil.addFileData(2977, path, "Original_Path_Hash_Key", pathHash + "/" + length);
        String reEditData = null;
        JSONObject jsonObject = new JSONObject();
        // The JSON holds the source path, isNotReEdit true and the platform version number. If a
        // put fails, reEditData stays null and the second record is skipped.
        try {
            jsonObject.put("originalPath", originalPath);
            jsonObject.put("isNotReEdit", true);
            jsonObject.put("sepVersion", Build.VERSION.SEM_PLATFORM_INT);
            reEditData = jsonObject.toString();
        } catch (JSONException e) {
            Log.e("DatabaseUtil", "encodeJsonForNonDestruction: fail");
        }
        if (reEditData != null) {
            FileUtil.addFileData(2977, path, "PhotoEditor_Re_Edit_Data", reEditData);
        }
    }

    /**
     * Returns a rotation in degrees for uri. This is the orientation column of a matching images
     * row if one is found, otherwise the EXIF angle, and 0 when both lookups fail.
     */
    public static int getOrientation(ContentResolver contentResolver, Uri uri) {
        Uri imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {"_id", "_data", "title", "mime_type", "orientation", "width", "height"};
        // Resolve the file path behind the uri; other schemes are used as they are
        String path = uri.toString();
        if (path.startsWith("content")) {
            try (Cursor cursor = contentResolver.query(Uri.parse(path), new String[]{"_data"}, null, null, null)) {
                if (cursor == null) {
                    Log.w("FileUtil", "getRealPathFromURI is null.");
                    // A missing cursor, an empty result or a query error leaves path null, and
                    // String.valueOf then passes the text "null" as the selection argument.
                    path = null;
                } else if (cursor.moveToFirst()) {
                    path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                } else {
                    path = null;
                }
            } catch (RuntimeException e) {
                Log.w("FileUtil", "getRealPathFromURI failed.");
                path = null;
            }
        } else if (path.startsWith("file")) {
            path = Uri.parse(path).getPath();
        }
        // The row is selected through a query-args Bundle with _data = ? bound to the resolved
        // path.
        Bundle queryArgs = androidx.room.coroutines.b.bundleOfString("android:query-arg-sql-selection", "_data = ?");
        queryArgs.putStringArray("android:query-arg-sql-selection-args", new String[]{String.valueOf(path)});
        int dbOrientation = -1;
        try {
            // Legacy view is turned off only when MEDIA_URI and the images uri share an authority.
            if (Objects.equals(MEDIA_URI.getAuthority(), imagesUri.getAuthority())) {
                queryArgs.putBoolean("android:query-arg-legacy-view", false);
            }
            try (Cursor dbCursor = contentResolver.query(imagesUri, projection, queryArgs, null)) {
                if (dbCursor != null) {
                    if (dbCursor.getCount() > 0) {
                        dbCursor.moveToFirst();
                        // Index 4 is the orientation column in the projection above.
                        dbOrientation = dbCursor.getInt(4);
                    } else {
                        Log.w("DatabaseUtil", "Information about file could not be found in the database, return.");
                    }
                }
            }
        } catch (RuntimeException e) {
            Log.e("DatabaseUtil", "getDbOrientation : cursor failed");
        }
        int exifOrientation = 0;
        try {
            int orientation = 0;
            // This uses the same value-to-degree table as getOrientationWithExif. A null stream or
            // any read failure leaves the EXIF angle at 0.
            try (InputStream openInputStream = contentResolver.openInputStream(uri)) {
                if (openInputStream == null) {
                    Log.e("DatabaseUtil", "getImageOrientation : Exif inputStream is null, return.");
                } else {
                    ExifInterface exifInterface = null;
                    try {
                        exifInterface = new ExifInterface(openInputStream);
                    } catch (FileNotFoundException e) {
                        Log.e("DatabaseUtil", "getImageOrientation : FileNotFoundException, return.");
                    } catch (IOException e) {
                        Log.e("DatabaseUtil", "getImageOrientation : IOException, return.");
                    }
                    if (exifInterface != null) {
                        int attributeInt = exifInterface.getAttributeInt("Orientation", 0);
                        if (attributeInt == 3) {
                            orientation = 180;
                        } else if (attributeInt != 6) {
                            orientation = attributeInt != 8 ? 0 : 270;
                        } else {
                            orientation = 90;
                        }
                    }
                }
            }
            exifOrientation = orientation;
        } catch (FileNotFoundException e) {
            Log.e("DatabaseUtil", "getImageOrientation : inputStream FileNotFoundException, return.");
        } catch (IOException e) {
            Log.e("DatabaseUtil", "getImageOrientation : inputStream IOException, return.");
        }
        // For example, with no matching row dbOrientation stays -1, so EXIF value 6 yields 90; a
        // row holding 0 returns 0 even when EXIF says 90.
        Log.v("DatabaseUtil", "Database orientation :: " + dbOrientation + " Exif orientation :: " + exifOrientation);
        // The database value wins when there is one
        return dbOrientation != -1 ? dbOrientation : exifOrientation;
    }

    /**
     * Fills contentValues for a JPEG at path and inserts it. It returns the provider's row uri, or
     * null when the SD volume id cannot be taken from sdStoragePath. path must contain a slash;
     * otherwise fileName is null and requireNonNull throws.
     */
    public static Uri insertToDb(ContentResolver contentResolver, ContentValues contentValues, String path, long dateTaken, ExifInterface exifInterface, String sdStoragePath) {
        String parentPath;
        String fileName;
        String title;
        String fsUuid;
        long currentTimeMillis = System.currentTimeMillis();
        androidx.room.coroutines.b.logInfoLongWithSuffix("insertToDb : Start[", currentTimeMillis, "]", "DatabaseUtil");
        // 47 is the slash. For example, /storage/emulated/0/DCIM/a.jpg gives the parent
        // /storage/emulated/0/DCIM and the name a.jpg.
        int lastIndexOf = path.lastIndexOf(47);
        if (lastIndexOf == -1 || lastIndexOf >= path.length()) {
            parentPath = null;
        } else {
            parentPath = path.substring(0, lastIndexOf);
        }
        int lastIndexOf2 = path.lastIndexOf(47);
        if (lastIndexOf2 == -1 || lastIndexOf2 >= path.length()) {
            fileName = null;
        } else {
            fileName = path.substring(lastIndexOf2 + 1);
        }
        Objects.requireNonNull(fileName);
        contentValues.put("is_pending", (Integer) 0);
        contentValues.put("media_type", (Integer) 1);
        contentValues.put("_data", path);
        // Orientation is stored as 0; from exifInterface only the location is used.
        contentValues.put("orientation", (Integer) 0);
        // 46 is the dot, and the title drops only the last extension: a.b.jpg gives a.b, and a
        // name without a dot is kept whole.
        int lastIndexOf3 = fileName.lastIndexOf(46);
        if (lastIndexOf3 == -1) {
            title = fileName;
        } else {
            title = fileName.substring(0, lastIndexOf3);
        }
        contentValues.put("title", title);
        contentValues.put("_display_name", fileName);
        contentValues.put("datetaken", Long.valueOf(dateTaken));
        contentValues.put("mime_type", "image/jpeg");
        contentValues.put("_size", Long.valueOf(new File(path).length()));
        double[] latLong = exifInterface.getLatLong();
        if (latLong != null) {
            contentValues.put("latitude", Double.valueOf(latLong[0]));
            contentValues.put("longitude", Double.valueOf(latLong[1]));
        }
        boolean onSdStorage = false;
        // A parent path that starts with sdStoragePath selects the SD branch. There the volume id
        // is the last segment of sdStoragePath, lowercased, so /storage/ABCD gives abcd.
        if (parentPath != null && sdStoragePath != null) {
            onSdStorage = parentPath.startsWith(sdStoragePath);
        }
        Uri uri = MEDIA_URI;
        if (onSdStorage) {
            int lastIndexOf4 = sdStoragePath.lastIndexOf(47);
            if (lastIndexOf4 == -1) {
                fsUuid = null;
            } else {
                fsUuid = sdStoragePath.substring(lastIndexOf4 + 1);
            }
            if (fsUuid == null) {
                Log.e("DatabaseUtil", "insertToDb : sdStorageVolumeFsUuid is null, return.");
                return null;
            }
            uri = Uri.parse(uri.toString().replaceFirst("external", fsUuid.toLowerCase()));
        }
        Uri insert = contentResolver.insert(uri, contentValues);
        Log.i("DatabaseUtil", "insertToDb : End[" + System.currentTimeMillis() + "] [" + (System.currentTimeMillis() - currentTimeMillis) + "]");
        return insert;
    }

    /**
     * Points the row at uri to path, with the file name as display name and the name without its
     * extension as title. An empty or null path stores an empty name and title. Zero updated rows,
     * a constraint error or a SecurityException are logged, not thrown.
     */
    public static void updateDbRename(ContentResolver contentResolver, Uri uri, String path) {
        String name;
        ContentValues contentValues = new ContentValues();
        if (TextUtils.isEmpty(path)) {
            name = "";
        } else {
            name = new File(path).getName();
        }
        contentValues.put("_data", path);
        contentValues.put("_display_name", name);
        int lastIndexOf = name.lastIndexOf(46);
        contentValues.put("title", lastIndexOf == -1 ? name : name.substring(0, lastIndexOf));
        try {
            if (contentResolver.update(uri, contentValues, null, null) <= 0) {
                Log.e("DatabaseUtil", "updateDbRename: fail");
            }
        } catch (SQLiteConstraintException | SecurityException e) {
            Log.e("DatabaseUtil", "updateDbRename: fail {" + uri + ", " + name + ", " + path + "}", e);
        }
    }

    /**
     * Degrees from the EXIF orientation: 3, 6 and 8 give 180, 90 and 270; anything else gives 0.
     */
    public static int getOrientationWithExif(ExifInterface exifInterface) {
        int attributeInt = exifInterface.getAttributeInt("Orientation", 0);
        if (attributeInt == 3) {
            return 180;
        } else if (attributeInt == 6) {
            return 90;
        } else if (attributeInt == 8) {
            return 270;
        }
        return 0;
    }
}
