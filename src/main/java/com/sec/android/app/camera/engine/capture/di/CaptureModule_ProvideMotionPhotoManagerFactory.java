/*
 * Supplies the MotionPhotoManager interface for Dagger. get() resolves the engine, the capture
 * manager and the motion photo callback manager, then delegates to the static provide method. That
 * method calls CaptureModule, which constructs MotionPhotoManagerImpl, and rejects a null result.
 */
package com.sec.android.app.camera.engine.capture.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.sec.android.app.camera.engine.capture.interfaces.MotionPhotoManager;
import com.sec.android.app.camera.engine.core.interfaces.MotionPhotoCallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalCaptureManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

import javax.inject.Provider;

public final class CaptureModule_ProvideMotionPhotoManagerFactory implements Factory {
    private final CaptureModule module;
    private final Provider engineProvider;
    private final Provider captureManagerProvider;
    /**
     * Feeds the third constructor argument; in CaptureComponent this comes from the instance
     * handed to Builder.motionPhotoCallbackManager.
     */
    private final Provider motionPhotoCallbackManagerProvider;

    public CaptureModule_ProvideMotionPhotoManagerFactory(CaptureModule captureModule, Provider engineProvider, Provider captureManagerProvider, Provider motionPhotoCallbackManagerProvider) {
        this.module = captureModule;
        this.engineProvider = engineProvider;
        this.captureManagerProvider = captureManagerProvider;
        this.motionPhotoCallbackManagerProvider = motionPhotoCallbackManagerProvider;
    }

    public static CaptureModule_ProvideMotionPhotoManagerFactory create(CaptureModule captureModule, Provider engineProvider, Provider captureManagerProvider, Provider motionPhotoCallbackManagerProvider) {
        return new CaptureModule_ProvideMotionPhotoManagerFactory(captureModule, engineProvider, captureManagerProvider, motionPhotoCallbackManagerProvider);
    }

    /**
     * The declared return type is the interface, so callers of this method never see the concrete
     * MotionPhotoManagerImpl type.
     */
    public static MotionPhotoManager provideMotionPhotoManager(CaptureModule captureModule, InternalEngine internalEngine, InternalCaptureManager internalCaptureManager, MotionPhotoCallbackManager motionPhotoCallbackManager) {
        MotionPhotoManager provideMotionPhotoManager = captureModule.provideMotionPhotoManager(internalEngine, internalCaptureManager, motionPhotoCallbackManager);
        // Throws NullPointerException with this message if the module returns null.
        Preconditions.checkNotNull(provideMotionPhotoManager, "Cannot return null from a non-@Nullable @Provides method");
        return provideMotionPhotoManager;
    }

    /**
     * Each call re-queries all three providers and calls the module again, and each provider
     * result is cast before use.
     */
    @Override // javax.inject.Provider
    public MotionPhotoManager get() {
        return provideMotionPhotoManager(this.module, (InternalEngine) this.engineProvider.get(), (InternalCaptureManager) this.captureManagerProvider.get(), (MotionPhotoCallbackManager) this.motionPhotoCallbackManagerProvider.get());
    }
}
