/*
 * Rebuilds an interrupted post-processing job from a saved JSON recovery file, turning it into one
 * or more process requests and the saving info for its result. The static create method validates
 * the file, enforces a try limit of ten, and on any failure deletes the recovery data and falls
 * back to recovering or discarding the draft JPEG. The constructor restores the camera capability
 * and extra bundle, then picks a recovery type. If the job was pending and every expected temp
 * image file is present, it replays those images (FULL_RECOVERY); otherwise it reprocesses the
 * single draft image (DRAFT_JPEG_RECOVERY). The counters shared across request creation number the
 * requests in the order they are built.
 */
package com.samsung.android.camera.core2.processor;

import com.google.gson.JsonObject;

import android.content.Context;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.ProcessType;
import com.samsung.android.camera.core2.container.SavingInfoContainer;
import com.samsung.android.camera.core2.device.CamDeviceManager;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.repository.FileCaptureResult;
import com.samsung.android.camera.core2.processor.json.container.NodeChainConfiguration;
import com.samsung.android.camera.core2.processor.json.converter.PostProcessRecoveryJsonConverter;
import com.samsung.android.camera.core2.processor.json.converter.PostProcessTempImageJsonConverter;
import com.samsung.android.camera.core2.processor.json.data.PostProcessRecoveryJsonData;
import com.samsung.android.camera.core2.processor.json.data.PostProcessTempImageJsonData;
import com.samsung.android.camera.core2.processor.json.data.component.ImageFileData;
import com.samsung.android.camera.core2.processor.request.ProcessRequest;
import com.samsung.android.camera.core2.processor.request.ProcessRequestImpl;
import com.samsung.android.camera.core2.processor.MotionPhotoManager;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.FileUtils;
import com.samsung.android.camera.core2.util.ImageFile;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.PLog;
import com.samsung.android.camera.core2.util.SemImageFormat;
import com.samsung.android.camera.core2.processor.util.DraftImageCountCalculator;
import com.samsung.android.camera.core2.util.SequenceCountCalculator;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

final class RecoveryProcessSequence {
    private static final int MAX_RECOVERY_TRY_COUNT = 10;
    private static final String TAG = "RecoveryProcessManager";
    /**
     * Matches per-image data files inside the temp image directory, for example
     * "123_45_input_2.json" or "123_45(1)_input_2.json", where the parenthesised part may repeat
     * or be absent.
     */
    private static final Pattern RECOVERY_IMAGE_DATA_FILE_REGEX_PATTERN = Pattern.compile("^(\\d+)_(\\d+)(\\(\\d+\\))*_input_(\\d+)\\.json");
    /**
     * Filled only during construction, in the order the requests are created; callers get a
     * read-only view.
     */
    private final List<ProcessRequest<ImageFile>> mProcessRequests;
    private final PostProcessRecoveryJsonData mPostProcessRecoveryJsonData;
    private final Path mRecoveryDataFilePath;
    private final CamCapability mCamCapability;
    private final ExtraBundle mExtraBundle;
    private final int mPpSequenceId;
    /**
     * Set in the constructor: DRAFT_JPEG_RECOVERY unless the full replay path is taken and
     * succeeds.
     */
    private Type mRecoveryType;
    private int mDsCondition = 0;
    private int mDsExtraInfo = 0;
    /**
     * The defaults describe a single main request with no sub requests, which is what the draft
     * path uses; the full path overwrites them from the sequence count calculation.
     */
    private int mTotalProcessCount = 1;
    private int mTotalMainProcessCount = 1;
    private int mTotalSubProcessCount = 0;
    /**
     * Running counts advanced by createImageFileProcessRequest; they become the 1-based index of
     * each request.
     */
    private int mCurrentProcessCount = 0;
    private int mCurrentMainProcessCount = 0;
    private ImageInfo mDraftImageInfo;

