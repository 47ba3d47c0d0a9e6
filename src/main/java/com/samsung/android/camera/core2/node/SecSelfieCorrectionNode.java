/*
 * Runs a native portrait-correction pass over YUV still captures and rewrites the image buffer in
 * place, while HEIC, JPEG and RAW buffers pass through untouched. processPictureYuv first sets up
 * the static CorrectionController when the picture size or buffer capacity changes. It then feeds
 * the controller geometry, camera parameters and faces from the capture metadata and picks one
 * processing path. When dynamic-shot extra info asks for single-bokeh correction and the
 * configured auxiliary buffer (light map or dual pixel) is present, that buffer is corrected along
 * with the image; otherwise only the image is corrected. Every path copies into reusable byte
 * arrays, processes, copies back and rewinds, and mInit records whether this node must release the
 * controller.
 */
package com.samsung.android.camera.core2.node;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.Face;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.LightMapInfo;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.samsung.android.camera.core2.local.capability.LensCapability;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCameraCharacteristics;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadataKey;
import com.samsung.android.camera.core2.local.vendorkey.metadata.RequiredCaptureMetadata;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.DumpUtils;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.FeatureProvider;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.StrideInfo;

import camera.correction.CorrectionController;

import java.util.Arrays;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

/**
 * Declares the capture metadata keys this node reads; they match the lookups in setImageInfo,
 * setFaceInfo and processPictureYuv, so keep this list in step with them.
 */
@RequiredCaptureMetadata(keys = { CaptureMetadataKey.CONTROL_CAPTURE_PHYSICAL_ID,
        CaptureMetadataKey.CONTROL_DEVICE_STATE, CaptureMetadataKey.CONTROL_DYNAMIC_SHOT_EXTRA_INFO,
        CaptureMetadataKey.CONTROL_RUNNING_PHYSICAL_ID, CaptureMetadataKey.CONTROL_SHOOTING_MODE,
        CaptureMetadataKey.JPEG_ORIENTATION, CaptureMetadataKey.SAMSUNG_SCALER_CROP_REGION,
        CaptureMetadataKey.SCALER_CROP_REGION, CaptureMetadataKey.SCALER_FLIP_MODE,
        CaptureMetadataKey.SCALER_ZOOM_RATIO, CaptureMetadataKey.SENSOR_STREAM_TYPE,
        CaptureMetadataKey.STATISTICS_FACES })
public class SecSelfieCorrectionNode extends Node {

    public interface SecSelfieCorrectionNodeCallback extends NodeCallback {
    }

    private static final String SEC_SELFIE_CORRECTION_TAG = "SecSelfieCorrectionNode";

    // Read once when the class loads, so a configuration change only takes effect in a new
    // process.
    private static final String FEATURE_SINGLE_PORTRAIT_DISTORTION_CORRECTION =
            FeatureProvider.getSinglePortraitDistortionCorrectionConfig();

    // Both flags are plain substring checks on the config string; if it holds both tokens, the
    // light map path wins because it is tested first in processSelfieCorrectionForSingleBokeh.
    private static final boolean HAS_DUAL_PIXEL_FEATURE =
            FEATURE_SINGLE_PORTRAIT_DISTORTION_CORRECTION.contains("DPD");

    private static final boolean HAS_LIGHT_MAP_FEATURE =
            FEATURE_SINGLE_PORTRAIT_DISTORTION_CORRECTION.contains("LIGHTMAP");

    // Not final because reconfigure swaps it, and setImageInfo reads it on every capture.
    private @NonNull CamCapability mCamCapability;
    private final Context mContext;
    // Set only by initSelfieCorrection and cleared by onDeinitialized; setImageInfo and the dual
    // pixel crop default depend on it being set first.
    private Size mPictureSize;
    // Sized to the main image buffer's capacity and shared by all three processing paths;
    // initSelfieCorrection keeps that length matching before any path runs.
    private byte[] mSrcBuffer;
    private byte[] mDstBuffer;
    // Auxiliary arrays are sized per auxiliary buffer, reallocated when its capacity changes and
    // zero-filled when reused.
    private byte[] mSrcDualPixelBuffer;
    private byte[] mDstDualPixelBuffer;
    private byte[] mSrcLightMapBuffer;
    private byte[] mDstLightMapBuffer;
    // True once the controller has been reset and given the context, so release is only called on
    // a controller this node set up.
    private boolean mInit;

