/*
 * Supplies a CameraDeviceStateEventListener made by
 * EngineModule.provideCameraDeviceStateEventListener from a CommonEngine. get() resolves the
 * CommonEngine from its provider on each call and routes it through the static
 * provideCameraDeviceStateEventListener. That static method rejects a null result and can also be
 * called directly by code that already holds the engine.
 */
package com.sec.android.app.camera.engine.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.sec.android.app.camera.engine.CameraDeviceStateEventListener;
import com.sec.android.app.camera.engine.CommonEngine;

import javax.inject.Provider;

public final class EngineModule_ProvideCameraDeviceStateEventListenerFactory implements Factory {
    private final EngineModule module;
    private final Provider commonEngineProvider;

    public EngineModule_ProvideCameraDeviceStateEventListenerFactory(EngineModule engineModule, Provider provider) {
        this.module = engineModule;
        // The raw Provider is not type-checked here; a provider yielding anything other than a
        // CommonEngine fails only when get() casts its value.
        this.commonEngineProvider = provider;
    }

    public static EngineModule_ProvideCameraDeviceStateEventListenerFactory create(EngineModule engineModule, Provider provider) {
        return new EngineModule_ProvideCameraDeviceStateEventListenerFactory(engineModule, provider);
    }

    public static CameraDeviceStateEventListener provideCameraDeviceStateEventListener(EngineModule engineModule, CommonEngine commonEngine) {
        CameraDeviceStateEventListener cameraDeviceStateEventListener = engineModule.provideCameraDeviceStateEventListener(commonEngine);
        // When the module returns null, this throws NullPointerException with the given message
        // instead of returning null.
        Preconditions.checkNotNull(cameraDeviceStateEventListener, "Cannot return null from a non-@Nullable @Provides method");
        return cameraDeviceStateEventListener;
    }

    @Override
    public CameraDeviceStateEventListener get() {
        return provideCameraDeviceStateEventListener(this.module, (CommonEngine) this.commonEngineProvider.get());
    }
}
