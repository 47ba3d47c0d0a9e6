/*
 * Fills the dependency fields of a CommonEngine from Dagger providers. create stores twenty-three
 * providers, one per field, and injectMembers later calls get() on each and hands the result to a
 * static setter that assigns one field of the engine directly. The setters need no provider, so
 * code that already holds an object can set a single field through them. Nothing is cached between
 * calls: each injectMembers call asks every provider again, so whether two engines share a
 * collaborator depends only on how that provider is bound.
 */
package com.sec.android.app.camera.engine;

import com.sec.android.app.camera.engine.core.callback.CallbackManagerImpl;
import com.sec.android.app.camera.engine.core.interfaces.CameraDeviceManager;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.core.interfaces.RequestQueue;
import com.sec.android.app.camera.engine.interfaces.ContentDataUpdater;
import com.sec.android.app.camera.engine.interfaces.InternalCaptureManager;
import com.sec.android.app.camera.engine.recording.RecordingManagerImpl;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * As a Dagger MembersInjector it only assigns fields of a CommonEngine that already exists and
 * never creates the engine itself. The fields it writes must be reachable from this package,
 * because they are assigned by plain field access.
 */
public final class CommonEngine_MembersInjector implements MembersInjector<CommonEngine> {
    /**
     * The provider fields are final and set once in the constructor. Their declaration order
     * differs from the parameter order used by the constructor, create and injectMembers.
     */
    private final Provider<AeAfManagerImpl> mAeAfManagerProvider;
    private final Provider<BeautyController> mBeautyControllerProvider;
    private final Provider<BokehEffectController> mBokehEffectControllerProvider;
    private final Provider<CallbackManagerImpl> mCallbackManagerProvider;
    private final Provider<CameraDeviceManager> mCameraDeviceManagerProvider;
    private final Provider<CameraDeviceStateEventListener> mCameraDeviceStateEventListenerProvider;
    private final Provider<InternalCaptureManager> mCaptureManagerProvider;
    /**
     * Supplies a ContentDataUpdater even though the field and its setter are named after content
     * data. The same naming gap holds for mMakerHolderProvider, which supplies a MakerProvider.
     */
    private final Provider<ContentDataUpdater> mContentDataProvider;
    private final Provider<CustomMultiCameraIdController> mCustomMultiCameraIdControllerProvider;
    private final Provider<EffectController> mEffectControllerProvider;
    private final Provider<FunController> mFunControllerProvider;
    private final Provider<MakerProvider> mMakerHolderProvider;
    private final Provider<MakerSettingApplier> mMakerSettingApplierProvider;
    private final Provider<MakerStateListener> mMakerStateListenerProvider;
    private final Provider<MultiCameraEffectController> mMultiCameraEffectControllerProvider;
    private final Provider<OrientationManager> mOrientationManagerProvider;
    private final Provider<QrController> mQrControllerProvider;
    private final Provider<RecordingManagerImpl> mRecordingManagerProvider;
    private final Provider<RequestEventManager> mRequestEventManagerProvider;
    private final Provider<RequestQueue> mRequestQueueProvider;
    private final Provider<ElreVioManager> mElreVioManagerProvider;
    private final Provider<ThumbnailProcessor> mThumbnailProcessorProvider;
    private final Provider<ZoomController> mZoomControllerProvider;

