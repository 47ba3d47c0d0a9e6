/*
 * Wraps the module's video auto framing manager method as a provider that depends only on the
 * engine. get reads the engine from the stored provider and passes it, with the module, to the
 * static helper that builds the manager.
 */
package com.sec.android.app.camera.engine.recording.di;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.recording.VideoAutoFramingManager;

import javax.inject.Provider;

public final class RecordingModule_ProvideVideoAutoFramingManagerFactory implements Factory {
    private final Provider commonEngineProvider;
    private final RecordingModule module;

    public RecordingModule_ProvideVideoAutoFramingManagerFactory(RecordingModule recordingModule, Provider provider) {
        this.module = recordingModule;
        this.commonEngineProvider = provider;
    }

    public static RecordingModule_ProvideVideoAutoFramingManagerFactory create(RecordingModule recordingModule, Provider provider) {
        return new RecordingModule_ProvideVideoAutoFramingManagerFactory(recordingModule, provider);
    }

    /**
     * Needs no factory instance: it takes the module and engine directly, calls the module, and
     * throws a NullPointerException with the message below if the result is null.
     */
    public static VideoAutoFramingManager provideVideoAutoFramingManager(RecordingModule recordingModule, InternalEngine internalEngine) {
        VideoAutoFramingManager videoAutoFramingManager = recordingModule.provideVideoAutoFramingManager(internalEngine);
        Preconditions.checkNotNull(videoAutoFramingManager, "Cannot return null from a non-@Nullable @Provides method");
        return videoAutoFramingManager;
    }

    @Override
    public VideoAutoFramingManager get() {
        return provideVideoAutoFramingManager(this.module, (InternalEngine) this.commonEngineProvider.get());
    }
}
