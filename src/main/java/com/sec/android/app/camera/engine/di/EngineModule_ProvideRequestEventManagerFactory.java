/*
 * Supplies a RequestEventManager by resolving a CommonEngine and a CallbackManagerImpl from two
 * providers and passing them to EngineModule.provideRequestEventManager. Construction only stores
 * references. Each get() resolves both providers again and calls the module method again, and
 * nothing is cached in this class.
 */
package com.sec.android.app.camera.engine.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.sec.android.app.camera.engine.CommonEngine;
import com.sec.android.app.camera.engine.RequestEventManager;
import com.sec.android.app.camera.engine.core.callback.CallbackManagerImpl;

import javax.inject.Provider;

public final class EngineModule_ProvideRequestEventManagerFactory
        implements Factory {

    private final EngineModule module;

    private final Provider commonEngineProvider;

    private final Provider callbackManagerProvider;

    public EngineModule_ProvideRequestEventManagerFactory(
            EngineModule module,
            Provider commonEngineProvider,
            Provider callbackManagerProvider) {
        this.module = module;
        this.commonEngineProvider = commonEngineProvider;
        this.callbackManagerProvider = callbackManagerProvider;
    }

    /**
     * The engine provider must come before the callback provider; both are raw Provider, so a swap
     * still compiles and fails only at the casts in get().
     */
    public static EngineModule_ProvideRequestEventManagerFactory create(
            EngineModule module,
            Provider commonEngineProvider,
            Provider callbackManagerProvider) {
        return new EngineModule_ProvideRequestEventManagerFactory(module, commonEngineProvider, callbackManagerProvider);
    }

    public static RequestEventManager provideRequestEventManager(
            EngineModule instance,
            CommonEngine commonEngine,
            CallbackManagerImpl callbackManager) {
        RequestEventManager manager = instance.provideRequestEventManager(commonEngine, callbackManager);
        // A null from the module becomes an immediate NullPointerException carrying this message.
        Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable @Provides method");
        return manager;
    }

    @Override
public RequestEventManager get() {
        // The engine provider is asked first, then the callback provider, each cast to the type
        // the module method expects.
        return provideRequestEventManager(this.module, (CommonEngine) this.commonEngineProvider.get(), (CallbackManagerImpl) this.callbackManagerProvider.get());}
}
