/*
 * Supplies a ContentDataUpdater from EngineModule.provideContentDataImpl. That module method takes
 * no arguments, so this factory holds only the module and no providers. get() delegates to the
 * static provideContentDataImpl, which rejects a null result.
 */
package com.sec.android.app.camera.engine.di;

import dagger.internal.Factory;

import com.sec.android.app.camera.engine.interfaces.ContentDataUpdater;

import dagger.internal.Preconditions;

public final class EngineModule_ProvideContentDataImplFactory implements Factory {
    private final EngineModule module;

    public EngineModule_ProvideContentDataImplFactory(EngineModule engineModule) {
        this.module = engineModule;
    }

    public static EngineModule_ProvideContentDataImplFactory create(EngineModule engineModule) {
        return new EngineModule_ProvideContentDataImplFactory(engineModule);
    }

    public static ContentDataUpdater provideContentDataImpl(EngineModule engineModule) {
        ContentDataUpdater contentDataUpdater = engineModule.provideContentDataImpl();
        // Passed to Preconditions.checkNotNull with the non-@Nullable message before being returned.
        Preconditions.checkNotNull(contentDataUpdater, "Cannot return null from a non-@Nullable @Provides method");
        return contentDataUpdater;
    }

    @Override
    public ContentDataUpdater get() {
        // Each call invokes the module method again, and no instance is kept here, so repeated
        // calls return whatever the module builds each time.
        return provideContentDataImpl(this.module);
    }
}
