/*
 * Implements the recording repeating state of a camera device, reading and changing the shared
 * CamDeviceImpl (capture session, request builder maps, repeating target counts, callbacks, lock)
 * rather than keeping state of its own. applySettings restarts the record repeating request from a
 * copy of the current target counts, with fewer targets in high speed mode. takePicture sends one
 * still capture that also targets the record surface, then takes the added targets off the shared
 * picture builder again. setAfTrigger and setTrigger go through captureRecordBurst, which writes
 * trigger values into the record builders under the device lock, builds a burst, writes the old
 * values back and submits it. stopRepeating moves the device to the stopped state before aborting
 * captures.
 */
package com.samsung.android.camera.core2.device;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.util.Pair;
import android.view.Surface;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.CamDeviceRepeatingRequestCnt;
import com.samsung.android.camera.core2.CamDeviceRepeatingState;
import com.samsung.android.camera.core2.CamDeviceRequestOptions;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.CamDeviceException;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.samsung.android.camera.core2.util.BlockingImageReader;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.StringUtils;
import com.sec.android.app.TraceWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Repeating state used while recording
 */
class CamDeviceRepeatingStateRecord implements CamDeviceRepeatingState
{
    /**
     * Owning device; every method reads its session, builders, counts and callbacks from here, so
     * this object adds no state of its own.
     */
    public final CamDeviceImpl device;

    /**
     * CamDeviceRepeatingStateRecord constructor
     *
     * @param device {@link CamDeviceImpl}
     */
    public CamDeviceRepeatingStateRecord(CamDeviceImpl device)
    {
        this.device = device;
    }

    @Override
    public int getId()
    {
        // Numeric id of this state; the stopped state in this package returns 0.
        return 2;
    }

    @Override
    public String toString()
    {
        return "REPEATING_RECORD";
    }

    @Override
    public int applySettings() throws CamDeviceException
    {
        CLog.i("RepeatingRecord", "applySettings");
        final CamDeviceImpl camDeviceImpl = this.device;
        // High speed sessions take the reduced restart path and return from inside it, so the
        // default path below runs only for other session modes.
        if (CamDevice.SessionMode.HIGH_SPEED == camDeviceImpl.sessionMode)
        {
            // The checks, the copy of the counts and the restart all happen under the device lock,
            // so they run as one step relative to other code holding the same lock.
            synchronized (camDeviceImpl.lock)
            {
                CLog.i(camDeviceImpl.logTag, "restartHighSpeedRecordRepeatingInternal");
                // Both checks throw INVALID_OPERATION before startRecordRepeatingInternal is
                // reached, so a missing callback or count leaves the running repeating request
                // untouched.
                CamDeviceChecker.throwIfNullWithMessage(camDeviceImpl.recordStateCallback,
                        CamDeviceException.Type.INVALID_OPERATION,
                        "can't find recordStateCallback on current session");
                CamDeviceChecker.throwIfNull(camDeviceImpl.repeatingRequestCnt,
                        CamDeviceException.Type.INVALID_OPERATION);
                CLog.i(camDeviceImpl.logTag, "restartHighSpeedRecordRepeatingInternal: RepeatingRequestCnt = "
                        + camDeviceImpl.repeatingRequestCnt);
                // High speed sessions keep only part of the current repeating targets
                CamDeviceRepeatingRequestCnt.Builder builder = new CamDeviceRepeatingRequestCnt.Builder();
                // subPreviewCb, mirrorPreview and secondRecord are not copied here
                // and keep the builder's defaults.
                CamDeviceRepeatingRequestCnt requestCnt = camDeviceImpl.repeatingRequestCnt;
                builder.firstRecord = requestCnt.firstRecord;
                builder.mainPreviewCb = requestCnt.mainPreviewCb;
                builder.depth = requestCnt.depth;
                builder.mainPreview = requestCnt.mainPreview;
                builder.firstExtraPreview = requestCnt.firstExtraPreview;
                builder.secondExtraPreview = requestCnt.secondExtraPreview;
                builder.metadata = requestCnt.metadata;
                // A new count object is built from the builder instead of passing the device's own
                // one; the last argument true marks the high speed restart, and the result is
                // whatever startRecordRepeatingInternal returns.
                return camDeviceImpl.startRecordRepeatingInternal(new CamDeviceRepeatingRequestCnt(builder),
                        camDeviceImpl.recordStateCallback, true);
            }
        }

        // Default path: same checks under the lock, but the copy below carries ten counts, the
        // seven of the high speed branch plus subPreviewCb, mirrorPreview and secondRecord.
        synchronized (camDeviceImpl.lock)
        {
            CLog.i(camDeviceImpl.logTag, "restartRecordRepeatingInternal");
            CamDeviceChecker.throwIfNullWithMessage(camDeviceImpl.recordStateCallback,
                    CamDeviceException.Type.INVALID_OPERATION,
                    "can't find recordStateCallback on current session");
            CamDeviceChecker.throwIfNull(camDeviceImpl.repeatingRequestCnt,
                    CamDeviceException.Type.INVALID_OPERATION);
            CLog.i(camDeviceImpl.logTag, "restartRecordRepeatingInternal: RepeatingRequestCnt = "
                    + camDeviceImpl.repeatingRequestCnt);
            CamDeviceRepeatingRequestCnt.Builder builder = new CamDeviceRepeatingRequestCnt.Builder();
            CamDeviceRepeatingRequestCnt requestCnt = camDeviceImpl.repeatingRequestCnt;
            builder.firstRecord = requestCnt.firstRecord;
            builder.subPreviewCb = requestCnt.subPreviewCb;
            builder.mainPreviewCb = requestCnt.mainPreviewCb;
            builder.depth = requestCnt.depth;
            builder.mainPreview = requestCnt.mainPreview;
            builder.firstExtraPreview = requestCnt.firstExtraPreview;
            builder.secondExtraPreview = requestCnt.secondExtraPreview;
            builder.metadata = requestCnt.metadata;
            builder.mirrorPreview = requestCnt.mirrorPreview;
            builder.secondRecord = requestCnt.secondRecord;
            // Last argument false selects the non high speed restart.
            return camDeviceImpl.startRecordRepeatingInternal(new CamDeviceRepeatingRequestCnt(builder),
                    camDeviceImpl.recordStateCallback, false);
        }
    }

