/*
 * Binds each maker callback kind to its listener interface class and to a static factory that
 * wraps a listener of that kind in a typed CallbackForwarder. createForwarder hands the key, the
 * listener and the Handler to the constant's CallbackForwarderFactory and returns what it builds.
 * Most factories cast the listener to the constant's interface, return null for a null listener,
 * and otherwise construct the matching forwarder. The Alias factories reach the same outcome
 * through private build helpers. No mutable state is kept: each constant's class and factory are
 * fixed once when the enum is initialized.
 */
package com.samsung.android.camera.core2.maker;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.callback.ActionShotResultCallback;
import com.samsung.android.camera.core2.callback.AdaptiveLensModeInfoCallback;
import com.samsung.android.camera.core2.callback.AeInfoCallback;
import com.samsung.android.camera.core2.callback.AfInfoCallback;
import com.samsung.android.camera.core2.callback.AgifEventCallback;
import com.samsung.android.camera.core2.callback.AutoFramingInfoCallback;
import com.samsung.android.camera.core2.callback.BokehInfoCallback;
import com.samsung.android.camera.core2.callback.BrightnessValueCallback;
import com.samsung.android.camera.core2.callback.BurstShotFpsCallback;
import com.samsung.android.camera.core2.callback.CameraRunningDebugInfoCallback;
import com.samsung.android.camera.core2.callback.ColorTemperatureCallback;
import com.samsung.android.camera.core2.callback.CompositionGuideEventCallback;
import com.samsung.android.camera.core2.callback.CompositionGuideInfoCallback;
import com.samsung.android.camera.core2.callback.DepthInfoCallback;
import com.samsung.android.camera.core2.callback.DofMultiInfoCallback;
import com.samsung.android.camera.core2.callback.DynamicShotCaptureDurationCallback;
import com.samsung.android.camera.core2.callback.DynamicShotInfoCallback;
import com.samsung.android.camera.core2.callback.EvCompensationValueCallback;
import com.samsung.android.camera.core2.callback.EventFinderResultCallback;
import com.samsung.android.camera.core2.callback.ExposureTimeCallback;
import com.samsung.android.camera.core2.callback.FaceDetectionInfoCallback;
import com.samsung.android.camera.core2.callback.FoodEventCallback;
import com.samsung.android.camera.core2.callback.GeneralLensTypeCallback;
import com.samsung.android.camera.core2.callback.HandGestureDetectionInfoCallback;
import com.samsung.android.camera.core2.callback.CalneliaInfoCallback;
import com.samsung.android.camera.core2.callback.LensDirtyDetectCallback;
import com.samsung.android.camera.core2.callback.LensInfoCallback;
import com.samsung.android.camera.core2.callback.LensSuggestionCallback;
import com.samsung.android.camera.core2.callback.LightConditionCallback;
import com.samsung.android.camera.core2.callback.LiveHdrStateCallback;
import com.samsung.android.camera.core2.callback.MakerCallback;
import com.samsung.android.camera.core2.callback.MotionPhotoVdisInfoCallback;
import com.samsung.android.camera.core2.callback.MultiDocumentDetectionCallback;
import com.samsung.android.camera.core2.callback.MultiViewInfoCallback;
import com.samsung.android.camera.core2.callback.QuadaTroInfoCallback;
import com.samsung.android.camera.core2.callback.NightSceneInfoCallback;
import com.samsung.android.camera.core2.callback.ObjectDetectionInfoCallback;
import com.samsung.android.camera.core2.callback.ObjectTrackingInfoCallback;
import com.samsung.android.camera.core2.callback.PalmDetectionEventCallback;
import com.samsung.android.camera.core2.callback.PanoramaEventCallback;
import com.samsung.android.camera.core2.callback.PetDetectionInfoCallback;
import com.samsung.android.camera.core2.callback.PostProcessorStatusCallback;
import com.samsung.android.camera.core2.callback.PreviewDataspaceRangeTypeCallback;
import com.samsung.android.camera.core2.callback.PreviewSnapShotCallback;
import com.samsung.android.camera.core2.callback.PreviewStateCallback;
import com.samsung.android.camera.core2.callback.QRCodeDetectionEventCallback;
import com.samsung.android.camera.core2.callback.RapidMomentScoreCallback;
import com.samsung.android.camera.core2.callback.RecordingMotionSpeedModeInfoCallback;
import com.samsung.android.camera.core2.callback.RunningPhysicalIdCallback;
import com.samsung.android.camera.core2.callback.STPictureCallback;
import com.samsung.android.camera.core2.callback.SceneDetectionEventCallback;
import com.samsung.android.camera.core2.callback.SceneDetectionInfoCallback;
import com.samsung.android.camera.core2.callback.SensorSensitivityCallback;
import com.samsung.android.camera.core2.callback.SingleBokehEventCallback;
import com.samsung.android.camera.core2.callback.SlowMotionEventDetectionEventCallback;
import com.samsung.android.camera.core2.callback.SmartScanEventCallback;
import com.samsung.android.camera.core2.callback.SmartPriveZaInfoCallback;
import com.samsung.android.camera.core2.callback.StereoStateCallback;
import com.samsung.android.camera.core2.callback.StillCaptureProgressCallback;
import com.samsung.android.camera.core2.callback.SuperSlowMotionInfoCallback;
import com.samsung.android.camera.core2.callback.SwFaceDetectionEventCallback;
import com.samsung.android.camera.core2.callback.TextDetectionInfoCallback;
import com.samsung.android.camera.core2.callback.TouchAeStateCallback;
import com.samsung.android.camera.core2.callback.UnihalBeautyFaceDetectionCallback;
import com.samsung.android.camera.core2.callback.UnihalDocumentDetectionCallback;
import com.samsung.android.camera.core2.callback.UnihalQrCodeDetectionCallback;
import com.samsung.android.camera.core2.callback.VdisPreviewMarginCallback;
import com.samsung.android.camera.core2.callback.VideoMetadataCallback;
import com.samsung.android.camera.core2.callback.ZoomLockStateCallback;
import com.samsung.android.camera.core2.callback.ZoomRatioSuggestionCallback;
import com.samsung.android.camera.core2.callback.forwarder.ActionShotResultCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.AdaptiveLensModeInfoCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.AeInfoCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.AfInfoCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.AgifEventCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.AutoFramingInfoCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.BokehInfoCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.BrightnessValueCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.BurstShotFpsCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.CallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.CameraRunningDebugInfoCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.ColorTemperatureCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.CompositionGuideEventCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.CompositionGuideInfoCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.DepthInfoCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.DofMultiInfoCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.DynamicShotCaptureDurationCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.DynamicShotInfoCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.EvCompensationValueCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.EventFinderResultCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.ExposureTimeCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.FaceDetectionInfoCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.FoodEventCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.GeneralLensTypeCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.HandGestureDetectionInfoCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.CalneliaInfoCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.LensDirtyDetectCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.LensInfoCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.LensSuggestionCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.LightConditionCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.LiveHdrStateCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.MotionPhotoVdisInfoCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.MultiDocumentDetectionCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.MultiViewInfoCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.QuadaTroInfoCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.NightSceneInfoCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.ObjectDetectionInfoCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.ObjectTrackingInfoCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.PalmDetectionEventCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.PanoramaEventCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.PetDetectionInfoCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.PostProcessorStatusCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.PreviewDataspaceRangeTypeCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.PreviewSnapShotCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.PreviewStateCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.QRCodeDetectionEventCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.RapidMomentScoreCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.RecordingMotionSpeedModeInfoCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.RunningPhysicalIdCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.STPictureCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.SceneDetectionEventCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.SceneDetectionInfoCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.SensorSensitivityCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.SingleBokehEventCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.SlowMotionEventDetectionEventCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.SmartScanEventCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.SmartPriveZaInfoCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.StereoStateCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.StillCaptureProgressCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.SuperSlowMotionInfoCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.SwFaceDetectionEventCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.TextDetectionInfoCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.TouchAeStateCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.UnihalBeautyFaceDetectionCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.UnihalDocumentDetectionCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.UnihalQrCodeDetectionCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.VdisPreviewMarginCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.VideoMetadataCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.ZoomLockStateCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.ZoomRatioSuggestionCallbackForwarder;

/**
 * Maker 콜백 타입과 각 타입의 CallbackForwarder 생성 방법 목록
 */
