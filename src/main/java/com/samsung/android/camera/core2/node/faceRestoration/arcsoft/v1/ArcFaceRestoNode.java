/*
 * Runs a native face restoration step on YUV captures and leaves JPEG, HEIC and RAW buffers
 * untouched. The constructor records lens facing and sensor orientation from the capability and
 * registers a native callback that stores debug bytes. onInitialized and reconfigure both send the
 * native INIT command with the lens facing. For each YUV capture, processPictureYuv sends the
 * orientation, capture properties, dynamic shot mode, camera type and flash state, in that order,
 * before the PROCESS command. It then attaches any stored debug info to the image. Native failures
 * go to the callback's onError.
 */
package com.samsung.android.camera.core2.node.faceRestoration.arcsoft.v1;

import com.samsung.android.camera.core2.node.NativeNode.Command;

import android.hardware.camera2.CaptureResult;
import android.util.Size;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadataKey;
import com.samsung.android.camera.core2.local.vendorkey.metadata.RequiredCaptureMetadata;
import com.samsung.android.camera.core2.maker.MakerUtils2;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.faceRestoration.FaceRestoNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ImageUtils;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.util.Map;
import java.util.Objects;
import java.util.Optional;

@RequiredCaptureMetadata(keys = {
        CaptureMetadataKey.CONTROL_CAMERA_TYPE,
        CaptureMetadataKey.CONTROL_BRIGHTNESS_VALUE,
        CaptureMetadataKey.CONTROL_DYNAMIC_SHOT_HINT,
        CaptureMetadataKey.CONTROL_SHOOTING_MODE,
        CaptureMetadataKey.FLASH_STATE,
        CaptureMetadataKey.SCALER_FLIP_MODE,
        CaptureMetadataKey.SENSOR_SENSITIVITY
})
public class ArcFaceRestoNode extends FaceRestoNodeBase {
    private static final String ARC_FACE_RESTORATION_V1_TAG = "V1/ArcFaceRestoNode";
    // Key in mNativeCallbacks under which the native side delivers the debug-info byte array.
    private static final int NATIVE_CALLBACK_DEBUG_INFO = 1;
    // Each command pairs a native id (100 to 106) with the argument types nativeCall passes for
    // it; INIT takes the lens facing.
    private static final Command<Boolean> NATIVE_COMMAND_INIT = new Command<Boolean>(100, Integer.class) {};
    private static final Command<Void> NATIVE_COMMAND_PROCESS = new Command<Void>(101, DirectBuffer.class, StrideInfo.class, Size.class) {};
    private static final Command<Void> NATIVE_COMMAND_SET_ORIENTATION = new Command<Void>(102, Integer.class, Integer.class) {};
    // Arguments are ISO, brightness value and shooting mode, in that order.
    private static final Command<Void> NATIVE_COMMAND_SET_PROPERTY_INFO = new Command<Void>(103, int.class, int.class, int.class) {};
    private static final Command<Void> NATIVE_COMMAND_SET_DS_MODE = new Command<Void>(104, int.class) {};
    private static final Command<Void> NATIVE_COMMAND_SET_CAMERA_TYPE = new Command<Void>(105, int.class) {};
    private static final Command<Void> NATIVE_COMMAND_SET_FLASH_STATE = new Command<Void>(106, int.class) {};
    private final FaceRestoNodeCallback mNodeCallback;

    private CamCapability mCamCapability;
    // Set by the debug-info callback and taken by processPictureYuv, which clears it after
    // attaching so one capture's data is not reused for the next.
    private byte[] mDebugInfo = null;
    // Object orientation from setDeviceOrientation; it stays 0 until that is called.
    private int mDeviceOrientation;
    private int mLensFacing;
    private int mSensorOrientation;

    public ArcFaceRestoNode(@NonNull CamCapability camCapability,
            FaceRestoNodeCallback callback) {
        super(NodeId.NODE_ARC_V1_FACE_RESTORATION, ARC_FACE_RESTORATION_V1_TAG, true);
        // Keeps a copy of the bytes rather than the passed array; a null delivery clears any
        // earlier value.
        mNativeCallbacks.put(NATIVE_CALLBACK_DEBUG_INFO, ((obj1, obj2, obj3) -> {
            byte[] debugInfo = (byte[]) obj1;
            if (debugInfo != null) {
                CLog.d(ARC_FACE_RESTORATION_V1_TAG, "ArcFaceRestorationDebugInfoNativeCallback: debugInfo size= " + debugInfo.length);
                mDebugInfo = new byte[debugInfo.length];
                System.arraycopy(debugInfo, 0, mDebugInfo, 0, debugInfo.length);
            } else {
                CLog.i(ARC_FACE_RESTORATION_V1_TAG, "ArcFaceRestorationDebugInfoNativeCallback: debugInfo is null.");
                mDebugInfo = null;
            }
        }));

        CLog.i(ARC_FACE_RESTORATION_V1_TAG, "ArcFaceRestoNode");
        // Checked up front because processPictureYuv calls onError on failure without a null
        // check.
        ConditionChecker.checkNotNull(callback, "callback");

        mCamCapability = camCapability;
        mLensFacing = MakerUtils2.requireCapabilityId(mCamCapability);
        // Throws NullPointerException if the capability reports no sensor orientation.
        mSensorOrientation = Objects.requireNonNull(mCamCapability.getSensorOrientation());
        mNodeCallback = callback;
    }

