/*
 * Pipeline node that resizes YUV pictures to a target size and passes raw, JPEG and HEIC buffers
 * through unchanged. For YUV it reads the capability and RESULT_SIZE from the extra bundle and
 * chooses a scale size: normally the result size, but for high-resolution shooting modes the
 * stream size nearest by ratio to the image, unless the image is a left-aligned crop. If the scale
 * size equals the image size, the input is returned as is. Otherwise the resizer makes a new
 * buffer and the input is released. Any failure reports onError and yields null.
 */
package com.samsung.android.camera.core2.node.preprocessor;

import android.util.Size;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamCapabilityContainer.SecStreamConfig;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.capability.StreamConfigType;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadataKey;
import com.samsung.android.camera.core2.local.vendorkey.metadata.RequiredCaptureMetadata;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeCallback;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.QuramResizer;
import com.samsung.android.camera.core2.util.ResultImageSizeUtils;
import com.samsung.android.camera.core2.util.ShootingMode;
import com.samsung.android.camera.core2.util.SizeUtils;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

/**
 * ImageResizeNode class
 * <p>
 * Resize yuv image with QuramResizer
 */
@RequiredCaptureMetadata(dependentClasses = ResultImageSizeUtils.class, keys = CaptureMetadataKey.CONTROL_SHOOTING_MODE)
public class ImageResizeNode extends Node {

    private final static String IMAGE_RESIZE_TAG = "ImageResizeNode";
    /**
     * The callback is used only to report processing failures.
     */
    private final ImageResizeNodeCallback mNodeCallback;

    /**
     * ImageResizeNode - constructor
     *
     * @param camCapability CamCapability
     * @param callback      ImageResizeNodeCallback
     */
    public ImageResizeNode(@NonNull CamCapability camCapability, @NonNull ImageResizeNodeCallback callback) {
        // camCapability is only null-checked, not stored; processing reads the capability from
        // each call's extra bundle.
        super(NodeId.NODE_IMAGE_RESIZE, IMAGE_RESIZE_TAG, false);
        ConditionChecker.checkNotNull(camCapability, "camCapability");
        ConditionChecker.checkNotNull(callback, "callback");
        mNodeCallback = callback;
    }

    /**
     * Nothing is cached from the capability, so there is nothing to refresh.
     */
    public void reconfigure(@NonNull CamCapability camCapability) {
        // do nothing
    }

    /**
     * Picks the target size for one frame. It returns resultSize unless a high-resolution shooting
     * mode supplies stream configs and no left-align crop applies. For example, with shooting mode
     * NONE and resultSize 4000x3000, the config list stays empty and 4000x3000 is returned.
     */
    @NonNull
    private Size getScaleSize(@NonNull ImageInfo imageInfo,
                              @NonNull CamCapability camCapability,
                              @NonNull Size size,
                              @NonNull Size resultSize) {
        final CaptureMetadata captureMetadata = imageInfo.getCaptureMetadata();
        Objects.requireNonNull(captureMetadata);
        // A missing shooting-mode value maps to NONE, which reaches the default branch and keeps
        // the empty list.
        ShootingMode shootingMode = Optional.ofNullable(
                        (Integer) captureMetadata.get(SemCaptureResult.shootingMode))
                .map(ShootingMode::valueOf)
                .orElse(ShootingMode.NONE);
        boolean isLeftAlignCropped = ResultImageSizeUtils.needLeftAlignYuvCrop(camCapability, imageInfo,
                captureMetadata);

        List availableHighResolution = Collections.emptyList();

        // AI_HIGHRES uses the high-res YUV configs, while MID_HIGHRES and DUAL_BOKEH_MID_HIGHRES
        // share the mid high-res configs.
        switch (shootingMode) {
            case AI_HIGHRES:
                availableHighResolution = camCapability.scalerCapability.getStreamConfigs(
                        StreamConfigType.HIGHRES_YUV_STREAM_CONFIGS, SecStreamConfig::parse);
                break;
            case MID_HIGHRES:
            case DUAL_BOKEH_MID_HIGHRES:
                availableHighResolution = camCapability.scalerCapability.getStreamConfigs(
                        StreamConfigType.MID_HIGHRES_YUV_STREAM_CONFIGS,
                        SecStreamConfig::parse);
                break;
            default:
                // do nothing
                break;
        }

        Size scaleSize;
        // A left-aligned crop always keeps resultSize even in a high-res mode; otherwise the
        // candidate is the config size nearest by ratio to the image size.
        if (isLeftAlignCropped || availableHighResolution.isEmpty()) {
            scaleSize = resultSize;
        } else {
            scaleSize = SizeUtils.getNearestSizeByRatio(size, availableHighResolution.stream()
                    .map(config -> ((SecStreamConfig) config).size).toList());
        }
        CLog.i(IMAGE_RESIZE_TAG,
                "getScaleSize: %s [shootingMode(%s), isLeftAlignCropped(%b), imageSize(%s), resultSize(%s)]",
                scaleSize, shootingMode, isLeftAlignCropped, size, resultSize);
        return Objects.requireNonNull(scaleSize, "scaleSize");
    }

