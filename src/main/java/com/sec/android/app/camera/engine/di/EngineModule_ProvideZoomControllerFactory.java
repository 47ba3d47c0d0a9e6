package com.sec.android.app.camera.engine.di;

import c4.b;

import com.sec.android.app.camera.engine.CommonEngine;
import com.sec.android.app.camera.engine.ZoomController;

import q4.a_2;

/**
 * Supplies a ZoomController from EngineModule; its only dependency is the CommonEngine.
 */
public final class EngineModule_ProvideZoomControllerFactory
        implements b {

    private final EngineModule module;

    private final a_2 commonEngineProvider;

    public EngineModule_ProvideZoomControllerFactory(
            EngineModule module,
            a_2 commonEngineProvider) {
        this.module = module;
        this.commonEngineProvider = commonEngineProvider;
    }

    public static EngineModule_ProvideZoomControllerFactory create(
            EngineModule module,
            a_2 commonEngineProvider) {
        return new EngineModule_ProvideZoomControllerFactory(module, commonEngineProvider);
    }

    public static ZoomController provideZoomController(
            EngineModule instance,
            CommonEngine commonEngine) {
        ZoomController controller = instance.provideZoomController(commonEngine);
        m0.a_2.i(controller, "Cannot return null from a non-@Nullable @Provides method");
        return controller;
    }

    @Override
public ZoomController get() {
        // The module is asked on every call, so whether callers share one controller is decided
        // outside this class.
        return provideZoomController(this.module, (CommonEngine) this.commonEngineProvider.get());}
}
