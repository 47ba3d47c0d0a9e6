/*
 * Builds one instance of each engine callback type and hands them out through getters, so every
 * caller shares the same objects. Each callback receives the same engine and maker callback
 * provider; the shown callbacks register themselves with that provider when enabled. The container
 * holds no other state and never recreates a callback. Listeners or values held by a callback,
 * such as the brightness snapshot or the bokeh rect maps, therefore last as long as this
 * container. The only dependency between members is that the histogram and live thumbnail
 * callbacks receive the preview callback, which fixes part of the construction order.
 */
package com.sec.android.app.camera.engine.core.callback;

import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackProvider;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class CallbackContainer {
    /**
     * Every field is final and set once in the constructor. The declaration order here differs
     * from the construction order, which has no effect because the fields are only read through
     * getters.
     */
    private final ActionShotResultCallback mActionShotResultCallback;
    private final AdaptiveLensModeInfoCallback mAdaptiveLensModeInfoCallback;
    private final AeInfoCallback mAeInfoCallback;
    private final AfInfoCallback mAfInfoCallback;
    private final AutoFramingInfoCallback mAutoFramingInfoCallback;
    /**
     * This instance keeps its sorted rect maps across bokeh events, so every user of it sees the
     * same indexing history.
     */
    private final BokehInfoCallback mBokehInfoCallback;
    /**
     * Its capture snapshot lives in this instance. Code that calls updateBrightnessValueForCapture
     * and code that later calls getBrightnessValueForCapture must reach it through this same
     * container.
     */
    private final BrightnessValueCallback mBrightnessValueCallback;
    private final CameraDebugInfoCallback mCameraDebugInfoCallback;
    private final CompositionGuideEventCallback mCompositionGuideEventCallback;
    private final DynamicShotCaptureDurationCallback mDynamicShotCaptureDurationCallback;
    private final DynamicShotInfoCallback mDynamicShotInfoCallback;
    private final EventFinderResultCallback mEventFinderResultCallback;
    private final FaceDetectionCallback mFaceDetectionCallback;
    private final FoodEventCallback mFoodEventCallback;
    private final HandGestureDetectionInfoCallback mHandGestureDetectionInfoCallback;
    private final HistogramPreviewCallback mHistogramPreviewCallback;
    private final CalneLiaInfoCallback mHyperLapsInfoCallback;
    private final LensDirtyDetectCallback mLensDirtyDetectCallback;
    private final LensInfoCallback mLensInfoCallback;
    private final LightConditionCallback mLightConditionCallback;
    private final LiveThumbnailPreviewCallback mLiveThumbnailPreviewCallback;
    private final MultiAfCallback mMultiAfCallback;
    private final MultiViewInfoCallback mMultiViewInfoCallback;
    private final QuadaTroInfoCallback mQuadaTroInfoCallback;
    private final NightSceneInfoCallback mNightSceneInfoCallback;
    private final ObjectDetectionInfoCallback mObjectDetectionInfoCallback;
    private final ObjectTrackingInfoCallback mObjectTrackingInfoCallback;
    private final PanoramaEventCallback mPanoramaEventCallback;
    private final PetDetectionCallback mPetDetectionCallback;
    /**
     * Shared by the histogram and live thumbnail callbacks, which receive this instance in their
     * constructors.
     */
    private final PreviewCallback mPreviewCallback;
    private final PreviewSnapShotCallback mPreviewSnapShotCallback;
    private final QrCodeDetectionEventCallback mQrCodeDetectionEventCallback;
    private final RapidMomentScoreCallback mRapidMomentScoreCallback;
    private final RecordingMotionSpeedModeInfoCallback mRecordingMotionSpeedModeInfoCallback;
    private final RunningPhysicalCameraIdInfoCallback mRunningPhysicalCameraIdInfoCallback;
    private final LensSuggestionCallback mMacroLensSuggestionStateCallback;
    private final GeneralLensTypeInfoCallback mGeneralLensTypeInfoCallback;
    private final SceneDetectionInfoCallback mSceneDetectionInfoCallback;
    private final SensorInfoCallback mSensorInfoCallback;
    private final SingleBokehEventCallback mSingleBokehEventCallback;
    private final SlowMotionEventCallback mSlowMotionEventCallback;
    private final SmartScanEventCallback mSmartScanEventCallback;
    private final StereoStateCallback mStereoStateCallback;
    private final StillCaptureProgressCallback mStillCaptureProgressCallback;
    private final SuperSlowMotionInfoCallback mSuperSlowMotionInfoCallback;
    private final SwFaceDetectionCallback mSwFaceDetectionCallback;
    private final TextDetectionInfoCallback mTextDetectionInfoCallback;
    private final TouchAeStateCallback mTouchAeStateCallback;
    private final VdisPreviewMarginCallback mVdisPreviewMarginCallback;
    private final VideoMetadataInfoCallback mVideoMetadataInfoCallback;
    private final ZoomLockStateCallback mZoomLockStateCallback;
    private final ZoomMapPreviewCallback mZoomMapPreviewCallback;

    /**
     * Creates every callback eagerly, each with the same engine and provider. For the callbacks
     * shown, registration with the provider is done by enable, and this constructor never calls
     * enable.
     */
    public CallbackContainer(InternalEngine engine, MakerCallbackProvider makerCallbackProvider) {
        this.mActionShotResultCallback = new ActionShotResultCallback(engine, makerCallbackProvider);
        this.mAdaptiveLensModeInfoCallback = new AdaptiveLensModeInfoCallback(engine, makerCallbackProvider);
        this.mAeInfoCallback = new AeInfoCallback(engine, makerCallbackProvider);
        this.mAfInfoCallback = new AfInfoCallback(engine, makerCallbackProvider);
        this.mAutoFramingInfoCallback = new AutoFramingInfoCallback(engine, makerCallbackProvider);
        // Its constructor reads engine.getCameraContext() once and keeps the result. The engine
        // must therefore already supply its camera context when the container is built.
        this.mBokehInfoCallback = new BokehInfoCallback(engine, makerCallbackProvider);
        this.mBrightnessValueCallback = new BrightnessValueCallback(engine, makerCallbackProvider);
        this.mCameraDebugInfoCallback = new CameraDebugInfoCallback(engine, makerCallbackProvider);
        this.mCompositionGuideEventCallback = new CompositionGuideEventCallback(engine, makerCallbackProvider);
        this.mDynamicShotCaptureDurationCallback = new DynamicShotCaptureDurationCallback(engine, makerCallbackProvider);
        this.mDynamicShotInfoCallback = new DynamicShotInfoCallback(engine, makerCallbackProvider);
        this.mEventFinderResultCallback = new EventFinderResultCallback(engine, makerCallbackProvider);
        this.mFaceDetectionCallback = new FaceDetectionCallback(engine, makerCallbackProvider);
        this.mFoodEventCallback = new FoodEventCallback(engine, makerCallbackProvider);
        this.mHandGestureDetectionInfoCallback = new HandGestureDetectionInfoCallback(engine, makerCallbackProvider);
        this.mHyperLapsInfoCallback = new CalneLiaInfoCallback(engine, makerCallbackProvider);
        this.mLensDirtyDetectCallback = new LensDirtyDetectCallback(engine, makerCallbackProvider);
        this.mLensInfoCallback = new LensInfoCallback(engine, makerCallbackProvider);
        this.mLightConditionCallback = new LightConditionCallback(engine, makerCallbackProvider);
        this.mMacroLensSuggestionStateCallback = new LensSuggestionCallback(engine, makerCallbackProvider);
        this.mMultiAfCallback = new MultiAfCallback(engine, makerCallbackProvider);
        this.mMultiViewInfoCallback = new MultiViewInfoCallback(engine, makerCallbackProvider);
        this.mQuadaTroInfoCallback = new QuadaTroInfoCallback(engine, makerCallbackProvider);
        this.mNightSceneInfoCallback = new NightSceneInfoCallback(engine, makerCallbackProvider);
        this.mObjectDetectionInfoCallback = new ObjectDetectionInfoCallback(engine, makerCallbackProvider);
        this.mObjectTrackingInfoCallback = new ObjectTrackingInfoCallback(engine, makerCallbackProvider);
        this.mPanoramaEventCallback = new PanoramaEventCallback(engine, makerCallbackProvider);
        this.mPetDetectionCallback = new PetDetectionCallback(engine, makerCallbackProvider);
        this.mQrCodeDetectionEventCallback = new QrCodeDetectionEventCallback(engine, makerCallbackProvider);
        this.mRapidMomentScoreCallback = new RapidMomentScoreCallback(engine, makerCallbackProvider);
        this.mRecordingMotionSpeedModeInfoCallback = new RecordingMotionSpeedModeInfoCallback(engine, makerCallbackProvider);
        this.mRunningPhysicalCameraIdInfoCallback = new RunningPhysicalCameraIdInfoCallback(engine, makerCallbackProvider);
        this.mGeneralLensTypeInfoCallback = new GeneralLensTypeInfoCallback(engine, makerCallbackProvider);
        this.mSceneDetectionInfoCallback = new SceneDetectionInfoCallback(engine, makerCallbackProvider);
        this.mSensorInfoCallback = new SensorInfoCallback(engine, makerCallbackProvider);
        this.mSingleBokehEventCallback = new SingleBokehEventCallback(engine, makerCallbackProvider);
        this.mSlowMotionEventCallback = new SlowMotionEventCallback(engine, makerCallbackProvider);
        this.mSmartScanEventCallback = new SmartScanEventCallback(engine, makerCallbackProvider);
        this.mStereoStateCallback = new StereoStateCallback(engine, makerCallbackProvider);
        this.mStillCaptureProgressCallback = new StillCaptureProgressCallback(engine, makerCallbackProvider);
        this.mSuperSlowMotionInfoCallback = new SuperSlowMotionInfoCallback(engine, makerCallbackProvider);
        this.mSwFaceDetectionCallback = new SwFaceDetectionCallback(engine, makerCallbackProvider);
        this.mTextDetectionInfoCallback = new TextDetectionInfoCallback(engine, makerCallbackProvider);
        this.mTouchAeStateCallback = new TouchAeStateCallback(engine, makerCallbackProvider);
        this.mVdisPreviewMarginCallback = new VdisPreviewMarginCallback(engine, makerCallbackProvider);
        this.mVideoMetadataInfoCallback = new VideoMetadataInfoCallback(engine, makerCallbackProvider);
        this.mZoomLockStateCallback = new ZoomLockStateCallback(engine, makerCallbackProvider);
        this.mZoomMapPreviewCallback = new ZoomMapPreviewCallback(engine, makerCallbackProvider);
        // Must be assigned before the next two lines, which read it. With the order swapped the
        // code would not compile, since a final field cannot be read before it is assigned.
        this.mPreviewCallback = new PreviewCallback(engine, makerCallbackProvider);
        this.mPreviewSnapShotCallback = new PreviewSnapShotCallback(engine, makerCallbackProvider);
        // Both calls receive this same PreviewCallback object rather than a new one. The histogram
        // and live thumbnail callbacks therefore depend on the instance that getPreviewCallback
        // returns.
        this.mHistogramPreviewCallback = new HistogramPreviewCallback(engine, makerCallbackProvider, this.mPreviewCallback);
        this.mLiveThumbnailPreviewCallback = new LiveThumbnailPreviewCallback(engine, makerCallbackProvider, this.mPreviewCallback);
    }

    /**
     * Each getter returns the stored instance. Repeated calls give the same object, which is never
     * null once construction has finished.
     */
    public ActionShotResultCallback getActionShotResultCallback() {
        return this.mActionShotResultCallback;
    }

    public AdaptiveLensModeInfoCallback getAdaptiveLensModeInfoCallback() {
        return this.mAdaptiveLensModeInfoCallback;
    }

    public AeInfoCallback getAeInfoCallback() {
        return this.mAeInfoCallback;
    }

    public AfInfoCallback getAfInfoCallback() {
        return this.mAfInfoCallback;
    }

    public AutoFramingInfoCallback getAutoFramingInfoCallback() {
        return this.mAutoFramingInfoCallback;
    }

    /**
     * The returned callback keeps its rect maps between events. Enabling and disabling it through
     * this instance does not reset them, because enable only changes the provider registration.
     */
    public BokehInfoCallback getBokehInfoCallback() {
        return this.mBokehInfoCallback;
    }

    /**
     * Callers that want the capture brightness should call updateBrightnessValueForCapture on this
     * instance first. getBrightnessValueForCapture alone returns the last snapshot, which is 0
     * after reset or before any update.
     */
    public BrightnessValueCallback getBrightnessValueCallback() {
        return this.mBrightnessValueCallback;
    }

    /**
     * Its listener gets debug bytes only while the engine is previewing, so an enabled callback
     * can stay silent in other states.
     */
    public CameraDebugInfoCallback getCameraDebugInfoCallback() {
        return this.mCameraDebugInfoCallback;
    }

    public CompositionGuideEventCallback getCompositionGuideEventCallback() {
        return this.mCompositionGuideEventCallback;
    }

    public DynamicShotCaptureDurationCallback getDynamicShotCaptureDurationCallback() {
        return this.mDynamicShotCaptureDurationCallback;
    }

    public DynamicShotInfoCallback getDynamicShotInfoCallback() {
        return this.mDynamicShotInfoCallback;
    }

    public EventFinderResultCallback getEventFinderResultCallback() {
        return this.mEventFinderResultCallback;
    }

    public FaceDetectionCallback getFaceDetectionCallback() {
        return this.mFaceDetectionCallback;
    }

    public FoodEventCallback getFoodEventCallback() {
        return this.mFoodEventCallback;
    }

    public GeneralLensTypeInfoCallback getGeneralLensTypeInfoCallback() {
        return this.mGeneralLensTypeInfoCallback;
    }

    public HandGestureDetectionInfoCallback getHandGestureDetectionInfoCallback() {
        return this.mHandGestureDetectionInfoCallback;
    }

    public HistogramPreviewCallback getHistogramPreviewCallback() {
        return this.mHistogramPreviewCallback;
    }

    /**
     * Returns the CalneLiaInfoCallback held in mHyperLapsInfoCallback; the getter name follows the
     * type, not the field.
     */
    public CalneLiaInfoCallback getCalneLiaInfoCallback() {
        return this.mHyperLapsInfoCallback;
    }

    public LensDirtyDetectCallback getLensDirtyDetectCallback() {
        return this.mLensDirtyDetectCallback;
    }

    public LensInfoCallback getLensInfoCallback() {
        return this.mLensInfoCallback;
    }

    /**
     * Returns the LensSuggestionCallback stored as mMacroLensSuggestionStateCallback.
     */
    public LensSuggestionCallback getLensSuggestionStateCallback() {
        return this.mMacroLensSuggestionStateCallback;
    }

    public LightConditionCallback getLightConditionCallback() {
        return this.mLightConditionCallback;
    }

    /**
     * Shares its PreviewCallback with the histogram callback, and both refer to the object from
     * getPreviewCallback.
     */
    public LiveThumbnailPreviewCallback getLiveThumbnailPreviewCallback() {
        return this.mLiveThumbnailPreviewCallback;
    }

    public MultiAfCallback getMultiAfCallback() {
        return this.mMultiAfCallback;
    }

    public MultiViewInfoCallback getMultiViewInfoCallback() {
        return this.mMultiViewInfoCallback;
    }

    public QuadaTroInfoCallback getQuadaTroInfoCallback() {
        return this.mQuadaTroInfoCallback;
    }

    public NightSceneInfoCallback getNightSceneInfoCallback() {
        return this.mNightSceneInfoCallback;
    }

    public ObjectDetectionInfoCallback getObjectDetectionInfoCallback() {
        return this.mObjectDetectionInfoCallback;
    }

    public ObjectTrackingInfoCallback getObjectTrackingInfoCallback() {
        return this.mObjectTrackingInfoCallback;
    }

    public PanoramaEventCallback getPanoramaEventCallback() {
        return this.mPanoramaEventCallback;
    }

    public PetDetectionCallback getPetDetectionCallback() {
        return this.mPetDetectionCallback;
    }

    /**
     * This is the instance passed into the histogram and live thumbnail callbacks, so all three
     * share one PreviewCallback object.
     */
    public PreviewCallback getPreviewCallback() {
        return this.mPreviewCallback;
    }

    public PreviewSnapShotCallback getPreviewSnapShotCallback() {
        return this.mPreviewSnapShotCallback;
    }

    public QrCodeDetectionEventCallback getQrCodeDetectionEventCallback() {
        return this.mQrCodeDetectionEventCallback;
    }

    public RapidMomentScoreCallback getRapidMomentScoreCallback() {
        return this.mRapidMomentScoreCallback;
    }

    public RecordingMotionSpeedModeInfoCallback getRecordingMotionSpeedModeInfoCallback() {
        return this.mRecordingMotionSpeedModeInfoCallback;
    }

    public RunningPhysicalCameraIdInfoCallback getRunningPhysicalCameraIdInfoCallback() {
        return this.mRunningPhysicalCameraIdInfoCallback;
    }

    public SceneDetectionInfoCallback getSceneDetectionInfoCallback() {
        return this.mSceneDetectionInfoCallback;
    }

    public SensorInfoCallback getSensorInfoCallback() {
        return this.mSensorInfoCallback;
    }

    public SingleBokehEventCallback getSingleBokehEventCallback() {
        return this.mSingleBokehEventCallback;
    }

    public SlowMotionEventCallback getSlowMotionEventCallback() {
        return this.mSlowMotionEventCallback;
    }

    public SmartScanEventCallback getSmartScanEventCallback() {
        return this.mSmartScanEventCallback;
    }

    public StereoStateCallback getStereoStateCallback() {
        return this.mStereoStateCallback;
    }

    public StillCaptureProgressCallback getStillCaptureProgressCallback() {
        return this.mStillCaptureProgressCallback;
    }

    public SuperSlowMotionInfoCallback getSuperSlowMotionInfoCallback() {
        return this.mSuperSlowMotionInfoCallback;
    }

    public SwFaceDetectionCallback getSwFaceDetectionCallback() {
        return this.mSwFaceDetectionCallback;
    }

    public TextDetectionInfoCallback getTextDetectionInfoCallback() {
        return this.mTextDetectionInfoCallback;
    }

    public TouchAeStateCallback getTouchAeStateCallback() {
        return this.mTouchAeStateCallback;
    }

    public VdisPreviewMarginCallback getVdisPreviewMarginCallback() {
        return this.mVdisPreviewMarginCallback;
    }

    public VideoMetadataInfoCallback getVideoMetadataInfoCallback() {
        return this.mVideoMetadataInfoCallback;
    }

    public ZoomLockStateCallback getZoomLockStateCallback() {
        return this.mZoomLockStateCallback;
    }

    /**
     * Like every getter here, this returns the single instance built in the constructor. The
     * container offers no way to swap or rebuild it.
     */
    public ZoomMapPreviewCallback getZoomMapPreviewCallback() {
        return this.mZoomMapPreviewCallback;
    }
}
