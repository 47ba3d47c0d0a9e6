/*
 * Keeps a post-process input image alive until the node chain runs, and builds the request in one
 * of two ways. A buffer-based request is copied into a memory buffer rented from a pool, or
 * written to a temp file; padded YUV or P010 data is packed first. A file-based request points at
 * an existing temp file. The SavingType fixed at construction drives what follows: getData returns
 * the rented wrapper for MEMORY, reads the file into a pooled buffer on first call for FILE,
 * allocates a 1x1 image for SKIP, and returns null for NONE, which also marks an error request.
 * releaseData and forceReleaseData give buffers back and delete temp files, and a released flag
 * makes repeat calls do nothing until restore clears it.
 */
package com.samsung.android.camera.core2.processor;

import com.samsung.android.camera.core2.local.capability.AvailableFeature;

import android.graphics.Rect;
import android.util.Size;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.DynamicShotExtraInfo;
import com.samsung.android.camera.core2.container.DynamicShotMode;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.capability.FeatureCapability;
import com.samsung.android.camera.core2.local.repository.FileCaptureResult;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.processor.json.JsonUtils;
import com.samsung.android.camera.core2.processor.json.data.PostProcessTempImageJsonData;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;
import com.samsung.android.camera.core2.util.PLog;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.DirectBufferPool;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.FileUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageFile;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ImageUtils;
import com.samsung.android.camera.core2.util.SemImageFormat;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;

/*
 * Request that keeps the input image of a post process either in a rented memory buffer
 * or in a temp file until it is processed.
 */
public class PostProcessRequest extends ProcessRequestImpl<ImageBuffer> {
    private static final CLog.Tag TAG = new CLog.Tag("PostProcessRequest");

    /**
     * Fixed at construction; it decides how getData produces the image and what the release
     * methods free, and NONE is exactly what isErrorRequest tests for.
     */
    public enum SavingType {
        /**
         * saving data is not available
         */
        NONE,

        /**
         * saving data to memory
         */
        MEMORY,

        /**
         * saving data to file
         */
        FILE,

        /**
         * data is not saved, a 1x1 placeholder image is provided
         */
        SKIP,
    }

    /**
     * Passed in unchanged and only handed back by getNodeChainKey.
     */
    private final NodeChain.Key<ImageBuffer, ImageBuffer> mNodeChainKey;

    private final SavingType mSavingType;

    // common
    private final boolean mIsPendingRequest;
    /**
     * Built from the source image's info, or from ImageInfo.create() when the source is null. Its
     * stride info is reset to a packed one after a padded YUV/P010 image is packed, and its
     * capture metadata is switched to a file-backed one once a JSON sidecar is written.
     */
    private final ImageInfo mImageInfo;

    // save to memory type
    private final DirectBufferPool mMemoryBufferPool;
    /**
     * Rented only in the buffer constructor when neither file-only mode nor abortable applies; it
     * stays null otherwise, goes back to the pool at once for SKIP and on release for MEMORY.
     */
    private final DirectBuffer mRentBuffer;

    // file type
    private final DirectBufferPool mFileBufferPool;
    /**
     * Filled lazily by loadTempImageFromFile and reused across calls; reset to null when handed
     * back to the file pool on release.
     */
    private DirectBuffer mFileTempRentBuffer;
    private final Path mTempImageFilePath;
    /**
     * Byte count for rented buffers: the file length for compressed file inputs, otherwise the
     * result of getPostProcessBufferSize, and 0 for error requests.
     */
    private final int mImageBufferSize;

    /**
     * Null for file-based requests; only getTempImageFilePath reads it, for non-pending requests.
     */
    private final Path mCacheDirPath;

    // wraps mRentBuffer or mFileTempRentBuffer
    private ImageBuffer mRentImageBuffer;
    /**
     * Guards getData and both release methods so each release runs once; restore sets it back to
     * false.
     */
    private boolean mIsDataReleased;

    /**
     * Creates a request whose input image is read from the given temp image file.
     */
    public static PostProcessRequest asPostProcessFileRequest(NodeChain.Key<ImageBuffer, ImageBuffer> nodeChainKey, ProcessRequest<ImageFile> request, DirectBufferPool fileBufferPool) {
        return new PostProcessRequest(request, nodeChainKey, fileBufferPool);
    }

