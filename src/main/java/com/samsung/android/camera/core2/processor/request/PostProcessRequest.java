/*
 * Keeps the input image of a post-process request available until the processing chain reads it.
 * It picks one of four saving types. The buffer constructor copies the image into a rented
 * memory-pool buffer, or writes it to a temp file (plus a JSON metadata sidecar for pending
 * requests under a secure camera path), or chooses SKIP when the source-delete flag's low bit is
 * set; NONE marks an error request. The file constructor reuses the given image file as the temp
 * file. getData returns the memory copy, lazily reloads the file into a file-pool buffer, or
 * builds a 1x1 placeholder for SKIP. releaseData and forceReleaseData give back buffers and delete
 * files once each, guarded by mIsDataReleased, which restore clears again.
 */
package com.samsung.android.camera.core2.processor.request;

import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.container.DynamicShotExtraInfo;
import com.samsung.android.camera.core2.container.DynamicShotMode;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.repository.FileCaptureResult;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;
import com.samsung.android.camera.core2.processor.json.converter.PostProcessTempImageJsonConverter;
import com.samsung.android.camera.core2.processor.json.data.PostProcessTempImageJsonData;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.DirectBufferPool;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.FileUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageFile;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.PLog;
import com.samsung.android.camera.core2.util.SemImageFormat;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Stream;

/**
 * getData, releaseData, forceReleaseData and restore are synchronized, so the lazily loaded buffer
 * and the released flag change under one lock.
 */
public class PostProcessRequest extends ProcessRequestImpl<ImageBuffer> {
    private static final String TAG = "PostProcessRequest";

    /**
     * Decides which fields below hold the image: MEMORY uses mRentBuffer and mRentImageBuffer,
     * FILE uses mTempImageFilePath and later mFileTempRentBuffer, while SKIP and NONE keep no
     * image data.
     */
    private final SavingType mSavingType;
    private final NodeChain.Key<ImageBuffer, ImageBuffer> mNodeChainKey;
    private final DirectBufferPool mFileBufferPool;
    private final DirectBufferPool mMemoryBufferPool;
    private final Path mCacheDirPath;
    private final ImageInfo mImageInfo;
    /**
     * Rented in the buffer constructor; null for file-only or abortable requests, error requests
     * and every file-backed request.
     */
    private final DirectBuffer mRentBuffer; // memory
    /**
     * Set once in MEMORY mode, or on the first FILE load; cleared by both release methods.
     */
    private ImageBuffer mRentImageBuffer;
    /**
     * Buffer the temp file is read into, taken from the file pool or allocated when the pool gives
     * none; handed to the file pool on release.
     */
    private DirectBuffer mFileTempRentBuffer;
    /**
     * Byte count of the image: derived from format and stride, or the file length for compressed
     * formats; 0 for error requests.
     */
    private final int mImageBufferSize;
    private final Path mTempImageFilePath; // file
    /**
     * When true, releaseData leaves the temp file on disk; forceReleaseData deletes it regardless.
     */
    private final boolean mRemainTempImageFile;
    /**
     * Chooses the recovery directory for the temp file and whether a JSON sidecar is written.
     */
    private final boolean mIsPendingRequest;
    /**
     * Makes release run only once; while set, getData returns null, and restore clears it.
     */
    private boolean mIsDataReleased;

    public enum SavingType {
        NONE, MEMORY, FILE, SKIP
    }

    /**
     * Builds a request whose image arrives as an in-memory buffer and may be copied into memory or
     * a temp file.
     */
    public static PostProcessRequest asPostProcessRequest(@NonNull NodeChain.Key<ImageBuffer, ImageBuffer> nodeChainKey,
            @NonNull ProcessRequest<ImageBuffer> dataRequest, @NonNull DirectBufferPool memoryBufferPool,
            @NonNull  DirectBufferPool fileBufferPool,
            @NonNull File cacheDirPath) {
        return new PostProcessRequest(dataRequest, nodeChainKey, memoryBufferPool, fileBufferPool, cacheDirPath);
    }

    /**
     * Builds a request around an existing image file; with no memory pool it can only become FILE
     * or NONE.
     */
    public static PostProcessRequest asPostProcessFileRequest(@NonNull NodeChain.Key<ImageBuffer, ImageBuffer> nodeChainKey,
            @NonNull ProcessRequest<ImageFile> fileRequest, @NonNull DirectBufferPool fileBufferPool) {
        return new PostProcessRequest(fileRequest, nodeChainKey, fileBufferPool);
    }