    @NonNull
    private static Path convertToDraftJpegFilePath(@NonNull Path path) {
        // Builds the draft JPEG path next to the recovery file from the first three groups of the
        // manager's pattern, e.g. groups "123", "45" and no third group give "123_45_temp.jpg",
        // and a third group "(1)" gives "123_45(1)_temp.jpg"; a name that does not match throws
        // IllegalArgumentException.
        String fileName = path.getFileName().toString();
        Matcher matcher = RecoveryProcessManager.RECOVERY_DATA_FILE_REGEX_PATTERN.matcher(fileName);
        if (!matcher.matches()) {
            throw new IllegalArgumentException("convertDraftJpegFilePath is failed - " + path);
        }
        String group = matcher.group(1);
        String group2 = matcher.group(2);
        String group3 = matcher.group(3);
        return path.resolveSibling(group3 != null ? group + "_" + group2 + group3 + "_temp.jpg" : group + "_" + group2 + "_temp.jpg");
    }

    @Nullable
    public static RecoveryProcessSequence create(@NonNull Path path, @NonNull Context context) {
        PostProcessRecoveryJsonData postProcessRecoveryJsonData = null;
        // Every check below throws, so all failures, including InvalidOperationException from the
        // constructor, reach the single catch that cleans up and returns null.
        try {
            if (!FileUtils.validateReadableFile(path)) {
                throw new IllegalArgumentException(String.format(Locale.UK, "recoveryDataFile(%s) is invalid", path));
            }
            PostProcessRecoveryJsonData createPostProcessRecoveryJsonData = createPostProcessRecoveryJsonData(path);
            postProcessRecoveryJsonData = createPostProcessRecoveryJsonData;
            if (createPostProcessRecoveryJsonData == null || !postProcessRecoveryJsonData.isValid()) {
                throw new IllegalArgumentException(String.format(Locale.UK, "postProcessRecoveryJsonData(%s) is invalid", postProcessRecoveryJsonData));
            } else if (postProcessRecoveryJsonData.getRecoveryTryCount() >= 10) {
                throw new IllegalStateException(String.format(Locale.UK, "recovery try count exceeded the maximum limit of %d", 10));
            } else {
                return new RecoveryProcessSequence(context, postProcessRecoveryJsonData, path);
            }
        } catch (Exception e) {
            androidx.room.coroutines.b.logErrorWithFailure("creating RecoveryProcessSequence is failed - ", e, TAG);
            handleRecoverySequenceCreationFailure(context, path, postProcessRecoveryJsonData);
            return null;
        }
    }

    private static void handleRecoverySequenceCreationFailure(@NonNull Context context, @NonNull Path path, @Nullable PostProcessRecoveryJsonData postProcessRecoveryJsonData) {
        // The recovery data file and its temp image directory are removed first, so a failed
        // sequence is not picked up again; only the draft JPEG may survive.
        FileUtils.deleteFiles(path);
        FileUtils.deleteDirectory(FileUtils.getRecoveryTempImageDirPath(path));
        Path convertDraftJpegFilePath = convertToDraftJpegFilePath(path);
        boolean isDataValid = postProcessRecoveryJsonData != null && postProcessRecoveryJsonData.isValid();
        // With a readable draft and valid data, the draft is moved to the recorded result path.
        // With a readable draft but unusable data, recovery through the SecMp database is
        // attempted instead.
        if (FileUtils.validateReadableFile(convertDraftJpegFilePath)) {
            if (isDataValid) {
                PLog.e(TAG, "handleRecoverySequenceCreationFailure - move draft image file to result file path.");
                RecoveryProcessManager.moveDraftImageFileToResultImageFile(context, postProcessRecoveryJsonData.getDraftImageFileData().getImageFilePath(), postProcessRecoveryJsonData.getResultImageFileData().getImageFilePath(), postProcessRecoveryJsonData.getSecMpUri());
                return;
            }
            PLog.e(TAG, "handleRecoverySequenceCreationFailure - attempt to recover from SecMpDB.");
            RecoveryProcessManager.recoveryMainDraftImageFromSecMpDB(context, convertDraftJpegFilePath);
            return;
        }
        PLog.e(TAG, "handleRecoverySequenceCreationFailure - draft image file is invalid: " + convertDraftJpegFilePath);
        // With no readable draft, valid data still lets the manager invalidate the image by its
        // SecMp URI; otherwise the draft path is simply deleted.
        if (isDataValid) {
            RecoveryProcessManager.invalidateImage(context, convertDraftJpegFilePath, postProcessRecoveryJsonData.getSecMpUri());
        } else {
            FileUtils.deleteFiles(convertDraftJpegFilePath);
        }
    }