    /**
     * Builds a FILE request around an existing temp file without copying anything; the file is
     * only read when getData is first called. If the file is null or its info carries no size, the
     * request becomes NONE.
     */
    private PostProcessRequest(ProcessRequest<ImageFile> request, NodeChain.Key<ImageBuffer, ImageBuffer> nodeChainKey, DirectBufferPool fileBufferPool) {
        super(request.getProcessType(),
                request.getDsCondition(),
                request.getDsExtraInfo(),
                request.getResultFormat(),
                request.getNodeChainConfiguration(),
                request.getUsage(),
                request.getError(),
                request.getErrorReason(),
                null,
                request.getExtraBundle(),
                request.getCamCapability(),
                request.getPpSequenceId(),
                request.getCurrentProcessCount(),
                request.getTotalProcessCount(),
                request.getCurrentDraftCount(),
                request.getTotalDraftCount()
        );

        mMemoryBufferPool = null;
        mCacheDirPath = null;
        mRentBuffer = null;

        mNodeChainKey = nodeChainKey;
        mFileBufferPool = fileBufferPool;

        // In this constructor the pending status is only stored; it does not pick a directory here
        // because the file already exists.
        mIsPendingRequest = DynamicShotUtils.isPendingRequest(getDsMode(), getDsExtraInfo());

        // A null file falls back to ImageInfo.create(), and the branch below then takes the error
        // path because the request data is null.
        mImageInfo = Optional.ofNullable(request.getData())
                .map(PostProcessRequest::createInfoFromFile)
                .orElse(ImageInfo.create());

        if (mImageInfo.getSize() != null && request.getData() != null) {
            // for processing temp file data.
            if (mImageInfo.getFormat() == SemImageFormat.JPEG
                    || mImageInfo.getFormat() == SemImageFormat.JPEG_R
                    || mImageInfo.getFormat() == SemImageFormat.HEIC
                    || mImageInfo.getFormat() == SemImageFormat.HEIC_R) {
                // compressed formats use the file length as buffer size
                mImageBufferSize = (int) request.getData().length();
            } else {
                // Uncompressed inputs are sized by format and dimensions; with false, YUV and P010
                // sizes ignore the stride, while RAW formats keep it.
                mImageBufferSize = getPostProcessBufferSize(request.getDsMode(), false);
            }

            mSavingType = SavingType.FILE;

            Path tempImageFilePath = request.getData().toPath();
            mTempImageFilePath = tempImageFilePath;
            // Temp files under the secure camera path survive releaseData; forceReleaseData
            // deletes them regardless.
            mRemainTempImageFile = FileUtils.isSecureCameraPath(tempImageFilePath);
        } else {
            mImageBufferSize = 0;
            mSavingType = SavingType.NONE;
            mTempImageFilePath = null;
            mRemainTempImageFile = false;

            PLog.e(TAG, "create error request : ppSequenceId %d, processCount %d/%d", mPpSequenceId, mCurrentProcessCount, mTotalProcessCount);
        }
    }

    /**
     * Creates a request that copies the input image into a rented memory buffer or a temp file.
     */
    public static PostProcessRequest asPostProcessRequest(NodeChain.Key<ImageBuffer, ImageBuffer> nodeChainKey, ProcessRequest<ImageBuffer> request, DirectBufferPool memoryBufferPool, DirectBufferPool fileBufferPool, File cacheDir) {
        return new PostProcessRequest(request, nodeChainKey, memoryBufferPool, fileBufferPool, cacheDir);
    }

