/*
 * Corrects a captured ImageBuffer before it is handed on. refineImageBuffer first compares the
 * main physical camera id from the capture metadata with the id tied to the reader and marks the
 * image as SUB_CAM when they differ. It then routes by format. For JPEG and JPEG_R only the
 * recorded size and stride shrink to the result size. For YUV_420_888 the pixels are cropped, or
 * their row padding is stripped, into a packed buffer, and other formats pass through unchanged.
 */
package com.samsung.android.camera.core2.device;

import android.graphics.Rect;
import android.util.Rational;
import android.util.Size;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.util.BlockingImageReader;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ImageUtils;
import com.samsung.android.camera.core2.util.ResultImageSizeUtils;
import com.samsung.android.camera.core2.util.SizeUtils;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.util.Objects;
import java.util.Optional;

class CamDeviceImageRefiner {
    public static ImageBuffer refineImageBuffer(String tag, CamCapability camCapability, BlockingImageReader reader, ImageBuffer imageBuffer) {
        ImageInfo imageInfo = imageBuffer.getImageInfo();

        final String mainPhysicalId;
        final CaptureMetadata captureMetadata = imageInfo.getCaptureMetadata();

        // A missing dynamic shot hint counts as 0. When the mode derived from it equals 49 the
        // capability string is the main id; otherwise the capture physical id from the metadata is
        // used, falling back to the capability string.
        if (DynamicShotUtils.getDsMode(Optional.ofNullable(SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.dynamicShotHint)).orElse(0))
                == 49) {
            mainPhysicalId = camCapability.getCapabilityString();
        } else {
            mainPhysicalId = Optional.ofNullable(SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.capturePhysicalId))
                    .map(id -> String.valueOf(id))
                    .orElse(camCapability.getCapabilityString());
        }

        // Uses the reader's own physical id first, then the physical id the maker put in the stream
        // option's upper 16 bits (PortraitZoomPhotoMaker: (id << 16) | 2).
        String physicalId = (String) Optional.ofNullable((Object) reader.getPhysicalId())
                .orElse(Optional.of(reader.getStreamOption())
                        .map(new ValueMapper(1))
                        .filter(new IntegerGreaterThanPredicate(0, 0))
                        .map(new ValueMapper(2))
                        .orElse(null));
        CLog.i(tag, "setWhereImageComesFrom - mainPhysicalId = %s, physicalId = %s", mainPhysicalId, physicalId);
        // SUB_CAM is set only when both ids are known and differ; otherwise the recorded origin is
        // left as it was.
        if (mainPhysicalId != null && physicalId != null && !mainPhysicalId.equals(physicalId)) {
            imageInfo.setImageComesFrom(ImageInfo.CameraUsage.SUB_CAM);
        }

        switch (imageInfo.getFormat()) {
            case JPEG:
            case JPEG_R:
                Size imageSize = imageInfo.getSize();
                return refineJpegImageBuffer(tag, camCapability, imageBuffer, imageSize, imageInfo.getCaptureMetadata());
            case YUV_420_888:
                return refineYuvImageBuffer(tag, camCapability, imageBuffer);
            default:
                return imageBuffer;
        }
    }

    private static ImageBuffer refineJpegImageBuffer(String tag,
                                                     CamCapability camCapability,
                                                     ImageBuffer outputImage,
                                                     Size imageSize,
                                                     CaptureMetadata captureMetadata) {
        Objects.requireNonNull(imageSize);
        Objects.requireNonNull(captureMetadata);
        Size resultSize = ResultImageSizeUtils.getResultSize(imageSize, captureMetadata, camCapability);
        // Only ImageInfo changes here and the JPEG bytes are untouched; the stride info is rebuilt
        // from resultSize so it matches the new size. Nothing changes when the sizes are equal or
        // SizeUtils.fitsIn rejects them.
        if (!imageSize.equals(resultSize) && SizeUtils.fitsIn(imageSize, resultSize)) {
            outputImage.getImageInfo().setSize(resultSize);
            outputImage.getImageInfo().setStrideInfo(new StrideInfo(resultSize));
            CLog.i(tag, "refineJpegImageInfo - resultSize: " + resultSize);
        }
        return outputImage;
    }

    private static ImageBuffer refineYuvImageBuffer(String tag,
                                                    CamCapability camCapability,
                                                    ImageBuffer outputImage) {
        ImageInfo imageInfo = outputImage.getImageInfo();
        Size actualSize = imageInfo.getSize();
        Objects.requireNonNull(actualSize);
        CaptureMetadata captureMetadata = imageInfo.getCaptureMetadata();
        Objects.requireNonNull(captureMetadata);
        // Defaults to the whole frame, so when neither crop rule applies cropSize equals
        // actualSize and only padding is removed at the end.
        Rect cropRegion = SizeUtils.getBounds(actualSize);
        Size cropSize = actualSize;

        // With valid image region priority, a valid region smaller than the frame in both width
        // and height returns the buffer untouched, skipping both cropping and padding removal. A
        // missing region is replaced by an empty Rect before the check.
        if (camCapability.featureCapability.isAvailable(AvailableFeature.VALID_IMAGE_REGION_PRIORITY)) {
            Rect validImageRegion = Optional.ofNullable(captureMetadata.get(SemCaptureResult.validImageRegion))
                    .orElseGet(Rect::new);
            Size validImageSize = new Size(validImageRegion.width(), validImageRegion.height());
            if (!ImageUtils.isInvalidRect(validImageRegion) && actualSize.getWidth() > validImageSize.getWidth()
                    && actualSize.getHeight() > validImageSize.getHeight()) {
                CLog.i(tag, "refineYuvImageBuffer - skip about validImageRegion scenario");
                return outputImage;
            }
        }

        // The left-aligned crop takes the high-resolution result size from the metadata and its
        // region from SizeUtils.getBounds; it is tested before the center crop, so it wins when
        // both apply.
        if (ResultImageSizeUtils.needLeftAlignYuvCrop(camCapability, imageInfo, captureMetadata)) {
            cropSize = ResultImageSizeUtils.getHighresResultSize(actualSize, captureMetadata);
            cropRegion = SizeUtils.getBounds(cropSize);
        } else if (ResultImageSizeUtils.needCenterYuvCrop(camCapability, imageInfo, captureMetadata)) {
            // Crop the center region to the aspect ratio of the target picture size.
            Rational targetSize = Optional.ofNullable(captureMetadata.get(SemCaptureResult.targetPictureSize))
                    .map(SizeUtils::getAspectRatio)
                    .orElseGet(captureMetadata::getContainedAspectRatio);
            // Largest aligned size of that ratio inside the frame, placed at the center of
            // actualSize.
            cropSize = SizeUtils.getAlignedMaximumSizeByRatio(actualSize, targetSize);
            cropRegion = SizeUtils.getCenterRegion(actualSize, cropSize);
        }

        // Crops into a new packed buffer only when the crop size differs from the frame and passes
        // fitsIn; otherwise the full frame falls through to padding removal.
        if (!actualSize.equals(cropSize) && SizeUtils.fitsIn(actualSize, cropSize)) {
            CLog.i(tag, "refineYuvImageBuffer - crop image by [cropSize:%s, cropRegion:%s] from %s",
                    cropSize, cropRegion, actualSize);
            return ImageUtils.cropNV21ToPackedNV21(outputImage, cropRegion);
        }

        CLog.i(tag, "refineYuvImageBuffer - remove padding from %s to %s", imageInfo.getStrideInfo(), actualSize);
        return ImageUtils.convertNV21ToPackedNV21(outputImage);
    }
}
