/*
 * Builds the requests that carry captured images through post-processing, and tracks the capture
 * sequence those requests belong to. ProcessRequestImpl is a per-image snapshot: the dynamic-shot
 * condition and the mode derived from it, counters, the extra bundle, the node chain configuration
 * and the image data. After construction only its usage can change. The nested Sequence holds the
 * mutable state of one capture: counters, a shared ExtraBundle and a node chain configuration. It
 * hands out one ProcessRequestImpl per nextRequest or errorRequest call until the planned sequence
 * count is reached or an error occurs. The first successful nextRequest inspects that image's
 * capture metadata and fills in the result size, preprocessing options, watermark info and node
 * chain configuration that later requests reuse.
 */
package com.samsung.android.camera.core2.processor;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.os.SystemClock;
import android.util.Size;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDeviceRequestOptions;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.container.DynamicShotExtraInfo;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.container.DynamicShotMode;
import com.samsung.android.camera.core2.container.WatermarkInfo;
import com.samsung.android.camera.core2.container.WatermarkIngredients;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.capability.UnihalCapability;
import com.samsung.android.camera.core2.local.vendorkey.SemCameraCharacteristics;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.maker.MakerPictureStreamConfiguration;
import com.samsung.android.camera.core2.processor.gppm.GppmTaskManager;
import com.samsung.android.camera.core2.processor.gppm.GppmTaskType;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainConfiguration;
import com.samsung.android.camera.core2.processor.util.DraftImageCountCalculator;
import com.samsung.android.camera.core2.util.BufferBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.CalculationUtils;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.FileUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.SemImageFormat;
import com.samsung.android.camera.core2.util.SequenceCountCalculator;
import com.samsung.android.camera.core2.util.WatermarkInfoGenerator;

import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

public class ProcessRequestImpl<Data_T> implements ProcessRequest<Data_T> {

    protected final ProcessType mProcessType;

    protected final int mDsCondition;

    /**
     * Derived from mDsCondition by DynamicShotUtils.getDsMode in the constructor, so it always
     * agrees with the condition passed in.
     */
    private final int mDsMode;

    protected final int mDsExtraInfo;

    protected final int mResultFormat;

    protected final NodeChainConfiguration mNodeChainConfiguration;

    /**
     * Boxed so normal requests can carry null; Sequence.nextRequest passes null here and
     * Sequence.errorRequest passes the error code.
     */
    protected final Integer mError;

    protected final String mErrorReason;

    /**
     * Cached from the node chain configuration at construction, so later changes to that
     * configuration are not reflected here.
     */
    protected final boolean mIsAbortable;

    protected final ExtraBundle mBundle;

    /**
     * Null for requests built by Sequence.errorRequest, which passes no data.
     */
    private final Data_T mData;

    protected final CamCapability mCamCapability;

    /**
     * Id of the Sequence that issued this request, taken from Sequence's static counter.
     */
    protected final int mPpSequenceId;

    /**
     * Counters are the Sequence's values at the moment this request was created, not live views.
     */
    protected final int mCurrentProcessCount;

    protected final int mTotalProcessCount;

    protected final int mCurrentDraftCount;

    protected final int mTotalDraftCount;

    /**
     * Not final because discardErrorUsage may move it from ERROR to DISCARDED_ERROR.
     */
    protected Usage mUsage;

    public ProcessRequestImpl(ProcessType processType, int dsCondition, int dsExtraInfo, int resultFormat,
            NodeChainConfiguration nodeChainConfiguration, Usage usage, Integer error, String errorReason, Data_T data,
            ExtraBundle extraBundle, CamCapability camCapability, int ppSequenceId, int currentProcessCount,
            int totalProcessCount, int currentDraftCount, int totalDraftCount) {
        mProcessType = processType;
        mDsCondition = dsCondition;
        mDsMode = DynamicShotUtils.getDsMode(mDsCondition);
        mDsExtraInfo = dsExtraInfo;
        mResultFormat = resultFormat;
        mNodeChainConfiguration = nodeChainConfiguration;
        mUsage = usage;
        mError = error;
        mErrorReason = errorReason;
        mData = data;
        mBundle = extraBundle;
        mCamCapability = camCapability;
        mPpSequenceId = ppSequenceId;
        mCurrentProcessCount = currentProcessCount;
        mTotalProcessCount = totalProcessCount;
        mCurrentDraftCount = currentDraftCount;
        mTotalDraftCount = totalDraftCount;
        // A null configuration yields FALSE, so requests from Sequence.errorRequest, which passes
        // null, are never abortable.
        mIsAbortable = Optional.ofNullable(nodeChainConfiguration).map(NodeChainConfiguration::isAbortable)
                .orElse(Boolean.FALSE);
    }

