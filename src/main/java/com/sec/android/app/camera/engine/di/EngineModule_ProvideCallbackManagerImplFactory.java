/*
 * Produces a CallbackManagerImpl from a CommonEngine and a MakerProvider through
 * EngineModule.provideCallbackManagerImpl. get() pulls the CommonEngine first and then the
 * MakerProvider from the stored providers. It passes both to the static
 * provideCallbackManagerImpl, which throws NullPointerException if the module returns null.
 */
package com.sec.android.app.camera.engine.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.sec.android.app.camera.engine.CommonEngine;
import com.sec.android.app.camera.engine.core.callback.CallbackManagerImpl;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;

import javax.inject.Provider;

public final class EngineModule_ProvideCallbackManagerImplFactory implements Factory {
    private final EngineModule module;
    private final Provider commonEngineProvider;
    private final Provider makerProvider;

    /**
     * Both dependency providers are raw Provider, so position alone ties provider to CommonEngine
     * and provider2 to MakerProvider. Swapping them still compiles but fails at the casts in
     * get().
     */
    public EngineModule_ProvideCallbackManagerImplFactory(EngineModule engineModule, Provider provider, Provider provider2) {
        this.module = engineModule;
        this.commonEngineProvider = provider;
        this.makerProvider = provider2;
    }

    public static EngineModule_ProvideCallbackManagerImplFactory create(EngineModule engineModule, Provider provider, Provider provider2) {
        return new EngineModule_ProvideCallbackManagerImplFactory(engineModule, provider, provider2);
    }

    public static CallbackManagerImpl provideCallbackManagerImpl(EngineModule engineModule, CommonEngine commonEngine, MakerProvider makerProvider) {
        CallbackManagerImpl callbackManagerImpl = engineModule.provideCallbackManagerImpl(commonEngine, makerProvider);
        Preconditions.checkNotNull(callbackManagerImpl, "Cannot return null from a non-@Nullable @Provides method");
        return callbackManagerImpl;
    }

    @Override
    public CallbackManagerImpl get() {
        return provideCallbackManagerImpl(this.module, (CommonEngine) this.commonEngineProvider.get(), (MakerProvider) this.makerProvider.get());
    }
}
