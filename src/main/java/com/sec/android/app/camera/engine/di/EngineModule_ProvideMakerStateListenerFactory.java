package com.sec.android.app.camera.engine.di;

import c4.b;

import com.sec.android.app.camera.engine.CommonEngine;
import com.sec.android.app.camera.engine.MakerStateListener;

import q4.a_2;

/**
 * Supplies a MakerStateListener, the input type the MakerHolder factory expects, built by
 * EngineModule from a CommonEngine.
 */
public final class EngineModule_ProvideMakerStateListenerFactory implements b {
    private final EngineModule module;
    private final a_2 commonEngineProvider;

    public EngineModule_ProvideMakerStateListenerFactory(EngineModule engineModule, a_2 provider) {
        this.module = engineModule;
        this.commonEngineProvider = provider;
    }

    public static EngineModule_ProvideMakerStateListenerFactory create(EngineModule engineModule, a_2 provider) {
        return new EngineModule_ProvideMakerStateListenerFactory(engineModule, provider);
    }

    /**
     * Being static, this can be called with a CommonEngine already in hand, without going through
     * the stored provider.
     */
    public static MakerStateListener provideMakerStateListener(EngineModule engineModule, CommonEngine commonEngine) {
        MakerStateListener makerStateListener = engineModule.provideMakerStateListener(commonEngine);
        m0.a_2.i(makerStateListener, "Cannot return null from a non-@Nullable @Provides method");
        return makerStateListener;
    }

    @Override
    public MakerStateListener get() {
        return provideMakerStateListener(this.module, (CommonEngine) this.commonEngineProvider.get());
    }
}
