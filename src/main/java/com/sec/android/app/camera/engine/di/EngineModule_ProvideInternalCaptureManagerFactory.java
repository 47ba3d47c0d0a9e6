/*
 * Assembles an InternalCaptureManager from four collaborators, CommonEngine, AeAfManagerImpl,
 * CallbackManagerImpl and ContentDataUpdater, via EngineModule.provideInternalCaptureManager.
 * get() resolves all four from its stored providers in that order. It then calls the static
 * provideInternalCaptureManager, which throws NullPointerException if the module returns null. The
 * static method also lets callers that already hold the four objects skip the providers entirely.
 */
package com.sec.android.app.camera.engine.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.sec.android.app.camera.engine.AeAfManagerImpl;
import com.sec.android.app.camera.engine.CommonEngine;
import com.sec.android.app.camera.engine.core.callback.CallbackManagerImpl;
import com.sec.android.app.camera.engine.interfaces.ContentDataUpdater;
import com.sec.android.app.camera.engine.interfaces.InternalCaptureManager;

import javax.inject.Provider;

public final class EngineModule_ProvideInternalCaptureManagerFactory implements Factory {
    private final EngineModule module;
    private final Provider commonEngineProvider;
    private final Provider aeAfManagerProvider;
    private final Provider callbackManagerProvider;
    private final Provider contentDataUpdaterProvider;

    /**
     * All four providers share the type Provider, so their order matters: CommonEngine,
     * AeAfManagerImpl, CallbackManagerImpl, ContentDataUpdater. Swapping two still compiles but
     * fails the casts in get().
     */
    public EngineModule_ProvideInternalCaptureManagerFactory(EngineModule engineModule, Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        this.module = engineModule;
        this.commonEngineProvider = provider;
        this.aeAfManagerProvider = provider2;
        this.callbackManagerProvider = provider3;
        this.contentDataUpdaterProvider = provider4;
    }

    /**
     * Forwards its arguments positionally to the constructor, so it carries the same
     * provider-order rule.
     */
    public static EngineModule_ProvideInternalCaptureManagerFactory create(EngineModule engineModule, Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        return new EngineModule_ProvideInternalCaptureManagerFactory(engineModule, provider, provider2, provider3, provider4);
    }

    public static InternalCaptureManager provideInternalCaptureManager(EngineModule engineModule, CommonEngine commonEngine, AeAfManagerImpl aeAfManagerImpl, CallbackManagerImpl callbackManagerImpl, ContentDataUpdater contentDataUpdater) {
        InternalCaptureManager internalCaptureManager = engineModule.provideInternalCaptureManager(commonEngine, aeAfManagerImpl, callbackManagerImpl, contentDataUpdater);
        // When the module returns null, this throws NullPointerException with the given message.
        Preconditions.checkNotNull(internalCaptureManager, "Cannot return null from a non-@Nullable @Provides method");
        return internalCaptureManager;
    }

    @Override
    public InternalCaptureManager get() {
        // Java evaluates the arguments left to right, so the providers are queried in declaration
        // order. If one provider's get() or cast throws, the later providers are not called and
        // the module method never runs.
        return provideInternalCaptureManager(this.module, (CommonEngine) this.commonEngineProvider.get(), (AeAfManagerImpl) this.aeAfManagerProvider.get(), (CallbackManagerImpl) this.callbackManagerProvider.get(), (ContentDataUpdater) this.contentDataUpdaterProvider.get());
    }
}
