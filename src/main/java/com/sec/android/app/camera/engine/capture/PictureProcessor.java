package com.sec.android.app.camera.engine;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.hardware.camera2.CaptureResult;
import android.location.Location;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.os.UserHandle;
import android.util.Log;

import com.samsung.android.camera.core2.container.PictureDataInfo;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.util.SemImageFormat;
import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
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
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.feature2.CameraFeature;
import app.feature2.CameraFeatureKey;
import feature.FeatureChecker;

/**
 * Queues picture saving onto one worker thread. File names are picked and reserved on the calling
 * thread before a task is queued, so names follow submission order even while earlier files are
 * still unwritten.
 */
class PictureProcessor {
    private static final String TAG = "PictureProcessor";
    private static final String MEDIA_COLUMN_SEF_FILE_TYPES = "sef_file_types";
    private static final String MEDIA_COLUMN_LATITUDE = "latitude";
    private static final String MEDIA_COLUMN_LONGITUDE = "longitude";
    private final CommonEngine mEngine;
    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;
    private final ContentResolver mContentResolver;
    private final List<BurstCaptureData> mBurstCaptureDataList = new ArrayList<>();
    private final List<String> mLastFileNameList = new ArrayList<>();
    private Engine.DbUpdateCompleteListener mDbUpdateCompleteListener;
    private ThreadPoolExecutor mExecutor;
    private boolean mIsAttachImageMode;
    private Engine.SefUpdateListener mPrepareSefUpdateListener;

    public PictureProcessor(CommonEngine engine) {
        mEngine = engine;
        mCameraContext = mEngine.getCameraContext();
        mCameraSettings = mCameraContext.getCameraSettings();
        mContentResolver = mCameraContext.getApplicationContext().getContentResolver();
    }

    /**
     * Reserves a name handed out but maybe not yet on disk. The list holds names for one
     * date-taken stamp: a name whose stamp sorts after the first entry's starts a new list, and an
     * equal or earlier stamp is appended.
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

    /**
     * SMART_SCAN goes to the app cache dir, falling back to the storage image dir when there is no
     * cache dir.
     */
    private String getDirectoryName(InternalEngine.PictureSavingType type, int storage) {
        if (type == InternalEngine.PictureSavingType.SMART_SCAN) {
            File dir = mCameraContext.getApplicationContext().getCacheDir();
            if (dir != null) {
                return dir.getAbsolutePath();
            }
        }

        return ImageUtils.getImageSavingDir(storage);
    }

    /**
     * SMART_SCAN and BURST_DB_INSERT_ONLY are not BURST's kin here: SMART_SCAN has no extension
     * and throws.
     */
    public static String getFileExtension(InternalEngine.PictureSavingType type) {
        switch (type) {
            case JPEG:
            case BURST:
            case BURST_DB_INSERT_ONLY:
            case EFFECT_PREVIEW_SNAPSHOT:
                return ".jpg";
            case HEIF:
                return ".heic";
            case RAW:
                return ".dng";
            case GIF:
                return ".gif";
            default:
                throw new IllegalArgumentException("not supported picture saving type : " + type.name());
        }
    }

