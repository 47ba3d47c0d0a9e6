/*
 * Supplies a FunController made by EngineModule.provideFunController from a CommonEngine. get()
 * asks the stored provider for the engine on every call and delegates to the static
 * provideFunController, so the module method runs once per get(). The static method also serves
 * callers that already hold a CommonEngine.
 */
package com.sec.android.app.camera.engine.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.sec.android.app.camera.engine.CommonEngine;
import com.sec.android.app.camera.engine.FunController;

import javax.inject.Provider;

public final class EngineModule_ProvideFunControllerFactory implements Factory {
    private final EngineModule module;
    private final Provider commonEngineProvider;

    public EngineModule_ProvideFunControllerFactory(EngineModule engineModule, Provider provider) {
        this.module = engineModule;
        this.commonEngineProvider = provider;
    }

    public static EngineModule_ProvideFunControllerFactory create(EngineModule engineModule, Provider provider) {
        return new EngineModule_ProvideFunControllerFactory(engineModule, provider);
    }

    public static FunController provideFunController(EngineModule engineModule, CommonEngine commonEngine) {
        FunController funController = engineModule.provideFunController(commonEngine);
        // The module result goes through Preconditions.checkNotNull with the non-@Nullable message before it is
        // returned.
        Preconditions.checkNotNull(funController, "Cannot return null from a non-@Nullable @Provides method");
        return funController;
    }

    @Override
    public FunController get() {
        // The cast is the only type check on the raw provider; a provider yielding a
        // non-CommonEngine throws ClassCastException here before the module is called.
        return provideFunController(this.module, (CommonEngine) this.commonEngineProvider.get());
    }
}
