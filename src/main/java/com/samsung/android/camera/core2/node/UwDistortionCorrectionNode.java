/*
 * Corrects ultra-wide lens distortion in YUV pictures through the static
 * UWDistortionCorrectionEngine; HEIC, JPEG and RAW pictures pass through unchanged. onInitialized
 * starts the engine once, and onDeinitialized releases it and drops the working arrays;
 * processPictureYuv corrects a picture only while the engine is up. For each picture, the image
 * bytes are copied into a reused input array, and capture metadata supplies the sensor crop, zoom,
 * camera id, orientation, flip and faces. The engine then writes a reused output array, which is
 * copied back into the same buffer. Init, teardown, processing and reconfigure all lock the node
 * instance, so on one node they never overlap.
 */
package com.samsung.android.camera.core2.node;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.Face;
import android.util.Size;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadataKey;
import com.samsung.android.camera.core2.local.vendorkey.metadata.RequiredCaptureMetadata;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.StrideInfo;
import com.sec.android.vsw.uwdistortioncorrection.solution.UWDistortionCorrectionEngine;

import java.util.Map;
import java.util.Objects;
import java.util.Optional;

/**
 * Applies ultra-wide (UW) distortion correction to YUV pictures.
 */
@RequiredCaptureMetadata(keys = {
    CaptureMetadataKey.CONTROL_CAPTURE_PHYSICAL_ID,
    CaptureMetadataKey.CONTROL_RUNNING_PHYSICAL_ID,
    CaptureMetadataKey.JPEG_ORIENTATION,
    CaptureMetadataKey.SAMSUNG_SCALER_CROP_REGION,
    CaptureMetadataKey.SCALER_CROP_REGION,
    CaptureMetadataKey.SCALER_FLIP_MODE,
    CaptureMetadataKey.SCALER_ZOOM_RATIO,
    CaptureMetadataKey.SENSOR_STREAM_TYPE,
    CaptureMetadataKey.STATISTICS_FACES,
})
public class UwDistortionCorrectionNode extends Node {

    // Callback type the constructor takes as an argument.
    public interface UwDistortionCorrectionNodeCallback extends NodeCallback {
        void error(int error);
    }

    private static final String UW_DISTORTION_CORRECTION_TAG = "UwDistortionCorrectionNode";
    // True from engine init until release; it stops a second init or release and gates correction
    // in processPictureYuv.
    private boolean mInit;
    // Input copy of the image bytes; it is reallocated only when the buffer capacity changes, so
    // pictures of equal size reuse it.
    private byte[] mBuffer;
    // Array the engine writes into; it is sized like mBuffer and copied back into the image
    // buffer.
    private byte[] mOutBuffer;

    private final Context mContext;
    // Not final, because reconfigure or a capability found in the ExtraBundle can replace it,
    // always under the instance lock.
    private CamCapability mCapability;

    public UwDistortionCorrectionNode(@NonNull CamCapability capability, @NonNull Context context,
                                      @NonNull UwDistortionCorrectionNodeCallback callback) {
        super(NodeId.NODE_SEC_V1_UW_DISTORTION, UW_DISTORTION_CORRECTION_TAG, false);
        mContext = context;
        mCapability = capability;
    }

    private static String integerToText(Integer value) {
        return Integer.toString(value);
    }

    private static Rect readScalerCropRegion(CaptureMetadata metadata) {
        return SemCaptureResult.get(metadata, CaptureResult.SCALER_CROP_REGION);
    }

    private static String readRunningPhysicalId(CaptureMetadata metadata) {
        return SemCaptureResult.get(metadata, SemCaptureResult.runningPhysicalId);
    }

    // Turns the stream type into the camera id string, so 2 gives "2".
    public static String toText(Integer value) {
        return integerToText(value);
    }

    // Fallback camera id, read from the running physical id, used when no stream type is present.
    public static String getCameraId(CaptureMetadata metadata) {
        return readRunningPhysicalId(metadata);
    }

    // Fallback crop used when the Samsung crop region is missing; this one can be null too.
    public static Rect getScalerCropRegion(CaptureMetadata metadata) {
        return readScalerCropRegion(metadata);
    }

    @Override
    synchronized public void onDeinitialized() {
        // The engine is released only if it was started, so a second deinit does not release it
        // again.
        super.onDeinitialized();

        if (mInit) {
            UWDistortionCorrectionEngine.release();
            mInit = false;
        }

        // Clearing the arrays makes the next picture after re-init allocate new ones.
        mBuffer = null;
        mOutBuffer = null;
    }

