/*
 * Writes one group of manual camera settings into a MakerPublicSettings, chosen by mode: white
 * balance mode, level mode, color temperature, shutter speed, focus, ISO, or flash with AE mode.
 * Each branch checks a key with isSettingEqual before calling setSetting, so unchanged keys are
 * not rewritten. Current options are read from the AeAfController's settings, session and camera.
 * The boolean result reports a write, except that modes 0 and 4 can return true with nothing
 * changed, and modes 3 and 5 report only the exposure time or sensitivity write.
 */
package aeaf;

import android.hardware.camera2.CaptureRequest;
import android.util.Range;

import com.sec.android.app.camera.engine.CommonEngine;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.sec.android.app.camera.Camera;

import app.camera.control.SettingFilter;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.settings2.CameraSettings;
import app.camera.maker.CameraCapabilities;
import app.camera.maker.MakerPublicSettings;
import app.camera.settings.SettingKey;
import app.camera2.CameraValues;
import app.camera2.ShutterSpeeds;

public final class CaptureSettingApplier implements SettingFilter {
    /**
     * Picks the branch in matches(): 0 white balance mode, 1 level, 2 temperature, 3 shutter
     * speed, 4 focus, 5 ISO, and any other value flash.
     */
    public final int mode;
    public final AeAfController owner;
    /**
     * Input for the chosen branch: a white balance option, a level option, a temperature in
     * hundreds, a shutter speed value, a focus value or -2, an ISO table index, or a flash option.
     */
    public final int value;

    public CaptureSettingApplier(AeAfController aeAfController, int value, int mode) {
        this.mode = mode;
        this.owner = aeAfController;
        this.value = value;
    }

