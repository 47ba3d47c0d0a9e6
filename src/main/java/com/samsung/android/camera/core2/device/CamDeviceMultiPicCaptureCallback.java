/*
 * Routes camera2 capture callbacks for a burst of picture requests, where each request's position
 * and count come from requestInfoMap. The start and completion callbacks for one frame meet in the
 * device's shared timestampToPictureDataMap, keyed by sensor timestamp, and the completion
 * callback then sends the picture callback. A shutter callback is posted to the shutter handler
 * either from a partial result carrying the vendor shutter flag or, when the capability lacks
 * shutter notification, when the last request starts. The last request's completed result is held
 * back until that shutter step finishes. setSequenceId releases a latch that getSequenceId waits
 * on.
 */
package com.samsung.android.camera.core2.device;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Handler;
import android.util.Pair;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

class CamDeviceMultiPicCaptureCallback extends CameraCaptureSession.CaptureCallback {

    /**
     * Passed as the index argument of every shutter runnable this class posts, whichever request
     * triggered the shutter.
     */
    public static final int FIRST_INDEX = 0;

    public final CamDeviceImpl camDeviceImpl;
    public final CamCapability camCapability;
    public final String logTag;
    /**
     * Looked up by each CaptureRequest the session reports, so a miss depends on the request's
     * equals and hashCode; requests without an entry are logged and dropped.
     */
    public final HashMap<CaptureRequest, CamDeviceUtils.PictureRequestInfo> requestInfoMap;
    public final CamDevice.MultiPictureCallback multiPictureCallback;
    /**
     * -1 means not yet set; setSequenceId accepts only the first non-negative value.
     */
    public int sequenceId = -1;
    /**
     * Opened once by setSequenceId; getSequenceId blocks on it so callers can ask before the id is
     * known.
     */
    public final CountDownLatch sequenceLatch = new CountDownLatch(1);
    /**
     * Guarded by this object's monitor; once true it stays true, and the last request's completed
     * result is then processed at once instead of deferred.
     */
    public boolean shutterDone;
    /**
     * Holds at most the last request's completed result while the shutter is pending; it is taken
     * and cleared under the same lock that sets shutterDone.
     */
    public Pair<CaptureRequest, TotalCaptureResult> pendingResult;



    /**
     * Rejects null arguments through ConditionChecker and copies the capability and log tag from
     * the device, so later callbacks read them without going back to it.
     */
    public CamDeviceMultiPicCaptureCallback(CamDeviceImpl camDeviceImpl,
            HashMap<CaptureRequest, CamDeviceUtils.PictureRequestInfo> pictureRequestInfoMap,
            CamDevice.MultiPictureCallback multiPictureCallback) {
        ConditionChecker.checkNotNull(camDeviceImpl, "camDeviceImpl");
        ConditionChecker.checkNotNull(pictureRequestInfoMap, "pictureRequestInfoMap");
        ConditionChecker.checkNotNull(multiPictureCallback, "multiPictureCallback");

        this.camDeviceImpl = camDeviceImpl;
        this.camCapability = camDeviceImpl.camCapability;
        this.logTag = camDeviceImpl.logTag;
        this.requestInfoMap = pictureRequestInfoMap;
        this.multiPictureCallback = multiPictureCallback;
    }

    /**
     * ************************************************************************************************************
     * Helper Methods
     * ************************************************************************************************************
     */
    public final String dumpRequestInfoMap() {
        // Builds a log string for a lookup miss; printing identity hash and hashCode side by side
        // shows whether a request differs by object or by value.
        StringBuilder sb = new StringBuilder("[");
        for (final Map.Entry<CaptureRequest, CamDeviceUtils.PictureRequestInfo> entry : requestInfoMap.entrySet()) {
            CaptureRequest request = entry.getKey();
            CamDeviceUtils.PictureRequestInfo requestInfo = entry.getValue();
            // Length above 1 means at least one entry follows the opening bracket, so a separator
            // is needed; an empty map yields "[]".
            if (sb.length() > 1) {
                sb.append(", ");
            }
            sb.append("{requestIdentity=");
            sb.append(Integer.toHexString(System.identityHashCode(request)));
            sb.append(", hashCode=");
            sb.append(request.hashCode());
            sb.append(", requestIndex=");
            // requestIndex is zero-based, so the output is one-based, e.g. index 2 of 3 prints
            // "3/3".
            sb.append(requestInfo.requestIndex + 1);
            sb.append('/');
            sb.append(requestInfo.totalRequestCount);
            sb.append('}');
        }
        sb.append(']');
        return sb.toString();
    }

