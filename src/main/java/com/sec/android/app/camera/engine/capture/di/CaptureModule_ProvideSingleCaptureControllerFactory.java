/*
 * Supplies SingleCaptureController instances to a Dagger graph. The factory holds a CaptureModule
 * and five providers. Each get() pulls the engine, capture manager, AE/AF manager, picture
 * processor and content data updater from them and passes the five to the static provide method.
 * That method delegates to the module and rejects a null result. The factory keeps no instance
 * itself, so every get() asks the module again; any reuse comes from a wrapper such as the
 * DoubleCheck used in DaggerCaptureComponent.
 */
package com.sec.android.app.camera.engine.capture.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import com.sec.android.app.camera.engine.capture.PictureProcessor;
import com.sec.android.app.camera.engine.capture.SingleCaptureController;
import com.sec.android.app.camera.engine.interfaces.ContentDataUpdater;
import com.sec.android.app.camera.engine.interfaces.InternalAeAfManager;
import com.sec.android.app.camera.engine.interfaces.InternalCaptureManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

import javax.inject.Provider;

public final class CaptureModule_ProvideSingleCaptureControllerFactory implements Factory {
    /**
     * The providers are raw types, so get() casts what each one returns; a provider yielding the
     * wrong type fails with ClassCastException at that cast.
     */
    private final Provider aeAfManagerProvider;
    private final Provider captureManagerProvider;
    private final Provider contentDataUpdaterProvider;
    private final Provider engineProvider;
    private final CaptureModule module;
    private final Provider pictureProcessorProvider;

    /**
     * Only stores references; no provider is called here, so none of the dependencies need to
     * exist yet when the factory is built.
     */
    public CaptureModule_ProvideSingleCaptureControllerFactory(CaptureModule captureModule, Provider engineProvider, Provider captureManagerProvider, Provider aeAfManagerProvider, Provider pictureProcessorProvider, Provider contentDataUpdaterProvider) {
        this.module = captureModule;
        this.engineProvider = engineProvider;
        this.captureManagerProvider = captureManagerProvider;
        this.aeAfManagerProvider = aeAfManagerProvider;
        this.pictureProcessorProvider = pictureProcessorProvider;
        this.contentDataUpdaterProvider = contentDataUpdaterProvider;
    }

    /**
     * Same as the constructor, offered as a static method so the component can build the factory
     * without naming the constructor.
     */
    public static CaptureModule_ProvideSingleCaptureControllerFactory create(CaptureModule captureModule, Provider engineProvider, Provider captureManagerProvider, Provider aeAfManagerProvider, Provider pictureProcessorProvider, Provider contentDataUpdaterProvider) {
        return new CaptureModule_ProvideSingleCaptureControllerFactory(captureModule, engineProvider, captureManagerProvider, aeAfManagerProvider, pictureProcessorProvider, contentDataUpdaterProvider);
    }

    /**
     * Static, so callers can build the controller from plain objects without a factory instance.
     * The result goes to Preconditions.checkNotNull, with a message saying this module method must not
     * return null.
     */
    public static SingleCaptureController provideSingleCaptureController(CaptureModule captureModule, InternalEngine internalEngine, InternalCaptureManager internalCaptureManager, InternalAeAfManager internalAeAfManager, PictureProcessor pictureProcessor, ContentDataUpdater contentDataUpdater) {
        SingleCaptureController provideSingleCaptureController = captureModule.provideSingleCaptureController(internalEngine, internalCaptureManager, internalAeAfManager, pictureProcessor, contentDataUpdater);
        Preconditions.checkNotNull(provideSingleCaptureController, "Cannot return null from a non-@Nullable @Provides method");
        return provideSingleCaptureController;
    }

    @Override // provider.Provider
    public SingleCaptureController get() {
        // The five providers are called left to right in argument order before the module runs; if
        // any of them throws, no controller is made and later providers are not called.
        return provideSingleCaptureController(this.module, (InternalEngine) this.engineProvider.get(), (InternalCaptureManager) this.captureManagerProvider.get(), (InternalAeAfManager) this.aeAfManagerProvider.get(), (PictureProcessor) this.pictureProcessorProvider.get(), (ContentDataUpdater) this.contentDataUpdaterProvider.get());
    }
}
