/*
 * Drives a native event-detection library through a native-node command interface.
 * initEventDetection sends the init command with the preview size and marks the node initialized
 * only when the command returns 0. While initialized, processBackgroundPreviewInternal forwards
 * each preview frame with its timestamp and stride data. requestEventDetectionResult asks native
 * code for results, which come back through mEventDetectionDataNativeCallback and are passed to
 * the caller's NodeCallback. The public entry points and the lifecycle hooks are synchronized, so
 * the initialized flag and the native calls do not interleave across threads.
 */
package com.samsung.android.camera.core2.node.eventDetection.samsung.v1;

import android.util.Size;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.ExtraPreviewInfo;
import com.samsung.android.camera.core2.container.SlowMotionEvent;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.eventDetection.EventDetectionNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.ImageInfo;

import java.util.Map;

public class SecEventDetectionNode extends EventDetectionNodeBase {

    private static final CLog.Tag SEC_EVENT_DETECTION_V1_TAG = new CLog.Tag("V1/" + SecEventDetectionNode.class.getSimpleName());
    /**
     * Each command pairs a numeric id with the argument classes it carries. Init takes the preview
     * Size and returns an Integer status, which the code treats as success only when it is 0.
     */
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_INIT =
            new NativeNode.Command<Integer>(100, Size.class) {
            };
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_PROCESS_BG =
            new NativeNode.Command<Integer>(102, byte[].class, ExtraPreviewInfo.class) {
            };

    /**
     * Request and release carry no arguments and return Void. Detection results reach the caller
     * through the native callback, not through this command's return value.
     */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_REQUEST_DETECTION_RESULT =
            new NativeNode.Command<Void>(103) {
            };

    private static final NativeNode.Command<Void> NATIVE_COMMAND_RELEASE =
            new NativeNode.Command<Void>(104) {
            };

    private final Size mPreviewSize;
    private final NodeCallback mNodeCallback;
    /**
     * Set only after NATIVE_COMMAND_INIT returns 0. Release clears it even when the native release
     * throws InvalidOperationException.
     */
    private boolean mInitialized;

    public SecEventDetectionNode(EventDetectionInitParam initParam, NodeCallback callback) {
        // Builds an always-running node sized to the preview. The null checks below must follow
        // this call, because super must come first.
        super(1800100,
                SEC_EVENT_DETECTION_V1_TAG, true,
                initParam.mPreviewSize);
        CLog.v(SEC_EVENT_DETECTION_V1_TAG, "SecEventDetectionNode - previewSize: %s, callback: %s", initParam.mPreviewSize, callback);

        ConditionChecker.checkNotNull(initParam.mPreviewSize, "previewSize");
        ConditionChecker.checkNotNull(callback, "callback");

        mPreviewSize = initParam.mPreviewSize;
        mNodeCallback = callback;
    }

    @Override
    public synchronized void initEventDetection() {
        CLog.v(SEC_EVENT_DETECTION_V1_TAG, "initEventDetection");

        // A repeated call is a no-op, so init is sent at most once until releaseEventDetection
        // clears the flag.
        if (mInitialized) {
            return;
        }

        try {
            int result = nativeCall(NATIVE_COMMAND_INIT, mPreviewSize);
            // On a nonzero status or an InvalidOperationException, mInitialized stays false.
            // Frames are then ignored and result requests get an empty array; a later call retries
            // init.
            if (result != 0) {
                CLog.e(SEC_EVENT_DETECTION_V1_TAG, "initEventDetection is failed : NATIVE_COMMAND_INIT(%d)", result);
                return;
            }
        } catch (InvalidOperationException e) {
            CLog.e(SEC_EVENT_DETECTION_V1_TAG, "initEventDetection is failed : " + e);
            return;
        }

        mInitialized = true;
    }

