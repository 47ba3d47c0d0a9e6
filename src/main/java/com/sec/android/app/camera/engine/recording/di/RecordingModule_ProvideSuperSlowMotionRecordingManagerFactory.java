/*
 * Wraps the module's super slow motion manager method as a provider that depends only on the
 * engine. get reads the engine from the stored provider and hands it, with the module, to the
 * static helper. The helper calls the module and rejects a null result.
 */
package com.sec.android.app.camera.engine.recording.di;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.recording.SuperSlowMotionRecordingManager;

import javax.inject.Provider;

public final class RecordingModule_ProvideSuperSlowMotionRecordingManagerFactory implements Factory {
    private final Provider commonEngineProvider;
    private final RecordingModule module;

    /**
     * The provider must yield an InternalEngine, because get casts its result to that type.
     */
    public RecordingModule_ProvideSuperSlowMotionRecordingManagerFactory(RecordingModule recordingModule, Provider provider) {
        this.module = recordingModule;
        this.commonEngineProvider = provider;
    }

    public static RecordingModule_ProvideSuperSlowMotionRecordingManagerFactory create(RecordingModule recordingModule, Provider provider) {
        return new RecordingModule_ProvideSuperSlowMotionRecordingManagerFactory(recordingModule, provider);
    }

    public static SuperSlowMotionRecordingManager provideSuperSlowMotionRecordingManager(RecordingModule recordingModule, InternalEngine internalEngine) {
        SuperSlowMotionRecordingManager superSlowMotionRecordingManager = recordingModule.provideSuperSlowMotionRecordingManager(internalEngine);
        Preconditions.checkNotNull(superSlowMotionRecordingManager, "Cannot return null from a non-@Nullable @Provides method");
        return superSlowMotionRecordingManager;
    }

    /**
     * Builds a new manager on every call; sharing comes only from the component's DoubleCheck
     * wrapper.
     */
    @Override
    public SuperSlowMotionRecordingManager get() {
        return provideSuperSlowMotionRecordingManager(this.module, (InternalEngine) this.commonEngineProvider.get());
    }
}
