/*
 * Delivers camera events and captured picture data from the capture pipeline to client callback
 * interfaces, with one nested static helper class per callback type. Each public notify method
 * logs the event with the given tag first. It then delivers only when the callback, and for data
 * events the picture buffer, is non-null, so a missing listener turns the call into a log-only
 * no-op. Data events check that the ImageInfo carries a size and a capture result, choose a copy
 * path by format, and wrap format, size, capture result and an optional integer extra in a
 * PictureDataInfo. Unsupported formats are logged as errors and produce no callback.
 */
package com.samsung.android.camera.core2.callbackutil;

import android.graphics.ImageFormat;
import android.hardware.camera2.CaptureResult;
import android.media.Image;
import android.net.Uri;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.callback.AstroPictureCallback;
import com.samsung.android.camera.core2.callback.MultiExposurePictureCallback;
import com.samsung.android.camera.core2.callback.PictureCallback;
import com.samsung.android.camera.core2.callback.PostProcessorStatusCallback;
import com.samsung.android.camera.core2.callback.RawPictureCallback;
import com.samsung.android.camera.core2.callback.STPictureCallback;
import com.samsung.android.camera.core2.callback.ThumbnailCallback;
import com.samsung.android.camera.core2.callback.forwarder.BurstPictureBufferCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.PreviewBufferCallbackForwarder;
import com.samsung.android.camera.core2.container.PictureDataInfo;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ImageUtils;
import com.samsung.android.camera.core2.util.ImgFormat;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Optional;

/**
 * Stateless holder with no fields. The nested helpers share the two package-private copy methods
 * below, which turn an internal ImageBuffer into a new direct ByteBuffer for the receiver.
 */
public class CallbackHelper {

    /**
     * Returns a new direct ByteBuffer sized to the buffer's full capacity and filled from it.
     * JPEG, HEIC, RAW and, for PictureCallback, YUV deliveries use this path, so the receiver gets
     * a separate allocation rather than the pipeline's buffer.
     */
    @NonNull
    static ByteBuffer toRawByteBuffer(@NonNull ImageBuffer buffer) {
        return copyRawBuffer(buffer);
    }

    /**
     * Returns the picture in packed NV21 layout in a new direct buffer. STPictureCallbackHelper
     * uses this for YUV_420_888, so those receivers see the packed layout while PictureCallback
     * receivers get the YUV bytes as stored.
     */
    @NonNull
    static ByteBuffer toPackedNv21Buffer(@NonNull ImageBuffer buffer) {
        return copyPackedNv21Buffer(buffer);
    }

    /**
     * Sizes the copy by capacity rather than remaining(), so the whole backing region is copied
     * whatever the buffer's current position. A buffer with capacity 0 yields an empty direct
     * buffer.
     */
    private static ByteBuffer copyRawBuffer(@NonNull ImageBuffer buffer) {
        final ByteBuffer destRaw = ByteBuffer.allocateDirect(buffer.capacity());
        // Rewinding first makes the read start at offset 0 even if an earlier consumer left the
        // position advanced.
        buffer.rewind();
        buffer.get(destRaw);
        // rewind for next use.
        buffer.rewind();
        // Undoes any position change from the fill, so the receiver reads from byte 0 without
        // calling flip or rewind itself.
        destRaw.rewind();
        return destRaw;
    }

    /**
     * Copies the internal buffer into a new direct buffer in packed NV21 layout,
     * converting it first if the internal buffer is not in a packed format.
     *
     * @param buffer - internal imageBuffer
     * @return converted byteBuffer copy
     */
    @NonNull
    private static ByteBuffer copyPackedNv21Buffer(@NonNull ImageBuffer buffer) {
        // The destination size comes from the image dimensions through
        // ImageUtils.getNV21BufferSize, not from the source capacity as in copyRawBuffer. The
        // receiver's buffer length therefore depends only on the Size in ImageInfo.
        final ImageInfo imageInfo = buffer.getInfo();
        final ByteBuffer dstNv21 = ByteBuffer.allocateDirect(ImageUtils.getNV21BufferSize(imageInfo.getSize()));
        // Both branches below start reading the source at offset 0.
        buffer.rewind();
        // A packed source is already in the target layout and is read straight into the
        // destination. Any other layout goes through ImageUtils.convertNV21ToPackedNV21, which
        // writes into an ImageBuffer view wrapping the same destination buffer.
        if (imageInfo.getFormatDetails().isPackedFormat()) {
            buffer.get(dstNv21);
        } else {
            ImageUtils.convertNV21ToPackedNV21(buffer, ImageBuffer.wrap(dstNv21, false, null));
        }
        // Leaves the result at position 0, so the receiver can read it from the start.
        dstNv21.rewind();
        dstNv21.rewind();
        return dstNv21;
    }

    /**
     * Forwards preview frames. Unlike the picture helpers, it passes the android.media.Image
     * itself to the forwarder, with no copy and no PictureDataInfo.
     */
    public static class PreviewCallbackHelper {

        /**
         * Does nothing and logs nothing when the forwarder or the image is null. An error is
         * logged only when a non-null image has the wrong format.
         */
        public static void notifyPreviewFrame(@NonNull CLog.Tag tag, @Nullable PreviewBufferCallbackForwarder bufferCallbackForwarder, @Nullable Image previewImage, @NonNull CamDevice camDevice) {
            if (bufferCallbackForwarder != null && previewImage != null) {
                // Compares against the android.graphics.ImageFormat int code because this is a
                // platform Image, not an ImageBuffer. For example, an Image whose getFormat()
                // returns ImageFormat.JPEG falls to the else branch and is dropped with an error
                // log.
                if (ImageFormat.YUV_420_888 == previewImage.getFormat()) {
                    bufferCallbackForwarder.forwardPreviewFrame(previewImage, camDevice);
                } else {
                    CLog.e(tag, "PreviewCallbackHelper onPreviewFrame - unsupported previewFormat %d", previewImage.getFormat());
                }
            }
        }
    }

