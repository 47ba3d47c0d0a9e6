/*
 * Saves captured pictures as files and MediaStore rows on one worker thread, then reports the
 * outcome to the engine. Each public entry point runs on the caller's thread: it picks the file
 * format, storage, directory and a reserved, collision-free file name, packs them into a
 * PictureSavingInfo and queues a PictureSavingTask. The task writes the picture with its SEF data,
 * inserts the row, starts a media scan, updates the last content data and posts the result to the
 * UI thread. Burst frames collect rows in a shared list that a later insert-only task writes in
 * one batch. initialize must run before any queuing, and release after the last.
 */
package com.sec.android.app.camera.engine.capture;

import android.content.ContentValues;
import android.hardware.camera2.CaptureResult;
import android.location.Location;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.samsung.android.camera.core2.container.PictureDataInfo;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.util.SemImageFormat;
import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.engine.interfaces.CaptureInfo;
import com.sec.android.app.camera.engine.interfaces.CaptureManager;
import com.sec.android.app.camera.engine.interfaces.ContentDataUpdater;
import com.sec.android.app.camera.engine.interfaces.InternalCaptureManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Constants;
import com.sec.android.app.camera.interfaces.ContentData;
import com.sec.android.app.camera.provider.CameraLocationManager;
import com.sec.android.app.camera.util.BroadcastUtil;
import com.sec.android.app.camera.util.DatabaseUtil;
import com.sec.android.app.camera.util.ExifUtil;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.PerformanceLog;
import com.sec.android.app.camera.util.SemExtendedFormatUtils;
import com.sec.android.app.camera.util.Util;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.feature2.CameraFeature;
import app.feature2.CameraFeatureKey;
import feature.FeatureChecker;

public class PictureProcessor {
    private static final String TAG = "PictureProcessor";
    /**
     * These column names are written into the row in setContentValues. SMART_SCAN_FILE_NAME has no
     * extension and is reused, so each smart scan capture overwrites the previous cache file.
     */
    private static final String MEDIA_COLUMN_SEF_FILE_TYPES = "sef_file_types";
    private static final String MEDIA_COLUMN_LATITUDE = "latitude";
    private static final String MEDIA_COLUMN_LONGITUDE = "longitude";
    private static final String SMART_SCAN_FILE_NAME = "smart_scan_temp_image";

    private final InternalEngine mEngine;
    private final InternalCaptureManager mCaptureManager;
    private final ContentDataUpdater mContentDataUpdater;
    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;
    /**
     * Rows of the current burst, in capture order. Frame tasks append to it, and the insert-only
     * task reads and clears it, all on the worker thread.
     */
    private final List<BurstCaptureData> mBurstCaptureDataList = new ArrayList<>();
    /**
     * Names already handed out whose files may not exist yet, so a second capture in the same
     * instant cannot get the same name before the first file is on disk. addLastFileName trims it.
     */
    private final List<String> mLastFileNameList = new ArrayList<>();
    /**
     * Both listeners are set from outside and read by tasks on the worker thread. Null means no
     * callback.
     */
    private CaptureManager.DbUpdateCompleteListener mDbUpdateCompleteListener;
    private CaptureManager.SefUpdateListener mPrepareSefUpdateListener;
    /**
     * Null before initialize and after release. Every entry point then logs and drops the picture
     * instead of queuing it.
     */
    private ThreadPoolExecutor mExecutor;
    /**
     * Copied once in initialize, so a task follows the attach mode in force when the executor
     * started, not the live setting that isAttachImageMode reads.
     */
    private boolean mIsAttachImageMode;

    public PictureProcessor(InternalEngine engine, InternalCaptureManager captureManager,
            ContentDataUpdater contentDataUpdater) {
        mEngine = engine;
        mCaptureManager = captureManager;
        mContentDataUpdater = contentDataUpdater;
        mCameraContext = engine.getCameraContext();
        mCameraSettings = mCameraContext.getCameraSettings();
    }

    /**
     * Keeps only names whose date-taken part is the latest seen. When the new name's part compares
     * greater (compareTo on the strings) than the first stored one, the list is emptied first. A
     * name with an equal or smaller part is simply appended, so the list keeps growing until a
     * newer part arrives.
     */
    private void addLastFileName(String fileName) {
        if (!mLastFileNameList.isEmpty()) {
            String currentTemp = Util.getFileNameOfDateTaken(fileName);
            String orgTemp = Util.getFileNameOfDateTaken(mLastFileNameList.get(0));
            if (currentTemp.compareTo(orgTemp) > 0) {
                mLastFileNameList.clear();
            }
        }
        mLastFileNameList.add(fileName);
    }

    private static boolean isSmartScanCapture(CaptureManager.CaptureType captureType) {
        return captureType == CaptureManager.CaptureType.SMART_SCAN_TEXT_CAPTURE
                || captureType == CaptureManager.CaptureType.SMART_SCAN_DOCUMENT_CAPTURE;
    }

    /**
     * Smart scan pictures go to the app cache dir, falling back to the storage image dir when
     * there is no cache dir.
     */
    private String getDirectoryName(CaptureManager.CaptureType captureType, int storage) {
        // Attach motion photo captures also go to the cache dir, next to the fixed temp name that
        // createFileName gives them.
        if (isSmartScanCapture(captureType) || isAttachMotionPhotoCapture()) {
            File dir = mCameraContext.getApplicationContext().getCacheDir();
            if (dir != null) {
                return dir.getAbsolutePath();
            }
        }

        return ImageUtils.getImageSavingDir(storage);
    }

    /**
     * Any enum value beyond these four throws, so a new ImageFileFormat needs a case here and in
     * getMimeType.
     */
    public static String getFileExtension(InternalCaptureManager.ImageFileFormat format) {
        switch (format) {
            case JPEG:
                return ".jpg";
            case HEIF:
                return ".heic";
            case RAW:
                return ".dng";
            case GIF:
                return ".gif";
            default:
                throw new IllegalArgumentException("not supported image file format : " + format.name());
        }
    }

    /**
     * Picture format 1 saves every non-JPEG capture as RAW. Otherwise anything that is not HEIC or
     * HEIC_R is saved as JPEG.
     */
    private InternalCaptureManager.ImageFileFormat getImageFileFormat(SemImageFormat format) {
        if (mCameraSettings.get(CameraSettings.Key.PICTURE_FORMAT) == 1 && !isJpegFormat(format)) {
            return InternalCaptureManager.ImageFileFormat.RAW;
        }

        // Example: HEIC_R with picture format 0 gives HEIF and JPEG_R gives JPEG. With picture
        // format 1, HEIC_R gives RAW.
        if (isHeifFormat(format)) {
            return InternalCaptureManager.ImageFileFormat.HEIF;
        }
        return InternalCaptureManager.ImageFileFormat.JPEG;
    }

