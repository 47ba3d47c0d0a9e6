/*
 * Supplies an OrientationManager created by EngineModule.provideOrientationManager from a
 * CommonEngine. get() obtains the engine from the stored provider on each call and delegates to
 * the static provideOrientationManager. That static method throws if the module returns null.
 */
package com.sec.android.app.camera.engine.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.sec.android.app.camera.engine.CommonEngine;
import com.sec.android.app.camera.engine.OrientationManager;

import javax.inject.Provider;

public final class EngineModule_ProvideOrientationManagerFactory implements Factory {
    private final EngineModule module;
    private final Provider commonEngineProvider;

    public EngineModule_ProvideOrientationManagerFactory(EngineModule engineModule, Provider provider) {
        this.module = engineModule;
        this.commonEngineProvider = provider;
    }

    public static EngineModule_ProvideOrientationManagerFactory create(EngineModule engineModule, Provider provider) {
        return new EngineModule_ProvideOrientationManagerFactory(engineModule, provider);
    }

    public static OrientationManager provideOrientationManager(EngineModule engineModule, CommonEngine commonEngine) {
        OrientationManager orientationManager = engineModule.provideOrientationManager(commonEngine);
        // When the module returns null, this throws NullPointerException with the given message
        // instead of returning null.
        Preconditions.checkNotNull(orientationManager, "Cannot return null from a non-@Nullable @Provides method");
        return orientationManager;
    }

    @Override
    public OrientationManager get() {
        return provideOrientationManager(this.module, (CommonEngine) this.commonEngineProvider.get());
    }
}