    /**
     * Delivers capture lifecycle events and processed picture data to a PictureCallback. Every
     * method logs before its null check, so the line appears even for a null callback;
     * System.identityHashCode(null) is 0, so the hash prints as 0.
     */
    public static class PictureCallbackHelper {

        /**
         * Delivers only when the result Uri is non-null. The File may be null and is passed
         * through unchanged, so the receiver must handle a draft that carries only a Uri.
         */
        public static void notifyDraftPostProcessingPictureTaken(@NonNull CLog.Tag tag, @Nullable PictureCallback pictureCallback, @Nullable Uri pictureResultUri,
                                                                 @Nullable File pictureResultFile, @NonNull CamDevice camDevice) {
            CLog.i(tag, "PictureCallbackHelper onDraftPostProcessingPictureTaken - pictureCallback(%s), resultUri %s, camDevice %s",
                    Integer.toHexString(System.identityHashCode(pictureCallback)), pictureResultUri, camDevice);
            if (pictureCallback != null && pictureResultUri != null) {
                pictureCallback.onDraftPostProcessingPictureTaken(pictureResultUri, pictureResultFile, camDevice);
            }
        }

        public static void notifyError(@NonNull CLog.Tag tag, @Nullable PictureCallback pictureCallback, int reason, @NonNull CamDevice camDevice) {
            CLog.i(tag, "PictureCallbackHelper onError - pictureCallback(%s), reason %d, camDevice %s",
                    Integer.toHexString(System.identityHashCode(pictureCallback)), reason, camDevice);
            // Optional.ofNullable(...).ifPresent runs the lambda only for a non-null callback. The
            // lambda ignores its argument and uses the captured pictureCallback, which is the same
            // reference.
            Optional.ofNullable(pictureCallback).ifPresent(unused -> invokeError(reason, camDevice, pictureCallback));
        }

        /**
         * Delivers the finished picture in three steps: check size and capture result, copy
         * YUV_420_888, JPEG or HEIC data with toRawByteBuffer, and attach the integer extra from
         * the bundle.
         */
        public static void notifyPictureTaken(@NonNull CLog.Tag tag, @Nullable PictureCallback pictureCallback, @Nullable ImageBuffer pictureData, @NonNull ExtraBundle extraBundle, @NonNull CamDevice camDevice) {
            CLog.i(tag, "PictureCallbackHelper onPictureTaken - pictureCallback(%s), pictureData %s, camDevice: %s",
                    Integer.toHexString(System.identityHashCode(pictureCallback)), pictureData, camDevice);
            if (pictureCallback != null && pictureData != null) {
                final ImageInfo pictureDataImageInfo = pictureData.getInfo();
                // Size and capture result both feed PictureDataInfo.Builder below, so
                // ConditionChecker checks them before any buffer is allocated or copied.
                ConditionChecker.checkNotNull(pictureDataImageInfo.getSize(), "ImageInfo size is null");
                ConditionChecker.checkNotNull(pictureDataImageInfo.getCaptureResult(), "ImageInfo CaptureResult is null");

                // YUV is copied as stored here, not repacked to NV21 as in
                // STPictureCallbackHelper. Any other format, such as RAW_SENSOR, only logs an
                // error and the callback receives nothing.
                switch (pictureDataImageInfo.getFormat()) {
                    case YUV_420_888:
                    case JPEG:
                    case HEIC:
                        // The extra is read from ExtraBundle.KEY_EXTRA_INT, and a missing entry
                        // becomes 0; for example, a bundle without that key gives withExtra(0). A
                        // stored value that is not an Integer makes the cast throw
                        // ClassCastException.
                        pictureCallback.onPictureTaken(toRawByteBuffer(pictureData), new PictureDataInfo.Builder(pictureDataImageInfo.getFormat(),
                                pictureDataImageInfo.getSize(), pictureDataImageInfo.getCaptureResult())
                                .withExtra(Optional.ofNullable((Integer) extraBundle.get(ExtraBundle.KEY_EXTRA_INT)).orElse(0))
                                .build(), camDevice);
                        break;
                    default:
                        CLog.e(tag, "PictureCallbackHelper onPictureTaken - unsupported pictureFormat %s", pictureDataImageInfo.getFormat());
                }
            }
        }

        /**
         * Null-checks inline instead of through Optional. The effect is the same:
         * onPostProcessingError runs only for a non-null callback.
         */
        public static void notifyPostProcessingError(@NonNull CLog.Tag tag, @Nullable PictureCallback pictureCallback, @NonNull CamDevice camDevice) {
            CLog.i(tag, "PictureCallbackHelper onPostProcessingError - pictureCallback(%s), camDevice %s", Integer.toHexString(System.identityHashCode(pictureCallback)), camDevice);
            if (pictureCallback != null) {
                pictureCallback.onPostProcessingError(camDevice);
            }
        }

        /**
         * The completed and stopped notifications below differ only in which callback method they
         * reach; neither carries data beyond the device.
         */
        public static void notifyPostProcessingFrameCollectionCompleted(@NonNull CLog.Tag tag, @Nullable PictureCallback pictureCallback, @NonNull CamDevice camDevice) {
            CLog.i(tag, "PictureCallbackHelper onPostProcessingFrameCollectionCompleted - pictureCallback(%s), camDevice %s",
                    Integer.toHexString(System.identityHashCode(pictureCallback)), camDevice);
            Optional.ofNullable(pictureCallback).ifPresent(unused -> invokePostProcessingFrameCollectionCompleted(camDevice, pictureCallback));
        }

        public static void notifyPostProcessingFrameCollectionStopped(@NonNull CLog.Tag tag, @Nullable PictureCallback pictureCallback, @NonNull CamDevice camDevice) {
            CLog.i(tag, "PictureCallbackHelper onPostProcessingFrameCollectionStopped - pictureCallback(%s), camDevice %s",
                    Integer.toHexString(System.identityHashCode(pictureCallback)), camDevice);
            Optional.ofNullable(pictureCallback).ifPresent(unused -> invokePostProcessingFrameCollectionStopped(camDevice, pictureCallback));
        }

