package com.sec.android.app.camera.engine.di;

import c4.b;

import com.sec.android.app.camera.engine.AeAfManagerImpl;
import com.sec.android.app.camera.engine.CommonEngine;
import com.sec.android.app.camera.engine.core.callback.CallbackManagerImpl;
import com.sec.android.app.camera.engine.interfaces.ContentDataUpdater;
import com.sec.android.app.camera.engine.interfaces.InternalCaptureManager;

import q4.a_2;

/**
 * Supplies an InternalCaptureManager from EngineModule using four inputs. Each get() fetches all
 * four again and calls the module.
 */
public final class EngineModule_ProvideInternalCaptureManagerFactory implements b {
    private final EngineModule module;
    private final a_2 commonEngineProvider;
    private final a_2 aeAfManagerProvider;
    private final a_2 callbackManagerProvider;
    private final a_2 contentDataUpdaterProvider;

    /**
     * All four providers share the type a_2, so their order matters: CommonEngine,
     * AeAfManagerImpl, CallbackManagerImpl, ContentDataUpdater. Swapping two still compiles but
     * fails the casts in get().
     */
    public EngineModule_ProvideInternalCaptureManagerFactory(EngineModule engineModule, a_2 provider, a_2 provider2, a_2 provider3, a_2 provider4) {
        this.module = engineModule;
        this.commonEngineProvider = provider;
        this.aeAfManagerProvider = provider2;
        this.callbackManagerProvider = provider3;
        this.contentDataUpdaterProvider = provider4;
    }

    public static EngineModule_ProvideInternalCaptureManagerFactory create(EngineModule engineModule, a_2 provider, a_2 provider2, a_2 provider3, a_2 provider4) {
        return new EngineModule_ProvideInternalCaptureManagerFactory(engineModule, provider, provider2, provider3, provider4);
    }

    public static InternalCaptureManager provideInternalCaptureManager(EngineModule engineModule, CommonEngine commonEngine, AeAfManagerImpl aeAfManagerImpl, CallbackManagerImpl callbackManagerImpl, ContentDataUpdater contentDataUpdater) {
        InternalCaptureManager internalCaptureManager = engineModule.provideInternalCaptureManager(commonEngine, aeAfManagerImpl, callbackManagerImpl, contentDataUpdater);
        m0.a_2.i(internalCaptureManager, "Cannot return null from a non-@Nullable @Provides method");
        return internalCaptureManager;
    }

    @Override
    public InternalCaptureManager get() {
        // The four values are fetched left to right, one get() per provider, on every call.
        return provideInternalCaptureManager(this.module, (CommonEngine) this.commonEngineProvider.get(), (AeAfManagerImpl) this.aeAfManagerProvider.get(), (CallbackManagerImpl) this.callbackManagerProvider.get(), (ContentDataUpdater) this.contentDataUpdaterProvider.get());
    }
}