    public static BigInteger getSequenceNumber(Path path) {
        // Keeps only the digits of the file name, so "123_45_input_2.json" gives 12345 followed by
        // 2, i.e. 123452. BigInteger holds concatenations longer than a long; a name with no
        // digits makes the BigInteger constructor throw NumberFormatException.
        return new BigInteger(path.getFileName().toString().replaceAll("[^0-9]", ""));
    }

    private static void populateTempImageInfo(PostProcessTempImageJsonData postProcessTempImageJsonData, Path path, ImageInfo imageInfo) {
        // The stride comes from the recorded row stride and height slice rather than from the size
        // alone, since the temp image is raw buffer data.
        imageInfo.setSize(postProcessTempImageJsonData.getImageSize());
        imageInfo.setStrideInfo(new StrideInfo(postProcessTempImageJsonData.getImageSize(), postProcessTempImageJsonData.getRowStride(), postProcessTempImageJsonData.getHeightSlice()));
        imageInfo.setFormat(postProcessTempImageJsonData.getImageFormat());
        imageInfo.setTimestamp(postProcessTempImageJsonData.getTimeStamp());
        imageInfo.setPhysicalId(postProcessTempImageJsonData.getPhysicalId());
        // Capture metadata is read back from the JSON data file itself;
        // createNodeChainConfiguration requires it for the first full recovery request.
        imageInfo.setCaptureMetadata(new CaptureMetadata(new FileCaptureResult(path)));
        // A missing source defaults to MAIN_CAM, so such images count toward the main process
        // count.
        imageInfo.setImageComesFrom(postProcessTempImageJsonData.getImageComesFrom() == null ? ImageInfo.CameraUsage.MAIN_CAM : postProcessTempImageJsonData.getImageComesFrom());
    }

    static void applyRawSensorInfo(Size size, ImageInfo imageInfo) {
        imageInfo.setSize(size);
        imageInfo.setFormat(SemImageFormat.RAW_SENSOR);
        // Two bytes per pixel: a 4000x3000 dual-pixel raw gets a row stride of 8000 and 3000 rows.
        imageInfo.setStrideInfo(new StrideInfo(true, size.getWidth() * 2, size.getHeight()));
    }

    static void applyDraftImageInfo(ImageFileData imageFileData, ImageInfo imageInfo) {
        imageInfo.setSize(imageFileData.getImageSize());
        // Unlike temp images, the draft's stride is derived from its size alone.
        imageInfo.setStrideInfo(new StrideInfo(imageFileData.getImageSize()));
        imageInfo.setFormat(imageFileData.getImageFormat());
    }

    public static boolean isRecoveryImageDataFile(Path path) {
        return RECOVERY_IMAGE_DATA_FILE_REGEX_PATTERN.matcher(path.getFileName().toString()).matches();
    }

    @Nullable
    private static PostProcessRecoveryJsonData createPostProcessRecoveryJsonData(@NonNull Path path) {
        // Returns null both when the file has no root JSON object and when conversion throws;
        // create treats null as invalid data.
        JsonObject jsonObject = FileUtils.extractRootJsonObject(path);
        if (jsonObject == null) {
            PLog.e(TAG, "createPostProcessRecoveryJsonData is failed : jsonObject(%s) is null", path);
            return null;
        }
        try {
            return PostProcessRecoveryJsonConverter.INSTANCE.toDataClass(jsonObject);
        } catch (Exception e) {
            androidx.room.coroutines.b.logErrorWithFailure("createPostProcessRecoveryJsonData is failed : ", e, TAG);
            return null;
        }
    }

