/*
 * Turns a RequestId plus an optional argument into a concrete Request object by looking up a
 * factory in a table filled once when the class is initialized. Each table entry is a lambda that
 * casts the untyped argument to the type its request constructor expects and passes along the
 * holders and engine it needs. Callers only go through the two static buildRequest overloads; the
 * one without an argument forwards null. The static block ends with a size check, so class loading
 * fails if any RequestId has no registered factory.
 */
package com.sec.android.app.camera.engine.request;

import static com.sec.android.app.camera.engine.request.RequestId.*;

import android.hardware.camera2.params.MeteringRectangle;

import com.samsung.android.camera.core2.MakerPrivateCommand;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.interfaces.Resolution;

import java.util.EnumMap;
import java.util.Map;

/**
 * Static-only factory that maps each RequestId to the code that constructs its Request, keeping
 * the choice of concrete class and the argument's runtime type in one table.
 */
class RequestBuilder {
    @FunctionalInterface
    public interface Builder {
        /**
         * Receives every input any request might need; each implementation picks the subset its
         * constructor takes and casts arg itself, so a wrong argument type surfaces as a
         * ClassCastException at build time rather than at compile time.
         */
        Request build(CameraHolder cameraHolder, MakerHolder makerHolder, InternalEngine engine, RequestId requestId, Object arg);
    }

    /**
     * Keyed by the enum, so it can hold at most one factory per RequestId and never a key outside
     * the enum; it is written only inside the static block below and only read afterwards by
     * buildRequest.
     */
    private static final EnumMap<RequestId, Builder> mRequestMap = new EnumMap<>(RequestId.class);