        /**
         * pictureData here is the result File, not an ImageBuffer, so no copy or format check
         * applies. A null File suppresses the callback, though the log line is still written.
         */
        public static void notifyPostProcessingPictureTaken(@NonNull CLog.Tag tag, @Nullable PictureCallback pictureCallback, @Nullable File pictureData, @NonNull CamDevice camDevice) {
            CLog.i(tag, "PictureCallbackHelper onPostProcessingPictureTaken - pictureCallback(%s), resultFile %s, camDevice %s",
                    Integer.toHexString(System.identityHashCode(pictureCallback)), pictureData, camDevice);

            if (pictureCallback != null && pictureData != null) {
                pictureCallback.onPostProcessingPictureTaken(pictureData, camDevice);
            }
        }

        /**
         * numCollected is logged under the label progress and reaches onProcessingFrameCollected
         * unchanged; no range is enforced here.
         */
        public static void notifyProcessingFrameCollected(@NonNull CLog.Tag tag, @Nullable PictureCallback pictureCallback, int numCollected, @NonNull CamDevice camDevice) {
            CLog.i(tag, "PictureCallbackHelper onProcessingFrameCollected - pictureCallback(%s), progress %d, camDevice %s",
                    Integer.toHexString(System.identityHashCode(pictureCallback)), numCollected, camDevice);
            Optional.ofNullable(pictureCallback).ifPresent(unused -> invokeProcessingFrameCollected(numCollected, camDevice, pictureCallback));
        }

        /**
         * Uses the same checks, format filter and capacity-sized copy as notifyPictureTaken, but
         * sends the result to onProcessingPictureTaken instead.
         */
        public static void notifyProcessingPictureTaken(@NonNull CLog.Tag tag, @Nullable PictureCallback pictureCallback, @Nullable ImageBuffer pictureData, @NonNull ExtraBundle extraBundle, @NonNull CamDevice camDevice) {
            CLog.i(tag, "PictureCallbackHelper onProcessingPictureTaken - pictureCallback(%s), pictureData %s, camDevice %s",
                    Integer.toHexString(System.identityHashCode(pictureCallback)), pictureData, camDevice);

            if (pictureCallback != null && pictureData != null) {
                final ImageInfo pictureDataImageInfo = pictureData.getInfo();
                ConditionChecker.checkNotNull(pictureDataImageInfo.getSize(), "ImageInfo size is null");
                ConditionChecker.checkNotNull(pictureDataImageInfo.getCaptureResult(), "ImageInfo CaptureResult is null");

                switch (pictureDataImageInfo.getFormat()) {
                    case YUV_420_888:
                    case JPEG:
                    case HEIC:
                        pictureCallback.onProcessingPictureTaken(toRawByteBuffer(pictureData), new PictureDataInfo.Builder(pictureDataImageInfo.getFormat(),
                                pictureDataImageInfo.getSize(), pictureDataImageInfo.getCaptureResult())
                                .withExtra(Optional.ofNullable((Integer) extraBundle.get(ExtraBundle.KEY_EXTRA_INT)).orElse(0))
                                .build(), camDevice);
                        break;
                    default:
                        CLog.e(tag, "PictureCallbackHelper onProcessingPictureTaken - unsupported pictureFormat %s", pictureDataImageInfo.getFormat());
                }
            }
        }

        /**
         * progress is passed through unchanged, with no clamping or range check in this helper.
         */
        public static void notifyProgress(@NonNull CLog.Tag tag, @Nullable PictureCallback pictureCallback, int progress, @NonNull CamDevice camDevice) {
            CLog.i(tag, "PictureCallbackHelper onProgress - pictureCallback(%s), progress %d, camDevice %s",
                    Integer.toHexString(System.identityHashCode(pictureCallback)), progress, camDevice);
            Optional.ofNullable(pictureCallback).ifPresent(unused -> invokeProgress(progress, camDevice, pictureCallback));
        }

        /**
         * timestamp is a boxed Long that may be null. It is not logged or checked, and a null
         * value reaches onShutter as is.
         */
        public static void notifyShutter(@NonNull CLog.Tag tag, @Nullable PictureCallback pictureCallback, @Nullable Long timestamp, @NonNull CamDevice camDevice) {
            CLog.i(tag, "PictureCallbackHelper onShutter - pictureCallback(%s), camDevice %s", Integer.toHexString(System.identityHashCode(pictureCallback)), camDevice);
            Optional.ofNullable(pictureCallback).ifPresent(unused -> invokeShutter(timestamp, camDevice, pictureCallback));
        }

        /**
         * Each private invoke method forwards exactly one callback method. Each is reached only
         * through an ifPresent lambda in the matching notify method, so its callback argument is
         * never null.
         */
        private static void invokeError(int reason, @NonNull CamDevice camDevice, @NonNull PictureCallback pictureCallback) {
            pictureCallback.onError(reason, camDevice);
        }

        private static void invokePostProcessingFrameCollectionCompleted(@NonNull CamDevice camDevice, @NonNull PictureCallback pictureCallback) {
            pictureCallback.onPostProcessingFrameCollectionCompleted(camDevice);
        }

        private static void invokePostProcessingFrameCollectionStopped(@NonNull CamDevice camDevice, @NonNull PictureCallback pictureCallback) {
            pictureCallback.onPostProcessingFrameCollectionStopped(camDevice);
        }

        /**
         * The parameter named progress carries the frame count that notifyProcessingFrameCollected
         * received as numCollected.
         */
        private static void invokeProcessingFrameCollected(int progress, @NonNull CamDevice camDevice, @NonNull PictureCallback pictureCallback) {
            pictureCallback.onProcessingFrameCollected(progress, camDevice);
        }

        private static void invokeProgress(int progress, @NonNull CamDevice camDevice, @NonNull PictureCallback pictureCallback) {
            pictureCallback.onProgress(progress, camDevice);
        }

        private static void invokeShutter(Long timestamp, @NonNull CamDevice camDevice, @NonNull PictureCallback pictureCallback) {
            pictureCallback.onShutter(timestamp, camDevice);
        }
    }

