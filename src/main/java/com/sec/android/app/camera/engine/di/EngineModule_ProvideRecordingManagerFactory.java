package com.sec.android.app.camera.engine.di;

import c4.b;

import com.sec.android.app.camera.engine.AeAfManagerImpl;
import com.sec.android.app.camera.engine.CommonEngine;
import com.sec.android.app.camera.engine.core.callback.CallbackManagerImpl;
import com.sec.android.app.camera.engine.interfaces.ContentDataUpdater;
import com.sec.android.app.camera.engine.recording.RecordingManagerImpl;

import q4.a_2;

/**
 * Supplies a RecordingManagerImpl from EngineModule, taking the same four inputs in the same order
 * as the InternalCaptureManager factory.
 */
public final class EngineModule_ProvideRecordingManagerFactory implements b {
    private final EngineModule module;
    private final a_2 commonEngineProvider;
    private final a_2 aeAfManagerProvider;
    private final a_2 callbackManagerProvider;
    private final a_2 contentDataUpdaterProvider;

    /**
     * All four providers share the type a_2, so only callers keep the order CommonEngine,
     * AeAfManagerImpl, CallbackManagerImpl, ContentDataUpdater. A swap fails at the casts in
     * get().
     */
    public EngineModule_ProvideRecordingManagerFactory(EngineModule engineModule, a_2 provider, a_2 provider2, a_2 provider3, a_2 provider4) {
        this.module = engineModule;
        this.commonEngineProvider = provider;
        this.aeAfManagerProvider = provider2;
        this.callbackManagerProvider = provider3;
        this.contentDataUpdaterProvider = provider4;
    }

    public static EngineModule_ProvideRecordingManagerFactory create(EngineModule engineModule, a_2 provider, a_2 provider2, a_2 provider3, a_2 provider4) {
        return new EngineModule_ProvideRecordingManagerFactory(engineModule, provider, provider2, provider3, provider4);
    }

    public static RecordingManagerImpl provideRecordingManager(EngineModule engineModule, CommonEngine commonEngine, AeAfManagerImpl aeAfManagerImpl, CallbackManagerImpl callbackManagerImpl, ContentDataUpdater contentDataUpdater) {
        RecordingManagerImpl recordingManagerImpl = engineModule.provideRecordingManager(commonEngine, aeAfManagerImpl, callbackManagerImpl, contentDataUpdater);
        m0.a_2.i(recordingManagerImpl, "Cannot return null from a non-@Nullable @Provides method");
        return recordingManagerImpl;
    }

    @Override
    public RecordingManagerImpl get() {
        // Values are fetched left to right, one get() per provider, each time this runs.
        return provideRecordingManager(this.module, (CommonEngine) this.commonEngineProvider.get(), (AeAfManagerImpl) this.aeAfManagerProvider.get(), (CallbackManagerImpl) this.callbackManagerProvider.get(), (ContentDataUpdater) this.contentDataUpdaterProvider.get());
    }
}