    /**
     * Releases anything still held when the object is collected; the released flag makes this
     * return early if release already ran.
     */
    @Override
    public void finalize() {
        releaseData();
    }

    /**
     * Unlike releaseData, always deletes the temp file and its .json sidecar, even when
     * mRemainTempImageFile is set, checking that each path exists first.
     */
    public synchronized void forceReleaseData() {
        if (mIsDataReleased) {
            return;
        }

        PLog.i(TAG, "forceReleaseData : ppSequenceId %d, processCount %d/%d", mPpSequenceId,
                mCurrentProcessCount, mTotalProcessCount);

        // SKIP and NONE hold no pooled buffer or file, so they fall through the switch.
        switch (mSavingType) {
            case MEMORY:
                mMemoryBufferPool.returnBuffer(mRentBuffer);
                break;

            case FILE:
                if (mFileTempRentBuffer != null) {
                    mFileBufferPool.returnBuffer(mFileTempRentBuffer);
                    mFileTempRentBuffer = null;
                }

                if (mTempImageFilePath != null) {
                    // The sidecar path is formed the same way saveTempImageMetaDataToFile forms
                    // it, by swapping the extension to .json.
                    Stream<Path> pathStream = Stream.of(mTempImageFilePath,
                            FileUtils.convertFileExtension(mTempImageFilePath, ".json"));
                    pathStream.filter(PostProcessRequest::pathExists)
                            .forEach(PostProcessRequest::deleteFilesAt);
                }
                break;
        }

        mRentImageBuffer = null;
        mIsDataReleased = true;
    }

    public ImageInfo getImageInfo() {
        return mImageInfo;
    }

    public NodeChain.Key<ImageBuffer, ImageBuffer> getNodeChainKey() {
        return mNodeChainKey;
    }

    /**
     * May be null; getErrorMsg treats a missing result file as an error because the temp file name
     * is built from it.
     */
    public File getResultFile() {
        return mBundle.get(ExtraBundle.RESULT_FILE);
    }

    @Nullable
    private String getErrorMsg(@Nullable ImageBuffer dataBuffer) {
        if (mUsage == ProcessRequest.Usage.ERROR) {
            return "error usage";
        }

        if (dataBuffer == null) {
            return "imageBuffer is null";
        }

        if (mBundle.get(ExtraBundle.RESULT_FILE) == null) {
            return "result file is null";
        }

        return null;
    }

    /**
     * YUV_420_888 and P010 take their size from format and stride. RAW formats first try the
     * compressed size from capture metadata when the device supports mid-high-res raw compression
     * and the ds mode matches; a missing value counts as 0. A zero then falls back to the
     * RAW_SENSOR size without stride for ds modes 180 and 186, or to the image's own format and
     * stride otherwise. Any other format throws, which escapes the constructor.
     */
    private int getPostProcessBufferSize(int dsMode) {
        Size size = mImageInfo.getSize();
        SemImageFormat imageFormat = mImageInfo.getFormat();

        int bufferSize;
        if (imageFormat == SemImageFormat.YCBCR_P010 || imageFormat == SemImageFormat.YUV_420_888) {
            bufferSize =  imageFormat.getBufferSize(size, mImageInfo.getStrideInfo());
        }
        else if (SemImageFormat.isRawFormat(imageFormat)) {
            if (getCamCapability().featureCapability.isAvailable(AvailableFeature.MID_HIGHRES_RAW_COMPRESSION)
                    && DynamicShotUtils.isMidHighResolutionDsMode(dsMode)) {
                bufferSize = Optional.ofNullable(SemCaptureResult.get(getImageInfo().getCaptureMetadata(),
                        SemCaptureResult.rawBufferCompressedSize)).orElse(0);
            } else {
                bufferSize = 0;
            }

            if (bufferSize == 0) {
                if (dsMode == 180 || dsMode == 186) {
                    bufferSize = SemImageFormat.RAW_SENSOR.getBufferSize(size, null);
                } else {
                    bufferSize = imageFormat.getBufferSize(size, mImageInfo.getStrideInfo());
                }
            }
        }
        else {
            throw new IllegalArgumentException("not supported post process buffer format: " + mImageInfo.getFormat());
        }
        return bufferSize;
    }

