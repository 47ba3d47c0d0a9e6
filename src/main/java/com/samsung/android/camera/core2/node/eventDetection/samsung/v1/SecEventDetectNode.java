/*
 * Runs slow-motion event detection in native code. It drives the detector with numbered commands
 * sent through nativeCall and receives detected events through a native callback registered in the
 * constructor. initEventDetection must succeed before frames are processed;
 * mIsEventFinderInitialized records that, gates processing, result requests and release, and keeps
 * needProcessBackgroundPreview false until then. Every method that reads or changes the flag is
 * synchronized on the node, so these calls never overlap. onDeinitialized releases the native
 * detector, and a later initEventDetection can set it up again.
 */
package com.samsung.android.camera.core2.node.eventDetection.samsung.v1;

import android.util.Size;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.ExtraPreviewInfo;
import com.samsung.android.camera.core2.container.SlowMotionEvent;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.eventDetection.EventDetectNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;

public class SecEventDetectNode extends EventDetectNodeBase {
    private static final String SEC_EVENT_DETECTION_V1_TAG = "V1/SecEventDetectNode";

    /**
     * Key under which the native callback that delivers detected events is stored in
     * mNativeCallbacks.
     */
    private static final int NATIVE_CALLBACK_EVENT_DETECTION_DATA = 1;

    /**
     * Command ids 100, 102, 103 and 104 are declared with their argument types. The type parameter
     * is what nativeCall returns: an Integer status for init and frame processing, where nonzero
     * is treated as failure, and nothing for request and release.
     */
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_INIT = new NativeNode.Command<Integer>(100,
            Size.class) {
    };
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_PROCESS_BG = new NativeNode.Command<Integer>(102,
            byte[].class, ExtraPreviewInfo.class) {
    };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_REQUEST_DETECTION_RESULT = new NativeNode.Command<Void>(
            103) {
    };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_RELEASE = new NativeNode.Command<Void>(104) {
    };

    private final EventDetectNodeCallback mNodeCallback;
    private final Size mPreviewSize;
    private boolean mIsEventFinderInitialized;

    public SecEventDetectNode(@NonNull EventDetectionInitParam initParam, @NonNull EventDetectNodeCallback nodeCallback) {
        super(NodeId.NODE_SEC_V1_EVENT_DETECTION.getId(), new CLog.Tag(SEC_EVENT_DETECTION_V1_TAG), true, initParam.getPreviewSize());

        // The callback reads mNodeCallback when it fires rather than now, so it sees the field
        // assigned at the end of the constructor. A null event array from native is replaced by an
        // empty one, so the listener always receives an array.
        mNativeCallbacks.put(NATIVE_CALLBACK_EVENT_DETECTION_DATA, new NativeNode.NativeCallback<SlowMotionEvent[], Void, Void>() {
            @Override
            public void onPostEventFromNative(SlowMotionEvent[] result, Void arg1, Void arg2) {
                mNodeCallback.onEventDetectionResult(result != null ? result : new SlowMotionEvent[0]);
            }
        });

        CLog.v(SEC_EVENT_DETECTION_V1_TAG, "SecEventDetectNode - previewSize: %s, callback: %s", (Object) initParam.getPreviewSize(), nodeCallback);
        mPreviewSize = initParam.getPreviewSize();
        mNodeCallback = nodeCallback;
    }

    @Override
    public synchronized void initEventDetection() {
        CLog.v(SEC_EVENT_DETECTION_V1_TAG, "initEventDetection");
        // Once init has succeeded, repeated calls do nothing; a nonzero status or exception leaves
        // the flag false, so the next call tries again.
        if (mIsEventFinderInitialized) return;

        try {
            // The native detector is set up with the preview size fixed at construction.
            Integer result = nativeCall(NATIVE_COMMAND_INIT, mPreviewSize);
            if (result != 0) {
                CLog.e(SEC_EVENT_DETECTION_V1_TAG, "initEventDetection is failed : NATIVE_COMMAND_INIT(%d)", (Object) result);
                return;
            }
            mIsEventFinderInitialized = true;
        } catch (InvalidOperationException e) {
            CLog.e(SEC_EVENT_DETECTION_V1_TAG, "initEventDetection is failed : " + e);
        }
    }

    @Override
    public synchronized boolean needProcessBackgroundPreview() {
        // Reports true only when the base condition holds and the native detector has been
        // initialized.
        return super.needProcessBackgroundPreview() && mIsEventFinderInitialized;
    }

    @Override
    public synchronized void onDeinitialized() {
        super.onDeinitialized();
        CLog.v(SEC_EVENT_DETECTION_V1_TAG, "onDeinitialized");
        // Runs while holding the node lock; the monitor is reentrant, so the synchronized release
        // can be called from here.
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
        CLog.v(SEC_EVENT_DETECTION_V1_TAG, "releaseEventDetection");
        if (!mIsEventFinderInitialized) return;

        try {
            nativeCall(NATIVE_COMMAND_RELEASE);
            // The flag is cleared only if the release command returns without throwing, so a
            // failed release is attempted again on the next call.
            mIsEventFinderInitialized = false;
        } catch (InvalidOperationException e) {
            CLog.e(SEC_EVENT_DETECTION_V1_TAG, "releaseEventDetection is failed : " + e);
        }
    }

    @Override
    public synchronized void requestEventDetectionResult() {
        CLog.v(SEC_EVENT_DETECTION_V1_TAG, "requestEventDetectionResult");

        // Without a detector the listener is still answered, immediately, with an empty array.
        if (!mIsEventFinderInitialized) {
            CLog.e(SEC_EVENT_DETECTION_V1_TAG, "requestEventDetectionResult is failed : EventFinder is not initialized");
            mNodeCallback.onEventDetectionResult(new SlowMotionEvent[0]);
            return;
        }
        // Nothing is returned here; events reach mNodeCallback only through the native callback
        // registered in the constructor.
        nativeCall(NATIVE_COMMAND_REQUEST_DETECTION_RESULT);
    }

    @Override
    public synchronized void processBackgroundPreviewInternal(@NonNull byte[] buffer, @NonNull ImageInfo imageInfo,
            @NonNull ExtraBundle extra) {
        if (!mIsEventFinderInitialized) {
            CLog.v(SEC_EVENT_DETECTION_V1_TAG, "processBackgroundPreviewInternal : processing is skipped, EventFinder is not initialized");
            return;
        }

        try {
            // The frame timestamp is divided by 1000 with integer division, for example 33,366,667
            // becomes 33,366. It is sent together with the buffer's row stride and height slice.
            ExtraPreviewInfo previewInfo = new ExtraPreviewInfo(imageInfo.getTimestamp() / 1000,
                    imageInfo.getStrideInfo().getRowStride(), imageInfo.getStrideInfo().getHeightSlice());
            CLog.v(SEC_EVENT_DETECTION_V1_TAG, "processBackgroundPreviewInternal: PreviewSize(%s), ExtraPreviewInfo(%s)",
                    mPreviewSize.toString(), previewInfo.toString());
            Integer result = nativeCall(NATIVE_COMMAND_PROCESS_BG, buffer, previewInfo);
            // A nonzero status only logs a warning; the frame is dropped and the detector stays
            // initialized.
            if (result != 0) {
                CLog.w(SEC_EVENT_DETECTION_V1_TAG, "processBackgroundPreviewInternal is failed : NATIVE_COMMAND_PROCESS_BG(%d)", (Object) result);
            }
        } catch (Exception e) {
            CLog.w(SEC_EVENT_DETECTION_V1_TAG, "processBackgroundPreviewInternal is failed : " + e);
        }
    }
}
