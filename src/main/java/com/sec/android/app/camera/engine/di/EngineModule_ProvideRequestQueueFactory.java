/*
 * Supplies the engine's RequestQueue by resolving five collaborators and passing them to
 * EngineModule.provideRequestQueue: the engine, an InternalCaptureManager, the recording manager,
 * a CameraDeviceManager and a MakerProvider. The fields and the constructor only hold the module
 * and the providers. Every get() resolves all five providers and calls the module method anew.
 * This is the widest factory of its kind here, so argument order matters most.
 */
package com.sec.android.app.camera.engine.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.sec.android.app.camera.engine.CommonEngine;
import com.sec.android.app.camera.engine.core.interfaces.CameraDeviceManager;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.core.interfaces.RequestQueue;
import com.sec.android.app.camera.engine.interfaces.InternalCaptureManager;
import com.sec.android.app.camera.engine.recording.RecordingManagerImpl;

import javax.inject.Provider;

public final class EngineModule_ProvideRequestQueueFactory
        implements Factory {

    private final EngineModule module;

    private final Provider commonEngineProvider;

    private final Provider captureManagerProvider;

    private final Provider recordingManagerProvider;

    private final Provider cameraDeviceManagerProvider;

    /**
     * Unlike its sibling fields, this name has no Provider suffix, but it holds the provider whose
     * get() yields the MakerProvider cast in get().
     */
    private final Provider makerProvider;

    public EngineModule_ProvideRequestQueueFactory(
            EngineModule module,
            Provider commonEngineProvider,
            Provider captureManagerProvider,
            Provider recordingManagerProvider,
            Provider cameraDeviceManagerProvider,
            Provider makerProvider) {
        this.module = module;
        this.commonEngineProvider = commonEngineProvider;
        this.captureManagerProvider = captureManagerProvider;
        this.recordingManagerProvider = recordingManagerProvider;
        this.cameraDeviceManagerProvider = cameraDeviceManagerProvider;
        this.makerProvider = makerProvider;
    }

    /**
     * Argument order is engine, capture manager, recording manager, device manager, then maker
     * provider. All five are raw Provider, so a misordered call compiles, and the error shows only
     * as a ClassCastException when get() runs.
     */
    public static EngineModule_ProvideRequestQueueFactory create(
            EngineModule module,
            Provider commonEngineProvider,
            Provider captureManagerProvider,
            Provider recordingManagerProvider,
            Provider cameraDeviceManagerProvider,
            Provider makerProvider) {
        return new EngineModule_ProvideRequestQueueFactory(module, commonEngineProvider, captureManagerProvider, recordingManagerProvider, cameraDeviceManagerProvider, makerProvider);
    }

    public static RequestQueue provideRequestQueue(
            EngineModule instance,
            CommonEngine commonEngine,
            InternalCaptureManager captureManager,
            RecordingManagerImpl recordingManager,
            CameraDeviceManager cameraDeviceManager,
            MakerProvider makerProvider) {
        RequestQueue queue = instance.provideRequestQueue(commonEngine, captureManager, recordingManager, cameraDeviceManager, makerProvider);
        // A null queue from the module throws NullPointerException here instead of leaking into
        // the consumers.
        Preconditions.checkNotNull(queue, "Cannot return null from a non-@Nullable @Provides method");
        return queue;
    }

    @Override
public RequestQueue get() {
        // The five providers are resolved left to right before the module is called. A failure in
        // one of them, or in a cast, stops the call, and any providers after it are not asked.
        return provideRequestQueue(this.module, (CommonEngine) this.commonEngineProvider.get(), (InternalCaptureManager) this.captureManagerProvider.get(), (RecordingManagerImpl) this.recordingManagerProvider.get(), (CameraDeviceManager) this.cameraDeviceManagerProvider.get(), (MakerProvider) this.makerProvider.get());}
}
