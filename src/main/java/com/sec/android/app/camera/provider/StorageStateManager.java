/*
 * Tracks storage volume state for the camera and reacts when it changes: it refreshes the external
 * volume list, offers the external storage check, moves the STORAGE setting from 1 back to 0 when
 * volume 1 is no longer mounted, and refreshes the latest media and thumbnail. start() runs one
 * initial check and registers a StorageStateCallback on the main executor. Each real state change
 * then reaches handleVolumeStateChanged(true) through notifyVolumeStateChanged. stop() unregisters
 * the callback and clears its weak reference and cached state, so start() must run again before
 * any further events are handled.
 */
package com.sec.android.app.camera.provider;

import android.content.Context;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.util.Log;

import logging.DebugLogger;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraDialogManager;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.util.StorageProvider;
import com.sec.android.app.camera.util.WidgetInfoUpdater;

import java.lang.ref.WeakReference;

public class StorageStateManager {
    private static final String TAG = "StorageStateManager";

    /**
     * Holds the manager only weakly, so a registered callback does not keep it reachable; once the
     * reference is cleared or collected, onStateChanged returns without doing anything.
     */
    public static class StorageStateCallback extends StorageManager.StorageVolumeCallback {
        private final WeakReference<StorageStateManager> weakManager;
        /**
         * Last state seen while the camera was running; it is null before the first such event and
         * after reset, so the next event always counts as a change.
         */
        private String mStorageVolumeState;

        public StorageStateCallback(StorageStateManager storageStateManager) {
            weakManager = new WeakReference<>(storageStateManager);
        }

        public static void resetCallback(StorageStateCallback callback) {
            callback.reset();
        }

        private void reset() {
            weakManager.clear();
            mStorageVolumeState = null;
        }

        @Override
        public void onStateChanged(StorageVolume volume) {
            super.onStateChanged(volume);

            StorageStateManager storageStateManager = weakManager.get();
            if (storageStateManager == null) {
                return;
            }

            if (getCameraContext(storageStateManager).isRunning()) {
                // Events that repeat the cached state are dropped, so two callbacks reporting the
                // same state notify only once; events that arrive while the camera is not running
                // neither notify nor update the cache.
                if (mStorageVolumeState == null || !mStorageVolumeState.equals(volume.getState())) {
                    mStorageVolumeState = volume.getState();
                    Log.i(TAG, "call back SDCard VOLUME_STATE state = " + mStorageVolumeState);

                    notifyVolumeStateChanged(storageStateManager);
                }
            }
        }
    }

    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;
    private StorageManager mStorageManager;
    private StorageStateCallback mStorageStateCallback;

    public StorageStateManager(CameraContext cameraContext) {
        mCameraContext = cameraContext;
        mCameraSettings = mCameraContext.getCameraSettings();
    }

    public static CameraContext getCameraContext(StorageStateManager storageStateManager) {
        return storageStateManager.mCameraContext;
    }

    public static void notifyVolumeStateChanged(StorageStateManager storageStateManager) {
        storageStateManager.handleVolumeStateChanged(true);
    }

    private void handleVolumeStateAvailable(boolean isCallback) {
        // The external storage check runs only when STORAGE is 0 and nothing is recording;
        // isCallback tells the dialog manager whether a volume event triggered it.
        if (mCameraSettings.get(CameraSettings.Key.STORAGE) == 0 && !mCameraContext.isRecording()) {
            mCameraContext.getCameraDialogManager().checkExternalSdStorage(isCallback);
        }

        if (StorageProvider.getState(1) == StorageProvider.State.OK) {
            mCameraContext.updateLatestMedia();
            mCameraContext.updateThumbnail();
        }
    }

    private void handleVolumeStateChanged(boolean isCallback) {
        // The volume list is refreshed first so that the isMounted and getState queries below see
        // the current volumes.
        StorageProvider.updateExternalVolumes(mCameraContext.getApplicationContext());

        // The initial check from start() (false) can at most run the storage check when volume 1
        // is mounted; it never takes the unavailable path and never refreshes media.
        if (isCallback) {
            if (StorageProvider.isMounted(1)) {
                handleVolumeStateAvailable(isCallback);
            } else {
                handleVolumeStateNotAvailable();
            }
        } else {
            if (StorageProvider.isMounted(1)) {
                if ((mCameraSettings.get(CameraSettings.Key.STORAGE) == 0) && !mCameraContext.isRecording()) {
                    mCameraContext.getCameraDialogManager().checkExternalSdStorage(isCallback);
                }
            }
        }
    }

    private void handleVolumeStateNotAvailable() {
        // Only when saving was set to 1 is it reset: the CHANGE_STORAGE_SETTING dialog is enabled
        // and dismissed, a widget camera first resets its saving folder for its widget id, and
        // STORAGE becomes 0.
        if (mCameraSettings.get(CameraSettings.Key.STORAGE) == 1) {
            DebugLogger.logEvent(mCameraContext.getApplicationContext(), "camera.action.MEDIA_UNMOUNTED");

            if (mCameraSettings.isWidgetCamera()) {
                WidgetInfoUpdater.getInstance(mCameraContext.getApplicationContext()).
                        resetSavingFolder(mCameraContext.getApplicationContext(), mCameraSettings.get(CameraSettings.Key.WIDGET_CAMERA_ID), true);
            }

            mCameraContext.getCameraDialogManager().setDialogEnabled(CameraDialogManager.DialogId.CHANGE_STORAGE_SETTING, true);
            mCameraContext.getCameraDialogManager().dismissCameraDialog(CameraDialogManager.DialogId.CHANGE_STORAGE_SETTING);
            mCameraSettings.set(CameraSettings.Key.STORAGE, 0);
        }

        // Media is refreshed if volume 0 is OK; otherwise the STORAGE_STATUS dialog is shown,
        // unless it is already visible, so it is never shown twice.
        if (StorageProvider.getState(0) == StorageProvider.State.OK) {
            mCameraContext.updateLatestMedia();
            mCameraContext.updateThumbnail();
        } else if (!mCameraContext.getCameraDialogManager().isCameraDialogVisible(CameraDialogManager.DialogId.STORAGE_STATUS)) {
            mCameraContext.getCameraDialogManager().showCameraDialog(CameraDialogManager.DialogId.STORAGE_STATUS);
        }
    }

    public void start() {
        // The StorageManager is fetched lazily and cached; if the system returns null, start
        // returns without running the check or registering a callback.
        if (mStorageManager == null) {
            mStorageManager = (StorageManager) mCameraContext.getApplicationContext().getSystemService(Context.STORAGE_SERVICE);
            if (mStorageManager == null) {
                return;
            }
        }

        handleVolumeStateChanged(false);

        Log.i(TAG, "registerStorageVolumeCallback");
        // A new callback is created on each start, so its cached state starts out null.
        mStorageStateCallback = new StorageStateCallback(this);
        mStorageManager.registerStorageVolumeCallback(mCameraContext.getApplicationContext().getMainExecutor(), mStorageStateCallback);
    }

    public void stop() {
        // Does nothing unless start registered a callback; nulling mStorageManager makes the next
        // start fetch it again.
        if (mStorageManager != null && mStorageStateCallback != null) {
            Log.i(TAG, "unRegisterStorageVolumeCallback");
            mStorageManager.unregisterStorageVolumeCallback(mStorageStateCallback);
            StorageStateCallback.resetCallback(mStorageStateCallback);
            mStorageManager = null;
            mStorageStateCallback = null;
        }
    }
}
