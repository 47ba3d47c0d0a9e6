/*
 * Static helpers for video recording: spoken elapsed-time text, output file and directory
 * creation, snapshot size selection, a storage check, a status broadcast and file post-processing.
 * Elapsed-time text comes from splitting a duration into hours, minutes and seconds, packing them
 * with packTimeKey and looking the key up in filterTable to pick one of many string or plural
 * resources. createRecordingFile depends on createVideoDirectory and yields null when the
 * directory can't be made. The only shared state is filterTable, which the static block fills
 * once.
 */
package app.camera2;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.Point;
import android.net.Uri;
import android.os.SemSystemProperties;
import android.util.Log;
import android.util.Size;

import androidx.compose.remote.core.operations.a_2;

import app.popup.ComposeMath;

import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.Resolution;

import com.samsung.android.sdk.sgpl.media.iso.ISOEditor;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.filter.FilterMap;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;

public abstract class RecordingUtil {
    private static final String TAG = "RecordingUtil";
    /**
     * Maps each packTimeKey result to a case number for getElapsedTimeText's switch. All 27
     * combinations of 0, 1 and "2 or more" per component are present, so every non-negative
     * duration finds an entry.
     */
    public static final FilterMap filterTable;

    static {
        FilterMap filterTable2 = new FilterMap();
        filterTable = filterTable2;
        // Keys follow packTimeKey(h, m, s), where 2 stands for two or more. For example, (2,2,2)
        // packs to 32 | 8 | 2 = 42 and selects case 0, the full hours-minutes-seconds phrase.
        filterTable2.put(packTimeKey(2, 2, 2), new IntBox(0));
        filterTable.put(packTimeKey(2, 2, 1), new IntBox(2));
        filterTable.put(packTimeKey(2, 2, 0), new IntBox(10));
        filterTable.put(packTimeKey(2, 1, 2), new IntBox(12));
        filterTable.put(packTimeKey(2, 1, 1), new IntBox(13));
        filterTable.put(packTimeKey(2, 1, 0), new IntBox(14));
        filterTable.put(packTimeKey(2, 0, 2), new IntBox(15));
        filterTable.put(packTimeKey(2, 0, 1), new IntBox(16));
        filterTable.put(packTimeKey(2, 0, 0), new IntBox(17));
        filterTable.put(packTimeKey(1, 2, 2), new IntBox(18));
        filterTable.put(packTimeKey(1, 2, 1), new IntBox(11));
        filterTable.put(packTimeKey(1, 2, 0), new IntBox(19));
        filterTable.put(packTimeKey(1, 1, 2), new IntBox(20));
        filterTable.put(packTimeKey(1, 1, 1), new IntBox(21));
        filterTable.put(packTimeKey(1, 1, 0), new IntBox(22));
        filterTable.put(packTimeKey(1, 0, 2), new IntBox(23));
        filterTable.put(packTimeKey(1, 0, 1), new IntBox(24));
        filterTable.put(packTimeKey(1, 0, 0), new IntBox(25));
        // (0,2,2) gets 26, which no case in getElapsedTimeText handles, so durations with zero
        // hours and several minutes and seconds fall to the default branch.
        filterTable.put(packTimeKey(0, 2, 2), new IntBox(26));
        filterTable.put(packTimeKey(0, 2, 1), new IntBox(1));
        filterTable.put(packTimeKey(0, 2, 0), new IntBox(3));
        filterTable.put(packTimeKey(0, 1, 2), new IntBox(4));
        filterTable.put(packTimeKey(0, 1, 1), new IntBox(5));
        filterTable.put(packTimeKey(0, 1, 0), new IntBox(6));
        filterTable.put(packTimeKey(0, 0, 2), new IntBox(7));
        filterTable.put(packTimeKey(0, 0, 1), new IntBox(8));
        filterTable.put(packTimeKey(0, 0, 0), new IntBox(9));
    }

    // Packs hours, minutes and seconds (each treated as 0, 1 or "2 and more") into one lookup key.
    public static int packTimeKey(int hours, int minutes, int seconds) {
        // Hours land in bits 4-5 (0, 16 or 32), minutes in bits 2-3 (0, 4 or 8) and seconds in
        // bits 0-1 (0, 1 or 2), so the fields never overlap for non-negative input. For example,
        // 1, 5, 0 gives 16 | 8 | 0 = 24.
        return ((hours >= 2 ? 32 : hours << 4) | (minutes >= 2 ? 8 : minutes << 2)) | (seconds >= 2 ? 2 : seconds);
    }