    @Override
    synchronized public void onInitialized(@NonNull Map<NativeNode.Command<?>, Object[]> map) {
        // The engine is started before the base class handles the command map.
        if (!mInit) {
            UWDistortionCorrectionEngine.init(mContext);
            mInit = true;
        }

        super.onInitialized(map);
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer imageBuffer,
                                          @NonNull ExtraBundle extraBundle) {
        // Only YUV is corrected; other formats return the same buffer untouched.
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer imageBuffer,
                                          @NonNull ExtraBundle extraBundle) {
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer imageBuffer,
                                         @NonNull ExtraBundle extraBundle) {
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer imageBuffer,
                                         @NonNull ExtraBundle extraBundle) {
        synchronized (UwDistortionCorrectionNode.this) {
            CLog.i(UW_DISTORTION_CORRECTION_TAG, "processPictureYuv E");

            Size size = imageBuffer.getImageInfo().getSize();
            StrideInfo strideInfo = imageBuffer.getImageInfo().getStrideInfo();
            // If the engine is not up, or size or stride info is missing, the buffer is returned
            // as it came and UW_DISTORTION_APPLIED is not set.
            if (mInit && size != null && strideInfo != null) {
                CaptureMetadata captureMetadata = imageBuffer.getImageInfo().getCaptureMetadata();

                // A capability carried in the bundle replaces the stored one and is kept for later
                // pictures.
                if (extraBundle.get(ExtraBundle.COMMON_CAMCAPABILITY) != null) {
                    mCapability = extraBundle.get(ExtraBundle.COMMON_CAMCAPABILITY);
                }

                // For example, a buffer with capacity 18,000,000 allocates once, and the next
                // picture of the same capacity reuses the array.
                if (mBuffer == null || mBuffer.length != imageBuffer.capacity()) {
                    mBuffer = new byte[imageBuffer.capacity()];
                }

                if (mOutBuffer == null || mOutBuffer.length != imageBuffer.capacity()) {
                    mOutBuffer = new byte[imageBuffer.capacity()];
                }

                imageBuffer.get(mBuffer);
                // Reading moved the buffer position; rewinding lets the later put write from the
                // start.
                imageBuffer.rewind();

                Face[] faces = SemCaptureResult.get(captureMetadata, CaptureResult.STATISTICS_FACES);

                Integer physicalId = SemCaptureResult.get(captureMetadata, SemCaptureResult.capturePhysicalId);
                Rect activeArraySize = mCapability.getSensorCropRect(physicalId);
                // The sensor crop of the capturing physical camera must exist; a missing one
                // throws NullPointerException here rather than reaching the engine.
                Objects.requireNonNull(activeArraySize);
                // Samsung crop region, else the standard one
                Rect cropRegion = Optional.ofNullable(SemCaptureResult.get(captureMetadata, SemCaptureResult.cropRegion)).orElseGet(() -> getScalerCropRegion(captureMetadata));
                // A missing zoom ratio is passed as 0.
                float zoomRatio = Optional.ofNullable(SemCaptureResult.get(captureMetadata, SemCaptureResult.zoomRatio)).orElse(0F);

                // Stream type, else the running physical id
                String cameraId = Optional.ofNullable(SemCaptureResult.get(captureMetadata, SemCaptureResult.streamType)).map(UwDistortionCorrectionNode::toText).orElseGet(() -> getCameraId(captureMetadata));
                // The engine gets this ratio truncated to int, so 1.7 becomes 1.
                float fov = mCapability.getFocalLengthRatio(cameraId);

                // A missing orientation or flip mode defaults to 0.
                int orientation = Optional.ofNullable(SemCaptureResult.get(captureMetadata, CaptureResult.JPEG_ORIENTATION)).orElse(0);
                int flipMode = Optional.ofNullable(SemCaptureResult.get(captureMetadata, SemCaptureResult.flipMode)).orElse(0);
                CLog.i(UW_DISTORTION_CORRECTION_TAG, "processPictureYuv - cameraId : " + cameraId + ", zoomRatio : " + zoomRatio + ", fov : " + fov +
                    ", activeArraySize : " + activeArraySize + ", strideInfo : " + strideInfo + ", jpegOrientation : " + orientation + ", flipMode : " + flipMode);

                // The stride info gives the memory layout and the size gives the visible image;
                // the sensor crop is passed both as a width and height and as a Rect.
                UWDistortionCorrectionEngine.setImgInfo(strideInfo.getRowStride(), strideInfo.getHeightSlice(), size.getWidth(), size.getHeight(), activeArraySize.width(), activeArraySize.height(),
                    activeArraySize, cropRegion, null, (int) fov, zoomRatio, orientation, flipMode);

                // Null faces are passed with a count of 0 instead of being read.
                int faceCount = faces != null ? faces.length : 0;
                UWDistortionCorrectionEngine.setFaceInfo(faces, faceCount, 60);

                // No result is read from this call; UW_DISTORTION_APPLIED is set to TRUE whenever
                // this branch completes.
                UWDistortionCorrectionEngine.DistortionCorrection(mBuffer, mOutBuffer, 0);

                // Overwrites the image in place, then rewinds so the caller reads the corrected
                // bytes from position 0.
                imageBuffer.put(mOutBuffer);
                imageBuffer.rewind();

                extraBundle.put(ExtraBundle.UW_DISTORTION_APPLIED, Boolean.TRUE);
            } else {
                CLog.w(UW_DISTORTION_CORRECTION_TAG, "processPictureYuv - need Initialize");
            }

            CLog.i(UW_DISTORTION_CORRECTION_TAG, "processPictureYuv X");
            return imageBuffer;
        }
    }

    // Uses the same lock as processing, so a picture being corrected keeps one capability from
    // start to end.
    public void reconfigure(@NonNull CamCapability capability) {
        synchronized (UwDistortionCorrectionNode.this) {
            this.mCapability = capability;
        }
    }

}