    /**
     * Re-creates a request from one whose data is an ImageBuffer, passing that data through
     * ImageBuffer.createFrom and an unchecked cast to Data_T. Every other value comes from the
     * source's getters, so a source already moved to DISCARDED_ERROR keeps that usage.
     */
    public ProcessRequestImpl(ProcessRequest<ImageBuffer> request) {
        this(request.getProcessType(), request.getDsCondition(), request.getDsExtraInfo(), request.getResultFormat(),
                request.getNodeChainConfiguration(), request.getUsage(), request.getError(), request.getErrorReason(),
                (Data_T) ImageBuffer.createFrom(request.getData()), request.getExtraBundle(),
                request.getCamCapability(), request.getPpSequenceId(), request.getCurrentProcessCount(),
                request.getTotalProcessCount(), request.getCurrentDraftCount(), request.getTotalDraftCount());
    }

    @Override
    public void discardErrorUsage() {
        // Only ERROR changes; other usages are left as they are, and repeated calls have no
        // further effect.
        if (Usage.ERROR == mUsage) {
            mUsage = Usage.DISCARDED_ERROR;
        }
    }

    @Override
    public CamCapability getCamCapability() {
        return mCamCapability;
    }

    public int getCurrentDraftCount() {
        return mCurrentDraftCount;
    }

    public int getCurrentProcessCount() {
        return mCurrentProcessCount;
    }

    @Override
    public Data_T getData() {
        return mData;
    }

    @Override
    public int getDsCondition() {
        return mDsCondition;
    }

    public int getDsExtraInfo() {
        return mDsExtraInfo;
    }

    @Override
    public int getDsMode() {
        return mDsMode;
    }

    @Override
    public Integer getError() {
        return mError;
    }

    public String getErrorReason() {
        return mErrorReason;
    }

    @Override
    public ExtraBundle getExtraBundle() {
        return mBundle;
    }

    @Override
    public NodeChainConfiguration getNodeChainConfiguration() {
        return mNodeChainConfiguration;
    }

    @Override
    public int getPpSequenceId() {
        return mPpSequenceId;
    }

    @Override
    public ProcessType getProcessType() {
        return mProcessType;
    }

    @Override
    public int getResultFormat() {
        return mResultFormat;
    }

    /**
     * No capture timestamp is kept at this level, so the result is the constant 0.
     */
    public long getTimestamp() {
        return 0;
    }

    public int getTotalDraftCount() {
        return mTotalDraftCount;
    }

    @Override
    public int getTotalProcessCount() {
        return mTotalProcessCount;
    }

    @Override
    public Usage getUsage() {
        return mUsage;
    }

    @Override
    public boolean isAbortable() {
        return mIsAbortable;
    }

    @Override
    public void restore() {

    }

    @Override
    public String toString() {
        // Locale.UK fixes number formatting regardless of the device locale. The mode, not the raw
        // condition, is printed, in hex, and the error code is left out while the reason is shown.
        return String.format(Locale.UK,
                "ProcessRequestImpl - ppSequenceId %d, mode 0x%X, extraInfo 0x%X, resultFormat %d, "
                        + "current/totalProcessCount %d/%d, processType %s, usage %s, errorReason %s",
                mPpSequenceId, mDsMode, mDsExtraInfo, mResultFormat, mCurrentProcessCount, mTotalProcessCount,
                mProcessType, mUsage, mErrorReason);
    }

    /**
     * Tracks one capture sequence and issues its requests. Methods that read or change counters or
     * the bundle are synchronized on the instance, so producers on different threads see
     * consistent counts. A sequence ends when mCurrentSequenceCount reaches mTotalSequenceCount or
     * when errorRequest marks it as failed.
     */
    public static class Sequence<Data_T> implements ProcessRequest.Sequence<Data_T> {

        private static final CLog.Tag TAG = new CLog.Tag("Sequence");

