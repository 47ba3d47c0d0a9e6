package com.sec.android.app.camera.engine.recording.di;

import android.os.storage.StorageManager;

import c4.b;

import com.sec.android.app.camera.interfaces.CameraContext;

import q4.a_2;

/**
 * Supplies the StorageManager looked up through the camera context's application context.
 */
public final class RecordingModule_ProvideStorageManagerFactory implements b {
    private final a_2 cameraContextProvider;
    private final RecordingModule module;

    public RecordingModule_ProvideStorageManagerFactory(RecordingModule recordingModule, a_2 provider) {
        this.module = recordingModule;
        this.cameraContextProvider = provider;
    }

    public static RecordingModule_ProvideStorageManagerFactory create(RecordingModule recordingModule, a_2 provider) {
        return new RecordingModule_ProvideStorageManagerFactory(recordingModule, provider);
    }

    public static StorageManager provideStorageManager(RecordingModule recordingModule, CameraContext cameraContext) {
        StorageManager storageManager = recordingModule.provideStorageManager(cameraContext);
        // A null result is not allowed here, and getSystemService can return null when the service
        // is unavailable.
        m0.a_2.i(storageManager, "Cannot return null from a non-@Nullable @Provides method");
        return storageManager;
    }

    @Override
    public StorageManager get() {
        // Each call repeats the system service lookup.
        return provideStorageManager(this.module, (CameraContext) this.cameraContextProvider.get());
    }
}
