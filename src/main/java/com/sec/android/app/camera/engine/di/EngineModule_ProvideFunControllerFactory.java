package com.sec.android.app.camera.engine.di;

import c4.b;

import com.sec.android.app.camera.engine.CommonEngine;
import com.sec.android.app.camera.engine.FunController;

import q4.a_2;

/**
 * Supplies a FunController built by EngineModule from a CommonEngine. No instance is kept between
 * get() calls.
 */
public final class EngineModule_ProvideFunControllerFactory implements b {
    private final EngineModule module;
    private final a_2 commonEngineProvider;

    public EngineModule_ProvideFunControllerFactory(EngineModule engineModule, a_2 provider) {
        this.module = engineModule;
        this.commonEngineProvider = provider;
    }

    public static EngineModule_ProvideFunControllerFactory create(EngineModule engineModule, a_2 provider) {
        return new EngineModule_ProvideFunControllerFactory(engineModule, provider);
    }

    public static FunController provideFunController(EngineModule engineModule, CommonEngine commonEngine) {
        FunController funController = engineModule.provideFunController(commonEngine);
        // The module result goes through m0.a_2.i with the non-@Nullable message before it is
        // returned.
        m0.a_2.i(funController, "Cannot return null from a non-@Nullable @Provides method");
        return funController;
    }

    @Override
    public FunController get() {
        return provideFunController(this.module, (CommonEngine) this.commonEngineProvider.get());
    }
}
