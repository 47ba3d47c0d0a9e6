/*
 * Builds one instance of each engine callback type up front and hands them out through getters, so
 * the engine side and the code that attaches listeners reach the same objects. The constructor
 * passes the same InternalEngine and MakerHolder to every callback, and the histogram and
 * live-thumbnail callbacks also get the preview callback, which ties their construction order to
 * it. Nothing here registers a callback with the MakerHolder: each callback's own enable(boolean)
 * does that, as the other files show. Every field is final and set once in the constructor, so the
 * getters never change what they return over the container's life.
 */
package com.sec.android.app.camera.engine.callback;

import com.sec.android.app.camera.engine.request.MakerHolder;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

/**
 * Package-private, so only code in the callback package can create or hold a container, even
 * though its constructor and getters are public.
 */
class CallbackContainer {
    /**
     * All fields below are final and assigned exactly once in the constructor, with no setter or
     * re-creation path, so using a different callback instance means building a new container.
     */
    private final ActionShotResultCallback mActionShotResultCallback;
    private final AdaptiveLensModeInfoCallback mAdaptiveLensModeInfoCallback;
    private final AutoFramingInfoCallback mAutoFramingInfoCallback;
    private final BokehInfoCallback mBokehInfoCallback;
    private final BrightnessValueCallback mBrightnessValueCallback;
    private final CameraDebugInfoCallback mCameraDebugInfoCallback;
    private final CompositionGuideEventCallback mCompositionGuideEventCallback;
    private final DepthInfoCallback mDepthInfoCallback;
    private final DynamicShotCaptureDurationCallback mDynamicShotCaptureDurationCallback;
    private final DynamicShotInfoCallback mDynamicShotInfoCallback;
    private final EventFinderResultCallback mEventFinderResultCallback;
    private final FaceDetectionCallback mFaceDetectionCallback;
    private final FoodEventCallback mFoodEventCallback;
    private final HandGestureDetectionInfoCallback mHandGestureDetectionInfoCallback;
    private final HdrStateCallback mHdrStateCallback;
    /**
     * Read only through getCalneLiaInfoCallback, so no getter here carries this field's own name.
     */
    private final CalneLiaInfoCallback mHyperLapsInfoCallback;
    private final LensDirtyDetectCallback mLensDirtyDetectCallback;
    private final LensInfoCallback mLensInfoCallback;
    private final LightConditionCallback mLightConditionCallback;
    /**
     * Handed out by getLensSuggestionStateCallback, whose name leaves out the Macro part of this
     * field's name.
     */
    private final LensSuggestionCallback mMacroLensSuggestionStateCallback;
    private final MultiAfCallback mMultiAfCallback;
    private final MultiViewInfoCallback mMultiViewInfoCallback;
    private final QuadaTroInfoCallback mQuadaTroInfoCallback;
    private final NightSceneInfoCallback mNightSceneInfoCallback;
    private final ObjectDetectionInfoCallback mObjectDetectionInfoCallback;
    private final ObjectTrackingInfoCallback mObjectTrackingInfoCallback;
    private final PanoramaEventCallback mPanoramaEventCallback;
    private final PetDetectionCallback mPetDetectionCallback;
    private final QrCodeDetectionEventCallback mQrCodeDetectionEventCallback;
    private final RapidMomentScoreCallback mRapidMomentScoreCallback;
    private final RecordingMotionSpeedModeInfoCallback mRecordingMotionSpeedModeInfoCallback;
    private final SceneDetectionEventCallback mSceneDetectionEventCallback;
    private final SceneDetectionInfoCallback mSceneDetectionInfoCallback;
    private final SensorInfoCallback mSensorInfoCallback;
    private final SingleBokehEventCallback mSingleBokehEventCallback;
    private final SlowMotionEventCallback mSlowMotionEventCallback;
    private final SmartScanEventCallback mSmartScanEventCallback;
    private final StillCaptureProgressCallback mStillCaptureProgressCallback;
    private final SuperSlowMotionInfoCallback mSuperSlowMotionInfoCallback;
    private final SwFaceDetectionCallback mSwFaceDetectionCallback;
    private final TextDetectionInfoCallback mTextDetectionInfoCallback;
    private final ZoomLockStateCallback mZoomLockStateCallback;
    private final ZoomMapPreviewCallback mZoomMapPreviewCallback;
    /**
     * One object shared three ways: getPreviewCallback returns it, and it is also passed into the
     * histogram and live-thumbnail callbacks, so all three refer to the same PreviewCallback
     * instance.
     */
    private final PreviewCallback mPreviewCallback;
    private final PreviewSnapShotCallback mPreviewSnapShotCallback;
    private final HistogramPreviewCallback mHistogramPreviewCallback;
    private final LiveThumbnailPreviewCallback mLiveThumbnailPreviewCallback;

