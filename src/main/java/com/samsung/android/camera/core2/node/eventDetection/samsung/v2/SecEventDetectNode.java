/*
 * Runs slow-motion event detection through the Java EventDetector library, feeding it preview
 * frames and turning its calibrated events into SlowMotionEvent arrays for the node callback. The
 * detector object is created once in the constructor and set up by initEventDetection at the
 * preview size. processBackgroundPreviewInternal feeds it, and releaseEventDetection tears it
 * down; onDeinitialized also calls release. mIsEventFinderInitialized gates every use of the
 * detector, and each method touching it holds the node lock. setDeviceOrientation stores the
 * orientation that later frames use to compute their rotation.
 */
package com.samsung.android.camera.core2.node.eventDetection.samsung.v2;

import android.util.Size;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.ExtraPreviewInfo;
import com.samsung.android.camera.core2.container.SlowMotionEvent;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.eventDetection.EventDetectNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ImageUtils;
import com.samsung.srcb.eventdetector.EventDetector;
import com.samsung.srcb.eventdetector.EventResult;

import java.util.Objects;

public class SecEventDetectNode extends EventDetectNodeBase {
    private static final String SEC_EVENT_DETECTION_V2_TAG = "V2/SecEventDetectNode";
    private static final int EVENT_FINDER_RUNNING_FRAME_RATE = 10;

    private final EventDetector mEventFinder;
    private final EventDetectNodeCallback mNodeCallback;
    private final Size mPreviewSize;
    private final Integer mLensFacing;
    private final Integer mSensorOrientation;
    /**
     * Written by setDeviceOrientation without the lock and read for each processed frame; it stays
     * 0 until first set.
     */
    private int mDeviceOrientation;
    private boolean mIsEventFinderInitialized;

    public SecEventDetectNode(@NonNull EventDetectionInitParam initParam, @NonNull EventDetectNodeCallback nodeCallback) {
        super(NodeId.NODE_SEC_V2_EVENT_DETECTION.getId(), new CLog.Tag(SEC_EVENT_DETECTION_V2_TAG), false, initParam.getPreviewSize());

        CLog.v(SEC_EVENT_DETECTION_V2_TAG, "SecEventDetectNode - previewSize: %s, callback: %s", (Object) initParam.getPreviewSize(), nodeCallback);
        mEventFinder = new EventDetector();
        mPreviewSize = initParam.getPreviewSize();
        // Lens facing and sensor orientation are read from the camera capability once here and
        // stay fixed for the node's life.
        mLensFacing = initParam.mCamCapability.getLensFacing();
        mSensorOrientation = initParam.mCamCapability.getSensorOrientation();
        mNodeCallback = nodeCallback;
    }

    @Override
    public synchronized void initEventDetection() {
        CLog.i(SEC_EVENT_DETECTION_V2_TAG, "initEventDetection E");

        try {
            // The flag is set only after init returns normally. A failed init is therefore retried
            // on the next call, while repeated calls after a success do nothing.
            if (!mIsEventFinderInitialized) {
                mEventFinder.init(mPreviewSize.getWidth(), mPreviewSize.getHeight());
                mIsEventFinderInitialized = true;
            }
        } catch (InvalidOperationException e) {
            CLog.e(SEC_EVENT_DETECTION_V2_TAG, "initEventDetection is failed : " + e);
        } finally {
            CLog.i(SEC_EVENT_DETECTION_V2_TAG, "initEventDetection X");
        }
    }

    @Override
    public synchronized boolean needProcessBackgroundPreview() {
        // Reports true only when the base condition holds and the detector has been initialized.
        return super.needProcessBackgroundPreview() && mIsEventFinderInitialized;
    }

