/*
 * Turns camera UI requests for exposure, focus, white balance, metering, torch and related maker
 * keys into writes on the engine's maker settings. Each public setter logs and then either writes
 * one key directly through mEngine.applySettings(key, value) or passes a lambda that runs a
 * private apply method against the engine's Engine.MakerSettings. Most apply methods compare the
 * current value with equals before writing and return a boolean that reports whether they wrote
 * the key they check. The touch methods share one geometry path: getRatioFocusRect turns a touch
 * point and box size into ratios of the preview layout, getActiveRegion maps those ratios into the
 * sensor crop region, and getMeteringRectangle wraps the result at maximum weight. Resets use the
 * full sensor active array at weight zero. Several touch methods also write FOCUS_MODE into the
 * shared CameraSettings before reading it back.
 */
package com.sec.android.app.camera.engine;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Log;
import android.util.Range;
import android.util.Size;

import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import com.sec.android.app.camera.util.BokehUtil;
import com.sec.android.app.camera.util.MakerParameter;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.factory.MeteringRectangleFactory;
import com.sec.android.app.camera.util.factory.RectFFactory;
import com.sec.android.app.camera.util.factory.RectFactory;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;

public class AeAfController {
    private static final String TAG = "AeAfController";
    /**
     * Receives every settings write and request from this class, and also answers capability,
     * active-array, screen-flash and manual-exposure queries.
     */
    private final CommonEngine mEngine;
    /**
     * Shared app settings; the apply methods read flash, torch, ISO, shutter, white-balance and
     * focus values from it, and the touch-AF methods write FOCUS_MODE into it.
     */
    private final CameraSettings mCameraSettings;
    private final CameraContext mCameraContext;

    /**
     * Context and settings are fetched once from the engine, so the engine must already return a
     * usable context when this controller is built.
     */
    public AeAfController(CommonEngine engine) {
        mEngine = engine;
        mCameraContext = mEngine.getCameraContext();
        mCameraSettings = mCameraContext.getCameraSettings();
    }

    /**
     * The lambda recomputes both flash mode and AE mode from the same torch value, so the two keys
     * stay consistent.
     */
    public void setTorchFlashMode(int mode) {
        Log.v(TAG, "setTorchFlashMode : value=" + mode);

        mEngine.applySettings(settings -> applyTorchFlashMode(mode, settings));
    }

    public void setSensorSensitivity(int value) {
        Log.v(TAG, "setSensorSensitivity : value=" + value);

        mEngine.applySettings(settings -> applySensorSensitivity(value, settings));
    }

    public void setSensorExposureTime(int value) {
        Log.v(TAG, "setSensorExposureTime : value=" + value);

        mEngine.applySettings(settings -> applySensorExposureTime(value, settings));
    }

    /**
     * Manual colour temperature is applied only while WHITE_BALANCE is 1; for any other value the
     * call is dropped without a log line.
     */
    public void setColorTemperature(int kelvin) {
        if (mCameraSettings.get(CameraSettings.Key.WHITE_BALANCE) == 1) {
            Log.v(TAG, "setColorTemperature : value=" + kelvin);

            mEngine.applySettings(settings -> applyColorTemperature(kelvin, settings));
        }
    }

    public void setColorTint(int tint) {
        Log.v(TAG, "setColorTint : value=" + tint);

        mEngine.applySettings(settings -> applyColorTint(tint, settings));
    }

    public void setWbLevel(int wbLevel) {
        Log.v(TAG, "setWbLevel : value=" + wbLevel);

        // A range whose lower and upper bounds are equal leaves nothing to choose, so the key is
        // not written.
        Range<Integer> range = mEngine.getCapability().getWbLevelRange();
        if (range.getLower().equals(range.getUpper())) {
            return;
        }

        // The level is written inverted against 4: a wbLevel of 1 is sent as 3, and 4 is sent as
        // 0.
        mEngine.applySettings(SemCaptureRequest.wbLevel, 4 - wbLevel);
    }

    public void setAwbMode(int mode) {
        Log.v(TAG, "setAwbMode : value=" + mode);

        mEngine.applySettings(settings -> applyAwbMode(mode, settings));
    }

    public void setTaltaVia(int metering) {
        Log.v(TAG, "setTaltaVia : value=" + metering);

        mEngine.applySettings(settings -> applyTaltaVia(metering, settings));
    }

    /**
     * The value is written once for the current target and, on a multi-camera id, written again
     * for the sub camera.
     */
    public void setAeExposureCompensation(int value) {
        Log.v(TAG, "setAeExposureCompensation : value=" + value);

        mEngine.applySettings(MakerPublicKey.CONTROL_AE_EXPOSURE_COMPENSATION, value);

        // The calls run in this order: switch the target to the sub camera id, write the same
        // compensation, then switch back to the main camera id. Later writes then go to the main
        // camera again.
        if (CameraId.isMultiCameraId(mCameraSettings.getCameraId())) {
            CameraId cameraId = CameraId.getSubCameraId(mCameraSettings.getCameraId());
            mEngine.addRequest(RequestId.SWITCH_TARGET_MAKER, cameraId);
            mEngine.applySettings(MakerPublicKey.CONTROL_AE_EXPOSURE_COMPENSATION, value);
            mEngine.addRequest(RequestId.SWITCH_TARGET_MAKER, CameraId.getMainCameraId(mCameraSettings.getCameraId()));
        }
    }

    public void setAfMode(int afMode) {
        Log.v(TAG, "setAfMode : value=" + afMode);

        // The UI focus mode is translated through MakerParameter.getAfMode, unlike the two AF
        // tuning setters below, which write their value raw.
        mEngine.applySettings(MakerPublicKey.CONTROL_AF_MODE, MakerParameter.getAfMode(afMode));
    }

