/*
 * Fills five dependency fields of an already built RecordingManagerImpl from Dagger providers. The
 * providers are captured at construction, either through create or the constructor. injectMembers
 * pulls one value from each provider and hands it to the matching static setter, which writes the
 * field directly. The setters can also be called on their own with a value already in hand.
 */
package com.sec.android.app.camera.engine.recording;

import android.os.storage.StorageManager;

import com.sec.android.app.camera.engine.recording.interfaces.RecordingSessionManager;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Holds no state other than the providers, so one injector can serve any number of instances.
 */
public final class RecordingManagerImpl_MembersInjector implements MembersInjector<RecordingManagerImpl> {
    /**
     * Each provider is stored instead of its value, so every injectMembers call asks the provider
     * again. Whether that yields a shared instance depends on the binding's Dagger scope.
     */
    private final Provider<RecordingSessionManager> mSessionControllerProvider;
    private final Provider<SuperSlowMotionRecordingManager> mSuperSlowMotionRecordingManagerProvider;
    private final Provider<VideoAutoFramingManager> mVideoAutoFramingManagerProvider;
    private final Provider<HdrBrightnessChecker> mHdrBrightnessCheckerProvider;
    private final Provider<StorageManager> mStorageManagerProvider;

    public RecordingManagerImpl_MembersInjector(Provider<RecordingSessionManager> sessionControllerProvider,
            Provider<SuperSlowMotionRecordingManager> superSlowMotionRecordingManagerProvider,
            Provider<VideoAutoFramingManager> videoAutoFramingManagerProvider,
            Provider<HdrBrightnessChecker> hdrBrightnessCheckerProvider,
            Provider<StorageManager> storageManagerProvider) {
        mSessionControllerProvider = sessionControllerProvider;
        mSuperSlowMotionRecordingManagerProvider = superSlowMotionRecordingManagerProvider;
        mVideoAutoFramingManagerProvider = videoAutoFramingManagerProvider;
        mHdrBrightnessCheckerProvider = hdrBrightnessCheckerProvider;
        mStorageManagerProvider = storageManagerProvider;
    }

    /**
     * Does the same as the constructor, but returns the MembersInjector interface type.
     */
    public static MembersInjector<RecordingManagerImpl> create(Provider<RecordingSessionManager>
            sessionControllerProvider,
            Provider<SuperSlowMotionRecordingManager> superSlowMotionRecordingManagerProvider,
            Provider<VideoAutoFramingManager> videoAutoFramingManagerProvider,
            Provider<HdrBrightnessChecker> hdrBrightnessCheckerProvider,
            Provider<StorageManager> storageManagerProvider) {
        return new RecordingManagerImpl_MembersInjector(sessionControllerProvider,
                superSlowMotionRecordingManagerProvider, videoAutoFramingManagerProvider,
                hdrBrightnessCheckerProvider, storageManagerProvider);
    }

    /**
     * Writes the field with no check. The field must be visible from this package for the
     * assignment to compile.
     */
    public static void injectMHdrBrightnessChecker(RecordingManagerImpl instance, HdrBrightnessChecker mHdrBrightnessChecker) {
        instance.mHdrBrightnessChecker = mHdrBrightnessChecker;
    }

    public static void injectMSessionController(RecordingManagerImpl instance, RecordingSessionManager mSessionController) {
        instance.mSessionController = mSessionController;
    }

    public static void injectMStorageManager(RecordingManagerImpl instance, StorageManager mStorageManager) {
        instance.mStorageManager = mStorageManager;
    }

    public static void injectMSuperSlowMotionRecordingManager(RecordingManagerImpl instance, SuperSlowMotionRecordingManager mSuperSlowMotionRecordingManager) {
        instance.mSuperSlowMotionRecordingManager = mSuperSlowMotionRecordingManager;
    }

    public static void injectMVideoAutoFramingManager(RecordingManagerImpl instance, VideoAutoFramingManager mVideoAutoFramingManager) {
        instance.mVideoAutoFramingManager = mVideoAutoFramingManager;
    }

    @Override
    public void injectMembers(RecordingManagerImpl instance) {
        // Fields are set in a fixed order: session controller, super slow motion manager, auto
        // framing manager, HDR checker, then storage manager. If a provider throws, the fields
        // after it are left unset.
        injectMSessionController(instance, mSessionControllerProvider.get());
        injectMSuperSlowMotionRecordingManager(instance, mSuperSlowMotionRecordingManagerProvider.get());
        injectMVideoAutoFramingManager(instance, mVideoAutoFramingManagerProvider.get());
        injectMHdrBrightnessChecker(instance, mHdrBrightnessCheckerProvider.get());
        injectMStorageManager(instance, mStorageManagerProvider.get());
    }
}
