/*
 * Forwards events from a dual panorama node to the PanoramaEventCallback registered in the maker's
 * callback manager, adding maker.mCamDevice to each call. Every event looks up the callback again.
 * When none is registered, the event is dropped, except for the capture result, whose
 * post-processing still goes ahead. Most events pass through a public static dispatch helper into
 * a private notify method. A capture result waits up to three seconds for the maker's latest
 * repeating capture result, then passes a PanoramaCaptureResult to maker.doPanoramaPostProcess. On
 * timeout it posts error -1 instead.
 */
package com.samsung.android.camera.core2.maker;

import android.graphics.Point;
import android.hardware.camera2.CaptureResult;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.callback.PanoramaEventCallback;
import com.samsung.android.camera.core2.container.PanoramaCaptureResult;
import com.samsung.android.camera.core2.node.dualPanorama.DualPanoramaNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DirectBuffer;

import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

final class DualPanoramaMakerNodeCallback implements DualPanoramaNodeBase.DualPanoramaNodeCallback {
    /**
     * The maker supplies the callback manager, the camera device passed with every event, and the
     * latest repeating capture result.
     */
    @NonNull
    private final DualPanoramaPhotoMaker maker;

    public DualPanoramaMakerNodeCallback(@NonNull DualPanoramaPhotoMaker maker) {
        this.maker = maker;
    }

    /**
     * Looked up on every event, so a callback registered or replaced later is used from the next
     * event onward. Returns null when nothing is registered.
     */
    @Nullable
    private PanoramaEventCallback getEventCallback() {
        return (PanoramaEventCallback) maker.mMakerCallbackManager.getCallback(MakerCallbackType.PANORAMA_EVENT_CALLBACK);
    }

    @Override
    public void onPanoramaCaptureResult(@NonNull DirectBuffer image, @NonNull Size previewSize, @NonNull Size croppedResultSize, int rotation, int rotationExif, int stitchQuality, boolean isHdrSupported, boolean isLiveShot) {
        // Availability is reported from isLiveShot before the wait below. The listener is
        // therefore notified even when the wait later times out.
        Optional.ofNullable(getEventCallback())
                .ifPresent(eventCallback -> notifyAvailabilityChanged(isLiveShot, eventCallback));
        CaptureResult latestCaptureResult;
        try {
            // Blocks the calling thread for up to three seconds. Only a timeout is handled here.
            latestCaptureResult = maker.mLatestRepeatingCaptureResult.get(3, TimeUnit.SECONDS);
        } catch (TimeoutException e) {
            CLog.e(maker.getMakerTag(), "onPanoramaCaptureResult fail - can't get latestCaptureResult, " + e);
            // On timeout, error -1 is posted and post-processing is skipped for this image.
            maker.postErrorCallback(-1);
            return;
        }

        // isLiveShot is not stored in the result object, so it is passed to doPanoramaPostProcess
        // separately.
        PanoramaCaptureResult panoramaCaptureResult = new PanoramaCaptureResult(latestCaptureResult, image, previewSize, croppedResultSize, rotation, rotationExif, stitchQuality, isHdrSupported);
        maker.doPanoramaPostProcess(panoramaCaptureResult, isLiveShot);
    }

    private void notifyAvailabilityChanged(boolean available, PanoramaEventCallback eventCallback) {
        eventCallback.onPanoramaCaptureResult(available, maker.mCamDevice);
    }

    public void onPanoramaDirectionChanged(int direction) {
        Optional.ofNullable(getEventCallback())
                .ifPresent(eventCallback -> dispatchDirectionChanged(this, direction, eventCallback));
    }

    /**
     * Public static entry used by the lambda above. It forwards to the private notify method of
     * the given instance, the same pattern the other dispatch helpers follow.
     */
    public static void dispatchDirectionChanged(DualPanoramaMakerNodeCallback nodeCallback, int direction, PanoramaEventCallback eventCallback) {
        nodeCallback.notifyDirectionChanged(direction, eventCallback);
    }

    private void notifyDirectionChanged(int direction, PanoramaEventCallback eventCallback) {
        eventCallback.onPanoramaDirectionChanged(direction, maker.mCamDevice);
    }

    @Override
    public void onPanoramaError(int error) {
        Optional.ofNullable(getEventCallback())
                .ifPresent(eventCallback -> dispatchError(this, error, eventCallback));
    }

    public static void dispatchError(DualPanoramaMakerNodeCallback nodeCallback, int error, PanoramaEventCallback eventCallback) {
        nodeCallback.notifyError(error, eventCallback);
    }

