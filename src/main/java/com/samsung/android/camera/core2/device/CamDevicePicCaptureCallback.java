/*
 * Routes camera2 capture callbacks for one picture request described by a single
 * PictureRequestInfo. onCaptureStarted and onCaptureCompleted meet in the device's
 * timestampToPictureDataMap, keyed by sensor timestamp, and completion sends the picture callback.
 * The shutter callback is posted to the shutter handler from a partial result with the vendor
 * shutter flag, or from onCaptureStarted when the capability lacks shutter notification. Each post
 * waits on a latch for up to 5 seconds. Unlike the burst variant, completed results are never held
 * back for the shutter.
 */
package com.samsung.android.camera.core2.device;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Handler;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;

import java.util.Objects;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

class CamDevicePicCaptureCallback extends CameraCaptureSession.CaptureCallback {

    public final CamDeviceImpl camDeviceImpl;
    public final CamCapability camCapability;
    public final String logTag;
    /**
     * The one request description attached to every picture data entry this callback creates or
     * fills.
     */
    public final CamDeviceUtils.PictureRequestInfo requestInfo;
    public final CamDevice.PictureCallback pictureCallback;
    /**
     * -1 means unset; only the first non-negative value passed to setSequenceId is kept.
     */
    public int sequenceId = -1;
    /**
     * Released once, when setSequenceId stores a valid id.
     */
    public final CountDownLatch sequenceLatch = new CountDownLatch(1);



    /**
     * Rejects null arguments through ConditionChecker; the capability and log tag are copied from
     * the device.
     */
    public CamDevicePicCaptureCallback(CamDeviceImpl camDeviceImpl,
            CamDeviceUtils.PictureRequestInfo pictureRequestInfo,
            CamDevice.PictureCallback pictureCallback) {
        ConditionChecker.checkNotNull(camDeviceImpl, "camDeviceImpl");
        ConditionChecker.checkNotNull(pictureRequestInfo, "pictureRequestInfo");
        ConditionChecker.checkNotNull(pictureCallback, "pictureCallback");

        this.camDeviceImpl = camDeviceImpl;
        this.camCapability = camDeviceImpl.camCapability;
        this.logTag = camDeviceImpl.logTag;
        this.requestInfo = pictureRequestInfo;
        this.pictureCallback = pictureCallback;
    }

    /**
     * ************************************************************************************************************
     * Helper Methods
     * ************************************************************************************************************
     */
    public final void setSequenceId(int sequenceId) {
        // Negative ids and repeat calls are logged and ignored, so the latch is counted down at
        // most once.
        if (sequenceId < 0) {
            CLog.w(logTag, "PicCaptureCallback setSequenceId - SequenceId is invalid : " + sequenceId);
            return;
        }
        if (this.sequenceId != -1) {
            CLog.w(logTag, "PicCaptureCallback setSequenceId - SequenceId has already been set to : " +
                    this.sequenceId);
            return;
        }
        this.sequenceId = sequenceId;
        sequenceLatch.countDown();
    }