enum MakerCallbackType {
    //@formatter:off
    ACTION_SHOT_RESULT_CALLBACK(ActionShotResultCallback.class, MakerCallbackType::createActionShotResultForwarder),
    /**
     * Every constant is paired with a factory whose cast targets the same interface as its
     * callbackClass. A listener implementing that class therefore passes the cast. A non-null
     * listener of any other kind makes the cast throw ClassCastException inside createForwarder.
     */
    ADAPTIVE_LENS_INFO_CALLBACK(AdaptiveLensModeInfoCallback.class, MakerCallbackType::createAdaptiveLensModeInfoForwarder),
    AE_INFO_CALLBACK(AeInfoCallback.class, MakerCallbackType::createAeInfoForwarder),
    AF_INFO_CALLBACK(AfInfoCallback.class, MakerCallbackType::createAfInfoForwarder),
    AGIF_EVENT_CALLBACK(AgifEventCallback.class, MakerCallbackType::createAgifEventForwarder),
    AUTO_FRAMING_INFO_CALLBACK(AutoFramingInfoCallback.class, MakerCallbackType::createAutoFramingInfoForwarder),
    /**
     * Constants whose factory name ends in Alias go through a one-line public method and then a
     * private build helper. The outcome is the same null-or-forwarder result as the direct
     * factories give.
     */
    BOKEH_INFO_CALLBACK(BokehInfoCallback.class, MakerCallbackType::createBokehInfoForwarderAlias),
    BRIGHTNESS_VALUE_CALLBACK(BrightnessValueCallback.class, MakerCallbackType::createBrightnessValueForwarder),
    BURST_SHOT_FPS_CALLBACK(BurstShotFpsCallback.class, MakerCallbackType::createBurstShotFpsForwarderAlias),
    CAMERA_RUNNING_DEBUG_INFO_CALLBACK(CameraRunningDebugInfoCallback.class, MakerCallbackType::createCameraRunningDebugInfoForwarder),
    COLOR_TEMPERATURE_CALLBACK(ColorTemperatureCallback.class, MakerCallbackType::createColorTemperatureForwarder),
    COMPOSITION_GUIDE_EVENT_CALLBACK(CompositionGuideEventCallback.class, MakerCallbackType::createCompositionGuideEventForwarder),
    COMPOSITION_GUIDE_INFO_CALLBACK(CompositionGuideInfoCallback.class, MakerCallbackType::createCompositionGuideInfoForwarderAlias),
    DEPTH_INFO_CALLBACK(DepthInfoCallback.class, MakerCallbackType::createDepthInfoForwarder),
    DOF_MULTI_INFO_CALLBACK(DofMultiInfoCallback.class, MakerCallbackType::createDofMultiInfoForwarder),
    /**
     * This is the only factory that changes the forwarder after constructing it. It sets
     * captureDurations to null before returning the forwarder.
     */
    DYNAMIC_SHOT_CAPTURE_DURATION_CALLBACK(DynamicShotCaptureDurationCallback.class, MakerCallbackType::createDynamicShotCaptureDurationForwarderAlias),
    DYNAMIC_SHOT_INFO_CALLBACK(DynamicShotInfoCallback.class, MakerCallbackType::createDynamicShotInfoForwarderAlias),
    EV_COMPENSATION_VALUE_CALLBACK(EvCompensationValueCallback.class, MakerCallbackType::createEvCompensationValueForwarder),
    EVENT_FINDER_RESULT_CALLBACK(EventFinderResultCallback.class, MakerCallbackType::createEventFinderResultForwarderAlias),
    EXPOSURE_TIME_CALLBACK(ExposureTimeCallback.class, MakerCallbackType::createExposureTimeForwarderAlias),
    FACE_DETECTION_INFO_CALLBACK(FaceDetectionInfoCallback.class, MakerCallbackType::createFaceDetectionInfoForwarderAlias),
    FOOD_EVENT_CALLBACK(FoodEventCallback.class, MakerCallbackType::createFoodEventForwarder),
    GENERAL_LENS_TYPE_CALLBACK(GeneralLensTypeCallback.class, MakerCallbackType::createGeneralLensTypeForwarder),
    HAND_GESTURE_DETECTION_INFO_CALLBACK(HandGestureDetectionInfoCallback.class, MakerCallbackType::createHandGestureDetectionInfoForwarder),
    CALNELIA_INFO_CALLBACK(CalneliaInfoCallback.class, MakerCallbackType::createCalneliaInfoForwarder),
    LENS_DIRTY_DETECT_CALLBACK(LensDirtyDetectCallback.class, MakerCallbackType::createLensDirtyDetectForwarder),
    LENS_INFO_CALLBACK(LensInfoCallback.class, MakerCallbackType::createLensInfoForwarderAlias),
    LENS_SUGGESTION_CALLBACK(LensSuggestionCallback.class, MakerCallbackType::createLensSuggestionForwarder),
    LIGHT_CONDITION_CALLBACK(LightConditionCallback.class, MakerCallbackType::createLightConditionForwarder),
    LIVE_HDR_STATE_CALLBACK(LiveHdrStateCallback.class, MakerCallbackType::createLiveHdrStateForwarder),
    MOTION_PHOTO_VDIS_INFO_CALLBACK(MotionPhotoVdisInfoCallback.class, MakerCallbackType::createMotionPhotoVdisInfoForwarderAlias),
    /**
     * This constant's factory does not test for null itself. It passes the cast listener to
     * MultiDocumentDetectionCallbackForwarder.create, so the result for a null listener is
     * whatever that method returns.
     */
    MULTI_DOCUMENT_DETECTION_CALLBACK(MultiDocumentDetectionCallback.class, MakerCallbackType::createMultiDocumentDetectionForwarderAlias),
    MULTI_VIEW_INFO_CALLBACK(MultiViewInfoCallback.class, MakerCallbackType::createMultiViewInfoForwarder),
    /**
     * The constant name and the bound interface differ. getCallbackClass reports
     * QuadaTroInfoCallback here, and the factory casts to that type.
     */
    NATURAL_BLUR_INFO_CALLBACK(QuadaTroInfoCallback.class, MakerCallbackType::createQuadaTroInfoForwarder),
    NIGHT_SCENE_INFO_CALLBACK(NightSceneInfoCallback.class, MakerCallbackType::createNightSceneInfoForwarder),
    OBJECT_DETECTION_INFO_CALLBACK(ObjectDetectionInfoCallback.class, MakerCallbackType::createObjectDetectionInfoForwarder),
    OBJECT_TRACKING_INFO_CALLBACK(ObjectTrackingInfoCallback.class, MakerCallbackType::createObjectTrackingInfoForwarder),
    PALM_DETECTION_EVENT_CALLBACK(PalmDetectionEventCallback.class, MakerCallbackType::createPalmDetectionEventForwarder),
    PANORAMA_EVENT_CALLBACK(PanoramaEventCallback.class, MakerCallbackType::createPanoramaEventForwarderAlias),
    PET_DETECTION_INFO_CALLBACK(PetDetectionInfoCallback.class, MakerCallbackType::createPetDetectionInfoForwarder),
    POST_PROCESSOR_STATUS_CALLBACK(PostProcessorStatusCallback.class, MakerCallbackType::createPostProcessorStatusForwarder),
    PREVIEW_DATASPACE_RANGE_TYPE_CALLBACK(PreviewDataspaceRangeTypeCallback.class, MakerCallbackType::createPreviewDataspaceRangeTypeForwarder),
    PREVIEW_SNAP_SHOT_CALLBACK(PreviewSnapShotCallback.class, MakerCallbackType::createPreviewSnapShotForwarderAlias),
    PREVIEW_STATE_CALLBACK(PreviewStateCallback.class, MakerCallbackType::createPreviewStateForwarder),
    QR_CODE_DETECTION_EVENT_CALLBACK(QRCodeDetectionEventCallback.class, MakerCallbackType::createQRCodeDetectionEventForwarder),
    RAPID_MOMENT_SCORE_CALLBACK(RapidMomentScoreCallback.class, MakerCallbackType::createRapidMomentScoreForwarder),
    RECORDING_MOTION_SPEED_MODE_INFO_CALLBACK(RecordingMotionSpeedModeInfoCallback.class, MakerCallbackType::createRecordingMotionSpeedModeInfoForwarder),
    RUNNING_PHYSICAL_ID_CALLBACK(RunningPhysicalIdCallback.class, MakerCallbackType::createRunningPhysicalIdForwarder),
    SCENE_DETECTION_EVENT_CALLBACK(SceneDetectionEventCallback.class, MakerCallbackType::createSceneDetectionEventForwarder),
    SCENE_DETECTION_INFO_CALLBACK(SceneDetectionInfoCallback.class, MakerCallbackType::createSceneDetectionInfoForwarder),
    SENSOR_SENSITIVITY_CALLBACK(SensorSensitivityCallback.class, MakerCallbackType::createSensorSensitivityForwarder),
    SINGLE_BOKEH_EVENT_CALLBACK(SingleBokehEventCallback.class, MakerCallbackType::createSingleBokehEventForwarderAlias),
    SLOW_MOTION_EVENT_DETECTION_EVENT_CALLBACK(SlowMotionEventDetectionEventCallback.class, MakerCallbackType::createSlowMotionEventDetectionEventForwarder),
    SMART_SCAN_EVENT_CALLBACK(SmartScanEventCallback.class, MakerCallbackType::createSmartScanEventForwarderAlias),
    /**
     * As with the QuadaTro entry, the constant name and the interface differ. getCallbackClass and
     * the factory's cast both use SmartPriveZaInfoCallback.
     */
    SMART_TRACKING_AF_INFO_CALLBACK(SmartPriveZaInfoCallback.class, MakerCallbackType::createSmartPriveZaInfoForwarder),
    ST_PICTURE_CALLBACK(STPictureCallback.class, MakerCallbackType::createSTPictureForwarderAlias),
    STEREO_STATE_CALLBACK(StereoStateCallback.class, MakerCallbackType::createStereoStateForwarder),
    STILL_CAPTURE_PROGRESS_CALLBACK(StillCaptureProgressCallback.class, MakerCallbackType::createStillCaptureProgressForwarderAlias),
    SUPER_SLOW_MOTION_INFO_CALLBACK(SuperSlowMotionInfoCallback.class, MakerCallbackType::createSuperSlowMotionInfoForwarderAlias),
    SW_FACE_DETECTION_EVENT_CALLBACK(SwFaceDetectionEventCallback.class, MakerCallbackType::createSwFaceDetectionEventForwarder),
    TEXT_DETECTION_INFO_CALLBACK(TextDetectionInfoCallback.class, MakerCallbackType::createTextDetectionInfoForwarderAlias),
    TOUCH_AE_STATE_CALLBACK(TouchAeStateCallback.class, MakerCallbackType::createTouchAeStateForwarder),
    UNIHAL_BEAUTY_FACE_DETECTION_CALLBACK(UnihalBeautyFaceDetectionCallback.class, MakerCallbackType::createUnihalBeautyFaceDetectionForwarder),
    UNIHAL_DOCUMENT_DETECTION_CALLBACK(UnihalDocumentDetectionCallback.class, MakerCallbackType::createUnihalDocumentDetectionForwarder),
    UNIHAL_QR_CODE_DETECTION_CALLBACK(UnihalQrCodeDetectionCallback.class, MakerCallbackType::createUnihalQrCodeDetectionForwarder),
    VDIS_PREVIEW_MARGIN_CALLBACK(VdisPreviewMarginCallback.class, MakerCallbackType::createVdisPreviewMarginForwarderAlias),
    VIDEO_METADATA_CALLBACK(VideoMetadataCallback.class, MakerCallbackType::createVideoMetadataForwarder),
    ZOOM_LOCK_STATE_CALLBACK(ZoomLockStateCallback.class, MakerCallbackType::createZoomLockStateForwarder),
    /**
     * The semicolon closes the constant list. A new constant needs an interface class and a method
     * with the CallbackForwarderFactory shape (String, MakerCallback, Handler), either one of the
     * factories below or a new one.
     */
    ZOOM_RATIO_SUGGESTION_CALLBACK(ZoomRatioSuggestionCallback.class, MakerCallbackType::createZoomRatioSuggestionForwarder);
    //@formatter:on

