/*
 * Runs a native content detector on YUV pictures and passes all other formats through. Under the
 * node's lock, processPictureYuv first picks a detection region. It then sends sensor, noise-index
 * and shot information through three setter commands and runs the detection command on the buffer
 * and region. The returned DirectBuffer is wrapped with the input's ImageInfo. The capability
 * comes from the extra bundle, or else from the one given at construction or by reconfigure. A
 * missing picture size or a null native result returns the input picture unchanged.
 */
package com.samsung.android.camera.core2.node.contentsDetector.samsung.v1;

import android.graphics.Rect;
import android.util.Size;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.contentsDetector.ContDetectorNodeBase;
import com.samsung.android.camera.core2.util.BufferInfo;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ImageUtils;

import java.util.Objects;
import java.util.Optional;

public class SecContDetectorNode extends ContDetectorNodeBase {
    private static final String SEC_CONT_DETECTOR_V1_TAG = "SecContDetectorNode";
    /**
     * Ids 100 to 103 select the native operation; the three setters return Void and only the
     * detection command returns an output buffer.
     */
    private static final NativeNode.Command<DirectBuffer> NATIVE_COMMAND_PROCESS_CONT_DETECTOR = new NativeNode.Command<DirectBuffer>(100, BufferInfo.class, Rect.class) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_CAMERA_SENSOR_INFO = new NativeNode.Command<Void>(101, String.class, String.class) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_CAMERA_NOISE_INDEX = new NativeNode.Command<Void>(102, Float.class) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_CAMERA_SHOT_INFO = new NativeNode.Command<Void>(103, Integer.class, Integer.class) {};

    /**
     * Fallback capability, used when the extra bundle carries no COMMON_CAMCAPABILITY; replaced by
     * reconfigure.
     */
    private CamCapability mCapability;

    /**
     * Public wrappers, so that callers share the same region rules.
     */
    public static boolean isValidRect(Rect rect) {
        return checkValidRect(rect);
    }

    /**
     * RegionSupplier calls this for type 0; it logs the processPictureYuv fallback message even
     * when reached from there.
     */
    public static Rect createDefaultRect(Size fullSize) {
        return createFullSizeRect(fullSize);
    }