    private RecoveryProcessSequence(@NonNull Context context, @NonNull PostProcessRecoveryJsonData postProcessRecoveryJsonData, @NonNull Path path) {
        int totalProcessCount;
        int recoveryProcessDsCondition;
        // The recovery data and path are assigned before the try block because restoreExtraBundle
        // and getTempImageDirPath read them.
        this.mProcessRequests = new ArrayList();
        this.mPostProcessRecoveryJsonData = postProcessRecoveryJsonData;
        this.mRecoveryDataFilePath = path;
        try {
            ConditionChecker.checkNotNull(context, "context");
            this.mCamCapability = new CamDeviceManager(context).getCapability(this.mPostProcessRecoveryJsonData.getCameraId());
            this.mExtraBundle = restoreExtraBundle(this.mCamCapability);
            this.mPpSequenceId = ProcessRequestImpl.Sequence.getNextPpSequenceId();
            int dsExtraInfo = this.mPostProcessRecoveryJsonData.getDsExtraInfo();
            // Data older than version 1.3 has no stored DS condition, so it is rebuilt from the DS
            // mode and the main merge input count. Newer data is used as stored, except that one
            // is subtracted when the mode needs a separated comp capture, e.g. a stored 0x105
            // becomes 0x104.
            if (this.mPostProcessRecoveryJsonData.getVersion() < 1.3d) {
                recoveryProcessDsCondition = DynamicShotUtils.getDsCondition(this.mPostProcessRecoveryJsonData.getDsMode(), this.mPostProcessRecoveryJsonData.getRecoveryMergeMainInputCount(), 0);
            } else if (!this.mPostProcessRecoveryJsonData.isDsModeNeedSeparatedCompCapture()) {
                recoveryProcessDsCondition = this.mPostProcessRecoveryJsonData.getDsCondition();
            } else {
                recoveryProcessDsCondition = this.mPostProcessRecoveryJsonData.getDsCondition() - 1;
                Object[] args = new Object[1];
                args[0] = Integer.valueOf(recoveryProcessDsCondition);
                PLog.i(TAG, "RecoveryProcessSequence - minus pic count of recoveryProcessDsCondition to 0x%X", args);
            }
            long motionPhotoRequestId = this.mPostProcessRecoveryJsonData.getMotionPhotoRequestId();
            boolean dsExtraInfoNeedFilter = DynamicShotUtils.getDsExtraInfoNeedFilter(dsExtraInfo);
            boolean isDraftProcessed = true;
            // Bit value 2 of the option marks the draft as processed, e.g. option 3 gives 3 & 2 =
            // 2, so isDraftProcessed stays true.
            if ((this.mPostProcessRecoveryJsonData.getDraftProcessedOption() & 2) == 0) {
                isDraftProcessed = false;
            }
            // Motion photo post-processing is restored only for a positive request id, and only
            // when the DS extra info needs no filter or the draft was already processed.
            if (motionPhotoRequestId > 0 && (!dsExtraInfoNeedFilter || isDraftProcessed)) {
                MotionPhotoManager.getInstance().restoreMotionPhotoPpp(this.mPpSequenceId, motionPhotoRequestId);
            }
            // The draft image count feeds the sequence count calculation; the resulting total is
            // later compared with the number of temp image data files found on disk.
            SequenceCountCalculator.SequenceCountData countData = SequenceCountCalculator.calculate(ProcessType.POST_PROCESS, recoveryProcessDsCondition, dsExtraInfo,
                    DraftImageCountCalculator.calculate(ProcessType.POST_PROCESS, recoveryProcessDsCondition, dsExtraInfo, this.mCamCapability).getTotalDraftCount());
            totalProcessCount = countData.totalProcessCount();
            List<Path> tempImageDataFilePathList = getTempImageDataFilePathList();
            PLog.i(TAG, String.format(Locale.UK, "RecoveryProcessSequence - recoveryProcessDsCondition(0x%X), recoveryProcessDsExtraInfo(0x%X),totalProcessCount(%d), recoveryImageDataFileSize(%d), motionPhotoRequestId(%d), draftProcessedOption(0x%X)", Integer.valueOf(recoveryProcessDsCondition), Integer.valueOf(dsExtraInfo), Integer.valueOf(totalProcessCount), Integer.valueOf(tempImageDataFilePathList.size()), Long.valueOf(motionPhotoRequestId), Integer.valueOf(this.mPostProcessRecoveryJsonData.getDraftProcessedOption())));
            // The draft image info is restored on both paths because the draft request and
            // createSavingInfoContainerForRecovery both use it.
            restoreDraftImageInfo();
            this.mRecoveryType = Type.DRAFT_JPEG_RECOVERY;
            // Construction fails if the restored bundle has no maker private keys map;
            // restoreExtraBundle seeds an empty one.
            Objects.requireNonNull(this.mExtraBundle.get(ExtraBundle.MAKER_PRIVATE_KEYS), "makerPrivateKeys");
            // Full replay needs a pending request and exactly one data file per expected process,
            // e.g. a total of 3 with only 2 files found falls back to the single draft request.
            if (!this.mPostProcessRecoveryJsonData.isPendingRequest() || tempImageDataFilePathList.size() != totalProcessCount) {
                PLog.i(TAG, "RecoveryProcessSequence - run recoveryProcess as SINGLE");
                addRecoveryDraftProcessRequest();
            } else {
                try {
                    // These fields must be set before restoreRecoveryProcessData, which derives
                    // the bokeh parallel flags from them. The type must be FULL_RECOVERY before
                    // requests are added so the first one gets a node chain configuration.
                    this.mDsCondition = recoveryProcessDsCondition;
                    this.mDsExtraInfo = dsExtraInfo;
                    this.mTotalProcessCount = totalProcessCount;
                    this.mTotalMainProcessCount = countData.totalMainProcessCount();
                    this.mTotalSubProcessCount = countData.totalSubProcessCount();
                    this.mRecoveryType = Type.FULL_RECOVERY;
                    restoreRecoveryProcessData();
                    addRecoveryProcessRequest(tempImageDataFilePathList);
                } catch (Exception e) {
                    // Any failure in the full path, such as a missing .tmp image, downgrades to
                    // draft recovery instead of failing the whole sequence.
                    PLog.e(TAG, "RecoveryProcessSequence - error occurred during making pendingRequest to recoveryProcess : " + e);
                    changeToRecoveryDraftProcessRequest();
                }
            }
            PLog.i(TAG, "RecoveryProcessSequence : recoveryType(%s), ppSequenceId(%d)", this.mRecoveryType, Integer.valueOf(this.mPpSequenceId));
        } catch (Exception e) {
            // Wrapping every failure lets create catch it, run the cleanup and return null.
            throw new InvalidOperationException("Creating RecoveryProcessSequence is failed " + e);
        }
    }

