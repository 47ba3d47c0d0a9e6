package com.sec.android.app.camera.engine.di;

import c4.b;

import com.sec.android.app.camera.engine.CommonEngine;
import com.sec.android.app.camera.engine.MakerSettingApplier;

import q4.a_2;

/**
 * Supplies a MakerSettingApplier built by EngineModule from a CommonEngine. Each get() calls the
 * module afresh.
 */
public final class EngineModule_ProvideMakerSettingApplierFactory implements b {
    private final EngineModule module;
    private final a_2 commonEngineProvider;

    public EngineModule_ProvideMakerSettingApplierFactory(EngineModule engineModule, a_2 provider) {
        this.module = engineModule;
        this.commonEngineProvider = provider;
    }

    public static EngineModule_ProvideMakerSettingApplierFactory create(EngineModule engineModule, a_2 provider) {
        return new EngineModule_ProvideMakerSettingApplierFactory(engineModule, provider);
    }

    public static MakerSettingApplier provideMakerSettingApplier(EngineModule engineModule, CommonEngine commonEngine) {
        MakerSettingApplier makerSettingApplier = engineModule.provideMakerSettingApplier(commonEngine);
        // The result is handed to m0.a_2.i with the non-@Nullable message before being returned.
        m0.a_2.i(makerSettingApplier, "Cannot return null from a non-@Nullable @Provides method");
        return makerSettingApplier;
    }

    @Override
    public MakerSettingApplier get() {
        return provideMakerSettingApplier(this.module, (CommonEngine) this.commonEngineProvider.get());
    }
}
