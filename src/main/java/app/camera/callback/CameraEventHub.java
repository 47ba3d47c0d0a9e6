/*
 * Builds one of each camera result listener from a single CommonEngine and MakerHolder, keeps them
 * in final fields, and exposes switches that turn single result streams on and off. The
 * constructor creates every listener before assigning any field, so the histogram, live thumbnail,
 * zoom map and multi preview handlers can be built around one shared PreviewCallbackHandler, also
 * kept as sharedStateTarget, and one SubPreviewCallback. Most set...Enabled methods call
 * setCallback on the listener's config holder for one or more CaptureResultKeys, passing the
 * listener when enabled and null when disabled; the live thumbnail and histogram switches set a
 * flag instead.
 */
package app.camera.callback;

import android.util.Log;

import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.callback.AgifEventCallback;
import com.samsung.android.camera.core2.callback.BurstPictureCallback;
import com.samsung.android.camera.core2.callback.BurstShotFpsCallback;
import com.samsung.android.camera.core2.callback.PictureCallback;
import com.samsung.android.camera.core2.callback.PostProcessorStatusCallback;
import com.samsung.android.camera.core2.callback.RawPictureCallback;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;

import com.sec.android.app.camera.engine.CommonEngine;
import com.sec.android.app.camera.engine.RequestEventManager;
import com.sec.android.app.camera.engine.ElreVioManager;

import app.camera.control.FaceRectFilter;
import app.camera.control.MetadataListener;
import app.camera.maker.CameraCapabilities;
import app.camera.maker.MakerHolder;
import app.camera.modes.CaptureResultKey;
import app.camera.settings.CameraSettings;

import java.util.TreeMap;
import com.sec.android.app.camera.Camera;

public final class CameraEventHub {
    /**
     * Field names do not follow the listener kinds they hold, so go by each declared type: for
     * example faceDetectionTarget holds the BrightnessListener and beautyTarget the
     * FaceDetectionListener. All of these are final and set once in the constructor.
     */
    public final AdaptiveLensModeListener cameraCallbackTarget;
    public final CommonEngine context;
    public final CameraSettings session;
    public final MakerHolder eventBus;
    public final ActionShotResultListener captureEventTarget;
    public final AeInfoListener sessionEventTarget;
    public final AfInfoListener exposureEventTarget;
    public final AutoFramingListener compositionGuideTarget;
    public final BokehInfoListener bokehTarget;
    public final BrightnessListener faceDetectionTarget;
    public final DebugInfoCallback debugInfoTarget;
    public final CompositionGuideCallback compositionGuideInfoTarget;
    public final DynamicShotDurationCallback dynamicShotDurationTarget;
    public final DynamicShotInfoListener sessionStateTarget;
    public final EventFinderResultListener vdisMarginTarget;
    public final FaceDetectionHandler previewMarginTarget;
    public final FoodEventHandler captureTarget;
    public final HandGestureHandler previewTarget;
    public final HistogramPreviewHandler histogramPreviewTarget;
    public final CalneliaHandler objectTrackingTarget;
    public final LensDirtyHandler panoramaTarget;
    public final LensInfoHandler liveThumbnailTarget;
    public final LightConditionListener burstTarget;
    public final LiveThumbnailPreview liveThumbnailPreviewTarget;
    public final DofMultiInfoListener petDetectionTarget;
    public final MultiViewListener rawPictureTarget;
    public final QuadaTroListener objectDetectionTarget;
    public final NightSceneListener pictureTarget;
    public final ObjectDetectionCallback burstShotTarget;
    public final ObjectTrackingCallback zoomLockTarget;
    public final PanoramaEventCallback2 panoramaEventTarget;
    public final PetDetectionCallback qrCodeTarget;
    /**
     * sharedStateTarget is the same PreviewCallbackHandler instance that histogramPreviewTarget,
     * liveThumbnailPreviewTarget and panoramaCallbackTarget were built with.
     */
    public final PreviewCallbackHandler sharedStateTarget;
    public final DataspaceRangeListener depthTarget;
    public final QrCodeDetectionHandler qrCodeDetectionTarget;
    public final RapidMomentScoreHandler sceneTarget;
    public final RecordingMotionSpeedHandler nightModeTarget;
    public final SceneDetectionHandler shootingModeTarget;
    public final CaptureParamHandler exposureInfoTarget;
    public final BokehEventHandler mappingTarget;
    public final SlowMotionEventListener slowMotionTarget;
    public final SmartScanCallback viewTarget;
    public final StereoStateListener recordingTarget;
    public final StillCaptureProgressListener stillCaptureProgressTarget;
    public final SuperSlowMotionListener autoFocusTarget;
    public final FaceDetectionListener beautyTarget;
    public final TextDetectionListener lensTarget;
    public final TouchAeStateListener vdisTarget;
    public final VdisMarginCallback videoMetadataTarget;
    /**
     * videoMetadataHandler is the one field named after its own type; videoMetadataTarget holds
     * the VdisMarginCallback.
     */
    public final VideoMetadataHandler videoMetadataHandler;
    public final ZoomLockCallback zoomMapTarget;
    public final ZoomMapPreviewCallback zoomMapPreviewTarget;
    public final MultiPreviewCapture panoramaCallbackTarget;
    /**
     * These core callbacks and the three manager fields below are neither final nor assigned by
     * the constructor, so they stay null until code outside this class sets them.
     */
    public PictureCallback pictureCallback;
    public BurstPictureCallback burstPictureCallback;
    public BurstShotFpsCallback burstShotFpsCallback;
    public RawPictureCallback rawPictureCallback;
    public PostProcessorStatusCallback postProcessorStatusCallback;
    public AgifEventCallback agifEventCallback;
    public PictureCallback secondPictureCallback;
    public ElreVioManager firstFrameSource;
    public RequestEventManager firstPreviewCallback;
    public RequestEventManager secondPreviewCallback;

