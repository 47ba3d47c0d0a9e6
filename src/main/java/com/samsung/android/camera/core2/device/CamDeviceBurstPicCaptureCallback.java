/*
 * Routes the camera2 capture events of one burst picture request into the device's shared picture
 * bookkeeping and its listeners. onCaptureStarted creates or updates an entry in
 * camDeviceImpl.timestampToPictureDataMap keyed by sensor timestamp. onCaptureCompleted finds that
 * entry again through the SENSOR_TIMESTAMP result key, attaches the request info and the result,
 * and hands it to the handler manager. Burst callback notifications are posted to the send-picture
 * handler rather than made on the capture thread. Sequence completion or abort resets the capture
 * state to IDLE and installs a sequence filter on that handler.
 */
package com.samsung.android.camera.core2.device;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.media.ImageReader;
import android.os.Handler;
import android.view.Surface;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.CamDeviceRequestOptions;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.util.BlockingImageReader;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.MemoryUtils;

import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * One instance serves every frame of a single burst request, so all frames share the same
 * pictureRequestInfo and the same once-only applied flag.
 */
class CamDeviceBurstPicCaptureCallback extends CameraCaptureSession.CaptureCallback {
    public static final int INITIAL_INDEX = 0;
    public final String logTag;
    public final CamDeviceImpl camDeviceImpl;
    public final CamCapability capability;
    /**
     * Attached to each frame's picture data on completion, and consulted to tell repeating-surface
     * buffer losses apart from picture buffer losses.
     */
    public final CamDeviceUtils.PictureRequestInfo pictureRequestInfo;
    public final CamDevice.BurstPictureCallback burstPictureCallback;
    public final CamDevice.PreviewStateCallback previewStateCallback;
    /**
     * Becomes true after the first completed frame and never resets, so the applied notification
     * is attempted at most once per instance, even when posting it failed.
     */
    public boolean appliedNotified;

    /**
     * Capability, log tag and preview callback are read from camDeviceImpl once here, so later
     * changes to those fields on camDeviceImpl are not seen. The preview callback may be null;
     * every use wraps it in Optional.
     */
    public CamDeviceBurstPicCaptureCallback(CamDeviceImpl camDeviceImpl,
            CamDeviceUtils.PictureRequestInfo pictureRequestInfo,
            CamDevice.BurstPictureCallback burstPictureCallback) {
        ConditionChecker.checkNotNull(camDeviceImpl, "camDeviceImpl");
        ConditionChecker.checkNotNull(pictureRequestInfo, "pictureRequestInfo");
        ConditionChecker.checkNotNull(burstPictureCallback, "burstPictureCallback");
        this.camDeviceImpl = camDeviceImpl;
        this.capability = camDeviceImpl.camCapability;
        this.logTag = camDeviceImpl.logTag;
        this.pictureRequestInfo = pictureRequestInfo;
        this.burstPictureCallback = burstPictureCallback;
        this.previewStateCallback = camDeviceImpl.previewStateCallback;
    }

    @Override
    public final void onCaptureBufferLost(CameraCaptureSession session,
            CaptureRequest request, Surface target, long frameNumber) {
        CLog.i(logTag,
                "BurstPicCaptureCallback onCaptureBufferLost - session %s, target %s, frameNumber %d",
                Integer.toHexString(System.identityHashCode(session)),
                Integer.toHexString(System.identityHashCode(target)), frameNumber);
        // Losses on surfaces the request info contains end here, before any picture data lookup,
        // so they never reach the burst callback through this path.
        if (pictureRequestInfo.containsSurface(target)) {
            CLog.d(logTag,
                    "BurstPicCaptureCallback onCaptureBufferLost - target %s is one of repeating surfaces",
                    Integer.toHexString(System.identityHashCode(target)));
            return;
        }
        // The map is a ConcurrentSkipListMap, so values stream in ascending timestamp order and
        // findFirst takes the lowest-timestamp entry the predicate accepts. If none matches,
        // BufferLostRunnable receives the frame number instead.
        camDeviceImpl.timestampToPictureDataMap.values().stream()
                .filter(new FrameNumberMatchPredicate(frameNumber, 0))
                .findFirst()
                .ifPresentOrElse(new ImageAvailableConsumer(this, 0),
                        new BufferLostRunnable(this, frameNumber, 0));
    }

