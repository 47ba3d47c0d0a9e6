/*
 * Implements the camera device's preview repeating state, where each operation builds camera2
 * capture requests from builder maps, surfaces and per-session callbacks held on the shared
 * CamDeviceImpl, then submits them through its CameraCaptureSession. Single and multi picture
 * shots go out as one-off capture or captureBurst calls and leave the repeating state unchanged.
 * Burst picture and burst record replace the repeating request via setRepeatingRequest or
 * setRepeatingBurst and then move the device to another repeating state. Trigger methods send a
 * one-off burst of preview requests with some keys temporarily overridden. Picture paths stamp the
 * builders, let the request options add targets and options, build, restore the options, then
 * remove the targets in finally so the shared builders are reused cleanly.
 */
package com.samsung.android.camera.core2.device;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.util.Pair;
import android.view.Surface;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.CamDeviceRepeatingRequestCnt;
import com.samsung.android.camera.core2.CamDeviceRepeatingState;
import com.samsung.android.camera.core2.CamDeviceRequestOptions;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.CamDeviceException;
import com.samsung.android.camera.core2.local.internal.PdkUtil;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.StringUtils;
import com.sec.android.app.TraceWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

// A preview state.
class CamDeviceRepeatingStatePreview implements CamDeviceRepeatingState {
    /**
     * Tag for this state's own log lines; createPreviewCaptureRequestList logs under
     * camDevice.logTag instead.
     */
    private static final String TAG = "RepeatingPreview";

    /**
     * Shared device whose session, builder maps, surfaces, callback maps, counters and lock every
     * method here reads, and whose capture and repeating state the methods change after a
     * successful submission.
     */
    public final CamDeviceImpl camDevice;

    public CamDeviceRepeatingStatePreview(CamDeviceImpl camDevice) {
        this.camDevice = camDevice;
    }

    @Override
    public int getId() {
        return 1;
    }

    @Override
    public String toString() {
        return "REPEATING_PREVIEW";
    }

