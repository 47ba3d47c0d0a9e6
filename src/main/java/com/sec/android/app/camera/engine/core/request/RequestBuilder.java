/*
 * Turns a RequestId plus one optional untyped argument into a concrete Request by looking up a
 * per-id factory in a static EnumMap and calling it. The static initializer registers a method
 * reference for each id, then aborts class initialization if any RequestId constant is left
 * without one. After that, buildRequest can count on a lookup succeeding for every non-null id.
 * Every call passes the same five collaborators; each factory forwards only the ones its request
 * type takes and casts param1 to the type that request expects. Nothing is cached: each call
 * constructs a new Request object.
 */
package com.sec.android.app.camera.engine.core.request;

import android.hardware.camera2.params.MeteringRectangle;

import com.samsung.android.camera.core2.MakerPrivateCommand;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.sec.android.app.camera.engine.core.MakerPrivateSetting;
import com.sec.android.app.camera.engine.core.interfaces.CameraDeviceManager;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.CaptureInfo;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalCaptureManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.InternalRecordingManager;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.Resolution;

import java.util.EnumMap;
import java.util.Map;
import java.util.Objects;

/**
 * Holds no instance state. The only shared state is the static map, which is written only while
 * the class initializes and is read afterwards. Factories are private, so buildRequest is the one
 * way to reach them, and every request passes through its null checks.
 */
class RequestBuilder {
    /**
     * Keyed by RequestId, so a lookup indexes by the enum's ordinal and iteration follows
     * declaration order in RequestId. The order of the put calls below therefore carries no
     * meaning. The JVM finishes the static initializer before any thread can use the class, so
     * later reads always see the fully populated map.
     */
    private static final EnumMap<RequestId, Builder> mRequestMap = new EnumMap<RequestId, Builder>(RequestId.class);

    @FunctionalInterface
    public interface Builder {
        /**
         * The parameter order here puts cameraDeviceManager and makerProvider first. buildRequest
         * takes the engine first, so it reorders the arguments when it invokes a Builder. Any new
         * factory must match this order exactly to be usable as a method reference. Arguments a
         * request type does not need are still received and ignored. param1 is an untyped slot
         * whose expected runtime type depends on requestId.
         */
        Request build(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine,
                InternalCaptureManager captureManager, InternalRecordingManager recordingManager,
                RequestId requestId, Object param1);
    }