    // Only stores its inputs; no arrays exist and the controller is untouched until the first YUV
    // capture.
    public SecSelfieCorrectionNode(@NonNull CamCapability camCapability, @NonNull Context context) {
        super(NodeId.NODE_SELFIE_CORRECTION, SEC_SELFIE_CORRECTION_TAG, false);
        mCamCapability = camCapability;
        mContext = context;
    }

    // Gives the light map direct buffer an ImageInfo whose size and stride both come from
    // lightMapBufferSize, which the caller has already checked is non-null.
    @NonNull
    private ImageBuffer createLightMapImageBuffer(@NonNull DirectBuffer directBuffer,
            @NonNull LightMapInfo lightMapInfo) {
        ImageInfo lightMapImageInfo = ImageInfo.create();
        lightMapImageInfo.setSize(lightMapInfo.lightMapBufferSize());
        lightMapImageInfo.setStrideInfo(new StrideInfo(lightMapInfo.lightMapBufferSize()));
        return ImageBuffer.wrap(directBuffer, lightMapImageInfo);
    }

    // Does nothing when the picture size and source array length are unchanged, so two 4000x3000
    // captures in a row set up the controller once. A size or capacity change reallocates only the
    // arrays that no longer fit, then restarts the controller.
    private void initSelfieCorrection(@NonNull ImageBuffer imageBuffer, @NonNull Size pictureSize) {
        if (mPictureSize == null || !mPictureSize.equals(pictureSize) || mSrcBuffer == null
                || mSrcBuffer.length != imageBuffer.capacity()) {
            CLog.i(SEC_SELFIE_CORRECTION_TAG, "initSelfieCorrection: allocate " + imageBuffer.capacity());
            mPictureSize = pictureSize;
            if (mSrcBuffer == null || mSrcBuffer.length != imageBuffer.capacity()) {
                mSrcBuffer = new byte[imageBuffer.capacity()];
            }

            if (mDstBuffer == null || mDstBuffer.length != imageBuffer.capacity()) {
                mDstBuffer = new byte[imageBuffer.capacity()];
            }

            // Skipped on the first setup because there is nothing yet to release.
            if (mInit) {
                CorrectionController.release();
            }
            CorrectionController.reset();
            CorrectionController.setContext(mContext);
            mInit = true;
        }
    }

    // Passes null for both auxiliary buffers. The rewind after get lets put write from the start,
    // and the rewind after put leaves the buffer at position zero for the next node.
    private void processSelfieCorrection(@NonNull ImageBuffer imageBuffer) {
        CLog.i(SEC_SELFIE_CORRECTION_TAG, "processSelfieCorrection");
        imageBuffer.get(mSrcBuffer);
        imageBuffer.rewind();
        CorrectionController.setBufferInfo(mSrcBuffer, mDstBuffer, null, null);
        CorrectionController.process();
        imageBuffer.put(mDstBuffer);
        imageBuffer.rewind();
    }

    // Returns true only when an auxiliary path actually ran; false sends the caller to the plain
    // correction. With the light map feature configured, a missing light map never falls through
    // to the dual pixel check.
    private boolean processSelfieCorrectionForSingleBokeh(@NonNull ImageBuffer imageBuffer,
            @NonNull ExtraBundle extraBundle) {
        if (HAS_LIGHT_MAP_FEATURE) {
            DirectBuffer lightMapDirectBuffer = (DirectBuffer) extraBundle.get(ExtraBundle.LIGHT_MAP_BUFFER);
            LightMapInfo lightMapInfo = (LightMapInfo) extraBundle.get(ExtraBundle.LIGHT_MAP_INFO);
            if (lightMapDirectBuffer != null && lightMapInfo != null && lightMapInfo.lightMapBufferSize() != null) {
                ImageBuffer lightMapImageBuffer = createLightMapImageBuffer(lightMapDirectBuffer, lightMapInfo);
                processSelfieCorrectionWithLightMap(imageBuffer, lightMapImageBuffer, lightMapInfo.lightMapBufferSize());
                return true;
            }
        } else if (HAS_DUAL_PIXEL_FEATURE) {
            ImageBuffer dualPixelImageBuffer = (ImageBuffer) extraBundle.get(ExtraBundle.DUAL_PIXEL_IMAGE_BUFFER);
            if (dualPixelImageBuffer != null && dualPixelImageBuffer.getImageInfo().getSize() != null) {
                processSelfieCorrectionWithDualPixel(imageBuffer, dualPixelImageBuffer,
                        dualPixelImageBuffer.getImageInfo().getSize(), extraBundle);
                return true;
            }
        }
        return false;
    }

