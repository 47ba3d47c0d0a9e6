/*
 * Collects a saved photo's EXIF data into a SharableSettings.PresetExifTags. getPresetExifTags
 * opens the file with ExifInterface and requires the ISO tag. It normalizes the exposure time
 * through getParsedExifShutterSpeed and takes the lens index from the maker note via
 * getParsedExifLensInfo. It also switches the white balance mode to manual when
 * SemExtendedFormatUtils finds pro white balance data. getRealPathFromUri resolves a content URI
 * to the file path that getPresetExifTags takes.
 */
package com.sec.android.app.camera.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.exifinterface.media.ExifInterface;

import com.sec.android.app.camera.setting.repository.SharableSettings;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Locale;

public class CameraPresetExifUtil {
    /**
     * Byte width of one component for each format code, indexed by the format read from a maker
     * note entry. Codes 13 to 15 count as one byte, and a code of 16 or more throws inside the
     * parser; the catch then leaves the default lens index.
     */
    private static final int[] DATA_FORMAT_BYTES = new int[] {
            0, // 0 NULL
            1, // 1 Unsigned byte - BYTE
            1, // 2 Ascii string. - ASCII
            2, // 3 Unsigned short - SHORT
            4, // 4 Unsigned long - LONG
            8, // 5 Unsigned rational - RATIONAL
            1, // 6 Signed byte - SBYTE
            1, // 7 An 8-bit byte that may contain anything - UNDEFINED
            2, // 8 Signed short - SSHORT
            4, // 9 Signed long - SLONG
            8, // 10 Signed rational - SRATIONAL
            4, // 11 Single float - FLOAT
            8, // 12 Double float - DOUBLE
            1, // 13
            1, // 14
            1, // 15
    };
    private static final int TAG_GENERAL_LENS_TYPE = 0xB000;
    private static final int LENS_TYPE_UW = 3;
    private static final int LENS_TYPE_TELE = 4;
    private static final int LENS_TYPE_SUPER_TELE = 5;
    private static final int LENS_TYPE_FRONT_STANDARD = 21;
    private static final int LENS_TYPE_FRONT_WIDE = 22;

    private static final String TAG = "CameraPresetExifUtil";

    /**
     * Value that wbMode takes whenever pro white balance info exists, overriding the EXIF white
     * balance tag.
     */
    private static final String WHITE_BALANCE_MANUAL = "1";

    private CameraPresetExifUtil() {
    }

    // Reads the lens type entry from the maker note IFD and maps it to a preset lens index.
    private static int getParsedExifLensInfo(byte[] makerNote) {
        // Default raw lens type. It stays 1 on any parse failure or when the tag is absent, and
        // the switch maps it to index 1.
        int value = 1;
        try {
            if (makerNote != null && makerNote.length > 2) {
                // The parser reads a 2-byte entry count, then entries made of a 2-byte tag, a
                // 2-byte format, a 4-byte component count and the value bytes inline, all
                // little-endian.
                ByteBuffer mArray = ByteBuffer.wrap(makerNote).order(ByteOrder.LITTLE_ENDIAN);
                int count = mArray.getShort();
                // Each entry needs at least 8 header bytes, so a 20-byte note allows at most 2
                // entries and a larger count is rejected early. A negative count skips the loop.
                if (count > makerNote.length / 8) {
                    Log.w(TAG, "getParsedExifLensInfo wrong count");
                    return 1;
                }

                for (int i = 0; i < count; i++) {
                    int tag = ((mArray.get() & 0xff) | ((mArray.get() & 0xff) << 8));
                    int format = (mArray.get() & 0xff) | ((mArray.get() & 0xff) << 8);
                    int componentCount = mArray.getInt();
                    // For example, format 3 with 2 components gives 4 bytes. The check below stops
                    // a corrupt size from reading past the buffer.
                    int size = componentCount * DATA_FORMAT_BYTES[format];
                    if (size > mArray.remaining()) {
                        throw new IllegalStateException("count exceed pos=" + mArray.position() + ", count="
                                + componentCount + ", size=" + size + ", remained=" + mArray.remaining());
                    }
                    byte[] buffer = new byte[size];
                    mArray.get(buffer);

                    if (tag == TAG_GENERAL_LENS_TYPE) {
                        // The first two value bytes form a little-endian 16-bit lens type. A value
                        // shorter than 2 bytes throws here and leaves value at 1.
                        value = (buffer[0] & 0xff) | ((buffer[1] & 0xff) << 8);
                        break;
                    }
                }
            }
        } catch (Exception | Error e) {
            Log.e(TAG, "getParsedExifLensInfo failed. e=" + e.getMessage());
        }

        // Raw 3, 4 and 5 map to 2, 3 and 4, and 21 and 22 both map to 0. Everything else,
        // including the default, maps to 1.
        switch (value) {
            case LENS_TYPE_UW:
                return 2;
            case LENS_TYPE_TELE:
                return 3;
            case LENS_TYPE_SUPER_TELE:
                return 4;
            case LENS_TYPE_FRONT_STANDARD:
            case LENS_TYPE_FRONT_WIDE:
                return 0;
        }
        return 1;
    }

