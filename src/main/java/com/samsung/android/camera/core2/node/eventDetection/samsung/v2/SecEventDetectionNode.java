/*
 * Feeds background preview frames into an EventFinder library instance and turns the time spans it
 * detects into SlowMotionEvent objects for the node callback. A successful initEventDetection sets
 * mInitialized. needProcessBackgroundPreview, processBackgroundPreviewInternal and
 * requestEventDetectionResult all check that flag before touching the library. The init, release,
 * result and frame methods are synchronized on the node, so a release cannot interleave with a
 * frame being processed or a result query. onDeinitialized releases the library, and a second
 * release does nothing because the flag is already cleared.
 */
package com.samsung.android.camera.core2.node.eventDetection.samsung.v2;

import android.graphics.ImageFormat;
import android.util.Size;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.ExtraPreviewInfo;
import com.samsung.android.camera.core2.container.SlowMotionEvent;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.node.eventDetection.EventDetectionNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ImageUtils;
import com.samsung.srcb.eventdetector.EventFinder;

public class SecEventDetectionNode extends EventDetectionNodeBase {
    private static final CLog.Tag SEC_EVENT_DETECTION_V2_TAG =
            new CLog.Tag("V2/" + SecEventDetectionNode.class.getSimpleName());
    /**
     * Frame rate handed to EventFinder.init as its last argument; the node itself does not drop or
     * throttle frames to match it.
     */
    private static final int EVENT_FINDER_RUNNING_FRAME_RATE = 10;
    private final EventFinder mEventFinder;
    private final Size mPreviewSize;
    private final NodeCallback mNodeCallback;
    /**
     * True only between a successful init and the next release; every library call except init is
     * skipped while it is false.
     */
    private boolean mInitialized;
    /**
     * Lens facing and sensor orientation are taken from initParam and combined with
     * mDeviceOrientation on each frame to get the image orientation.
     */
    private Integer mLensFacing;
    private Integer mSensorOrientation;
    /**
     * Written by setDeviceOrientation and read on every processed frame; it stays 0 until the
     * first call.
     */
    private int mDeviceOrientation;


    public SecEventDetectionNode(final EventDetectionInitParam initParam,
                                 final NodeCallback callback) {
        super(1800200,
                SEC_EVENT_DETECTION_V2_TAG, false, initParam.mPreviewSize);

        CLog.v(SEC_EVENT_DETECTION_V2_TAG, "%s - previewSize: %s, callback: %s", "SecEventDetectionNode",
                initParam.mPreviewSize, callback);
        // These checks run after super(...) because Java requires the super call first, so the
        // base constructor has already received the preview size.
        ConditionChecker.checkNotNull(initParam.mPreviewSize, "previewSize");
        ConditionChecker.checkNotNull(callback, "callback");

        // The finder is created here but stays unusable until initEventDetection calls init on it.
        mEventFinder = new EventFinder();
        mPreviewSize = initParam.mPreviewSize;
        mLensFacing = initParam.mLensFacing;
        mSensorOrientation = initParam.mSensorOrientation;
        mNodeCallback = callback;
    }



    @Override
    public synchronized void initEventDetection() {
        CLog.i(SEC_EVENT_DETECTION_V2_TAG, "initEventDetection E");
        // Init uses the construction-time preview size, YUV_420_888 and the frame-rate constant;
        // on InvalidOperationException the flag stays false, so frames are skipped and result
        // requests get an empty array.
        try {
            mEventFinder.init(mPreviewSize.getWidth(), mPreviewSize.getHeight(), ImageFormat.YUV_420_888, EVENT_FINDER_RUNNING_FRAME_RATE);
        } catch (InvalidOperationException e) {
            CLog.e(SEC_EVENT_DETECTION_V2_TAG, "initEventDetection is failed : " + e);
            return;
        }
        mInitialized = true;
        CLog.i(SEC_EVENT_DETECTION_V2_TAG, "initEventDetection X");
    }

    @Override
    public boolean needProcessBackgroundPreview() {
        // Both conditions must hold, so frames stop reaching the library as soon as release clears
        // the flag.
        return super.needProcessBackgroundPreview() && mInitialized;
    }

    public void setDeviceOrientation(int deviceOrientation) {
        mDeviceOrientation = deviceOrientation;
    }

