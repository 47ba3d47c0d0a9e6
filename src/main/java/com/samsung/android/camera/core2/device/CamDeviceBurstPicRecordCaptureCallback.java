/*
 * Handles capture events for burst pictures taken alongside recording. Each CaptureRequest in the
 * burst has its own request info, looked up in pictureRequestInfoMap. Picture bookkeeping follows
 * the same path as the plain burst callback: onCaptureStarted fills timestampToPictureDataMap by
 * sensor timestamp, onCaptureCompleted completes and sends the entry, and burst notifications go
 * through the send-picture handler. Results, failures and sequence ends are also forwarded to the
 * optional recordStateCallback. Lookups depend on CaptureRequest equality; a miss logs the whole
 * request map once through describePictureRequests.
 */
package com.samsung.android.camera.core2.device;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Handler;
import android.view.Surface;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * Unlike the plain burst callback, no single request info exists here; each frame's info comes
 * from its own CaptureRequest, and a frame whose request is missing from the map is skipped.
 */
class CamDeviceBurstPicRecordCaptureCallback extends CameraCaptureSession.CaptureCallback {
    public static final int INITIAL_INDEX = 0;
    public final String logTag;
    public final CamDeviceImpl camDeviceImpl;
    public final CamCapability capability;
    /**
     * Looked up with the CaptureRequest objects the session passes back, so a hit relies on
     * CaptureRequest equals and hashCode matching the stored keys.
     */
    public final HashMap<CaptureRequest, CamDeviceUtils.PictureRequestInfo> pictureRequestInfoMap;
    public final CamDevice.BurstPictureCallback burstPictureCallback;
    public final CamDevice.RecordStateCallback recordStateCallback;
    /**
     * Set after the first completed frame and never reset, so both the burst and record applied
     * notices are attempted at most once.
     */
    public boolean appliedNotified;
    /**
     * Once true, it stays true for the life of this instance, so the full map appears in the log
     * only once.
     */
    public boolean mapDumped;

    public CamDeviceBurstPicRecordCaptureCallback(CamDeviceImpl camDeviceImpl,
                                           HashMap<CaptureRequest, CamDeviceUtils.PictureRequestInfo> pictureRequestInfoMap,
                                           CamDevice.BurstPictureCallback burstPictureCallback) {
        ConditionChecker.checkNotNull(camDeviceImpl, "camDeviceImpl");
        ConditionChecker.checkNotNull(pictureRequestInfoMap, "pictureRequestInfoMap");
        ConditionChecker.checkNotNull(burstPictureCallback, "burstPictureCallback");
        this.camDeviceImpl = camDeviceImpl;
        this.capability = camDeviceImpl.camCapability;
        this.logTag = camDeviceImpl.logTag;
        this.pictureRequestInfoMap = pictureRequestInfoMap;
        this.burstPictureCallback = burstPictureCallback;
        // Read once here and may be null; every use goes through Optional.
        this.recordStateCallback = camDeviceImpl.recordStateCallback;
    }

    /**
     * Only the first call builds the dump and flips mapDumped, so repeated misses stay short in
     * the log. Example: entries with requestIndex 0 and 1 of totalRequestCount 2 give
     * "[{requestIdentity=…, hashCode=…, requestIndex=1/2}, {…, requestIndex=2/2}]". Entry order
     * follows HashMap iteration and is not defined.
     */
    public final String describePictureRequests() {
        if (mapDumped) {
            return "(dumped on first miss)";
        }
        mapDumped = true;
        final StringBuilder result = new StringBuilder();
        result.append("[");
        for (Map.Entry<CaptureRequest, CamDeviceUtils.PictureRequestInfo> entry : pictureRequestInfoMap
                .entrySet()) {
            final CaptureRequest key = entry.getKey();
            final CamDeviceUtils.PictureRequestInfo value = entry.getValue();
            // After the opening bracket the length is 1, so the separator is added only before the
            // second and later entries.
            if (result.length() > 1) {
                result.append(", ");
            }
            result.append("{requestIdentity=");
            result.append(Integer.toHexString(System.identityHashCode(key)));
            result.append(", hashCode=");
            result.append(key.hashCode());
            result.append(", requestIndex=");
            // The stored index is zero-based; adding one prints it one-based against the total.
            result.append(value.requestIndex + 1);
            result.append('/');
            result.append(value.totalRequestCount);
            result.append('}');
        }
        result.append(']');
        return result.toString();
    }

