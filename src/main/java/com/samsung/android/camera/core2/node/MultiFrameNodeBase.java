package com.samsung.android.camera.core2.node;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.SemImageFormat;

import java.util.Locale;
import java.util.Optional;

/**
 * Base of the nodes that merge several pictures of one capture into one. The pictures arrive one
 * by one; the node counts them against the maximum input count of the capture, prepares on the
 * first, hands each to its format hook and reports progress, errors and aborts to its callback.
 * A hook returns null until the merge of the last picture gives the result.
 */
public abstract class MultiFrameNodeBase extends Node2 {

    /**
     * Effects that a merged picture may carry, as bits of one effect type value.
     */
    public enum EffectType {
        FACE_RETOUCHING(1),
        BASIC_FILTER(1 << 1),
        MY_FILTER(1 << 2);

        private final int mValue;

        EffectType(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    /**
     * What a multi-frame node needs to set up: the capability of the camera it works for.
     */
    public static class MultiFrameInitParam {
        public final CamCapability camCapability;

        public MultiFrameInitParam(@NonNull CamCapability camCapability) {
            this.camCapability = camCapability;
        }

        public CamCapability getCamCapability() {
            return camCapability;
        }

        @NonNull
        @Override
        public String toString() {
            return String.format(Locale.UK, "MultiFrameInitParam - camCapability %s", camCapability);
        }
    }

    /**
     * Events of a multi-frame node; every event is ignored unless overridden.
     */
    public interface MultiFrameNodeCallback extends NodeCallback {
        default void onProgress(int progress, @Nullable ExtraBundle extraBundle) {
        }

        default void onCompleted() {
        }

        default void onError(int error, @Nullable ExtraBundle extraBundle) {
        }

        default void onAborted(@Nullable ExtraBundle extraBundle) {
        }

        /**
         * A callback that ignores every event.
         */
        static MultiFrameNodeCallback empty() {
            return new MultiFrameNodeBase$MultiFrameNodeCallback$1();
        }

        /**
         * A callback for a node that has no one to report to: an error throws
         * InvalidOperationException and an abort throws AbortProcessException, both naming the
         * location.
         */
        static MultiFrameNodeCallback create(@NonNull String location) {
            return new MultiFrameNodeBase$MultiFrameNodeCallback$3(
                    new MultiFrameNodeBase$MultiFrameNodeCallback$2(location), location);
        }
    }

    @NonNull
    protected final MultiFrameNodeCallback mNodeCallback;
    /**
     * A capture takes this many main pictures and this many sub pictures.
     */
    protected int mMaxMainInputCount = 1;
    protected int mMaxSubInputCount = 0;
    private int mCurrentInputCount = 0;
    protected volatile boolean mIsAborted = false;

    public MultiFrameNodeBase(@NonNull NodeId nodeId, @NonNull String nodeTag, boolean hasNativeNode) {
        this(nodeId, nodeTag, hasNativeNode, null);
    }

    public MultiFrameNodeBase(@NonNull NodeId nodeId, @NonNull String nodeTag, boolean hasNativeNode,
            @Nullable MultiFrameNodeCallback callback) {
        super(nodeId, nodeTag, hasNativeNode);
        mNodeCallback = callback != null ? callback : MultiFrameNodeCallback.empty();
    }

    public MultiFrameNodeBase(int nodeId, @NonNull CLog.Tag nodeTag, boolean hasNativeNode) {
        super(nodeId, nodeTag, hasNativeNode);
        mNodeCallback = MultiFrameNodeCallback.empty();
    }

    public MultiFrameNodeBase(@NonNull NodeId nodeId, @NonNull CLog.Tag nodeTag, boolean hasNativeNode,
            @Nullable MultiFrameNodeCallback callback) {
        super(nodeId, nodeTag, hasNativeNode);
        mNodeCallback = callback != null ? callback : MultiFrameNodeCallback.empty();
    }

    @NonNull
    public MultiFrameNodeCallback getNodeCallback() {
        return mNodeCallback;
    }

    public synchronized int getMaxInputCount() {
        return mMaxMainInputCount + mMaxSubInputCount;
    }

    public synchronized void setMaxInputCount(int count) {
        mMaxMainInputCount = Math.max(count, 1);
        mMaxSubInputCount = 0;
    }

    /**
     * 1 for the first picture of a capture, up to the maximum input count for the last.
     */
    public synchronized int getCurrentInputCount() {
        return mCurrentInputCount;
    }

    /** Starts counting the pictures of a capture again, as a finished or failed merge does. */
    protected synchronized void resetCurrentInputCount() {
        mCurrentInputCount = 0;
    }

    public synchronized boolean isFirstProcessPicture() {
        return mCurrentInputCount == 1;
    }

    public synchronized boolean isMaxInputCount() {
        return mCurrentInputCount >= getMaxInputCount();
    }

    /**
     * Sets up the coming capture: the node takes its main and sub pictures; how many of each it
     * merges is up to setMaxInputCount(int, int, int).
     */
    public synchronized void prepareProcessCapture(int dsCondition, int mainProcessCount, int subProcessCount) {
        setMaxInputCount(dsCondition, mainProcessCount, subProcessCount);
    }

    /**
     * How many main and sub pictures of a capture with this shot mode the node takes; by default
     * all of them.
     */
    public synchronized void setMaxInputCount(int shotMode, int mainInputCount, int subInputCount) {
        mMaxMainInputCount = Math.max(mainInputCount, 1);
        mMaxSubInputCount = Math.max(subInputCount, 0);
    }

    public boolean isSupportIncompleteMerge() {
        return false;
    }

    /**
     * Picks up new init parameters; nodes that keep them override this.
     */
    public void reconfigure(@NonNull Object initParam) {
    }

    /**
     * Called for every picture before it is processed.
     */
    public void initProcessPicture(@NonNull ImageInfo imageInfo, @NonNull ExtraBundle extraBundle) {
    }

    public void prepareFirstYuvProcessPicture(@NonNull ImageInfo imageInfo, @NonNull ExtraBundle extraBundle) {
    }

    public void prepareFirstJpegProcessPicture(@NonNull ImageInfo imageInfo, @NonNull ExtraBundle extraBundle) {
    }

    public void prepareFirstRawProcessPicture(@NonNull ImageInfo imageInfo, @NonNull ExtraBundle extraBundle) {
    }

    public void prepareFirstHeicProcessPicture(@NonNull ImageInfo imageInfo, @NonNull ExtraBundle extraBundle) {
    }

    /**
     * Merges what arrived when the capture ends before its last picture; null when the node
     * cannot.
     */
    public ImageBuffer processIncompleteMerge(@NonNull ExtraBundle extraBundle) {
        return null;
    }

    /**
     * Stops the merge in progress; the node reports the abort with its next picture.
     */
    public void abortProcess() {
        mIsAborted = true;
    }

    @Override
    public void abort() {
        super.abort();
        abortProcess();
    }

    protected void handleErrorCallback(int error, @Nullable ExtraBundle extraBundle) {
        CLog.e(getNodeTag(), "handleErrorCallback - error %d", error);
        mNodeCallback.onError(error, extraBundle);
    }

    protected void handleProgressCallback(int progress, @Nullable ExtraBundle extraBundle) {
        mNodeCallback.onProgress(progress, extraBundle);
    }

    protected void handleAbortCallback(@Nullable ExtraBundle extraBundle) {
        CLog.w(getNodeTag(), "handleAbortCallback");
        mNodeCallback.onAborted(extraBundle);
    }

    private void prepareFirstProcessPicture(@NonNull ImageInfo imageInfo, @NonNull ExtraBundle extraBundle) {
        SemImageFormat format = imageInfo.getFormat();
        if (format == null) {
            prepareFirstYuvProcessPicture(imageInfo, extraBundle);
            return;
        }
        switch (format) {
            case JPEG:
            case JPEG_R:
                prepareFirstJpegProcessPicture(imageInfo, extraBundle);
                break;
            case HEIC:
            case HEIC_R:
                prepareFirstHeicProcessPicture(imageInfo, extraBundle);
                break;
            case RAW10:
            case RAW12:
            case RAW_SENSOR:
            case RAW_PRIVATE:
                prepareFirstRawProcessPicture(imageInfo, extraBundle);
                break;
            default:
                prepareFirstYuvProcessPicture(imageInfo, extraBundle);
                break;
        }
    }

    /**
     * Counts the picture in, prepares on the first, hands it to its format hook and, after the
     * last, starts counting the next capture.
     */
    @Override
    public synchronized ImageBuffer processPicture(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        ImageInfo imageInfo = imageBuffer.getImageInfo();
        mCurrentInputCount++;
        if (mCurrentInputCount == 1) {
            mIsAborted = false;
            Optional.ofNullable(extraBundle.get(ExtraBundle.MULTI_PICTURE_MAX_INPUT_COUNT))
                    .ifPresent(this::setMaxInputCount);
            prepareFirstProcessPicture(imageInfo, extraBundle);
        }
        int maxInputCount = getMaxInputCount();
        CLog.i(getNodeTag(), "processPicture - input %d/%d", mCurrentInputCount, maxInputCount);

        ImageBuffer result = null;
        try {
            if (mIsAborted) {
                handleAbortCallback(extraBundle);
            } else {
                initProcessPicture(imageInfo, extraBundle);
                result = super.processPicture(imageBuffer, extraBundle);
                if (mCurrentInputCount < maxInputCount) {
                    handleProgressCallback(mCurrentInputCount * 100 / maxInputCount, extraBundle);
                } else {
                    mNodeCallback.onCompleted();
                }
            }
        } finally {
            if (mCurrentInputCount >= maxInputCount) {
                mCurrentInputCount = 0;
            }
        }
        return result;
    }

    @Override
    public void release() {
        synchronized (this) {
            mCurrentInputCount = 0;
        }
        super.release();
    }
}
