/*
 * Reads and writes EXIF metadata for camera output files through androidx ExifInterface, and also
 * reads the orientation straight from raw JPEG bytes. Each of the three writer methods opens the
 * file at a path, sets tags and then calls saveAttributes, because setAttribute changes only the
 * in-memory copy until that call. The writers share the date, orientation and time-zone helpers,
 * so a cropped image and a snapshot get the same formatting. On the byte-level path,
 * getExifOrientation finds the EXIF segment and getExifOrientationByExifPrint scans its first IFD;
 * both use pack to build multi-byte integers.
 */
package com.sec.android.app.camera.util;

import android.location.Location;
import android.os.Build;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.Size;

import androidx.exifinterface.media.ExifInterface;

import logging.DebugLogger;
import feature.FeatureChecker;
import app.feature2.CameraFeatureKey;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

public class ExifUtil {
    private static final String TAG = "ExifUtil";
    /**
     * Ordered list of tag names that addExifForCropImage walks when it copies tags from the source
     * image; it holds the standard tags plus the literal "SubfileType" name.
     */
    private static final ArrayList<String> mExifTagList = new ArrayList<>();

    static {
        // Runs once at class load, handing the shared list and four tag names at a time to
        // DebugLogger.addAll; the order given here is the order in which tags are copied.
        DebugLogger.addAll(mExifTagList, ExifInterface.TAG_IMAGE_WIDTH, ExifInterface.TAG_IMAGE_LENGTH, ExifInterface.TAG_COMPRESSION, ExifInterface.TAG_ORIENTATION);
        DebugLogger.addAll(mExifTagList, ExifInterface.TAG_Y_CB_CR_POSITIONING, ExifInterface.TAG_X_RESOLUTION, ExifInterface.TAG_Y_RESOLUTION, ExifInterface.TAG_RESOLUTION_UNIT);
        DebugLogger.addAll(mExifTagList, ExifInterface.TAG_TRANSFER_FUNCTION, ExifInterface.TAG_WHITE_POINT, ExifInterface.TAG_PRIMARY_CHROMATICITIES, ExifInterface.TAG_Y_CB_CR_COEFFICIENTS);
        DebugLogger.addAll(mExifTagList, ExifInterface.TAG_REFERENCE_BLACK_WHITE, ExifInterface.TAG_DATETIME, ExifInterface.TAG_IMAGE_DESCRIPTION, ExifInterface.TAG_MAKE);
        DebugLogger.addAll(mExifTagList, ExifInterface.TAG_MODEL, ExifInterface.TAG_SOFTWARE, ExifInterface.TAG_ARTIST, ExifInterface.TAG_COPYRIGHT);
        DebugLogger.addAll(mExifTagList, ExifInterface.TAG_EXIF_VERSION, ExifInterface.TAG_FLASHPIX_VERSION, ExifInterface.TAG_COLOR_SPACE, ExifInterface.TAG_GAMMA);
        DebugLogger.addAll(mExifTagList, ExifInterface.TAG_PIXEL_X_DIMENSION, ExifInterface.TAG_PIXEL_Y_DIMENSION, ExifInterface.TAG_COMPONENTS_CONFIGURATION, ExifInterface.TAG_COMPRESSED_BITS_PER_PIXEL);
        DebugLogger.addAll(mExifTagList, ExifInterface.TAG_MAKER_NOTE, ExifInterface.TAG_USER_COMMENT, ExifInterface.TAG_RELATED_SOUND_FILE, ExifInterface.TAG_DATETIME_ORIGINAL);
        DebugLogger.addAll(mExifTagList, ExifInterface.TAG_DATETIME_DIGITIZED, ExifInterface.TAG_OFFSET_TIME, ExifInterface.TAG_OFFSET_TIME_ORIGINAL, ExifInterface.TAG_OFFSET_TIME_DIGITIZED);
        DebugLogger.addAll(mExifTagList, ExifInterface.TAG_SUBSEC_TIME, ExifInterface.TAG_SUBSEC_TIME_ORIGINAL, ExifInterface.TAG_SUBSEC_TIME_DIGITIZED, ExifInterface.TAG_EXPOSURE_TIME);
        DebugLogger.addAll(mExifTagList, ExifInterface.TAG_F_NUMBER, ExifInterface.TAG_EXPOSURE_PROGRAM, ExifInterface.TAG_SPECTRAL_SENSITIVITY, ExifInterface.TAG_PHOTOGRAPHIC_SENSITIVITY);
        DebugLogger.addAll(mExifTagList, ExifInterface.TAG_OECF, ExifInterface.TAG_SENSITIVITY_TYPE, ExifInterface.TAG_STANDARD_OUTPUT_SENSITIVITY, ExifInterface.TAG_RECOMMENDED_EXPOSURE_INDEX);
        DebugLogger.addAll(mExifTagList, ExifInterface.TAG_ISO_SPEED, ExifInterface.TAG_ISO_SPEED_LATITUDE_YYY, ExifInterface.TAG_ISO_SPEED_LATITUDE_ZZZ, ExifInterface.TAG_SHUTTER_SPEED_VALUE);
        DebugLogger.addAll(mExifTagList, ExifInterface.TAG_APERTURE_VALUE, ExifInterface.TAG_BRIGHTNESS_VALUE, ExifInterface.TAG_EXPOSURE_BIAS_VALUE, ExifInterface.TAG_MAX_APERTURE_VALUE);
        DebugLogger.addAll(mExifTagList, ExifInterface.TAG_SUBJECT_DISTANCE, ExifInterface.TAG_METERING_MODE, ExifInterface.TAG_LIGHT_SOURCE, ExifInterface.TAG_FLASH);
        DebugLogger.addAll(mExifTagList, ExifInterface.TAG_SUBJECT_AREA, ExifInterface.TAG_FOCAL_LENGTH, ExifInterface.TAG_FLASH_ENERGY, ExifInterface.TAG_SPATIAL_FREQUENCY_RESPONSE);
        DebugLogger.addAll(mExifTagList, ExifInterface.TAG_FOCAL_PLANE_X_RESOLUTION, ExifInterface.TAG_FOCAL_PLANE_Y_RESOLUTION, ExifInterface.TAG_FOCAL_PLANE_RESOLUTION_UNIT, ExifInterface.TAG_SUBJECT_LOCATION);
        DebugLogger.addAll(mExifTagList, ExifInterface.TAG_EXPOSURE_INDEX, ExifInterface.TAG_SENSING_METHOD, ExifInterface.TAG_FILE_SOURCE, ExifInterface.TAG_SCENE_TYPE);
        DebugLogger.addAll(mExifTagList, ExifInterface.TAG_CFA_PATTERN, ExifInterface.TAG_CUSTOM_RENDERED, ExifInterface.TAG_EXPOSURE_MODE, ExifInterface.TAG_WHITE_BALANCE);
        DebugLogger.addAll(mExifTagList, ExifInterface.TAG_DIGITAL_ZOOM_RATIO, ExifInterface.TAG_FOCAL_LENGTH_IN_35MM_FILM, ExifInterface.TAG_SCENE_CAPTURE_TYPE, ExifInterface.TAG_GAIN_CONTROL);
        DebugLogger.addAll(mExifTagList, ExifInterface.TAG_CONTRAST, ExifInterface.TAG_SATURATION, ExifInterface.TAG_SHARPNESS, ExifInterface.TAG_DEVICE_SETTING_DESCRIPTION);
        DebugLogger.addAll(mExifTagList, ExifInterface.TAG_SUBJECT_DISTANCE_RANGE, ExifInterface.TAG_IMAGE_UNIQUE_ID, ExifInterface.TAG_CAMERA_OWNER_NAME, ExifInterface.TAG_BODY_SERIAL_NUMBER);
        DebugLogger.addAll(mExifTagList, ExifInterface.TAG_LENS_SPECIFICATION, ExifInterface.TAG_LENS_MAKE, ExifInterface.TAG_LENS_MODEL, ExifInterface.TAG_LENS_SERIAL_NUMBER);
        DebugLogger.addAll(mExifTagList, ExifInterface.TAG_GPS_VERSION_ID, ExifInterface.TAG_GPS_LATITUDE_REF, ExifInterface.TAG_GPS_LATITUDE, ExifInterface.TAG_GPS_LONGITUDE_REF);
        DebugLogger.addAll(mExifTagList, ExifInterface.TAG_GPS_LONGITUDE, ExifInterface.TAG_GPS_ALTITUDE_REF, ExifInterface.TAG_GPS_ALTITUDE, ExifInterface.TAG_GPS_TIMESTAMP);
        DebugLogger.addAll(mExifTagList, ExifInterface.TAG_GPS_SATELLITES, ExifInterface.TAG_GPS_STATUS, ExifInterface.TAG_GPS_MEASURE_MODE, ExifInterface.TAG_GPS_DOP);
        DebugLogger.addAll(mExifTagList, ExifInterface.TAG_GPS_SPEED_REF, ExifInterface.TAG_GPS_SPEED, ExifInterface.TAG_GPS_TRACK_REF, ExifInterface.TAG_GPS_TRACK);
        DebugLogger.addAll(mExifTagList, ExifInterface.TAG_GPS_IMG_DIRECTION_REF, ExifInterface.TAG_GPS_IMG_DIRECTION, ExifInterface.TAG_GPS_MAP_DATUM, ExifInterface.TAG_GPS_DEST_LATITUDE_REF);
        DebugLogger.addAll(mExifTagList, ExifInterface.TAG_GPS_DEST_LATITUDE, ExifInterface.TAG_GPS_DEST_LONGITUDE_REF, ExifInterface.TAG_GPS_DEST_LONGITUDE, ExifInterface.TAG_GPS_DEST_BEARING_REF);
        DebugLogger.addAll(mExifTagList, ExifInterface.TAG_GPS_DEST_BEARING, ExifInterface.TAG_GPS_DEST_DISTANCE_REF, ExifInterface.TAG_GPS_DEST_DISTANCE, ExifInterface.TAG_GPS_PROCESSING_METHOD);
        DebugLogger.addAll(mExifTagList, ExifInterface.TAG_GPS_AREA_INFORMATION, ExifInterface.TAG_GPS_DATESTAMP, ExifInterface.TAG_GPS_DIFFERENTIAL, ExifInterface.TAG_GPS_H_POSITIONING_ERROR);
        DebugLogger.addAll(mExifTagList, ExifInterface.TAG_INTEROPERABILITY_INDEX, ExifInterface.TAG_XMP, ExifInterface.TAG_NEW_SUBFILE_TYPE, "SubfileType");
    }