    /**
     * The JSON carries version 1.1; fillBuilder supplies the fields.
     */
    private PostProcessTempImageJsonData createTempImageJsonData() {
        final double PPTI_JSON_DATA_VERSION = 1.1;

        return new PostProcessTempImageJsonData.Builder(PPTI_JSON_DATA_VERSION).create(this::fillBuilder);
    }

    @NonNull
    private Path getTempImageFilePath() {
        String tempFileName = String.format(Locale.UK, "%s_input_%d.tmp",
                FileUtils.getFileNameWithoutExtension(Objects.requireNonNull(getExtraBundle().get(ExtraBundle.RESULT_FILE)).getName()),
                getCurrentProcessCount() - 1);

        PLog.i(TAG, "getTempImageFilePath - tempFileName = " + tempFileName);

        Path recoveryDataPath = Objects.requireNonNull(getExtraBundle().get(ExtraBundle.RECOVERY_DATA_FILE_PATH), "recoveryDataFilePath");
        if (mIsPendingRequest) {
            Path tempFileDir = FileUtils.getRecoveryTempImageDirPath(recoveryDataPath);
            return tempFileDir.resolve(tempFileName);
        } else {
            return mCacheDirPath.resolve("post_process_temp")
                    .resolve(FileUtils.getRecoveryDataFileName(recoveryDataPath)).resolve(tempFileName);
        }
    }

    private void fillBuilder(PostProcessTempImageJsonData.Builder jsonBuilder) {
        ImageInfo imageInfo = getImageInfo();
        // Stride info is required here; a missing one throws before any field is set.
        StrideInfo strideInfo = Objects.requireNonNull(imageInfo.getStrideInfo());

        jsonBuilder.imageFormat = imageInfo.getFormat().getValue();
        jsonBuilder.imageSize = imageInfo.getSize();
        jsonBuilder.rowStride = strideInfo.getRowStride();
        jsonBuilder.heightSlice = strideInfo.getHeightSlice();
        jsonBuilder.timeStamp = imageInfo.getTimestamp();
        jsonBuilder.physicalId = imageInfo.getPhysicalId();
        jsonBuilder.captureMetadata = imageInfo.getCaptureMetadata();
        jsonBuilder.nodeChainConfiguration = getNodeChainConfiguration();
        jsonBuilder.imageComesFrom = imageInfo.getImageComesFrom();
    }

