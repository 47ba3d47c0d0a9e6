package com.samsung.android.camera.core2.processor.request;

import android.os.SystemClock;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDeviceRequestOptions;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.container.DynamicShotExtraInfo;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.container.DynamicShotMode;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.PictureStreamConfiguration;
import com.samsung.android.camera.core2.container.ProcessType;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.processor.json.container.NodeChainConfiguration;
import com.samsung.android.camera.core2.processor.util.DraftImageCountCalculator;
import com.samsung.android.camera.core2.util.BufferBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.FileUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ResultImageSizeUtils;
import com.samsung.android.camera.core2.util.SemImageFormat;
import com.samsung.android.camera.core2.util.SequenceCountCalculator;
import com.samsung.android.camera.core2.util.ShootingMode;

import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.BitSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * ProcessRequestImpl carries the data and attributes to be processed.
 * Sequence is used for each capture request. It has the ppSequenceId of the capture request
 * and generates ProcessRequests with the ppSequenceId.
 */
public class ProcessRequestImpl<Data_T> implements ProcessRequest<Data_T> {
    protected final ProcessType mProcessType;
    protected final int mDsCondition;
    private final int mDsMode;
    protected final int mDsExtraInfo;
    protected final NodeChainConfiguration mNodeChainConfiguration;
    /**
     * The only mutable field, and it changes only through discardErrorUsage().
     */
    protected Usage mUsage;
    protected final int mResultFormat;
    protected final int mPpSequenceId;                      // PPP Sequence Id
    protected final int mCurrentMainProcessCount;           // current main process count
    protected final int mCurrentProcessCount;               // current process count including current one
    protected final int mTotalMainProcessCount;             // main process count for need to be processed for a single sequence
    protected final int mTotalProcessCount;                 // process count for need to be processed for a single sequence
    protected final int mCurrentDraftCount;                 // current count of draft images
    protected final int mTotalDraftCount;                   // total number of draft images to process
    protected final int mTotalSubProcessCount;
    protected final boolean mIsAbortable;
    /**
     * Null for requests made by nextRequest; set for error requests.
     */
    protected final Integer mError;
    protected final String mErrorReason;
    protected final CamCapability mCamCapability;           // CamCapability of this request
    protected final ExtraBundle mBundle;                    // ExtraBundle which contains data for processing
    private final Data_T mData;                             // Data to process
    public ProcessRequestImpl(@NonNull ProcessType processType,
                          int dsCondition,
                          int dsExtraInfo,
                          int resultImageFormat,
                          @Nullable NodeChainConfiguration nodeChainConfiguration,
                          @NonNull Usage usage,
                          @Nullable Integer error,
                          @Nullable String errorReason,
                          @Nullable Data_T data,
                          @NonNull ExtraBundle bundle,
                          @Nullable CamCapability camCapability,
                          int ppSequenceId,
                          int currentProcessCount,
                          int currentMainProcessCount,
                          int totalProcessCount,
                          int totalMainProcessCount,
                          int totalSubProcessCount,
                          int currentDraftCount,
                          int totalDraftCount) {

        mProcessType = processType;
        mDsCondition = dsCondition;
        // DsMode is derived from the DsCondition once and not recalculated.
        mDsMode = DynamicShotUtils.getDsMode(mDsCondition);
        mDsExtraInfo = dsExtraInfo;
        mResultFormat = resultImageFormat;
        mNodeChainConfiguration = nodeChainConfiguration;
        mUsage = usage;
        mData = data;
        mError = error;
        mErrorReason = errorReason;
        mBundle = bundle;
        mCamCapability = camCapability;
        mPpSequenceId = ppSequenceId;
        mCurrentProcessCount = currentProcessCount;
        mCurrentMainProcessCount = currentMainProcessCount;
        mTotalProcessCount = totalProcessCount;
        mTotalMainProcessCount = totalMainProcessCount;
        mTotalSubProcessCount = totalSubProcessCount;
        mCurrentDraftCount = currentDraftCount;
        mTotalDraftCount = totalDraftCount;
        // A request without a node chain configuration is never abortable.
        mIsAbortable = Optional.ofNullable(nodeChainConfiguration)
                .map(NodeChainConfiguration::isAbortable)
                .orElse(false);
    }