    /**
     * Delivers events to an STPictureCallback. Its picture methods build the PictureDataInfo once,
     * then choose between the packed NV21 copy for YUV and the raw copy for JPEG and HEIC.
     */
    public static class STPictureCallbackHelper {

        public static void notifyError(@NonNull CLog.Tag tag, @Nullable STPictureCallback stPictureCallback, int reason, @NonNull CamDevice camDevice) {
            CLog.i(tag, "STPictureCallback onError - sTPictureCallback(%s), error %d, camDevice %s",
                    Integer.toHexString(System.identityHashCode(stPictureCallback)), reason, camDevice);
            // Same ifPresent pattern as in PictureCallbackHelper: the captured stPictureCallback
            // is used and the lambda argument is ignored.
            Optional.ofNullable(stPictureCallback).ifPresent(unused -> invokeError(reason, camDevice, stPictureCallback));
        }

        /**
         * frameNumber appears only in the log line; the callback receives just sequenceId and the
         * device.
         */
        public static void notifyPictureSequenceCompleted(@NonNull CLog.Tag tag, @Nullable STPictureCallback stPictureCallback, int sequenceId, long frameNumber, @NonNull CamDevice camDevice) {
            CLog.i(tag, "STPictureCallbackHelper onPictureSequenceCompleted - sTPictureCallback(%s), sequenceId %d, frameNumber %d, camDevice %s",
                    Integer.toHexString(System.identityHashCode(stPictureCallback)), sequenceId, frameNumber, camDevice);
            Optional.ofNullable(stPictureCallback).ifPresent(unused -> invokePictureSequenceCompleted(sequenceId, camDevice, stPictureCallback));
        }

        public static void notifyPictureTakeCompleted(@NonNull CLog.Tag tag, @Nullable STPictureCallback stPictureCallback, @NonNull CamDevice camDevice) {
            CLog.i(tag, "STPictureCallbackHelper onPictureTakeCompleted - sTPictureCallback(%s), camDevice %s",
                    Integer.toHexString(System.identityHashCode(stPictureCallback)), camDevice);
            Optional.ofNullable(stPictureCallback).ifPresent(unused -> invokePictureTakeCompleted(camDevice, stPictureCallback));
        }

        /**
         * Unlike PictureCallbackHelper, this method builds the PictureDataInfo before the switch.
         * For an unsupported format the info object is still created, and then discarded after the
         * error log.
         */
        public static void notifyPictureTaken(@NonNull CLog.Tag tag, @Nullable STPictureCallback stPictureCallback, @Nullable ImageBuffer pictureData, @NonNull ExtraBundle extraBundle, @NonNull CamDevice camDevice) {
            CLog.i(tag, "STPictureCallbackHelper onPictureTaken - sTPictureCallback(%s), pictureData %s, camDevice %s",
                    Integer.toHexString(System.identityHashCode(stPictureCallback)), pictureData, camDevice);
            if (stPictureCallback != null && pictureData != null) {
                final ImageInfo pictureDataImageInfo = pictureData.getInfo();
                ConditionChecker.checkNotNull(pictureDataImageInfo.getSize(), "ImageInfo size is null");
                ConditionChecker.checkNotNull(pictureDataImageInfo.getCaptureResult(), "ImageInfo CaptureResult is null");

                final PictureDataInfo pictureDataInfo = new PictureDataInfo.Builder(pictureDataImageInfo.getFormat(), pictureDataImageInfo.getSize(), pictureDataImageInfo.getCaptureResult())
                        .withExtra(Optional.ofNullable((Integer) extraBundle.get(ExtraBundle.KEY_EXTRA_INT)).orElse(0))
                        .build();
                // For example, a YUV_420_888 image goes through toPackedNv21Buffer, so the
                // receiver's buffer length follows the NV21 size for the image dimensions. A JPEG
                // image uses the raw copy, whose length equals the source capacity.
                switch (pictureDataImageInfo.getFormat()) {
                    case YUV_420_888:
                        stPictureCallback.onPictureTaken(toPackedNv21Buffer(pictureData), pictureDataInfo, camDevice);
                        break;
                    case JPEG:
                    case HEIC:
                        stPictureCallback.onPictureTaken(toRawByteBuffer(pictureData), pictureDataInfo, camDevice);
                        break;
                    default:
                        CLog.e(tag, "STPictureCallbackHelper onPictureTaken - unsupported pictureFormat %s", pictureDataImageInfo.getFormat());
                }
            }
        }

        /**
         * This method and notifyError both pass reason unchanged, to the separate callback methods
         * onPictureTakenWithError and onError.
         */
        public static void notifyPictureTakenWithError(@NonNull CLog.Tag tag, @Nullable STPictureCallback stPictureCallback, int reason, @NonNull CamDevice camDevice) {
            CLog.i(tag, "STPictureCallbackHelper onPictureTakenWithError - sTPictureCallback(%s), error %d, camDevice %s",
                    Integer.toHexString(System.identityHashCode(stPictureCallback)), reason, camDevice);
            Optional.ofNullable(stPictureCallback).ifPresent(unused -> invokePictureTakenWithError(reason, camDevice, stPictureCallback));
        }

        /**
         * The nullable timestamp goes straight to onShutter without logging or checks.
         */
        public static void notifyShutter(@NonNull CLog.Tag tag, @Nullable STPictureCallback stPictureCallback, @Nullable Long timestamp, @NonNull CamDevice camDevice) {
            CLog.i(tag, "STPictureCallbackHelper onShutter - sTPictureCallback(%s), camDevice %s", Integer.toHexString(System.identityHashCode(stPictureCallback)), camDevice);
            Optional.ofNullable(stPictureCallback).ifPresent(unused -> invokeShutter(timestamp, camDevice, stPictureCallback));
        }