    /**
     * Waits up to 5 seconds for setSequenceId; returns -1 on timeout or interruption, the same
     * value as unset, so callers cannot tell these cases apart.
     */
    public final int getSequenceId() {
        try {
            // await returns true only once the latch has been counted down, after sequenceId has
            // been written.
            if (sequenceLatch.await(5L, TimeUnit.SECONDS)) {
                return sequenceId;
            }
            CLog.e(logTag, "MultiPicCaptureCallback getSequenceId - can't wait for SequenceId to be set for " +
                    "%d sec", 5);
        } catch (InterruptedException e) {
            CLog.e(logTag, "MultiPicCaptureCallback getSequenceId - getting interrupt during wait for SequenceId " +
                    "to be set");
        }

        return -1;
    }

    /**
     * Stores the id once and releases waiters in getSequenceId; negative ids and second calls are
     * logged and ignored, so the first valid id wins.
     */
    public final void setSequenceId(int sequenceId) {
        if (sequenceId < 0) {
            CLog.w(logTag, "MultiPicCaptureCallback setSequenceId - SequenceId is invalid : " + sequenceId);
            return;
        }
        if (this.sequenceId != -1) {
            CLog.w(logTag, "MultiPicCaptureCallback setSequenceId - SequenceId has already been set.");
            return;
        }
        this.sequenceId = sequenceId;
        // Counted down only after the field is written, so a thread that passes await sees the id.
        sequenceLatch.countDown();
    }

    /**
     * ************************************************************************************************************
     * Overridden Methods - CaptureCallback
     * ************************************************************************************************************
     */
    @Override
    public final void onCaptureCompleted(CameraCaptureSession session,
            CaptureRequest request, TotalCaptureResult totalCaptureResult) {
        CLog.i(logTag, "MultiPicCaptureCallback onCaptureCompleted - session %s, request %s, timestamp %s, " +
                "sequenceId %d, frameNumber %d",
                Integer.toHexString(System.identityHashCode(session)),
                Integer.toHexString(System.identityHashCode(request)),
                totalCaptureResult.get(CaptureResult.SENSOR_TIMESTAMP),
                totalCaptureResult.getSequenceId(),
                totalCaptureResult.getFrameNumber());

        // Requests missing from the map produce no picture data and no picture callback.
        final CamDeviceUtils.PictureRequestInfo requestInfo = requestInfoMap.get(request);
        if (requestInfo == null) {
            CLog.e(logTag, "MultiPicCaptureCallback onCaptureCompleted - requestInfo is null, " +
                            "requestIdentity %s, hashCode %d, requestInfoMap %s",
                    Integer.toHexString(System.identityHashCode(request)), request.hashCode(), dumpRequestInfoMap());
            return;
        }

        //Wait for forwarding shutter callback
        if (requestInfo.totalRequestCount == requestInfo.requestIndex + 1) {
            // The last request (index + 1 == count, e.g. index 2 with count 3) must not deliver
            // its result before the shutter callback; the check and the store share the lock with
            // the code that sets shutterDone, so a result cannot be parked after the pending slot
            // was drained.
            synchronized (this) {
                if (!shutterDone) {
                    CLog.w(logTag, "MultiPicCaptureCallback onCaptureCompleted - forwarding shutter callback " +
                            "isn't done yet, defer this callback operation later");
                    // Replayed later by the shutter path through a second call of this method,
                    // which then finds shutterDone true and passes this check.
                    pendingResult = new Pair<>(request, totalCaptureResult);
                    return;
                }
            }
        }

        // PictureData entries are keyed by SENSOR_TIMESTAMP
        Long timestamp = totalCaptureResult.get(CaptureResult.SENSOR_TIMESTAMP);
        // Without a timestamp there is no key to join this result with its start or image data, so
        // it is dropped.
        if (timestamp == null) {
            CLog.e(logTag, "MultiPicCaptureCallback onCaptureCompleted - timestamp is null");
            return;
        }

        final ConcurrentSkipListMap<Long, CamDeviceUtils.PictureData> timestampToPictureDataMap =
                camDeviceImpl.timestampToPictureDataMap;
        // Get then put is a compound step; locking the map makes it atomic against
        // onCaptureStarted for the same timestamp.
        synchronized (timestampToPictureDataMap) {
            CamDeviceUtils.PictureData pictureData = timestampToPictureDataMap.get(timestamp);
            // Whichever of onCaptureStarted and onCaptureCompleted runs first creates the entry;
            // the other only fills request info if it is still missing.
            if (pictureData == null) {
                pictureData = new CamDeviceUtils.PictureData(requestInfo, timestamp,
                        totalCaptureResult.getFrameNumber());
                timestampToPictureDataMap.put(timestamp, pictureData);
            } else if (pictureData.getRequestInfo() == null) {
                pictureData.setRequestInfo(requestInfo, totalCaptureResult.getFrameNumber());
            }

            // Attach the result and send the picture callback
            pictureData.setCaptureResult(totalCaptureResult);
            // Sent inside the map lock, so the entry is not changed by the other callbacks while
            // it is handed over.
            camDeviceImpl.handlerManager.sendPictureCallback(pictureData);
        }
    }

