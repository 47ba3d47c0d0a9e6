/*
 * Builds timestamp-based file names and storage directory paths for camera images, writes the
 * image data to disk, and updates metadata afterwards. The directory getters choose among
 * constants computed once from the phone and SD storage roots, createName forms a name from the
 * capture time plus optional parts, and addImage writes the file under the chosen directory.
 * setExif edits tags in a file that is already written, and setImageSize updates the "_size"
 * column of an existing content row, so both come after the file exists. All members are static
 * and keep no mutable state.
 */
package com.sec.android.app.camera;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.location.Location;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.format.DateFormat;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageSavingUtils {
    protected static final String TAG = "ImageSavingUtils";
    /**
     * Each directory constant is built once when the class loads, from CheckMemory's storage
     * roots: the PHONE variants use the external storage path and the MMC variants use the
     * external SD path.
     */
    public static final String CAMERA_IMAGE_BUCKET_NAME_PHONE = CheckMemory.getExternalStoragePath() + "/DCIM/Camera";
    public static final String CAMERA_IMAGE_BUCKET_NAME_MMC = CheckMemory.getExternalSDStoragePath() + "/DCIM/Camera";
    public static final String CAMERA_COVERMODE_IMAGE_BUCKET_NAME_PHONE = CheckMemory
            .getExternalStoragePath() + "/DCIM/CoverCamera";
    public static final String CAMERA_COVERMODE_IMAGE_BUCKET_NAME_MMC = CheckMemory
            .getExternalSDStoragePath() + "/DCIM/CoverCamera";
    public static final String CAMERA_IMAGE_SNS_MODE_PHONE = CheckMemory.getExternalStoragePath() + "/ShareShot";
    public static final String CAMERA_IMAGE_SNS_MODE_MMC = CheckMemory.getExternalSDStoragePath() + "/ShareShot";
    /**
     * Unlike the other constants, this is a relative segment that starts with a slash and has no
     * storage root, so it only forms a full path when appended to a directory.
     */
    public static final String BESTPHOTO_BUCKET = "/.BestPic";
    public static final String CAMERA_IMAGE_CINEPIC_MODE_PHONE = CheckMemory.getExternalStoragePath() +
            "/Android/data/com.sec.android.app.camera/.CinemaPhoto";
    public static final String CAMERA_IMAGE_DRAMA_MODE_PHONE = CheckMemory.getExternalStoragePath() +
            "/Android/data/com.sec.android.app.camera/.Drama";
    public static final String CAMERA_IMAGE_DUALSHOT_MODE_PHONE = CheckMemory.getExternalStoragePath() +
            "/Android/data/com.sec.android.app.camera/.PostDual";

    /**
     * Every createName overload uses the pattern "yyyy.MM.dd_kk.mm.ss", so names sort by capture
     * time. Two shots in the same second get the same base name, and the count overloads tell them
     * apart.
     */
    public static String createName(long dateTaken) {
        return DateFormat.format("yyyy.MM.dd_kk.mm.ss", dateTaken).toString();
    }

    public static String createName(long dateTaken, int count) {
        return DateFormat.format("yyyy.MM.dd_kk.mm.ss", dateTaken) + "_" + count;
    }

    /**
     * An empty or null append falls back to the plain count form, so createName(t, null, 3) and
     * createName(t, "", 3) both give "<time>_3", while createName(t, "X", 3) gives "<time>_X_3".
     */
    public static String createName(long dateTaken, String append, int count) {
        if (append == null || append.length() == 0) {
            return DateFormat.format("yyyy.MM.dd_kk.mm.ss", dateTaken) + "_" + count;
        }
        return DateFormat.format("yyyy.MM.dd_kk.mm.ss", dateTaken) + "_" + append + "_" + count;
    }

    public static String createName(long dateTaken, String append) {
        if (append == null || append.length() == 0) {
            return DateFormat.format("yyyy.MM.dd_kk.mm.ss", dateTaken).toString();
        }
        return DateFormat.format("yyyy.MM.dd_kk.mm.ss", dateTaken) + "_" + append;
    }

    /**
     * Only prefix is tested for null or empty, and append is always joined. For example,
     * createName(t, "", "A") gives "<time>_A" and createName(t, "P", "A") gives "<time>_P_A".
     */
    public static String createName(long dateTaken, String prefix, String append) {
        if (prefix == null || prefix.length() == 0) {
            return DateFormat.format("yyyy.MM.dd_kk.mm.ss", dateTaken).toString() + "_" + append;
        }
        return DateFormat.format("yyyy.MM.dd_kk.mm.ss", dateTaken).toString() + "_" + prefix + "_" + append;
    }

    /**
     * storageType 1 selects the SD card directory; any other value, including 0, falls back to
     * phone storage.
     */
    public static String getImageSavingDir(int storageType) {
        return storageType == 1 ? CAMERA_IMAGE_BUCKET_NAME_MMC : CAMERA_IMAGE_BUCKET_NAME_PHONE;
    }

    /**
     * Only shareShotMode 1 switches to the ShareShot directories; any other value behaves like the
     * one-argument overload.
     */
    public static String getImageSavingDir(int storageType, int shareShotMode) {
        if (shareShotMode == 1) {
            return storageType == 1 ? CAMERA_IMAGE_SNS_MODE_MMC : CAMERA_IMAGE_SNS_MODE_PHONE;
        }
        return storageType == 1 ? CAMERA_IMAGE_BUCKET_NAME_MMC : CAMERA_IMAGE_BUCKET_NAME_PHONE;
    }

    public static String getCoverModeImageSavingDir(int storageType) {
        return storageType == 1 ? CAMERA_COVERMODE_IMAGE_BUCKET_NAME_MMC : CAMERA_COVERMODE_IMAGE_BUCKET_NAME_PHONE;
    }

    /**
     * Creates path if needed and writes title inside it. Returns true once the data is written,
     * and false when the file can't be opened or written. A non-null bitmap takes priority over
     * jpegData and is re-encoded as JPEG at quality 75. Otherwise jpegData is written as is, and
     * if both are null an empty file is still created and true is returned.
     */
    public static boolean addImage(int shootingMode, String path, String title, long date, Location location,
            Bitmap bitmap, byte[] jpegData, int orientation, int wb, int flashMode) {
        FileOutputStream fos = null;
        try {
            File destDir = new File(path);
            if (!destDir.exists()) {
                // The mkdirs result is not checked; if the directory can't be created, the
                // FileOutputStream below throws FileNotFoundException and the method returns
                // false.
                destDir.mkdirs();
            }
            File dest = new File(path, title);
            fos = new FileOutputStream(dest);
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 75, fos);
            } else if (fos != null && jpegData != null) {
                fos.write(jpegData);
            }
            // Sets the file's modification time to the capture time in milliseconds rather than
            // the write time.
            dest.setLastModified(date);
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException excep) {
                    Log.secW(TAG, excep);
                }
            }
            return true;
        } catch (FileNotFoundException excep2) {
            Log.secW(TAG, excep2);
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException excep22) {
                    Log.secW(TAG, excep22);
                }
            }
            return false;
        } catch (IOException excep222) {
            Log.secW(TAG, excep222);
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException excep2222) {
                    Log.secW(TAG, excep2222);
                }
            }
            return false;
        } catch (Throwable th) {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException excep22222) {
                    Log.secW(TAG, excep22222);
                }
            }
            throw th;
        }
    }

    /**
     * Writes filesize into the "_size" column of the row at Uri. With a null resolver or Uri the
     * values are built, but nothing is updated.
     */
    public static void setImageSize(ContentResolver resolver, Uri Uri, long filesize) {
        Log.secW(TAG, "setImageSize E");
        ContentValues values = new ContentValues();
        values.put("_size", Long.valueOf(filesize));
        if (resolver != null && Uri != null) {
            resolver.update(Uri, values, null, null);
        }
        Log.secW(TAG, "setImageSize X");
    }

    /**
     * Rewrites EXIF tags in an already written JPEG at filePath: capture time, GPS position when
     * location is non-null, orientation, white balance and flash. Read and save failures are
     * logged and swallowed, so the caller gets no signal that the tags were not stored.
     */
    public static void setExif(String filePath, long date, Location location, int orientation, int wb, int flashMode) {
        IOException excep;
        try {
            ExifInterface exif = new ExifInterface(filePath);
            if (exif != null) {
                // EXIF DateTime uses colons in the date part and 24-hour time, formatted in the
                // device's default time zone.
                SimpleDateFormat exiftsdf = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
                String taken = exiftsdf.format(new Date(date));
                exif.setAttribute("DateTime", taken);
                if (location != null) {
                    String gpsTagString;
                    double latitude = location.getLatitude();
                    String latString = convertGpsToExif(latitude);
                    if (latString != null) {
                        exif.setAttribute("GPSLatitude", latString);
                        // The hemisphere comes from the sign, because convertGpsToExif drops it; a
                        // value of exactly 0.0 is tagged S here and W for longitude.
                        gpsTagString = latitude > 0.0d ? "N" : "S";
                        exif.setAttribute("GPSLatitudeRef", gpsTagString);
                    }
                    double longitude = location.getLongitude();
                    String lonString = convertGpsToExif(longitude);
                    if (lonString != null) {
                        exif.setAttribute("GPSLongitude", lonString);
                        gpsTagString = longitude > 0.0d ? "E" : "W";
                        exif.setAttribute("GPSLongitudeRef", gpsTagString);
                    }
                }
                exif.setAttribute("Orientation", Integer.toString(orientation));
                // Any nonzero wb is written as 1, so only wb 0 keeps the value 0.
                int i = wb == 0 ? 0 : 1;
                exif.setAttribute("WhiteBalance", Integer.toString(i));
                // flashMode 1 and 3 share one value, and any unlisted mode writes 0.
                switch (flashMode) {
                    case 0:
                        i = 16;
                        break;
                    case 1:
                    case 3:
                        i = 8;
                        break;
                    case 2:
                        i = 24;
                        break;
                    default:
                        i = 0;
                        break;
                }
                exif.setAttribute("Flash", Integer.toString(i));
                try {
                    exif.saveAttributes();
                } catch (IOException e) {
                    excep = e;
                    Log.secE(TAG, "saveAttributes is failed", excep);
                    return;
                }
                return;
            }
            return;
        } catch (IOException e2) {
            excep = e2;
            Log.secE(TAG, "cannot read exif", excep);
            return;
        }
    }

    /**
     * Turns a signed degree value into the EXIF rational triple
     * degrees/1,minutes/1,seconds*10000/10000. It returns null when Location.convert does not
     * yield three colon-separated fields. For example, 37.5 becomes 37 degrees, 30 minutes, 0
     * seconds, giving "37/1,30/1,0/10000", and 12.3456 seconds would become 123456/10000.
     */
    public static String convertGpsToExif(double value) {
        String str = Location.convert(Math.abs(value), 2);
        String[] values = str.split(":");
        if (values.length != 3) {
            return null;
        }
        // Replacing commas with dots lets seconds formatted with a comma decimal separator by the
        // default locale still parse. Digits past the fourth decimal place are truncated by the
        // int cast.
        return String.format("%d/1,%d/1,%d/10000", new Object[] { Integer.valueOf(Integer.parseInt(values[0])),
                Integer.valueOf(Integer.parseInt(values[1])), Integer.valueOf((int) (Double.parseDouble(values[2].replace(',', '.')) * 10000.0d)) });
    }
}