    private void notifyError(int error, PanoramaEventCallback eventCallback) {
        eventCallback.onPanoramaError(error, maker.mCamDevice);
    }

    @Override
    public void onPanoramaLivePreviewData(@NonNull byte[] data, int indicator) {
        Optional.ofNullable(getEventCallback())
                .ifPresent(eventCallback -> dispatchLivePreviewData(this, data, indicator, eventCallback));
    }

    public static void dispatchLivePreviewData(DualPanoramaMakerNodeCallback nodeCallback, byte[] data, int indicator, PanoramaEventCallback eventCallback) {
        nodeCallback.notifyLivePreviewData(data, indicator, eventCallback);
    }

    private void notifyLivePreviewData(byte[] data, int indicator, PanoramaEventCallback eventCallback) {
        eventCallback.onPanoramaLivePreviewData(data, indicator, maker.mCamDevice);
    }

    @Override
    public void onPanoramaNotify(int notifyState) {
        Optional.ofNullable(getEventCallback())
                .ifPresent(eventCallback -> dispatchNotify(this, notifyState, eventCallback));
    }

    public static void dispatchNotify(DualPanoramaMakerNodeCallback nodeCallback, int notifyState, PanoramaEventCallback eventCallback) {
        nodeCallback.notifyState(notifyState, eventCallback);
    }

    private void notifyState(int notifyState, PanoramaEventCallback eventCallback) {
        // Other notify states are ignored
        switch (notifyState) {
            // Only states 0, 1 and 2 reach the listener, as prepared, done and notify-error.
            case 0:
                eventCallback.onPanoramaPrepared(maker.mCamDevice);
                break;
            case 1:
                eventCallback.onPanoramaDone(maker.mCamDevice);
                break;
            case 2:
                eventCallback.onPanoramaNotifyError(maker.mCamDevice);
                break;
        }
    }

    @Override
    public void onPanoramaProgressStitching(int progress) {
        Optional.ofNullable(getEventCallback())
                .ifPresent(eventCallback -> dispatchProgressStitching(this, progress, eventCallback));
    }

    public static void dispatchProgressStitching(DualPanoramaMakerNodeCallback nodeCallback, int progress, PanoramaEventCallback eventCallback) {
        nodeCallback.notifyProgressStitching(progress, eventCallback);
    }

    private void notifyProgressStitching(int progress, PanoramaEventCallback eventCallback) {
        // Stitching progress is scaled to at most 95 percent
        final int maxPercent = 95;
        // Progress is scaled by 95/100 and truncated toward zero. For example, 100 gives 95, 50
        // gives 47 (47.5 truncated) and 0 gives 0. Input is not clamped, so 120 would give 114.
        eventCallback.onPanoramaProgressStitching((int)((((float) progress) / 100.0F) * maxPercent), maker.mCamDevice);
    }

    @Override
    public void onPanoramaRectChanged(@NonNull Point leftTop, @NonNull Point rightBottom) {
        Optional.ofNullable(getEventCallback())
                .ifPresent(eventCallback -> dispatchRectChanged(this, leftTop, rightBottom, eventCallback));
    }

    public static void dispatchRectChanged(DualPanoramaMakerNodeCallback nodeCallback, Point leftTop, Point rightBottom, PanoramaEventCallback eventCallback) {
        nodeCallback.notifyRectChanged(leftTop, rightBottom, eventCallback);
    }

    private void notifyRectChanged(Point leftTop, Point rightBottom, PanoramaEventCallback eventCallback) {
        // The two corner points are flattened into four ints in this order: left-top x, left-top
        // y, right-bottom x, right-bottom y.
        eventCallback.onPanoramaRectChanged(leftTop.x, leftTop.y, rightBottom.x, rightBottom.y, maker.mCamDevice);
    }

    @Override
    public void onPanoramaUIImageData(@NonNull byte[] bytes) {
        Optional.ofNullable(getEventCallback())
                .ifPresent(eventCallback -> dispatchUIImageData(this, bytes, eventCallback));
    }

    public static void dispatchUIImageData(DualPanoramaMakerNodeCallback nodeCallback, byte[] bytes, PanoramaEventCallback eventCallback) {
        nodeCallback.notifyUIImageData(bytes, eventCallback);
    }

    private void notifyUIImageData(byte[] bytes, PanoramaEventCallback eventCallback) {
        // The byte array is handed to the listener as received, with no copy made here.
        eventCallback.onPanoramaUIImageData(bytes, maker.mCamDevice);
    }
}
