/*
 * Relays camera2 events for a single record capture to the record state callback when one is set.
 * It reports completed results, partial results and failures but no applied event. The end of its
 * sequence, aborted or completed, is only logged, and the device's preview timestamp is left
 * alone.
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

class CamDeviceRecSingleCaptureCallback extends CamDeviceCaptureCallback<CamDevice.RecordStateCallback> {
    public static final int defaultIndex = 0;

    public CamDeviceRecSingleCaptureCallback(CamDeviceImpl camDeviceImpl, Object recordStateCallback) {
        super(camDeviceImpl, recordStateCallback);
    }

    @Override
    public final void onCaptureCompleted(final CameraCaptureSession session,
                                   final CaptureRequest request,
                                   final TotalCaptureResult result) {
        Optional<CamDevice.RecordStateCallback> optionalCallback = Optional.ofNullable((CamDevice.RecordStateCallback) callbackData);
        // Without a record callback, a completed result is dropped with no log.
        optionalCallback.ifPresent(callback -> callback.onRecordCaptureResult(result, capability));
    }

    @Override
    public final void onCaptureFailed(CameraCaptureSession session,
                                CaptureRequest request,
                                CaptureFailure failure) {
        // Failures here log at warning level, above the repeating record callback's verbose level,
        // and still go to onRecordRequestError.
        CLog.w(logTag, "RecSingleCaptureCallback onCaptureFailed - session %s, request %s, sequenceId %d, frameNumber %d, reason %d",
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
        // Unlike the repeating record callback, no onRecordRequestRemoved is sent for this
        // sequence.
        CLog.i(logTag, "RecSingleCaptureCallback onCaptureSequenceAborted - session %s, sequenceId %d",
                Integer.toHexString(System.identityHashCode(session)), sequenceId);
    }

    @Override
    public final void onCaptureSequenceCompleted(CameraCaptureSession session, int sequenceId, long frameNumber) {
        CLog.i(logTag, "RecSingleCaptureCallback onCaptureSequenceCompleted - session %s, sequenceId %d, frameNumber %d",
                Integer.toHexString(System.identityHashCode(session)), sequenceId, frameNumber);
    }

    /**
     * Start notifications are ignored.
     */
    @Override
    public final void onCaptureStarted(CameraCaptureSession session, CaptureRequest request,
                                 long timestamp, long frameNumber) {
    }
}