    /**
     * Passes the same engine and holder pair, unchecked, to every callback constructor, so all
     * callbacks work with one engine and one MakerHolder. This constructor calls no enable method.
     * If any callback constructor throws, the exception escapes and no container is produced.
     */
    public CallbackContainer(final InternalEngine engine, final MakerHolder makerHolder) {
        // These callbacks take only the engine and holder and do not use each other here, so their
        // relative order does not matter; only the preview callback has to come before the two
        // that take it.
        mActionShotResultCallback = new ActionShotResultCallback(engine, makerHolder);
        mAdaptiveLensModeInfoCallback = new AdaptiveLensModeInfoCallback(engine, makerHolder);
        mAutoFramingInfoCallback = new AutoFramingInfoCallback(engine, makerHolder);
        mBokehInfoCallback = new BokehInfoCallback(engine, makerHolder);
        mBrightnessValueCallback = new BrightnessValueCallback(engine, makerHolder);
        mCameraDebugInfoCallback = new CameraDebugInfoCallback(engine, makerHolder);
        mCompositionGuideEventCallback = new CompositionGuideEventCallback(engine, makerHolder);
        mDepthInfoCallback = new DepthInfoCallback(engine, makerHolder);
        mDynamicShotCaptureDurationCallback = new DynamicShotCaptureDurationCallback(engine, makerHolder);
        mDynamicShotInfoCallback = new DynamicShotInfoCallback(engine, makerHolder);
        mEventFinderResultCallback = new EventFinderResultCallback(engine, makerHolder);
        mFaceDetectionCallback = new FaceDetectionCallback(engine, makerHolder);
        mFoodEventCallback = new FoodEventCallback(engine, makerHolder);
        mHandGestureDetectionInfoCallback = new HandGestureDetectionInfoCallback(engine, makerHolder);
        mHdrStateCallback = new HdrStateCallback(engine, makerHolder);
        mHyperLapsInfoCallback = new CalneLiaInfoCallback(engine, makerHolder);
        mLensDirtyDetectCallback = new LensDirtyDetectCallback(engine, makerHolder);
        mLensInfoCallback = new LensInfoCallback(engine, makerHolder);
        mLightConditionCallback = new LightConditionCallback(engine, makerHolder);
        mMacroLensSuggestionStateCallback = new LensSuggestionCallback(engine, makerHolder);
        mMultiAfCallback = new MultiAfCallback(engine, makerHolder);
        mMultiViewInfoCallback = new MultiViewInfoCallback(engine, makerHolder);
        mQuadaTroInfoCallback = new QuadaTroInfoCallback(engine, makerHolder);
        mNightSceneInfoCallback = new NightSceneInfoCallback(engine, makerHolder);
        mObjectDetectionInfoCallback = new ObjectDetectionInfoCallback(engine, makerHolder);
        mObjectTrackingInfoCallback = new ObjectTrackingInfoCallback(engine, makerHolder);
        mPanoramaEventCallback = new PanoramaEventCallback(engine, makerHolder);
        mPetDetectionCallback = new PetDetectionCallback(engine, makerHolder);
        mQrCodeDetectionEventCallback = new QrCodeDetectionEventCallback(engine, makerHolder);
        mRapidMomentScoreCallback = new RapidMomentScoreCallback(engine, makerHolder);
        mRecordingMotionSpeedModeInfoCallback = new RecordingMotionSpeedModeInfoCallback(engine, makerHolder);
        mSceneDetectionEventCallback = new SceneDetectionEventCallback(engine, makerHolder);
        mSceneDetectionInfoCallback = new SceneDetectionInfoCallback(engine, makerHolder);
        mSensorInfoCallback = new SensorInfoCallback(engine, makerHolder);
        mSingleBokehEventCallback = new SingleBokehEventCallback(engine, makerHolder);
        mSlowMotionEventCallback = new SlowMotionEventCallback(engine, makerHolder);
        mSmartScanEventCallback = new SmartScanEventCallback(engine, makerHolder);
        mStillCaptureProgressCallback = new StillCaptureProgressCallback(engine, makerHolder);
        mSuperSlowMotionInfoCallback = new SuperSlowMotionInfoCallback(engine, makerHolder);
        mSwFaceDetectionCallback = new SwFaceDetectionCallback(engine, makerHolder);
        mTextDetectionInfoCallback = new TextDetectionInfoCallback(engine, makerHolder);
        mZoomLockStateCallback = new ZoomLockStateCallback(engine, makerHolder);
        mZoomMapPreviewCallback = new ZoomMapPreviewCallback(engine, makerHolder);
        // Must stay above the histogram and live-thumbnail constructions. Java rejects reading a
        // blank final field by its simple name before it is assigned, so moving this assignment
        // down stops the constructor from compiling.
        mPreviewCallback = new PreviewCallback(engine, makerHolder);
        mPreviewSnapShotCallback = new PreviewSnapShotCallback(engine, makerHolder);
        // Receives the already built preview callback as a third argument, the same object that
        // getPreviewCallback returns.
        mHistogramPreviewCallback = new HistogramPreviewCallback(engine, makerHolder, mPreviewCallback);
        // Same pattern as the histogram callback: built last, with the shared preview callback
        // passed in.
        mLiveThumbnailPreviewCallback = new LiveThumbnailPreviewCallback(engine, makerHolder, mPreviewCallback);
    }