    /**
     * 이 타입에 해당하는 콜백 인터페이스 클래스
     */
    private final Class<?> callbackClass;
    /**
     * 이 타입의 CallbackForwarder를 생성하는 Factory
     */
    private final CallbackForwarderFactory factory;

    /**
     * 각 Callback 타입을 표현하기 위한 Enum 타입 생성자.
     *
     * @param callbackClass 콜백 인터페이스 클래스
     * @param factory       CallbackForwarder를 생성하는 Factory
     */
    MakerCallbackType(Class<?> callbackClass, CallbackForwarderFactory factory) {
        // Enum constructors run once per constant during class initialization, and both fields are
        // final. The class/factory pairing of a constant can therefore never change at run time.
        this.callbackClass = callbackClass;
        // The factory is stored as a method reference. createForwarder invokes it on every call,
        // so forwarders are built on demand and never cached in the enum.
        this.factory = factory;
    }

    /**
     * The listener is cast first and tested after. A null listener casts to null without error and
     * yields a null forwarder. A non-null listener of another interface throws ClassCastException
     * at the cast. RunningPhysicalIdCallbackForwarder receives instanceKey, the listener and the
     * handler.
     */
    public static CallbackForwarder createRunningPhysicalIdForwarder(String instanceKey, @Nullable MakerCallback callback, @NonNull Handler handler) {
        // Starting from null means the method returns null whenever the branch below is skipped.
        CallbackForwarder forwarder = null;
        RunningPhysicalIdCallback typedCallback = (RunningPhysicalIdCallback) callback;

        // The null test after the cast is what turns a missing listener into a null result rather
        // than a forwarder that wraps nothing.
        if (typedCallback != null) {
            forwarder = new RunningPhysicalIdCallbackForwarder(instanceKey,
                    typedCallback, handler);
        }

        return forwarder;
    }

    /**
     * This uses the same cast-then-check steps, but PalmDetectionEventCallbackForwarder is built
     * from the listener and handler alone. instanceKey is accepted only so the method matches
     * CallbackForwarderFactory.
     */
    public static CallbackForwarder createPalmDetectionEventForwarder(String instanceKey, @Nullable MakerCallback callback, @NonNull Handler handler) {
        CallbackForwarder forwarder = null;
        PalmDetectionEventCallback typedCallback = (PalmDetectionEventCallback) callback;

        if (typedCallback != null) {
            forwarder = new PalmDetectionEventCallbackForwarder(typedCallback, handler);
        }

        return forwarder;
    }

    /**
     * The key is passed through: a non-null LiveHdrStateCallback becomes a
     * LiveHdrStateCallbackForwarder built with instanceKey and handler. A null listener gives
     * null.
     */
    public static CallbackForwarder createLiveHdrStateForwarder(String instanceKey, @Nullable MakerCallback callback, @NonNull Handler handler) {
        CallbackForwarder forwarder = null;
        LiveHdrStateCallback typedCallback = (LiveHdrStateCallback) callback;

        if (typedCallback != null) {
            forwarder = new LiveHdrStateCallbackForwarder(instanceKey, typedCallback, handler);
        }

        return forwarder;
    }

    /**
     * With a HandGestureDetectionInfoCallback the result is a new forwarder carrying instanceKey.
     * With null the branch is skipped and null is returned. With a listener of another interface
     * the cast throws first.
     */
    public static CallbackForwarder createHandGestureDetectionInfoForwarder(String instanceKey, @Nullable MakerCallback callback, @NonNull Handler handler) {
        CallbackForwarder forwarder = null;
        HandGestureDetectionInfoCallback typedCallback = (HandGestureDetectionInfoCallback) callback;

        if (typedCallback != null) {
            forwarder = new HandGestureDetectionInfoCallbackForwarder(instanceKey, typedCallback, handler);
        }

        return forwarder;
    }

    /**
     * This is the UNIHAL_BEAUTY_FACE_DETECTION_CALLBACK factory. It casts, and if the result is
     * non-null it constructs the forwarder with instanceKey, listener and handler. Otherwise it
     * returns null.
     */
    public static CallbackForwarder createUnihalBeautyFaceDetectionForwarder(String instanceKey, @Nullable MakerCallback callback, @NonNull Handler handler) {
        CallbackForwarder forwarder = null;
        UnihalBeautyFaceDetectionCallback typedCallback = (UnihalBeautyFaceDetectionCallback) callback;

        if (typedCallback != null) {
            forwarder = new UnihalBeautyFaceDetectionCallbackForwarder(instanceKey, typedCallback, handler);
        }

        return forwarder;
    }

    /**
     * AUTO_FRAMING_INFO_CALLBACK uses this factory. The forwarder is keyed by instanceKey and
     * bound to the handler given here; the handler is passed on unchanged and not checked.
     */
    public static CallbackForwarder createAutoFramingInfoForwarder(String instanceKey, @Nullable MakerCallback callback, @NonNull Handler handler) {
        CallbackForwarder forwarder = null;
        AutoFramingInfoCallback typedCallback = (AutoFramingInfoCallback) callback;

        if (typedCallback != null) {
            forwarder = new AutoFramingInfoCallbackForwarder(instanceKey, typedCallback, handler);
        }

        return forwarder;
    }

    /**
     * This is the AF info factory. For a non-null AfInfoCallback it returns a new
     * AfInfoCallbackForwarder(instanceKey, listener, handler). For null it returns null.
     */
    public static CallbackForwarder createAfInfoForwarder(String instanceKey, @Nullable MakerCallback callback, @NonNull Handler handler) {
        CallbackForwarder forwarder = null;
        AfInfoCallback typedCallback = (AfInfoCallback) callback;

        if (typedCallback != null) {
            forwarder = new AfInfoCallbackForwarder(instanceKey, typedCallback, handler);
        }

        return forwarder;
    }

    /**
     * The DOF_MULTI_INFO_CALLBACK factory builds a keyed forwarder only for a non-null
     * DofMultiInfoCallback. Each call creates a separate forwarder instance.
     */
    public static CallbackForwarder createDofMultiInfoForwarder(String instanceKey, @Nullable MakerCallback callback, @NonNull Handler handler) {
        CallbackForwarder forwarder = null;
        DofMultiInfoCallback typedCallback = (DofMultiInfoCallback) callback;

        if (typedCallback != null) {
            forwarder = new DofMultiInfoCallbackForwarder(instanceKey, typedCallback, handler);
        }

        return forwarder;
    }