        /**
         * Same structure as notifyPictureTaken, but it also records the ImageInfo's unprocessed
         * value and calls onUnProcessedPictureTaken.
         */
        public static void notifyUnProcessedPictureTaken(@NonNull CLog.Tag tag, @Nullable STPictureCallback stPictureCallback, @Nullable ImageBuffer pictureData, @NonNull ExtraBundle extraBundle, @NonNull CamDevice camDevice) {
            CLog.i(tag, "STPictureCallbackHelper onUnProcessedPictureTaken - sTPictureCallback(%s), pictureData %s, camDevice %s",
                    Integer.toHexString(System.identityHashCode(stPictureCallback)), pictureData, camDevice);
            if (stPictureCallback != null && pictureData != null) {
                final ImageInfo pictureDataImageInfo = pictureData.getInfo();
                ConditionChecker.checkNotNull(pictureDataImageInfo.getSize(), "ImageInfo size is null");
                ConditionChecker.checkNotNull(pictureDataImageInfo.getCaptureResult(), "ImageInfo CaptureResult is null");

                // withUnprocessed takes getUnprocessed() from the ImageInfo; format, size, capture
                // result and extra are filled exactly as in notifyPictureTaken.
                final PictureDataInfo pictureDataInfo = new PictureDataInfo.Builder(pictureDataImageInfo.getFormat(), pictureDataImageInfo.getSize(), pictureDataImageInfo.getCaptureResult())
                        .withExtra(Optional.ofNullable((Integer) extraBundle.get(ExtraBundle.KEY_EXTRA_INT)).orElse(0))
                        .withUnprocessed(pictureDataImageInfo.getUnprocessed())
                        .build();
                // The format split matches notifyPictureTaken: packed NV21 for YUV, raw copy for
                // JPEG and HEIC, error log otherwise.
                switch (pictureDataImageInfo.getFormat()) {
                    case YUV_420_888:
                        stPictureCallback.onUnProcessedPictureTaken(
                                toPackedNv21Buffer(pictureData), pictureDataInfo, camDevice);
                        break;
                    case JPEG:
                    case HEIC:
                        stPictureCallback.onUnProcessedPictureTaken(
                                toRawByteBuffer(pictureData), pictureDataInfo, camDevice);
                        break;
                    default:
                        CLog.e(tag, "STPictureCallbackHelper onUnProcessedPictureTaken - unsupported pictureFormat %s", pictureDataImageInfo.getFormat());
                }
            }
        }

        /**
         * These invoke methods are reached only through ifPresent in the notify methods above, so
         * the STPictureCallback argument is non-null.
         */
        private static void invokeError(int reason, @NonNull CamDevice camDevice, @NonNull STPictureCallback stPictureCallback) {
            stPictureCallback.onError(reason, camDevice);
        }

        private static void invokePictureSequenceCompleted(int sequenceId, @NonNull CamDevice camDevice, @NonNull STPictureCallback stPictureCallback) {
            stPictureCallback.onPictureSequenceCompleted(sequenceId, camDevice);
        }

        private static void invokePictureTakeCompleted(@NonNull CamDevice camDevice, @NonNull STPictureCallback stPictureCallback) {
            stPictureCallback.onPictureTakeCompleted(camDevice);
        }

        private static void invokePictureTakenWithError(int reason, @NonNull CamDevice camDevice, @NonNull STPictureCallback stPictureCallback) {
            stPictureCallback.onPictureTakenWithError(reason, camDevice);
        }

        private static void invokeShutter(Long timestamp, @NonNull CamDevice camDevice, @NonNull STPictureCallback stPictureCallback) {
            stPictureCallback.onShutter(timestamp, camDevice);
        }
    }

    /**
     * Delivers RAW_SENSOR and FLEX_RGB_888 captures, copying inline with the same steps as
     * copyRawBuffer.
     */
    public static final class RawPictureCallbackHelper {

        public static void notifyPictureTaken(@NonNull CLog.Tag tag, @Nullable RawPictureCallback rawPictureCallback, @Nullable ImageBuffer pictureData, @NonNull ExtraBundle extraBundle, @NonNull CamDevice camDevice) {
            // Logs the callback through its toString rather than an identity hash as the other
            // helpers do, so a null callback prints as null.
            CLog.i(tag, "RawPictureCallbackHelper onPictureTaken - rawPictureCallback %s, pictureData %s, camDevice %s", rawPictureCallback, pictureData, camDevice);
            if (rawPictureCallback != null && pictureData != null) {
                final ImageInfo pictureDataInfo = pictureData.getInfo();
                ConditionChecker.checkNotNull(pictureDataInfo.getSize(), "ImageInfo size is null");
                ConditionChecker.checkNotNull(pictureDataInfo.getCaptureResult(), "ImageInfo CaptureResult is null");

                // Only the two accepted formats pass. For example, a JPEG buffer logs an error and
                // delivers nothing.
                if (ImgFormat.RAW_SENSOR != pictureDataInfo.getFormat() && ImgFormat.FLEX_RGB_888 != pictureDataInfo.getFormat()) {
                    CLog.e(tag, "RawPictureCallbackHelper onPictureTaken - unsupported pictureFormat: %s",
                            pictureDataInfo.getFormat());
                } else {
                    // Inline equivalent of toRawByteBuffer: allocate by capacity, rewind the
                    // source, fill, then rewind both. The source can then be read again and the
                    // copy starts at 0.
                    ByteBuffer destRaw = ByteBuffer.allocateDirect(pictureData.capacity());
                    pictureData.rewind();
                    pictureData.get(destRaw);
                    pictureData.rewind();
                    destRaw.rewind();
                    // The extra follows the same rule as the other helpers: KEY_EXTRA_INT if
                    // present, otherwise 0.
                    rawPictureCallback.onPictureTaken(destRaw, new PictureDataInfo.Builder(pictureDataInfo.getFormat(), pictureDataInfo.getSize(), pictureDataInfo.getCaptureResult())
                            .withExtra(Optional.ofNullable((Integer) extraBundle.get(ExtraBundle.KEY_EXTRA_INT)).orElse(0))
                            .build(), camDevice);
                }
            }
        }
    }