    private PostProcessRequest(@NonNull ProcessRequest<ImageBuffer> dataRequest,
            @NonNull NodeChain.Key<ImageBuffer, ImageBuffer> nodeChainKey,
            @NonNull DirectBufferPool memoryBufferPool,
            @NonNull  DirectBufferPool fileBufferPool,
            @NonNull File cacheDirPath) {
        super(dataRequest, null);
        ImageBuffer imageBuffer = dataRequest.getData();
        ExtraBundle bundle = dataRequest.getExtraBundle();

        mNodeChainKey = nodeChainKey;
        mMemoryBufferPool = memoryBufferPool;
        mFileBufferPool = fileBufferPool;
        mCacheDirPath = cacheDirPath.toPath();
        // Set early because getTempImageFilePath, called below, depends on it.
        mIsPendingRequest = DynamicShotUtils.isPendingRequest(getDsMode(), getDsExtraInfo());

        // A null buffer gives an empty ImageInfo whose null size sends the request to the error
        // branch.
        mImageInfo = Optional.ofNullable(imageBuffer).map(PostProcessRequest::copyImageInfoFromBuffer)
                .orElse(ImageInfo.create());
        String errorMsg = getErrorMsg(imageBuffer);
        if (errorMsg == null && imageBuffer != null && mImageInfo.getSize() != null) {
            mImageBufferSize = getPostProcessBufferSize(dataRequest.getDsMode());
            CLog.i(TAG, "image size = %s, format = %s, buffer size = %d",
                    mImageInfo.getSize(), mImageInfo.getFormat(), mImageBufferSize);

            // File-only ds modes and abortable requests bypass the memory pool so the image goes
            // to disk.
            if (DynamicShotUtils.isPppFileOnly(dataRequest.getDsMode(), getDsExtraInfo())
                    || dataRequest.isAbortable()) {
                PLog.i(TAG, "use FILE because dsMode(%s) or dsExtraInfo(%s) use file only, isAbortable : %s",
                        DynamicShotMode.getName(dataRequest.getDsMode()), DynamicShotExtraInfo.fromBitmask(getDsExtraInfo()),
                        dataRequest.isAbortable());

                mRentBuffer = null;
            } else {
                // The pool calls back with a merge count, and applyIncompleteMergeFlag may then
                // put the delete flag in the bundle; the flag is read after this call, so a value
                // set during getBuffer can turn this request into SKIP.
                mRentBuffer = memoryBufferPool.getBuffer(mImageBufferSize,
                        mergeCount -> applyIncompleteMergeFlag(dataRequest, bundle, mergeCount));
            }

            int sourceImageDeletionFlag = Optional.ofNullable(bundle.get(ExtraBundle.SRC_IMAGE_DELETE_FLAG)).orElse(0);
            // The low bit of the delete flag means the source image is not kept, so any rented
            // buffer goes straight back to the pool.
            if ((sourceImageDeletionFlag & 1) != 0) {
                mSavingType = SavingType.SKIP;
                if (mRentBuffer != null) {
                    memoryBufferPool.returnBuffer(mRentBuffer);
                }
                mTempImageFilePath = null;
                mRemainTempImageFile = false;
            } else if (mRentBuffer != null) {
                mSavingType = SavingType.MEMORY;

                // Rewinding before and after the copy makes it start at offset zero and leaves the
                // buffer ready for readers.
                mRentBuffer.rewind();
                mRentBuffer.put(imageBuffer);
                mRentBuffer.rewind();
                mRentImageBuffer = ImageBuffer.wrap(mRentBuffer, mImageInfo);

                mTempImageFilePath = null;
                mRemainTempImageFile = false;
            } else {
                Path tempImageFilePath = getTempImageFilePath();
                // Only the computed image bytes are written; for example, a 12,000,000-byte limit
                // with a 10,000,000-byte size saves a 10,000,000-byte slice.
                DirectBuffer saveBuffer = mImageBufferSize < imageBuffer.limit()
                        ? imageBuffer.slice(0, mImageBufferSize)
                        : imageBuffer;

                mTempImageFilePath = saveTempImageToFile(tempImageFilePath, saveBuffer);
                if (mTempImageFilePath != null) {
                    mSavingType = SavingType.FILE;
                    // Pending requests under a secure camera path also get a metadata sidecar and
                    // keep their file for recovery; other files are kept only for abortable
                    // requests.
                    if (mIsPendingRequest && FileUtils.isSecureCameraPath(mTempImageFilePath)) {
                        saveTempImageMetaDataToFile();
                        mRemainTempImageFile = true;
                    } else {
                        mRemainTempImageFile = dataRequest.isAbortable();
                    }
                } else {
                    PLog.e(TAG, "create error request : can't create tempFile");
                    mSavingType = SavingType.NONE;
                    mRemainTempImageFile = false;
                }
            }
        } else {
            PLog.e(TAG, "create error request : %s, ppSequenceId %d, processCount %d/%d", errorMsg,
                    mPpSequenceId, mCurrentProcessCount, mTotalProcessCount);
            mSavingType = SavingType.NONE;
            mImageBufferSize = 0;
            mRentBuffer = null;
            mTempImageFilePath = null;
            mRemainTempImageFile = false;
        }
    }

    /**
     * No copy is made: the given file becomes the temp file and is read back on demand.
     */
    private PostProcessRequest(@NonNull ProcessRequest<ImageFile> dataRequest,
            @NonNull NodeChain.Key<ImageBuffer, ImageBuffer> nodeChainKey,
            @NonNull  DirectBufferPool fileBufferPool) {
        super(dataRequest, null);

        mCacheDirPath = null;
        mNodeChainKey = nodeChainKey;
        mMemoryBufferPool = null;
        mFileBufferPool = fileBufferPool;
        mRentBuffer = null;
        mIsPendingRequest = DynamicShotUtils.isPendingRequest(getDsMode(), getDsExtraInfo());

        mImageInfo = Optional.ofNullable(dataRequest.getData()).map(PostProcessRequest::copyImageInfoFromFile)
                .orElse(ImageInfo.create());
        if (mImageInfo.getSize() == null || dataRequest.getData() == null) {
            PLog.e(TAG, "create error request : ppSequenceId %d, processCount %d/%d",
                    mPpSequenceId, mCurrentProcessCount, mTotalProcessCount);
            mSavingType = SavingType.NONE;
            mTempImageFilePath = null;
            mImageBufferSize = 0;
            mRemainTempImageFile = false;
            return;
        }

        // Compressed formats are sized by file length, cast to int, because their byte count can't
        // be derived from dimensions.
        if (mImageInfo.getFormat() == SemImageFormat.JPEG || mImageInfo.getFormat() == SemImageFormat.JPEG_R
                || mImageInfo.getFormat() == SemImageFormat.HEIC || mImageInfo.getFormat() == SemImageFormat.HEIC_ULTRAHDR) {
            mImageBufferSize = (int) dataRequest.getData().length();
        } else {
            mImageBufferSize = getPostProcessBufferSize(dataRequest.getDsMode());
        }

        mSavingType = SavingType.FILE;
        mTempImageFilePath = dataRequest.getData().toPath();
        // Files under a secure camera path survive releaseData.
        mRemainTempImageFile = FileUtils.isSecureCameraPath(mTempImageFilePath);
    }