    private boolean isHeifFormat(SemImageFormat format) {
        return format == SemImageFormat.HEIC || format == SemImageFormat.HEIC_R;
    }

    private boolean isJpegFormat(SemImageFormat format) {
        return format == SemImageFormat.JPEG || format == SemImageFormat.JPEG_R;
    }

    /**
     * Appends a counter to the original base name, not to the last try, until the name is neither
     * on disk nor reserved. Example: if IMG.jpg and IMG(0).jpg are taken, the loop tries
     * IMG(0).jpg, then IMG(1).jpg, and returns it.
     */
    private String regenerateFileName(String dirPath, String fileName) {
        String filePath = dirPath + "/" + fileName;
        int i = 0;
        File imageFile = new File(filePath);
        String newFileName = fileName;

        while (imageFile.exists() || mLastFileNameList.contains(newFileName)) {
            newFileName = Util.getFileNameWithoutExtension(fileName) + "(" + i
                    + ")" + Util.getFileExtension(fileName);
            filePath = dirPath + "/" + newFileName;
            Log.d(TAG, "New file name created : " + newFileName);
            imageFile = new File(filePath);

            i++;
        }

        return newFileName;
    }

    /**
     * Same search as regenerateFileName, but the counter goes before the last underscore so the
     * three-digit frame number stays at the end: NAME_003.jpg becomes NAME(0)_003.jpg. The name
     * needs an underscore, and createFileNameForBurstCapture always adds one.
     */
    private String regenerateFileNameForBurst(String dirPath, String fileName) {
        String filePath = dirPath + "/" + fileName;
        int i = 0;
        File imageFile = new File(filePath);
        String newFileName = fileName;
        final int prefixLastIndex = fileName.lastIndexOf('_');

        while (imageFile.exists() || mLastFileNameList.contains(newFileName)) {
            newFileName = fileName.substring(0, prefixLastIndex) + "(" + i + ")"
                    + fileName.substring(prefixLastIndex);
            filePath = dirPath + "/" + newFileName;
            Log.d(TAG, "New burst file name created: " + newFileName);
            imageFile = new File(filePath);

            i++;
        }

        return newFileName;
    }

    /**
     * Must run on the submitting thread before the task is queued, so the reserved name list sees
     * names in capture order. Smart scan captures reuse one fixed cache file name that is not
     * reserved.
     */
    public String createFileName(InternalCaptureManager.ImageFileFormat format, CaptureManager.CaptureType captureType,
            long dateTaken) {
        if (isSmartScanCapture(captureType)) {
            return SMART_SCAN_FILE_NAME;
        }
        // Like smart scan, an attach motion photo gets a fixed name that skips both the collision
        // search and the reservation list.
        if (isAttachMotionPhotoCapture()) {
            return Constants.MOTION_PHOTO_ATTACH_TEMP_IMAGE_NAME;
        }

        // The collision check uses the storage image dir for the format. That is the same folder
        // getDirectoryName gives for every capture that reaches this line.
        String directoryPath = ImageUtils.getImageSavingDir(getPictureSavingStorage(format));
        String fileName = regenerateFileName(directoryPath, ImageUtils.createFileName(dateTaken) + getFileExtension(format));
        addLastFileName(fileName);
        return fileName;
    }

    /**
     * Bursts are always JPEG. The count is zero-padded to three digits, so frame 7 ends in
     * _007.jpg and frame 1234 ends in _1234.jpg.
     */
    public String createFileNameForBurstCapture(long dateTaken, int burstCount) {
        InternalCaptureManager.ImageFileFormat format = InternalCaptureManager.ImageFileFormat.JPEG;
        String directoryPath = ImageUtils.getImageSavingDir(getPictureSavingStorage(format));
        String baseFileName = ImageUtils.createFileName(dateTaken) + "_"
                + String.format(Locale.getDefault(), "%03d", burstCount) + getFileExtension(format);
        String fileName = regenerateFileNameForBurst(directoryPath, baseFileName);
        addLastFileName(fileName);
        return fileName;
    }

    /**
     * Full paths for a capture whose files are written by the maker itself (post-processing,
     * stitching, AGIF). The names are reserved like those of queued pictures.
     */
    public List<String> getOutputFilePath(CaptureManager.CaptureType captureType, long pictureSaveTime) {
        InternalCaptureManager.ImageFileFormat format;
        // AGIF gets GIF. A single capture with picture format 1 outside attach mode gets RAW.
        // Everything else gets JPEG, including picture format 2, which rawOnly handles below.
        switch (captureType) {
            case AGIF_CAPTURE:
                format = InternalCaptureManager.ImageFileFormat.GIF;
                break;
            case SINGLE_CAPTURE:
                format = mCameraSettings.get(CameraSettings.Key.PICTURE_FORMAT) == 1 && !isAttachImageMode()
                        ? InternalCaptureManager.ImageFileFormat.RAW
                        : InternalCaptureManager.ImageFileFormat.JPEG;
                break;
            default:
                format = InternalCaptureManager.ImageFileFormat.JPEG;
                break;
        }

        List<String> outputFilePath = new ArrayList<>();
        // RAW only (picture format 2): the maker's picture is the DNG (saved under the .dng name), kept where RAW is.
        boolean rawOnly = captureType == CaptureManager.CaptureType.SINGLE_CAPTURE
                && mCameraSettings.get(CameraSettings.Key.PICTURE_FORMAT) == 2 && !isAttachImageMode();
        int storage = getPictureSavingStorage(rawOnly ? InternalCaptureManager.ImageFileFormat.RAW : format);
        // The maker writes the file itself (no folder is made on its way), so the folder is made here.
        Util.makeDirectory(getDirectoryName(captureType, storage));
        // Example with picture format 1: the reserved name is X.dng in the RAW storage dir, and
        // the list ends up as dir/X.jpg, then dir/X.dng. Picture format 2 gives a single entry,
        // dir/X.dng.
        outputFilePath.add(getDirectoryName(captureType, storage) + "/" + createFileName(
                rawOnly ? InternalCaptureManager.ImageFileFormat.RAW : format, captureType, pictureSaveTime));
        if (format == InternalCaptureManager.ImageFileFormat.RAW) {
            // RAW and JPEG (the pro save option 3): the maker's JPEG is the main file, its DNG the extra one.
            outputFilePath.add(0, outputFilePath.get(0).replaceFirst("\\.dng$", ".jpg"));
        }
        return outputFilePath;
    }