    /**
     * Delivers AstroPictureCallback events, and its three picture methods accept different
     * formats. Calibration takes only RAW_SENSOR, picture takes JPEG or HEIC, and raw picture runs
     * no format check.
     */
    public static final class AstroPictureCallbackHelper {

        public static void notifyCalibrationPictureTaken(@NonNull CLog.Tag tag, @Nullable AstroPictureCallback astroPictureCallback, @Nullable ImageBuffer pictureData, @NonNull ExtraBundle extraBundle, @NonNull CamDevice camDevice) {
            CLog.i(tag, "AstroPictureCallbackHelper onCalibrationPictureTaken - astroPictureCallback(%s), pictureData %s, camDevice: %s",
                    Integer.toHexString(System.identityHashCode(astroPictureCallback)), pictureData, camDevice);
            if (astroPictureCallback != null && pictureData != null) {
                final ImageInfo pictureDataImageInfo = pictureData.getInfo();
                ConditionChecker.checkNotNull(pictureDataImageInfo.getSize(), "pictureDataImageInfo size is null");
                ConditionChecker.checkNotNull(pictureDataImageInfo.getCaptureResult(), "pictureDataImageInfo CaptureResult is null");

                // Only RAW_SENSOR passes; the data goes through the same capacity-sized raw copy
                // used for JPEG elsewhere.
                if (pictureDataImageInfo.getFormat() == ImgFormat.RAW_SENSOR) {
                    astroPictureCallback.onCalibrationPictureTaken(toRawByteBuffer(pictureData),
                            new PictureDataInfo.Builder(pictureDataImageInfo.getFormat(), pictureDataImageInfo.getSize(), pictureDataImageInfo.getCaptureResult())
                                    .withExtra(Optional.ofNullable((Integer) extraBundle.get(ExtraBundle.KEY_EXTRA_INT)).orElse(0))
                                    .build(), camDevice);
                } else {
                    CLog.e(tag, "AstroPictureCallbackHelper onCalibrationPictureTaken - unsupported pictureFormat %s", pictureDataImageInfo.getFormat());
                }
            }
        }

        public static void notifyError(@NonNull CLog.Tag tag, @Nullable AstroPictureCallback astroPictureCallback, int reason, @NonNull CamDevice camDevice) {
            CLog.i(tag, "AstroPictureCallbackHelper onError - pictureCallback(%s), reason %d, camDevice %s",
                    Integer.toHexString(System.identityHashCode(astroPictureCallback)), reason, camDevice);
            // Here the lambda uses its Optional argument rather than a captured variable; the
            // reference is the same, so behaviour matches the other helpers.
            Optional.ofNullable(astroPictureCallback).ifPresent(pictureCallback -> invokeError(reason, camDevice, pictureCallback));
        }

        public static void notifyPictureTaken(@NonNull CLog.Tag tag, @Nullable AstroPictureCallback astroPictureCallback, @Nullable ImageBuffer pictureData, @NonNull ExtraBundle extraBundle, @NonNull CamDevice camDevice) {
            CLog.i(tag, "AstroPictureCallbackHelper onPictureTaken - astroPictureCallback(%s), pictureData %s, camDevice: %s",
                    Integer.toHexString(System.identityHashCode(astroPictureCallback)), pictureData, camDevice);
            if (astroPictureCallback != null && pictureData != null) {
                final ImageInfo pictureDataImageInfo = pictureData.getInfo();
                ConditionChecker.checkNotNull(pictureDataImageInfo.getSize(), "pictureDataImageInfo size is null");
                ConditionChecker.checkNotNull(pictureDataImageInfo.getCaptureResult(), "pictureDataImageInfo CaptureResult is null");

                // YUV_420_888 is not accepted here, unlike in PictureCallbackHelper, so a YUV
                // buffer only produces an error log.
                switch (pictureDataImageInfo.getFormat()) {
                    case JPEG:
                    case HEIC:
                        astroPictureCallback.onPictureTaken(toRawByteBuffer(pictureData),
                                new PictureDataInfo.Builder(pictureDataImageInfo.getFormat(), pictureDataImageInfo.getSize(), pictureDataImageInfo.getCaptureResult())
                                        .withExtra(Optional.ofNullable((Integer) extraBundle.get(ExtraBundle.KEY_EXTRA_INT)).orElse(0))
                                        .build(), camDevice);
                        break;
                    default:
                        CLog.e(tag, "AstroPictureCallbackHelper onPictureTaken - unsupported pictureFormat %s", pictureDataImageInfo.getFormat());
                }
            }
        }

        public static void notifyProgress(@NonNull CLog.Tag tag, @Nullable AstroPictureCallback astroPictureCallback, int progress, @NonNull CamDevice camDevice) {
            CLog.i(tag, "AstroPictureCallbackHelper onProgress - astroPictureCallback(%s), progress %d, camDevice %s ",
                    Integer.toHexString(System.identityHashCode(astroPictureCallback)), progress, camDevice);
            Optional.ofNullable(astroPictureCallback).ifPresent(pictureCallback -> invokeProgress(progress, camDevice, pictureCallback));
        }

        public static void notifyRawPictureTaken(@NonNull CLog.Tag tag, @Nullable AstroPictureCallback astroPictureCallback, @Nullable ImageBuffer pictureData, @NonNull ExtraBundle extraBundle, @NonNull CamDevice camDevice) {
            CLog.i(tag, "AstroPictureCallbackHelper onRawPictureTaken - astroPictureCallback(%s), pictureData %s, camDevice: %s",
                    Integer.toHexString(System.identityHashCode(astroPictureCallback)), pictureData, camDevice);
            if (astroPictureCallback != null && pictureData != null) {
                final ImageInfo pictureDataImageInfo = pictureData.getInfo();
                ConditionChecker.checkNotNull(pictureDataImageInfo.getSize(), "pictureDataImageInfo size is null");
                ConditionChecker.checkNotNull(pictureDataImageInfo.getCaptureResult(), "pictureDataImageInfo CaptureResult is null");
                // No format check is made before copying, and the format given to PictureDataInfo
                // is fixed to RAW_SENSOR rather than read from the ImageInfo.
                astroPictureCallback.onRawPictureTaken(toRawByteBuffer(pictureData),
                        new PictureDataInfo.Builder(ImgFormat.RAW_SENSOR, pictureDataImageInfo.getSize(), pictureDataImageInfo.getCaptureResult())
                                .withExtra(Optional.ofNullable((Integer) extraBundle.get(ExtraBundle.KEY_EXTRA_INT)).orElse(0))
                                .build(), camDevice);
            }
        }

