/*
 * Builds a BokehEffectController by handing a CommonEngine to
 * EngineModule.provideBokehEffectController. Each get() call asks the stored provider for a
 * CommonEngine and passes it to the static provideBokehEffectController, which throws if the
 * module returns null. Callers that already hold a CommonEngine can call that static method
 * directly and skip the provider.
 */
package com.sec.android.app.camera.engine.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.sec.android.app.camera.engine.BokehEffectController;
import com.sec.android.app.camera.engine.CommonEngine;

import javax.inject.Provider;

public final class EngineModule_ProvideBokehEffectControllerFactory implements Factory {
    private final EngineModule module;
    /**
     * This is a raw Provider, so only the cast in get() checks that it yields a CommonEngine; any
     * other object fails there with ClassCastException.
     */
    private final Provider commonEngineProvider;

    public EngineModule_ProvideBokehEffectControllerFactory(EngineModule engineModule, Provider provider) {
        this.module = engineModule;
        this.commonEngineProvider = provider;
    }

    public static EngineModule_ProvideBokehEffectControllerFactory create(EngineModule engineModule, Provider provider) {
        return new EngineModule_ProvideBokehEffectControllerFactory(engineModule, provider);
    }

    public static BokehEffectController provideBokehEffectController(EngineModule engineModule, CommonEngine commonEngine) {
        BokehEffectController bokehEffectController = engineModule.provideBokehEffectController(commonEngine);
        // The result is passed to Preconditions.checkNotNull with the non-@Nullable message before it is returned.
        Preconditions.checkNotNull(bokehEffectController, "Cannot return null from a non-@Nullable @Provides method");
        return bokehEffectController;
    }

    @Override
    public BokehEffectController get() {
        // The CommonEngine comes from the provider on every call and the module method runs again,
        // so no instance is cached in this class.
        return provideBokehEffectController(this.module, (CommonEngine) this.commonEngineProvider.get());
    }
}
