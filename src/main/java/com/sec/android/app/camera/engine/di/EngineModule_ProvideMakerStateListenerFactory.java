/*
 * Supplies a MakerStateListener made by EngineModule.provideMakerStateListener from a
 * CommonEngine. get() fetches the engine from the stored provider on each call and delegates to
 * the static provideMakerStateListener, which rejects null. Nothing is cached, so every get()
 * reaches the module again.
 */
package com.sec.android.app.camera.engine.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.sec.android.app.camera.engine.CommonEngine;
import com.sec.android.app.camera.engine.MakerStateListener;

import javax.inject.Provider;

public final class EngineModule_ProvideMakerStateListenerFactory implements Factory {
    private final EngineModule module;
    private final Provider commonEngineProvider;

    public EngineModule_ProvideMakerStateListenerFactory(EngineModule engineModule, Provider provider) {
        this.module = engineModule;
        this.commonEngineProvider = provider;
    }

    public static EngineModule_ProvideMakerStateListenerFactory create(EngineModule engineModule, Provider provider) {
        return new EngineModule_ProvideMakerStateListenerFactory(engineModule, provider);
    }

    public static MakerStateListener provideMakerStateListener(EngineModule engineModule, CommonEngine commonEngine) {
        MakerStateListener makerStateListener = engineModule.provideMakerStateListener(commonEngine);
        // When the module returns null, this throws NullPointerException with the given message
        // rather than returning null.
        Preconditions.checkNotNull(makerStateListener, "Cannot return null from a non-@Nullable @Provides method");
        return makerStateListener;
    }

    @Override
    public MakerStateListener get() {
        return provideMakerStateListener(this.module, (CommonEngine) this.commonEngineProvider.get());
    }
}
