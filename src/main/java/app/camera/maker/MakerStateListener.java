/*
 * Receives maker lifecycle events for the MakerHolder that built it and drives the camera engine
 * from them. Each handler first reads the holder's controller and returns if it is null. A ready
 * device cancels one pending stop-preview request; a disconnect drops a queued main-thread task
 * and zeroes cached result state in the event hub; a failed connect removes the connect request
 * and posts an error. A connect counts devices until every id of the camera type has reported,
 * then picks the main maker and registers capture-result and picture callbacks according to the
 * session's features.
 */
package app.camera.maker;
import app.camera.control.SizeListener;

import android.os.Handler;
import android.util.Log;


import app.camera.callback.AeInfoListener;
import app.camera.callback.AfInfoListener;
import app.camera.callback.BrightnessListener;
import app.camera.callback.CameraEventHub;
import app.camera.callback.DebugInfoCallback;
import app.camera.callback.DynamicShotDurationCallback;
import app.camera.callback.DynamicShotInfoListener;
import app.camera.callback.FaceDetectionHandler;
import app.camera.callback.HandGestureHandler;
import app.camera.callback.LensDirtyHandler;
import app.camera.callback.LensInfoHandler;
import app.camera.callback.LightConditionListener;
import app.camera.callback.ModeSwitchMap;
import app.camera.callback.ObjectTrackingCallback;
import app.camera.callback.TouchAeStateListener;
import app.camera.callback.VdisMarginCallback;

import app.camera.control.CameraAction;
import app.camera.control.CameraStatus;

import com.sec.android.app.camera.engine.CommonEngine;
import aeaf.OrientationManager;
import com.sec.android.app.camera.engine.RequestEventManager;
import aeaf.SessionHolder;
import aeaf.SettingsApplier;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

import app.camera.modes.CaptureResultKey;

import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;

import app.camera.settings2.CameraSettings;

import app.camera2.DeviceUtils;

import app.capture.CaptureDependencies;

import app.dispatch2.DispatchTask;

import app.popup.ComposeMath;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.callback.BurstPictureCallback;
import com.samsung.android.camera.core2.callback.MakerStateCallback;
import com.samsung.android.camera.core2.callback.PictureCallback;
import com.samsung.android.camera.core2.callback.RawPictureCallback;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.samsung.android.camera.core2.maker.MakerBase;
import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.engine.interfaces.Engine;

public final class MakerStateListener implements MakerStateCallback {
    /**
     * Shared with MakerHolder, which builds this listener in its constructor; its controller field
     * decides whether each event is handled at all.
     */
    public final MakerHolder holder;
    public MakerStateListener(MakerHolder holder) {
        this.holder = holder;
    }

    /**
     * Checks three stop requests in a fixed order and cancels only the first one found queued:
     * with both STOP_PREVIEW and STOP_VIDEO_PREVIEW pending, this call cancels STOP_PREVIEW and
     * leaves the other.
     */
    @Override
    public final void onCamDeviceReady(MakerInterface maker, CamDevice camDevice) {
        MakerHolder makerHolder = this.holder;
        SessionHolder sessionHolder = makerHolder.controller;
        if (sessionHolder == null) {
            Log.w("MakerHolder", "onCamDeviceReady : ignored after clear");
            return;
        }
        // The identity hash in hex tags the maker in logs so events from different maker instances
        // can be told apart.
        String hexCode = Integer.toHexString(System.identityHashCode(maker));
        Log.i("MakerHolder", "onCamDeviceReady : maker=@".concat(hexCode));
        CommonEngine controller = sessionHolder.controller;
        CameraAction cameraAction = CameraAction.STOP_PREVIEW;
        boolean includes = controller.requestQueue.contains(cameraAction);
        if (includes) {
            DeviceUtils.logDeviceEvent("Device - NotifyStopPreviewRequest");
            controller.cancelRequest(cameraAction);
            return;
        }
        CameraAction cameraAction2 = CameraAction.STOP_VIDEO_PREVIEW;
        boolean includes2 = controller.requestQueue.contains(cameraAction2);
        if (includes2) {
            controller.cancelRequest(cameraAction2);
            return;
        }
        CameraAction cameraAction3 = CameraAction.STOP_MULTI_VIDEO_PREVIEW;
        boolean includes3 = controller.requestQueue.contains(cameraAction3);
        if (includes3) {
            controller.cancelRequest(cameraAction3);
        }
    }