    @Override
    public final void onCaptureBufferLost(CameraCaptureSession session,
            CaptureRequest request, Surface target, long frameNumber) {
        CLog.i(logTag,
                "BurstPicRecordCaptureCallback onCaptureBufferLost - session %s, target %s, frameNumber %d",
                Integer.toHexString(System.identityHashCode(session)),
                Integer.toHexString(System.identityHashCode(target)), frameNumber);
        // Checked before the repeating-surface test, because the surfaces to ignore come from this
        // request's info.
        CamDeviceUtils.PictureRequestInfo pictureRequestInfo = pictureRequestInfoMap.get(request);
        // A missing request ends handling after an error log that includes the map dump, so no
        // buffer-lost notice is sent for it.
        if (pictureRequestInfo == null) {
            CLog.e(logTag,
                    "BurstPicRecordCaptureCallback onCaptureBufferLost - requestInfo is null,"
                            + " requestIdentity %s, hashCode %d, requestInfoMap %s",
                    Integer.toHexString(System.identityHashCode(request)), request.hashCode(),
                    describePictureRequests());
            return;
        }
        if (pictureRequestInfo.containsSurface(target)) {
            CLog.d(logTag,
                    "BurstPicRecordCaptureCallback onCaptureBufferLost - target %s is one of repeating surfaces",
                    Integer.toHexString(System.identityHashCode(target)));
            return;
        }
        // Values stream in ascending timestamp order, so the lowest-timestamp entry the predicate
        // accepts is taken; otherwise BufferLostRunnable gets the frame number.
        camDeviceImpl.timestampToPictureDataMap.values().stream()
                .filter(new FrameNumberMatchPredicate(frameNumber, 1))
                .findFirst()
                .ifPresentOrElse(new ImageAvailableConsumer(this, 1),
                        new BufferLostRunnable(this, frameNumber, 1));
    }

    @Override
    public final void onCaptureCompleted(CameraCaptureSession session,
            CaptureRequest request, TotalCaptureResult totalCaptureResult) {
        CLog.i(logTag,
                "BurstPicRecordCaptureCallback onCaptureCompleted - session %s, request %s, timestamp %s,"
                        + " sequenceId %d, frameNumber %d",
                Integer.toHexString(System.identityHashCode(session)),
                Integer.toHexString(System.identityHashCode(request)),
                totalCaptureResult.get(CaptureResult.SENSOR_TIMESTAMP),
                totalCaptureResult.getSequenceId(), totalCaptureResult.getFrameNumber());
        // Notify onBurstRequestApplied once, on the first completed frame
        if (!appliedNotified) {
            final Handler sendPictureHandler = camDeviceImpl.handlerManager
                    .getSendPictureHandler();
            // A null handler or a rejected post only logs an error; the record notice below and
            // the flag are still handled.
            if (sendPictureHandler == null || !sendPictureHandler.post(
                    new BurstRequestRunnable(this, totalCaptureResult.getSequenceId(), 2))) {
                CLog.e(logTag,
                        "BurstPicRecordCaptureCallback onCaptureCompleted - can't post BurstPictureCallback onBurstRequestApplied");
            }
            // The record callback's applied notice goes to its consumer directly instead of
            // through the send-picture handler, inside the same once-only block.
            Optional.ofNullable(recordStateCallback)
                    .ifPresent(new RecordRequestAppliedConsumer(totalCaptureResult, 0));
            appliedNotified = true;
        }

        // This key has to match the timestamp onCaptureStarted stored; frames whose request was
        // missing at start have no entry, and they end in the warning below.
        Long timestamp = totalCaptureResult.get(CaptureResult.SENSOR_TIMESTAMP);
        if (timestamp != null) {
            ConcurrentSkipListMap<Long, CamDeviceUtils.PictureData> timestampToPictureDataMap =
                    camDeviceImpl.timestampToPictureDataMap;
            CamDeviceUtils.PictureData pictureData = timestampToPictureDataMap.get(timestamp);
            if (pictureData != null) {
                if (pictureData.getRequestInfo() == null) {
                    // When the entry lacks request info, this request's info is looked up again. A
                    // hit goes to CaptureResultConsumer with the entry and result; a miss goes to
                    // CaptureFailureRunnable with the request. Either way, the lines below still
                    // set the result and send the entry.
                    Optional.ofNullable(pictureRequestInfoMap.get(request))
                            .ifPresentOrElse(
                                    new CaptureResultConsumer(2, pictureData, totalCaptureResult),
                                    new CaptureFailureRunnable(2, this, request));
                }
                pictureData.setCaptureResult(totalCaptureResult);
                camDeviceImpl.handlerManager.sendPictureCallback(pictureData);
            } else {
                CLog.w(logTag,
                        "BurstPicRecordCaptureCallback onCaptureCompleted - pictureData is null for timeStamp %d,"
                                + " mappingTable size %d, floorKey %s, ceilingKey %s",
                        timestamp, timestampToPictureDataMap.size(),
                        timestampToPictureDataMap.floorKey(timestamp),
                        timestampToPictureDataMap.ceilingKey(timestamp));
            }
        } else {
            CLog.e(logTag, "BurstPicRecordCaptureCallback onCaptureCompleted - timestamp is null");
        }

        // The record callback receives every completed result, whether or not a picture entry was
        // found.
        Optional.ofNullable(recordStateCallback)
                .ifPresent(new CaptureResultConsumer(1, this, totalCaptureResult));
    }