    /**
     * Writes the value unchanged and without a log line; any range check is left to the key's
     * consumer.
     */
    public void setAfShiftSensitivity(int value) {
        mEngine.applySettings(MakerPublicKey.AF_SENSITIVITY, value);
    }

    /**
     * Writes the value unchanged and without a log line.
     */
    public void setAfTransitionSpeed(int value) {
        mEngine.applySettings(MakerPublicKey.AF_SPEED, value);
    }

    public void setAfLensPosition(int value) {
        Log.v(TAG, "setAfLensPosition : value=" + value);

        mEngine.applySettings(settings -> applyAfLensPosition(value, settings));
    }

    public void lockAeAwb() {
        Log.i(TAG, "lockAeAwb");

        // The lambda changes both locks together only when at least one of them is still unlocked.
        mEngine.applySettings(settings -> applyLockAeAwb(settings));
    }

    public void unlockAeAwb() {
        Log.i(TAG, "unlockAeAwb");

        mEngine.applySettings(settings -> applyUnlockAeAwb(settings));
    }

    public void lockAe() {
        Log.i(TAG, "lockAe");

        // Only the AE lock is written; the AWB lock keeps its current value, and the write happens
        // even if the lock is already set.
        mEngine.applySettings(MakerPublicKey.CONTROL_AE_LOCK, true);
    }

    public void unlockAe() {
        Log.i(TAG, "unlockAe");

        mEngine.applySettings(MakerPublicKey.CONTROL_AE_LOCK, false);
    }

    public void unlockAwb() {
        Log.i(TAG, "unlockAwb");

        mEngine.applySettings(MakerPublicKey.CONTROL_AWB_LOCK, false);
    }

    /**
     * Recomputes the AE mode from the flash or torch settings that fit the current camera, then
     * writes it in one direct call.
     */
    public void refreshAeMode() {
        int aeMode;
        int cameraFacing = mCameraSettings.getCameraFacing();

        // Facing 1 takes the branch that uses the flash setting, whether NIGHT screen flash is
        // available, and manual exposure.
        if (cameraFacing == 1) {
            aeMode = MakerParameter.getAeModeByFrontFlashSetting(mCameraSettings.get(CameraSettings.Key.FLASH),
                    mEngine.getAvailableScreenFlashType() == InternalEngine.ScreenFlashType.NIGHT, mEngine.isManualExposure());
        } else if (mCameraContext.getShootingModeFeature().getSupportedFlashType(mCameraSettings.getCameraFacing()) == ShootingModeFeature.SupportedFlashType.VIDEO_TORCH) {
            // A MODE_CUSTOM_SETTING of 39 reads the macro torch value; any other value reads the
            // back torch value.
            int currentValue = (mCameraSettings.get(CameraSettings.Key.MODE_CUSTOM_SETTING) == 39) ?
                    mCameraSettings.get(CameraSettings.Key.BACK_MACRO_TORCH) : mCameraSettings.get(CameraSettings.Key.BACK_TORCH);
            aeMode = MakerParameter.getAeModeByTorchSetting(currentValue, mEngine.isManualExposure());
        } else {
            aeMode = MakerParameter.getAeModeByFlashSetting(mCameraSettings.get(CameraSettings.Key.FLASH), mEngine.isManualExposure());
        }

        mEngine.applySettings(MakerPublicKey.CONTROL_AE_MODE, aeMode);
    }

    /**
     * Writes the AF mode and region first and then queues START_AUTO_FOCUS, so the AF pass starts
     * with the new region.
     */
    public void setTouchAf(Point result, Size shotSize, boolean rectInfoEnabled) {
        Log.i(TAG, "setTouchAf: focusPoint=" + result.toString());

        // If the touch maps to no valid region, the lambda writes nothing, but the auto-focus
        // request is still added.
        mEngine.applySettings(settings -> applyTouchAf(result, shotSize, rectInfoEnabled, settings));
        mEngine.addRequest(RequestId.START_AUTO_FOCUS);
    }

    public void resetTouchAf() {
        Log.i(TAG, "resetTouchAf");

        mEngine.applySettings(settings -> applyResetTouchAf(settings));
        // AF is cancelled only when the camera supports AF but not continuous AF; with continuous
        // AF the reset region alone is written.
        if (!mEngine.getCapability().isCafSupported() && mEngine.getCapability().isAfSupported()) {
            mEngine.addRequest(RequestId.CANCEL_AUTO_FOCUS);
        }
    }

    /**
     * Same flow as setTouchAf, except the lambda may also move the AE metering region to the
     * touched point.
     */
    public void setTouchAfWithAe(Point result, Size shotSize, boolean rectInfoEnabled) {
        Log.i(TAG, "setTouchAfWithAe: focusPoint=" + result.toString());

        mEngine.applySettings(settings -> applyTouchAfWithAe(result, shotSize, rectInfoEnabled, settings));
        mEngine.addRequest(RequestId.START_AUTO_FOCUS);
    }

    public void resetTouchAfWithAe() {
        Log.i(TAG, "resetTouchAfWithAe");

        mEngine.applySettings(settings -> applyResetTouchAfWithAe(settings));
        if (!mEngine.getCapability().isCafSupported() && mEngine.getCapability().isAfSupported()) {
            mEngine.addRequest(RequestId.CANCEL_AUTO_FOCUS);
        }
    }