    @Override
    public int takePicture(CamDeviceRequestOptions requestOptions) throws CamDeviceException
    {
        CLog.i("RepeatingRecord", "takePicture requestOptions : %s", requestOptions);

        final ConcurrentHashMap<CamDeviceRequestOptions.PictureRequestType, BlockingImageReader> imageReaders = device.pictureImageReaderMap;
        final CameraCaptureSession captureSession = device.captureSession;
        // Checks run in order session, picture builder map, picture callback for this session,
        // then session mode, so a missing callback is reported before a wrong mode.
        CamDeviceChecker.throwIfNull(captureSession, CamDeviceException.Type.NO_CAPTURE_SESSION);
        final Map<Pair<String, Set<String>>, CaptureRequest.Builder> pictureBuilderMap = device.pictureRequestBuilderMap;
        CamDeviceChecker.throwIfNull(pictureBuilderMap, CamDeviceException.Type.NO_REQUEST_BUILDER);
        final CamDevice.PictureCallback pictureCallback = (CamDevice.PictureCallback) device.pictureCallbackMap.get(captureSession);
        CamDeviceChecker.throwIfNullWithMessage(pictureCallback, CamDeviceException.Type.INVALID_OPERATION,
                "can't find picture callback on current session");
        // Still capture during recording is allowed only in DEFAULT session mode; high speed and
        // other modes fail here with INVALID_OPERATION.
        if (CamDevice.SessionMode.DEFAULT != device.sessionMode)
        {
            throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION,
                    "sessionMode is not default");
        }
        CamDevice.PictureDepthCallback pictureDepthCallback = null;
        CamDevice.ThumbnailCallback thumbnailCallback = null;
        // Thumbnail and depth callbacks are looked up only when the options ask for them and stay
        // null otherwise; a requested but missing callback throws.
        if (requestOptions.thumbnailEnabled)
        {
            thumbnailCallback = (CamDevice.ThumbnailCallback) device.thumbnailCallbackMap.get(captureSession);
            CamDeviceChecker.throwIfNullWithMessage(thumbnailCallback, CamDeviceException.Type.INVALID_OPERATION,
                    "can't find thumbnail callback on current session");
        }