    /**
     * Reports a failed request as a picture error on the send-picture handler, unless the device
     * is closed or the request is unknown.
     */
    @Override
    public final void onCaptureFailed(CameraCaptureSession session,
            CaptureRequest request, CaptureFailure failure) {
        CLog.e(logTag,
                "MultiPicCaptureCallback onCaptureFailed - session %s, request %s, sequenceId %d, frameNumber %d, " +
                        "reason %d",
                Integer.toHexString(System.identityHashCode(session)),
                Integer.toHexString(System.identityHashCode(request)),
                failure.getSequenceId(),
                failure.getFrameNumber(),
                failure.getReason());

        final CamDeviceUtils.PictureRequestInfo requestInfo = requestInfoMap.get(request);
        if (requestInfo == null) {
            CLog.e(logTag, "MultiPicCaptureCallback onCaptureFailed - requestInfo is null, " +
                            "requestIdentity %s, hashCode %d, requestInfoMap %s",
                    Integer.toHexString(System.identityHashCode(request)), request.hashCode(), dumpRequestInfoMap());
            return;
        }

        // Once the device is closed the failure is only logged and no error callback is posted.
        if (!camDeviceImpl.closed) {
            /*
             * Post PictureCallback onError
             */
            Handler sendPictureHandler = camDeviceImpl.handlerManager.getSendPictureHandler();
            // Handler.post returns false when the message cannot be queued; a null handler and a
            // rejected post are both logged the same way.
            if (sendPictureHandler == null || !sendPictureHandler.post(new DeviceCallbackRunnable(
                    this, 3, failure, requestInfo))) {
                CLog.e(logTag, "MultiPicCaptureCallback onCaptureFailed - can't post PictureCallback onError");
            }
        } else {
            CLog.e(logTag, "MultiPicCaptureCallback onCaptureFailed - device is closed");
        }
    }

