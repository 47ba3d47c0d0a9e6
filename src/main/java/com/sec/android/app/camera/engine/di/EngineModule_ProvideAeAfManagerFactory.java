/*
 * Adapts EngineModule.provideAeAfManager to a Provider that takes three input providers: the
 * engine, the callback manager and the AE/AF controller. get() resolves all three first and then
 * asks the module for a new manager, rejecting a null result. The factory keeps no instance of its
 * own. In the component, the input providers are DoubleCheck-wrapped, so repeated gets reuse the
 * same callback manager and controller. The component also wraps this factory, so the manager
 * itself is built only once.
 */
package com.sec.android.app.camera.engine.di;

import dagger.internal.Factory;

import com.sec.android.app.camera.engine.AeAfController;
import com.sec.android.app.camera.engine.AeAfManagerImpl;
import com.sec.android.app.camera.engine.CommonEngine;
import com.sec.android.app.camera.engine.core.callback.CallbackManagerImpl;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class EngineModule_ProvideAeAfManagerFactory implements Factory {
    private final EngineModule module;
    private final Provider commonEngineProvider;
    private final Provider callbackManagerProvider;
    private final Provider aeAfControllerProvider;

    public EngineModule_ProvideAeAfManagerFactory(EngineModule module, Provider commonEngineProvider, Provider callbackManagerProvider, Provider aeAfControllerProvider) {
        this.module = module;
        this.commonEngineProvider = commonEngineProvider;
        this.callbackManagerProvider = callbackManagerProvider;
        this.aeAfControllerProvider = aeAfControllerProvider;
    }

    public static EngineModule_ProvideAeAfManagerFactory create(EngineModule module, Provider commonEngineProvider, Provider callbackManagerProvider, Provider aeAfControllerProvider) {
        return new EngineModule_ProvideAeAfManagerFactory(module, commonEngineProvider, callbackManagerProvider, aeAfControllerProvider);
    }

    /**
     * Usable without a factory instance. A null return from the module throws NullPointerException
     * with this message.
     */
    public static AeAfManagerImpl provideAeAfManager(EngineModule module, CommonEngine commonEngine, CallbackManagerImpl callbackManager, AeAfController aeAfController) {
        AeAfManagerImpl aeAfManager = module.provideAeAfManager(commonEngine, callbackManager, aeAfController);
        Preconditions.checkNotNull(aeAfManager, "Cannot return null from a non-@Nullable @Provides method");
        return aeAfManager;
    }

    @Override
    public AeAfManagerImpl get() {
        // Arguments are evaluated left to right. A first call therefore builds the callback
        // manager, and through it the maker holder and listener, before the AE/AF controller.
        return provideAeAfManager(this.module, (CommonEngine) this.commonEngineProvider.get(), (CallbackManagerImpl) this.callbackManagerProvider.get(), (AeAfController) this.aeAfControllerProvider.get());
    }
}
