/*
 * Runs a native face restoration engine on still pictures through NativeNode commands. The
 * constructor and reconfigure cache lens facing and sensor orientation from CamCapability.
 * onInitialized registers the debug-info callback and sends the init command, and reconfigure
 * sends it again. setDeviceOrientation turns the device degree into an object orientation from
 * those cached values. processPicture sends orientation, flip, ISO and brightness, processes the
 * buffer, then attaches the debug bytes that the native callback left in mDebugInfo and clears
 * them.
 */
package com.samsung.android.camera.core2.node.faceRestoration.arcsoft.v1;

import com.samsung.android.camera.core2.util.StrideInfo;

import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.util.Size;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.faceRestoration.FaceRestorationNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ImageUtils;

import java.util.Map;
import java.util.Objects;
import java.util.Optional;

public class ArcFaceRestorationNode extends FaceRestorationNodeBase {
    private static final CLog.Tag ARC_FACE_RESTORATION_V1_TAG =
            new CLog.Tag("V1/" + ArcFaceRestorationNode.class.getSimpleName());

    /**
     * Command 100 takes the lens facing; its Boolean result is not read here.
     */
    private static final NativeNode.Command<Boolean>
            NATIVE_COMMAND_INIT = new NativeNode.Command<Boolean>(100, Integer.class) {
    };

    /**
     * Arguments go in this order: image buffer, its stride info and the picture size. The result
     * is not read, and processPicture returns the same buffer afterwards.
     */
    private static final NativeNode.Command<Boolean>
            NATIVE_COMMAND_PROCESS = new NativeNode.Command<Boolean>(101,
            DirectBuffer.class, StrideInfo.class, Size.class) {
    };

    /**
     * Takes the object orientation and whether the capture is flipped.
     */
    private static final NativeNode.Command<Void>
            NATIVE_COMMAND_SET_ORIENTATION = new NativeNode.Command<Void>(102,
            Integer.class, Boolean.class) {
    };

    /**
     * Takes the ISO value first, then the brightness value.
     */
    private static final NativeNode.Command<Void>
            NATIVE_COMMAND_SET_PROPERTY_INFO = new NativeNode.Command<Void>(103,
            int.class, int.class) {
    };

    private final NodeCallback mNodeCallback;

    private CamCapability mCamCapability;
    private int mDeviceOrientation;
    private int mLensFacing;
    private int mSensorOrientation;
    /**
     * Written by the native debug-info callback and used once by processPicture, which attaches it
     * to the picture and then resets it to null.
     */
    private byte[] mDebugInfo = null;

    public ArcFaceRestorationNode(CamCapability capability, NodeCallback callback) {
        // Node id 3800100 and active, unlike the dummy node's -1 and inactive.
        super(3800100, ARC_FACE_RESTORATION_V1_TAG, true);

        CLog.i(ARC_FACE_RESTORATION_V1_TAG, "ArcFaceRestorationNode");
        ConditionChecker.checkNotNull(callback, "callback");
        mCamCapability = capability;
        mLensFacing = mCamCapability.getLensFacing();
        mSensorOrientation = mCamCapability.getSensorOrientation();
        mNodeCallback = callback;
    }

    @Override
    public void reconfigure(CamCapability capability) {
        CLog.i(ARC_FACE_RESTORATION_V1_TAG, "reconfigure - %s", capability);

        mCamCapability = capability;

        mLensFacing = mCamCapability.getLensFacing();
        mSensorOrientation = mCamCapability.getSensorOrientation();

        nativeCall(NATIVE_COMMAND_INIT, mLensFacing);
    }

    @Override
    public void setDeviceOrientation(int degree) {
        // Only stored here; the value reaches native code at the next processPicture. It uses the
        // cached lens facing and sensor orientation, so it must follow reconfigure after a lens
        // change to use the new values.
        mDeviceOrientation =
                ImageUtils.getObjectOrientation(degree, mLensFacing, mSensorOrientation);
    }