    @Override // app.camera.control.SettingFilter
    public final boolean matches(MakerPublicSettings makerPublicSettings) {
        int mode = this.mode;
        // Level written when the upper range is not active and value is 1.
        int levelValue = 2;
        boolean changed = false;
        CaptureRequest.Key awbModeKey = MakerPublicKey.CONTROL_AWB_MODE;
        int value = this.value;
        AeAfController aeAfController = this.owner;
        switch (mode) {
            case 0:
                CommonEngine commonEngine = aeAfController.session;
                CameraSettings cameraSettings = aeAfController.settings;
                // The option is mapped to an AWB mode. When that mode is already set, nothing
                // below runs, yet the branch still returns true.
                int tintMode = CameraValues.getTintMode(value);
                CaptureRequest.Key awbKey = MakerPublicKey.CONTROL_AWB_MODE;
                if (!makerPublicSettings.isSettingEqual(awbKey, tintMode)) {
                    makerPublicSettings.setSetting(awbKey, tintMode);
                    if (tintMode != 1) {
                        // The tint path needs both the feature flag and tint support in the
                        // current session. Otherwise only the kelvin temperature key is written.
                        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_WHITE_BALANCE_TINT) && ((CameraCapabilities) commonEngine.getCurrentCameraSession()).tintSupported) {
                            makerPublicSettings.setSetting(MakerPublicKey.WB_SUB_MODE, 3);
                            CameraSettings cameraSettingsImpl = (CameraSettings) cameraSettings;
                            // KELVIN_VALUE is kept in hundreds, so a stored 55 is written as 5500.
                            makerPublicSettings.setSetting(MakerPublicKey.COLOR_TEMPERATURE, cameraSettingsImpl.getEffectiveValue(SettingKey.KELVIN_VALUE) * 100);
                            makerPublicSettings.setSetting(MakerPublicKey.COLOR_TINT, cameraSettingsImpl.getEffectiveValue(SettingKey.COLOR_TINT));
                        } else {
                            makerPublicSettings.setSetting(MakerPublicKey.KELVIN_COLOR_TEMPERATURE, ((CameraSettings) cameraSettings).getEffectiveValue(SettingKey.KELVIN_VALUE) * 100);
                        }
                    } else if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_WHITE_BALANCE_TINT) && ((CameraCapabilities) commonEngine.getCurrentCameraSession()).tintSupported) {
                        makerPublicSettings.setSetting(MakerPublicKey.WB_SUB_MODE, 1);
                    }
                }
                return true;
            case 1:
                CaptureRequest.Key levelKey = MakerPublicKey.LEVEL_MODE;
                int intValue = ((Integer) makerPublicSettings.maker.getPublicSetting(levelKey)).intValue();
                // The stored mode 4..6 selects the upper value range, otherwise 0..2 is used
                if (intValue == 4 || intValue == 5 || intValue == 6) {
                    // Example: a stored LEVEL_MODE of 5 with value 1 gives 6, value 2 gives 5, and
                    // any other value gives 4. Outside that range, value 1 gives 2, value 2 gives
                    // 1, and any other value gives 0.
                    levelValue = value != 1 ? value != 2 ? 4 : 5 : 6;
                } else if (value != 1) {
                    levelValue = value != 2 ? 0 : 1;
                }
                // Returns true only when the level mode actually changes.
                if (!makerPublicSettings.isSettingEqual(levelKey, levelValue)) {
                    makerPublicSettings.setSetting(levelKey, levelValue);
                    return true;
                }
                return false;
            case 2:
                int kelvin = value * 100;
                // With tint support, the temperature goes to COLOR_TEMPERATURE under AWB mode 0
                // and sub-mode 3. Without it, the temperature goes to KELVIN_COLOR_TEMPERATURE
                // under AWB mode 101. Each path writes only when its own temperature key differs.
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_WHITE_BALANCE_TINT) && ((CameraCapabilities) aeAfController.session.getCurrentCameraSession()).tintSupported) {
                    if (!makerPublicSettings.isSettingEqual(MakerPublicKey.COLOR_TEMPERATURE, kelvin)) {
                        makerPublicSettings.setSetting(awbModeKey, 0);
                        makerPublicSettings.setSetting(MakerPublicKey.WB_SUB_MODE, 3);
                        makerPublicSettings.setSetting(MakerPublicKey.COLOR_TEMPERATURE, kelvin);
                        return true;
                    }
                } else if (!makerPublicSettings.isSettingEqual(MakerPublicKey.KELVIN_COLOR_TEMPERATURE, kelvin)) {
                    makerPublicSettings.setSetting(awbModeKey, 101);
                    makerPublicSettings.setSetting(MakerPublicKey.KELVIN_COLOR_TEMPERATURE, kelvin);
                    return true;
                }
                return false;
            case 3:
                long shutterNanos = ShutterSpeeds.shutterNanos(value);
                int flashMode = aeAfController.getFlashMode();
                CameraSettings cameraSettings2 = (CameraSettings) aeAfController.settings;
                int effectiveValue = cameraSettings2.getEffectiveValue(SettingKey.ISO);
                // With the AE priority feature on and either ISO or shutter speed at 0, the
                // priority mode is rebuilt from both values, ISO first, in the same argument order
                // that mode 5 uses.
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_AE_PRIORITY_MODE) && (effectiveValue == 0 || value == 0)) {
                    int mergeFlashModes = CameraValues.mergeFlashModes(effectiveValue, value);
                    CaptureRequest.Key aePriorityKey = MakerPublicKey.AE_PRIORITY_MODE;
                    if (!makerPublicSettings.isSettingEqual(aePriorityKey, mergeFlashModes)) {
                        makerPublicSettings.setSetting(aePriorityKey, mergeFlashModes);
                    }
                }
                CaptureRequest.Key aeModeKey = MakerPublicKey.CONTROL_AE_MODE;
                // The AE mode comes from getFlashMode, and the frame duration below is written
                // only when that mode is 0.
                if (!makerPublicSettings.isSettingEqual(aeModeKey, flashMode)) {
                    makerPublicSettings.setSetting(aeModeKey, flashMode);
                }
                if (flashMode == 0) {
                    boolean supportsHighSpeed = aeAfController.camera.captureCapability.recordingInfo.supportsHighSpeed();
                    // The frame duration depends on the camcorder resolution and on high-speed
                    // support in the recording info, so a resolution change alters the value
                    // written here.
                    long frameDuration = CameraValues.getFrameDuration(cameraSettings2.getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION), supportsHighSpeed);
                    CaptureRequest.Key frameDurationKey = MakerPublicKey.SENSOR_FRAME_DURATION;
                    if (!makerPublicSettings.isSettingEqual(frameDurationKey, frameDuration)) {
                        makerPublicSettings.setSetting(frameDurationKey, frameDuration);
                    }
                }
                CaptureRequest.Key exposureKey = MakerPublicKey.SENSOR_EXPOSURE_TIME;
                // Only this exposure write sets the result. Changes to AE mode, priority or frame
                // duration alone still return false.
                if (!makerPublicSettings.isSettingEqual(exposureKey, shutterNanos)) {
                    makerPublicSettings.setSetting(exposureKey, shutterNanos);
                    changed = true;
                }
                return changed;
            case 4:
                CommonEngine commonEngine2 = aeAfController.session;
                // -2 leaves manual focus. When AF mode is 0, it is restored from the FOCUS_MODE
                // setting and true is returned. When AF mode is already something else, nothing is
                // written and false is returned.
                if (value == -2) {
                    CaptureRequest.Key afModeKey = MakerPublicKey.CONTROL_AF_MODE;
                    if (!makerPublicSettings.isSettingEqual(afModeKey, 0)) {
                        return false;
                    }
                    makerPublicSettings.setSetting(afModeKey, CameraValues.toAfMode(((CameraSettings) aeAfController.settings).getEffectiveValue(SettingKey.FOCUS_MODE)));
                } else {
                    // The session's focus range is copied into a Range so getManualFocusValue can
                    // map the input within it. AF mode is forced to 0 before the position is
                    // written.
                    Range range = new Range<>(((CameraCapabilities) commonEngine2.getCurrentCameraSession()).capability.getFocusRange().lower, ((CameraCapabilities) commonEngine2.getCurrentCameraSession()).capability.getFocusRange().upper);
                    Camera camera = aeAfController.camera;
                    int manualFocusValue = CameraValues.getManualFocusValue(camera, range, value);
                    CaptureRequest.Key manualAfModeKey = MakerPublicKey.CONTROL_AF_MODE;
                    if (!makerPublicSettings.isSettingEqual(manualAfModeKey, 0)) {
                        makerPublicSettings.setSetting(manualAfModeKey, 0);
                    }
                    CaptureRequest.Key focusPositionKey = MakerPublicKey.MANUAL_FOCUS_POSITION;
                    if (!makerPublicSettings.isSettingEqual(focusPositionKey, manualFocusValue)) {
                        makerPublicSettings.setSetting(focusPositionKey, manualFocusValue);
                    }
                }
                // Reached after either focus path. Returns true even when the manual AF mode and
                // position were already set.
                return true;
            case 5:
                int flashMode2 = aeAfController.getFlashMode();
                CameraSettings cameraSettings3 = (CameraSettings) aeAfController.settings;
                int effectiveValue2 = cameraSettings3.getEffectiveValue(SettingKey.SHUTTER_SPEED);
                // Same AE priority rule as mode 3, with value as the ISO and the stored shutter
                // speed.
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_AE_PRIORITY_MODE) && (value == 0 || effectiveValue2 == 0)) {
                    int mergeFlashModes2 = CameraValues.mergeFlashModes(value, effectiveValue2);
                    CaptureRequest.Key aePriorityKey2 = MakerPublicKey.AE_PRIORITY_MODE;
                    if (!makerPublicSettings.isSettingEqual(aePriorityKey2, mergeFlashModes2)) {
                        makerPublicSettings.setSetting(aePriorityKey2, mergeFlashModes2);
                    }
                }
                CaptureRequest.Key aeModeKey2 = MakerPublicKey.CONTROL_AE_MODE;
                if (!makerPublicSettings.isSettingEqual(aeModeKey2, flashMode2)) {
                    makerPublicSettings.setSetting(aeModeKey2, flashMode2);
                }
                if (flashMode2 == 0) {
                    boolean supportsHighSpeed2 = aeAfController.camera.captureCapability.recordingInfo.supportsHighSpeed();
                    long frameDuration2 = CameraValues.getFrameDuration(cameraSettings3.getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION), supportsHighSpeed2);
                    CaptureRequest.Key frameDurationKey2 = MakerPublicKey.SENSOR_FRAME_DURATION;
                    if (!makerPublicSettings.isSettingEqual(frameDurationKey2, frameDuration2)) {
                        makerPublicSettings.setSetting(frameDurationKey2, frameDuration2);
                    }
                }
                CaptureRequest.Key sensitivityKey = MakerPublicKey.SENSOR_SENSITIVITY;
                int[] isoValues = CameraValues.isoValues;
                // value indexes CameraValues.isoValues directly, so it must be a valid index or
                // the access throws. For example, value 3 writes isoValues[3].
                if (!makerPublicSettings.isSettingEqual(sensitivityKey, isoValues[value])) {
                    makerPublicSettings.setSetting(sensitivityKey, isoValues[value]);
                    changed = true;
                }
                return changed;
            default:
                // Option 2 writes flash mode 2, and every other option writes 0.
                int flashValue = value == 2 ? 2 : 0;
                // The AE mode comes from the option and from whether the session reports shutter
                // speed as available.
                int driveMode = CameraValues.toDriveMode(value, aeAfController.session.isShutterSpeedAvailable());
                CaptureRequest.Key flashModeKey = MakerPublicKey.FLASH_MODE;
                // A difference in either key rewrites both: AE mode first, then frame duration
                // when the AE mode is 0, then flash mode, and the branch returns true.
                if (!makerPublicSettings.isSettingEqual(flashModeKey, flashValue) || !makerPublicSettings.isSettingEqual(MakerPublicKey.CONTROL_AE_MODE, driveMode)) {
                    makerPublicSettings.setSetting(MakerPublicKey.CONTROL_AE_MODE, driveMode);
                    if (driveMode == 0) {
                        boolean supportsHighSpeed3 = aeAfController.camera.captureCapability.recordingInfo.supportsHighSpeed();
                        CameraSettings cameraSettings4 = aeAfController.settings;
                        SettingKey settingKey = SettingKey.CAMCORDER_RESOLUTION;
                        long frameDuration3 = CameraValues.getFrameDuration(((CameraSettings) cameraSettings4).getEffectiveValue(settingKey), supportsHighSpeed3);
                        CaptureRequest.Key frameDurationKey3 = MakerPublicKey.SENSOR_FRAME_DURATION;
                        if (!makerPublicSettings.isSettingEqual(frameDurationKey3, frameDuration3)) {
                            makerPublicSettings.setSetting(frameDurationKey3, frameDuration3);
                        }
                    }
                    makerPublicSettings.setSetting(flashModeKey, flashValue);
                    return true;
                }
                return false;
        }
    }
}