    @Override
    public final void onCaptureCompleted(CameraCaptureSession session,
            CaptureRequest request, TotalCaptureResult totalCaptureResult) {
        CLog.i(logTag,
                "BurstPicCaptureCallback onCaptureCompleted - session %s, request %s, timestamp %s, sequenceId %d, frameNumber %d",
                Integer.toHexString(System.identityHashCode(session)),
                Integer.toHexString(System.identityHashCode(request)),
                totalCaptureResult.get(CaptureResult.SENSOR_TIMESTAMP),
                totalCaptureResult.getSequenceId(), totalCaptureResult.getFrameNumber());
        // Notify BurstPictureCallback onBurstRequestApplied once, on the first completed frame
        if (!appliedNotified) {
            // A null handler and a rejected post are treated the same: only an error is logged,
            // and the flag below is still set, so later frames do not retry.
            final Handler sendPictureHandler = camDeviceImpl.handlerManager
                    .getSendPictureHandler();
            if (sendPictureHandler == null || !sendPictureHandler.post(
                    new BurstRequestNotifier(this, totalCaptureResult.getSequenceId(), 2))) {
                CLog.e(logTag,
                        "BurstPicCaptureCallback onCaptureCompleted - can't post BurstPictureCallback onBurstRequestApplied");
            }
            appliedNotified = true;
        }

        // This key has to equal the timestamp that onCaptureStarted used for the same frame;
        // otherwise the lookup below misses.
        Long timestamp = totalCaptureResult.get(CaptureResult.SENSOR_TIMESTAMP);
        if (timestamp != null) {
            ConcurrentSkipListMap<Long, CamDeviceUtils.PictureData> timestampToPictureDataMap =
                    camDeviceImpl.timestampToPictureDataMap;
            CamDeviceUtils.PictureData pictureData = timestampToPictureDataMap.get(timestamp);
            if (pictureData != null) {
                // Request info already attached to the entry is kept; only an entry without one
                // gets this callback's info and the frame number.
                if (pictureData.getRequestInfo() == null) {
                    pictureData.setRequestInfo(pictureRequestInfo,
                            totalCaptureResult.getFrameNumber());
                }
                pictureData.setCaptureResult(totalCaptureResult);
                // Sent on every completed frame that has an entry, whether or not the request info
                // was just set.
                camDeviceImpl.handlerManager.sendPictureCallback(pictureData);
            } else {
                // floorKey and ceilingKey show the nearest stored timestamps on each side, which
                // helps tell a slightly different timestamp from a missing onCaptureStarted.
                CLog.w(logTag,
                        "BurstPicCaptureCallback onCaptureCompleted - pictureData is null for timeStamp %d,"
                                + " mappingTable size %d, floorKey %s, ceilingKey %s",
                        timestamp, timestampToPictureDataMap.size(),
                        timestampToPictureDataMap.floorKey(timestamp),
                        timestampToPictureDataMap.ceilingKey(timestamp));
            }
        } else {
            CLog.e(logTag, "BurstPicCaptureCallback onCaptureCompleted - timestamp is null");
        }

        // The preview callback receives every completed result, including frames with a null
        // timestamp or no picture entry.
        Optional.ofNullable(previewStateCallback)
                .ifPresent(new CaptureResultConsumer(0, this, totalCaptureResult));
    }

    @Override
    public final void onCaptureFailed(CameraCaptureSession session,
            CaptureRequest request, CaptureFailure failure) {
        CLog.e(logTag,
                "BurstPicCaptureCallback onCaptureFailed - session %s, request %s, sequenceId %d, frameNumber %d, reason %d",
                Integer.toHexString(System.identityHashCode(session)),
                Integer.toHexString(System.identityHashCode(request)), failure.getSequenceId(),
                failure.getFrameNumber(), failure.getReason());
        // Only REASON_ERROR failures reach the burst callback; other reasons, such as
        // REASON_FLUSHED, are only logged above.
        if (failure.getReason() == CaptureFailure.REASON_ERROR) {
            final Handler sendPictureHandler = camDeviceImpl.handlerManager
                    .getSendPictureHandler();
            if (sendPictureHandler == null || !sendPictureHandler.post(
                    new CaptureFailureRunnable(0, this, failure))) {
                CLog.e(logTag,
                        "BurstPicCaptureCallback onCaptureFailed - can't post BurstPictureCallback onBurstRequestError");
            }
        }
    }

    @Override
    public final void onCaptureProgressed(CameraCaptureSession session,
            CaptureRequest request, CaptureResult partialResult) {
        // Without shutter notification support, every partial result is forwarded with variant 0.
        // With support, it is forwarded with variant 1 only when the vendor shutterNotification
        // value is not TRUE, and a null or absent value also counts as not TRUE. Partials flagged
        // TRUE are dropped.
        if (!capability.isShutterNotification()) {
            Optional.ofNullable(previewStateCallback)
                    .ifPresent(new PreviewPartialResultConsumer(this, partialResult, 0));
        } else if (!Objects.equals(SemCaptureResult.getCaptureResultValue(partialResult,
                SemCaptureResult.shutterNotification), Boolean.TRUE)) {
            Optional.ofNullable(previewStateCallback)
                    .ifPresent(new PreviewPartialResultConsumer(this, partialResult, 1));
        }
    }

