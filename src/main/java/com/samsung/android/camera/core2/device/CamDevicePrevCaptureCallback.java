/*
 * Forwards camera2 events for the repeating preview request to the device's preview state callback
 * when one is set, and records each completed frame's sensor timestamp on the device. The first
 * completed result after construction is also reported once as the request being applied, with
 * that result's sequence id. The flag behind this lives in the instance, so only a new callback
 * object reports it again. Failures, partial results and sequence endings each map to one callback
 * method, and onCaptureStarted does nothing.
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

class CamDevicePrevCaptureCallback extends CamDeviceCaptureCallback<CamDevice.PreviewStateCallback> {
    public static final int initialIndex = 0;
    /**
     * False until the first completed result; it flips even when no state callback is set.
     */
    public boolean previewRequestApplied;

    public CamDevicePrevCaptureCallback(CamDeviceImpl camDeviceImpl,
                                 Object previewStateCallback) {
        super(camDeviceImpl, previewStateCallback);
    }

    @Override
    public final void onCaptureCompleted(final CameraCaptureSession session,
                                   final CaptureRequest request,
                                   final TotalCaptureResult result) {
        // A result without SENSOR_TIMESTAMP yields 0, which is still written to the device.
        long timestamp = Optional.ofNullable(result.get(CaptureResult.SENSOR_TIMESTAMP)).orElse(0L);
        // Every completed preview frame overwrites the device's latest preview timestamp.
        camDeviceImpl.latestPreviewTimestamp = timestamp;
        // callbackData may be null; then only the timestamp and the applied flag change.
        Optional<CamDevice.PreviewStateCallback> optionalCallback = Optional.ofNullable((CamDevice.PreviewStateCallback) callbackData);
        if (!previewRequestApplied) {
            CLog.i(logTag, "PreviewStateCallback onPreviewRequestApplied - sequenceId %d", result.getSequenceId());
            previewRequestApplied = true;
            optionalCallback.ifPresent(callback -> callback.onPreviewRequestApplied(result.getSequenceId()));
        }
        // Every completed result is passed on, including the first one, which also triggered
        // onPreviewRequestApplied.
        optionalCallback.ifPresent(callback -> callback.onPreviewCaptureResult(result, capability));
    }

    @Override
    public final void onCaptureFailed(CameraCaptureSession session,
                                CaptureRequest request,
                                CaptureFailure failure) {
        // Failures are logged at verbose level and sent to onPreviewRequestError; the session and
        // request are logged by identity hash.
        CLog.v(logTag, "PrevCaptureCallback onCaptureFailed - session %s, request %s, sequenceId %d, frameNumber %d, reason %d",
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
        // With shutter notification, a partial result flagged as the shutter one is not passed on.
        Optional.ofNullable((CamDevice.PreviewStateCallback) callbackData).ifPresent(
                new PrefixMergeFunction(4, this, partialResult));
    }

    @Override
    public final void onCaptureSequenceAborted(CameraCaptureSession session, int sequenceId) {
        CLog.i(logTag, "PrevCaptureCallback onCaptureSequenceAborted - session %s, sequenceId %d",
                Integer.toHexString(System.identityHashCode(session)), sequenceId);
        // The end of a sequence, whether aborted or completed, is reported as removal of the
        // request.
        Optional.ofNullable((CamDevice.PreviewStateCallback) callbackData).ifPresent(callback ->
                callback.onPreviewRequestRemoved(sequenceId));
    }

    @Override
    public final void onCaptureSequenceCompleted(CameraCaptureSession session, int sequenceId, long frameNumber) {
        CLog.i(logTag, "PrevCaptureCallback onCaptureSequenceCompleted - session %s, sequenceId %d, frameNumber %d",
                Integer.toHexString(System.identityHashCode(session)), sequenceId, frameNumber);
        // Reported the same way as an aborted sequence; frameNumber is only logged.
        Optional.ofNullable((CamDevice.PreviewStateCallback) callbackData).ifPresent(callback ->
                callback.onPreviewRequestRemoved(sequenceId));
    }

    /**
     * Start notifications are ignored.
     */
    @Override
    public final void onCaptureStarted(CameraCaptureSession session, CaptureRequest request,
                                 long timestamp, long frameNumber) {
    }
}