    @Override
    public synchronized void onDeinitialized() {
        super.onDeinitialized();
        CLog.v(SEC_EVENT_DETECTION_V2_TAG, "onDeinitialized");
        // Runs while holding the node lock; the monitor is reentrant, so the synchronized release
        // can run here.
        releaseEventDetection();
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer buffer, @NonNull ExtraBundle extra) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer buffer, @NonNull ExtraBundle extra) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer buffer, @NonNull ExtraBundle extra) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer buffer, @NonNull ExtraBundle extra) {
        return buffer;
    }

    @Override
    public synchronized void releaseEventDetection() {
        CLog.i(SEC_EVENT_DETECTION_V2_TAG, "releaseEventDetection E");

        try {
            // Releases only a detector that was initialized; if release throws, the flag stays
            // true and a later call retries.
            if (mIsEventFinderInitialized) {
                mEventFinder.release();
                mIsEventFinderInitialized = false;
            }
        } catch (InvalidOperationException e) {
            CLog.e(SEC_EVENT_DETECTION_V2_TAG, "releaseEventDetection is failed : " + e);
        } finally {
            CLog.i(SEC_EVENT_DETECTION_V2_TAG, "releaseEventDetection X");
        }
    }

    @Override
    public void requestEventDetectionResult() {
        CLog.v(SEC_EVENT_DETECTION_V2_TAG, "requestEventDetectionResult");
        boolean isInitialized;
        EventResult[] results;

        // Only the flag check and the fetch of calibrated events run under the lock. The listener
        // is called after the lock is released, so its work does not hold up frame processing or
        // release.
        synchronized(this) {
            isInitialized = mIsEventFinderInitialized;
            results = isInitialized? mEventFinder.getCalibratedEvents() : null;
        }

        if (!isInitialized) {
            CLog.e(SEC_EVENT_DETECTION_V2_TAG, "requestEventDetectionResult is failed : EventFinder is not initialized");
            mNodeCallback.onEventDetectionResult(new SlowMotionEvent[0]);
        } else if (results == null || results.length < 1) {
            CLog.w(SEC_EVENT_DETECTION_V2_TAG, "requestEventDetectionResult is failed : event results are empty");
            mNodeCallback.onEventDetectionResult(new SlowMotionEvent[0]);
        } else {
            SlowMotionEvent[] slowMotionEvents = new SlowMotionEvent[results.length];
            for (int i = 0; i < results.length; i++) {
                // Each event's start and end times are copied unchanged into the SlowMotionEvent;
                // no unit conversion is done here.
                slowMotionEvents[i] = new SlowMotionEvent(results[i].startTime, results[i].endTime);
            }
            mNodeCallback.onEventDetectionResult(slowMotionEvents);
        }
    }

    /**
     * Not synchronized; the new value is used by the next frame processed.
     */
    public void setDeviceOrientation(int deviceOrientation) {
        mDeviceOrientation = deviceOrientation;
    }

    @Override
    public synchronized void processBackgroundPreviewInternal(@NonNull byte[] buffer, @NonNull ImageInfo imageInfo,
                                                              @NonNull ExtraBundle extra) {
        if (!mIsEventFinderInitialized) {
            CLog.v(SEC_EVENT_DETECTION_V2_TAG, "processBackgroundPreviewInternal : processing is skipped, EventFinder is not initialized");
            return;
        }

        try {
            // The frame's rotation is derived from the latest device orientation together with the
            // fixed lens facing and sensor orientation.
            int jpegOrientation = ImageUtils.getImageOrientation(mDeviceOrientation, mLensFacing, mSensorOrientation);
            CLog.v(SEC_EVENT_DETECTION_V2_TAG, "processBackgroundPreviewInternal - mJpegOrientation : " + jpegOrientation);

            // The timestamp is divided by 1000 with integer division, for example 33,366,667
            // becomes 33,366. previewInfo only carries this value and the strides into
            // processFrame.
            ExtraPreviewInfo previewInfo = new ExtraPreviewInfo(imageInfo.getTimestamp() / 1000,
                    imageInfo.getStrideInfo().getRowStride(), imageInfo.getStrideInfo().getHeightSlice());
            CLog.v(SEC_EVENT_DETECTION_V2_TAG, "processBackgroundPreviewInternal: PreviewSize(%s), ExtraPreviewInfo(%s)",
                    mPreviewSize, previewInfo.toString());

            // Width and height come from the frame's own ImageInfo rather than mPreviewSize. A
            // missing size throws NullPointerException, which the catch below logs, and the frame
            // is skipped.
            mEventFinder.processFrame(buffer,
                    Objects.requireNonNull(imageInfo.getSize()).getWidth(), imageInfo.getSize().getHeight(), previewInfo.rowStride, previewInfo.heightSlice, jpegOrientation, previewInfo.timeStamp);
        } catch (Exception e) {
            // Any failure drops just this frame; the detector stays initialized and later frames
            // are still processed.
            CLog.w(SEC_EVENT_DETECTION_V2_TAG, "processBackgroundPreviewInternal is failed : " + e);
        }
    }
}
