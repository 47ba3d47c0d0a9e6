/*
 * Fills the controller and manager fields of a CaptureManagerImpl that already exists, following
 * the Dagger MembersInjector contract. The injector is given one javax.inject Provider per field
 * when it is constructed. injectMembers then asks each Provider for a value and writes it straight
 * into the matching field through a static helper. Whether get() hands back a new object or a
 * shared one depends on how that Provider was bound, not on this class. The helpers write the
 * fields directly, so those fields in CaptureManagerImpl must be non-private and in this package.
 */
package com.sec.android.app.camera.engine.capture;

import com.sec.android.app.camera.engine.capture.interfaces.MotionPhotoManager;
import com.sec.android.app.camera.engine.capture.interfaces.WatermarkManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Its only state is the eleven providers, fixed at construction, so one injector can fill any
 * number of CaptureManagerImpl instances.
 */
public final class CaptureManagerImpl_MembersInjector implements MembersInjector<CaptureManagerImpl> {
    /**
     * Each provider field feeds exactly one inject helper. None is null-checked here, so a null
     * provider only fails when injectMembers calls get() on it.
     */
    private final Provider<AgifCaptureController> mAgifCaptureControllerProvider;
    private final Provider<BurstCaptureController> mBurstCaptureControllerProvider;
    private final Provider<CaptureLoggingController> mCaptureLoggingControllerProvider;
    private final Provider<MotionPhotoManager> mMotionPhotoManagerProvider;
    private final Provider<PictureProcessor> mPictureProcessorProvider;
    private final Provider<ScreenFlashController> mScreenFlashControllerProvider;
    private final Provider<ShutterTimerManagerImpl> mShutterTimerManagerProvider;
    private final Provider<SingleCaptureController> mSingleCaptureControllerProvider;
    private final Provider<StitchingCaptureController> mStitchingCaptureControllerProvider;
    private final Provider<TransientCaptureController> mTransientCaptureControllerProvider;
    private final Provider<WatermarkManager> mWatermarkManagerProvider;

    /**
     * Stores each provider as given, in the same order as the fields and create(). Every parameter
     * has a distinct Provider type, so a call with arguments in the wrong order fails to compile.
     */
    public CaptureManagerImpl_MembersInjector(Provider<AgifCaptureController> mAgifCaptureControllerProvider, Provider<BurstCaptureController> mBurstCaptureControllerProvider, Provider<CaptureLoggingController> mCaptureLoggingControllerProvider, Provider<MotionPhotoManager> mMotionPhotoManagerProvider, Provider<PictureProcessor> mPictureProcessorProvider, Provider<ScreenFlashController> mScreenFlashControllerProvider, Provider<ShutterTimerManagerImpl> mShutterTimerManagerProvider, Provider<SingleCaptureController> mSingleCaptureControllerProvider, Provider<StitchingCaptureController> mStitchingCaptureControllerProvider, Provider<TransientCaptureController> mTransientCaptureControllerProvider, Provider<WatermarkManager> mWatermarkManagerProvider) {
        this.mAgifCaptureControllerProvider = mAgifCaptureControllerProvider;
        this.mBurstCaptureControllerProvider = mBurstCaptureControllerProvider;
        this.mCaptureLoggingControllerProvider = mCaptureLoggingControllerProvider;
        this.mMotionPhotoManagerProvider = mMotionPhotoManagerProvider;
        this.mPictureProcessorProvider = mPictureProcessorProvider;
        this.mScreenFlashControllerProvider = mScreenFlashControllerProvider;
        this.mShutterTimerManagerProvider = mShutterTimerManagerProvider;
        this.mSingleCaptureControllerProvider = mSingleCaptureControllerProvider;
        this.mStitchingCaptureControllerProvider = mStitchingCaptureControllerProvider;
        this.mTransientCaptureControllerProvider = mTransientCaptureControllerProvider;
        this.mWatermarkManagerProvider = mWatermarkManagerProvider;
    }