    /**
     * The AE info factory casts to AeInfoCallback and wraps a non-null listener with instanceKey
     * and handler. A null listener yields null.
     */
    public static CallbackForwarder createAeInfoForwarder(String instanceKey, @Nullable MakerCallback callback, @NonNull Handler handler) {
        CallbackForwarder forwarder = null;
        AeInfoCallback typedCallback = (AeInfoCallback) callback;

        if (typedCallback != null) {
            forwarder = new AeInfoCallbackForwarder(instanceKey, typedCallback, handler);
        }

        return forwarder;
    }

    /**
     * The TOUCH_AE_STATE_CALLBACK factory follows the same keyed pattern. The listener must
     * implement TouchAeStateCallback or the cast throws.
     */
    public static CallbackForwarder createTouchAeStateForwarder(String instanceKey, @Nullable MakerCallback callback, @NonNull Handler handler) {
        CallbackForwarder forwarder = null;
        TouchAeStateCallback typedCallback = (TouchAeStateCallback) callback;

        if (typedCallback != null) {
            forwarder = new TouchAeStateCallbackForwarder(instanceKey, typedCallback, handler);
        }

        return forwarder;
    }

    /**
     * This is the factory for CALNELIA_INFO_CALLBACK. A non-null CalneliaInfoCallback is wrapped
     * with instanceKey and handler, and null passes through as a null result.
     */
    public static CallbackForwarder createCalneliaInfoForwarder(String instanceKey, @Nullable MakerCallback callback, @NonNull Handler handler) {
        CallbackForwarder forwarder = null;
        CalneliaInfoCallback typedCallback = (CalneliaInfoCallback) callback;

        if (typedCallback != null) {
            forwarder = new CalneliaInfoCallbackForwarder(instanceKey, typedCallback, handler);
        }

        return forwarder;
    }

    /**
     * FoodEventCallbackForwarder takes only the listener and handler, so instanceKey does not
     * reach it. The parameter exists so the method fits CallbackForwarderFactory.
     */
    public static CallbackForwarder createFoodEventForwarder(String instanceKey, @Nullable MakerCallback callback, @NonNull Handler handler) {
        CallbackForwarder forwarder = null;
        FoodEventCallback typedCallback = (FoodEventCallback) callback;

        if (typedCallback != null) {
            forwarder = new FoodEventCallbackForwarder(typedCallback, handler);
        }

        return forwarder;
    }

    /**
     * The recording motion speed factory passes instanceKey to the forwarder. It returns null only
     * when the listener itself is null.
     */
    public static CallbackForwarder createRecordingMotionSpeedModeInfoForwarder(String instanceKey, @Nullable MakerCallback callback, @NonNull Handler handler) {
        CallbackForwarder forwarder = null;
        RecordingMotionSpeedModeInfoCallback typedCallback = (RecordingMotionSpeedModeInfoCallback) callback;

        if (typedCallback != null) {
            forwarder = new RecordingMotionSpeedModeInfoCallbackForwarder(instanceKey, typedCallback, handler);
        }

        return forwarder;
    }

    /**
     * SlowMotionEventDetectionEventCallbackForwarder is built without a key from the listener and
     * handler. instanceKey is accepted only to match the factory shape.
     */
    public static CallbackForwarder createSlowMotionEventDetectionEventForwarder(String instanceKey, @Nullable MakerCallback callback, @NonNull Handler handler) {
        CallbackForwarder forwarder = null;
        SlowMotionEventDetectionEventCallback typedCallback = (SlowMotionEventDetectionEventCallback) callback;

        if (typedCallback != null) {
            forwarder = new SlowMotionEventDetectionEventCallbackForwarder(typedCallback, handler);
        }

        return forwarder;
    }

    /**
     * The PET_DETECTION_INFO_CALLBACK factory wraps a non-null PetDetectionInfoCallback in a keyed
     * forwarder, and otherwise returns null.
     */
    public static CallbackForwarder createPetDetectionInfoForwarder(String instanceKey, @Nullable MakerCallback callback, @NonNull Handler handler) {
        CallbackForwarder forwarder = null;
        PetDetectionInfoCallback typedCallback = (PetDetectionInfoCallback) callback;

        if (typedCallback != null) {
            forwarder = new PetDetectionInfoCallbackForwarder(instanceKey, typedCallback, handler);
        }

        return forwarder;
    }

    /**
     * The zoom ratio suggestion factory works the same way: cast, test for null, then construct
     * with instanceKey, listener and handler.
     */
    public static CallbackForwarder createZoomRatioSuggestionForwarder(String instanceKey, @Nullable MakerCallback callback, @NonNull Handler handler) {
        CallbackForwarder forwarder = null;
        ZoomRatioSuggestionCallback typedCallback = (ZoomRatioSuggestionCallback) callback;

        if (typedCallback != null) {
            forwarder = new ZoomRatioSuggestionCallbackForwarder(instanceKey, typedCallback, handler);
        }

        return forwarder;
    }

    /**
     * This is the COLOR_TEMPERATURE_CALLBACK factory. The keyed forwarder is created only for a
     * non-null ColorTemperatureCallback listener.
     */
    public static CallbackForwarder createColorTemperatureForwarder(String instanceKey, @Nullable MakerCallback callback, @NonNull Handler handler) {
        CallbackForwarder forwarder = null;
        ColorTemperatureCallback typedCallback = (ColorTemperatureCallback) callback;

        if (typedCallback != null) {
            forwarder = new ColorTemperatureCallbackForwarder(instanceKey, typedCallback, handler);
        }

        return forwarder;
    }

    /**
     * AgifEventCallbackForwarder's constructor takes no key. instanceKey is accepted for the
     * factory signature but dropped, and null still maps to null.
     */
    public static CallbackForwarder createAgifEventForwarder(String instanceKey, @Nullable MakerCallback callback, @NonNull Handler handler) {
        CallbackForwarder forwarder = null;
        AgifEventCallback typedCallback = (AgifEventCallback) callback;

        if (typedCallback != null) {
            forwarder = new AgifEventCallbackForwarder(typedCallback, handler);
        }

        return forwarder;
    }

    /**
     * The object detection info factory builds a keyed forwarder for a non-null listener. A
     * listener of another interface fails at the cast with ClassCastException.
     */
    public static CallbackForwarder createObjectDetectionInfoForwarder(String instanceKey, @Nullable MakerCallback callback, @NonNull Handler handler) {
        CallbackForwarder forwarder = null;
        ObjectDetectionInfoCallback typedCallback = (ObjectDetectionInfoCallback) callback;

        if (typedCallback != null) {
            forwarder = new ObjectDetectionInfoCallbackForwarder(instanceKey, typedCallback, handler);
        }

        return forwarder;
    }

    /**
     * The SCENE_DETECTION_INFO_CALLBACK factory gives a keyed forwarder for a non-null listener.
     * Compare the scene detection event factory below, which passes no key.
     */
    public static CallbackForwarder createSceneDetectionInfoForwarder(String instanceKey, @Nullable MakerCallback callback, @NonNull Handler handler) {
        CallbackForwarder forwarder = null;
        SceneDetectionInfoCallback typedCallback = (SceneDetectionInfoCallback) callback;

        if (typedCallback != null) {
            forwarder = new SceneDetectionInfoCallbackForwarder(instanceKey, typedCallback, handler);
        }

        return forwarder;
    }

    /**
     * The software face detection event forwarder is built from the listener and handler only,
     * without instanceKey.
     */
    public static CallbackForwarder createSwFaceDetectionEventForwarder(String instanceKey, @Nullable MakerCallback callback, @NonNull Handler handler) {
        CallbackForwarder forwarder = null;
        SwFaceDetectionEventCallback typedCallback = (SwFaceDetectionEventCallback) callback;

        if (typedCallback != null) {
            forwarder = new SwFaceDetectionEventCallbackForwarder(typedCallback, handler);
        }

        return forwarder;
    }

    /**
     * The lens dirty detect factory casts to LensDirtyDetectCallback and wraps a non-null listener
     * with instanceKey and handler.
     */
    public static CallbackForwarder createLensDirtyDetectForwarder(String instanceKey, @Nullable MakerCallback callback, @NonNull Handler handler) {
        CallbackForwarder forwarder = null;
        LensDirtyDetectCallback typedCallback = (LensDirtyDetectCallback) callback;

        if (typedCallback != null) {
            forwarder = new LensDirtyDetectCallbackForwarder(instanceKey, typedCallback, handler);
        }

        return forwarder;
    }

    /**
     * The CAMERA_RUNNING_DEBUG_INFO_CALLBACK factory returns a keyed forwarder for a non-null
     * listener and null otherwise.
     */
    public static CallbackForwarder createCameraRunningDebugInfoForwarder(String instanceKey, @Nullable MakerCallback callback, @NonNull Handler handler) {
        CallbackForwarder forwarder = null;
        CameraRunningDebugInfoCallback typedCallback = (CameraRunningDebugInfoCallback) callback;

        if (typedCallback != null) {
            forwarder = new CameraRunningDebugInfoCallbackForwarder(instanceKey, typedCallback, handler);
        }

        return forwarder;
    }