    /**
     * Handles two vendor flags in a partial result: the shutter flag, which drives the shutter
     * callback and releases a deferred result, and the capture-available flag, which is forwarded
     * directly.
     */
    @Override
    public final void onCaptureProgressed(CameraCaptureSession session,
            CaptureRequest request, CaptureResult partialResult) {
        CLog.i(logTag, "MultiPicCaptureCallback onCaptureProgressed - session %s, requestIdentity %s, " +
                        "sequenceId %d, frameNumber %d, shutter %b",
                Integer.toHexString(System.identityHashCode(session)),
                Integer.toHexString(System.identityHashCode(request)),
                partialResult.getSequenceId(),
                partialResult.getFrameNumber(),
                SemCaptureResult.getCaptureResultValue(partialResult, SemCaptureResult.shutterNotification)
        );

        //Check Shutter
        if (camCapability.isShutterNotification() &&
                Objects.equals(SemCaptureResult.getCaptureResultValue(
                        partialResult, SemCaptureResult.shutterNotification), Boolean.TRUE)) {
            final Handler sendShutterHandler = camDeviceImpl.handlerManager.getSendShutterHandler();

            // Fall back to the vendor timestamp key when SENSOR_TIMESTAMP is missing
            Long sensorTimestamp = (Long) SemCaptureResult.getCaptureResultValue(
                    partialResult, CaptureResult.SENSOR_TIMESTAMP);
            // The vendor timestamp key is read only when SENSOR_TIMESTAMP is absent and the
            // feature flag allows it; otherwise a null timestamp is passed on.
            if (sensorTimestamp == null && camCapability.featureCapability.isAvailable(
                    AvailableFeature.SHUTTER_NOTI_TIMESTAMP)) {
                sensorTimestamp = (Long) SemCaptureResult.getCaptureResultValue(partialResult,
                        SemCaptureResult.sensorTimestamp);
            }
            CLog.i(logTag, "MultiPicCaptureCallback onCaptureProgressed timestamp %d(ns)", sensorTimestamp);

            // A new latch per shutter event lets this binder thread block until the posted
            // runnable finishes, at most 5 seconds.
            CountDownLatch shutterLatch = new CountDownLatch(1);
            if ((sendShutterHandler == null || !sendShutterHandler.post(new ShutterCallbackRunnable(
                    this, partialResult, sensorTimestamp, shutterLatch, FIRST_INDEX)))) {
                CLog.e(logTag, "MultiPicCaptureCallback onCaptureProgressed - can't post PictureCallback onShutter");
            } else {
                try {
                    // On timeout or interruption the code still goes on to mark the shutter done,
                    // so a deferred result is never stuck forever.
                    if (!shutterLatch.await(5L, TimeUnit.SECONDS)) {
                        CLog.e(logTag, "MultiPicCaptureCallback onCaptureProgressed - can't wait for shutter " +
                                "callback is done for %d sec", 5);
                    }
                } catch (InterruptedException e) {
                    CLog.e(logTag, "MultiPicCaptureCallback onCaptureProgressed - getting interrupt during wait " +
                            "for shutter callback is done");
                }
            }

            Pair<CaptureRequest, TotalCaptureResult> result;
            // Setting the flag and draining pendingResult under the same lock as
            // onCaptureCompleted's check ensures a result is either parked before this or
            // processed directly after.
            synchronized (this) {
                shutterDone = true;
                result = pendingResult;
                pendingResult = null;
            }
            // Forward the result that was deferred until the shutter callback
            Optional.ofNullable(result).ifPresent(k -> onCaptureCompleted(session, k.first, k.second));
        }

        //Check captureAvailable
        if (Objects.equals((Boolean) SemCaptureResult.getCaptureResultValue(
                partialResult, SemCaptureResult.captureAvailableNotification), Boolean.TRUE)) {
            CLog.i(logTag, "MultiPicCaptureCallback onCaptureProgressed - got captureAvailable from HAL." +
                            "[sequence id : %d]", partialResult.getSequenceId());

            // The timestamp here is SENSOR_TIMESTAMP only, without the vendor fallback, and may be
            // null.
            multiPictureCallback.onCaptureAvailable(
                    partialResult.getSequenceId(),
                    (Long) SemCaptureResult.getCaptureResultValue(partialResult, CaptureResult.SENSOR_TIMESTAMP));
        }
    }

    /**
     * An aborted sequence only returns the device to IDLE; the picture callback is not told.
     */
    @Override
    public final void onCaptureSequenceAborted(CameraCaptureSession session, int sequenceId) {
        CLog.i(logTag, "MultiPicCaptureCallback onCaptureSequenceAborted - session %s, sequenceId %d",
                Integer.toHexString(System.identityHashCode(session)), sequenceId);

        camDeviceImpl.setCaptureState(CamDevice.CaptureState.IDLE);
    }

    @Override
    public final void onCaptureSequenceCompleted(CameraCaptureSession session,
            int sequenceId, long frameNumber) {
        CLog.i(logTag, "MultiPicCaptureCallback onCaptureSequenceCompleted - session %s, sequenceId %d, " +
                        "frameNumber %d",
                Integer.toHexString(System.identityHashCode(session)),
                sequenceId,
                frameNumber);

        // The state is reset before the client hears of completion, so the client sees IDLE when
        // it reacts.
        camDeviceImpl.setCaptureState(CamDevice.CaptureState.IDLE);
        multiPictureCallback.onPictureSequenceCompleted(sequenceId, frameNumber);
    }

