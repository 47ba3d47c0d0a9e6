package com.samsung.android.camera.core2.util;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Rational;
import android.util.Size;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadataKey;
import com.samsung.android.camera.core2.local.vendorkey.metadata.RequiredCaptureMetadata;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

/**
 * Util functions for result image size.
 */
@RequiredCaptureMetadata(
        keys = {
                CaptureMetadataKey.CONTROL_SHOOTING_MODE,
                CaptureMetadataKey.CONTROL_SPECIAL_IMAGE_QUALITY_POLICY,
                CaptureMetadataKey.CONTROL_TARGET_PICTURE_RATIO,
                CaptureMetadataKey.SCALER_HIGHRES_RESULT_SIZE,
                CaptureMetadataKey.SCALER_TARGET_PICTURE_SIZE,
                CaptureMetadataKey.SENSOR_STREAM_TYPE
        }
)
public class ResultImageSizeUtils {
    /**
     * Log tag.
     */
    private static final String TAG = "ResultImageSizeUtils";

    // Left-align crop threshold: once Selfie Zoom is ruled out, a YUV image whose width and height
    // both fit within this size needs no left-align crop.
    private static final Size LEFT_ALIGN_CROP_BASE_YUV_STREAM_SIZE = new Size(4080, 3060);

    /**
     * 4:3 ratio is the base picture ratio
     */
    private static final Rational SEAMLESS_RATIO_TRANSITION_BASE_RATIO = new Rational(3, 4);

    /**
     * Hides constructor of util class.
     */
    private ResultImageSizeUtils() {}

    /**
     * Checks whether the highres upscale bit of the special image quality policy is set.
     *
     * @param width special image quality policy bits
     * @return true if the bit is set, otherwise false.
     */
    public static Boolean isHighresUpscaleBitSet(Long width) {
        // isHighresUpscaleOff reaches this only through Optional.map, which never passes null.
        return isHighresUpscaleBitSetValue(width);
    }

    /**
     * Gets high resolution result image size.
     * This will return the highres result size of the metadata.
     * If it is not available, return {@code baseResultSize}.
     *
     * @param baseResultSize   size returned when no highres result size is available
     * @param pictureMetadata picture CaptureResult metadata.
     * @return result image size
     */
    @NonNull
    public static Size getHighresResultSize(@NonNull Size baseResultSize,
            @NonNull CaptureMetadata pictureMetadata) {
        String tag = "getHighresResultSize";
        // SCALER_HIGHRES_RESULT_SIZE
        Size highresResultSize = SemCaptureResult.getMetadataValue(pictureMetadata, SemCaptureResult.highresResultSize);

        // A highres size in the metadata always wins over the caller's base size.
        if (highresResultSize != null) {
            CLog.i(TAG, "%s - highresResultSize(%s)", tag, highresResultSize);
            return highresResultSize;
        }

        CLog.e(TAG, "%s - baseResultSize(%s)", tag, baseResultSize);
        return baseResultSize;
    }

