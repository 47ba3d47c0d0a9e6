package com.sec.android.app.camera.engine.di;

import c4.b;

import com.sec.android.app.camera.engine.CommonEngine;
import com.sec.android.app.camera.engine.QrController;

import q4.a_2;

/**
 * Supplies a QrController built by EngineModule from a CommonEngine. Every get() asks the module
 * again.
 */
public final class EngineModule_ProvideQrControllerFactory implements b {
    private final EngineModule module;
    private final a_2 commonEngineProvider;

    public EngineModule_ProvideQrControllerFactory(EngineModule engineModule, a_2 provider) {
        this.module = engineModule;
        this.commonEngineProvider = provider;
    }

    public static EngineModule_ProvideQrControllerFactory create(EngineModule engineModule, a_2 provider) {
        return new EngineModule_ProvideQrControllerFactory(engineModule, provider);
    }

    public static QrController provideQrController(EngineModule engineModule, CommonEngine commonEngine) {
        QrController qrController = engineModule.provideQrController(commonEngine);
        // Passed to m0.a_2.i with the non-@Nullable message before it is returned.
        m0.a_2.i(qrController, "Cannot return null from a non-@Nullable @Provides method");
        return qrController;
    }

    @Override
    public QrController get() {
        return provideQrController(this.module, (CommonEngine) this.commonEngineProvider.get());
    }
}
