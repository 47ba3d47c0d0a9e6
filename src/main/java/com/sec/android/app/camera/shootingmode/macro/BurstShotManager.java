/*
 * Runs burst and animated GIF capture for the macro shooting mode. The SWIPE_SHUTTER_BUTTON_TO
 * setting drives every branch: 1 selects burst, 2 selects animated GIF, and 0 means neither is
 * offered. isBurstCaptureAvailable gates a request, handleBurstCaptureRequested starts it and
 * handleBurstCaptureStopped confirms it, while the engine reports start, progress and completion
 * through the listener callbacks registered between start and stop. Two flags track state, one
 * while the shutter is held and one while the engine reports capture running, and
 * isBurstCaptureStarted is true if either is set.
 */
package com.sec.android.app.camera.shootingmode.macro;

import logging.DebugLogger;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import android.content.Context;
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

import app.scenario.ScenarioAction;
import app.scenario.ScenarioResources;

class BurstShotManager implements CaptureManager.BurstCaptureEventListener {
    private static final String TAG = "MacroBurstShotManager";
    /**
     * Input that started the current capture, kept so handleBurstCaptureStopped confirms with the
     * same input type.
     */
    private CameraContext.InputType mBurstShotInputType;
    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;
    /**
     * Non-null only while a restriction toast is on screen, which stops a second toast from
     * stacking on top.
     */
    private Toast mBurstShotRestrictionToast;
    private final Engine mEngine;
    /**
     * Set by onBurstCaptureStarted; cleared by onBurstCaptureCompleted and by stop.
     */
    private boolean mIsBurstCapturing = false;
    /**
     * Set when a capture request is accepted; cleared when the capture is confirmed or on stop.
     */
    private boolean mIsBurstShutterPressed = false;

    public BurstShotManager(CameraContext cameraContext, Engine engine) {
        this.mCameraContext = cameraContext;
        this.mEngine = engine;
        this.mCameraSettings = cameraContext.getCameraSettings();
    }

    /**
     * Registers or unregisters this listener with the engine's capture manager, for the listener
     * kind that matches the current swipe value. The setting is read at both times, so stop must
     * see the same value as start for the right listener to be removed. With value 0, nothing is
     * registered or unregistered.
     */
    private void enableEngineEventListeners(boolean registered) {
        if (registered) {
            if (this.mCameraSettings.get(CameraSettings.Key.SWIPE_SHUTTER_BUTTON_TO) == 1) {
                this.mEngine.getCaptureManager().registerBurstCaptureEventListener(this);
            } else if (this.mCameraSettings.get(CameraSettings.Key.SWIPE_SHUTTER_BUTTON_TO) == 2) {
                this.mEngine.getCaptureManager().registerAgifBurstCaptureEventListener(this);
            }
        } else if (this.mCameraSettings.get(CameraSettings.Key.SWIPE_SHUTTER_BUTTON_TO) == 1) {
            this.mEngine.getCaptureManager().unregisterBurstCaptureEventListener(this);
        } else if (this.mCameraSettings.get(CameraSettings.Key.SWIPE_SHUTTER_BUTTON_TO) == 2) {
            this.mEngine.getCaptureManager().unregisterAgifBurstCaptureEventListener(this);
        }
    }

    /**
     * Each restriction carries a burst message and a GIF message. -1 marks a mode without one, so
     * NOT_SUPPORTED_BURST has no GIF text and NONE has neither.
     */
    public enum BurstShotRestrictionType {
        EFFECT(AppResources.string.cannot_take_burst_shot_while_effect_is_applied, AppResources.string.cannot_create_gif_while_effect_is_applied),
        STORAGE_FULL(AppResources.string.not_enough_space_in_internal_storage_for_burst_shot, AppResources.string.cannot_take_gif_because_internal_storage_full),
        HIGH_RESOLUTION(AppResources.string.cannot_take_burst_shot_in_super_resolution, AppResources.string.cannot_create_gif_in_super_resolution),
        STEREO_CAPTURE(AppResources.string.cannot_take_burst_shot_in_stereo_capture, AppResources.string.cannot_create_gif_in_stereo_capture),
        NOT_SUPPORTED_BURST(AppResources.string.burst_shots_not_supported, -1),
        NONE(-1, -1);
        
        private final int mAgifStringId;
        private final int mBurstStringId;

        private BurstShotRestrictionType(int burstStringId, int agifStringId) {
            this.mBurstStringId = burstStringId;
            this.mAgifStringId = agifStringId;
        }

        /**
         * Any swipe value other than 1 yields the GIF string, 0 included.
         */
        public int getStringId(int swipeMode) {
            return swipeMode == 1 ? this.mBurstStringId : this.mAgifStringId;
        }
    }