    @NonNull
    private List<Path> getTempImageDataFilePathList() {
        Path recoveryTempImageDirPath = getTempImageDirPath();
        // A missing temp directory yields an empty list, which sends the constructor to the draft
        // path whenever the calculated total is nonzero.
        if (!Files.exists(recoveryTempImageDirPath) || !Files.isDirectory(recoveryTempImageDirPath))
            return Collections.emptyList();
        try {
            // Files.walk descends into subdirectories too; only names matching the image data
            // pattern are kept.
            Stream<Path> walk = Files.walk(recoveryTempImageDirPath);
            try {
                // skip(1) drops the directory itself; files are ordered by the digits in their names
                List<Path> list = walk.skip(1L).filter(RecoveryProcessSequence::isRecoveryImageDataFile).sorted(Comparator.comparing(RecoveryProcessSequence::getSequenceNumber)).toList();
                // The stream is closed by hand on both the success and failure paths, and a close
                // failure is attached as suppressed to the original error.
                walk.close();
                return list;
            } catch (Throwable t) {
                try {
                    walk.close();
                } catch (Throwable suppressed) {
                    t.addSuppressed(suppressed);
                }
                throw t;
            }
        } catch (InvalidPathException | IOException e) {
            // Path or I/O errors are treated like a missing directory rather than failing
            // construction.
            androidx.room.coroutines.b.logErrorWithFailure("getTempImageDataFilePathList is failed : ", e, TAG);
            return Collections.emptyList();
        }
    }

    @NonNull
    private Path getTempImageDirPath() {
        return FileUtils.getRecoveryTempImageDirPath(this.mRecoveryDataFilePath);
    }

    private void restoreDraftImageInfo() {
        ImageFileData draftImageFileData = this.mPostProcessRecoveryJsonData.getDraftImageFileData();
        this.mDraftImageInfo = ImageInfo.create(imageInfo -> applyDraftImageInfo(draftImageFileData, imageInfo));
    }

    private void addRecoveryDraftProcessRequest() {
        Path imageFilePath = this.mPostProcessRecoveryJsonData.getDraftImageFileData().getImageFilePath();
        // An unreadable draft leaves nothing to reprocess, so this throws; the constructor turns
        // that into InvalidOperationException and create then runs its cleanup.
        if (!FileUtils.validateReadableFile(imageFilePath)) {
            throw new IllegalArgumentException(String.format(Locale.UK, "draftImageFile(%s) is invalid", imageFilePath));
        }
        ImageFile imageFile = ImageFile.wrap(imageFilePath.toFile(), this.mDraftImageInfo);
        this.mProcessRequests.add(createImageFileProcessRequest(imageFile));
    }