    /**
     * Write failure throws InvalidOperationException, which propagates out of the constructor. On
     * success the capture metadata is replaced by a reference to the sidecar file.
     */
    private void saveTempImageMetaDataToFile() {
        PLog.i(TAG, "saveTempImageMetaDataToFile : ppSequenceId %d, processCount %d/%d", mPpSequenceId,
                mCurrentProcessCount, mTotalProcessCount);
        final Path tempImageDataFilePath = FileUtils.convertFileExtension(mTempImageFilePath, ".json");
        String tempImageMetadata = PostProcessTempImageJsonConverter.INSTANCE.toJsonString(createTempImageJsonData());

        try {
            FileUtils.createFile(tempImageDataFilePath, "rw-rw----");
            Files.writeString(tempImageDataFilePath, tempImageMetadata, StandardOpenOption.WRITE);
        } catch (Exception e) {
            PLog.e(TAG, "saveTempImageMetaDataToFile is failed : " + e);
            throw new InvalidOperationException("can't create file using tempImageDataFilePath");
        }

        // Set to custom capture metadata reference file path.
        getImageInfo().setCaptureMetadata(
                new CaptureMetadata(new FileCaptureResult(tempImageDataFilePath))
        );
    }

    @Nullable
    private Path saveTempImageToFile(@NonNull Path tempImageFilePath, @NonNull DirectBuffer saveBuffer) {
        final Path tempImageDirPath = tempImageFilePath.getParent();
        if (!Files.exists(tempImageDirPath)) {
            try {
                FileUtils.createDirectories(tempImageDirPath);
            } catch (Exception e) {
                PLog.e(TAG, "saveTempImageToFile - createDirectories is failed : " + e);
            }
        }

        Path tempBufferPath = null;
        try {
            tempBufferPath = FileUtils.createFile(tempImageFilePath, "rw-rw----");
        } catch (Exception e) {
            PLog.e(TAG, "saveTempImageToFile - createFile is failed : " + e);
        }

        if (tempBufferPath != null) {
            try {
                saveBuffer.rewind();
                saveBuffer.get(tempBufferPath.toFile());
                saveBuffer.rewind();

                PLog.i(TAG, "saveTempImageToFile : ppSequenceId %d, processCount %d/%d, tempImageFilePath %s",
                        mPpSequenceId, mCurrentProcessCount, mTotalProcessCount, tempBufferPath);
            } catch (Exception e) {
                PLog.e(TAG, "saveTempImageToFile is failed : " + e);
                tempBufferPath = null;
            }
        } else {
            PLog.e(TAG, "saveTempImageToFile is failed : can't create tempFile");
        }

        return tempBufferPath;
    }

    /**
     * Method reference used to filter paths before deletion in forceReleaseData.
     */
    private static boolean pathExists(Path path) {
        return Files.exists(path);
    }

    private static void deleteFilesAt(Path path) {
        FileUtils.deleteFiles(path);
    }

    private static ImageInfo copyImageInfoFromFile(ImageFile file) {
        return ImageInfo.createAfterCopy(file.getImageInfo(), PostProcessRequest::ignoreImageInfo);
    }

    private static ImageInfo copyImageInfoFromBuffer(ImageBuffer buffer) {
        return ImageInfo.createAfterCopy(buffer.getImageInfo(), PostProcessRequest::discardImageInfo);
    }

    /**
     * Leaves the copied info unmodified for file-based requests.
     */
    private static void ignoreImageInfo(ImageInfo imageInfo) {
    }

    /**
     * Leaves the copied info unmodified for buffer-based requests.
     */
    private static void discardImageInfo(ImageInfo imageInfo) {
    }