    // Corrects the main image and the dual pixel image in one process call, then writes both
    // results back into their source buffers.
    private void processSelfieCorrectionWithDualPixel(@NonNull ImageBuffer imageBuffer,
            @NonNull ImageBuffer dualPixelImageBuffer, @NonNull Size size, @NonNull ExtraBundle extraBundle) {

        CLog.i(SEC_SELFIE_CORRECTION_TAG, "processSelfieCorrectionWithDualPixel");

        // Zero-filling reused arrays keeps the previous capture's bytes from surviving into this
        // one.
        if (mSrcDualPixelBuffer == null || mSrcDualPixelBuffer.length != dualPixelImageBuffer.capacity()) {
            mSrcDualPixelBuffer = new byte[dualPixelImageBuffer.capacity()];
        } else {
            Arrays.fill(mSrcDualPixelBuffer, (byte) 0);
        }

        if (mDstDualPixelBuffer == null || mDstDualPixelBuffer.length != dualPixelImageBuffer.capacity()) {
            mDstDualPixelBuffer = new byte[dualPixelImageBuffer.capacity()];
        } else {
            Arrays.fill(mDstDualPixelBuffer, (byte) 0);
        }

        imageBuffer.get(mSrcBuffer);
        imageBuffer.rewind();
        dualPixelImageBuffer.get(mSrcDualPixelBuffer);
        dualPixelImageBuffer.rewind();
        DumpUtils.dumpCaptureIfEnabled(mSrcDualPixelBuffer, "in_SelfieCorrection_dualPixel_",
                dualPixelImageBuffer.getImageInfo());

        // Without an HDR crop region the full picture is used, for example Rect(0, 0, 4000, 3000)
        // for a 4000x3000 picture; this relies on initSelfieCorrection having set mPictureSize.
        Rect hdrCropRegion = Optional.ofNullable((Rect) extraBundle.get(ExtraBundle.HDR_CROP_REGION))
                .orElseGet(() -> new Rect(0, 0, mPictureSize.getWidth(), mPictureSize.getHeight()));

        CLog.i(SEC_SELFIE_CORRECTION_TAG,
                "processSelfieCorrectionWithDualPixel - size : " + size + ", hdrCropRegion : " + hdrCropRegion);
        // The dual pixel geometry has to be set before setBufferInfo and process so this call uses
        // it.
        CorrectionController.set2PDImageInfo(hdrCropRegion, size.getWidth(), size.getHeight());
        CorrectionController.setBufferInfo(mSrcBuffer, mDstBuffer, mSrcDualPixelBuffer, mDstDualPixelBuffer);
        CorrectionController.process();

        DumpUtils.dumpCaptureIfEnabled(mDstDualPixelBuffer, "out_SelfieCorrection_dualPixel_",
                dualPixelImageBuffer.getImageInfo());
        imageBuffer.put(mDstBuffer);
        imageBuffer.rewind();
        dualPixelImageBuffer.put(mDstDualPixelBuffer);
        dualPixelImageBuffer.rewind();
    }

    // Same copy, process and write-back pattern as the dual pixel path, with the light map as the
    // auxiliary buffer.
    private void processSelfieCorrectionWithLightMap(@NonNull ImageBuffer imageBuffer,
            @NonNull ImageBuffer lightMapImageBuffer, @NonNull Size lightMapBufferSize) {
        CLog.i(SEC_SELFIE_CORRECTION_TAG, "processSelfieCorrectionWithLightMap");

        if (mSrcLightMapBuffer == null || mSrcLightMapBuffer.length != lightMapImageBuffer.capacity()) {
            mSrcLightMapBuffer = new byte[lightMapImageBuffer.capacity()];
        } else {
            Arrays.fill(mSrcLightMapBuffer, (byte) 0);
        }

        if (mDstLightMapBuffer == null || mDstLightMapBuffer.length != lightMapImageBuffer.capacity()) {
            mDstLightMapBuffer = new byte[lightMapImageBuffer.capacity()];
        } else {
            Arrays.fill(mDstLightMapBuffer, (byte) 0);
        }

        imageBuffer.get(mSrcBuffer);
        imageBuffer.rewind();
        lightMapImageBuffer.get(mSrcLightMapBuffer);
        lightMapImageBuffer.rewind();
        DumpUtils.dumpCaptureIfEnabled(mSrcLightMapBuffer, "in_SelfieCorrection_lightMapBuffer_",
                lightMapImageBuffer.getImageInfo());
        CLog.i(SEC_SELFIE_CORRECTION_TAG,
                "processSelfieCorrectionWithLightMap - size : " + lightMapBufferSize);
        // The third argument is twice the width, so a 320-wide light map is described with 640.
        CorrectionController.setLightMapImgInfo(lightMapBufferSize.getWidth(),
                lightMapBufferSize.getHeight(), lightMapBufferSize.getWidth() * 2);
        CorrectionController.setBufferInfo(mSrcBuffer, mDstBuffer, mSrcLightMapBuffer, mDstLightMapBuffer);
        CorrectionController.process();
        DumpUtils.dumpCaptureIfEnabled(mDstLightMapBuffer, "out_SelfieCorrection_lightMapBuffer_",
                lightMapImageBuffer.getImageInfo());
        imageBuffer.put(mDstBuffer);
        imageBuffer.rewind();
        lightMapImageBuffer.put(mDstLightMapBuffer);
        lightMapImageBuffer.rewind();
    }