    /**
     * Checks both arguments, then hands the raw parameter string to PdkUtil for the given device.
     * A SecurityException is reported as CamAccessException; any other exception raised inside the
     * try block becomes a CamDeviceException of type INVALID_OPERATION.
     */
    @Override
    public void setParameters(CameraDevice cameraDevice, String parameters) throws CamAccessException, CamDeviceException {
        CLog.i(TAG, "setParameters(%s)", parameters);

        try {
            ConditionChecker.checkNotNull(cameraDevice, "device");
            ConditionChecker.checkNotNull(parameters, "parameters");
            PdkUtil.setSamsungParameter(cameraDevice, parameters);
        } catch (SecurityException e) {
            throw new CamAccessException(e);
        } catch (Exception e) {
            throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION, e);
        }
    }

    /**
     * Sends one still-capture request built from the picture builders and returns the session's
     * sequence id. It needs a session, a picture builder map, a picture callback registered for
     * the current session and DEFAULT session mode. It sets the capture state to CAPTURING but
     * leaves this preview state as the repeating state.
     */
    @Override
    public int takePicture(CamDeviceRequestOptions requestOptions) throws CamDeviceException {
        // Raw map of picture image readers, passed both to createRequest and to removeTargets so
        // the same reader surfaces are added and later taken off the builder.
        ConcurrentHashMap pictureSurfaceMap = camDevice.pictureImageReaderMap;
        String cameraId = camDevice.cameraId;
        CameraCaptureSession session = camDevice.captureSession;
        CamDeviceChecker.throwIfNull(session, CamDeviceException.Type.NO_CAPTURE_SESSION);

        Map<Pair<String, Set<String>>, CaptureRequest.Builder> requestBuilderMap = camDevice.pictureRequestBuilderMap;
        CamDeviceChecker.throwIfNull(requestBuilderMap, CamDeviceException.Type.NO_REQUEST_BUILDER);

        // Callbacks are looked up with the current session as key, so a callback registered for an
        // earlier session is not found here and the call fails with INVALID_OPERATION.
        CamDevice.PictureCallback pictureCallback = (CamDevice.PictureCallback) camDevice.pictureCallbackMap.get(session);
        CamDeviceException.Type noPictureCallbackExceptionType = CamDeviceException.Type.INVALID_OPERATION;
        CamDeviceChecker.throwIfNullWithMessage(pictureCallback, noPictureCallbackExceptionType, "can't find picture callback on current session");
        // The session-mode check runs after the callback lookup, so a missing callback is reported
        // first even in a non-default mode.
        if (camDevice.sessionMode != CamDevice.SessionMode.DEFAULT) {
            throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION, "sessionMode is not default");
        }

        CamDevice.ThumbnailCallback thumbnailCallback = null;
        // A thumbnail callback is required only when the options ask for a thumbnail; otherwise it
        // stays null and is passed as null in the callback holder.
        if (requestOptions.thumbnailEnabled) {
            thumbnailCallback = (CamDevice.ThumbnailCallback) camDevice.thumbnailCallbackMap.get(session);
            CamDeviceChecker.throwIfNullWithMessage(thumbnailCallback, noPictureCallbackExceptionType, "can't find thumbnail callback on current session");
        }

        CamDevice.PictureDepthCallback pictureDepthCallback = null;
        if (requestOptions.picDepthEnabled) {
            pictureDepthCallback = (CamDevice.PictureDepthCallback) camDevice.pictureDepthCallbackMap.get(session);
            CamDeviceChecker.throwIfNullWithMessage(pictureDepthCallback, noPictureCallbackExceptionType, "can't find pictureDepth callback on current session");
        }

        // Picks which preview output rides along with the picture. The main preview surface wins
        // if its repeating count is positive; otherwise the preview-callback reader's surface is
        // used if that count is positive and the reader exists; otherwise none. Example:
        // mainPreview 0, mainPreviewCb 1 and a reader present gives the reader's surface.
        CamDeviceRepeatingRequestCnt repeatingRequestCnt = camDevice.repeatingRequestCnt;
        Surface targetPreviewSurface = null;
        if (repeatingRequestCnt.mainPreview > 0) {
            targetPreviewSurface = camDevice.mainPreviewSurface;
        } else if (repeatingRequestCnt.mainPreviewCb > 0 && camDevice.getMainPreviewImageReader() != null) {
            targetPreviewSurface = camDevice.getMainPreviewImageReader().getSurface();
        }
        // Each extra preview surface is included only when its repeating count is above zero; with
        // a count of 0 the argument is null.
        Surface targetExtraPreviewSurface = repeatingRequestCnt.firstExtraPreview > 0 ? camDevice.firstExtraPreviewSurface : null;
        Surface targetZoomedExtraPreviewSurface = repeatingRequestCnt.secondExtraPreview > 0 ? camDevice.secondExtraPreviewSurface : null;

        // Read once so the value stamped on the builders and the value logged are the same.
        long latestPreviewTimestamp = camDevice.latestPreviewTimestamp;
        Pair<CaptureRequest.Builder, Set<String>> requestPair = null;
        int sequenceId;
        try {
            // Stamps every builder for this camera with a fresh sequence id and the preview
            // timestamp before createRequest runs, so the built request carries both values.
            SemCaptureRequest.setValueForCamera(requestBuilderMap, cameraId, SemCaptureRequest.requestBuildNumber, camDevice.nextSequenceId());
            SemCaptureRequest.setValueForCamera(requestBuilderMap, cameraId, SemCaptureRequest.latestPreviewTimestamp, latestPreviewTimestamp);
            if (camDevice.getCapability().isSeamlessRatioTransition()) {
                CLog.i(TAG, "takePicture - latestPreviewTimestamp(%d), targetPictureRatio(%s)",
                        latestPreviewTimestamp,
                        SemCaptureRequest.getValueForCamera(requestBuilderMap, cameraId, SemCaptureRequest.targetPictureRatio));
            } else {
                CLog.i(TAG, "takePicture - latestPreviewTimestamp(%d)", latestPreviewTimestamp);
            }

            // Returns the builder to use together with a set of strings that
            // SemCaptureRequest.setValue needs when options are restored on that builder. Targets
            // added here are taken off again in the finally block.
            requestPair = requestOptions.createRequest(requestBuilderMap,
                    camDevice.cameraId,
                    camDevice.outputConfigurations,
                    targetPreviewSurface,
                    targetExtraPreviewSurface,
                    targetZoomedExtraPreviewSurface,
                    pictureSurfaceMap,
                    camDevice.thumbnailImageReader,
                    camDevice.pictureDepthImageReader);

            // The entries returned here are written back after build, so the built request carries
            // this shot's options while the shared builder goes back to its earlier values for
            // later requests.
            LinkedHashMap<CaptureRequest.Key<?>, Object> oldOptions = requestOptions.backupOptions(requestPair);

            // Building takes a snapshot; the restores and target removals below change only the
            // builder, not this request.
            CaptureRequest captureRequest = requestPair.first.build();
            for (Map.Entry<CaptureRequest.Key<?>, Object> entry : oldOptions.entrySet()) {
                CLog.v(TAG, "restore oldOption key : " + entry.getKey() + " value : " + entry.getValue());
                SemCaptureRequest.setValue(requestPair.first, requestPair.second, (CaptureRequest.Key<Object>) entry.getKey(), entry.getValue());
            }
            // Clears the stamped preview timestamp on the shared builders so requests built from
            // them later do not carry this shot's timestamp.
            SemCaptureRequest.setValueForCamera(requestBuilderMap, cameraId, SemCaptureRequest.latestPreviewTimestamp, 0L);

            // Describes a single, non-repeating request: index 0 of 1, no record surfaces, with
            // the preview surfaces chosen above so the capture callback knows which outputs the
            // request targets.
            CamDeviceUtils.PictureRequestInfo requestInfo = new CamDeviceUtils.PictureRequestInfo(
                    requestOptions.getTargetCount(),
                    requestOptions.thumbnailEnabled,
                    targetPreviewSurface,
                    targetExtraPreviewSurface,
                    targetZoomedExtraPreviewSurface,
                    null,
                    null,
                    new CamDeviceUtils.CallbackHolder<>(pictureCallback, thumbnailCallback, pictureDepthCallback),
                    0 /* requestIndex */,
                    1 /* totalRequestCount*/,
                    false /* isRepeating */);
            // The sequence id is known only after capture returns, so it is handed to the callback
            // afterwards.
            CamDevicePicCaptureCallback captureCallback = new CamDevicePicCaptureCallback(camDevice, requestInfo, pictureCallback);
            // Capture results for pictures are delivered on the capture-callback handler, while
            // the preview trigger paths below use the background handler.
            sequenceId = session.capture(captureRequest, captureCallback, camDevice.handlerManager.getCaptureCallbackHandler());
            captureCallback.setSequenceId(sequenceId);
        } catch (CameraAccessException e) {
            // Access, security, state and argument failures from the session all surface to
            // callers as INVALID_OPERATION.
            throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION, e);
        } catch (SecurityException e) {
            throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION, e);
        } catch (IllegalStateException | IllegalArgumentException e) {
            throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION, e);
        } finally {
            // Runs on success and on failure, but only once createRequest has returned; if
            // createRequest itself threw, requestPair is still null and no targets are removed.
            if (requestPair != null) {
                requestOptions.removeTargets(requestPair.first, targetPreviewSurface, targetExtraPreviewSurface, targetZoomedExtraPreviewSurface,
                        pictureSurfaceMap, camDevice.thumbnailImageReader, camDevice.pictureDepthImageReader);
            }
        }

        // Reached only after a successful submission; any exception above skips this state change.
        camDevice.setCaptureState(CamDevice.CaptureState.CAPTURING);

        return sequenceId;
    }


    /**
     * Sends a one-off burst of preview requests with the keys in requestMap temporarily set on the
     * preview builders, and returns the burst's sequence id. The repeat flag is passed straight to
     * createRequestGroup. An empty requestMap sends the burst with the builders' current values.
     */
    private int createPreviewCaptureRequestList(HashMap<CaptureRequest.Key<?>, Object> requestMap, boolean repeat)
            throws CamDeviceException {
        // Session and preview state callback are checked before the lock is taken.
        CameraCaptureSession session = camDevice.captureSession;
        CamDeviceChecker.throwIfNull(session, CamDeviceException.Type.NO_CAPTURE_SESSION);

        CamDevice.PreviewStateCallback previewCallback = camDevice.previewStateCallback;
        CamDeviceException.Type noPreviewCallbackExceptionType = CamDeviceException.Type.INVALID_OPERATION;
        CamDeviceChecker.throwIfNullWithMessage(previewCallback, noPreviewCallbackExceptionType, "can't find previewStateCallback on current session");

        List<CaptureRequest> requestList;
        // The builder values are overridden, the requests built and the values restored all under
        // camDevice.lock, so code that takes the same lock never sees the temporary values.
        synchronized (camDevice.lock) {
            Map<Pair<String, Set<String>>, CaptureRequest.Builder> requestBuilderMap = camDevice.previewRequestBuilderMap;
            CamDeviceChecker.throwIfNull(requestBuilderMap, CamDeviceException.Type.NO_REQUEST_BUILDER);

            CamDeviceRepeatingRequestCnt repeatingRequestCnt = camDevice.repeatingRequestCnt;
            // A missing repeating-request counter is reported with the same INVALID_OPERATION type
            // used for a missing preview callback.
            CamDeviceChecker.throwIfNull(repeatingRequestCnt, noPreviewCallbackExceptionType);
            CLog.i(camDevice.logTag, "createPreviewCaptureRequestList: RepeatingRequestCnt = " + repeatingRequestCnt);

            // Saves each key's current value before overriding it. Example: requestMap holds
            // CONTROL_AF_TRIGGER = START while the builder holds IDLE; IDLE is saved here, START
            // goes into the requests, and IDLE is written back in the finally block.
            Map<CaptureRequest.Key<?>, Object> oldValues = new HashMap<>();
            for (Map.Entry<CaptureRequest.Key<?>, Object> entry : requestMap.entrySet()) {
                Object oldValue = SemCaptureRequest.getValueForCamera(requestBuilderMap, camDevice.cameraId, entry.getKey());
                oldValues.put(entry.getKey(), oldValue);

                SemCaptureRequest.setValueForCamera(requestBuilderMap, camDevice.cameraId, entry.getKey(), entry.getValue());
            }

            CamDeviceCaptureRequestGroup requestGroup;
            try {
                // Targets come from the device's current repeating counters and a fresh sequence
                // id is taken; the group's requests are built from the builders while the
                // overrides are in place.
                requestGroup = CamDeviceCaptureRequestGroup.Policy.DISPERSION.createRequestGroup(
                        camDevice.createPreviewRequestTargets(repeatingRequestCnt),
                        camDevice.nextSequenceId(),
                        repeat);
            } catch (IllegalArgumentException e) {
                // Only IllegalArgumentException from request-group creation is converted here; the
                // finally block still restores the saved values before the exception leaves.
                throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION, e);
            } finally {
                // Puts the previous values back only after createRequestGroup has built the requests
                // from the builders, or after it failed.
                for (Map.Entry<CaptureRequest.Key<?>, Object> entry : oldValues.entrySet()) {
                    SemCaptureRequest.setValueForCamera(requestBuilderMap, camDevice.cameraId, entry.getKey(), entry.getValue());
                }
            }
            CLog.i(camDevice.logTag, "createPreviewCaptureRequestList - captureRequest list size %d", requestGroup.requests.size());

            // The list is kept so the burst can be submitted after the lock is released.
            requestList = requestGroup.requests;
        }

        // A new callback for each call, wrapping the device's preview state callback.
        CamDevicePrevSingleCaptureCallback callback = new CamDevicePrevSingleCaptureCallback(camDevice, previewCallback);
        int sequenceId;
        try {
            // The burst is submitted outside the lock, using the background handler for its
            // results.
            sequenceId = session.captureBurst(requestList, callback, camDevice.handlerManager.getBackgroundHandler());
        } catch (CameraAccessException e) {
            throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION, e);
        } catch (SecurityException e) {
            throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION, e);
        } catch (IllegalArgumentException | IllegalStateException e) {
            throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION, e);
        }

        // Registered only after captureBurst succeeds; every failure path above throws first, so
        // no callback is registered for a burst that was not sent.
        camDevice.registerCaptureCallback(callback);

        return sequenceId;
    }


    /**
     * Sends a one-off preview burst with CONTROL_AE_PRECAPTURE_TRIGGER set to the given value.
     * HIGH_SPEED sessions are rejected, so the repeat flag is always false here.
     */
    @Override
    public int setAePreCaptureTrigger(int trigger) throws CamDeviceException {
        CLog.i(TAG, "setAePreCaptureTrigger(%d)", trigger);

        if (camDevice.sessionMode == CamDevice.SessionMode.HIGH_SPEED) {
            throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION, "sessionMode is highSpeed");
        }

        HashMap<CaptureRequest.Key<?>, Object> requestMap = new HashMap<>();
        requestMap.put(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, trigger);

        return createPreviewCaptureRequestList(requestMap, false);
    }


    /**
     * Sets the AF trigger and the AE precapture trigger in the same requests, so both reach the
     * device together. Like the AE-only variant, it is rejected in HIGH_SPEED mode and passes
     * repeat as false.
     */
    @Override
    public int setAfAndAePreCaptureTrigger(int afTrigger, int aePreCaptureTrigger) throws CamDeviceException {
        CLog.i(TAG, "setAfAndAePreCaptureTrigger(%d)(%d)", afTrigger, aePreCaptureTrigger);

        if (camDevice.sessionMode == CamDevice.SessionMode.HIGH_SPEED) {
            throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION, "sessionMode is highSpeed");
        }

        HashMap<CaptureRequest.Key<?>, Object> requestMap = new HashMap<>();
        requestMap.put(CaptureRequest.CONTROL_AF_TRIGGER, afTrigger);
        requestMap.put(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, aePreCaptureTrigger);

        return createPreviewCaptureRequestList(requestMap, false);
    }


    /**
     * Unlike the AE variants this is allowed in HIGH_SPEED mode; there the repeat flag becomes
     * true, in every other mode it is false.
     */
    @Override
    public int setAfTrigger(int afTrigger) throws CamDeviceException {
        CLog.i(TAG, "setAfTrigger(%d)", afTrigger);

        HashMap<CaptureRequest.Key<?>, Object> requestMap = new HashMap<>();
        requestMap.put(CaptureRequest.CONTROL_AF_TRIGGER, afTrigger);

        return createPreviewCaptureRequestList(requestMap, camDevice.sessionMode == CamDevice.SessionMode.HIGH_SPEED);
    }


    /**
     * Sends a preview burst with one arbitrary key set. A null key is logged as empty and leaves
     * requestMap empty, so the burst goes out with the builders' current values. The repeat flag
     * follows HIGH_SPEED mode as in setAfTrigger.
     */
    @Override
    public int setTrigger(CaptureRequest.Key key, Object value) throws CamDeviceException {
        if (key != null) {
            CLog.i(TAG, "setTrigger - %s : %s", key, StringUtils.deepToString(value));
        } else {
            CLog.i(TAG, "setTrigger - empty");
        }

        HashMap<CaptureRequest.Key<?>, Object> requestMap = new HashMap<>();
        Optional.ofNullable(key).ifPresent(k -> requestMap.put(k, value));

        return createPreviewCaptureRequestList(requestMap, camDevice.sessionMode == CamDevice.SessionMode.HIGH_SPEED);
    }

    /**
     * Moves the device to its stopped state and aborts all pending and repeating captures. Camera
     * access and security failures become CamAccessException, while an illegal session state
     * becomes INVALID_OPERATION.
     */
    @Override
    public void stopRepeating() throws CamAccessException, CamDeviceException {
        CLog.i(TAG, "stopRepeating");

        CameraCaptureSession session = camDevice.captureSession;
        CamDeviceChecker.throwIfNull(session, CamDeviceException.Type.NO_CAPTURE_SESSION);

        // The repeating state is switched before abortCaptures runs, so it is already the stopped
        // state even if the abort throws.
        camDevice.setRepeatingState(camDevice.stoppedState);

        try {
            TraceWrapper.traceBegin("AbortCapture");
            session.abortCaptures();
            // Capture state returns to IDLE only when abortCaptures returns normally.
            camDevice.setCaptureState(CamDevice.CaptureState.IDLE);
            TraceWrapper.traceEnd();
        } catch (CameraAccessException e) {
            throw new CamAccessException(e);
        } catch (SecurityException e) {
            throw new CamAccessException(e);
        } catch (IllegalStateException e) {
            throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION, e);
        }
    }

    /**
     * Rebuilds the preview repeating request through the device without aborting captures first,
     * unlike restartPreviewRepeating.
     */
    @Override
    public int applySettings() throws CamDeviceException {
        CLog.i(TAG, "applySettings");

        return camDevice.restartPreviewRepeatingInternal();
    }


    /**
     * Aborts captures, marks the device IDLE, waits for the session-ready latch and then restarts
     * the repeating preview through the device. It returns the sequence id that restart produces.
     */
    @Override
    public int restartPreviewRepeating() throws CamDeviceException {
        CLog.i(TAG, "restartPreviewRepeating");
        CameraCaptureSession session = camDevice.captureSession;
        CamDeviceChecker.throwIfNull(session, CamDeviceException.Type.NO_CAPTURE_SESSION);

        // Upper bound on the latch wait. The result of await is not checked, so the restart goes
        // ahead after at most 100 ms whether or not the latch has counted down.
        final long abortCaptureWaitLatchTimeoutMs = 100L;

        try {
            TraceWrapper.traceBegin("AbortCapture");
            session.abortCaptures();
            camDevice.setCaptureState(CamDevice.CaptureState.IDLE);

            // Need to wait latch here.
            try {
                camDevice.sessionReadyLatch.await(abortCaptureWaitLatchTimeoutMs, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                // An interrupt during the wait is only logged; the method still goes on to restart
                // the preview.
                CLog.e(TAG, "restartPreviewRepeating - Interrupted while waiting latch %d millis.", abortCaptureWaitLatchTimeoutMs);
            }
            TraceWrapper.traceEnd();
        } catch (CameraAccessException e) {
            throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION, e);
        } catch (SecurityException e) {
            throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION, e);
        } catch (IllegalStateException e) {
            throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION, e);
        }

        return camDevice.restartPreviewRepeatingInternal();
    }


    /**
     * Replaces the repeating preview with a repeating burst-picture request built from the picture
     * builders, then switches the device to its picture state. It needs a session, a main preview
     * surface, picture builders, a burst picture callback for the current session and DEFAULT
     * mode.
     */
    @Override
    public int startBurstPictureRepeating(CamDeviceRequestOptions requestOptions) throws CamDeviceException {
        CLog.i(TAG, "startBurstPictureRepeating requestOptions : %s", requestOptions);

        String cameraId = camDevice.cameraId;
        final ConcurrentHashMap pictureSurfaceMap = camDevice.pictureImageReaderMap;

        CameraCaptureSession session = camDevice.captureSession;
        CamDeviceChecker.throwIfNull(session, CamDeviceException.Type.NO_CAPTURE_SESSION);

        // Unlike takePicture this path always targets the main preview surface and fails with
        // NO_PREVIEW_SURFACE when it is missing, whatever the repeating counters say.
        final Surface targetPreviewSurface = camDevice.mainPreviewSurface;
        CamDeviceChecker.throwIfNull(targetPreviewSurface, CamDeviceException.Type.NO_PREVIEW_SURFACE);

        final Map<Pair<String, Set<String>>, CaptureRequest.Builder> requestBuilderMap = camDevice.pictureRequestBuilderMap;
        CamDeviceChecker.throwIfNull(requestBuilderMap, CamDeviceException.Type.NO_REQUEST_BUILDER);

        final CamDevice.BurstPictureCallback pictureCallback = (CamDevice.BurstPictureCallback) camDevice.burstPictureCallbackMap.get(session);
        final CamDeviceException.Type noPictureCallbackExceptionType = CamDeviceException.Type.INVALID_OPERATION;
        CamDeviceChecker.throwIfNullWithMessage(pictureCallback, noPictureCallbackExceptionType, "can't find burst picture callback on current session");
        if (camDevice.sessionMode != CamDevice.SessionMode.DEFAULT) {
            throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION, "sessionMode is not default");
        }

        CamDevice.ThumbnailCallback thumbnailCallback = null;
        if (requestOptions.thumbnailEnabled) {
            thumbnailCallback = (CamDevice.ThumbnailCallback) camDevice.thumbnailCallbackMap.get(session);
            CamDeviceChecker.throwIfNullWithMessage(thumbnailCallback, noPictureCallbackExceptionType, "can't find thumbnail callback on current session");
        }

        Pair<CaptureRequest.Builder, Set<String>> requestPair = null;
        int sequenceId;
        try {
            // Only the build number is stamped here; the preview timestamp is not set on this
            // path.
            SemCaptureRequest.setValueForCamera(requestBuilderMap, cameraId, SemCaptureRequest.requestBuildNumber, camDevice.nextSequenceId());
            if (camDevice.getCapability().isSeamlessRatioTransition()) {
                CLog.i(TAG, "startBurstPictureRepeating - targetPictureRatio(%s)",
                        SemCaptureRequest.getValueForCamera(requestBuilderMap, cameraId, SemCaptureRequest.targetPictureRatio));
            }

            // Extra preview surfaces are never added to burst requests.
            requestPair = requestOptions.createRequest(requestBuilderMap,
                    camDevice.cameraId,
                    camDevice.outputConfigurations,
                    targetPreviewSurface,
                    null /* extraPreviewSurface */,
                    null /* zoomedExtraPreviewSurface */,
                    pictureSurfaceMap,
                    camDevice.thumbnailImageReader,
                    camDevice.pictureDepthImageReader);

            // Same backup-build-restore order as takePicture, so the repeating request carries the
            // options while the shared builder keeps its earlier values.
            LinkedHashMap<CaptureRequest.Key<?>, Object> oldOptions = requestOptions.backupOptions(requestPair);

            CaptureRequest captureRequest = requestPair.first.build();
            for (Map.Entry<CaptureRequest.Key<?>, Object> entry : oldOptions.entrySet()) {
                CLog.v(TAG, "restore oldOption key : " + entry.getKey() + " value : " + entry.getValue());
                SemCaptureRequest.setValue(requestPair.first, requestPair.second, (CaptureRequest.Key<Object>) entry.getKey(), entry.getValue());
            }

            // Index 0 of 1 and isRepeating true, so the single request is described as repeating.
            // No depth callback is passed.
            CamDeviceUtils.PictureRequestInfo requestInfo = new CamDeviceUtils.PictureRequestInfo(
                    requestOptions.getTargetCount(),
                    requestOptions.thumbnailEnabled,
                    targetPreviewSurface,
                    null /* extraPreviewSurface */,
                    null /* zoomedExtraPreviewSurface */,
                    null,
                    null,
                    new CamDeviceUtils.CallbackHolder<>(pictureCallback, thumbnailCallback, null),
                    0 /* requestIdx */,
                    1 /* totalRequestCount */,
                    true /* isRepeating */);
            CamDeviceBurstPicCaptureCallback captureCallback = new CamDeviceBurstPicCaptureCallback(camDevice, requestInfo, pictureCallback);
            // Replaces the repeating preview request with the burst request. For this reason the
            // state moves to the picture (burst) state only after the call succeeds.
            sequenceId = session.setRepeatingRequest(captureRequest, captureCallback, camDevice.handlerManager.getBackgroundHandler());
        } catch (CameraAccessException e) {
            throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION, e);
        } catch (SecurityException e) {
            throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION, e);
        } catch (IllegalStateException | IllegalArgumentException e) {
            throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION, e);
        } finally {
            // Takes the added targets off the shared builder whether or not setRepeatingRequest
            // succeeded, provided createRequest returned.
            if (requestPair != null) {
                requestOptions.removeTargets(requestPair.first, targetPreviewSurface, null, null,
                        pictureSurfaceMap, camDevice.thumbnailImageReader, camDevice.pictureDepthImageReader);
            }
        }

        // Reached only after setRepeatingRequest succeeded, so a failure leaves this preview state
        // and the previous capture state in place.
        camDevice.setCaptureState(CamDevice.CaptureState.CAPTURING);
        camDevice.setRepeatingState(camDevice.pictureState);

        return sequenceId;
    }

    /**
     * Builds one request for each options entry from the record builders and submits them together
     * as a repeating burst, then moves the device to the burst-record state. It needs a session, a
     * main preview surface, record builders, at least one record surface and a burst picture
     * callback. It is rejected while a capture is pending or outside DEFAULT mode.
     */
    @Override
    public int startBurstPicRecordRepeating(ArrayList<CamDeviceRequestOptions> requestOptionsList) throws CamDeviceException {
        final CameraCaptureSession session = camDevice.captureSession;
        CamDeviceChecker.throwIfNull(session, CamDeviceException.Type.NO_CAPTURE_SESSION);

        final Surface targetPreviewSurface = camDevice.mainPreviewSurface;
        CamDeviceChecker.throwIfNull(targetPreviewSurface, CamDeviceException.Type.NO_PREVIEW_SURFACE);

        final Map<Pair<String, Set<String>>, CaptureRequest.Builder> recRequestBuilderMap = camDevice.recordRequestBuilderMap;
        CamDeviceChecker.throwIfNull(recRequestBuilderMap, CamDeviceException.Type.NO_REQUEST_BUILDER);

        // Fails only when both record surfaces are absent; one of the two is enough.
        if (camDevice.getRecordSurface() == null && camDevice.getSecondRecordSurface() == null) {
            throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION, "recordSurface doesn't exist");
        }

        final CamDevice.BurstPictureCallback pictureCallback = (CamDevice.BurstPictureCallback) camDevice.getBurstPictureCallbackMap().get(session);
        final CamDeviceException.Type noPictureCallbackExceptionType = CamDeviceException.Type.INVALID_OPERATION;
        CamDeviceChecker.throwIfNullWithMessage(pictureCallback, noPictureCallbackExceptionType, "can't find burst picture callback on current session");

        // Unlike takeMultiPicture, a pending capture blocks this call.
        if (camDevice.getCaptureState() == CamDevice.CaptureState.CAPTURING) {
            throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION, "pending capture request exist");
        }

        if (camDevice.sessionMode != CamDevice.SessionMode.DEFAULT) {
            throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION, "sessionMode is not default");
        }

        Pair<CaptureRequest.Builder, Set<String>> requestPair = null;
        CamDeviceRequestOptions requestOptions = null;
        int sequenceId;
        try {
            // Each request built below shares this one build number, since it is stamped once
            // before the loop.
            SemCaptureRequest.setValueForCamera(recRequestBuilderMap, camDevice.getCameraId(), SemCaptureRequest.requestBuildNumber, camDevice.nextSequenceId());
            if (camDevice.getCapability().isSeamlessRatioTransition()) {
                CLog.i(TAG, "startBurstPicRecordRepeating - targetPictureRatio(%s)",
                        SemCaptureRequest.getValueForCamera(recRequestBuilderMap, camDevice.getCameraId(), SemCaptureRequest.targetPictureRatio));
            }

            ArrayList<CaptureRequest> captureRequestList = new ArrayList<>();
            HashMap<CaptureRequest, CamDeviceUtils.PictureRequestInfo> requestInfoMap = new HashMap<>();
            // Every iteration reuses the shared record builders, so each one leaves its builder
            // back in its starting shape (targets removed, record surfaces re-added) before the
            // next one begins.
            for (int i = 0; i < requestOptionsList.size(); i++) {
                requestOptions = requestOptionsList.get(i);
                requestPair = requestOptions.createRequest(recRequestBuilderMap,
                        camDevice.getCameraId(),
                        camDevice.outputConfigurations,
                        targetPreviewSurface,
                        null /* extraPreviewSurface */,
                        null /* zoomedExtraPreviewSurface */,
                        camDevice.getPictureImageReaderMap(),
                        camDevice.getThumbnailImageReader(),
                        camDevice.getPictureDepthImageReader());
                // Record surfaces are taken off before building, so the built requests target the
                // preview and picture outputs but not the record surfaces; they are put back at
                // the end of the iteration.
                Optional.ofNullable(camDevice.getRecordSurface()).ifPresent(requestPair.first::removeTarget);
                Optional.ofNullable(camDevice.getSecondRecordSurface()).ifPresent(requestPair.first::removeTarget);

                LinkedHashMap<CaptureRequest.Key<?>, Object> oldOptions = requestOptions.backupOptions(requestPair);

                CaptureRequest captureRequest = requestPair.first.build();
                for (Map.Entry<CaptureRequest.Key<?>, Object> entry : oldOptions.entrySet()) {
                    CLog.v(TAG, "restore oldOption key : " + entry.getKey() + " value : " + entry.getValue());
                    SemCaptureRequest.setValue(requestPair.first, requestPair.second, (CaptureRequest.Key<Object>) entry.getKey(), entry.getValue());
                }

                // Each request info records its index and the total. For example, with 3 options
                // the second request gets index 1 of 3, which the log prints as 2/3.
                int totalRequestCount = requestOptionsList.size();
                CamDeviceUtils.PictureRequestInfo requestInfo = new CamDeviceUtils.PictureRequestInfo(
                        requestOptions.getTargetCount(),
                        requestOptions.thumbnailEnabled,
                        targetPreviewSurface,
                        null /* extraPreviewSurface */,
                        null /* zoomedExtraPreviewSurface */,
                        camDevice.getRecordSurface(),
                        camDevice.getSecondRecordSurface(),
                        new CamDeviceUtils.CallbackHolder<>(pictureCallback, requestOptions.thumbnailEnabled ? (CamDevice.ThumbnailCallback) camDevice.thumbnailCallbackMap.get(session) : null, requestOptions.picDepthEnabled ? (CamDevice.PictureDepthCallback) camDevice.pictureDepthCallbackMap.get(session) : null),
                        i /* requestIdx */,
                        totalRequestCount,
                        true /* isRepeating */);
                // The capture callback gets this map so it can look up each result's request info.
                // The log shows both identity and hashCode to tell entries apart.
                requestInfoMap.put(captureRequest, requestInfo);
                CLog.i(TAG, "startBurstPicRecordRepeating - requestInfo added: requestIdentity %s, hashCode %d, requestIndex %d/%d",
                        Integer.toHexString(System.identityHashCode(captureRequest)), captureRequest.hashCode(), i + 1, totalRequestCount);

                captureRequestList.add(captureRequest);

                // Takes off the targets createRequest added and re-adds whichever record surfaces
                // exist, returning the builder to its state before this iteration.
                CaptureRequest.Builder captureRequestBuilder = requestPair.first;
                requestOptions.removeTargets(captureRequestBuilder, targetPreviewSurface, null /* extraPreviewSurface */, null /* zoomedExtraPreviewSurface */,
                        camDevice.getPictureImageReaderMap(), camDevice.getThumbnailImageReader(), camDevice.getPictureDepthImageReader());
                Optional.ofNullable(camDevice.getRecordSurface()).ifPresent(requestPair.first::addTarget);
                Optional.ofNullable(camDevice.getSecondRecordSurface()).ifPresent(requestPair.first::addTarget);
            }

            CamDeviceBurstPicRecordCaptureCallback captureCallback = new CamDeviceBurstPicRecordCaptureCallback(camDevice, requestInfoMap, pictureCallback);
            // Results go to the capture-callback handler; this repeating burst replaces the
            // current repeating request.
            sequenceId = session.setRepeatingBurst(captureRequestList, captureCallback, camDevice.handlerManager.getCaptureCallbackHandler());
        } catch (CameraAccessException e) {
            throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION, e);
        } catch (SecurityException e) {
            throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION, e);
        } catch (IllegalStateException | IllegalArgumentException e) {
            throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION, e);
        } finally {
            // Repeats the cleanup for the builder held in requestPair, whether or not the loop
            // finished, provided at least one createRequest call has returned. On the success path
            // this repeats the last iteration's removal and re-add.
            if (requestPair != null && requestOptions != null) {
                requestOptions.removeTargets(requestPair.first, targetPreviewSurface, null /* extraPreviewSurface */, null /* zoomedExtraPreviewSurface */,
                        camDevice.getPictureImageReaderMap(), camDevice.getThumbnailImageReader(), camDevice.getPictureDepthImageReader());
                Optional.ofNullable(camDevice.getRecordSurface()).ifPresent(requestPair.first::addTarget);
                Optional.ofNullable(camDevice.getSecondRecordSurface()).ifPresent(requestPair.first::addTarget);
            }
        }

        // Reached only after setRepeatingBurst succeeded.
        camDevice.setCaptureState(CamDevice.CaptureState.CAPTURING);
        camDevice.setRepeatingState(camDevice.getBurstPicRecordState());

        return sequenceId;
    }


    /**
     * Builds one picture request for each options entry from the picture builders and sends them
     * all in a single captureBurst, returning its sequence id. It needs a session, picture
     * builders, a multi-picture callback for the current session and DEFAULT mode. Capture state
     * becomes CAPTURING and the repeating state is unchanged.
     */
    @Override
    public int takeMultiPicture(List<CamDeviceRequestOptions> requestOptionsList) throws CamDeviceException {
        CameraCaptureSession session = camDevice.captureSession;
        CamDeviceChecker.throwIfNull(session, CamDeviceException.Type.NO_CAPTURE_SESSION);

        Map<Pair<String, Set<String>>, CaptureRequest.Builder> pictureRequestBuilderMap = camDevice.pictureRequestBuilderMap;
        CamDeviceChecker.throwIfNull(pictureRequestBuilderMap, CamDeviceException.Type.NO_REQUEST_BUILDER);

        CamDevice.MultiPictureCallback pictureCallback = (CamDevice.MultiPictureCallback) camDevice.multiPictureCallbackMap.get(session);
        CamDeviceException.Type noPictureCallbackExceptionType = CamDeviceException.Type.INVALID_OPERATION;
        CamDeviceChecker.throwIfNullWithMessage(pictureCallback, noPictureCallbackExceptionType, "can't find multi picture callback on current session");

        if (camDevice.sessionMode != CamDevice.SessionMode.DEFAULT) {
            throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION, "sessionMode is not default");
        }

        // A capture already in progress does not block this call; the condition is only logged.
        if (camDevice.captureState == CamDevice.CaptureState.CAPTURING) {
            CLog.i(TAG, "takeMultiPicture - CaptureState is CAPTURING, but Parallel capturing is possible");
        }

        // Same surface selection as takePicture: main preview first, then the preview-callback
        // reader, and extra previews only when their counters are positive.
        CamDeviceRepeatingRequestCnt repeatingRequestCnt = camDevice.repeatingRequestCnt;
        Surface targetPreviewSurface = null;
        if (repeatingRequestCnt.mainPreview > 0) {
            targetPreviewSurface = camDevice.mainPreviewSurface;
        } else if (repeatingRequestCnt.mainPreviewCb > 0 && camDevice.getMainPreviewImageReader() != null) {
            targetPreviewSurface = camDevice.getMainPreviewImageReader().getSurface();
        }
        Surface targetExtraPreviewSurface = repeatingRequestCnt.firstExtraPreview > 0 ? camDevice.firstExtraPreviewSurface : null;
        Surface targetZoomedExtraPreviewSurface = repeatingRequestCnt.secondExtraPreview > 0 ? camDevice.secondExtraPreviewSurface : null;

        long latestPreviewTimestamp = camDevice.latestPreviewTimestamp;
        // Remember the last builder and options so the finally block can clean up the builder
        // touched most recently.
        CaptureRequest.Builder finalLastCaptureRequestBuilder = null;
        CamDeviceRequestOptions lastRequestOption = null;
        int sequenceId;
        try {
            // Stamped once, so every request in the burst carries the same build number and
            // preview timestamp.
            SemCaptureRequest.setValueForCamera(pictureRequestBuilderMap, camDevice.cameraId, SemCaptureRequest.requestBuildNumber, camDevice.nextSequenceId());
            SemCaptureRequest.setValueForCamera(pictureRequestBuilderMap, camDevice.cameraId, SemCaptureRequest.latestPreviewTimestamp, latestPreviewTimestamp);
            if (camDevice.getCapability().isSeamlessRatioTransition()) {
                CLog.i(TAG, "takeMultiPicture - latestPreviewTimestamp(%d), targetPictureRatio(%s)",
                        latestPreviewTimestamp,
                        SemCaptureRequest.getValueForCamera(pictureRequestBuilderMap, camDevice.cameraId, SemCaptureRequest.targetPictureRatio));
            } else {
                CLog.i(TAG, "takeMultiPicture - latestPreviewTimestamp(%d)", latestPreviewTimestamp);
            }

            List<CaptureRequest> captureRequestList = new ArrayList<>();
            HashMap<CaptureRequest, CamDeviceUtils.PictureRequestInfo> requestInfoMap = new HashMap<>();
            for (int i = 0; i < requestOptionsList.size(); i++) {
                CamDeviceRequestOptions requestOptions = requestOptionsList.get(i);
                lastRequestOption = requestOptions;

                // Each iteration builds from the same builder map; targets are removed at the end
                // of the iteration so the next request starts without them.
                Pair<CaptureRequest.Builder, Set<String>> requestPair =
                        requestOptions.createRequest(pictureRequestBuilderMap,
                                camDevice.cameraId,
                                camDevice.outputConfigurations,
                                targetPreviewSurface,
                                targetExtraPreviewSurface,
                                targetZoomedExtraPreviewSurface,
                                camDevice.pictureImageReaderMap,
                                camDevice.thumbnailImageReader,
                                camDevice.pictureDepthImageReader);
                finalLastCaptureRequestBuilder = requestPair.first;

                LinkedHashMap<CaptureRequest.Key<?>, Object> oldOptions = requestOptions.backupOptions(requestPair);

                // Built before the options are restored below, so each request keeps its own
                // options while the builder returns to its earlier values.
                CaptureRequest captureRequest = requestPair.first.build();
                captureRequestList.add(captureRequest);

                // Callbacks are looked up only for enabled options and are not checked, so a
                // missing one is passed as null.
                CamDevice.ThumbnailCallback thumbnailCallback = null;
                if (requestOptions.thumbnailEnabled) {
                    thumbnailCallback = (CamDevice.ThumbnailCallback) camDevice.thumbnailCallbackMap.get(session);
                }

                CamDevice.PictureDepthCallback pictureDepthCallback = null;
                if (requestOptions.picDepthEnabled) {
                    pictureDepthCallback = (CamDevice.PictureDepthCallback) camDevice.pictureDepthCallbackMap.get(session);
                }

                // Each request is described as non-repeating, with its own index out of the list
                // size; for example the third of four requests gets index 2 of 4.
                CamDeviceUtils.PictureRequestInfo requestInfo = new CamDeviceUtils.PictureRequestInfo(
                        requestOptions.getTargetCount(),
                        false,
                        targetPreviewSurface,
                        targetExtraPreviewSurface,
                        targetZoomedExtraPreviewSurface,
                        null,
                        null,
                        new CamDeviceUtils.CallbackHolder<>(pictureCallback, thumbnailCallback, pictureDepthCallback),
                        i /* requestIdx */,
                        requestOptionsList.size(),
                        false /* isRepeating */);
                requestInfoMap.put(captureRequest, requestInfo);
                CLog.i(TAG, "takeMultiPicture - requestInfo added: requestIdentity %s, hashCode %d, requestIndex %d/%d",
                        Integer.toHexString(System.identityHashCode(captureRequest)), captureRequest.hashCode(), i + 1, requestOptionsList.size());

                for (Map.Entry<CaptureRequest.Key<?>, Object> entry : oldOptions.entrySet()) {
                    CLog.v(TAG, "restore oldOption key : " + entry.getKey() + " value : " + entry.getValue());
                    SemCaptureRequest.setValue(requestPair.first, requestPair.second, (CaptureRequest.Key<Object>) entry.getKey(), entry.getValue());
                }

                requestOptions.removeTargets(requestPair.first, targetPreviewSurface, targetExtraPreviewSurface, targetZoomedExtraPreviewSurface,
                        camDevice.pictureImageReaderMap, camDevice.thumbnailImageReader, camDevice.pictureDepthImageReader);
            }
            // Cleared once after all requests are built, so later requests from these builders do
            // not carry this burst's timestamp.
            SemCaptureRequest.setValueForCamera(pictureRequestBuilderMap, camDevice.cameraId, SemCaptureRequest.latestPreviewTimestamp, 0L);

            CamDeviceMultiPicCaptureCallback captureCallback = new CamDeviceMultiPicCaptureCallback(camDevice, requestInfoMap, pictureCallback);
            // Results are delivered on the capture-callback handler, and the sequence id is passed
            // to the callback once captureBurst returns it.
            sequenceId = session.captureBurst(captureRequestList, captureCallback, camDevice.handlerManager.getCaptureCallbackHandler());
            captureCallback.setSequenceId(sequenceId);
        } catch (CameraAccessException e) {
            throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION, e);
        } catch (SecurityException e) {
            throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION, e);
        } catch (IllegalStateException | IllegalArgumentException e) {
            throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION, e);
        } finally {
            // Cleans up the last builder used. After a normal loop this repeats the removal
            // already done in its final iteration.
            if (lastRequestOption != null && finalLastCaptureRequestBuilder != null) {
                lastRequestOption.removeTargets(finalLastCaptureRequestBuilder, targetPreviewSurface, targetExtraPreviewSurface, targetZoomedExtraPreviewSurface,
                        camDevice.pictureImageReaderMap, camDevice.thumbnailImageReader, camDevice.pictureDepthImageReader);
            }
        }

        camDevice.setCaptureState(CamDevice.CaptureState.CAPTURING);
        return sequenceId;
    }

    /**
     * Sends a one-off preview burst built by the device from the given repeating counters, not
     * from the device's own counters, and returns its sequence id. It needs a session, DEFAULT
     * mode and a preview state callback.
     */
    @Override
    public int setPreviewCallbackTrigger(CamDeviceRepeatingRequestCnt camDeviceRepeatingRequestCnt) throws CamDeviceException {
        CLog.i(TAG, "setPreviewCallbackTrigger E - camDeviceRepeatingRequestCnt: " + camDeviceRepeatingRequestCnt);

        CameraCaptureSession session = camDevice.captureSession;
        CamDeviceChecker.throwIfNull(session, CamDeviceException.Type.NO_CAPTURE_SESSION);

        if (camDevice.sessionMode != CamDevice.SessionMode.DEFAULT) {
            throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION, "sessionMode is not default");
        }

        CamDevice.PreviewStateCallback previewCallback = camDevice.previewStateCallback;
        CamDeviceException.Type noPreviewCallbackExceptionType = CamDeviceException.Type.INVALID_OPERATION;
        CamDeviceChecker.throwIfNullWithMessage(previewCallback, noPreviewCallbackExceptionType, "can't find previewStateCallback on current session");

        // The callback is created before the request list, but it is registered with the device
        // only after captureBurst succeeds.
        CamDevicePrevSingleCaptureCallback callback = new CamDevicePrevSingleCaptureCallback(
                camDevice,
                previewCallback);

        int sequenceId;
        try {
            // Failures while building the list are caught by the same handlers as the submission
            // and reported as INVALID_OPERATION.
            List<CaptureRequest> requestList = camDevice.createPreviewCbTriggerCaptureRequestList(
                    camDeviceRepeatingRequestCnt);

            sequenceId = session.captureBurst(requestList, callback,
                    camDevice.handlerManager.getBackgroundHandler());
        } catch (CameraAccessException e) {
            throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION, e);
        } catch (SecurityException e) {
            throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION, e);
        } catch (IllegalArgumentException | IllegalStateException e) {
            throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION, e);
        }

        // Not reached when the build or submission throws, so a failed call leaves no registered
        // callback.
        camDevice.registerCaptureCallback(callback);
        CLog.i(TAG, "setPreviewCallbackTrigger X - sequenceId " + sequenceId);

        return sequenceId;
    }
}
