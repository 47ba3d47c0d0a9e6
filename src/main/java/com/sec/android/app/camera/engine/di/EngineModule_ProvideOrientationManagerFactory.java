package com.sec.android.app.camera.engine.di;

import c4.b;

import com.sec.android.app.camera.engine.CommonEngine;
import com.sec.android.app.camera.engine.OrientationManager;

import q4.a_2;

/**
 * Supplies an OrientationManager built by EngineModule from a CommonEngine. The factory holds no
 * result between get() calls.
 */
public final class EngineModule_ProvideOrientationManagerFactory implements b {
    private final EngineModule module;
    private final a_2 commonEngineProvider;

    public EngineModule_ProvideOrientationManagerFactory(EngineModule engineModule, a_2 provider) {
        this.module = engineModule;
        this.commonEngineProvider = provider;
    }

    public static EngineModule_ProvideOrientationManagerFactory create(EngineModule engineModule, a_2 provider) {
        return new EngineModule_ProvideOrientationManagerFactory(engineModule, provider);
    }

    public static OrientationManager provideOrientationManager(EngineModule engineModule, CommonEngine commonEngine) {
        OrientationManager orientationManager = engineModule.provideOrientationManager(commonEngine);
        m0.a_2.i(orientationManager, "Cannot return null from a non-@Nullable @Provides method");
        return orientationManager;
    }

    @Override
    public OrientationManager get() {
        // A value that is not a CommonEngine fails the cast before the module is reached.
        return provideOrientationManager(this.module, (CommonEngine) this.commonEngineProvider.get());
    }
}