    // With no faces in the metadata this passes null and a count of zero rather than skipping the
    // call.
    private static void setFaceInfo(@Nullable CaptureMetadata captureMetadata) {
        Face[] faces = (Face[]) SemCaptureResult.get(captureMetadata, CaptureResult.STATISTICS_FACES);
        int numFaces = faces != null ? faces.length : 0;
        CorrectionController.setFaceInfo(faces, numFaces);
    }

    // Collects camera id, field of view, zoom, orientation, flip, shooting mode and crop
    // rectangles, then hands them to the controller. It must run after initSelfieCorrection
    // because it reads mPictureSize.
    private void setImageInfo(@Nullable CaptureMetadata captureMetadata, @NonNull StrideInfo strideInfo) {
        // Get camera id
        Integer sensorStreamType = null;
        // The stream type is read only on sensor-crop devices; elsewhere getSensorCropRect
        // receives null.
        if (mCamCapability.isSensorCrop()) {
            sensorStreamType = (Integer) SemCaptureResult.get(captureMetadata,
                    SemCaptureResult.streamType);
        }

        // Prefers the capture physical id as a string and falls back to the running physical id,
        // which may itself be null.
        String id = Optional.ofNullable((Integer) SemCaptureResult.get(captureMetadata,
                SemCaptureResult.capturePhysicalId)).map(String::valueOf)
                .orElseGet(() -> (String) SemCaptureResult.get(captureMetadata, SemCaptureResult.runningPhysicalId));

        // Get FOV, caching the lens FOV list on first use
        float fov;
        LensCapability lensCapability = mCamCapability.lensCapability;
        // Caches the FOV list on the shared LensCapability, using an empty array when the
        // characteristic is missing, so the characteristics lookup happens once per lens
        // capability.
        if (lensCapability.fovList == null) {
            lensCapability.fovList = Optional.ofNullable((float[]) SemCameraCharacteristics.get(
                    lensCapability.characteristicsSupplier.getCameraCharacteristics(),
                    SemCameraCharacteristics.fovList)).orElseGet(() -> new float[0]);
        }
        float[] fovList = lensCapability.fovList;
        // Foldables with at least two FOV entries choose by device state: 0 or absent selects
        // index 1, any other value selects index 0. All other devices use the focal length ratio
        // for the camera id.
        if (mCamCapability.featureCapability.isAvailable(AvailableFeature.FOLDABLE)
                && fovList.length > 1) {
            long fovIndex = Optional.ofNullable((Long) SemCaptureResult.get(captureMetadata,
                    SemCaptureResult.deviceState)).orElse(0L);
            if (fovIndex == 0L) {
                fov = fovList[1];
                CLog.i(getNodeTag(), "fov LENS_INFO_FOV_LIST_INDEX_INNER_FRONT : " +
                        fov);
            } else {
                fov = fovList[0];
                CLog.i(getNodeTag(), "fov LENS_INFO_FOV_LIST_INDEX_DEFAULT : " +
                        fov);
            }
        } else {
            fov = mCamCapability.getFocalLengthRatio(id);
        }

        // Get zoom ratio
        float zoomRatio = Optional.ofNullable((Float) SemCaptureResult.get(captureMetadata,
                SemCaptureResult.zoomRatio)).orElse(1.0f);

        // Get device orientation
        int deviceOrientation = Optional.ofNullable((Integer) SemCaptureResult.get(captureMetadata,
                CaptureResult.JPEG_ORIENTATION)).orElse(0);

        // Get flip mode
        int flipMode = Optional.ofNullable((Integer) SemCaptureResult.get(captureMetadata,
                SemCaptureResult.flipMode)).orElse(0);

        // Get shooting mode
        int shootingMode = Optional.ofNullable((Integer) SemCaptureResult.get(captureMetadata,
                SemCaptureResult.shootingMode)).orElse(0);

        // Sent to the controller before the image info.
        CorrectionController.setShootingMode(shootingMode);

        CLog.i(SEC_SELFIE_CORRECTION_TAG, "setImageInfo: cameraId " + id + ", fov : " + fov +
                ", zoomRatio : " + zoomRatio + ", deviceOrientation : " + deviceOrientation + ", flipMode : " +
                flipMode + ", shootingMode : " + shootingMode);

        // Throws if the capability has no sensor crop for this stream type; only its width and
        // height are taken here.
        Rect srcCrop = Objects.requireNonNull(mCamCapability.getSensorCropRect(sensorStreamType));
        // Prefers the vendor crop region and falls back to the standard scaler crop region.
        Rect dstCrop = Optional.ofNullable((Rect) SemCaptureResult.get(captureMetadata,
                SemCaptureResult.cropRegion)).orElseGet(() ->
                (Rect) SemCaptureResult.get(captureMetadata, CaptureResult.SCALER_CROP_REGION));

        // The FOV is truncated to int, so 78.6 is passed as 78.
        CorrectionController.setImageInfo(mPictureSize.getWidth(), mPictureSize.getHeight(),
                strideInfo.getRowStride(), strideInfo.getHeightSlice(),
                srcCrop.width(), srcCrop.height(),
                Objects.requireNonNull(mCamCapability.getSensorCropRect(sensorStreamType)),
                dstCrop,
                (int) fov,
                zoomRatio, deviceOrientation, flipMode);
    }