    @Override
    public final void onCaptureFailed(CameraCaptureSession session,
            CaptureRequest request, CaptureFailure failure) {
        CLog.e(logTag,
                "BurstPicRecordCaptureCallback onCaptureFailed - session %s, request %s,"
                        + " sequenceId %d, frameNumber %d, reason %d",
                Integer.toHexString(System.identityHashCode(session)),
                Integer.toHexString(System.identityHashCode(request)), failure.getSequenceId(),
                failure.getFrameNumber(), failure.getReason());
        // Only REASON_ERROR failures are reported, to both the burst callback through the handler
        // and the record callback through its consumer; other reasons are only logged.
        if (failure.getReason() == CaptureFailure.REASON_ERROR) {
            final Handler sendPictureHandler = camDeviceImpl.handlerManager
                    .getSendPictureHandler();
            if (sendPictureHandler == null || !sendPictureHandler.post(new CaptureFailureRunnable(
                    1, this, failure))) {
                CLog.e(logTag,
                        "BurstPicRecordCaptureCallback onCaptureFailed - can't post BurstPictureCallback onBurstRequestError");
            }
            Optional.ofNullable(recordStateCallback)
                    .ifPresent(new RequestErrorConsumer(failure, 0));
        }
    }

    @Override
    public final void onCaptureProgressed(CameraCaptureSession session,
            CaptureRequest request, CaptureResult partialResult) {
        // Without shutter notification support, every partial result goes to the record callback
        // with variant 0. With support, it goes with variant 1 only when the vendor
        // shutterNotification value is not TRUE, including null or absent.
        if (!capability.isShutterNotification()) {
            Optional.ofNullable(recordStateCallback)
                    .ifPresent(new RecordPartialResultConsumer(this, partialResult, 0));
        } else if (!Objects.equals(SemCaptureResult.getCaptureResultValue(partialResult,
                SemCaptureResult.shutterNotification), Boolean.TRUE)) {
            Optional.ofNullable(recordStateCallback)
                    .ifPresent(new RecordPartialResultConsumer(this, partialResult, 1));
        }
    }

