/*
 * Creates, wires and owns one instance of each engine component for a CommonEngine. Everything is
 * built eagerly in the constructor, and every field is final, so each getter returns the same
 * object for the life of the container. Several components share collaborators. A single
 * MakerCallbackHolder is handed to eight of them, and the AeAf and recording managers are passed
 * into components built later. Because of this, the order of construction matters.
 */
package com.sec.android.app.camera.engine;

import com.sec.android.app.camera.engine.callback.CallbackManagerImpl;
import com.sec.android.app.camera.engine.callback.MakerCallbackHolder;
import com.sec.android.app.camera.engine.recordingsession.RecordingSessionManagerImpl;
import com.sec.android.app.camera.engine.request.CameraHolder;
import com.sec.android.app.camera.engine.request.MakerHolder;
import com.sec.android.app.camera.engine.request.RequestQueue;
import com.sec.android.app.camera.interfaces.RecordingSessionManager;

public class EngineContainer {

    /**
     * The fields from here to the blank line are plumbing: the camera and maker holders, their
     * state listeners, the request queue and the callback holders that the components below are
     * given.
     */
    private final CallbackManagerImpl mCallbackManager;
    private final CameraDeviceStateListener mCameraDeviceStateListener;
    private final CameraHolder mCameraHolder;
    private final MakerCallbackHolder mMakerCallbackHolder;
    private final MakerHolder mMakerHolder;
    private final RequestQueue mRequestQueue;
    private final MakerStateListener mMakerStateListener;
    private final PictureCallbackManager mPictureCallbackManager;
    private final RecordingSnapShotCallbackManager mRecordingSnapshotCallbackManager;

    /**
     * The fields from here to the end are the engine's feature components. Most of them take only
     * the engine, but the AeAf, recording, ElreVio and stitching ones also receive other container
     * members.
     */
    private final AeAfManagerImpl mAeAfManager;
    private final AeAfController mAeAfController;
    private final AgifCaptureController mAgifCaptureController;
    private final BeautyController mBeautyController;
    private final BokehEffectController mBokehEffectController;
    private final BurstCaptureController mBurstCaptureController;
    private final CaptureLoggingController mCaptureLoggingController;
    private final CustomMultiCameraIdController mCustomMultiCameraIdController;
    private final EffectController mEffectController;
    private final MakerSettingApplier mMakerSettingApplier;
    private final MotionPhotoManagerImpl mMotionPhotoController;
    private final FunController mFunController;
    private final MultiCameraEffectController mMultiCameraEffectController;
    private final QrController mQrController;
    private final RecordingSessionManager mRecordingSessionManager;
    private final SuperSlowMotionRecordingManager mSuperSlowMotionRecordingManager;
    private final RecordingManagerImpl mRecordingManager;
    private final OrientationManager mOrientationManager;
    private final RequestEventManager mRequestEventManager;
    private final ScreenFlashController mScreenFlashController;
    private final ShutterTimerManagerImpl mShutterTimerManager;
    private final ElreVioManager mElreVioManager;
    private final StitchingCaptureController mStitchingCaptureController;
    private final TransientCaptureManager mTransientCaptureManager;
    private final VideoAutoFramingManager mVideoAutoFramingManager;
    private final PictureProcessor mPictureProcessor;
    private final LastContentData mLastContentData;
    private final ThumbnailProcessor mThumbnailProcessor;
    private final ZoomController mZoomController;

    /**
     * Each constructor argument is read at the moment it is passed. A final field that has not
     * been assigned yet would be passed as null, so any object must be created before the lines
     * that pass it on.
     */
    public EngineContainer(CommonEngine engine) {
        // The two state listeners come first because CameraHolder and MakerHolder are built around
        // them.
        mCameraDeviceStateListener = new CameraDeviceStateListener(engine);
        mMakerStateListener = new MakerStateListener(engine);
        mCameraHolder = new CameraHolder(engine.getCameraContext().getApplicationContext(), mCameraDeviceStateListener);
        mMakerHolder = new MakerHolder(mMakerStateListener);
        // The queue needs both holders, so it follows them. The engine is then registered as the
        // queue's empty listener.
        mRequestQueue = new RequestQueue(engine, mCameraHolder, mMakerHolder);
        mRequestQueue.setEmptyListener(engine);
        // This single holder instance is shared by the callback, picture-callback,
        // recording-snapshot, AGIF, burst, AeAf, request-event and ElreVio components.
        mMakerCallbackHolder = new MakerCallbackHolder();
        mCallbackManager = new CallbackManagerImpl(engine, mMakerCallbackHolder, mMakerHolder);
        mPictureCallbackManager = new PictureCallbackManager(engine, mMakerCallbackHolder);
        mRecordingSnapshotCallbackManager = new RecordingSnapShotCallbackManager(engine, mMakerCallbackHolder);
        mAeAfController = new AeAfController(engine);
        mAgifCaptureController = new AgifCaptureController(engine, mMakerCallbackHolder);
        mBeautyController = new BeautyController(engine);
        mBokehEffectController = new BokehEffectController(engine);
        mBurstCaptureController = new BurstCaptureController(engine, mMakerCallbackHolder);
        mCaptureLoggingController = new CaptureLoggingController(engine);
        // Unlike its neighbours, this component receives only the camera context, not the engine.
        mCustomMultiCameraIdController = new CustomMultiCameraIdController(engine.getCameraContext());
        mEffectController = new EffectController(engine);
        mMakerSettingApplier = new MakerSettingApplier(engine);
        mMotionPhotoController = new MotionPhotoManagerImpl(engine);
        mFunController = new FunController(engine);
        mMultiCameraEffectController = new MultiCameraEffectController(engine);
        mQrController = new QrController(engine);
        mScreenFlashController = new ScreenFlashController(engine);
        mZoomController = new ZoomController(engine);
        // Depends on mAeAfController, which is created earlier.
        mAeAfManager = new AeAfManagerImpl(engine, mMakerCallbackHolder, mAeAfController);
        mRecordingSessionManager = new RecordingSessionManagerImpl(engine, engine.getCameraContext());
        mSuperSlowMotionRecordingManager = new SuperSlowMotionRecordingManager(engine);
        // Requires the session manager, AeAf manager, super-slow-motion manager and recording
        // snapshot callback manager, all of which are assigned above.
        mRecordingManager = new RecordingManagerImpl(engine, mRecordingSessionManager, mAeAfManager, mSuperSlowMotionRecordingManager,
                mRecordingSnapshotCallbackManager);
        mOrientationManager = new OrientationManager(engine);
        mRequestEventManager = new RequestEventManager(engine, mMakerCallbackHolder);
        mShutterTimerManager = new ShutterTimerManagerImpl(engine);
        // Receives the recording manager, so it must stay after the line that creates it.
        mElreVioManager = new ElreVioManager(engine, mMakerCallbackHolder, mRecordingManager);
        mTransientCaptureManager = new TransientCaptureManager(engine);
        mVideoAutoFramingManager = new VideoAutoFramingManager(engine);
        mPictureProcessor = new PictureProcessor(engine);
        // The only component built without any argument.
        mLastContentData = new LastContentData();
        mThumbnailProcessor = new ThumbnailProcessor(engine);
        // Created last and uses the shared AeAf manager, which was assigned earlier.
        mStitchingCaptureController = new StitchingCaptureController(engine, mAeAfManager);
    }