    @Override
    public synchronized void releaseEventDetection() {
        CLog.i(SEC_EVENT_DETECTION_V2_TAG, "releaseEventFinder E");

        // The early return makes a repeated release harmless, for example onDeinitialized after an
        // explicit release.
        if (!mInitialized) {
            return;
        }

        try {
            mEventFinder.release();
        } catch (InvalidOperationException e) {
            CLog.e(SEC_EVENT_DETECTION_V2_TAG, "releaseEventDetection is failed : " + e);
        }
        // Cleared even when release threw, so the library is not called again after a failed
        // release.
        mInitialized = false;
        CLog.i(SEC_EVENT_DETECTION_V2_TAG, "releaseEventFinder X");
    }

    @Override
    public synchronized void requestEventDetectionResult() {
        CLog.v(SEC_EVENT_DETECTION_V2_TAG, "requestEventFinderResult");
        // The callback always receives an array and never null: it is empty when the library is
        // not initialized or when getEventList returns null.
        if (!mInitialized) {
            CLog.e(SEC_EVENT_DETECTION_V2_TAG, "requestEventFinderResult is failed : library is not initialized");
            mNodeCallback.onEventDetectionResult(new SlowMotionEvent[0]);
            return;
        }

        EventFinder.EventResult[] eventList = mEventFinder.getEventList();

        if (eventList == null) {
            CLog.e(SEC_EVENT_DETECTION_V2_TAG, "requestEventFinderResult is failed : EventFinder's getEventList return is null");
            mNodeCallback.onEventDetectionResult(new SlowMotionEvent[0]);
            return;
        }

        // Each EventResult maps one-to-one, in order, to a SlowMotionEvent with the same start and
        // end times; two results give two events.
        SlowMotionEvent[] slowMotionEvents = new SlowMotionEvent[eventList.length];

        for (int i = 0; i < eventList.length; i++) {
            slowMotionEvents[i] = new SlowMotionEvent(eventList[i].startTime, eventList[i].endTime);
        }

        mNodeCallback.onEventDetectionResult(slowMotionEvents);
    }

    @Override
    protected synchronized void processBackgroundPreviewInternal(byte[] data,
                                                    ImageInfo previewImageInfo, ExtraBundle extraData) {
        // Checked again under the lock, since release may run after needProcessBackgroundPreview.
        if (!mInitialized) {
            return;
        }

        try {
            // Orientation is recomputed per frame from the current device orientation plus the
            // fixed lens facing and sensor orientation.
            int orientation = ImageUtils.getImageOrientation(mDeviceOrientation, mLensFacing, mSensorOrientation);

            CLog.v(SEC_EVENT_DETECTION_V2_TAG, "%s - mJpegOrientation : "
                            + orientation,
                    "processBackgroundPreviewInternal");


            // timestamp is passed to the library in microseconds
            ExtraPreviewInfo extraPreviewInfo = new ExtraPreviewInfo(previewImageInfo.getTimestamp() / 1000,
                    previewImageInfo.getStrideInfo().getRowStride(),
                    previewImageInfo.getStrideInfo().getHeightSlice());

            CLog.v(SEC_EVENT_DETECTION_V2_TAG, "%s: PreviewSize(%s), ExtraPreviewInfo(%s)", "processBackgroundPreviewInternal",
                    mPreviewSize, extraPreviewInfo.toString());


            // The timestamp was divided by 1000 with integer division, so 1,234,567 becomes 1,234.
            // Width and height come from this frame's ImageInfo, not from mPreviewSize, and the
            // row stride and height slice come from its stride info.
            mEventFinder.processFrame(data, previewImageInfo.getSize().getWidth(), previewImageInfo.getSize().getHeight(),
                    extraPreviewInfo.rowStride,
                    extraPreviewInfo.heightSlice,
                    orientation,
                    extraPreviewInfo.timeStamp);

        } catch (final Exception e) {
            // Any exception from the orientation lookup or processFrame is only logged and the
            // frame is dropped, so the next frame is still processed.
            CLog.w(SEC_EVENT_DETECTION_V2_TAG, "processBackgroundPreviewInternal is failed : " + e);
        }
    }

    @Override
    protected synchronized void onDeinitialized() {
        // The base deinitialization runs first, then the library is released under this node's
        // lock.
        super.onDeinitialized();
        CLog.v(SEC_EVENT_DETECTION_V2_TAG, "onDeinitialized");
        releaseEventDetection();
    }
}