    /**
     * The depth info factory follows the same cast, null test and keyed construction as the other
     * info factories.
     */
    public static CallbackForwarder createDepthInfoForwarder(String instanceKey, @Nullable MakerCallback callback, @NonNull Handler handler) {
        CallbackForwarder forwarder = null;
        DepthInfoCallback typedCallback = (DepthInfoCallback) callback;

        if (typedCallback != null) {
            forwarder = new DepthInfoCallbackForwarder(instanceKey, typedCallback, handler);
        }

        return forwarder;
    }

    /**
     * CompositionGuideEventCallbackForwarder takes no key, unlike the composition guide info
     * forwarder built by buildCompositionGuideInfoForwarder, which receives keyBase.
     */
    public static CallbackForwarder createCompositionGuideEventForwarder(String instanceKey, @Nullable MakerCallback callback, @NonNull Handler handler) {
        CallbackForwarder forwarder = null;
        CompositionGuideEventCallback typedCallback = (CompositionGuideEventCallback) callback;

        if (typedCallback != null) {
            forwarder = new CompositionGuideEventCallbackForwarder(typedCallback, handler);
        }

        return forwarder;
    }

    /**
     * The post processor status forwarder is built from the listener and handler only. instanceKey
     * is not passed.
     */
    public static CallbackForwarder createPostProcessorStatusForwarder(String instanceKey, @Nullable MakerCallback callback, @NonNull Handler handler) {
        CallbackForwarder forwarder = null;
        PostProcessorStatusCallback typedCallback = (PostProcessorStatusCallback) callback;

        if (typedCallback != null) {
            forwarder = new PostProcessorStatusCallbackForwarder(typedCallback, handler);
        }

        return forwarder;
    }

    /**
     * The LENS_SUGGESTION_CALLBACK factory wraps a non-null LensSuggestionCallback with
     * instanceKey and handler.
     */
    public static CallbackForwarder createLensSuggestionForwarder(String instanceKey, @Nullable MakerCallback callback, @NonNull Handler handler) {
        CallbackForwarder forwarder = null;
        LensSuggestionCallback typedCallback = (LensSuggestionCallback) callback;

        if (typedCallback != null) {
            forwarder = new LensSuggestionCallbackForwarder(instanceKey, typedCallback, handler);
        }

        return forwarder;
    }

    /**
     * This is the factory bound to SMART_TRACKING_AF_INFO_CALLBACK. It casts to
     * SmartPriveZaInfoCallback and builds the keyed forwarder when the listener is non-null.
     */
    public static CallbackForwarder createSmartPriveZaInfoForwarder(String instanceKey, @Nullable MakerCallback callback, @NonNull Handler handler) {
        CallbackForwarder forwarder = null;
        SmartPriveZaInfoCallback typedCallback = (SmartPriveZaInfoCallback) callback;

        if (typedCallback != null) {
            forwarder = new SmartPriveZaInfoCallbackForwarder(instanceKey, typedCallback, handler);
        }

        return forwarder;
    }

    /**
     * The QR code detection event forwarder takes no key. Compare
     * createUnihalQrCodeDetectionForwarder, whose forwarder does receive instanceKey.
     */
    public static CallbackForwarder createQRCodeDetectionEventForwarder(String instanceKey, @Nullable MakerCallback callback, @NonNull Handler handler) {
        CallbackForwarder forwarder = null;
        QRCodeDetectionEventCallback typedCallback = (QRCodeDetectionEventCallback) callback;

        if (typedCallback != null) {
            forwarder = new QRCodeDetectionEventCallbackForwarder(typedCallback, handler);
        }

        return forwarder;
    }

    /**
     * The light condition factory gives a keyed forwarder for a non-null listener and null for a
     * null one.
     */
    public static CallbackForwarder createLightConditionForwarder(String instanceKey, @Nullable MakerCallback callback, @NonNull Handler handler) {
        CallbackForwarder forwarder = null;
        LightConditionCallback typedCallback = (LightConditionCallback) callback;

        if (typedCallback != null) {
            forwarder = new LightConditionCallbackForwarder(instanceKey, typedCallback, handler);
        }

        return forwarder;
    }

    /**
     * The RAPID_MOMENT_SCORE_CALLBACK factory uses the same keyed cast-then-construct pattern.
     */
    public static CallbackForwarder createRapidMomentScoreForwarder(String instanceKey, @Nullable MakerCallback callback, @NonNull Handler handler) {
        CallbackForwarder forwarder = null;
        RapidMomentScoreCallback typedCallback = (RapidMomentScoreCallback) callback;

        if (typedCallback != null) {
            forwarder = new RapidMomentScoreCallbackForwarder(instanceKey, typedCallback, handler);
        }

        return forwarder;
    }

    /**
     * The multi view info factory returns a new MultiViewInfoCallbackForwarder carrying
     * instanceKey, or null when no listener is given.
     */
    public static CallbackForwarder createMultiViewInfoForwarder(String instanceKey, @Nullable MakerCallback callback, @NonNull Handler handler) {
        CallbackForwarder forwarder = null;
        MultiViewInfoCallback typedCallback = (MultiViewInfoCallback) callback;

        if (typedCallback != null) {
            forwarder = new MultiViewInfoCallbackForwarder(instanceKey, typedCallback, handler);
        }

        return forwarder;
    }

    /**
     * The brightness value factory casts to BrightnessValueCallback and constructs the keyed
     * forwarder only for a non-null listener.
     */
    public static CallbackForwarder createBrightnessValueForwarder(String instanceKey, @Nullable MakerCallback callback, @NonNull Handler handler) {
        CallbackForwarder forwarder = null;
        BrightnessValueCallback typedCallback = (BrightnessValueCallback) callback;

        if (typedCallback != null) {
            forwarder = new BrightnessValueCallbackForwarder(instanceKey, typedCallback, handler);
        }

        return forwarder;
    }

    /**
     * This factory is bound to ACTION_SHOT_RESULT_CALLBACK, the first constant. For example, a
     * null callback leaves forwarder null and returns null, while a non-null listener returns a
     * forwarder keyed by instanceKey.
     */
    public static CallbackForwarder createActionShotResultForwarder(String instanceKey, @Nullable MakerCallback callback, @NonNull Handler handler) {
        CallbackForwarder forwarder = null;
        ActionShotResultCallback typedCallback = (ActionShotResultCallback) callback;

        if (typedCallback != null) {
            forwarder = new ActionShotResultCallbackForwarder(instanceKey, typedCallback, handler);
        }

        return forwarder;
    }

    /**
     * The ZOOM_LOCK_STATE_CALLBACK factory wraps a non-null listener with instanceKey and handler.
     */
    public static CallbackForwarder createZoomLockStateForwarder(String instanceKey, @Nullable MakerCallback callback, @NonNull Handler handler) {
        CallbackForwarder forwarder = null;
        ZoomLockStateCallback typedCallback = (ZoomLockStateCallback) callback;

        if (typedCallback != null) {
            forwarder = new ZoomLockStateCallbackForwarder(instanceKey, typedCallback, handler);
        }

        return forwarder;
    }

    /**
     * The general lens type factory uses the same keyed pattern. A wrong listener type throws at
     * the cast before any forwarder is made.
     */
    public static CallbackForwarder createGeneralLensTypeForwarder(String instanceKey, @Nullable MakerCallback callback, @NonNull Handler handler) {
        CallbackForwarder forwarder = null;
        GeneralLensTypeCallback typedCallback = (GeneralLensTypeCallback) callback;

        if (typedCallback != null) {
            forwarder = new GeneralLensTypeCallbackForwarder(instanceKey, typedCallback, handler);
        }

        return forwarder;
    }

    /**
     * The video metadata factory returns a keyed VideoMetadataCallbackForwarder for a non-null
     * listener and null otherwise.
     */
    public static CallbackForwarder createVideoMetadataForwarder(String instanceKey, @Nullable MakerCallback callback, @NonNull Handler handler) {
        CallbackForwarder forwarder = null;
        VideoMetadataCallback typedCallback = (VideoMetadataCallback) callback;

        if (typedCallback != null) {
            forwarder = new VideoMetadataCallbackForwarder(instanceKey, typedCallback, handler);
        }

        return forwarder;
    }

    /**
     * The NIGHT_SCENE_INFO_CALLBACK factory casts, tests for null and builds the keyed forwarder.
     */
    public static CallbackForwarder createNightSceneInfoForwarder(String instanceKey, @Nullable MakerCallback callback, @NonNull Handler handler) {
        CallbackForwarder forwarder = null;
        NightSceneInfoCallback typedCallback = (NightSceneInfoCallback) callback;

        if (typedCallback != null) {
            forwarder = new NightSceneInfoCallbackForwarder(instanceKey, typedCallback, handler);
        }

        return forwarder;
    }

