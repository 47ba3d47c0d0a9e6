/*
 * Adapts the module's storage manager lookup into a provider. get reads the camera context, asks
 * the module for the storage service, and passes the result through a null check.
 */
package com.sec.android.app.camera.engine.recording.di;

import dagger.internal.Preconditions;
import android.os.storage.StorageManager;

import dagger.internal.Factory;

import com.sec.android.app.camera.interfaces.CameraContext;

import javax.inject.Provider;

public final class RecordingModule_ProvideStorageManagerFactory implements Factory {
    private final Provider cameraContextProvider;
    private final RecordingModule module;

    public RecordingModule_ProvideStorageManagerFactory(RecordingModule recordingModule, Provider provider) {
        this.module = recordingModule;
        this.cameraContextProvider = provider;
    }

    public static RecordingModule_ProvideStorageManagerFactory create(RecordingModule recordingModule, Provider provider) {
        return new RecordingModule_ProvideStorageManagerFactory(recordingModule, provider);
    }

    public static StorageManager provideStorageManager(RecordingModule recordingModule, CameraContext cameraContext) {
        StorageManager storageManager = recordingModule.provideStorageManager(cameraContext);
        // A null lookup result stops here with a NullPointerException that carries this message.
        Preconditions.checkNotNull(storageManager, "Cannot return null from a non-@Nullable @Provides method");
        return storageManager;
    }

    /**
     * Does no caching itself, so each call runs a fresh lookup through the module.
     */
    @Override
    public StorageManager get() {
        return provideStorageManager(this.module, (CameraContext) this.cameraContextProvider.get());
    }
}