    /**
     * Gets RAW result image size which has similar ratio with jpeg result with highest resolution.
     *
     * @param activeArraySize     Maximum active array rect size supported by camera sensor
     * @param originalRawSize     Default RAW size
     * @param cropSize            Cropped result raw active array size
     * @param baseJpegResultSize  jpeg result size whose ratio the raw size follows
     * @param align               the result raw size should be divided by this align number
     * @return result raw size
     */
    @NonNull
    public static Size getResultRawSizeByRatio(@NonNull Size activeArraySize, @NonNull Size originalRawSize,
            @NonNull Size cropSize, @NonNull Size baseJpegResultSize, @IntRange(from = 1) int align) {
        // Rejects zero or negative align before any size is computed, as @IntRange(from = 1)
        // requires.
        ConditionChecker.checkPositive(align, "align");

        // The bound is taken in two steps: first the smaller area of the active array and the
        // default RAW size, then the larger area of that and cropSize, so cropSize is never cut
        // down. Example: active 4000x3000, default RAW 4032x3024 and crop 3000x2000 give a bound
        // of 4000x3000.
        CLog.i(TAG, "getResultRawSizeByRatio - activeArraySize = %s, originalRawSize = %s, " +
                        "cropSize = %s, baseJpegSize = %s, align = %d",
                activeArraySize, originalRawSize, cropSize, baseJpegResultSize, align);

        // New size can't exceed both original raw size and real max size.
        Size maxSize = SizeUtils.getMinArea(activeArraySize, originalRawSize);
        // New size can't have smaller size than cropSize.
        maxSize = SizeUtils.getMaxArea(maxSize, cropSize);

        // maxSize == cropSize, doesn't need to update rawSize same as cropSize.
        if (maxSize.equals(cropSize)) {
            // Reached when cropSize has the largest area of the bounds. It is returned without
            // alignment, so it need not be a multiple of align.
            CLog.i(TAG, "getResultRawSizeByRatio - resultRawSize is equal with cropSize, return cropSize(%s)", cropSize);
            return maxSize;
        }

        List<Size> candidateAlignedSizes = new ArrayList<>();
        // Each size proportional to the JPEG size is aligned inside maxSize. A null result means
        // no aligned size fits, and that candidate is dropped.
        for (Size proportionalSize: SizeUtils.getProportionalSizes(baseJpegResultSize, maxSize)) {
            Size alignedSize = SizeUtils.getAlignedSizeWithinBoundary(proportionalSize, maxSize, align);

            if (alignedSize != null) {
                CLog.i(TAG, "getResultRawSizeByRatio - alignedSize(%s)", alignedSize);
                candidateAlignedSizes.add(alignedSize);
            }
        }

        // No aligned size fits within maxSize, so maxSize is used as is.
        if (candidateAlignedSizes.isEmpty()) {
            CLog.w(TAG, "getResultRawSizeByRatio - no candidateAlignedSizes, return value of CalculationUtils.maxAreaSize");
            // Returned unaligned, so the result may not be a multiple of align.
            return maxSize;
        }

        // resultRawSize is the candidate with the largest area
        Size resultRawSize = Collections.max(candidateAlignedSizes,
                Comparator.comparing((Size size) -> size.getWidth() * size.getHeight()));

        // Of candidates 4000x3000 (12,000,000 px) and 4000x2248 (8,992,000 px), the first is
        // chosen.
        CLog.i(TAG, "getResultRawSizeByRatio - resultRawSize(%s)", resultRawSize);

        return resultRawSize;
    }