    /**
     * The preview dataspace range type factory passes instanceKey, listener and handler to the
     * forwarder when the listener is non-null.
     */
    public static CallbackForwarder createPreviewDataspaceRangeTypeForwarder(String instanceKey, @Nullable MakerCallback callback, @NonNull Handler handler) {
        CallbackForwarder forwarder = null;
        PreviewDataspaceRangeTypeCallback typedCallback = (PreviewDataspaceRangeTypeCallback) callback;

        if (typedCallback != null) {
            forwarder = new PreviewDataspaceRangeTypeCallbackForwarder(instanceKey, typedCallback, handler);
        }

        return forwarder;
    }

    /**
     * This factory is bound to ADAPTIVE_LENS_INFO_CALLBACK. It casts to
     * AdaptiveLensModeInfoCallback and wraps a non-null listener with the key.
     */
    public static CallbackForwarder createAdaptiveLensModeInfoForwarder(String instanceKey, @Nullable MakerCallback callback, @NonNull Handler handler) {
        CallbackForwarder forwarder = null;
        AdaptiveLensModeInfoCallback typedCallback = (AdaptiveLensModeInfoCallback) callback;

        if (typedCallback != null) {
            forwarder = new AdaptiveLensModeInfoCallbackForwarder(instanceKey, typedCallback, handler);
        }

        return forwarder;
    }

    /**
     * The sensor sensitivity factory returns a keyed forwarder, or null when the listener is null.
     */
    public static CallbackForwarder createSensorSensitivityForwarder(String instanceKey, @Nullable MakerCallback callback, @NonNull Handler handler) {
        CallbackForwarder forwarder = null;
        SensorSensitivityCallback typedCallback = (SensorSensitivityCallback) callback;

        if (typedCallback != null) {
            forwarder = new SensorSensitivityCallbackForwarder(instanceKey, typedCallback, handler);
        }

        return forwarder;
    }

    /**
     * The STEREO_STATE_CALLBACK factory uses the same keyed cast-then-construct pattern.
     */
    public static CallbackForwarder createStereoStateForwarder(String instanceKey, @Nullable MakerCallback callback, @NonNull Handler handler) {
        CallbackForwarder forwarder = null;
        StereoStateCallback typedCallback = (StereoStateCallback) callback;

        if (typedCallback != null) {
            forwarder = new StereoStateCallbackForwarder(instanceKey, typedCallback, handler);
        }

        return forwarder;
    }

    /**
     * This factory is bound to NATURAL_BLUR_INFO_CALLBACK. It casts to QuadaTroInfoCallback and
     * builds the keyed forwarder for a non-null listener.
     */
    public static CallbackForwarder createQuadaTroInfoForwarder(String instanceKey, @Nullable MakerCallback callback, @NonNull Handler handler) {
        CallbackForwarder forwarder = null;
        QuadaTroInfoCallback typedCallback = (QuadaTroInfoCallback) callback;

        if (typedCallback != null) {
            forwarder = new QuadaTroInfoCallbackForwarder(instanceKey, typedCallback, handler);
        }

        return forwarder;
    }

    /**
     * The UNIHAL_DOCUMENT_DETECTION_CALLBACK factory builds a keyed forwarder. Compare the multi
     * document factory, which delegates to a static create method.
     */
    public static CallbackForwarder createUnihalDocumentDetectionForwarder(String instanceKey, @Nullable MakerCallback callback, @NonNull Handler handler) {
        CallbackForwarder forwarder = null;
        UnihalDocumentDetectionCallback typedCallback = (UnihalDocumentDetectionCallback) callback;

        if (typedCallback != null) {
            forwarder = new UnihalDocumentDetectionCallbackForwarder(instanceKey, typedCallback, handler);
        }

        return forwarder;
    }

    /**
     * PreviewStateCallbackForwarder is built from the listener and handler only, so instanceKey is
     * not passed on here.
     */
    public static CallbackForwarder createPreviewStateForwarder(String instanceKey, @Nullable MakerCallback callback, @NonNull Handler handler) {
        CallbackForwarder forwarder = null;
        PreviewStateCallback typedCallback = (PreviewStateCallback) callback;

        if (typedCallback != null) {
            forwarder = new PreviewStateCallbackForwarder(typedCallback, handler);
        }

        return forwarder;
    }

    /**
     * The UNIHAL_QR_CODE_DETECTION_CALLBACK factory passes instanceKey along with the listener and
     * handler.
     */
    public static CallbackForwarder createUnihalQrCodeDetectionForwarder(String instanceKey, @Nullable MakerCallback callback, @NonNull Handler handler) {
        CallbackForwarder forwarder = null;
        UnihalQrCodeDetectionCallback typedCallback = (UnihalQrCodeDetectionCallback) callback;

        if (typedCallback != null) {
            forwarder = new UnihalQrCodeDetectionCallbackForwarder(instanceKey, typedCallback, handler);
        }

        return forwarder;
    }

    /**
     * The scene detection event forwarder takes no key. It differs in this way from the scene
     * detection info factory above.
     */
    public static CallbackForwarder createSceneDetectionEventForwarder(String instanceKey, @Nullable MakerCallback callback, @NonNull Handler handler) {
        CallbackForwarder forwarder = null;
        SceneDetectionEventCallback typedCallback = (SceneDetectionEventCallback) callback;

        if (typedCallback != null) {
            forwarder = new SceneDetectionEventCallbackForwarder(typedCallback, handler);
        }

        return forwarder;
    }

    /**
     * The EV compensation value factory casts to EvCompensationValueCallback and builds the keyed
     * forwarder when the listener is non-null.
     */
    public static CallbackForwarder createEvCompensationValueForwarder(String instanceKey, @Nullable MakerCallback callback, @NonNull Handler handler) {
        CallbackForwarder forwarder = null;
        EvCompensationValueCallback typedCallback = (EvCompensationValueCallback) callback;

        if (typedCallback != null) {
            forwarder = new EvCompensationValueCallbackForwarder(instanceKey, typedCallback, handler);
        }

        return forwarder;
    }

    /**
     * The object tracking info factory returns a keyed forwarder for a non-null listener, and null
     * otherwise.
     */
    public static CallbackForwarder createObjectTrackingInfoForwarder(String instanceKey, @Nullable MakerCallback callback, @NonNull Handler handler) {
        CallbackForwarder forwarder = null;
        ObjectTrackingInfoCallback typedCallback = (ObjectTrackingInfoCallback) callback;

        if (typedCallback != null) {
            forwarder = new ObjectTrackingInfoCallbackForwarder(instanceKey, typedCallback, handler);
        }

        return forwarder;
    }

    /**
     * This is the public entry for EVENT_FINDER_RESULT_CALLBACK. It forwards all three arguments
     * unchanged to the private builder, which does the cast and the null test.
     */
    public static CallbackForwarder createEventFinderResultForwarderAlias(String keyBase, @Nullable MakerCallback callback, @NonNull Handler currentHandler) {
        return buildEventFinderResultForwarder(keyBase, callback, currentHandler);
    }

    /**
     * This is the entry for VDIS_PREVIEW_MARGIN_CALLBACK and only delegates. Changing how this
     * forwarder is built means editing buildVdisPreviewMarginForwarder.
     */
    public static CallbackForwarder createVdisPreviewMarginForwarderAlias(String keyBase, @Nullable MakerCallback callback, @NonNull Handler currentHandler) {
        return buildVdisPreviewMarginForwarder(keyBase, callback, currentHandler);
    }

    /**
     * This is the entry for MULTI_DOCUMENT_DETECTION_CALLBACK. The builder it calls has no null
     * test of its own.
     */
    public static CallbackForwarder createMultiDocumentDetectionForwarderAlias(String keyBase, @Nullable MakerCallback callback, @NonNull Handler currentHandler) {
        return buildMultiDocumentDetectionForwarder(keyBase, callback, currentHandler);
    }

    /**
     * This is the entry for TEXT_DETECTION_INFO_CALLBACK. It returns exactly what
     * buildTextDetectionInfoForwarder returns.
     */
    public static CallbackForwarder createTextDetectionInfoForwarderAlias(String keyBase, @Nullable MakerCallback callback, @NonNull Handler currentHandler) {
        return buildTextDetectionInfoForwarder(keyBase, callback, currentHandler);
    }

    /**
     * This is the entry for FACE_DETECTION_INFO_CALLBACK and only delegates. The keyed forwarder
     * or null comes from the builder.
     */
    public static CallbackForwarder createFaceDetectionInfoForwarderAlias(String keyBase, @Nullable MakerCallback callback, @NonNull Handler currentHandler) {
        return buildFaceDetectionInfoForwarder(keyBase, callback, currentHandler);
    }

    /**
     * This is the entry for ST_PICTURE_CALLBACK. Its builder drops keyBase when constructing the
     * forwarder.
     */
    public static CallbackForwarder createSTPictureForwarderAlias(String keyBase, @Nullable MakerCallback callback, @NonNull Handler currentHandler) {
        return buildSTPictureForwarder(keyBase, callback, currentHandler);
    }