    private void addRecoveryProcessRequest(@NonNull List<Path> list) {
        PLog.i(TAG, "addRecoveryProcessRequest E");
        // All image files are built before any request is added, so a bad data file aborts before
        // the request list changes.
        for (ImageFile imageFile : getImageFileListFromImageDataFiles(list)) {
            this.mProcessRequests.add(createImageFileProcessRequest(imageFile));
        }
        PLog.i(TAG, "addRecoveryProcessRequest X");
    }

    private List<ImageFile> getImageFileListFromImageDataFiles(@NonNull List<Path> list) {
        PLog.i(TAG, "getImageFileListFromImageDataFiles E");
        ArrayList arrayList = new ArrayList();
        for (Path path : list) {
            try {
                // Each invalid piece is deleted before throwing, and the whole batch fails on the
                // first bad file because a partial set would not match the expected process count.
                if (!FileUtils.validateReadableFile(path)) {
                    FileUtils.deleteFiles(path);
                    throw new IllegalArgumentException(String.format(Locale.UK, "imageDataFilePath(%s) is invalid", path));
                }
                JsonObject jsonObject = FileUtils.extractRootJsonObject(path);
                if (jsonObject == null) {
                    FileUtils.deleteFiles(path);
                    throw new IllegalArgumentException(String.format(Locale.UK, "extractRootJsonObject(%s) is invalid", path));
                }
                // The image bytes live in a .tmp file alongside each JSON data file; the JSON only
                // describes them.
                Path convertFileExtension = FileUtils.convertFileExtension(path, ".tmp");
                if (!FileUtils.validateReadableFile(convertFileExtension)) {
                    FileUtils.deleteFiles(convertFileExtension);
                    throw new IllegalArgumentException(String.format(Locale.UK, "tempImageFile(%s) is invalid", convertFileExtension));
                }
                PostProcessTempImageJsonData dataClass = PostProcessTempImageJsonConverter.INSTANCE.toDataClass(jsonObject);
                ImageInfo imageInfo = ImageInfo.create(info -> populateTempImageInfo(dataClass, path, info));
                PLog.i(TAG, "getImageFileListFromImageDataFiles - add ImageFile : " + imageInfo.toSimpleString());
                // Output order follows the sorted input, which fixes the index each request
                // receives.
                arrayList.add(ImageFile.wrap(convertFileExtension.toFile(), imageInfo));
            } catch (Exception e) {
                throw new InvalidOperationException("getImageFileListFromImageDataFiles is failed " + e);
            }
        }
        PLog.i(TAG, "getImageFileListFromImageDataFiles X");
        return arrayList;
    }

    private ProcessRequest<ImageFile> createImageFileProcessRequest(@NonNull ImageFile imageFile) {
        int imageFormat = this.mPostProcessRecoveryJsonData.getResultImageFileData().getImageFormat();
        int dsExtraInfo = this.mPostProcessRecoveryJsonData.getDsExtraInfo();
        // Only the first full recovery request carries a node chain configuration, since the count
        // is checked before it is incremented.
        NodeChainConfiguration nodeChainConfiguration = this.mRecoveryType == Type.FULL_RECOVERY && this.mCurrentProcessCount == 0 ? createNodeChainConfiguration(imageFile, dsExtraInfo) : null;
        // The counters are incremented before the request is built, so numbering starts at 1. For
        // images from main, sub and main cameras, the current and main counts run (1,1), (2,1),
        // (3,2).
        this.mCurrentProcessCount++;
        if (imageFile.getImageInfo().getImageComesFrom() == ImageInfo.CameraUsage.MAIN_CAM) {
            this.mCurrentMainProcessCount++;
        }
        // each request gets its own copy of the shared extra bundle
        ExtraBundle bundle = new ExtraBundle();
        bundle.extras.putAll(this.mExtraBundle.extras);
        // In draft mode mDsCondition is still 0 here, while the DS extra info is always read from
        // the recovery data.
        ProcessRequestImpl processRequestImpl = new ProcessRequestImpl(ProcessType.POST_PROCESS, this.mDsCondition, dsExtraInfo, imageFormat, nodeChainConfiguration, ProcessRequest.Usage.RESOURCE_IMAGE, null, null, imageFile, bundle, this.mCamCapability, this.mPpSequenceId, this.mCurrentProcessCount, this.mCurrentMainProcessCount, this.mTotalProcessCount, this.mTotalMainProcessCount, this.mTotalSubProcessCount, 1, 1);
        PLog.i(TAG, "createImageFileProcessRequest : CurrentProcessCount : " + this.mCurrentProcessCount + ", TotalProcessCount " + this.mTotalProcessCount);
        return processRequestImpl;
    }