    public SecContDetectorNode(@NonNull CamCapability camCapability) {
        super(NodeId.NODE_SEC_V1_CONT_DETECTOR, SEC_CONT_DETECTOR_V1_TAG, true);
        mCapability = camCapability;
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer picture, @NonNull ExtraBundle extraBundle) {
        return picture;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer picture, @NonNull ExtraBundle extraBundle) {
        return picture;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer picture, @NonNull ExtraBundle extraBundle) {
        return picture;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer picture, @NonNull ExtraBundle extraBundle) {
        // Holding the node's lock keeps this call's three setter commands and its detection
        // command together, so another thread's processPictureYuv cannot change the native
        // settings in between.
        synchronized (this) {
            CLog.i(SEC_CONT_DETECTOR_V1_TAG, "processPictureYuv E");

            ImageInfo imageInfo = picture.getImageInfo();

            BufferInfo inputBufferInfo = new BufferInfo(picture, imageInfo);
            CaptureMetadata metaData = imageInfo.getCaptureMetadata();

            // A bundle capability takes precedence; if the bundle lacks one and mCapability is
            // also null, requireNonNull throws.
            CamCapability camCapability = Optional.ofNullable((CamCapability) extraBundle.get(ExtraBundle.COMMON_CAMCAPABILITY))
                    .orElse(mCapability);
            Objects.requireNonNull(camCapability);

            int captureType = Optional.ofNullable((Integer) extraBundle.get(ExtraBundle.CAPTURE_TYPE)).orElse(0);
            Size fullSize = imageInfo.getSize();
            // Without a size no region can be built, so the picture is returned before any native
            // call.
            if (fullSize == null) {
                CLog.e(SEC_CONT_DETECTOR_V1_TAG, "processPictureYuv X - fail : Picture Size is null");
                return picture;
            }

            Rect validRect;
            // Capture types 1 and 3 always use the whole frame; other types use the metadata
            // region if present and valid, else the full frame. For example, a 4000x3000 picture
            // with no usable region gets Rect(0, 0, 4000, 3000).
            if (captureType == 1 || captureType == 3) {
                validRect = new Rect(0, 0, fullSize.getWidth(), fullSize.getHeight());
            } else {
                validRect = (Rect) Optional.ofNullable((Rect) SemCaptureResult.getMetadataValue(metaData, SemCaptureResult.validImageRegion))
                        .filter(SecContDetectorNode::checkValidRect)
                        .orElseGet(() -> createDefaultRect(fullSize));
            }

            CLog.i(SEC_CONT_DETECTOR_V1_TAG, "processPictureYuv: Picture Size=%s, StrideInfo=%s, CaptureType=%d, Valid Image Region=%s", fullSize, imageInfo.getStrideInfo(), captureType, validRect);

            // The physical id falls back to the capability's camera id, and the sensor name falls
            // back to "UNKNOWN" when getSubCameraIdFor yields null.
            String runningPhysicalId = Optional.ofNullable((String) SemCaptureResult.getMetadataValue(metaData, SemCaptureResult.runningPhysicalId))
                    .orElse(camCapability.getCameraId());
            String sensorName = (String) Optional.ofNullable(camCapability.getSubCameraIdFor(runningPhysicalId)).orElse("UNKNOWN");

            CLog.i(SEC_CONT_DETECTOR_V1_TAG, "processPictureYuv: cameraId=%s, sensorName=%s", runningPhysicalId, sensorName);
            nativeCall(NATIVE_COMMAND_SET_CAMERA_SENSOR_INFO, runningPhysicalId, sensorName);

            // Absent metadata values default to 0, so noise index, dynamic-shot hint and shooting
            // mode are always sent to native code.
            float noiseIndex = Optional.ofNullable((Float) SemCaptureResult.getMetadataValue(metaData, SemCaptureResult.noiseIndex)).orElse(0f);

            CLog.i(SEC_CONT_DETECTOR_V1_TAG, "processPictureYuv: noiseIndex=%f", noiseIndex);
            nativeCall(NATIVE_COMMAND_SET_CAMERA_NOISE_INDEX, noiseIndex);

            int dynamicShotCondition = Optional.ofNullable((Integer) SemCaptureResult.getMetadataValue(metaData, SemCaptureResult.dynamicShotHint)).orElse(0);
            int shootingMode = Optional.ofNullable((Integer) SemCaptureResult.getMetadataValue(metaData, SemCaptureResult.shootingMode)).orElse(0);

            CLog.i(SEC_CONT_DETECTOR_V1_TAG, "processPictureYuv: dynamicShotCondition=0x%X, shootingMode=%d", dynamicShotCondition, shootingMode);
            nativeCall(NATIVE_COMMAND_SET_CAMERA_SHOT_INFO, dynamicShotCondition, shootingMode);

            DirectBuffer outputDirectBuffer = nativeCall(NATIVE_COMMAND_PROCESS_CONT_DETECTOR, inputBufferInfo, validRect);
            // A null result leaves the picture as it came in, though the setter commands have
            // already been applied.
            if (outputDirectBuffer == null) {
                CLog.e(SEC_CONT_DETECTOR_V1_TAG, "processPictureYuv X - failed to process content detector");
                return picture;
            }

            // The input's ImageInfo object is reused as is, so size, stride and metadata describe
            // the detector output unchanged.
            ImageBuffer outputBuffer = ImageBuffer.wrap(outputDirectBuffer, imageInfo);
            CLog.i(SEC_CONT_DETECTOR_V1_TAG, "processPictureYuv X");
            return outputBuffer;
        }
    }

    private static boolean checkValidRect(Rect rect) {
        // Used as the Optional filter above, so any region that ImageUtils reports as invalid
        // falls through to the full-size default.
        return !ImageUtils.isInvalidRect(rect);
    }

    private static Rect createFullSizeRect(Size fullSize) {
        CLog.i(SEC_CONT_DETECTOR_V1_TAG, "processPictureYuv: Valid Image Region is null or invalid. so, it made by input picture size.");
        return new Rect(0, 0, fullSize.getWidth(), fullSize.getHeight());
    }

    @Override
    public void reconfigure(@NonNull CamCapability camCapability) {
        // Later processPictureYuv calls without a bundle capability use this capability instead.
        mCapability = camCapability;
    }
}
