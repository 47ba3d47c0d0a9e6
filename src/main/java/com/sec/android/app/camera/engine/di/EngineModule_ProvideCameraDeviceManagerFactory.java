/*
 * Supplies a CameraDeviceManager built by EngineModule.provideCameraDeviceManager from a
 * CameraContext. Each get() fetches the CameraContext from the stored provider and delegates to
 * the static provideCameraDeviceManager. The module method therefore runs once per get() call, and
 * nothing is cached here.
 */
package com.sec.android.app.camera.engine.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.sec.android.app.camera.engine.core.interfaces.CameraDeviceManager;
import com.sec.android.app.camera.interfaces.CameraContext;

import javax.inject.Provider;

public final class EngineModule_ProvideCameraDeviceManagerFactory implements Factory {
    private final EngineModule module;
    private final Provider cameraContextProvider;

    public EngineModule_ProvideCameraDeviceManagerFactory(EngineModule engineModule, Provider provider) {
        this.module = engineModule;
        this.cameraContextProvider = provider;
    }

    public static EngineModule_ProvideCameraDeviceManagerFactory create(EngineModule engineModule, Provider provider) {
        return new EngineModule_ProvideCameraDeviceManagerFactory(engineModule, provider);
    }

    public static CameraDeviceManager provideCameraDeviceManager(EngineModule engineModule, CameraContext cameraContext) {
        CameraDeviceManager cameraDeviceManager = engineModule.provideCameraDeviceManager(cameraContext);
        // When the module method returns null, this throws NullPointerException with the given
        // message, so null never reaches the caller.
        Preconditions.checkNotNull(cameraDeviceManager, "Cannot return null from a non-@Nullable @Provides method");
        return cameraDeviceManager;
    }

    @Override
    public CameraDeviceManager get() {
        return provideCameraDeviceManager(this.module, (CameraContext) this.cameraContextProvider.get());
    }
}