    @NonNull
    private NodeChainConfiguration createNodeChainConfiguration(@NonNull ImageFile imageFile, int i) {
        // The mode comes from the DS condition restored in the constructor; the bundle passed on
        // is the shared one, not the per-request copy.
        int dsMode = DynamicShotUtils.getDsMode(this.mDsCondition);
        CaptureMetadata captureMetadata = imageFile.getImageInfo().getCaptureMetadata();
        Objects.requireNonNull(captureMetadata, "captureMetadata");
        return new NodeChainConfiguration(dsMode, i, captureMetadata, this.mCamCapability, this.mExtraBundle);
    }

    @NonNull
    private ExtraBundle restoreExtraBundle(@NonNull CamCapability camCapability) {
        // The base bundle holds the capability, a fresh maker private keys map, the recovery file
        // path and the try count. When saved bundle data exists, it is restored on top of this
        // base; otherwise the base is used as is.
        ExtraBundle extraBundle = ExtraBundle.obtain(ExtraBundle.COMMON_CAMCAPABILITY, camCapability, ExtraBundle.MAKER_PRIVATE_KEYS, new ConcurrentHashMap(), ExtraBundle.RECOVERY_DATA_FILE_PATH, this.mRecoveryDataFilePath, ExtraBundle.RECOVERY_TRY_COUNT, this.mPostProcessRecoveryJsonData.getRecoveryTryCount());
        return Optional.ofNullable(this.mPostProcessRecoveryJsonData.getExtraBundleData()).map(data -> data.restore(extraBundle)).orElse(extraBundle);
    }

    /**
     * Runs only on the full replay path and writes into the shared bundle, which
     * createImageFileProcessRequest then copies into each request.
     */
    private void restoreRecoveryProcessData() {
        ImageFileData resultImageFileData = this.mPostProcessRecoveryJsonData.getResultImageFileData();
        this.mExtraBundle.put(ExtraBundle.PROCESS_ORIGIN, ExtraBundle.PROCESS_ORIGIN_RECOVERY);
        this.mExtraBundle.put(ExtraBundle.BOOT_TIME_MILLIS, this.mPostProcessRecoveryJsonData.getBootingTime());
        this.mExtraBundle.put(ExtraBundle.RESULT_IMAGE_SIZE, resultImageFileData.getImageSize());
        this.mExtraBundle.put(ExtraBundle.RESULT_FORMAT, resultImageFileData.getImageFormat());
        int dsMode = DynamicShotUtils.getDsMode(this.mDsCondition);
        this.mExtraBundle.put(ExtraBundle.SINGLE_BOKEH_PARALLEL_PROCESSING, Boolean.valueOf(DynamicShotUtils.isSingleBokehParallelProcessingEnabled(dsMode, this.mDsExtraInfo)));
        this.mExtraBundle.put(ExtraBundle.DUAL_BOKEH_PARALLEL_PROCESSING, Boolean.valueOf(DynamicShotUtils.isDualBokehParallelProcessingEnabled(dsMode, this.mDsExtraInfo)));
        File file = resultImageFileData.getImageFilePath().toFile();
        this.mExtraBundle.put(ExtraBundle.RESULT_FILE, file);
        Path tempImageDirPath = getTempImageDirPath();
        Path preprocessedDataPath = tempImageDirPath.resolve("bokeh_draft_preprocessed_data.tmp");
        // The bokeh preprocessed data is optional and is registered only if its file is readable.
        if (FileUtils.validateReadableFile(preprocessedDataPath)) {
            this.mExtraBundle.put(ExtraBundle.BOKEH_DRAFT_PREPROCESSED_DATA_PATH, preprocessedDataPath);
        }
        // The dual-pixel size is expected in the restored bundle; a missing or zero-sized value
        // means there is no dual-pixel image to attach.
        Size size = (Size) this.mExtraBundle.get(ExtraBundle.DUAL_PIXEL_SIZE);
        if (size == null || size.getWidth() == 0 || size.getHeight() == 0) {
            return;
        }
        Path dualPixelFilePath = tempImageDirPath.resolve("dualPixel.raw");
        if (FileUtils.validateReadableFile(dualPixelFilePath)) {
            ImageInfo imageInfo = ImageInfo.create(info -> applyRawSensorInfo(size, info));
            this.mExtraBundle.setDualPixelImage(imageInfo, dualPixelFilePath);
            PLog.i(TAG, "restoreRecoveryProcessData - dualPixelSize(%s), dualPixelFilePath(%s)", size, dualPixelFilePath);
            return;
        }
        // A dual-pixel file that is expected but unreadable is deleted and the recovery continues
        // without it.
        PLog.w(TAG, "restoreRecoveryProcessData - dualPixelFile(%s) is invalid", dualPixelFilePath);
        FileUtils.deleteFiles(dualPixelFilePath);
    }