        /**
         * Process-wide counter shared by all sequences. getAndIncrement hands out 0 first, then 1,
         * 2 and so on, and wraps to negative values after Integer.MAX_VALUE.
         */
        private static final AtomicInteger sPpSequenceId = new AtomicInteger(0);

        private final int mDsMode;

        private final boolean mNeedDepth;

        private final int mId;

        private final int mTotalProcessCount;

        /**
         * Number of nextRequest and errorRequest calls this sequence accepts before isDone turns
         * true.
         */
        private final int mTotalSequenceCount;

        private final int mResultFormat;

        private final ExtraBundle mExtraBundle;

        private final ProcessType mProcessType;

        /**
         * Planned and issued draft image counts. nextRequest updates it for DRAFT_IMAGE usage, and
         * isNeededForProcessDraft and isNeededForProcessResource query it.
         */
        private final DraftImageCountCalculator.DraftCount mDraftCount;

        /**
         * A ConcurrentHashMap built from the caller's map. The same instance goes into the bundle,
         * so later changes to it are visible through every bundle that holds it.
         */
        private final ConcurrentHashMap<MakerPrivateKey<?>, Object> mMakerPrivateKeys;

        private final MakerPictureStreamConfiguration mMakerPicStreamConfig;

        private final Context mContext;

        private final DynamicShotInfo mDynamicShotInfo;

        /**
         * Advanced only by nextRequest with RESOURCE_IMAGE usage.
         */
        private int mCurrentProcessCount;

        /**
         * Advanced by every accepted nextRequest and by the one accepted errorRequest.
         */
        private int mCurrentSequenceCount;

        /**
         * Advanced only by collect and independent of the request counters.
         */
        private int mCollectedCount;

        /**
         * May be replaced on the first nextRequest when the capture metadata implies a different
         * output size.
         */
        private Size mResultSize;

        /**
         * Null until the first nextRequest builds it, then shared by every later request.
         */
        private NodeChainConfiguration mNodeChainConfiguration;

        private boolean mIsErrorSequence;

        private int mError;

        private String mErrorReason;

        /**
         * Read only on the first nextRequest, so it has an effect only if set before that call.
         */
        private WatermarkInfoGenerator mWatermarkInfoGenerator;

        /**
         * Validates the input, plans the draft and sequence counts and seeds the shared bundle. A
         * null dynamicShotInfo fails first. POST_PROCESS without a mode file throws
         * InvalidOperationException. Because it copies into a ConcurrentHashMap, a null key or
         * value in makerPrivateKeys throws NullPointerException.
         */
        public Sequence(Context context, int resultFormat, Size resultSize, ProcessType processType,
                File postProcessModeFile, DynamicShotInfo dynamicShotInfo,
                Map<MakerPrivateKey<?>, Object> makerPrivateKeys, MakerPictureStreamConfiguration makerPicStreamConfig,
                CamCapability camCapability, boolean needDepth) {
            ConditionChecker.checkNotNull(dynamicShotInfo, "dynamicShotInfo");
            mContext = context;
            mProcessType = processType;
            if (mProcessType == ProcessType.POST_PROCESS && postProcessModeFile == null) {
                throw new InvalidOperationException("ProcessType is POST_PROCESS, but postModeFile is null");
            }
            int ds = dynamicShotInfo.dsCondition;
            int extra = dynamicShotInfo.dsExtraInfo;
            mDsMode = DynamicShotUtils.getDsMode(ds);
            mDynamicShotInfo = dynamicShotInfo;
            mResultFormat = resultFormat;
            mResultSize = resultSize;
            mDraftCount = DraftImageCountCalculator.calculate(processType, ds, extra, camCapability);
            // The sequence calculation takes the total draft count from mDraftCount, so the draft
            // count must be computed first.
            SequenceCountCalculator.SequenceCountData sequenceCountData = SequenceCountCalculator
                    .calculate(processType, ds, extra, mDraftCount.getTotalDraftCount());
            CLog.i(TAG, "Sequence - [Sequence: %s], [DraftCount : %s]", sequenceCountData, mDraftCount);
            mTotalProcessCount = sequenceCountData.totalProcessCount();
            mTotalSequenceCount = sequenceCountData.totalSequenceCount();
            mExtraBundle = ExtraBundle.create();
            // The id is drawn here and reused in the input file name, in every request and in
            // logs.
            mId = getNextPpSequenceId();
            mMakerPrivateKeys = new ConcurrentHashMap<>(makerPrivateKeys);
            mMakerPicStreamConfig = makerPicStreamConfig;
            mExtraBundle.put(ExtraBundle.MAKER_PRIVATE_KEYS, mMakerPrivateKeys);
            if (postProcessModeFile != null) {
                mExtraBundle.put(ExtraBundle.POST_PROCESS_FILE, postProcessModeFile);
                // The input file name is the mode file's name after
                // FileUtils.getFileNameWithoutExtension, then "_" and this sequence's id, so file
                // names stay distinct across sequences.
                String inputFilename = FileUtils.getFileNameWithoutExtension(postProcessModeFile.getName()) + "_"
                        + mId;
                mExtraBundle.put(ExtraBundle.INPUT_FILENAME, inputFilename);
            }
            mExtraBundle.put(ExtraBundle.RESULT_FORMAT, mResultFormat);
            mExtraBundle.put(ExtraBundle.RESULT_SIZE, mResultSize);
            mExtraBundle.put(ExtraBundle.PROCESS_TYPE, processType.getTypeId());
            // Wall-clock time minus time since boot gives the wall-clock time at boot. For
            // example, 1,000,000 ms now minus 400,000 ms elapsed gives 600,000.
            mExtraBundle.put(ExtraBundle.BOOT_TIME_MILLIS, System.currentTimeMillis() - SystemClock.elapsedRealtime());
            mNeedDepth = needDepth;
        }