    /**
     * Change usage from ERROR to DISCARDED_ERROR. Other usages are kept.
     */
    @Override
    public void discardErrorUsage() {
        // Only ERROR is changed, so calling this again, or on any other usage, does nothing.
        if (mUsage == Usage.ERROR) {
            mUsage = Usage.DISCARDED_ERROR;
        }
    }

    /**
     * Return CamCapability assigned by ProcessRequest
     *
     * @return CamCapability
     */
    @Override
    public CamCapability getCamCapability() {
        return mCamCapability;
    }

    /**
     * Get the current draft count
     *
     * @return the current draft count
     */
    @Override
    public int getCurrentDraftCount() {
        return mCurrentDraftCount;
    }

    /**
     * Get the current main process count
     *
     * @return the current main process count
     */
    @Override
    public int getCurrentMainProcessCount() {
        return mCurrentMainProcessCount;
    }

    /**
     * Get the current process count
     *
     * @return the current process count
     */
    @Override
    public int getCurrentProcessCount() {
        return mCurrentProcessCount;
    }

    /**
     * Get data to process
     *
     * @return Data to process
     */
    @Override
    public Data_T getData() {
        return mData;
    }

    /**
     * Get the DsCondition of this request.
     *
     * @return DsCondition int
     */
    @Override
    public int getDsCondition() {
        return mDsCondition;
    }

    /**
     * Get the DsExtraInfo of this request.
     *
     * @return the DsExtraInfo of this request
     */
    @Override
    public int getDsExtraInfo() {
        return mDsExtraInfo;
    }

    /**
     * Get the DsMode of this request, derived from the DsCondition.
     *
     * @return the DsMode of this request
     */
    @Override
    public int getDsMode() {
        return mDsMode;
    }

    /**
     * Get ErrorCode of this request
     *
     * @return the ErrorCode of this request
     */
    @Override
    public Integer getError() {
        return mError;
    }

    /**
     * Get ErrorReason of this request
     *
     * @return the ErrorReason of this request
     */
    @Override
    public String getErrorReason() {
        return mErrorReason;
    }

    /**
     * Return ExtraBundle assigned by ProcessRequest
     *
     * @return ExtraBundle
     */
    @NonNull
    @Override
    public ExtraBundle getExtraBundle() {
        return mBundle;
    }

    /**
     * Null for error requests and for requests built without a configuration.
     */
    @Override
    @Nullable
    public NodeChainConfiguration getNodeChainConfiguration() {
        return mNodeChainConfiguration;
    }

    /**
     * Get ppSequenceId (PPP Sequence Id) of this request
     *
     * @return ppSequenceId (PPP Sequence Id) of this request
     */
    @Override
    public int getPpSequenceId() {
        return mPpSequenceId;
    }

    /**
     * Return the ProcessType of this request
     *
     * @return ProcessType of this request
     */
    @Override
    public ProcessType getProcessType() {
        return mProcessType;
    }

    /**
     * Return resultImageFormat of this request
     *
     * @return resultImageFormat of this request
     */
    @Override
    public int getResultFormat() {
        return mResultFormat;
    }

    /**
     * Get the timestamp
     *
     * @return always 0 for this implementation
     */
    @Override
    public long getTimestamp() {
        return 0;
    }

    /**
     * Get the total draft count for this request.
     *
     * @return the total draft count of ppSequenceId
     */
    @Override
    public int getTotalDraftCount() {
        return mTotalDraftCount;
    }

    /**
     * Get the total main process count of this request.
     *
     * @return the total main process count of this request
     */
    @Override
    public int getTotalMainProcessCount() {
        return mTotalMainProcessCount;
    }

    /**
     * Get the total process count of this request.
     *
     * @return the total process count of this request
     */
    @Override
    public int getTotalProcessCount() {
        return mTotalProcessCount;
    }

    @Override
    public int getTotalSubProcessCount() {
        return mTotalSubProcessCount;
    }

    /**
     * Return Usage of this request
     *
     * @return Usage of this request
     */
    @Override
    public Usage getUsage() {
        return mUsage;
    }

    @Override
    public boolean isAbortable() {
        return mIsAbortable;
    }

    /**
     * Restore this request.
     */
    @Override
    public void restore() {
        // Nothing to do
    }