    /**
     * Private and empty so the class is never instantiated; every member is static.
     */
    private ExifUtil() {
    }

    /**
     * Copies every listed tag that previousExif has onto the file at path, then overwrites size,
     * orientation and time tags. previousExif must be non-null, because hasAttribute is called on
     * it without a check. An IOException is logged and swallowed, so callers cannot tell whether
     * the save happened.
     */
    public static void addExifForCropImage(String path, ExifInterface previousExif, Size size, int mediaOrientation, long dateTaken) {
        try {
            ExifInterface exifOfDstFile = new ExifInterface(path);
            Iterator<String> it = mExifTagList.iterator();
            while (it.hasNext()) {
                String tag = it.next();
                if (previousExif.hasAttribute(tag)) {
                    // c stays 65535 unless the tag is one of the three sub-second time tags, which
                    // get 0, 1 or 2; each hash comparison only narrows the choice and the equals
                    // call decides.
                    char c = 65535;
                    int hashCode = tag.hashCode();
                    if (hashCode != -2051909281) {
                        if (hashCode != -1813831554) {
                            if (hashCode == -562122641 && tag.equals("SubSecTimeOriginal")) {
                                c = 1;
                            }
                        } else if (tag.equals("SubSecTime")) {
                            c = 0;
                        }
                    } else if (tag.equals("SubSecTimeDigitized")) {
                        c = 2;
                    }
                    // Sub-second time tags are not copied to the cropped image
                    if (!(c == 0 || c == 1)) {
                        if (c != 2) {
                            exifOfDstFile.setAttribute(tag, previousExif.getAttribute(tag));
                        }
                    }
                }
            }
            // These sets come after the copy loop on purpose: a copied ImageWidth or Orientation
            // from the uncropped source is replaced here, so the file describes the cropped size,
            // not the original.
            String width = Integer.toString(size.getWidth());
            String height = Integer.toString(size.getHeight());
            exifOfDstFile.setAttribute(ExifInterface.TAG_IMAGE_WIDTH, width);
            exifOfDstFile.setAttribute(ExifInterface.TAG_IMAGE_LENGTH, height);
            exifOfDstFile.setAttribute(ExifInterface.TAG_PIXEL_X_DIMENSION, width);
            exifOfDstFile.setAttribute(ExifInterface.TAG_PIXEL_Y_DIMENSION, height);
            exifOfDstFile.setAttribute(ExifInterface.TAG_ORIENTATION, Integer.toString(convertToExifOrientation(mediaOrientation)));
            // One formatted string feeds all three date tags, so DateTime, DateTimeOriginal and
            // DateTimeDigitized always agree; the offset tag comes from the current device zone,
            // not from dateTaken.
            String exifTime = convertToExifDateFormat(dateTaken);
            exifOfDstFile.setAttribute(ExifInterface.TAG_OFFSET_TIME, getTimeZone());
            exifOfDstFile.setAttribute(ExifInterface.TAG_DATETIME, exifTime);
            exifOfDstFile.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, exifTime);
            exifOfDstFile.setAttribute(ExifInterface.TAG_DATETIME_DIGITIZED, exifTime);
            // Without this call none of the attributes above reach the file.
            exifOfDstFile.saveAttributes();
        } catch (IOException e) {
            Log.e(TAG, "Could not save exif tags - " + e.getMessage());
        }
    }

    /**
     * Writes orientation, time, model and make tags onto a snapshot file. Unlike the other two
     * writers, it rethrows an IOException wrapped in a RuntimeException instead of logging it.
     */
    public static void addExifForEffectPreviewSnapshot(String path, int mediaOrientation, long dateTaken) {
        try {
            ExifInterface exifOfDstFile = new ExifInterface(path);
            exifOfDstFile.setAttribute(ExifInterface.TAG_ORIENTATION, Integer.toString(convertToExifOrientation(mediaOrientation)));
            exifOfDstFile.setAttribute(ExifInterface.TAG_OFFSET_TIME, getTimeZone());
            String exifTime = convertToExifDateFormat(dateTaken);
            exifOfDstFile.setAttribute(ExifInterface.TAG_DATETIME, exifTime);
            exifOfDstFile.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, exifTime);
            exifOfDstFile.setAttribute(ExifInterface.TAG_DATETIME_DIGITIZED, exifTime);
            // Model comes from getDeviceName, which may prefer a feature-configured brand name
            // over Build.MODEL.
            exifOfDstFile.setAttribute("Model", getDeviceName());
            exifOfDstFile.setAttribute("Make", Build.MANUFACTURER);
            exifOfDstFile.saveAttributes();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Writes GPS latitude and longitude only when location is non-null, and Model only when
     * modelName is non-empty. The file is saved even when neither is written.
     */
    public static void addExifInfo(String path, Location location, String modelName) {
        try {
            ExifInterface exif = new ExifInterface(path);
            if (location != null) {
                // The hemisphere is chosen by a strict > 0 test, so a latitude of exactly 0.0 gets
                // the south reference and a longitude of exactly 0.0 gets west; the coordinate
                // strings themselves carry no sign.
                exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, location.getLatitude() > 0.0d ? "N" : ExifInterface.LATITUDE_SOUTH);
                exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, convertToExifLocation(location.getLatitude()));
                exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, location.getLongitude() > 0.0d ? ExifInterface.LONGITUDE_EAST : ExifInterface.LONGITUDE_WEST);
                exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, convertToExifLocation(location.getLongitude()));
            } else {
                Log.w(TAG, "addLocationExif : location is null.");
            }
            if (modelName == null || modelName.isEmpty()) {
                Log.w(TAG, "addLocationExif : model name is null.");
            } else {
                exif.setAttribute("Model", modelName);
            }
            exif.saveAttributes();
        } catch (IOException e) {
            Log.e(TAG, "Could not save exif tags - " + e.getMessage());
        }
    }

    /**
     * Turns a signed decimal degree value into the EXIF rational triple
     * degrees/1,minutes/1,seconds/1, dropping the sign and truncating each part. For example,
     * -37.75 gives abs 37.75, 37 degrees, 0.75*60 = 45 minutes and 0 seconds, so the result is
     * "37/1,45/1,0/1". Fractions of a second are lost.
     */
    public static String convertToExifLocation(double latOrLon) {
        double dms = Math.abs(latOrLon);
        int degrees = (int) dms;
        double dms2 = (dms - ((double) degrees)) * 60.0d;
        int minutes = (int) dms2;
        double dms3 = (dms2 - ((double) minutes)) * 60.0d;
        int seconds = (int) dms3;
        Locale locale = Locale.US;
        StringBuilder sb = new StringBuilder();
        sb.append(degrees);
        sb.append("/1,");
        sb.append(minutes);
        sb.append("/1,");
        sb.append(seconds);
        sb.append("/1");
        return sb.toString();
    }

    /**
     * Formats epoch milliseconds in the device's default time zone using colon-separated date
     * fields, which is the EXIF date-time layout.
     */
    public static String convertToExifDateFormat(long dateTaken) {
        return DateFormat.format("yyyy:MM:dd kk:mm:ss", new Date(dateTaken)).toString();
    }

    /**
     * Maps a rotation in degrees to an EXIF orientation code: 90 gives 6, 180 gives 3, 270 gives
     * 8, and any other value, including 0, -90 or 360, gives 1.
     */
    public static int convertToExifOrientation(int mediaOrientation) {
        if (mediaOrientation == 90) {
            return 6;
        }
        if (mediaOrientation != 180) {
            return mediaOrientation != 270 ? 1 : 8;
        }
        return 3;
    }

    /**
     * Inverse of convertToExifOrientation: 3 gives 180, 6 gives 90, 8 gives 270, and every other
     * code gives 0.
     */
    public static int convertExifOrientationToMediaOrientation(int exifOrientation) {
        if (exifOrientation == 3) {
            return 180;
        }
        if (exifOrientation == 6) {
            return 90;
        }
        if (exifOrientation != 8) {
            return 0;
        }
        return 270;
    }

    /**
     * The GMT zone on the Calendar does not reach the output: getTime yields a zone-free instant,
     * and the SimpleDateFormat formats it in its own default zone. The result is therefore the
     * device's current offset as a signed hours-and-minutes string.
     */
    private static String getTimeZone() {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
        return new SimpleDateFormat("ZZZZZ").format(cal.getTime());
    }

    /**
     * On builds whose first SDK level is 33 or more, uses the configured brand name and falls back
     * to Build.MODEL when that name is empty; the format call returns the string unchanged.
     */
    private static String getDeviceName() {
        String deviceName;
        if (Build.VERSION.SEM_FIRST_SDK_INT >= 33) {
            deviceName = FeatureChecker.getCameraStringFeature(CameraFeatureKey.BRAND_NAME);
            if (deviceName.equals("")) {
                deviceName = Build.MODEL;
            }
            return String.format("%1$s", deviceName);
        }
        deviceName = Build.MODEL;
        // On older builds, a model string holding both substrings is cut so that it starts at
        // "SM-", dropping everything before it; any other model is returned as is.
        if (deviceName.contains("SAMSUNG") && deviceName.contains("SM-")) {
            return deviceName.substring(deviceName.indexOf("SM-"));
        }
        return deviceName;
    }

    /**
     * Returns the rotation in degrees (0, 90, 180 or 270) read from the JPEG bytes, or 0 when data
     * is null, malformed or has no orientation.
     */
    public static int getExifOrientation(byte[] data) {
        if (data == null) {
            return 0;
        }
        int offset = 0;
        int length;
        // Walk the JPEG markers looking for the APP1 "Exif" segment
        while (true) {
            // Stops once fewer than four bytes remain, since a marker plus its two-byte length
            // needs four.
            if (offset + 3 >= data.length) {
                length = 0;
                break;
            }
            int next = offset + 1;
            // A byte other than 255 where a marker should start falls through to the not-found
            // exit below.
            if ((data[offset] & 255) == 255) {
                int marker = data[next] & 255;
                // A run of 255 bytes is padding, so the walk moves one byte and looks again.
                if (marker == 255) {
                    offset = next;
                    continue;
                }
                next = offset + 2;
                // Markers 216 and 1 carry no length field, so only their two bytes are skipped;
                // 217 and 218 end the walk as not found.
                if (marker == 216 || marker == 1) {
                    offset = next;
                    continue;
                }
                if (marker != 217 && marker != 218) {
                    // The big-endian segment length includes its own two bytes, so anything under
                    // 2 is invalid, and the segment must end inside the array.
                    length = pack(data, next, 2, false);
                    if (length < 2) {
                        Log.e(TAG, "Invalid length");
                        return 0;
                    }
                    next += length;
                    if (next > data.length) {
                        Log.e(TAG, "Invalid length");
                        return 0;
                    }
                    // 1165519206 is "Exif" followed by two zero bytes
                    if (marker == 225 && length >= 8 && pack(data, offset + 4, 4, false) == 1165519206
                            && pack(data, offset + 8, 2, false) == 0) {
                        // On a match, offset moves past the marker, length field and six-byte
                        // identifier to the TIFF header, and length drops by the eight bytes of
                        // length field plus identifier, leaving the size of the TIFF data.
                        offset += 10;
                        length -= 8;
                        break;
                    }
                    offset = next;
                    continue;
                }
            }
            length = 0;
            offset = next;
            break;
        }
        // More than the 8-byte TIFF header must remain for an IFD to exist.
        if (length > 8) {
            return getExifOrientationByExifPrint(data, offset, length);
        }
        Log.i(TAG, "Orientation not found");
        return 0;
    }

    /**
     * Reads length bytes (at most 4 fit an int) as an unsigned integer. For little-endian it
     * starts at the last byte and walks backwards, so the value is always built most significant
     * byte first: bytes 0x01 0x02 give 258 big-endian and 513 little-endian. The method does not
     * check bounds, so callers must keep offset..offset+length-1 inside the array.
     */
    private static int pack(byte[] bytes, int offset, int length, boolean littleEndian) {
        int step = 1;
        if (littleEndian) {
            offset += length - 1;
            step = -1;
        }
        int value = 0;
        while (true) {
            int length2 = length - 1;
            if (length <= 0) {
                return value;
            }
            value = (value << 8) | (bytes[offset] & 255);
            offset += step;
            length = length2;
        }
    }

    /**
     * offset and length must describe a TIFF block, as getExifOrientation passes them; the result
     * uses the same code-to-degree mapping as convertExifOrientationToMediaOrientation.
     */
    public static int getExifOrientationByExifPrint(byte[] data, int offset, int length) {
        int magic = pack(data, offset, 4, false);
        // TIFF header: "II*\0" (little endian) or "MM\0*" (big endian)
        if (magic != 1229531648 && magic != 1296891946) {
            Log.e(TAG, "Invalid byte order");
            return 0;
        }
        // The header's byte order decides how every later field is read, including the IFD offset
        // right after it.
        boolean littleEndian = magic == 1229531648;
        // The +2 steps past the IFD's two-byte entry count, so ifdOffset points at the first
        // entry. A stored offset of 8 gives 10, which is the smallest value allowed, because an
        // IFD cannot start inside the 8-byte header.
        int ifdOffset = pack(data, offset + 4, 4, littleEndian) + 2;
        if (ifdOffset < 10 || ifdOffset > length) {
            Log.e(TAG, "Invalid offset");
            return 0;
        }
        int entryOffset = offset + ifdOffset;
        int remaining = length - ifdOffset;
        // The entry count sits in the two bytes just before the first entry.
        int count = pack(data, entryOffset - 2, 2, littleEndian);
        while (true) {
            int nextCount = count - 1;
            // Each IFD entry is 12 bytes: tag (2), type (2), count (4) and value (4). The loop
            // stops when the counted entries run out or fewer than 12 bytes remain.
            if (count <= 0 || remaining < 12) {
                break;
            }
            // 274 is the orientation tag
            if (pack(data, entryOffset, 2, littleEndian) == 274) {
                // A short orientation value sits in the first two bytes of the entry's value
                // field, eight bytes into the entry.
                int orientation = pack(data, entryOffset + 8, 2, littleEndian);
                if (orientation == 1) {
                    return 0;
                }
                if (orientation == 3) {
                    return 180;
                }
                if (orientation == 6) {
                    return 90;
                }
                if (orientation != 8) {
                    Log.i(TAG, "Unsupported orientation");
                    return 0;
                }
                return 270;
            }
            // Moves to the next 12-byte entry and charges it against the bytes remaining.
            entryOffset += 12;
            remaining -= 12;
            count = nextCount;
        }
        Log.i(TAG, "Orientation not found");
        return 0;
    }
}