    static {
        // Each put pairs one id with one lambda; putting the same id twice would silently replace
        // the earlier lambda and leave the map one entry short, which the size check at the end of
        // this block then reports.
        mRequestMap.put(PREPARE_OPEN_CAMERA, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new PrepareOpenCameraRequest(makerHolder, engine, requestId, (Integer) arg));
        // OPEN_CAMERA, CLOSE_CAMERA and CONNECT_MAKER are the only ids whose requests receive the
        // CameraHolder; every other factory ignores that parameter.
        mRequestMap.put(OPEN_CAMERA, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new OpenCameraRequest(cameraHolder, makerHolder, engine, requestId, (Integer) arg));
        mRequestMap.put(HANDLE_CAMERA_ERROR, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new HandleCameraErrorRequest(makerHolder, engine, requestId, (Integer) arg));
        mRequestMap.put(CLOSE_CAMERA, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new CloseCameraRequest(cameraHolder, makerHolder, engine, requestId, (Integer) arg));
        mRequestMap.put(INITIALIZE_MAKER, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new InitializeMakerRequest(makerHolder, engine, requestId, (Integer) arg));
        // Requests built without arg, like this one, ignore whatever argument the caller passes,
        // so the one-argument buildRequest overload is enough for them.
        mRequestMap.put(UPDATE_MAKER, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new UpdateMakerRequest(makerHolder, engine, requestId));
        mRequestMap.put(UPDATE_MULTI_MAKER, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new UpdateMultiMakerRequest(makerHolder, engine, requestId));
        mRequestMap.put(SWITCH_TARGET_MAKER, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new SwitchTargetMakerRequest(makerHolder, engine, requestId, (Integer) arg));
        mRequestMap.put(WAIT_PREVIEW_SURFACE, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new WaitPreviewSurfaceRequest(makerHolder, engine, requestId));
        mRequestMap.put(WAIT_EXTRA_PREVIEW_SURFACE, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new WaitExtraPreviewSurfaceRequest(makerHolder, engine, requestId));
        // The only entry that expects a Resolution; passing an Integer or other type here fails
        // with ClassCastException.
        mRequestMap.put(CHANGE_PREVIEW_SURFACE_SIZE, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new ChangePreviewSurfaceSizeRequest(makerHolder, engine, requestId, (Resolution) arg));
        mRequestMap.put(PREPARE_MAKER, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new PrepareMakerRequest(makerHolder, engine, requestId));
        mRequestMap.put(START_CONNECTING_MAKER, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new StartConnectingMakerRequest(makerHolder, engine, requestId));
        mRequestMap.put(CONNECT_MAKER, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new ConnectMakerRequest(cameraHolder, makerHolder, engine, requestId));
        mRequestMap.put(ADD_PREVIEW_SURFACE, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new AddPreviewSurfaceRequest(makerHolder, engine, requestId));
        mRequestMap.put(PREPARE_SWITCH_CAMERA, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new PrepareSwitchCameraRequest(makerHolder, engine, requestId, (Integer) arg));
        mRequestMap.put(NOTIFY_START_VIDEO_RECORDING_PREPARED, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new NotifyStartVideoRecordingPreparedRequest(makerHolder, engine, requestId));
        // Boolean-argument ids are NOTIFY_CHANGE_SHOOTING_MODE_COMPLETED, STOP_MOTION_PHOTO,
        // STOP_PREVIEW, PREPARE_MEDIA_RECORDER and PAUSE_VIDEO_RECORDING; a null arg survives the
        // cast unchanged, so what null means is left to the request's constructor.
        mRequestMap.put(NOTIFY_CHANGE_SHOOTING_MODE_COMPLETED, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new NotifyChangeShootingModeCompletedRequest(makerHolder, engine, requestId, (Boolean) arg));
        mRequestMap.put(NOTIFY_CAPTURE_AVAILABLE, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new NotifyCaptureAvailableRequest(makerHolder, engine, requestId));
        mRequestMap.put(WAIT_TAKE_PICTURE_SEQUENCE_COMPLETED, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new WaitTakePictureSequenceCompleteRequest(makerHolder, engine, requestId));
        mRequestMap.put(PREPARE_START_PREVIEW, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new PrepareStartPreviewRequest(makerHolder, engine, requestId));
        mRequestMap.put(START_MOTION_PHOTO, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new StartMotionPhotoRequest(makerHolder, engine, requestId));
        mRequestMap.put(STOP_MOTION_PHOTO, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new StopMotionPhotoRequest(makerHolder, engine, requestId, (Boolean) arg));
        mRequestMap.put(START_PREVIEW, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new StartPreviewRequest(makerHolder, engine, requestId));
        mRequestMap.put(STOP_PREVIEW, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new StopPreviewRequest(makerHolder, engine, requestId, (Boolean) arg));
        // APPLY_SETTINGS and RESTART_PREVIEW both take an
        // InternalEngine.MakerPublicSettingsUpdater as their argument.
        mRequestMap.put(APPLY_SETTINGS, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new ApplySettingsRequest(makerHolder, engine, requestId, (InternalEngine.MakerPublicSettingsUpdater) arg));
        mRequestMap.put(WAIT_LAST_SETTINGS_APPLIED, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new WaitLastSettingsAppliedRequest(makerHolder, engine, requestId));
        mRequestMap.put(RESTART_PREVIEW, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new RestartPreviewRequest(makerHolder, engine, requestId, (InternalEngine.MakerPublicSettingsUpdater) arg));
        mRequestMap.put(SWITCH_MULTI_CAMERA_ORDER, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new SwitchMultiCameraOrderRequest(makerHolder, engine, requestId));
        // The capture-style ids PREPARE_TAKE_PICTURE, TAKE_PICTURE, TAKE_PROCESSING_PICTURE,
        // TAKE_BURST_PICTURE, TAKE_AGIF_BURST_PICTURE, START_STITCHING_CAPTURE and
        // TAKE_VIDEO_SNAPSHOT all expect an InternalEngine.CaptureInfo.
        mRequestMap.put(PREPARE_TAKE_PICTURE, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new PrepareTakePictureRequest(makerHolder, engine, requestId, (InternalEngine.CaptureInfo) arg));
        mRequestMap.put(WAIT_AE_AF_TRIGGER_STATE_CHANGED, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new WaitAeAfTriggerStateChangedRequest(makerHolder, engine, requestId));
        mRequestMap.put(SET_TRANSIENT_CAPTURE_ACTION, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new SetTransientCaptureActionRequest(makerHolder, engine, requestId, (Integer) arg));
        mRequestMap.put(TAKE_PICTURE, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new TakePictureRequest(makerHolder, engine, requestId, (InternalEngine.CaptureInfo) arg));
        mRequestMap.put(TAKE_PREVIEW_PICTURE, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new TakePreviewPictureRequest(makerHolder, engine, requestId));
        mRequestMap.put(TAKE_PROCESSING_PICTURE, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new TakeProcessingPictureRequest(makerHolder, engine, requestId, (InternalEngine.CaptureInfo) arg));
        mRequestMap.put(STOP_TAKE_PICTURE, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new StopTakePictureRequest(makerHolder, engine, requestId));
        mRequestMap.put(CANCEL_TAKE_PICTURE, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new CancelTakePictureRequest(makerHolder, engine, requestId));
        mRequestMap.put(WAIT_CAPTURE_AVAILABLE, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new WaitCaptureAvailableRequest(makerHolder, engine, requestId));
        mRequestMap.put(TAKE_BURST_PICTURE, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new TakeBurstPictureRequest(makerHolder, engine, requestId, (InternalEngine.CaptureInfo) arg));
        mRequestMap.put(STOP_BURST_PICTURE, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new StopBurstPictureRequest(makerHolder, engine, requestId));
        mRequestMap.put(TAKE_AGIF_BURST_PICTURE, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new TakeAgifBurstPictureRequest(makerHolder, engine, requestId, (InternalEngine.CaptureInfo) arg));
        mRequestMap.put(STOP_AGIF_BURST_PICTURE, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new StopAgifBurstPictureRequest(makerHolder, engine, requestId));
        mRequestMap.put(START_STITCHING_CAPTURE, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new StartStitchingCaptureRequest(makerHolder, engine, requestId, (InternalEngine.CaptureInfo) arg));
        mRequestMap.put(STOP_STITCHING_CAPTURE, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new StopStitchingCaptureRequest(makerHolder, engine, requestId));
        mRequestMap.put(CANCEL_STITCHING_CAPTURE, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new CancelStitchingCaptureRequest(makerHolder, engine, requestId));
        // The class built here is not named after the RequestId; lookup depends only on the enum
        // key, so the class name has no bearing on which id selects it.
        mRequestMap.put(START_SINGLE_TAKE_VIDEO, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new StartElreVioVideoRequest(makerHolder, engine, requestId, (DynamicShotInfo) arg));
        mRequestMap.put(STOP_SINGLE_TAKE_VIDEO, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new StopElreVioVideoRequest(makerHolder, engine, requestId));
        mRequestMap.put(PREPARE_VIDEO_MAKER, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new PrepareVideoMakerRequest(makerHolder, engine, requestId));
        mRequestMap.put(PREPARE_MEDIA_RECORDER, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new PrepareMediaRecorderRequest(makerHolder, engine, requestId, (Boolean) arg));
        mRequestMap.put(START_VIDEO_PREVIEW, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new StartVideoPreviewRequest(makerHolder, engine, requestId));
        mRequestMap.put(START_MULTI_VIDEO_PREVIEW, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new StartMultiVideoPreviewRequest(makerHolder, engine, requestId));
        mRequestMap.put(STOP_VIDEO_PREVIEW, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new StopVideoPreviewRequest(makerHolder, engine, requestId));
        mRequestMap.put(STOP_MULTI_VIDEO_PREVIEW, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new StopMultiVideoPreviewRequest(makerHolder, engine, requestId));
        mRequestMap.put(START_VIDEO_RECORDING, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new StartVideoRecordingRequest(makerHolder, engine, requestId));
        mRequestMap.put(STOP_VIDEO_RECORDING, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new StopVideoRecordingRequest(makerHolder, engine, requestId));
        mRequestMap.put(CANCEL_VIDEO_RECORDING, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new CancelVideoRecordingRequest(makerHolder, engine, requestId));
        mRequestMap.put(PAUSE_VIDEO_RECORDING, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new PauseVideoRecordingRequest(makerHolder, engine, requestId, (Boolean) arg));
        mRequestMap.put(RESUME_VIDEO_RECORDING, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new ResumeVideoRecordingRequest(makerHolder, engine, requestId));
        mRequestMap.put(WAIT_RESUME, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new WaitResumeRequest(makerHolder, engine, requestId));
        mRequestMap.put(TAKE_VIDEO_SNAPSHOT, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new TakeVideoSnapshotRequest(makerHolder, engine, requestId, (InternalEngine.CaptureInfo) arg));
        // Cast to the raw Map type, so neither key nor value types are checked here; any mismatch
        // shows up only where the request reads the map's entries.
        mRequestMap.put(TAKE_MULTI_VIDEO_SNAPSHOT, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new TakeMultiVideoSnapshotRequest(makerHolder, engine, requestId, (Map) arg));
        mRequestMap.put(START_AUTO_FOCUS, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new StartAutoFocusRequest(makerHolder, engine, requestId));
        mRequestMap.put(CANCEL_AUTO_FOCUS, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new CancelAutoFocusRequest(makerHolder, engine, requestId));
        // Expects a MakerPrivateSetting, while SET_PRIVATE_COMMAND further down expects a
        // MakerPrivateCommand; the two are distinct types and are not interchangeable.
        mRequestMap.put(SET_PRIVATE_SETTING, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new SetPrivateSettingRequest(makerHolder, engine, requestId, (MakerPrivateSetting) arg));
        mRequestMap.put(START_SCREEN_FLASH, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new StartScreenFlashRequest(makerHolder, engine, requestId));
        mRequestMap.put(TAKE_PREVIEW_SNAPSHOT, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new TakePreviewSnapShotRequest(makerHolder, engine, requestId));
        mRequestMap.put(START_SUPER_SLOW_MOTION_RECORDING, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new StartSuperSlowMotionRecordingRequest(makerHolder, engine, requestId, (Integer) arg));
        mRequestMap.put(CANCEL_SUPER_SLOW_MOTION_RECORDING, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new CancelSuperSlowMotionRecordingRequest(makerHolder, engine, requestId, (Integer) arg));
        mRequestMap.put(CHANGE_SUPER_SLOW_MOTION_RECORDING_FPS, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new ChangeSuperSlowMotionRecordingFpsRequest(makerHolder, engine, requestId, (Integer) arg));
        mRequestMap.put(SET_PRIVATE_COMMAND, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new SetPrivateCommandRequest(makerHolder, engine, requestId, (MakerPrivateCommand) arg));
        mRequestMap.put(CANCEL_PREPARE_TAKE_PICTURE, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new CancelPrepareTakePictureRequest(makerHolder, engine, requestId));
        mRequestMap.put(START_BACKGROUND_RECORDING, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new StartBackgroundRecordingRequest(makerHolder, engine, requestId));
        mRequestMap.put(SET_ORIENTATION, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new SetOrientationRequest(makerHolder, engine, requestId, (Integer) arg));
        // The argument must be an Engine.ShutterTimerManager.TimerMode value.
        mRequestMap.put(START_SHUTTER_TIMER, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new StartShutterTimerRequest(makerHolder, engine, requestId, (Engine.ShutterTimerManager.TimerMode) arg));
        mRequestMap.put(RELEASE_MEDIA_RECORDER, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new ReleaseMediaRecorderRequest(makerHolder, engine, requestId));
        mRequestMap.put(START_ZOOM_LOCK, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new StartZoomLockRequest(makerHolder, engine, requestId));
        mRequestMap.put(STOP_BACKGROUND_RECORDING, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new StopBackgroundRecordingRequest(makerHolder, engine, requestId));
        // WAIT takes an Integer argument like the camera and orientation ids above; the factory
        // itself places no range check on the value.
        mRequestMap.put(WAIT, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new WaitRequest(makerHolder, engine, requestId, (Integer) arg));
        mRequestMap.put(RESET_COMPOSITION_GUIDE, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new ResetCompositionGuideRequest(makerHolder, engine, requestId, (Integer) arg));
        mRequestMap.put(SET_RECORDING_STOP_TRIGGER, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new SetRecordingStopTriggerRequest(makerHolder, engine, requestId));
        mRequestMap.put(CANCEL_SINGLE_TAKE_VIDEO, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new CancelElreVioVideoRequest(makerHolder, engine, requestId));
        mRequestMap.put(SET_CALNELIA_RECORDING_STOP_TRIGGER, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new SetCalneLiaRecordingStopTriggerRequest(makerHolder, engine, requestId));
        // The only entry taking a MeteringRectangle from android.hardware.camera2.params.
        mRequestMap.put(SET_OBJECT_DETECTION_TRIGGER, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new SetObjectDetectionTriggerRequest(makerHolder, engine, requestId, (MeteringRectangle) arg));
        // A new RequestId constant needs its own put in this block; otherwise the size check below
        // throws when the class first loads.
        mRequestMap.put(HANDLE_SURFACE_DESTROYED_ERROR, (cameraHolder, makerHolder, engine, requestId, arg) ->
                new HandleSurfaceDestroyedErrorRequest(makerHolder, engine, requestId));

        // Every RequestId must have a registered builder.
        if (mRequestMap.size() != RequestId.values().length) {
            // Because EnumMap keys can only be RequestId constants, equal sizes prove every
            // constant is registered; for example, one more enum constant than puts gives size N
            // against N+1 values and throws. Thrown from a static initializer, the JVM wraps it in
            // ExceptionInInitializerError and the class stays unusable.
            throw new RuntimeException("RequestBuilder : RequestId size = " + RequestId.values().length +
                    ", Map size = " + mRequestMap.size());
        }
    }

    /**
     * Convenience overload for requests that take no argument; it supplies null as arg, which
     * every casting lambda passes through as null.
     */
    public static Request buildRequest(InternalEngine engine, CameraHolder cameraHolder, MakerHolder makerHolder, RequestId requestId) {
        return buildRequest(engine, cameraHolder, makerHolder, requestId, null);
    }

    /**
     * Note the parameter order differs from Builder.build, which takes cameraHolder and
     * makerHolder before engine; the call below reorders them.
     */
    public static Request buildRequest(InternalEngine engine, CameraHolder cameraHolder, MakerHolder makerHolder, RequestId requestId, Object arg) {
        // The size check guarantees a factory for every non-null id, so get only returns null when
        // requestId is null, and the chained build call then throws NullPointerException.
        return mRequestMap.get(requestId).build(cameraHolder, makerHolder, engine, requestId, arg);
    }

    /**
     * Private constructor so the class is used only through its static members.
     */
    private RequestBuilder() {
    }
}
