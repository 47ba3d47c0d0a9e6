/*
 * Helpers for writing EXIF metadata with androidx ExifInterface: stamping GPS coordinates onto a
 * file, copying a fixed list of tags from one image's metadata to another file while overriding
 * size, orientation and timestamps, building a device model string, and reading unsigned integers
 * from raw bytes in either byte order. EXIF_TAGS, filled once at class load, decides which tags
 * copyExifAttributes carries over. Each writing method opens the file by path, sets attributes in
 * memory and persists them with one saveAttributes call; IO failures are logged and swallowed, so
 * callers get no signal that a write failed.
 */
package app.camera2;

import android.location.Location;
import android.os.Build;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.Size;

import androidx.exifinterface.media.ExifInterface;

import app.feature2.CameraFeatureKey;
import feature.FeatureChecker;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

public abstract class ExifUtil {
    private static final String TAG = "ExifUtil";
    /**
     * Tag names copied by copyExifAttributes, in this order; a tag not listed here is never
     * copied, even when the source has it.
     */
    public static final ArrayList EXIF_TAGS;

    static {
        String firstTag = "ImageWidth";
        ArrayList tags = new ArrayList();
        EXIF_TAGS = tags;
        tags.add(firstTag);
        tags.add("ImageLength");
        tags.add("Compression");
        tags.add("Orientation");
        tags.add("YCbCrPositioning");
        tags.add("XResolution");
        tags.add("YResolution");
        tags.add("ResolutionUnit");
        tags.add("TransferFunction");
        tags.add("WhitePoint");
        tags.add("PrimaryChromaticities");
        tags.add("YCbCrCoefficients");
        tags.add("ReferenceBlackWhite");
        tags.add("DateTime");
        tags.add("ImageDescription");
        tags.add("Make");
        tags.add("Model");
        tags.add("Software");
        tags.add("Artist");
        tags.add("Copyright");
        tags.add("ExifVersion");
        tags.add("FlashpixVersion");
        tags.add("ColorSpace");
        tags.add("Gamma");
        tags.add("PixelXDimension");
        tags.add("PixelYDimension");
        tags.add("ComponentsConfiguration");
        tags.add("CompressedBitsPerPixel");
        tags.add("MakerNote");
        tags.add("UserComment");
        tags.add("RelatedSoundFile");
        tags.add("DateTimeOriginal");
        tags.add("DateTimeDigitized");
        tags.add("OffsetTime");
        tags.add("OffsetTimeOriginal");
        tags.add("OffsetTimeDigitized");
        tags.add("SubSecTime");
        tags.add("SubSecTimeOriginal");
        tags.add("SubSecTimeDigitized");
        tags.add("ExposureTime");
        tags.add("FNumber");
        tags.add("ExposureProgram");
        tags.add("SpectralSensitivity");
        tags.add("PhotographicSensitivity");
        tags.add("OECF");
        tags.add("SensitivityType");
        tags.add("StandardOutputSensitivity");
        tags.add("RecommendedExposureIndex");
        tags.add("ISOSpeed");
        tags.add("ISOSpeedLatitudeyyy");
        tags.add("ISOSpeedLatitudezzz");
        tags.add("ShutterSpeedValue");
        tags.add("ApertureValue");
        tags.add("BrightnessValue");
        tags.add("ExposureBiasValue");
        tags.add("MaxApertureValue");
        tags.add("SubjectDistance");
        tags.add("MeteringMode");
        tags.add("LightSource");
        tags.add("Flash");
        tags.add("SubjectArea");
        tags.add("FocalLength");
        tags.add("FlashEnergy");
        tags.add("SpatialFrequencyResponse");
        tags.add("FocalPlaneXResolution");
        tags.add("FocalPlaneYResolution");
        tags.add("FocalPlaneResolutionUnit");
        tags.add("SubjectLocation");
        tags.add("ExposureIndex");
        tags.add("SensingMethod");
        tags.add("FileSource");
        tags.add("SceneType");
        tags.add("CFAPattern");
        tags.add("CustomRendered");
        tags.add("ExposureMode");
        tags.add("WhiteBalance");
        tags.add("DigitalZoomRatio");
        tags.add("FocalLengthIn35mmFilm");
        tags.add("SceneCaptureType");
        tags.add("GainControl");
        tags.add("Contrast");
        tags.add("Saturation");
        tags.add("Sharpness");
        tags.add("DeviceSettingDescription");
        tags.add("SubjectDistanceRange");
        tags.add("ImageUniqueID");
        tags.add("CameraOwnerName");
        tags.add("BodySerialNumber");
        tags.add("LensSpecification");
        tags.add("LensMake");
        tags.add("LensModel");
        tags.add("LensSerialNumber");
        tags.add("GPSVersionID");
        tags.add("GPSLatitudeRef");
        tags.add("GPSLatitude");
        tags.add("GPSLongitudeRef");
        tags.add("GPSLongitude");
        tags.add("GPSAltitudeRef");
        tags.add("GPSAltitude");
        tags.add("GPSTimeStamp");
        tags.add("GPSSatellites");
        tags.add("GPSStatus");
        tags.add("GPSMeasureMode");
        tags.add("GPSDOP");
        tags.add("GPSSpeedRef");
        tags.add("GPSSpeed");
        tags.add("GPSTrackRef");
        tags.add("GPSTrack");
        tags.add("GPSImgDirectionRef");
        tags.add("GPSImgDirection");
        tags.add("GPSMapDatum");
        tags.add("GPSDestLatitudeRef");
        tags.add("GPSDestLatitude");
        tags.add("GPSDestLongitudeRef");
        tags.add("GPSDestLongitude");
        tags.add("GPSDestBearingRef");
        tags.add("GPSDestBearing");
        tags.add("GPSDestDistanceRef");
        tags.add("GPSDestDistance");
        tags.add("GPSProcessingMethod");
        tags.add("GPSAreaInformation");
        tags.add("GPSDateStamp");
        tags.add("GPSDifferential");
        tags.add("GPSHPositioningError");
        tags.add("InteroperabilityIndex");
        tags.add("Xmp");
        tags.add("NewSubfileType");
        tags.add("SubfileType");
    }