    private void changeToRecoveryDraftProcessRequest() {
        Path tempImageDirPath = getTempImageDirPath();
        PLog.i(TAG, "changeToRecoveryDraftProcessRequest - " + tempImageDirPath);
        // Counts are reset so the draft request is numbered 1 of 1. mDsExtraInfo keeps the value
        // set on the full path.
        this.mDsCondition = 0;
        this.mTotalProcessCount = 1;
        this.mTotalMainProcessCount = 1;
        this.mTotalSubProcessCount = 0;
        this.mCurrentProcessCount = 0;
        this.mCurrentMainProcessCount = 0;
        this.mRecoveryType = Type.DRAFT_JPEG_RECOVERY;
        addRecoveryDraftProcessRequest();
        // The temp images are deleted only after the draft request is added, so if the draft is
        // invalid the exception leaves them in place.
        FileUtils.deleteDirectory(tempImageDirPath);
    }

    @NonNull
    public SavingInfoContainer createSavingInfoContainerForRecovery(@NonNull Context context) {
        File file = this.mPostProcessRecoveryJsonData.getResultImageFileData().getImageFilePath().toFile();
        Path imageFilePath = this.mPostProcessRecoveryJsonData.getDraftImageFileData().getImageFilePath();
        // The result path comes from the recovery data, and the main saving info points back at
        // the draft so saving can replace it.
        SavingInfoContainer savingInfoContainer = new SavingInfoContainer(context, this.mPpSequenceId, file, null);
        SavingInfoContainer.SavingInfo mainSavingInfo = savingInfoContainer.getMainSavingInfo();
        mainSavingInfo.draftPath = imageFilePath;
        mainSavingInfo.imageInfo = this.mDraftImageInfo;
        mainSavingInfo.secMpUri = this.mPostProcessRecoveryJsonData.getSecMpUri();
        this.mPostProcessRecoveryJsonData.getRecoveryDataId();
        // This is the shared bundle that the full path filled, not a per-request copy.
        mainSavingInfo.extraBundle = this.mExtraBundle;
        if (this.mRecoveryType == Type.DRAFT_JPEG_RECOVERY) {
            // A draft re-run skips the SEF insert.
            mainSavingInfo.shouldSkipSefInsert = true;
        }
        return savingInfoContainer;
    }

    public int getDsCondition() {
        // 0 on the draft path, since the full path is the only one that stores the restored
        // condition.
        return this.mDsCondition;
    }

    public int getDsExtraInfo() {
        return this.mDsExtraInfo;
    }

    public int getPpSequenceId() {
        return this.mPpSequenceId;
    }

    @NonNull
    public List<ProcessRequest<ImageFile>> getProcessRequests() {
        // Read-only view over the live list; requests are added only during construction.
        return Collections.unmodifiableList(this.mProcessRequests);
    }

    /**
     * DRAFT_JPEG_RECOVERY reprocesses the saved draft image as a single request; FULL_RECOVERY
     * replays every saved temp image.
     */
    public enum Type {
        DRAFT_JPEG_RECOVERY,
        FULL_RECOVERY
    }
}
