package com.sec.android.app.camera.engine.di;

import c4.b;

import com.sec.android.app.camera.engine.core.interfaces.CameraDeviceManager;
import com.sec.android.app.camera.interfaces.CameraContext;

import q4.a_2;

/**
 * Supplies a CameraDeviceManager built by EngineModule from a CameraContext. Each get() calls the
 * module again.
 */
public final class EngineModule_ProvideCameraDeviceManagerFactory implements b {
    private final EngineModule module;
    private final a_2 cameraContextProvider;

    public EngineModule_ProvideCameraDeviceManagerFactory(EngineModule engineModule, a_2 provider) {
        this.module = engineModule;
        this.cameraContextProvider = provider;
    }

    public static EngineModule_ProvideCameraDeviceManagerFactory create(EngineModule engineModule, a_2 provider) {
        return new EngineModule_ProvideCameraDeviceManagerFactory(engineModule, provider);
    }

    public static CameraDeviceManager provideCameraDeviceManager(EngineModule engineModule, CameraContext cameraContext) {
        CameraDeviceManager cameraDeviceManager = engineModule.provideCameraDeviceManager(cameraContext);
        m0.a_2.i(cameraDeviceManager, "Cannot return null from a non-@Nullable @Provides method");
        return cameraDeviceManager;
    }

    @Override
    public CameraDeviceManager get() {
        // A value from cameraContextProvider that is not a CameraContext fails the cast with
        // ClassCastException before the module is called.
        return provideCameraDeviceManager(this.module, (CameraContext) this.cameraContextProvider.get());
    }
}
