/*
 * Builds a RecordingManagerImpl via EngineModule.provideRecordingManager from CommonEngine,
 * AeAfManagerImpl, CallbackManagerImpl and ContentDataUpdater. These are the same four inputs, in
 * the same order, as the InternalCaptureManager factory. get() resolves each from its provider in
 * that order and calls the static provideRecordingManager, which throws NullPointerException when
 * the module returns null. Unlike most sibling factories, the declared result type is the concrete
 * RecordingManagerImpl.
 */
package com.sec.android.app.camera.engine.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.sec.android.app.camera.engine.AeAfManagerImpl;
import com.sec.android.app.camera.engine.CommonEngine;
import com.sec.android.app.camera.engine.core.callback.CallbackManagerImpl;
import com.sec.android.app.camera.engine.interfaces.ContentDataUpdater;
import com.sec.android.app.camera.engine.recording.RecordingManagerImpl;

import javax.inject.Provider;

public final class EngineModule_ProvideRecordingManagerFactory implements Factory {
    private final EngineModule module;
    private final Provider commonEngineProvider;
    private final Provider aeAfManagerProvider;
    private final Provider callbackManagerProvider;
    private final Provider contentDataUpdaterProvider;

    /**
     * All four providers share the type Provider, so only callers keep the order CommonEngine,
     * AeAfManagerImpl, CallbackManagerImpl, ContentDataUpdater. A swap fails at the casts in
     * get().
     */
    public EngineModule_ProvideRecordingManagerFactory(EngineModule engineModule, Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        this.module = engineModule;
        this.commonEngineProvider = provider;
        this.aeAfManagerProvider = provider2;
        this.callbackManagerProvider = provider3;
        this.contentDataUpdaterProvider = provider4;
    }

    /**
     * Forwards the four providers positionally to the constructor, so the same order rule holds
     * for callers of create.
     */
    public static EngineModule_ProvideRecordingManagerFactory create(EngineModule engineModule, Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        return new EngineModule_ProvideRecordingManagerFactory(engineModule, provider, provider2, provider3, provider4);
    }

    public static RecordingManagerImpl provideRecordingManager(EngineModule engineModule, CommonEngine commonEngine, AeAfManagerImpl aeAfManagerImpl, CallbackManagerImpl callbackManagerImpl, ContentDataUpdater contentDataUpdater) {
        RecordingManagerImpl recordingManagerImpl = engineModule.provideRecordingManager(commonEngine, aeAfManagerImpl, callbackManagerImpl, contentDataUpdater);
        // When the module returns null, this throws NullPointerException with the given message
        // rather than returning null.
        Preconditions.checkNotNull(recordingManagerImpl, "Cannot return null from a non-@Nullable @Provides method");
        return recordingManagerImpl;
    }

    @Override
    public RecordingManagerImpl get() {
        // The providers are evaluated left to right. A failing get() or cast on an earlier
        // provider stops the chain before the later providers or the module method are reached.
        return provideRecordingManager(this.module, (CommonEngine) this.commonEngineProvider.get(), (AeAfManagerImpl) this.aeAfManagerProvider.get(), (CallbackManagerImpl) this.callbackManagerProvider.get(), (ContentDataUpdater) this.contentDataUpdaterProvider.get());
    }
}
