package com.samsung.android.camera.core2.node;

import com.samsung.android.camera.core2.util.StrideInfo;

import android.graphics.Rect;
import android.util.Size;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ImageUtils;

import java.util.Map;

/**
 * Node class to provide wrapper over DMC Palm. Preview buffers are processed in
 * {@link #processBackgroundPreviewInternal(DirectBuffer, ImageInfo, ExtraBundle)}.
 *
 * This node is initialized on-demand by {@link #setMode(int)} and de-initialized when the mode is set to off.
 */
public class DmcPalmNode extends BackgroundPreviewNodeBase<DirectBuffer> {
    private static final CLog.Tag DMC_PALM_TAG = new CLog.Tag(DmcPalmNode.class.getSimpleName());

    public static final int MODE_OFF = 0; // Stop palm detection and deinitialize the palm engine.
    public static final int MODE_IDLE = 1; // Standby and keep the engine on, then waiting for active
    public static final int MODE_ACTIVE = 2; // Active mode, engine detect the input image buffer

    // Native Commands
    private static final NativeNode.Command<Void> NATIVE_COMMAND_INIT
            = new NativeNode.Command<Void>(1, Size.class){};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_ORIENTATION
            = new NativeNode.Command<Void>(2, Integer.class){};
    /**
     * The argument types here match the process call: buffer, stride info and the frame timestamp
     * boxed as Long.
     */
    private static final NativeNode.Command<Boolean> NATIVE_COMMAND_PROCESS_PALM
            = new NativeNode.Command<Boolean>(3, DirectBuffer.class, StrideInfo.class, Long.class){};

    private final NodeCallback mNodeCallback;
    private int mLensFacing;
    private int mSensorOrientation;
    /**
     * Integer.MIN_VALUE means setDeviceOrientation has not been called yet.
     */
    private int mDeviceOrientation = Integer.MIN_VALUE;
    /**
     * Only the five-argument constructor can make initialization asynchronous.
     */
    private boolean mIsInitializationAsync = false;

    private volatile int mMode = MODE_OFF;

    /**
     * Callback interface of {@link DmcPalmNode}
     */
    public interface NodeCallback {

        /**
         * Deliver the palm position.
         *
         * @param trackedId tracking id of the palm
         * @param rect palm position rectangle
         */
        void onPalmRect(Long trackedId, Rect rect);
    }

    /**
     * Instantiates a new Dmc palm node.
     *
     * @param previewSize the preview size
     * @param lensFacing the lens facing
     * @param sensorOrientation the sensor orientation
     * @param callback the callback
     */
    public DmcPalmNode(Size previewSize, int lensFacing, int sensorOrientation, NodeCallback callback) {
        super(120, DMC_PALM_TAG, true, previewSize, 0, DirectBuffer.class);

        CLog.v(DMC_PALM_TAG, "DmcPalmNode - previewSize: %s, callback: %s", previewSize, callback);
        ConditionChecker.checkNotNull(previewSize, "previewSize");
        ConditionChecker.checkNotNull(callback, "callback");

        mLensFacing = lensFacing;
        mSensorOrientation = sensorOrientation;
        mNodeCallback = callback;
    }

    /**
     * Instantiates a new Dmc palm node.
     *
     * @param previewSize the preview size
     * @param lensFacing the lens facing
     * @param sensorOrientation the sensor orientation
     * @param callback the callback
     * @param isInitializationAsync true to initialize the node asynchronously
     */
    public DmcPalmNode(Size previewSize, int lensFacing, int sensorOrientation, NodeCallback callback,
                       boolean isInitializationAsync) {
        this(previewSize, lensFacing, sensorOrientation, callback);
        mIsInitializationAsync = isInitializationAsync;
    }

    /**
     * Retrieve device orientation
     *
     * @return device orientation
     */
    public int getDeviceOrientation() {
        return mDeviceOrientation;
    }