    /**
     * Static factory that forwards its arguments unchanged and in the same order to the
     * constructor. It adds no caching, so each call returns a new injector.
     */
    public static MembersInjector<CaptureManagerImpl> create(Provider<AgifCaptureController> mAgifCaptureControllerProvider, Provider<BurstCaptureController> mBurstCaptureControllerProvider, Provider<CaptureLoggingController> mCaptureLoggingControllerProvider, Provider<MotionPhotoManager> mMotionPhotoManagerProvider, Provider<PictureProcessor> mPictureProcessorProvider, Provider<ScreenFlashController> mScreenFlashControllerProvider, Provider<ShutterTimerManagerImpl> mShutterTimerManagerProvider, Provider<SingleCaptureController> mSingleCaptureControllerProvider, Provider<StitchingCaptureController> mStitchingCaptureControllerProvider, Provider<TransientCaptureController> mTransientCaptureControllerProvider, Provider<WatermarkManager> mWatermarkManagerProvider) {
        return new CaptureManagerImpl_MembersInjector(mAgifCaptureControllerProvider, mBurstCaptureControllerProvider, mCaptureLoggingControllerProvider, mMotionPhotoManagerProvider, mPictureProcessorProvider, mScreenFlashControllerProvider, mShutterTimerManagerProvider, mSingleCaptureControllerProvider, mStitchingCaptureControllerProvider, mTransientCaptureControllerProvider, mWatermarkManagerProvider);
    }

    /**
     * Each static helper sets one field on the given instance and can be used alone to set that
     * single field without touching the others. A null value is stored as is.
     */
    public static void injectMAgifCaptureController(CaptureManagerImpl instance, AgifCaptureController mAgifCaptureController) {
        instance.mAgifCaptureController = mAgifCaptureController;
    }

    public static void injectMBurstCaptureController(CaptureManagerImpl instance, BurstCaptureController mBurstCaptureController) {
        instance.mBurstCaptureController = mBurstCaptureController;
    }

    public static void injectMCaptureLoggingController(CaptureManagerImpl instance, CaptureLoggingController mCaptureLoggingController) {
        instance.mCaptureLoggingController = mCaptureLoggingController;
    }

    public static void injectMMotionPhotoManager(CaptureManagerImpl instance, MotionPhotoManager mMotionPhotoManager) {
        instance.mMotionPhotoManager = mMotionPhotoManager;
    }

    public static void injectMPictureProcessor(CaptureManagerImpl instance, PictureProcessor mPictureProcessor) {
        instance.mPictureProcessor = mPictureProcessor;
    }

    public static void injectMScreenFlashController(CaptureManagerImpl instance, ScreenFlashController mScreenFlashController) {
        instance.mScreenFlashController = mScreenFlashController;
    }

    /**
     * Takes the concrete ShutterTimerManagerImpl type, so only that class or a subclass can be
     * injected into this field.
     */
    public static void injectMShutterTimerManager(CaptureManagerImpl instance, ShutterTimerManagerImpl mShutterTimerManager) {
        instance.mShutterTimerManager = mShutterTimerManager;
    }

    public static void injectMSingleCaptureController(CaptureManagerImpl instance, SingleCaptureController mSingleCaptureController) {
        instance.mSingleCaptureController = mSingleCaptureController;
    }

    public static void injectMStitchingCaptureController(CaptureManagerImpl instance, StitchingCaptureController mStitchingCaptureController) {
        instance.mStitchingCaptureController = mStitchingCaptureController;
    }

    public static void injectMTransientCaptureController(CaptureManagerImpl instance, TransientCaptureController mTransientCaptureController) {
        instance.mTransientCaptureController = mTransientCaptureController;
    }

    /**
     * Last of the helpers; injectMembers calls them in the same alphabetical order as they appear
     * here.
     */
    public static void injectMWatermarkManager(CaptureManagerImpl instance, WatermarkManager mWatermarkManager) {
        instance.mWatermarkManager = mWatermarkManager;
    }

    /**
     * Calls get() on every provider once per call and assigns the results in the fixed order
     * below. If one get() throws, the fields set before it keep their new values and the rest keep
     * their old ones. Calling it again on the same instance overwrites all eleven fields.
     */
    public void injectMembers(CaptureManagerImpl instance) {
        injectMAgifCaptureController(instance, this.mAgifCaptureControllerProvider.get());
        injectMBurstCaptureController(instance, this.mBurstCaptureControllerProvider.get());
        injectMCaptureLoggingController(instance, this.mCaptureLoggingControllerProvider.get());
        injectMMotionPhotoManager(instance, this.mMotionPhotoManagerProvider.get());
        injectMPictureProcessor(instance, this.mPictureProcessorProvider.get());
        injectMScreenFlashController(instance, this.mScreenFlashControllerProvider.get());
        injectMShutterTimerManager(instance, this.mShutterTimerManagerProvider.get());
        injectMSingleCaptureController(instance, this.mSingleCaptureControllerProvider.get());
        injectMStitchingCaptureController(instance, this.mStitchingCaptureControllerProvider.get());
        injectMTransientCaptureController(instance, this.mTransientCaptureControllerProvider.get());
        // Runs last, so the watermark manager is the final field set before injectMembers returns.
        injectMWatermarkManager(instance, this.mWatermarkManagerProvider.get());
    }
}