    /**
     * Get toString with important information
     *
     * @return toString with important information
     */
    @NonNull
    @Override
    public String toString() {
        return String.format(Locale.UK,
                "ProcessRequestImpl - ppSequenceId %d, mode 0x%X, extraInfo 0x%X, resultFormat %d, current/totalProcessCount %d/%d, processType %s, usage %s, errorReason %s",
                mPpSequenceId,
                mDsMode,
                mDsExtraInfo,
                mResultFormat,
                mCurrentProcessCount,
                mTotalProcessCount,
                mProcessType,
                mUsage,
                mErrorReason);
    }

    /**
     * Create a request with the attributes of the given one and data made by ImageBuffer.createFrom
     * from the given request's data.
     */
    public ProcessRequestImpl(@NonNull ProcessRequest<ImageBuffer> request) {
        // The cast is unchecked. Data_T must accept an ImageBuffer, otherwise the mismatch shows
        // only where the data is used.
        this(request, (Data_T) ImageBuffer.createFrom(request.getData()));
    }

    /**
     * Create a request with the attributes of the given one and the given data.
     */
    public ProcessRequestImpl(@NonNull ProcessRequest<?> request, @Nullable Data_T data) {
        // Copies every attribute, including the current usage. The new request shares the same
        // ExtraBundle and CamCapability instances as the source request.
        this(request.getProcessType(), request.getDsCondition(), request.getDsExtraInfo(), request.getResultFormat(),
                request.getNodeChainConfiguration(), request.getUsage(), request.getError(), request.getErrorReason(),
                data, request.getExtraBundle(), request.getCamCapability(), request.getPpSequenceId(),
                request.getCurrentProcessCount(), request.getCurrentMainProcessCount(), request.getTotalProcessCount(),
                request.getTotalMainProcessCount(), request.getTotalSubProcessCount(), request.getCurrentDraftCount(),
                request.getTotalDraftCount());
    }

    /////////////////////////////////////////////////////////////////////////////
    /// Sequence class
    /////////////////////////////////////////////////////////////////////////////

    /**
     * Sequence class managing a sequence of capture requests.
     * Generate/manage ProcessRequest
     *
     * @param <Data_T> data type to process. this is ImageBuffer for YUV picture processing
     */
    public static class Sequence<Data_T> implements ProcessRequest.Sequence<Data_T> {
        private static final String TAG = "Sequence";
        private static final AtomicInteger sPpSequenceId = new AtomicInteger(0);
        private final ProcessType mProcessType;
        private final int mDsMode; // targetting DsMode for a sequence
        private final DynamicShotInfo mDynamicShotInfo;
        private final int mResultFormat;
        private Size mResultSize;

        private final SequenceCountCalculator.SequenceCountData mSequenceCount;
        private final DraftImageCountCalculator.DraftCount mDraftCount;
        private final int mId; // PPP Sequence Id
        private final ExtraBundle mExtraBundle;
        private final PictureStreamConfiguration mMakerPicStreamConfig;
        private final boolean mNeedDepth;
        private NodeChainConfiguration mNodeChainConfiguration;

        private int mCurrentMainProcessCount;                    // current main process count
        private int mCurrentProcessCount;                        // current process count including current one
        /**
         * Once set, this is never cleared, so the sequence stays failed.
         */
        private boolean mIsErrorSequence;
        private int mError;
        private String mErrorReason;
        private int mCurrentSequenceCount;
        private int mCollectedCount;    // number of collect() calls, checked by isCollectionCompleted()

