package com.sec.android.app.camera.engine.di;

import c4.b;

import com.sec.android.app.camera.engine.BokehEffectController;
import com.sec.android.app.camera.engine.CommonEngine;

import q4.a_2;

/**
 * Supplies a BokehEffectController built by EngineModule from a CommonEngine. No result is kept,
 * so every get() asks the module again.
 */
public final class EngineModule_ProvideBokehEffectControllerFactory implements b {
    private final EngineModule module;
    private final a_2 commonEngineProvider;

    public EngineModule_ProvideBokehEffectControllerFactory(EngineModule engineModule, a_2 provider) {
        this.module = engineModule;
        this.commonEngineProvider = provider;
    }

    public static EngineModule_ProvideBokehEffectControllerFactory create(EngineModule engineModule, a_2 provider) {
        return new EngineModule_ProvideBokehEffectControllerFactory(engineModule, provider);
    }

    public static BokehEffectController provideBokehEffectController(EngineModule engineModule, CommonEngine commonEngine) {
        BokehEffectController bokehEffectController = engineModule.provideBokehEffectController(commonEngine);
        // The result is passed to m0.a_2.i with the non-@Nullable message before it is returned.
        m0.a_2.i(bokehEffectController, "Cannot return null from a non-@Nullable @Provides method");
        return bokehEffectController;
    }

    @Override
    public BokehEffectController get() {
        return provideBokehEffectController(this.module, (CommonEngine) this.commonEngineProvider.get());
    }
}
