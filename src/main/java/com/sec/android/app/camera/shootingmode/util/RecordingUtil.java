/*
 * Static helpers for camera video recording. They build a temporary recording path inside a
 * storage directory, creating that directory when it is absent, and remove empty or temporary
 * files or rename the finished one. Elapsed seconds are formatted as clock text, and the on-screen
 * width of that text is estimated from the widest digit glyph. A highlight metadata file can be
 * attached to a video as extended-format data, after which the metadata file and its folder are
 * removed.
 */
package com.sec.android.app.camera.shootingmode.util;

import android.graphics.Paint;
import android.util.Log;

import com.samsung.android.media.SemExtendedFormat;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.Util;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;

/**
 * Recording Utility
 */

public class RecordingUtil {
    private static final String TAG = "RecordingUtil";

    private static float DEFAULT_PADDING = 1f;
    private static int SECONDS_IN_A_MINUTE = 60;
    /**
     * Evaluates to 3600, derived from the minute constant.
     */
    private static int SECONDS_IN_AN_HOUR = SECONDS_IN_A_MINUTE * SECONDS_IN_A_MINUTE;

    private RecordingUtil() { // do nothing
    }

    /**
     * delete temporary video file
     */
    public static void cleanupFile(String vFile) {
        if (vFile != null) {
            File f = new File(vFile);
            if (f.delete()) {
                SemLog.secV(TAG, "temp video file deleted");
            }
        }
    }

    /**
     * Hours are not wrapped, so 3725 gives hour 1, min 62 % 60 = 2, sec 5, that is "01:02:05".
     */
    public static String convertToHMSFormat(int secs) {
        int hour = secs / SECONDS_IN_AN_HOUR;
        int min = (secs / SECONDS_IN_A_MINUTE) % SECONDS_IN_A_MINUTE;
        int sec = secs % SECONDS_IN_A_MINUTE;

        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, min, sec);
    }

    public static String convertToMSFormat(int secs) {
        // Whole hours are dropped: 3725 seconds gives "02:05", the same text as 125 seconds.
        int min = (secs / SECONDS_IN_A_MINUTE) % SECONDS_IN_A_MINUTE;
        int sec = secs % SECONDS_IN_A_MINUTE;

        return String.format(Locale.getDefault(), "%02d:%02d", min, sec);
    }

    /**
     * Return the path of video raw directory. create it if needed
     *
     * @param type storage type
     * @return storage path
     */
    public static String createVideoDirectory(int type, boolean isLCD) {
        SemLog.secE(TAG, "createVideoDirectory");
        String filepath = null;
        // isLCD selects the cover camera saving directory instead of the regular image directory.
        if(isLCD) {
            filepath = ImageUtils.getCoverCameraImageSavingDir(type);
        }
        else {
            filepath = ImageUtils.getImageSavingDir(type);
        }
        File cameraDir = new File(filepath);

        // An existing directory is returned as is; null is returned only when creating a missing
        // one fails.
        if (!cameraDir.exists()) {
            if (!cameraDir.mkdirs()) {
                SemLog.secE(TAG, "directory is not made");
                filepath = null;
            }
        }

        return filepath;
    }

    /**
     * Return the temp file for recording/playing a video.
     *
     * @param type storage type
     * @return video file path
     */
    public static String createVideoFile(int type, boolean isLCD) {
        String directory_path = createVideoDirectory(type, isLCD);
        String filepath;

        if (directory_path == null) {
            filepath = null;
            SemLog.secE(TAG, "recording directory make fail");
        } else {
            // The file name is fixed, so every call for the same directory yields the same path.
            filepath = directory_path + "/" + "temp_video";
        }

        return filepath;
    }

    public static float getHMSFormatStringWidth(float fontSize) {
        // Six digit slots for HH, MM and SS, each sized to the widest digit, plus padding on both
        // sides and the width of the two colons.
        return getMaxNumericStringWidth(fontSize) * 6 + DEFAULT_PADDING * 2 +
                Util.getStringWidth("::", fontSize);
    }

    public static float getMSFormatStringWidth(float fontSize) {
        return getMaxNumericStringWidth(fontSize) * 4 + DEFAULT_PADDING * 2 +
                Util.getStringWidth(":", fontSize);
    }

    public static void makeHighLightVideoFile(String videopath) {
        File metaData = new File("/data/media/0/DCIM/.metadata/HighLight.meta");

        // The metadata file is deleted after the add attempt whether it succeeded, failed or
        // threw.
        if (metaData.exists()) {
            File videoFile = new File(videopath);
            try {
                if (SemExtendedFormat.addData(videoFile, "HighlightVideo_Data",
                        metaData, 2224, 4096) >= 0) {
                    SemLog.secD(TAG, "Success to make SEF file");
                } else {
                    SemLog.secD(TAG, "Fail to make SEF file");
                }
            } catch (IOException e) {
                SemLog.secD(TAG, "Fail to make SEF file");
            }

            if (!metaData.delete()) {
                Log.e(TAG, "Fail to meta.delete");
            }
        }

        // File.delete only removes a directory that is empty, so a failure here is logged and
        // otherwise ignored.
        File metaFilePath =  new File("/data/media/0/DCIM/.metadata");
        if (metaFilePath.exists()) {
            if (!metaFilePath.delete()) {
                Log.e(TAG, "Fail to metaFilePath.delete");
            }
        }
    }

    public static boolean renameVideoFile(String mSrcFile, String mDestFile) {
        SemLog.secV(TAG, "mDestFile : " + mDestFile);
        SemLog.secV(TAG, "mSrcFile : " + mSrcFile);
        boolean result = false;

        // With a null source or destination no rename is tried and false is returned.
        if (mDestFile != null && mSrcFile != null) {
            File src = new File(mSrcFile);
            File dest = new File(mDestFile);
            result = src.renameTo(dest);
        }

        return result;
    }

    public static void validateFile(String vFile) {
        if (vFile != null) {
            File f = new File(vFile);
            // File.length also returns 0 for a missing file, in which case delete fails and
            // nothing is logged; files with content are never deleted.
            if ((0 == f.length()) && f.delete()) {
                Log.v(TAG, "Empty video file deleted");
            }
        }
    }

    /**
     * Measures each digit separately with a new anti-aliased Paint, sorts the widths ascending and
     * returns the last one, the widest.
     */
    private static float getMaxNumericStringWidth(float fontSize) {
        String digits = "0123456789";
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        paint.setAntiAlias(true);
        float[] widths = new float[digits.length()];
        for (int i = 0; i < digits.length(); i++) {
            widths[i] = paint.measureText(digits, i, i + 1);
        }
        Arrays.sort(widths);
        return widths[digits.length() - 1];
    }
}
