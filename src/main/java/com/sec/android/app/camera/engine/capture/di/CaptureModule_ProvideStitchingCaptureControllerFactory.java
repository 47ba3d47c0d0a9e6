/*
 * Supplies StitchingCaptureController instances to a Dagger graph. Each get() fetches four
 * dependencies from stored providers: engine, capture manager, AE/AF manager and picture
 * processor. It passes them with the module to the static provide method, which delegates to
 * CaptureModule and rejects a null result. Unlike the single-capture factory, no content data
 * updater is involved. The factory caches nothing, so repeated get() calls reach the module each
 * time unless a wrapper memoizes them.
 */
package com.sec.android.app.camera.engine.capture.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import com.sec.android.app.camera.engine.capture.PictureProcessor;
import com.sec.android.app.camera.engine.capture.StitchingCaptureController;
import com.sec.android.app.camera.engine.interfaces.InternalAeAfManager;
import com.sec.android.app.camera.engine.interfaces.InternalCaptureManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

import javax.inject.Provider;

public final class CaptureModule_ProvideStitchingCaptureControllerFactory implements Factory {
    /**
     * Raw providers: the casts in get() are the only type check, so a mis-wired provider surfaces
     * as ClassCastException there.
     */
    private final Provider aeAfManagerProvider;
    private final Provider captureManagerProvider;
    private final Provider engineProvider;
    private final CaptureModule module;
    private final Provider pictureProcessorProvider;

    /**
     * Keeps references only; resolution is deferred to get(), which lets the component wire this
     * factory before any dependency is created.
     */
    public CaptureModule_ProvideStitchingCaptureControllerFactory(CaptureModule captureModule, Provider engineProvider, Provider captureManagerProvider, Provider aeAfManagerProvider, Provider pictureProcessorProvider) {
        this.module = captureModule;
        this.engineProvider = engineProvider;
        this.captureManagerProvider = captureManagerProvider;
        this.aeAfManagerProvider = aeAfManagerProvider;
        this.pictureProcessorProvider = pictureProcessorProvider;
    }

    public static CaptureModule_ProvideStitchingCaptureControllerFactory create(CaptureModule captureModule, Provider engineProvider, Provider captureManagerProvider, Provider aeAfManagerProvider, Provider pictureProcessorProvider) {
        return new CaptureModule_ProvideStitchingCaptureControllerFactory(captureModule, engineProvider, captureManagerProvider, aeAfManagerProvider, pictureProcessorProvider);
    }

    /**
     * Static entry point for callers that already hold the four objects. The module result goes to
     * Preconditions.checkNotNull, whose message says a null is not allowed from this method.
     */
    public static StitchingCaptureController provideStitchingCaptureController(CaptureModule captureModule, InternalEngine internalEngine, InternalCaptureManager internalCaptureManager, InternalAeAfManager internalAeAfManager, PictureProcessor pictureProcessor) {
        StitchingCaptureController provideStitchingCaptureController = captureModule.provideStitchingCaptureController(internalEngine, internalCaptureManager, internalAeAfManager, pictureProcessor);
        Preconditions.checkNotNull(provideStitchingCaptureController, "Cannot return null from a non-@Nullable @Provides method");
        return provideStitchingCaptureController;
    }

    @Override // provider.Provider
    public StitchingCaptureController get() {
        // Providers are resolved left to right, so the engine is fetched first; a throw from one
        // skips the rest and the module call.
        return provideStitchingCaptureController(this.module, (InternalEngine) this.engineProvider.get(), (InternalCaptureManager) this.captureManagerProvider.get(), (InternalAeAfManager) this.aeAfManagerProvider.get(), (PictureProcessor) this.pictureProcessorProvider.get());
    }
}
