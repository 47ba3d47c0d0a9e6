/*
 * Reads and writes image records in Android's media database. addNonDestructionData tags an edited
 * file with a hash key and JSON that point back to its source file. getImageOrientation prefers
 * the MediaStore orientation column and falls back to the EXIF Orientation tag. insertImage builds
 * a JPEG row from a file path and EXIF GPS data and inserts it into the secmedia table, with the
 * URI rewritten for removable storage. updateRenamedImage rewrites a row's path, display name and
 * title after a rename; all methods are static and share only the secMediaUri constant.
 */
package com.sec.android.app.camera.cropper.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.net.Uri;
import android.os.Build;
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

public abstract class MediaDatabaseUtil {
    private static final String TAG = "DatabaseUtil";
    /**
     * Base table for insertImage. For files on removable storage, insertImage derives a per-volume
     * URI from this URI's text instead of using it as is.
     */
    public static final Uri secMediaUri = Uri.parse("content://secmedia/media");

    /**
     * Writes two records onto filePath through FileUtil.addFileData. The first is a key made of
     * the lowercase hex SHA-256 of the originFile path string, a slash and the origin file's byte
     * length; a 2048-byte source gives "<64 hex digits>/2048". File.length gives 0 for a missing
     * origin, so the key still forms. The second is a JSON blob naming the original path.
     */
    public static void addNonDestructionData(String originFile, String filePath) {
        long origLength = new File(originFile).length();
        String nonDestructionPathHashKey = Hashing.sha256().hashString(originFile, StandardCharsets.UTF_8) + "/" + origLength;
        FileUtil.addFileData(2977, filePath, "Original_Path_Hash_Key", nonDestructionPathHashKey);
        JSONObject jsonObject = new JSONObject();
        String nonDestructionData;
        try {
            jsonObject.put("originalPath", originFile);
            jsonObject.put("isNotReEdit", true);
            jsonObject.put("sepVersion", Build.VERSION.SEM_PLATFORM_INT);
            nonDestructionData = jsonObject.toString();
        } catch (JSONException e) {
            Log.e(TAG, "encodeJsonForNonDestruction: fail");
            nonDestructionData = null;
        }
        // A JSONException leaves nonDestructionData null, so only the hash key record is kept.
        if (nonDestructionData != null) {
            FileUtil.addFileData(2977, filePath, "PhotoEditor_Re_Edit_Data", nonDestructionData);
        }
    }

