/*
 * Delivers preview frames to a PreviewCallback along one of two paths, chosen by the inherited
 * enabled flag. When the flag is false, forwardPreviewFrame copies the image's YUV data into a new
 * direct ByteBuffer and posts a PreviewBufferTask. When it is true, the frame goes to the current
 * BufferForwarder through forward2. The forwarder later calls the ForwardCallback built by
 * createForwardCallback, which posts onPreviewFrame with the forwarded buffer. Notify events from
 * the forwarder are ignored.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.media.Image;
import android.os.Handler;
import android.util.Size;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PreviewCallback;
import com.samsung.android.camera.core2.callbackutil.BufferForwardData;
import com.samsung.android.camera.core2.callbackutil.BufferForwarder;
import com.samsung.android.camera.core2.callbackutil.NotifyForwardData;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ImageUtils;
import com.samsung.android.camera.core2.util.NativeUtils;
import com.samsung.android.camera.core2.util.SemImageFormat;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.nio.ByteBuffer;
import java.util.Optional;

public class PreviewBufferCallbackForwarder extends BufferCallbackForwarder<PreviewCallback> {

    private static final String TAG = "PreviewBufferCallbackForwarder";

    public PreviewBufferCallbackForwarder(Object callback, Handler handler) {
        super(callback, handler);
    }

    @Override
    public final BufferForwarder.ForwardCallback createForwardCallback() {
        return new BufferForwarder.ForwardCallback() {
            @Override
            public void onBufferForwarded(BufferForwardData data) {
                ImageInfo imageInfo = data.imageInfo;
                PreviewCallback.DataInfo dataInfo = new PreviewCallback.DataInfo(imageInfo.getSize(),
                        imageInfo.getTimestamp(), imageInfo.getFormat());
                postIfAlive(() -> ((PreviewCallback) callbackTarget).onPreviewFrame(data.camDevice, dataInfo,
                        data.buffer));
            }

            @Override
            public void onNotifyForwarded(NotifyForwardData data) {
            }
        };
    }

    public final void forwardPreviewFrame(Image image, CamDevice camDevice) {
        if (!enabled) {
            copyAndPostOnPreviewFrame(image, camDevice);
            return;
        }
        // When checkEnabled("forward") returns true, the frame is not forwarded and counts as a
        // failure, so the error below is logged.
        boolean forwarded;
        if (checkEnabled("forward")) {
            forwarded = false;
        } else {
            BufferForwarder forwarder;
            // bufferForwarder is read once under this object's monitor and then used through the
            // local copy, so a concurrent change cannot swap it mid-call. A null forwarder counts
            // as not forwarded.
            synchronized (this) {
                forwarder = bufferForwarder;
            }
            forwarded = Optional.ofNullable(forwarder)
                    .map(bufferForwarder -> bufferForwarder.forward2(bufferForwarder.new BufferSlotGetter(image), camDevice))
                    .orElse(Boolean.FALSE);
        }
        if (!forwarded) {
            CLog.e(TAG, "onPreviewFrame failed, forward failed");
        }
    }

    private void copyAndPostOnPreviewFrame(Image image, CamDevice camDevice) {
        SemImageFormat format = SemImageFormat.valueOf(image.getFormat());
        Size size = new Size(image.getWidth(), image.getHeight());
        StrideInfo strideInfo = new StrideInfo(image);
        long timestamp = image.getTimestamp();

        // Only YUV_420_888 and YCBCR_P010 are copied. Any other format is logged and dropped
        // without a callback.
        switch (format) {
            case YUV_420_888:
            case YCBCR_P010:
                try {
                    ImageInfo imageInfo = ImageInfo.create(info -> {
                        info.setFormat(format);
                        info.setSize(size);
                        info.setStrideInfo(strideInfo);
                        info.setTimestamp(timestamp);
                    });
                    ByteBuffer copiedBuffer = ByteBuffer.allocateDirect(format.getBufferSize(size, null));
                    ImageBuffer imageBuffer = ImageBuffer.wrap(NativeUtils.getByteBufferFromImage(image), imageInfo);

                    // Packed images are copied as they are, while padded rows are repacked by
                    // convertToPackedYuv. If that conversion fails, nothing is posted.
                    if (strideInfo.isPackedFormat()) {
                        imageBuffer.get(copiedBuffer);
                    } else {
                        if (!ImageUtils.convertToPackedYuv(imageBuffer, copiedBuffer)) {
                            CLog.e(TAG, "copyAndPostOnPreviewFrame failed, convertToPackedYuv failed");
                            return;
                        }
                    }

                    // rewind resets the position to 0 after the copy has advanced it, so the
                    // receiver reads from the first byte.
                    copiedBuffer.rewind();
                    postIfAlive(new PreviewBufferTask(this, copiedBuffer, size, timestamp, format, camDevice));
                } catch (Exception e) {
                    CLog.e(TAG, "copyAndPostOnPreviewFrame failed, " + e);
                }
                break;
            default:
                CLog.e(TAG, "copyAndPostOnPreviewFrame failed, unsupported format %s for preview callback", format);
        }
    }

    @Override
    public final String getLogTag() {
        return TAG;
    }
}