    /**
     * Gets the expected result image size.
     *
     * The result size below is based on the picture metadata:
     *  - shooting mode
     *  - capture hint
     *  - special image quality policy
     *  - target picture size and ratio
     *
     * @param baseResultSize   Cropped result raw active array size
     * @param pictureMetadata  Picture metadata of CaptureResult for current shot.
     * @param camCapability    Camera capability which represents current opened lens's feature.
     * @return result image size
     */
    @NonNull
    public static Size getResultSize(@NonNull Size baseResultSize,
            @NonNull CaptureMetadata pictureMetadata, @NonNull CamCapability camCapability) {
        // Checks run in a fixed order and the first match returns. The order is Document Scan on
        // the back lens, Selfie Zoom on the front lens, highres modes with the upscale bit, then
        // seamless ratio transition. Reordering changes which size wins when several apply.
        String tag = "getResultSize";

        // CONTROL_SHOOTING_MODE
        ShootingMode shootingMode = Optional.ofNullable(
                SemCaptureResult.getMetadataValue(pictureMetadata, SemCaptureResult.shootingMode))
                .map(ShootingMode::valueOf).orElse(ShootingMode.NONE);

        // CAPTURE_HINT
        int captureHintKey = Optional
                .ofNullable(SemCaptureResult.getMetadataValue(pictureMetadata, SemCaptureResult.captureHint))
                .orElse(0);

        // CAPTURE_HINT(5) is Document Scan. Back camera uses highres result size only on Document Scan
        if (Objects.equals(camCapability.getLensFacing(), CameraCharacteristics.LENS_FACING_BACK)
                && captureHintKey == 5
                && shootingMode == ShootingMode.AI_HIGHRES) {
            // A missing capture hint reads as 0, so it never matches Document Scan. Without a
            // highres size in the metadata this returns baseResultSize.
            Size highresResultSize = getHighresResultSize(baseResultSize, pictureMetadata);
            CLog.i(TAG, "%s - AiHighResDocumentScan: highresResultSize(%s)", tag, highresResultSize);
            return highresResultSize;
        }

        // See comment at the first in the isSelfie definition
        if (isSelfieZoomStreamTypeFull(camCapability, pictureMetadata)) {
            Size highresResultSize = getHighresResultSize(baseResultSize, pictureMetadata);

            CLog.i(TAG, "%s - highresResultSize(%s) in Selfie Zoom", tag, highresResultSize);
            return highresResultSize;
        }

        // Only the listed shooting modes take the highres size here. Any other mode falls through
        // to the seamless check even when the bit is set.
        if (isHighresUpscaleOff(pictureMetadata)) {
            switch (shootingMode) {
                case MID_HIGHRES:
                case AI_HIGHRES:
                case DUAL_BOKEH_MID_HIGHRES:
                case YUV_HIGHRES:
                case PRO:
                    Size highresResultSize = getHighresResultSize(baseResultSize, pictureMetadata);
                    CLog.i(TAG, "%s - highresResultSize(%s)", tag, highresResultSize);
                    return highresResultSize;
            }
        }

        // If the seamless ratio transition is enabled SCALER_TARGET_PICTURE_SIZE will have the target frame size.
        if (isSeamlessRatioTransition(camCapability, pictureMetadata)) {
            Size targetPictureSize = SemCaptureResult.getMetadataValue(pictureMetadata, SemCaptureResult.targetPictureSize);
            // targetPictureSize is used only if it fits against baseResultSize.
            if (targetPictureSize != null && SizeUtils.fitsIn(baseResultSize, targetPictureSize)) {
                CLog.i(TAG, "%s - targetPictureSize(%s)", tag, targetPictureSize);
                return targetPictureSize;
            } else {
                // An absent or non-fitting target size falls back to baseResultSize, the same
                // value the final default returns.
                CLog.e(TAG, "%s - seamlessRatioTransition is support, but targetPictureSize(%s) is invalid",
                        tag, targetPictureSize);
                return baseResultSize;
            }
        }

        CLog.i(TAG, "%s - baseResultSize(%s)", tag, baseResultSize);
        return baseResultSize;
    }

