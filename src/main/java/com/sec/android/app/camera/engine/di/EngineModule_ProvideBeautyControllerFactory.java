/*
 * Adapts EngineModule.provideBeautyController to a Provider. get() fetches the engine and builds a
 * new controller on each call, and a null result from the module throws NullPointerException. The
 * component caches the result by wrapping this factory in DoubleCheck, so the engine receives one
 * controller.
 */
package com.sec.android.app.camera.engine.di;

import dagger.internal.Factory;

import com.sec.android.app.camera.engine.BeautyController;
import com.sec.android.app.camera.engine.CommonEngine;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class EngineModule_ProvideBeautyControllerFactory implements Factory {
    private final EngineModule module;
    private final Provider commonEngineProvider;

    public EngineModule_ProvideBeautyControllerFactory(EngineModule module, Provider commonEngineProvider) {
        this.module = module;
        this.commonEngineProvider = commonEngineProvider;
    }

    public static EngineModule_ProvideBeautyControllerFactory create(EngineModule module, Provider commonEngineProvider) {
        return new EngineModule_ProvideBeautyControllerFactory(module, commonEngineProvider);
    }

    /**
     * Usable without a factory instance; the null check applies whichever way it is called.
     */
    public static BeautyController provideBeautyController(EngineModule module, CommonEngine commonEngine) {
        BeautyController controller = module.provideBeautyController(commonEngine);
        Preconditions.checkNotNull(controller, "Cannot return null from a non-@Nullable @Provides method");
        return controller;
    }

    @Override
    public BeautyController get() {
        // The engine provider is an InstanceFactory, so this passes the engine given to the
        // builder.
        return provideBeautyController(this.module, (CommonEngine) this.commonEngineProvider.get());
    }
}
