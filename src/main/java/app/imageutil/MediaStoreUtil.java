/*
 * Reads an image's rotation from the media database and from its EXIF data, and inserts new image
 * records under SECMEDIA_URI. getImageOrientation first turns a content or file URI into a file
 * path and looks that path up in the external images table. It then reads EXIF from the URI's
 * stream, and the database value wins whenever a row was found. insertImageRecord fills the
 * caller's ContentValues with path, name, date, size and location columns before inserting them.
 */
package app.imageutil;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public abstract class MediaStoreUtil {
    public static final Uri SECMEDIA_URI = Uri.parse("content://secmedia/media");

    /**
     * Maps the EXIF orientation codes 3, 6 and 8 to 180, 90 and 270 degrees. A missing tag reads
     * as 0, and it and every other code give 0.
     */
    public static int getExifOrientation(ExifInterface exifInterface) {
        int exifOrientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
        switch (exifOrientation) {
            case 3:
                return 180;
            case 6:
                return 90;
            case 8:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * Returns the database orientation when the lookup finds a row, even if the stored value is 0,
     * and otherwise the EXIF orientation, which is itself 0 if the stream or EXIF cannot be read.
     * Both lookups always run, and I/O failures and runtime failures of the database query are
     * logged rather than thrown.
     */
    public static int getImageOrientation(ContentResolver cr, Uri uri) {
        Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] mProjection =
                new String[] {"_id", "_data", "title", "mime_type", "orientation", "width", "height"
        };
        // A URI that is neither content nor file is used unchanged as the path text.
        String filePath = uri.toString();
        if (filePath.startsWith(ContentResolver.SCHEME_CONTENT)) {
            // Resolve the content uri to the file path stored in the "_data" column
            try (Cursor pathCursor = cr.query(Uri.parse(filePath), new String[] {"_data"}, null, null, null)) {
                if (pathCursor == null) {
                    Log.w("FileUtil", "getRealPathFromURI is null.");
                    filePath = null;
                } else if (pathCursor.moveToFirst()) {
                    filePath = pathCursor.getString(pathCursor.getColumnIndexOrThrow("_data"));
                } else {
                    filePath = null;
                }
            } catch (RuntimeException e) {
                Log.w("FileUtil", "getRealPathFromURI failed.");
                filePath = null;
            }
        } else if (filePath.startsWith(ContentResolver.SCHEME_FILE)) {
            filePath = Uri.parse(filePath).getPath();
        }
        // The file path is passed as a selection argument
        Bundle bundle = androidx.room.coroutines.b.bundleOfString(ContentResolver.QUERY_ARG_SQL_SELECTION,
                "_data = ?");
        // Any failure to resolve the path leaves it null, and String.valueOf then sends the text
        // "null" as the selection argument.
        bundle.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS,
                new String[] {String.valueOf(filePath)});
        int dbOrientation = -1;
        try {
            String mAuthority = SECMEDIA_URI.getAuthority();
            // The legacy-view argument is added only when SECMEDIA_URI and the external images URI
            // share an authority.
            if (Objects.equals(mAuthority, baseUri.getAuthority())) {
                bundle.putBoolean("android:query-arg-legacy-view", false);
            }
            Cursor cursor = cr.query(baseUri, mProjection, bundle, null);
            try {
                if (cursor == null) {
                    if (cursor != null) {
                        cursor.close();
                    }
                } else if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    // Index 4 is the "orientation" column of mProjection, and only the first
                    // matching row is read.
                    dbOrientation = cursor.getInt(4);
                    cursor.close();
                } else {
                    Log.w("DatabaseUtil", "Information about file could not be found in the" +
                            " database, return.");
                    cursor.close();
                }
            } catch (Throwable th) {
                // Closes the cursor before rethrowing, and keeps any failure to close as a
                // suppressed exception.
                try {
                    cursor.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
        } catch (RuntimeException e) {
            Log.e("DatabaseUtil", "getDbOrientation : cursor failed");
        }
        int exifOrientation = 0;
        try {
            InputStream in = cr.openInputStream(uri);
            try {
                if (in == null) {
                    Log.e("DatabaseUtil",
                            "getImageOrientation : Exif inputStream is null, return.");
                    if (in != null) {
                        in.close();
                    }
                } else {
                    ExifInterface exifInterface = null;
                    try {
                        exifInterface = new ExifInterface(in);
                    } catch (FileNotFoundException e) {
                        Log.e("DatabaseUtil", "getImageOrientation : FileNotFoundException, return.");
                    } catch (IOException e) {
                        Log.e("DatabaseUtil", "getImageOrientation : IOException, return.");
                    }
                    // When EXIF cannot be parsed, the stream is still closed and exifOrientation
                    // stays 0.
                    if (exifInterface == null) {
                        in.close();
                    } else {
                        int orientation = getExifOrientation(exifInterface);
                        in.close();
                        exifOrientation = orientation;
                    }
                }
            } catch (Throwable th) {
                try {
                    in.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
        } catch (FileNotFoundException e2) {
            Log.e("DatabaseUtil", "getImageOrientation : inputStream FileNotFoundException, return" +
                    ".");
        } catch (IOException e3) {
            Log.e("DatabaseUtil", "getImageOrientation : inputStream IOException, return.");
        }
        Log.v("DatabaseUtil", "Database orientation :: " + dbOrientation
                + " Exif orientation :: " + exifOrientation);
        // For example, a database value of 90 with EXIF 0 returns 90, while no row with EXIF 270
        // returns 270.
        return dbOrientation != -1 ? dbOrientation : exifOrientation;
    }

    /**
     * Mutates the caller's values, overwriting any of these columns they already hold, and returns
     * the inserted row's URI, which can be null if the provider inserts nothing. The pending flag
     * is cleared, orientation is fixed at 0, the MIME type is always JPEG, and the size is the
     * file's current length, which is 0 if the file does not exist.
     */
    public static Uri insertImageRecord(ContentResolver contentResolver, ContentValues values,
                                        String saveImagePath, long finalDate, ExifInterface exif) {
        long startTime = System.currentTimeMillis();
        androidx.room.coroutines.b.logInfoLongWithSuffix("insertToDb : Start[", startTime, "]", "DatabaseUtil");
        FileUtil.getParentPath(saveImagePath);
        String imageFileName = FileUtil.getFileName(saveImagePath);
        // A null file name stops the insert here with a NullPointerException.
        Objects.requireNonNull(imageFileName);
        values.put(MediaStore.Video.Media.IS_PENDING, 0);
        values.put(MediaStore.Files.FileColumns.MEDIA_TYPE, 1);
        values.put(MediaStore.Video.Media.DATA, saveImagePath);
        values.put(MediaStore.Video.Media.ORIENTATION, 0);
        // The title is the file name before its last occurrence of character 46, or the whole name
        // when there is none.
        int lastIndexOf = imageFileName.lastIndexOf(46);
        values.put(MediaStore.Video.Media.TITLE, lastIndexOf == -1 ? imageFileName
                : imageFileName.substring(0, lastIndexOf));
        values.put(MediaStore.Video.Media.DISPLAY_NAME, imageFileName);
        values.put(MediaStore.Video.Media.DATE_TAKEN, finalDate);
        values.put(MediaStore.Video.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Video.Media.SIZE, new File(saveImagePath).length());
        // Latitude and longitude are added only when EXIF is given and holds a location.
        if (exif != null) {
            double[] latlong = exif.getLatLong();
            if (latlong != null) {
                values.put(MediaStore.Video.Media.LATITUDE, latlong[0]);
                values.put(MediaStore.Video.Media.LONGITUDE, latlong[1]);
            }
        }
        Uri uri = contentResolver.insert(SECMEDIA_URI, values);
        long endTime = System.currentTimeMillis();
        StringBuilder version = new StringBuilder();
        version.append("insertToDb : End[").append(endTime).append("] [");
        version.append(endTime - startTime);
        version.append("]");
        Log.i("DatabaseUtil", version.toString());
        return uri;
    }
}