    @Override
    public void onInitialized(@NonNull Map<Command<?>, Object[]> commandQueue) {
        // Native init is issued before the base class receives the command queue.
        nativeCall(NATIVE_COMMAND_INIT, mLensFacing);
        CLog.i(ARC_FACE_RESTORATION_V1_TAG, "onInitialized");
        super.onInitialized(commandQueue);
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer buffer, @NonNull ExtraBundle originExtra) {
        CLog.i(ARC_FACE_RESTORATION_V1_TAG, "processPictureYuv E");

        try {
            ImageInfo imageInfo = buffer.getImageInfo();
            Size pictureSize = imageInfo.getSize();
            // A missing size ends the call with null without calling onError.
            if (pictureSize == null) {
                CLog.i(ARC_FACE_RESTORATION_V1_TAG, "processPictureYuv X: failed because pictureSize is null");
                return null;
            }

            CaptureMetadata metadata = imageInfo.getCaptureMetadata();

            {
                // Orientation and flip are sent on every capture, so an orientation change between
                // captures takes effect on the next one. A missing flip mode counts as 0.
                int flipMode = Optional.ofNullable(SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.flipMode)).orElse(0);
                CLog.d(ARC_FACE_RESTORATION_V1_TAG, "processPictureYuv: SCALER_FLIP_MODE value = " + flipMode);
                nativeCall(NATIVE_COMMAND_SET_ORIENTATION, mDeviceOrientation, flipMode);
            }

            // Each metadata value falls back to 0 when absent, so the native side always gets an
            // int.
            int iso = Optional.ofNullable(SemCaptureResult.getMetadataValue(metadata, CaptureResult.SENSOR_SENSITIVITY)).orElse(0);
            int bv = Optional.ofNullable(SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.brightnessValue)).orElse(0);
            int shootingMode = Optional.ofNullable(SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.shootingMode)).orElse(0);
            nativeCall(NATIVE_COMMAND_SET_PROPERTY_INFO, iso, bv, shootingMode);

            int dsHint = Optional.ofNullable(SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.dynamicShotHint)).orElse(0);
            // The hint is turned into a mode value, which is logged in hex.
            int dsMode = DynamicShotUtils.getDsMode(dsHint);
            nativeCall(NATIVE_COMMAND_SET_DS_MODE, dsMode);

            int cameraType = Optional.ofNullable(SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.cameraType)).orElse(0);
            nativeCall(NATIVE_COMMAND_SET_CAMERA_TYPE, cameraType);

            CLog.i(ARC_FACE_RESTORATION_V1_TAG, "processPictureYuv: iso = %d, bv = %d, shootingMode = %d, dsMode = 0x%X, cameraType = %d", iso, bv, shootingMode, dsMode, cameraType);
            // A missing stride info throws NullPointerException, which the
            // InvalidOperationException handler below does not catch.
            StrideInfo strideInfo = Objects.requireNonNull(imageInfo.getStrideInfo());
            CLog.i(ARC_FACE_RESTORATION_V1_TAG, "processPictureYuv: rowStride = %d, heightSlice = %d", strideInfo.getRowStride(), strideInfo.getHeightSlice());

            int flashState = Optional.ofNullable(SemCaptureResult.getMetadataValue(metadata, CaptureResult.FLASH_STATE)).orElse(0);
            nativeCall(NATIVE_COMMAND_SET_FLASH_STATE, flashState);

            // The buffer is processed in place; the same object is returned on success.
            nativeCall(NATIVE_COMMAND_PROCESS, buffer, strideInfo, pictureSize);

            // Attaches whatever the callback last stored, which may be null, and resets it for the
            // next capture.
            buffer.getImageInfo().setExtraDebugInfoApp4(mDebugInfo);
            mDebugInfo = null;

            CLog.i(ARC_FACE_RESTORATION_V1_TAG, "processPictureYuv X");
            return buffer;
        } catch (InvalidOperationException e) {
            CLog.e(ARC_FACE_RESTORATION_V1_TAG, "processPictureYuv X: fail - " + e);
            mNodeCallback.onError(originExtra);
        }
        return null;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer buffer, @NonNull ExtraBundle originExtra) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer buffer, @NonNull ExtraBundle originExtra) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer buffer, @NonNull ExtraBundle originExtra) {
        return buffer;
    }

    @Override
    public void setDeviceOrientation(int orientation) {
        // Only stores the converted orientation, which depends on the current lens facing and
        // sensor orientation. It reaches native code on the next processPictureYuv. An orientation
        // set before a reconfigure keeps the old lens values.
        mDeviceOrientation = ImageUtils.getObjectOrientation(orientation, mLensFacing, mSensorOrientation);
    }

    @Override
    public void reconfigure(@NonNull CamCapability camCapability) {
        CLog.i(ARC_FACE_RESTORATION_V1_TAG, "reconfigure - %s", camCapability);
        mCamCapability = camCapability;
        mLensFacing = MakerUtils2.requireCapabilityId(mCamCapability);
        mSensorOrientation = Objects.requireNonNull(mCamCapability.getSensorOrientation());
        nativeCall(NATIVE_COMMAND_INIT, mLensFacing);
    }
}