    /**
     * Every listener is built with the same engine and MakerHolder, which the hub also keeps as
     * context and eventBus; an exception from any listener constructor leaves no hub at all.
     */
    public CameraEventHub(CommonEngine commonEngine, final MakerHolder makerHolder) {
        ActionShotResultListener actionShotResultListener = new ActionShotResultListener(commonEngine, makerHolder);
        AdaptiveLensModeListener adaptiveLensModeListener = new AdaptiveLensModeListener(commonEngine, makerHolder);
        AeInfoListener aeInfoListener = new AeInfoListener(commonEngine, makerHolder);
        AfInfoListener afInfoListener = new AfInfoListener(commonEngine, makerHolder);
        AutoFramingListener autoFramingListener = new AutoFramingListener(commonEngine, makerHolder);
        BokehInfoListener bokehInfoListener = new BokehInfoListener(commonEngine, makerHolder);
        BrightnessListener brightnessListener = new BrightnessListener(commonEngine, makerHolder);
        DebugInfoCallback debugInfoCallback = new DebugInfoCallback(commonEngine, makerHolder);
        CompositionGuideCallback compositionGuideCallback = new CompositionGuideCallback(commonEngine, makerHolder);
        DynamicShotDurationCallback dynamicShotDurationCallback = new DynamicShotDurationCallback(commonEngine, makerHolder);
        // All three durations start at 0, the values readers see before the first duration result;
        // that callback later writes shotDuration and multiShotDuration.
        dynamicShotDurationCallback.shotDuration = 0;
        dynamicShotDurationCallback.multiShotDuration = 0;
        dynamicShotDurationCallback.extraShotDuration = 0;
        DynamicShotInfoListener dynamicShotInfoListener = new DynamicShotInfoListener(commonEngine, makerHolder);
        EventFinderResultListener eventFinderResultListener = new EventFinderResultListener(commonEngine, makerHolder);
        FaceDetectionHandler faceDetectionHandler = new FaceDetectionHandler(commonEngine, makerHolder);
        FoodEventHandler foodEventHandler = new FoodEventHandler(commonEngine, makerHolder);
        HandGestureHandler handGestureHandler = new HandGestureHandler(commonEngine, makerHolder);
        CalneliaHandler calneliaHandler = new CalneliaHandler(commonEngine, makerHolder);
        LensDirtyHandler lensDirtyHandler = new LensDirtyHandler(commonEngine, makerHolder);
        LensInfoHandler lensInfoHandler = new LensInfoHandler(commonEngine, makerHolder);
        // Both last lens values start null, so readers must handle null until the first lens info
        // arrives.
        lensInfoHandler.lastLensId = null;
        lensInfoHandler.lastAperture = null;
        LightConditionListener lightConditionListener = new LightConditionListener(commonEngine, makerHolder);
        DofMultiInfoListener dofMultiInfoListener = new DofMultiInfoListener(commonEngine, makerHolder);
        MultiViewListener multiViewListener = new MultiViewListener(commonEngine, makerHolder);
        QuadaTroListener quadaTroListener = new QuadaTroListener(commonEngine, makerHolder);
        NightSceneListener nightSceneListener = new NightSceneListener(commonEngine, makerHolder);
        ObjectDetectionCallback objectDetectionCallback = new ObjectDetectionCallback(commonEngine, makerHolder);
        ObjectTrackingCallback objectTrackingCallback = new ObjectTrackingCallback(commonEngine, makerHolder);
        PanoramaEventCallback2 panoramaEventCallback2 = new PanoramaEventCallback2(commonEngine, makerHolder);
        PetDetectionCallback petDetectionCallback = new PetDetectionCallback(commonEngine, makerHolder);
        DataspaceRangeListener dataspaceRangeListener = new DataspaceRangeListener(commonEngine, makerHolder);
        QrCodeDetectionHandler qrCodeDetectionHandler = new QrCodeDetectionHandler(commonEngine, makerHolder);
        RapidMomentScoreHandler rapidMomentScoreHandler = new RapidMomentScoreHandler(commonEngine, makerHolder);
        RecordingMotionSpeedHandler recordingMotionSpeedHandler = new RecordingMotionSpeedHandler(commonEngine, makerHolder);
        SceneDetectionHandler sceneDetectionHandler = new SceneDetectionHandler(commonEngine, makerHolder);
        CaptureParamHandler captureParamHandler = new CaptureParamHandler(commonEngine, makerHolder);
        BokehEventHandler bokehEventHandler = new BokehEventHandler(commonEngine, makerHolder);
        // Both rect maps are set to empty TreeMaps before the handler is stored in mappingTarget,
        // so they are non-null and key-sorted from the start.
        bokehEventHandler.focusedRects = new TreeMap<>();
        bokehEventHandler.rectsCache = new TreeMap<>();
        SlowMotionEventListener slowMotionEventListener = new SlowMotionEventListener(commonEngine, makerHolder);
        SmartScanCallback smartScanCallback = new SmartScanCallback(commonEngine, makerHolder);
        StereoStateListener stereoStateListener = new StereoStateListener(commonEngine, makerHolder);
        StillCaptureProgressListener stillCaptureProgressListener = new StillCaptureProgressListener(commonEngine, makerHolder);
        SuperSlowMotionListener superSlowMotionListener = new SuperSlowMotionListener(commonEngine, makerHolder);
        FaceDetectionListener faceDetectionListener = new FaceDetectionListener(commonEngine, makerHolder);
        TextDetectionListener textDetectionListener = new TextDetectionListener(commonEngine, makerHolder);
        TouchAeStateListener touchAeStateListener = new TouchAeStateListener(commonEngine, makerHolder);
        VdisMarginCallback vdisMarginCallback = new VdisMarginCallback(commonEngine, makerHolder);
        VideoMetadataHandler videoMetadataHandler = new VideoMetadataHandler(commonEngine, makerHolder);
        ZoomLockCallback zoomLockCallback = new ZoomLockCallback(commonEngine, makerHolder);
        // These two are built before the handlers that take them: the histogram and live thumbnail
        // handlers share previewCallbackHandler, the zoom map handler takes subPreviewCallback,
        // and MultiPreviewCapture takes both. Each constructor argument must already be declared,
        // so these lines cannot move below their users.
        PreviewCallbackHandler previewCallbackHandler = new PreviewCallbackHandler(commonEngine, makerHolder);
        SubPreviewCallback subPreviewCallback = new SubPreviewCallback(commonEngine, makerHolder);
        HistogramPreviewHandler histogramPreviewHandler = new HistogramPreviewHandler(commonEngine, makerHolder, previewCallbackHandler);
        LiveThumbnailPreview liveThumbnailPreview = new LiveThumbnailPreview(commonEngine, makerHolder, previewCallbackHandler);
        ZoomMapPreviewCallback zoomMapPreviewCallback = new ZoomMapPreviewCallback(commonEngine, makerHolder, subPreviewCallback);
        MultiPreviewCapture multiPreviewCapture = new MultiPreviewCapture(commonEngine, makerHolder, previewCallbackHandler, subPreviewCallback);
        this.context = commonEngine;
        // The engine's camera context must be a Camera; anything else throws ClassCastException
        // here, after every listener has already been created.
        this.session = ((Camera) commonEngine.getCameraContext()).cameraSettings;
        this.eventBus = makerHolder;
        this.captureEventTarget = actionShotResultListener;
        this.cameraCallbackTarget = adaptiveLensModeListener;
        this.sessionEventTarget = aeInfoListener;
        this.exposureEventTarget = afInfoListener;
        this.compositionGuideTarget = autoFramingListener;
        this.bokehTarget = bokehInfoListener;
        this.faceDetectionTarget = brightnessListener;
        this.debugInfoTarget = debugInfoCallback;
        this.compositionGuideInfoTarget = compositionGuideCallback;
        this.dynamicShotDurationTarget = dynamicShotDurationCallback;
        this.sessionStateTarget = dynamicShotInfoListener;
        this.vdisMarginTarget = eventFinderResultListener;
        this.previewMarginTarget = faceDetectionHandler;
        this.captureTarget = foodEventHandler;
        this.previewTarget = handGestureHandler;
        this.histogramPreviewTarget = histogramPreviewHandler;
        this.objectTrackingTarget = calneliaHandler;
        this.panoramaTarget = lensDirtyHandler;
        this.liveThumbnailTarget = lensInfoHandler;
        this.burstTarget = lightConditionListener;
        this.liveThumbnailPreviewTarget = liveThumbnailPreview;
        this.petDetectionTarget = dofMultiInfoListener;
        this.rawPictureTarget = multiViewListener;
        this.objectDetectionTarget = quadaTroListener;
        this.pictureTarget = nightSceneListener;
        this.burstShotTarget = objectDetectionCallback;
        this.zoomLockTarget = objectTrackingCallback;
        this.panoramaEventTarget = panoramaEventCallback2;
        this.qrCodeTarget = petDetectionCallback;
        this.sharedStateTarget = previewCallbackHandler;
        this.depthTarget = dataspaceRangeListener;
        this.qrCodeDetectionTarget = qrCodeDetectionHandler;
        this.sceneTarget = rapidMomentScoreHandler;
        this.nightModeTarget = recordingMotionSpeedHandler;
        this.shootingModeTarget = sceneDetectionHandler;
        this.exposureInfoTarget = captureParamHandler;
        this.mappingTarget = bokehEventHandler;
        this.slowMotionTarget = slowMotionEventListener;
        this.viewTarget = smartScanCallback;
        this.recordingTarget = stereoStateListener;
        this.stillCaptureProgressTarget = stillCaptureProgressListener;
        this.autoFocusTarget = superSlowMotionListener;
        this.beautyTarget = faceDetectionListener;
        this.lensTarget = textDetectionListener;
        this.vdisTarget = touchAeStateListener;
        this.videoMetadataTarget = vdisMarginCallback;
        this.videoMetadataHandler = videoMetadataHandler;
        this.zoomMapTarget = zoomLockCallback;
        this.zoomMapPreviewTarget = zoomMapPreviewCallback;
        this.panoramaCallbackTarget = multiPreviewCapture;
    }

