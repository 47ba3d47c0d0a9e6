/*
 * Builds the object graph for recording. A builder collects a camera context and an engine, and
 * the component wraps both as providers. It then wires memoizing providers for the session
 * manager, super slow motion manager, auto framing manager, HDR brightness checker and storage
 * manager, each made through a module method. None of those five objects is created until inject
 * runs, and inject pulls each provider in turn and hands the result to the manager's member
 * injector. Because the providers are memoized, every inject on one component shares the same five
 * objects, while a new component from the builder gets new ones.
 */
package com.sec.android.app.camera.engine.recording.di;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import android.os.storage.StorageManager;

import dagger.internal.InstanceFactory;

import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.recording.HdrBrightnessChecker;
import com.sec.android.app.camera.engine.recording.RecordingManagerImpl;
import com.sec.android.app.camera.engine.recording.RecordingManagerImpl_MembersInjector;
import com.sec.android.app.camera.engine.recording.SuperSlowMotionRecordingManager;
import com.sec.android.app.camera.engine.recording.VideoAutoFramingManager;
import com.sec.android.app.camera.engine.recording.interfaces.RecordingSessionManager;
import com.sec.android.app.camera.interfaces.CameraContext;

import java.util.Objects;

import javax.inject.Provider;

public final class DaggerRecordingComponent implements RecordingComponent {
    /**
     * initialize fills these once. The two input providers return the builder's objects, and the
     * other five cache the first object they build.
     */
    private Provider cameraContextProvider;
    private Provider commonEngineProvider;
    private Provider provideHdrBrightnessCheckerProvider;
    private Provider provideRecordingSessionManagerProvider;
    private Provider provideStorageManagerProvider;
    private Provider provideSuperSlowMotionRecordingManagerProvider;
    private Provider provideVideoAutoFramingManagerProvider;

    public static final class Builder implements RecordingComponent.Builder {
        private CameraContext cameraContext;
        private InternalEngine commonEngine;

        /**
         * The int argument is ignored; builder() passes 0, and this constructor only delegates to
         * the private one.
         */
        public Builder(int i) {
            this();
        }

        private Builder() {
        }

        @Override
        public RecordingComponent build() {
            // Both the camera context and the engine must be set before building
            Preconditions.checkBuilderRequirement(this.cameraContext, CameraContext.class);
            // checkBuilderRequirement throws IllegalStateException when a setter was never called,
            // so a missing input fails here and not later at inject.
            Preconditions.checkBuilderRequirement(this.commonEngine, InternalEngine.class);
            return new DaggerRecordingComponent(new RecordingModule(), this.cameraContext, this.commonEngine, 0);
        }

        @Override
        public Builder cameraContext(CameraContext cameraContext) {
            // requireNonNull rejects null at once, so build's requirement check only catches a
            // setter that was never called.
            this.cameraContext = Objects.requireNonNull(cameraContext);
            return this;
        }

        @Override
        public Builder commonEngine(InternalEngine internalEngine) {
            this.commonEngine = Objects.requireNonNull(internalEngine);
            return this;
        }
    }

    public DaggerRecordingComponent(RecordingModule recordingModule, CameraContext cameraContext, InternalEngine internalEngine, int i) {
        this(recordingModule, cameraContext, internalEngine);
    }

    public static RecordingComponent.Builder builder() {
        return new Builder(0);
    }

    private DaggerRecordingComponent(RecordingModule recordingModule, CameraContext cameraContext, InternalEngine internalEngine) {
        initialize(recordingModule, cameraContext, internalEngine);
    }

    private void initialize(RecordingModule recordingModule, CameraContext cameraContext, InternalEngine internalEngine) {
        // Both inputs must be wrapped before any factory is created, because each factory stores
        // the provider field's value at create time; reordering these lines would hand the
        // factories null.
        this.commonEngineProvider = InstanceFactory.create(internalEngine);
        this.cameraContextProvider = InstanceFactory.create(cameraContext);
        // DoubleCheck defers construction until the first get and returns that same object
        // afterwards, so the session manager is built once per component.
        Provider sessionManagerProvider = DoubleCheck.provider(RecordingModule_ProvideRecordingSessionManagerFactory.create(recordingModule, this.commonEngineProvider, this.cameraContextProvider));
        this.provideRecordingSessionManagerProvider = sessionManagerProvider;
        this.provideSuperSlowMotionRecordingManagerProvider = DoubleCheck.provider(RecordingModule_ProvideSuperSlowMotionRecordingManagerFactory.create(recordingModule, this.commonEngineProvider));
        this.provideVideoAutoFramingManagerProvider = DoubleCheck.provider(RecordingModule_ProvideVideoAutoFramingManagerFactory.create(recordingModule, this.commonEngineProvider));
        this.provideHdrBrightnessCheckerProvider = DoubleCheck.provider(RecordingModule_ProvideHdrBrightnessCheckerFactory.create(recordingModule, this.cameraContextProvider));
        this.provideStorageManagerProvider = DoubleCheck.provider(RecordingModule_ProvideStorageManagerFactory.create(recordingModule, this.cameraContextProvider));
    }

    /**
     * Calls get in a fixed order: session manager, super slow motion, auto framing, HDR checker,
     * then storage manager. The first call to each provider builds its object and later calls
     * reuse it. Returns the same instance it was given.
     */
    private RecordingManagerImpl injectRecordingManagerImpl(RecordingManagerImpl recordingManagerImpl) {
        RecordingManagerImpl_MembersInjector.injectMSessionController(recordingManagerImpl, (RecordingSessionManager) this.provideRecordingSessionManagerProvider.get());
        RecordingManagerImpl_MembersInjector.injectMSuperSlowMotionRecordingManager(recordingManagerImpl, (SuperSlowMotionRecordingManager) this.provideSuperSlowMotionRecordingManagerProvider.get());
        RecordingManagerImpl_MembersInjector.injectMVideoAutoFramingManager(recordingManagerImpl, (VideoAutoFramingManager) this.provideVideoAutoFramingManagerProvider.get());
        RecordingManagerImpl_MembersInjector.injectMHdrBrightnessChecker(recordingManagerImpl, (HdrBrightnessChecker) this.provideHdrBrightnessCheckerProvider.get());
        RecordingManagerImpl_MembersInjector.injectMStorageManager(recordingManagerImpl, (StorageManager) this.provideStorageManagerProvider.get());
        return recordingManagerImpl;
    }

    @Override
    public void inject(RecordingManagerImpl recordingManagerImpl) {
        injectRecordingManagerImpl(recordingManagerImpl);
    }
}
