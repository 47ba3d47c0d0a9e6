/*
 * Produces BurstCaptureController objects for Dagger from four providers: engine, capture manager,
 * AE/AF manager and picture processor. get() resolves them and delegates to the static provide
 * method, which calls CaptureModule and rejects a null result. create() and the constructor only
 * store the module and the providers.
 */
package com.sec.android.app.camera.engine.capture.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.sec.android.app.camera.engine.capture.BurstCaptureController;
import com.sec.android.app.camera.engine.capture.PictureProcessor;
import com.sec.android.app.camera.engine.interfaces.InternalAeAfManager;
import com.sec.android.app.camera.engine.interfaces.InternalCaptureManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

import javax.inject.Provider;

public final class CaptureModule_ProvideBurstCaptureControllerFactory implements Factory {
    private final CaptureModule module;
    private final Provider engineProvider;
    private final Provider captureManagerProvider;
    /**
     * Like the other providers, this one is raw-typed; its value is cast to InternalAeAfManager in
     * get() and throws ClassCastException if the bound type differs.
     */
    private final Provider aeAfManagerProvider;
    private final Provider pictureProcessorProvider;

    public CaptureModule_ProvideBurstCaptureControllerFactory(CaptureModule captureModule, Provider engineProvider, Provider captureManagerProvider, Provider aeAfManagerProvider, Provider pictureProcessorProvider) {
        this.module = captureModule;
        this.engineProvider = engineProvider;
        this.captureManagerProvider = captureManagerProvider;
        this.aeAfManagerProvider = aeAfManagerProvider;
        this.pictureProcessorProvider = pictureProcessorProvider;
    }

    public static CaptureModule_ProvideBurstCaptureControllerFactory create(CaptureModule captureModule, Provider engineProvider, Provider captureManagerProvider, Provider aeAfManagerProvider, Provider pictureProcessorProvider) {
        return new CaptureModule_ProvideBurstCaptureControllerFactory(captureModule, engineProvider, captureManagerProvider, aeAfManagerProvider, pictureProcessorProvider);
    }

    /**
     * Usable without a factory instance when the four dependencies are already resolved; the
     * module handles the constructor's argument order.
     */
    public static BurstCaptureController provideBurstCaptureController(CaptureModule captureModule, InternalEngine internalEngine, InternalCaptureManager internalCaptureManager, InternalAeAfManager internalAeAfManager, PictureProcessor pictureProcessor) {
        BurstCaptureController provideBurstCaptureController = captureModule.provideBurstCaptureController(internalEngine, internalCaptureManager, internalAeAfManager, pictureProcessor);
        // Turns a null return into NullPointerException carrying this message.
        Preconditions.checkNotNull(provideBurstCaptureController, "Cannot return null from a non-@Nullable @Provides method");
        return provideBurstCaptureController;
    }

    /**
     * Resolves every provider on each call, so without an outer scope wrapper each call yields a
     * fresh controller from the module.
     */
    @Override // javax.inject.Provider
    public BurstCaptureController get() {
        return provideBurstCaptureController(this.module, (InternalEngine) this.engineProvider.get(), (InternalCaptureManager) this.captureManagerProvider.get(), (InternalAeAfManager) this.aeAfManagerProvider.get(), (PictureProcessor) this.pictureProcessorProvider.get());
    }
}
