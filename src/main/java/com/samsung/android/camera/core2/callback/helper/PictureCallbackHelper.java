/*
 * Static helpers that log each picture event with the callback's identity hash and pass it to a
 * PictureCallback. Simple events such as shutter, capture available, error, processing-frame
 * progress and overall progress go through small Consumer objects or a lambda under
 * Optional.ofNullable, so a null callback is only logged. Picture data events check the image
 * info, accept a fixed set of formats, copy the image into a new direct buffer and pair it with a
 * PictureDataInfo carrying format, size, capture metadata and the processed option from the
 * ExtraBundle.
 */
package com.samsung.android.camera.core2.callback.helper;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PictureCallback;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.PictureDataInfo;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.SemImageFormat;

import java.nio.ByteBuffer;
import java.util.Optional;

public final class PictureCallbackHelper {
    public static void notifyCaptureAvailable(String str, PictureCallback pictureCallback, int i, Long l, CamDevice camDevice) {
        CLog.i(str, "PictureCallbackHelper onCaptureAvailable - pictureCallback(%s), sequenceId(%d), timeStamp(%d), camDevice %s", Integer.toHexString(System.identityHashCode(pictureCallback)), Integer.valueOf(i), l, camDevice);
        // Passes 3 to PictureTimestampConsumer, where notifyShutter passes 2 with otherwise the
        // same arguments.
        Optional.ofNullable(pictureCallback).ifPresent(new PictureTimestampConsumer(i, l, camDevice, 3));
    }

    public static void notifyError(String str, PictureCallback pictureCallback, int i, CamDevice camDevice) {
        CLog.i(str, "PictureCallbackHelper onError - pictureCallback(%s), reason %d, camDevice %s", Integer.toHexString(System.identityHashCode(pictureCallback)), Integer.valueOf(i), camDevice);
        Optional.ofNullable(pictureCallback).ifPresent(new SequencePictureConsumer(i, 5, camDevice));
    }

    public static void notifyPictureTaken(String str, PictureCallback pictureCallback, ImageBuffer imageBuffer, ExtraBundle extraBundle, CamDevice camDevice) {
        CLog.i(str, "PictureCallbackHelper onPictureTaken - pictureCallback(%s), pictureData %s, camDevice: %s", Integer.toHexString(System.identityHashCode(pictureCallback)), imageBuffer, camDevice);
        // Both callback and image must be non-null for anything beyond the log line.
        if (pictureCallback != null && imageBuffer != null) {
            ImageInfo imageInfo = imageBuffer.getImageInfo();
            // The size and metadata checks run for every format, before the switch decides whether
            // the format is supported.
            ConditionChecker.checkNotNull(imageInfo.getSize(), "ImageInfo size is null");
            ConditionChecker.checkNotNull(imageInfo.getCaptureMetadata(), "ImageInfo CaptureMetadata is null");
            SemImageFormat format = imageInfo.getFormat();
            // Two YUV layouts, two JPEG variants and two HEIC variants are accepted; any other
            // format is logged as an error and no callback is made.
            switch (format) {
                case YCBCR_P010:
                case YUV_420_888:
                case JPEG:
                case JPEG_R:
                case HEIC:
                case HEIC_ULTRAHDR:
                    // The copy is a new direct buffer rewound to zero, and the ImageBuffer is
                    // rewound too, so the callback reads the copy from the start.
                    ByteBuffer copyBuffer = CallbackByteBufferUtils.copyBuffer(imageBuffer);
                    PictureDataInfo.Builder builder = new PictureDataInfo.Builder(format, imageInfo.getSize(), imageInfo.getCaptureMetadata());
                    // The processed option falls back to 0 when the bundle has no PROCESSED_OPTION
                    // entry, so a missing key gives validateProcessedOption(0); extraBundle itself
                    // must be non-null because get is called on it.
                    builder.validateProcessedOption(((Integer) Optional.ofNullable((Integer) extraBundle.get(ExtraBundle.PROCESSED_OPTION)).orElse(0)).intValue());
                    pictureCallback.onPictureTaken(copyBuffer, new PictureDataInfo(builder), camDevice);
                    return;
                default:
                    CLog.e(str, "PictureCallbackHelper onPictureTaken - unsupported pictureFormat %s", format);
                    return;
            }
        }
    }