    /**
     * Settles the outcome in order: invalid input gives NONE, then a memory rent is tried, then
     * the image-type flag in the extra bundle gives SKIP, and finally MEMORY if a buffer was
     * rented or FILE otherwise. The callback handed to the pool is what can set the flag read by
     * the SKIP check, so the rent comes first.
     */
    private PostProcessRequest(ProcessRequest<ImageBuffer> request, NodeChain.Key<ImageBuffer, ImageBuffer> nodeChainKey, DirectBufferPool memoryBufferPool, DirectBufferPool fileBufferPool, File cacheDir) {
        super(request.getProcessType(),
                request.getDsCondition(),
                request.getDsExtraInfo(),
                request.getResultFormat(),
                request.getNodeChainConfiguration(),
                request.getUsage(),
                request.getError(),
                request.getErrorReason(),
                null,
                request.getExtraBundle(),
                request.getCamCapability(),
                request.getPpSequenceId(),
                request.getCurrentProcessCount(),
                request.getTotalProcessCount(),
                request.getCurrentDraftCount(),
                request.getTotalDraftCount()
        );

        final ImageBuffer imageBuffer = request.getData();

        mNodeChainKey = nodeChainKey;
        mMemoryBufferPool = memoryBufferPool;
        mFileBufferPool = fileBufferPool;
        // cacheDir is dereferenced here, so it must be non-null even when the request ends up in
        // memory, SKIP or error.
        mCacheDirPath = cacheDir.toPath();

        mIsPendingRequest = DynamicShotUtils.isPendingRequest(getDsMode(), getDsExtraInfo());

        mImageInfo = Optional.ofNullable(imageBuffer)
                .map(PostProcessRequest::copyImageInfo)
                .orElse(ImageInfo.create());

        // getErrorMsg reports the first of error usage, null data or missing RESULT_FILE; any of
        // those, or an info without size, leaves the request as NONE with nothing rented or
        // written.
        final String errorMsg = getErrorMsg(imageBuffer);
        if (errorMsg != null || imageBuffer == null || mImageInfo.getSize() == null) {
            PLog.e(TAG, "create error request : %s, ppSequenceId %d, processCount %d/%d", errorMsg, mPpSequenceId, mCurrentProcessCount, mTotalProcessCount);

            mImageBufferSize = 0;
            mSavingType = SavingType.NONE;

            mRentBuffer = null;
            mTempImageFilePath = null;
            mRemainTempImageFile = false;

            return;
        }

        ExtraBundle subBundle = request.getExtraBundle();

        // When valid regions are supported and the metadata carries a region smaller than the
        // image, the source bytes are stored as they are and the buffer size keeps the stride;
        // otherwise padded YUV/P010 input gets packed.
        boolean hasValidImgRegion = checkValidImgRegion(request);
        mImageBufferSize = getPostProcessBufferSize(request.getDsMode(), hasValidImgRegion);

        CLog.i(TAG, "image size = %s, format = %s, buffer size = %d",
                mImageInfo.getSize(), mImageInfo.getFormat(), mImageBufferSize);

        // File-only dynamic-shot modes and abortable requests never rent memory, so they go to a
        // temp file or SKIP; abortable ones also keep that file after releaseData.
        if (DynamicShotUtils.isPppFileOnly(request.getDsMode(), getDsExtraInfo()) ||
                request.isAbortable()) {
            PLog.i(TAG, "use FILE because dsMode(%s) or dsExtraInfo(%s) use file only, isAbortable : %s",
                    DynamicShotMode.toString(request.getDsMode()),
                    DynamicShotExtraInfo.toString(getDsExtraInfo()),
                    request.isAbortable());
            mRentBuffer = null;
        } else {
            // If this yields null, the request falls back to a temp file in the else branch below.
            mRentBuffer = mMemoryBufferPool.getBuffer(mImageBufferSize,
                    ppSequenceId -> applyIncompleteMergeFlag(request, subBundle, ppSequenceId));
        }

        // type 1 means the image data does not need to be kept
        if (Objects.equals(subBundle.get(ExtraBundle.PPP_IMAGE_TYPE), 1)) {
            mSavingType = SavingType.SKIP;

            // SKIP keeps no data, so the rented buffer goes straight back; mRentImageBuffer stays
            // null, releaseData frees nothing, and getData fabricates a 1x1 image instead.
            if (mRentBuffer != null) {
                mMemoryBufferPool.returnBuffer(mRentBuffer);
            }

            mTempImageFilePath = null;
            mRemainTempImageFile = false;

            return;
        }

        // save using memory or file
        if (mRentBuffer != null) {
            // saving data to buffer
            mSavingType = SavingType.MEMORY;
            // Rewound before the copy so writing starts at 0, and again after so readers of the
            // wrapper start at 0.
            mRentBuffer.rewind();

            // Packed data, or data with a valid image region, is copied byte for byte; among
            // padded formats only YUV_420_888 and YCBCR_P010 can be packed, and any other throws
            // InvalidOperationException.
            if (mImageInfo.getStrideInfo().isPackedFormat() || hasValidImgRegion) {
                mRentBuffer.put(imageBuffer);
            } else {
                // save padded imageBuffer to packed
                switch (mImageInfo.getFormat()) {
                    case YUV_420_888:
                    case YCBCR_P010: {
                        ImageUtils.convertToPacked(mImageInfo.getFormat().getValue(), imageBuffer, ImageBuffer.wrap(mRentBuffer, null));
                        // After packing, rows sit exactly one width apart, so the stride info is
                        // rebuilt from the size alone, matching the stride-free size
                        // getPostProcessBufferSize used for these formats.
                        mImageInfo.setStrideInfo(new StrideInfo(mImageInfo.getSize()));
                        break;
                    }
                    default: {
                        throw new InvalidOperationException(String.format(Locale.UK,
                                "padded image format(%s) is not supported in PostProcessRequest", mImageInfo.getFormat()));
                    }
                }
            }
            mRentBuffer.rewind();

            // getData returns this wrapper for MEMORY; it pairs the rented bytes with mImageInfo,
            // including any reset stride.
            mRentImageBuffer = ImageBuffer.wrap(mRentBuffer, mImageInfo); // use wrapped buffer

            mTempImageFilePath = null;
            mRemainTempImageFile = false;
        } else {
            Path tempImageFilePath = getTempImageFilePath();

            // saving data to file
            if (mImageInfo.getStrideInfo().isPackedFormat() || hasValidImgRegion) {
                mTempImageFilePath = saveTempImageToFile(tempImageFilePath, imageBuffer);
            } else {
                // save padded imageBuffer to packed
                switch (mImageInfo.getFormat()) {
                    case YUV_420_888:
                    case YCBCR_P010: {
                        int imageFormat = mImageInfo.getFormat().getValue();
                        // The packed copy goes through a temporary of mImageBufferSize bytes that
                        // is released once written. The stride reset happens before the JSON
                        // sidecar below is written, so the sidecar records the packed layout.
                        ImageBuffer tempBuffer = ImageBuffer.allocate(mImageBufferSize, null);
                        ImageUtils.convertToPacked(imageFormat, imageBuffer, tempBuffer);

                        mTempImageFilePath = saveTempImageToFile(tempImageFilePath, tempBuffer);
                        mImageInfo.setStrideInfo(new StrideInfo(mImageInfo.getSize()));

                        tempBuffer.release();
                        break;
                    }
                    default: {
                        throw new InvalidOperationException(String.format(Locale.UK,
                                "padded image format(%s) is not supported in PostProcessRequest", mImageInfo.getFormat()));
                    }
                }
            }

            // A null path means the file could not be created or written; the request turns into
            // an error request instead of throwing.
            if (mTempImageFilePath != null) {
                mSavingType = SavingType.FILE;

                // For a pending request in the secure directory, a JSON sidecar is written next to
                // the temp file and both stay after releaseData. A failure while writing the
                // sidecar throws InvalidOperationException out of the constructor.
                if (mIsPendingRequest && FileUtils.isSecureCameraPath(mTempImageFilePath)) {
                    saveTempImageDataToFile();
                    mRemainTempImageFile = true;
                } else if (request.isAbortable()) {
                    mRemainTempImageFile = true;
                } else {
                    mRemainTempImageFile = false;
                }
            } else {
                // the temp file could not be created, so this becomes an error request
                mSavingType = SavingType.NONE;
                mRemainTempImageFile = false;
                PLog.e(TAG, "create error request : can't create tempFile");
            }
        }
    }