    /**
     * This is the entry for SMART_SCAN_EVENT_CALLBACK. Its builder also constructs the forwarder
     * without keyBase.
     */
    public static CallbackForwarder createSmartScanEventForwarderAlias(String keyBase, @Nullable MakerCallback callback, @NonNull Handler currentHandler) {
        return buildSmartScanEventForwarder(keyBase, callback, currentHandler);
    }

    /**
     * This is the entry for MOTION_PHOTO_VDIS_INFO_CALLBACK. It delegates to a builder that passes
     * keyBase to the forwarder.
     */
    public static CallbackForwarder createMotionPhotoVdisInfoForwarderAlias(String keyBase, @Nullable MakerCallback callback, @NonNull Handler currentHandler) {
        return buildMotionPhotoVdisInfoForwarder(keyBase, callback, currentHandler);
    }

    /**
     * This is the entry for LENS_INFO_CALLBACK and passes its arguments unchanged to
     * buildLensInfoForwarder.
     */
    public static CallbackForwarder createLensInfoForwarderAlias(String keyBase, @Nullable MakerCallback callback, @NonNull Handler currentHandler) {
        return buildLensInfoForwarder(keyBase, callback, currentHandler);
    }

    /**
     * This is the entry for EXPOSURE_TIME_CALLBACK and only delegates to the private builder.
     */
    public static CallbackForwarder createExposureTimeForwarderAlias(String keyBase, @Nullable MakerCallback callback, @NonNull Handler currentHandler) {
        return buildExposureTimeForwarder(keyBase, callback, currentHandler);
    }

    /**
     * This is the entry for BURST_SHOT_FPS_CALLBACK. Its builder returns a keyed
     * BurstShotFpsCallbackForwarder or null.
     */
    public static CallbackForwarder createBurstShotFpsForwarderAlias(String keyBase, @Nullable MakerCallback callback, @NonNull Handler currentHandler) {
        return buildBurstShotFpsForwarder(keyBase, callback, currentHandler);
    }

    /**
     * This is the entry for BOKEH_INFO_CALLBACK and only delegates to buildBokehInfoForwarder.
     */
    public static CallbackForwarder createBokehInfoForwarderAlias(String keyBase, @Nullable MakerCallback callback, @NonNull Handler currentHandler) {
        return buildBokehInfoForwarder(keyBase, callback, currentHandler);
    }

    /**
     * This is the entry for SUPER_SLOW_MOTION_INFO_CALLBACK. It passes keyBase, listener and
     * handler straight through.
     */
    public static CallbackForwarder createSuperSlowMotionInfoForwarderAlias(String keyBase, @Nullable MakerCallback callback, @NonNull Handler currentHandler) {
        return buildSuperSlowMotionInfoForwarder(keyBase, callback, currentHandler);
    }

    /**
     * This is the entry for STILL_CAPTURE_PROGRESS_CALLBACK. Its builder passes keyBase to the
     * forwarder.
     */
    public static CallbackForwarder createStillCaptureProgressForwarderAlias(String keyBase, @Nullable MakerCallback callback, @NonNull Handler currentHandler) {
        return buildStillCaptureProgressForwarder(keyBase, callback, currentHandler);
    }

    /**
     * This is the entry for PREVIEW_SNAP_SHOT_CALLBACK. Its builder constructs the forwarder
     * without keyBase.
     */
    public static CallbackForwarder createPreviewSnapShotForwarderAlias(String keyBase, @Nullable MakerCallback callback, @NonNull Handler currentHandler) {
        return buildPreviewSnapShotForwarder(keyBase, callback, currentHandler);
    }

    /**
     * This is the entry for SINGLE_BOKEH_EVENT_CALLBACK. Its builder also omits keyBase from the
     * forwarder.
     */
    public static CallbackForwarder createSingleBokehEventForwarderAlias(String keyBase, @Nullable MakerCallback callback, @NonNull Handler currentHandler) {
        return buildSingleBokehEventForwarder(keyBase, callback, currentHandler);
    }

    /**
     * This is the entry for PANORAMA_EVENT_CALLBACK. It delegates to a builder that builds an
     * unkeyed forwarder.
     */
    public static CallbackForwarder createPanoramaEventForwarderAlias(String keyBase, @Nullable MakerCallback callback, @NonNull Handler currentHandler) {
        return buildPanoramaEventForwarder(keyBase, callback, currentHandler);
    }

    /**
     * This is the entry for DYNAMIC_SHOT_INFO_CALLBACK and only delegates to the private builder.
     */
    public static CallbackForwarder createDynamicShotInfoForwarderAlias(String keyBase, @Nullable MakerCallback callback, @NonNull Handler currentHandler) {
        return buildDynamicShotInfoForwarder(keyBase, callback, currentHandler);
    }

    /**
     * This is the entry for COMPOSITION_GUIDE_INFO_CALLBACK. Unlike the composition guide event
     * factory, its builder passes the key.
     */
    public static CallbackForwarder createCompositionGuideInfoForwarderAlias(String keyBase, @Nullable MakerCallback callback, @NonNull Handler currentHandler) {
        return buildCompositionGuideInfoForwarder(keyBase, callback, currentHandler);
    }

    /**
     * This is the entry for DYNAMIC_SHOT_CAPTURE_DURATION_CALLBACK. Its builder also resets a
     * field on the new forwarder.
     */
    public static CallbackForwarder createDynamicShotCaptureDurationForwarderAlias(String keyBase, @Nullable MakerCallback callback, @NonNull Handler currentHandler) {
        return buildDynamicShotCaptureDurationForwarder(keyBase, callback, currentHandler);
    }

    /**
     * The early return replaces the nullable local of the direct factories. A null listener
     * returns null before any constructor runs, and otherwise a keyed forwarder is built.
     */
    private static CallbackForwarder buildCompositionGuideInfoForwarder(String keyBase, @Nullable MakerCallback callback, @NonNull Handler currentHandler) {
        CompositionGuideInfoCallback typedCallback = (CompositionGuideInfoCallback) callback;
        // The cast has already happened, so a listener of the wrong interface has thrown by now
        // and only null or a correctly typed listener reaches this test.
        if (typedCallback == null) {
            return null;
        }
        return new CompositionGuideInfoCallbackForwarder(keyBase, typedCallback, currentHandler);
    }

    /**
     * Unlike the other builders, this one keeps the concrete forwarder type in a local so it can
     * set a field before returning it as a CallbackForwarder.
     */
    private static CallbackForwarder buildDynamicShotCaptureDurationForwarder(String keyBase, @Nullable MakerCallback callback, @NonNull Handler currentHandler) {
        DynamicShotCaptureDurationCallback typedCallback = (DynamicShotCaptureDurationCallback) callback;
        if (typedCallback == null) {
            return null;
        }
        // Construction comes first, so anything the constructor writes to captureDurations is
        // replaced by the assignment that follows.
        DynamicShotCaptureDurationCallbackForwarder forwarder = new DynamicShotCaptureDurationCallbackForwarder(keyBase, typedCallback, currentHandler);
        // Each forwarder returned for DYNAMIC_SHOT_CAPTURE_DURATION_CALLBACK therefore has
        // captureDurations set to null at the moment createForwarder returns it.
        forwarder.captureDurations = null;
        return forwarder;
    }

    /**
     * This builder returns null for a null listener and otherwise a
     * DynamicShotInfoCallbackForwarder keyed by keyBase.
     */
    private static CallbackForwarder buildDynamicShotInfoForwarder(String keyBase, @Nullable MakerCallback callback, @NonNull Handler currentHandler) {
        DynamicShotInfoCallback typedCallback = (DynamicShotInfoCallback) callback;
        if (typedCallback == null) {
            return null;
        }
        return new DynamicShotInfoCallbackForwarder(keyBase, typedCallback, currentHandler);
    }

    /**
     * The cast of a null callback gives null without error, so the test below is what maps a
     * missing listener to a null result.
     */
    private static CallbackForwarder buildEventFinderResultForwarder(String keyBase, @Nullable MakerCallback callback, @NonNull Handler currentHandler) {
        EventFinderResultCallback typedCallback = (EventFinderResultCallback) callback;
        if (typedCallback == null) {
            return null;
        }
        return new EventFinderResultCallbackForwarder(keyBase, typedCallback, currentHandler);
    }

    /**
     * This builder casts to ExposureTimeCallback and returns null or a keyed forwarder bound to
     * currentHandler.
     */
    private static CallbackForwarder buildExposureTimeForwarder(String keyBase, @Nullable MakerCallback callback, @NonNull Handler currentHandler) {
        ExposureTimeCallback typedCallback = (ExposureTimeCallback) callback;
        if (typedCallback == null) {
            return null;
        }
        return new ExposureTimeCallbackForwarder(keyBase, typedCallback, currentHandler);
    }

