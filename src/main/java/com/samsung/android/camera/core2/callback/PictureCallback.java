package com.samsung.android.camera.core2.callback;

import android.net.Uri;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.container.PictureDataInfo;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.ByteBuffer;

/**
 * Callback for receiving picture information.
 */
public interface PictureCallback {
    /**
     * Each event carries the requestId of its capture, except onImageBuffer, onPictureData and
     * onCaptureError, so errors cannot be matched to a request from the arguments.
     */
    void onFileSaved(int requestId, File file, CamDevice camDevice);
    void onCaptureStarted(int requestId, CamDevice camDevice);
    void onShutterFired(int requestId, CamDevice camDevice);
    void onCaptureCompleted(int requestId, CamDevice camDevice);
    void onImageBuffer(ByteBuffer buffer, PictureDataInfo data, CamDevice camDevice);
    void onCaptureError(@ErrorReason int error, CamDevice camDevice);
    void onCaptureTimestamp(int requestId, Long timestamp, CamDevice camDevice);
    void onUrisAndFilesSaved(int requestId, Uri[] uris, File[] files, CamDevice camDevice);
    void onPictureData(ByteBuffer buffer, PictureDataInfo data, CamDevice camDevice);
    void onCaptureProgress(int requestId, Long progress, CamDevice camDevice);
    void onCaptureResult(int requestId, int captureFrameCount, CamDevice camDevice);

    /**
     * Source retention: error values are checked only at compile time and the annotation is absent
     * at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ErrorReason {
    }
}
