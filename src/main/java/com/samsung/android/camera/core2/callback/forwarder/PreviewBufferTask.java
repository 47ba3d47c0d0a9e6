/*
 * Runnable that delivers one preview frame to the forwarder's PreviewCallback: the constructor
 * captures the buffer, frame size, timestamp, format and device, and run wraps size, timestamp and
 * format in a PreviewCallback.DataInfo before calling onPreviewFrame with the device and the
 * buffer.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.util.Size;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PreviewCallback;
import com.samsung.android.camera.core2.util.SemImageFormat;

import java.nio.ByteBuffer;

public final class PreviewBufferTask implements Runnable {
    public final PreviewBufferCallbackForwarder forwarder;
    public final ByteBuffer buffer;
    public final Size size;
    public final long timestamp;
    public final SemImageFormat format;
    public final CamDevice device;

    public PreviewBufferTask(PreviewBufferCallbackForwarder previewBufferCallbackForwarder, ByteBuffer byteBuffer, Size size2, long j, SemImageFormat semImageFormat, CamDevice camDevice) {
        this.forwarder = previewBufferCallbackForwarder;
        this.buffer = byteBuffer;
        this.size = size2;
        this.timestamp = j;
        this.format = semImageFormat;
        this.device = camDevice;
    }

    @Override
    public final void run() {
        // The callback target is read from the forwarder when the task runs, not when it is built,
        // so it is whatever the forwarder holds at that moment; a target that is not a
        // PreviewCallback throws ClassCastException.
        PreviewCallback previewCallback = (PreviewCallback) this.forwarder.callbackTarget;
        ByteBuffer byteBuffer = this.buffer;
        Size size = this.size;
        PreviewCallback.DataInfo dataInfo = new PreviewCallback.DataInfo(size, Long.valueOf(this.timestamp), this.format);
        previewCallback.onPreviewFrame(this.device, dataInfo, byteBuffer);
    }
}