    @Nullable
    private static String getParsedExifShutterSpeed(String exMinusShutterSpeed) {
        if (TextUtils.isEmpty(exMinusShutterSpeed)) {
            return null;
        }

        try {
            double shutterSpeed;
            long denominator;

            if (exMinusShutterSpeed.contains("/")) {
                String[] parts = exMinusShutterSpeed.split("/", 2);
                // Accepts rational text such as 1/250 (0.004) as well as plain decimals. split
                // with limit 2 keeps any extra slash in the denominator, which then fails to parse
                // and yields null.
                shutterSpeed = Double.parseDouble(parts[0]) / Double.parseDouble(parts[1]);
            } else {
                shutterSpeed = Double.parseDouble(exMinusShutterSpeed);
            }

            if (shutterSpeed < 1) {
                // Rounds the reciprocal: 0.004 gives 250.5, truncated to 250 and returned as
                // 1/250. 0.3 gives 3.83, truncated to 3, which is below 4, so the result stays
                // 0.3. Zero sets denominator to 0 and returns 0.0.
                denominator = shutterSpeed == 0 ? 0 : (long) (1/shutterSpeed + 0.5);
                if (denominator < 4) {
                    return String.valueOf(shutterSpeed);
                }
                return String.format(Locale.getDefault(), "1/%d", denominator);
            }

            // Speeds of one second or more drop the fraction, so 2.5 becomes 2.
            return String.valueOf((long) shutterSpeed);
        } catch (NumberFormatException e) {
            Log.e(TAG, "getParsedExifShutterSpeed failed");
            return null;
        }
    }

    @Nullable
    public static SharableSettings.PresetExifTags getPresetExifTags(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);

            // A file without an ISO tag gives null, and no other tag is read.
            if (!exif.hasAttribute(ExifInterface.TAG_PHOTOGRAPHIC_SENSITIVITY)) {
                Log.e(TAG, "Could not get exif tags");
                return null;
            }

            String iso = exif.getAttribute(ExifInterface.TAG_PHOTOGRAPHIC_SENSITIVITY);
            String exposureTime = getParsedExifShutterSpeed(exif.getAttribute(ExifInterface.TAG_EXPOSURE_TIME));
            // A missing or unparsable exposure bias reads as 0.
            double exposureBias = exif.getAttributeDouble(ExifInterface.TAG_EXPOSURE_BIAS_VALUE, 0);
            String whiteBalance = exif.getAttribute(ExifInterface.TAG_WHITE_BALANCE);
            String proWbInfo = SemExtendedFormatUtils.getData(path, "Pro_White_Balance_Info");
            String wbMode = (proWbInfo != null) ? WHITE_BALANCE_MANUAL : whiteBalance;
            int lensType = getParsedExifLensInfo(exif.getAttributeBytes(ExifInterface.TAG_MAKER_NOTE));
            String model = exif.getAttribute(ExifInterface.TAG_MODEL);

            SharableSettings.PresetExifTags result = new SharableSettings.PresetExifTags(
                    lensType, model, iso, exposureTime, exposureBias, wbMode, proWbInfo);

            return result;
        } catch (IOException e) {
            Log.e(TAG, "Could not get exif tags - " + e.getMessage());
            return null;
        }
    }

    @Nullable
    public static String getRealPathFromUri(ContentResolver resolver, Uri uri) {
        String[] proj = { MediaStore.MediaColumns.DATA };
        // try-with-resources closes the cursor on every return path, and a null resource is simply
        // skipped at close.
        try (Cursor cursor = resolver.query(uri, proj, null, null, null)) {
            if (cursor == null) {
                Log.w(TAG, "getRealPathFromUri is null.");
                return null;
            }
            // An empty result returns null. Only the DATA column of the first row is used, and
            // getColumnIndexOrThrow throws if that column is missing.
            if (cursor.moveToFirst()) {
                final int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                return cursor.getString(columnIndex);
            }
            return null;
        }
    }
}
