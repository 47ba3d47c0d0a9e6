/*
 * Supplies a ThumbnailProcessor by resolving a CommonEngine and a ContentDataUpdater and passing
 * them to EngineModule.provideThumbnailProcessor. The constructor and create only store
 * references, so nothing is built until get(). Each get() calls the module again, and the factory
 * caches nothing.
 */
package com.sec.android.app.camera.engine.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.sec.android.app.camera.engine.CommonEngine;
import com.sec.android.app.camera.engine.ThumbnailProcessor;
import com.sec.android.app.camera.engine.interfaces.ContentDataUpdater;

import javax.inject.Provider;

public final class EngineModule_ProvideThumbnailProcessorFactory implements Factory {
    /**
     * Module that performs the construction; the same instance is used for every get().
     */
    private final EngineModule module;
    private final Provider commonEngineProvider;
    private final Provider contentDataUpdaterProvider;

    public EngineModule_ProvideThumbnailProcessorFactory(EngineModule module, Provider commonEngineProvider, Provider contentDataUpdaterProvider) {
        this.module = module;
        this.commonEngineProvider = commonEngineProvider;
        this.contentDataUpdaterProvider = contentDataUpdaterProvider;
    }

    /**
     * The engine provider comes before the content data updater provider. Both are typed Provider, so
     * only the casts in get() catch a swap.
     */
    public static EngineModule_ProvideThumbnailProcessorFactory create(EngineModule module, Provider commonEngineProvider, Provider contentDataUpdaterProvider) {
        return new EngineModule_ProvideThumbnailProcessorFactory(module, commonEngineProvider, contentDataUpdaterProvider);
    }

    /**
     * Static form that takes resolved arguments; get() delegates to it after resolving its two
     * providers.
     */
    public static ThumbnailProcessor provideThumbnailProcessor(EngineModule instance, CommonEngine commonEngine, ContentDataUpdater engineContentDataUpdater) {
        ThumbnailProcessor processor = instance.provideThumbnailProcessor(commonEngine, engineContentDataUpdater);
        // A null processor from the module causes a NullPointerException with this message.
        Preconditions.checkNotNull(processor, "Cannot return null from a non-@Nullable @Provides method");
        return processor;
    }

    @Override
    public ThumbnailProcessor get() {
        // The engine is resolved before the content data updater; a provider returning another
        // type fails at its cast.
        return provideThumbnailProcessor(this.module, (CommonEngine) this.commonEngineProvider.get(), (ContentDataUpdater) this.contentDataUpdaterProvider.get());
    }
}