    /**
     * Returns the rotation in degrees for imgUri. A MediaStore row matched by file path wins
     * whenever one is found, even if its value is 0. Otherwise the EXIF tag decides, and failure
     * on both sides yields 0. For example, a row with orientation 0 and EXIF saying rotate 90
     * returns 0, while no row and EXIF value 8 returns 270.
     */
    public static int getImageOrientation(ContentResolver cr, Uri imgUri) {
        int orientation = 0;
        int dbOrientation = -1;
        int exifOrientation = 0;
        Uri tableUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] columnData = {"_id", "_data", "title", "mime_type", "orientation", "width", "height"};
        String imgPath = imgUri.toString();
        // Content URIs are resolved to their _data path through a query, file URIs keep only their
        // path part, and any other string is used unchanged as the path.
        if (imgPath.startsWith("content")) {
            String[] proj = {"_data"};
            Cursor cursor = cr.query(Uri.parse(imgPath), proj, null, null, null);
            try {
                if (cursor == null) {
                    Log.w("FileUtil", "getRealPathFromURI is null.");
                    imgPath = null;
                } else if (cursor.moveToFirst()) {
                    int column_index = cursor.getColumnIndexOrThrow("_data");
                    imgPath = cursor.getString(column_index);
                } else {
                    imgPath = null;
                }
            } catch (Throwable th) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
            if (cursor != null) {
                cursor.close();
            }
        } else if (imgPath.startsWith("file")) {
            imgPath = Uri.parse(imgPath).getPath();
        }
        String selection = "_data = ?";
        // String.valueOf turns a null path, left by an empty or failed lookup, into the text
        // "null", so the query still runs with that text as its argument.
        String[] selectionArgs = {String.valueOf(imgPath)};
        try (Cursor cur = cr.query(tableUri, columnData, selection, selectionArgs, null)) {
            if (cur != null) {
                if (cur.getCount() > 0) {
                    cur.moveToFirst();
                    // Index 4 is "orientation" in columnData. dbOrientation stays at the -1
                    // sentinel only when no row is read.
                    dbOrientation = cur.getInt(4);
                } else {
                    Log.w(TAG, "Information about file could not be found in the database, return.");
                }
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "getDbOrientation : cursor failed");
        }
        try {
            // EXIF is read from the original imgUri, not from the resolved path.
            InputStream inputStream = cr.openInputStream(imgUri);
            try {
                if (inputStream == null) {
                    Log.e(TAG, "getImageOrientation : Exif inputStream is null, return.");
                } else {
                    ExifInterface exif = null;
                    try {
                        exif = new ExifInterface(inputStream);
                    } catch (FileNotFoundException e2) {
                        Log.e(TAG, "getImageOrientation : FileNotFoundException, return.");
                    } catch (IOException e3) {
                        Log.e(TAG, "getImageOrientation : IOException, return.");
                    }
                    if (exif != null) {
                        int exifRotation = exif.getAttributeInt("Orientation", 0);
                        // Only the three pure rotations map to degrees. Normal, unknown and
                        // mirrored values give 0.
                        switch (exifRotation) {
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                orientation = 90;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_180:
                                orientation = 180;
                                break;
                            case 8:
                                orientation = 270;
                                break;
                            default:
                                orientation = 0;
                                break;
                        }
                    }
                }
            } catch (Throwable th3) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable th22) {
                        th3.addSuppressed(th22);
                    }
                }
                throw th3;
            }
            if (inputStream != null) {
                inputStream.close();
            }
            // Reached only when the stream opened and closed without throwing; otherwise
            // exifOrientation stays 0.
            exifOrientation = orientation;
        } catch (FileNotFoundException e4) {
            Log.e(TAG, "getImageOrientation : inputStream FileNotFoundException, return.");
        } catch (IOException e5) {
            Log.e(TAG, "getImageOrientation : inputStream IOException, return.");
        }
        Log.v(TAG, "Database orientation :: " + dbOrientation + " Exif orientation :: " + exifOrientation);
        return dbOrientation != -1 ? dbOrientation : exifOrientation;
    }

    /**
     * Fills the caller's values object in place and inserts a JPEG row for filePath. It returns
     * the new URI, or null when no volume id can be taken from sdCardPath or the insert yields
     * none. filePath must contain '/', or requireNonNull throws NullPointerException. Trace:
     * "/storage/emulated/0/DCIM/a.b.jpg" gives dirPath "/storage/emulated/0/DCIM", fileName
     * "a.b.jpg" and title "a.b".
     */
    public static Uri insertImage(ContentResolver contentResolver, ContentValues values, String filePath, long dateTaken, ExifInterface exif, String sdCardPath) {
        long start = System.currentTimeMillis();
        Log.i(TAG, "insertToDb : Start[" + start + "]");
        String dirPath = null;
        // 47 is the character code of '/', and 46 further down is '.'.
        int dirIndex = filePath.lastIndexOf(47);
        if (dirIndex != -1 && dirIndex < filePath.length()) {
            dirPath = filePath.substring(0, dirIndex);
        }
        int fileNameIndex = filePath.lastIndexOf(47);
        String fileName = (fileNameIndex == -1 || fileNameIndex >= filePath.length()) ? null : filePath.substring(fileNameIndex + 1);
        Objects.requireNonNull(fileName);
        values.put("is_pending", 0);
        values.put("media_type", Integer.valueOf(1));
        values.put("_data", filePath);
        // Orientation is always stored as 0 and the MIME type is fixed, whatever the file or its
        // EXIF says.
        values.put("orientation", 0);
        int dotPos = fileName.lastIndexOf(46);
        String title = dotPos == -1 ? fileName : fileName.substring(0, dotPos);
        values.put("title", title);
        values.put("_display_name", fileName);
        values.put("datetaken", Long.valueOf(dateTaken));
        values.put("mime_type", "image/jpeg");
        values.put("_size", Long.valueOf(new File(filePath).length()));
        // getLatLong gives null when the EXIF lacks usable GPS data, and then no location columns
        // are set.
        double[] latlng = exif.getLatLong();
        if (latlng != null) {
            values.put("latitude", Double.valueOf(latlng[0]));
            values.put("longitude", Double.valueOf(latlng[1]));
        }
        // A file counts as on removable storage only when its directory path starts with
        // sdCardPath, compared as plain text.
        boolean isMountedOnRemovableMedia = dirPath != null && sdCardPath != null && dirPath.startsWith(sdCardPath);
        Uri tableUri = secMediaUri;
        if (isMountedOnRemovableMedia) {
            int lastIndex = sdCardPath.lastIndexOf(47);
            // The volume id is the last segment of sdCardPath. A path with no slash makes the
            // method return null before any insert, and a trailing slash yields an empty id.
            String sdStorageVolumeFsUuid = lastIndex == -1 ? null : sdCardPath.substring(lastIndex + 1);
            if (sdStorageVolumeFsUuid == null) {
                Log.e(TAG, "insertToDb : sdStorageVolumeFsUuid is null, return.");
                return null;
            }
            // replaceFirst swaps only the first literal "external" in the URI text for the
            // lowercased id.
            tableUri = Uri.parse(tableUri.toString().replaceFirst("external", sdStorageVolumeFsUuid.toLowerCase()));
        }
        Uri newUri = contentResolver.insert(tableUri, values);
        Log.i(TAG, "insertToDb : End[" + System.currentTimeMillis() + "] [" + (System.currentTimeMillis() - start) + "]");
        return newUri;
    }

    /**
     * Points the row at uri to destination and resets its display name and title from the new file
     * name, so "/x/IMG_1.jpg" gives "IMG_1.jpg" and "IMG_1". An empty or null destination stores
     * an empty name and title, with _data set as given. A zero row count, a constraint clash or a
     * SecurityException is only logged; other exceptions reach the caller.
     */
    public static void updateRenamedImage(ContentResolver cr, Uri uri, String destination) {
        ContentValues values = new ContentValues();
        String displayName = TextUtils.isEmpty(destination) ? "" : new File(destination).getName();
        values.put("_data", destination);
        values.put("_display_name", displayName);
        int dotPos = displayName.lastIndexOf(46);
        String title = dotPos == -1 ? displayName : displayName.substring(0, dotPos);
        values.put("title", title);
        try {
            if (cr.update(uri, values, null, null) <= 0) {
                Log.e(TAG, "updateDbRename: fail");
            }
        } catch (SQLiteConstraintException | SecurityException e) {
            Log.e(TAG, "updateDbRename: fail {" + uri + ", " + displayName + ", " + destination + "}", e);
        }
    }
}
