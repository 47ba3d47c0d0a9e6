/*
 * Wires the capture graph and injects its eleven collaborators into a CaptureManagerImpl. The
 * Builder collects five outside objects: AE/AF manager, capture manager, content data updater,
 * engine and motion-photo callback manager. build() refuses to proceed unless all five are set.
 * The constructor then runs initialize(), which wraps each outside object in an InstanceFactory
 * and each module binding in a DoubleCheck. As a result, every binding is made at most once per
 * component. Objects are created lazily on the first inject(), not at build time, and later
 * injections receive the same instances.
 */
package com.sec.android.app.camera.engine.capture.di;

import dagger.internal.Preconditions;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

import com.sec.android.app.camera.engine.capture.AgifCaptureController;
import com.sec.android.app.camera.engine.capture.BurstCaptureController;
import com.sec.android.app.camera.engine.capture.CaptureLoggingController;
import com.sec.android.app.camera.engine.capture.CaptureManagerImpl;
import com.sec.android.app.camera.engine.capture.CaptureManagerImpl_MembersInjector;
import com.sec.android.app.camera.engine.capture.PictureProcessor;
import com.sec.android.app.camera.engine.capture.ScreenFlashController;
import com.sec.android.app.camera.engine.capture.ShutterTimerManagerImpl;
import com.sec.android.app.camera.engine.capture.SingleCaptureController;
import com.sec.android.app.camera.engine.capture.StitchingCaptureController;
import com.sec.android.app.camera.engine.capture.TransientCaptureController;
import com.sec.android.app.camera.engine.capture.interfaces.MotionPhotoManager;
import com.sec.android.app.camera.engine.capture.interfaces.WatermarkManager;
import com.sec.android.app.camera.engine.core.interfaces.MotionPhotoCallbackManager;
import com.sec.android.app.camera.engine.interfaces.ContentDataUpdater;
import com.sec.android.app.camera.engine.interfaces.InternalAeAfManager;
import com.sec.android.app.camera.engine.interfaces.InternalCaptureManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

import javax.inject.Provider;

/**
 * Set once in initialize() and only read afterwards; each holds either a fixed outside object or a
 * DoubleCheck-wrapped factory.
 */
public final class DaggerCaptureComponent implements CaptureComponent {
    private Provider aeAfManagerProvider;
    private Provider captureManagerProvider;
    private Provider contentDataUpdaterProvider;
    private Provider engineProvider;
    private Provider motionPhotoCallbackManagerProvider;
    private Provider provideAgifCaptureControllerProvider;
    private Provider provideBurstCaptureControllerProvider;
    private Provider provideCaptureLoggingControllerProvider;
    private Provider provideMotionPhotoManagerProvider;
    private Provider providePictureProcessorProvider;
    private Provider provideScreenFlashControllerProvider;
    private Provider provideShutterTimerManagerImplProvider;
    private Provider provideSingleCaptureControllerProvider;
    private Provider provideStitchingCaptureControllerProvider;
    private Provider provideTransientCaptureControllerProvider;
    private Provider provideWatermarkManagerProvider;

    /**
     * Fields start null and are filled by the setters in any order; build() reads all five.
     */
    public static final class Builder implements CaptureComponent.Builder {
        private InternalAeAfManager aeAfManager;
        private InternalCaptureManager captureManager;
        private ContentDataUpdater contentDataUpdater;
        private InternalEngine engine;
        private MotionPhotoCallbackManager motionPhotoCallbackManager;

        private Builder() {
        }

        public Builder(int unused) {
            this();
        }

        @Override // com.sec.android.app.camera.engine.capture.di.CaptureComponent.Builder
        public Builder aeAfManager(InternalAeAfManager internalAeAfManager) {
            // getClass() on a null argument throws NullPointerException, so a null is rejected at
            // the setter instead of later in build(). The other setters use the same check.
            internalAeAfManager.getClass();
            this.aeAfManager = internalAeAfManager;
            return this;
        }

        @Override // com.sec.android.app.camera.engine.capture.di.CaptureComponent.Builder
        public CaptureComponent build() {
            // Each check fails if its setter was never called, naming the missing type; all five
            // must be set before a component is made.
            Preconditions.checkBuilderRequirement(this.aeAfManager, InternalAeAfManager.class);
            Preconditions.checkBuilderRequirement(this.captureManager, InternalCaptureManager.class);
            Preconditions.checkBuilderRequirement(this.contentDataUpdater, ContentDataUpdater.class);
            Preconditions.checkBuilderRequirement(this.engine, InternalEngine.class);
            Preconditions.checkBuilderRequirement(this.motionPhotoCallbackManager, MotionPhotoCallbackManager.class);
            // A fresh CaptureModule is created per build, so two components never share module
            // state or cached bindings.
            return new DaggerCaptureComponent(new CaptureModule(), this.aeAfManager, this.captureManager, this.contentDataUpdater, this.engine, this.motionPhotoCallbackManager, 0);
        }

