/*
 * Runs a native human-tracking library on camera preview frames. The constructor records the
 * preview size, lens facing, sensor orientation and a mode mask with every supported mode on.
 * onInitialized sends these to the library before the parent's own initialization. Each preview
 * image then goes to native code under the instance lock. Native results return through a callback
 * that either keeps them in fields while FR tracking is active or passes them to the node
 * callback. Orientation and mode changes are pushed to native code as they arrive.
 */
package com.samsung.android.camera.core2.node.humanTracking.arcsoft;

import com.samsung.android.camera.core2.node.NativeNode.Command;
import com.samsung.android.camera.core2.node.NativeNode.NativeCallback;

import android.graphics.Rect;
import android.media.Image;
import android.util.Size;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.ExtraPreviewInfo;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.humanTracking.HumanTrackingMode;
import com.samsung.android.camera.core2.node.humanTracking.HumanTrackingNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.ImageUtils;
import com.samsung.android.camera.core2.util.NativeUtils;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public abstract class ArcHumanTrackingNodeBase extends HumanTrackingNodeBase {

    /**
     * Key under which the instance initializer registers the tracking-data callback in
     * mNativeCallbacks.
     */
    protected static final int NATIVE_CALLBACK_HUMAN_TRACKING_DATA = 1;

    /**
     * The Class arguments give the command's parameter types in order: preview size, lens facing
     * and mode mask, with a Boolean success result.
     */
    protected static final NativeNode.Command<Boolean> NATIVE_COMMAND_INIT =
            new NativeNode.Command<Boolean>(100, Size.class, Integer.class, Integer.class) {};

    protected static final NativeNode.Command<Integer> NATIVE_COMMAND_PROCESS =
            new NativeNode.Command<Integer>(101, Long.class, ExtraPreviewInfo.class) {};

    protected static final NativeNode.Command<Void> NATIVE_COMMAND_SET_DEVICE_ORIENTATION =
            new NativeNode.Command<Void>(102, Integer.class, Integer.class) {};

    protected static final NativeNode.Command<Void> NATIVE_COMMAND_SET_MODE_CONFIG =
            new NativeNode.Command<Void>(103, Integer.class) {};

    /**
     * Nothing in this class sets this, because its setFrTrackingActivated is empty. Here it stays
     * false and every result goes to mNodeCallback.
     */
    protected boolean mIsFrTrackingActivated = false;
    /**
     * Holds the latest native results, written only while FR tracking is active. It stays null
     * until the first such callback.
     */
    protected byte[] mHumanInfo = null;
    protected Rect[] mNormalizedFaces = null;
    protected Rect[] mNormalizedBodies = null;
    /**
     * Only these modes survive the masking in setModeConfig.
     */
    protected List<HumanTrackingMode> mSupportModeConfigs;
    protected int mModeConfig;
    private final NodeCallback mNodeCallback;
    private final Size mPreviewSize;
    private final int mLensFacing;
    private final int mSensorOrientation;
    /**
     * MIN_VALUE means no orientation has been set yet, and getDeviceOrientation returns it until
     * setDeviceOrientation runs.
     */
    private int mDeviceOrientation = Integer.MIN_VALUE;

    {
        // While FR tracking is active the data is kept for the next preview frame, otherwise it goes to the callback
        mNativeCallbacks.put(NATIVE_CALLBACK_HUMAN_TRACKING_DATA, new NativeCallback<byte[], Rect[], Rect[]>() {
            @Override
            public void onPostEventFromNative(byte[] humanInfo, Rect[] normalizedFaces, Rect[] normalizedBodies) {
                if (mIsFrTrackingActivated) {
                    mHumanInfo = humanInfo;
                    mNormalizedFaces = normalizedFaces;
                    mNormalizedBodies = normalizedBodies;
                    CLog.i(getNodeTag(), "NATIVE_CALLBACK_HUMAN_TRACKING_DATA: mHumanInfo.length=%d, mNormalizedFaces.length=%d, mNormalizedBodies.length=%d",
                            mHumanInfo.length, mNormalizedFaces.length, mNormalizedBodies.length);
                } else {
                    mNodeCallback.onFrameResult(humanInfo, normalizedFaces, normalizedBodies);
                }
            }
        });
    }

    public ArcHumanTrackingNodeBase(int nodeKey, CLog.Tag nodeTag, HumanTrackingInitParam humanTrackingInitParam, NodeCallback callback) {
        super(nodeKey, nodeTag, true);
        ConditionChecker.checkNotNull(nodeTag, "nodeTag");
        ConditionChecker.checkNotNull(humanTrackingInitParam, "humanTrackingInitParam");
        ConditionChecker.checkNotNull(callback, "callback");

        mPreviewSize = humanTrackingInitParam.previewSize;
        // Unboxing through requireNonNull fails at construction with NullPointerException if the
        // capability has no lens facing or sensor orientation.
        mLensFacing = Objects.requireNonNull(humanTrackingInitParam.camCapability.getLensFacing());
        mSensorOrientation = Objects.requireNonNull(humanTrackingInitParam.camCapability.getSensorOrientation());

        mNodeCallback = callback;

        mSupportModeConfigs = List.of(HumanTrackingMode.FACE, HumanTrackingMode.BODY, HumanTrackingMode.TRS,
                HumanTrackingMode.MOUTH, HumanTrackingMode.FACE2D, HumanTrackingMode.VEE, HumanTrackingMode.HAND);
        // Starts with all seven modes enabled. The sum equals their bitwise OR when each flag is a
        // distinct bit.
        mModeConfig = mSupportModeConfigs.stream().mapToInt(HumanTrackingMode::getFlag).sum();
    }

    @Override
    public int getDeviceOrientation() {
        return mDeviceOrientation;
    }

    @Override
    public int getModeConfig() {
        return mModeConfig;
    }

    @Override
    public synchronized void onInitialized(Map<Command<?>, Object[]> bindings) {
        // The library must initialize first. A false result throws InvalidOperationException and
        // super.onInitialized is never reached.
        boolean success = nativeCall(NATIVE_COMMAND_INIT, mPreviewSize, mLensFacing, mModeConfig);
        if (!success) {
            throw new InvalidOperationException("onInitialized fail - init lib fail");
        }

        super.onInitialized(bindings);
    }

    @Override
    public Image processPreview(Image image, ExtraBundle result) {
        // Uses the same monitor as the synchronized onInitialized, so a frame and initialization
        // never run native calls at once.
        synchronized (this) {
            try {
                StrideInfo strideInfo = new StrideInfo(image);
                ExtraPreviewInfo previewInfo = new ExtraPreviewInfo(image.getTimestamp(),
                        strideInfo.getRowStride(),
                        strideInfo.getHeightSlice());
                // A nonzero status is only logged and the image is still returned. Only an
                // InvalidOperationException makes this method return null.
                int result1 = nativeCall(NATIVE_COMMAND_PROCESS, NativeUtils.getNativeContext(image), previewInfo);
                if (result1 != 0) {
                    CLog.w(getNodeTag(), "processPreview fail - process human tracking fail(%d)", result1);
                }
            } catch (InvalidOperationException e) {
                CLog.e(getNodeTag(), "processPreview fail - " + e);
                return null;
            }
        }
        // The result bundle is left untouched in this class.
        return image;
    }

    @Override
    public void setDeviceOrientation(int deviceOrientation) {
        CLog.d(this.getNodeTag(), "setDeviceOrientation " + deviceOrientation);
        mDeviceOrientation = deviceOrientation;
        // Native code receives both the raw device orientation and the image orientation that
        // ImageUtils derives from it, the lens facing and the sensor orientation.
        tryNativeCall(NATIVE_COMMAND_SET_DEVICE_ORIENTATION, deviceOrientation, ImageUtils.getImageOrientation(deviceOrientation, mLensFacing, mSensorOrientation));
    }

    /**
     * Empty here, so results are never held in the fields by this class.
     */
    @Override
    public void setFrTrackingActivated(boolean frTrackingActivated) {}

    @Override
    public void setModeConfig(int modeConfig) {
        // Keeps only the requested bits that match a supported mode. For example, a request with
        // the FACE flag plus a bit no mode uses reduces to just the FACE flag.
        int availableModeConfig = mSupportModeConfigs.stream().filter(configMode -> (modeConfig & configMode.getFlag()) != 0)
                .mapToInt(HumanTrackingMode::getFlag).sum();
        CLog.i(getNodeTag(), "setModeConfig: modeConfig = 0x%X", availableModeConfig);
        // The native call is made only when the filtered mask differs from the current one, so
        // repeating a request costs nothing.
        if (availableModeConfig != mModeConfig) {
            mModeConfig = availableModeConfig;
            tryNativeCall(NATIVE_COMMAND_SET_MODE_CONFIG, mModeConfig);
        }
    }

}
