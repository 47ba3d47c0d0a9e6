/*
 * Builds AgifCaptureController instances for Dagger. On each get() it pulls the engine, capture
 * manager, AE/AF manager and picture processor from their providers and passes them to
 * CaptureModule. The static provide method wraps that module call with a null check, so a caller
 * already holding the dependencies can use it without a factory instance.
 */
package com.sec.android.app.camera.engine.capture.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.sec.android.app.camera.engine.capture.AgifCaptureController;
import com.sec.android.app.camera.engine.capture.PictureProcessor;
import com.sec.android.app.camera.engine.interfaces.InternalAeAfManager;
import com.sec.android.app.camera.engine.interfaces.InternalCaptureManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

import javax.inject.Provider;

public final class CaptureModule_ProvideAgifCaptureControllerFactory implements Factory {
    private final CaptureModule module;
    /**
     * The providers are raw-typed, so get() casts each result; a provider bound to the wrong type
     * fails there with ClassCastException.
     */
    private final Provider engineProvider;
    private final Provider captureManagerProvider;
    private final Provider aeAfManagerProvider;
    private final Provider pictureProcessorProvider;

    public CaptureModule_ProvideAgifCaptureControllerFactory(CaptureModule captureModule, Provider engineProvider, Provider captureManagerProvider, Provider aeAfManagerProvider, Provider pictureProcessorProvider) {
        this.module = captureModule;
        this.engineProvider = engineProvider;
        this.captureManagerProvider = captureManagerProvider;
        this.aeAfManagerProvider = aeAfManagerProvider;
        this.pictureProcessorProvider = pictureProcessorProvider;
    }

    /**
     * Only stores its arguments; no provider is queried until get() runs.
     */
    public static CaptureModule_ProvideAgifCaptureControllerFactory create(CaptureModule captureModule, Provider engineProvider, Provider captureManagerProvider, Provider aeAfManagerProvider, Provider pictureProcessorProvider) {
        return new CaptureModule_ProvideAgifCaptureControllerFactory(captureModule, engineProvider, captureManagerProvider, aeAfManagerProvider, pictureProcessorProvider);
    }

    /**
     * The argument order here follows the module method (engine, capture manager, AE/AF manager,
     * processor); the module then reorders them for the constructor.
     */
    public static AgifCaptureController provideAgifCaptureController(CaptureModule captureModule, InternalEngine internalEngine, InternalCaptureManager internalCaptureManager, InternalAeAfManager internalAeAfManager, PictureProcessor pictureProcessor) {
        AgifCaptureController provideAgifCaptureController = captureModule.provideAgifCaptureController(internalEngine, internalCaptureManager, internalAeAfManager, pictureProcessor);
        // A null from the module method throws NullPointerException with this message instead of
        // reaching whoever asked for the controller.
        Preconditions.checkNotNull(provideAgifCaptureController, "Cannot return null from a non-@Nullable @Provides method");
        return provideAgifCaptureController;
    }

    /**
     * Caches nothing itself: every call queries all four providers again and invokes the module
     * again.
     */
    @Override // javax.inject.Provider
    public AgifCaptureController get() {
        return provideAgifCaptureController(this.module, (InternalEngine) this.engineProvider.get(), (InternalCaptureManager) this.captureManagerProvider.get(), (InternalAeAfManager) this.aeAfManagerProvider.get(), (PictureProcessor) this.pictureProcessorProvider.get());
    }
}
