/*
 * Supplies a MakerSettingApplier built by EngineModule.provideMakerSettingApplier from a
 * CommonEngine. get() takes the engine from the stored provider and routes it through the static
 * provideMakerSettingApplier, so the module method runs on every get(). Code already holding a
 * CommonEngine may call the static method directly.
 */
package com.sec.android.app.camera.engine.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.sec.android.app.camera.engine.CommonEngine;
import com.sec.android.app.camera.engine.MakerSettingApplier;

import javax.inject.Provider;

public final class EngineModule_ProvideMakerSettingApplierFactory implements Factory {
    private final EngineModule module;
    private final Provider commonEngineProvider;

    public EngineModule_ProvideMakerSettingApplierFactory(EngineModule engineModule, Provider provider) {
        this.module = engineModule;
        this.commonEngineProvider = provider;
    }

    public static EngineModule_ProvideMakerSettingApplierFactory create(EngineModule engineModule, Provider provider) {
        return new EngineModule_ProvideMakerSettingApplierFactory(engineModule, provider);
    }

    public static MakerSettingApplier provideMakerSettingApplier(EngineModule engineModule, CommonEngine commonEngine) {
        MakerSettingApplier makerSettingApplier = engineModule.provideMakerSettingApplier(commonEngine);
        // The result is handed to Preconditions.checkNotNull with the non-@Nullable message before being returned.
        Preconditions.checkNotNull(makerSettingApplier, "Cannot return null from a non-@Nullable @Provides method");
        return makerSettingApplier;
    }

    @Override
    public MakerSettingApplier get() {
        // The raw provider's value is type-checked only by this cast; anything other than a
        // CommonEngine throws ClassCastException before the module is invoked.
        return provideMakerSettingApplier(this.module, (CommonEngine) this.commonEngineProvider.get());
    }
}
