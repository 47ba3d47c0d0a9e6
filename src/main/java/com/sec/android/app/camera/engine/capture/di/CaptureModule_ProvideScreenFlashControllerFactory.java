/*
 * Supplies ScreenFlashController for Dagger. get() resolves the engine provider and delegates to
 * the static provide method, which calls CaptureModule and rejects a null result.
 */
package com.sec.android.app.camera.engine.capture.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.sec.android.app.camera.engine.capture.ScreenFlashController;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

import javax.inject.Provider;

public final class CaptureModule_ProvideScreenFlashControllerFactory implements Factory {
    private final CaptureModule module;
    private final Provider engineProvider;

    public CaptureModule_ProvideScreenFlashControllerFactory(CaptureModule captureModule, Provider engineProvider) {
        this.module = captureModule;
        this.engineProvider = engineProvider;
    }

    public static CaptureModule_ProvideScreenFlashControllerFactory create(CaptureModule captureModule, Provider engineProvider) {
        return new CaptureModule_ProvideScreenFlashControllerFactory(captureModule, engineProvider);
    }

    /**
     * Takes the engine directly, so a caller that already holds it can skip the provider.
     */
    public static ScreenFlashController provideScreenFlashController(CaptureModule captureModule, InternalEngine internalEngine) {
        ScreenFlashController provideScreenFlashController = captureModule.provideScreenFlashController(internalEngine);
        // A null return throws NullPointerException with this message.
        Preconditions.checkNotNull(provideScreenFlashController, "Cannot return null from a non-@Nullable @Provides method");
        return provideScreenFlashController;
    }

    /**
     * Queries the engine provider on every call and stores nothing between calls.
     */
    @Override // javax.inject.Provider
    public ScreenFlashController get() {
        return provideScreenFlashController(this.module, (InternalEngine) this.engineProvider.get());
    }
}
