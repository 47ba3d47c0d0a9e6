/*
 * Supplies ShutterTimerManagerImpl for Dagger. get() resolves the engine, the capture manager and
 * the AE/AF manager, then delegates to the static provide method. That method calls CaptureModule
 * and rejects a null result, and CaptureModule reorders the two managers for the constructor.
 */
package com.sec.android.app.camera.engine.capture.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.sec.android.app.camera.engine.capture.ShutterTimerManagerImpl;
import com.sec.android.app.camera.engine.interfaces.InternalAeAfManager;
import com.sec.android.app.camera.engine.interfaces.InternalCaptureManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

import javax.inject.Provider;

public final class CaptureModule_ProvideShutterTimerManagerImplFactory implements Factory {
    private final CaptureModule module;
    private final Provider engineProvider;
    private final Provider captureManagerProvider;
    /**
     * Holds the AE/AF manager provider. It is listed last here, yet its value becomes the
     * constructor's second argument.
     */
    private final Provider aeAfManagerProvider;

    public CaptureModule_ProvideShutterTimerManagerImplFactory(CaptureModule captureModule, Provider engineProvider, Provider captureManagerProvider, Provider aeAfManagerProvider) {
        this.module = captureModule;
        this.engineProvider = engineProvider;
        this.captureManagerProvider = captureManagerProvider;
        this.aeAfManagerProvider = aeAfManagerProvider;
    }

    public static CaptureModule_ProvideShutterTimerManagerImplFactory create(CaptureModule captureModule, Provider engineProvider, Provider captureManagerProvider, Provider aeAfManagerProvider) {
        return new CaptureModule_ProvideShutterTimerManagerImplFactory(captureModule, engineProvider, captureManagerProvider, aeAfManagerProvider);
    }

    /**
     * Accepts engine, capture manager, AE/AF manager in that order and returns the concrete
     * ShutterTimerManagerImpl type.
     */
    public static ShutterTimerManagerImpl provideShutterTimerManagerImpl(CaptureModule captureModule, InternalEngine internalEngine, InternalCaptureManager internalCaptureManager, InternalAeAfManager internalAeAfManager) {
        ShutterTimerManagerImpl provideShutterTimerManagerImpl = captureModule.provideShutterTimerManagerImpl(internalEngine, internalCaptureManager, internalAeAfManager);
        // A null result from the module throws NullPointerException with this message.
        Preconditions.checkNotNull(provideShutterTimerManagerImpl, "Cannot return null from a non-@Nullable @Provides method");
        return provideShutterTimerManagerImpl;
    }

    /**
     * Each call resolves all three raw-typed providers, casting each result, and invokes the
     * module again.
     */
    @Override // javax.inject.Provider
    public ShutterTimerManagerImpl get() {
        return provideShutterTimerManagerImpl(this.module, (InternalEngine) this.engineProvider.get(), (InternalCaptureManager) this.captureManagerProvider.get(), (InternalAeAfManager) this.aeAfManagerProvider.get());
    }
}
