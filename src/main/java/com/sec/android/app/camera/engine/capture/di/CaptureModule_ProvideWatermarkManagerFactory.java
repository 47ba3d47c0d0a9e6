/*
 * Supplies the WatermarkManager, which needs only the engine. get() resolves the engine provider,
 * casts it and hands it with the module to the static provide method. That method calls
 * CaptureModule and rejects null. No instance is kept, so each get() calls the module again.
 */
package com.sec.android.app.camera.engine.capture.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import com.sec.android.app.camera.engine.capture.interfaces.WatermarkManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

import javax.inject.Provider;

public final class CaptureModule_ProvideWatermarkManagerFactory implements Factory {
    private final Provider engineProvider;
    private final CaptureModule module;

    /**
     * Holds the references for later; the engine provider is not touched until get().
     */
    public CaptureModule_ProvideWatermarkManagerFactory(CaptureModule captureModule, Provider engineProvider) {
        this.module = captureModule;
        this.engineProvider = engineProvider;
    }

    public static CaptureModule_ProvideWatermarkManagerFactory create(CaptureModule captureModule, Provider engineProvider) {
        return new CaptureModule_ProvideWatermarkManagerFactory(captureModule, engineProvider);
    }

    /**
     * The module result goes to Preconditions.checkNotNull, which carries the no-null message.
     */
    public static WatermarkManager provideWatermarkManager(CaptureModule captureModule, InternalEngine internalEngine) {
        WatermarkManager provideWatermarkManager = captureModule.provideWatermarkManager(internalEngine);
        Preconditions.checkNotNull(provideWatermarkManager, "Cannot return null from a non-@Nullable @Provides method");
        return provideWatermarkManager;
    }

    @Override // provider.Provider
    public WatermarkManager get() {
        // A wrong type from the engine provider fails here as ClassCastException, before the
        // module is reached.
        return provideWatermarkManager(this.module, (InternalEngine) this.engineProvider.get());
    }
}
