/*
 * Adapts EngineModule.provideAeAfController to a Provider. get() fetches the engine from the given
 * provider and calls the module, building a new controller on every call and rejecting a null
 * result. It does no caching itself; the component wraps it in DoubleCheck to keep one instance.
 */
package com.sec.android.app.camera.engine.di;

import dagger.internal.Factory;

import com.sec.android.app.camera.engine.AeAfController;
import com.sec.android.app.camera.engine.CommonEngine;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class EngineModule_ProvideAeAfControllerFactory implements Factory {
    private final EngineModule module;
    private final Provider commonEngineProvider;

    public EngineModule_ProvideAeAfControllerFactory(EngineModule module, Provider commonEngineProvider) {
        this.module = module;
        this.commonEngineProvider = commonEngineProvider;
    }

    public static EngineModule_ProvideAeAfControllerFactory create(EngineModule module, Provider commonEngineProvider) {
        return new EngineModule_ProvideAeAfControllerFactory(module, commonEngineProvider);
    }

    /**
     * Usable without a factory instance. A null return from the module throws NullPointerException
     * with this message instead of reaching the caller.
     */
    public static AeAfController provideAeAfController(EngineModule module, CommonEngine commonEngine) {
        AeAfController controller = module.provideAeAfController(commonEngine);
        Preconditions.checkNotNull(controller, "Cannot return null from a non-@Nullable @Provides method");
        return controller;
    }

    @Override
    public AeAfController get() {
        // The engine provider here is an InstanceFactory, so it always yields the engine given to
        // the builder.
        return provideAeAfController(this.module, (CommonEngine) this.commonEngineProvider.get());
    }
}