    /**
     * Only DYNAMIC_SHOT_CAPTURE_DURATION changes: true puts the duration listener under that key,
     * false puts null there.
     */
    public final void setDynamicShotDurationEnabled(boolean enabled) {
        DynamicShotDurationCallback dynamicShotDurationCallback = this.dynamicShotDurationTarget;
        dynamicShotDurationCallback.config.setCallback(CaptureResultKey.DYNAMIC_SHOT_CAPTURE_DURATION, enabled ? dynamicShotDurationCallback : null);
    }

    /**
     * Unlike the key-based switches, nothing on the MakerHolder changes here: the flag is stored
     * on the handler and passed to its sink, and each call is logged under the tag
     * LiveThumbnailPreviewCallback.
     */
    public final void setLiveThumbnailPreviewEnabled(boolean enabled) {
        LiveThumbnailPreview liveThumbnailPreview = this.liveThumbnailPreviewTarget;
        Log.d("LiveThumbnailPreviewCallback", "enable : " + enabled);
        liveThumbnailPreview.enabled = enabled;
        // enabled is stored before the sink is told, so the handler's flag already holds the new
        // value while setEnabled runs.
        liveThumbnailPreview.sink.setEnabled(enabled);
    }

    /**
     * One flag drives four keys (EV compensation, exposure time, sensor sensitivity, colour
     * temperature), so after this call the capture parameter handler is set on all four or on
     * none.
     */
    public final void setExposureInfoEnabled(boolean enabled) {
        CaptureParamHandler captureParamHandler = this.exposureInfoTarget;
        MakerHolder makerHolder = captureParamHandler.config;
        makerHolder.setCallback(CaptureResultKey.EV_COMPENSATION_VALUE, enabled ? captureParamHandler : null);
        makerHolder.setCallback(CaptureResultKey.EXPOSURE_TIME, enabled ? captureParamHandler : null);
        makerHolder.setCallback(CaptureResultKey.SENSOR_SENSITIVITY, enabled ? captureParamHandler : null);
        makerHolder.setCallback(CaptureResultKey.COLOR_TEMPERATURE, enabled ? captureParamHandler : null);
    }

