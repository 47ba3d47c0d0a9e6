/*
 * Gates and tracks the swipe-shutter burst capture of the photo mode, in either the burst or the
 * Agif form chosen by the SWIPE_SHUTTER_BUTTON_TO setting. A caller checks
 * isBurstCaptureAvailable, then calls handleBurstCaptureRequested to ask the engine's capture
 * manager for the capture, and calls handleBurstCaptureStopped to confirm it. Between start and
 * stop the object is registered with the capture manager. The manager's started, progress and
 * completed callbacks then drive the burst counter, the key screen views and the toasts. Two flags
 * are involved: the shutter-pressed flag is set on the caller's path and the capturing flag on the
 * engine's path, and stop clears both.
 */
package com.sec.android.app.camera.shootingmode.photo;

import app.feature.ConfigHolder;

import android.util.Log;
import android.widget.Toast;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.engine.interfaces.CaptureManager;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.provider.CallStateManager;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.StorageProvider;
import com.sec.android.app.camera.util.Util;

import logging.DebugLogger;
import app.feature2.CameraFeature;
import app.scenario.ScenarioAction;
import app.scenario.ScenarioResources;

/**
 * Receives the capture manager's burst events only while start has registered it. The caller's
 * BurstShotEventListener is told of accepted requests and of changes in counter visibility.
 */
class BurstShotManager implements CaptureManager.BurstCaptureEventListener {
    private static final String TAG = "BurstShotManager";

    /**
     * Reasons a burst cannot start, each holding a burst message id and an Agif message id. -1
     * stands where there is no message. NONE never reaches the toast, and NOT_SUPPORTED_BURST is
     * only returned in burst mode, so neither -1 is read.
     */
    public enum BurstShotRestrictionType {
        EFFECT(AppResources.string.cannot_take_burst_shot_while_effect_is_applied, AppResources.string.cannot_create_gif_while_effect_is_applied),
        STORAGE_FULL(AppResources.string.not_enough_space_in_internal_storage_for_burst_shot, AppResources.string.cannot_take_gif_because_internal_storage_full),
        HIGH_RESOLUTION(AppResources.string.cannot_take_burst_shot_in_super_resolution, AppResources.string.cannot_create_gif_in_super_resolution),
        STEREO_CAPTURE(AppResources.string.cannot_take_burst_shot_in_stereo_capture, AppResources.string.cannot_create_gif_in_stereo_capture),
        NOT_SUPPORTED_BURST(AppResources.string.burst_shots_not_supported, -1),
        NONE(-1, -1);

        private final int mBurstStringId;
        private final int mAgifStringId;

        BurstShotRestrictionType(int burstString, int agifString) {
            mBurstStringId = burstString;
            mAgifStringId = agifString;
        }

        /**
         * Swipe mode 1 picks the burst message; any other value, including 2, picks the Agif one.
         */
        public int getStringId(int swipeShutterButtonMode) {
            if (swipeShutterButtonMode == 1) {
                return mBurstStringId;
            }
            return mAgifStringId;
        }
    }

    public interface BurstShotEventListener {
        void onBurstCaptureRequested();

        void onBurstCountVisibilityChanged(boolean visible);
    }

    private final CameraContext mCameraContext;
    private final BurstShotEventListener mBurstShotEventListener;
    private final Engine mEngine;
    private final CameraSettings mCameraSettings;

    /**
     * Both toasts are kept so that a new wait toast can cancel the old one and a second
     * restriction toast is not stacked on one already showing.
     */
    private Toast mBurstShotWaitToast;
    private Toast mBurstShotRestrictionToast;
    /**
     * Input type of the last accepted request. It is reused when confirming the capture and when
     * deciding how the counter is shown.
     */
    private CameraContext.InputType mBurstShotInputType;
    /**
     * Set by the engine's started callback and cleared by the completed callback and by stop.
     */
    private boolean mIsBurstCapturing = false;
    /**
     * True from an accepted request until the capture is confirmed or the manager stops, which
     * covers the gap before the engine reports the start.
     */
    private boolean mIsBurstShutterPressed = false;

    public BurstShotManager(CameraContext cameraContext, Engine engine, BurstShotEventListener burstShotEventListener) {
        mCameraContext = cameraContext;
        mEngine = engine;
        mCameraSettings = cameraContext.getCameraSettings();
        mBurstShotEventListener = burstShotEventListener;
    }