    static {
        // Each put binds one id to the factory that builds its request. A second put for the same
        // id would silently replace the first, leaving some other id unregistered, and the size
        // check at the end would then fail.
        mRequestMap.put(RequestId.PREPARE_OPEN_CAMERA, RequestBuilder::createPrepareOpenCameraRequest);
        mRequestMap.put(RequestId.OPEN_CAMERA, RequestBuilder::createOpenCameraRequest);
        mRequestMap.put(RequestId.HANDLE_CAMERA_ERROR, RequestBuilder::createHandleCameraErrorRequest);
        mRequestMap.put(RequestId.CLOSE_CAMERA, RequestBuilder::createCloseCameraRequest);
        mRequestMap.put(RequestId.INITIALIZE_MAKER, RequestBuilder::createInitializeMakerRequest);
        mRequestMap.put(RequestId.UPDATE_MAKER, RequestBuilder::createUpdateMakerRequest);
        mRequestMap.put(RequestId.UPDATE_MULTI_MAKER, RequestBuilder::createUpdateMultiMakerRequest);
        mRequestMap.put(RequestId.SWITCH_TARGET_MAKER, RequestBuilder::createSwitchTargetMakerRequest);
        mRequestMap.put(RequestId.WAIT_PREVIEW_SURFACE, RequestBuilder::createWaitPreviewSurfaceRequest);
        mRequestMap.put(RequestId.WAIT_EXTRA_PREVIEW_SURFACE, RequestBuilder::createWaitExtraPreviewSurfaceRequest);
        mRequestMap.put(RequestId.CHANGE_PREVIEW_SURFACE_SIZE, RequestBuilder::createChangePreviewSurfaceSizeRequest);
        mRequestMap.put(RequestId.PREPARE_MAKER, RequestBuilder::createPrepareMakerRequest);
        mRequestMap.put(RequestId.START_CONNECTING_MAKER, RequestBuilder::createStartConnectingMakerRequest);
        mRequestMap.put(RequestId.CONNECT_MAKER, RequestBuilder::createConnectMakerRequest);
        mRequestMap.put(RequestId.ADD_PREVIEW_SURFACE, RequestBuilder::createAddPreviewSurfaceRequest);
        mRequestMap.put(RequestId.PREPARE_SWITCH_CAMERA, RequestBuilder::createPrepareSwitchCameraRequest);
        mRequestMap.put(RequestId.NOTIFY_START_VIDEO_RECORDING_PREPARED, RequestBuilder::createNotifyStartVideoRecordingPreparedRequest);
        mRequestMap.put(RequestId.NOTIFY_CHANGE_SHOOTING_MODE_COMPLETED, RequestBuilder::createNotifyChangeShootingModeCompletedRequest);
        mRequestMap.put(RequestId.NOTIFY_CAPTURE_AVAILABLE, RequestBuilder::createNotifyCaptureAvailableRequest);
        // The key and factory names differ slightly here, so use this entry, not naming, to find
        // which factory serves the id.
        mRequestMap.put(RequestId.WAIT_TAKE_PICTURE_SEQUENCE_COMPLETED, RequestBuilder::createWaitTakePictureSequenceCompleteRequest);
        mRequestMap.put(RequestId.PREPARE_START_PREVIEW, RequestBuilder::createPrepareStartPreviewRequest);
        mRequestMap.put(RequestId.START_MOTION_PHOTO, RequestBuilder::createStartMotionPhotoRequest);
        mRequestMap.put(RequestId.STOP_MOTION_PHOTO, RequestBuilder::createStopMotionPhotoRequest);
        mRequestMap.put(RequestId.START_PREVIEW, RequestBuilder::createStartPreviewRequest);
        mRequestMap.put(RequestId.STOP_PREVIEW, RequestBuilder::createStopPreviewRequest);
        mRequestMap.put(RequestId.APPLY_SETTINGS, RequestBuilder::createApplySettingsRequest);
        mRequestMap.put(RequestId.WAIT_LAST_SETTINGS_APPLIED, RequestBuilder::createWaitLastSettingsAppliedRequest);
        mRequestMap.put(RequestId.RESTART_PREVIEW, RequestBuilder::createRestartPreviewRequest);
        mRequestMap.put(RequestId.SWITCH_MULTI_CAMERA_ORDER, RequestBuilder::createSwitchMultiCameraOrderRequest);
        mRequestMap.put(RequestId.PREPARE_TAKE_PICTURE, RequestBuilder::createPrepareTakePictureRequest);
        mRequestMap.put(RequestId.WAIT_AE_AF_TRIGGER_STATE_CHANGED, RequestBuilder::createWaitAeAfTriggerStateChangedRequest);
        mRequestMap.put(RequestId.SET_TRANSIENT_CAPTURE_ACTION, RequestBuilder::createSetTransientCaptureActionRequest);
        mRequestMap.put(RequestId.TAKE_PICTURE, RequestBuilder::createTakePictureRequest);
        mRequestMap.put(RequestId.TAKE_PROCESSING_PICTURE, RequestBuilder::createTakeProcessingPictureRequest);
        mRequestMap.put(RequestId.STOP_TAKE_PICTURE, RequestBuilder::createStopTakePictureRequest);
        mRequestMap.put(RequestId.CANCEL_TAKE_PICTURE, RequestBuilder::createCancelTakePictureRequest);
        mRequestMap.put(RequestId.APPROVE_TAKE_PICTURE, RequestBuilder::createApproveTakePictureRequest);
        mRequestMap.put(RequestId.DISCARD_TAKE_PICTURE, RequestBuilder::createDiscardTakePictureRequest);
        mRequestMap.put(RequestId.WAIT_CAPTURE_AVAILABLE, RequestBuilder::createWaitCaptureAvailableRequest);
        mRequestMap.put(RequestId.TAKE_BURST_PICTURE, RequestBuilder::createTakeBurstPictureRequest);
        mRequestMap.put(RequestId.STOP_BURST_PICTURE, RequestBuilder::createStopBurstPictureRequest);
        mRequestMap.put(RequestId.TAKE_AGIF_BURST_PICTURE, RequestBuilder::createTakeAgifBurstPictureRequest);
        mRequestMap.put(RequestId.STOP_AGIF_BURST_PICTURE, RequestBuilder::createStopAgifBurstPictureRequest);
        mRequestMap.put(RequestId.START_STITCHING_CAPTURE, RequestBuilder::createStartStitchingCaptureRequest);
        mRequestMap.put(RequestId.STOP_STITCHING_CAPTURE, RequestBuilder::createStopStitchingCaptureRequest);
        mRequestMap.put(RequestId.CANCEL_STITCHING_CAPTURE, RequestBuilder::createCancelStitchingCaptureRequest);
        // The SINGLE_TAKE ids in this block, along with the ones registered further down, are
        // served by the ElreVio factories. Follow these entries rather than the key names when
        // tracing those requests.
        mRequestMap.put(RequestId.START_SINGLE_TAKE_VIDEO, RequestBuilder::createStartElreVioVideoRequest);
        mRequestMap.put(RequestId.STOP_SINGLE_TAKE_VIDEO, RequestBuilder::createStopElreVioVideoRequest);
        mRequestMap.put(RequestId.PREPARE_VIDEO_MAKER, RequestBuilder::createPrepareVideoMakerRequest);
        mRequestMap.put(RequestId.PREPARE_MEDIA_RECORDER, RequestBuilder::createPrepareMediaRecorderRequest);
        mRequestMap.put(RequestId.START_VIDEO_PREVIEW, RequestBuilder::createStartVideoPreviewRequest);
        mRequestMap.put(RequestId.START_MULTI_VIDEO_PREVIEW, RequestBuilder::createStartMultiVideoPreviewRequest);
        mRequestMap.put(RequestId.STOP_VIDEO_PREVIEW, RequestBuilder::createStopVideoPreviewRequest);
        mRequestMap.put(RequestId.STOP_MULTI_VIDEO_PREVIEW, RequestBuilder::createStopMultiVideoPreviewRequest);
        mRequestMap.put(RequestId.START_VIDEO_RECORDING, RequestBuilder::createStartVideoRecordingRequest);
        mRequestMap.put(RequestId.STOP_VIDEO_RECORDING, RequestBuilder::createStopVideoRecordingRequest);
        mRequestMap.put(RequestId.SET_SINGLE_TAKE_VIDEO_STARTED, RequestBuilder::createSetElreVioVideoStartedRequest);
        mRequestMap.put(RequestId.SET_SINGLE_TAKE_VIDEO_STOPPED, RequestBuilder::createSetElreVioVideoStoppedRequest);
        // This id and the next one build WaitElreVioServiceClosed and WaitElreVioProcessStopped,
        // whose class names lack the Request suffix the other request types carry.
        mRequestMap.put(RequestId.WAIT_SINGLE_TAKE_SERVICE_CLOSED, RequestBuilder::createWaitElreVioServiceClosedRequest);
        mRequestMap.put(RequestId.WAIT_SINGLE_TAKE_PROCESS_STOPPED, RequestBuilder::createWaitElreVioProcessStoppedRequest);
        mRequestMap.put(RequestId.CANCEL_VIDEO_RECORDING, RequestBuilder::createCancelVideoRecordingRequest);
        mRequestMap.put(RequestId.PAUSE_VIDEO_RECORDING, RequestBuilder::createPauseVideoRecordingRequest);
        mRequestMap.put(RequestId.RESUME_VIDEO_RECORDING, RequestBuilder::createResumeVideoRecordingRequest);
        mRequestMap.put(RequestId.TAKE_VIDEO_SNAPSHOT, RequestBuilder::createTakeVideoSnapshotRequest);
        mRequestMap.put(RequestId.TAKE_MULTI_VIDEO_SNAPSHOT, RequestBuilder::createTakeMultiVideoSnapshotRequest);
        mRequestMap.put(RequestId.START_AUTO_FOCUS, RequestBuilder::createStartAutoFocusRequest);
        mRequestMap.put(RequestId.CANCEL_AUTO_FOCUS, RequestBuilder::createCancelAutoFocusRequest);
        mRequestMap.put(RequestId.SET_PRIVATE_SETTING, RequestBuilder::createSetPrivateSettingRequest);
        mRequestMap.put(RequestId.START_SCREEN_FLASH, RequestBuilder::createStartScreenFlashRequest);
        mRequestMap.put(RequestId.TAKE_PREVIEW_SNAPSHOT, RequestBuilder::createTakePreviewSnapShotRequest);
        mRequestMap.put(RequestId.START_SUPER_SLOW_MOTION_RECORDING, RequestBuilder::createStartSuperSlowMotionRecordingRequest);
        mRequestMap.put(RequestId.CANCEL_SUPER_SLOW_MOTION_RECORDING, RequestBuilder::createCancelSuperSlowMotionRecordingRequest);
        mRequestMap.put(RequestId.CHANGE_SUPER_SLOW_MOTION_RECORDING_FPS, RequestBuilder::createChangeSuperSlowMotionRecordingFpsRequest);
        mRequestMap.put(RequestId.SET_PRIVATE_COMMAND, RequestBuilder::createSetPrivateCommandRequest);
        mRequestMap.put(RequestId.CANCEL_PREPARE_TAKE_PICTURE, RequestBuilder::createCancelPrepareTakePictureRequest);
        mRequestMap.put(RequestId.START_BACKGROUND_RECORDING, RequestBuilder::createStartBackgroundRecordingRequest);
        mRequestMap.put(RequestId.SET_ORIENTATION, RequestBuilder::createSetOrientationRequest);
        mRequestMap.put(RequestId.START_SHUTTER_TIMER, RequestBuilder::createStartShutterTimerRequest);
        mRequestMap.put(RequestId.RELEASE_MEDIA_RECORDER, RequestBuilder::createReleaseMediaRecorderRequest);
        mRequestMap.put(RequestId.START_ZOOM_LOCK, RequestBuilder::createStartZoomLockRequest);
        mRequestMap.put(RequestId.STOP_BACKGROUND_RECORDING, RequestBuilder::createStopBackgroundRecordingRequest);
        mRequestMap.put(RequestId.WAIT, RequestBuilder::createWaitRequest);
        mRequestMap.put(RequestId.RESET_COMPOSITION_GUIDE, RequestBuilder::createResetCompositionGuideRequest);
        mRequestMap.put(RequestId.SET_RECORDING_STOP_TRIGGER, RequestBuilder::createSetRecordingStopTriggerRequest);
        mRequestMap.put(RequestId.PREPARE_STOP_QUICK_TAKE_RECORDING, RequestBuilder::createPrepareStopQuickTakeRecordingRequest);
        mRequestMap.put(RequestId.CANCEL_SINGLE_TAKE_VIDEO, RequestBuilder::createCancelElreVioVideoRequest);
        mRequestMap.put(RequestId.SET_CALNELIA_RECORDING_STOP_TRIGGER, RequestBuilder::createSetCalneLiaRecordingStopTriggerRequest);
        mRequestMap.put(RequestId.SET_OBJECT_DETECTION_TRIGGER, RequestBuilder::createSetObjectDetectionTriggerRequest);
        mRequestMap.put(RequestId.HANDLE_SURFACE_DESTROYED_ERROR, RequestBuilder::createHandleSurfaceDestroyedErrorRequest);
        // An EnumMap never holds two entries for one constant, so its size equals the number of
        // constants only when every constant has been registered. For example, if RequestId has 90
        // constants and one was never put, the size is 89 and the check fails. Because the
        // exception is thrown from a static initializer, it surfaces as
        // ExceptionInInitializerError on first use of RequestBuilder. Adding a RequestId constant
        // without a matching put here therefore breaks every request, not just the new one.
        if (mRequestMap.size() != RequestId.values().length) {
            // Reports both counts so the size of the gap is visible. The message does not say
            // which constant is missing; compare the put calls against RequestId to find it.
            throw new RuntimeException("RequestBuilder : RequestId size = " + RequestId.values().length + ", Map size = "
                    + mRequestMap.size());
        }
    }

