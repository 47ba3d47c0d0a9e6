/*
 * Static entry points that log each STPictureCallback event and then deliver it, with no delivery
 * when the callback is null. Sequence-completion and shutter events are wrapped in
 * SequencePictureConsumer and PictureTimestampConsumer and handed to Optional.ifPresent.
 * Unprocessed pictures are turned into a PictureDataInfo plus a byte buffer whose form depends on
 * the image format. No state is kept between calls.
 */
package com.samsung.android.camera.core2.callback.helper;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.STPictureCallback;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.PictureDataInfo;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;

import java.util.Optional;

public final class STPictureCallbackHelper {

    public static void notifyPictureSequenceCompleted(final STPictureCallback sTPictureCallback,
            final int sequenceId, final long lastFrameNumber, final CamDevice camDevice) {
        // The callback is identified by its identity hash in hex, which also works when it is
        // null, so each event is logged even when nothing is delivered.
        CLog.i("STVideoMaker", "STPictureCallbackHelper onPictureSequenceCompleted - sTPictureCallback(%s), "
                        + "sequenceId %d, frameNumber %d, camDevice %s",
                Integer.toHexString(System.identityHashCode(sTPictureCallback)), sequenceId, lastFrameNumber, camDevice);
        Optional.ofNullable(sTPictureCallback).ifPresent(new SequencePictureConsumer(sequenceId, 8, camDevice));
    }

    public static void notifyShutter(final STPictureCallback sTPictureCallback, final int sequenceId,
                                     final Long timeStamp, final CamDevice camDevice) {
        CLog.i("STVideoMaker",
                "STPictureCallbackHelper onShutter - sTPictureCallback(%s), sequenceId(%d), timeStamp %d, camDevice %s",
                Integer.toHexString(System.identityHashCode(sTPictureCallback)), sequenceId, timeStamp, camDevice);
        // Kind 4 routes to the timestamp consumer's default branch, onStPictureTimestamp.
        Optional.ofNullable(sTPictureCallback).ifPresent(new PictureTimestampConsumer(sequenceId, timeStamp,
                camDevice, 4));
    }

    public static void notifyUnProcessedPictureTaken(final STPictureCallback sTPictureCallback,
                                                     final ImageBuffer pictureData, final ExtraBundle tuningData,
                                                     final CamDevice camDevice) {
        CLog.i("STVideoMaker",
                "STPictureCallbackHelper onUnProcessedPictureTaken - sTPictureCallback(%s), pictureData %s, "
                        + "camDevice %s",
                Integer.toHexString(System.identityHashCode(sTPictureCallback)), pictureData, camDevice);
        // A null callback or picture skips everything, the ImageInfo checks included. tuningData,
        // by contrast, is dereferenced without a guard below, so it must be non-null whenever both
        // of these are.
        if (sTPictureCallback != null && pictureData != null) {
            ImageInfo imageInfo = pictureData.getImageInfo();
            // Size and capture metadata are checked here, before the builder receives them
            // together with the format.
            ConditionChecker.checkNotNull(imageInfo.getSize(), "ImageInfo size is null");
            ConditionChecker.checkNotNull(imageInfo.getCaptureMetadata(), "ImageInfo CaptureMetadata is null");
            PictureDataInfo.Builder builder =
                    new PictureDataInfo.Builder(imageInfo.getFormat(), imageInfo.getSize(),
                            imageInfo.getCaptureMetadata());
            // A missing PROCESSED_OPTION entry becomes 0, while a value under that key that is not
            // an Integer fails the cast with ClassCastException.
            builder.validateProcessedOption(Optional.ofNullable((Integer) tuningData.get(
                            ExtraBundle.PROCESSED_OPTION))
                    .orElse(0));
            PictureDataInfo pictureDataInfo = new PictureDataInfo(builder);
            // The two YUV layouts go through toPackedByteBuffer and the four encoded formats
            // through copyBuffer, and both paths pass the same PictureDataInfo. Any other format
            // is only logged, and the callback receives nothing for this picture.
            switch (imageInfo.getFormat()) {
                case YUV_420_888:
                case YCBCR_P010:
                    sTPictureCallback.onStPictureData(CallbackByteBufferUtils.toPackedByteBuffer(pictureData),
                            pictureDataInfo, camDevice);
                    break;
                case JPEG:
                case JPEG_R:
                case HEIC:
                case HEIC_ULTRAHDR:
                    sTPictureCallback.onStPictureData(CallbackByteBufferUtils.copyBuffer(pictureData),
                            pictureDataInfo, camDevice);
                    break;
                default:
                    CLog.e("STVideoMaker",
                            "STPictureCallbackHelper onUnProcessedPictureTaken - unsupported pictureFormat %s",
                            imageInfo.getFormat());
            }
        }
    }
}