        // Bit 0x4 of the capture flags marks a high resolution capture
        public static Boolean isFlagSet(Long copyDynamicExtraInfoForC) {
            return (copyDynamicExtraInfoForC & 4L) != 4L ? false : true;
        }

        /**
         * Public and static, so any caller can consume an id. Each call returns the counter's
         * previous value.
         */
        public static int getNextPpSequenceId() {
            return sPpSequenceId.getAndIncrement();
        }

        /**
         * Gathers the inputs for CalculationUtils.getScaledPictureSizeWithRatio: the capture size,
         * the active array for the current sensor pixel mode, the crop region and the cached
         * scaled picture sizes. The pixel mode is read only when the capability supports it;
         * otherwise null goes to getActiveArraySize.
         */
        private Size calculateResultCaptureSize(Size captureSize, CamCapability camCapability,
                CaptureMetadata captureResult) {
            Integer sensorPixelMode = camCapability.isSensorPixelModeSupported().booleanValue()
                    ? (Integer) SemCaptureResult.get(captureResult, SemCaptureResult.pixelMode) : null;
            // Prefers the vendor crop region and falls back to the standard SCALER_CROP_REGION.
            // Optional.orElse evaluates its argument eagerly, so the standard key is read either
            // way.
            Rect cropRegion = (Rect) Optional.ofNullable(
                    (Rect) SemCaptureResult.get(captureResult, SemCaptureResult.cropRegion))
                    .orElse((Rect) SemCaptureResult.get(captureResult, CaptureResult.SCALER_CROP_REGION));
            Rect activeArrayRect = camCapability.getActiveArraySize(sensorPixelMode);
            UnihalCapability unihalCapability = camCapability.unihalCapability;
            // The scaled picture size list is read once from the characteristics and cached
            if (unihalCapability.scaledPictureSizes == null) {
                Size[] sizes = (Size[]) SemCameraCharacteristics.get(unihalCapability.characteristics,
                        SemCameraCharacteristics.SCALED_PICTURE_SIZES);
                // A missing characteristic is stored as an empty list rather than null, so the
                // null check above does not query the characteristics again.
                if (sizes == null) {
                    unihalCapability.scaledPictureSizes = Collections.emptyList();
                } else {
                    unihalCapability.scaledPictureSizes = Arrays.asList(sizes);
                }
            }
            return CalculationUtils.getScaledPictureSizeWithRatio(captureSize, activeArrayRect, cropRegion,
                    unihalCapability.scaledPictureSizes);
        }

