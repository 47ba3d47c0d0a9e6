/*
 * Supplies a MakerProvider by passing a MakerStateListener to EngineModule.provideMakerHolder.
 * get() resolves the listener from the stored provider on each call and delegates to the static
 * provideMakerHolder. That static method rejects a null result.
 */
package com.sec.android.app.camera.engine.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.sec.android.app.camera.engine.MakerStateListener;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;

import javax.inject.Provider;

public final class EngineModule_ProvideMakerHolderFactory implements Factory {
    private final EngineModule module;
    private final Provider makerStateListenerProvider;

    public EngineModule_ProvideMakerHolderFactory(EngineModule engineModule, Provider provider) {
        this.module = engineModule;
        this.makerStateListenerProvider = provider;
    }

    public static EngineModule_ProvideMakerHolderFactory create(EngineModule engineModule, Provider provider) {
        return new EngineModule_ProvideMakerHolderFactory(engineModule, provider);
    }

    public static MakerProvider provideMakerHolder(EngineModule engineModule, MakerStateListener makerStateListener) {
        MakerProvider makerProvider = engineModule.provideMakerHolder(makerStateListener);
        // When the module returns null, this throws NullPointerException with the given message
        // instead of returning null.
        Preconditions.checkNotNull(makerProvider, "Cannot return null from a non-@Nullable @Provides method");
        return makerProvider;
    }

    @Override
    public MakerProvider get() {
        return provideMakerHolder(this.module, (MakerStateListener) this.makerStateListenerProvider.get());
    }
}