    /**
     * Notify the device orientation
     *
     * @param deviceOrientation device orientation
     */
    public void setDeviceOrientation(int deviceOrientation) {
        CLog.v(DMC_PALM_TAG, "setDeviceOrientation " + deviceOrientation);
        mDeviceOrientation = deviceOrientation;
        // The engine receives the orientation converted with lens facing and sensor orientation,
        // while getDeviceOrientation returns the raw value stored above.
        tryNativeCall(NATIVE_COMMAND_ORIENTATION,
                Integer.valueOf(ImageUtils.getObjectOrientation(deviceOrientation, mLensFacing,
                                mSensorOrientation)));
    }

    public int getMode() {
        return mMode;
    }

    /**
     * Set palm detection mode.
     *
     * @param mode Palm Mode
     * @return true if palm detection is ACTIVE mode, otherwise false.
     */
    public boolean setMode(int mode) {
        CLog.i(DMC_PALM_TAG, "PALM_DETECTION_MODE: " + mode);

        // The mode is stored before the switch, so a value rejected by the default branch still
        // stays in mMode; any value other than MODE_ACTIVE stops frame processing through
        // needProcessBackgroundPreview.
        mMode = mode;
        switch (mode) {
            case MODE_OFF:
                deinitialize();
                return false;
            // IDLE leaves the engine initialized; frames are skipped only because
            // needProcessBackgroundPreview requires MODE_ACTIVE.
            case MODE_IDLE:  // Do nothing here
                return false;
            case MODE_ACTIVE:
                // Initialization runs only when the node is not already activated, so repeated
                // ACTIVE calls and IDLE-to-ACTIVE switches reuse the running engine.
                if (mState != State.ACTIVATED) {
                    initialize(true, mIsInitializationAsync);
                }
                return true;
            default:
                throw new UnsupportedOperationException("Unrecognized palm detection mode: " + mode);
        }
    }

    /**
     * Retrieve whether the input image buffer should be processed this time
     *
     * @return If set to true, the image buffer is forwarded to
     * {@link #processBackgroundPreviewInternal(DirectBuffer, ImageInfo, ExtraBundle)}
     */
    @Override
    public boolean needProcessBackgroundPreview() {
        // mMode is volatile, so a mode change made on another thread applies from the next frame
        // check.
        return super.needProcessBackgroundPreview() && mMode == MODE_ACTIVE;
    }

    /**
     * Detect a palm from input image buffer
     *
     * @param imgBuf input buffer
     * @param imgInfo image information
     * @param extraBundle additional image information
     */
    @Override
    protected void processBackgroundPreviewInternal(DirectBuffer imgBuf, ImageInfo imgInfo, ExtraBundle extraBundle) {
        StrideInfo strideInfo = imgInfo.getStrideInfo();

        try {
            CLog.v(DMC_PALM_TAG, "processBackgroundPreviewInternal - PreviewSize(%s), StrideInfo(%s)",
                    mPreviewSize.toString(), strideInfo.toString());

            // A false result is only logged; no callback is made and the frame is dropped.
            if (!nativeCall(NATIVE_COMMAND_PROCESS_PALM, imgBuf, strideInfo, imgInfo.getTimestamp())) {
                CLog.e(DMC_PALM_TAG, "processBackgroundPreviewInternal fail - process palm fail");
            }
        } catch (InvalidOperationException e) {
            CLog.e(DMC_PALM_TAG, "processBackgroundPreviewInternal fail - " + e);
        }
    }

    private final NativeNode.NativeCallback<Long, Rect, Void> mPalmRectDataNativeCallback =
            new NativeNode.NativeCallback<Long, Rect, Void>(1) {
                @Override
                public void onPostEventFromNative(Long trackingId, Rect rect, Void unused) {
                    // Palm results arrive from native through this callback, not from the process
                    // call, and are forwarded unchanged.
                    mNodeCallback.onPalmRect(trackingId, rect);
                }
            };

    @Override
    protected synchronized void onInitialized(Map<NativeNode.Command<?>, Object[]> commandParams) {
        // The palm-rect callback is set and the init command is sent before the base class
        // finishes its own initialization.
        setNativeCallback(mPalmRectDataNativeCallback);
        nativeCall(NATIVE_COMMAND_INIT, mPreviewSize);
        super.onInitialized(commandParams);
    }
}