        /**
         * The nullable timestamp is passed on to onShutter unchanged.
         */
        public static void notifyShutter(@NonNull CLog.Tag tag, @Nullable AstroPictureCallback astroPictureCallback, @Nullable Long timestamp, @NonNull CamDevice camDevice) {
            CLog.i(tag, "AstroPictureCallbackHelper onShutter - astroPictureCallback(%s), camDevice %s",
                    Integer.toHexString(System.identityHashCode(astroPictureCallback)), camDevice);
            Optional.ofNullable(astroPictureCallback).ifPresent(pictureCallback -> invokeShutter(timestamp, camDevice, pictureCallback));
        }

        private static void invokeError(int error, @NonNull CamDevice camDevice, @NonNull AstroPictureCallback astroPictureCallback) {
            astroPictureCallback.onError(error, camDevice);
        }

        private static void invokeProgress(int progress, @NonNull CamDevice camDevice, @NonNull AstroPictureCallback astroPictureCallback) {
            astroPictureCallback.onProgress(progress, camDevice);
        }

        private static void invokeShutter(@Nullable Long timestamp, @NonNull CamDevice camDevice, @NonNull AstroPictureCallback astroPictureCallback) {
            astroPictureCallback.onShutter(timestamp, camDevice);
        }
    }

    /**
     * Routes burst deliveries through a BurstPictureBufferCallbackForwarder. When
     * getBufferForwarder() is non-null, completed and taken events go to the forwarder; otherwise
     * the callback from getCallback() is called directly.
     */
    public static final class BurstPictureCallbackHelper {

        public static void notifyBurstPictureCompleted(@NonNull CLog.Tag tag, @Nullable BurstPictureBufferCallbackForwarder burstPictureCallbackForwarder, int sequenceId, @NonNull CamDevice camDevice) {
            CLog.i(tag, "BurstPictureCallbackHelper onBurstPictureCompleted - burstPictureCallbackForwarder %s sequenceId %d camDevice %s",
                    burstPictureCallbackForwarder, sequenceId, camDevice);

            // A null forwarder means no delivery. With a buffer forwarder set,
            // forwardBurstPictureCompleted receives only sequenceId, without camDevice.
            if (burstPictureCallbackForwarder != null) {
                if (burstPictureCallbackForwarder.getBufferForwarder() != null) {
                    burstPictureCallbackForwarder.forwardBurstPictureCompleted(sequenceId);
                } else {
                    burstPictureCallbackForwarder.getCallback().onBurstPictureCompleted(sequenceId, camDevice);
                }
            }
        }

        public static void notifyBurstPictureStarted(@NonNull CLog.Tag tag, @Nullable BurstPictureBufferCallbackForwarder burstPictureCallbackForwarder, int sequenceId, @NonNull CamDevice camDevice) {
            CLog.i(tag, "BurstPictureCallbackHelper onBurstPictureStarted - burstPictureCallbackForwarder %s sequenceId %d camDevice %s",
                    burstPictureCallbackForwarder, sequenceId, camDevice);
            // The start event always goes straight to getCallback(), whether or not a buffer
            // forwarder is set.
            Optional.ofNullable(burstPictureCallbackForwarder).ifPresent(bufferCallbackForwarder -> invokeBurstPictureStarted(sequenceId, camDevice, bufferCallbackForwarder));
        }

        public static void notifyBurstPictureTaken(@NonNull CLog.Tag tag, @Nullable BurstPictureBufferCallbackForwarder burstPictureCallbackForwarder, @Nullable ImageBuffer pictureData, @NonNull CamDevice camDevice) {
            CLog.i(tag, "BurstPictureCallbackHelper onBurstPictureTaken - burstPictureCallbackForwarder %s, pictureData %s, camDevice %s",
                    burstPictureCallbackForwarder, pictureData, camDevice);
            if (burstPictureCallbackForwarder != null && pictureData != null) {
                final ImageInfo pictureInfo = pictureData.getInfo();
                ConditionChecker.checkNotNull(pictureInfo.getSize(), "ImageInfo size is null");
                ConditionChecker.checkNotNull(pictureInfo.getCaptureResult(), "ImageInfo CaptureResult is null");

                // Only JPEG bursts are delivered; HEIC, YUV or RAW frames are logged as errors.
                if (ImgFormat.JPEG == pictureInfo.getFormat()) {
                    // With a buffer forwarder, the ImageBuffer itself is handed over uncopied. The
                    // direct path below copies it with toRawByteBuffer and builds the info without
                    // an extra, since this method takes no ExtraBundle.
                    if (burstPictureCallbackForwarder.getBufferForwarder() != null) {
                        burstPictureCallbackForwarder.forwardBurstPictureTaken(pictureData, camDevice);
                    } else {
                        // The E and X debug lines bracket the direct onBurstPictureTaken call, so
                        // the time between them shows how long that call held this thread.
                        CLog.d(tag, "direct forward without bufferForwarder E");
                        burstPictureCallbackForwarder.getCallback().onBurstPictureTaken(toRawByteBuffer(pictureData),
                                new PictureDataInfo.Builder(pictureInfo.getFormat(), pictureInfo.getSize(), pictureInfo.getCaptureResult()).build(), camDevice);
                        CLog.d(tag, "direct forward without bufferForwarder X");
                    }
                } else {
                    CLog.e(tag, "BurstPictureCallbackHelper onBurstPictureTaken - unsupported pictureFormat %s", pictureInfo.getFormat());
                }
            }
        }

