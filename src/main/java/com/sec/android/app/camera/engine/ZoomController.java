/*
 * Translates the stored zoom level (ratio × 1000) into crop-region, zoom-ratio, frame-rate and
 * focus-peaking values on the engine's capture settings. It also reports the legal zoom range and
 * zoom type for the current mode, lens and resolution. start() registers for ZOOM_VALUE and
 * camera-id changes, and stop() removes both listeners. Each zoom change that arrives during
 * preview goes through setZoomLevel. When the zoom control camera differs from the main camera,
 * that path wraps applySettings in two SWITCH_TARGET_MAKER requests: first to the control camera,
 * then back to the main one. The mIsTransientZooming flag links startTransientZooming,
 * updateZoomSettings and the delayed runTransientZoomEnd on the main handler.
 */
package com.sec.android.app.camera.engine;

import android.graphics.Rect;
import android.util.Log;
import android.util.Range;

import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ZoomType;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.MakerParameter;
import com.sec.android.app.camera.util.Util;

import logging.DebugLogger;
import app.feature.ConfigHolder;
import app.feature2.CameraConfigKey;
import app.feature2.CameraFeature;
import app.camera.settings.MenuKeyMap;

public class ZoomController implements CameraSettings.CameraSettingChangedListener, CameraSettings.CameraIdChangedListener {
    private static final String TAG = "ZoomController";
    private final CameraContext mCameraContext;
    private CameraSettings mCameraSettings;
    private CommonEngine mEngine;
    /**
     * Set by startTransientZooming and cleared only in runTransientZoomEnd; while true, each
     * applied zoom change also forces focusPeakingIntensity to 1.
     */
    private boolean mIsTransientZooming;

    private static final int TRANSIENT_ZOOMING_STOP_TIMER = 500;
    /**
     * getScanMaxZoom multiplies these ratios by 1000 and truncates, so they act as the scan-mode
     * ceiling in zoom-level units (about 9900 or 19900).
     */
    private static final float MAX_SUPPORT_TELE_ZOOM_FOR_SCAN = 9.9f;
    private static final float MAX_SUPPORT_SECOND_TELE_ZOOM_FOR_SCAN = 19.9f;

    /**
     * One shared instance, so removeCallbacks in the start, stop and cancel methods can find and
     * drop the exact runnable posted by stopTransientZooming.
     */
    private final Runnable mStopTransientZoomingRunnable = () -> runTransientZoomEnd();

    /**
     * Only caches collaborators; no listener is attached until start() is called.
     */
    public ZoomController(CommonEngine engine) {
        this.mEngine = engine;
        this.mCameraContext = engine.getCameraContext();
        this.mCameraSettings = engine.getCameraContext().getCameraSettings();
    }

    /**
     * Returns the ultra-wide zoom level instead of the caller's minimum only when seamless and
     * ultra-wide recording are both available for the back camcorder resolution, the
     * torch/recording-state gate passes, and neither exception below applies.
     */
    private int getMinZoomLevelForVideoMode(int minZoomLevel, CameraId currentCameraId) {
        // In recovery mode on BACK the caller's minimum is kept unchanged.
        if (this.mCameraContext.isCameraRecoveryMode() && currentCameraId == CameraId.BACK) {
            return minZoomLevel;
        }
        // The gate passes when flash in the wide lens is supported, BACK_TORCH is not 2, quick
        // take is running, or the recorder is IDLE, PREPARING, PREPARED or STOPPING; any other
        // recording state with BACK_TORCH 2 keeps the caller's minimum.
        if (CameraResolution.getCamcorderSeamlessZoomRecordingAvailableFeature(this.mCameraSettings.getCameraFacing(), this.mCameraSettings.get(CameraSettings.Key.BACK_CAMCORDER_RESOLUTION)) && CameraResolution.getCamcorderUltraWideRecordingAvailableFeature(this.mCameraSettings.getCameraFacing(), Resolution.getResolution(this.mCameraSettings.get(CameraSettings.Key.BACK_CAMCORDER_RESOLUTION))) && (ConfigHolder.isSupported(CameraFeature.SUPPORT_FLASH_IN_WIDE_LENS) || this.mCameraSettings.get(CameraSettings.Key.BACK_TORCH) != 2 || this.mCameraSettings.isQuickTakeRecordingRunning() || this.mEngine.getRecordingManager().getRecordingState() == RecordingManager.RecordingState.IDLE || this.mEngine.getRecordingManager().getRecordingState() == RecordingManager.RecordingState.PREPARING || this.mEngine.getRecordingManager().getRecordingState() == RecordingManager.RecordingState.PREPARED || this.mEngine.getRecordingManager().getRecordingState() == RecordingManager.RecordingState.STOPPING)) {
            // Quick-take recording on the plain BACK id keeps the caller's minimum even when the
            // gate passes.
            if (this.mCameraSettings.isQuickTakeRecordingRunning() && this.mCameraSettings.getCameraId() == CameraId.BACK) {
                return minZoomLevel;
            }
            if (ConfigHolder.isSupported(CameraFeature.SUPPORT_FRONT_WIDE_CAMERA) && this.mCameraSettings.getCameraFacing() == 1) {
                return minZoomLevel;
            }
            return this.mCameraSettings.getUltraWideZoomLevel();
        }
        return minZoomLevel;
    }

