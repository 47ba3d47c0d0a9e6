package com.sec.android.app.camera.engine.di;

import c4.b;

import com.sec.android.app.camera.engine.CommonEngine;
import com.sec.android.app.camera.engine.core.interfaces.CameraDeviceManager;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.core.interfaces.RequestQueue;
import com.sec.android.app.camera.engine.interfaces.InternalCaptureManager;
import com.sec.android.app.camera.engine.recording.RecordingManagerImpl;

import q4.a_2;

/**
 * Supplies a RequestQueue from EngineModule using five dependencies, each read from its own
 * provider.
 */
public final class EngineModule_ProvideRequestQueueFactory
        implements b {

    private final EngineModule module;

    private final a_2 commonEngineProvider;

    private final a_2 captureManagerProvider;

    private final a_2 recordingManagerProvider;

    private final a_2 cameraDeviceManagerProvider;

    private final a_2 makerProvider;

    public EngineModule_ProvideRequestQueueFactory(
            EngineModule module,
            a_2 commonEngineProvider,
            a_2 captureManagerProvider,
            a_2 recordingManagerProvider,
            a_2 cameraDeviceManagerProvider,
            a_2 makerProvider) {
        this.module = module;
        this.commonEngineProvider = commonEngineProvider;
        this.captureManagerProvider = captureManagerProvider;
        this.recordingManagerProvider = recordingManagerProvider;
        this.cameraDeviceManagerProvider = cameraDeviceManagerProvider;
        this.makerProvider = makerProvider;
    }

    /**
     * The five providers share one declared type, so the argument order here must match the
     * constructor and provideRequestQueue. A mismatch compiles and fails only as a
     * ClassCastException in get().
     */
    public static EngineModule_ProvideRequestQueueFactory create(
            EngineModule module,
            a_2 commonEngineProvider,
            a_2 captureManagerProvider,
            a_2 recordingManagerProvider,
            a_2 cameraDeviceManagerProvider,
            a_2 makerProvider) {
        return new EngineModule_ProvideRequestQueueFactory(module, commonEngineProvider, captureManagerProvider, recordingManagerProvider, cameraDeviceManagerProvider, makerProvider);
    }

    /**
     * Lets a caller that already holds the dependencies build the queue without going through
     * providers.
     */
    public static RequestQueue provideRequestQueue(
            EngineModule instance,
            CommonEngine commonEngine,
            InternalCaptureManager captureManager,
            RecordingManagerImpl recordingManager,
            CameraDeviceManager cameraDeviceManager,
            MakerProvider makerProvider) {
        RequestQueue queue = instance.provideRequestQueue(commonEngine, captureManager, recordingManager, cameraDeviceManager, makerProvider);
        m0.a_2.i(queue, "Cannot return null from a non-@Nullable @Provides method");
        return queue;
    }

    @Override
public RequestQueue get() {
        // Providers are read left to right in parameter order on every call; nothing is cached
        // here.
        return provideRequestQueue(this.module, (CommonEngine) this.commonEngineProvider.get(), (InternalCaptureManager) this.captureManagerProvider.get(), (RecordingManagerImpl) this.recordingManagerProvider.get(), (CameraDeviceManager) this.cameraDeviceManagerProvider.get(), (MakerProvider) this.makerProvider.get());}
}