    public static String formatDuration(int seconds) {
        // Splits the total into whole hours, minutes within the hour and seconds within the
        // minute, passed as format arguments; for example, 3725 gives 1, 2 and 5.
        return String.format(Locale.getDefault(), "", Integer.valueOf(seconds / 3600), Integer.valueOf((seconds / 60) % 60), Integer.valueOf(seconds % 60));
    }

    /**
     * Builds spoken text for an elapsed duration in seconds: the recording-time prefix, a comma,
     * then a phrase chosen by whether hours, minutes and seconds are each 0, 1 or more. For
     * example, 3723 s is 1 h 2 m 3 s, packs to 16 | 8 | 2 = 26, maps to case 18 and yields the
     * one-hour, n-minutes, n-seconds string filled with 2 and 3.
     */
    public static String getElapsedTimeText(int duration, Context context) {
        int hours = duration / 3600;
        int minutes = (duration / 60) % 60;
        int seconds = duration % 60;
        String timePrefix = context.getString(R.string.tts_recording_time);
        int timeKey = packTimeKey(hours, minutes, seconds);
        // Only a key outside the table takes this path and speaks all three numbers. A negative
        // duration is one example: -5 gives hours 0, minutes 0, seconds -5 and key -5.
        if (!filterTable.containsKey(Integer.valueOf(timeKey))) {
            return a_2.newBuilderOfTwo(timePrefix, ", ")
                    .append(context.getString(R.string.tts_recording_elapsed_time_n_hours_n_minutes_n_seconds,
                    Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds))).toString();
        }
        StringBuilder builder = a_2.newBuilderOfTwo(timePrefix, ", ");
        String timePart;
        // Presence was checked above, so requireNonNull only guards against a null value stored
        // under the key.
        switch (((IntBox) Objects.requireNonNull(filterTable.get(timeKey))).value) {
            case 0:
                timePart = context.getString(R.string.tts_recording_elapsed_time_n_hours_n_minutes_n_seconds,
                        Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds));
                break;
            case 1:
                // Plural resources take the count twice: once to choose the quantity form and once
                // as the format argument.
                timePart = context.getResources()
                        .getQuantityString(R.plurals.tts_recording_elapsed_time_n_minutes_one_second, minutes,
                        Integer.valueOf(minutes));
                break;
            case 2:
                timePart = context.getString(R.string.tts_recording_elapsed_time_n_hours_n_minutes_one_second,
                        Integer.valueOf(hours), Integer.valueOf(minutes));
                break;
            case 3:
                timePart = context.getResources()
                        .getQuantityString(R.plurals.tts_recording_elapsed_time_n_minutes, minutes, Integer.valueOf(minutes));
                break;
            case 4:
                timePart = context.getResources()
                        .getQuantityString(R.plurals.tts_recording_elapsed_time_one_minute_n_seconds, seconds,
                        Integer.valueOf(seconds));
                break;
            case 5:
                timePart = context.getString(R.string.tts_recording_elapsed_time_one_minute_one_second);
                break;
            case 6:
                timePart = context.getResources()
                        .getQuantityString(R.plurals.tts_recording_elapsed_time_n_minutes, minutes, Integer.valueOf(minutes));
                break;
            case 7:
                timePart = context.getResources()
                        .getQuantityString(R.plurals.tts_recording_elapsed_time_n_seconds, seconds, Integer.valueOf(seconds));
                break;
            case 8:
                timePart = context.getResources()
                        .getQuantityString(R.plurals.tts_recording_elapsed_time_n_seconds, seconds, Integer.valueOf(seconds));
                break;
            case 9:
                // Reached only for key 0, a duration of zero seconds.
                timePart = context.getString(R.string.tts_recording_elapsed_time_zero_seconds);
                break;
            case 10:
                timePart = context.getString(R.string.tts_recording_elapsed_time_n_hours_n_minutes,
                        Integer.valueOf(hours), Integer.valueOf(minutes));
                break;
            case 11:
                timePart = context.getResources()
                        .getQuantityString(R.plurals.tts_recording_elapsed_time_one_hour_n_minutes_one_second, minutes,
                        Integer.valueOf(minutes));
                break;
            case 12:
                timePart = context.getString(R.string.tts_recording_elapsed_time_n_hours_one_minute_n_seconds,
                        Integer.valueOf(hours), Integer.valueOf(seconds));
                break;
            case 13:
                timePart = context.getResources()
                        .getQuantityString(R.plurals.tts_recording_elapsed_time_n_hours_one_minute_one_second, hours,
                        Integer.valueOf(hours));
                break;
            case 14:
                timePart = context.getResources()
                        .getQuantityString(R.plurals.tts_recording_elapsed_time_n_hours_one_minute, hours,
                        Integer.valueOf(hours));
                break;
            case 15:
                timePart = context.getString(R.string.tts_recording_elapsed_time_n_hours_n_seconds,
                        Integer.valueOf(hours), Integer.valueOf(seconds));
                break;
            case 16:
                timePart = context.getResources()
                        .getQuantityString(R.plurals.tts_recording_elapsed_time_n_hours_one_second, hours,
                        Integer.valueOf(hours));
                break;
            case 17:
                timePart = context.getResources()
                        .getQuantityString(R.plurals.tts_recording_elapsed_time_n_hours, hours, Integer.valueOf(hours));
                break;
            case 18:
                timePart = context.getString(R.string.tts_recording_elapsed_time_one_hour_n_minutes_n_seconds,
                        Integer.valueOf(minutes), Integer.valueOf(seconds));
                break;
            case 19:
                timePart = context.getResources()
                        .getQuantityString(R.plurals.tts_recording_elapsed_time_one_hour_n_minutes, minutes,
                        Integer.valueOf(minutes));
                break;
            case 20:
                timePart = context.getResources()
                        .getQuantityString(R.plurals.tts_recording_elapsed_time_one_hour_one_minute_n_seconds, seconds,
                        Integer.valueOf(seconds));
                break;
            case 21:
                timePart = context.getString(R.string.tts_recording_elapsed_time_one_hour_one_minute_one_second);
                break;
            case 22:
                timePart = context.getString(R.string.tts_recording_elapsed_time_one_hour_one_minute);
                break;
            case 23:
                timePart = context.getResources()
                        .getQuantityString(R.plurals.tts_recording_elapsed_time_one_hour_n_seconds, seconds,
                        Integer.valueOf(seconds));
                break;
            case 24:
                timePart = context.getString(R.string.tts_recording_elapsed_time_one_hour_one_second);
                break;
            case 25:
                timePart = context.getResources()
                        .getQuantityString(R.plurals.tts_recording_elapsed_time_n_hours, hours, Integer.valueOf(hours));
                break;
            default:
                // Covers case 26, zero hours with two or more minutes and seconds. For example,
                // 125 s packs to 8 | 2 = 10 and speaks 2 minutes 5 seconds.
                timePart = context.getString(R.string.tts_recording_elapsed_time_n_minutes_n_seconds,
                        Integer.valueOf(minutes), Integer.valueOf(seconds));
                break;
        }
        return builder.append(timePart).toString();
    }

    /**
     * Returns a full path, in the directory for this storage flag, whose file does not exist yet,
     * or null if the directory can't be made; the file itself is not created here.
     */
    public static String createRecordingFile(int storageFlag, String fileName) {
        String filenameSuffix = fileName;
        String outputDir = createVideoDirectory(storageFlag);
        if (outputDir == null) {
            Log.e(TAG, "recording directory make fail");
            return null;
        }
        String filePath = ComposeMath.concatThree(outputDir, "/", fileName);
        File videoFile = new File(filePath);
        int count = 0;
        // On a clash, each attempt is rebuilt from the original name: clip.mp4 becomes clip(0)
        // plus the extension from CameraUtil.getFileExtension, then clip(1), and so on until no
        // file exists at that path.
        while (videoFile.exists()) {
            // 46 is the '.' character, so a name without a dot keeps its whole text as the base.
            int lastDotIndex = fileName.lastIndexOf(46);
            String videoName = new StringBuilder().append(lastDotIndex == -1 ? fileName : fileName.substring(0, lastDotIndex)).append("(").append(count).append(")").append(CameraUtil.getFileExtension(fileName)).toString();
            String pathToCheckVideo = outputDir + "/" + videoName;
            Log.d(TAG, "regenerateFileName New file name created");
            videoFile = new File(pathToCheckVideo);
            count++;
            filenameSuffix = videoName;
        }
        // If the first name was free, filenameSuffix still holds fileName unchanged.
        return ComposeMath.concatThree(outputDir, "/", filenameSuffix);
    }

    public static String createVideoDirectory(int location) {
        Log.v(TAG, "createVideoDirectory");
        String videoDirectoryPath = ImageUtils2.getWidgetImageSavingDirectory(location);
        File dirFile = new File(videoDirectoryPath);
        // mkdirs also creates missing parent directories. An existing directory counts as success,
        // so repeated calls return the same path.
        if (dirFile.exists() || dirFile.mkdirs()) {
            return videoDirectoryPath;
        }
        Log.e(TAG, "directory was not created. (" + dirFile.exists() + "), path : " + videoDirectoryPath);
        return null;
    }

    /**
     * Returns a width that fits four of the widest digit at this text size plus one pixel; for
     * example, a widest digit of 10 px gives 41.
     */
    public static float estimateTextWidth(float textSize) {
        Paint textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        float[] widths = new float[10];
        for (int index = 0; index < 10; index++) {
            widths[index] = textPaint.measureText("0123456789", index, index + 1);
        }
        // After sorting, index 9 holds the largest of the ten digit widths.
        Arrays.sort(widths);
        return 1.0f + (4.0f * widths[9]);
    }

    /**
     * Reads the _data column of the first row for the content URI. Returns null when the query
     * yields no cursor or the cursor has no rows.
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
        if (cursor != null) {
            String string = null;
            try {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    string = cursor.getString(cursor.getColumnIndex("_data"));
                }
            } catch (Throwable th) {
                try {
                    cursor.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
            cursor.close();
            return string;
        }
        return null;
    }

    /**
     * Returns originalSize if it is listed. Otherwise it returns the size of matching ratio whose
     * height is nearest the target, and failing that the size with the nearest height of any
     * ratio. A null list gives null.
     */
    public static Size getOptimalSnapshotSize(Size originalSize, List<Size> supportedSnapshotSizes) {
        Size bestSize = null;
        double diff = Double.MAX_VALUE;
        Log.v(TAG, "getOptimalSnapshotSize : originalSize=" + originalSize);
        if (supportedSnapshotSizes == null) {
            return null;
        }
        if (supportedSnapshotSizes.contains(originalSize)) {
            Log.v(TAG, "getOptimalSnapshotSize : optimalSize=" + originalSize);
            return originalSize;
        }
        Point desiredSize = new Point();
        desiredSize.x = originalSize.getWidth();
        desiredSize.y = originalSize.getHeight();
        // The target is the shorter side, so portrait and landscape originals of the same shape
        // aim at the same height. A non-positive shorter side falls back to the raw height.
        int targetHeight = Math.min(desiredSize.y, desiredSize.x);
        int targetHeight2 = targetHeight <= 0 ? desiredSize.y : targetHeight;
        AspectRatio originalAspectRatio = AspectRatio.getAspectRatio(originalSize.getWidth(), originalSize.getHeight());
        for (Size size : supportedSnapshotSizes) {
            float ratio = (float) size.getWidth() / size.getHeight();
            // Strict < keeps the first of equally close candidates. For example, for 4000x3000
            // with matching options 1920x1440 and 4032x3024, height gaps of 1560 and 24 choose
            // 4032x3024.
            if (AspectRatio.compareRatio(originalAspectRatio.getRatio(), ratio) == 0 && Math.abs(size.getHeight() - targetHeight2) < diff) {
                diff = Math.abs(size.getHeight() - targetHeight2);
                bestSize = size;
            }
        }
        // With no ratio match, the search runs over every size by height distance alone; an empty
        // list leaves bestSize null.
        if (bestSize == null) {
            Log.w(TAG, "No size match the aspect ratio");
            double minDiff = Double.MAX_VALUE;
            for (Size size2 : supportedSnapshotSizes) {
                if (Math.abs(size2.getHeight() - targetHeight2) < minDiff) {
                    minDiff = Math.abs(size2.getHeight() - targetHeight2);
                    bestSize = size2;
                }
            }
        }
        Log.v(TAG, "getOptimalSnapshotSize : optimalSize=" + bestSize);
        return bestSize;
    }

    public static String getResolutionAndFps(Resolution res) {
        return res.getString() + " " + res.getMaxFps() +  "fps";
    }

    public static Size getScaledSize(float scale, int width, int height) {
        // Only heights above the 960x540 entry's height are scaled: the height is capped to it and
        // the width becomes that height times scale, truncated. Smaller sizes pass through
        // unchanged.
        if (height > Resolution.RESOLUTION_960X540.getHeight()) {
            return new Size((int) (Resolution.RESOLUTION_960X540.getHeight() * scale), Resolution.RESOLUTION_960X540.getHeight());
        }
        return new Size(width, height);
    }

    public static boolean isUnlimitedFileSizeSupported(int storageLocation) {
        // Location 0 needs no check. Any other location is judged by the external SD card's file
        // system, since vfat (FAT) limits a single file to just under 4 GiB.
        if (storageLocation == 0) {
            return true;

        } else if (SemSystemProperties.get("sys.ext_sdcard.fstype").equals("vfat")) {
            Log.w(TAG, "isUnlimitedFileSizeSupported return -- using vFAT file system");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Sends one status broadcast per applicable label, each with the same extras. For example, an
     * 8K resolution whose max fps is 30 yields Camera_recording_8K and Camera_recording, so two
     * intents are sent.
     */
    public static void notifyRecordingInfo(Context context, int fps, int extraValue, int vdis, Resolution resolution, boolean fpsChanged, boolean highSpeedRecording) {
        ArrayList<String> arrayList = new ArrayList<>();
        // UHD60 and 8K exclude each other here. The over-60fps label is added independently, and
        // the plain recording label is always added.
        if (DeviceUtils.isUhd60(resolution)) {
            arrayList.add("Camera_recording_UHD60fps");

        } else if (DeviceUtils.is8K(resolution)) {
            arrayList.add("Camera_recording_8K");
        }
        if (resolution.getMaxFps() >= 60) {
            arrayList.add("Camera_recording_over_60fps");
        }
        arrayList.add("Camera_recording");

        for (String str : arrayList) {
            String label = resolution.getString();
            Log.i("BroadcastUtil", "notifyRecordingInfo");
            // A fresh intent is built for each label; if BroadcastUtil.getInstance() returns null,
            // nothing is sent.
            Intent intent = new Intent();
            intent.setAction("com.samsung.intent.action.SSRM_REQUEST");
            intent.putExtra("SSRM_STATUS_NAME", str);
            intent.putExtra("SSRM_STATUS_VALUE", true);
            intent.putExtra("SSRM_STATUS_FACING", fps);
            intent.putExtra("", extraValue);
            intent.putExtra("SSRM_STATUS_VDIS", vdis);
            intent.putExtra("SSRM_STATUS_RESOLUTION", label);
            intent.putExtra("SSRM_STATUS_EFFECT", fpsChanged);
            intent.putExtra("SSRM_STATUS_HIGH_SPEED_RECORDING", highSpeedRecording);
            intent.putExtra("PackageName", context.getApplicationContext().getPackageName());
            intent.putExtra("PID", android.os.Process.myPid());
            // Kind 0 posts the send bracketed by the notifyRecordingInfo log lines.
            Optional.ofNullable(BroadcastUtil.getInstance()).ifPresent(new IntentDispatchConsumer(0, context, intent));
        }
    }

    /**
     * Returns File.renameTo's result, which is false on failure rather than an exception. A null
     * path returns false without touching the file system.
     */
    public static boolean renameVideoFile(Context context, String oldVideoPath, String newVideoPath) {
        // Both paths pass through StringEncryptor before logging rather than being logged as plain
        // text.
        Log.d(TAG, "renameVideoFile: " + StringEncryptor.encrypt(context, oldVideoPath + "" + newVideoPath));
        if (!(newVideoPath == null || oldVideoPath == null)) {
            return new File(oldVideoPath).renameTo(new File(newVideoPath));
        }
        return false;
    }

    /**
     * Stamps the current time into the video's metadata through ISOEditor. The attribute is
     * written only when reported editable, but saveAttributes runs either way, and an IOException
     * is logged and swallowed.
     */
    public static void setDateTaken(String videoFilePath) {
        // Locale.US keeps ASCII digits in the colon-separated timestamp whatever the device locale
        // is.
        String dateTaken = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).format(Long.valueOf(CameraUtil.getCurrentTimeMillis()));
        try {
            ISOEditor editor = new ISOEditor(videoFilePath);
            if (editor.isEditableAttribute(1, 1)) {
                editor.setAttribute(1, dateTaken);
            }
            editor.saveAttributes();
        } catch (IOException e) {
            Log.e(TAG, "setDateTaken error : " + e.getMessage());
        }
    }
}