    private void cancelBurstShotWaitToast() {
        if (mBurstShotWaitToast != null) {
            mBurstShotWaitToast.cancel();
            mBurstShotWaitToast = null;
        }
    }

    /**
     * Registers or unregisters according to the swipe setting read at call time: 1 selects burst
     * events and 2 selects Agif events. Any other value does nothing.
     */
    private void enableEngineEventListeners(boolean enable) {
        if (enable) {
            if (mCameraSettings.get(CameraSettings.Key.SWIPE_SHUTTER_BUTTON_TO) == 1) {
                mEngine.getCaptureManager().registerBurstCaptureEventListener(this);
            } else if (mCameraSettings.get(CameraSettings.Key.SWIPE_SHUTTER_BUTTON_TO) == 2) {
                mEngine.getCaptureManager().registerAgifBurstCaptureEventListener(this);
            }
        } else {
            if (mCameraSettings.get(CameraSettings.Key.SWIPE_SHUTTER_BUTTON_TO) == 1) {
                mEngine.getCaptureManager().unregisterBurstCaptureEventListener(this);
            } else if (mCameraSettings.get(CameraSettings.Key.SWIPE_SHUTTER_BUTTON_TO) == 2) {
                mEngine.getCaptureManager().unregisterAgifBurstCaptureEventListener(this);
            }
        }
    }

    /**
     * Checks run in a fixed order and the first match wins. For example, with a photo filter set
     * and a high resolution chosen, EFFECT is returned. The frame-rate check applies only in burst
     * mode, where a reported burst fps of 0 yields NOT_SUPPORTED_BURST.
     */
    private BurstShotRestrictionType getBurstShotRestrictionType() {
        if (mCameraSettings.get(CameraSettings.Key.PHOTO_FILTER) != 0) {
            return BurstShotRestrictionType.EFFECT;
        }

        if (CameraResolution.isHighResolution(mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION))) {
            return BurstShotRestrictionType.HIGH_RESOLUTION;
        }

        // Reads the cached state of storage index 0; any state other than OK blocks the capture.
        if (StorageProvider.getCachedState(0) != StorageProvider.State.OK) {
            return BurstShotRestrictionType.STORAGE_FULL;
        }

        if (mCameraSettings.get(CameraSettings.Key.SWIPE_SHUTTER_BUTTON_TO) == 1 &&
                mEngine.getCaptureManager().getBurstCaptureFps() == 0) {
            return BurstShotRestrictionType.NOT_SUPPORTED_BURST;
        }

        if (mCameraSettings.get(CameraSettings.Key.STEREO_PHOTO) == 1) {
            return BurstShotRestrictionType.STEREO_CAPTURE;
        }