    /**
     * Only stores the providers: no get() call happens here, so building the injector does not yet
     * produce any collaborator. Every parameter has a different Provider type argument, so passing
     * two of them in swapped positions fails to compile instead of wiring the wrong object.
     */
    public CommonEngine_MembersInjector(Provider<CameraDeviceManager> mCameraDeviceManagerProvider, Provider<MakerProvider> mMakerHolderProvider, Provider<RequestQueue> mRequestQueueProvider, Provider<CallbackManagerImpl> mCallbackManagerProvider, Provider<RecordingManagerImpl> mRecordingManagerProvider, Provider<InternalCaptureManager> mCaptureManagerProvider, Provider<AeAfManagerImpl> mAeAfManagerProvider, Provider<RequestEventManager> mRequestEventManagerProvider, Provider<ElreVioManager> mElreVioManagerProvider, Provider<OrientationManager> mOrientationManagerProvider, Provider<BeautyController> mBeautyControllerProvider, Provider<BokehEffectController> mBokehEffectControllerProvider, Provider<CustomMultiCameraIdController> mCustomMultiCameraIdControllerProvider, Provider<EffectController> mEffectControllerProvider, Provider<FunController> mFunControllerProvider, Provider<MultiCameraEffectController> mMultiCameraEffectControllerProvider, Provider<QrController> mQrControllerProvider, Provider<ZoomController> mZoomControllerProvider, Provider<ThumbnailProcessor> mThumbnailProcessorProvider, Provider<ContentDataUpdater> mContentDataProvider, Provider<CameraDeviceStateEventListener> mCameraDeviceStateEventListenerProvider, Provider<MakerStateListener> mMakerStateListenerProvider, Provider<MakerSettingApplier> mMakerSettingApplierProvider) {
        this.mCameraDeviceManagerProvider = mCameraDeviceManagerProvider;
        this.mMakerHolderProvider = mMakerHolderProvider;
        this.mRequestQueueProvider = mRequestQueueProvider;
        this.mCallbackManagerProvider = mCallbackManagerProvider;
        this.mRecordingManagerProvider = mRecordingManagerProvider;
        this.mCaptureManagerProvider = mCaptureManagerProvider;
        this.mAeAfManagerProvider = mAeAfManagerProvider;
        this.mRequestEventManagerProvider = mRequestEventManagerProvider;
        this.mElreVioManagerProvider = mElreVioManagerProvider;
        this.mOrientationManagerProvider = mOrientationManagerProvider;
        this.mBeautyControllerProvider = mBeautyControllerProvider;
        this.mBokehEffectControllerProvider = mBokehEffectControllerProvider;
        this.mCustomMultiCameraIdControllerProvider = mCustomMultiCameraIdControllerProvider;
        this.mEffectControllerProvider = mEffectControllerProvider;
        this.mFunControllerProvider = mFunControllerProvider;
        this.mMultiCameraEffectControllerProvider = mMultiCameraEffectControllerProvider;
        this.mQrControllerProvider = mQrControllerProvider;
        this.mZoomControllerProvider = mZoomControllerProvider;
        this.mThumbnailProcessorProvider = mThumbnailProcessorProvider;
        this.mContentDataProvider = mContentDataProvider;
        this.mCameraDeviceStateEventListenerProvider = mCameraDeviceStateEventListenerProvider;
        this.mMakerStateListenerProvider = mMakerStateListenerProvider;
        this.mMakerSettingApplierProvider = mMakerSettingApplierProvider;
    }

    /**
     * Static factory that wraps the constructor and returns the injector typed as the
     * MembersInjector interface, so callers can only call injectMembers on it. Arguments must be
     * in the same order as the constructor's.
     */
    public static MembersInjector<CommonEngine> create(Provider<CameraDeviceManager> mCameraDeviceManagerProvider, Provider<MakerProvider> mMakerHolderProvider, Provider<RequestQueue> mRequestQueueProvider, Provider<CallbackManagerImpl> mCallbackManagerProvider, Provider<RecordingManagerImpl> mRecordingManagerProvider, Provider<InternalCaptureManager> mCaptureManagerProvider, Provider<AeAfManagerImpl> mAeAfManagerProvider, Provider<RequestEventManager> mRequestEventManagerProvider, Provider<ElreVioManager> mElreVioManagerProvider, Provider<OrientationManager> mOrientationManagerProvider, Provider<BeautyController> mBeautyControllerProvider, Provider<BokehEffectController> mBokehEffectControllerProvider, Provider<CustomMultiCameraIdController> mCustomMultiCameraIdControllerProvider, Provider<EffectController> mEffectControllerProvider, Provider<FunController> mFunControllerProvider, Provider<MultiCameraEffectController> mMultiCameraEffectControllerProvider, Provider<QrController> mQrControllerProvider, Provider<ZoomController> mZoomControllerProvider, Provider<ThumbnailProcessor> mThumbnailProcessorProvider, Provider<ContentDataUpdater> mContentDataProvider, Provider<CameraDeviceStateEventListener> mCameraDeviceStateEventListenerProvider, Provider<MakerStateListener> mMakerStateListenerProvider, Provider<MakerSettingApplier> mMakerSettingApplierProvider) {
        CommonEngine_MembersInjector membersInjector = new CommonEngine_MembersInjector(mCameraDeviceManagerProvider, mMakerHolderProvider, mRequestQueueProvider, mCallbackManagerProvider, mRecordingManagerProvider, mCaptureManagerProvider, mAeAfManagerProvider, mRequestEventManagerProvider, mElreVioManagerProvider, mOrientationManagerProvider, mBeautyControllerProvider, mBokehEffectControllerProvider, mCustomMultiCameraIdControllerProvider, mEffectControllerProvider, mFunControllerProvider, mMultiCameraEffectControllerProvider, mQrControllerProvider, mZoomControllerProvider, mThumbnailProcessorProvider, mContentDataProvider, mCameraDeviceStateEventListenerProvider, mMakerStateListenerProvider, mMakerSettingApplierProvider);
        return membersInjector;
    }