        public Sequence(int resultFormat, @NonNull Size resultSize, @NonNull ProcessType processType,
                        @Nullable File[] postModeFile, @NonNull DynamicShotInfo dynamicShotInfo,
                        @NonNull Map<MakerPrivateKey<?>, Object> makerPrivateParams, @NonNull PictureStreamConfiguration makerPicStreamConfig,
                        @NonNull CamCapability camCapability, boolean needDepth) {
            // Checked before any field of dynamicShotInfo is read.
            ConditionChecker.checkNotNull(dynamicShotInfo, "dynamicShotInfo");
            int dsCondition, dsExtraInfo;

            mProcessType = processType;
            // A POST_PROCESS sequence needs a post-mode file; without one, construction fails
            // before any state is set.
            if (mProcessType == ProcessType.POST_PROCESS && postModeFile == null) {
                throw new InvalidOperationException("ProcessType is POST_PROCESS, but postModeFile is null");
            }

            dsCondition = dynamicShotInfo.dsCondition;
            dsExtraInfo = dynamicShotInfo.dsExtraInfo;

            mDsMode = DynamicShotUtils.getDsMode(dsCondition);
            mDynamicShotInfo = dynamicShotInfo;
            mResultFormat = resultFormat;
            mResultSize = resultSize;

            // The draft count is calculated first because the sequence count needs its total draft
            // count.
            mDraftCount = DraftImageCountCalculator.calculate(mProcessType, dsCondition, dsExtraInfo, camCapability);
            mSequenceCount = SequenceCountCalculator.calculate(mProcessType, dsCondition, dsExtraInfo,
                    mDraftCount.getTotalDraftCount());
            CLog.i(TAG, "Sequence - %s, %s", mSequenceCount, mDraftCount);

            mExtraBundle = ExtraBundle.create();

            // Ids come from one counter shared by all sequences in the process, starting at 0. The
            // id is taken before the JSON file name, which depends on it.
            mId = getNextPpSequenceId();
            mMakerPicStreamConfig = makerPicStreamConfig;

            // This copies the caller's map, so later changes to it are not seen here.
            // ConcurrentHashMap rejects null keys and values with a NullPointerException.
            mExtraBundle.put(ExtraBundle.MAKER_PRIVATE_KEYS, new ConcurrentHashMap<>(makerPrivateParams));

            if (postModeFile != null) {
                // postModeFile must hold at least one file. The first is the main post-mode file,
                // and any further files are stored as POST_MODE_EXTRA_FILES.
                mExtraBundle.put(ExtraBundle.POST_MODE_FILE, postModeFile[0]);

                if (postModeFile.length > 1) {
                    mExtraBundle.put(ExtraBundle.POST_MODE_EXTRA_FILES, Arrays.copyOfRange(postModeFile, 1, postModeFile.length));
                }

                // The sequence id in the name keeps the JSON paths of sequences sharing one
                // post-mode file apart. For example, base name "shot" with id 7 gives
                // "shot_7.json".
                String jsonFileName = FileUtils.getFileNameWithoutExtension(postModeFile[0].getName())
                        + "_" + mId;
                Path filePath = FileUtils.SECURE_PPP_DIRECTORY_PATH.resolve(jsonFileName + ".json");
                mExtraBundle.put(ExtraBundle.PPP_JSON_FILE_PATH, filePath);
            }

            mExtraBundle.put(ExtraBundle.RESULT_FORMAT, resultFormat);
            mExtraBundle.put(ExtraBundle.RESULT_IMAGE_SIZE, mResultSize);
            mExtraBundle.put(ExtraBundle.PROCESS_TYPE, mProcessType.getTypeId());
            // Wall-clock time minus time since boot gives the wall-clock time of boot. For
            // example, 1,000,000 ms now with 400,000 ms elapsed gives a boot time of 600,000 ms.
            mExtraBundle.put(ExtraBundle.BOOT_TIME_MILLIS,
                    System.currentTimeMillis() - SystemClock.elapsedRealtime());

            mNeedDepth = needDepth;
        }

        /**
         * Returns the raw picture request types of one options object; they are later mapped to
         * stream info.
         */
        public static Stream getPictureStreams(CamDeviceRequestOptions camDeviceRequestOptions) {
            return pictureStreamsOf(camDeviceRequestOptions);
        }

        private void createNodeChainConfiguration(@NonNull Data_T data, @NonNull ExtraBundle extraBundle,
                                                  @NonNull CamCapability camCapability) {
            // Created once per sequence. Later calls keep the first configuration, even for
            // different data.
            if (mNodeChainConfiguration == null) {
                // Data_T is assumed to be an ImageBuffer here; any other type fails with
                // ClassCastException.
                ImageBuffer buffer = (ImageBuffer) data;
                CaptureMetadata captureMetadata = buffer.getImageInfo().getCaptureMetadata();
                Objects.requireNonNull(captureMetadata);
                // A missing extra info value in the metadata counts as 0.
                int dsExtraInfo = Optional.ofNullable(captureMetadata.get(SemCaptureResult.dynamicShotExtraInfo)).orElse(0);

                // The node chain uses the extra info found in the capture metadata, which can
                // differ from the sequence's own DsExtraInfo. Any mismatch has only been logged.
                mNodeChainConfiguration = new NodeChainConfiguration(mDsMode, dsExtraInfo, captureMetadata,
                        camCapability, extraBundle);
            }
        }

        public static int getNextPpSequenceId() {
            // getAndIncrement returns the value before the increment. After Integer.MAX_VALUE it
            // wraps to Integer.MIN_VALUE.
            return sPpSequenceId.getAndIncrement();
        }