    /**
     * Sets image type 1, which the constructor's SKIP check reads, only when all four hold: the
     * pool passes id 2, the mode is a super night mode, the current process count is above 1, and
     * the mode supports incomplete merge. For example, count 3 with id 2 in such a mode sets the
     * flag, while count 1 never does.
     */
    private static void applyIncompleteMergeFlag(ProcessRequest request, ExtraBundle subBundle, Integer ppSequenceId) {
        if (Objects.equals(ppSequenceId, 2)
                && DynamicShotUtils.isSuperNightDsMode(request.getDsMode())
                && request.getCurrentProcessCount() > 1
                && NodeChainKeyContainer.isSupportIncompleteMerge(request.getDsMode())) {
            subBundle.put(ExtraBundle.PPP_IMAGE_TYPE, 1);
        }
    }

    /**
     * The capability answer is cached in featureCapability.supportValidImgRegion on first use, so
     * later calls on the same capability object skip the lookup.
     */
    private boolean checkValidImgRegion(ProcessRequest<ImageBuffer> request) {
        // if this feature is disabled, it always returns false.
        FeatureCapability featureCapability = request.getCamCapability().featureCapability;
        if (featureCapability.supportValidImgRegion == null) {
            // resolved lazily and cached in the capability
            featureCapability.supportValidImgRegion = featureCapability.isAvailable(AvailableFeature.VALID_IMAGE_REGION_PRIORITY);
        }
        if (!featureCapability.supportValidImgRegion) {
            return false;
        }

        return hasValidImgRegion();
    }