    /**
     * Writes the AF mode and region but queues no auto-focus request, unlike setTouchAf.
     */
    public void setPriveZa(Point result, Size shotSize) {
        Log.i(TAG, "setPriveZa: focusPoint=" + result.toString());

        mEngine.applySettings(settings -> applyPriveZa(result, shotSize, settings));
    }

    public void resetPriveZa() {
        Log.i(TAG, "resetPriveZa");

        mEngine.applySettings(settings -> applyResetPriveZa(settings));
    }

    /**
     * Only AE metering mode and regions are touched here; AF stays as it is.
     */
    public void setTouchAe(Point result, Size shotSize) {
        Log.i(TAG, "setTouchAe: focusPoint=" + result.toString());

        mEngine.applySettings(settings -> applyTouchAe(result, shotSize, settings));
    }

    public void resetTouchAe() {
        Log.i(TAG, "resetTouchAe");

        mEngine.applySettings(settings -> applyResetTouchAe(settings));
    }

    public void enableMultiAfMode(boolean enable) {
        Log.v(TAG, "enableMultiAfMode : enable=" + enable);

        // Maps the flag to 1 or 0 for the maker key.
        int multiAFMode = (enable) ? 1 : 0;

        mEngine.applySettings(MakerPublicKey.MULTI_AF_MODE, multiAFMode);
    }

    public void enableFocusPeaking(boolean enable) {
        Log.v(TAG, "enableFocusPeaking : enable=" + enable);

        // The enabled value is 2 rather than 1; disabled writes 0.
        int afPeakingMode = (enable) ? 2 : 0;

        mEngine.applySettings(MakerPublicKey.focusPeakingIntensity, afPeakingMode);
    }

    public void setRalvoDorMode(int mode, int threshold) {
        Log.v(TAG, "setRalvoDorMode : " + mode + ", threshold =" + threshold);

        // The mode is translated once, before the lambda is built; the threshold is passed through
        // unchanged.
        int ralvoDorMode = MakerParameter.getRalvoDorMode(mode);

        mEngine.applySettings(settings -> applyRalvoDorMode(ralvoDorMode, threshold, settings));
    }

    public void setQuadaTroManualPriveZa(Point result, Size shotSize) {
        Log.i(TAG, "setQuadaTroManualPriveZa: focusPoint=" + result.toString());

        // Only the manual tracking regions and rect-info key are written; AF mode and regions stay
        // as they are.
        mEngine.applySettings(settings -> applyQuadaTroManualPriveZa(result, shotSize, settings));
    }

    public void resetQuadaTroManualPriveZa() {
        Log.i(TAG, "resetQuadaTroManualPriveZa");

        mEngine.applySettings(settings -> applyResetQuadaTroManualPriveZa(settings));
    }

    /**
     * Returns false without writing when both the flash mode and the AE mode already hold the
     * derived values.
     */
    private boolean applyTorchFlashMode(int value, Engine.MakerSettings settings) {
        // Despite its name, afMode holds the flash mode from getFlashMode and is written to
        // FLASH_MODE below.
        int afMode = MakerParameter.getFlashMode(value);
        int aeMode = MakerParameter.getAeModeByTorchSetting(value, mEngine.isManualExposure());

        if (settings.equals(MakerPublicKey.FLASH_MODE, afMode) && settings.equals(MakerPublicKey.CONTROL_AE_MODE, aeMode)) {
            return false;
        }

        settings.set(MakerPublicKey.CONTROL_AE_MODE, aeMode);
        // While recording with a nonzero shutter setting, the frame duration is pinned to the
        // resolution's maximum fps, e.g. 30 fps gives 1000000000 / 30 = 33,333,333 ns.
        if (mCameraContext.getShootingModeFeature().isRecordingMode()
                && mCameraSettings.get(CameraSettings.Key.SHUTTER_SPEED) != 0) {
            settings.set(MakerPublicKey.SENSOR_FRAME_DURATION,
                    (long) (1000000000L / Resolution.getResolution(
                            mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION)).getMaxFps()));
        }
        settings.set(MakerPublicKey.FLASH_MODE, afMode);