    /**
     * Only VIDEO_METADATA_INFO changes; the handler placed there is the one kept in
     * videoMetadataHandler.
     */
    public final void setVideoMetadataInfoEnabled(boolean enabled) {
        VideoMetadataHandler videoMetadataHandler = this.videoMetadataHandler;
        videoMetadataHandler.config.setCallback(CaptureResultKey.VIDEO_METADATA_INFO, enabled ? videoMetadataHandler : null);
    }

    /**
     * The key depends on the current session: with a recording mode, BEAUTY_IN_HAL_FACE_DETECTION;
     * without one, SW_FACE_DETECTION_EVENT plus the ENABLE_SW_FACE_DETECTION private setting. For
     * example, enabled true in a session without recording mode sets the listener on
     * SW_FACE_DETECTION_EVENT and the private setting to true; the same call in a recording
     * session sets only the beauty key. The key not chosen is left untouched either way.
     */
    public final void setFaceDetectionEnabled(boolean enabled) {
        FaceDetectionListener faceDetectionListener = this.beautyTarget;
        MakerHolder makerHolder = faceDetectionListener.config;
        if (((CameraCapabilities) ((CommonEngine) faceDetectionListener.context).getCurrentCameraSession()).hasRecordingMode()) {
            makerHolder.setCallback(CaptureResultKey.BEAUTY_IN_HAL_FACE_DETECTION, enabled ? faceDetectionListener : null);
        } else {
            makerHolder.setCallback(CaptureResultKey.SW_FACE_DETECTION_EVENT, enabled ? faceDetectionListener : null);
        }
        // The recording-mode check runs again, here through the hub's own context, and the private
        // setting is written only on the software-detection path.
        CommonEngine commonEngine = (CommonEngine) this.context;
        if (!((CameraCapabilities) commonEngine.getCurrentCameraSession()).hasRecordingMode()) {
            commonEngine.setPrivateSetting(MakerPrivateKey.ENABLE_SW_FACE_DETECTION, enabled);
        }
    }

