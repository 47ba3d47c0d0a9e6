/*
 * Forwards camera2 events for a single preview capture to the preview state callback when one is
 * set. Like the repeating preview callback, it writes each completed frame's sensor timestamp to
 * the device. Unlike it, it reports no applied event, passes every partial result through, and
 * only logs when a sequence ends.
 */
package com.samsung.android.camera.core2.device;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.util.CLog;

import java.util.Optional;

class CamDevicePrevSingleCaptureCallback extends CamDeviceCaptureCallback<CamDevice.PreviewStateCallback> {
    public static final int defaultIndex = 0;

    public CamDevicePrevSingleCaptureCallback(CamDeviceImpl camDeviceImpl,
                                       Object previewStateCallback) {
        super(camDeviceImpl, previewStateCallback);
    }

    @Override
    public final void onCaptureCompleted(final CameraCaptureSession session,
                                   final CaptureRequest request,
                                   final TotalCaptureResult result) {
        // A missing SENSOR_TIMESTAMP becomes 0, and it still overwrites the device's latest preview
        // timestamp.
        long timestamp = Optional.ofNullable(result.get(CaptureResult.SENSOR_TIMESTAMP)).orElse(0L);
        camDeviceImpl.latestPreviewTimestamp = timestamp;
        // With no callback set, a completed capture only updates the timestamp.
        final Optional<CamDevice.PreviewStateCallback> optionalCallback = Optional.ofNullable((CamDevice.PreviewStateCallback) callbackData);
        optionalCallback.ifPresent(callback -> callback.onPreviewCaptureResult(result, capability));
    }

    @Override
    public final void onCaptureFailed(CameraCaptureSession session,
                                CaptureRequest request,
                                CaptureFailure failure) {
        // Failures log at warning level here and still go to onPreviewRequestError.
        CLog.w(logTag, "PrevSingleCaptureCallback onCaptureFailed - session %s, request %s, sequenceId %d, frameNumber %d, reason %d",
                Integer.toHexString(System.identityHashCode(session)),
                Integer.toHexString(System.identityHashCode(request)),
                failure.getSequenceId(), failure.getFrameNumber(), failure.getReason());
        Optional.ofNullable((CamDevice.PreviewStateCallback) callbackData).ifPresent(callback ->
                callback.onPreviewRequestError(failure));
    }

    @Override
    public final void onCaptureProgressed(final CameraCaptureSession session,
                                    final CaptureRequest request,
                                    final CaptureResult partialResult) {
        // Partial results go out unfiltered, together with the device capability.
        Optional.ofNullable((CamDevice.PreviewStateCallback) callbackData).ifPresent(callback ->
                callback.onPreviewPartialCaptureResult(partialResult, capability));
    }

    @Override
    public final void onCaptureSequenceAborted(CameraCaptureSession session, int sequenceId) {
        // No removal is reported for a single capture's sequence; an aborted or completed sequence
        // is only logged.
        CLog.i(logTag, "PrevSingleCaptureCallback onCaptureSequenceAborted - session %s, sequenceId %d",
                Integer.toHexString(System.identityHashCode(session)), sequenceId);
    }

    @Override
    public final void onCaptureSequenceCompleted(CameraCaptureSession session, int sequenceId, long frameNumber) {
        CLog.i(logTag, "PrevSingleCaptureCallback onCaptureSequenceCompleted - session %s, sequenceId %d, frameNumber %d",
                Integer.toHexString(System.identityHashCode(session)), sequenceId, frameNumber);
    }

    @Override
    public final void onCaptureStarted(CameraCaptureSession session, CaptureRequest request,
                                 long timestamp, long frameNumber) {
    }
}