    /**
     * Gate for setZoomLevel: false when no shooting mode is active, the mode reports NOT_SUPPORTED
     * for the current facing, or the capability range for the current zoom type and resolution is
     * empty (max below min).
     */
    private boolean isSetZoomLevelAvailable() {
        CameraSettings.Key resolutionKey;
        if (!this.mCameraContext.isShootingModeActivated()) {
            return false;
        }
        if (this.mCameraContext.getShootingModeFeature().getSupportedZoomType(this.mCameraSettings.getCameraFacing()) == ZoomType.NOT_SUPPORTED) {
            return false;
        }
        // Video modes read the camcorder resolution and other modes the still resolution; the same
        // choice is repeated in updateZoomSettings, getMaxZoomLevel, getZoomType and
        // getMinZoomLevel.
        if (this.mCameraContext.getShootingModeFeature().isRecordingMode()) {
            resolutionKey = CameraSettings.Key.CAMCORDER_RESOLUTION;
        } else {
            resolutionKey = CameraSettings.Key.CAMERA_RESOLUTION;
        }
        Resolution resolution = Resolution.getResolution(this.mCameraSettings.get(resolutionKey));
        // Equal max and min still counts as available; only an inverted range is rejected.
        if (((float) this.mEngine.getCapability().getScalerAvailableMaxDigitalZoom(this.mEngine.getZoomType(), resolution)) < ((float) this.mEngine.getCapability().getScalerAvailableMinDigitalZoom(this.mEngine.getZoomType(), resolution))) {
            return false;
        }
        return true;
    }

    /**
     * True only while recording is in progress and the torch that applies is 2:
     * QUICK_TAKE_RECORDING_TORCH during quick take, BACK_TORCH otherwise.
     */
    private boolean isTorchOnDuringRecording() {
        if (!this.mEngine.getRecordingManager().isRecordingInProgress()) {
            return false;
        }
        // Quick take with its own torch not 2 returns false, so at the next check a running quick
        // take implies that torch is 2.
        if (this.mCameraSettings.isQuickTakeRecordingRunning() && this.mCameraSettings.get(CameraSettings.Key.QUICK_TAKE_RECORDING_TORCH) != 2) {
            return false;
        }
        if (this.mCameraSettings.isQuickTakeRecordingRunning() || this.mCameraSettings.get(CameraSettings.Key.BACK_TORCH) == 2) {
            return true;
        }
        return false;
    }

    /**
     * False only when all four hold: level below 1000 (ratio under 1.0), camera is
     * BACK_SEAMLESS_ZOOM, FLASH_IN_WIDE_LENS is not 1, and the torch is on while recording; e.g. a
     * capability minimum of 500 in that state makes getMinZoomLevel return 1000.
     */
    private boolean isZoomToWideLensAvailable(CameraId cameraId, int zoomLevel) {
        return zoomLevel >= 1000 || cameraId != CameraId.BACK_SEAMLESS_ZOOM || this.mCameraSettings.get(CameraSettings.Key.FLASH_IN_WIDE_LENS) == 1 || !isTorchOnDuringRecording();
    }