    /**
     * Only BOKEH_INFO changes; the listener set through registerFaceListener is not touched.
     */
    public final void setBokehInfoEnabled(boolean enabled) {
        BokehInfoListener bokehInfoListener = this.bokehTarget;
        bokehInfoListener.config.setCallback(CaptureResultKey.BOKEH_INFO, enabled ? bokehInfoListener : null);
    }

    /**
     * Sessions whose feature capability lists COMPOSITION_GUIDE_IN_HAL use COMPOSITION_GUIDE_INFO;
     * others use COMPOSITION_GUIDE_EVENT. Only the chosen key changes, and the capability is read
     * at call time.
     */
    public final void setCompositionGuideEnabled(boolean enabled) {
        CompositionGuideCallback compositionGuideCallback = this.compositionGuideInfoTarget;
        MakerHolder makerHolder = compositionGuideCallback.config;
        CameraCapabilities cameraCapabilities = (CameraCapabilities) ((CommonEngine) compositionGuideCallback.context).getCurrentCameraSession();
        if (cameraCapabilities.capability.featureCapability.isAvailable(AvailableFeature.COMPOSITION_GUIDE_IN_HAL)) {
            makerHolder.setCallback(CaptureResultKey.COMPOSITION_GUIDE_INFO, enabled ? compositionGuideCallback : null);
        } else {
            makerHolder.setCallback(CaptureResultKey.COMPOSITION_GUIDE_EVENT, enabled ? compositionGuideCallback : null);
        }
    }

