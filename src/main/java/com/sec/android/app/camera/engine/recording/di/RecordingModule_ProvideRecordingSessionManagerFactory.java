/*
 * Turns the module's session manager method into a provider that needs two inputs. The engine and
 * camera context providers are stored at creation and read on every get. They are then passed,
 * with the module, to the static helper, which calls the module and rejects a null result.
 */
package com.sec.android.app.camera.engine.recording.di;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.recording.interfaces.RecordingSessionManager;
import com.sec.android.app.camera.interfaces.CameraContext;

import javax.inject.Provider;

public final class RecordingModule_ProvideRecordingSessionManagerFactory implements Factory {
    private final Provider cameraContextProvider;
    private final Provider commonEngineProvider;
    private final RecordingModule module;

    /**
     * Argument order matters: the first provider must yield the engine and the second the camera
     * context, because get casts them that way. Swapping them fails with a ClassCastException.
     */
    public RecordingModule_ProvideRecordingSessionManagerFactory(RecordingModule recordingModule, Provider provider, Provider provider2) {
        this.module = recordingModule;
        this.commonEngineProvider = provider;
        this.cameraContextProvider = provider2;
    }

    public static RecordingModule_ProvideRecordingSessionManagerFactory create(RecordingModule recordingModule, Provider provider, Provider provider2) {
        return new RecordingModule_ProvideRecordingSessionManagerFactory(recordingModule, provider, provider2);
    }

    public static RecordingSessionManager provideRecordingSessionManager(RecordingModule recordingModule, InternalEngine internalEngine, CameraContext cameraContext) {
        RecordingSessionManager recordingSessionManager = recordingModule.provideRecordingSessionManager(internalEngine, cameraContext);
        Preconditions.checkNotNull(recordingSessionManager, "Cannot return null from a non-@Nullable @Provides method");
        return recordingSessionManager;
    }

    /**
     * Each call builds a new session manager; the component wraps this factory in DoubleCheck so
     * only the first call reaches it.
     */
    @Override
    public RecordingSessionManager get() {
        return provideRecordingSessionManager(this.module, (InternalEngine) this.commonEngineProvider.get(), (CameraContext) this.cameraContextProvider.get());
    }
}