        return BurstShotRestrictionType.NONE;
    }

    private void showBurstShotRestrictionToast(BurstShotRestrictionType restrictionType) {
        String msg;
        if (restrictionType == BurstShotRestrictionType.HIGH_RESOLUTION) {
            // The message is filled with the picture size of the active facing in megapixels
            // (facing 0 reads the back size, any other value the front size), rounded, so 12.2
            // becomes 12.
            final Resolution resolution = (mCameraSettings.get(CameraSettings.Key.FACING) == 0
                    ? Resolution.getResolution(CameraResolution.getBackPictureResolution(mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_PICTURE_SIZE), 0))
                    : Resolution.getResolution(CameraResolution.getFrontPictureResolution(mCameraSettings.get(CameraSettings.Key.FRONT_CAMERA_PICTURE_SIZE), 0)));
            msg = mCameraContext.getContext().getString(restrictionType.getStringId(mCameraSettings.get(CameraSettings.Key.SWIPE_SHUTTER_BUTTON_TO)),
                    Math.round(Util.getMegaPixelSize(resolution)));
        } else {
            msg = mCameraContext.getContext().getString(restrictionType.getStringId(mCameraSettings.get(CameraSettings.Key.SWIPE_SHUTTER_BUTTON_TO)));
        }

        // Shown only when no restriction toast is up, so repeated attempts stay silent while one
        // shows. The hidden callback clears the field so that the next attempt can show the toast
        // again.
        if (mBurstShotRestrictionToast == null) {
            mBurstShotRestrictionToast = Toast.makeText(mCameraContext.getContext(), msg, Toast.LENGTH_SHORT);
            mBurstShotRestrictionToast.addCallback(new Toast.Callback() {
                @Override
                public void onToastHidden() {
                    mBurstShotRestrictionToast.removeCallback(this);
                    mBurstShotRestrictionToast = null;
                }
            });
            mBurstShotRestrictionToast.show();
        }
    }

    private void showBurstShotWaitToast() {
        // Cancelling first makes repeated attempts replace the wait toast instead of piling up
        // several.
        cancelBurstShotWaitToast();

        mBurstShotWaitToast = Toast.makeText(mCameraContext.getContext(), AppResources.string.processing_msg, Toast.LENGTH_SHORT);
        mBurstShotWaitToast.show();
    }

    private void showSavingStorageToast() {
        // The low-performance feature message takes precedence over the mode-based choice between
        // the Agif and burst messages.
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_LOW_PERFORMANCE_CONTINUOUS_SHOT)) {
            Toast.makeText(mCameraContext.getContext(), AppResources.string.continuous_shot_will_saved_internal_storage,
                    Toast.LENGTH_SHORT).show();
        } else if (mCameraSettings.get(CameraSettings.Key.SWIPE_SHUTTER_BUTTON_TO) == 2) {
            Toast.makeText(mCameraContext.getContext(), AppResources.string.save_gif_in_device_storage_message,
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mCameraContext.getContext(), AppResources.string.save_burst_in_device_storage_message,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns false and changes nothing when the capture manager rejects the request. On success
     * it drops any pending wait toast, records the shutter flag and input type, tells the
     * listener, and requires the TAKE_PICTURE scenario resource.
     */
    public boolean handleBurstCaptureRequested(CameraContext.InputType inputType) {
        // Mode 1 maps to burst, and any other value, including 0, is sent as Agif, so callers pass
        // isBurstCaptureAvailable first.
        CaptureManager.CaptureType burstCaptureType = (mCameraSettings.get(CameraSettings.Key.SWIPE_SHUTTER_BUTTON_TO) == 1)
                ? CaptureManager.CaptureType.BURST_CAPTURE : CaptureManager.CaptureType.AGIF_CAPTURE;

        if (mEngine.getCaptureManager().requestCapture(inputType, burstCaptureType)) {
            cancelBurstShotWaitToast();

            mIsBurstShutterPressed = true;
            mBurstShotInputType = inputType;
            mBurstShotEventListener.onBurstCaptureRequested();

            ScenarioResources.requireResource(ScenarioAction.TAKE_PICTURE);

            return true;
        }

        return false;
    }

    /**
     * Confirms with the input type saved by handleBurstCaptureRequested, so it follows an accepted
     * request. The capture type is re-read from the setting rather than stored.
     */
    public void handleBurstCaptureStopped() {
        Log.d(TAG, "handleBurstCaptureStopped");
        CaptureManager.CaptureType burstCaptureType = (mCameraSettings.get(CameraSettings.Key.SWIPE_SHUTTER_BUTTON_TO) == 1)
                ? CaptureManager.CaptureType.BURST_CAPTURE : CaptureManager.CaptureType.AGIF_CAPTURE;

        mEngine.getCaptureManager().confirmCapture(mBurstShotInputType, burstCaptureType);
        mIsBurstShutterPressed = false;
    }

    /**
     * The early checks return quietly; only the restriction and saving checks give the user
     * feedback. Order matters: a restriction toast is shown before isCaptureAvailable is tested,
     * and the wait toast appears only when every earlier check has passed.
     */
    public boolean isBurstCaptureAvailable() {
        int cameraFacing = mCameraContext.getCameraSettings().getCameraFacing();
        if (!mCameraContext.isRunning()) {
            return false;
        }

        // Only the support of the selected mode is required.
        boolean isSelectedModeSupported = mCameraSettings.get(CameraSettings.Key.SWIPE_SHUTTER_BUTTON_TO) == 1
                ? mCameraContext.getShootingModeFeature().isBurstCaptureSupported(cameraFacing)
                : mCameraContext.getShootingModeFeature().isAgifBurstCaptureSupported(cameraFacing);
        if (!isSelectedModeSupported) {
            return false;
        }

        if (CallStateManager.isVTCallOngoing(mCameraContext.getApplicationContext())) {
            return false;
        }

        if (mCameraSettings.isAttachMode()) {
            return false;
        }

        if (mCameraSettings.get(CameraSettings.Key.SWIPE_SHUTTER_BUTTON_TO) == 0) {
            return false;
        }

        BurstShotRestrictionType restrictionType = getBurstShotRestrictionType();
        if (restrictionType != BurstShotRestrictionType.NONE) {
            Log.w(TAG, "isBurstCaptureAvailable : returned because burst capture restriction toast is shown");
            DebugLogger.logState(mCameraContext);
            showBurstShotRestrictionToast(restrictionType);
            mCameraContext.getLayerManager().getKeyScreenLayerManager().hideBurstShotCounter();
            return false;
        }

        if (!mCameraContext.isCaptureAvailable()) {
            return false;
        }

        // A previous burst that is still saving refuses the new one and shows a processing toast.
        if (mEngine.getCaptureManager().isBurstPictureSaving()) {
            showBurstShotWaitToast();
            Log.w(TAG, "isBurstCaptureAvailable : returned because burst picture saving is now in progress");
            return false;
        }

        return true;
    }

    /**
     * True both before the engine reports the start and while it captures, unlike
     * isBurstCapturing, which reflects only the engine callbacks.
     */
    public boolean isBurstCaptureStarted() {
        return mIsBurstCapturing || mIsBurstShutterPressed;
    }

    public boolean isBurstCapturing() {
        return mIsBurstCapturing;
    }

//////////////////////////////////////////////////////////////////////////
//  BurstCaptureEventListener Interface Methods
//////////////////////////////////////////////////////////////////////////

    @Override
    public void onBurstCaptureCompleted() {
        Log.d(TAG, "onBurstCaptureCompleted");

        mIsBurstCapturing = false;

        // The counter is hidden and reset to 0 so that the next burst counts from zero, and the
        // key screen is shown again after being hidden at start.
        mCameraContext.getLayerManager().getKeyScreenLayerManager().hideBurstShotCounter();
        mCameraContext.getLayerManager().getKeyScreenLayerManager().setCapturingCount(0);
        RequestHelper.showKeyScreenView(mCameraContext, -1);

        // The saving-storage notice appears only when the STORAGE setting is 1.
        if (mCameraSettings.get(CameraSettings.Key.STORAGE) == 1) {
            showSavingStorageToast();
        }

        mBurstShotEventListener.onBurstCountVisibilityChanged(false);
    }

    @Override
    public void onBurstCaptureProgress(int burstCount) {
        // burstCount is passed straight to the counter; nothing here bounds it.
        mCameraContext.getLayerManager().getKeyScreenLayerManager().setCapturingCount(burstCount);
    }

    @Override
    public void onBurstCaptureStarted() {
        Log.d(TAG, "onBurstCaptureStarted");

        mIsBurstCapturing = true;

        RequestHelper.hideQuickSettingList2(mCameraContext, false, true);
        RequestHelper.hideKeyScreenView(mCameraContext, -6);
        // In Agif mode a further key screen view is hidden, in addition to the one hidden in both
        // modes.
        if (mCameraSettings.get(CameraSettings.Key.SWIPE_SHUTTER_BUTTON_TO) == 2) {
            RequestHelper.hideKeyScreenView(mCameraContext, 4);
        }

        DebugLogger.logCaptureStart(mCameraContext);
        DebugLogger.logState(mCameraContext);

        // The flag is true for every input type except VIEW_CLICK.
        mCameraContext.getLayerManager().getKeyScreenLayerManager().showBurstShotCounter(mBurstShotInputType != CameraContext.InputType.VIEW_CLICK);

        mBurstShotEventListener.onBurstCountVisibilityChanged(true);
    }

    /**
     * Must run before any burst so that engine callbacks reach this object; the swipe setting at
     * this moment picks which listener kind is registered.
     */
    public void start() {
        Log.i(TAG, "start");
        enableEngineEventListeners(true);
    }

    /**
     * Unregisters according to the swipe setting at call time and clears both flags, so
     * isBurstCaptureStarted reads false even if a capture was in progress.
     */
    public void stop() {
        Log.i(TAG, "stop");
        enableEngineEventListeners(false);

        mIsBurstCapturing = false;
        mIsBurstShutterPressed = false;
    }
}
