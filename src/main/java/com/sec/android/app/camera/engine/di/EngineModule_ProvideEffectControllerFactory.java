/*
 * Builds an EffectController from a CommonEngine and an InternalCaptureManager through
 * EngineModule.provideEffectController. get() resolves the CommonEngine, then the
 * InternalCaptureManager, from the two stored providers. It hands them to the static
 * provideEffectController, which throws NullPointerException if the module yields null. Code
 * already holding both objects can call the static method without providers.
 */
package com.sec.android.app.camera.engine.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.sec.android.app.camera.engine.CommonEngine;
import com.sec.android.app.camera.engine.EffectController;
import com.sec.android.app.camera.engine.interfaces.InternalCaptureManager;

import javax.inject.Provider;

public final class EngineModule_ProvideEffectControllerFactory implements Factory {
    private final EngineModule module;
    private final Provider commonEngineProvider;
    private final Provider captureManagerProvider;

    /**
     * Both arguments are raw Provider, so provider must yield a CommonEngine and provider2 an
     * InternalCaptureManager. A reversed pair compiles but fails at the casts in get().
     */
    public EngineModule_ProvideEffectControllerFactory(EngineModule engineModule, Provider provider, Provider provider2) {
        this.module = engineModule;
        this.commonEngineProvider = provider;
        this.captureManagerProvider = provider2;
    }

    public static EngineModule_ProvideEffectControllerFactory create(EngineModule engineModule, Provider provider, Provider provider2) {
        return new EngineModule_ProvideEffectControllerFactory(engineModule, provider, provider2);
    }

    public static EffectController provideEffectController(EngineModule engineModule, CommonEngine commonEngine, InternalCaptureManager internalCaptureManager) {
        EffectController effectController = engineModule.provideEffectController(commonEngine, internalCaptureManager);
        // When the module returns null, this throws NullPointerException with the given message.
        Preconditions.checkNotNull(effectController, "Cannot return null from a non-@Nullable @Provides method");
        return effectController;
    }

    @Override
    public EffectController get() {
        return provideEffectController(this.module, (CommonEngine) this.commonEngineProvider.get(), (InternalCaptureManager) this.captureManagerProvider.get());
    }
}
