/*
 * Holds one preview frame with its size, timestamp, format and device, and on run() passes them to
 * the PreviewCallback held by a forwarder.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.util.Size;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PreviewCallback;
import com.samsung.android.camera.core2.util.SemImageFormat;

import java.nio.ByteBuffer;

public final class PreviewFrameNotifier implements Runnable {
    public final PreviewBufferCallbackForwarder previewBufferCallbackForwarder;
    /**
     * The buffer reference is handed to onPreviewFrame as stored and this class makes no copy, so
     * the callback sees the buffer's contents as they are at run time.
     */
    public final ByteBuffer frame;
    public final Size size;
    public final long timeStamp;
    public final SemImageFormat info;
    public final CamDevice device;

    public PreviewFrameNotifier(PreviewBufferCallbackForwarder previewBufferCallbackForwarder, ByteBuffer byteBuffer, Size size, long timeStamp, SemImageFormat semImageFormat, CamDevice camDevice) {
        this.previewBufferCallbackForwarder = previewBufferCallbackForwarder;
        this.frame = byteBuffer;
        this.size = size;
        this.timeStamp = timeStamp;
        this.info = semImageFormat;
        this.device = camDevice;
    }

    /**
     * Each run() builds a fresh DataInfo from the size, the boxed timestamp and the format.
     */
    @Override
    public void run() {
        ((PreviewCallback) this.previewBufferCallbackForwarder.callback).onPreviewFrame(this.frame, new PreviewCallback.DataInfo(this.size, Long.valueOf(this.timeStamp), this.info), this.device);
    }
}