    public static void notifyProcessingFrameCollected(String str, PictureCallback pictureCallback, int i, int i3, CamDevice camDevice) {
        CLog.i(str, "PictureCallbackHelper onProcessingFrameCollected - pictureCallback(%s), sequenceId %d , progress %d, camDevice %s", Integer.toHexString(System.identityHashCode(pictureCallback)), Integer.valueOf(i), Integer.valueOf(i3), camDevice);
        // PictureStatusConsumer receives the sequence id and progress with 0 as its last argument;
        // PostProcessorStatusCallbackHelper passes 1 to the same class.
        Optional.ofNullable(pictureCallback).ifPresent(new PictureStatusConsumer(i, i3, camDevice, 0));
    }

    public static void notifyProcessingPictureTaken(String str, PictureCallback pictureCallback, ImageBuffer imageBuffer, ExtraBundle extraBundle, CamDevice camDevice) {
        CLog.i(str, "PictureCallbackHelper onProcessingPictureTaken - pictureCallback(%s), pictureData %s, camDevice %s", Integer.toHexString(System.identityHashCode(pictureCallback)), imageBuffer, camDevice);
        // Only the callback is tested for null here; the image is dereferenced right away, so
        // callers must pass a non-null ImageBuffer.
        if (pictureCallback != null) {
            ImageInfo imageInfo = imageBuffer.getImageInfo();
            ConditionChecker.checkNotNull(imageInfo.getSize(), "ImageInfo size is null");
            ConditionChecker.checkNotNull(imageInfo.getCaptureMetadata(), "ImageInfo CaptureMetadata is null");
            SemImageFormat format = imageInfo.getFormat();
            switch (format) {
                case YCBCR_P010:
                case YUV_420_888:
                case JPEG:
                case JPEG_R:
                case HEIC:
                case HEIC_ULTRAHDR:
                    ByteBuffer copyBuffer = CallbackByteBufferUtils.copyBuffer(imageBuffer);
                    PictureDataInfo.Builder builder = new PictureDataInfo.Builder(format, imageInfo.getSize(), imageInfo.getCaptureMetadata());
                    // As in notifyPictureTaken, a missing PROCESSED_OPTION entry falls back to 0.
                    builder.validateProcessedOption(((Integer) Optional.ofNullable((Integer) extraBundle.get(ExtraBundle.PROCESSED_OPTION)).orElse(0)).intValue());
                    // Same copy and info as notifyPictureTaken, but delivered through
                    // onProcessingPictureTaken.
                    pictureCallback.onProcessingPictureTaken(copyBuffer, new PictureDataInfo(builder), camDevice);
                    return;
                default:
                    CLog.e(str, "PictureCallbackHelper onProcessingPictureTaken - unsupported pictureFormat %s", format);
                    return;
            }
        }
    }

    /** The progress of a picture being processed; a null callback is only logged. */
    public static void notifyProgress(String str, PictureCallback pictureCallback, int progress, CamDevice camDevice) {
        CLog.i(str, "PictureCallbackHelper onProgress - pictureCallback(%s), progress %d, camDevice %s", Integer.toHexString(System.identityHashCode(pictureCallback)), Integer.valueOf(progress), camDevice);
        Optional.ofNullable(pictureCallback).ifPresent(callback -> callback.onProgress(progress, camDevice));
    }

    public static void notifyShutter(String str, PictureCallback pictureCallback, int i, Long l, CamDevice camDevice) {
        CLog.i(str, "PictureCallbackHelper onShutter - pictureCallback(%s), sequenceId %d, timeStamp(%d) , camDevice %s", Integer.toHexString(System.identityHashCode(pictureCallback)), Integer.valueOf(i), l, camDevice);
        Optional.ofNullable(pictureCallback).ifPresent(new PictureTimestampConsumer(i, l, camDevice, 2));
    }
}
