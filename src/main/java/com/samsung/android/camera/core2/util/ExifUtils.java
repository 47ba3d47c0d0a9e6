/*
 * Derives the capture time of an image file in epoch milliseconds from its EXIF tags, and maps
 * rotation degrees to EXIF orientation codes. parseOptionalDateTaken reads the original date-time
 * and adds its sub-seconds. When an offset tag exists, it applies that offset. Without one, it
 * estimates the zone by comparing that local time with the GPS UTC stamp. The two shared
 * SimpleDateFormat instances are locked while parsing, because that class is not thread-safe.
 */
package com.samsung.android.camera.core2.util;

import android.media.ExifInterface;
import android.util.SparseIntArray;

import java.io.File;
import java.io.IOException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class ExifUtils {
    private static final String TAG = "ExifUtils";
    public static final long SECOND_IN_MILLIS = 1000L;
    public static final long MINUTE_IN_MILLIS = 60L * SECOND_IN_MILLIS;
    public static final long HOUR_IN_MILLIS = 60L * MINUTE_IN_MILLIS;
    public static final long A_DAY_HOUR_IN_MILLIS = 24L * HOUR_IN_MILLIS;
    /**
     * Time zone offsets are assumed to be whole multiples of 15 minutes, which is 900000 ms.
     */
    public static final long SMALLEST_ZONE_IN_MILLIS = 15L * MINUTE_IN_MILLIS;
    /**
     * Matches any string that holds a digit from 1 to 9, so an all-zero placeholder date such as
     * 0000:00:00 00:00:00 counts as unset.
     */
    private static final Pattern nonZeroTimePattern = Pattern.compile(".*[1-9].*");
    private static final SparseIntArray EXIF_ORIENTATION = new SparseIntArray() {
        {
            append(0, ExifInterface.ORIENTATION_NORMAL );
            append(90, ExifInterface.ORIENTATION_ROTATE_90);
            append(180, ExifInterface.ORIENTATION_ROTATE_180);
            append(270, ExifInterface.ORIENTATION_ROTATE_270);
        }
    };
    private static final SimpleDateFormat formatter = new SimpleDateFormat(
            "yyyy:MM:dd HH:mm:ss");
    private static final SimpleDateFormat formatterTz = new SimpleDateFormat(
            "yyyy:MM:dd HH:mm:ss XXX");

    static {
        // Text without an offset is read as if its wall-clock value were UTC;
        // parseOptionalDateTaken corrects for the real zone afterwards.
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        formatterTz.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    private static long getDateTimeOriginal(ExifInterface exif) {
        String dateTimeString = exif.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL);
        String subSecsString = exif.getAttribute(ExifInterface.TAG_SUBSEC_TIME_ORIGINAL);
        String timezoneString = exif.getAttribute(ExifInterface.TAG_OFFSET_TIME_ORIGINAL);
        return parseDateTime(dateTimeString, subSecsString, timezoneString);
    }

    public static int getExifOrientation(Integer orientation) {
        if (orientation == null) {
            CLog.e(TAG, "getExifOrientation - jpegOrientation is null");
            return 0;
        }
        // Angles other than 0, 90, 180 or 270 are not keys, and SparseIntArray.get then returns 0,
        // the same value returned for null.
        return EXIF_ORIENTATION.get(orientation);
    }

    private static long getGpsDateTime(ExifInterface exif) {
        String dateString = exif.getAttribute(ExifInterface.TAG_GPS_DATESTAMP);
        String timeString = exif.getAttribute(ExifInterface.TAG_GPS_TIMESTAMP);
        // Returns -1 when either stamp is missing, or when neither stamp contains a non-zero
        // digit.
        if ((dateString == null)
                || (timeString == null)
                || (!nonZeroTimePattern.matcher(dateString).matches()
                        && !nonZeroTimePattern.matcher(timeString).matches())) {
            return -1;
        }
        String dateTimeString = dateString + ' ' + timeString;
        ParsePosition pos = new ParsePosition(0);
        try {
            Date datetime;
            synchronized (formatter) {
                datetime = formatter.parse(dateTimeString, pos);
            }
            if (datetime == null) return -1;
            return datetime.getTime();
        } catch (IllegalArgumentException ex) {
            return -1;
        }
    }

    /**
     * Returns epoch milliseconds, or -1 when the date-time is absent, all zeros or cannot be
     * parsed.
     */
    private static long parseDateTime(String dateTimeString, String subSecsString, String timezoneString) {
        if (dateTimeString == null || !nonZeroTimePattern.matcher(dateTimeString).matches()) {
            return -1;
        }
        ParsePosition pos = new ParsePosition(0);
        try {
            Date datetime;
            synchronized (formatter) {
                datetime = formatter.parse(dateTimeString, pos);
            }
            // When an offset such as +09:00 is present, the string is parsed again with it so the
            // result is true UTC. A failed second parse yields null and therefore -1, even if the
            // first parse worked.
            if (timezoneString != null) {
                dateTimeString = dateTimeString + ' ' + timezoneString;
                pos = new ParsePosition(0);
                synchronized (formatterTz) {
                    datetime = formatterTz.parse(dateTimeString, pos);
                }
            }
            if (datetime == null) return -1;
            long msecs = datetime.getTime();
            if (subSecsString != null) {
                msecs += parseSubSeconds(subSecsString);
            }
            return msecs;
        } catch (IllegalArgumentException ex) {
            return -1;
        }
    }

    public static long parseOptionalDateTaken(File file) {
        ExifInterface exif;
        try {
            exif = new ExifInterface(file);
        } catch (IOException e) {
            CLog.e(TAG, "parseOptionalDateTaken is failed : " + e);
            return 0;
        }
        long datetime = getDateTimeOriginal(exif);
        // With a recorded offset the parsed time is already absolute, and a parse failure passes
        // through as -1.
        if (exif.hasAttribute(ExifInterface.TAG_OFFSET_TIME_ORIGINAL)) {
            return datetime;
        } else {
            long gpsTime = getGpsDateTime(exif);
            if (gpsTime > 0) {
                long diff = gpsTime - datetime;
                // Example: a local time of 10:00 read as UTC and a GPS time of 01:02 UTC give a
                // diff of -8h58m. That is -35.87 zones, which rounds to -36, so -9h is added to
                // the local time. A difference of a day or more, including one caused by a -1
                // datetime, falls through to 0.
                if (Math.abs(diff) < A_DAY_HOUR_IN_MILLIS) {
                    float fractionOfSmallestZone = (diff / (float) SMALLEST_ZONE_IN_MILLIS);
                    int multipleOfSmallestZones = Math.round(fractionOfSmallestZone);
                    long zone = (multipleOfSmallestZones * SMALLEST_ZONE_IN_MILLIS);
                    return datetime + zone;
                }
            }
            return 0;
        }
    }

    public static long parseSubSeconds(String subSec) {
        try {
            // Only the first three digits count, as milliseconds, and shorter strings are scaled
            // up: "5" becomes 500, "12" becomes 120 and "123456" becomes 123. A non-numeric string
            // returns 0.
            long sub = Long.parseLong(subSec.substring(0, Math.min(subSec.length(), 3)));
            for (int i = subSec.length(); i < 3; i++) sub *= 10;
            return sub;
        } catch (NumberFormatException ex) {
            // Ignored
            return 0;
        }
    }
}