        /**
         * Builds the configuration only once per sequence. The data must be an ImageBuffer whose
         * image info has capture metadata, otherwise the cast or requireNonNull throws. The scene
         * descriptor comes from the dynamicShotExtraInfo result key and defaults to 0. The GPPM
         * task type is confirmed only for POST_PROCESS and stays NONE otherwise.
         */
        private void createNodeChainConfiguration(Data_T data, ExtraBundle bundle, CamCapability camCapability) {
            if (mNodeChainConfiguration == null) {
                CaptureMetadata captureResult =
                        Objects.requireNonNull(((ImageBuffer) data).getImageInfo().getCaptureMetadata());
                int sceneDescriptor = (Integer) Optional.ofNullable(
                        (Integer) SemCaptureResult.get(captureResult, SemCaptureResult.dynamicShotExtraInfo))
                        .orElse(0);
                GppmTaskType confirmedTaskType = GppmTaskType.NONE;
                if (mProcessType == ProcessType.POST_PROCESS) {
                    CLog.i(TAG, "createNodeChainConfiguration: GppmTaskManager.confirmGppmTaskType E");
                    // A missing camera id defaults to 0, which matches none of the cases tested
                    // elsewhere in this class.
                    int cameraId = (Integer) Optional.ofNullable(
                            (Integer) SemCaptureResult.get(captureResult, SemCaptureResult.CAMERA_ID)).orElse(0);
                    confirmedTaskType = GppmTaskManager.confirmGppmTaskType(mContext, mExtraBundle, mMakerPrivateKeys,
                            cameraId, mDsMode, sceneDescriptor);
                    CLog.i(TAG, "createNodeChainConfiguration: GppmTaskManager.confirmGppmTaskType X - gppmTaskType " +
                            confirmedTaskType);
                }
                mNodeChainConfiguration = new NodeChainConfiguration(mDsMode, sceneDescriptor,
                        captureResult, camCapability, bundle, confirmedTaskType);
            }
        }

        /**
         * Returns captureSize unchanged unless the capture feature flags have bit 0x4 set and the
         * camera id is one of 39, 51, 5 or 52. For example, flags 0x6 give 6 & 4 = 4 and take the
         * branch, while flags 0x3 give 0 and return captureSize.
         */
        private Size getResultCaptureSize(Size captureSize, CamCapability camCapability,
                CaptureMetadata captureResult) {
            Size resultCaptureSize = captureSize;
            int cameraId = (Integer) Optional.ofNullable(
                    (Integer) SemCaptureResult.get(captureResult, SemCaptureResult.CAMERA_ID)).orElse(0);
            // When the flags key is absent, map is skipped and the result is FALSE, so isFlagSet
            // never receives null.
            if (true == (Boolean) Optional.ofNullable(
                    (Long) SemCaptureResult.get(captureResult, SemCaptureResult.CAPTURE_FEATURE_FLAGS))
                    .map(Sequence::isFlagSet).orElse(Boolean.FALSE)) {
                Size highResResultSize =
                        (Size) SemCaptureResult.get(captureResult, SemCaptureResult.highresResultSize);
                CLog.i(TAG, "getResultCaptureSize - highresResultSize: " + highResResultSize);
                switch (cameraId) {
                    case 39:
                    case 51:
                        // Prefers the reported high resolution size. orElse evaluates its argument
                        // first, so calculateResultCaptureSize runs, and may fill the scaled size
                        // cache, even when that size is present.
                        resultCaptureSize = Optional.ofNullable(highResResultSize)
                                .orElse(calculateResultCaptureSize(captureSize, camCapability, captureResult));
                        break;
                    case 5: // fall-through
                    case 52:
                        resultCaptureSize = Optional.ofNullable(highResResultSize).orElse(captureSize);
                        break;
                    default:
                        break;
                }
            }

            return resultCaptureSize;
        }

        /**
         * True only when dual camera is supported, the camera id is 21 or 48, and the mode is
         * neither 0 nor a super night mode.
         */
        private boolean needDualCameraReferenceIndexYuv(CaptureMetadata captureResult,
                CamCapability camCapability) {
            int cameraId = (Integer) Optional.ofNullable(
                    (Integer) SemCaptureResult.get(captureResult, SemCaptureResult.CAMERA_ID)).orElse(0);

            if (!camCapability.isDualCameraSupported()) {
                return false;
            }

            switch (cameraId) {
                case 21:
                case 48:
                    if (DynamicShotUtils.isSuperNightDsMode(mDsMode) || mDsMode == 0) {
                        return false;
                    }
                    return true;
                default:
                    return false;
            }
        }