        private static Stream pictureStreamsOf(CamDeviceRequestOptions camDeviceRequestOptions) {
            return camDeviceRequestOptions.pictureRequestTypes.stream();
        }

        private void verifyDsModeAndExtraInfo(@NonNull CaptureMetadata captureMetadata) {
            // A mismatch is only logged. The sequence keeps its own DsMode and extra info.
            int dsMode = DynamicShotUtils.getDsMode(
                    SemCaptureResult.get(captureMetadata, SemCaptureResult.dynamicShotHint));
            if (mDsMode != dsMode) {
                CLog.e(TAG, "DsMode is different from that of captureResult's. [%s != %s]",
                        DynamicShotMode.getName(mDsMode),
                        DynamicShotMode.getName(dsMode));
            }

            //Verify DsExtraInfos
            int foundDsExtraInfo = Optional.ofNullable(
                    SemCaptureResult.get(captureMetadata, SemCaptureResult.dynamicShotExtraInfo)).orElse(0);
            int dsExtraInfoToCheck = this.getDsExtraInfo();
            if (dsExtraInfoToCheck != foundDsExtraInfo) {
                CLog.e(TAG, "DsExtraInfo is different from that of captureResult. [%s != %s]",
                        DynamicShotExtraInfo.fromBitmask(dsExtraInfoToCheck),
                        DynamicShotExtraInfo.fromBitmask(foundDsExtraInfo).toString());
            }
        }

        @Override
        public synchronized ProcessRequest<Data_T> errorRequest(int error, String errorReason) {
            // At most one error request per sequence, and none once every sequence slot is used.
            // Both cases return null.
            if (this.isError() || this.isDone()) {
                return null;
            }
            mIsErrorSequence = true;
            mError = error;
            mErrorReason = errorReason;
            // The error request consumes a sequence slot like a normal request, so isDone() is
            // reached one request earlier.
            mCurrentSequenceCount++;
            CLog.e(TAG, "errorRequest - ppSequenceId %d, usage %s, currentSequenceCount %d, totalSequenceCount %d, errorReason %s",
                    mId, ProcessRequest.Usage.ERROR, mCurrentSequenceCount, mSequenceCount.totalSequenceCount(), mErrorReason);
            // An error request shares mExtraBundle itself instead of a copy. It carries no data,
            // no CamCapability and no node chain configuration, so it is never abortable. The
            // process counts are the current values and are not advanced.
            return new ProcessRequestImpl<>(mProcessType, mDynamicShotInfo.dsCondition, mDynamicShotInfo.dsExtraInfo,
                    mResultFormat, null, Usage.ERROR, error, errorReason, null, mExtraBundle,
                    null, mId, mCurrentProcessCount, mCurrentMainProcessCount,
                    mSequenceCount.totalProcessCount(), mSequenceCount.totalMainProcessCount(),
                    mSequenceCount.totalSubProcessCount(), mDraftCount.getCurrentDraftCount(), mDraftCount.getTotalDraftCount());
        }

        /**
         * Get object from ExtraBundle. getter for extra in the bundle
         *
         * @param key key to get the object
         * @param <T> object class type
         * @return an object assigned for the key
         */
        @Override
        public synchronized <T> T get(@NonNull ExtraBundle.Key<T> key) {
            return mExtraBundle.get(key);
        }

        @Override
        public synchronized int getCurrentMainProcessCount() {
            return mCurrentMainProcessCount;
        }

        @Override
        public synchronized int getCurrentProcessCount() {
            return mCurrentProcessCount;
        }

        /**
         * The sequence's extra info comes from DynamicShotInfo, not from capture metadata.
         */
        @Override
        public int getDsExtraInfo() {
            return mDynamicShotInfo.dsExtraInfo;
        }

        @Override
        public int getDsMode() {
            return mDsMode;
        }

        /**
         * Get the dynamicShotInfo corresponded to the ppSequenceId
         *
         * @return dynamicShotInfo
         */
        @Override
        public DynamicShotInfo getDynamicShotInfo() {
            return mDynamicShotInfo;
        }

        @Override
        public synchronized int getError() {
            return mError;
        }

        @Override
        public synchronized String getErrorReason() {
            return mErrorReason;
        }

        @Override
        public int getId() {
            return mId;
        }

        @Override
        public ProcessType getProcessType() {
            return mProcessType;
        }