    @Override
    public final void onCaptureSequenceAborted(CameraCaptureSession session,
            int sequenceId) {
        CLog.i(logTag,
                "BurstPicCaptureCallback onCaptureSequenceAborted - session %s, sequenceId %d",
                session, sequenceId);
        // The state goes to IDLE before the handler is fetched, so it is reset even when the
        // handler is null.
        camDeviceImpl.setCaptureState(CamDevice.CaptureState.IDLE);
        final CamDeviceHandler sendPictureHandler = camDeviceImpl.handlerManager
                .getSendPictureHandler();
        if (sendPictureHandler != null) {
            // The filter is installed before the removal notice is posted, so the filter is in
            // place when that notice runs. It is built from this sequence id through
            // IntegerGreaterThanPredicate.
            sendPictureHandler.setFilter(new IntegerGreaterThanPredicate(sequenceId, 0));
            if (!sendPictureHandler.post(
                    new BurstRequestNotifier(this, sequenceId, 0))) {
                CLog.e(logTag,
                        "BurstPicCaptureCallback onCaptureSequenceAborted - can't post BurstPictureCallback onBurstRequestRemoved");
            }
        } else {
            CLog.e(logTag,
                    "BurstPicCaptureCallback onCaptureSequenceAborted - sendPictureHandler is null");
        }
    }

    @Override
    public final void onCaptureSequenceCompleted(CameraCaptureSession session,
            int sequenceId, long frameNumber) {
        CLog.i(logTag,
                "BurstPicCaptureCallback onCaptureSequenceCompleted - session %s, sequenceId %d,"
                        + " frameNumber %d",
                Integer.toHexString(System.identityHashCode(session)), sequenceId, frameNumber);
        // Same ordering as in the abort path: IDLE first, then the filter, then the posted notice.
        camDeviceImpl.setCaptureState(CamDevice.CaptureState.IDLE);
        final CamDeviceHandler sendPictureHandler = camDeviceImpl.handlerManager
                .getSendPictureHandler();
        if (sendPictureHandler != null) {
            sendPictureHandler.setFilter(new IntegerGreaterThanPredicate(sequenceId, 1));
            if (!sendPictureHandler.post(
                    new BurstRequestNotifier(this, sequenceId, 1))) {
                CLog.e(logTag,
                        "BurstPicCaptureCallback onCaptureSequenceCompleted - can't post BurstPictureCallback onBurstRequestRemoved");
            }
        } else {
            CLog.e(logTag,
                    "BurstPicCaptureCallback onCaptureSequenceCompleted - sendPictureHandler is null");
        }

        // Buffer trimming runs only when the memory level is below HIGH and releasing free buffers
        // is enabled.
        if (MemoryUtils.isLessThan(MemoryUtils.MemoryLevel.HIGH)
                && MemoryUtils.isReleaseFreeBuffersEnabled()) {
            final CamDeviceRequestOptions requestOptions = camDeviceImpl.requestOptions;
            // A null requestOptions returns early, which skips both the thumbnail reader and the
            // picture reader discards.
            if (requestOptions == null) {
                CLog.i(logTag, "discardFreeBuffers - requestOptions is null");
                return;
            }

            // The thumbnail reader is trimmed only when thumbnails are enabled. The wrapper and
            // its underlying ImageReader are each null-checked, and discardFreeBuffers releases
            // only buffers the reader is not currently holding.
            if (requestOptions.thumbnailEnabled) {
                final BlockingImageReader thumbnailImageReader = camDeviceImpl.thumbnailImageReader;
                if (thumbnailImageReader != null) {
                    final ImageReader imageReader = thumbnailImageReader.getOriginImageReader();
                    if (imageReader != null) {
                        imageReader.discardFreeBuffers();
                    }
                }
            }

            // Each entry of pictureImageReaderMap is passed with the same requestOptions to
            // DiscardFreeBuffersConsumer, which decides per reader what to do.
            camDeviceImpl.pictureImageReaderMap.forEach(new DiscardFreeBuffersConsumer(this, requestOptions));
        }
    }

    @Override
    public final void onCaptureStarted(CameraCaptureSession session,
            CaptureRequest request, long timestamp, long frameNumber) {
        CLog.i(logTag,
                "BurstPicCaptureCallback onCaptureStarted - session %s, request %s, timestamp %d, frameNumber %d",
                Integer.toHexString(System.identityHashCode(session)),
                Integer.toHexString(System.identityHashCode(request)), timestamp, frameNumber);
        // compute gives the accumulator the existing entry for this timestamp or null, and stores
        // whatever it returns; by the Map.compute contract a null return leaves no entry.
        camDeviceImpl.timestampToPictureDataMap.compute(timestamp,
                new PictureDataAccumulator(this, timestamp, frameNumber, 0));
    }
}
