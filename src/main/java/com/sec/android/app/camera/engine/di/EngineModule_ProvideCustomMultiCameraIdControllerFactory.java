/*
 * Supplies a CustomMultiCameraIdController created by
 * EngineModule.provideCustomMultiCameraIdController from a CameraContext. Each get() takes the
 * CameraContext from the stored provider and passes it to the static
 * provideCustomMultiCameraIdController, which throws if the module returns null. Note that the
 * dependency here is CameraContext rather than CommonEngine.
 */
package com.sec.android.app.camera.engine.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.sec.android.app.camera.engine.CustomMultiCameraIdController;
import com.sec.android.app.camera.interfaces.CameraContext;

import javax.inject.Provider;

public final class EngineModule_ProvideCustomMultiCameraIdControllerFactory implements Factory {
    private final EngineModule module;
    private final Provider cameraContextProvider;

    public EngineModule_ProvideCustomMultiCameraIdControllerFactory(EngineModule engineModule, Provider provider) {
        this.module = engineModule;
        // The raw Provider means its value is checked only by the CameraContext cast in get(),
        // where a mismatch throws ClassCastException.
        this.cameraContextProvider = provider;
    }

    public static EngineModule_ProvideCustomMultiCameraIdControllerFactory create(EngineModule engineModule, Provider provider) {
        return new EngineModule_ProvideCustomMultiCameraIdControllerFactory(engineModule, provider);
    }

    public static CustomMultiCameraIdController provideCustomMultiCameraIdController(EngineModule engineModule, CameraContext cameraContext) {
        CustomMultiCameraIdController customMultiCameraIdController = engineModule.provideCustomMultiCameraIdController(cameraContext);
        // When the module returns null, this throws NullPointerException with the given message
        // rather than handing null onward.
        Preconditions.checkNotNull(customMultiCameraIdController, "Cannot return null from a non-@Nullable @Provides method");
        return customMultiCameraIdController;
    }

    @Override
    public CustomMultiCameraIdController get() {
        return provideCustomMultiCameraIdController(this.module, (CameraContext) this.cameraContextProvider.get());
    }
}
