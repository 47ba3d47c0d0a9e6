/*
 * Supplies CaptureLoggingController for Dagger. get() resolves the engine provider and delegates
 * to the static provide method, which calls CaptureModule and rejects a null result.
 */
package com.sec.android.app.camera.engine.capture.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.sec.android.app.camera.engine.capture.CaptureLoggingController;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

import javax.inject.Provider;

public final class CaptureModule_ProvideCaptureLoggingControllerFactory implements Factory {
    private final CaptureModule module;
    private final Provider engineProvider;

    public CaptureModule_ProvideCaptureLoggingControllerFactory(CaptureModule captureModule, Provider engineProvider) {
        this.module = captureModule;
        this.engineProvider = engineProvider;
    }

    public static CaptureModule_ProvideCaptureLoggingControllerFactory create(CaptureModule captureModule, Provider engineProvider) {
        return new CaptureModule_ProvideCaptureLoggingControllerFactory(captureModule, engineProvider);
    }

    /**
     * Takes the engine directly, so code that already holds it can skip the provider.
     */
    public static CaptureLoggingController provideCaptureLoggingController(CaptureModule captureModule, InternalEngine internalEngine) {
        CaptureLoggingController provideCaptureLoggingController = captureModule.provideCaptureLoggingController(internalEngine);
        // A null result throws NullPointerException with this message.
        Preconditions.checkNotNull(provideCaptureLoggingController, "Cannot return null from a non-@Nullable @Provides method");
        return provideCaptureLoggingController;
    }

    /**
     * Queries the engine provider afresh on every call and keeps no instance of its own.
     */
    @Override // javax.inject.Provider
    public CaptureLoggingController get() {
        return provideCaptureLoggingController(this.module, (InternalEngine) this.engineProvider.get());
    }
}