    /**
     * ************************************************************************************************************
     * Overridden Methods - CaptureCallback
     * ************************************************************************************************************
     */
    @Override
    public final void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request,
            TotalCaptureResult totalCaptureResult) {
        // Logs the result, then joins it with picture data keyed by SENSOR_TIMESTAMP and sends the
        // picture callback, with no wait for the shutter.
        CLog.i(logTag,
                "PicCaptureCallback onCaptureCompleted - session %s, request %s, timestamp %s, " +
                        "sequenceId %d, frameNumber %d",
                Integer.toHexString(System.identityHashCode(session)),
                Integer.toHexString(System.identityHashCode(request)),
                totalCaptureResult.get(CaptureResult.SENSOR_TIMESTAMP),
                totalCaptureResult.getSequenceId(),
                totalCaptureResult.getFrameNumber()
        );

        // PictureData entries are keyed by SENSOR_TIMESTAMP
        Long timestamp = totalCaptureResult.get(CaptureResult.SENSOR_TIMESTAMP);
        // With no timestamp there is no key for the shared map, so the result is dropped.
        if (timestamp == null) {
            CLog.e(logTag, "PicCaptureCallback onCaptureCompleted - timestamp is null");
            return;
        }

        final ConcurrentSkipListMap<Long, CamDeviceUtils.PictureData> timestampToPictureDataMap =
                camDeviceImpl.timestampToPictureDataMap;
        // Locking the map makes its lookup and insert atomic against onCaptureStarted for the same
        // timestamp.
        synchronized (timestampToPictureDataMap) {
            CamDeviceUtils.PictureData pictureData = timestampToPictureDataMap.get(timestamp);
            // The first of start or completion creates the entry; the later one fills request info
            // only if it is missing.
            if (pictureData == null) {
                pictureData = new CamDeviceUtils.PictureData(requestInfo, timestamp,
                        totalCaptureResult.getFrameNumber());
                timestampToPictureDataMap.put(timestamp, pictureData);
            } else if (pictureData.getRequestInfo() == null) {
                pictureData.setRequestInfo(requestInfo, totalCaptureResult.getFrameNumber());
            }

            // Attach the result and send the picture callback
            pictureData.setCaptureResult(totalCaptureResult);
            // Sent inside the map lock, like the burst variant.
            camDeviceImpl.handlerManager.sendPictureCallback(pictureData);
        }
    }

    /**
     * Posts a CaptureFailureRunnable to the send-picture handler unless the device is closed; no
     * request lookup is needed since this callback serves one request.
     */
    @Override
    public final void onCaptureFailed(CameraCaptureSession session, CaptureRequest request,
            CaptureFailure failure) {
        CLog.e(logTag, "PicCaptureCallback onCaptureFailed - session %s, request %s, " +
                        "sequenceId %d, frameNumber %d, reason %d",
                Integer.toHexString(System.identityHashCode(session)),
                Integer.toHexString(System.identityHashCode(request)),
                failure.getSequenceId(),
                failure.getFrameNumber(),
                failure.getReason()
        );

        // Once the device is closed the failure is only logged.
        if (!camDeviceImpl.closed) {
            /*
             * Post PictureCallback onError
             */
            Handler sendPictureHandler = camDeviceImpl.handlerManager.getSendPictureHandler();
            // A null handler or a post that Handler rejects is logged and no error reaches the
            // client.
            if (sendPictureHandler == null || !sendPictureHandler.post(new CaptureFailureRunnable(5,
                    this, failure))) {
                CLog.e(logTag, "PicCaptureCallback onCaptureFailed - can't post PictureCallback onError");
            }
        } else {
            CLog.e(logTag, "PicCaptureCallback onCaptureFailed - device is closed");
        }
    }

    /**
     * Handles the vendor shutter flag, posting the shutter and blocking until it runs, and the
     * capture-available flag, which goes straight to the client.
     */
    @Override
    public final void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request,
            CaptureResult partialResult) {
        CLog.i(logTag, "PicCaptureCallback onCaptureProgressed - session %s, request %s, " +
                        "sequenceId %d, frameNumber %d, shutter %b",
                Integer.toHexString(System.identityHashCode(session)),
                Integer.toHexString(System.identityHashCode(request)),
                partialResult.getSequenceId(),
                partialResult.getFrameNumber(),
                SemCaptureResult.getCaptureResultValue(partialResult, SemCaptureResult.shutterNotification));

        //Check Shutter
        if (camCapability.isShutterNotification() &&
                Objects.equals(SemCaptureResult.getCaptureResultValue(
                        partialResult, SemCaptureResult.shutterNotification), Boolean.TRUE)) {
            // Only reached when the capability reports shutter notification; otherwise
            // onCaptureStarted posts the shutter.
            final Handler sendShutterHandler = camDeviceImpl.handlerManager.getSendShutterHandler();

            // Fall back to the vendor timestamp key when SENSOR_TIMESTAMP is missing
            Long sensorTimestamp = (Long) SemCaptureResult.getCaptureResultValue(partialResult, CaptureResult
                    .SENSOR_TIMESTAMP);
            // Falls back to the vendor timestamp key only when SENSOR_TIMESTAMP is null and the
            // feature is available; otherwise null is passed on.
            if (sensorTimestamp == null && camCapability.featureCapability.isAvailable(AvailableFeature
                    .SHUTTER_NOTI_TIMESTAMP)) {
                sensorTimestamp = (Long) SemCaptureResult.getCaptureResultValue(partialResult,
                        SemCaptureResult.sensorTimestamp);
            }
            CLog.i(logTag, "PicCaptureCallback onCaptureProgressed timestamp: %d(ns)", sensorTimestamp);

            /*
             * Post PictureCallback onShutter
             */
            CountDownLatch shutterLatch = new CountDownLatch(1);
            // The runnable gets the partial result, the timestamp and a fresh latch; the wait
            // below ends when the latch reaches zero or after 5 seconds.
            if ((sendShutterHandler == null || !sendShutterHandler.post(new ShutterCallbackRunnable(this,
                    partialResult, sensorTimestamp, shutterLatch, 1)))) {
                CLog.e(logTag, "PicCaptureCallback onCaptureProgressed - can't post PictureCallback onShutter");
            } else {
                try {
                    // A timeout or interruption is only logged; the capture-available check below
                    // still runs.
                    if (!shutterLatch.await(5L, TimeUnit.SECONDS)) {
                        CLog.e(logTag, "PicCaptureCallback onCaptureProgressed - can't wait for shutter callback is " +
                                "done for %d sec", 5);
                    }
                } catch (InterruptedException e) {
                    CLog.e(logTag, "PicCaptureCallback onCaptureProgressed - getting interrupt during wait for " +
                            "shutter callback is done");
                }
            }
        }

        //Check captureAvailable
        if (Objects.equals((Boolean) SemCaptureResult.getCaptureResultValue(
                partialResult, SemCaptureResult.captureAvailableNotification), Boolean.TRUE)) {
            CLog.i(logTag, "PicCaptureCallback onCaptureProgressed - got captureAvailable from HAL." +
                    "[sequence id : %d]", partialResult.getSequenceId());

            // Uses SENSOR_TIMESTAMP only, without the vendor fallback, so the value may be null.
            pictureCallback.onCaptureAvailable(
                    partialResult.getSequenceId(),
                    (Long) SemCaptureResult.getCaptureResultValue(partialResult, CaptureResult.SENSOR_TIMESTAMP)
            );
        }
    }

    /**
     * Returns the device to IDLE without notifying the picture callback.
     */
    @Override
    public final void onCaptureSequenceAborted(CameraCaptureSession session, int sequenceId) {
        CLog.i(logTag, "PicCaptureCallback onCaptureSequenceAborted - session %s, sequenceId %d",
                Integer.toHexString(System.identityHashCode(session)), sequenceId);

        // The state is reset here even though the client hears nothing of the abort.
        camDeviceImpl.setCaptureState(CamDevice.CaptureState.IDLE);
    }

    /**
     * Resets the device to IDLE first, then reports the sequence and last frame number to the
     * client.
     */
    @Override
    public final void onCaptureSequenceCompleted(CameraCaptureSession session, int sequenceId,
            long frameNumber) {
        CLog.i(logTag, "PicCaptureCallback onCaptureSequenceCompleted - session %s, sequenceId %d, frameNumber %d",
                Integer.toHexString(System.identityHashCode(session)),
                sequenceId,
                frameNumber);

        camDeviceImpl.setCaptureState(CamDevice.CaptureState.IDLE);
        pictureCallback.onPictureSequenceCompleted(sequenceId, frameNumber);
    }

    /**
     * Registers the request under its start timestamp and, when the capability has no shutter
     * notification, posts the shutter from here.
     */
    @Override
    public final void onCaptureStarted(CameraCaptureSession session, CaptureRequest request,
            long timestamp, long frameNumber) {
        CLog.i(logTag, "PicCaptureCallback onCaptureStarted - session %s, request %s, timestamp %d, frameNumber %d",
                Integer.toHexString(System.identityHashCode(session)),
                Integer.toHexString(System.identityHashCode(request)), timestamp, frameNumber);

        final ConcurrentSkipListMap<Long, CamDeviceUtils.PictureData> timestampToPictureDataMap =
                camDeviceImpl.timestampToPictureDataMap;
        // Same create-or-fill rule as onCaptureCompleted, under the same map lock, so either
        // callback may run first.
        synchronized (timestampToPictureDataMap) {
            CamDeviceUtils.PictureData pictureData = timestampToPictureDataMap.get(timestamp);
            if (pictureData == null) {
                timestampToPictureDataMap.put(timestamp,
                        new CamDeviceUtils.PictureData(requestInfo, timestamp, frameNumber));
            } else if (pictureData.getRequestInfo() == null) {
                pictureData.setRequestInfo(requestInfo, frameNumber);
            }
        }

        // With shutter notification the shutter is sent from onCaptureProgressed instead, so only
        // one path fires per capability.
        if (!camCapability.isShutterNotification()) {
            /*
             * Post PictureCallback onShutter
             */
            Handler sendShutterHandler = camDeviceImpl.handlerManager.getSendShutterHandler();
            CountDownLatch shutterLatch = new CountDownLatch(1);
            // A null handler or rejected post is logged and the method ends without waiting.
            if ((sendShutterHandler == null || !sendShutterHandler.post(
                    new ShutterCallbackRunnable2(this, timestamp, shutterLatch, 1)))) {
                CLog.e(logTag, "PicCaptureCallback onCaptureStarted - can't post PictureCallback onShutter");
            } else {
                try {
                    // Waits at most 5 seconds for the latch handed to the posted runnable; a
                    // timeout or interruption is logged and the method returns.
                    if (!shutterLatch.await(5L, TimeUnit.SECONDS)) {
                        CLog.e(logTag, "PicCaptureCallback onCaptureStarted - can't wait for shutter callback is " +
                                        "done for %d sec",
                                5);
                        // return immediately for the shutter callback timeout
                        return;
                    }
                } catch (InterruptedException e) {
                    CLog.e(logTag, "PicCaptureCallback onCaptureStarted - getting interrupt during wait for shutter " +
                            "callback is done");
                    return;
                }
            }
        }
    }
}
