/*
 * Supplies a ZoomController by resolving the CommonEngine and calling
 * EngineModule.provideZoomController with it. Only references are stored at construction. Each
 * get() resolves the engine and calls the module again, with no caching in this class.
 */
package com.sec.android.app.camera.engine.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.sec.android.app.camera.engine.CommonEngine;
import com.sec.android.app.camera.engine.ZoomController;

import javax.inject.Provider;

public final class EngineModule_ProvideZoomControllerFactory
        implements Factory {

    private final EngineModule module;

    private final Provider commonEngineProvider;

    public EngineModule_ProvideZoomControllerFactory(
            EngineModule module,
            Provider commonEngineProvider) {
        this.module = module;
        this.commonEngineProvider = commonEngineProvider;
    }

    public static EngineModule_ProvideZoomControllerFactory create(
            EngineModule module,
            Provider commonEngineProvider) {
        // This simply wraps the constructor; no provider is asked until get().
        return new EngineModule_ProvideZoomControllerFactory(module, commonEngineProvider);
    }

    public static ZoomController provideZoomController(
            EngineModule instance,
            CommonEngine commonEngine) {
        ZoomController controller = instance.provideZoomController(commonEngine);
        // If the module yields null, this throws NullPointerException with the message below.
        Preconditions.checkNotNull(controller, "Cannot return null from a non-@Nullable @Provides method");
        return controller;
    }

    @Override
public ZoomController get() {
        // The CommonEngine cast fails with ClassCastException if the provider yields any other
        // type.
        return provideZoomController(this.module, (CommonEngine) this.commonEngineProvider.get());}
}