    /**
     * Every member is static, so instances serve no purpose and are blocked.
     */
    private RequestBuilder() {
        // UtilClass
    }

    /**
     * Convenience overload for ids whose request takes no argument.
     */
    public static Request buildRequest(InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager,
                                       CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, RequestId requestId) {
        // param1 becomes null. For an id whose factory casts param1, the cast of null succeeds, so
        // the request receives null. The exception is NOTIFY_CAPTURE_AVAILABLE, whose factory maps
        // null to true.
        return buildRequest(engine, captureManager, recordingManager, cameraDeviceManager, makerProvider, requestId, null);
    }

    /**
     * The caller must pair requestId with a param1 of the type that id's factory casts to; the
     * pairings are spelled out in the factories below. A mismatch, such as a Long where Integer is
     * expected, throws ClassCastException inside the factory, because a reference cast never
     * converts between boxed types. The order of collaborators here differs from the Builder
     * signature and is reordered below.
     */
    public static Request buildRequest(InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager,
                                       CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, RequestId requestId, Object param1) {
        // The only way map.get returns null is a null requestId, since EnumMap.get yields null for
        // a null key and the initializer proved that every constant is present. requireNonNull
        // turns that case into a NullPointerException here, instead of a later failure inside a
        // request.
        Builder builder = Objects.requireNonNull(mRequestMap.get(requestId));
        // Arguments are passed in Builder order: device manager, maker provider, engine, capture
        // manager, recording manager, id, param1. Every factory builds its request with new, so
        // the result is never null. The check keeps the promise that callers always receive a
        // non-null Request even if a factory is changed.
        return Objects.requireNonNull(builder.build(cameraDeviceManager, makerProvider, engine, captureManager, recordingManager, requestId, param1));
    }

