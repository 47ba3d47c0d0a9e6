/*
 * Hands preview frames to a listener: onPreviewFrame passes the frame buffer with a DataInfo that
 * records the frame's size and timestamp.
 */
package com.samsung.android.camera.core2.callback;

import android.util.Size;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.util.SemImageFormat;

import java.nio.ByteBuffer;

/**
 * Callback for receiving preview frames.
 */
public interface PreviewCallback {
    void onPreviewFrame(CamDevice camDevice, DataInfo info,
                        ByteBuffer buffer);

    class DataInfo {
        public final Size size;
        public final Long timestamp;

        public DataInfo(Size size, Long timestamp,
                        SemImageFormat format) {
            // The format is only checked, not kept; an unsupported format throws before any field
            // is set, so no DataInfo describes it.
            if (format.isNotSupportedUsage(SemImageFormat.Usage.PREVIEW)) {
                throw new IllegalArgumentException(String.format("ImageFormat(%s) is not supported for PreviewCallback", format));
            }
            this.size = size;
            this.timestamp = timestamp;
        }
    }
}