    @Override
    public final void onCaptureSequenceAborted(CameraCaptureSession session,
            int sequenceId) {
        CLog.i(logTag,
                "BurstPicRecordCaptureCallback onCaptureSequenceAborted - session %s, sequenceId %d",
                Integer.toHexString(System.identityHashCode(session)), sequenceId);
        // IDLE is set first, so it holds even when the send-picture handler is null.
        camDeviceImpl.setCaptureState(CamDevice.CaptureState.IDLE);
        final CamDeviceHandler sendPictureHandler = camDeviceImpl.handlerManager
                .getSendPictureHandler();
        if (sendPictureHandler != null) {
            // The filter is installed before the removal notice is posted. Its variant number and
            // the notice's variant differ from the completion path below.
            sendPictureHandler.setFilter(new IntegerGreaterThanPredicate(sequenceId, 3));
            if (!sendPictureHandler.post(
                    new BurstRequestRunnable(this, sequenceId, 1))) {
                CLog.e(logTag,
                        "BurstPicRecordCaptureCallback onCaptureSequenceAborted - can't post BurstPictureCallback onBurstRequestRemoved");
            }
        } else {
            CLog.e(logTag,
                    "BurstPicRecordCaptureCallback onCaptureSequenceAborted - sendPictureHandler is null");
        }
        // The record callback is told of removal whatever happened with the handler post above.
        Optional.ofNullable(recordStateCallback)
                .ifPresent(new RecordRequestRemovedConsumer(sequenceId, 1));
    }

    @Override
    public final void onCaptureSequenceCompleted(CameraCaptureSession session,
            int sequenceId, long frameNumber) {
        CLog.i(logTag,
                "BurstPicRecordCaptureCallback onCaptureSequenceCompleted - session %s, sequenceId %d,"
                        + " frameNumber %d",
                Integer.toHexString(System.identityHashCode(session)), sequenceId, frameNumber);
        // Same order as the abort path: IDLE, then the filter, then the posted notice, then the
        // record callback.
        camDeviceImpl.setCaptureState(CamDevice.CaptureState.IDLE);
        final CamDeviceHandler sendPictureHandler = camDeviceImpl.handlerManager
                .getSendPictureHandler();
        if (sendPictureHandler != null) {
            sendPictureHandler.setFilter(new IntegerGreaterThanPredicate(sequenceId, 2));
            if (!sendPictureHandler.post(
                    new BurstRequestRunnable(this, sequenceId, 0))) {
                CLog.e(logTag,
                        "BurstPicRecordCaptureCallback onCaptureSequenceCompleted - can't post BurstPictureCallback onBurstRequestRemoved");
            }
        } else {
            CLog.e(logTag,
                    "BurstPicRecordCaptureCallback onCaptureSequenceCompleted - sendPictureHandler is null");
        }
        Optional.ofNullable(recordStateCallback)
                .ifPresent(new RecordRequestRemovedConsumer(sequenceId, 0));
    }

    @Override
    public final void onCaptureStarted(CameraCaptureSession session,
            CaptureRequest request, long timestamp, long frameNumber) {
        CLog.i(logTag,
                "BurstPicRecordCaptureCallback onCaptureStarted - session %s, request %s,"
                        + " timestamp %d, frameNumber %d",
                Integer.toHexString(System.identityHashCode(session)),
                Integer.toHexString(System.identityHashCode(request)), timestamp, frameNumber);
        // A request missing from the map creates no timestamp entry, so its completion later finds
        // no picture data.
        CamDeviceUtils.PictureRequestInfo requestInfo = pictureRequestInfoMap.get(request);
        if (requestInfo == null) {
            CLog.e(logTag,
                    "BurstPicRecordCaptureCallback onCaptureStarted - requestInfo is null for timeStamp %d,"
                            + " requestIdentity %s, hashCode %d, requestInfoMap %s",
                    timestamp, Integer.toHexString(System.identityHashCode(request)),
                    request.hashCode(), describePictureRequests());
            return;
        }
        // The accumulator receives this frame's own request info rather than this callback, along
        // with the existing entry for the timestamp or null.
        camDeviceImpl.timestampToPictureDataMap.compute(timestamp,
                new PictureDataAccumulator(requestInfo, timestamp, frameNumber, 1));
    }
}
