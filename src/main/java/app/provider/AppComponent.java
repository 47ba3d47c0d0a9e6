/*
 * Wires the capture pipeline by hand in Dagger style. The constructor wraps five of its arguments
 * in instance factories, then builds eleven memoizing providers from this package's provider
 * classes, each picked by a case index. injectMembers then pulls every provider and stores the
 * results in the capture manager's fields. Field names do not match what they yield: for example,
 * cacheFactory yields the PictureSaver that the agif, burst, stitching and single capture
 * controllers all share.
 */
package app.provider;

import aeaf.ContentData;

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
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class AppComponent {
    public final Provider cacheFactory;
    public final Factory contextProvider;
    public final Provider settingsFactory;
    public final Factory settingsProvider;
    public final Provider dataFactory;
    public final Factory cameraProvider;
    public final Provider previewFactory;
    public final Provider viewFactory;
    public final Provider captureFactory;
    public final Provider pageCacheFactory;
    public final Provider sessionFactory;
    public final Provider zoomFactory;
    public final Provider mediaFactory;
    public final Provider fileFactory;
    public final Factory storageProvider;

    // Injects the capture controllers into the given capture manager.
    public final void injectMembers(CaptureManager captureManager) {
        // Each get on a DoubleCheck provider builds its object on the first call and returns that
        // cached object afterwards, so calling injectMembers again reassigns the same instances.
        captureManager.agifController = (AgifCaptureController) this.pageCacheFactory.get();
        captureManager.burstController = (BurstCaptureController) this.sessionFactory.get();
        captureManager.captureContext = (ShotContext) this.fileFactory.get();
        // mediaFactory builds a MotionPhotoManager2 through RepositoryProvider case 0, and it is
        // stored here under the FrameTagged type.
        captureManager.motionPhotoManager = (FrameTagged) this.mediaFactory.get();
        // The PictureSaver fetched here is the same memoized object that was already passed into
        // the controllers built above, if they were built first.
        captureManager.pictureProcessor = (PictureSaver) this.cacheFactory.get();
        captureManager.nightModeController = (ScreenFlashController) this.dataFactory.get();
        captureManager.captureGate = (ShutterTimerManager) this.settingsFactory.get();
        captureManager.takePictureSequence = (SingleCaptureController) this.viewFactory.get();
        captureManager.stitchingController = (StitchingCaptureController) this.previewFactory.get();
        captureManager.postCaptureController = (CaptureDependencies) this.captureFactory.get();
        captureManager.watermarkManager = (WatermarkManager) this.zoomFactory.get();
    }

    public AppComponent(ExecutorHolder executorHolder, ExposureHolder exposureHolder, CaptureManager captureManager, ContentData imageStyle, PreviewStateListener previewStateListener, CameraEventHub cameraEventHub) {
        // InstanceFactory returns the wrapped object on every get. This lets the provider classes
        // depend on constructor arguments the same way they depend on other providers.
        this.contextProvider = InstanceFactory.create(previewStateListener);
        this.settingsProvider = InstanceFactory.create(captureManager);
        this.cameraProvider = InstanceFactory.create(exposureHolder);
        this.storageProvider = InstanceFactory.create(imageStyle);
        // cacheFactory must be assigned before the lines below pass it on. Reordering these
        // assignments would hand those providers a null field.
        this.cacheFactory = DoubleCheck.provider(new RepositoryProvider(executorHolder, this.contextProvider, this.settingsProvider, this.storageProvider, 1));
        this.pageCacheFactory = DoubleCheck.provider(new ServiceProvider(executorHolder, this.contextProvider, this.settingsProvider, this.cameraProvider, this.cacheFactory, 0));
        this.sessionFactory = DoubleCheck.provider(new ServiceProvider(executorHolder, this.contextProvider, this.settingsProvider, this.cameraProvider, this.cacheFactory, 1));
        this.fileFactory = DoubleCheck.provider(new UtilityProvider(executorHolder, this.contextProvider, 0));
        // Only mediaFactory needs the event hub, so its instance factory stays a local variable.
        Factory eventHubRef = InstanceFactory.create(cameraEventHub);
        // RepositoryProvider index 0 builds MotionPhotoManager2 from the listener, capture manager
        // and event hub. Index 1, above, built a PictureSaver from the image style instead.
        this.mediaFactory = DoubleCheck.provider(new RepositoryProvider(executorHolder, this.contextProvider, this.settingsProvider, eventHubRef, 0));
        this.dataFactory = DoubleCheck.provider(new UtilityProvider(executorHolder, this.contextProvider, 1));
        // ControllerProvider index 0 yields a ShutterTimerManager here, and index 1 below yields
        // CaptureDependencies. Both are built from the listener, capture manager and exposure
        // holder.
        this.settingsFactory = DoubleCheck.provider(new ControllerProvider(executorHolder, this.contextProvider, this.settingsProvider, this.cameraProvider, 0));
        this.viewFactory = DoubleCheck.provider(new ViewModelProvider2(executorHolder, this.contextProvider, this.settingsProvider, this.cameraProvider, this.cacheFactory, this.storageProvider, 0));
        this.previewFactory = DoubleCheck.provider(new ServiceProvider(executorHolder, this.contextProvider, this.settingsProvider, this.cameraProvider, this.cacheFactory, 2));
        this.captureFactory = DoubleCheck.provider(new ControllerProvider(executorHolder, this.contextProvider, this.settingsProvider, this.cameraProvider, 1));
        // UtilityProvider index 2 builds a WatermarkManager. This requires the preview state
        // listener to also be a CommonEngine whose camera context is a Camera.
        this.zoomFactory = DoubleCheck.provider(new UtilityProvider(executorHolder, this.contextProvider, 2));
    }
}