        @Override
        public int getResultFormat() {
            return mResultFormat;
        }

        @Override
        public synchronized Size getResultSize() {
            return mResultSize;
        }

        @Override
        public int getTotalMainProcessCount() {
            return mSequenceCount.totalMainProcessCount();
        }

        @Override
        public int getTotalProcessCount() {
            return mSequenceCount.totalProcessCount();
        }

        @Override
        public int getTotalSequenceCount() {
            return mSequenceCount.totalSequenceCount();
        }

        @Override
        public int getTotalSubProcessCount() {
            return mSequenceCount.totalSubProcessCount();
        }

        @Override
        public synchronized boolean isCollectionCompleted() {
            // A depth sequence expects one extra collect() call. For example, totalSequenceCount 3
            // with needDepth completes at the fourth call.
            return mCollectedCount >= mSequenceCount.totalSequenceCount() + (mNeedDepth ? 1 : 0);
        }

        @Override
        public synchronized boolean isDone() {
            // Counts both normal and error requests against totalSequenceCount.
            return mCurrentSequenceCount >= mSequenceCount.totalSequenceCount();
        }

        @Override
        public synchronized boolean isError() {
            return mIsErrorSequence;
        }

        @Override
        public synchronized boolean isInvalid() {
            // True once the sequence has finished or failed.
            return isDone() || isError();
        }

        @Override
        public synchronized boolean isNeededForProcessDraft(ImageInfo.CameraUsage requiredImageComesFrom,
                                                            SemImageFormat requiredImageFormat) {
            // True while drafts from this camera and format are still expected.
            return mDraftCount.getRemainingDraftCount(requiredImageComesFrom, requiredImageFormat) > 0;
        }

        @Override
        public synchronized boolean isResourceHandlingNeeded(@NonNull ImageInfo imageInfo) {
            return mDraftCount.isDraftUsedForResource(imageInfo.getImageComesFrom(), imageInfo.getFormat());
        }

        /**
         * Indicate if depth is needed
         *
         * @return true if depth is needed. false, otherwise
         */
        @Override
        public boolean needDepth() {
            return mNeedDepth;
        }