        if (requestOptions.picDepthEnabled)
        {
            pictureDepthCallback = (CamDevice.PictureDepthCallback) device.pictureDepthCallbackMap.get(captureSession);
            CamDeviceChecker.throwIfNullWithMessage(pictureDepthCallback, CamDeviceException.Type.INVALID_OPERATION,
                    "can't find pictureDepth callback on current session");
        }

        Surface targetPreviewSurface = null;
        Surface targetPreviewCallbackSurface = null;
        Surface targetPreviewCallbackAuxSurface = null;

        final CamDeviceRepeatingRequestCnt repeatingRequestCnt = device.repeatingRequestCnt;

        // Preview target choice: a mainPreview count above 0 uses the preview surface; otherwise a
        // mainPreviewCb count above 0 with a reader present uses the reader's surface; otherwise
        // no preview target. Example: mainPreview 0, mainPreviewCb 1 and a reader present gives
        // the reader surface.
        if (repeatingRequestCnt.mainPreview > 0)
        {
            targetPreviewSurface = device.mainPreviewSurface;
        }
        else if ((repeatingRequestCnt.mainPreviewCb > 0) && (device.getMainPreviewImageReader() != null))
        {
            targetPreviewSurface = device.getMainPreviewImageReader().getSurface();
        }

        // Each extra preview surface is used only while its repeating count is above 0, so the
        // still request targets the same extra outputs the repeating request feeds.
        if (repeatingRequestCnt.firstExtraPreview > 0)
        {
            targetPreviewCallbackSurface = device.firstExtraPreviewSurface;
        }

        if (repeatingRequestCnt.secondExtraPreview > 0)
        {
            targetPreviewCallbackAuxSurface = device.secondExtraPreviewSurface;
        }