    /**
     * This builder uses the same cast, early return and keyed construction for face detection
     * info.
     */
    private static CallbackForwarder buildFaceDetectionInfoForwarder(String keyBase, @Nullable MakerCallback callback, @NonNull Handler currentHandler) {
        FaceDetectionInfoCallback typedCallback = (FaceDetectionInfoCallback) callback;
        if (typedCallback == null) {
            return null;
        }
        return new FaceDetectionInfoCallbackForwarder(keyBase, typedCallback, currentHandler);
    }

    /**
     * This builder returns a keyed LensInfoCallbackForwarder for a non-null listener and null
     * otherwise.
     */
    private static CallbackForwarder buildLensInfoForwarder(String keyBase, @Nullable MakerCallback callback, @NonNull Handler currentHandler) {
        LensInfoCallback typedCallback = (LensInfoCallback) callback;
        if (typedCallback == null) {
            return null;
        }
        return new LensInfoCallbackForwarder(keyBase, typedCallback, currentHandler);
    }

    /**
     * This builder uses the same pattern for motion photo VDIS info, with keyBase passed to the
     * forwarder.
     */
    private static CallbackForwarder buildMotionPhotoVdisInfoForwarder(String keyBase, @Nullable MakerCallback callback, @NonNull Handler currentHandler) {
        MotionPhotoVdisInfoCallback typedCallback = (MotionPhotoVdisInfoCallback) callback;
        if (typedCallback == null) {
            return null;
        }
        return new MotionPhotoVdisInfoCallbackForwarder(keyBase, typedCallback, currentHandler);
    }

    /**
     * This builder runs no null test. The cast of a null listener yields null, and that null goes
     * straight to create.
     */
    private static CallbackForwarder buildMultiDocumentDetectionForwarder(String keyBase, @Nullable MakerCallback callback, @NonNull Handler currentHandler) {
        // The cast runs before create. A non-null listener of another interface therefore throws
        // ClassCastException here, and create is never called.
        return MultiDocumentDetectionCallbackForwarder.create(keyBase, (MultiDocumentDetectionCallback) callback, currentHandler);
    }

    /**
     * PanoramaEventCallbackForwarder takes only the listener and handler. keyBase is accepted for
     * the shared signature but not passed on.
     */
    private static CallbackForwarder buildPanoramaEventForwarder(String keyBase, @Nullable MakerCallback callback, @NonNull Handler currentHandler) {
        PanoramaEventCallback typedCallback = (PanoramaEventCallback) callback;
        if (typedCallback == null) {
            return null;
        }
        return new PanoramaEventCallbackForwarder(typedCallback, currentHandler);
    }

    /**
     * This builder returns null for a null listener and otherwise an unkeyed
     * PreviewSnapShotCallbackForwarder.
     */
    private static CallbackForwarder buildPreviewSnapShotForwarder(String keyBase, @Nullable MakerCallback callback, @NonNull Handler currentHandler) {
        PreviewSnapShotCallback typedCallback = (PreviewSnapShotCallback) callback;
        if (typedCallback == null) {
            return null;
        }
        return new PreviewSnapShotCallbackForwarder(typedCallback, currentHandler);
    }

    /**
     * The single bokeh event forwarder is built from the listener and handler only, without
     * keyBase.
     */
    private static CallbackForwarder buildSingleBokehEventForwarder(String keyBase, @Nullable MakerCallback callback, @NonNull Handler currentHandler) {
        SingleBokehEventCallback typedCallback = (SingleBokehEventCallback) callback;
        if (typedCallback == null) {
            return null;
        }
        return new SingleBokehEventCallbackForwarder(typedCallback, currentHandler);
    }

    /**
     * The smart scan event forwarder also takes no key. keyBase is only part of the factory shape
     * here.
     */
    private static CallbackForwarder buildSmartScanEventForwarder(String keyBase, @Nullable MakerCallback callback, @NonNull Handler currentHandler) {
        SmartScanEventCallback typedCallback = (SmartScanEventCallback) callback;
        if (typedCallback == null) {
            return null;
        }
        return new SmartScanEventCallbackForwarder(typedCallback, currentHandler);
    }

    /**
     * The STPictureCallbackForwarder constructor takes the listener and handler. A null listener
     * still returns null first.
     */
    private static CallbackForwarder buildSTPictureForwarder(String keyBase, @Nullable MakerCallback callback, @NonNull Handler currentHandler) {
        STPictureCallback typedCallback = (STPictureCallback) callback;
        if (typedCallback == null) {
            return null;
        }
        return new STPictureCallbackForwarder(typedCallback, currentHandler);
    }

    /**
     * This builder passes keyBase to the still capture progress forwarder, unlike the unkeyed
     * builders above.
     */
    private static CallbackForwarder buildStillCaptureProgressForwarder(String keyBase, @Nullable MakerCallback callback, @NonNull Handler currentHandler) {
        StillCaptureProgressCallback typedCallback = (StillCaptureProgressCallback) callback;
        if (typedCallback == null) {
            return null;
        }
        return new StillCaptureProgressCallbackForwarder(keyBase, typedCallback, currentHandler);
    }

    /**
     * This builder returns a keyed SuperSlowMotionInfoCallbackForwarder for a non-null listener
     * and null otherwise.
     */
    private static CallbackForwarder buildSuperSlowMotionInfoForwarder(String keyBase, @Nullable MakerCallback callback, @NonNull Handler currentHandler) {
        SuperSlowMotionInfoCallback typedCallback = (SuperSlowMotionInfoCallback) callback;
        if (typedCallback == null) {
            return null;
        }
        return new SuperSlowMotionInfoCallbackForwarder(keyBase, typedCallback, currentHandler);
    }

    /**
     * This builder casts to BokehInfoCallback, returns early on null, and builds the keyed
     * forwarder.
     */
    private static CallbackForwarder buildBokehInfoForwarder(String keyBase, @Nullable MakerCallback callback, @NonNull Handler currentHandler) {
        BokehInfoCallback typedCallback = (BokehInfoCallback) callback;
        if (typedCallback == null) {
            return null;
        }
        return new BokehInfoCallbackForwarder(keyBase, typedCallback, currentHandler);
    }

    /**
     * This builder uses the same keyed pattern for text detection info. A wrong listener type
     * fails at the cast.
     */
    private static CallbackForwarder buildTextDetectionInfoForwarder(String keyBase, @Nullable MakerCallback callback, @NonNull Handler currentHandler) {
        TextDetectionInfoCallback typedCallback = (TextDetectionInfoCallback) callback;
        if (typedCallback == null) {
            return null;
        }
        return new TextDetectionInfoCallbackForwarder(keyBase, typedCallback, currentHandler);
    }

    /**
     * This builder returns null or a VdisPreviewMarginCallbackForwarder built with keyBase and
     * currentHandler.
     */
    private static CallbackForwarder buildVdisPreviewMarginForwarder(String keyBase, @Nullable MakerCallback callback, @NonNull Handler currentHandler) {
        VdisPreviewMarginCallback typedCallback = (VdisPreviewMarginCallback) callback;
        if (typedCallback == null) {
            return null;
        }
        return new VdisPreviewMarginCallbackForwarder(keyBase, typedCallback, currentHandler);
    }

    /**
     * This is the last builder. It casts to BurstShotFpsCallback, returns null for null, and
     * otherwise builds a keyed forwarder.
     */
    private static CallbackForwarder buildBurstShotFpsForwarder(String keyBase, @Nullable MakerCallback callback, @NonNull Handler currentHandler) {
        BurstShotFpsCallback typedCallback = (BurstShotFpsCallback) callback;
        if (typedCallback == null) {
            return null;
        }
        return new BurstShotFpsCallbackForwarder(keyBase, typedCallback, currentHandler);
    }

    /**
     * 주어진 Maker Callback에 대한 CallbackForwarder를 생성한다.
     *
     * @param callback Maker Callback 객체
     * @return 생성된 CallbackForwarder, 생성되지 않으면 null
     */
    @Nullable
    public CallbackForwarder<? extends MakerCallback> createForwarder(@NonNull String keyBase,
                                                                      @Nullable MakerCallback callback, @NonNull Handler currentHandler) {
        // No lookup or caching happens here; each call runs this constant's factory. Every factory
        // except the multi document one returns null for a null listener. A listener that does not
        // implement getCallbackClass() makes the factory's cast throw, and the exception
        // propagates out of this method.
        return factory.newInstance(keyBase, callback, currentHandler);
    }

    /**
     * @return Callback 클래스 객체
     */
    public Class<?> getCallbackClass() {
        // This is the interface every factory of this constant casts to. Checking a listener
        // against it before createForwarder avoids the ClassCastException path.
        return callbackClass;
    }

    /**
     * MakerCallback에 대한 CallbackForwarder를 생성하는 Factory.
     */
    @FunctionalInterface
    public interface CallbackForwarderFactory {
        /**
         * Implementations may return null; the static factories here do so for a null
         * makerCallback. The parameter order (key, listener, handler) matches every static factory
         * above, which is what lets them be used as method references in the constant list.
         */
        @Nullable
        CallbackForwarder<? extends MakerCallback> newInstance(@NonNull String requestKey, @Nullable MakerCallback makerCallback, @NonNull Handler handler);
    }
}