    /**
     * Resets state tied to the lost device so the next connection starts from zeroed or empty
     * values instead of readings taken from the old one.
     */
    @Override
    public final void onCamDeviceDisconnected(MakerBase maker, CamDevice camDevice) {
        MakerHolder makerHolder = this.holder;
        SessionHolder sessionHolder = makerHolder.controller;
        if (sessionHolder == null) {
            Log.w("MakerHolder", "onCamDeviceDisconnected : ignored after clear");
            return;
        }
        String hexCode = Integer.toHexString(System.identityHashCode(maker));
        Log.i("MakerHolder", "onCamDeviceDisconnected : maker=@".concat(hexCode));
        CommonEngine engine = sessionHolder.controller;

        CaptureDependencies captureDependencies = engine.captureController.dependencies;
        Camera camera = (Camera) captureDependencies.activity;
        Handler handler = camera.mainHandler;
        DispatchTask listener = captureDependencies.listener;
        // The capture listener task is removed from the main handler only if it is queued there,
        // so it does not run after the device is gone.
        boolean hasCallbacks = handler.hasCallbacks(listener);
        if (hasCallbacks) {
            camera.mainHandler.removeCallbacks(listener);
        }

        CameraEventHub cameraEventHub = engine.cameraStateManager;
        Log.v("CallbackManager", "resetFlags");
        BrightnessListener brightnessListener = cameraEventHub.faceDetectionTarget;
        // Current and previous brightness are zeroed together.
        brightnessListener.lastBrightness = 0;
        brightnessListener.brightness = 0;
        DynamicShotDurationCallback dynamicShotDurationCallback = cameraEventHub.dynamicShotDurationTarget;
        dynamicShotDurationCallback.shotDuration = 0;
        dynamicShotDurationCallback.multiShotDuration = 0;
        dynamicShotDurationCallback.extraShotDuration = 0;
        // After the durations are zeroed, dispatch is given dispatchShotSize as its action; size
        // listeners then hear the current width and height only while previewing and not
        // capturing.
        dynamicShotDurationCallback.dispatch(obj -> dispatchShotSize(dynamicShotDurationCallback, obj));
        DynamicShotInfoListener dynamicShotInfoListener = cameraEventHub.sessionStateTarget;
        // Both the per-camera shot info map and the pending list are emptied so no shot info from
        // the old device is carried into the next session.
        dynamicShotInfoListener.shotInfoByCameraId.clear();
        dynamicShotInfoListener.pendingShotInfos.clear();
        LightConditionListener lightConditionListener = cameraEventHub.burstTarget;
        lightConditionListener.lightCondition = 0;
        lightConditionListener.sequence = 0;
        LensInfoHandler lensInfoHandler = cameraEventHub.liveThumbnailTarget;
        // Nulled rather than zeroed, leaving no last aperture or lens id.
        lensInfoHandler.lastAperture = null;
        lensInfoHandler.lastLensId = null;
        cameraEventHub.sharedStateTarget.enabled = false;
    }

