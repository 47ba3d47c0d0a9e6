/*
 * Relays every panorama event to a registered callback by building a Runnable and passing it, with
 * the inherited lock, to postDelayedIfAlive. No event calls the callback target directly. Several
 * events share helper Runnable classes (state, event, bytes, picture, capture and status variants)
 * and are told apart by an int code that differs between events using the same helper. The
 * remaining events use lambdas that call the target themselves. The class declares no fields of
 * its own.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PanoramaEventCallback;

import java.io.File;

public class PanoramaEventCallbackForwarder extends CallbackForwarder<PanoramaEventCallback>
        implements PanoramaEventCallback {

    public PanoramaEventCallbackForwarder(Object callback, Handler handler) {
        super(callback, handler);
    }

    @Override
    public final void onPanoramaFileSaved(File file, CamDevice camDevice) {
        // The lambda captures the File reference, so the callback later receives this same object.
        postDelayedIfAlive(() -> ((PanoramaEventCallback) callbackTarget).onPanoramaFileSaved(file, camDevice), lock);
    }

    @Override
    public final void onPanoramaFrameCaptured(byte[] jpegData, int progress, CamDevice camDevice) {
        // jpegData is captured by reference, not copied. A caller that reuses the array before the
        // task runs changes what the callback sees.
        postDelayedIfAlive(() -> ((PanoramaEventCallback) callbackTarget).onPanoramaFrameCaptured(jpegData, progress,
                camDevice), lock);
    }

    @Override
    public final void onPanoramaCaptureFinished(CamDevice camDevice) {
        // PanoramaStateRunnable is shared by capture finished (2), preview started (1) and preview
        // stopped (0). The code is the only thing that tells these three apart, so each value must
        // stay distinct.
        postDelayedIfAlive(new PanoramaStateRunnable(this, camDevice, 2), lock);
    }

    @Override
    public final void onPanoramaAvailabilityChanged(boolean available, CamDevice camDevice) {
        postDelayedIfAlive(() -> ((PanoramaEventCallback) callbackTarget).onPanoramaAvailabilityChanged(available, camDevice),
                lock);
    }

    @Override
    public final void onPanoramaProgress(int progress, CamDevice camDevice) {
        // PanoramaEventRunnable carries one int: progress here with code 1, state with code 2 and
        // preview direction with code 0.
        postDelayedIfAlive(new PanoramaEventRunnable(this, progress, camDevice, 1), lock);
    }

    @Override
    public final void onPanoramaPreviewStarted(CamDevice camDevice) {
        postDelayedIfAlive(new PanoramaStateRunnable(this, camDevice, 1), lock);
    }

    @Override
    public final void onPanoramaPreviewFrame(byte[] yuvData, CamDevice camDevice) {
        // PanoramaBytesRunnable takes the code first and the forwarder third, unlike the other
        // helpers. Code 0 is the preview frame and 1 is the captured image, and the array is
        // passed by reference.
        postDelayedIfAlive(new PanoramaBytesRunnable(0, camDevice, this, yuvData), lock);
    }

    @Override
    public final void onPanoramaStateChanged(int state, CamDevice camDevice) {
        postDelayedIfAlive(new PanoramaEventRunnable(this, state, camDevice, 2), lock);
    }

    @Override
    public final void onPanoramaImageCaptured(byte[] jpegData, CamDevice camDevice) {
        postDelayedIfAlive(new PanoramaBytesRunnable(1, camDevice, this, jpegData), lock);
    }

    @Override
    public final void onPanoramaGuideUpdated(int progress, int speed, int previewDirection,
                                             int finishCount, CamDevice camDevice) {
        postDelayedIfAlive(() -> ((PanoramaEventCallback) callbackTarget).onPanoramaGuideUpdated(progress, speed,
                previewDirection, finishCount, camDevice), lock);
    }

    @Override
    public final void onPanoramaDirectionChanged(int previewDirection, CamDevice camDevice) {
        postDelayedIfAlive(new PanoramaEventRunnable(this, previewDirection, camDevice, 0), lock);
    }

    @Override
    public final void onPanoramaSizeChanged(int outputWidth, int outputHeight, CamDevice camDevice) {
        // Only the size event uses PanoramaPictureRunnable, with code 0, passing width before
        // height.
        postDelayedIfAlive(new PanoramaPictureRunnable(this, outputWidth, outputHeight, camDevice, 0), lock);
    }

    @Override
    public final void onPanoramaPreviewStopped(CamDevice camDevice) {
        postDelayedIfAlive(new PanoramaStateRunnable(this, camDevice, 0), lock);
    }

    @Override
    public final void onCaptureResult(File file, CamDevice camDevice) {
        postDelayedIfAlive(() -> ((PanoramaEventCallback) callbackTarget).onCaptureResult(file, camDevice), lock);
    }

    @Override
    public final void onCaptured(CamDevice camDevice) {
        // PanoramaCaptureEvent codes are 0 for captured, 1 for move slowly and 2 for captured max
        // frames.
        postDelayedIfAlive(new PanoramaCaptureEvent(this, camDevice, 0), lock);
    }

    @Override
    public final void onMoveSlowly(CamDevice camDevice) {
        postDelayedIfAlive(new PanoramaCaptureEvent(this, camDevice, 1), lock);
    }

    @Override
    public final void onCapturedMaxFrames(CamDevice camDevice) {
        postDelayedIfAlive(new PanoramaCaptureEvent(this, camDevice, 2), lock);
    }

    @Override
    public final void onError(int errorCode, CamDevice camDevice) {
        // PanoramaStatusEvent carries the int argument, with code 0 for error, 1 for stitching
        // progress and 2 for direction change.
        postDelayedIfAlive(new PanoramaStatusEvent(this, errorCode, camDevice, 0), lock);
    }

    @Override
    public final void onProgressStitching(int progress, CamDevice camDevice) {
        postDelayedIfAlive(new PanoramaStatusEvent(this, progress, camDevice, 1), lock);
    }

    @Override
    public final void onDirectionChanged(int direction, CamDevice camDevice) {
        postDelayedIfAlive(new PanoramaStatusEvent(this, direction, camDevice, 2), lock);
    }

    @Override
    public final void onLivePreviewData(byte[] data, CamDevice camDevice) {
        // As with the other byte-array events, data reaches the callback by reference.
        postDelayedIfAlive(() -> ((PanoramaEventCallback) callbackTarget).onLivePreviewData(data, camDevice), lock);
    }

    @Override
    public final void onRectChanged(int x, int y, CamDevice camDevice) {
        postDelayedIfAlive(() -> ((PanoramaEventCallback) callbackTarget).onRectChanged(x, y, camDevice), lock);
    }

    @Override
    public final void onUIImageData(byte[] data, CamDevice camDevice) {
        postDelayedIfAlive(() -> ((PanoramaEventCallback) callbackTarget).onUIImageData(data, camDevice), lock);
    }
}