    private boolean isAttachImageMode() {
        return mCameraSettings.isAttachImageMode();
    }

    /** A motion photo for another app: AttachImageController hands the caller the cache file of this name. */
    private boolean isAttachMotionPhotoCapture() {
        return isAttachImageMode() && mCameraContext.getAttachModeManager().isAttachMotionPhotoCapture();
    }

    /**
     * At most 1 with the single-thread executor, and 0 when no executor exists.
     */
    public int getActiveCount() {
        if (mExecutor != null) {
            return mExecutor.getActiveCount();
        }

        return 0;
    }

    /**
     * While recording, every format follows the recording storage. JPEG uses the storage setting
     * only when raw single capture is off. HEIF always uses it, and the other formats get 0.
     */
    public int getPictureSavingStorage(InternalCaptureManager.ImageFileFormat format) {
        // Pictures taken during recording use the recording's storage, whatever their format.
        if (mCameraContext.isRecording()) {
            return mEngine.getRecordingManager().getRecordingStorage();
        }

        switch (format) {
            case JPEG:
                if (!mEngine.isRawSingleCaptureEnabled()) {
                    return mCameraSettings.get(CameraSettings.Key.STORAGE);
                }
                return 0;
            case HEIF:
                return mCameraSettings.get(CameraSettings.Key.STORAGE);
            default:
                return 0;
        }
    }

    /**
     * Counts waiting tasks only. The running one shows up in getActiveCount.
     */
    public int getQueuedTaskCount() {
        if (mExecutor != null) {
            return mExecutor.getQueue().size();
        }

        return 0;
    }

    public void initialize() {
        // One thread and an unbounded FIFO queue. Tasks run strictly in order, which is what lets
        // a burst DB insert task see every burst task queued before it, and lets
        // mBurstCaptureDataList go unlocked.
        mExecutor = new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        mIsAttachImageMode = mCameraSettings.isAttachImageMode();
    }

    /**
     * Queues a task with no picture. It inserts the rows that earlier burst tasks collected, so it
     * must be queued after the last of them.
     */
    public void insertBurstPictureDb(int burstCaptureGroupId) {
        if (mExecutor == null) {
            Log.e(TAG, "insertBurstPictureDb : cannot execute.");
            return;
        }

        // Storage is computed the same way as for the burst frames.
        int storage = getPictureSavingStorage(InternalCaptureManager.ImageFileFormat.JPEG);
        // The task carries no picture, file name or date. Outside attach mode, run sends it to the
        // insert-only branch of saveBurstImage, which relies on the group id and storage.
        PictureSavingInfo savingInfo = new PictureSavingInfo.Builder(InternalCaptureManager.ImageFileFormat.JPEG)
                .setCaptureType(CaptureManager.CaptureType.BURST_CAPTURE)
                .setBurstCaptureDbInsertOnly(true)
                .setBurstCaptureGroupId(burstCaptureGroupId)
                .setDirectory(ImageUtils.getImageSavingDir(storage))
                .setStorage(storage)
                .build();
        mExecutor.execute(new PictureSavingTask(savingInfo));
    }