    /**
     * Registers request info under the start timestamp and, when the capability has no shutter
     * notification, sends the shutter for the last request from here.
     */
    @Override
    public final void onCaptureStarted(CameraCaptureSession session, CaptureRequest request,
            long timestamp, long frameNumber) {
        CLog.i(logTag, "MultiPicCaptureCallback onCaptureStarted - session %s, request %s, timestamp %d, " +
                        "frameNumber %d",
                Integer.toHexString(System.identityHashCode(session)),
                Integer.toHexString(System.identityHashCode(request)),
                timestamp,
                frameNumber);

        // Unknown requests get no picture data entry and trigger no shutter.
        final CamDeviceUtils.PictureRequestInfo requestInfo = requestInfoMap.get(request);

        if (requestInfo == null) {
            CLog.e(logTag, "MultiPicCaptureCallback onCaptureStarted - requestInfo is null, " +
                            "requestIdentity %s, hashCode %d, requestInfoMap %s",
                    Integer.toHexString(System.identityHashCode(request)), request.hashCode(), dumpRequestInfoMap());
            return;
        }

        final ConcurrentSkipListMap<Long, CamDeviceUtils.PictureData> timestampToPictureDataMap =
                camDeviceImpl.timestampToPictureDataMap;
        // Same create-or-fill rule as in onCaptureCompleted, under the same map lock.
        synchronized (timestampToPictureDataMap) {
            CamDeviceUtils.PictureData pictureData = timestampToPictureDataMap.get(timestamp);
            if (pictureData == null) {
                timestampToPictureDataMap.put(timestamp,
                        new CamDeviceUtils.PictureData(requestInfo, timestamp, frameNumber));
            } else if (pictureData.getRequestInfo() == null) {
                pictureData.setRequestInfo(requestInfo, frameNumber);
            }
        }

        // With shutter notification the shutter comes from onCaptureProgressed instead, so only
        // one of the two paths runs for a given capability.
        if (!camCapability.isShutterNotification()) {
            CLog.i(logTag, "MultiPicCaptureCallback onCaptureStarted - request %d/%d",
                    requestInfo.requestIndex + 1, requestInfo.totalRequestCount);
            // Only the last request of the burst fires the shutter; e.g. with 3 requests, index 2
            // triggers it and indices 0 and 1 only log.
            if (requestInfo.totalRequestCount == requestInfo.requestIndex + 1) {
                /*
                 * Post PictureCallback onShutter
                 */
                final Handler sendShutterHandler = camDeviceImpl.handlerManager.getSendShutterHandler();
                // As in the partial-result path, waits at most 5 seconds and then marks the
                // shutter done even on timeout or interruption.
                CountDownLatch shutterLatch = new CountDownLatch(1);
                if ((sendShutterHandler == null || !sendShutterHandler.post(new ShutterCallbackRunnable2(
                        this, timestamp, shutterLatch, FIRST_INDEX)))) {
                    CLog.e(logTag, "MultiPicCaptureCallback onCaptureStarted - can't post PictureCallback onShutter");
                } else {
                    try {
                        if (!shutterLatch.await(5L, TimeUnit.SECONDS)) {
                            CLog.e(logTag, "MultiPicCaptureCallback onCaptureStarted - can't wait for shutter " +
                                    "callback is done for %d sec", 5);
                        }
                    } catch (InterruptedException e) {
                        CLog.e(logTag, "MultiPicCaptureCallback onCaptureStarted - getting interrupt during wait " +
                                "for shutter callback is done");
                    }
                }

                Pair<CaptureRequest, TotalCaptureResult> result;
                // Drains a result that completion may have parked before the shutter finished;
                // without this the last picture would never be sent.
                synchronized (this) {
                    shutterDone = true;
                    result = pendingResult;
                    pendingResult = null;
                }
                // Forward the result that was deferred until the shutter callback
                Optional.ofNullable(result).ifPresent(k -> onCaptureCompleted(session, k.first, k.second));
            }
        }
    }
}