        /**
         * Reached only through ifPresent, so the forwarder is non-null; getCallback() is called on
         * it without a null check.
         */
        private static void invokeBurstPictureStarted(int sequenceId, @NonNull CamDevice camDevice, @NonNull BurstPictureBufferCallbackForwarder burstPictureCallbackForwarder) {
            burstPictureCallbackForwarder.getCallback().onBurstPictureStarted(sequenceId, camDevice);
        }
    }

    /**
     * Forwards multi-exposure burst events. It carries no picture data, only error codes, sequence
     * ids and shutter timestamps, so no copy or format check is involved.
     */
    public static class MultiExposurePictureCallbackHelper {

        public static void notifyError(@NonNull CLog.Tag tag, @Nullable MultiExposurePictureCallback multiExposurePictureCallback, int reason, @NonNull CamDevice camDevice) {
            CLog.i(tag, "MultiExposurePictureCallbackHelper onError - multiExposurePictureCallback(%s), reason %d, camDevice %s",
                    Integer.toHexString(System.identityHashCode(multiExposurePictureCallback)), reason, camDevice);
            Optional.ofNullable(multiExposurePictureCallback).ifPresent(exposurePictureCallback -> invokeError(reason, camDevice, exposurePictureCallback));
        }

        /**
         * sequenceId is passed unchanged to onMultiExposureBurstPictureCompleted;
         * notifyMultiExposureBurstPictureStarted below does the same for the started event.
         */
        public static void notifyMultiExposureBurstPictureCompleted(@NonNull CLog.Tag tag, @Nullable MultiExposurePictureCallback multiExposurePictureCallback, int sequenceId, @NonNull CamDevice camDevice) {
            CLog.i(tag, "MultiExposurePictureCallbackHelper onMultiExposureBurstPictureCompleted - multiExposurePictureCallback(%s), sequenceId %d camDevice %s",
                    Integer.toHexString(System.identityHashCode(multiExposurePictureCallback)), sequenceId, camDevice);
            Optional.ofNullable(multiExposurePictureCallback).ifPresent(exposurePictureCallback -> invokeBurstPictureCompleted(sequenceId, camDevice, exposurePictureCallback));
        }

        public static void notifyMultiExposureBurstPictureStarted(@NonNull CLog.Tag tag, @Nullable MultiExposurePictureCallback multiExposurePictureCallback, int sequenceId, @NonNull CamDevice camDevice) {
            CLog.i(tag, "MultiExposurePictureCallbackHelper onMultiExposureBurstPictureStarted - multiExposurePictureCallback(%s), sequenceId %d camDevice %s",
                    Integer.toHexString(System.identityHashCode(multiExposurePictureCallback)), sequenceId, camDevice);
            Optional.ofNullable(multiExposurePictureCallback).ifPresent(exposurePictureCallback -> invokeBurstPictureStarted(sequenceId, camDevice, exposurePictureCallback));
        }

        /**
         * timestamp may be null and is passed through without logging or checks.
         */
        public static void notifyShutter(@NonNull CLog.Tag tag, @Nullable MultiExposurePictureCallback multiExposurePictureCallback, @Nullable Long timestamp, @NonNull CamDevice camDevice) {
            CLog.i(tag, "MultiExposurePictureCallbackHelper onShutter - multiExposurePictureCallback(%s), camDevice %s",
                    Integer.toHexString(System.identityHashCode(multiExposurePictureCallback)), camDevice);
            Optional.ofNullable(multiExposurePictureCallback).ifPresent(exposurePictureCallback -> invokeShutter(timestamp, camDevice, exposurePictureCallback));
        }

        /**
         * Each invoke method is reached only through an ifPresent lambda, so its
         * MultiExposurePictureCallback argument is non-null.
         */
        private static void invokeError(int error, @NonNull CamDevice camDevice, @NonNull MultiExposurePictureCallback multiExposurePictureCallback) {
            multiExposurePictureCallback.onError(error, camDevice);
        }

        private static void invokeBurstPictureCompleted(int sequenceId, @NonNull CamDevice camDevice, @NonNull MultiExposurePictureCallback multiExposurePictureCallback) {
            multiExposurePictureCallback.onMultiExposureBurstPictureCompleted(sequenceId, camDevice);
        }

        private static void invokeBurstPictureStarted(int sequenceId, @NonNull CamDevice camDevice, @NonNull MultiExposurePictureCallback multiExposurePictureCallback) {
            multiExposurePictureCallback.onMultiExposureBurstPictureStarted(sequenceId, camDevice);
        }

        private static void invokeShutter(Long timestamp, @NonNull CamDevice camDevice, @NonNull MultiExposurePictureCallback multiExposurePictureCallback) {
            multiExposurePictureCallback.onShutter(timestamp, camDevice);
        }
    }


    /**
     * Reports changes in the post-processor's sequence count. The count is passed on unchanged
     * with no range check, and nothing is delivered for a null callback.
     */
    public static class PostProcessorStatusCallbackHelper {

        public static void notifySequenceCountChanged(@NonNull CLog.Tag tag, @Nullable PostProcessorStatusCallback postProcessorStatusCallback, int sequenceCount, @NonNull CamDevice camDevice) {
            CLog.i(tag, "PostProcessorCallbackHelper onPostProcessorSequenceCountChanged - PostProcessorStatusCallback(%s), sequenceCount(%d), camDevice %s", Integer.toHexString(System.identityHashCode(postProcessorStatusCallback)), sequenceCount, camDevice);
            Optional.ofNullable(postProcessorStatusCallback).ifPresent(unused -> invokeSequenceCountChanged(sequenceCount, camDevice, postProcessorStatusCallback));
        }

        /**
         * Reached only from the ifPresent lambda above; seqCount is the sequenceCount value the
         * notify method was given.
         */
        private static void invokeSequenceCountChanged(int seqCount, @NonNull CamDevice camDevice, @NonNull PostProcessorStatusCallback postProcessorStatusCallback) {
            postProcessorStatusCallback.onPostProcessorSequenceCountChanged(seqCount, camDevice);
        }
    }
}