        /**
         * Compares the sequence's planned mode and extra info with the values in the first image's
         * metadata. A mismatch is only logged, and processing continues with the planned values. A
         * missing extra info key counts as 0.
         */
        private void verifyDsModeAndExtraInfo(CaptureMetadata captureResult) {
            int deliveredDsMode = DynamicShotUtils.getDsMode(
                    (Integer) SemCaptureResult.get(captureResult, SemCaptureResult.dynamicShotCondition));
            if (mDsMode != deliveredDsMode) {
                CLog.e(TAG, "DsMode is different from that of captureResult's. [%s != %s]",
                        DynamicShotMode.fromValue(mDsMode), DynamicShotMode.fromValue(deliveredDsMode));
            }
            int deliveredDsExtraInfo = (Integer) Optional.ofNullable(
                    (Integer) SemCaptureResult.get(captureResult, SemCaptureResult.dynamicShotExtraInfo))
                    .orElse(0);
            int dsExtraInfo = getDsExtraInfo();
            if (dsExtraInfo != deliveredDsExtraInfo) {
                CLog.e(TAG, "DsExtraInfo is different from that of captureResult. [%s != %s]",
                        DynamicShotExtraInfo.fromValue(dsExtraInfo),
                        DynamicShotExtraInfo.fromValue(deliveredDsExtraInfo).toString());
            }
        }

        /**
         * Accepted at most once, and never after the sequence is done. The request uses one
         * sequence slot but not a process slot. Once isError is true, nextRequest returns null.
         * Unlike nextRequest, the request gets the sequence's own bundle rather than a new one,
         * and null configuration, data and capability.
         */
        @Override
        public synchronized ProcessRequest<Data_T> errorRequest(int error, String errorReason) {
            if (isError() || isDone()) {
                return null;
            }
            mIsErrorSequence = true;
            mError = error;
            mErrorReason = errorReason;
            mCurrentSequenceCount++;
            CLog.e(TAG,
                    "errorRequest - ppSequenceId %d, usage %s, currentSequenceCount %d,"
                            + " totalSequenceCount %d, errorReason %s",
                    mId, Usage.ERROR, mCurrentSequenceCount, mTotalSequenceCount, mErrorReason);
            return new ProcessRequestImpl<>(mProcessType, mDynamicShotInfo.dsCondition, mDynamicShotInfo.dsExtraInfo,
                    mResultFormat, null, Usage.ERROR, error, errorReason, null, mExtraBundle, null, mId,
                    mCurrentProcessCount, mTotalProcessCount, mDraftCount.getCurrentDraftCount(),
                    mDraftCount.getTotalDraftCount());
        }

        @Override
        public synchronized <T> T get(ExtraBundle.Key<T> key) {
            // Unchecked cast. Locking on the instance keeps reads in step with set and remove.
            return (T) mExtraBundle.get(key);
        }

        @Override
        public synchronized <T extends BufferBase> boolean setBufferAsSingleUseFile(ExtraBundle.Key<T> key,
                T buffer) {
            return mExtraBundle.setBufferAsSingleUseFile(key, buffer);
        }

        @Override
        public synchronized <T extends BufferBase> boolean setBufferAsSingleUseFile(ExtraBundle.Key<T> key,
                T buffer, Path filePath) {
            return mExtraBundle.setBufferAsSingleUseFile(key, buffer, filePath);
        }

        @Override
        public synchronized int getCurrentProcessCount() {
            return mCurrentProcessCount;
        }

        @Override
        public synchronized int getCurrentSequenceCount() {
            return mCurrentSequenceCount;
        }

        @Override
        public int getDsExtraInfo() {
            return mDynamicShotInfo.dsExtraInfo;
        }

        @Override
        public int getDsMode() {
            return mDsMode;
        }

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
        public int getTotalProcessCount() {
            return mTotalProcessCount;
        }

        @Override
        public int getTotalSequenceCount() {
            return mTotalSequenceCount;
        }

        @Override
        public synchronized boolean isCollectionCompleted() {
            // Depth adds one expected item. For example, a total of 3 needs 4 collect calls with
            // depth and 3 without.
            return mCollectedCount >= mTotalSequenceCount + (mNeedDepth ? 1 : 0);
        }

        @Override
        public synchronized boolean isDone() {
            // With a total of 3, this turns true after the third accepted nextRequest or
            // errorRequest. With a total of 0, it is true from the start, so nextRequest always
            // returns null.
            return mCurrentSequenceCount >= mTotalSequenceCount;
        }