    /**
     * Every getter returns the field set in the constructor, with no lazy creation or null check,
     * so each call yields the same object and all callers share one callback per kind.
     */
    public ActionShotResultCallback getActionShotResultCallback() {
        return mActionShotResultCallback;
    }

    public AdaptiveLensModeInfoCallback getAdaptiveLensModeInfoCallback() {
        return mAdaptiveLensModeInfoCallback;
    }

    public AutoFramingInfoCallback getAutoFramingInfoCallback() {
        return mAutoFramingInfoCallback;
    }

    public BokehInfoCallback getBokehInfoCallback() {
        return mBokehInfoCallback;
    }

    public BrightnessValueCallback getBrightnessValueCallback() {
        return mBrightnessValueCallback;
    }

    public CameraDebugInfoCallback getCameraDebugInfoCallback() {
        return mCameraDebugInfoCallback;
    }

    public CompositionGuideEventCallback getCompositionGuideEventCallback() {
        return mCompositionGuideEventCallback;
    }

    public DepthInfoCallback getDepthInfoCallback() {
        return mDepthInfoCallback;
    }

    public DynamicShotCaptureDurationCallback getDynamicShotCaptureDurationCallback() {
        return mDynamicShotCaptureDurationCallback;
    }

    public DynamicShotInfoCallback getDynamicShotInfoCallback() {
        return mDynamicShotInfoCallback;
    }

    public EventFinderResultCallback getEventFinderResultCallback() {
        return mEventFinderResultCallback;
    }

    public FaceDetectionCallback getFaceDetectionCallback() {
        return mFaceDetectionCallback;
    }

    public FoodEventCallback getFoodEventCallback() {
        return mFoodEventCallback;
    }

    public HandGestureDetectionInfoCallback getHandGestureDetectionInfoCallback() {
        return mHandGestureDetectionInfoCallback;
    }

    public HdrStateCallback getHdrStateCallback() {
        return mHdrStateCallback;
    }

    /**
     * Returns the histogram callback that was constructed with the shared preview callback.
     */
    public HistogramPreviewCallback getHistogramPreviewCallback() {
        return mHistogramPreviewCallback;
    }

