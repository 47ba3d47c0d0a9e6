/*
 * Builds an ElreVioManager for Dagger by taking a CommonEngine, a RecordingManagerImpl, a
 * CallbackManagerImpl and a ContentDataUpdater from four providers and handing them to
 * EngineModule.provideElreVioManager. The constructor and the static create only store the module
 * and providers, so no dependency is fetched until get() runs. Each get() asks every provider once
 * and then calls the module method, keeping no result here. Any reuse of one manager across calls
 * therefore depends on the module or on a caching provider wrapped around this factory.
 */
package com.sec.android.app.camera.engine.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.sec.android.app.camera.engine.CommonEngine;
import com.sec.android.app.camera.engine.ElreVioManager;
import com.sec.android.app.camera.engine.core.callback.CallbackManagerImpl;
import com.sec.android.app.camera.engine.interfaces.ContentDataUpdater;
import com.sec.android.app.camera.engine.recording.RecordingManagerImpl;

import javax.inject.Provider;

/**
 * Supplies a ElreVioManager from EngineModule, built from the engine, the recording manager,
 * the callback manager and a ContentDataUpdater.
 */
public final class EngineModule_ProvideElreVioManagerFactory
        implements Factory {

    /**
     * Module whose provideElreVioManager builds the manager; it is fixed for the life of the
     * factory.
     */
    private final EngineModule module;

    private final Provider commonEngineProvider;

    private final Provider recordingManagerProvider;

    private final Provider callbackManagerProvider;

    private final Provider contentDataUpdaterProvider;

    public EngineModule_ProvideElreVioManagerFactory(
            EngineModule module,
            Provider commonEngineProvider,
            Provider recordingManagerProvider,
            Provider callbackManagerProvider,
            Provider contentDataUpdaterProvider) {
        this.module = module;
        this.commonEngineProvider = commonEngineProvider;
        this.recordingManagerProvider = recordingManagerProvider;
        this.callbackManagerProvider = callbackManagerProvider;
        this.contentDataUpdaterProvider = contentDataUpdaterProvider;
    }

    /**
     * Provider order is engine, recording, callback, then content data updater. All are typed Provider,
     * so a reordering compiles and fails only at the casts in get().
     */
    public static EngineModule_ProvideElreVioManagerFactory create(
            EngineModule module,
            Provider commonEngineProvider,
            Provider recordingManagerProvider,
            Provider callbackManagerProvider,
            Provider contentDataUpdaterProvider) {
        return new EngineModule_ProvideElreVioManagerFactory(module, commonEngineProvider, recordingManagerProvider, callbackManagerProvider, contentDataUpdaterProvider);
    }

    /**
     * Static entry point that injection code can call directly with already-resolved arguments,
     * skipping the providers; get() also routes through it.
     */
    public static ElreVioManager provideElreVioManager(
            EngineModule instance,
            CommonEngine commonEngine,
            RecordingManagerImpl recordingManager,
            CallbackManagerImpl callbackManager,
            ContentDataUpdater engineContentDataUpdater) {
        ElreVioManager manager = instance.provideElreVioManager(commonEngine, recordingManager, callbackManager, engineContentDataUpdater);
        // If the module returns null, this throws a NullPointerException with the message below,
        // so the failure appears here rather than later where the manager is used.
        Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable @Provides method");
        return manager;
    }

    @Override
public ElreVioManager get() {
        // Java evaluates the arguments left to right, so the providers are asked in order: engine,
        // recording, callback, then updater. If a provider yields the wrong type, its cast throws
        // ClassCastException before the module method is reached.
        return provideElreVioManager(this.module, (CommonEngine) this.commonEngineProvider.get(), (RecordingManagerImpl) this.recordingManagerProvider.get(), (CallbackManagerImpl) this.callbackManagerProvider.get(), (ContentDataUpdater) this.contentDataUpdaterProvider.get());}
}