        @Override // com.sec.android.app.camera.engine.capture.di.CaptureComponent.Builder
        public Builder captureManager(InternalCaptureManager internalCaptureManager) {
            internalCaptureManager.getClass();
            this.captureManager = internalCaptureManager;
            return this;
        }

        @Override // com.sec.android.app.camera.engine.capture.di.CaptureComponent.Builder
        public Builder contentDataUpdater(ContentDataUpdater contentDataUpdater) {
            contentDataUpdater.getClass();
            this.contentDataUpdater = contentDataUpdater;
            return this;
        }

        @Override // com.sec.android.app.camera.engine.capture.di.CaptureComponent.Builder
        public Builder engine(InternalEngine internalEngine) {
            internalEngine.getClass();
            this.engine = internalEngine;
            return this;
        }

        @Override // com.sec.android.app.camera.engine.capture.di.CaptureComponent.Builder
        public Builder motionPhotoCallbackManager(MotionPhotoCallbackManager motionPhotoCallbackManager) {
            motionPhotoCallbackManager.getClass();
            this.motionPhotoCallbackManager = motionPhotoCallbackManager;
            return this;
        }
    }

    /**
     * Delegates to the private constructor; the int argument is ignored and only makes this
     * signature distinct.
     */
    public DaggerCaptureComponent(CaptureModule captureModule, InternalAeAfManager internalAeAfManager, InternalCaptureManager internalCaptureManager, ContentDataUpdater contentDataUpdater, InternalEngine internalEngine, MotionPhotoCallbackManager motionPhotoCallbackManager, int unused) {
        this(captureModule, internalAeAfManager, internalCaptureManager, contentDataUpdater, internalEngine, motionPhotoCallbackManager);
    }

    /**
     * The 0 is ignored by Builder(int), which simply runs the private no-arg constructor.
     */
    public static CaptureComponent.Builder builder() {
        return new Builder(0);
    }

    /**
     * Order matters: each factory captures the provider references current at its creation. The
     * content data updater and picture processor providers must therefore be assigned before the
     * factories that take them. Otherwise those factories would hold null and fail on their first
     * get().
     */
    private void initialize(CaptureModule captureModule, InternalAeAfManager internalAeAfManager, InternalCaptureManager internalCaptureManager, ContentDataUpdater contentDataUpdater, InternalEngine internalEngine, MotionPhotoCallbackManager motionPhotoCallbackManager) {
        this.engineProvider = InstanceFactory.create(internalEngine);
        this.captureManagerProvider = InstanceFactory.create(internalCaptureManager);
        this.aeAfManagerProvider = InstanceFactory.create(internalAeAfManager);
        Provider contentDataUpdaterInstance = InstanceFactory.create(contentDataUpdater);
        this.contentDataUpdaterProvider = contentDataUpdaterInstance;
        // DoubleCheck memoizes, so the picture processor is built once even though five bindings
        // use it: agif, burst, single, stitching and the direct injection. All five receive the
        // same instance.
        Provider pictureProcessorProvider = DoubleCheck.provider(CaptureModule_ProvidePictureProcessorFactory.create(captureModule, this.engineProvider, this.captureManagerProvider, contentDataUpdaterInstance));
        this.providePictureProcessorProvider = pictureProcessorProvider;
        // Uses the local variable, which is the same object as the field set just above, so agif
        // and the later controllers share one provider.
        this.provideAgifCaptureControllerProvider = DoubleCheck.provider(CaptureModule_ProvideAgifCaptureControllerFactory.create(captureModule, this.engineProvider, this.captureManagerProvider, this.aeAfManagerProvider, pictureProcessorProvider));
        this.provideBurstCaptureControllerProvider = DoubleCheck.provider(CaptureModule_ProvideBurstCaptureControllerFactory.create(captureModule, this.engineProvider, this.captureManagerProvider, this.aeAfManagerProvider, this.providePictureProcessorProvider));
        this.provideCaptureLoggingControllerProvider = DoubleCheck.provider(CaptureModule_ProvideCaptureLoggingControllerFactory.create(captureModule, this.engineProvider));
        // Assigned before the motion-photo factory below, which is the only binding that consumes
        // it.
        Provider motionPhotoCallbackManagerInstance = InstanceFactory.create(motionPhotoCallbackManager);
        this.motionPhotoCallbackManagerProvider = motionPhotoCallbackManagerInstance;
        this.provideMotionPhotoManagerProvider = DoubleCheck.provider(CaptureModule_ProvideMotionPhotoManagerFactory.create(captureModule, this.engineProvider, this.captureManagerProvider, motionPhotoCallbackManagerInstance));
        this.provideScreenFlashControllerProvider = DoubleCheck.provider(CaptureModule_ProvideScreenFlashControllerFactory.create(captureModule, this.engineProvider));
        this.provideShutterTimerManagerImplProvider = DoubleCheck.provider(CaptureModule_ProvideShutterTimerManagerImplFactory.create(captureModule, this.engineProvider, this.captureManagerProvider, this.aeAfManagerProvider));
        // Only the single-capture controller receives the content data updater directly; the
        // picture processor also takes it through its own factory.
        this.provideSingleCaptureControllerProvider = DoubleCheck.provider(CaptureModule_ProvideSingleCaptureControllerFactory.create(captureModule, this.engineProvider, this.captureManagerProvider, this.aeAfManagerProvider, this.providePictureProcessorProvider, this.contentDataUpdaterProvider));
        this.provideStitchingCaptureControllerProvider = DoubleCheck.provider(CaptureModule_ProvideStitchingCaptureControllerFactory.create(captureModule, this.engineProvider, this.captureManagerProvider, this.aeAfManagerProvider, this.providePictureProcessorProvider));
        this.provideTransientCaptureControllerProvider = DoubleCheck.provider(CaptureModule_ProvideTransientCaptureControllerFactory.create(captureModule, this.engineProvider, this.captureManagerProvider));
        this.provideWatermarkManagerProvider = DoubleCheck.provider(CaptureModule_ProvideWatermarkManagerFactory.create(captureModule, this.engineProvider));
    }