    /**
     * True only when the metadata holds a rectangle that isInvalidRect accepts and that differs
     * from the image in width or height. Example: a 4000x3000 image with a 4000x2250 region
     * returns true, while a 4000x3000 region returns false.
     */
    private boolean hasValidImgRegion() {
        // if there is a valid imgRegion, it is necessary to save the file using the imgRegion size.
        if (mImageInfo == null || mImageInfo.getSize() == null) {
            return false;
        }

        Rect validImgRegion = SemCaptureResult.get(mImageInfo.getCaptureMetadata(), SemCaptureResult.VALID_IMG_REGION);
        if (ImageUtils.isInvalidRect(validImgRegion)) {
            return false;
        }

        if (validImgRegion.width() == mImageInfo.getSize().getWidth()
                && validImgRegion.height() == mImageInfo.getSize().getHeight()) {
            return false;
        }

        PLog.i(TAG,"hasValidImgRegion : size=" + mImageInfo.getSize() + ", validImgRegion=" + validImgRegion);
        return true;
    }

    /**
     * Returns null after release, for NONE, and for FILE when reading fails. A FILE result is
     * loaded once and cached, so repeated calls return the same wrapper. SKIP allocates a new 1x1
     * buffer on every call.
     */
    @Override
    public synchronized ImageBuffer getData() {
        if (mIsDataReleased) {
            return null; // means that releaseData() has been called.
        }

        ImageBuffer imageBuffer = null;
        switch (mSavingType) {
            case MEMORY: {
                imageBuffer = mRentImageBuffer;
                break;
            }
            case FILE: {
                imageBuffer = loadTempImageFromFile();
                break;
            }
            case SKIP: {
                // The placeholder keeps the source format, and its byte count comes from
                // getBufferSize with a stride built for 1x1.
                Size size = new Size(1, 1);
                ImageInfo imageInfoForSkip = ImageInfo.create(info ->
                {
                    info.setSize(size);
                    info.setFormat(mImageInfo.getFormat());
                    info.setStrideInfo(new StrideInfo(size));
                });

                PLog.i(TAG, "getData - skip : " + imageInfoForSkip);

                imageBuffer = ImageBuffer.allocate(mImageInfo.getFormat().getBufferSize(size, imageInfoForSkip.getStrideInfo()),
                        imageInfoForSkip);
                break;
            }
            default: {
                break;
            }
        }

        return imageBuffer;
    }

