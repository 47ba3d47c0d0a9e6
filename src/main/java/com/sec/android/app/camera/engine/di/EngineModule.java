/*
 * Constructs each engine part from the parts it needs and keeps no state of its own. The component
 * calls each method through its own factory and caches the result, and every method here is marked
 * @EngineScope. Most parts take the CommonEngine and so point back at the engine they are injected
 * into. The device manager and the multi-camera id controller take the CameraContext instead.
 * Shared parts, such as the callback manager, AE/AF manager and content data, are passed to
 * several constructors. The casts to MakerCallbackProvider and EffectPictureEventListener throw
 * ClassCastException on first use if the object given does not implement that interface.
 */
package com.sec.android.app.camera.engine.di;

import com.sec.android.app.camera.engine.AeAfController;
import com.sec.android.app.camera.engine.AeAfManagerImpl;
import com.sec.android.app.camera.engine.BeautyController;
import com.sec.android.app.camera.engine.BokehEffectController;
import com.sec.android.app.camera.engine.CameraDeviceStateEventListener;
import com.sec.android.app.camera.engine.CommonEngine;
import com.sec.android.app.camera.engine.ContentDataImpl;
import com.sec.android.app.camera.engine.CustomMultiCameraIdController;
import com.sec.android.app.camera.engine.EffectController;
import com.sec.android.app.camera.engine.FunController;
import com.sec.android.app.camera.engine.MakerSettingApplier;
import com.sec.android.app.camera.engine.MakerStateListener;
import com.sec.android.app.camera.engine.MultiCameraEffectController;
import com.sec.android.app.camera.engine.OrientationManager;
import com.sec.android.app.camera.engine.QrController;
import com.sec.android.app.camera.engine.RequestEventManager;
import com.sec.android.app.camera.engine.ElreVioManager;
import com.sec.android.app.camera.engine.ThumbnailProcessor;
import com.sec.android.app.camera.engine.ZoomController;
import com.sec.android.app.camera.engine.capture.CaptureManagerImpl;
import com.sec.android.app.camera.engine.core.CameraDeviceManagerImpl;
import com.sec.android.app.camera.engine.core.MakerHolder;
import com.sec.android.app.camera.engine.core.callback.CallbackManagerImpl;
import com.sec.android.app.camera.engine.core.interfaces.CameraDeviceManager;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackProvider;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.core.interfaces.RequestQueue;
import com.sec.android.app.camera.engine.core.request.RequestQueueImpl;
import com.sec.android.app.camera.engine.interfaces.ContentDataUpdater;
import com.sec.android.app.camera.engine.interfaces.InternalCaptureManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.recording.RecordingManagerImpl;
import com.sec.android.app.camera.interfaces.CameraContext;

public class EngineModule {
    @EngineScope
    public CameraDeviceManager provideCameraDeviceManager(CameraContext cameraContext) {
        // Only the application context is passed on, not the CameraContext itself.
        return new CameraDeviceManagerImpl(cameraContext.getApplicationContext());
    }

    @EngineScope
    public MakerProvider provideMakerHolder(MakerStateListener makerStateListener) {
        // The holder is built from the listener, so the listener must exist first; the component
        // orders them that way.
        return new MakerHolder(makerStateListener);
    }

    @EngineScope
    public CallbackManagerImpl provideCallbackManagerImpl(CommonEngine commonEngine, MakerProvider makerProvider) {
        // The MakerProvider received here is the MakerHolder built above, cast to its callback
        // interface.
        return new CallbackManagerImpl(commonEngine, (MakerCallbackProvider) makerProvider);
    }

    @EngineScope
    public InternalCaptureManager provideInternalCaptureManager(CommonEngine commonEngine, AeAfManagerImpl aeAfManager,
            CallbackManagerImpl callbackManager, ContentDataUpdater contentData) {
        // The one callback manager fills two constructor parameters, so both roles refer to the
        // same object.
        return new CaptureManagerImpl(commonEngine, aeAfManager, callbackManager, callbackManager, contentData);
    }

    @EngineScope
    public AeAfController provideAeAfController(CommonEngine commonEngine) {
        // Its only consumer is provideAeAfManager.
        return new AeAfController(commonEngine);
    }

    @EngineScope
    public AeAfManagerImpl provideAeAfManager(CommonEngine commonEngine, CallbackManagerImpl callbackManager, AeAfController aeAfController) {
        // The returned manager is shared by capture and recording through the component's cache.
        return new AeAfManagerImpl(commonEngine, callbackManager, aeAfController);
    }