    /**
     * Each get() below creates its binding on the first call and returns the cached instance
     * afterwards. The first injection therefore builds the whole graph in this order, with the
     * picture processor made early as a dependency of the agif controller. If any construction
     * throws, the fields set before it stay assigned.
     */
    private CaptureManagerImpl injectCaptureManagerImpl(CaptureManagerImpl captureManagerImpl) {
        CaptureManagerImpl_MembersInjector.injectMAgifCaptureController(captureManagerImpl, (AgifCaptureController) this.provideAgifCaptureControllerProvider.get());
        CaptureManagerImpl_MembersInjector.injectMBurstCaptureController(captureManagerImpl, (BurstCaptureController) this.provideBurstCaptureControllerProvider.get());
        CaptureManagerImpl_MembersInjector.injectMCaptureLoggingController(captureManagerImpl, (CaptureLoggingController) this.provideCaptureLoggingControllerProvider.get());
        CaptureManagerImpl_MembersInjector.injectMMotionPhotoManager(captureManagerImpl, (MotionPhotoManager) this.provideMotionPhotoManagerProvider.get());
        CaptureManagerImpl_MembersInjector.injectMPictureProcessor(captureManagerImpl, (PictureProcessor) this.providePictureProcessorProvider.get());
        CaptureManagerImpl_MembersInjector.injectMScreenFlashController(captureManagerImpl, (ScreenFlashController) this.provideScreenFlashControllerProvider.get());
        CaptureManagerImpl_MembersInjector.injectMShutterTimerManager(captureManagerImpl, (ShutterTimerManagerImpl) this.provideShutterTimerManagerImplProvider.get());
        CaptureManagerImpl_MembersInjector.injectMSingleCaptureController(captureManagerImpl, (SingleCaptureController) this.provideSingleCaptureControllerProvider.get());
        CaptureManagerImpl_MembersInjector.injectMStitchingCaptureController(captureManagerImpl, (StitchingCaptureController) this.provideStitchingCaptureControllerProvider.get());
        CaptureManagerImpl_MembersInjector.injectMTransientCaptureController(captureManagerImpl, (TransientCaptureController) this.provideTransientCaptureControllerProvider.get());
        CaptureManagerImpl_MembersInjector.injectMWatermarkManager(captureManagerImpl, (WatermarkManager) this.provideWatermarkManagerProvider.get());
        return captureManagerImpl;
    }

    @Override // com.sec.android.app.camera.engine.capture.di.CaptureComponent
    public void inject(CaptureManagerImpl captureManagerImpl) {
        injectCaptureManagerImpl(captureManagerImpl);
    }

    /**
     * All set-up happens in initialize(); no binding is resolved here, so construction stays
     * cheap.
     */
    private DaggerCaptureComponent(CaptureModule captureModule, InternalAeAfManager internalAeAfManager, InternalCaptureManager internalCaptureManager, ContentDataUpdater contentDataUpdater, InternalEngine internalEngine, MotionPhotoCallbackManager motionPhotoCallbackManager) {
        initialize(captureModule, internalAeAfManager, internalCaptureManager, contentDataUpdater, internalEngine, motionPhotoCallbackManager);
    }
}