    /**
     * This is the same instance that was passed to the recording manager and the stitching
     * controller.
     */
    public AeAfManagerImpl getAeAfManager() {
        return mAeAfManager;
    }

    public AgifCaptureController getAgifCaptureController() {
        return mAgifCaptureController;
    }

    public BeautyController getBeautyController() {
        return mBeautyController;
    }

    public BokehEffectController getBokehEffectController() {
        return mBokehEffectController;
    }

    public BurstCaptureController getBurstCaptureController() {
        return mBurstCaptureController;
    }

    public CallbackManagerImpl getCallbackManager() {
        return mCallbackManager;
    }

    public CameraDeviceStateListener getCameraDeviceStateListener() {
        return mCameraDeviceStateListener;
    }

    public CameraHolder getCameraHolder() {
        return mCameraHolder;
    }

    public CaptureLoggingController getCaptureLoggingController() {
        return mCaptureLoggingController;
    }

    public CustomMultiCameraIdController getCustomMultiCameraIdController() {
        return mCustomMultiCameraIdController;
    }

    public EffectController getEffectController() {
        return mEffectController;
    }

    public FunController getFunController() {
        return mFunController;
    }

    public LastContentData getLastContentData() {
        return mLastContentData;
    }

    /**
     * This is the holder that the request queue and the callback manager were built with.
     */
    public MakerHolder getMakerHolder() {
        return mMakerHolder;
    }

    public MakerSettingApplier getMakerSettingApplier() {
        return mMakerSettingApplier;
    }

    public MakerStateListener getMakerStateListener() {
        return mMakerStateListener;
    }

    /**
     * Backed by the field named mMotionPhotoController.
     */
    public MotionPhotoManagerImpl getMotionPhotoManager() {
        return mMotionPhotoController;
    }

    public MultiCameraEffectController getMultiCameraEffectController() {
        return mMultiCameraEffectController;
    }

    public OrientationManager getOrientationManager() {
        return mOrientationManager;
    }

    public PictureCallbackManager getPictureCallbackManager() {
        return mPictureCallbackManager;
    }

    public PictureProcessor getPictureProcessor() {
        return mPictureProcessor;
    }

    public QrController getQrController() {
        return mQrController;
    }

    public RecordingManagerImpl getRecordingManager() {
        return mRecordingManager;
    }

    /**
     * Declared as the RecordingSessionManager interface, even though a RecordingSessionManagerImpl
     * is stored.
     */
    public RecordingSessionManager getRecordingSessionManager() {
        return mRecordingSessionManager;
    }

    public RequestEventManager getRequestEventManager() {
        return mRequestEventManager;
    }

    /**
     * The queue whose empty listener is the engine passed to the constructor.
     */
    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    public ScreenFlashController getScreenFlashController() {
        return mScreenFlashController;
    }

    public ShutterTimerManagerImpl getShutterTimerManager() {
        return mShutterTimerManager;
    }

    /**
     * This manager holds a reference to the same recording manager that getRecordingManager
     * returns.
     */
    public ElreVioManager getElreVioManager() {
        return mElreVioManager;
    }

    public StitchingCaptureController getStitchingCaptureController() {
        return mStitchingCaptureController;
    }

    public ThumbnailProcessor getThumbnailProcessor() {
        return mThumbnailProcessor;
    }

    public TransientCaptureManager getTransientCaptureManager() {
        return mTransientCaptureManager;
    }

    public VideoAutoFramingManager getVideoAutoFramingManager() {
        return mVideoAutoFramingManager;
    }

    /**
     * Like every getter here, returns the instance created in the constructor and never replaces
     * it.
     */
    public ZoomController getZoomController() {
        return mZoomController;
    }
}