        /**
         * Generate next request
         *
         * @param usage      Usage used for this request
         * @param data       Data used for this request
         * @param camCapability CamCapability used for this request
         * @return next ProcessRequest
         */
        @Override
        @Nullable
        public synchronized ProcessRequest<Data_T> nextRequest(@NonNull Usage usage,
                                                               @NonNull Data_T data,
                                                               @NonNull CamCapability camCapability) {
            // Error is checked before done, and neither branch changes any count. A failed
            // sequence therefore stays at the count it reached.
            if (isError()) {
                CLog.e(TAG, "can't get nextRequest, sequence got error");
                return null;
            }

            if (isDone()) {
                CLog.e(TAG, "can't get nextRequest, already sequence is done");
                return null;
            }

            // Incremented before the first-request check, so the first call sees 1. Both
            // nextRequest and errorRequest consume a slot of totalSequenceCount.
            mCurrentSequenceCount++;

            // nextRequest also assumes ImageBuffer data, as createNodeChainConfiguration does.
            ImageInfo imageInfo = ((ImageBuffer) data).getImageInfo();
            ImageInfo.CameraUsage imageComesFrom = imageInfo.getImageComesFrom();
            // Only RESOURCE_IMAGE requests advance the process counts, and the main count moves
            // only for MAIN_CAM images. DRAFT_IMAGE requests advance the draft count for their
            // source and format. Every other usage advances only the sequence count.
            if (usage == Usage.RESOURCE_IMAGE) {
                mCurrentProcessCount++;
                if (imageComesFrom == ImageInfo.CameraUsage.MAIN_CAM) {
                    mCurrentMainProcessCount++;
                }
            } else if (usage == Usage.DRAFT_IMAGE) {
                mDraftCount.increaseDraftCount(imageComesFrom, imageInfo.getFormat());
            }

            // The setup below runs once, on the first request only. The first image's capture
            // metadata fixes the preprocessing options, the result size and the node chain
            // configuration for the whole sequence. mExtraBundle is updated before the copy
            // further down, so the first request already sees these entries.
            if (mCurrentSequenceCount == 1) {
                // Verify capture metadata
                CaptureMetadata captureMetadata = imageInfo.getCaptureMetadata();
                Objects.requireNonNull(captureMetadata);
                verifyDsModeAndExtraInfo(captureMetadata);

                int preprocessingOptionCount = ExtraBundle.PreprocessingOption.values().length;
                // The BitSet is sized for one bit per PreprocessingOption value.
                BitSet preprocessingOption = new BitSet(preprocessingOptionCount);

                // Add decode compressed raw option
                if (camCapability.featureCapability.isAvailable(AvailableFeature.MID_HIGHRES_RAW_COMPRESSION) &&
                        DynamicShotUtils.isMidHighResolutionDsMode(mDsMode)) {
                    preprocessingOption.set(ExtraBundle.PreprocessingOption.DECODE_COMPRESSED_RAW.getIndex());
                }

                // Add resize option
                final Size newResultSize = ResultImageSizeUtils.getResultSize(mResultSize, captureMetadata, camCapability);

                // The resize option is set only when the size actually changes. The new size then
                // replaces RESULT_IMAGE_SIZE and the value returned by getResultSize().
                if (!newResultSize.equals(mResultSize)) {
                    CLog.i(TAG, "first nextRequest: resultSize is changed from " + mResultSize + " to " + newResultSize);

                    mResultSize = newResultSize;
                    mExtraBundle.put(ExtraBundle.RESULT_IMAGE_SIZE, mResultSize);
                    preprocessingOption.set(ExtraBundle.PreprocessingOption.RESIZE.getIndex());
                }

                // Only result formats 4101 and 4102 get the SAVE_YUV_FOR_GAIN_MAP option.
                if ((Integer.valueOf(mResultFormat).equals(4101) ||
                        Integer.valueOf(mResultFormat).equals(4102))) {
                    preprocessingOption.set(ExtraBundle.PreprocessingOption.SAVE_YUV_FOR_GAIN_MAP.getIndex());
                }

                // Add save reference main yuv option for dual camera
                boolean isReferenceMainYuvNeeded = false;
                // A missing sensorMode maps to ShootingMode.NONE, which never requests the
                // reference main YUV.
                ShootingMode shootingMode = Optional.ofNullable(captureMetadata.get(SemCaptureResult.shootingMode))
                        .map(ShootingMode::valueOf)
                        .orElse(ShootingMode.NONE);
                switch (shootingMode) {
                    case DUAL_BOKEH:
                    case STEREO_PHOTO:
                    case DUAL_BOKEH_MID_HIGHRES:
                        isReferenceMainYuvNeeded = true;
                        break;
                    // For these modes, the reference main YUV depends on whether the DsMode and
                    // extra info form a dual bokeh shot.
                    case MID_HIGHRES:
                    case AUTO:
                        isReferenceMainYuvNeeded = DynamicShotUtils.isDualBokehDsMode(getDsMode(), getDsExtraInfo());
                    default:
                        break;
                }

                // All three conditions must hold. A missing SKIP_REF_MAIN_YUV entry counts as
                // false.
                if (isReferenceMainYuvNeeded &&
                        DynamicShotUtils.needDualCameraReferenceMainYuv(camCapability, mDsMode) &&
                        !mExtraBundle.getOrDefault(ExtraBundle.SKIP_REF_MAIN_YUV, false)) {
                    preprocessingOption.set(ExtraBundle.PreprocessingOption.SAVE_REF_MAIN_YUV_FOR_DUAL_CAMERA.getIndex());
                }

                // Stored even when no bit is set, so every request of the sequence carries
                // PREPROCESSING_OPTIONS.
                mExtraBundle.put(ExtraBundle.PREPROCESSING_OPTION, preprocessingOption);

                // Add camCapability to the extraBundle
                mExtraBundle.put(ExtraBundle.COMMON_CAMCAPABILITY, camCapability);

                // Create node chain configuration
                createNodeChainConfiguration(data, mExtraBundle, camCapability);
            }

            CLog.i(TAG, "nextRequest - " +
                            "ppSequenceId %d, " +
                            "usage %s, " +
                            "currentProcessCount %d, " +
                            "currentMainProcessCount %d, " +
                            "totalProcessCount %d, " +
                            "currentSequenceCount %d, " +
                            "totalSequenceCount %d, " +
                            "draftCount %s",
                    mId,
                    usage,
                    mCurrentProcessCount,
                    mCurrentMainProcessCount,
                    mSequenceCount.totalProcessCount(),
                    mCurrentSequenceCount,
                    mSequenceCount.totalSequenceCount(),
                    mDraftCount
            );

            // Each request gets its own copy of the sequence's bundle entries
            ExtraBundle bundle = new ExtraBundle();
            // Only the entry references are copied into a new bundle. Keys added or removed on the
            // sequence after this point do not reach requests already issued. Values that are
            // mutable objects are still shared with them.
            bundle.extras.putAll(mExtraBundle.extras);

            // Create and return nextProcessRequest
            return new ProcessRequestImpl<>(mProcessType, mDynamicShotInfo.dsCondition, mDynamicShotInfo.dsExtraInfo,
                    mResultFormat, mNodeChainConfiguration, usage, null, null, data, bundle, camCapability,
                    mId, mCurrentProcessCount, mCurrentMainProcessCount,
                    mSequenceCount.totalProcessCount(), mSequenceCount.totalMainProcessCount(),
                    mSequenceCount.totalSubProcessCount(), mDraftCount.getCurrentDraftCount(),
                    mDraftCount.getTotalDraftCount());
        }

