/*
 * Runs ultra-wide distortion correction on YUV frames through a native node. setActivate sends the
 * native init or deinit command and tracks the result in mInit, and onDeinitialized also tears
 * down. processPictureYuv works only while mInit is true: it sends face and crop information
 * first, then the process command, and records the boolean result in the extra bundle. mInit and
 * the native calls that change it are guarded by the node's monitor, and the capability can be
 * replaced by reconfigure or by a value in the bundle.
 */
package com.samsung.android.camera.core2.node.uwDistortion.samsung.v1;

import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.Face;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadataKey;
import com.samsung.android.camera.core2.local.vendorkey.metadata.RequiredCaptureMetadata;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.superResolution.arcsoft.CaptureResultSupplier;
import com.samsung.android.camera.core2.node.uwDistortion.UwDistortionNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageBuffer;

import java.util.Map;
import java.util.Objects;
import java.util.Optional;

/**
 * Native Node for Ultra Wide Distortion
 */
@RequiredCaptureMetadata(keys = {CaptureMetadataKey.SAMSUNG_SCALER_CROP_REGION,
        CaptureMetadataKey.SCALER_CROP_REGION,
        CaptureMetadataKey.SCALER_ZOOM_RATIO,
        CaptureMetadataKey.SENSOR_STREAM_TYPE,
        CaptureMetadataKey.STATISTICS_FACES
})
public class UwDistortionNode extends UwDistortionNodeBase {

    private static final String SEC_UW_DISTORTION_V1_TAG = "UwDistortionNode";

    // Each command carries a numeric id for the native side and the argument types it declares.
    // FACE_INFO declares faces, the sensor crop rect and the crop region, in the order
    // processPictureYuv passes them.
    private static final NativeNode.Command<Void> NATIVE_COMMAND_INIT = new NativeNode.Command<Void>(1) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_DEINIT = new NativeNode.Command<Void>(2) {};
    private static final NativeNode.Command<Boolean> NATIVE_COMMAND_PROCESS = new NativeNode.Command<Boolean>(3, DirectBuffer.class, UwDistortionParam.class) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_FACE_INFO = new NativeNode.Command<Void>(4,
            Face[].class,
            Rect.class,
            Rect.class) {};

    // The capability is read when computing the sensor crop rect and checking for sensor crop.
    // reconfigure replaces it, and so does a capability carried in the extra bundle.
    private CamCapability mCapability;
    // This flag is true between a native init and the matching deinit, and it keeps either command
    // from being sent twice.
    private boolean mInit;

    public UwDistortionNode(@NonNull CamCapability cameraCapability) {
        super(NodeId.NODE_SEC_V1_UW_DISTORTION, SEC_UW_DISTORTION_V1_TAG, true);
        mCapability = cameraCapability;
    }

    // Returns the standard SCALER_CROP_REGION from the metadata, which may be null if the key is
    // absent.
    public static Rect getScalerCropRegion(CaptureMetadata captureMetadata) {
        return SemCaptureResult.getMetadataValue(captureMetadata, CaptureResult.SCALER_CROP_REGION);
    }


    @Override
    public synchronized void onDeinitialized() {
        super.onDeinitialized();
        // Deinit is sent only if init happened, so deinitializing an inactive node makes no native
        // call.
        if (mInit) {
            nativeCall(NATIVE_COMMAND_DEINIT);
            mInit = false;
        }
    }

    @Override
    public synchronized void onInitialized(@NonNull Map<NativeNode.Command<?>, Object[]> loadingResult) {
        super.onInitialized(loadingResult);
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer input, @NonNull ExtraBundle extraBundle) {
        return input;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer input, @NonNull ExtraBundle extraBundle) {
        return input;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer input, @NonNull ExtraBundle extraBundle) {
        return input;
    }

    @Override
    public synchronized ImageBuffer processPictureYuv(@NonNull ImageBuffer
                                                              input, @NonNull ExtraBundle extraBundle) {
        CLog.i(SEC_UW_DISTORTION_V1_TAG, "processPictureYuv E");

        // Without a prior native init the frame is only logged and returned, and no result is
        // written to the bundle.
        if (mInit) {
            final CaptureMetadata captureMetadata = input.getImageInfo().getCaptureMetadata();
            Float zoomRatio = SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.zoomRatio);
            // A capability in the bundle replaces the stored one for this frame and for any later
            // frame.
            if (extraBundle.get(ExtraBundle.COMMON_CAMCAPABILITY) != null) {
                mCapability = extraBundle.get(ExtraBundle.COMMON_CAMCAPABILITY);
            }
            // When the frame has no zoom ratio, both native calls are skipped and
            // UW_DISTORTION_INFO is not set.
            if (zoomRatio != null) {
                Face[] faces = SemCaptureResult.getMetadataValue(captureMetadata, CaptureResult.STATISTICS_FACES);
                Integer streamType = null;
                // The stream type is looked up only for sensor-crop capabilities. Otherwise null
                // is passed to getSensorCropRect.
                if (mCapability.isSensorCrop()) {
                    streamType = SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.streamType);
                }

                // The Samsung crop region is preferred. The supplier built from the same metadata
                // is used only when that value is absent.
                Rect cropRegion = Optional.ofNullable(SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.cropRegion))
                        .orElseGet(new CaptureResultSupplier(captureMetadata, 5));
                // Face info is sent before the process command so that the native side already has
                // the faces and crop rects for this frame.
                nativeCall(NATIVE_COMMAND_FACE_INFO, faces, mCapability.getSensorCropRect(streamType), cropRegion);

                Boolean ret = nativeCall(NATIVE_COMMAND_PROCESS,
                        input,
                        new UwDistortionParam(input.getImageInfo().getSize(), input.getImageInfo().getStrideInfo(), zoomRatio));

                // A null native result throws here. A non-null result, true or false, is stored
                // for later stages.
                extraBundle.put(ExtraBundle.UW_DISTORTION_INFO, Objects.requireNonNull(ret));
            }
        } else {
            CLog.w(SEC_UW_DISTORTION_V1_TAG, "processPictureYuv - need Initialize");
        }
        CLog.i(SEC_UW_DISTORTION_V1_TAG, "processPictureYuv X");
        // The input buffer is returned in every branch, and the process command receives that same
        // buffer.
        return input;
    }

    @Override
    public void reconfigure(@NonNull CamCapability capability) {
        // Only the stored capability changes here, and the native init state is left as it is.
        mCapability = capability;
    }

    @Override
    public void setActivate(boolean activate) {
        // The base activation runs outside the lock. Only the init or deinit decision and the
        // mInit update are serialized with frame processing.
        super.setActivate(activate);
        synchronized (this) {
            if (activate) {
                // Repeated activation calls are idempotent: init is sent once until a deactivation
                // sends deinit and clears the flag.
                if (!mInit) {
                    nativeCall(NATIVE_COMMAND_INIT);
                    mInit = true;
                }
            } else {
                if (mInit) {
                    nativeCall(NATIVE_COMMAND_DEINIT);
                    mInit = false;
                }
            }
        }
    }

}