    /**
     * The stride info is rebuilt from the new size so it matches; getData uses this for the SKIP
     * placeholder.
     */
    public static void applySizeToImageInfo(Size size, ImageInfo imageInfo) {
        imageInfo.setSize(size);
        imageInfo.setStrideInfo(new StrideInfo(size));
    }

    /**
     * Acts only when the merge count is 2 in a super-night ds mode. The image must come from the
     * main camera after its first main process, must not be YUV_420_888, and the mode must support
     * incomplete merge; then the delete flag is set to 1, which the constructor reads as SKIP.
     */
    private void applyIncompleteMergeFlag(ProcessRequest request, final ExtraBundle bundle, Integer mergeCount) {
        if (Objects.equals(mergeCount, 2)
                && DynamicShotUtils.isSuperNightDsMode(request.getDsMode())) {
            boolean isDoingIncompleteMerge = mImageInfo.getImageComesFrom() == ImageInfo.CameraUsage.MAIN_CAM
                    && request.getCurrentMainProcessCount() > 1;

            boolean allowIncompleteMerge = isDoingIncompleteMerge && (mImageInfo.getFormat() != SemImageFormat.YUV_420_888);
            if (allowIncompleteMerge && NodeChainKeyContainer.isSupportIncompleteMerge(request.getDsMode())) {
                bundle.put(ExtraBundle.SRC_IMAGE_DELETE_FLAG, 1);
            }
        }
    }

    /**
     * NONE is set for every failed construction path, so it doubles as the error marker.
     */
    public boolean isErrorRequest() {
        return mSavingType == SavingType.NONE;
    }

    public SavingType getSavingType() {
        return mSavingType;
    }

    /**
     * Null unless a temp file path was set.
     */
    @Override
    public Path getTempImageDirectoryPath() {
        return mTempImageFilePath == null ? null : mTempImageFilePath.getParent();
    }

    @Override
    public long getTimestamp() {
        return mImageInfo.getTimestamp();
    }

    /**
     * Deletes only the temp image file, not its sidecar, and only when mRemainTempImageFile is
     * false.
     */
    public synchronized void releaseData() {
        if (mIsDataReleased) {
            return;
        }

        switch (mSavingType) {
            case MEMORY:
                mMemoryBufferPool.returnBuffer(mRentBuffer);
                break;

            case FILE:
                if (mFileTempRentBuffer != null) {
                    mFileBufferPool.returnBuffer(mFileTempRentBuffer);
                    mFileTempRentBuffer = null;
                }

                if (!mRemainTempImageFile) {
                    FileUtils.deleteFiles(mTempImageFilePath);
                }
                break;
        }

        mRentImageBuffer = null;
        mIsDataReleased = true;
    }

    @Override
    public synchronized void restore() {
        mIsDataReleased = false;
        getExtraBundle().remove(ExtraBundle.RESTORE_STATE);
    }

    @Override
    public synchronized @Nullable ImageBuffer getData() {
        if (mIsDataReleased) {
            return null;
        }

        // MEMORY returns the copy made at construction, FILE loads from disk, SKIP builds a
        // placeholder, and NONE returns null.
        switch (mSavingType) {
            case MEMORY:
                return mRentImageBuffer;

            case FILE:
                return loadTempImageFromFile();

            case SKIP:
                // SKIP gives a fresh 1x1 buffer on each call, keeping the original format and
                // metadata but with size and stride set to 1x1.
                Size zeroSize = new Size(1, 1);
                ImageInfo zeroImageInfo = ImageInfo.createAfterCopy(mImageInfo,
                        imageInfo -> applySizeToImageInfo(zeroSize, imageInfo));
                PLog.i(TAG, "getData - skip : " + zeroImageInfo);
                return ImageBuffer.allocate(
                        mImageInfo.getFormat().getBufferSize(zeroSize, zeroImageInfo.getStrideInfo()), zeroImageInfo);

            default:
                return null;
        }
    }

    /**
     * Loads once and caches the result in mRentImageBuffer. If reading fails it returns null but
     * keeps the rented buffer, so a later call retries and release still returns it.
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
            } catch (Exception e) {
                PLog.e(TAG, "loadTempImageFromFile is failed : " + e);
                return null;
            }

            PLog.i(TAG, "loadTempImageFromFile : " + mTempImageFilePath);
            mRentImageBuffer = ImageBuffer.wrap(mFileTempRentBuffer, mImageInfo);
        }

        return mRentImageBuffer;
    }
}