    public static void addLocationExif(Location location, String path) {
        // A null location is logged and skipped before the file is opened, so nothing is written.
        if (location == null) {
            Log.w(TAG, "addLocationExif : location is null, return.");
            return;
        }
        String errorPrefix = "Could not save exif tags - ";
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // The comparison is strict, so a latitude of exactly 0.0 is tagged S and a longitude
            // of 0.0 is tagged W; the coordinate values themselves are unsigned, with the sign
            // carried only by these reference tags.
            exifInterface.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, location.getLatitude() > 0.0 ? "N" : "S");
            exifInterface.setAttribute(ExifInterface.TAG_GPS_LATITUDE, formatGpsCoordinate(location.getLatitude()));
            exifInterface.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, location.getLongitude() > 0.0 ? "E" : "W");
            exifInterface.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, formatGpsCoordinate(location.getLongitude()));
            // Nothing reaches the file until this call; an IOException from opening or saving is
            // only logged.
            exifInterface.saveAttributes();
        } catch (IOException e) {
            Log.e(TAG, errorPrefix + e.getMessage());
        }
    }

    // Formats a coordinate as degrees/minutes/seconds rationals.
    public static String formatGpsCoordinate(double d) {
        // Example: 12.3456 gives 12 degrees, 0.3456 * 60 = 20.736 so 20 minutes, then 0.736 * 60 ≈
        // 44.16 so 44 seconds, producing 12/1,20/1,44/1. Each part is truncated, not rounded, and
        // the sign is dropped.
        double abs = Math.abs(d);
        int degrees = (int) abs;
        int minutes = (int) ((abs - degrees) * 60.0d);
        return String.format(Locale.getDefault(), "%d/1,%d/1,%d/1", new Object[]{Integer.valueOf(degrees), Integer.valueOf(minutes), Integer.valueOf((int) ((((abs - degrees) * 60.0d) - minutes) * 60.0d))});
    }

    public static String getDeviceModel() {
        // On builds whose first SDK level is 33 or above, the BRAND_NAME feature string is used,
        // with Build.MODEL as fallback when that string is empty; the format call returns the
        // string unchanged.
        if (Build.VERSION.SEM_FIRST_SDK_INT >= 33) {
            String brandName = FeatureChecker.getString(CameraFeatureKey.BRAND_NAME);
            if (brandName.equals("")) {
                brandName = Build.MODEL;
            }
            return String.format("%1$s", brandName);
        }
        String model = Build.MODEL;
        // Otherwise, when the model contains both marker substrings, the part from the first SM-
        // onward is returned; any other model is returned as is.
        return (model.contains("SAMSUNG") && model.contains("SM-")) ? model.substring(model.indexOf("SM-")) : model;
    }

    public static void copyExifAttributes(String path, ExifInterface source, Size size, long timeMillis) {
        try {
            ExifInterface target = new ExifInterface(path);
            Iterator it = EXIF_TAGS.iterator();
            while (it.hasNext()) {
                String tag = (String) it.next();
                // Only tags present in the source are copied, so a tag missing there leaves
                // whatever the target file already holds.
                if (source.hasAttribute(tag)) {
                    switch (tag) {
                        // Sub-second time tags are not copied.
                        case "SubSecTimeDigitized":
                        case "SubSecTime":
                        case "SubSecTimeOriginal":
                            break;
                        default:
                            target.setAttribute(tag, source.getAttribute(tag));
                            break;
                    }
                }
            }
            // These sets run after the copy loop so they overwrite any copied size, orientation
            // and date values; orientation 1 marks the pixels as already upright.
            String width = Integer.toString(size.getWidth());
            String height = Integer.toString(size.getHeight());
            target.setAttribute(ExifInterface.TAG_IMAGE_WIDTH, width);
            target.setAttribute(ExifInterface.TAG_IMAGE_LENGTH, height);
            target.setAttribute(ExifInterface.TAG_PIXEL_X_DIMENSION, width);
            target.setAttribute(ExifInterface.TAG_PIXEL_Y_DIMENSION, height);
            target.setAttribute(ExifInterface.TAG_ORIENTATION, Integer.toString(1));
            // All three date-time tags get the same string built from timeMillis, while the
            // sub-second tags were skipped above.
            String dateTime = DateFormat.format("yyyy:MM:dd kk:mm:ss", new Date(timeMillis)).toString();
            // SimpleDateFormat formats in its own default time zone, so the GMT calendar only
            // supplies the current instant; the offset written is the device zone's offset now,
            // not necessarily the one in effect at timeMillis.
            Calendar instance = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
            target.setAttribute(ExifInterface.TAG_OFFSET_TIME, new SimpleDateFormat("ZZZZZ").format(instance.getTime()));
            target.setAttribute(ExifInterface.TAG_DATETIME, dateTime);
            target.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, dateTime);
            target.setAttribute(ExifInterface.TAG_DATETIME_DIGITIZED, dateTime);
            target.saveAttributes();
        } catch (IOException e) {
            Log.e(TAG, "Could not save exif tags - " + e.getMessage());
        }
    }

    /**
     * Folds length bytes into an int, most significant first: big-endian walks forward from
     * offset, little-endian starts at the last byte and walks back. Example: bytes 01 02 at offset
     * 0 with length 2 give 258 big-endian and 513 little-endian. A length of 0 or less returns 0;
     * above 4, earlier bytes are shifted out, and a 4-byte value with its top bit set comes back
     * negative.
     */
    public static int readUnsignedInt(byte[] bytes, int offset, int length, boolean littleEndian) {
        int result = 0;
        if (littleEndian) {
            offset += length - 1;
        }
        int step = littleEndian ? -1 : 1;
        while (true) {
            int remaining = length - 1;
            if (length <= 0) {
                return result;
            }
            // Masking with 255 stops sign extension, so a byte 0xFF adds 255 rather than -1.
            result = (result << 8) | (bytes[offset] & 255);
            offset += step;
            length = remaining;
        }
    }
}
