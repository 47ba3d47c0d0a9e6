/*
 * Delivers a raw or RGB capture to a RawPictureCallback: after checking the image info, it copies
 * the image into a new direct buffer and passes it to onRawImageData with a PictureDataInfo built
 * from format, size, capture metadata and the processed option. Log lines use a fixed tag rather
 * than one from the caller.
 */
package com.samsung.android.camera.core2.callback.helper;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.RawPictureCallback;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.PictureDataInfo;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.SemImageFormat;

import java.nio.ByteBuffer;
import java.util.Optional;

public final class RawPictureCallbackHelper {
    private static final String TAG = "ProPhotoMaker";

    public static void notifyPictureTaken(RawPictureCallback rawPictureCallback, ImageBuffer imageBuffer, ExtraBundle extraBundle, CamDevice camDevice) {
        CLog.i(TAG, "RawPictureCallbackHelper onPictureTaken - rawPictureCallback %s, pictureData %s, camDevice %s", rawPictureCallback, imageBuffer, camDevice);
        // Only the callback is null-checked; imageBuffer and extraBundle are dereferenced below,
        // so both must be non-null when a callback is set.
        if (rawPictureCallback != null) {
            ImageInfo imageInfo = imageBuffer.getImageInfo();
            ConditionChecker.checkNotNull(imageInfo.getSize(), "ImageInfo size is null");
            ConditionChecker.checkNotNull(imageInfo.getCaptureMetadata(), "ImageInfo CaptureMetadata is null");
            SemImageFormat format = imageInfo.getFormat();
            SemImageFormat semImageFormat = SemImageFormat.RAW_SENSOR;
            // RAW_SENSOR and FLEX_RGB_888 are the only formats delivered; any other, including
            // JPEG, is logged as an error.
            if (format == semImageFormat || imageInfo.getFormat() == SemImageFormat.FLEX_RGB_888) {
                ByteBuffer copyBuffer = CallbackByteBufferUtils.copyBuffer(imageBuffer);
                PictureDataInfo.Builder builder = new PictureDataInfo.Builder(imageInfo.getFormat(), imageInfo.getSize(), imageInfo.getCaptureMetadata());
                // A missing PROCESSED_OPTION entry falls back to 0.
                builder.validateProcessedOption(((Integer) Optional.ofNullable((Integer) extraBundle.get(ExtraBundle.PROCESSED_OPTION)).orElse(0)).intValue());
                rawPictureCallback.onRawImageData(copyBuffer, new PictureDataInfo(builder), camDevice);
                return;
            }
            CLog.e(TAG, "RawPictureCallbackHelper onPictureTaken - unsupported pictureFormat: %s", imageInfo.getFormat());
        }
    }
}
