/*
 * Builds a MultiCameraEffectController from a CommonEngine and an InternalCaptureManager via
 * EngineModule.provideMultiCameraEffectController. It takes the same two inputs as the
 * EffectController factory. get() resolves the engine first and then the capture manager, and
 * passes both to the static provideMultiCameraEffectController, which throws if the module returns
 * null. The static method can be used directly when both objects are already at hand.
 */
package com.sec.android.app.camera.engine.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.sec.android.app.camera.engine.CommonEngine;
import com.sec.android.app.camera.engine.MultiCameraEffectController;
import com.sec.android.app.camera.engine.interfaces.InternalCaptureManager;

import javax.inject.Provider;

public final class EngineModule_ProvideMultiCameraEffectControllerFactory implements Factory {
    private final EngineModule module;
    private final Provider commonEngineProvider;
    private final Provider captureManagerProvider;

    /**
     * Both providers share the type Provider, so passing them in the wrong order compiles and only
     * fails as a ClassCastException in get().
     */
    public EngineModule_ProvideMultiCameraEffectControllerFactory(EngineModule engineModule, Provider provider, Provider provider2) {
        this.module = engineModule;
        this.commonEngineProvider = provider;
        this.captureManagerProvider = provider2;
    }

    /**
     * Passes the providers to the constructor in the same positions, so the constructor's ordering
     * requirement applies unchanged here.
     */
    public static EngineModule_ProvideMultiCameraEffectControllerFactory create(EngineModule engineModule, Provider provider, Provider provider2) {
        return new EngineModule_ProvideMultiCameraEffectControllerFactory(engineModule, provider, provider2);
    }

    public static MultiCameraEffectController provideMultiCameraEffectController(EngineModule engineModule, CommonEngine commonEngine, InternalCaptureManager internalCaptureManager) {
        MultiCameraEffectController multiCameraEffectController = engineModule.provideMultiCameraEffectController(commonEngine, internalCaptureManager);
        // When the module returns null, this throws NullPointerException with the given message.
        Preconditions.checkNotNull(multiCameraEffectController, "Cannot return null from a non-@Nullable @Provides method");
        return multiCameraEffectController;
    }

    @Override
    public MultiCameraEffectController get() {
        // The CommonEngine provider is queried before the capture-manager provider. If the first
        // throws, the second is never called and no controller is built.
        return provideMultiCameraEffectController(this.module, (CommonEngine) this.commonEngineProvider.get(), (InternalCaptureManager) this.captureManagerProvider.get());
    }
}