        /**
         * Remove object from ExtraBundle. remover for extra in the bundle
         *
         * @param key key to remove the object
         */
        @Override
        public synchronized void remove(@NonNull ExtraBundle.Key<?> key) {
            mExtraBundle.remove(key);
        }

        @Override
        public synchronized <T extends BufferBase> boolean setBufferAsSingleUseFile(
                @NonNull ExtraBundle.Key<T> key, @NonNull T buffer, @NonNull Path filePath) {
            return mExtraBundle.setSingleUseBufferAtPath(key, buffer, filePath);
        }

        /**
         * Setter for extra in the bundle
         *
         * @param key   key to set the object
         * @param value object to be set
         * @param <T>   object type
         */
        @Override
        public synchronized <T> T set(@NonNull ExtraBundle.Key<T> key, @NonNull T value) {
            mExtraBundle.put(key, value);
            return value;
        }

        /**
         * Set buffer as single use file
         *
         * @param buffer buffer to set as single use file
         */
        @Override
        public synchronized <T extends BufferBase> boolean setBufferAsSingleUseFile(
                @NonNull ExtraBundle.Key<T> key, @NonNull T buffer) {
            return mExtraBundle.setSingleUseBuffer(key, buffer);
        }

        @Override
        public synchronized void setRequestPictureStreamInfoSet(@NonNull List<CamDeviceRequestOptions> camDeviceRequestOptionsList) {
            // Duplicate picture request types are dropped before lookup. Types without private
            // stream info are filtered out before the unmodifiable set is built, since that set
            // rejects null. A later call replaces the previous set.
            Set set = (Set)
                    camDeviceRequestOptionsList
                            .stream()
                            .flatMap(Sequence::getPictureStreams)
                            .distinct()
                            .map(mMakerPicStreamConfig.streamInfos::get)
                            .filter(Objects::nonNull)
                            .collect(Collectors.toUnmodifiableSet());

            mExtraBundle.put(ExtraBundle.PICTURE_STREAM_INFO_SET, set);
        }

        /**
         * Get toString with important information
         *
         * @return toString with important information
         */
        @NonNull
        @Override
        public String toString() {
            StringBuilder string = new StringBuilder(String.format(Locale.UK,
                    "ppSequenceId=%d, " +
                            "mode=%s(0x%X), " +
                            "extraInfo=0x%X, " +
                            "resultFormat=%s, " +
                            "resultSize=%s, " +
                            "totalProcessCount=%d, " +
                            "totalSequenceCount=%d, " +
                            "processType=%s",
                    mId,
                    DynamicShotMode.getName(mDsMode), mDsMode,
                    mDynamicShotInfo.dsExtraInfo,
                    SemImageFormat.valueOf(mResultFormat),
                    mResultSize,
                    mSequenceCount.totalProcessCount(),
                    mSequenceCount.totalSequenceCount(),
                    mProcessType));

            if (mNeedDepth) {
                string.append(", needDepth=true");
            }

            if (mIsErrorSequence) {
                string.append(", isErrorSequence=true, Error=");
                string.append(mError);
                string.append(", ErrorReason=");
                string.append(mErrorReason);
            }

            return string.toString();
        }

        @Override
        public synchronized Sequence<Data_T> collect() {
            // Counts calls, not distinct sources, so repeated calls for the same image also
            // advance completion.
            mCollectedCount++;
            return this;
        }
    }

}
