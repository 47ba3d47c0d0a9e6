/*
 * Builds and holds the object graph for one camera engine. The Builder takes a CameraContext and
 * the CommonEngine that will receive the graph. build() checks that both were set, then creates
 * the component, whose initialize wires one provider per engine part. Each part provider is
 * wrapped in DoubleCheck, so its first get() constructs the part through EngineModule and later
 * calls on this component return that same instance. inject(CommonEngine) pulls the providers in a
 * fixed order and writes each result into the engine's fields, which builds the parts lazily along
 * their dependency chains. Most parts are constructed with the very CommonEngine being injected,
 * so they hold a reference back to it.
 */
package com.sec.android.app.camera.engine.di;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

import com.sec.android.app.camera.engine.AeAfManagerImpl;
import com.sec.android.app.camera.engine.BeautyController;
import com.sec.android.app.camera.engine.BokehEffectController;
import com.sec.android.app.camera.engine.CameraDeviceStateEventListener;
import com.sec.android.app.camera.engine.CommonEngine;
import com.sec.android.app.camera.engine.CommonEngine_MembersInjector;
import com.sec.android.app.camera.engine.CustomMultiCameraIdController;
import com.sec.android.app.camera.engine.EffectController;
import com.sec.android.app.camera.engine.FunController;
import com.sec.android.app.camera.engine.MakerSettingApplier;
import com.sec.android.app.camera.engine.MakerStateListener;
import com.sec.android.app.camera.engine.MultiCameraEffectController;
import com.sec.android.app.camera.engine.OrientationManager;
import com.sec.android.app.camera.engine.QrController;
import com.sec.android.app.camera.engine.RequestEventManager;
import com.sec.android.app.camera.engine.ElreVioManager;
import com.sec.android.app.camera.engine.ThumbnailProcessor;
import com.sec.android.app.camera.engine.ZoomController;
import com.sec.android.app.camera.engine.core.callback.CallbackManagerImpl;
import com.sec.android.app.camera.engine.core.interfaces.CameraDeviceManager;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.core.interfaces.RequestQueue;
import com.sec.android.app.camera.engine.interfaces.ContentDataUpdater;
import com.sec.android.app.camera.engine.interfaces.InternalCaptureManager;
import com.sec.android.app.camera.engine.recording.RecordingManagerImpl;
import com.sec.android.app.camera.interfaces.CameraContext;