    /**
     * Only YUV_420_888, YCBCR_P010 and the three RAW formats are accepted; any other format throws
     * IllegalArgumentException, which neither constructor catches. YUV/P010 use the stride only
     * with a valid region, RAW formats always use it, and dsModes 180 and 186 size every RAW input
     * as RAW_SENSOR without stride.
     */
    private int getPostProcessBufferSize(int dsMode, boolean useValidImgRegion) {
        int result;
        switch (mImageInfo.getFormat()) {
            case YUV_420_888:
            case YCBCR_P010:
                result = mImageInfo.getFormat().getBufferSize(mImageInfo.getSize(),
                        useValidImgRegion ? mImageInfo.getStrideInfo() : null);
                break;
            case RAW10:
            case RAW12:
            case RAW_SENSOR:
                if (dsMode == 180 || dsMode == 186) {
                    // these modes use a RAW_SENSOR sized buffer
                    result = SemImageFormat.RAW_SENSOR.getBufferSize(mImageInfo.getSize(), null);
                } else {
                    result = mImageInfo.getFormat().getBufferSize(mImageInfo.getSize(), mImageInfo.getStrideInfo());
                }
                break;
            default:
                throw new IllegalArgumentException("not supported post process buffer format: " + mImageInfo.getFormat());
        }

        return result;
    }

    /**
     * Depends on mUsage and mBundle already being filled by the super call, and reports only the
     * first problem found, so error usage wins over a null buffer.
     */
    private String getErrorMsg(ImageBuffer imageBuffer) {
        String errorMsg = null;
        if (ProcessRequest.Usage.ERROR == mUsage) {
            errorMsg = "error usage";
        } else if (imageBuffer == null) {
            errorMsg = "imageBuffer is null";
        } else if (mBundle.get(ExtraBundle.RESULT_FILE) == null) {
            errorMsg = "result file is null";
        }

        return errorMsg;
    }

    /**
     * When true, releaseData leaves the temp image on disk. It is set for secure-path file inputs,
     * for pending secure writes and for abortable requests; forceReleaseData ignores it.
     */
    private final boolean mRemainTempImageFile;

    /**
     * The name is the result file's name without extension plus the zero-based process index, so a
     * base name IMG at process count 3 gives IMG_input_2.tmp. Pending requests go under the secure
     * directory and others under cacheDir/post_process_temp, both inside the
     * POST_PROCESS_TEMP_DIR_NAME subfolder.
     */
    private Path getTempImageFilePath() {
        String tempFileName = String.format(
                Locale.UK,
                "%s_input_%d.tmp",
                FileUtils.getFileNameWithoutExtension(getExtraBundle().get(ExtraBundle.RESULT_FILE).getName()),
                getCurrentProcessCount() - 1);
        PLog.i(TAG, "getTempImageFilePath - tempFileName = " + tempFileName);

        Path dstImageFilePath;
        String postProcessTempDirName = getExtraBundle().get(ExtraBundle.POST_PROCESS_TEMP_DIR_NAME);
        if (mIsPendingRequest) {
            dstImageFilePath = FileUtils.SECURE_PPP_DIRECTORY_PATH
                    .resolve(postProcessTempDirName)
                    .resolve(tempFileName);
        } else {
            dstImageFilePath = mCacheDirPath
                    .resolve("post_process_temp")
                    .resolve(postProcessTempDirName)
                    .resolve(tempFileName);
        }

        return dstImageFilePath;
    }

    /**
     * Returns the created path on success and null on any failure. A failed directory creation is
     * only logged, so the createFile step that follows is what reports it. The buffer is rewound
     * on both sides of the write, leaving its position at 0 for the caller.
     */
    private Path saveTempImageToFile(Path tempImageFilePath, DirectBuffer buffer) {
        // saving data to file
        Path tempDirectoryPath = tempImageFilePath.getParent();

        boolean createDirectoryResult = Files.exists(tempDirectoryPath);
        if (!createDirectoryResult) {
            try {
                FileUtils.createDirectories(tempDirectoryPath);
            } catch (Exception createDirectoryEx) {
                CLog.e(TAG, "saveTempImageToFile - createDirectories is failed : " + createDirectoryEx);
            }
        }

        Path finalTempImageFilePath = null;
        try {
            finalTempImageFilePath = FileUtils.createFile(tempImageFilePath, "rw-rw----");
        } catch (Exception createEx) {
            CLog.e(TAG, "saveTempImageToFile - createFile is failed : " + createEx);
        }

        if (finalTempImageFilePath != null) {
            // save to file
            try {
                buffer.rewind();
                buffer.get(finalTempImageFilePath.toFile());
                buffer.rewind();

                PLog.i(TAG, "saveTempImageToFile finalTempImageFilePath : " + finalTempImageFilePath);
            } catch (Exception ignored) {
                CLog.e(TAG, "saveTempImageToFile is failed : " + ignored);
                finalTempImageFilePath = null;
            }
        } else {
            PLog.e(TAG, "saveTempImageToFile is failed : can't create tempFile");
            finalTempImageFilePath = null;
        }

        return finalTempImageFilePath;
    }