    @GuardedBy("this")
    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer imgBuffer, @NonNull ExtraBundle extraBundle) {
        // Locks on the node instance so that concurrent YUV calls are processed one at a time.
        synchronized (this) {
            CLog.i(IMAGE_RESIZE_TAG, "processPictureYuv E");
            try {
                ImageInfo imageInfo = imgBuffer.getImageInfo();
                // A missing capability, image size or result size throws here and ends in the
                // catch, giving onError and null.
                CamCapability camCapability = Objects.requireNonNull(
                        (CamCapability) extraBundle.get(ExtraBundle.COMMON_CAMCAPABILITY),
                        "camCapability");
                Size size = imageInfo.getSize();
                Objects.requireNonNull(size);
                Size resultSize = Objects.requireNonNull((Size) extraBundle.get(ExtraBundle.RESULT_SIZE),
                        "resultSize");
                Size scaleSize = getScaleSize(imageInfo, camCapability, size, resultSize);
                // When no resize is needed, the same buffer is returned and not released, so the
                // caller keeps ownership of it.
                if (size.equals(scaleSize)) {
                    CLog.i(IMAGE_RESIZE_TAG, "processPictureYuv X: skip, scaleSize: " + scaleSize);
                    return imgBuffer;
                }
                CLog.i(IMAGE_RESIZE_TAG, "processPictureYuv: resize image from %s to %s", size, scaleSize);
                ImageBuffer resizedImgBuffer = QuramResizer.resizeNV21ToPackedNV21(imgBuffer, scaleSize);
                // The resizer returning its input is treated as failure. The throw reaches the
                // catch, which calls onError and returns null without releasing imgBuffer.
                if (imgBuffer == resizedImgBuffer) {
                    throw new InvalidOperationException("resizeNV21ToPackedNV21 is failed");
                }
                // The input is released only after a distinct resized buffer exists, and the
                // caller then owns only the returned buffer.
                imgBuffer.release();
                CLog.i(IMAGE_RESIZE_TAG, "processPictureYuv X");
                return resizedImgBuffer;
            } catch (Exception e) {
                CLog.e(getNodeTag(), "processPictureYuv X: fail - " + e);
                mNodeCallback.onError();
                return null;
            }
        }
    }

    /**
     * Raw, JPEG and HEIC pictures bypass resizing and are returned unchanged.
     */
    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer imgBuffer, @NonNull ExtraBundle extraBundle) {
        return imgBuffer;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer imgBuffer, @NonNull ExtraBundle extraBundle) {
        return imgBuffer;
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer imgBuffer, @NonNull ExtraBundle extraBundle) {
        return imgBuffer;
    }

    /**
     * ImageResizeNodeCallback
     */
    public interface ImageResizeNodeCallback extends NodeCallback {
        /**
         * to handle error
         */
        void onError();
    }
}
