/*
 * Hands a preview Image and its device to a PreviewBufferCallbackForwarder, which takes over
 * delivery of the frame.
 */
package com.samsung.android.camera.core2.callback.helper;

import android.graphics.ImageFormat;
import android.media.Image;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.forwarder.PreviewBufferCallbackForwarder;
import com.samsung.android.camera.core2.util.CLog;

public final class PreviewCallbackHelper {
    /**
     * Only YUV_420_888 and YCBCR_P010 images are forwarded. Other formats are logged, and a null
     * forwarder or image does nothing.
     */
    public static void notifyPreviewFrame(String str, PreviewBufferCallbackForwarder previewBufferCallbackForwarder, Image image, CamDevice camDevice) {
        if (previewBufferCallbackForwarder != null && image != null) {
            int format = image.getFormat();
            // Formats are compared as android.graphics.ImageFormat ints from Image.getFormat, not
            // as SemImageFormat values as in the picture helpers, and an unsupported value is
            // logged as that raw int.
            if (format == ImageFormat.YUV_420_888 || format == ImageFormat.YCBCR_P010) {
                previewBufferCallbackForwarder.forwardPreviewFrame(image, camDevice);
                return;
            }
            CLog.e(str, "PreviewCallbackHelper onPreviewFrame - unsupported previewFormat %d", Integer.valueOf(image.getFormat()));
        }
    }
}
