package com.sec.android.app.camera.engine.di;

import c4.b;

import com.sec.android.app.camera.engine.CommonEngine;
import com.sec.android.app.camera.engine.ElreVioManager;
import com.sec.android.app.camera.engine.core.callback.CallbackManagerImpl;
import com.sec.android.app.camera.engine.interfaces.ContentDataUpdater;
import com.sec.android.app.camera.engine.recording.RecordingManagerImpl;

import q4.a_2;

/**
 * Supplies a ElreVioManager from EngineModule, built from the engine, the recording manager,
 * the callback manager and a ContentDataUpdater.
 */
public final class EngineModule_ProvideElreVioManagerFactory
        implements b {

    private final EngineModule module;

    private final a_2 commonEngineProvider;

    private final a_2 recordingManagerProvider;

    private final a_2 callbackManagerProvider;

    private final a_2 contentDataUpdaterProvider;

    public EngineModule_ProvideElreVioManagerFactory(
            EngineModule module,
            a_2 commonEngineProvider,
            a_2 recordingManagerProvider,
            a_2 callbackManagerProvider,
            a_2 contentDataUpdaterProvider) {
        this.module = module;
        this.commonEngineProvider = commonEngineProvider;
        this.recordingManagerProvider = recordingManagerProvider;
        this.callbackManagerProvider = callbackManagerProvider;
        this.contentDataUpdaterProvider = contentDataUpdaterProvider;
    }

    /**
     * Provider order is engine, recording, callback, then content data updater. All are typed a_2,
     * so a reordering compiles and fails only at the casts in get().
     */
    public static EngineModule_ProvideElreVioManagerFactory create(
            EngineModule module,
            a_2 commonEngineProvider,
            a_2 recordingManagerProvider,
            a_2 callbackManagerProvider,
            a_2 contentDataUpdaterProvider) {
        return new EngineModule_ProvideElreVioManagerFactory(module, commonEngineProvider, recordingManagerProvider, callbackManagerProvider, contentDataUpdaterProvider);
    }

    /**
     * Static so the module call can be made with ready instances, skipping the providers.
     */
    public static ElreVioManager provideElreVioManager(
            EngineModule instance,
            CommonEngine commonEngine,
            RecordingManagerImpl recordingManager,
            CallbackManagerImpl callbackManager,
            ContentDataUpdater engineContentDataUpdater) {
        ElreVioManager manager = instance.provideElreVioManager(commonEngine, recordingManager, callbackManager, engineContentDataUpdater);
        m0.a_2.i(manager, "Cannot return null from a non-@Nullable @Provides method");
        return manager;
    }

    @Override
public ElreVioManager get() {
        // Every call reads all four providers and calls the module again.
        return provideElreVioManager(this.module, (CommonEngine) this.commonEngineProvider.get(), (RecordingManagerImpl) this.recordingManagerProvider.get(), (CallbackManagerImpl) this.callbackManagerProvider.get(), (ContentDataUpdater) this.contentDataUpdaterProvider.get());}
}
