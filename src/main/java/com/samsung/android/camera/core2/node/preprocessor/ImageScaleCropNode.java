/*
 * Crops YUV pictures to a destination size read from the bound ExtraBundle, keeping the top-left
 * region, and passes HEIC, JPEG and RAW pictures through unchanged. processPictureYuv asks
 * isCropEnabled whether the destination differs from the source and fits inside it. If it does
 * not, the source is returned as is. Otherwise ImageUtils packs the cropped NV21 data into a new
 * buffer, which is dumped when capture dumping is enabled. Any exception is logged, reported
 * through the callback's onError, and turns into a null result.
 */
package com.samsung.android.camera.core2.node.preprocessor;

import android.graphics.Rect;
import android.util.Size;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeCallback;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.FileUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ImageUtils;

import java.util.Objects;

public class ImageScaleCropNode extends Node {
    private static final String IMAGE_SCALE_CROP_TAG = "ImageScaleCropNode";

    /**
     * Told of crop failures. The constructor rejects a null callback, so this is never null.
     */
    private final ImageScaleCropNodeCallback mNodeCallback;

    public ImageScaleCropNode(CamCapability camCapability, ImageScaleCropNodeCallback callback) {
        super(NodeId.NODE_IMAGE_SCALE_CROP, IMAGE_SCALE_CROP_TAG, false);

        ConditionChecker.checkNotNull(camCapability, "camCapability");
        ConditionChecker.checkNotNull(callback, "callback");

        mNodeCallback = callback;
    }

    @Override
    public ImageBuffer processPictureHeic(ImageBuffer src, ExtraBundle boundExtraBundle) {
        return src;
    }

    @Override
    public ImageBuffer processPictureJpeg(ImageBuffer src, ExtraBundle boundExtraBundle) {
        return src;
    }

    @Override
    public ImageBuffer processPictureRaw(ImageBuffer src, ExtraBundle boundExtraBundle) {
        return src;
    }

    @Override
    public ImageBuffer processPictureYuv(ImageBuffer src, ExtraBundle boundExtraBundle) {
        // Locks on the node instance, so concurrent YUV calls are cropped one at a time.
        synchronized (this) {
            CLog.i(IMAGE_SCALE_CROP_TAG, "processPictureYuv E");

            try {
                ImageInfo imageInfo = src.getImageInfo();
                // If the bundle holds no destination size, this is null, isCropEnabled returns
                // false and the source passes through.
                Size dstSize = (Size) boundExtraBundle.get(ExtraBundle.DESTINATION_SIZE);
                if (!isCropEnabled(imageInfo.getSize(), dstSize)) {
                    CLog.i(IMAGE_SCALE_CROP_TAG, "processPictureYuv: no need to crop.");
                    CLog.i(IMAGE_SCALE_CROP_TAG, "processPictureYuv X");
                    return src;
                }

                CLog.i(IMAGE_SCALE_CROP_TAG, "processPictureYuv: crop image to %s", dstSize);
                // The rectangle is anchored at the origin, so the top-left area is kept. For
                // example, a 4000x3000 source with a 3000x3000 destination keeps columns 0 to
                // 2999.
                Rect cropRect = new Rect(0, 0, dstSize.getWidth(), dstSize.getHeight());
                ImageBuffer cropImage = ImageUtils.cropNV21ToPackedNV21(src, cropRect);
                // Getting the source buffer back is treated as a failed crop. The exception is
                // handled by the catch below, which reports onError.
                if (src == cropImage) {
                    throw new InvalidOperationException("cropNV21ToPackedNV21 is failed");
                }

                FileUtils.dumpCaptureIfEnabled(cropImage, "cropped_input_img", cropImage.getImageInfo());
                CLog.i(IMAGE_SCALE_CROP_TAG, "processPictureYuv X");
                return cropImage;
            } catch (Exception e) {
                CLog.e(getNodeTag(), "processPictureYuv X: fail - " + e);
                mNodeCallback.onError();
                return null;
            }
        }
    }

    public void reconfigure(CamCapability camCapability) {
    }

    /**
     * Check whether it is possible to crop or not
     *
     * @param orgSize the size of origin image
     * @param dstSize the size of dest image
     * @return true if both of origin and destination size are not null, and cropping is possible, false otherwise
     */
    public boolean isCropEnabled(Size orgSize, Size dstSize) {
        // The result stays false unless the last branch is reached. For example, org 4000x3000
        // with dst 4000x2250 gives true, dst 4000x3000 gives false because the sizes are equal,
        // and dst 5000x3000 gives false because it is wider.
        boolean ret = false;

        if (orgSize == null || dstSize == null) {
            CLog.e(IMAGE_SCALE_CROP_TAG, "isCropEnabled: the size of org or dst is null.");
        } else if (Objects.equals(orgSize, dstSize)) {
            ret = false;
        } else if (dstSize.getWidth() <= orgSize.getWidth() && dstSize.getHeight() <= orgSize.getHeight()) {
            ret = true;
        }

        return ret;
    }

    /**
     * Its onError takes no arguments and is called once for each failed YUV crop.
     */
    public interface ImageScaleCropNodeCallback extends NodeCallback {
        void onError();
    }
}