    /**
     * Resolves each provider in turn and assigns the result in constructor-parameter order, from
     * the camera device manager to the maker setting applier. A provider that returns null leaves
     * that field null, since the setters do not check. If a get() call throws, the fields before
     * it are set and those after it keep their old values. For example, if the fifth provider,
     * mRecordingManagerProvider, throws, the device manager, maker holder, request queue and
     * callback manager are set and the other nineteen fields are untouched.
     */
    @Override
    public void injectMembers(CommonEngine commonEngine) {
        injectMCameraDeviceManager(commonEngine, this.mCameraDeviceManagerProvider.get());
        injectMMakerHolder(commonEngine, this.mMakerHolderProvider.get());
        injectMRequestQueue(commonEngine, this.mRequestQueueProvider.get());
        injectMCallbackManager(commonEngine, this.mCallbackManagerProvider.get());
        injectMRecordingManager(commonEngine, this.mRecordingManagerProvider.get());
        injectMCaptureManager(commonEngine, this.mCaptureManagerProvider.get());
        injectMAeAfManager(commonEngine, this.mAeAfManagerProvider.get());
        injectMRequestEventManager(commonEngine, this.mRequestEventManagerProvider.get());
        injectMElreVioManager(commonEngine, this.mElreVioManagerProvider.get());
        injectMOrientationManager(commonEngine, this.mOrientationManagerProvider.get());
        injectMBeautyController(commonEngine, this.mBeautyControllerProvider.get());
        injectMBokehEffectController(commonEngine, this.mBokehEffectControllerProvider.get());
        injectMCustomMultiCameraIdController(commonEngine, this.mCustomMultiCameraIdControllerProvider.get());
        injectMEffectController(commonEngine, this.mEffectControllerProvider.get());
        injectMFunController(commonEngine, this.mFunControllerProvider.get());
        injectMMultiCameraEffectController(commonEngine, this.mMultiCameraEffectControllerProvider.get());
        injectMQrController(commonEngine, this.mQrControllerProvider.get());
        injectMZoomController(commonEngine, this.mZoomControllerProvider.get());
        injectMThumbnailProcessor(commonEngine, this.mThumbnailProcessorProvider.get());
        injectMContentData(commonEngine, this.mContentDataProvider.get());
        injectMCameraDeviceStateEventListener(commonEngine, this.mCameraDeviceStateEventListenerProvider.get());
        injectMMakerStateListener(commonEngine, this.mMakerStateListenerProvider.get());
        injectMMakerSettingApplier(commonEngine, this.mMakerSettingApplierProvider.get());
    }

    /**
     * Each static setter below assigns one field and does nothing else. It neither checks for null
     * nor reads the previous value, so calling one again silently replaces the earlier object.
     */
    public static void injectMAeAfManager(CommonEngine commonEngine, AeAfManagerImpl aeAfManagerImpl) {
        commonEngine.mAeAfManager = aeAfManagerImpl;
    }

    public static void injectMBeautyController(CommonEngine commonEngine, BeautyController beautyController) {
        commonEngine.mBeautyController = beautyController;
    }

    public static void injectMBokehEffectController(CommonEngine commonEngine, BokehEffectController bokehEffectController) {
        commonEngine.mBokehEffectController = bokehEffectController;
    }

    /**
     * Takes the concrete CallbackManagerImpl rather than an interface, so only that class or a
     * subclass fits here. injectMRecordingManager and injectMAeAfManager likewise take concrete
     * Impl types.
     */
    public static void injectMCallbackManager(CommonEngine commonEngine, CallbackManagerImpl callbackManagerImpl) {
        commonEngine.mCallbackManager = callbackManagerImpl;
    }

