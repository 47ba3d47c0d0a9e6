/*
 * Supplies TransientCaptureController instances built from just the engine and capture manager.
 * get() resolves both providers in that order, casts them and passes them with the module to the
 * static provide method. That method calls CaptureModule and throws NullPointerException with its
 * message if the module returns null. Nothing is cached here.
 */
package com.sec.android.app.camera.engine.capture.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import com.sec.android.app.camera.engine.capture.TransientCaptureController;
import com.sec.android.app.camera.engine.interfaces.InternalCaptureManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

import javax.inject.Provider;

public final class CaptureModule_ProvideTransientCaptureControllerFactory implements Factory {
    private final Provider captureManagerProvider;
    private final Provider engineProvider;
    private final CaptureModule module;

    /**
     * Stores the module and both providers without calling them, so construction has no side
     * effects.
     */
    public CaptureModule_ProvideTransientCaptureControllerFactory(CaptureModule captureModule, Provider engineProvider, Provider captureManagerProvider) {
        this.module = captureModule;
        this.engineProvider = engineProvider;
        this.captureManagerProvider = captureManagerProvider;
    }

    public static CaptureModule_ProvideTransientCaptureControllerFactory create(CaptureModule captureModule, Provider engineProvider, Provider captureManagerProvider) {
        return new CaptureModule_ProvideTransientCaptureControllerFactory(captureModule, engineProvider, captureManagerProvider);
    }

    /**
     * The module result goes to Preconditions.checkNotNull, whose message says this method must not
     * return null.
     */
    public static TransientCaptureController provideTransientCaptureController(CaptureModule captureModule, InternalEngine internalEngine, InternalCaptureManager internalCaptureManager) {
        TransientCaptureController provideTransientCaptureController = captureModule.provideTransientCaptureController(internalEngine, internalCaptureManager);
        Preconditions.checkNotNull(provideTransientCaptureController, "Cannot return null from a non-@Nullable @Provides method");
        return provideTransientCaptureController;
    }

    @Override // provider.Provider
    public TransientCaptureController get() {
        // Each call re-resolves both providers and asks the module for a new result; the component
        // wraps this factory in DoubleCheck to reuse one instance.
        return provideTransientCaptureController(this.module, (InternalEngine) this.engineProvider.get(), (InternalCaptureManager) this.captureManagerProvider.get());
    }
}
