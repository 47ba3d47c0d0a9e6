/*
 * Static helpers that log burst capture events and pass them to a
 * BurstPictureBufferCallbackForwarder. Start and completion events go straight to the forwarder. A
 * taken picture must be JPEG or JPEG_R, and then either goes through the forwarder's
 * BufferForwarder when the forwarder is enabled, or is copied into a new direct buffer and posted
 * to the burst callback with a PictureDataInfo built from the image's format, size and capture
 * metadata. A null forwarder or image leaves only the log line.
 */
package com.samsung.android.camera.core2.callback.helper;

import android.util.Size;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.BurstPictureCallback;
import com.samsung.android.camera.core2.callback.forwarder.BurstPictureBufferCallbackForwarder;
import com.samsung.android.camera.core2.callbackutil.BufferForwarder;
import com.samsung.android.camera.core2.container.PictureDataInfo;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.SemImageFormat;

import java.nio.ByteBuffer;
import java.util.Optional;

public final class BurstPictureCallbackHelper {
    public static void notifyBurstPictureCompleted(String str, BurstPictureBufferCallbackForwarder burstPictureBufferCallbackForwarder, int sequenceId, CamDevice camDevice) {
        CLog.i(str, "BurstPictureCallbackHelper onBurstPictureCompleted - burstPictureCallbackForwarder %s sequenceId %d camDevice %s", burstPictureBufferCallbackForwarder, Integer.valueOf(sequenceId), camDevice);
        if (burstPictureBufferCallbackForwarder != null) {
            burstPictureBufferCallbackForwarder.onBurstPictureCompleted(sequenceId, camDevice);
        }
    }

    public static void notifyBurstPictureStarted(String str, BurstPictureBufferCallbackForwarder burstPictureBufferCallbackForwarder, int sequenceId, CamDevice camDevice) {
        CLog.i(str, "BurstPictureCallbackHelper onBurstPictureStarted - burstPictureCallbackForwarder %s sequenceId %d camDevice %s", burstPictureBufferCallbackForwarder, Integer.valueOf(sequenceId), camDevice);
        if (burstPictureBufferCallbackForwarder != null) {
            burstPictureBufferCallbackForwarder.onBurstPictureStarted(sequenceId, camDevice);
        }
    }

    public static void notifyBurstPictureTaken(String str, BurstPictureBufferCallbackForwarder burstPictureBufferCallbackForwarder, ImageBuffer imageBuffer, CamDevice camDevice) {
        CLog.i(str, "BurstPictureCallbackHelper onBurstPictureTaken - burstPictureCallbackForwarder %s, pictureData %s, camDevice %s", burstPictureBufferCallbackForwarder, imageBuffer, camDevice);
        if (!(burstPictureBufferCallbackForwarder == null || imageBuffer == null)) {
            ImageInfo imageInfo = imageBuffer.getImageInfo();
            // Size and capture metadata are checked before the format test, so the checks apply to
            // every image, including ones rejected below.
            ConditionChecker.checkNotNull(imageInfo.getSize(), "ImageInfo size is null");
            ConditionChecker.checkNotNull(imageInfo.getCaptureMetadata(), "ImageInfo CaptureMetadata is null");
            if (imageInfo.getFormat() == SemImageFormat.JPEG || imageInfo.getFormat() == SemImageFormat.JPEG_R) {
                boolean z = true;
                // When enabled, the picture goes only through the BufferForwarder, and this method
                // returns without reaching the copy-and-post path whether forwarding succeeds or
                // fails.
                if (burstPictureBufferCallbackForwarder.enabled) {
                    // If checkEnabled returns true, forwarded stays false, no forward is tried and
                    // the failure is logged; only a false result goes on to the BufferForwarder.
                    boolean forwarded = !burstPictureBufferCallbackForwarder.checkEnabled("forward");
                    if (forwarded) {
                        BufferForwarder bufferForwarder;
                        // The bufferForwarder field is read while holding the forwarder's monitor,
                        // and the forward call itself runs outside the lock.
                        synchronized (burstPictureBufferCallbackForwarder) {
                            bufferForwarder = burstPictureBufferCallbackForwarder.bufferForwarder;
                        }
                        // A null BufferForwarder maps to FALSE, which is logged as a failed
                        // forward rather than throwing.
                        forwarded = ((Boolean) Optional.ofNullable(bufferForwarder).map(forwarder -> forwarder.forward2(forwarder.new BufferSlotGetter(imageBuffer), camDevice)).orElse(Boolean.FALSE)).booleanValue();
                    }
                    if (!forwarded) {
                        CLog.e("BurstPictureBufferCallbackForwarder", "onBurstPictureTaken failed, forward failed");
                        return;
                    }
                    return;
                }
                ImageInfo imageInfo2 = imageBuffer.getImageInfo();
                SemImageFormat format = imageInfo2.getFormat();
                Size size = imageInfo2.getSize();
                CaptureMetadata captureMetadata = imageInfo2.getCaptureMetadata();
                // isSupportedFormat is a second gate on the forwarder's side; an image that passed
                // the JPEG test above can still be rejected here.
                if (!BurstPictureBufferCallbackForwarder.isSupportedFormat(format)) {
                    CLog.e("BurstPictureBufferCallbackForwarder", "postOnBurstPictureTaken failed, unsupported format %s for burst capture", format);
                    return;
                }
                // z stays true, meaning failure, if either size or captureMetadata is null.
                if (!(size == null || captureMetadata == null)) {
                    z = false;
                }
                if (z) {
                    CLog.e("BurstPictureBufferCallbackForwarder", "postOnBurstPictureTaken failed, size %s or captureMetadata %s is null", size, captureMetadata);
                    return;
                }
                try {
                    // The image is copied from position zero into a new direct buffer of its full
                    // capacity, and the copy is rewound so the callback reads it from the start.
                    ByteBuffer allocateDirect = ByteBuffer.allocateDirect(imageBuffer.capacity());
                    imageBuffer.rewind();
                    imageBuffer.get(allocateDirect);
                    allocateDirect.rewind();
                    PictureDataInfo.Builder builder = new PictureDataInfo.Builder(format, size, captureMetadata);
                    PictureDataInfo build = new PictureDataInfo(builder);
                    // The lambda reads callbackTarget when it runs, not when it is posted.
                    burstPictureBufferCallbackForwarder.postIfAlive(() -> ((BurstPictureCallback) burstPictureBufferCallbackForwarder.callbackTarget)
                            .onBurstPictureTaken(allocateDirect, build, camDevice));
                } catch (Exception e) {
                    androidx.room.coroutines.b.logWarnWithFailure("postOnBurstPictureTaken failed, ", e, "BurstPictureBufferCallbackForwarder");
                }
            } else {
                // Formats other than JPEG and JPEG_R are logged as errors under the caller's tag
                // and not delivered.
                CLog.e(str, "BurstPictureCallbackHelper onBurstPictureTaken - unsupported pictureFormat %s", imageInfo.getFormat());
            }
        }
    }
}