    @Override
    protected ImageBuffer processPicture(ImageBuffer internalBuffer, ExtraBundle extraBundle) {
        CLog.i(ARC_FACE_RESTORATION_V1_TAG, "processPicture E");
        // A null buffer returns null without calling the error callback.
        if (Objects.isNull(internalBuffer)) {
            return null;
        }

        try {
            ImageInfo imageInfo = internalBuffer.getImageInfo();
            Size imageSize = imageInfo.getSize();
            if (imageSize == null) {
                CLog.i(ARC_FACE_RESTORATION_V1_TAG, "picture size is null");
                return null;
            }

            TotalCaptureResult result = imageInfo.getCaptureResult();
            // A vendor key may be absent from the result; each missing value falls back to 0.
            // dsExtraInfo is only logged.
            int dsExtraInfo = Optional.ofNullable(SemCaptureResult.get(result,
                    SemCaptureResult.dynamicShotExtraInfo)).orElse(0);
            CLog.i(ARC_FACE_RESTORATION_V1_TAG, "processPicture : dsExtraInfo = 0x%X", dsExtraInfo);

            int orientation = Optional.ofNullable(SemCaptureResult.get(result,
                    SemCaptureResult.flipMode)).orElse(0);
            CLog.d(ARC_FACE_RESTORATION_V1_TAG, "processPicture SemCaptureResult.flipMode value=" + orientation);
            // Only the two low bits count: a flipMode of 0x2 gives true, while 0x4 gives false.
            boolean isFlipped = (orientation & 3) != 0;
            nativeCall(NATIVE_COMMAND_SET_ORIENTATION, mDeviceOrientation, isFlipped);

            int iso = Optional.ofNullable(SemCaptureResult.get(result,
                    CaptureResult.SENSOR_SENSITIVITY)).orElse(0);
            int bv = Optional.ofNullable(SemCaptureResult.get(result,
                    SemCaptureResult.brightnessValue)).orElse(0);
            CLog.i(ARC_FACE_RESTORATION_V1_TAG, "iso : " + iso + " bv : " + bv);
            // Sent for every picture, so the engine gets this capture's ISO and brightness rather
            // than an earlier one's.
            nativeCall(NATIVE_COMMAND_SET_PROPERTY_INFO, iso, bv);

            StrideInfo strideInfo = imageInfo.getStrideInfo();
            CLog.i(ARC_FACE_RESTORATION_V1_TAG,
                    "processPicture : rowStride = %d, heightSlice = %d",
                    strideInfo.getRowStride(),
                    strideInfo.getHeightSlice());
            // Runs after this picture's orientation and property info have been sent.
            nativeCall(NATIVE_COMMAND_PROCESS,
                    internalBuffer,
                    strideInfo,
                    imageSize);
            // Attaches whatever the native callback last stored, or null if nothing was posted.
            // Clearing it afterwards keeps one picture's debug data from being attached to the
            // next.
            internalBuffer.getImageInfo().setExtraDebugInfoApp4(mDebugInfo);
            mDebugInfo = null;

        } catch (InvalidOperationException e) {
            // A failure in any native call reports through the callback with the same extraBundle
            // and drops the picture by returning null.
            CLog.e(ARC_FACE_RESTORATION_V1_TAG, "processPicture fail - " + e);
            mNodeCallback.onError(extraBundle);
            return null;
        }

        CLog.i(ARC_FACE_RESTORATION_V1_TAG, "processPicture X");
        return internalBuffer;
    }

    /**
     * Callback id 1. It copies the posted array so mDebugInfo does not keep the caller's array; a
     * null post clears mDebugInfo.
     */
    private final NativeNode.NativeCallback<byte[], Void, Void> mArcFaceRestorationDebugInfoNativeCallback =
            new NativeNode.NativeCallback<byte[], Void, Void>(1) {
                @Override
                public void onPostEventFromNative(byte[] debugInfoArr, Void arg1, Void arg2) {
                    if (Objects.nonNull(debugInfoArr)) {
                        int debugInfoArrSize = debugInfoArr.length;
                        CLog.i(ARC_FACE_RESTORATION_V1_TAG, "ArcFaceRestorationDebugInfoNativeCallback: debugInfo size= " + debugInfoArrSize);
                        mDebugInfo = new byte[debugInfoArr.length];
                        System.arraycopy(debugInfoArr, 0, mDebugInfo, 0, debugInfoArrSize);
                    } else {
                        CLog.i(ARC_FACE_RESTORATION_V1_TAG, "ArcFaceRestorationDebugInfoNativeCallback: debugInfo is null.");
                        mDebugInfo = null;
                    }
                }
            };

    @Override
    protected void onInitialized(Map<NativeNode.Command<?>, Object[]> initCommandMap) {
        // The callback is registered before init, so events posted from init onward can reach it.
        setNativeCallback(mArcFaceRestorationDebugInfoNativeCallback);
        nativeCall(NATIVE_COMMAND_INIT, mLensFacing);
        CLog.i(ARC_FACE_RESTORATION_V1_TAG, "onInitialized");
        super.onInitialized(initCommandMap);
    }
}