    /**
     * Must run after mTempImageFilePath is set. It writes the JSON beside the temp image with a
     * .json extension, then points mImageInfo's capture metadata at that file, so the wrapper
     * built later by getData carries file-backed metadata. Any failure throws instead of
     * returning.
     */
    private void saveTempImageDataToFile() {
        PLog.i(TAG, "saveTempImageDataToFile : ppSequenceId %d, processCount %d/%d", mPpSequenceId, mCurrentProcessCount, mTotalProcessCount);

        final Path tempImageDataFilePath = FileUtils.convertFileExtension(mTempImageFilePath, ".json");
        String text = JsonUtils.createJsonString(createTempImageJsonData());
        try {
            FileUtils.createFile(tempImageDataFilePath, "rw-rw----");
            Files.write(tempImageDataFilePath, text.getBytes(StandardCharsets.UTF_8), StandardOpenOption.WRITE);
        } catch (Exception ignored) {
            PLog.e(TAG, "saveTempImageDataToFile is failed : " + ignored);
            throw new InvalidOperationException("can't create file using tempImageDataFilePath");
        }

        mImageInfo.setCaptureMetadata(new CaptureMetadata(new FileCaptureResult(tempImageDataFilePath)));
    }

    private PostProcessTempImageJsonData createTempImageJsonData() {
        return new PostProcessTempImageJsonData.Builder(1.1)
                .create(this::fillJsonBuilderFields);
    }

    /**
     * Runs while the JSON is built, before setCaptureMetadata replaces the metadata, so the
     * sidecar gets the original metadata together with the packed stride.
     */
    private void fillJsonBuilderFields(PostProcessTempImageJsonData.Builder builder) {
        final ImageInfo imageInfo = getImageInfo();
        final StrideInfo strideInfo = imageInfo.getStrideInfo();
        builder.imageFormat = imageInfo.getFormat().getValue();
        builder.imageSize = imageInfo.getSize();
        builder.rowStride = strideInfo.getRowStride();
        builder.heightSlice = strideInfo.getHeightSlice();
        builder.timeStamp = imageInfo.getTimestamp();
        builder.physicalId = imageInfo.getPhysicalId();
        builder.captureMetadata = imageInfo.getCaptureMetadata();
        builder.nodeChainConfiguration = getNodeChainConfiguration();
        builder.imageComesFrom = imageInfo.getImageComesFrom();
    }

    /**
     * The buffer comes from the file pool, or from a fresh allocation when the pool gives null. A
     * read failure returns null without caching anything, so the next getData retries the read
     * into the same buffer.
     */
    private ImageBuffer loadTempImageFromFile() {
        if (mRentImageBuffer == null) {
            if (mFileTempRentBuffer == null) {
                mFileTempRentBuffer = mFileBufferPool.getBuffer(mImageBufferSize, null);
            }
            if (mFileTempRentBuffer == null) {
                mFileTempRentBuffer = DirectBuffer.allocate(mImageBufferSize);
            }

            try {
                mFileTempRentBuffer.rewind();
                mFileTempRentBuffer.put(mTempImageFilePath.toFile());
                mFileTempRentBuffer.rewind();
            } catch (Exception ignored) {
                CLog.e(TAG, "loadTempImageFromFile is failed : " + ignored);
                return null;
            }

            PLog.i(TAG, "loadTempImageFromFile : " + mTempImageFilePath);
            mRentImageBuffer = ImageBuffer.wrap(mFileTempRentBuffer, mImageInfo); // use wrapped buffer
        }

        return mRentImageBuffer;
    }

    @Override
    public long getTimestamp() {
        return mImageInfo.getTimestamp();
    }

