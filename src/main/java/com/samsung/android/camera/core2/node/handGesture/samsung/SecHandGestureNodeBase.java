/*
 * Drives a native hand-gesture library over preview frames and reports detections to a
 * NodeCallback. Initialization registers the native gesture callback, then runs the init command
 * with the preview size and lens facing, and throws if it fails. Only after that does the parent
 * initialization run. Each background preview frame goes to the process command with its timestamp
 * and stride data, and detections come back asynchronously through the native callback. Device
 * orientation is cached and pushed to native together with the image orientation derived from lens
 * facing and sensor orientation.
 */
package com.samsung.android.camera.core2.node.handGesture.samsung;

import com.samsung.android.camera.core2.node.NativeNode.Command;

import android.util.Size;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.ExtraPreviewInfo;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.handGesture.HandGestureNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ImageUtils;

import java.util.Map;

public abstract class SecHandGestureNodeBase extends HandGestureNodeBase {
    private static final long DEFAULT_INTERVAL_TIME = 0;

    /**
     * Each command's type argument is the result nativeCall returns for it, and its class
     * arguments give the parameter types in the order the call passes them; init returns whether
     * the library started.
     */
    private static final NativeNode.Command<Boolean> NATIVE_COMMAND_INIT =
            new NativeNode.Command<Boolean>(100, Size.class, Integer.class) {};

    private static final NativeNode.Command<Long> NATIVE_COMMAND_PROCESS_BG =
            new NativeNode.Command<Long>(101, DirectBuffer.class, ExtraPreviewInfo.class) {};

    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_DEVICE_ORIENTATION =
            new NativeNode.Command<Void>(102, Integer.class, Integer.class) {};

    private final HandGestureNodeBase.NodeCallback mNodeCallback;
    private final Size mPreviewSize;
    private final int mLensFacing;
    private final int mSensorOrientation;
    protected int mModeConfig;
    /**
     * Holds Integer.MIN_VALUE until the first setDeviceOrientation, so getDeviceOrientation
     * returns that value before any orientation has been set.
     */
    private int mDeviceOrientation = Integer.MIN_VALUE;

    public SecHandGestureNodeBase(int nodeId, @NonNull CLog.Tag nodeTag, @NonNull HandGestureInitParam handGestureInitParam,
                                  @NonNull HandGestureNodeBase.NodeCallback callback) {
        super(nodeId, nodeTag, true, handGestureInitParam.previewSize, DEFAULT_INTERVAL_TIME);
        ConditionChecker.checkNotNull(nodeTag, "nodeTag");
        ConditionChecker.checkNotNull(handGestureInitParam, "handGestureInitParam");
        ConditionChecker.checkNotNull(callback, "callback");
        mPreviewSize = handGestureInitParam.previewSize;
        mLensFacing = handGestureInitParam.camCapability.getLensFacing();
        mSensorOrientation = handGestureInitParam.camCapability.getSensorOrientation();
        mNodeCallback = callback;
    }

    /**
     * Forwards the gesture byte array from native unchanged to the node callback; the log line
     * reads indices 0 to 2, so the array must hold at least three bytes.
     */
    private final NativeNode.NativeCallback mGestureDetectCallback = new NativeNode.NativeCallback<byte[], Void, Void>(1) {

        @Override
        public void onPostEventFromNative(byte[] gestureInfo, Void arg2, Void arg3) {
            CLog.i(getNodeTag(), "GestureDetectCallback : [gesture info] length=%d, gesture 0th=%d," +
                    " gesture 1st=%d, gesture 2nd=%d", gestureInfo.length, gestureInfo[0], gestureInfo[1], gestureInfo[2]);
            mNodeCallback.onGestureDetected(gestureInfo);
        }
    };

    @Override
    public int getDeviceOrientation() {
        return mDeviceOrientation;
    }

    @Override
    public void setDeviceOrientation(int degree) {
        CLog.v(getNodeTag(), "setDeviceOrientation " + degree);
        mDeviceOrientation = degree;
        // Sends both the raw degree and the image orientation that ImageUtils derives from it
        // using the cached lens facing and sensor orientation.
        tryNativeCall(NATIVE_COMMAND_SET_DEVICE_ORIENTATION, degree, ImageUtils.getImageOrientation(degree, mLensFacing, mSensorOrientation));
    }

    @Override
    protected void processBackgroundPreviewInternal(@NonNull DirectBuffer previewBuffer, @NonNull ImageInfo imageInfo, @NonNull ExtraBundle extraBundle) {
        // Any exception is caught and logged here, so one failing frame does not stop later
        // frames; a nonzero native result is only logged.
        try {
            ExtraPreviewInfo previewExtra = new ExtraPreviewInfo(
                    imageInfo.getTimestamp(),
                    imageInfo.getStrideInfo().getRowStride(),
                    imageInfo.getStrideInfo().getHeightSlice());
            CLog.v(getNodeTag(), "processBackgroundPreviewInternal - PreviewSize(%s), ExtraInfo(%s)",
                    mPreviewSize.toString(), previewExtra.toString());
            long ret = nativeCall(NATIVE_COMMAND_PROCESS_BG, previewBuffer, previewExtra);
            if (ret != 0) {
                CLog.e(getNodeTag(), "processBackgroundPreviewInternal fail - process hand gesture fail(%d)", ret);
            }
        } catch (Exception e) {
            CLog.e(getNodeTag(), "processBackgroundPreviewInternal fail  - " + e);
        }
    }

    @Override
    @CallSuper
    protected synchronized void onInitialized(@NonNull Map<Command<?>, Object[]> commandParamMap) {
        // The callback is set before the init command so that it is already in place once the
        // library can post detections.
        setNativeCallback(mGestureDetectCallback);

        // A false result throws before super.onInitialized, so the parent initialization never
        // runs for a library that failed to start.
        if (!nativeCall(NATIVE_COMMAND_INIT, mPreviewSize, mLensFacing)) {
            throw new InvalidOperationException("onInitialized fail - init lib fail");
        }
        super.onInitialized(commandParamMap);
    }
}