    /**
     * Only SLOW_MOTION_EVENT_DETECTION changes; true stores the slow motion listener under it and
     * false stores null.
     */
    public final void setSlowMotionEventDetectionEnabled(boolean enabled) {
        SlowMotionEventListener slowMotionEventListener = this.slowMotionTarget;
        slowMotionEventListener.config.setCallback(CaptureResultKey.SLOW_MOTION_EVENT_DETECTION, enabled ? slowMotionEventListener : null);
    }

    /**
     * isQrCodeDetectionInHalAvailable() picks between the in-HAL key and the event key, and only that one
     * key changes.
     */
    public final void setQrCodeDetectionEnabled(boolean enabled) {
        QrCodeDetectionHandler qrCodeDetectionHandler = this.qrCodeDetectionTarget;
        MakerHolder makerHolder = qrCodeDetectionHandler.config;
        // The key is chosen at call time, so an enable under one answer of this check and a
        // disable under the other touch different keys, and the first key keeps the handler.
        if (((CommonEngine) qrCodeDetectionHandler.context).isQrCodeDetectionInHalAvailable()) {
            makerHolder.setCallback(CaptureResultKey.QR_CODE_DETECTION_IN_HAL, enabled ? qrCodeDetectionHandler : null);
        } else {
            makerHolder.setCallback(CaptureResultKey.QR_CODE_DETECTION_EVENT, enabled ? qrCodeDetectionHandler : null);
        }
    }

    /**
     * Like the live thumbnail switch, this bypasses the MakerHolder: the flag goes to the handler
     * and then to its state object, and each call is logged under HistogramPreviewCallback.
     */
    public final void setHistogramPreviewEnabled(boolean enabled) {
        HistogramPreviewHandler histogramPreviewHandler = this.histogramPreviewTarget;
        Log.d("HistogramPreviewCallback", "enable : " + enabled);
        histogramPreviewHandler.enabled = enabled;
        histogramPreviewHandler.state.setEnabled(enabled);
    }

    /**
     * The MetadataListener goes to bokehTarget, which holds the BokehInfoListener.
     */
    public final void registerFaceListener(MetadataListener metadataListener) {
        this.bokehTarget.setListener(metadataListener);
    }

    /**
     * The FaceRectFilter goes to previewMarginTarget, which holds the FaceDetectionHandler.
     */
    public final void registerMarginListener(FaceRectFilter faceRectFilter) {
        this.previewMarginTarget.setListener(faceRectFilter);
    }
}