    /**
     * Smart scan wins over every format check. After the RAW rule, anything that is not HEIC or
     * HEIC_R is saved as JPEG.
     */
    private InternalEngine.PictureSavingType getImageSavingType(SemImageFormat format, Engine.CaptureType captureType) {
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_SMART_SCAN_MANUAL_CROP)
                && captureType == Engine.CaptureType.SMART_SCAN_CAPTURE) {
            return InternalEngine.PictureSavingType.SMART_SCAN;
        }

        // picture format 1 saves non-JPEG captures as RAW
        if (mCameraSettings.get(CameraSettings.Key.PICTURE_FORMAT) == 1
                && !isJpegFormat(format)) {
            return InternalEngine.PictureSavingType.RAW;
        }

        if (isHeifFormat(format)) {
            return InternalEngine.PictureSavingType.HEIF;
        } else {
            return InternalEngine.PictureSavingType.JPEG;
        }
    }

    private boolean isHeifFormat(SemImageFormat format) {
        return format == SemImageFormat.HEIC || format == SemImageFormat.HEIC_R;
    }

    private boolean isJpegFormat(SemImageFormat format) {
        return format == SemImageFormat.JPEG || format == SemImageFormat.JPEG_R;
    }

    /**
     * Checks both the disk and the reserved names, since a queued task may not have written its
     * file yet. Each candidate is built from the original name, e.g. "X.jpg" gives "X(0).jpg",
     * then "X(1).jpg".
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
     * The counter goes before the last '_', so the burst index stays last: "X_007.jpg" gives
     * "X(0)_007.jpg". The name must contain '_'.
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
     * names in capture order.
     */
    public String createFileName(InternalEngine.PictureSavingType type, long dateTaken) {
        final String fileName;

        int storage = getPictureSavingStorage(type);

        switch (type) {
            case JPEG:
            case HEIF:
            case RAW:
            case GIF:
            case EFFECT_PREVIEW_SNAPSHOT:
                String directoryPath = ImageUtils.getImageSavingDir(storage);
                String baseFileName = ImageUtils.createFileName(dateTaken) + getFileExtension(type);
                fileName = regenerateFileName(directoryPath, baseFileName);
                addLastFileName(fileName);
                return fileName;
            // Fixed name that is not reserved, so each smart scan capture reuses the same cache
            // file.
            case SMART_SCAN:
                return "smart_scan_temp_image";
            default:
                throw new UnsupportedOperationException("not supported picture saving type : " + type.name());
        }
    }

    public String createFileNameForBurstCapture(InternalEngine.PictureSavingType type, long dateTaken, int burstCount) {
        String directoryPath = ImageUtils.getImageSavingDir(getPictureSavingStorage(type));
        String baseFileName = ImageUtils.createFileName(dateTaken) + "_"
                + String.format(Locale.getDefault(), "%03d", burstCount) + getFileExtension(type);
        String fileName = regenerateFileNameForBurst(directoryPath, baseFileName);
        addLastFileName(fileName);
        return fileName;
    }

    public int getActiveCount() {
        if (mExecutor != null) {
            return mExecutor.getActiveCount();
        }

        return 0;
    }

    /**
     * While recording, every type follows the recording storage. JPEG and snapshots use the
     * storage setting only when raw single capture is off. HEIF always uses it, and the other
     * types get 0.
     */
    public int getPictureSavingStorage(InternalEngine.PictureSavingType type) {
        if (mCameraContext.isRecording()) {
            return mEngine.getRecordingManager().getRecordingStorage();
        }

        switch (type) {
            case JPEG:
            case EFFECT_PREVIEW_SNAPSHOT:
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

    public int getQueuedTaskCount() {
        if (mExecutor != null) {
            return mExecutor.getQueue().size();
        }

        return 0;
    }

    public void initialize() {
        // One thread and an unbounded FIFO queue. Tasks run strictly in order, which is what lets
        // a BURST_DB_INSERT_ONLY task see every BURST task queued before it, and lets
        // mBurstCaptureDataList go unlocked.
        mExecutor = new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        mIsAttachImageMode = mCameraSettings.isAttachImageMode();
    }

    /**
     * Queues a task with no picture. It inserts the rows that earlier BURST tasks collected, so it
     * must be queued after the last of them.
     */
    public void insertBurstPictureDb(int burstCaptureGroupId) {
        if (mExecutor == null) {
            Log.e(TAG, "insertBurstPictureDb : cannot execute.");
            return;
        }

        InternalEngine.PictureSavingType type = InternalEngine.PictureSavingType.BURST_DB_INSERT_ONLY;
        int storage = getPictureSavingStorage(type);
        PictureSavingInfo savingInfo = new PictureSavingInfo.Builder(type)
                .setBurstCaptureGroupId(burstCaptureGroupId)
                .setDirectory(ImageUtils.getImageSavingDir(storage))
                .setStorage(storage)
                .build();
        mExecutor.execute(new PictureSavingTask(savingInfo));
    }

    /**
     * Looks only at waiting tasks, not at the one running. The cast holds because only
     * PictureSavingTask is ever queued here.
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

    public void process(ByteBuffer image, PictureDataInfo pictureDataInfo, InternalEngine.CaptureInfo captureInfo) {
        if (mExecutor == null) {
            Log.e(TAG, "process : cannot execute.");
            return;
        }
        InternalEngine.PictureSavingType type = getImageSavingType(pictureDataInfo.getImageFormat(),
                captureInfo.getCaptureType());
        // The orientation in the capture result wins, and the capture info is used only when the
        // result lacks it.
        int orientation = Optional.ofNullable(SemCaptureResult
                .get(pictureDataInfo.getCaptureResult(), CaptureResult.JPEG_ORIENTATION))
                .orElse(captureInfo.getOrientation());

        int storage = getPictureSavingStorage(type);
        PictureSavingInfo savingInfo = new PictureSavingInfo.Builder(type)
                .setDateTaken(captureInfo.getTakePictureTime())
                .setDirectory(getDirectoryName(type, storage))
                .setFileName(createFileName(type, captureInfo.getTakePictureTime()))
                .setOrientation(orientation)
                .setMotionPhotoEnabled(captureInfo.isMotionPhotoEnabled())
                .setPicture(image)
                .setPictureInfo(pictureDataInfo)
                .setStorage(storage)
                .build();

        mExecutor.execute(new PictureSavingTask(savingInfo));
    }

    public void processBurstPicture(ByteBuffer image, int burstCaptureGroupId, int burstCount,
            PictureDataInfo pictureDataInfo, InternalEngine.CaptureInfo captureInfo) {
        if (mExecutor == null) {
            Log.e(TAG, "process : cannot execute.");
            return;
        }
        InternalEngine.PictureSavingType type = InternalEngine.PictureSavingType.BURST;
        long dateTaken = captureInfo.getTakePictureTime();
        int orientation = Optional.ofNullable(SemCaptureResult
                .get(pictureDataInfo.getCaptureResult(), CaptureResult.JPEG_ORIENTATION))
                .orElse(captureInfo.getOrientation());

        int storage = getPictureSavingStorage(type);
        PictureSavingInfo savingInfo = new PictureSavingInfo.Builder(type)
                .setDateTaken(dateTaken)
                .setDirectory(ImageUtils.getImageSavingDir(storage))
                .setFileName(createFileNameForBurstCapture(type, dateTaken, burstCount))
                .setBurstCaptureGroupId(burstCaptureGroupId)
                .setBurstCaptureCount(burstCount)
                .setOrientation(orientation)
                .setPicture(image)
                .setPictureInfo(pictureDataInfo)
                .setStorage(storage)
                .build();

        mExecutor.execute(new PictureSavingTask(savingInfo));
    }

    public void processFilePicture(InternalEngine.PictureSavingType type, File image, InternalEngine.CaptureInfo captureInfo) {
        if (mExecutor == null) {
            Log.e(TAG, "process : cannot execute.");
            return;
        }

        // Splits at the last '/'. The file is saved where it already is, and no picture is set, so
        // saveImage goes straight to the DB insert for JPEG and HEIF.
        String originPath = image.getAbsolutePath();
        int lastIdx = originPath.lastIndexOf("/");
        String fileName = originPath.substring(lastIdx + 1);

        int storage = getPictureSavingStorage(type);
        PictureSavingInfo savingInfo = new PictureSavingInfo.Builder(type)
                .setDateTaken(captureInfo.getTakePictureTime())
                .setDirectory(originPath.substring(0, lastIdx))
                .setFileName(fileName)
                .setOrientation(captureInfo.getOrientation())
                .setStorage(storage)
                .build();

        mExecutor.execute(new PictureSavingTask(savingInfo));
    }

    public void processNondestructivePicture(ByteBuffer jpeg, ByteBuffer image, PictureDataInfo pictureDataInfo,
            InternalEngine.CaptureInfo captureInfo) {
        if (mExecutor == null) {
            Log.e(TAG, "process : cannot execute.");
            return;
        }

        InternalEngine.PictureSavingType type = getImageSavingType(pictureDataInfo.getImageFormat(),
                captureInfo.getCaptureType());

        // A random UUID without dashes gives a unique hidden name. The hidden copy is written
        // synchronously, and if that write fails nothing is queued.
        String hiddenFileName = UUID.randomUUID().toString().replace("-", "")
                + getFileExtension(type);
        String hiddenDirectoryPath = ImageUtils.HIDDEN_FILE_DIRECTORY + UserHandle.semGetMyUserId();
        String hiddenFilePath = hiddenDirectoryPath + "/" + hiddenFileName;

        ImageUtils.makeDirectory(hiddenDirectoryPath);
        if (!ImageUtils.writeImage(hiddenDirectoryPath, hiddenFileName, jpeg)) {
            Log.e(TAG, "process : failed to writing image to file.");
            return;
        }
        ImageUtils.moveOnVold(mCameraContext.getApplicationContext(), hiddenFilePath, hiddenFilePath);

        int orientation = Optional.ofNullable(SemCaptureResult
                .get(pictureDataInfo.getCaptureResult(), CaptureResult.JPEG_ORIENTATION))
                .orElse(captureInfo.getOrientation());

        int storage = getPictureSavingStorage(type);
        PictureSavingInfo savingInfo = new PictureSavingInfo.Builder(type)
                .setDateTaken(captureInfo.getTakePictureTime())
                .setDirectory(ImageUtils.getImageSavingDir(storage))
                .setFileName(createFileName(type, captureInfo.getTakePictureTime()))
                .setHiddenFilePath(hiddenFilePath)
                .setOrientation(orientation)
                .setPicture(image)
                .setPictureInfo(pictureDataInfo)
                .setStorage(storage)
                .build();

        mExecutor.execute(new PictureSavingTask(savingInfo));
    }

    public void processSnapShot(ByteBuffer image, InternalEngine.CaptureInfo captureInfo) {
        if (mExecutor == null) {
            Log.e(TAG, "process : cannot execute.");
            return;
        }

        InternalEngine.PictureSavingType type = InternalEngine.PictureSavingType.EFFECT_PREVIEW_SNAPSHOT;
        int orientation = captureInfo.getOrientation();
        int storage = getPictureSavingStorage(type);
        PictureSavingInfo savingInfo = new PictureSavingInfo.Builder(type)
                .setDateTaken(captureInfo.getTakePictureTime())
                .setDirectory(getDirectoryName(type, storage))
                .setFileName(createFileName(type, captureInfo.getTakePictureTime()))
                .setOrientation(orientation)
                .setPicture(image)
                .setStorage(storage)
                .build();

        mExecutor.execute(new PictureSavingTask(savingInfo));
    }

    /**
     * shutdown lets queued tasks finish. On timeout the exception leaves mExecutor set, while an
     * interrupt only logs and then clears it.
     */
    public void release() {
        if (mExecutor == null) {
            Log.e(TAG, "release : returned because executor has not been initialized.");
            return;
        }

        mExecutor.shutdown();

        try {
            if (!mExecutor.awaitTermination(60, TimeUnit.SECONDS)) {
                throw new RuntimeException("PictureSavingTask has not been completed until 60 sec timeout.");
            }
            Log.i(TAG, "release : awaitTermination is completed.");
        } catch (InterruptedException e) {
            Log.e(TAG, "release : awaitTermination interrupted.");
        }

        mExecutor = null;
    }

    public void setDbUpdateCompleteListener(Engine.DbUpdateCompleteListener listener) {
        mDbUpdateCompleteListener = listener;
    }

    public void setPrepareSefUpdateListener(Engine.SefUpdateListener listener) {
        mPrepareSefUpdateListener = listener;
    }

    /**
     * One burst frame's DB row plus its absolute path. Index 0 is the frame used for the scan
     * broadcast and the last content URI.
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
         * Drops only the row values. mFileName is kept.
         */
        private void clear() {
            if (mContentValues != null) {
                mContentValues.clear();
            }
            mContentValues = null;
        }
    }

    /**
     * Saves one picture, or runs the DB insert that ends a burst, on the worker thread.
     */
    public class PictureSavingTask implements Runnable {
        private final SefData mSefData = new SefData();
        private final PictureSavingInfo mPictureSavingInfo;

        public PictureSavingTask(PictureSavingInfo pictureSavingInfo) {
            mPictureSavingInfo = pictureSavingInfo;
        }

        private void addColorSpaceModeSefInfo() {
            final PictureDataInfo mPictureDataInfo = mPictureSavingInfo.getPictureDataInfo();
            if (mPictureDataInfo == null) {
                Log.w(TAG, "addColorSpaceModeSefInfo : Returned because PictureDataInfo is invalid");
                return;
            }

            Optional.ofNullable(SemCaptureResult.get(mPictureDataInfo.getCaptureResult(),
                    SemCaptureResult.COLOR_SPACE_MODE))
                    .ifPresent((value) -> {
                        // 1: Display P3 color space
                        if (value == 1) {
                            // The same code 3265 goes into sef_file_types in setContentValues when
                            // the mode is 1, so both places must change together.
                            mSefData.add("Color_Display_P3", new byte[]{12, 6, 6}, 3265);
                        }
                    });
        }

        /**
         * Updates the shared last content data on the worker thread, then reports on the UI
         * thread. The picture bytes are kept only in attach mode and are null otherwise.
         */
        private void completePictureSaving(PictureSavingInfo pictureSavingInfo) {
            LastContentData lastContentData = (LastContentData) mEngine.getLastContentData();
            lastContentData.updateLastContentData(mIsAttachImageMode ? pictureSavingInfo.getPicture() : null,
                                                  getFilePath(),
                                                  pictureSavingInfo.getDateTaken(),
                                                  pictureSavingInfo.getOrientation(),
                                                  Engine.ContentData.Type.IMAGE,
                                                  pictureSavingInfo.getBurstCaptureGroupId());

            mEngine.postToUiThread(() -> {
                mEngine.getGenericEventListener().onPictureSaved(lastContentData);
                if (!isBurstTask()) {
                    // The take picture trace spans one shot, so burst tasks must not end it.
                    TraceWrapper.asyncTraceEnd("TakePictureSequence", 0);
                    PerformanceLog.log("Capture - TakePictureSequence", false);
                }
            });
        }

        private String getFilePath() {
            return mPictureSavingInfo.getDirectory() + "/" + mPictureSavingInfo.getFileName();
        }

        private String getMimeType() {
            InternalEngine.PictureSavingType type = mPictureSavingInfo.getType();
            switch (type) {
                case JPEG:
                case BURST:
                case EFFECT_PREVIEW_SNAPSHOT:
                case SMART_SCAN:
                    return "image/jpeg";
                case HEIF:
                    return "image/heic";
                case RAW:
                    return "image/x-adobe-dng";
                case GIF:
                    return "image/gif";
                default:
                    throw new UnsupportedOperationException("not supported picture saving type : " + type.name());
            }
        }

        private String getModelNameForFunMode() {
            String brandName = FeatureChecker.getString(CameraFeatureKey.BRAND_NAME);
            // An empty brand name falls back to "manufacturer model".
            if (brandName.equals("")) {
                brandName = String.format("%s %s", Build.MANUFACTURER, Build.MODEL);
            }

            return brandName;
        }

        /**
         * Adds the SEF entries for the type, then replaces the picture with a buffer that has them
         * inserted. This must run before the file is written. Types without a case still have the
         * buffer rebuilt, with no entries added.
         */
        private void insertSefDataToBuffer() {
            switch (mPictureSavingInfo.getType()) {
                case JPEG:
                case EFFECT_PREVIEW_SNAPSHOT:
                case HEIF:
                    addColorSpaceModeSefInfo();
                    mSefData.addUTCInfo(mPictureSavingInfo.getDateTaken());
                    mSefData.addMobileCountryCodeInfo(mCameraContext.getApplicationContext());
                    if (mPrepareSefUpdateListener != null && mCameraContext.isShootingModeActivated()) {
                        mPrepareSefUpdateListener.onSefUpdatePrepared(mSefData);
                    }
                    // Links the saved file to the hidden full copy written by
                    // processNondestructivePicture.
                    if (mPictureSavingInfo.getHiddenFilePath() != null) {
                        mSefData.addNonDestructionInfo(mPictureSavingInfo.getHiddenFilePath());
                    }
                    break;
                case BURST:
                    addColorSpaceModeSefInfo();
                    mSefData.addBurstShotInfo(mPictureSavingInfo.getBurstCaptureGroupId());
                    mSefData.addUTCInfo(mPictureSavingInfo.getDateTaken());
                    mSefData.addMobileCountryCodeInfo(mCameraContext.getApplicationContext());
                    break;
                case RAW:
                    int rawCaptureModeCode = SemExtendedFormatUtils.getShootingModeInfo(3);
                    // -1 means no capture mode info, and then nothing is added.
                    if (rawCaptureModeCode != -1) {
                        mSefData.add("Camera_Capture_Mode_Info", String.valueOf(rawCaptureModeCode).getBytes(Charset.defaultCharset()), 3169);
                    }
                    break;
                case GIF:
                    mSefData.addUTCInfo(mPictureSavingInfo.getDateTaken());
                    mSefData.addMobileCountryCodeInfo(mCameraContext.getApplicationContext());
                    mSefData.add("Animated_Gif_Info", "Animated_Gif_Info".getBytes(Charset.defaultCharset()), 2400);
                    break;
            }

            ByteBuffer buffer = mSefData.insertSefToPictureBuffer(mPictureSavingInfo.getPicture());

            mPictureSavingInfo.setPicture(buffer);
        }

        /**
         * Needs the file on disk, because _size is read from it. Motion photo data is stored
         * before the row is inserted. The broadcast is sent later from the asynchronous media scan
         * callback.
         */
        private void insertToDb(ContentValues contentValues) {
            TraceWrapper.traceBegin("InsertToDb");
            Object dbInsert = new Object();
            PerformanceLog.log("Capture - InsertToDb", dbInsert.hashCode(), true);

            setContentValues(contentValues);
            storeMotionPhoto(contentValues);

            Uri rawContentUri = DatabaseUtil.insertToDb(mCameraContext.getApplicationContext(),
                    contentValues, mPictureSavingInfo.getFileName(), mPictureSavingInfo.getStorage());

            LastContentData lastContentData = (LastContentData) mEngine.getLastContentData();
            // Clears the old URIs first so only this capture's URI remains. RAW keeps its URI in
            // its own slot.
            lastContentData.clear();
            if (mPictureSavingInfo.getType() == InternalEngine.PictureSavingType.RAW) {
                lastContentData.setRawContentSecMpUri(rawContentUri);
            } else {
                lastContentData.setContentSecMpUri(rawContentUri);
            }


            if (mPictureSavingInfo.getHiddenFilePath() != null) {
                DatabaseUtil.insertNonDestructionDataToDb(mContentResolver,
                        mPictureSavingInfo.getHiddenFilePath());
            }

            final String filePath = getFilePath();
            if (mDbUpdateCompleteListener != null) {
                mDbUpdateCompleteListener.onDbUpdateCompleted(new File(filePath));
            }
            MediaScannerConnection.scanFile(mCameraContext.getContext(),
                    new String[] {filePath}, null,
                    this::onMediaScanCompleted);
            PerformanceLog.log("Capture - InsertToDb", dbInsert.hashCode(), false);
            TraceWrapper.traceEnd();
        }

        /**
         * Inserts all collected burst rows in one call. Copies are passed, and a null row stays
         * null in the array.
         */
        private void insertToDbForBurstCapture() {
            TraceWrapper.traceBegin("InsertToDbForBurstCapture");
            Object dbInsert = new Object();
            PerformanceLog.log("Capture - InsertToDbForBurstCapture", dbInsert.hashCode(), true);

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
                // Pairs results with list entries by index, so they must come back in list order.
                // Entries past the returned count are neither scanned nor cleared.
                for (int i = 0; i < dbResults.size(); i++) {
                    filePaths.add(mBurstCaptureDataList.get(i).mFileName);
                    mBurstCaptureDataList.get(i).clear();
                }

                MediaScannerConnection.scanFile(mCameraContext.getContext(),
                        filePaths.toArray(new String[]{}), null, (path, uri) -> {
                            // Every frame is scanned, but only the first one sends the new picture
                            // broadcast.
                            if (path.equals(filePaths.get(BurstCaptureData.REPRESENTATIVE_ITEM))) {
                                onMediaScanCompleted(path, uri);
                            }
                        });

                ((LastContentData) mEngine.getLastContentData()).setContentSecMpUri(dbResults.get(BurstCaptureData.REPRESENTATIVE_ITEM));
            }
            // Sent even when there was nothing to insert.
            mEngine.postToUiThread(() -> mEngine.getGenericEventListener().onPictureProcessingCompleted());
            PerformanceLog.log("Capture - InsertToDbForBurstCapture", dbInsert.hashCode(), false);
            TraceWrapper.traceEnd();
        }

        private void onMediaScanCompleted(String path, Uri uri) {
            Log.d(TAG,"onMediaScanCompleted: " + uri);
            if (!mIsAttachImageMode) {
                BroadcastUtil.sendNewPictureBroadcast(mCameraContext.getApplicationContext(), uri);
            }
        }

        private void saveAgifImage() {
            insertToDb(new ContentValues());

            completePictureSaving(mPictureSavingInfo);
        }

        private void saveAttachImage() {
            ((LastContentData) mEngine.getLastContentData()).clearPictureData();
            completePictureSaving(mPictureSavingInfo);
        }

        /**
         * Burst count 1 starts a new burst and drops rows left from the last one. The row is built
         * before SEF insertion, so its _size is the buffer limit without SEF data.
         */
        private void saveBurstImage() {
            switch (mPictureSavingInfo.getType()) {
                case BURST:
                    if (mPictureSavingInfo.getBurstCaptureCount() == 1) {
                        mBurstCaptureDataList.clear();
                    }
                    setBurstContentValues();

                    insertSefDataToBuffer();

                    saveBurstImageToUri(mPictureSavingInfo);
                    break;
                case BURST_DB_INSERT_ONLY:
                    // With no collected rows the task returns without onPictureSaved.
                    if (mBurstCaptureDataList.isEmpty()) {
                        return;
                    }
                    insertToDbForBurstCapture();

                    completePictureSaving(mPictureSavingInfo);
                    break;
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
            // EXIF is added even when the write failed.
            ExifUtil.addExifForEffectPreviewSnapshot(mPictureSavingInfo.getDirectory() + "/"
                    + mPictureSavingInfo.getFileName(), mPictureSavingInfo.getOrientation(),
                    mPictureSavingInfo.getDateTaken());
            PerformanceLog.log("Capture - SaveEffectPreviewSnapshotImage", saveSnapShotImage.hashCode(), false);
            TraceWrapper.traceEnd();

            if (result) {
                insertToDb(new ContentValues());
                completePictureSaving(mPictureSavingInfo);
            } else {
                Log.e(TAG, "saveEffectPreviewSnapshotImage : failed to writing image to file.");
                mEngine.postToUiThread(() -> mEngine.getGenericEventListener().onPictureSavingFailed());
            }
        }

        private void saveImage() {
            TraceWrapper.traceBegin("saveImage");
            Object saveImage = new Object();
            PerformanceLog.log("Capture - SaveImage", saveImage.hashCode(), true);

            // A null picture means the file already exists (see processFilePicture), so writing is
            // skipped and only the DB insert runs.
            if (mPictureSavingInfo.getPicture() != null) {
                insertSefDataToBuffer();

                // array() needs an array-backed buffer. Under 300 bytes is only logged.
                if (mPictureSavingInfo.getPicture().array().length < 300) {
                    Log.i(TAG, "ImageSize : is less than 300 byte.");
                }

                ImageUtils.makeDirectory(mPictureSavingInfo.getDirectory());
                boolean result = ImageUtils.writeImage(mPictureSavingInfo.getDirectory(),
                        mPictureSavingInfo.getFileName(), mPictureSavingInfo.getPicture());

                // 42: fun mode, which writes its own EXIF location and model name
                if (mCameraSettings.get(CameraSettings.Key.MODE_CUSTOM_SETTING)
                        == 42) {
                    Log.i(TAG, "ImageSize : After write file" +
                            " Image size is " + mPictureSavingInfo.getPicture().array().length);

                    ExifUtil.addExifInfo(getFilePath(), CameraLocationManager.getInstance(mCameraContext)
                            .getLocationForCapture(), getModelNameForFunMode());
                }

                PerformanceLog.log("Capture - SaveImage", saveImage.hashCode(), false);
                TraceWrapper.traceEnd();

                // On failure, no DB row is inserted and onPictureSaved is not sent.
                if (!result) {
                    Log.e(TAG, "SaveImage : failed to writing image to file.");
                    mEngine.postToUiThread(() -> mEngine.getGenericEventListener().onPictureSavingFailed());
                    return;
                }
            }

            insertToDb(new ContentValues());

            completePictureSaving(mPictureSavingInfo);
        }

        private void saveRawImage() {
            Object saveRawImage = new Object();
            PerformanceLog.log("Capture - SaveRawImage", saveRawImage.hashCode(), true);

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
                mEngine.postToUiThread(() -> mEngine.getGenericEventListener().onPictureSavingFailed());
            }
        }

        /**
         * The smart scan image stays in the cache with no DB row. The last content data is cleared
         * whatever the write result.
         */
        private void saveSmartScanImage() {
            Object saveSmartScanImage = new Object();
            PerformanceLog.log("Capture - SaveSmartScanImage", saveSmartScanImage.hashCode(), true);

            ImageUtils.makeDirectory(mPictureSavingInfo.getDirectory());
            boolean result = ImageUtils.writeImage(mPictureSavingInfo.getDirectory(),
                    mPictureSavingInfo.getFileName(), mPictureSavingInfo.getPicture());

            ExifUtil.addExifInfo(getFilePath(), CameraLocationManager.getInstance(mCameraContext)
                    .getLocationForCapture(), FeatureChecker.getString(CameraFeatureKey.BRAND_NAME));

            PerformanceLog.log("Capture - SaveSmartScanImage", saveSmartScanImage.hashCode(), false);
            LastContentData lastContentData = (LastContentData) mEngine.getLastContentData();
            lastContentData.clear();

            if (result) {
                completePictureSaving(mPictureSavingInfo);
            } else {
                Log.e(TAG, "saveSmartScanImage : failed to writing image to file.");
                mEngine.postToUiThread(() ->
                        mEngine.getGenericEventListener().onPictureSavingFailed());
            }
        }

        /**
         * Rebuilds the name from the part before the last '_', so any "(n)" added by
         * regenerateFileNameForBurst is kept: "X(0)_007.jpg" stays "X(0)_007.jpg".
         */
        private void setBurstContentValues() {
            String name = mPictureSavingInfo.getFileName().substring(0,
                    mPictureSavingInfo.getFileName().lastIndexOf('_'));
            String fileName = name + "_"
                    + String.format(Locale.getDefault(), "%03d", mPictureSavingInfo.getBurstCaptureCount())
                    + getFileExtension(mPictureSavingInfo.getType());
            String filePath = mPictureSavingInfo.getDirectory() + "/" + fileName;

            ContentValues contentValues = new ContentValues();
            contentValues.put("_display_name", fileName);
            contentValues.put("datetaken", mPictureSavingInfo.getDateTaken());
            contentValues.put("mime_type", getMimeType());
            contentValues.put("media_type", 1);
            contentValues.put("orientation", mPictureSavingInfo.getOrientation());
            contentValues.put("_data", filePath);
            contentValues.put("_size", mPictureSavingInfo.getPicture().limit());
            contentValues.put("burst_group_id", mPictureSavingInfo.getBurstCaptureGroupId());
            contentValues.put("sef_file_type", 2528);
            contentValues.put("group_type", 1);

            BurstCaptureData burstCaptureData = new BurstCaptureData(contentValues, filePath);
            mBurstCaptureDataList.add(burstCaptureData);
        }

        /**
         * _size is the on-disk length, 0 if the file is missing. sef_file_types comes out as
         * ",3265,3169," for color space mode 1 and ",3169," otherwise.
         */
        private void setContentValues(ContentValues contentValues) {
            File file = new File(getFilePath());
            contentValues.put("_size", file.length());
            contentValues.put("mime_type", getMimeType());

            if (mPictureSavingInfo.getPictureDataInfo() != null) {
                final PictureDataInfo mPictureDataInfo = mPictureSavingInfo.getPictureDataInfo();

                final Location location = SemCaptureResult
                        .get(mPictureDataInfo.getCaptureResult(), CaptureResult.JPEG_GPS_LOCATION);
                if (location != null) {
                    contentValues.put(MEDIA_COLUMN_LATITUDE, location.getLatitude());
                    contentValues.put(MEDIA_COLUMN_LONGITUDE, location.getLongitude());
                }

                StringBuilder secTypeBuilder = new StringBuilder();
                Optional.ofNullable(SemCaptureResult.get(mPictureDataInfo.getCaptureResult(),
                        SemCaptureResult.COLOR_SPACE_MODE))
                        .ifPresent((value) -> {
                            if (value == 1) {
                                secTypeBuilder.append(",")
                                        .append(3265);
                            }
                        });

                secTypeBuilder.append(",")
                        .append(3169)
                        .append(",");
                contentValues.put(MEDIA_COLUMN_SEF_FILE_TYPES, secTypeBuilder.toString());

            }
            contentValues.put("orientation", mPictureSavingInfo.getOrientation());
            contentValues.put("datetaken", mPictureSavingInfo.getDateTaken());

            // GIF values are set last, so the controller can override any value above.
            if (mPictureSavingInfo.getType() == InternalEngine.PictureSavingType.GIF) {
                mEngine.getAgifCaptureController().prepareDbUpdate(contentValues);
            }
        }

        /**
         * Only JPEG and HEIF with motion photo on. The file is opened read-write, and an
         * IOException is logged while the DB insert goes on.
         */
        private void storeMotionPhoto(ContentValues contentValues) {
            if (!mPictureSavingInfo.isMotionPhotoEnabled()) {
                return;
            }

            if (mPictureSavingInfo.getType() != InternalEngine.PictureSavingType.JPEG &&
                    mPictureSavingInfo.getType() != InternalEngine.PictureSavingType.HEIF) {
                return;
            }

            try (ParcelFileDescriptor pfd = ParcelFileDescriptor
                    .open(new File(mPictureSavingInfo.getDirectory(),
                            mPictureSavingInfo.getFileName()),
                            ParcelFileDescriptor.MODE_READ_WRITE)) {
                mEngine.getMotionPhotoManager().store(contentValues, pfd);
            } catch (IOException e) {
                Log.e(TAG, "storeMotionPhoto : IOException");
            }
        }

        public boolean isBurstTask() {
            return mPictureSavingInfo.getType() == InternalEngine.PictureSavingType.BURST
                    || mPictureSavingInfo.getType() == InternalEngine.PictureSavingType.BURST_DB_INSERT_ONLY;
        }

        /**
         * Attach mode comes first for every type, bursts included: nothing is written or inserted,
         * only the last content data is updated. BURST_DB_INSERT_ONLY never reaches the switch,
         * and types without a case do nothing.
         */
        @Override
        public void run() {
            if (mIsAttachImageMode) {
                saveAttachImage();
                return;
            }

            if (isBurstTask()) {
                saveBurstImage();
                return;
            }

            switch (mPictureSavingInfo.getType()) {
                case JPEG:
                case HEIF:
                    saveImage();
                    break;
                case GIF:
                    saveAgifImage();
                    break;
                case SMART_SCAN:
                    saveSmartScanImage();
                    break;
                case RAW:
                    saveRawImage();
                    break;
                case EFFECT_PREVIEW_SNAPSHOT:
                    saveEffectPreviewSnapshotImage();
                    break;
            }
        }
    }
}