    /**
     * Looks only at waiting tasks, not the running one. The cast holds because every execute call
     * in this class queues a PictureSavingTask.
     */
    public boolean isBurstRequested() {
        if (mExecutor != null) {
            for (Runnable r : mExecutor.getQueue()) {
                if (((PictureSavingTask) r).isBurstTask()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Prefers the JPEG_ORIENTATION carried by the capture result. The capture info's orientation
     * is used only when the result has none.
     */
    private int getOrientation(PictureDataInfo pictureDataInfo, CaptureInfo captureInfo) {
        return Optional.ofNullable(SemCaptureResult.get(pictureDataInfo.getCaptureResult(), CaptureResult.JPEG_ORIENTATION))
                .orElse(captureInfo.getOrientation());
    }

    public void process(ByteBuffer image, PictureDataInfo pictureDataInfo, CaptureInfo captureInfo) {
        if (mExecutor == null) {
            Log.e(TAG, "process : cannot execute.");
            return;
        }
        // getImageFileFormat never yields GIF, so pictures from here end in saveImage or
        // saveRawImage unless an earlier branch of run takes them.
        InternalCaptureManager.ImageFileFormat format = getImageFileFormat(pictureDataInfo.format);
        CaptureManager.CaptureType captureType = captureInfo.getCaptureType();
        int storage = getPictureSavingStorage(format);
        PictureSavingInfo savingInfo = new PictureSavingInfo.Builder(format)
                .setCaptureType(captureType)
                .setDateTaken(captureInfo.getTakePictureTime())
                .setDirectory(getDirectoryName(captureType, storage))
                .setFileName(createFileName(format, captureType, captureInfo.getTakePictureTime()))
                .setLocation(captureInfo.getLocation())
                .setOrientation(getOrientation(pictureDataInfo, captureInfo))
                .setMotionPhotoEnabled(captureInfo.isMotionPhotoEnabled())
                .setPicture(image)
                .setPictureInfo(pictureDataInfo)
                .setStorage(storage)
                .build();

        mExecutor.execute(new PictureSavingTask(savingInfo));
    }

    public void processBurstPicture(ByteBuffer image, int burstCaptureGroupId, int burstCount,
            PictureDataInfo pictureDataInfo, CaptureInfo captureInfo) {
        if (mExecutor == null) {
            Log.e(TAG, "processBurstPicture : cannot execute.");
            return;
        }
        InternalCaptureManager.ImageFileFormat format = InternalCaptureManager.ImageFileFormat.JPEG;
        long dateTaken = captureInfo.getTakePictureTime();
        int storage = getPictureSavingStorage(format);
        // The type is forced to BURST_CAPTURE so isBurstTask routes the task to saveBurstImage.
        // The directory is always the storage image dir, never the cache dir.
        PictureSavingInfo savingInfo = new PictureSavingInfo.Builder(format)
                .setCaptureType(CaptureManager.CaptureType.BURST_CAPTURE)
                .setDateTaken(dateTaken)
                .setDirectory(ImageUtils.getImageSavingDir(storage))
                .setFileName(createFileNameForBurstCapture(dateTaken, burstCount))
                .setBurstCaptureGroupId(burstCaptureGroupId)
                .setBurstCaptureCount(burstCount)
                .setLocation(captureInfo.getLocation())
                .setOrientation(getOrientation(pictureDataInfo, captureInfo))
                .setPicture(image)
                .setPictureInfo(pictureDataInfo)
                .setStorage(storage)
                .build();

        mExecutor.execute(new PictureSavingTask(savingInfo));
    }

    /**
     * For a file the maker has already written (AGIF, stitching). The file is saved where it
     * already is, and no picture is set, so the task goes straight to the DB insert.
     */
    public void processFilePicture(File image, CaptureInfo captureInfo) {
        if (mExecutor == null) {
            Log.e(TAG, "processFilePicture : cannot execute.");
            return;
        }

        // Splits at the last slash: /a/b/c.gif gives directory /a/b and name c.gif. With no
        // PictureDataInfo, the row gets no sef_file_types and only the capture info location.
        String originPath = image.getAbsolutePath();
        int lastIdx = originPath.lastIndexOf("/");
        InternalCaptureManager.ImageFileFormat format =
                captureInfo.getCaptureType() == CaptureManager.CaptureType.AGIF_CAPTURE
                        ? InternalCaptureManager.ImageFileFormat.GIF
                        : InternalCaptureManager.ImageFileFormat.JPEG;

        PictureSavingInfo savingInfo = new PictureSavingInfo.Builder(format)
                .setCaptureType(captureInfo.getCaptureType())
                .setDateTaken(captureInfo.getTakePictureTime())
                .setDirectory(originPath.substring(0, lastIdx))
                .setFileName(originPath.substring(lastIdx + 1))
                .setLocation(captureInfo.getLocation())
                .setOrientation(captureInfo.getOrientation())
                .setStorage(getPictureSavingStorage(format))
                .build();

        mExecutor.execute(new PictureSavingTask(savingInfo));
    }

    public void processSnapShot(ByteBuffer image, CaptureInfo captureInfo) {
        if (mExecutor == null) {
            Log.e(TAG, "processSnapShot : cannot execute.");
            return;
        }

        InternalCaptureManager.ImageFileFormat format = InternalCaptureManager.ImageFileFormat.JPEG;
        int storage = getPictureSavingStorage(format);
        // The snapshot flag routes run to saveEffectPreviewSnapshotImage. Without PictureDataInfo,
        // the orientation comes from the capture info and the row has no sef_file_types.
        PictureSavingInfo savingInfo = new PictureSavingInfo.Builder(format)
                .setCaptureType(captureInfo.getCaptureType())
                .setEffectPreviewSnapshot(true)
                .setDateTaken(captureInfo.getTakePictureTime())
                .setDirectory(getDirectoryName(captureInfo.getCaptureType(), storage))
                .setFileName(createFileName(format, captureInfo.getCaptureType(), captureInfo.getTakePictureTime()))
                .setLocation(captureInfo.getLocation())
                .setOrientation(captureInfo.getOrientation())
                .setPicture(image)
                .setStorage(storage)
                .build();

        mExecutor.execute(new PictureSavingTask(savingInfo));
    }

    public void release() {
        if (mExecutor == null) {
            Log.e(TAG, "release : returned because executor has not been initialized.");
            return;
        }

        // shutdown refuses new tasks but lets queued ones finish, so pictures already handed over
        // are still saved.
        mExecutor.shutdown();

        try {
            // On timeout the exception skips the assignment below, so mExecutor stays set. An
            // interrupt is only logged, and the executor is dropped anyway.
            if (!mExecutor.awaitTermination(60, TimeUnit.SECONDS)) {
                throw new RuntimeException("PictureSavingTask has not been completed until 60 sec timeout.");
            }
            Log.i(TAG, "release : awaitTermination is completed.");
        } catch (InterruptedException e) {
            Log.e(TAG, "release : awaitTermination interrupted.");
        }

        mExecutor = null;
    }

    public void setDbUpdateCompleteListener(CaptureManager.DbUpdateCompleteListener listener) {
        mDbUpdateCompleteListener = listener;
    }

    public void setPrepareSefUpdateListener(CaptureManager.SefUpdateListener listener) {
        mPrepareSefUpdateListener = listener;
    }

    /**
     * One burst frame's MediaStore row plus its file path; mFileName holds the full path, not the
     * bare name. REPRESENTATIVE_ITEM selects the first frame in the list, whose URI and path stand
     * for the whole burst.
     */
    public static class BurstCaptureData {
        private static final int REPRESENTATIVE_ITEM = 0;
        private ContentValues mContentValues;
        private String mFileName;

        public BurstCaptureData(ContentValues target, String fileName) {
            mContentValues = target;
            mFileName = fileName;
        }

        /**
         * Nulls the row after its insert, so a later insert-only task copies null for this frame.
         * The path stays.
         */
        private void clear() {
            if (mContentValues != null) {
                mContentValues.clear();
            }
            mContentValues = null;
        }
    }

    /**
     * Inner class, so each task reads the processor's listeners, lists and attach flag at run
     * time. mSefData belongs to one task and is filled by insertSefDataToBuffer.
     */
    public class PictureSavingTask implements Runnable {
        private final SefData mSefData = new SefData();
        private final PictureSavingInfo mPictureSavingInfo;

        public PictureSavingTask(PictureSavingInfo pictureSavingInfo) {
            mPictureSavingInfo = pictureSavingInfo;
        }

        /**
         * 1: Display P3 color space. The same code 3265 goes into sef_file_types in
         * setContentValues when the mode is 1, so both places must change together.
         */
        public static void addColorSpaceModeSefInfoCallback(PictureSavingTask task, Integer value) {
            if (value == 1) {
                task.mSefData.add("Color_Display_P3", new byte[]{12, 6, 6}, 3265);
            }
        }

        public static void appendSefTagCode(StringBuilder secTypeBuilder, Integer value) {
            if (value == 1) {
                secTypeBuilder.append(",").append(3265);
            }
        }

        /**
         * These four callbacks differ only in name. Each just reports a failed save to the
         * engine's generic event listener.
         */
        public static void saveSmartScanImageCallback(PictureSavingTask task) {
            task.notifyPictureSavingFailed();
        }

        public static void saveEffectPreviewSnapshotImageCallback(PictureSavingTask task) {
            task.notifyPictureSavingFailed();
        }

        public static void saveRawImageCallback(PictureSavingTask task) {
            task.notifyPictureSavingFailed();
        }

        public static void saveImageCallback(PictureSavingTask task) {
            task.notifyPictureSavingFailed();
        }

        /**
         * Reports the saved picture with the updater's current content data. Only non-burst tasks
         * close the TakePictureSequence trace and its performance entry.
         */
        public static void completePictureSavingCallback(PictureSavingTask task) {
            engineOf(task).getGenericEventListener().onPictureSaved(task.contentData());
            if (!task.isBurstTask()) {
                TraceWrapper.asyncTraceEnd("TakePictureSequence", 0);
                PerformanceLog.log("Capture - TakePictureSequence", false);
            }
        }

        /**
         * Reports only that processing completed, with no content data.
         */
        public static void insertToDbForBurstCaptureCallback(PictureSavingTask task) {
            engineOf(task).getGenericEventListener().onPictureProcessingCompleted();
        }

        /**
         * Static helpers cannot reach the outer instance directly, so they go through
         * getProcessor.
         */
        private static InternalEngine engineOf(PictureSavingTask task) {
            return task.getProcessor().mEngine;
        }

        private PictureProcessor getProcessor() {
            return PictureProcessor.this;
        }

        private ContentData contentData() {
            return mContentDataUpdater.getContentData();
        }

        private void notifyPictureSavingFailed() {
            mEngine.getGenericEventListener().onPictureSavingFailed();
        }

        /**
         * Nothing is added when there is no PictureDataInfo or when the capture result has no
         * color space mode. Otherwise the value goes to a PictureSavingConsumer built with this
         * task.
         */
        private void addColorSpaceModeSefInfo() {
            final PictureDataInfo pictureDataInfo = mPictureSavingInfo.getPictureDataInfo();
            if (pictureDataInfo == null) {
                Log.w(TAG, "addColorSpaceModeSefInfo : Returned because PictureDataInfo is invalid");
                return;
            }

            Optional.ofNullable(SemCaptureResult.get(pictureDataInfo.getCaptureResult(), SemCaptureResult.colorSpaceMode))
                    .ifPresent(new PictureSavingConsumer(this, 0));
        }

        private void completePictureSaving(PictureSavingInfo pictureSavingInfo) {
            // Attach mode hands the in-memory picture to the updater, since the attach path writes
            // a file only for motion photos. Other modes pass null and rely on the file path.
            mContentDataUpdater.updateLastContentData(mIsAttachImageMode ? pictureSavingInfo.getPicture() : null,
                    getFilePath(),
                    pictureSavingInfo.getDateTaken(),
                    pictureSavingInfo.getOrientation(),
                    ContentData.Type.IMAGE,
                    pictureSavingInfo.getBurstCaptureGroupId());

            // Successful saves post code 3 here. Failed writes post 0, 1, 2 or 5, and the burst
            // insert posts 4.
            mEngine.postToUiThread(new PictureSavingRunnable(this, 3));
        }

        private String getFilePath() {
            // Directory and name are kept apart in PictureSavingInfo and joined with a slash here.
            // The EXIF, size and scan steps use this path.
            return mPictureSavingInfo.getDirectory() + "/" + mPictureSavingInfo.getFileName();
        }

        private String getMimeType() {
            // Kept in step with getFileExtension: the same four formats, and anything else throws.
            InternalCaptureManager.ImageFileFormat format = mPictureSavingInfo.getImageFileFormat();
            switch (format) {
                case JPEG:
                    return "image/jpeg";
                case HEIF:
                    return "image/heic";
                case RAW:
                    return "image/x-adobe-dng";
                case GIF:
                    return "image/gif";
                default:
                    throw new UnsupportedOperationException("not supported image file format : " + format.name());
            }
        }

        private String getModelNameForFunMode() {
            String brandName = FeatureChecker.getString(CameraFeatureKey.BRAND_NAME);
            // An empty brand name falls back to Build.MANUFACTURER and Build.MODEL joined by a
            // space.
            if (brandName.equals("")) {
                brandName = String.format("%s %s", Build.MANUFACTURER, Build.MODEL);
            }

            return brandName;
        }

        /**
         * Adds the SEF entries for the format, then replaces the picture with a buffer that has
         * them inserted. This must run before the file is written.
         */
        private void insertSefDataToBuffer() {
            // Burst frames always get the burst group entry, whatever their format. They skip the
            // shooting-mode listener and the non-destruction entry.
            if (isBurstTask()) {
                addColorSpaceModeSefInfo();
                mSefData.addBurstShotInfo(mPictureSavingInfo.getBurstCaptureGroupId());
                mSefData.addUTCInfo(mPictureSavingInfo.getDateTaken());
                mSefData.addMobileCountryCodeInfo(mCameraContext.getApplicationContext());
            } else {
                switch (mPictureSavingInfo.getImageFileFormat()) {
                    case JPEG:
                    case HEIF:
                        addColorSpaceModeSefInfo();
                        mSefData.addUTCInfo(mPictureSavingInfo.getDateTaken());
                        mSefData.addMobileCountryCodeInfo(mCameraContext.getApplicationContext());
                        // The shooting mode's listener can add its own entries, but only while a
                        // shooting mode is active.
                        if (mPrepareSefUpdateListener != null && mCameraContext.isShootingModeActivated()) {
                            mPrepareSefUpdateListener.onImageSefUpdatePrepared(mSefData);
                        }
                        if (mPictureSavingInfo.getHiddenFilePath() != null) {
                            mSefData.addNonDestructionInfo(mPictureSavingInfo.getHiddenFilePath());
                        }
                        break;
                    case RAW:
                        // A value of -1 means there is no mode info, and then no entry is added.
                        // 3169 is also the code that setContentValues writes into sef_file_types.
                        int rawCaptureModeCode = SemExtendedFormatUtils.getShootingModeInfo(3);
                        if (rawCaptureModeCode != -1) {
                            mSefData.add("Camera_Capture_Mode_Info",
                                    String.valueOf(rawCaptureModeCode).getBytes(Charset.defaultCharset()), 3169);
                        }
                        break;
                    case GIF:
                        mSefData.addUTCInfo(mPictureSavingInfo.getDateTaken());
                        mSefData.addMobileCountryCodeInfo(mCameraContext.getApplicationContext());
                        mSefData.add("Animated_Gif_Info", "Animated_Gif_Info".getBytes(Charset.defaultCharset()), 2400);
                        break;
                }
            }

            // The returned buffer replaces the picture, so the file write that follows includes
            // the SEF data.
            ByteBuffer buffer = mSefData.insertSefToPictureBuffer(mPictureSavingInfo.getPicture());

            mPictureSavingInfo.setPicture(buffer);
        }

        /**
         * Fills the row, lets storeMotionPhoto work on the written file with the same values, and
         * inserts. It then records the URI before calling the listener and starting the scan.
         */
        private void insertToDb(ContentValues contentValues) {
            TraceWrapper.traceBegin("InsertToDb");
            Object dbInsert = new Object();
            // The object's hash code pairs this start entry with the end entry below.
            PerformanceLog.log("Capture - InsertToDb", dbInsert.hashCode(), true);

            setContentValues(contentValues);
            storeMotionPhoto(contentValues);

            Uri rawContentUri = DatabaseUtil.insertToDb(mCameraContext.getApplicationContext(),
                    contentValues, mPictureSavingInfo.getFileName(), mPictureSavingInfo.getStorage());

            // The updater is cleared before the URI is set, so only this insert's URI remains. RAW
            // goes to its own raw URI slot.
            mContentDataUpdater.clear();
            if (mPictureSavingInfo.getImageFileFormat() == InternalCaptureManager.ImageFileFormat.RAW) {
                mContentDataUpdater.setRawContentSecMpUri(rawContentUri);
            } else {
                mContentDataUpdater.setContentSecMpUri(rawContentUri);
            }

            final String filePath = getFilePath();
            if (mDbUpdateCompleteListener != null) {
                mDbUpdateCompleteListener.onDbUpdateCompleted(new File(filePath));
            }
            // The scan runs asynchronously. onMediaScanCompleted gets the URI and sends the new
            // picture broadcast.
            MediaScannerConnection.scanFile(mCameraContext.getContext(),
                    new String[] {filePath}, null,
                    this::onMediaScanCompleted);
            PerformanceLog.log("Capture - InsertToDb", dbInsert.hashCode(), false);
            TraceWrapper.traceEnd();
        }

        private void insertToDbForBurstCapture() {
            TraceWrapper.traceBegin("InsertToDbForBurstCapture");
            Object dbInsert = new Object();
            PerformanceLog.log("Capture - InsertToDbForBurstCapture", dbInsert.hashCode(), true);

            // Rows are copied so the batch insert gets its own values while the originals are
            // cleared below. An entry cleared by an earlier insert stays null in the array.
            if (!mBurstCaptureDataList.isEmpty()) {
                final int capturedCount = mBurstCaptureDataList.size();
                ContentValues[] contentValues = new ContentValues[capturedCount];
                for (int i = 0; i < capturedCount; i++) {
                    if (mBurstCaptureDataList.get(i).mContentValues != null) {
                        contentValues[i] = new ContentValues(mBurstCaptureDataList.get(i).mContentValues);
                    }
                }

                List<Uri> dbResults = DatabaseUtil.insertToDbForBurstCapture(mCameraContext.getApplicationContext(),
                        contentValues, mPictureSavingInfo.getStorage());

                final List<String> filePaths = new ArrayList<>();
                // Paths are paired with results by index, so the first dbResults.size() frames are
                // taken to match the returned URIs in order.
                for (int i = 0; i < dbResults.size(); i++) {
                    filePaths.add(mBurstCaptureDataList.get(i).mFileName);
                    mBurstCaptureDataList.get(i).clear();
                }

                // Every path is scanned, but only the first path's completion sends the broadcast,
                // so a burst yields one new picture broadcast.
                MediaScannerConnection.scanFile(mCameraContext.getContext(),
                        filePaths.toArray(new String[]{}), null, (path, uri) -> {
                            if (path.equals(filePaths.get(BurstCaptureData.REPRESENTATIVE_ITEM))) {
                                onMediaScanCompleted(path, uri);
                            }
                        });

                if (!dbResults.isEmpty()) {
                    // The first frame's URI becomes the content URI for the whole burst.
                    mContentDataUpdater.setContentSecMpUri(dbResults.get(BurstCaptureData.REPRESENTATIVE_ITEM));
                }
            }
            mEngine.postToUiThread(new PictureSavingRunnable(this, 4));
            PerformanceLog.log("Capture - InsertToDbForBurstCapture", dbInsert.hashCode(), false);
            TraceWrapper.traceEnd();
        }

        private void onMediaScanCompleted(String path, Uri uri) {
            Log.d(TAG,"onMediaScanCompleted: " + uri);
            if (!mIsAttachImageMode) {
                BroadcastUtil.sendNewPictureBroadcast(mCameraContext.getApplicationContext(), uri);
            }
        }

        /**
         * The maker has already written the GIF, so only the row is inserted.
         */
        private void saveAgifImage() {
            insertToDb(new ContentValues());
            completePictureSaving(mPictureSavingInfo);
        }

        private void saveAttachImage() {
            // Only an attach motion photo writes a file, the cache temp file, and composes the
            // motion photo into it using a throwaway row. Other attach captures write nothing.
            if (isAttachMotionPhotoCapture()) {
                ImageUtils.writeImage(mPictureSavingInfo.getDirectory(), mPictureSavingInfo.getFileName(), mPictureSavingInfo.getPicture());
                storeMotionPhoto(new ContentValues());
            }
            // clearPictureData runs before completePictureSaving, which then hands the updater
            // this task's picture buffer.
            mContentDataUpdater.clearPictureData();
            completePictureSaving(mPictureSavingInfo);
        }

        private void saveBurstImage() {
            if (mPictureSavingInfo.isBurstCaptureDbInsertOnly()) {
                // An empty list means no frame was written. The insert-only task then ends here
                // with no UI post.
                if (mBurstCaptureDataList.isEmpty()) {
                    return;
                }
                // The last content data follows the representative frame, read before its row is cleared.
                BurstCaptureData representative = mBurstCaptureDataList.get(BurstCaptureData.REPRESENTATIVE_ITEM);
                ContentValues representativeValues = representative.mContentValues != null
                        ? new ContentValues(representative.mContentValues) : null;
                // insertToDbForBurstCapture posts code 4 itself, so with a representative row the
                // UI gets 4 and then 3.
                insertToDbForBurstCapture();
                // A representative whose row was already cleared by an earlier insert falls back
                // to completePictureSaving with this task's own info.
                if (representativeValues == null) {
                    completePictureSaving(mPictureSavingInfo);
                    return;
                }
                mContentDataUpdater.updateLastContentData(null, representative.mFileName,
                        representativeValues.getAsLong("datetaken"),
                        representativeValues.getAsInteger("orientation"),
                        ContentData.Type.IMAGE,
                        mPictureSavingInfo.getBurstCaptureGroupId());
                mEngine.postToUiThread(new PictureSavingRunnable(this, 3));
                return;
            }

            // Frame 1 starts a new burst and drops rows left over from an earlier one.
            if (mPictureSavingInfo.getBurstCaptureCount() == 1) {
                mBurstCaptureDataList.clear();
            }
            // The row is added before the write so saveBurstImageToUri sees a non-empty list. A
            // failed write removes that last row again, leaving only frames that reached disk.
            setBurstContentValues();
            insertSefDataToBuffer();
            if (!saveBurstImageToUri(mPictureSavingInfo)) {
                Log.e(TAG, "saveBurstImage : failed to writing image to file.");
                mBurstCaptureDataList.remove(mBurstCaptureDataList.size() - 1);
            }
        }

        private boolean saveBurstImageToUri(PictureSavingInfo pictureSavingInfo) {
            if (mBurstCaptureDataList.isEmpty()) {
                return false;
            }

            ImageUtils.makeDirectory(pictureSavingInfo.getDirectory());
            return ImageUtils.writeImage(pictureSavingInfo.getDirectory(), pictureSavingInfo.getFileName(),
                    pictureSavingInfo.getPicture());
        }

        private void saveEffectPreviewSnapshotImage() {
            TraceWrapper.traceBegin("saveEffectPreviewSnapshotImage");
            Object saveSnapShotImage = new Object();
            PerformanceLog.log("Capture - SaveEffectPreviewSnapshotImage", saveSnapShotImage.hashCode(), true);
            ImageUtils.makeDirectory(mPictureSavingInfo.getDirectory());
            boolean result = ImageUtils.writeImage(mPictureSavingInfo.getDirectory(),
                    mPictureSavingInfo.getFileName(), mPictureSavingInfo.getPicture());
            // The snapshot EXIF is added right after the write. Only the write's result decides
            // between the insert and failure code 3's sibling, code 1.
            ExifUtil.addExifForEffectPreviewSnapshot(getFilePath(), mPictureSavingInfo.getOrientation(),
                    mPictureSavingInfo.getDateTaken());
            PerformanceLog.log("Capture - SaveEffectPreviewSnapshotImage", saveSnapShotImage.hashCode(), false);
            TraceWrapper.traceEnd();

            if (result) {
                insertToDb(new ContentValues());
                completePictureSaving(mPictureSavingInfo);
            } else {
                Log.e(TAG, "saveEffectPreviewSnapshotImage : failed to writing image to file.");
                mEngine.postToUiThread(new PictureSavingRunnable(this, 1));
            }
        }

        private void saveImage() {
            TraceWrapper.traceBegin("saveImage");
            Object saveImage = new Object();
            PerformanceLog.log("Capture - SaveImage", saveImage.hashCode(), true);

            // A null picture means the file is already on disk (processFilePicture). The SEF and
            // write steps are then skipped and only the row is inserted.
            if (mPictureSavingInfo.getPicture() != null) {
                insertSefDataToBuffer();

                ImageUtils.makeDirectory(mPictureSavingInfo.getDirectory());
                boolean result = ImageUtils.writeImage(mPictureSavingInfo.getDirectory(),
                        mPictureSavingInfo.getFileName(), mPictureSavingInfo.getPicture());

                // 42: fun mode, which writes its own EXIF location and model name
                if (mCameraSettings.get(CameraSettings.Key.MODE_CUSTOM_SETTING) == 42) {
                    ExifUtil.addExifInfo(getFilePath(), CameraLocationManager.getInstance(mCameraContext)
                            .getLocationForCapture(), getModelNameForFunMode());
                }

                // Each branch ends the saveImage trace itself, keeping begin and end paired on
                // every path before insertToDb opens its own trace.
                PerformanceLog.log("Capture - SaveImage", saveImage.hashCode(), false);
                TraceWrapper.traceEnd();

                // On write failure, no row is inserted and the UI gets code 5.
                if (!result) {
                    Log.e(TAG, "SaveImage : failed to writing image to file.");
                    mEngine.postToUiThread(new PictureSavingRunnable(this, 5));
                    return;
                }
            } else {
                PerformanceLog.log("Capture - SaveImage", saveImage.hashCode(), false);
                TraceWrapper.traceEnd();
            }

            insertToDb(new ContentValues());
            completePictureSaving(mPictureSavingInfo);
        }

        private void saveRawImage() {
            Object saveRawImage = new Object();
            PerformanceLog.log("Capture - SaveRawImage", saveRawImage.hashCode(), true);

            // RAW gets only the capture mode SEF entry, added before the write.
            insertSefDataToBuffer();

            ImageUtils.makeDirectory(mPictureSavingInfo.getDirectory());
            boolean result = ImageUtils.writeImage(mPictureSavingInfo.getDirectory(),
                    mPictureSavingInfo.getFileName(), mPictureSavingInfo.getPicture());

            PerformanceLog.log("Capture - SaveRawImage", saveRawImage.hashCode(), false);

            if (result) {
                insertToDb(new ContentValues());
                completePictureSaving(mPictureSavingInfo);
            } else {
                Log.e(TAG, "saveRawImage : failed to writing image to file.");
                mEngine.postToUiThread(new PictureSavingRunnable(this, 2));
            }
        }

        private void saveSmartScanImage() {
            Object saveSmartScanImage = new Object();
            PerformanceLog.log("Capture - SaveSmartScanImage", saveSmartScanImage.hashCode(), true);

            ImageUtils.makeDirectory(mPictureSavingInfo.getDirectory());
            boolean result = ImageUtils.writeImage(mPictureSavingInfo.getDirectory(),
                    mPictureSavingInfo.getFileName(), mPictureSavingInfo.getPicture());

            // EXIF gets the brand name as it stands, without the Build fallback used in fun mode.
            // It is added regardless of the write result.
            ExifUtil.addExifInfo(getFilePath(), CameraLocationManager.getInstance(mCameraContext)
                    .getLocationForCapture(), FeatureChecker.getString(CameraFeatureKey.BRAND_NAME));

            PerformanceLog.log("Capture - SaveSmartScanImage", saveSmartScanImage.hashCode(), false);
            // Smart scan inserts no row, and the updater is cleared whatever the write result.
            mContentDataUpdater.clear();

            if (result) {
                completePictureSaving(mPictureSavingInfo);
            } else {
                Log.e(TAG, "saveSmartScanImage : failed to writing image to file.");
                mEngine.postToUiThread(new PictureSavingRunnable(this, 0));
            }
        }

        private void setBurstContentValues() {
            // Rebuilds the name from the part before the last underscore plus the frame count.
            // Example: reserved NAME(0)_003.jpg with count 3 gives prefix NAME(0) and the same
            // NAME(0)_003.jpg, so the row matches the reserved file.
            String name = mPictureSavingInfo.getFileName().substring(0,
                    mPictureSavingInfo.getFileName().lastIndexOf('_'));
            String fileName = name + "_"
                    + String.format(Locale.getDefault(), "%03d", mPictureSavingInfo.getBurstCaptureCount())
                    + getFileExtension(mPictureSavingInfo.getImageFileFormat());
            String filePath = mPictureSavingInfo.getDirectory() + "/" + fileName;

            ContentValues contentValues = new ContentValues();
            contentValues.put("_display_name", fileName);
            contentValues.put("datetaken", mPictureSavingInfo.getDateTaken());
            contentValues.put("mime_type", getMimeType());
            contentValues.put("media_type", 1);
            contentValues.put("orientation", mPictureSavingInfo.getOrientation());
            contentValues.put("_data", filePath);
            contentValues.put("_size", mPictureSavingInfo.getPicture().limit());
            // Every frame of a group gets the same burst_group_id and the same fixed sef_file_type
            // and group_type values.
            contentValues.put("burst_group_id", mPictureSavingInfo.getBurstCaptureGroupId());
            contentValues.put("sef_file_type", 2528);
            contentValues.put("group_type", 1);

            // The full path, not the bare name, goes into BurstCaptureData, because the scan in
            // insertToDbForBurstCapture needs paths.
            BurstCaptureData burstCaptureData = new BurstCaptureData(contentValues, filePath);
            mBurstCaptureDataList.add(burstCaptureData);
        }

        /**
         * _size is the on-disk length, 0 if the file is missing. sef_file_types comes out as
         * ",3265,3169," for color space mode 1 and ",3169," otherwise. The location of the
         * capture result wins over the one of the capture info.
         */
        private void setContentValues(ContentValues contentValues) {
            File file = new File(getFilePath());
            contentValues.put("_size", file.length());
            contentValues.put("mime_type", getMimeType());

            Location location = mPictureSavingInfo.getLocation();
            final PictureDataInfo pictureDataInfo = mPictureSavingInfo.getPictureDataInfo();
            // Without PictureDataInfo (snapshots and files written by the maker), sef_file_types
            // is not set and only the capture info location is used.
            if (pictureDataInfo != null) {
                Location resultLocation = SemCaptureResult.get(pictureDataInfo.getCaptureResult(),
                        CaptureResult.JPEG_GPS_LOCATION);
                if (resultLocation != null) {
                    location = resultLocation;
                }

                StringBuilder secTypeBuilder = new StringBuilder();
                Optional.ofNullable(SemCaptureResult.get(pictureDataInfo.getCaptureResult(),
                        SemCaptureResult.colorSpaceMode)).ifPresent(new PictureSavingConsumer(secTypeBuilder, 1));
                secTypeBuilder.append(",").append(3169).append(",");
                contentValues.put(MEDIA_COLUMN_SEF_FILE_TYPES, secTypeBuilder.toString());
            }
            if (location != null) {
                contentValues.put(MEDIA_COLUMN_LATITUDE, location.getLatitude());
                contentValues.put(MEDIA_COLUMN_LONGITUDE, location.getLongitude());
            }
            contentValues.put("orientation", mPictureSavingInfo.getOrientation());
            contentValues.put("datetaken", mPictureSavingInfo.getDateTaken());

            // A GIF row gets sef_file_type 2400, the same code insertSefDataToBuffer uses for its
            // Animated_Gif_Info entry.
            if (mPictureSavingInfo.getImageFileFormat() == InternalCaptureManager.ImageFileFormat.GIF) {
                contentValues.put("sef_file_type", 2400);
            }
        }

        private void storeMotionPhoto(ContentValues contentValues) {
            // Only JPEG and HEIF pictures with motion photo enabled are composed. Others keep the
            // plain row.
            if (!mPictureSavingInfo.isMotionPhotoEnabled()) {
                return;
            }

            if (mPictureSavingInfo.getImageFileFormat() != InternalCaptureManager.ImageFileFormat.JPEG
                    && mPictureSavingInfo.getImageFileFormat() != InternalCaptureManager.ImageFileFormat.HEIF) {
                return;
            }

            // The file is opened read-write and closed by try-with-resources after
            // composeMotionPhoto. An IOException from open or close is logged, and the insert goes
            // on without the motion photo.
            try (ParcelFileDescriptor pfd = ParcelFileDescriptor.open(
                    new File(mPictureSavingInfo.getDirectory(), mPictureSavingInfo.getFileName()),
                    ParcelFileDescriptor.MODE_READ_WRITE)) {
                mCaptureManager.composeMotionPhoto(contentValues, pfd);
            } catch (IOException e) {
                Log.e(TAG, "storeMotionPhoto : IOException");
            }
        }

        /**
         * The insert-only flag also counts, so isBurstRequested sees pending burst inserts.
         */
        public boolean isBurstTask() {
            return mPictureSavingInfo.getCaptureType() == CaptureManager.CaptureType.BURST_CAPTURE
                    || mPictureSavingInfo.isBurstCaptureDbInsertOnly();
        }

        /**
         * Attach mode comes first for every kind, bursts included: nothing is written or inserted,
         * only the last content data is updated.
         */
        @Override
        public void run() {
            if (mIsAttachImageMode) {
                saveAttachImage();
                return;
            }

            // Bursts are checked before the snapshot, smart scan and format checks, so a burst
            // frame always goes through saveBurstImage.
            if (isBurstTask()) {
                saveBurstImage();
                return;
            }

            if (mPictureSavingInfo.isEffectPreviewSnapshot()) {
                saveEffectPreviewSnapshotImage();
                return;
            }

            // Without manual crop support, a smart scan falls through to the format switch below.
            // It is then saved and inserted like a normal picture under its fixed cache name.
            if (isSmartScanCapture(mPictureSavingInfo.getCaptureType())
                    && FeatureChecker.isSupported(CameraFeature.SUPPORT_SMART_SCAN_MANUAL_CROP)) {
                saveSmartScanImage();
                return;
            }

            // GIF arrives only from processFilePicture. A format without a case here does nothing
            // and reports nothing.
            switch (mPictureSavingInfo.getImageFileFormat()) {
                case JPEG:
                case HEIF:
                    saveImage();
                    break;
                case GIF:
                    saveAgifImage();
                    break;
                case RAW:
                    saveRawImage();
                    break;
            }
        }
    }
}