    /**
     * Receives the first object resolved by injectMembers. The setters in this class are ordered
     * by name, not by injection order.
     */
    public static void injectMCameraDeviceManager(CommonEngine commonEngine, CameraDeviceManager cameraDeviceManager) {
        commonEngine.mCameraDeviceManager = cameraDeviceManager;
    }

    /**
     * Injected twenty-first, after the content data updater and before the maker state listener
     * and maker setting applier.
     */
    public static void injectMCameraDeviceStateEventListener(CommonEngine commonEngine, CameraDeviceStateEventListener cameraDeviceStateEventListener) {
        commonEngine.mCameraDeviceStateEventListener = cameraDeviceStateEventListener;
    }

    public static void injectMCaptureManager(CommonEngine commonEngine, InternalCaptureManager internalCaptureManager) {
        commonEngine.mCaptureManager = internalCaptureManager;
    }

    /**
     * The value is typed as ContentDataUpdater, so the engine gets the updating interface.
     * ContentDataImpl is one class that implements it.
     */
    public static void injectMContentData(CommonEngine commonEngine, ContentDataUpdater contentDataUpdater) {
        commonEngine.mContentData = contentDataUpdater;
    }

    /**
     * This controller's only constructor takes a CameraContext, so any instance injected here
     * already holds its camera context and settings.
     */
    public static void injectMCustomMultiCameraIdController(CommonEngine commonEngine, CustomMultiCameraIdController customMultiCameraIdController) {
        commonEngine.mCustomMultiCameraIdController = customMultiCameraIdController;
    }

    public static void injectMEffectController(CommonEngine commonEngine, EffectController effectController) {
        commonEngine.mEffectController = effectController;
    }

    public static void injectMFunController(CommonEngine commonEngine, FunController funController) {
        commonEngine.mFunController = funController;
    }

    /**
     * The argument type is MakerProvider while the field is mMakerHolder; both names refer to the
     * one field assigned here.
     */
    public static void injectMMakerHolder(CommonEngine commonEngine, MakerProvider makerProvider) {
        commonEngine.mMakerHolder = makerProvider;
    }

    /**
     * Called last by injectMembers, so when it runs every other engine field has already been
     * assigned.
     */
    public static void injectMMakerSettingApplier(CommonEngine commonEngine, MakerSettingApplier makerSettingApplier) {
        commonEngine.mMakerSettingApplier = makerSettingApplier;
    }

    public static void injectMMakerStateListener(CommonEngine commonEngine, MakerStateListener makerStateListener) {
        commonEngine.mMakerStateListener = makerStateListener;
    }

    /**
     * MultiCameraEffectController is also the class TargetPointRunnable casts its target to for
     * type 0.
     */
    public static void injectMMultiCameraEffectController(CommonEngine commonEngine, MultiCameraEffectController multiCameraEffectController) {
        commonEngine.mMultiCameraEffectController = multiCameraEffectController;
    }

    public static void injectMOrientationManager(CommonEngine commonEngine, OrientationManager orientationManager) {
        commonEngine.mOrientationManager = orientationManager;
    }

    public static void injectMQrController(CommonEngine commonEngine, QrController qrController) {
        commonEngine.mQrController = qrController;
    }

    public static void injectMRecordingManager(CommonEngine commonEngine, RecordingManagerImpl recordingManagerImpl) {
        commonEngine.mRecordingManager = recordingManagerImpl;
    }

    /**
     * RequestEventManager is the class whose static helpers RequestEventConsumer and
     * RequestEventRunnable call.
     */
    public static void injectMRequestEventManager(CommonEngine commonEngine, RequestEventManager requestEventManager) {
        commonEngine.mRequestEventManager = requestEventManager;
    }

    public static void injectMRequestQueue(CommonEngine commonEngine, RequestQueue requestQueue) {
        commonEngine.mRequestQueue = requestQueue;
    }

    /**
     * Injected ninth, between the request event manager and the orientation manager, although its
     * setter sits near the end of this list.
     */
    public static void injectMElreVioManager(CommonEngine commonEngine, ElreVioManager elreVioManager) {
        commonEngine.mElreVioManager = elreVioManager;
    }

    public static void injectMThumbnailProcessor(CommonEngine commonEngine, ThumbnailProcessor thumbnailProcessor) {
        commonEngine.mThumbnailProcessor = thumbnailProcessor;
    }

    public static void injectMZoomController(CommonEngine commonEngine, ZoomController zoomController) {
        commonEngine.mZoomController = zoomController;
    }
}
