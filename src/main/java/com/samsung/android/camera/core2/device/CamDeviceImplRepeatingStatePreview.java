/*
 * Implements the repeating-preview state of the camera device. Each operation runs against the
 * capture session, surfaces, request builders and callback tables held by the owning
 * CamDeviceImpl. Most operations check their preconditions first and throw CamDeviceException
 * codes. CameraAccessException is wrapped in CamAccessException, and IllegalStateException or
 * IllegalArgumentException becomes CamDeviceException(42). The three picture paths share one
 * sequence on the shared builders: stamp them, add targets, apply the options, build the request,
 * restore the old option values, register a PictureRequestInfo keyed by the built request, submit
 * it, and remove the targets in a finally block. The trigger methods send a one-shot burst of
 * preview requests built by the device and register its callback only after the burst has been
 * submitted.
 */
package com.samsung.android.camera.core2.device;

import com.samsung.android.camera.core2.device.CamDeviceUtils.CallbackHolder;
import com.samsung.android.camera.core2.device.CamDeviceUtils.PictureRequestInfo;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import androidx.annotation.NonNull;
import android.util.Pair;
import android.view.Surface;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.CamDeviceRepeatingState;
import com.samsung.android.camera.core2.CamDeviceRequestOptions;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.CamDeviceException;
import com.samsung.android.camera.core2.local.parameter.SemCameraParameter;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DebugUtils;
import com.samsung.android.camera.core2.util.StringUtils;
import com.sec.android.app.TraceWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class CamDeviceImplRepeatingStatePreview extends CamDeviceRepeatingState {
    private final CLog.Tag TAG = new CLog.Tag("RepeatingPreview");

    /**
     * Owning device, supplied at construction. Every session, surface, builder map, callback
     * table, capture state and repeating state this class reads or changes is reached through it;
     * the class keeps no other mutable state of its own.
     */
    private final CamDeviceImpl mCamDeviceImpl;

    CamDeviceImplRepeatingStatePreview(@NonNull CamDeviceImpl camDeviceImpl) {
        mCamDeviceImpl = camDeviceImpl;
    }

    @Override
    public final int getId() {
        return 1;
    }

    @Override
    public String toString() {
        return "REPEATING_PREVIEW";
    }

    /**
     * Clears everything queued on the current session, then asks the device to rebuild and
     * resubmit the preview repeating request, returning the device's result. A null session fails
     * with code 1 before anything is aborted.
     */
    @Override
    public int restartPreviewRepeating() throws CamDeviceException, CamAccessException {
        CLog.d(TAG, "restartPreviewRepeating");
        CameraCaptureSession session = mCamDeviceImpl.getCaptureSession();
        if (session == null) {
            throw new CamDeviceException(1);
        }
        try {
            TraceWrapper.traceBegin("AbortCapture");
            // abortCaptures drops pending and in-flight requests and clears the repeating request,
            // so the restart that follows begins from an empty queue.
            session.abortCaptures();
            TraceWrapper.traceEnd();
        } catch (CameraAccessException e) {
            throw new CamAccessException(e);
        } catch (IllegalStateException e) {
            throw new CamDeviceException(42, e);
        }
        // Reached only when the abort succeeded; an abort failure leaves the session aborted or
        // unchanged and never restarts preview.
        return mCamDeviceImpl.restartPreviewRepeatingInternal();
    }

    /**
     * Replaces preview with a repeating burst-picture request and moves the device into the
     * picture repeating state. Checks run in a fixed order: session, preview surface (required
     * here, unlike the single and multi paths), builder map, no pending capture, default session
     * mode (0), then a burst callback registered for this session and, if a thumbnail is
     * requested, a thumbnail callback. Returns the sequence id from setRepeatingRequest.
     */
    @Override
    public int startBurstPictureRepeating(@NonNull CamDeviceRequestOptions requestOptions)
            throws CamDeviceException, CamAccessException {
        CLog.d(TAG, "startBurstPictureRepeating requestOptions : %s", requestOptions);
        CameraCaptureSession session = mCamDeviceImpl.getCaptureSession();
        if (session == null) {
            throw new CamDeviceException(1);
        }
        Surface previewSurface = mCamDeviceImpl.getPreviewSurface();
        if (previewSurface == null) {
            throw new CamDeviceException(11);
        }
        Map<Pair<String, Set<String>>, CaptureRequest.Builder> requestBuilderMap =
                mCamDeviceImpl.getPictureRequestBuilderMap();
        if (requestBuilderMap == null) {
            throw new CamDeviceException(31);
        }
        // Capture state 1 means an earlier picture request is still pending; this method and the
        // next one set it on success, so a second burst is refused until it changes.
        if (1 == mCamDeviceImpl.getCaptureState()) {
            throw new CamDeviceException(42, "pending capture request exist");
        }
        if (mCamDeviceImpl.getSessionMode() != 0) {
            throw new CamDeviceException(42, "sessionMode is not default");
        }
        CamDevice.BurstPictureCallback burstPictureCallback =
                mCamDeviceImpl.getBurstPictureCbMappingTable().get(session);
        if (burstPictureCallback == null) {
            throw new CamDeviceException(42,
                    "can't find burst picture callback on current session");
        }
        CamDevice.ThumbnailCallback thumbCallback = null;
        if (requestOptions.hasThumbnail()) {
            thumbCallback = mCamDeviceImpl.getThumbnailCbMappingTable().get(session);
            if (thumbCallback == null) {
                throw new CamDeviceException(42,
                        "can't find thumbnail callback on current session");
            }
        }
        Pair<CaptureRequest.Builder, Set<String>> burstRequestAndPhysicalIds = null;
        int sequenceId;
        try {
            // Writes a fresh build number into every builder of the map and advances the device
            // counter, so each picture request carries a distinct number.
            SemCaptureRequest.set(requestBuilderMap, mCamDeviceImpl.getId(),
                    SemCaptureRequest.requestBuildNumber, mCamDeviceImpl.getAndIncreaseRequestBuildNumber());
            // addTarget picks the builder for this request and attaches the preview and picture
            // surfaces; the returned pair is the builder and its physical camera ids, which the
            // restore loop and the finally block both need.
            burstRequestAndPhysicalIds =
                    requestOptions.addTarget(requestBuilderMap, mCamDeviceImpl.getId(),
                            mCamDeviceImpl.getOutputConfigurationList(), previewSurface,
                            mCamDeviceImpl.getFirstCompPicImageReader(),
                            mCamDeviceImpl.getSecondCompPicImageReader(),
                            mCamDeviceImpl.getFirstUnCompPicImageReader(),
                            mCamDeviceImpl.getSecondUnCompPicImageReader(),
                            mCamDeviceImpl.getThumbnailImageReader(),
                            mCamDeviceImpl.getPictureDepthImageReader());

            // submitOptions writes the request options into the shared builder and returns the
            // values it overwrote. The request is built before those values are restored, so the
            // snapshot keeps the options while the builder goes back to its prior state. Example:
            // if key K held A and the options set B, oldMap is {K→A}, burstRequest carries B, and
            // the loop sets K back to A.
            Map<CaptureRequest.Key, Object> oldMap = requestOptions.submitOptions(burstRequestAndPhysicalIds);
            CaptureRequest burstRequest = burstRequestAndPhysicalIds.first.build();
            for (Map.Entry<CaptureRequest.Key, ?> old : oldMap.entrySet()) {
                CLog.v(TAG, "restore oldOption key : " + old.getKey() + " value : " + old.getValue());
                SemCaptureRequest.set(burstRequestAndPhysicalIds.first, burstRequestAndPhysicalIds.second,
                        old.getKey(), old.getValue());
            }
            // add to request mapping table
            mCamDeviceImpl.getPictureRequestInfoMappingTable().put(burstRequest,
                            new CamDeviceImpl.PictureRequestInfo(requestOptions.getPicTargetCount(),
                                    requestOptions.hasThumbnail(),
                                    new CamDeviceImpl.CallbackHolder<>(burstPictureCallback, thumbCallback, null),
                                    1,
                                    1));
            // Dumps the request only in debug builds; the dump reads the built request, so it must
            // follow build().
            if (DEBUG) {
                DebugUtils.dumpCaptureRequest(burstRequest);
            }
            // The built request is the key in the picture info table; the same object is handed to
            // the burst callback, so results can be matched back to that entry. Sequence 1 of 1
            // marks a single request.
            sequenceId = session.setRepeatingRequest(burstRequest,
                    mCamDeviceImpl.new BurstPictureCaptureCallback(burstPictureCallback, burstRequest),
                    mCamDeviceImpl.getBackgroundHandler());
        } catch (CameraAccessException e) {
            throw new CamAccessException(e);
        } catch (IllegalStateException | IllegalArgumentException e) {
            throw new CamDeviceException(42, e);
        } finally {
            // Null only if addTarget threw. Otherwise the builder is shared, so its targets are
            // stripped whether submission succeeded or threw; left attached, they would leak into
            // later preview or picture requests built from it.
            if (burstRequestAndPhysicalIds != null) {
                requestOptions.removeTarget(burstRequestAndPhysicalIds.first,
                        previewSurface, mCamDeviceImpl.getFirstCompPicImageReader(),
                        mCamDeviceImpl.getSecondCompPicImageReader(),
                        mCamDeviceImpl.getFirstUnCompPicImageReader(),
                        mCamDeviceImpl.getSecondUnCompPicImageReader(),
                        mCamDeviceImpl.getThumbnailImageReader(),
                        mCamDeviceImpl.getPictureDepthImageReader());
            }
        }
        // Set only after a successful submit, since any exception above skips it. This is the
        // pending-capture state that the burst and multi-picture guards reject.
        mCamDeviceImpl.setCaptureState(1);
        // Switches the device to the picture repeating state, so later calls are handled by that
        // state rather than this one.
        mCamDeviceImpl.setRepeatingState(mCamDeviceImpl.getRepeatingStatePicture());
        return sequenceId;
    }

    /**
     * Submits one capture burst holding one request per options entry, all reported through the
     * session's multi-picture callback. Preview surface is optional here. The preview request
     * count picks the preview surface, else an active preview-callback request picks the preview
     * image reader's surface, else no preview target is added. An empty list skips the loop and
     * leaves an empty burst, which captureBurst rejects with IllegalArgumentException, reported as
     * code 42.
     */
    @Override
    public int takeMultiPicture(@NonNull List<CamDeviceRequestOptions> requestOptionsList)
            throws CamDeviceException, CamAccessException {
        CLog.d(TAG, "takeMultiPicture requestOptionsList %s ", requestOptionsList);
        CameraCaptureSession session = mCamDeviceImpl.getCaptureSession();
        if (session == null) {
            throw new CamDeviceException(1);
        }
        Map<Pair<String, Set<String>>, CaptureRequest.Builder> requestBuilderMap =
                mCamDeviceImpl.getPictureRequestBuilderMap();
        if (requestBuilderMap == null) {
            throw new CamDeviceException(31);
        }
        // Same two guards as the burst path but in the opposite order, so a call that fails both
        // reports the session-mode message.
        if (mCamDeviceImpl.getSessionMode() != 0) {
            throw new CamDeviceException(42, "sessionMode is not default");
        }
        if (1 == mCamDeviceImpl.getCaptureState()) {
            throw new CamDeviceException(42, "pending capture request exist");
        }
        CamDevice.MultiPictureCallback multiPictureCallback =
                mCamDeviceImpl.getMultiPictureCbMappingTable().get(session);
        if (multiPictureCallback == null) {
            throw new CamDeviceException(42,
                    "can't find multi picture callback on current session");
        }
        // Stays null when neither preview nor preview-callback requests are active; addTarget and
        // removeTarget then receive null for the preview target.
        Surface previewSurface = null;
        if (mCamDeviceImpl.getPreviewRequestCount() > 0) {
            previewSurface = mCamDeviceImpl.getPreviewSurface();
        } else if (mCamDeviceImpl.getPreviewCbRequestCount() > 0 && mCamDeviceImpl.getPreviewImageReader() != null) {
            previewSurface = mCamDeviceImpl.getPreviewImageReader().getSurface();
        }

        // Read once, before the loop, so every request in this burst carries the same preview
        // timestamp.
        long latestPreviewTimestamp = mCamDeviceImpl.getLatestPreviewTimestamp();
        CLog.d(TAG, "takeMultiPicture - latestPreviewTimestamp : " + latestPreviewTimestamp);

        Pair<CaptureRequest.Builder, Set<String>> requestAndPhysicalIds = null;
        CamDeviceRequestOptions requestOptions = null;
        int sequenceId;

        try {
            SemCaptureRequest.set(requestBuilderMap, mCamDeviceImpl.getId(),
                    SemCaptureRequest.requestBuildNumber, mCamDeviceImpl.getAndIncreaseRequestBuildNumber());
            // Stamped into all builders for the duration of this burst and cleared to 0 after the
            // loop, so requests built later from these builders do not inherit it.
            SemCaptureRequest.set(requestBuilderMap, mCamDeviceImpl.getId(),
                    SemCaptureRequest.latestPreviewTimestamp, latestPreviewTimestamp);
            List<CaptureRequest> requestList = new ArrayList<>();
            Map<CaptureRequest, CamDeviceImpl.PictureRequestInfo> cbHolderMappingTable =
                    mCamDeviceImpl.getPictureRequestInfoMappingTable();
            // Runs 1-based so the index stored in each PictureRequestInfo reads as a position
            // within the burst. Example: three options give requests tagged 1 of 3, 2 of 3 and 3
            // of 3.
            for (int i = 1; i <= requestOptionsList.size(); ++i) {
                requestOptions = requestOptionsList.get(i - 1);
                requestAndPhysicalIds = requestOptions.addTarget(requestBuilderMap, mCamDeviceImpl.getId(),
                        mCamDeviceImpl.getOutputConfigurationList(), previewSurface,
                        mCamDeviceImpl.getFirstCompPicImageReader(),
                        mCamDeviceImpl.getSecondCompPicImageReader(),
                        mCamDeviceImpl.getFirstUnCompPicImageReader(),
                        mCamDeviceImpl.getSecondUnCompPicImageReader(),
                        mCamDeviceImpl.getThumbnailImageReader(),
                        mCamDeviceImpl.getPictureDepthImageReader());
                Map<CaptureRequest.Key, Object> oldMap = requestOptions.submitOptions(requestAndPhysicalIds);
                CaptureRequest captureRequest = requestAndPhysicalIds.first.build();
                if (DEBUG) {
                    DebugUtils.dumpCaptureRequest(captureRequest);
                }
                requestList.add(captureRequest);
                // Null when these options ask for no thumbnail, and also when the session has no
                // thumbnail callback registered; this path does not reject that case as
                // takePicture does.
                CamDevice.ThumbnailCallback thumbnailCallback = requestOptions.hasThumbnail() ?
                        mCamDeviceImpl.getThumbnailCbMappingTable().get(session) : null;
                cbHolderMappingTable.put(captureRequest,
                        new CamDeviceImpl.PictureRequestInfo(requestOptions.getPicTargetCount(), requestOptions.hasThumbnail(),
                                new CamDeviceImpl.CallbackHolder<>(multiPictureCallback, thumbnailCallback, null),
                                i, requestOptionsList.size()));
                // Restoring after build keeps the option values in this request but out of the
                // shared builder, so the next iteration starts from the same baseline.
                for (Map.Entry<CaptureRequest.Key, ?> old : oldMap.entrySet()) {
                    CLog.v(TAG, "restore oldOption key : " + old.getKey() + " value : " + old.getValue());
                    SemCaptureRequest.set(requestAndPhysicalIds.first, requestAndPhysicalIds.second,
                            old.getKey(), old.getValue());
                }
                // remove all target for re-usable builder
                requestOptions.removeTarget(requestAndPhysicalIds.first,
                        previewSurface, mCamDeviceImpl.getFirstCompPicImageReader(),
                        mCamDeviceImpl.getSecondCompPicImageReader(),
                        mCamDeviceImpl.getFirstUnCompPicImageReader(),
                        mCamDeviceImpl.getSecondUnCompPicImageReader(),
                        mCamDeviceImpl.getThumbnailImageReader(),
                        mCamDeviceImpl.getPictureDepthImageReader());
            }
            SemCaptureRequest.set(requestBuilderMap, mCamDeviceImpl.getId(),
                    SemCaptureRequest.latestPreviewTimestamp, 0L);
            // All requests go to the session as one burst with a single callback object; the
            // returned id covers the whole burst.
            sequenceId = session.captureBurst(requestList,
                    mCamDeviceImpl.new MultiPictureCaptureCallback(multiPictureCallback),
                    mCamDeviceImpl.getBackgroundHandler());
        } catch (CameraAccessException e) {
            throw new CamAccessException(e);
        } catch (IllegalStateException | IllegalArgumentException e) {
            throw new CamDeviceException(42, e);
        } finally {
            // Checks only the most recent builder and options; earlier iterations already removed
            // their targets inside the loop.
            if (requestAndPhysicalIds != null && requestOptions != null) {
                requestOptions.removeTarget(requestAndPhysicalIds.first,
                        previewSurface, mCamDeviceImpl.getFirstCompPicImageReader(),
                        mCamDeviceImpl.getSecondCompPicImageReader(),
                        mCamDeviceImpl.getFirstUnCompPicImageReader(),
                        mCamDeviceImpl.getSecondUnCompPicImageReader(),
                        mCamDeviceImpl.getThumbnailImageReader(),
                        mCamDeviceImpl.getPictureDepthImageReader());
            }
        }
        // Marks a capture pending but, unlike the burst path, leaves the repeating state
        // unchanged, so preview keeps repeating in this state.
        mCamDeviceImpl.setCaptureState(1);
        return sequenceId;
    }

    /**
     * Sends one still-capture request alongside the running preview and returns its sequence id.
     * There is no pending-capture check here, so it proceeds even while capture state is 1. A
     * picture callback is always required. Thumbnail and depth callbacks are required only when
     * the options ask for them, and each lookup is keyed by the current session.
     */
    @Override
    public int takePicture(@NonNull CamDeviceRequestOptions requestOptions)
            throws CamDeviceException, CamAccessException {
        CLog.d(TAG, "takePicture requestOptions : %s", requestOptions);
        CameraCaptureSession session = mCamDeviceImpl.getCaptureSession();
        if (session == null) {
            throw new CamDeviceException(1);
        }
        Map<Pair<String, Set<String>>, CaptureRequest.Builder> requestBuilderMap =
                mCamDeviceImpl.getPictureRequestBuilderMap();
        if (requestBuilderMap == null) {
            throw new CamDeviceException(31);
        }
        if (mCamDeviceImpl.getSessionMode() != 0) {
            throw new CamDeviceException(42, "sessionMode is not default");
        }
        CamDevice.PictureCallback pictureCallback =
                mCamDeviceImpl.getPictureCbMappingTable().get(session);
        if (pictureCallback == null) {
            throw new CamDeviceException(42,
                    "can't find picture callback on current session");
        }
        CamDevice.ThumbnailCallback thumbCallback = null;
        if (requestOptions.hasThumbnail()) {
            thumbCallback = mCamDeviceImpl.getThumbnailCbMappingTable().get(session);
            if (thumbCallback == null) {
                throw new CamDeviceException(42,
                        "can't find thumbnail callback on current session");
            }
        }
        // Depth callback goes into the CallbackHolder's third slot; the burst and multi paths
        // always pass null there.
        CamDevice.PictureDepthCallback pictureDepthCallback = null;
        if (requestOptions.hasPicDepth()) {
            pictureDepthCallback = mCamDeviceImpl.getPictureDepthCbMappingTable().get(session);
            if (pictureDepthCallback == null) {
                throw new CamDeviceException(42,
                        "can't find pictureDepth callback on current session");
            }
        }
        // Same preview-target choice as takeMultiPicture: preview surface first, then the
        // preview-callback reader's surface, else none.
        Surface previewSurface = null;
        if (mCamDeviceImpl.getPreviewRequestCount() > 0) {
            previewSurface = mCamDeviceImpl.getPreviewSurface();
        } else if (mCamDeviceImpl.getPreviewCbRequestCount() > 0 && mCamDeviceImpl.getPreviewImageReader() != null) {
            previewSurface = mCamDeviceImpl.getPreviewImageReader().getSurface();
        }

        long latestPreviewTimestamp = mCamDeviceImpl.getLatestPreviewTimestamp();
        CLog.d(TAG, "takePicture - latestPreviewTimestamp : " + latestPreviewTimestamp);

        Pair<CaptureRequest.Builder, Set<String>> requestAndPhysicalIds = null;
        int sequenceId;
        try {
            SemCaptureRequest.set(requestBuilderMap, mCamDeviceImpl.getId(),
                    SemCaptureRequest.requestBuildNumber, mCamDeviceImpl.getAndIncreaseRequestBuildNumber());
            SemCaptureRequest.set(requestBuilderMap, mCamDeviceImpl.getId(),
                    SemCaptureRequest.latestPreviewTimestamp, latestPreviewTimestamp);
            requestAndPhysicalIds =
                    requestOptions.addTarget(requestBuilderMap, mCamDeviceImpl.getId(),
                            mCamDeviceImpl.getOutputConfigurationList(),
                            previewSurface, mCamDeviceImpl.getFirstCompPicImageReader(),
                            mCamDeviceImpl.getSecondCompPicImageReader(),
                            mCamDeviceImpl.getFirstUnCompPicImageReader(),
                            mCamDeviceImpl.getSecondUnCompPicImageReader(),
                            mCamDeviceImpl.getThumbnailImageReader(),
                            mCamDeviceImpl.getPictureDepthImageReader());
            // Options are applied, the request built, then the overwritten values restored, so the
            // shared builder returns to its prior values.
            Map<CaptureRequest.Key, Object> oldMap = requestOptions.submitOptions(requestAndPhysicalIds);
            CaptureRequest pictureRequest = requestAndPhysicalIds.first.build();
            for (Map.Entry<CaptureRequest.Key, ?> old : oldMap.entrySet()) {
                CLog.v(TAG, "restore oldOption key : " + old.getKey() + " value : " + old.getValue());
                SemCaptureRequest.set(requestAndPhysicalIds.first, requestAndPhysicalIds.second, old.getKey(), old.getValue());
            }
            // Clears the stamped preview timestamp from all builders once this request is built,
            // so later requests built from them do not carry it.
            SemCaptureRequest.set(requestBuilderMap, mCamDeviceImpl.getId(),
                    SemCaptureRequest.latestPreviewTimestamp, 0L);
            // add to request mapping table
            mCamDeviceImpl.getPictureRequestInfoMappingTable().put(pictureRequest,
                    new CamDeviceImpl.PictureRequestInfo(requestOptions.getPicTargetCount(),
                            requestOptions.hasThumbnail(),
                            new CamDeviceImpl.CallbackHolder<>(pictureCallback, thumbCallback, pictureDepthCallback),
                            1,
                            1));
            if (DEBUG) {
                DebugUtils.dumpCaptureRequest(pictureRequest);
            }
            // capture() queues a single request without touching the repeating request, so preview
            // continues in this state.
            sequenceId = session.capture(pictureRequest,
                    mCamDeviceImpl.new PictureCaptureCallback(pictureCallback),
                    mCamDeviceImpl.getBackgroundHandler());
        } catch (CameraAccessException e) {
            throw new CamAccessException(e);
        } catch (IllegalStateException | IllegalArgumentException e) {
            throw new CamDeviceException(42, e);
        } finally {
            // Non-null means targets were attached to the shared builder; they are removed whether
            // or not capture() succeeded.
            if (requestAndPhysicalIds != null) {
                requestOptions.removeTarget(requestAndPhysicalIds.first,
                        previewSurface, mCamDeviceImpl.getFirstCompPicImageReader(),
                        mCamDeviceImpl.getSecondCompPicImageReader(),
                        mCamDeviceImpl.getFirstUnCompPicImageReader(),
                        mCamDeviceImpl.getSecondUnCompPicImageReader(),
                        mCamDeviceImpl.getThumbnailImageReader(),
                        mCamDeviceImpl.getPictureDepthImageReader());
            }
        }
        // Reached only after a successful capture(); this sets the pending-capture state checked
        // by the burst and multi-picture paths.
        mCamDeviceImpl.setCaptureState(1);
        return sequenceId;
    }

    /**
     * Resubmits the preview repeating request with the device's current settings. Unlike
     * restartPreviewRepeating, it does not abort queued captures first and does not check the
     * session here.
     */
    @Override
    public int applySettings() throws CamDeviceException, CamAccessException {
        CLog.d(TAG, "applySettings");
        return mCamDeviceImpl.restartPreviewRepeatingInternal();
    }

    /**
     * Stops repeating by aborting all captures on the session. A null session fails with code 1
     * before any state change.
     */
    @Override
    public void stopRepeating() throws CamDeviceException, CamAccessException {
        CLog.d(TAG, "stopRepeating");
        CameraCaptureSession session = mCamDeviceImpl.getCaptureSession();
        if (session == null) {
            throw new CamDeviceException(1);
        }
        // The state switch happens before the abort, so the device reports the stopped state even
        // when abortCaptures then throws.
        mCamDeviceImpl.setRepeatingState(mCamDeviceImpl.getRepeatingStateStopped());
        try {
            TraceWrapper.traceBegin("AbortCapture");
            session.abortCaptures();
            TraceWrapper.traceEnd();
        } catch (CameraAccessException e) {
            throw new CamAccessException(e);
        } catch (IllegalStateException e) {
            throw new CamDeviceException(42, e);
        }
    }

    /**
     * Applies a parameter string directly to the camera device through SemCameraParameter.
     * CameraAccessException is caught first so it keeps its own wrapper; any other exception from
     * the call becomes code 42.
     */
    @Override
    public void setParameters(@NonNull CameraDevice cameraDevice, @NonNull String parameters)
            throws CamDeviceException, CamAccessException {
        CLog.d(TAG, "setParameters(%s)", parameters);
        try {
            SemCameraParameter.applyToCameraDevice(cameraDevice, parameters);
        } catch (CameraAccessException e) {
            throw new CamAccessException(e);
        } catch (Exception e) {
            throw new CamDeviceException(42, e);
        }
    }

    /**
     * Sends a one-shot AF trigger in the preview requests built by the device and returns the
     * burst sequence id. It is allowed in any session mode; the high-speed flag is passed to the
     * request builder.
     */
    @Override
    public int setAfTrigger(int afTrigger) throws CamDeviceException, CamAccessException {
        CLog.d(TAG, "setAfTrigger(%d)", afTrigger);
        CameraCaptureSession session = mCamDeviceImpl.getCaptureSession();
        if (session == null) {
            throw new CamDeviceException(1);
        }
        // Only the trigger key goes into the map, so the built requests differ from normal preview
        // only by this key.
        Map<CaptureRequest.Key, Object> singlePreviewKeyAndValue = new HashMap<>();
        singlePreviewKeyAndValue.put(CaptureRequest.CONTROL_AF_TRIGGER, afTrigger);
        // session mode 1 is high speed
        List<CaptureRequest> singlePreviewRequestList = mCamDeviceImpl.createPreviewCaptureRequestList(
                singlePreviewKeyAndValue, mCamDeviceImpl.getSessionMode() == 1);
        // The size check prevents get(0) from throwing when the device builds an empty list; only
        // the first request is dumped.
        if (DEBUG && singlePreviewRequestList.size() > 0) {
            DebugUtils.dumpCaptureRequest(singlePreviewRequestList.get(0));
        }
        // Created before submission because captureBurst needs it. It is registered with the
        // device only after submission succeeds, so a failed burst leaves no registered callback.
        CamDeviceImpl.PreviewSingleCaptureCallback captureCallback =
                mCamDeviceImpl.new PreviewSingleCaptureCallback();
        int sequenceId;
        try {
            sequenceId = session.captureBurst(singlePreviewRequestList,
                    captureCallback,
                    mCamDeviceImpl.getBackgroundHandler());
        } catch (CameraAccessException e) {
            throw new CamAccessException(e);
        } catch (IllegalArgumentException | IllegalStateException e) {
            throw new CamDeviceException(42, e);
        }
        mCamDeviceImpl.registerCamDeviceCaptureCallback(captureCallback);
        return sequenceId;
    }

    /**
     * Sends a one-shot AE precapture trigger with preview requests. Unlike setAfTrigger, it
     * rejects a high-speed session up front, so the builder is always asked for non-high-speed
     * requests.
     */
    @Override
    public int setAePrecaptureTrigger(int aePrecaptureTrigger) throws CamDeviceException, CamAccessException {
        CLog.d(TAG, "setAePrecaptureTrigger(%d)", aePrecaptureTrigger);
        CameraCaptureSession session = mCamDeviceImpl.getCaptureSession();
        if (session == null) {
            throw new CamDeviceException(1);
        }
        if (mCamDeviceImpl.getSessionMode() == 1) {
            throw new CamDeviceException(42,
                    "sessionMode is highSpeed");
        }
        Map<CaptureRequest.Key, Object> singlePreviewKeyAndValue = new HashMap<>();
        singlePreviewKeyAndValue.put(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, aePrecaptureTrigger);
        // false is fixed here because session mode 1 was already rejected above.
        List<CaptureRequest> singlePreviewRequestList =
                mCamDeviceImpl.createPreviewCaptureRequestList(singlePreviewKeyAndValue, false);
        if (DEBUG && singlePreviewRequestList.size() > 0) {
            DebugUtils.dumpCaptureRequest(singlePreviewRequestList.get(0));
        }
        CamDeviceImpl.PreviewSingleCaptureCallback captureCallback =
                mCamDeviceImpl.new PreviewSingleCaptureCallback();
        int sequenceId;
        try {
            sequenceId = session.captureBurst(singlePreviewRequestList,
                    captureCallback,
                    mCamDeviceImpl.getBackgroundHandler());
        } catch (CameraAccessException e) {
            throw new CamAccessException(e);
        } catch (IllegalStateException | IllegalArgumentException e) {
            throw new CamDeviceException(42, e);
        }
        mCamDeviceImpl.registerCamDeviceCaptureCallback(captureCallback);
        return sequenceId;
    }

    /**
     * Generic form of the trigger methods for any request key and value. The key is checked only
     * by the session when the burst is submitted; an invalid key or value surfaces as code 42
     * through IllegalArgumentException.
     */
    @Override
    public <T> int setTrigger(@NonNull CaptureRequest.Key<T> triggerKey, T triggerValue)
            throws CamDeviceException, CamAccessException {
        // deepToString is used so array-valued trigger values log their contents rather than an
        // array reference.
        CLog.d(TAG, "setTrigger - %s : %s", triggerKey, StringUtils.deepToString(triggerValue));
        CameraCaptureSession session = mCamDeviceImpl.getCaptureSession();
        if (session == null) {
            throw new CamDeviceException(1);
        }
        Map<CaptureRequest.Key, Object> singlePreviewKeyAndValue = new HashMap<>();
        // The map is untyped, so the T of triggerKey and triggerValue is enforced only by this
        // method's signature.
        singlePreviewKeyAndValue.put(triggerKey, triggerValue);
        List<CaptureRequest> singlePreviewRequestList = mCamDeviceImpl.createPreviewCaptureRequestList(
                singlePreviewKeyAndValue, mCamDeviceImpl.getSessionMode() == 1);
        if (DEBUG && singlePreviewRequestList.size() > 0) {
            DebugUtils.dumpCaptureRequest(singlePreviewRequestList.get(0));
        }
        CamDeviceImpl.PreviewSingleCaptureCallback captureCallback =
                mCamDeviceImpl.new PreviewSingleCaptureCallback();
        int sequenceId;
        try {
            sequenceId = session.captureBurst(singlePreviewRequestList,
                    captureCallback,
                    mCamDeviceImpl.getBackgroundHandler());
        } catch (CameraAccessException e) {
            throw new CamAccessException(e);
        } catch (IllegalArgumentException | IllegalStateException e) {
            throw new CamDeviceException(42, e);
        }
        mCamDeviceImpl.registerCamDeviceCaptureCallback(captureCallback);
        return sequenceId;
    }

    /**
     * Sends AF and AE precapture triggers together in the same preview requests, so both take
     * effect on the same frames. High-speed sessions are rejected, as in setAePrecaptureTrigger.
     */
    @Override
    public int setAfAndAePrecaptureTrigger(int afTrigger, int aePrecaptureTrigger)
            throws CamDeviceException, CamAccessException {
        CLog.d(TAG, "setAfAndAePrecaptureTrigger(%d)(%d)", afTrigger, aePrecaptureTrigger);
        CameraCaptureSession session = mCamDeviceImpl.getCaptureSession();
        if (session == null) {
            throw new CamDeviceException(1);
        }
        if (mCamDeviceImpl.getSessionMode() == 1) {
            throw new CamDeviceException(42,
                    "sessionMode is highSpeed");
        }
        // Both keys share one map, so each built request carries both triggers rather than two
        // separate bursts.
        Map<CaptureRequest.Key, Object> singlePreviewKeyAndValue = new HashMap<>();
        singlePreviewKeyAndValue.put(CaptureRequest.CONTROL_AF_TRIGGER, afTrigger);
        singlePreviewKeyAndValue.put(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, aePrecaptureTrigger);
        List<CaptureRequest> singlePreviewRequestList =
                mCamDeviceImpl.createPreviewCaptureRequestList(singlePreviewKeyAndValue, false);
        if (DEBUG && singlePreviewRequestList.size() > 0) {
            DebugUtils.dumpCaptureRequest(singlePreviewRequestList.get(0));
        }
        CamDeviceImpl.PreviewSingleCaptureCallback captureCallback =
                mCamDeviceImpl.new PreviewSingleCaptureCallback();
        int sequenceId;
        try {
            sequenceId = session.captureBurst(singlePreviewRequestList,
                    captureCallback,
                    mCamDeviceImpl.getBackgroundHandler());
        } catch (CameraAccessException e) {
            throw new CamAccessException(e);
        } catch (IllegalArgumentException | IllegalStateException e) {
            throw new CamDeviceException(42, e);
        }
        // Registered only after captureBurst returned; a thrown exception skips it, so no callback
        // is left registered for a burst that never ran.
        mCamDeviceImpl.registerCamDeviceCaptureCallback(captureCallback);
        return sequenceId;
    }
}
