package com.sec.android.app.camera.engine.di;

import c4.b;

import com.sec.android.app.camera.engine.MakerStateListener;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;

import q4.a_2;

/**
 * Supplies a MakerProvider from EngineModule's provideMakerHolder, built around a
 * MakerStateListener. Nothing is cached here.
 */
public final class EngineModule_ProvideMakerHolderFactory implements b {
    private final EngineModule module;
    private final a_2 makerStateListenerProvider;

    public EngineModule_ProvideMakerHolderFactory(EngineModule engineModule, a_2 provider) {
        this.module = engineModule;
        this.makerStateListenerProvider = provider;
    }

    public static EngineModule_ProvideMakerHolderFactory create(EngineModule engineModule, a_2 provider) {
        return new EngineModule_ProvideMakerHolderFactory(engineModule, provider);
    }

    public static MakerProvider provideMakerHolder(EngineModule engineModule, MakerStateListener makerStateListener) {
        MakerProvider makerProvider = engineModule.provideMakerHolder(makerStateListener);
        m0.a_2.i(makerProvider, "Cannot return null from a non-@Nullable @Provides method");
        return makerProvider;
    }

    @Override
    public MakerProvider get() {
        // The stored value must be a MakerStateListener, or the cast throws ClassCastException
        // before the module runs.
        return provideMakerHolder(this.module, (MakerStateListener) this.makerStateListenerProvider.get());
    }
}
