package app.provider;

import aeaf.ImageStyle;

import app.camera.callback.CameraEventHub;
import app.capture.AgifCaptureController;
import app.capture.BurstCaptureController;
import app.capture.CaptureDependencies;
import app.capture.CaptureManager;
import app.capture.PictureSaver;
import app.capture.ScreenFlashController;
import app.capture.ShotContext;
import app.capture.ShutterTimerManager;
import app.capture.SingleCaptureController;
import app.capture.StitchingCaptureController;
import app.camera.control.ExposureHolder;
import app.camera.control.PreviewStateListener;
import app.rendermode.FrameTagged;
import app.watermark2.WatermarkManager;

/**
 * Field names do not follow contents. settingsProvider holds the capture manager, cameraProvider
 * the exposure holder and storageProvider the image style, and factory names are unrelated to what
 * they build.
 */
public final class AppComponent {
    public final ei.c_2 cacheFactory;
    public final na.b contextProvider;
    public final ei.c_2 settingsFactory;
    public final na.b settingsProvider;
    public final ei.c_2 dataFactory;
    public final na.b cameraProvider;
    public final ei.c_2 previewFactory;
    public final ei.c_2 viewFactory;
    public final ei.c_2 captureFactory;
    public final ei.c_2 pageCacheFactory;
    public final ei.c_2 sessionFactory;
    public final ei.c_2 zoomFactory;
    public final ei.c_2 mediaFactory;
    public final ei.c_2 fileFactory;
    public final na.b storageProvider;

    // Injects the capture controllers into the given capture manager.
    public final void injectMembers(CaptureManager captureManager) {
        // Each cast must match the provider index chosen in the constructor. For example,
        // mediaFactory builds a MotionPhotoManager2, which must therefore be a FrameTagged.
        captureManager.agifController = (AgifCaptureController) this.pageCacheFactory.get();
        captureManager.burstController = (BurstCaptureController) this.sessionFactory.get();
        captureManager.captureContext = (ShotContext) this.fileFactory.get();
        captureManager.motionPhotoManager = (FrameTagged) this.mediaFactory.get();
        captureManager.pictureProcessor = (PictureSaver) this.cacheFactory.get();
        captureManager.nightModeController = (ScreenFlashController) this.dataFactory.get();
        captureManager.captureGate = (ShutterTimerManager) this.settingsFactory.get();
        captureManager.takePictureSequence = (SingleCaptureController) this.viewFactory.get();
        captureManager.stitchingController = (StitchingCaptureController) this.previewFactory.get();
        captureManager.postCaptureController = (CaptureDependencies) this.captureFactory.get();
        captureManager.watermarkManager = (WatermarkManager) this.zoomFactory.get();
    }

    public AppComponent(ExecutorHolder executorHolder, ExposureHolder exposureHolder, CaptureManager captureManager, ImageStyle imageStyle, PreviewStateListener previewStateListener, CameraEventHub cameraEventHub) {
        this.contextProvider = na.b.a(previewStateListener);
        this.settingsProvider = na.b.a(captureManager);
        this.cameraProvider = na.b.a(exposureHolder);
        this.storageProvider = na.b.a(imageStyle);
        // cacheFactory is set first because the agif, burst, single and stitching controllers
        // below take it as their PictureSaver source. Index 1 builds a PictureSaver with the image
        // style as third input.
        this.cacheFactory = ei.a_2.a(new RepositoryProvider(executorHolder, this.contextProvider, this.settingsProvider, this.storageProvider, 1));
        this.pageCacheFactory = ei.a_2.a(new ServiceProvider(executorHolder, this.contextProvider, this.settingsProvider, this.cameraProvider, this.cacheFactory, 0));
        this.sessionFactory = ei.a_2.a(new ServiceProvider(executorHolder, this.contextProvider, this.settingsProvider, this.cameraProvider, this.cacheFactory, 1));
        this.fileFactory = ei.a_2.a(new UtilityProvider(executorHolder, this.contextProvider, 0));
        // Only the motion photo manager at index 0 needs the event hub, so it is wrapped locally
        // rather than kept in a field.
        na.b eventHubRef = na.b.a(cameraEventHub);
        this.mediaFactory = ei.a_2.a(new RepositoryProvider(executorHolder, this.contextProvider, this.settingsProvider, eventHubRef, 0));
        this.dataFactory = ei.a_2.a(new UtilityProvider(executorHolder, this.contextProvider, 1));
        this.settingsFactory = ei.a_2.a(new ControllerProvider(executorHolder, this.contextProvider, this.settingsProvider, this.cameraProvider, 0));
        this.viewFactory = ei.a_2.a(new ViewModelProvider2(executorHolder, this.contextProvider, this.settingsProvider, this.cameraProvider, this.cacheFactory, this.storageProvider, 0));
        this.previewFactory = ei.a_2.a(new ServiceProvider(executorHolder, this.contextProvider, this.settingsProvider, this.cameraProvider, this.cacheFactory, 2));
        this.captureFactory = ei.a_2.a(new ControllerProvider(executorHolder, this.contextProvider, this.settingsProvider, this.cameraProvider, 1));
        // UtilityProvider index 2 requires the listener to also be a CommonEngine, because it
        // reaches the camera through it for the watermark manager.
        this.zoomFactory = ei.a_2.a(new UtilityProvider(executorHolder, this.contextProvider, 2));
    }
}