    @EngineScope
    public ContentDataUpdater provideContentDataImpl() {
        // No inputs; a single instance is shared by everything that takes ContentDataUpdater.
        return new ContentDataImpl();
    }

    @EngineScope
    public RecordingManagerImpl provideRecordingManager(CommonEngine commonEngine, AeAfManagerImpl aeAfManager, CallbackManagerImpl callbackManager, ContentDataUpdater contentData) {
        // Gets the same AE/AF manager, callback manager and content data as the capture manager.
        return new RecordingManagerImpl(commonEngine, aeAfManager, callbackManager, contentData);
    }

    @EngineScope
    public RequestQueue provideRequestQueue(CommonEngine commonEngine, InternalCaptureManager captureManager, RecordingManagerImpl recordingManager, CameraDeviceManager cameraDeviceManager, MakerProvider makerHolder) {
        // The queue is the one part that receives both the capture and recording managers together
        // with the device manager and maker holder.
        return new RequestQueueImpl(commonEngine, captureManager, recordingManager, cameraDeviceManager, makerHolder);
    }

    @EngineScope
    public RequestEventManager provideRequestEventManager(CommonEngine commonEngine, CallbackManagerImpl callbackManager) {
        return new RequestEventManager(commonEngine, callbackManager);
    }

    @EngineScope
    public ElreVioManager provideElreVioManager(CommonEngine commonEngine, RecordingManagerImpl recordingManager, CallbackManagerImpl callbackManager, ContentDataUpdater contentData) {
        // Depends on the recording manager, so building it may first build recording and its AE/AF
        // chain.
        return new ElreVioManager(commonEngine, recordingManager, callbackManager, contentData);
    }

    @EngineScope
    public OrientationManager provideOrientationManager(CommonEngine commonEngine) {
        return new OrientationManager(commonEngine);
    }

    @EngineScope
    public BeautyController provideBeautyController(CommonEngine commonEngine) {
        return new BeautyController(commonEngine);
    }

    @EngineScope
    public BokehEffectController provideBokehEffectController(CommonEngine commonEngine) {
        return new BokehEffectController(commonEngine);
    }

    @EngineScope
    public CustomMultiCameraIdController provideCustomMultiCameraIdController(CameraContext cameraContext) {
        // Takes the CameraContext, not the engine, so it does not hold a reference back to the
        // CommonEngine.
        return new CustomMultiCameraIdController(cameraContext);
    }

    /**
     * The cast is applied to the InternalCaptureManager returned by provideInternalCaptureManager,
     * which is a CaptureManagerImpl.
     */
    @EngineScope
    public EffectController provideEffectController(CommonEngine commonEngine, InternalCaptureManager captureManager) {
        // The capture manager (CaptureManagerImpl) takes the effect pictures and saves them.
        return new EffectController(commonEngine, (InternalEngine.EffectPictureEventListener) captureManager);
    }

    @EngineScope
    public FunController provideFunController(CommonEngine commonEngine) {
        return new FunController(commonEngine);
    }

    @EngineScope
    public MultiCameraEffectController provideMultiCameraEffectController(CommonEngine commonEngine, InternalCaptureManager captureManager) {
        // The capture manager takes the effect pictures, as in provideEffectController.
        return new MultiCameraEffectController(commonEngine, (InternalEngine.EffectPictureEventListener) captureManager);
    }

    @EngineScope
    public QrController provideQrController(CommonEngine commonEngine) {
        return new QrController(commonEngine);
    }

    @EngineScope
    public ZoomController provideZoomController(CommonEngine commonEngine) {
        return new ZoomController(commonEngine);
    }

    @EngineScope
    public ThumbnailProcessor provideThumbnailProcessor(CommonEngine commonEngine, ContentDataUpdater contentData) {
        // Shares the content data instance with capture, recording and the ElreVio manager.
        return new ThumbnailProcessor(commonEngine, contentData);
    }

    @EngineScope
    public CameraDeviceStateEventListener provideCameraDeviceStateEventListener(CommonEngine commonEngine) {
        return new CameraDeviceStateEventListener(commonEngine);
    }

    @EngineScope
    public MakerStateListener provideMakerStateListener(CommonEngine commonEngine) {
        // This listener is the input to provideMakerHolder, so it is created before the maker
        // holder.
        return new MakerStateListener(commonEngine);
    }

    @EngineScope
    public MakerSettingApplier provideMakerSettingApplier(CommonEngine commonEngine) {
        return new MakerSettingApplier(commonEngine);
    }
}