    /**
     * Checks run in order and the first match is reported, so a filter combined with high
     * resolution reports EFFECT. Only the burst setting is tested for a capture fps of 0; GIF mode
     * skips that check.
     */
    private BurstShotRestrictionType getBurstShotRestrictionType() {
        if (this.mCameraSettings.get(CameraSettings.Key.PHOTO_FILTER) != 0) {
            return BurstShotRestrictionType.EFFECT;
        }
        if (CameraResolution.isHighResolution(this.mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION))) {
            return BurstShotRestrictionType.HIGH_RESOLUTION;
        }
        if (StorageProvider.getCachedState(0) != StorageProvider.State.OK) {
            return BurstShotRestrictionType.STORAGE_FULL;
        }
        if (this.mCameraSettings.get(CameraSettings.Key.SWIPE_SHUTTER_BUTTON_TO) == 1 && this.mEngine.getCaptureManager().getBurstCaptureFps() == 0) {
            return BurstShotRestrictionType.NOT_SUPPORTED_BURST;
        }
        if (this.mCameraSettings.get(CameraSettings.Key.STEREO_PHOTO) == 1) {
            return BurstShotRestrictionType.STEREO_CAPTURE;
        }
        return BurstShotRestrictionType.NONE;
    }

    private void showBurstShotRestrictionToast(BurstShotRestrictionType type) {
        String toastMessage;
        if (type == BurstShotRestrictionType.HIGH_RESOLUTION) {
            // Only the high resolution message takes an argument: the rounded megapixel count of
            // the current resolution, so 12.2 MP becomes 12.
            toastMessage = this.mCameraContext.getContext().getString(type.getStringId(this.mCameraSettings.get(CameraSettings.Key.SWIPE_SHUTTER_BUTTON_TO)), new Object[]{Integer.valueOf(Math.round(Util.getMegaPixelSize(Resolution.getResolution(this.mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION)))))});
        } else {
            toastMessage = this.mCameraContext.getContext().getString(type.getStringId(this.mCameraSettings.get(CameraSettings.Key.SWIPE_SHUTTER_BUTTON_TO)));
        }
        // If a toast is already showing, it is left in place and the new message is dropped. The
        // callback clears the field once the toast hides, which lets the next restriction show.
        if (this.mBurstShotRestrictionToast == null) {
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast makeText = Toast.makeText(this.mCameraContext.getContext(), toastMessage, 0);
            this.mBurstShotRestrictionToast = makeText;
            makeText.addCallback(new Toast.Callback() {
                @Override
                public void onToastHidden() {
                    BurstShotManager.this.mBurstShotRestrictionToast.removeCallback(this);
                    BurstShotManager.this.mBurstShotRestrictionToast = null;
                }
            });
            this.mBurstShotRestrictionToast.show();
        }
    }

    /**
     * Resets the composition guide first when that setting is on. If the capture manager rejects
     * the request, this returns false and changes no state. Only an accepted request sets the
     * pressed flag, remembers the input type and requires the TAKE_PICTURE scenario resource.
     */
    public boolean handleBurstCaptureRequested(CameraContext.InputType type) {
        if (this.mCameraSettings.get(CameraSettings.Key.COMPOSITION_GUIDE) == 1) {
            this.mEngine.resetCompositionGuide(false);
        }
        CaptureManager.CaptureType mode = this.mCameraSettings.get(CameraSettings.Key.SWIPE_SHUTTER_BUTTON_TO) == 1 ? CaptureManager.CaptureType.BURST_CAPTURE : CaptureManager.CaptureType.AGIF_CAPTURE;
        if (!this.mEngine.getCaptureManager().requestCapture(type, mode)) {
            return false;
        }
        this.mIsBurstShutterPressed = true;
        this.mBurstShotInputType = type;
        ScenarioResources.requireResource(ScenarioAction.TAKE_PICTURE);
        return true;
    }

    public void handleBurstCaptureStopped() {
        Log.d(TAG, "handleBurstCaptureStopped");
        // The mode is derived again from the setting, so it matches the request only if the swipe
        // value has not changed since then.
        CaptureManager.CaptureType mode = this.mCameraSettings.get(CameraSettings.Key.SWIPE_SHUTTER_BUTTON_TO) == 1 ? CaptureManager.CaptureType.BURST_CAPTURE : CaptureManager.CaptureType.AGIF_CAPTURE;
        this.mEngine.getCaptureManager().confirmCapture(this.mBurstShotInputType, mode);
        this.mIsBurstShutterPressed = false;
    }

    /**
     * Only the support of the mode the swipe setting selects is required for the current facing.
     */
    public boolean isBurstCaptureAvailable() {
        int cameraFacing = this.mCameraContext.getCameraSettings().getCameraFacing();
        if (!this.mCameraContext.isRunning()) {
            return false;
        }
        // Any value other than 1 is checked as GIF support, so value 0 passes here when GIF is
        // supported and is then turned away by the check below.
        boolean isSelectedModeSupported = this.mCameraSettings.get(CameraSettings.Key.SWIPE_SHUTTER_BUTTON_TO) == 1
                ? this.mCameraContext.getShootingModeFeature().isBurstCaptureSupported(cameraFacing)
                : this.mCameraContext.getShootingModeFeature().isAgifBurstCaptureSupported(cameraFacing);
        if (!isSelectedModeSupported) {
            return false;
        }
        if (CallStateManager.isVTCallOngoing(this.mCameraContext.getApplicationContext())) {
            return false;
        }
        if (this.mCameraSettings.isAttachMode()) {
            return false;
        }
        if (this.mCameraSettings.get(CameraSettings.Key.SWIPE_SHUTTER_BUTTON_TO) == 0) {
            return false;
        }
        // Reached only when all earlier checks pass, so the restriction toast appears only for a
        // request that would otherwise have gone ahead.
        BurstShotRestrictionType restrictionType = getBurstShotRestrictionType();
        if (restrictionType != BurstShotRestrictionType.NONE) {
            Log.w(TAG, "isBurstCaptureAvailable : returned because burst capture restriction toast is shown");
            showBurstShotRestrictionToast(restrictionType);
            return false;
        } else if (!this.mCameraContext.isCaptureAvailable()) {
            return false;
        } else {
            return true;
        }
    }

    public boolean isBurstCaptureStarted() {
        return this.mIsBurstCapturing || this.mIsBurstShutterPressed;
    }

    @Override
    public void onBurstCaptureCompleted() {
        Log.d(TAG, "onBurstCaptureCompleted");
        this.mIsBurstCapturing = false;
        this.mCameraContext.getLayerManager().getKeyScreenLayerManager().hideBurstShotCounter();
        this.mCameraContext.getLayerManager().getKeyScreenLayerManager().setCapturingCount(0);
        RequestHelper.showKeyScreenView(this.mCameraContext, -1);
        if (this.mCameraSettings.get(CameraSettings.Key.STORAGE) != 1) {
            return;
        }
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_LOW_PERFORMANCE_CONTINUOUS_SHOT)) {
            Toast.makeText(this.mCameraContext.getContext(), AppResources.string.continuous_shot_will_saved_internal_storage, 0).show();
        } else if (this.mCameraSettings.get(CameraSettings.Key.SWIPE_SHUTTER_BUTTON_TO) == 2) {
            Toast.makeText(this.mCameraContext.getContext(), AppResources.string.save_gif_in_device_storage_message, 0).show();
        } else {
            Toast.makeText(this.mCameraContext.getContext(), AppResources.string.save_burst_in_device_storage_message, 0).show();
        }
    }

    @Override
    public void onBurstCaptureProgress(int currentShotCount) {
        this.mCameraContext.getLayerManager().getKeyScreenLayerManager().setCapturingCount(currentShotCount);
    }

    @Override
    public void onBurstCaptureStarted() {
        Log.d(TAG, "onBurstCaptureStarted");
        this.mIsBurstCapturing = true;
        // The quick setting list is hidden before the key screen views. In AGIF mode one more view
        // is hidden after the first ones.
        RequestHelper.hideQuickSettingList2(this.mCameraContext, false, true);
        RequestHelper.hideKeyScreenView(this.mCameraContext, -6);
        if (this.mCameraSettings.get(CameraSettings.Key.SWIPE_SHUTTER_BUTTON_TO) == 2) {
            RequestHelper.hideKeyScreenView(this.mCameraContext, 4);
        }
        DebugLogger.logCaptureStart(this.mCameraContext);
        // The counter shown here is hidden and reset to 0 in onBurstCaptureCompleted.
        this.mCameraContext.getLayerManager().getKeyScreenLayerManager().showBurstShotCounter(true);
    }

    /**
     * The engine cannot deliver capture events to this listener until this call registers it.
     */
    public void start() {
        Log.i(TAG, "start");
        enableEngineEventListeners(true);
    }

    /**
     * Clears both flags even if no completion callback arrives, so isBurstCaptureStarted reads
     * false after stop.
     */
    public void stop() {
        Log.i(TAG, "stop");
        enableEngineEventListeners(false);
        this.mIsBurstCapturing = false;
        this.mIsBurstShutterPressed = false;
    }
}