    // Synchronized with processPictureYuv, so the controller is never released in the middle of a
    // capture. Clearing mPictureSize and the arrays makes the next capture set everything up
    // again.
    @Override
    public synchronized void onDeinitialized() {
        super.onDeinitialized();
        if (mInit) {
            CorrectionController.release();
            mInit = false;
        }

        mSrcBuffer = null;
        mDstBuffer = null;
        mSrcDualPixelBuffer = null;
        mDstDualPixelBuffer = null;
        mSrcLightMapBuffer = null;
        mDstLightMapBuffer = null;
        mPictureSize = null;
    }

    // Only delegates; all setup is deferred to the first YUV capture.
    @Override
    public void onInitialized(@NonNull Map<NativeNode.Command<?>, Object[]> configMap) {
        super.onInitialized(configMap);
    }

    // Non-YUV formats are returned unchanged and get no SELFIE_CORRECTION_APPLIED flag.
    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        return imageBuffer;
    }

    // Setup must come before setImageInfo, and all configuration must come before a processing
    // path calls process.
    @Override
    public synchronized ImageBuffer processPictureYuv(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        CLog.i(SEC_SELFIE_CORRECTION_TAG, "processPictureYuv E");

        ImageInfo imageInfo = imageBuffer.getImageInfo();
        Size size = Objects.requireNonNull(imageInfo.getSize());
        StrideInfo strideInfo = Objects.requireNonNull(imageInfo.getStrideInfo());
        CaptureMetadata captureMetadata = imageInfo.getCaptureMetadata();
        ConditionChecker.checkNotNull(captureMetadata, "captureMetadata");

        initSelfieCorrection(imageBuffer, size);
        setImageInfo(captureMetadata, strideInfo);
        setFaceInfo(captureMetadata);

        int dsExtraInfo = Optional.ofNullable((Integer) SemCaptureResult.get(captureMetadata,
                SemCaptureResult.dynamicShotExtraInfo)).orElse(0);

        boolean needToCorrectOnlyBokehFrame = DynamicShotUtils.getDsExtraInfoNeedSingleBokeh(dsExtraInfo);

        // The bokeh path is attempted only when the dynamic-shot info asks for it; if it returns
        // false, the plain correction runs instead.
        if (!needToCorrectOnlyBokehFrame || !processSelfieCorrectionForSingleBokeh(imageBuffer, extraBundle)) {
            processSelfieCorrection(imageBuffer);
        }

        // Set after whichever path ran, including the plain one.
        extraBundle.put(ExtraBundle.SELFIE_CORRECTION_APPLIED, Boolean.TRUE);

        CLog.i(SEC_SELFIE_CORRECTION_TAG, "processPictureYuv X");

        return imageBuffer;
    }

    // Not synchronized and leaves the controller as it is; the new capability is first used by the
    // next setImageInfo call.
    public void reconfigure(@NonNull CamCapability camCapability) {
        mCamCapability = camCapability;
    }
}