        Pair<CaptureRequest.Builder, Set<String>> pictureBuilderInfo = null;
        int captureSequenceId;
        try
        {
            // Stamps the picture builder for this camera with a fresh sequence number before
            // createRequest, so the built request carries that number.
            SemCaptureRequest.setValueForCamera(pictureBuilderMap, device.cameraId,
                    SemCaptureRequest.requestBuildNumber, device.nextSequenceId());
            // createRequest returns the builder with targets added, paired with a set of strings
            // that is passed back into SemCaptureRequest.setValue when restoring settings.
            pictureBuilderInfo = requestOptions.createRequest(pictureBuilderMap, device.cameraId, device.outputConfigurations, targetPreviewSurface,
                    targetPreviewCallbackSurface, targetPreviewCallbackAuxSurface, imageReaders,
                    device.thumbnailImageReader, device.pictureDepthImageReader);

            final Optional<Surface> recordSurfaceOpt = Optional.ofNullable(device.recordSurface);
            // Adds the record surface as a target too, so this still frame also reaches the
            // recording output; with a null record surface nothing is added.
            recordSurfaceOpt.ifPresent(((CaptureRequest.Builder) pictureBuilderInfo.first)::addTarget);

            // Order matters: backupOptions keeps the builder's prior values, build() fixes the
            // request with the picture options, and the loop below writes the prior values back so
            // the shared builder does not keep this picture's settings.
            LinkedHashMap<CaptureRequest.Key<?>, Object> oldRequestSettings = requestOptions.backupOptions(pictureBuilderInfo);

            CaptureRequest captureRequest = pictureBuilderInfo.first.build();

            for (Map.Entry<CaptureRequest.Key<?>, Object> entry : oldRequestSettings.entrySet())
            {
                CLog.v("RepeatingRecord", "restore oldOption key : " + entry.getKey() + " value : " + entry
                        .getValue());
                SemCaptureRequest.setValue((CaptureRequest.Builder) pictureBuilderInfo.first, (Set) pictureBuilderInfo.second, entry
                        .getKey(), entry.getValue());
            }

            // Describes this capture for the callback: target count, thumbnail flag, the chosen
            // preview surfaces, the record surface and the three callbacks.
            CamDeviceUtils.PictureRequestInfo pictureRequestInfo = new CamDeviceUtils.PictureRequestInfo(requestOptions.getTargetCount(),
                    requestOptions.thumbnailEnabled, targetPreviewSurface, targetPreviewCallbackSurface,
                    targetPreviewCallbackAuxSurface, device.recordSurface, null,
                    new CamDeviceUtils.CallbackHolder<>(pictureCallback, thumbnailCallback, pictureDepthCallback),
                    0, 1, false);

            CamDevicePicCaptureCallback captureCallback = new CamDevicePicCaptureCallback(device,
                    pictureRequestInfo, pictureCallback);
            // Submitted as a single capture on the capture callback handler; the returned id is
            // handed to the callback afterwards because it only exists once capture returns.
            captureSequenceId = captureSession.capture(captureRequest, captureCallback,
                    device.handlerManager.getCaptureCallbackHandler());
            captureCallback.setSequenceId(captureSequenceId);
        }
        catch (CameraAccessException e)
        {
            // Access, permission, state and argument failures all surface as INVALID_OPERATION:
            // CamDevice.takePicture declares CamDeviceException only.
            throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION, e);
        }
        catch (SecurityException e)
        {
            throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION, e);
        }
        catch (IllegalStateException | IllegalArgumentException e)
        {
            throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION, e);
        }
        finally
        {
            // Runs on success and failure. A null pictureBuilderInfo means createRequest never
            // returned, so there are no targets to undo.
            if (pictureBuilderInfo != null)
            {
                // Undoes what createRequest and the record addTarget did, leaving the shared
                // builder with its earlier targets for the next request.
                requestOptions.removeTargets(pictureBuilderInfo.first, targetPreviewSurface,
                        targetPreviewCallbackSurface, targetPreviewCallbackAuxSurface, imageReaders,
                        device.thumbnailImageReader, device.pictureDepthImageReader);
                pictureBuilderInfo.first.removeTarget(device.recordSurface);
            }
        }

        // Reached only when capture returned normally; any thrown exception leaves the capture
        // state as it was.
        device.setCaptureState(CamDevice.CaptureState.CAPTURING);

        return captureSequenceId;
    }

    @Override
    public int setAfTrigger(int afTrigger) throws CamAccessException, CamDeviceException
    {
        CLog.i("RepeatingRecord", "setAfTrigger(%d)", afTrigger);
        // Sends the AF trigger value as a one key burst; the high speed flag follows the current
        // session mode.
        HashMap<CaptureRequest.Key<?>, Object> map = new HashMap<>();
        map.put(CaptureRequest.CONTROL_AF_TRIGGER, afTrigger);
        return captureRecordBurst(map, CamDevice.SessionMode.HIGH_SPEED == device.sessionMode);
    }

    @Override
    public int setTrigger(CaptureRequest.Key triggerKey, Object triggerValue) throws CamAccessException, CamDeviceException
    {
        if (triggerKey != null)
        {
            CLog.i("RepeatingRecord", "setTrigger - %s : %s", triggerKey, StringUtils.deepToString(triggerValue));
        }
        else
        {
            CLog.i("RepeatingRecord", "setTrigger - empty");
        }

        HashMap<CaptureRequest.Key<?>, Object> map = new HashMap<>();
        // A null key leaves the map empty, so the burst is still sent but with the record
        // builders' current values unchanged.
        Optional.ofNullable(triggerKey).ifPresent(key -> map.put(key, triggerValue));
        return captureRecordBurst(map, CamDevice.SessionMode.HIGH_SPEED == device.sessionMode);
    }

    @Override
    public void stopRepeating() throws CamAccessException, CamDeviceException
    {
        CLog.i("RepeatingRecord", "stopRepeating");
        final CameraCaptureSession captureSession = device.captureSession;
        CamDeviceChecker.throwIfNull(captureSession, CamDeviceException.Type.NO_CAPTURE_SESSION);

        // The state switches to stopped before abortCaptures, so even when the abort throws, this
        // record state is no longer the active one.
        device.setRepeatingState(device.stoppedState);
        try
        {
            TraceWrapper.traceBegin("AbortCapture");
            captureSession.abortCaptures();
            // Capture state becomes IDLE only if abortCaptures returns normally.
            device.setCaptureState(CamDevice.CaptureState.IDLE);
            TraceWrapper.traceEnd();
        }
        catch (CameraAccessException e)
        {
            // Access and security failures become CamAccessException here, unlike takePicture,
            // which maps them to CamDeviceException.
            throw new CamAccessException(e);
        }
        catch (SecurityException e)
        {
            throw new CamAccessException(e);
        }
        catch (IllegalStateException e)
        {
            throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION, e);
        }
    }

    /**
     * Builds and submits one burst from the record request builders with keyVal applied only to
     * that burst; shouldUseHighSpeedRecordingTarget picks high speed targets and is passed to the
     * request group. Returns the burst's sequence id.
     */
    public int captureRecordBurst(HashMap<CaptureRequest.Key<?>, Object> keyVal,
            boolean shouldUseHighSpeedRecordingTarget)
            throws CamAccessException, CamDeviceException
    {
        // Session and callback are checked before taking the lock; only the builder map check, the
        // temporary writes and the request building happen under it.
        final CameraCaptureSession captureSession = device.captureSession;
        CamDeviceChecker.throwIfNull(captureSession, CamDeviceException.Type.NO_CAPTURE_SESSION);
        final CamDevice.RecordStateCallback recordStateCallback = device.recordStateCallback;
        CamDeviceChecker.throwIfNullWithMessage(recordStateCallback,
                CamDeviceException.Type.INVALID_OPERATION,
                "can't find recordStateCallback on current session");

        ArrayList<CaptureRequest> captureRequests;
        final CamDeviceImpl camDeviceImpl = this.device;
        synchronized (camDeviceImpl.lock)
        {
            CamDeviceChecker.throwIfNull(camDeviceImpl.recordRequestBuilderMap, CamDeviceException.Type.NO_REQUEST_BUILDER);
            // Apply the trigger values temporarily and keep the previous ones
            Map<CaptureRequest.Key<?>, Object> backupMap = new HashMap<>();
            // For each key the builders' current value is saved before the new one is written.
            // Example: setAfTrigger(t) saves the old CONTROL_AF_TRIGGER, writes t, and later
            // writes the old value back.
            for (Map.Entry<CaptureRequest.Key<?>, Object> entry : keyVal.entrySet())
            {
                backupMap.put(entry.getKey(), SemCaptureRequest.getValueForCamera(camDeviceImpl.recordRequestBuilderMap,
                        camDeviceImpl.cameraId, entry.getKey()));
                SemCaptureRequest.setValueForCamera(camDeviceImpl.recordRequestBuilderMap, camDeviceImpl.cameraId,
                        entry.getKey(), entry.getValue());
            }

            CamDeviceCaptureRequestGroup requestGroup;
            try
            {
                // Requests are built while the trigger values are still in the builders, so every
                // request in the group carries them; the device's current repeating counts choose
                // the targets.
                requestGroup = CamDeviceCaptureRequestGroup.Policy.DISPERSION.createRequestGroup(
                        camDeviceImpl.createRecordRequestTargets(
                                camDeviceImpl.repeatingRequestCnt, true,
                                shouldUseHighSpeedRecordingTarget),
                        camDeviceImpl.nextSequenceId(),
                        shouldUseHighSpeedRecordingTarget);
            }
            catch (IllegalArgumentException e)
            {
                throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION, e);
            }
            finally
            {
                // Runs even if building the group throws, so the record builders never keep a
                // trigger value after this method.
                for (Map.Entry<CaptureRequest.Key<?>, Object> entry : backupMap.entrySet())
                {
                    SemCaptureRequest.setValueForCamera(camDeviceImpl.recordRequestBuilderMap, camDeviceImpl.cameraId,
                            entry.getKey(), entry.getValue());
                }
            }
            CLog.i(camDeviceImpl.logTag,
                    "createRecordCaptureRequestList - captureRequest list size %d",
                    requestGroup.requests.size());
            // Only the request list leaves the locked block; captureBurst is called after the lock
            // is released.
            captureRequests = requestGroup.requests;
        }

        final CamDeviceRecSingleCaptureCallback recordCallback;
        int sequenceId;
        // A new callback is made for each burst and tied to the record state callback checked
        // above.
        recordCallback = new CamDeviceRecSingleCaptureCallback(this.device, recordStateCallback);
        try
        {
            // The burst goes to the background handler, not the capture callback handler
            // takePicture uses.
            sequenceId = captureSession.captureBurst(captureRequests, recordCallback,
                    this.device.handlerManager.getBackgroundHandler());
        }
        catch (CameraAccessException e)
        {
            throw new CamAccessException(e);
        }
        catch (SecurityException e)
        {
            throw new CamAccessException(e);
        }
        catch (IllegalArgumentException | IllegalStateException e)
        {
            throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION, e);
        }

        // The callback is registered with the device only after captureBurst succeeds; a thrown
        // exception skips registration.
        this.device.registerCaptureCallback(recordCallback);

        return sequenceId;
    }
}
