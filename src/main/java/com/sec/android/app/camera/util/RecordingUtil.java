/*
 * Helpers for video recording: they build and rename recording file paths, format elapsed time as
 * clock text and as spoken TTS phrases, measure how wide that clock text must be, choose thumbnail
 * and snapshot sizes, and broadcast recording start and stop status. Spoken time works by
 * splitting a second count into hours, minutes and seconds, classing each as zero, one or many,
 * packing those classes into a small key with convertToBit, and looking the key up in a map of
 * phrase builders. Path helpers chain: createNewVideoPath calls createVideoDirectory, then
 * regenerateFileName so an existing file is not overwritten. The only shared state is that phrase
 * map, filled once when the class loads.
 */
package com.sec.android.app.camera.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.Point;
import android.net.Uri;
import android.os.SemSystemProperties;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.Size;

import com.samsung.android.sdk.sgpl.media.iso.ISOEditor;
import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.factory.PointFactory;
import com.sec.android.app.camera.util.factory.SizeFactory;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class RecordingUtil {

    /**
     * Status names sent through BroadcastUtil.notifyStartRecordingInfo; getSsrmStatusNameList
     * picks which of them apply to a resolution.
     */
    public static final String RECORDING_STATUS_NAME_8K = "Camera_recording_8K";

    public static final String RECORDING_STATUS_NAME = "Camera_recording";
    public static final String RECORDING_STATUS_NAME_UHD_60FPS = "Camera_recording_UHD60fps";
    public static final String RECORDING_STATUS_NAME_OVER_60FPS = "Camera_recording_over_60fps";
    public static final float DEFAULT_PROGRESS_SCALE_RATIO = 1f;
    public static final float RESIZABLE_PROGRESS_SCALE_RATIO = 0.75f;
    /**
     * Extra width added on top of measured glyph widths in the clock-text width helpers below.
     */
    private static final float DEFAULT_PADDING = 1f;
    private static final int SECONDS_IN_AN_HOUR = 3600;
    private static final int SECONDS_IN_A_MINUTE = 60;
    /**
     * The leading dot makes temp recordings hidden files on Unix-like file systems such as
     * Android's.
     */
    private static final String TEMP_VIDEO_FILE_NAME_PREFIX = ".temp-";

    private static final String TAG = "RecordingUtil";

    /**
     * Deletes a recording's temp file. A missing file is no error: File.delete just returns false.
     */
    public static void cleanupTempFile(String fileName) {
        new File(fileName).delete();
    }

    /**
     * Returns the DATA column of the first row the content resolver gives for the URI, or null
     * when the query returns no cursor or no rows.
     */
    public static String getFileNameFromUri(Context context, Uri videoUri) {
        final String[] projection = new String[] { MediaStore.Images.Media.DATA };
        // try-with-resources closes the cursor on every return path and skips closing when the
        // query returned null.
        try (Cursor cursor = context.getContentResolver().query(videoUri, projection,
                null, null, null)) {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                return cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
        }
        return null;
    }

    /**
     * The zero, singular and plural classes equal the counts 0 and 1 themselves, so convertToBit
     * can store a count below 2 unchanged and cap anything larger at MASK_PLURAL.
     */
    private static final int MASK_ZERO = 0;
    private static final int MASK_SINGULAR = 1;
    private static final int MASK_PLURAL = 2;

    private RecordingUtil() {}

    /**
     * Shared signature of every phrase builder, so each can sit in the map as a method reference;
     * each builder gets all three counts but reads only the ones its phrase needs.
     */
    @FunctionalInterface
    public interface TtsStringGetter {
        String get(Context context, int hours, int minutes, int seconds);
    }

    /**
     * Lets the map initializer build keys from MASK constants; this works because those constants
     * equal the classes convertToBit produces. Example: getBitMask(2, 1, 0) gives 32 | 4 | 0 = 36.
     */
    public static int getBitMask(int hours, int minutes, int seconds) {
        return RecordingUtil.convertToBit(hours, minutes, seconds);
    }

    // Maps each zero / singular / plural combination of hours, minutes and seconds to its TTS phrase
    private static final Map<Integer, TtsStringGetter> mRecordingTimeTtsMap = new HashMap<>() {{
        // Double-brace initialization fills an anonymous HashMap subclass with all 27 combinations
        // of three classes for three units, so every key convertToBit can produce from
        // non-negative counts has a builder.
        put(RecordingUtil.getBitMask(MASK_PLURAL, MASK_PLURAL, MASK_PLURAL),
                RecordingUtil::nHoursNMinutesNSeconds);
        put(RecordingUtil.getBitMask(MASK_PLURAL, MASK_PLURAL, MASK_SINGULAR),
                RecordingUtil::nHoursNMinutesOneSecond);
        put(RecordingUtil.getBitMask(MASK_PLURAL, MASK_PLURAL, MASK_ZERO),
                RecordingUtil::nHoursNMinutes);

        put(RecordingUtil.getBitMask(MASK_PLURAL, MASK_SINGULAR, MASK_PLURAL),
                RecordingUtil::nHoursOneMinuteNSeconds);
        put(RecordingUtil.getBitMask(MASK_PLURAL, MASK_SINGULAR, MASK_SINGULAR),
                RecordingUtil::nHoursOneMinuteOneSecond);
        put(RecordingUtil.getBitMask(MASK_PLURAL, MASK_SINGULAR, MASK_ZERO),
                RecordingUtil::nHoursOneMinute);

        put(RecordingUtil.getBitMask(MASK_PLURAL, MASK_ZERO, MASK_PLURAL),
                RecordingUtil::nHoursNSeconds);
        put(RecordingUtil.getBitMask(MASK_PLURAL, MASK_ZERO, MASK_SINGULAR),
                RecordingUtil::nHoursOneSecond);
        put(RecordingUtil.getBitMask(MASK_PLURAL, MASK_ZERO, MASK_ZERO),
                RecordingUtil::nHoursPlural);


        put(RecordingUtil.getBitMask(MASK_SINGULAR, MASK_PLURAL, MASK_PLURAL),
                RecordingUtil::oneHourNMinutesNSeconds);
        put(RecordingUtil.getBitMask(MASK_SINGULAR, MASK_PLURAL, MASK_SINGULAR),
                RecordingUtil::oneHourNMinutesOneSecond);
        put(RecordingUtil.getBitMask(MASK_SINGULAR, MASK_PLURAL, MASK_ZERO),
                RecordingUtil::oneHourNMinutes);

        put(RecordingUtil.getBitMask(MASK_SINGULAR, MASK_SINGULAR, MASK_PLURAL),
                RecordingUtil::oneHourOneMinuteNSeconds);
        put(RecordingUtil.getBitMask(MASK_SINGULAR, MASK_SINGULAR, MASK_SINGULAR),
                RecordingUtil::oneHourOneMinuteOneSecond);
        put(RecordingUtil.getBitMask(MASK_SINGULAR, MASK_SINGULAR, MASK_ZERO),
                RecordingUtil::oneHourOneMinute);

        put(RecordingUtil.getBitMask(MASK_SINGULAR, MASK_ZERO, MASK_PLURAL),
                RecordingUtil::oneHourNSeconds);
        put(RecordingUtil.getBitMask(MASK_SINGULAR, MASK_ZERO, MASK_SINGULAR),
                RecordingUtil::oneHourOneSecond);
        put(RecordingUtil.getBitMask(MASK_SINGULAR, MASK_ZERO, MASK_ZERO),
                RecordingUtil::oneHour);


        put(RecordingUtil.getBitMask(MASK_ZERO, MASK_PLURAL, MASK_PLURAL),
                RecordingUtil::nMinutesNSeconds);
        put(RecordingUtil.getBitMask(MASK_ZERO, MASK_PLURAL, MASK_SINGULAR),
                RecordingUtil::nMinutesOneSecond);
        put(RecordingUtil.getBitMask(MASK_ZERO, MASK_PLURAL, MASK_ZERO),
                RecordingUtil::nMinutesPlural);

        put(RecordingUtil.getBitMask(MASK_ZERO, MASK_SINGULAR, MASK_PLURAL),
                RecordingUtil::oneMinuteNSeconds);
        put(RecordingUtil.getBitMask(MASK_ZERO, MASK_SINGULAR, MASK_SINGULAR),
                RecordingUtil::oneMinuteOneSecond);
        put(RecordingUtil.getBitMask(MASK_ZERO, MASK_SINGULAR, MASK_ZERO),
                RecordingUtil::oneMinutePlural);

        put(RecordingUtil.getBitMask(MASK_ZERO, MASK_ZERO, MASK_PLURAL),
                RecordingUtil::nSecondsPlural);
        put(RecordingUtil.getBitMask(MASK_ZERO, MASK_ZERO, MASK_SINGULAR),
                RecordingUtil::oneSecond);
        put(RecordingUtil.getBitMask(MASK_ZERO, MASK_ZERO, MASK_ZERO),
                RecordingUtil::zeroSeconds);
    }};

    /**
     * Seconds are zero for this key, so only hours and minutes are passed to the plain format
     * string.
     */
    private static String nHoursNMinutes(Context ctx, int hour, int min, int sec) {
        return ctx.getString(
                AppResources.string.tts_recording_elapsed_time_n_hours_n_minutes,
                hour, min);
    }

    /**
     * getQuantityString picks the plural form from the hour count and also uses it as the format
     * argument; minutes are known to be 1 and live in the resource text.
     */
    private static String nHoursOneMinute(Context ctx, int hour, int min, int sec) {
        return ctx.getResources().getQuantityString(
                AppResources.plurals.tts_recording_elapsed_time_n_hours_one_minute,
                hour, hour);
    }

    private static String nHoursNSeconds(Context ctx, int hour, int min, int sec) {
        return ctx.getString(
                AppResources.string.tts_recording_elapsed_time_n_hours_n_seconds,
                hour, sec);
    }

    /**
     * Minutes and seconds are both 1 here, so only the hour count is needed, once to pick the
     * plural form and once to fill it.
     */
    private static String nHoursOneMinuteOneSecond(Context ctx, int hour, int min, int sec) {
        return ctx.getResources().getQuantityString(
                AppResources.plurals.tts_recording_elapsed_time_n_hours_one_minute_one_second,
                hour, hour);
    }

    private static String nHoursOneMinuteNSeconds(Context ctx, int hour, int min, int sec) {
        return ctx.getString(
                AppResources.string.tts_recording_elapsed_time_n_hours_one_minute_n_seconds,
                hour, sec);
    }

    private static String nHoursNMinutesOneSecond(Context ctx, int hour, int min, int sec) {
        return ctx.getString(
                AppResources.string.tts_recording_elapsed_time_n_hours_n_minutes_one_second,
                hour, min);
    }

    /**
     * The general case, with all three counts formatted into one string.
     */
    private static String nHoursNMinutesNSeconds(Context ctx, int hour, int min, int sec) {
        return ctx.getString(
                AppResources.string.tts_recording_elapsed_time_n_hours_n_minutes_n_seconds,
                hour, min, sec);
    }

    private static String nHoursPlural(Context ctx, int hour, int min, int sec) {
        return ctx.getResources().getQuantityString(
                AppResources.plurals.tts_recording_elapsed_time_n_hours, hour, hour);
    }

    private static String nHoursOneSecond(Context ctx, int hour, int min, int sec) {
        return ctx.getResources().getQuantityString(
                AppResources.plurals.tts_recording_elapsed_time_n_hours_one_second, hour, hour);
    }

    /**
     * Hours is 1 and seconds 0, so the plural form follows the minute count.
     */
    private static String oneHourNMinutes(Context ctx, int hour, int min, int sec) {
        return ctx.getResources().getQuantityString(
                AppResources.plurals.tts_recording_elapsed_time_one_hour_n_minutes, min, min);
    }

    private static String oneHourNMinutesOneSecond(Context ctx, int hour, int min, int sec) {
        return ctx.getResources().getQuantityString(
                AppResources.plurals.tts_recording_elapsed_time_one_hour_n_minutes_one_second,
                min, min);
    }

    private static String oneHourNMinutesNSeconds(Context ctx, int hour, int min, int sec) {
        return ctx.getString(
                AppResources.string.tts_recording_elapsed_time_one_hour_n_minutes_n_seconds,
                min, sec);
    }

    /**
     * Only the seconds vary here, so they pick the plural form.
     */
    private static String oneHourOneMinuteNSeconds(Context ctx, int hour, int min, int sec) {
        return ctx.getResources().getQuantityString(
                AppResources.plurals.tts_recording_elapsed_time_one_hour_one_minute_n_seconds,
                sec, sec);
    }

    /**
     * Every count is 1, so the phrase takes no arguments.
     */
    private static String oneHourOneMinuteOneSecond(Context ctx, int hour, int min, int sec) {
        return ctx.getString(
                AppResources.string.tts_recording_elapsed_time_one_hour_one_minute_one_second);
    }

    private static String oneHourOneMinute(Context ctx, int hour, int min, int sec) {
        return ctx.getString(AppResources.string.tts_recording_elapsed_time_one_hour_one_minute);
    }

    private static String oneHourNSeconds(Context ctx, int hour, int min, int sec) {
        return ctx.getResources().getQuantityString(
                AppResources.plurals.tts_recording_elapsed_time_one_hour_n_seconds, sec, sec);
    }

    private static String oneHourOneSecond(Context ctx, int hour, int min, int sec) {
        return ctx.getString(AppResources.string.tts_recording_elapsed_time_one_hour_one_second);
    }

    /**
     * Reuses the n-hours plural with hour equal to 1, leaving the plural resource to pick its
     * singular form.
     */
    private static String oneHour(Context ctx, int hour, int min, int sec) {
        return ctx.getResources().getQuantityString(
                AppResources.plurals.tts_recording_elapsed_time_n_hours, hour, hour);
    }

    private static String nMinutesNSeconds(Context ctx, int hour, int min, int sec) {
        return ctx.getString(
                AppResources.string.tts_recording_elapsed_time_n_minutes_n_seconds, min, sec);
    }

    private static String nMinutesOneSecond(Context ctx, int hour, int min, int sec) {
        return ctx.getResources().getQuantityString(
                AppResources.plurals.tts_recording_elapsed_time_n_minutes_one_second, min, min);
    }

    private static String nMinutesPlural(Context ctx, int hour, int min, int sec) {
        return ctx.getResources().getQuantityString(
                AppResources.plurals.tts_recording_elapsed_time_n_minutes, min, min);
    }

    private static String oneMinuteNSeconds(Context ctx, int hour, int min, int sec) {
        return ctx.getResources().getQuantityString(
                AppResources.plurals.tts_recording_elapsed_time_one_minute_n_seconds, sec, sec);
    }

    private static String oneMinuteOneSecond(Context ctx, int hour, int min, int sec) {
        return ctx.getString(AppResources.string.tts_recording_elapsed_time_one_minute_one_second);
    }

    /**
     * Reuses the n-minutes plural with min equal to 1, so the singular form comes from the plural
     * resource.
     */
    private static String oneMinutePlural(Context ctx, int hour, int min, int sec) {
        return ctx.getResources().getQuantityString(
                AppResources.plurals.tts_recording_elapsed_time_n_minutes, min, min);
    }

    private static String nSecondsPlural(Context ctx, int hour, int min, int sec) {
        return ctx.getResources().getQuantityString(
                AppResources.plurals.tts_recording_elapsed_time_n_seconds, sec, sec);
    }

    /**
     * Same n-seconds plural as nSecondsPlural; with sec equal to 1 the resource picks its singular
     * form.
     */
    private static String oneSecond(Context ctx, int hour, int min, int sec) {
        return ctx.getResources().getQuantityString(
                AppResources.plurals.tts_recording_elapsed_time_n_seconds, sec, sec);
    }

    /**
     * Reached only when the total is 0 seconds; the phrase has no arguments.
     */
    private static String zeroSeconds(Context ctx, int hour, int min, int sec) {
        return ctx.getString(AppResources.string.tts_recording_elapsed_time_zero_seconds);
    }

    // Packs each count, capped at MASK_PLURAL, into two bits: hours at 4, minutes at 2, seconds at 0
    private static int convertToBit(int hr, int min, int sec) {
        // Example: 3 hours, 1 minute, 0 seconds gives (2 << 4) | (1 << 2) | 0 = 36. A negative
        // count shifted in sets high bits, giving a key that is not in the map.
        int bitVal = 0;

        if (hr >= MASK_PLURAL) {
            bitVal |= MASK_PLURAL << 4;
        } else {
            bitVal |= hr << 4;
        }

        if (min >= MASK_PLURAL) {
            bitVal |= MASK_PLURAL << 2;
        } else {
            bitVal |= min << 2;
        }

        if (sec >= MASK_PLURAL) {
            bitVal |= MASK_PLURAL;
        } else {
            bitVal |= sec;
        }
        return bitVal;
    }

    /**
     * Hours are not wrapped, so counts of 100 hours or more print three or more digits. Example:
     * 3725 seconds gives 3725 / 3600 = 1, 3725 / 60 % 60 = 2, 3725 % 60 = 5, so "01:02:05".
     */
    public static String convertToHMSFormat(int seconds) {
        return String.format(Locale.getDefault(), "%02d:%02d:%02d",
                seconds / SECONDS_IN_AN_HOUR,
                seconds / SECONDS_IN_A_MINUTE % SECONDS_IN_A_MINUTE,
                seconds % SECONDS_IN_A_MINUTE);
    }

    /**
     * Hours are dropped and minutes wrap at 60, so 3725 seconds prints "02:05", the same as 125
     * seconds.
     */
    public static String convertToMSFormat(int seconds) {
        return String.format(Locale.getDefault(), "%02d:%02d",
                seconds / SECONDS_IN_A_MINUTE % SECONDS_IN_A_MINUTE,
                seconds % SECONDS_IN_A_MINUTE);
    }

    /**
     * intentId is a string resource whose text leads the result, followed by ", " and the spoken
     * time. Example: 3661 seconds splits into 1, 1, 1, whose key 16 | 4 | 1 = 21 selects
     * oneHourOneMinuteOneSecond.
     */
    public static String convertToTtsString(Context context, int intentId, int seconds) {
            int hour = seconds / SECONDS_IN_AN_HOUR;
            int min = seconds / SECONDS_IN_A_MINUTE % SECONDS_IN_A_MINUTE;
            int sec = seconds % SECONDS_IN_A_MINUTE;
        String elapsedTimeDescription = context.getString(intentId);

        int bitVal = RecordingUtil.convertToBit(hour, min, sec);
        // The map's get is typed as nullable, so requireNonNull is used even after containsKey has
        // confirmed the key.
        if (mRecordingTimeTtsMap.containsKey(bitVal)) {
            return elapsedTimeDescription + ", "
                    + Objects.requireNonNull(mRecordingTimeTtsMap.get(bitVal)).get(
                    context, hour, min, sec);
        }

        // Reached only for keys outside the map, such as those from a negative second count; it
        // falls back to the three-number phrase.
        return elapsedTimeDescription + ", "
                + context.getString(
                AppResources.string.tts_recording_elapsed_time_n_hours_n_minutes_n_seconds,
                hour, min, sec);
    }

    /**
     * Passes the resolution's width, height and aspect ratio to the overload below.
     */
    public static Size getThumbnailSize(Resolution resolution) {
        return getThumbnailSize(resolution.getWidth(), resolution.getHeight(),
                resolution.getAspectRatio().getRatio());
    }

    /**
     * Sizes taller than the 960x540 reference are scaled down to its height, with the width taken
     * as that height times displayRatio and truncated; smaller sizes are returned unchanged.
     * Example: 3840x2160 at ratio 16/9 gives 540 * 1.777... = 960, so 960x540.
     */
    public static Size getThumbnailSize(int width, int height, float displayRatio) {
        Resolution thumbanilResolution = Resolution.RESOLUTION_960X540;

        if (height > thumbanilResolution.getHeight()) {
            return SizeFactory.create((int) (thumbanilResolution.getHeight() * displayRatio),
                    thumbanilResolution.getHeight());
        }

        return SizeFactory.create(width, height);
    }

    /**
     * Returns the saving directory from ImageUtils.getImageSavingDir, creating it and any missing
     * parents first. It returns null only when mkdirs fails, and returns the path unchanged when
     * it already exists.
     */
    public static String createVideoDirectory(int cameraId) {
        Log.v(TAG, "createVideoDirectory");

        String recordingDirectory = ImageUtils.getImageSavingDir(cameraId);

        Log.i(TAG, "createVideoDirectory: E");
        File file = new File(recordingDirectory);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                Log.e(TAG, "directory was not created. (" + file.exists()
                        + "), path : " + recordingDirectory);
                return null;
            }
        }
        Log.i(TAG, "createVideoDirectory: X");

        return recordingDirectory;
    }

    /**
     * Joins the recording directory with the current time in milliseconds; null from
     * createVideoDirectory is passed on to the caller.
     */
    @Deprecated
    public static String createTempVideoFilePath(int cameraId) {
        String size = createVideoDirectory(cameraId);
        if (size == null) {
            Log.e(TAG, "recording directory make fail");
            return null;
        }

        return size + "/" + Util.getCurrentTimeInMillis();
    }

    /**
     * The second argument is used as a bare file name. regenerateFileName may add a counter so
     * that the returned path does not name an existing file.
     */
    public static String createNewVideoPath(int cameraId, String videoFilePath) {
        String recordingDirectory = createVideoDirectory(cameraId);
        if (recordingDirectory == null) {
            Log.e(TAG, "recording directory make fail");
            return null;
        }

        return recordingDirectory + "/" + regenerateFileName(recordingDirectory, videoFilePath);
    }

    /**
     * Locale.US keeps the digits ASCII whatever the device locale. The attribute is written only
     * when ISOEditor reports it editable, saveAttributes runs either way, and an IOException is
     * logged and swallowed, so callers cannot tell whether the write failed.
     */
    public static void setDateTaken(String path) {
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy:MM:dd HH:mm:ss", Locale.US);
        long timeMillis = Util.getCurrentTimeInMillis();
        String dateTaken = format.format(timeMillis);

        try {
            ISOEditor isoEditor = new ISOEditor(path);

            if (isoEditor.isEditableAttribute(1, 1)) {
                isoEditor.setAttribute(1, dateTaken);
            }
            isoEditor.saveAttributes();
        } catch (IOException e) {
            Log.e(TAG, "setDateTaken error : " + e.getMessage());
        }
    }

    /**
     * Resolution is one second, so two calls within the same second return the same title.
     */
    public static String getNewVideoTitle() {
        long dateTakenInMillis = Util.getCurrentTimeInMillis();
        return DateFormat.format("yyyyMMdd_HHmmss", new Date(dateTakenInMillis)).toString();
    }

    /**
     * Returns false when the rename fails. Otherwise it opens the target in append mode, so
     * nothing is truncated, and syncs its descriptor to push the data to storage. A sync failure
     * also returns false, although by then the file has already been renamed.
     */
    public static boolean renameVideoFileSync(Context context, String from, String to) {
        if (!renameVideoFile(context, from, to))
            return false;

        boolean result = true;

        // The stream is opened only to reach its FileDescriptor; try-with-resources closes it
        // after the sync.
        try (FileOutputStream fos = new FileOutputStream(to, true)) {
            FileDescriptor fd = fos.getFD();
            fd.sync();
        } catch (IOException e) {
            Log.e(TAG, "renameVideoFileSync : syncFile failed " + e.getMessage());
            result = false;
        }
        return result;
    }

    /**
     * The paths are logged through StringEncryptor before the null check, so a null path shows up
     * in that string as "null". File.renameTo reports failure by returning false instead of
     * throwing.
     */
    public static boolean renameVideoFile(Context context, String from, String to) {
        Log.d(TAG, "renameVideoFile: " + StringEncryptor.encrypt(context, from + " - " + to));

        if (to == null || from == null) {
            return false;
        }

        File fromFile = new File(from);
        File toFile = new File(to);

        return fromFile.renameTo(toFile);
    }

    /**
     * Returns the name unchanged when no file with that name exists under prefix. Otherwise it
     * tries the base name plus "(0)", "(1)" and so on, followed by the extension from Util, until
     * a name is free. Despite its name, fileNameWithoutExt holds the whole candidate name.
     */
    public static String regenerateFileName(String prefix, String name) {
        Log.i(TAG, "regenerateFileName: E");
        String fileNameWithoutExt = name;
        int nCount = 0;
        File file = new File(prefix + "/" + fileNameWithoutExt);

        while (file.exists()) {
            fileNameWithoutExt = Util.getFileNameWithoutExtension(name)
                    + "(" + nCount + ")" + Util.getFileExtension(name);
            String path = prefix + "/" + fileNameWithoutExt;
            Log.d(TAG, "regenerateFileName New file name created");
            file = new File(path);
            nCount++;
        }
        Log.i(TAG, "regenerateFileName: X");

        return fileNameWithoutExt;
    }

    /**
     * True only for the three motion-speed values 99, 100 and 101.
     */
    public static boolean isNightCalneliaMotionSpeed(int motionSpeed) {
        return motionSpeed == 99
                || motionSpeed == 100
                || motionSpeed == 101;
    }

    /**
     * Allows six digit cells at the widest digit's width, plus two paddings, plus the measured
     * width of the two colons. Example: a widest digit of 10 and "::" measuring 8 give 60 + 2 + 8
     * = 70.
     */
    public static float getHMSFormatStringWidth(float textSize) {
        float singleStringWidth = getMaxNumericStringWidth(textSize);
        float lineSpaceWidth = DEFAULT_PADDING;
        float chracterWidth = singleStringWidth * 6 + lineSpaceWidth * 2;
        float delimeterWidth = TextUtil.getStringWidth("::", textSize);
        return chracterWidth + delimeterWidth;
    }

    /**
     * Same scheme as the HH:MM:SS width, but with four digit cells and a single colon.
     */
    public static float getMSFormatStringWidth(float textSize) {
        float singleStringWidth = getMaxNumericStringWidth(textSize);
        float lineSpaceWidth = DEFAULT_PADDING;
        float chracterWidth = singleStringWidth * 4 + lineSpaceWidth * 2;
        float delimeterWidth = TextUtil.getStringWidth(":", textSize);
        return chracterWidth + delimeterWidth;
    }

    /**
     * Four digit cells at the widest digit's width plus one padding.
     */
    public static float getByteNumericStringWidth(float textSize) {
        float numericStringWidth = getMaxNumericStringWidth(textSize);
        return numericStringWidth * 4 + DEFAULT_PADDING;
    }

    /**
     * Measures each digit 0 to 9 on its own with a fresh anti-aliased Paint and returns the
     * largest width. Sizing every cell by the widest digit keeps the text width steady as the
     * digits change.
     */
    private static float getMaxNumericStringWidth(float textSize) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);

        float[] widths = new float[10];
        float maxWidth = 0;

        for (int i = 0; i < 10; i++) {
            widths[i] = paint.measureText("0123456789", i, i + 1);
        }

        // After the ascending sort, the last entry is the maximum.
        Arrays.sort(widths);
        maxWidth = widths[widths.length - 1];
        return maxWidth;
    }

    /**
     * Sends one start broadcast for each status name, in list order, each with the same recording
     * details.
     */
    public static void notifyStartRecordingStatus(Context context, int cameraId, int width, int height,
                                                  Resolution resolution, boolean isWFdMode, boolean isDualGearVrMode) {
        for (String statusName : getSsrmStatusNameList(resolution)) {
            BroadcastUtil.notifyStartRecordingInfo(context, statusName, cameraId, width, height, resolution.getString(), isWFdMode, isDualGearVrMode);
        }
    }

    /**
     * Stopping sends one broadcast keyed by pid, not one per status name.
     */
    public static void notifyStopRecordingStatus(Context context, int pid) {
        BroadcastUtil.notifyStopRecordingInfo(context, pid);
    }

    /**
     * Timestamp title to the second with no prefix, unlike getTempVideoTitle.
     */
    public static String getTempSafeSaveVideoTitle() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
    }

    /**
     * Millisecond precision makes two temp titles in the same second unlikely to collide.
     */
    public static String getTempVideoTitle() {
        return TEMP_VIDEO_FILE_NAME_PREFIX + new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(new Date());
    }

    public static String getResolutionStringForLogging(Resolution resolution) {
        return resolution.getString() + " " + resolution.getMaxFps() + "fps";
    }

    /**
     * At most one of the UHD-60fps and 8K names is added, and the UHD-60fps check wins when both
     * would match. The over-60fps name follows when the maximum fps is at least 60, and the
     * generic name is always last. Example: a UHD 60fps resolution gives UHD60fps, over_60fps,
     * then the generic name.
     */
    private static ArrayList<String> getSsrmStatusNameList(Resolution resolution) {
        ArrayList<String> statusNameList = new ArrayList<String>();
        if (CameraResolution.isUhd60FpsCamcorderResolution(resolution)) {
            statusNameList.add(RECORDING_STATUS_NAME_UHD_60FPS);
        } else if (CameraResolution.isHighResolution(resolution)) {
            statusNameList.add(RECORDING_STATUS_NAME_8K);
        }
        if (resolution.getMaxFps() >= 60) {
            statusNameList.add((RECORDING_STATUS_NAME_OVER_60FPS));
        }
        statusNameList.add(RECORDING_STATUS_NAME);
        return statusNameList;
    }

    /**
     * False for high resolutions and for UHD high-speed resolutions; true otherwise.
     */
    public static boolean isHighBitrateSupported(Resolution resolution) {
        return !CameraResolution.isHighResolution(resolution)
                && !CameraResolution.isUhdHighSpeedCamcorderResolution(resolution);
    }

    /**
     * Recording type 0 always allows unlimited size. For other types the external SD card's file
     * system type is read, and vfat returns false, since FAT file systems cap a single file just
     * under 4 GiB.
     */
    public static boolean isUnlimitedVideoFileSizeSupported(int recordingType) {
        if (recordingType == 0) {
            return true;
        }

        if (SemSystemProperties.get("sys.ext_sdcard.fstype").equals("vfat")) {
            Log.w(TAG, "isUnlimitedFileSizeSupported return -- using vFAT file system");
            return false;
        }

        return true;
    }

    /**
     * Returns the requested size when the list contains it, and null for a null list or, through
     * the loops, an empty one. Otherwise it prefers the size with the same aspect ratio whose
     * height is nearest the request's shorter side. Example: 1920x1080 against 1280x720 and
     * 3840x2160 gives diffs 360 and 1080, so 1280x720.
     */
    public static Size getOptimalSnapshotSize(Size size, List<Size> sizeList) {
        Log.v(TAG, "getOptimalCaptureSize originalSize : " + size);
        Size optimalSize = null;

        if (sizeList == null) {
            return null;
        }

        if (sizeList.contains(size)) {
            Log.v(TAG, "getOptimalCaptureSize optimalSize : " + size);
            return size;
        }

        Point captureSize = PointFactory.create();
        captureSize.x = size.getWidth();
        captureSize.y = size.getHeight();

        // The shorter side is compared, so portrait and landscape requests of the same size match
        // the same heights; a non-positive value falls back to the height.
        int videoHeight = Math.min(captureSize.y, captureSize.x);
        if (videoHeight <= 0) {
            videoHeight = captureSize.y;
        }

        AspectRatio ar;
        ar = AspectRatio.getAspectRatio(size.getWidth(), size.getHeight());
        double minDiff = Double.MAX_VALUE;

        for (Size next : sizeList) {
            // The float cast avoids integer division, which would turn 16:9 into 1.
            float ratio = (float) next.getWidth() / next.getHeight();
            if (AspectRatio.compareRatio(ar.getRatio(), ratio) != 0) {
                continue;
            }

            // The strict less-than keeps the first of several equally close sizes.
            if (Math.abs(next.getHeight() - videoHeight) < minDiff) {
                optimalSize = next;
                minDiff = Math.abs(next.getHeight() - videoHeight);
            }
        }

        // fit in to the min diff
        if (optimalSize == null) {
            // When no listed size shares the aspect ratio, the search repeats over every size
            // using height distance alone.
            Log.w(TAG, "No size match the aspect ratio");
            minDiff = Double.MAX_VALUE;
            for (Size next : sizeList) {
                if (Math.abs(next.getHeight() - videoHeight) < minDiff) {
                    optimalSize = next;
                    minDiff = Math.abs(next.getHeight() - videoHeight);
                }
            }
        }

        Log.v(TAG, "getOptimalCaptureSize optimalSize : " + optimalSize);

        return optimalSize;
    }
}
