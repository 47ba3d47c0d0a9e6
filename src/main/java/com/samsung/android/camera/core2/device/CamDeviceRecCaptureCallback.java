/*
 * Relays each camera2 event for the repeating record request to the record state callback. When
 * the request first produces a completed result, it also reports once per instance that the
 * request was applied. Partial results, failures and sequence endings each map to one callback
 * method: aborted and completed sequences are both reported as the request being removed, and
 * onCaptureStarted does nothing. Every forward goes through Optional, so a null callbackData drops
 * the event, with only the log lines still written.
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

/**
 * Callback for the repeating record request. It forwards camera2 events to the record state
 * callback when one is set, and unlike the preview callback it leaves latestPreviewTimestamp
 * untouched.
 */
class CamDeviceRecCaptureCallback extends CamDeviceCaptureCallback<CamDevice.RecordStateCallback> {
    public static final int initialIndex = 0;
    /**
     * Set by the first completed result even when no record callback is present, so
     * onRecordRequestApplied fires at most once per instance.
     */
    public boolean recordRequestApplied;

    public CamDeviceRecCaptureCallback(CamDeviceImpl camDeviceImpl, Object recordStateCallback) {
        super(camDeviceImpl, recordStateCallback);
    }

    @Override
    public final void onCaptureCompleted(final CameraCaptureSession session,
                                   final CaptureRequest request,
                                   final TotalCaptureResult result) {
        Optional<CamDevice.RecordStateCallback> optionalCallback = Optional.ofNullable((CamDevice.RecordStateCallback) callbackData);
        // The applied event goes out before the first result itself, with that result's sequence
        // id.
        if (!recordRequestApplied) {
            CLog.i(logTag, "RecordStateCallback onRecordRequestApplied - sequenceId %d", result.getSequenceId());
            recordRequestApplied = true;
            optionalCallback.ifPresent(callback -> callback.onRecordRequestApplied(result.getSequenceId()));
        }

        // Every completed result, including the first, goes to onRecordCaptureResult with the
        // device capability.
        optionalCallback.ifPresent(callback -> callback.onRecordCaptureResult(result, capability));
    }

    @Override
    public final void onCaptureFailed(CameraCaptureSession session,
                                CaptureRequest request,
                                CaptureFailure failure) {
        // Logged at verbose level, then sent to onRecordRequestError.
        CLog.v(logTag, "RecCaptureCallback onCaptureFailed - session %s, request %s, sequenceId %d, frameNumber %d, reason %d",
                Integer.toHexString(System.identityHashCode(session)),
                Integer.toHexString(System.identityHashCode(request)),
                failure.getSequenceId(), failure.getFrameNumber(), failure.getReason());
        Optional.ofNullable((CamDevice.RecordStateCallback) callbackData).ifPresent(callback ->
                callback.onRecordRequestError(failure));
    }

    @Override
    public final void onCaptureProgressed(final CameraCaptureSession session,
                                    final CaptureRequest request,
                                    final CaptureResult partialResult) {
        Optional.ofNullable((CamDevice.RecordStateCallback) callbackData).ifPresent(callback ->
                callback.onRecordPartialCaptureResult(partialResult, capability));
    }

    @Override
    public final void onCaptureSequenceAborted(CameraCaptureSession session, int sequenceId) {
        CLog.i(logTag, "RecCaptureCallback onCaptureSequenceAborted - session %s, sequenceId %d",
                Integer.toHexString(System.identityHashCode(session)), sequenceId);
        // Aborted and completed sequences are reported the same way, by sequence id.
        Optional.ofNullable((CamDevice.RecordStateCallback) callbackData).ifPresent(callback ->
                callback.onRecordRequestRemoved(sequenceId));
    }

    @Override
    public final void onCaptureSequenceCompleted(CameraCaptureSession session, int sequenceId, long frameNumber) {
        CLog.i(logTag, "RecCaptureCallback onCaptureSequenceCompleted - session %s, sequenceId %d, frameNumber %d",
                Integer.toHexString(System.identityHashCode(session)), sequenceId, frameNumber);
        Optional.ofNullable((CamDevice.RecordStateCallback) callbackData).ifPresent(callback ->
                callback.onRecordRequestRemoved(sequenceId));
    }

    @Override
    public final void onCaptureStarted(CameraCaptureSession session, CaptureRequest request,
                                 long timestamp, long frameNumber) {
    }
}