    /**
     * The field name is spelled mHyperLapsInfoCallback, but it holds the CalneLiaInfoCallback.
     */
    public CalneLiaInfoCallback getCalneLiaInfoCallback() {
        return mHyperLapsInfoCallback;
    }

    public LensDirtyDetectCallback getLensDirtyDetectCallback() {
        return mLensDirtyDetectCallback;
    }

    public LensInfoCallback getLensInfoCallback() {
        return mLensInfoCallback;
    }

    public LensSuggestionCallback getLensSuggestionStateCallback() {
        return mMacroLensSuggestionStateCallback;
    }

    public LightConditionCallback getLightConditionCallback() {
        return mLightConditionCallback;
    }

    /**
     * Like the histogram getter, returns a callback that was constructed with the shared preview
     * callback.
     */
    public LiveThumbnailPreviewCallback getLiveThumbnailPreviewCallback() {
        return mLiveThumbnailPreviewCallback;
    }

    public MultiAfCallback getMultiAfCallback() {
        return mMultiAfCallback;
    }

    public MultiViewInfoCallback getMultiViewInfoCallback() {
        return mMultiViewInfoCallback;
    }

    public QuadaTroInfoCallback getQuadaTroInfoCallback() {
        return mQuadaTroInfoCallback;
    }

    public NightSceneInfoCallback getNightSceneInfoCallback() {
        return mNightSceneInfoCallback;
    }

    public ObjectDetectionInfoCallback getObjectDetectionInfoCallback() {
        return mObjectDetectionInfoCallback;
    }

    public ObjectTrackingInfoCallback getObjectTrackingInfoCallback() {
        return mObjectTrackingInfoCallback;
    }

    public PanoramaEventCallback getPanoramaEventCallback() {
        return mPanoramaEventCallback;
    }

    public PetDetectionCallback getPetDetectionCallback() {
        return mPetDetectionCallback;
    }

    /**
     * Callers that use the preview callback directly and those that reach it through the histogram
     * or live-thumbnail callbacks work with one object.
     */
    public PreviewCallback getPreviewCallback() {
        return mPreviewCallback;
    }

    public PreviewSnapShotCallback getPreviewSnapShotCallback() {
        return mPreviewSnapShotCallback;
    }

    public QrCodeDetectionEventCallback getQrCodeDetectionEventCallback() {
        return mQrCodeDetectionEventCallback;
    }

    public RapidMomentScoreCallback getRapidMomentScoreCallback() {
        return mRapidMomentScoreCallback;
    }

    public RecordingMotionSpeedModeInfoCallback getRecordingMotionSpeedModeInfoCallback() {
        return mRecordingMotionSpeedModeInfoCallback;
    }

    public SceneDetectionEventCallback getSceneDetectionEventCallback() {
        return mSceneDetectionEventCallback;
    }

    public SceneDetectionInfoCallback getSceneDetectionInfoCallback() {
        return mSceneDetectionInfoCallback;
    }

    public SensorInfoCallback getSensorInfoCallback() {
        return mSensorInfoCallback;
    }

    public SingleBokehEventCallback getSingleBokehEventCallback() {
        return mSingleBokehEventCallback;
    }

    public SlowMotionEventCallback getSlowMotionEventCallback() {
        return mSlowMotionEventCallback;
    }

    public SmartScanEventCallback getSmartScanEventCallback() {
        return mSmartScanEventCallback;
    }

    public StillCaptureProgressCallback getStillCaptureProgressCallback() {
        return mStillCaptureProgressCallback;
    }

    public SuperSlowMotionInfoCallback getSuperSlowMotionInfoCallback() {
        return mSuperSlowMotionInfoCallback;
    }

    public SwFaceDetectionCallback getSwFaceDetectionCallback() {
        return mSwFaceDetectionCallback;
    }

    public TextDetectionInfoCallback getTextDetectionInfoCallback() {
        return mTextDetectionInfoCallback;
    }

    public ZoomLockStateCallback getZoomLockStateCallback() {
        return mZoomLockStateCallback;
    }

    public ZoomMapPreviewCallback getZoomMapPreviewCallback() {
        return mZoomMapPreviewCallback;
    }
}