    @Override
    public synchronized void releaseEventDetection() {
        CLog.v(SEC_EVENT_DETECTION_V1_TAG, "releaseEventDetection");

        // Release sends nothing if init never succeeded.
        if (!mInitialized) {
            return;
        }

        try {
            nativeCall(NATIVE_COMMAND_RELEASE);
        } catch (InvalidOperationException e) {
            CLog.e(SEC_EVENT_DETECTION_V1_TAG, "releaseEventDetection is failed : " + e);
        }

        mInitialized = false;
    }

    @Override
    public synchronized void requestEventDetectionResult() {
        CLog.v(SEC_EVENT_DETECTION_V1_TAG, "requestEventDetectionResult");

        // The callback still fires once for this request, with an empty array, even though native
        // code is never asked.
        if (!mInitialized) {
            CLog.e(SEC_EVENT_DETECTION_V1_TAG, "requestEventDetectionResult is failed : library is not initialized");
            mNodeCallback.onEventDetectionResult(new SlowMotionEvent[0]);
            return;
        }

        // No result is read here; native code delivers events through
        // mEventDetectionDataNativeCallback. An InvalidOperationException from this call
        // propagates to the caller.
        nativeCall(NATIVE_COMMAND_REQUEST_DETECTION_RESULT);
    }

    @Override
    protected synchronized void processBackgroundPreviewInternal(byte[] data, ImageInfo imageInfo, ExtraBundle extraBundle) {
        // Frames that arrive before a successful init or after release are dropped without
        // logging.
        if (mInitialized) {
            try {
                // The timestamp is divided by 1000, so for example 33,000,000 becomes 33,000. Row
                // stride and height slice tell native code the buffer layout.
                ExtraPreviewInfo previewInfo = new ExtraPreviewInfo(imageInfo.getTimestamp() / 1000,
                        imageInfo.getStrideInfo().getRowStride(),
                        imageInfo.getStrideInfo().getHeightSlice());

                CLog.v(SEC_EVENT_DETECTION_V1_TAG, "processBackgroundPreviewInternal: PreviewSize(%s), ExtraPreviewInfo(%s)",
                        mPreviewSize.toString(), previewInfo.toString());

                int result = nativeCall(NATIVE_COMMAND_PROCESS_BG, data, previewInfo);

                if (result != 0) {
                    CLog.w(SEC_EVENT_DETECTION_V1_TAG, "processBackgroundPreviewInternal is failed : NATIVE_COMMAND_PROCESS_BG(%d)", result);
                }
            } catch (Exception e) {
                CLog.w(SEC_EVENT_DETECTION_V1_TAG, "processBackgroundPreviewInternal is failed : " + e);
            }
        }
    }

    @Override
    protected synchronized void onInitialized(Map<NativeNode.Command<?>, Object[]> commandArgsMap) {
        CLog.v(SEC_EVENT_DETECTION_V1_TAG, "onInitialized");
        // The result callback is registered before super.onInitialized runs, so it is in place
        // before the base completes its own initialization.
        setNativeCallback(mEventDetectionDataNativeCallback);

        super.onInitialized(commandArgsMap);
    }

    @Override
    protected synchronized void onDeinitialized() {
        // After the base deinitializes, the library is released too. This leaves mInitialized
        // false, so a later initEventDetection sends init again.
        super.onDeinitialized();
        CLog.v(SEC_EVENT_DETECTION_V1_TAG, "onDeinitialized");

        releaseEventDetection();
    }

    private final NativeNode.NativeCallback<SlowMotionEvent[], Void, Void> mEventDetectionDataNativeCallback = new NativeNode.NativeCallback<SlowMotionEvent[], Void, Void>(1) {
        @Override
        public void onPostEventFromNative(SlowMotionEvent[] eventMap, Void extraData, Void v2) {
            // A null array from native code is replaced with an empty one, so NodeCallback never
            // receives null on this path.
            mNodeCallback.onEventDetectionResult(eventMap == null ? new SlowMotionEvent[0] : eventMap);
        }
    };
}