        @Override
        public synchronized boolean isError() {
            return mIsErrorSequence;
        }

        @Override
        public synchronized boolean isInvalid() {
            // True once the sequence is finished or errored.
            return this.isDone() || this.isError();
        }

        @Override
        public synchronized boolean isNeededForProcessDraft(ImageInfo.CameraUsage usage, SemImageFormat format) {
            // True while the draft tally still expects images from this source and format.
            return mDraftCount.getRemainingDraftCount(usage, format) > 0;
        }

        @Override
        public synchronized boolean isNeededForProcessResource(ImageInfo imageInfo) {
            return mDraftCount
                    .isDraftUsedForResource(imageInfo.getImageComesFrom(), imageInfo.getFormat());
        }

        @Override
        public boolean needDepth() {
            return mNeedDepth;
        }

        /**
         * Returns null once the sequence has failed or is done. Otherwise it consumes one sequence
         * slot, updates the counter for the given usage and, on the first accepted call, derives
         * sequence-wide settings from this image's metadata. Each returned request gets its own
         * bundle holding the current entries.
         */
        @Override
        public synchronized ProcessRequest<Data_T> nextRequest(Usage usage, Data_T data, CamCapability camCapability) {
            if (isError()) {
                CLog.e(TAG, "can't get nextRequest, sequence got error");
                return null;
            }
            if (isDone()) {
                CLog.e(TAG, "can't get nextRequest, already sequence is done");
                return null;
            }
            mCurrentSequenceCount++;
            // Only RESOURCE_IMAGE advances the process count. DRAFT_IMAGE updates the draft tally
            // by source and format and needs ImageBuffer data. Other usages only use a sequence
            // slot.
            if (usage == Usage.RESOURCE_IMAGE) {
                mCurrentProcessCount++;
            } else if (usage == Usage.DRAFT_IMAGE) {
                ImageInfo imageInfo = ((ImageBuffer) data).getImageInfo();
                mDraftCount.increaseDraftCount(imageInfo.getImageComesFrom(), imageInfo.getFormat());
            }
            // The counter is incremented before this test, so this block runs exactly once, on the
            // first accepted call, whatever its usage.
            if (mCurrentSequenceCount == 1) {
                CaptureMetadata captureResult = ((ImageBuffer) data).getImageInfo().getCaptureMetadata();
                Objects.requireNonNull(captureResult);
                verifyDsModeAndExtraInfo(captureResult);
                // A fresh option set is sized to the number of preprocessing options and stored in
                // the bundle below, replacing any earlier one.
                BitSet preprocessingOption = new BitSet(ExtraBundle.PreprocessingOption.values().length);
                Size resultSize = getResultCaptureSize(mResultSize, camCapability, captureResult);
                int cameraId = (Integer) Optional.ofNullable(
                        (Integer) SemCaptureResult.get(captureResult, SemCaptureResult.CAMERA_ID)).orElse(0);
                // Only a changed size updates the bundle. The scale-crop option is added only when
                // the mode is 0 or the camera id is 52.
                if (!resultSize.equals(mResultSize)) {
                    CLog.i(TAG, "first nextRequest: resultSize is changed from " + mResultSize + " to " + resultSize);
                    mResultSize = resultSize;
                    mExtraBundle.put(ExtraBundle.RESULT_SIZE, resultSize);
                    if (mDsMode == 0 || cameraId == 52) {
                        CLog.i(TAG, "Adding preprocessing crop option");
                        preprocessingOption.set(ExtraBundle.PREPROCESSING_OPTION.SCALE_CROP.getIndex());
                    }
                }
                // Uses mResultSize after any change above, so the watermark matches the final
                // output size.
                if (mWatermarkInfoGenerator != null) {
                    WatermarkInfo watermarkInfo = mWatermarkInfoGenerator.createWatermarkInfo(
                            new WatermarkIngredients(mResultSize));
                    CLog.i(TAG, "first nextRequest: resultSize = " + mResultSize +
                            ", watermarkInfo = " + watermarkInfo);
                    mExtraBundle.put(ExtraBundle.WATERMARK_INFO, watermarkInfo);
                }
                // Result format 4101 or -1 requests saving YUV for the gain map.
                if (Integer.valueOf(mResultFormat).equals(4101)
                        || (Integer.valueOf(mResultFormat).equals(-1))) {
                    preprocessingOption.set(ExtraBundle.PREPROCESSING_OPTION.SAVE_YUV_FOR_GAIN_MAP.getIndex());
                }
                if (needDualCameraReferenceIndexYuv(captureResult, camCapability)) {
                    preprocessingOption.set(
                            ExtraBundle.PREPROCESSING_OPTION.SAVE_REF_MAIN_YUV_FOR_DUAL_CAMERA.getIndex());
                }
                mExtraBundle.put(ExtraBundle.PREPROCESSING_OPTION, preprocessingOption);
                mExtraBundle.put(ExtraBundle.COMMON_CAMCAPABILITY, camCapability);
                // Runs after the preprocessing options and capability are put into the bundle, so
                // the configuration receives a bundle that already holds them.
                createNodeChainConfiguration(data, mExtraBundle, camCapability);
            }
            CLog.i(TAG,
                    "nextRequest - ppSequenceId %d, usage %s, currentProcessCount %d," +
                            " totalProcessCount %d, currentSequenceCount %d, totalSequenceCount %d, draftCount %s",
                    mId, usage, mCurrentProcessCount, mTotalProcessCount, mCurrentSequenceCount, mTotalSequenceCount
                    , mDraftCount);
            // The new bundle's map gets every current entry, so later puts or removes on the
            // sequence bundle do not add or remove entries in requests already issued. The values
            // are the same object references.
            ExtraBundle bundle = new ExtraBundle();
            bundle.map.putAll(mExtraBundle.map);
            // The error is null for normal requests, and the draft counts are read after this
            // call's increase.
            return new ProcessRequestImpl<>(mProcessType, mDynamicShotInfo.dsCondition, mDynamicShotInfo.dsExtraInfo,
                    mResultFormat, mNodeChainConfiguration, usage,
                    null, null, data, bundle, camCapability, mId,
                    mCurrentProcessCount, mTotalProcessCount, mDraftCount.getCurrentDraftCount(),
                    mDraftCount.getTotalDraftCount());
        }