    /**
     * Runs once per device; the setup below the counting check runs only on the call that
     * completes the set of devices for cameraType.
     */
    @Override
    public final void onCamDeviceConnected(MakerBase maker, CamDevice camDevice) {
        MakerHolder makerHolder = this.holder;
        SessionHolder sessionHolder = makerHolder.controller;
        if (sessionHolder == null) {
            Log.w("MakerHolder", "onCamDeviceConnected : ignored after clear");
            return;
        }
        // A null device is rejected because its camera id is needed as the settings key.
        if (camDevice == null) {
            throw new IllegalArgumentException("onCamDeviceConnected : camDevice is null");
        }
        CameraId cameraId = CameraId.BACK;
        String cameraId2 = camDevice.getCameraId();
        // The device reports its id as a string; a non-numeric id throws NumberFormatException
        // here, before anything is stored or counted.
        int parseInt = Integer.parseInt(cameraId2);
        String hexCode = Integer.toHexString(System.identityHashCode(maker));
        StringBuilder message = ComposeMath.concat(parseInt, "onCamDeviceConnected : cameraId=", ", maker=@")
                .append(hexCode);
        Log.i("MakerHolder", message.toString());

        // store public settings into the map
        makerHolder.publicSettings.put(parseInt, new MakerPublicSettings(maker));

        // check if all cameras that need to be opened are opened
        makerHolder.connectedCount++;
        // Worked case: a camera type with two ids; the first connection brings connectedCount to
        // 1, which is below 2, so it logs and returns; the second brings it to 2, which passes and
        // continues.
        int size = CameraId.getIdList(makerHolder.cameraType).size();
        boolean isConnected = size <= makerHolder.connectedCount;
        if (!isConnected) {
            Log.w("MakerHolder", "onCamDeviceConnected : There are still connecting devices to " +
                    "maker, the number of connected devices : " + makerHolder.connectedCount);
            return;
        }
        // Reset before continuing so the next connectMakers round counts from zero again.
        makerHolder.connectedCount = 0;
        // Picks the maker stored under the main camera id of cameraType; the result is null if
        // makers has no entry for that id.
        makerHolder.mainMaker = (MakerInterface) makerHolder.makers.get(
                CameraId.getDeviceId(CameraId.getMainCameraId(makerHolder.cameraType))
        );
        TraceWrapper.asyncTraceEnd("ConnectMakerRequest", 0);
        DeviceUtils.logMakerEvent("Maker - ConnectMakerRequest", false);

        CommonEngine erEngine = sessionHolder.controller;
        CameraAction cameraAction = CameraAction.CONNECT_MAKER;
        // The connect request is cancelled before the shutdown check, so it is cleared even when
        // the rest of the setup is skipped.
        erEngine.cancelRequest(cameraAction);

        if (erEngine.isCurrentState(Engine.State.SHUTDOWN)) {
            Log.w("MakerStateListener", "onConnected : SHUTDOWN state. return.");
            return;
        }
        OrientationManager orientationManager = erEngine.orientationManager;
        // Re-applies the orientation the manager already holds, now that all devices are
        // connected.
        orientationManager.applyOrientation(orientationManager.cameraOrientation);

        CameraEventHub cameraEventHub = erEngine.cameraStateManager;
        // Callbacks below go through each target's eventListener or this event hub holder;
        // MakerHolder.setCallback binds a key on every stored maker and records it as active,
        // while direct mainMaker calls touch only the main maker.
        MakerHolder callbackHolder = cameraEventHub.eventBus;
        AeInfoListener aeInfoListener = cameraEventHub.sessionEventTarget;
        // AE, AF, touch AE and object tracking results are registered before any feature check, so
        // every connect gets them.
        aeInfoListener.eventListener.setCallback(CaptureResultKey.AE_INFO, aeInfoListener);
        AfInfoListener afInfoListener = cameraEventHub.exposureEventTarget;
        afInfoListener.eventListener.setCallback(CaptureResultKey.AF_INFO, afInfoListener);
        TouchAeStateListener touchAeStateListener = cameraEventHub.vdisTarget;
        touchAeStateListener.eventListener.setCallback(CaptureResultKey.TOUCH_AE_STATE, touchAeStateListener);
        ObjectTrackingCallback objectTrackingCallback = cameraEventHub.zoomLockTarget;
        objectTrackingCallback.eventListener.setCallback(CaptureResultKey.OBJECT_TRACKING_INFO,
                objectTrackingCallback);
        // The switch map turns the face detection mode's ordinal into a case number; only cases 1
        // to 3 act, and any other value leaves face detection untouched.
        int[] faceDetectionSwitchMap = ModeSwitchMap.$SwitchMap$app$camera$settings$FaceDetectionMode;
        CommonEngine engine = (CommonEngine) cameraEventHub.engine;
        Camera camera = ((Camera) engine.getCameraContext());
        CameraSettings session = (CameraSettings) cameraEventHub.session;
        int facing = session.getFacing();
        // The mode is read for the facing currently stored in the session settings.
        switch (faceDetectionSwitchMap[camera.captureCapability.currentFeature.getFaceDetectionMode(facing).ordinal()]) {
            case 1:
                cameraEventHub.setFaceDetectionEnabled(true);
                break;
            // Case 2 registers the face detection result callback only for burst or portrait
            // sessions and does not enable face detection; case 3 does both.
            case 2:
                SessionProvider sessionProvider = (SessionProvider) engine.getCurrentCameraSession();
                boolean isBurstOrPortrait = sessionProvider.isBurstOrPortrait();
                if (isBurstOrPortrait) {
                    FaceDetectionHandler faceDetectionHandler = cameraEventHub.previewMarginTarget;
                    faceDetectionHandler.eventListener.setCallback(CaptureResultKey.FACE_DETECTION,
                            faceDetectionHandler);
                }
                break;
            case 3:
                SessionProvider sessionProvider2 = (SessionProvider) engine.getCurrentCameraSession();
                boolean isBurstOrPortrait2 = sessionProvider2.isBurstOrPortrait();
                if (isBurstOrPortrait2) {
                    FaceDetectionHandler faceDetectionHandler = cameraEventHub.previewMarginTarget;
                    faceDetectionHandler.eventListener.setCallback(CaptureResultKey.FACE_DETECTION,
                            faceDetectionHandler);
                }
                cameraEventHub.setFaceDetectionEnabled(true);
                break;
        }
        BrightnessListener brightnessListener = cameraEventHub.faceDetectionTarget;
        brightnessListener.eventListener.setCallback(CaptureResultKey.BRIGHTNESS_VALUE, brightnessListener);
        LightConditionListener lightConditionListener = cameraEventHub.burstTarget;
        lightConditionListener.eventListener.setCallback(CaptureResultKey.LIGHT_CONDITION, lightConditionListener);
        DebugInfoCallback debugInfoCallback = cameraEventHub.debugInfoTarget;
        debugInfoCallback.eventListener.setCallback(CaptureResultKey.CAMERA_RUNNING_DEBUG_INFO,
                debugInfoCallback);

        // PREVIEW_STATE here and POST_PROCESSOR_STATUS below are registered regardless of
        // features.
        callbackHolder.setCallback(CaptureResultKey.PREVIEW_STATE, cameraEventHub.firstPreviewCallback);
        boolean isMeteringLocked = camera.captureCapability.currentFeature.isMeteringLocked();
        if (isMeteringLocked) {
            RequestEventManager vtMtkToolEnginePreviewCallback = cameraEventHub.secondPreviewCallback;
            // Maker type 1 cannot take a record state callback, so it is only logged and skipped;
            // the VDIS and metadata steps after it still run.
            int makerType1 = callbackHolder.mainMaker.getMakerType();
            if (makerType1 == 1) {
                Log.w("MakerHolder", "setRecordStateCallback : Not supported. return.");
            } else {
                callbackHolder.mainMaker.setRecordStateCallback(vtMtkToolEnginePreviewCallback, callbackHolder.handler);
            }
            boolean available = ((SessionProvider) engine.getCurrentCameraSession())
                    .capability.features.isAvailable(AvailableFeature.VDIS_ZOOM_OUT_EFFECT);
            if (available) {
                VdisMarginCallback vdisMarginCallback = cameraEventHub.videoMetadataTarget;
                vdisMarginCallback.eventListener.setCallback(CaptureResultKey.VDIS_PREVIEW_MARGIN,
                        vdisMarginCallback);
            }
            // Video metadata info is enabled whenever metering is locked, whether or not the
            // record state or VDIS margin callback was set.
            cameraEventHub.setVideoMetadataInfoEnabled(true);
        }

        // Hand gesture, palm detection and the maker feature flag are set up only when the engine
        // reports that preview has started.
        boolean onPreviewStarted = engine.onPreviewStarted();
        if (onPreviewStarted) {
            HandGestureHandler handGestureHandler = cameraEventHub.previewTarget;
            MakerHolder eventListener = handGestureHandler.eventListener;
            CommonEngine captureSettingApplier = (CommonEngine) handGestureHandler.binding;
            boolean isSmartScanMode = ((SessionProvider) captureSettingApplier.
                    getCurrentCameraSession()).smartScanMode;
            // Outside smart scan and document modes the handler listens for PALM_DETECTION; in
            // either of those modes it listens for HAND_GESTURE_DETECTION_INFO instead.
            if (!isSmartScanMode
                    && !((SessionProvider) captureSettingApplier.getCurrentCameraSession()).documentMode) {
                eventListener.setCallback(CaptureResultKey.PALM_DETECTION, handGestureHandler);
            } else {
                eventListener.setCallback(CaptureResultKey.HAND_GESTURE_DETECTION_INFO, handGestureHandler);
            }

            SettingsApplier settingsApplier = engine.makerSettingApplier;
            CommonEngine engines = settingsApplier.controller;

            // palm detection is only enabled outside smart scan and document modes
            boolean isSmartScanMode1 = ((SessionProvider) engines.getCurrentCameraSession()).smartScanMode;
            if (!isSmartScanMode1) {
                boolean isDocumentMode1 = ((SessionProvider) engines.getCurrentCameraSession()).documentMode;
                if (!isDocumentMode1) {
                    settingsApplier.applyPrivateSetting(MakerPrivateKey.ENABLE_PALM_DETECTION, Boolean.TRUE);
                }
            }
            // The maker feature flag is left unchanged while the camera is recording or switching.
            boolean recordingOrSwitching = camera.isRecordingOrSwitching();
            if (!recordingOrSwitching) {
                engine.setMakerFeatureFlag(true);
            }
        }
        int currentFacing = session.getFacing();
        // The swipe setting picks one burst feature: 1 with dual camera support gives burst
        // pictures and BURST_SHOT_FPS, 2 with preview format support gives AGIF_EVENT, and any
        // other combination registers neither.
        int shutterButtonTo = session.getEffectiveValue(SettingKey.SWIPE_SHUTTER_BUTTON_TO);
        boolean dualCameraSupported = camera.captureCapability.currentFeature.isDualCameraSupported(currentFacing);
        if (dualCameraSupported && shutterButtonTo == 1) {
            BurstPictureCallback burstPictureCallback = cameraEventHub.burstPictureCallback;
            int makerType2 = callbackHolder.mainMaker.getMakerType();
            // Here maker type 2, not type 1, is the one skipped, and BURST_SHOT_FPS is still
            // registered for it.
            if (makerType2 == 2) {
                Log.w("MakerHolder", "setBurstPictureCallback : Not supported. return.");
            } else {
                callbackHolder.mainMaker.setBurstPictureCallback(burstPictureCallback, callbackHolder.handler);
            }
            callbackHolder.setCallback(CaptureResultKey.BURST_SHOT_FPS, cameraEventHub.burstShotFpsCallback);
        } else {
            boolean previewFormatSupported = camera.captureCapability.currentFeature.isPreviewFormatSupported(currentFacing);
            if (previewFormatSupported && shutterButtonTo == 2) {
                callbackHolder.setCallback(CaptureResultKey.AGIF_EVENT, cameraEventHub.agifEventCallback);
            }
        }
        callbackHolder.setCallback(CaptureResultKey.POST_PROCESSOR_STATUS, cameraEventHub.postProcessorStatusCallback);
        boolean isFocusPeaking = camera.captureCapability.currentFeature.isFocusPeaking();
        // Picture callbacks are set only with focus peaking and without bokeh support; the raw
        // callback additionally needs raw capture support and a maker type other than 2.
        if (isFocusPeaking) {
            boolean isBokehSupported = camera.captureCapability.currentFeature.isBokehSupported();
            if (!isBokehSupported) {
                PictureCallback  vtWallpaperToolService = cameraEventHub.pictureCallback;
                // Unlike the other direct maker calls here, this one has no maker type check.
                callbackHolder.mainMaker.setPictureCallback(vtWallpaperToolService,callbackHolder.handler);
                boolean rawCaptureSupported = engine.captureController.isRawCaptureSupported();
                if (rawCaptureSupported) {
                    RawPictureCallback rawPictureCallback1 = cameraEventHub.rawPictureCallback;
                    int makerType3 = callbackHolder.mainMaker.getMakerType();
                    if (makerType3 == 2) {
                        Log.w("MakerHolder", "setRawPictureCallback : Not supported. return.");
                    } else {
                        callbackHolder.mainMaker.setRawPictureCallback(rawPictureCallback1, callbackHolder.handler);
                    }
                }
            }
        }
        int cameraResolution = session.getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION);
        Resolution valueOf = Resolution.getResolution(cameraResolution);
        boolean validResolution = DeviceUtils.isValidResolution(valueOf);
        // The second picture callback is attached only when DeviceUtils rejects the camcorder
        // resolution and OIS is supported.
        if (!validResolution) {
            boolean oisSupported = camera.captureCapability.currentFeature.isOisSupported();
            if (oisSupported) {
                PictureCallback  secondPictureCallback = cameraEventHub.secondPictureCallback;
                int makerType4 = callbackHolder.mainMaker.getMakerType();
                // Maker type 1 skips this call; the log names it the video snapshot callback.
                if (makerType4 == 1) {
                    Log.w("MakerHolder", "setVideoSnapshotCallback : Not supported. return.");
                } else {
                    callbackHolder.mainMaker.setPictureCallback(secondPictureCallback, callbackHolder.handler);
                }
            }
        }
        // Lens dirty detection depends on a device feature flag rather than on the current
        // session.
        boolean aBoolean = FeatureChecker.getBoolean(CameraFeature.SUPPORT_LENS_DIRTY_DETECTION);
        if (aBoolean) {
            LensDirtyHandler panoramaPictureCallback = cameraEventHub.panoramaTarget;
            panoramaPictureCallback.eventListener.setCallback(CaptureResultKey.LENS_DIRTY_DETECT, panoramaPictureCallback);
        }
        boolean dynamicShotSupported = ((SessionProvider) engine.getCurrentCameraSession()).capability.isDynamicShotSupported();
        // DYNAMIC_SHOT_INFO feeds the same listener whose maps onCamDeviceDisconnected clears.
        if (dynamicShotSupported) {
            DynamicShotInfoListener dynamicShotInfoListener1 = cameraEventHub.sessionStateTarget;
            dynamicShotInfoListener1.eventListener.setCallback(CaptureResultKey.DYNAMIC_SHOT_INFO, dynamicShotInfoListener1);
        }
    }

    /**
     * Unlike the success path, the connect request is removed from the queue rather than
     * cancelled, and the engine is told of the failure through postCameraError with code -20.
     */
    @Override
    public final void onCamDeviceConnectFailed(MakerBase maker, CamDevice camDevice) {
        MakerHolder makerHolder = this.holder;
        SessionHolder sessionHolder = makerHolder.controller;
        if (sessionHolder == null) {
            Log.w("MakerHolder", "onCamDeviceConnectFailed : ignored after clear");
            return;
        }
        int identityHashCode = System.identityHashCode(maker);
        String hexCode = Integer.toHexString(identityHashCode);
        Log.e("MakerHolder", "onCamDeviceConnectFailed : maker=@".concat(hexCode));

        CommonEngine errorListener = sessionHolder.controller;
        CameraAction action = CameraAction.CONNECT_MAKER;
        errorListener.requestQueue.remove(action);

        errorListener.postCameraError(-20, null);
    }

    /**
     * Kind 10 of the old accessibility.delegate.SwitchConsumer (built only here): hands the shot
     * size to each size listener.
     */
    private static void dispatchShotSize(DynamicShotDurationCallback dynamicShotDurationCallback, Object obj) {
                // Each object handed in is cast to SizeListener; anything else throws
                // ClassCastException.
                SizeListener sizeListener = (SizeListener) obj;
                CommonEngine stateListener = dynamicShotDurationCallback.context;
                CommonEngine commonEngine = (CommonEngine) stateListener;
                // Sizes are pushed only while the engine is PREVIEWING and the camera is not
                // capturing; otherwise the listener is skipped and nothing here retries it.
                if (commonEngine.isCurrentState(Engine.State.PREVIEWING) && !((Camera) commonEngine.getCameraContext()).isCapturing()) {
                    sizeListener.onSizeChanged(dynamicShotDurationCallback.width, dynamicShotDurationCallback.height);
                }
    }
}