import java.util.Objects;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerEngineComponent implements EngineComponent {
    /**
     * All these raw Provider fields are assigned exactly once, in initialize, which runs from the
     * constructor. They are then only read, by injectCommonEngine and by the factories that
     * captured them.
     */
    private Provider provideCallbackManagerImplProvider;
    private Provider cameraContextProvider;
    private Provider provideMakerHolderProvider;
    private Provider provideMakerStateListenerProvider;
    /**
     * This provider is only an input to the AE/AF manager factory. It is never injected into the
     * engine itself.
     */
    private Provider provideAeAfControllerProvider;
    private Provider provideAeAfManagerProvider;
    private Provider provideContentDataImplProvider;
    private Provider provideInternalCaptureManagerProvider;
    private Provider provideRecordingManagerProvider;
    private Provider provideCameraDeviceManagerProvider;
    private Provider provideRequestQueueProvider;
    private Provider provideRequestEventManagerProvider;
    private Provider provideElreVioManagerProvider;
    private Provider provideOrientationManagerProvider;
    private Provider provideBeautyControllerProvider;
    private Provider provideBokehEffectControllerProvider;
    private Provider provideCustomMultiCameraIdControllerProvider;
    private Provider provideEffectControllerProvider;
    private Provider provideFunControllerProvider;
    private Provider provideMultiCameraEffectControllerProvider;
    private Provider provideQrControllerProvider;
    private Provider provideZoomControllerProvider;
    private Provider provideThumbnailProcessorProvider;
    private Provider provideCameraDeviceStateEventListenerProvider;
    private Provider provideMakerSettingApplierProvider;
    private Provider commonEngineProvider;

    /**
     * Collects the two required inputs. The same instances are later wrapped by InstanceFactory
     * and handed to every factory that needs them.
     */
    public static final class Builder implements EngineComponent.Builder {
        private CommonEngine commonEngine;
        private CameraContext cameraContext;

        /**
         * The int argument is ignored. builder() passes 0 and simply reaches the private
         * no-argument constructor.
         */
        public Builder(int i) {
            this();
        }

        @Override
        public EngineComponent build() {
            // The setters already reject null, so these checks only fail when a setter was never
            // called. In that case build() throws instead of returning a component with a missing
            // input.
            Preconditions.checkBuilderRequirement(this.cameraContext, CameraContext.class);
            Preconditions.checkBuilderRequirement(this.commonEngine, CommonEngine.class);
            // Each build creates a new EngineModule and a new component. Two components therefore
            // share no cached parts, even for the same engine.
            return new DaggerEngineComponent(new EngineModule(), this.cameraContext, this.commonEngine, 0);
        }

        private Builder() {
        }

        @Override
        public Builder commonEngine(CommonEngine commonEngine) {
            // A null argument throws NullPointerException here, at the setter, rather than later
            // in build().
            Objects.requireNonNull(commonEngine);
            this.commonEngine = commonEngine;
            return this;
        }

        @Override
        public Builder cameraContext(CameraContext cameraContext) {
            Objects.requireNonNull(cameraContext);
            this.cameraContext = cameraContext;
            return this;
        }
    }

    /**
     * The int argument is ignored. This constructor only forwards to the private three-argument
     * one that runs initialize.
     */
    public DaggerEngineComponent(EngineModule engineModule, CameraContext cameraContext, CommonEngine commonEngine, int i) {
        this(engineModule, cameraContext, commonEngine);
    }

    public static EngineComponent.Builder builder() {
        return new Builder(0);
    }

    /**
     * Order matters here. Each factory captures the current value of the provider fields it is
     * given at create time, so a provider must be assigned before any factory that depends on it.
     * For example, the request queue at the end needs capture, recording, device manager and maker
     * holder, all of which are assigned above it. If a line were moved above its inputs, that
     * factory would capture null and throw on get().
     */
    private void initialize(final EngineModule engineModule, final CameraContext cameraContext, final CommonEngine commonEngine) {

        this.cameraContextProvider = InstanceFactory.create(cameraContext);
        this.provideCameraDeviceManagerProvider = DoubleCheck.provider(EngineModule_ProvideCameraDeviceManagerFactory.create(engineModule, this.cameraContextProvider));
        this.commonEngineProvider = InstanceFactory.create(commonEngine);
        // The maker state listener comes before the maker holder because MakerHolder is
        // constructed from it.
        this.provideMakerStateListenerProvider = DoubleCheck.provider(EngineModule_ProvideMakerStateListenerFactory.create(engineModule, this.commonEngineProvider));
        this.provideMakerHolderProvider =
                DoubleCheck.provider(EngineModule_ProvideMakerHolderFactory.create(engineModule, this.provideMakerStateListenerProvider));
        // The callback manager depends on the maker holder, which itself depends on the listener,
        // so this chain must keep its order.
        this.provideCallbackManagerImplProvider = DoubleCheck
                .provider(EngineModule_ProvideCallbackManagerImplFactory.create(engineModule, this.commonEngineProvider, this.provideMakerHolderProvider));
        this.provideAeAfControllerProvider = DoubleCheck.provider(EngineModule_ProvideAeAfControllerFactory.create(engineModule, this.commonEngineProvider));
        this.provideAeAfManagerProvider =
                DoubleCheck.provider(EngineModule_ProvideAeAfManagerFactory.create(engineModule, this.commonEngineProvider, this.provideCallbackManagerImplProvider, this.provideAeAfControllerProvider));
        // Content data has no inputs. Its single cached instance is shared by capture, recording,
        // the ElreVio manager, the thumbnail processor and the engine itself.
        this.provideContentDataImplProvider = DoubleCheck.provider(EngineModule_ProvideContentDataImplFactory.create(engineModule));
        // Capture and recording receive the same DoubleCheck providers, so they share one AE/AF
        // manager, one callback manager and one content data object.
        this.provideInternalCaptureManagerProvider = DoubleCheck.provider(
                EngineModule_ProvideInternalCaptureManagerFactory.create(engineModule, this.commonEngineProvider, this.provideAeAfManagerProvider, this.provideCallbackManagerImplProvider, this.provideContentDataImplProvider));
        this.provideRecordingManagerProvider = DoubleCheck.provider(
                EngineModule_ProvideRecordingManagerFactory.create(engineModule, this.commonEngineProvider, this.provideAeAfManagerProvider, this.provideCallbackManagerImplProvider, this.provideContentDataImplProvider));
        // Built last among the core parts because it takes capture, recording, the device manager
        // and the maker holder.
        this.provideRequestQueueProvider = DoubleCheck.provider(
                EngineModule_ProvideRequestQueueFactory.create(engineModule, this.commonEngineProvider, this.provideInternalCaptureManagerProvider, this.provideRecordingManagerProvider, this.provideCameraDeviceManagerProvider, this.provideMakerHolderProvider));
        this.provideRequestEventManagerProvider =
                DoubleCheck.provider(EngineModule_ProvideRequestEventManagerFactory.create(engineModule, this.commonEngineProvider, this.provideCallbackManagerImplProvider));
        this.provideElreVioManagerProvider = DoubleCheck.provider(
                EngineModule_ProvideElreVioManagerFactory.create(engineModule, this.commonEngineProvider, this.provideRecordingManagerProvider, this.provideCallbackManagerImplProvider, this.provideContentDataImplProvider));
        this.provideOrientationManagerProvider =
                DoubleCheck.provider(EngineModule_ProvideOrientationManagerFactory.create(engineModule, this.commonEngineProvider));
        this.provideBeautyControllerProvider = DoubleCheck.provider(EngineModule_ProvideBeautyControllerFactory.create(engineModule, this.commonEngineProvider));
        this.provideBokehEffectControllerProvider =
                DoubleCheck.provider(EngineModule_ProvideBokehEffectControllerFactory.create(engineModule, this.commonEngineProvider));
        // Only this part and the device manager take the CameraContext provider instead of the
        // engine.
        this.provideCustomMultiCameraIdControllerProvider = DoubleCheck.provider(EngineModule_ProvideCustomMultiCameraIdControllerFactory.create(engineModule, this.cameraContextProvider));
        // Effect and multi-camera effect controllers get the cached capture manager. EngineModule
        // uses it as their effect picture listener.
        this.provideEffectControllerProvider =
                DoubleCheck.provider(EngineModule_ProvideEffectControllerFactory.create(engineModule, this.commonEngineProvider, this.provideInternalCaptureManagerProvider));
        this.provideFunControllerProvider = DoubleCheck.provider(EngineModule_ProvideFunControllerFactory.create(engineModule, this.commonEngineProvider));
        this.provideMultiCameraEffectControllerProvider =
                DoubleCheck.provider(EngineModule_ProvideMultiCameraEffectControllerFactory.create(engineModule, this.commonEngineProvider, this.provideInternalCaptureManagerProvider));
        this.provideQrControllerProvider = DoubleCheck.provider(EngineModule_ProvideQrControllerFactory.create(engineModule, this.commonEngineProvider));
        this.provideZoomControllerProvider = DoubleCheck.provider(EngineModule_ProvideZoomControllerFactory.create(engineModule, this.commonEngineProvider));
        this.provideThumbnailProcessorProvider =
                DoubleCheck.provider(EngineModule_ProvideThumbnailProcessorFactory.create(engineModule, this.commonEngineProvider, this.provideContentDataImplProvider));
        this.provideCameraDeviceStateEventListenerProvider =
                DoubleCheck.provider(EngineModule_ProvideCameraDeviceStateEventListenerFactory.create(engineModule, this.commonEngineProvider));
        this.provideMakerSettingApplierProvider = DoubleCheck.provider(EngineModule_ProvideMakerSettingApplierFactory.create(engineModule, this.commonEngineProvider));
    }

    /**
     * Each get() constructs its part on first use, pulling its own inputs first. For example, the
     * request queue line can build the capture and recording managers, while later lines for those
     * managers reuse the cached objects. Parts receive this engine before all of its fields are
     * set, so a part constructor that reads an engine field assigned further down sees whatever
     * that field held before.
     */
    private CommonEngine injectCommonEngine(CommonEngine commonEngine) {
        CommonEngine_MembersInjector.injectMCameraDeviceManager(commonEngine, (CameraDeviceManager) this.provideCameraDeviceManagerProvider.get());
        CommonEngine_MembersInjector.injectMMakerHolder(commonEngine, (MakerProvider) this.provideMakerHolderProvider.get());
        CommonEngine_MembersInjector.injectMRequestQueue(commonEngine, (RequestQueue) this.provideRequestQueueProvider.get());
        CommonEngine_MembersInjector.injectMCallbackManager(commonEngine, (CallbackManagerImpl) this.provideCallbackManagerImplProvider.get());
        CommonEngine_MembersInjector.injectMRecordingManager(commonEngine, (RecordingManagerImpl) this.provideRecordingManagerProvider.get());
        CommonEngine_MembersInjector.injectMCaptureManager(commonEngine, (InternalCaptureManager) this.provideInternalCaptureManagerProvider.get());
        CommonEngine_MembersInjector.injectMAeAfManager(commonEngine, (AeAfManagerImpl) this.provideAeAfManagerProvider.get());
        CommonEngine_MembersInjector.injectMRequestEventManager(commonEngine, (RequestEventManager) this.provideRequestEventManagerProvider.get());
        CommonEngine_MembersInjector.injectMElreVioManager(commonEngine, (ElreVioManager) this.provideElreVioManagerProvider.get());
        CommonEngine_MembersInjector.injectMOrientationManager(commonEngine, (OrientationManager) this.provideOrientationManagerProvider.get());
        CommonEngine_MembersInjector.injectMBeautyController(commonEngine, (BeautyController) this.provideBeautyControllerProvider.get());
        CommonEngine_MembersInjector.injectMBokehEffectController(commonEngine, (BokehEffectController) this.provideBokehEffectControllerProvider.get());
        CommonEngine_MembersInjector.injectMCustomMultiCameraIdController(commonEngine, (CustomMultiCameraIdController) this.provideCustomMultiCameraIdControllerProvider.get());
        CommonEngine_MembersInjector.injectMEffectController(commonEngine, (EffectController) this.provideEffectControllerProvider.get());
        CommonEngine_MembersInjector.injectMFunController(commonEngine, (FunController) this.provideFunControllerProvider.get());
        CommonEngine_MembersInjector.injectMMultiCameraEffectController(commonEngine, (MultiCameraEffectController) this.provideMultiCameraEffectControllerProvider.get());
        CommonEngine_MembersInjector.injectMQrController(commonEngine, (QrController) this.provideQrControllerProvider.get());
        CommonEngine_MembersInjector.injectMZoomController(commonEngine, (ZoomController) this.provideZoomControllerProvider.get());
        CommonEngine_MembersInjector.injectMThumbnailProcessor(commonEngine, (ThumbnailProcessor) this.provideThumbnailProcessorProvider.get());
        CommonEngine_MembersInjector.injectMContentData(commonEngine, (ContentDataUpdater) this.provideContentDataImplProvider.get());
        CommonEngine_MembersInjector.injectMCameraDeviceStateEventListener(commonEngine, (CameraDeviceStateEventListener) this.provideCameraDeviceStateEventListenerProvider.get());
        CommonEngine_MembersInjector.injectMMakerStateListener(commonEngine, (MakerStateListener) this.provideMakerStateListenerProvider.get());
        CommonEngine_MembersInjector.injectMMakerSettingApplier(commonEngine, (MakerSettingApplier) this.provideMakerSettingApplierProvider.get());
        // The same engine instance passed in is returned; nothing is copied.
        return commonEngine;
    }

    /**
     * Builds every provider up front but constructs no parts yet; parts are created on the first
     * inject.
     */
    private DaggerEngineComponent(EngineModule engineModule, CameraContext cameraContext, CommonEngine commonEngine) {
        initialize(engineModule, cameraContext, commonEngine);
    }

    /**
     * Calling inject again on the same component writes the same cached instances again. A second
     * engine injected here would share those parts, and the parts would still point to the first
     * engine.
     */
    @Override
    public void inject(CommonEngine commonEngine) {
        injectCommonEngine(commonEngine);
    }
}