        return true;
    }

    /**
     * Writes AE mode and sensitivity and, on pro AE priority builds, the AE extra mode. It returns
     * true only when the sensitivity changed, so an AE-mode change alone returns false.
     */
    private boolean applySensorSensitivity(int value, Engine.MakerSettings settings) {
        int aeMode = getAeMode();
        int etValue = mCameraSettings.get(CameraSettings.Key.SHUTTER_SPEED);

        // The extra mode is recomputed only when the ISO value or the stored shutter is 0; when
        // both are nonzero, the key keeps its last value.
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_PRO_AE_PRIORITY_MODE)) {
            if (value == 0 || etValue == 0) {
                int aeMakerMode = MakerParameter.getAeExtraMode(value, etValue);

                if (!settings.equals(MakerPublicKey.AE_EXTRA_MODE, aeMakerMode)) {
                    settings.set(MakerPublicKey.AE_EXTRA_MODE, aeMakerMode);
                }
            }
        }

        if (!settings.equals(MakerPublicKey.CONTROL_AE_MODE, aeMode)) {
            settings.set(MakerPublicKey.CONTROL_AE_MODE, aeMode);
        }

        // The translated sensitivity is computed twice, once to compare and once to write.
        if (!settings.equals(MakerPublicKey.SENSOR_SENSITIVITY, MakerParameter.getSensorSensitivity(value))) {
            settings.set(MakerPublicKey.SENSOR_SENSITIVITY, MakerParameter.getSensorSensitivity(value));
            return true;
        }

        return false;
    }

    /**
     * Mirrors applySensorSensitivity but from the shutter side: the ISO comes from settings and
     * the new shutter value from the caller, in the same (iso, shutter) argument order.
     */
    private boolean applySensorExposureTime(int value, Engine.MakerSettings settings) {
        long exposureTime = MakerParameter.getExposureTime(value);
        int aeMode = getAeMode();
        int isoValue = mCameraSettings.get(CameraSettings.Key.ISO);

        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_PRO_AE_PRIORITY_MODE)) {
            if (isoValue == 0 || value == 0) {
                int aeMakerMode = MakerParameter.getAeExtraMode(isoValue, value);

                if (!settings.equals(MakerPublicKey.AE_EXTRA_MODE, aeMakerMode)) {
                    settings.set(MakerPublicKey.AE_EXTRA_MODE, aeMakerMode);
                }
            }
        }

        if (!settings.equals(MakerPublicKey.CONTROL_AE_MODE, aeMode)) {
            settings.set(MakerPublicKey.CONTROL_AE_MODE, aeMode);
        }

        if (!settings.equals(MakerPublicKey.SENSOR_EXPOSURE_TIME, exposureTime)) {
            // The frame duration is written before the exposure time, and only while recording
            // with a nonzero shutter value; a value of 0 leaves the frame duration alone.
            if (mCameraContext.getShootingModeFeature().isRecordingMode() && value != 0) {
                settings.set(MakerPublicKey.SENSOR_FRAME_DURATION,
                        (long) (1000000000L / Resolution.getResolution(
                                mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION)).getMaxFps()));
            }
            settings.set(MakerPublicKey.SENSOR_EXPOSURE_TIME, exposureTime);

            return true;
        }

        return false;
    }

    /**
     * Picks one of two key sets from the pro tint feature flag and CCT capability. It returns true
     * only when the temperature key of the chosen set changed.
     */
    private boolean applyColorTemperature(int value, Engine.MakerSettings settings) {
        int temperature = MakerParameter.getColorTemperature(value);

        // With tint support and CCT capability, AWB is turned off, colour correction mode 3 is
        // selected, and the temperature goes to the colour correction key.
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_PRO_WHITE_BALANCE_TINT) &&
                mEngine.getCapability().isColorCorrectionModeCctSupported()) {
            if (!settings.equals(MakerPublicKey.COLOR_CORRECTION_COLOR_TEMPERATURE, temperature)) {
                settings.set(MakerPublicKey.CONTROL_AWB_MODE, CameraCharacteristics.CONTROL_AWB_MODE_OFF);
                settings.set(MakerPublicKey.COLOR_CORRECTION_MODE, 3);
                settings.set(MakerPublicKey.COLOR_CORRECTION_COLOR_TEMPERATURE, temperature);

                return true;
            }
        } else {
            // Otherwise AWB mode is set to 101 and the temperature goes to the plain
            // COLOR_TEMPERATURE key.
            if (!settings.equals(MakerPublicKey.COLOR_TEMPERATURE, temperature)) {
                settings.set(MakerPublicKey.CONTROL_AWB_MODE, 101);
                settings.set(MakerPublicKey.COLOR_TEMPERATURE, temperature);

                return true;
            }
        }

        return false;
    }

    /**
     * Static, since it needs no controller state. It always uses the colour correction keys, with
     * no feature-flag or capability check, and writes them only when the tint changed.
     */
    private static boolean applyColorTint(int value, Engine.MakerSettings settings) {
        if (!settings.equals(MakerPublicKey.COLOR_CORRECTION_COLOR_TINT, value)) {
            settings.set(MakerPublicKey.CONTROL_AWB_MODE, CameraCharacteristics.CONTROL_AWB_MODE_OFF);
            settings.set(MakerPublicKey.COLOR_CORRECTION_MODE, 3);
            settings.set(MakerPublicKey.COLOR_CORRECTION_COLOR_TINT, value);

            return true;
        }

        return false;
    }

    /**
     * Writes the AWB mode only when it changed, and then re-applies the stored kelvin and tint. It
     * returns true in every case, even when nothing was written.
     */
    private boolean applyAwbMode(int mode, Engine.MakerSettings settings) {
        int awbMode = MakerParameter.getAwbMode(mode, mEngine.getCapability().isColorCorrectionModeCctSupported());

        if (!settings.equals(MakerPublicKey.CONTROL_AWB_MODE, awbMode)) {
            settings.set(MakerPublicKey.CONTROL_AWB_MODE, awbMode);

            // For any mode other than 1, the stored KELVIN_VALUE (and COLOR_TINT on the CCT path)
            // are re-sent so that the manual values take effect with the new mode.
            if (awbMode != 1) {
                if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_PRO_WHITE_BALANCE_TINT) &&
                        mEngine.getCapability().isColorCorrectionModeCctSupported()) {
                    settings.set(MakerPublicKey.COLOR_CORRECTION_MODE, 3);
                    settings.set(MakerPublicKey.COLOR_CORRECTION_COLOR_TEMPERATURE, MakerParameter.getColorTemperature(mCameraSettings.get(CameraSettings.Key.KELVIN_VALUE)));
                    settings.set(MakerPublicKey.COLOR_CORRECTION_COLOR_TINT, mCameraSettings.get(CameraSettings.Key.COLOR_TINT));
                } else {
                    settings.set(MakerPublicKey.COLOR_TEMPERATURE, MakerParameter.getColorTemperature(mCameraSettings.get(CameraSettings.Key.KELVIN_VALUE)));
                }
            } else if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_PRO_WHITE_BALANCE_TINT) &&
                    mEngine.getCapability().isColorCorrectionModeCctSupported()) {
                // Mode 1 on the CCT path sets colour correction to FAST, which replaces the mode 3
                // written by the manual temperature paths.
                settings.set(MakerPublicKey.COLOR_CORRECTION_MODE, CameraCharacteristics.COLOR_CORRECTION_MODE_FAST);
            }
        }

        return true;
    }

    /**
     * The weighted or plain mapping is chosen by the metering mode already in settings, so a
     * weighted state stays weighted when the user picks a new metering value.
     */
    private boolean applyTaltaVia(int metering, Engine.MakerSettings settings) {
        int taltaVia;

        if (isWeightedTaltaVia(settings)) {
            taltaVia = MakerParameter.getWeightedTaltaVia(metering);
        } else {
            taltaVia = MakerParameter.getTaltaVia(metering);
        }

        if (!settings.equals(MakerPublicKey.METERING_MODE, taltaVia)) {
            settings.set(MakerPublicKey.METERING_MODE, taltaVia);

            return true;
        }

        return false;
    }

    /**
     * Treats maker metering values 4, 5 and 6 as weighted. The key must hold a non-null Integer; a
     * null would throw on unboxing.
     */
    private boolean isWeightedTaltaVia(Engine.MakerSettings settings) {
        int metering = (Integer) settings.get(MakerPublicKey.METERING_MODE);

        if (metering == 4 ||
                metering == 5 ||
                metering == 6) {
            return true;
        }

        return false;
    }

    /**
     * Switches between manual lens positioning and restoring AF. The manual path returns true even
     * when both keys already held their values.
     */
    private boolean applyAfLensPosition(int value, Engine.MakerSettings settings) {
        // -2 restores the AF mode from the focus mode setting instead of a fixed lens position
        if (value == -2) {
            int controlAfCameraType = mCameraSettings.get(CameraSettings.Key.FOCUS_TYPE);

            // Only FOCUS_TYPE 0 resets the lens position key to 0 before AF is restored.
            if (controlAfCameraType == 0) {
                if (!settings.equals(MakerPublicKey.FOCUS_LENS_POS, 0)) {
                    settings.set(MakerPublicKey.FOCUS_LENS_POS, 0);
                }
            }

            // AF is restored only if it is currently OFF, which is what the manual path sets;
            // otherwise the method returns false.
            if (settings.equals(MakerPublicKey.CONTROL_AF_MODE, CameraCharacteristics.CONTROL_AF_MODE_OFF)) {
                settings.set(MakerPublicKey.CONTROL_AF_MODE, MakerParameter.getAfMode(mCameraSettings.get(CameraSettings.Key.FOCUS_MODE)));

                return true;
            }

            return false;
        }

        // The UI value is mapped into the capability's minimum and maximum lens position range by
        // MakerParameter.getAfLensPosition.
        int afLensPosition = MakerParameter.getAfLensPosition(mCameraContext.getContext(),
                new Range<>(mEngine.getCapability().getMinLensPosition(), mEngine.getCapability().getMaxLensPosition()),
                value);

        // AF must be OFF for the lens position to be honoured, so it is written before the
        // position.
        if (!settings.equals(MakerPublicKey.CONTROL_AF_MODE, CameraCharacteristics.CONTROL_AF_MODE_OFF)) {
            settings.set(MakerPublicKey.CONTROL_AF_MODE, CameraCharacteristics.CONTROL_AF_MODE_OFF);
        }

        if (!settings.equals(MakerPublicKey.FOCUS_LENS_POS, afLensPosition)) {
            settings.set(MakerPublicKey.FOCUS_LENS_POS, afLensPosition);
        }

        return true;
    }

    /**
     * Writes the mode unconditionally and returns true in every case; the threshold is written
     * only when the translated mode is 1.
     */
    private static boolean applyRalvoDorMode(int value2, int value3, Engine.MakerSettings settings) {
        settings.set(MakerPublicKey.EXPOSURE_MONITOR_MODE, value2);

        if (value2 == 1) {
            settings.set(SemCaptureRequest.zebraPatternThreshold, value3);
        }

        return true;
    }

    /**
     * Returns false without writing when the touch maps to no valid region, for example when there
     * is no crop region or the region falls outside it.
     */
    private boolean applyPriveZa(Point result, Size shotSize, Engine.MakerSettings settings) {
        final Rect sensorRect = (Rect) settings.get(MakerPublicKey.SCALER_CROP_REGION);
        final MeteringRectangle meteringRectangle = getMeteringRectangle(sensorRect, result, shotSize);

        if (meteringRectangle != null) {
            // Focus mode 6 is used by default, and 7 while recording with no effect processor
            // active. It is stored in shared settings and then read back for translation.
            int afMode = 6;
            if (mCameraContext.getShootingModeFeature().isRecordingMode() && !mEngine.isEffectProcessorActivated()) {
                afMode = 7;
            }

            mCameraSettings.set(CameraSettings.Key.FOCUS_MODE, afMode);
            settings.set(MakerPublicKey.CONTROL_AF_MODE, MakerParameter.getAfMode(mCameraSettings.get(CameraSettings.Key.FOCUS_MODE)));
            settings.set(MakerPublicKey.CONTROL_AF_REGIONS, MeteringRectangleFactory.createArray(meteringRectangle));

            return true;
        }

        return false;
    }

    /**
     * The weighted metering variant is chosen so that the new AE region takes effect.
     */
    private boolean applyTouchAe(Point result, Size shotSize, Engine.MakerSettings settings) {
        final Rect sensorRect = (Rect) settings.get(MakerPublicKey.SCALER_CROP_REGION);
        final MeteringRectangle meteringRectangle = getMeteringRectangle(sensorRect, result, shotSize);

        if (meteringRectangle != null) {
            settings.set(MakerPublicKey.METERING_MODE, getTaltaVia(settings, true));
            settings.set(MakerPublicKey.CONTROL_AE_REGIONS, MeteringRectangleFactory.createArray(meteringRectangle));

            return true;
        }

        return false;
    }

    /**
     * Stores FOCUS_MODE 1 in the shared settings, so later resets that read FOCUS_MODE see 1 until
     * something else writes it.
     */
    private boolean applyTouchAf(Point result, Size shotSize, boolean rectInfoEnabled, Engine.MakerSettings settings) {
        final Rect sensorRect = (Rect) settings.get(MakerPublicKey.SCALER_CROP_REGION);
        final MeteringRectangle meteringRectangle = getMeteringRectangle(sensorRect, result, shotSize);

        if (meteringRectangle != null) {
            mCameraSettings.set(CameraSettings.Key.FOCUS_MODE, 1);
            settings.set(MakerPublicKey.CONTROL_AF_MODE, MakerParameter.getAfMode(mCameraSettings.get(CameraSettings.Key.FOCUS_MODE)));
            settings.set(MakerPublicKey.CONTROL_AF_REGIONS, MeteringRectangleFactory.createArray(meteringRectangle));
            // The rect-info key is written only when the shooting mode supports video bokeh.
            if (mCameraContext.getShootingModeFeature().getSupportedBokehEffectType() == ShootingModeFeature.SupportedBokehEffectType.VIDEO_BOKEH) {
                settings.set(MakerPublicKey.TOUCH_AF_RECT_INFO, MakerParameter.getAfRectInfo(rectInfoEnabled));
            }

            return true;
        }

        return false;
    }

    /**
     * The AE region is the same rectangle as the AF region, but it is applied only when the
     * shooting mode supports touch AE on this camera.
     */
    private boolean applyTouchAfWithAe(Point result, Size frameSize, boolean rectInfoEnabled, Engine.MakerSettings settings) {
        final Rect sensorRect = (Rect) settings.get(MakerPublicKey.SCALER_CROP_REGION);
        final MeteringRectangle meteringRectangle = getMeteringRectangle(sensorRect, result, frameSize);

        if (meteringRectangle != null) {
            mCameraSettings.set(CameraSettings.Key.FOCUS_MODE, 1);
            settings.set(MakerPublicKey.CONTROL_AF_MODE, MakerParameter.getAfMode(mCameraSettings.get(CameraSettings.Key.FOCUS_MODE)));
            settings.set(MakerPublicKey.CONTROL_AF_REGIONS, MeteringRectangleFactory.createArray(meteringRectangle));

            if (mCameraContext.getShootingModeFeature().isTouchAeSupported(mCameraSettings.getCameraFacing())) {
                settings.set(MakerPublicKey.METERING_MODE, getTaltaVia(settings, true));
                settings.set(MakerPublicKey.CONTROL_AE_REGIONS, MeteringRectangleFactory.createArray(meteringRectangle));
            }

            if (mCameraContext.getShootingModeFeature().getSupportedBokehEffectType() == ShootingModeFeature.SupportedBokehEffectType.VIDEO_BOKEH) {
                settings.set(MakerPublicKey.TOUCH_AF_RECT_INFO, MakerParameter.getAfRectInfo(rectInfoEnabled));
            }

            return true;
        }

        return false;
    }

    /**
     * Restores the non-weighted metering mode and sets the AE region to the full active array at
     * weight 0.
     */
    private boolean applyResetTouchAe(Engine.MakerSettings settings) {
        settings.set(MakerPublicKey.METERING_MODE, getTaltaVia(settings, false));
        settings.set(MakerPublicKey.CONTROL_AE_REGIONS, getDefaultActiveArray());
        return true;
    }

    /**
     * The same default array instance is written to both AF regions and, when applicable, to the
     * tracking regions.
     */
    private boolean applyResetTouchAf(Engine.MakerSettings settings) {
        MeteringRectangle[] afRegions = getDefaultActiveArray();

        // Reads FOCUS_MODE as currently stored, which the touch and PriveZa methods may have
        // overwritten.
        settings.set(MakerPublicKey.CONTROL_AF_MODE, MakerParameter.getAfMode(mCameraSettings.get(CameraSettings.Key.FOCUS_MODE)));
        settings.set(MakerPublicKey.CONTROL_AF_REGIONS, afRegions);

        // Tracking regions are reset only when the stored video bokeh effect type makes QuadaTro
        // available.
        if (BokehUtil.isQuadaTroAvailable(mCameraSettings.get(CameraSettings.Key.VIDEO_BOKEH_EFFECT_TYPE))) {
            settings.set(MakerPublicKey.NATURAL_BLUR_MANUAL_TRACKING_REGIONS, afRegions);
        }

        return true;
    }

    /**
     * Resets AF regions and, when touch AE is supported on this camera, also resets metering mode
     * and AE regions, matching applyTouchAfWithAe.
     */
    private boolean applyResetTouchAfWithAe(Engine.MakerSettings settings) {
        settings.set(MakerPublicKey.CONTROL_AF_MODE, MakerParameter.getAfMode(mCameraSettings.get(CameraSettings.Key.FOCUS_MODE)));
        settings.set(MakerPublicKey.CONTROL_AF_REGIONS, getDefaultActiveArray());

        if (mCameraContext.getShootingModeFeature().isTouchAeSupported(mCameraSettings.getCameraFacing())) {
            settings.set(MakerPublicKey.METERING_MODE, getTaltaVia(settings, false));
            settings.set(MakerPublicKey.CONTROL_AE_REGIONS, getDefaultActiveArray());
        }

        return true;
    }

    /**
     * Restores the AF mode from the stored FOCUS_MODE and the full-array AF region; the return
     * value is true in every case.
     */
    private boolean applyResetPriveZa(Engine.MakerSettings settings) {
        settings.set(MakerPublicKey.CONTROL_AF_MODE, MakerParameter.getAfMode(mCameraSettings.get(CameraSettings.Key.FOCUS_MODE)));
        settings.set(MakerPublicKey.CONTROL_AF_REGIONS, getDefaultActiveArray());

        return true;
    }

    /**
     * Writes the tracking regions from the touch and sets rect info to disabled; it returns false
     * when no region can be built.
     */
    private boolean applyQuadaTroManualPriveZa(Point result, Size frameSize, Engine.MakerSettings settings) {
        final Rect sensorRect = (Rect) settings.get(MakerPublicKey.SCALER_CROP_REGION);
        final MeteringRectangle meteringRectangle = getMeteringRectangle(sensorRect, result, frameSize);

        if (meteringRectangle != null) {
            settings.set(MakerPublicKey.NATURAL_BLUR_MANUAL_TRACKING_REGIONS, MeteringRectangleFactory.createArray(meteringRectangle));
            settings.set(MakerPublicKey.TOUCH_AF_RECT_INFO, MakerParameter.getAfRectInfo(false));

            return true;
        }

        return false;
    }

    private boolean applyResetQuadaTroManualPriveZa(Engine.MakerSettings settings) {
        settings.set(MakerPublicKey.NATURAL_BLUR_MANUAL_TRACKING_REGIONS, getDefaultActiveArray());
        return true;
    }

    /**
     * Static and package visible. It sets both locks to true together only when at least one is
     * false; if both are already locked, it returns false.
     */
    static boolean applyLockAeAwb(Engine.MakerSettings settings) {
        if (settings.equals(MakerPublicKey.CONTROL_AE_LOCK, false) || settings.equals(MakerPublicKey.CONTROL_AWB_LOCK, false)) {
            settings.set(MakerPublicKey.CONTROL_AE_LOCK, true);
            settings.set(MakerPublicKey.CONTROL_AWB_LOCK, true);
            return true;
        }

        return false;
    }

    /**
     * The reverse of applyLockAeAwb: both locks are cleared when either is set, and false is
     * returned when both are already clear.
     */
    static boolean applyUnlockAeAwb(Engine.MakerSettings settings) {
        if (settings.equals(MakerPublicKey.CONTROL_AE_LOCK, true) || settings.equals(MakerPublicKey.CONTROL_AWB_LOCK, true)) {
            settings.set(MakerPublicKey.CONTROL_AE_LOCK, false);
            settings.set(MakerPublicKey.CONTROL_AWB_LOCK, false);
            return true;
        }

        return false;
    }

    /**
     * Builds a one-element array covering the whole sensor active array with weight 0, the value
     * every reset path writes.
     */
    private MeteringRectangle[] getDefaultActiveArray() {
        Rect activeRegion = mEngine.getSensorInfoActiveArraySize();
        return MeteringRectangleFactory.createArray(MeteringRectangleFactory.create(activeRegion, 0));
    }

    /**
     * Returns null when no active region can be computed; otherwise it wraps the region at
     * METERING_WEIGHT_MAX.
     */
    private MeteringRectangle getMeteringRectangle(Rect sensorRect, Point result, Size shotSize) {
        Rect activeRegion = getActiveRegion(sensorRect, result, shotSize);

        if (activeRegion == null) {
            Log.w(TAG, "getMeteringRectangle : activeRegion is null!");
            return null;
        }

        return MeteringRectangleFactory.create(activeRegion, MeteringRectangle.METERING_WEIGHT_MAX);
    }

    /**
     * Maps touch ratios into sensor coordinates. It returns null for a null sensor rect or for a
     * region outside the crop, and mirrors the region horizontally for facing 1.
     */
    public Rect getActiveRegion(Rect sensorRect, Point result, Size shotSize) {
        if (sensorRect == null) {
            Log.w(TAG, "getActiveRegion : cropRegion is null!");
            return null;
        }

        final RectF ratioFocusRect = getRatioFocusRect(result, shotSize);
        Log.d(TAG, "getActiveRegion : ratioFocusRect=" + ratioFocusRect);

        // The sensor crop is first trimmed to the preview aspect ratio, so the ratios, which come
        // from the preview layout, line up with what the user sees.
        final Rect cropRegion = Util.getCropRegionByPreviewAspectRatio(sensorRect,
                mCameraContext.getPreviewManager().getPreviewLayoutRect());

        // These hold the scaled start corner, not a centre. For example, a crop of (0,0,4000,3000)
        // with ratio left 0.25 and top 0.5 gives 1000 and 1500.
        final int cropCenterX = cropRegion.left + (int) (ratioFocusRect.left * cropRegion.width());
        final int cropCenterY = cropRegion.top + (int) (ratioFocusRect.top * cropRegion.height());
        final int cropSizeW = (int) (cropRegion.width() * ratioFocusRect.width());
        final int cropSizeH = (int) (cropRegion.height() * ratioFocusRect.height());

        // The start is clamped so the box fits inside the crop. With a crop width of 4000 and a
        // box width of 200, x is held within 0 to 3800.
        final int cropLeftW = Util.clamp(
                cropCenterX, cropRegion.left, cropRegion.right - cropSizeW);
        final int cropTopH = Util.clamp(
                cropCenterY, cropRegion.top, cropRegion.bottom - cropSizeH);

        // The width and height are at least 1 pixel, so a zero-size box still yields a non-empty
        // rect; the example above gives (1000,1500,1200,1700).
        final int cropRightX = cropLeftW + Math.max(1, cropSizeW);
        final int cropBottomY = cropTopH + Math.max(1, cropSizeH);

        Rect activeRegion = RectFactory.create(
                cropLeftW, cropTopH, cropRightX, cropBottomY);

        Log.d(TAG, "getActiveRegion : activeRegion=" + activeRegion);

        // If the region still leaks out of the crop, for example when the box is wider than the
        // crop, null is returned instead of a partial region.
        if (!cropRegion.contains(activeRegion)) {
            Log.w(TAG, "getActiveRegion : activeRegion is not contained in cropRegion!");
            return null;
        }

        // For facing 1, the region is mirrored against the full active array size.
        if (mCameraSettings.getCameraFacing() == 1) {
            Size referenceSize = getDefaultActiveArray()[0].getSize();
            Util.convertRectToHorizontalFlippedRect(activeRegion, referenceSize);
        }

        return activeRegion;
    }

    /**
     * Centres a box of shotSize on the touch point and divides each edge by the preview size. The
     * four ratios are passed in top, left, bottom, right order.
     */
    private RectF getRatioFocusRect(Point result, Size shotSize) {
        Rect previewRect = mCameraContext.getPreviewManager().getPreviewLayoutRect();
        Log.d(TAG, "getRatioFocusRect : previewRect=" + previewRect.toString());

        int rectWidth = previewRect.width();
        int rectHeight = previewRect.height();

        int x, y;

        // In resizable mode, orientations 90 and 270 swap the axes and the divisor sizes; any
        // other orientation, and the non-resizable path, mirror x within the preview width.
        if (mCameraSettings.isResizableMode()) {
            int previewSize = mCameraContext.getPreviewManager().getResizablePreviewOrientation();
            if (previewSize == 90) {
                // At orientation 90 both axes are measured from the far edge. For a 1080x1440
                // preview at (0,0), a touch at (270,720) gives y 810 and x 720.
                y = previewRect.width() - (result.x - previewRect.left);
                x = previewRect.height() - (result.y - previewRect.top);
                rectWidth = previewRect.height();
                rectHeight = previewRect.width();
            } else if (previewSize == 270) {
                y = result.x - previewRect.left;
                x = result.y - previewRect.top;
                rectWidth = previewRect.height();
                rectHeight = previewRect.width();
            } else {
                // With a 1080-wide preview at left 0, a touch x of 270 becomes 1080 - 270 = 810.
                y = result.y - previewRect.top;
                x = previewRect.width() - (result.x - previewRect.left);
            }
        } else {
            y = result.y - previewRect.top;
            x = previewRect.width() - (result.x - previewRect.left);
        }

        // The half sizes are integer divisions, so an odd size of 201 gives 100. With y 720 and
        // height 200, top is 620; divided by a height of 1440, that is about 0.43.
        float top = y - (int) (shotSize.getHeight() / 2);
        float left = x - (int) (shotSize.getWidth() / 2);
        float bottom = y + (int) (shotSize.getHeight() / 2);
        float right = x + (int) (shotSize.getWidth() / 2);

        return RectFFactory.create(top / rectHeight, left / rectWidth,
                bottom / rectHeight, right / rectWidth);
    }

    /**
     * Maps maker values 1 and 5 to metering 2, 2 and 6 to metering 1, and anything else to 0. The
     * value is then forced to 1 under the conditions below and translated as weighted or plain.
     */
    private int getTaltaVia(Engine.MakerSettings settings, boolean touch) {
        int metering;

        // Maps the current maker metering value to a metering setting
        switch ((Integer) settings.get(MakerPublicKey.METERING_MODE)) {
            case 1:
                metering = 2;
                break;
            case 2:
                metering = 1;
                break;
            case 5:
                metering = 2;
                break;
            case 6:
                metering = 1;
                break;
            default:
                metering = 0;
                break;
        }

        // An HDR value of 2, or recording on facing 0, overrides the mapped metering with 1.
        if (mCameraSettings.getHdr() == 2 || (mCameraSettings.getCameraFacing() == 0 && mCameraContext.isRecording())) {
            metering = 1;
        }

        // Touch callers ask for the weighted translation and reset callers for the plain one,
        // which is what isWeightedTaltaVia later recognises.
        if (touch) {
            return MakerParameter.getWeightedTaltaVia(metering);
        }

        return MakerParameter.getTaltaVia(metering);
    }

    /**
     * Unlike refreshAeMode, this chooses the torch path by recording mode rather than by supported
     * flash type, and reads only BACK_TORCH.
     */
    private int getAeMode() {
        int aeMode;
        int cameraFacing = mCameraSettings.getCameraFacing();

        if (cameraFacing == 1) {
            boolean screenFlash = (mEngine.getAvailableScreenFlashType() == InternalEngine.ScreenFlashType.NIGHT);
            aeMode = MakerParameter.getAeModeByFrontFlashSetting(mCameraSettings.get(CameraSettings.Key.FLASH), screenFlash, mEngine.isManualExposure());
        } else if (mCameraContext.getShootingModeFeature().isRecordingMode()) {
            aeMode = MakerParameter.getAeModeByTorchSetting(mCameraSettings.get(CameraSettings.Key.BACK_TORCH), mEngine.isManualExposure());
        } else {
            aeMode = MakerParameter.getAeModeByFlashSetting(mCameraSettings.get(CameraSettings.Key.FLASH), mEngine.isManualExposure());
        }
        return aeMode;
    }
}
