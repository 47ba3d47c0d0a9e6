/*
 * Copies a fixed set of EXIF tags from a source image's metadata onto a cropped output image, then
 * overwrites the size, orientation and, in the file-path variant, timestamp tags so they describe
 * the crop. Both addExif overloads share the static tag list and the two public conversion
 * helpers, and the path variant also calls getTimeZone. Each overload opens its own ExifInterface
 * on the destination, sets attributes and persists them with one saveAttributes call, logging
 * rather than throwing on I/O failure.
 */
package com.sec.android.app.camera.cropper.util;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.util.Size;

import androidx.exifinterface.media.ExifInterface;

import java.io.FileDescriptor;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ExifUtil {

    private static final String TAG = "ExifUtil";
    /**
     * Tags copied verbatim by both overloads, filled once in the static block and only read
     * afterwards. Several entries (dimensions, orientation, dates) are copied and then replaced,
     * so the callers must override after copying.
     */
    private static final ArrayList<String> exifTagList = new ArrayList<String>();

    static {
        exifTagList.add(ExifInterface.TAG_MAKE);
        exifTagList.add(ExifInterface.TAG_MODEL);
        exifTagList.add(ExifInterface.TAG_SOFTWARE);
        exifTagList.add(ExifInterface.TAG_IMAGE_WIDTH);
        exifTagList.add(ExifInterface.TAG_IMAGE_LENGTH);
        exifTagList.add(ExifInterface.TAG_PIXEL_X_DIMENSION);
        exifTagList.add(ExifInterface.TAG_PIXEL_Y_DIMENSION);
        exifTagList.add(ExifInterface.TAG_X_RESOLUTION);
        exifTagList.add(ExifInterface.TAG_Y_RESOLUTION);
        exifTagList.add(ExifInterface.TAG_ORIENTATION);
        exifTagList.add(ExifInterface.TAG_DATETIME);
        exifTagList.add(ExifInterface.TAG_DATETIME_ORIGINAL);
        exifTagList.add(ExifInterface.TAG_DATETIME_DIGITIZED);
        exifTagList.add(ExifInterface.TAG_OFFSET_TIME);
        exifTagList.add(ExifInterface.TAG_OFFSET_TIME_ORIGINAL);
        exifTagList.add(ExifInterface.TAG_OFFSET_TIME_DIGITIZED);
        exifTagList.add(ExifInterface.TAG_EXIF_VERSION);
        exifTagList.add(ExifInterface.TAG_COLOR_SPACE);
        exifTagList.add(ExifInterface.TAG_Y_CB_CR_POSITIONING);
        exifTagList.add(ExifInterface.TAG_GPS_LATITUDE_REF);
        exifTagList.add(ExifInterface.TAG_GPS_LATITUDE);
        exifTagList.add(ExifInterface.TAG_GPS_LONGITUDE_REF);
        exifTagList.add(ExifInterface.TAG_GPS_LONGITUDE);
        exifTagList.add(ExifInterface.TAG_F_NUMBER);
        exifTagList.add(ExifInterface.TAG_EXPOSURE_TIME);
        exifTagList.add(ExifInterface.TAG_EXPOSURE_BIAS_VALUE);
        exifTagList.add(ExifInterface.TAG_FOCAL_LENGTH);
        exifTagList.add(ExifInterface.TAG_FOCAL_LENGTH_IN_35MM_FILM);
        exifTagList.add(ExifInterface.TAG_PHOTOGRAPHIC_SENSITIVITY);
        exifTagList.add(ExifInterface.TAG_WHITE_BALANCE);
        exifTagList.add(ExifInterface.TAG_FLASH);
    }

    /**
     * Opens the file at filePath, copies every listed tag from exifSrc, then overrides the
     * dimensions with cropSize, the orientation from the degree value and all three date tags with
     * dateTime. Nothing is written until saveAttributes; an IOException anywhere, including on
     * open, is logged and swallowed, so the caller gets no signal of failure.
     */
    public static void addExif(String filePath, ExifInterface exifSrc, Size cropSize, int orientation, long dateTime) {
        try {
            ExifInterface exifDst = new ExifInterface(filePath);

            for (String tag : exifTagList) {
                exifDst.setAttribute(tag, exifSrc.getAttribute(tag));
            }

            // Must follow the copy loop, because the copied values describe the source image. For
            // a 1200x900 crop, both width tags get "1200" and both height tags get "900".
            String width = Integer.toString(cropSize.getWidth());
            String height = Integer.toString(cropSize.getHeight());
            exifDst.setAttribute(ExifInterface.TAG_IMAGE_WIDTH, width);
            exifDst.setAttribute(ExifInterface.TAG_IMAGE_LENGTH, height);
            exifDst.setAttribute(ExifInterface.TAG_PIXEL_X_DIMENSION, width);
            exifDst.setAttribute(ExifInterface.TAG_PIXEL_Y_DIMENSION, height);
            exifDst.setAttribute(ExifInterface.TAG_ORIENTATION, Integer.toString(convertToExifOrientation(orientation)));

            // All three date tags receive the same string. TAG_OFFSET_TIME gets the current offset
            // rather than one tied to dateTime, while the _ORIGINAL and _DIGITIZED offsets keep
            // their copied values.
            String exifDate = convertToExifDateFormat(dateTime);
            exifDst.setAttribute(ExifInterface.TAG_OFFSET_TIME, getTimeZone());
            exifDst.setAttribute(ExifInterface.TAG_DATETIME, exifDate);
            exifDst.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, exifDate);
            exifDst.setAttribute(ExifInterface.TAG_DATETIME_DIGITIZED, exifDate);

            exifDst.saveAttributes();
        } catch (IOException e) {
            Log.e(TAG, "Could not save exif tags - " + e.getMessage());
        }
    }

    /**
     * Same copy-and-override as the path variant, but through a descriptor from the resolver and
     * without touching the date or offset tags, which keep the source's values. The descriptor is
     * opened with "rw" because saveAttributes writes back through it, and try-with-resources
     * closes it after saving or on any exit.
     */
    public static void addExif(ContentResolver resolver, Uri uri, ExifInterface exifSrc, Size cropSize, int orientation) {
        try (ParcelFileDescriptor pfd = resolver.openFileDescriptor(uri, "rw");) {
            // A null descriptor ends the call with nothing written and only a log entry.
            if (pfd == null) {
                Log.e(TAG, "Parcel file descriptor is null, return.");
                return;
            }

            FileDescriptor fd = pfd.getFileDescriptor();
            if (fd == null) {
                Log.e(TAG, "File descriptor is null, return.");
                return;
            }

            ExifInterface exifDst = new ExifInterface(fd);

            for (String tag : exifTagList) {
                exifDst.setAttribute(tag, exifSrc.getAttribute(tag));
            }

            String width = Integer.toString(cropSize.getWidth());
            String height = Integer.toString(cropSize.getHeight());
            exifDst.setAttribute(ExifInterface.TAG_IMAGE_WIDTH, width);
            exifDst.setAttribute(ExifInterface.TAG_IMAGE_LENGTH, height);
            exifDst.setAttribute(ExifInterface.TAG_PIXEL_X_DIMENSION, width);
            exifDst.setAttribute(ExifInterface.TAG_PIXEL_Y_DIMENSION, height);
            exifDst.setAttribute(ExifInterface.TAG_ORIENTATION, Integer.toString(convertToExifOrientation(orientation)));
            exifDst.saveAttributes();
        } catch (IOException e) {
            Log.e(TAG, "Could not save exif tags - " + e.getMessage());
        }
    }

    public static String convertToExifDateFormat(long dateMsec) {
        // Formats in the default time zone with the US locale so the digits stay ASCII; for
        // example, 0 ms in a UTC zone gives "1970:01:01 00:00:00".
        return new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).format(new Date(dateMsec));
    }

    /**
     * Only exact 90, 180 and 270 map to rotations; any other value, including 0, -90 or 360,
     * yields ORIENTATION_NORMAL.
     */
    public static int convertToExifOrientation(int exifRotationDegree) {
        switch (exifRotationDegree) {
            case 90:
                return ExifInterface.ORIENTATION_ROTATE_90;
            case 180:
                return ExifInterface.ORIENTATION_ROTATE_180;
            case 270:
                return ExifInterface.ORIENTATION_ROTATE_270;
            default:
                return ExifInterface.ORIENTATION_NORMAL;
        }
    }

    /**
     * The formatter is given no zone of its own, so the offset it prints is that of the default
     * zone at the current instant.
     */
    private static String getTimeZone() {
        Calendar mCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
        return new SimpleDateFormat("ZZZZZ").format(mCalendar.getTime());
    }

}