    /**
     * param1 must be a CameraId. Unlike the OPEN_CAMERA factory below, this one does not forward
     * the camera device manager.
     */
    private static Request createPrepareOpenCameraRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        return new PrepareOpenCameraRequest(makerProvider, engine, requestId, (CameraId) param1);
    }

    /**
     * One of the few factories that forwards the camera device manager. param1 must be a CameraId.
     */
    private static Request createOpenCameraRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        return new OpenCameraRequest(cameraDeviceManager, makerProvider, engine, requestId, (CameraId) param1);
    }

    /**
     * param1 must be a Resolution; a null param1 reaches the request as null.
     */
    private static Request createChangePreviewSurfaceSizeRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        return new ChangePreviewSurfaceSizeRequest(makerProvider, engine, requestId, (Resolution) param1);
    }

    /**
     * Takes no argument; param1 is ignored, so either buildRequest overload works for this id.
     */
    private static Request createPrepareMakerRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        return new PrepareMakerRequest(makerProvider, engine, requestId);
    }

    /**
     * Ignores param1 and the capture, recording and device managers.
     */
    private static Request createStartConnectingMakerRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        return new StartConnectingMakerRequest(makerProvider, engine, requestId);
    }

    /**
     * The only factory that forwards both the camera device manager and the capture manager.
     * param1 is ignored.
     */
    private static Request createConnectMakerRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        return new ConnectMakerRequest(cameraDeviceManager, makerProvider, engine, captureManager, requestId);
    }

    /**
     * Takes no argument; param1 is ignored.
     */
    private static Request createAddPreviewSurfaceRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        return new AddPreviewSurfaceRequest(makerProvider, engine, requestId);
    }

    /**
     * param1 must be a CameraId, the same type that open and close camera requests take.
     */
    private static Request createPrepareSwitchCameraRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        return new PrepareSwitchCameraRequest(makerProvider, engine, requestId, (CameraId) param1);
    }

    /**
     * Takes no argument and forwards neither the capture manager nor the recording manager.
     */
    private static Request createNotifyStartVideoRecordingPreparedRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        return new NotifyStartVideoRecordingPreparedRequest(makerProvider, engine, requestId);
    }

    private static Request createNotifyChangeShootingModeCompletedRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // param1 is cast to Boolean with no default, so the six-argument buildRequest overload
        // passes null to this request. Compare the NOTIFY_CAPTURE_AVAILABLE factory below, which
        // substitutes true.
        return new NotifyChangeShootingModeCompletedRequest(makerProvider, engine, requestId, (Boolean) param1);
    }

    private static Request createNotifyCaptureAvailableRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // The engine's capture controller adds the request with no flag once a capture has completed.
        return new NotifyCaptureAvailableRequest(makerProvider, engine, captureManager, requestId, param1 == null || (Boolean) param1);
    }

    private static Request createWaitTakePictureSequenceCompleteRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // Forwards the capture manager; param1 is ignored.
        return new WaitTakePictureSequenceCompleteRequest(makerProvider, engine, captureManager, requestId);
    }

    private static Request createHandleCameraErrorRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // param1 must be an Integer. Casting null passes, so a missing argument reaches the
        // request as null.
        return new HandleCameraErrorRequest(makerProvider, engine, requestId, (Integer) param1);
    }

    private static Request createPrepareStartPreviewRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // The only factory that forwards both the capture manager and the recording manager.
        // param1 is ignored.
        return new PrepareStartPreviewRequest(makerProvider, engine, captureManager, recordingManager, requestId);
    }

    private static Request createStartMotionPhotoRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // Forwards the capture manager; param1 is ignored.
        return new StartMotionPhotoRequest(makerProvider, engine, captureManager, requestId);
    }

    private static Request createStopMotionPhotoRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // param1 must be a Boolean. Unlike the start request above, which takes no argument, the
        // stop request takes this flag.
        return new StopMotionPhotoRequest(makerProvider, engine, captureManager, requestId, (Boolean) param1);
    }

    private static Request createStartPreviewRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // Takes no argument; param1 is ignored.
        return new StartPreviewRequest(makerProvider, engine, requestId);
    }

    private static Request createStopPreviewRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // param1 must be a Boolean, and no default is applied when it is null.
        return new StopPreviewRequest(makerProvider, engine, requestId, (Boolean) param1);
    }

    private static Request createApplySettingsRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // param1 must be an InternalEngine.MakerPublicSettingsUpdater. The RESTART_PREVIEW factory
        // takes the same type, so one updater object can serve either id.
        return new ApplySettingsRequest(makerProvider, engine, requestId, (InternalEngine.MakerPublicSettingsUpdater) param1);
    }

    private static Request createWaitLastSettingsAppliedRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // Takes no argument; param1 is ignored.
        return new WaitLastSettingsAppliedRequest(makerProvider, engine, requestId);
    }

    private static Request createRestartPreviewRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // param1 must be an InternalEngine.MakerPublicSettingsUpdater, the same type
        // APPLY_SETTINGS expects.
        return new RestartPreviewRequest(makerProvider, engine, requestId, (InternalEngine.MakerPublicSettingsUpdater) param1);
    }

    private static Request createSwitchMultiCameraOrderRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // Forwards the recording manager, not the capture manager; param1 is ignored.
        return new SwitchMultiCameraOrderRequest(makerProvider, engine, recordingManager, requestId);
    }

    private static Request createPrepareTakePictureRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // param1 must be a CaptureInfo. That type is shared by the take, burst, stitching, screen
        // flash and video snapshot factories.
        return new PrepareTakePictureRequest(makerProvider, engine, captureManager, requestId, (CaptureInfo) param1);
    }

    private static Request createCloseCameraRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // Forwards the camera device manager. param1 must be a CameraId, the same as for
        // OPEN_CAMERA.
        return new CloseCameraRequest(cameraDeviceManager, makerProvider, engine, requestId, (CameraId) param1);
    }

    private static Request createWaitAeAfTriggerStateChangedRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // Forwards the capture manager; param1 is ignored.
        return new WaitAeAfTriggerStateChangedRequest(makerProvider, engine, captureManager, requestId);
    }

    private static Request createSetTransientCaptureActionRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // param1 must be an Integer; it does not receive the capture manager.
        return new SetTransientCaptureActionRequest(makerProvider, engine, requestId, (Integer) param1);
    }

    private static Request createTakePictureRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // param1 must be a CaptureInfo; the capture manager is forwarded.
        return new TakePictureRequest(makerProvider, engine, captureManager, requestId, (CaptureInfo) param1);
    }

    private static Request createTakeProcessingPictureRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // Same inputs as TAKE_PICTURE: a CaptureInfo and the capture manager.
        return new TakeProcessingPictureRequest(makerProvider, engine, captureManager, requestId, (CaptureInfo) param1);
    }

    private static Request createStopTakePictureRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // Takes no argument; param1 is ignored.
        return new StopTakePictureRequest(makerProvider, engine, captureManager, requestId);
    }

    private static Request createCancelTakePictureRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // Takes no argument; param1 is ignored.
        return new CancelTakePictureRequest(makerProvider, engine, captureManager, requestId);
    }

    private static Request createApproveTakePictureRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // param1 must be an Integer. DISCARD_TAKE_PICTURE takes the same type and the same
        // collaborators.
        return new ApproveTakePictureRequest(makerProvider, engine, captureManager, requestId, (Integer) param1);
    }

    private static Request createDiscardTakePictureRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // param1 must be an Integer, matching APPROVE_TAKE_PICTURE.
        return new DiscardTakePictureRequest(makerProvider, engine, captureManager, requestId, (Integer) param1);
    }

    private static Request createWaitCaptureAvailableRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // Forwards the capture manager; param1 is ignored.
        return new WaitCaptureAvailableRequest(makerProvider, engine, captureManager, requestId);
    }

    private static Request createTakeBurstPictureRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // param1 must be a CaptureInfo; the capture manager is forwarded.
        return new TakeBurstPictureRequest(makerProvider, engine, captureManager, requestId, (CaptureInfo) param1);
    }

    private static Request createInitializeMakerRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // Forwards the camera device manager. param1 must be an Integer.
        return new InitializeMakerRequest(cameraDeviceManager, makerProvider, engine, requestId, (Integer) param1);
    }

    private static Request createStopBurstPictureRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // Forwards the capture manager but takes no argument.
        return new StopBurstPictureRequest(makerProvider, engine, captureManager, requestId);
    }

    private static Request createTakeAgifBurstPictureRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // param1 must be a CaptureInfo and the capture manager is forwarded. The matching stop
        // factory below receives neither.
        return new TakeAgifBurstPictureRequest(makerProvider, engine, captureManager, requestId, (CaptureInfo) param1);
    }

    private static Request createStopAgifBurstPictureRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // Unlike STOP_BURST_PICTURE, this factory does not forward the capture manager. param1 is
        // ignored.
        return new StopAgifBurstPictureRequest(makerProvider, engine, requestId);
    }

    private static Request createStartStitchingCaptureRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // param1 must be a CaptureInfo. The stop and cancel factories that follow take only the
        // capture manager.
        return new StartStitchingCaptureRequest(makerProvider, engine, captureManager, requestId, (CaptureInfo) param1);
    }

    private static Request createStopStitchingCaptureRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // Takes no argument; param1 is ignored.
        return new StopStitchingCaptureRequest(makerProvider, engine, captureManager, requestId);
    }

    private static Request createCancelStitchingCaptureRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // Takes no argument; param1 is ignored.
        return new CancelStitchingCaptureRequest(makerProvider, engine, captureManager, requestId);
    }

    private static Request createStartElreVioVideoRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // param1 must be a DynamicShotInfo from the core2 container package; the recording manager
        // is forwarded.
        return new StartElreVioVideoRequest(makerProvider, engine, recordingManager, requestId, (DynamicShotInfo) param1);
    }

    private static Request createStopElreVioVideoRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // Forwards the recording manager; param1 is ignored.
        return new StopElreVioVideoRequest(makerProvider, engine, recordingManager, requestId);
    }

    private static Request createPrepareVideoMakerRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // Forwards the recording manager; param1 is ignored.
        return new PrepareVideoMakerRequest(makerProvider, engine, recordingManager, requestId);
    }

    private static Request createPrepareMediaRecorderRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // Forwards the recording manager; param1 is ignored.
        return new PrepareMediaRecorderRequest(makerProvider, engine, recordingManager, requestId);
    }

    private static Request createUpdateMakerRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // Forwards the camera device manager; param1 is ignored. UPDATE_MULTI_MAKER builds its
        // request from the same inputs.
        return new UpdateMakerRequest(cameraDeviceManager, makerProvider, engine, requestId);
    }

    private static Request createStartVideoPreviewRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // param1 must be an Integer. The multi variant below takes the same type.
        return new StartVideoPreviewRequest(makerProvider, engine, requestId, (Integer) param1);
    }

    private static Request createStartMultiVideoPreviewRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // param1 must be an Integer, matching START_VIDEO_PREVIEW.
        return new StartMultiVideoPreviewRequest(makerProvider, engine, requestId, (Integer) param1);
    }

    private static Request createStopVideoPreviewRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // Takes no argument; param1 is ignored.
        return new StopVideoPreviewRequest(makerProvider, engine, requestId);
    }

    private static Request createStopMultiVideoPreviewRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // Takes no argument; param1 is ignored.
        return new StopMultiVideoPreviewRequest(makerProvider, engine, requestId);
    }

    private static Request createStartVideoRecordingRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // Forwards the recording manager; param1 is ignored.
        return new StartVideoRecordingRequest(makerProvider, engine, recordingManager, requestId);
    }

    private static Request createStopVideoRecordingRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // Forwards the recording manager; param1 is ignored.
        return new StopVideoRecordingRequest(makerProvider, engine, recordingManager, requestId);
    }

    private static Request createSetElreVioVideoStartedRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // Forwards no manager and takes no argument.
        return new SetElreVioVideoStartedRequest(makerProvider, engine, requestId);
    }

    private static Request createSetElreVioVideoStoppedRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        return new SetElreVioVideoStoppedRequest(makerProvider, engine, requestId);
    }

    private static Request createWaitElreVioServiceClosedRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // Builds a WaitElreVioServiceClosed; param1 is ignored.
        return new WaitElreVioServiceClosed(makerProvider, engine, requestId);
    }

    private static Request createWaitElreVioProcessStoppedRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // Builds a WaitElreVioProcessStopped; param1 is ignored.
        return new WaitElreVioProcessStopped(makerProvider, engine, requestId);
    }

    private static Request createUpdateMultiMakerRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // Same inputs as UPDATE_MAKER: the camera device manager and no argument.
        return new UpdateMultiMakerRequest(cameraDeviceManager, makerProvider, engine, requestId);
    }

    private static Request createCancelVideoRecordingRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // Forwards the recording manager; param1 is ignored.
        return new CancelVideoRecordingRequest(makerProvider, engine, recordingManager, requestId);
    }

    private static Request createPauseVideoRecordingRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // param1 must be a Boolean. RESUME_VIDEO_RECORDING below takes no argument.
        return new PauseVideoRecordingRequest(makerProvider, engine, recordingManager, requestId, (Boolean) param1);
    }

    private static Request createResumeVideoRecordingRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // Takes no argument; param1 is ignored.
        return new ResumeVideoRecordingRequest(makerProvider, engine, recordingManager, requestId);
    }

    private static Request createTakeVideoSnapshotRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // param1 must be a CaptureInfo; the capture manager is forwarded.
        return new TakeVideoSnapshotRequest(makerProvider, engine, captureManager, requestId, (CaptureInfo) param1);
    }

    private static Request createTakeMultiVideoSnapshotRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // Unlike TAKE_VIDEO_SNAPSHOT, this factory takes a Map and no capture manager. The raw
        // cast checks only that param1 is a Map; key and value types are not checked here, so a
        // wrong element type fails later, where an element is used.
        return new TakeMultiVideoSnapshotRequest(makerProvider, engine, requestId, (Map) param1);
    }

    private static Request createStartAutoFocusRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // Takes no argument; param1 is ignored.
        return new StartAutoFocusRequest(makerProvider, engine, requestId);
    }

    private static Request createCancelAutoFocusRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // Takes no argument; param1 is ignored.
        return new CancelAutoFocusRequest(makerProvider, engine, requestId);
    }

    private static Request createSetPrivateSettingRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // param1 must be a MakerPrivateSetting. SET_PRIVATE_COMMAND expects a MakerPrivateCommand
        // instead, so swapping the two ids throws ClassCastException.
        return new SetPrivateSettingRequest(makerProvider, engine, requestId, (MakerPrivateSetting) param1);
    }

    private static Request createStartScreenFlashRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // param1 must be a CaptureInfo; the capture manager is forwarded.
        return new StartScreenFlashRequest(makerProvider, engine, captureManager, requestId, (CaptureInfo) param1);
    }

    private static Request createTakePreviewSnapShotRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // Takes no argument; param1 is ignored.
        return new TakePreviewSnapShotRequest(makerProvider, engine, requestId);
    }

    private static Request createSwitchTargetMakerRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // param1 must be a CameraId.
        return new SwitchTargetMakerRequest(makerProvider, engine, requestId, (CameraId) param1);
    }

    private static Request createStartSuperSlowMotionRecordingRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // param1 must be an Integer. The cancel and change-fps factories below take the same type.
        return new StartSuperSlowMotionRecordingRequest(makerProvider, engine, requestId, (Integer) param1);
    }

    private static Request createCancelSuperSlowMotionRecordingRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // param1 must be an Integer.
        return new CancelSuperSlowMotionRecordingRequest(makerProvider, engine, requestId, (Integer) param1);
    }

    private static Request createChangeSuperSlowMotionRecordingFpsRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // param1 must be an Integer.
        return new ChangeSuperSlowMotionRecordingFpsRequest(makerProvider, engine, requestId, (Integer) param1);
    }

    private static Request createSetPrivateCommandRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // param1 must be a MakerPrivateCommand, not the MakerPrivateSetting used by
        // SET_PRIVATE_SETTING.
        return new SetPrivateCommandRequest(makerProvider, engine, requestId, (MakerPrivateCommand) param1);
    }

    private static Request createCancelPrepareTakePictureRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // Does not forward the capture manager and ignores param1.
        return new CancelPrepareTakePictureRequest(makerProvider, engine, requestId);
    }

    private static Request createStartBackgroundRecordingRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // Forwards the recording manager; param1 is ignored. STOP_BACKGROUND_RECORDING below does
        // not receive it.
        return new StartBackgroundRecordingRequest(makerProvider, engine, recordingManager, requestId);
    }

    private static Request createSetOrientationRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // param1 must be an Integer.
        return new SetOrientationRequest(makerProvider, engine, requestId, (Integer) param1);
    }

    private static Request createStartShutterTimerRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // param1 must be an Engine.ShutterTimerManager.TimerMode.
        return new StartShutterTimerRequest(makerProvider, engine, requestId, (Engine.ShutterTimerManager.TimerMode) param1);
    }

    private static Request createReleaseMediaRecorderRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // Forwards the recording manager; param1 is ignored.
        return new ReleaseMediaRecorderRequest(makerProvider, engine, recordingManager, requestId);
    }

    private static Request createStartZoomLockRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // Takes no argument; param1 is ignored.
        return new StartZoomLockRequest(makerProvider, engine, requestId);
    }

    private static Request createWaitPreviewSurfaceRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // Takes no argument; param1 is ignored.
        return new WaitPreviewSurfaceRequest(makerProvider, engine, requestId);
    }

    private static Request createStopBackgroundRecordingRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // Unlike the start factory, this one does not forward the recording manager.
        return new StopBackgroundRecordingRequest(makerProvider, engine, requestId);
    }

    private static Request createWaitRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // param1 must be an Integer. A null param1 passes the cast and reaches the request as
        // null.
        return new WaitRequest(makerProvider, engine, requestId, (Integer) param1);
    }

    private static Request createResetCompositionGuideRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // param1 must be an Integer.
        return new ResetCompositionGuideRequest(makerProvider, engine, requestId, (Integer) param1);
    }

    private static Request createSetRecordingStopTriggerRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // Takes no argument; param1 is ignored.
        return new SetRecordingStopTriggerRequest(makerProvider, engine, requestId);
    }

    private static Request createPrepareStopQuickTakeRecordingRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // Forwards the recording manager; param1 is ignored.
        return new PrepareStopQuickTakeRecordingRequest(makerProvider, engine, recordingManager, requestId);
    }

    private static Request createCancelElreVioVideoRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // Forwards the recording manager; param1 is ignored.
        return new CancelElreVioVideoRequest(makerProvider, engine, recordingManager, requestId);
    }

    private static Request createSetCalneLiaRecordingStopTriggerRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // Takes no argument; param1 is ignored.
        return new SetCalneLiaRecordingStopTriggerRequest(makerProvider, engine, requestId);
    }

    private static Request createSetObjectDetectionTriggerRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // param1 must be an android.hardware.camera2.params.MeteringRectangle.
        return new SetObjectDetectionTriggerRequest(makerProvider, engine, requestId, (MeteringRectangle) param1);
    }

    private static Request createHandleSurfaceDestroyedErrorRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // Takes no argument; param1 is ignored.
        return new HandleSurfaceDestroyedErrorRequest(makerProvider, engine, requestId);
    }

    private static Request createWaitExtraPreviewSurfaceRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, InternalRecordingManager recordingManager, RequestId requestId, Object param1) {
        // Takes no argument; param1 is ignored.
        return new WaitExtraPreviewSurfaceRequest(makerProvider, engine, requestId);
    }
}