    /**
     * Defines whether the highres upscaling is turned off or not.
     *
     * Returns true when the highres result size exists in metadata and the highres upscale bit
     * of the special image quality policy is set.
     *
     * @param captureMetadata capture metadata to check
     * @return true if highres upscaling is turned off
     */
    public static boolean isHighresUpscaleOff(@NonNull CaptureMetadata captureMetadata) {
        boolean isHighresResultSizeExist =
                SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.highresResultSize) != null;
        // A missing policy value counts as the bit not set.
        boolean isUpScaleOn = Optional.ofNullable(
                SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.specialImageQualityPolicy))
                .map(ResultImageSizeUtils::isHighresUpscaleBitSet)
                .orElse(false);

        return isHighresResultSizeExist && isUpScaleOn;
    }

    // True only when the capability supports seamless ratio transition and the metadata carries
    // both the target ratio and the target size. getResultSize and needCenterYuvCrop rely on this
    // before reading the target size.
    public static boolean isSeamlessRatioTransition(@NonNull CamCapability camCapability,
            @NonNull CaptureMetadata captureMetadata) {
        if (camCapability.isSeamlessRatioTransition()) {
            Rational ratio = SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.targetPictureRatio);
            Size targetPictureSize = SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.targetPictureSize);
            if (ratio != null && targetPictureSize != null) {
                return true;
            }
        }

        return false;
    }

    /**
     * To represent Selfie Zoom, all of the conditions below is checked.
     *
     * <ul>
     * <li>It is the front camera.</li>
     * <li>Stream type of the metadata is 0.</li>
     * <li>The pixel array rect of the capability exists.</li>
     * <li>The highres result size exists in metadata.</li>
     * </ul>
     *
     * @param camCapability        current camera capability
     * @param pictureMetadata      picture CaptureResult metadata
     * @return Selfie or not
     */
    public static boolean isSelfieZoomStreamTypeFull(@NonNull CamCapability camCapability,
            @NonNull CaptureMetadata pictureMetadata) {
        if (!Objects.equals(camCapability.getLensFacing(), CameraCharacteristics.LENS_FACING_FRONT)) {
            return false;
        }

        // A missing stream type is not equal to 0, so it also returns false.
        if (!Objects.equals(SemCaptureResult.getMetadataValue(pictureMetadata, SemCaptureResult.streamType), 0)) {
            return false;
        }

        return camCapability.getPixelArrayRect() != null
                && SemCaptureResult.getMetadataValue(pictureMetadata, SemCaptureResult.highresResultSize) != null;
    }

    // Tests bit 0x4 only: a policy of 0x6 sets it, 0x3 does not. The parameter is unboxed, so null
    // throws NullPointerException.
    private static Boolean isHighresUpscaleBitSetValue(Long width) {
        // 0x4 is the highres upscale bit.
        int HIGHRES_UPSCALE = 0x4;

        return (width & HIGHRES_UPSCALE) != 0;
    }

    // Center crop applies only to YUV_420_888 images under seamless ratio transition. It also
    // requires a target ratio other than 3/4 and an image size different from the target size.
    public static boolean needCenterYuvCrop(@NonNull CamCapability camCapability, @NonNull ImageInfo imageInfo,
            @NonNull CaptureMetadata captureMetadata) {
        if (imageInfo.getFormat() != SemImageFormat.YUV_420_888) {
            return false;
        }

        if (isSeamlessRatioTransition(camCapability, captureMetadata)) {
            Rational enableRatio = SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.targetPictureRatio);
            if (Objects.equals(enableRatio, SEAMLESS_RATIO_TRANSITION_BASE_RATIO)) {
                CLog.v(TAG, "needCenterYuvCrop is skipped because targetPictureRatio is 4:3 which is the base ratio");
                return false;
            }

            // A YUV image without a size throws here rather than returning false.
            Size imageSize = Objects.requireNonNull(imageInfo.getSize(), "imageSize");
            Size targetPictureSize = SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.targetPictureSize);
            // targetPictureSize is non-null here because isSeamlessRatioTransition required it.
            if (imageSize.equals(targetPictureSize)) {
                CLog.v(TAG, "needCenterYuvCrop is skipped because imageSize is same with targetPictureSize");
                return false;
            }

            CLog.i(TAG, "needCenterYuvCrop [imageSize:%s, targetPictureSize:%s, targetPictureRatio:%s]",
                    imageSize, targetPictureSize, enableRatio);
            return true;
        }

        return false;
    }

    // Selfie Zoom forces a left-align crop for any YUV size. Otherwise the crop needs upscale off
    // and an image larger than the base size in at least one dimension.
    public static boolean needLeftAlignYuvCrop(@NonNull CamCapability camCapability, @NonNull ImageInfo imageInfo,
            @NonNull CaptureMetadata captureMetadata) {
        if (imageInfo.getFormat() != SemImageFormat.YUV_420_888) {
            return false;
        }

        // Read before any decision, so a missing image size throws even when the result would be
        // false.
        Size imageSize = Objects.requireNonNull(imageInfo.getSize(), "imageSize");
        Size highresResultSize = SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.highresResultSize);

        if (isSelfieZoomStreamTypeFull(camCapability, captureMetadata)) {
            CLog.i(TAG, "needLeftAlignYuvCrop - is SelfieZoom, StreamType is Full [imageSize:%s, highresResultSize:%s]",
                    imageSize, highresResultSize);
            return true;
        }

        if (!isHighresUpscaleOff(captureMetadata)) {
            return false;
        }

        // Exceeding either dimension is enough: 4080x3060 skips the crop, while 4080x3072 or
        // 8160x6120 needs it.
        if (imageSize.getWidth() <= LEFT_ALIGN_CROP_BASE_YUV_STREAM_SIZE.getWidth() &&
                imageSize.getHeight() <= LEFT_ALIGN_CROP_BASE_YUV_STREAM_SIZE.getHeight()) {
            return false;
        }

        CLog.i(TAG, "needLeftAlignYuvCrop [imageSize:%s, highresResultSize:%s]", imageSize, highresResultSize);
        return true;
    }
}
