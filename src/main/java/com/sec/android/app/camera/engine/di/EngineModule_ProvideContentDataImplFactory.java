package com.sec.android.app.camera.engine.di;

import c4.b;

import com.sec.android.app.camera.engine.interfaces.ContentDataUpdater;

import app.util.a_2;

/**
 * Supplies a ContentDataUpdater from EngineModule. It has no dependencies, so only the module is
 * stored.
 */
public final class EngineModule_ProvideContentDataImplFactory implements b {
    private final EngineModule module;

    public EngineModule_ProvideContentDataImplFactory(EngineModule engineModule) {
        this.module = engineModule;
    }

    public static EngineModule_ProvideContentDataImplFactory create(EngineModule engineModule) {
        return new EngineModule_ProvideContentDataImplFactory(engineModule);
    }

    public static ContentDataUpdater provideContentDataImpl(EngineModule engineModule) {
        ContentDataUpdater contentDataUpdater = engineModule.provideContentDataImpl();
        // Passed to app.util.a_2.i with the non-@Nullable message before being returned.
        a_2.i(contentDataUpdater, "Cannot return null from a non-@Nullable @Provides method");
        return contentDataUpdater;
    }

    @Override
    public ContentDataUpdater get() {
        return provideContentDataImpl(this.module);
    }
}