    public NodeChain.Key<ImageBuffer, ImageBuffer> getNodeChainKey() {
        return mNodeChainKey;
    }

    public SavingType getSavingType() {
        return mSavingType;
    }

    /**
     * NONE covers invalid input, a file request without usable data, and a temp file that could
     * not be written.
     */
    public boolean isErrorRequest() {
        return SavingType.NONE == mSavingType;
    }

    public ImageInfo getImageInfo() {
        return mImageInfo;
    }

    public File getResultFile() {
        return mBundle.get(ExtraBundle.RESULT_FILE);
    }

    /**
     * Null unless the request is FILE; the parent is the POST_PROCESS_TEMP_DIR_NAME folder chosen
     * in getTempImageFilePath.
     */
    public Path getTempImageDirectoryPath() {
        if (mTempImageFilePath == null) {
            return null;
        }

        return mTempImageFilePath.getParent();
    }

    /**
     * Only clears the flag and rents nothing. Afterwards getData re-reads the temp file for FILE,
     * while a MEMORY wrapper cleared on release stays null.
     */
    @Override
    public synchronized void restore() {
        mIsDataReleased = false;
    }

    // May be called more than once; later calls do nothing.
    public synchronized void releaseData() {
        if (mIsDataReleased) {
            return; // releaseData() has been called.
        }

        switch (mSavingType) {
            case MEMORY: {
                mMemoryBufferPool.returnBuffer(mRentBuffer);
                break;
            }
            case FILE: {
                if (mFileTempRentBuffer != null) {
                    mFileBufferPool.returnBuffer(mFileTempRentBuffer);
                    mFileTempRentBuffer = null;
                }

                if (!mRemainTempImageFile) {
                    FileUtils.deleteFiles(mTempImageFilePath);
                }
                break;
            }
        }

        mRentImageBuffer = null;
        mIsDataReleased = true;
    }

    /**
     * Calls releaseData if finalization runs; after an explicit release the flag turns it into a
     * no-op.
     */
    @Override
    public void finalize() {
        releaseData();
    }

    /**
     * Unlike releaseData, this ignores mRemainTempImageFile and deletes both the temp image and
     * its .json sidecar when they exist.
     */
    public synchronized void forceReleaseData() {
        if (mIsDataReleased) {
            return; // releaseData() has been called.
        }

        PLog.i(TAG, "forceReleaseData : ppSequenceId %d, processCount %d/%d", mPpSequenceId, mCurrentProcessCount, mTotalProcessCount);

        switch (mSavingType) {
            case MEMORY: {
                mMemoryBufferPool.returnBuffer(mRentBuffer);
                break;
            }
            case FILE: {
                if (mFileTempRentBuffer != null) {
                    mFileBufferPool.returnBuffer(mFileTempRentBuffer);
                    mFileTempRentBuffer = null;
                }

                if (mTempImageFilePath != null) {
                    final Path tempImageDataFilePath = FileUtils.convertFileExtension(mTempImageFilePath, ".json");
                    final List<Path> result = List.of(mTempImageFilePath, tempImageDataFilePath);
                    result.stream()
                            .filter(PostProcessRequest::fileExists)
                            .forEach(PostProcessRequest::deleteTempFiles);
                }
                break;
            }
        }

        mRentImageBuffer = null;
        mIsDataReleased = true;
    }

    /**
     * Helpers used as method references by the stream in forceReleaseData.
     */
    private static boolean fileExists(Path path) {
        return Files.exists(path);
    }

    private static void deleteTempFiles(Path path) {
        FileUtils.deleteFiles(path);
    }

    /**
     * createAfterCopy gets an empty editor, so the info is taken over with no changes; later
     * setStrideInfo and setCaptureMetadata calls act on the returned object.
     */
    private static ImageInfo copyImageInfo(ImageBuffer imageBuffer) {
        return ImageInfo.createAfterCopy(imageBuffer.getImageInfo(),
                info -> {
                });
    }

    /**
     * Same as copyImageInfo, but for the info carried by a file input.
     */
    private static ImageInfo createInfoFromFile(ImageFile imageFile) {
        return ImageInfo.createAfterCopy(imageFile.getImageInfo(),
                info -> {
                });
    }
}