    /**
     * Each check is a veto in order; outside recording the first five are enough, while recording
     * additionally needs pro-video focus peaking support and MANUAL_COLOR_TUNE 0.
     */
    private boolean isFocusPeakingAlwaysOnEnabled() {
        if (!ConfigHolder.isSupported(CameraFeature.SUPPORT_CAMERA_ASSISTANT_FOCUS_PEAKING)) {
            return false;
        }
        if (this.mCameraSettings.get(CameraSettings.Key.FOCUS_PEAKING_ALWAYS_ON) != 1) {
            return false;
        }
        if (this.mCameraSettings.get(CameraSettings.Key.FOCUS_MODE) != 0) {
            return false;
        }
        if (this.mCameraSettings.get(CameraSettings.Key.FOCUS_TYPE) != 1) {
            return false;
        }
        if (CameraResolution.isHighSpeedCamcorderResolution(Resolution.getResolution(this.mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION)))) {
            return false;
        }
        if (!this.mCameraContext.isRecording()) {
            return true;
        }
        if (!ConfigHolder.isSupported(CameraFeature.SUPPORT_PRO_VIDEO_FOCUS_PEAKING)) {
            return false;
        }
        if (this.mCameraSettings.get(CameraSettings.Key.MANUAL_COLOR_TUNE) != 0) {
            return false;
        }
        return true;
    }

    // Leaves the transient zooming action (1): restores focus peaking (2) or clears it (0).
    private boolean applyFocusPeakingSettings(Engine.MakerSettings settings) {
        // Returns false and writes nothing when the intensity is not currently 1, so a second end
        // call, or one after settings changed elsewhere, leaves the settings unchanged.
        if (!settings.equals(MakerPublicKey.focusPeakingIntensity, 1)) {
            return false;
        }
        settings.set(MakerPublicKey.focusPeakingIntensity, isFocusPeakingAlwaysOnEnabled() ? 2 : 0);
        // Undoes setTransientActionZoomingSetting: with smooth zoom, a pending jump target is
        // cleared to 0.0f; without it, focus modes 4 and 3 get their own afMode back after being
        // forced to getAfMode(0).
        if (this.mEngine.getCapability().isSmoothZoomSupported()) {
            if (!settings.equals(SemCaptureRequest.zoomJumpTargetRatio, 0.0f)) {
                settings.set(SemCaptureRequest.zoomJumpTargetRatio, 0.0f);
            }
        } else if (this.mCameraSettings.get(CameraSettings.Key.FOCUS_MODE) == 4 || this.mCameraSettings.get(CameraSettings.Key.FOCUS_MODE) == 3) {
            settings.set(MakerPublicKey.afMode, MakerParameter.getAfMode(this.mCameraSettings.get(CameraSettings.Key.FOCUS_MODE)));
        }
        return true;
    }

    /**
     * Does nothing unless a transient zoom is active; the flag is cleared before applySettings so
     * the focus-peaking callback does not run again for the same end.
     */
    private void runTransientZoomEnd() {
        if (this.mIsTransientZooming) {
            this.mIsTransientZooming = false;
            CameraId mainCameraId = CameraId.getMainCameraId(this.mCameraSettings.getCameraId());
            CameraId zoomControlCameraId = getZoomControlCameraId(this.mCameraSettings.getCameraId());
            // The ids differ for a multi-camera id with dual recording on when
            // getZoomControlCameraId picks a back-facing id other than the main one.
            boolean switchesTarget = zoomControlCameraId != mainCameraId;
            if (switchesTarget) {
                // Switch, apply, switch back: the settings must land on the zoom control camera,
                // and the final request restores the main camera as the target for later settings.
                this.mEngine.addRequest(RequestId.SWITCH_TARGET_MAKER, zoomControlCameraId);
            }
            this.mEngine.applySettings(settings -> applyFocusPeakingSettings(settings));
            if (switchesTarget) {
                this.mEngine.addRequest(RequestId.SWITCH_TARGET_MAKER, mainCameraId);
            }
        }
    }

    /**
     * Only acts while transient zooming and when intensity is not already 1, so repeated zoom
     * steps during one gesture write it once; on cameras without smooth zoom, focus modes 4 and 3
     * also get afMode for mode 0, which applyFocusPeakingSettings restores.
     */
    private void setTransientActionZoomingSetting(Engine.MakerSettings makerSettings) {
        if (this.mIsTransientZooming && !makerSettings.equals(MakerPublicKey.focusPeakingIntensity, 1)) {
            makerSettings.set(MakerPublicKey.focusPeakingIntensity, 1);
            if (!this.mEngine.getCapability().isSmoothZoomSupported()) {
                if (this.mCameraSettings.get(CameraSettings.Key.FOCUS_MODE) == 4 || this.mCameraSettings.get(CameraSettings.Key.FOCUS_MODE) == 3) {
                    makerSettings.set(MakerPublicKey.afMode, MakerParameter.getAfMode(0));
                }
            }
        }
    }

    /**
     * Applies only when the capability supports distortion correction and the mode is not a
     * recording mode; the value is rewritten only if it differs, avoiding a redundant change.
     */
    private void setWideLensDistortionCorrection(Engine.MakerSettings settings, int zoomLevel) {
        if (this.mEngine.getCapability().isLensDistortionCorrectionSupported() && !this.mCameraContext.getShootingModeFeature().isRecordingMode()) {
            int useWideLensDistortionCorrection = this.mEngine.isWideLensDistortionCorrectionAvailable(zoomLevel) ? 1 : 0;
            if (!settings.equals(MakerPublicKey.LENS_DISTORTION_CORRECTION_MODE, Integer.valueOf(useWideLensDistortionCorrection))) {
                settings.set(MakerPublicKey.LENS_DISTORTION_CORRECTION_MODE, useWideLensDistortionCorrection);
            }
        }
    }

    /**
     * Returns false when the change is rejected or nothing differs, true once crop and ratio are
     * written; levels are thousandths of the ratio, e.g. 2500 gives 2.5.
     */
    private boolean updateZoomSettings(int level, int cameraFacing, Engine.MakerSettings settings) {
        CameraSettings.Key resolutionKey;
        if (this.mCameraContext.getShootingModeFeature().getSupportedZoomType(cameraFacing) == ZoomType.NOT_SUPPORTED) {
            Log.w(TAG, "setZoomLevel : Current shooting mode does not support zoom, return.");
            return false;
        }
        // The crop rectangle is derived from the active array of the zoom control camera, which
        // may differ from the main camera's array.
        Rect sourceSensorRect = this.mEngine.getSensorInfoActiveArraySize(getZoomControlCameraId(this.mCameraSettings.getCameraId()));
        Rect cropRegion = Util.getScalerCropRegion(level, sourceSensorRect, this.mCameraSettings.getCameraFacing());
        float zoomRatio = ((float) level) / 1000.0f;
        if (this.mCameraContext.getShootingModeFeature().isRecordingMode()) {
            resolutionKey = CameraSettings.Key.CAMCORDER_RESOLUTION;
        } else {
            resolutionKey = CameraSettings.Key.CAMERA_RESOLUTION;
        }
        Resolution resolution = Resolution.getResolution(this.mCameraSettings.get(resolutionKey));
        // Rejects ratios outside the capability range, e.g. with a 0.5 to 10.0 range a level of
        // 300 (0.3) or 12000 (12.0) returns false.
        if (((float) this.mEngine.getCapability().getScalerAvailableMaxDigitalZoom(this.mEngine.getZoomType(), resolution)) < zoomRatio || zoomRatio < ((float) this.mEngine.getCapability().getScalerAvailableMinDigitalZoom(this.mEngine.getZoomType(), resolution))) {
            Log.w(TAG, "setZoomLevel : Current device does not support zoom ratio[" + zoomRatio + "], return");
            return false;
        } else if (ConfigHolder.isSupported(CameraFeature.SUPPORT_LIMITATION_SEAMLESS_LENS_CHANGE_VI) && (level != this.mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE) || (this.mCameraSettings.getUltraWideZoomLevel() < level && 1000 > level))) {
            Log.i(TAG, "setZoomLevel : Current device does not support zoom ratio[" + zoomRatio + "], return");
            return false;
        } else if (settings.equals(MakerPublicKey.scalerCropRegion, cropRegion) && settings.equals(MakerPublicKey.controlZoomRatio, Float.valueOf(zoomRatio))) {
            return false;
        } else {
            // Transient focus-peaking and distortion correction are written into the same settings
            // object before the crop, so they go out together with the new zoom.
            setTransientActionZoomingSetting(settings);
            setWideLensDistortionCorrection(settings, level);
            settings.set(MakerPublicKey.scalerCropRegion, cropRegion);
            settings.set(MakerPublicKey.controlZoomRatio, Float.valueOf(zoomRatio));
            // The frame-rate switch applies only to the back facing (0) on devices with seamless
            // zoom and a back wide camera, and not in custom-setting modes 1, 36 or 28.
            if (cameraFacing == 0 && ConfigHolder.isSupported(CameraFeature.SUPPORT_SEAMLESS_ZOOM) && ConfigHolder.isSupported(CameraFeature.SUPPORT_BACK_WIDE_CAMERA)) {
                if (this.mCameraSettings.get(CameraSettings.Key.MODE_CUSTOM_SETTING) != 1 && this.mCameraSettings.get(CameraSettings.Key.MODE_CUSTOM_SETTING) != 36 && this.mCameraSettings.get(CameraSettings.Key.MODE_CUSTOM_SETTING) != 28) {
                    // The wide lens uses its own minimum preview fps.
                    if (level < 1000) {
                        // Range from the wide camera's configured minimum up to 30; returning
                        // right after the write gives the same true as the end of the method,
                        // since crop and ratio are already set.
                        if (!settings.equals(MakerPublicKey.aeTargetFpsRange, new Range<>(Integer.valueOf(ConfigHolder.getIntValue(CameraConfigKey.BACK_WIDE_CAMERA_PREVIEW_FPS_MIN)), 30))) {
                            settings.set(MakerPublicKey.aeTargetFpsRange, new Range<>(Integer.valueOf(ConfigHolder.getIntValue(CameraConfigKey.BACK_WIDE_CAMERA_PREVIEW_FPS_MIN)), 30));
                            return true;
                        }
                    }
                    if (level >= 1000) {
                        // At ratio 1.0 and above the range goes back to the general preview
                        // minimum, again capped at 30 and written only on change.
                        if (!settings.equals(MakerPublicKey.aeTargetFpsRange, new Range<>(Integer.valueOf(ConfigHolder.getIntValue(CameraConfigKey.CAMERA_PREVIEW_FPS_MIN)), 30))) {
                            settings.set(MakerPublicKey.aeTargetFpsRange, new Range<>(Integer.valueOf(ConfigHolder.getIntValue(CameraConfigKey.CAMERA_PREVIEW_FPS_MIN)), 30));
                        }
                    }
                }
            }
            return true;
        }
    }

    /**
     * Silently ignores the level when isSetZoomLevelAvailable fails; otherwise it routes the
     * update through the zoom control camera, like runTransientZoomEnd.
     */
    private void setZoomLevel(final int level) {
        if (isSetZoomLevelAvailable()) {
            DebugLogger.logValue(level, "setZoomLevel : level = ", TAG);
            CameraId originCameraId = CameraId.getMainCameraId(this.mCameraSettings.getCameraId());
            final CameraId zoomControlCameraId = getZoomControlCameraId(this.mCameraSettings.getCameraId());
            final boolean needSwitch = zoomControlCameraId != originCameraId;
            if (needSwitch) {
                this.mEngine.addRequest(RequestId.SWITCH_TARGET_MAKER, zoomControlCameraId);
            }
            // Facing is read once here and captured for the lambda, so updateZoomSettings uses the
            // facing from the time of the call.
            final int cameraFacing = this.mCameraSettings.getCameraFacing();
            this.mEngine.applySettings(settings -> updateZoomSettings(level, cameraFacing, settings));
            if (needSwitch) {
                this.mEngine.addRequest(RequestId.SWITCH_TARGET_MAKER, originCameraId);
            }
        }
    }

    /**
     * Zoom level that makes the binned sensor area match the full active array along the limiting
     * axis; e.g. active 4000×3000, binned 4000×2250 and a 4:3 resolution give 1.78 > 1.33, so
     * heights are used: 3000/2250 ×1000 rounds to 1333.
     */
    public int getFrontCropAngleZoomValue() {
        float ratioHeight;
        float ratioWidth;
        if (this.mEngine.getCapability().isDynamicFovSupported()) {
            Rect activeSensorRect = this.mEngine.getCapability().getSensorInfoActiveArraySize(false);
            Rect binSensorRect = this.mEngine.getCapability().getSensorInfoActiveArraySize(true);
            float binSensorAspectRatio = ((float) binSensorRect.width()) / ((float) binSensorRect.height());
            Resolution resolution = Resolution.getResolution(this.mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION));
            if (binSensorAspectRatio > ((float) resolution.getWidth()) / ((float) resolution.getHeight())) {
                ratioWidth = (float) activeSensorRect.height();
                ratioHeight = (float) binSensorRect.height();
            } else {
                ratioWidth = (float) activeSensorRect.width();
                ratioHeight = (float) binSensorRect.width();
            }
            return Math.round((ratioWidth / ratioHeight) * 1000.0f);
        }
        // Callers must check dynamic FOV support first; otherwise an InvalidOperationException is
        // thrown.
        throw new InvalidOperationException("The current camera is not supporting dynamic fov.");
    }

    /**
     * The capability maximum for the given id is scaled by 1000 and truncated. Without seamless
     * zoom it may be replaced by BACK_TELE's maximum, or by BACK's maximum when the current id is
     * BACK_WIDE. Scan mode then overrides every case.
     */
    public int getMaxZoomLevel(CameraId currentCameraId) {
        CameraSettings.Key resolutionKey;
        if (this.mCameraContext.getShootingModeFeature().isRecordingMode()) {
            resolutionKey = CameraSettings.Key.CAMCORDER_RESOLUTION;
        } else {
            resolutionKey = CameraSettings.Key.CAMERA_RESOLUTION;
        }
        Resolution resolution = Resolution.getResolution(this.mCameraSettings.get(resolutionKey));
        int maxZoomLevel = (int) (this.mEngine.getCapability(currentCameraId).getScalerAvailableMaxDigitalZoom(getZoomType(), resolution) * 1000.0f);
        if (!ConfigHolder.isSupported(CameraFeature.SUPPORT_SEAMLESS_ZOOM)) {
            if (this.mCameraContext.getShootingModeFeature().isTeleLensSupported() && !this.mCameraSettings.isResizableMode() && (this.mCameraSettings.get(CameraSettings.Key.MODE_CUSTOM_SETTING) == 0 || this.mCameraSettings.get(CameraSettings.Key.MODE_CUSTOM_SETTING) == 1 || this.mCameraSettings.get(CameraSettings.Key.MODE_CUSTOM_SETTING) == 42)) {
                maxZoomLevel = (int) (this.mEngine.getCapability(CameraId.BACK_TELE).getScalerAvailableMaxDigitalZoom(getZoomType(), resolution) * 1000.0f);
            } else if (this.mCameraSettings.getCameraId() == CameraId.BACK_WIDE) {
                // This branch tests the current settings id, not the currentCameraId argument.
                maxZoomLevel = (int) (this.mEngine.getCapability(CameraId.BACK).getScalerAvailableMaxDigitalZoom(getZoomType(), resolution) * 1000.0f);
            }
        }
        if (!this.mCameraSettings.isScanMode()) {
            return maxZoomLevel;
        }
        // Scan mode ignores lens and resolution and returns the fixed ceiling from getScanMaxZoom.
        int scanMaxZoom = getScanMaxZoom();
        DebugLogger.logValue(scanMaxZoom, "getMaxZoomLevel : maximum zoom level set because multi scan mode is running. maxZoomLevel =", TAG);
        return scanMaxZoom;
    }

    /**
     * Uses the zoom type computed for the current mode and resolution.
     */
    public int getMinZoomLevel(CameraId currentCameraId) {
        return getMinZoomLevel(currentCameraId, getZoomType());
    }

    /**
     * Front wide with mode 0 or 1, or 37 when multi-camera single take is supported, takes the
     * engine minimum for the front wide lens id. Otherwise, the ultra-wide level is used only on
     * non-seamless devices with a back wide camera and no multi-window. That happens in back mode
     * 0 without high-resolution zoom, in mode 1 through the video helper, in mode 42, and in night
     * mode 18 when its rear lens is supported.
     */
    public int getMinZoomLevelForModes() {
        int minZoomLevel = this.mEngine.getMinZoomLevel();
        int customSettingMode = this.mCameraSettings.get(CameraSettings.Key.MODE_CUSTOM_SETTING);
        if (this.mCameraSettings.getCameraFacing() != 1 || !ConfigHolder.isSupported(CameraFeature.SUPPORT_FRONT_WIDE_CAMERA) || (customSettingMode != 0 && customSettingMode != 1 && (!ConfigHolder.isSupported(CameraFeature.SUPPORT_SINGLE_TAKE_MULTI_CAMERA) || customSettingMode != 37))) {
            // While recording, without lens-change support and with lens type 0, the base minimum
            // is kept so recording stays on the current lens.
            if ((this.mCameraContext.isRecording() || this.mEngine.getRecordingManager().getRecordingState() == RecordingManager.RecordingState.RECORDING) && !ConfigHolder.isSupported(CameraFeature.SUPPORT_RECORDING_LENS_CHANGE) && this.mCameraSettings.get(CameraSettings.Key.CAMERA_LENS_TYPE) == 0) {
                return minZoomLevel;
            }
            if (ConfigHolder.isSupported(CameraFeature.SUPPORT_SEAMLESS_ZOOM) || !ConfigHolder.isSupported(CameraFeature.SUPPORT_BACK_WIDE_CAMERA) || this.mCameraSettings.get(CameraSettings.Key.MULTI_WINDOW_MODE) != 0) {
                return minZoomLevel;
            }
            if (customSettingMode != 0 || this.mCameraSettings.getCameraFacing() != 0) {
                if (customSettingMode == 1) {
                    return getMinZoomLevelForVideoMode(minZoomLevel, this.mCameraSettings.getCameraId());
                }
                if (!ConfigHolder.isSupported(CameraFeature.SUPPORT_NIGHT_MODE_ZOOM) || customSettingMode != 18) {
                    return customSettingMode == 42 ? this.mCameraSettings.getUltraWideZoomLevel() : minZoomLevel;
                }
                if (ConfigHolder.isSupported(CameraFeature.SUPPORT_NIGHT_MODE_REAR_LENS)) {
                    return this.mCameraSettings.getUltraWideZoomLevel();
                }
                return minZoomLevel;
            } else if (!ConfigHolder.isSupported(CameraFeature.SUPPORT_HIGH_RESOLUTION_ZOOM) || !CameraResolution.isHighResolution(this.mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION))) {
                return this.mCameraSettings.getUltraWideZoomLevel();
            } else {
                return minZoomLevel;
            }
        } else {
            return this.mEngine.getMinZoomLevel(this.mCameraContext.getShootingModeFeature().getCameraId(this.mCameraSettings.getCameraFacing(), MenuKeyMap.getValue(CommandId.FRONT_CAMERA_LENS_TYPE_WIDE), this.mCameraContext.isCameraRecoveryMode()));
        }
    }

    /**
     * Number of selectable zoom steps: phones count both ends, tablets do not; e.g. max 10000 and
     * min 1000 give 9001 on a phone and 9000 on a tablet.
     */
    public int getTotalZoomLevel() {
        return (getMaxZoomLevel(this.mCameraSettings.getCameraId()) - getMinZoomLevel(this.mCameraSettings.getCameraId())) + (!ConfigHolder.isSupported(CameraFeature.DEVICE_TABLET) ? 1 : 0);
    }

    /**
     * For a multi-camera id with dual recording on, returns the first listed id whose facing is 0.
     * If none matches, or dual recording is off, it falls back to the main camera id.
     */
    public CameraId getZoomControlCameraId(CameraId currentCameraId) {
        if (CameraId.isMultiCameraId(currentCameraId) && this.mCameraSettings.get(CameraSettings.Key.DUAL_RECORDING_IN_VIDEO_MODE) != 0) {
            for (CameraId cameraId : CameraId.getIdList(currentCameraId)) {
                if (this.mCameraSettings.getCameraFacing(cameraId) == 0) {
                    return cameraId;
                }
            }
        }
        return CameraId.getMainCameraId(currentCameraId);
    }

    /**
     * Precedence, first match wins: front wide → LENS_PHYSICAL, high resolution → HIGH_RESOLUTION,
     * dual recording → MULTI_RECORDING, recovery mode → LENS_PHYSICAL, physical-zoom recording →
     * LENS_PHYSICAL, otherwise the mode's own type.
     */
    public ZoomType getZoomType() {
        CameraSettings.Key resolutionKey;
        ZoomType supportedZoomType = this.mCameraContext.getShootingModeFeature().getSupportedZoomType(this.mCameraSettings.getCameraFacing());
        if (this.mCameraContext.getShootingModeFeature().isRecordingMode()) {
            resolutionKey = CameraSettings.Key.CAMCORDER_RESOLUTION;
        } else {
            resolutionKey = CameraSettings.Key.CAMERA_RESOLUTION;
        }
        int resolutionValue = this.mCameraSettings.get(resolutionKey);
        if (this.mCameraSettings.getCameraFacing() == 1 && ConfigHolder.isSupported(CameraFeature.SUPPORT_FRONT_WIDE_CAMERA)) {
            return ZoomType.LENS_PHYSICAL;
        }
        if (CameraResolution.isHighResolution(resolutionValue)) {
            return ZoomType.HIGH_RESOLUTION;
        }
        if (this.mCameraSettings.get(CameraSettings.Key.DUAL_RECORDING_IN_VIDEO_MODE) != 0) {
            return ZoomType.MULTI_RECORDING;
        }
        if (this.mCameraContext.isCameraRecoveryMode()) {
            return ZoomType.LENS_PHYSICAL;
        }
        if (this.mCameraContext.getShootingModeFeature().isRecordingMode() && CameraResolution.getCamcorderPhysicalZoomRecordingAvailableFeature(this.mCameraSettings.getCameraFacing(), Resolution.getResolution(resolutionValue))) {
            return ZoomType.LENS_PHYSICAL;
        }
        return supportedZoomType;
    }

    public boolean isTransientZooming() {
        return this.mIsTransientZooming;
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings.CameraSettingChangedListener
    public void onCameraSettingChanged(CameraSettings.Key key, int result, int value) {
        // Zoom changes that arrive outside PREVIEWING or PREVIEW_STARTING are not sent to the
        // engine here.
        if ((this.mEngine.isCurrentState(Engine.State.PREVIEWING) || this.mEngine.isCurrentState(Engine.State.PREVIEW_STARTING)) && key == CameraSettings.Key.ZOOM_VALUE) {
            setZoomLevel(value);
        }
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings.CameraIdChangedListener
    public void onCameraIdChanged(CameraId currentCameraId, int zoomLevel, boolean zoomChanged) {
        // Skipped while the multi-camera effect processor is active or when the new id's range is
        // empty or a single point.
        if (!this.mEngine.isMultiCameraEffectProcessorActivated() && getMaxZoomLevel(currentCameraId) > this.mEngine.getMinZoomLevel(currentCameraId)) {
            int currentZoom = this.mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE);
            // Integer.MIN_VALUE is treated as unset and left alone; any other stored zoom outside
            // the new id's range, using the engine's minimum, is reset to 1000 (ratio 1.0).
            if (currentZoom != Integer.MIN_VALUE && (currentZoom < this.mEngine.getMinZoomLevel(currentCameraId) || currentZoom > getMaxZoomLevel(currentCameraId))) {
                this.mCameraSettings.set(CameraSettings.Key.ZOOM_VALUE, 1000);
                // On the back facing with a high still resolution, BACK_FLASH 2 is also reset to 0
                // together with the zoom reset.
                if (this.mCameraSettings.getCameraFacing() == 0 && this.mCameraSettings.get(CameraSettings.Key.BACK_FLASH) == 2 && CameraResolution.isHighResolution(this.mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION))) {
                    this.mCameraSettings.set(CameraSettings.Key.BACK_FLASH, 0);
                }
            }
        }
    }

    /**
     * Must be paired with stop(); the zoom listener is keyed to ZOOM_VALUE only.
     */
    public void start() {
        this.mCameraSettings.registerCameraSettingChangedListener(CameraSettings.Key.ZOOM_VALUE, this);
        this.mCameraSettings.registerCameraIdChangedListener(this);
    }

    /**
     * Cancelling first keeps an earlier delayed end from clearing the flag during a new gesture;
     * no settings are sent here, the next zoom update applies intensity 1.
     */
    public void startTransientZooming() {
        this.mCameraContext.getMainHandler().removeCallbacks(this.mStopTransientZoomingRunnable);
        this.mIsTransientZooming = true;
    }

    /** Drops a delayed end of transient zooming that is still pending, without running it. */
    public void cancelPendingTransientZoomEnd() {
        // mIsTransientZooming stays set until stopTransientZooming or stop ends it.
        this.mCameraContext.getMainHandler().removeCallbacks(this.mStopTransientZoomingRunnable);
    }

    /**
     * Ends transient zooming at once, so focus-peaking and focus settings are restored before the
     * listeners are removed.
     */
    public void stop() {
        stopTransientZooming(false);
        this.mCameraSettings.unregisterCameraSettingChangedListener(CameraSettings.Key.ZOOM_VALUE, this);
        this.mCameraSettings.unregisterCameraIdChangedListener(this);
    }

    /**
     * Removing first leaves at most one pending end; withDelay posts it for 500 ms on the main
     * handler, otherwise it runs at once on the calling thread.
     */
    public void stopTransientZooming(boolean withDelay) {
        this.mCameraContext.getMainHandler().removeCallbacks(this.mStopTransientZoomingRunnable);
        if (withDelay) {
            this.mCameraContext.getMainHandler().postDelayed(this.mStopTransientZoomingRunnable, 500);
        } else {
            this.mStopTransientZoomingRunnable.run();
        }
    }

    private int getScanMaxZoom() {
        return ConfigHolder.isSupported(CameraFeature.SUPPORT_BACK_SECOND_TELE_CAMERA) ? (int) (MAX_SUPPORT_SECOND_TELE_ZOOM_FOR_SCAN * 1000.0f) : (int) (MAX_SUPPORT_TELE_ZOOM_FOR_SCAN * 1000.0f);
    }

    /**
     * Does nothing unless the zoom control camera supports smooth zoom; otherwise sends the jump
     * target with the same switch, apply, switch-back order as setZoomLevel.
     */
    public void setTargetZoomRatio(final float targetZoomRatio) {
        CameraId zoomControlCameraId = getZoomControlCameraId(this.mCameraSettings.getCameraId());
        if (this.mEngine.getCapability(zoomControlCameraId).isSmoothZoomSupported()) {
            CameraId mainCameraId = CameraId.getMainCameraId(this.mCameraSettings.getCameraId());
            boolean z = true;
            if (zoomControlCameraId == mainCameraId) {
                z = false;
            }
            if (z) {
                this.mEngine.addRequest(RequestId.SWITCH_TARGET_MAKER, zoomControlCameraId);
            }
            this.mEngine.applySettings(SemCaptureRequest.zoomJumpTargetRatio, Float.valueOf(targetZoomRatio));
            if (z) {
                this.mEngine.addRequest(RequestId.SWITCH_TARGET_MAKER, mainCameraId);
            }
        }
    }

    public void resetTargetZoomRatio() {
        // 0.0f is the same cleared value that applyFocusPeakingSettings writes when a transient
        // zoom ends.
        setTargetZoomRatio(0.0f);
    }

    /**
     * Same crop and ratio computation as updateZoomSettings, using the sub camera's active array,
     * but without range, mode or transient checks.
     */
    private boolean updateSubCameraZoomSettings(int zoomLevel, CameraId subCameraId, Engine.MakerSettings set) {
        Rect cropRegion = Util.getScalerCropRegion(zoomLevel, this.mEngine.getSensorInfoActiveArraySize(subCameraId), this.mCameraSettings.getCameraFacing());
        float zoomRatio = ((float) zoomLevel) / 1000.0f;
        if (set.equals(MakerPublicKey.scalerCropRegion, cropRegion) && set.equals(MakerPublicKey.controlZoomRatio, Float.valueOf(zoomRatio))) {
            return false;
        }
        set.set(MakerPublicKey.scalerCropRegion, cropRegion);
        set.set(MakerPublicKey.controlZoomRatio, Float.valueOf(zoomRatio));
        return true;
    }

    /**
     * Always targets the sub camera, then restores the main camera; a non-multi-camera id throws
     * UnsupportedOperationException.
     */
    public void setSubCameraZoomValue(final int zoomLevel) {
        DebugLogger.logValue(zoomLevel, "setSubCameraZoomValue : ", TAG);
        if (CameraId.isMultiCameraId(this.mCameraSettings.getCameraId())) {
            final CameraId subCameraId = CameraId.getSubCameraId(this.mCameraSettings.getCameraId());
            this.mEngine.addRequest(RequestId.SWITCH_TARGET_MAKER, subCameraId);
            this.mEngine.applySettings(settings -> updateSubCameraZoomSettings(zoomLevel, subCameraId, settings));
            this.mEngine.addRequest(RequestId.SWITCH_TARGET_MAKER, CameraId.getMainCameraId(this.mCameraSettings.getCameraId()));
            return;
        }
        throw new UnsupportedOperationException("It is not multi camera.");
    }

    /**
     * The capability minimum for the given id and zoom type is scaled by 1000 and truncated; when
     * zooming into the wide lens is blocked, 1000 (ratio 1.0) is returned instead.
     */
    public int getMinZoomLevel(CameraId currentCameraId, ZoomType zoomType) {
        CameraSettings.Key resolutionKey;
        if (this.mCameraContext.getShootingModeFeature().isRecordingMode()) {
            resolutionKey = CameraSettings.Key.CAMCORDER_RESOLUTION;
        } else {
            resolutionKey = CameraSettings.Key.CAMERA_RESOLUTION;
        }
        Resolution resolution = Resolution.getResolution(this.mCameraSettings.get(resolutionKey));
        int minZoomLevel = (int) (this.mEngine.getCapability(currentCameraId).getScalerAvailableMinDigitalZoom(zoomType, resolution) * 1000.0f);
        if (!isZoomToWideLensAvailable(currentCameraId, minZoomLevel)) {
            Log.i(TAG, "getMinZoomLevel : minimum zoom level set as default because wide lens zoom does not available.");
            return 1000;
        }
        return minZoomLevel;
    }
}
