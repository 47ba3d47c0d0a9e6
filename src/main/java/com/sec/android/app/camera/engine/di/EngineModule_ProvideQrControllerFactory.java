/*
 * Supplies a QrController produced by EngineModule.provideQrController from a CommonEngine. get()
 * resolves the engine from the stored provider and passes it to the static provideQrController, so
 * each call reaches the module anew. Callers already holding a CommonEngine can use the static
 * method directly.
 */
package com.sec.android.app.camera.engine.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.sec.android.app.camera.engine.CommonEngine;
import com.sec.android.app.camera.engine.QrController;

import javax.inject.Provider;

public final class EngineModule_ProvideQrControllerFactory implements Factory {
    private final EngineModule module;
    private final Provider commonEngineProvider;

    public EngineModule_ProvideQrControllerFactory(EngineModule engineModule, Provider provider) {
        this.module = engineModule;
        this.commonEngineProvider = provider;
    }

    public static EngineModule_ProvideQrControllerFactory create(EngineModule engineModule, Provider provider) {
        return new EngineModule_ProvideQrControllerFactory(engineModule, provider);
    }

    public static QrController provideQrController(EngineModule engineModule, CommonEngine commonEngine) {
        QrController qrController = engineModule.provideQrController(commonEngine);
        // Passed to Preconditions.checkNotNull with the non-@Nullable message before it is returned.
        Preconditions.checkNotNull(qrController, "Cannot return null from a non-@Nullable @Provides method");
        return qrController;
    }

    @Override
    public QrController get() {
        // The cast is the only check on the raw provider's value; a non-CommonEngine fails here
        // with ClassCastException.
        return provideQrController(this.module, (CommonEngine) this.commonEngineProvider.get());
    }
}