        @Override
        public synchronized void remove(ExtraBundle.Key key) {
            mExtraBundle.remove(key);
        }

        @Override
        public synchronized <T> T set(ExtraBundle.Key<T> key, T value) {
            return (T) mExtraBundle.put(key, value);
        }

        /**
         * Flattens the picture stream infos of all request options, removes duplicates, maps each
         * to a maker stream configuration and replaces the bundle entry. Null mappings are
         * filtered out before toUnmodifiableSet, which rejects null elements. An empty list stores
         * an empty set.
         */
        @Override
        public synchronized void setRequestPictureStreamInfoSet(List<CamDeviceRequestOptions> requestOptionsList) {
            mExtraBundle.put(ExtraBundle.PICTURE_STREAM_INFO_SET,
                    requestOptionsList.stream()
                            .flatMap(options -> options.pictureStreamInfos.stream())
                            .distinct()
                            .map(mMakerPicStreamConfig::getStreamConfigFromCamDeviceRequestOption)
                            .filter(Objects::nonNull)
                            .collect(Collectors.toUnmodifiableSet()));
        }

        @Override
        public void setWatermarkInfoGenerator(WatermarkInfoGenerator watermarkInfoGenerator) {
            // Takes effect only if set before the first nextRequest, the only place the generator
            // is read.
            mWatermarkInfoGenerator = watermarkInfoGenerator;
        }

        @Override
        public synchronized Sequence<Data_T> collect() {
            mCollectedCount++;
            return this;
        }

        @Override
        public String toString() {
            // Unlike the request's toString, this includes the result size, error state and error
            // code.
            return String.format(Locale.UK,
                    "ppSequenceId %d, mode 0x%X, extraInfo 0x%X, resultFormat %d, resultSize %s," +
                            " totalProcessCount %d, totalSequenceCount %d," +
                            " processType %s, needDepth %b, isErrorSequence %b, error %d, errorReason %s",
                    mId, mDsMode, mDynamicShotInfo.dsExtraInfo, mResultFormat, mResultSize,
                    mTotalProcessCount, mTotalSequenceCount,
                    mProcessType, mNeedDepth, mIsErrorSequence, mError, mErrorReason);
        }
    }
}
