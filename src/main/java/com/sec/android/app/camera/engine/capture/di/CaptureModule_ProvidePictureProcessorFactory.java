/*
 * Supplies PictureProcessor for Dagger. get() resolves the engine, the capture manager and the
 * content data updater, then passes them through the static provide method to CaptureModule, which
 * checks for null. Several other controller factories depend on the instance this produces.
 */
package com.sec.android.app.camera.engine.capture.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.sec.android.app.camera.engine.capture.PictureProcessor;
import com.sec.android.app.camera.engine.interfaces.ContentDataUpdater;
import com.sec.android.app.camera.engine.interfaces.InternalCaptureManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

import javax.inject.Provider;

public final class CaptureModule_ProvidePictureProcessorFactory implements Factory {
    private final CaptureModule module;
    private final Provider engineProvider;
    private final Provider captureManagerProvider;
    /**
     * Supplies the ContentDataUpdater that CaptureModule passes as the processor's third
     * constructor argument.
     */
    private final Provider contentDataUpdaterProvider;

    public CaptureModule_ProvidePictureProcessorFactory(CaptureModule captureModule, Provider engineProvider, Provider captureManagerProvider, Provider contentDataUpdaterProvider) {
        this.module = captureModule;
        this.engineProvider = engineProvider;
        this.captureManagerProvider = captureManagerProvider;
        this.contentDataUpdaterProvider = contentDataUpdaterProvider;
    }

    public static CaptureModule_ProvidePictureProcessorFactory create(CaptureModule captureModule, Provider engineProvider, Provider captureManagerProvider, Provider contentDataUpdaterProvider) {
        return new CaptureModule_ProvidePictureProcessorFactory(captureModule, engineProvider, captureManagerProvider, contentDataUpdaterProvider);
    }

    /**
     * The parameters keep the module's order, which here matches the PictureProcessor constructor,
     * so no reordering happens downstream.
     */
    public static PictureProcessor providePictureProcessor(CaptureModule captureModule, InternalEngine internalEngine, InternalCaptureManager internalCaptureManager, ContentDataUpdater contentDataUpdater) {
        PictureProcessor providePictureProcessor = captureModule.providePictureProcessor(internalEngine, internalCaptureManager, contentDataUpdater);
        // A null result throws NullPointerException with this message.
        Preconditions.checkNotNull(providePictureProcessor, "Cannot return null from a non-@Nullable @Provides method");
        return providePictureProcessor;
    }

    /**
     * Keeps no instance: every call resolves all three providers and builds through the module
     * again.
     */
    @Override // javax.inject.Provider
    public PictureProcessor get() {
        return providePictureProcessor(this.module, (InternalEngine) this.engineProvider.get(), (InternalCaptureManager) this.captureManagerProvider.get(), (ContentDataUpdater) this.contentDataUpdaterProvider.get());
    }
}
