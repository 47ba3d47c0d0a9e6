/*
 * Feeds background preview YUV frames into an EventFinder and converts the events it reports into
 * SlowMotionEvent start/end pairs for a callback. initEventFinderNode must run before any frame is
 * analyzed. Until it succeeds, and after releaseEventFinder or onDeinitialized, frames are dropped
 * and requestEventFinderResult reports an empty array. The mInitialized flag is read and written
 * only inside synchronized methods. Each frame passed on carries an orientation built from the
 * latest device orientation, lens facing and sensor orientation, plus a scaled timestamp and the
 * buffer's row stride and height slice.
 */
package com.samsung.android.camera.core2.node;

import android.util.Size;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.ExtraPreviewInfo;
import com.samsung.android.camera.core2.container.SlowMotionEvent;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ImageUtils;
import com.samsung.srcb.highlight.EventFinder;
import com.samsung.srcb.highlight.EventResult;

public class SrcbEventFinderNode extends BackgroundPreviewNodeBase<byte[]> {
    private static final String SRIB_EVENT_FINDER_TAG = "SrcbEventFinderNode";

    private final SrcbEventFinderNodeCallback mNodeCallback;
    private final EventFinder mEventFinder;

    private final Size mPreviewSize;
    private final Integer mLensFacing;
    private final Integer mSensorOrientation;
    /**
     * Written without the lock and read once per frame, so a new value takes effect at the next
     * processed frame.
     */
    private int mDeviceOrientation;

    /**
     * True only between a successful init5 and the next release, and gates every call into the
     * EventFinder.
     */
    private boolean mInitialized;

    public interface SrcbEventFinderNodeCallback extends NodeCallback{
        void onEventFinderResult(SlowMotionEvent[] events);
    }

    public SrcbEventFinderNode(@NonNull Size previewSize,
                               @NonNull CamCapability camCapability,
                               @NonNull SrcbEventFinderNodeCallback callback) {
        super(NodeId.NODE_SRCB_EVENT_FINDER, SRIB_EVENT_FINDER_TAG, false, previewSize, 0L, byte[].class);
        CLog.v(SRIB_EVENT_FINDER_TAG, "SrcbEventFinderNode - previewSize: %s, callback: %s",
                previewSize, callback);

        ConditionChecker.checkNotNull(previewSize, "previewSize");
        ConditionChecker.checkNotNull(callback, "callback");

        // Only the Java object is created here; init5 is deferred to initEventFinderNode.
        mEventFinder = new EventFinder();
        mNodeCallback = callback;
        mPreviewSize = previewSize;
        mLensFacing = camCapability.getLensFacing();
        mSensorOrientation = camCapability.getSensorOrientation();
    }

    public synchronized void initEventFinderNode() {
        CLog.v(SRIB_EVENT_FINDER_TAG, "initEventFinderNode");
        // Repeat calls do nothing, so init5 runs at most once per init/release cycle.
        if (mInitialized) {
            return;
        }

        try {
            mEventFinder.init5(mPreviewSize.getWidth(), mPreviewSize.getHeight());
        } catch (InvalidOperationException e) {
            // The flag stays false, so frames keep being dropped and a later call may retry.
            CLog.e(SRIB_EVENT_FINDER_TAG, "initEventFinderNode is failed : " + e);
            return;
        }

        mInitialized = true;
    }

    public synchronized boolean isEventFinderNodeInitialized() {
        return mInitialized;
    }

    @Override
    public synchronized void onDeinitialized() {
        super.onDeinitialized();

        CLog.v(SRIB_EVENT_FINDER_TAG, "onDeinitialized");

        // releaseEventFinder returns at once if init never succeeded, so this is harmless for a
        // node that was never initialized.
        releaseEventFinder();
    }

    /**
     * Still pictures pass through unchanged; this node only analyzes preview frames.
     */
    @Override
    public @NonNull
    ImageBuffer processPictureHeic(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        return imageBuffer;
    }

    @Override
    public @NonNull
    ImageBuffer processPictureJpeg(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        return imageBuffer;
    }

    @Override
    public @NonNull
    ImageBuffer processPictureRaw(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        return imageBuffer;
    }

    @Override
    public @NonNull
    ImageBuffer processPictureYuv(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        return imageBuffer;
    }

    public synchronized void releaseEventFinder() {
        CLog.v(SRIB_EVENT_FINDER_TAG, "releaseEventFinder");
        if (!mInitialized) {
            return;
        }
        try {
            mEventFinder.release6();
        } catch (InvalidOperationException e) {
            CLog.e(SRIB_EVENT_FINDER_TAG, "releaseEventFinder is failed : " + e);
        }
        // Cleared even when release6 throws, so no further frames are sent to the library.
        mInitialized = false;
    }

    public synchronized void requestEventFinderResult() {
        CLog.v(SRIB_EVENT_FINDER_TAG, "requestEventFinderResult");

        if (!mInitialized) {
            CLog.e(SRIB_EVENT_FINDER_TAG, "requestEventFinderResult is failed : library is not initialized");
            // The callback still fires, with an empty array, so a requester gets an answer even
            // without the library.
            mNodeCallback.onEventFinderResult(new SlowMotionEvent[0]);
            return;
        }

        // getEvents is called on the class, not on mEventFinder.
        EventResult[] eventResults = EventFinder.getEvents();
        int eventLen = eventResults.length;
        SlowMotionEvent[] events = new SlowMotionEvent[eventLen];

        for (int i = 0; i < eventLen; i++) {
            // Results map one to one by index. An empty result gives an empty array.
            events[i] = new SlowMotionEvent(eventResults[i].startTime, eventResults[i].endTime);
        }
        mNodeCallback.onEventFinderResult(events);
    }

    public void setDeviceOrientation(int deviceOrientation) {
        mDeviceOrientation = deviceOrientation;
    }

    @Override
    public synchronized void processBackgroundPreviewInternal(@NonNull byte[] yuvBytes,
                                                 @NonNull ImageInfo imageInfo,
                                                 @NonNull ExtraBundle extraBundle) {
        if (!mInitialized) {
            return;
        }

        try {
            // Recomputed for every frame so orientation changes are picked up without
            // reinitializing.
            int jpegOrientation =  ImageUtils.getImageOrientation(mDeviceOrientation,
                    mLensFacing, mSensorOrientation);
            // The timestamp is integer-divided by 1000, e.g. 2,000,000,000 becomes 2,000,000.
            ExtraPreviewInfo extraPreviewInfo = new ExtraPreviewInfo(
                    imageInfo.getTimestamp() / 1000L,
                    imageInfo.getStrideInfo().getRowStride(),
                    imageInfo.getStrideInfo().getHeightSlice());

            CLog.v(SRIB_EVENT_FINDER_TAG, "processBackgroundPreviewInternal: PreviewSize(%s)," +
                            " ExtraPreviewInfo(%s), mJpegOrientation(%d)",
                    mPreviewSize.toString(), extraPreviewInfo.toString(), jpegOrientation);

            // Width and height come from the configured preview size. Stride and slice come from
            // the frame's own buffer layout.
            mEventFinder.processFrame3(yuvBytes, mPreviewSize.getWidth(), mPreviewSize.getHeight(),
                    extraPreviewInfo.rowStride, extraPreviewInfo.heightSlice,
                    jpegOrientation, extraPreviewInfo.timeStamp);
        } catch (Exception e) {
            // Any failure skips only this frame. The node stays initialized.
            CLog.w(SRIB_EVENT_FINDER_TAG, "processBackgroundPreviewInternal is failed : " + e);
        }
    }
}
