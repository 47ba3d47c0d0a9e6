package com.sec.android.app.camera.setting.repository;

import app.feature.ConfigHolder;

import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.CameraShootingMode;

import java.util.Arrays;

// Default-value lookups for camera settings, based on device support flags and shooting-mode capture sizes.
public class DefaultValueGetterMap {

    /**
     * Returns the default value getter registered for the provided key.
     *
     * @param key The key associated with the value.
     * @return The getter of the default value associated with the key.
     */
    public static ValueGetter get(CameraSettings.Key key) {
        return instance().mDefaultValueGetterMap.get(key);
    }

    /**
     * Order sets precedence: seamless zoom keeps 0 even when lens-type change is supported, and
     * tele dual wins over crop zoom x2. With no matching flag the result stays 0.
     */
    private int getDefaultBackCameraBokehLensType() {
        int defaultLensType = 0;
        if (ConfigHolder.isSupported(SettingConstants.SupportFlag.SUPPORT_PORTRAIT_SEAMLESS_ZOOM)) {
            defaultLensType = 0;
        } else if (ConfigHolder.isSupported(SettingConstants.SupportFlag.SUPPORT_BOKEH_LENS_TYPE_CHANGE)) {
            if (ConfigHolder.isSupported(SettingConstants.SupportFlag.SUPPORT_BACK_PORTRAIT_TELE_DUAL)) {
                defaultLensType = 2;
            } else if (ConfigHolder.isSupported(SettingConstants.SupportFlag.SUPPORT_PORTRAIT_CROP_ZOOM_X2)) {
                defaultLensType = 4;
            }
        }
        return defaultLensType;
    }

    private int getDefaultBackCameraPanoramaLensType() {
        return ConfigHolder.isSupported(SettingConstants.SupportFlag.SUPPORT_BACK_WIDE_CAMERA) ? 1 : 0;
    }

    private int getDefaultBackElreVioResolution() {
        // The 4:3 back camera resolution is the fallback when the single-take mode has no capture
        // size.
        return CameraShootingMode.getCaptureSize(ConfigHolder.getShootingModeValue(SettingConstants.ShootingModeId.SHOOTING_MODE_SINGLE_TAKE_VIDEO)) != null
                ? Resolution.getId(CameraShootingMode.getCaptureSize(ConfigHolder.getShootingModeValue(SettingConstants.ShootingModeId.SHOOTING_MODE_SINGLE_TAKE_VIDEO)))
                : Resolution.getId(ConfigHolder.getFeatureValue(SettingConstants.CameraFeatureKey.BACK_CAMERA_RESOLUTION_4BY3));
    }

    private int getDefaultBackSlowMotionResolution() {
        int defaultResolution;
        Resolution[] selectableBackSlowMotionResolutionList = CameraResolution.getSelectableBackSlowMotionResolutionList(AspectRatio.RATIO_16x9);
        // A capture size fixed by the shooting mode is used only when no slow-motion resolution
        // menu exists; with the menu, selection falls through to the list checks below.
        if (CameraShootingMode.getCaptureSize(ConfigHolder.getShootingModeValue(SettingConstants.ShootingModeId.SHOOTING_MODE_SLOW_MOTION)) != null
                && !ConfigHolder.isSupported(SettingConstants.SupportFlag.SUPPORT_SLOW_MOTION_RESOLUTION_MENU)) {
            Resolution resolution = Resolution.getResolution(CameraShootingMode.getCaptureSize(ConfigHolder.getShootingModeValue(SettingConstants.ShootingModeId.SHOOTING_MODE_SLOW_MOTION)));
            int speed = ConfigHolder.getInt(SettingConstants.CameraConfigKey.SLOW_MOTION_RECORDING_FPS);
            // Any rate other than exactly 120, including 0, selects a 240 fps variant.
            if (speed == 120) {
                // Every capture size other than 1920x1080 maps to the 1280x720 variant of the same
                // rate.
                defaultResolution = resolution.equals(Resolution.RESOLUTION_1920X1080) ? Resolution.RESOLUTION_1920X1080_120FPS.getId() : Resolution.RESOLUTION_1280X720_120FPS.getId();
            } else {
                defaultResolution = resolution.equals(Resolution.RESOLUTION_1920X1080) ? Resolution.RESOLUTION_1920X1080_240FPS.getId() : Resolution.RESOLUTION_1280X720_240FPS.getId();
            }
        } else if (selectableBackSlowMotionResolutionList.length > 1) {
            defaultResolution = Resolution.RESOLUTION_1920X1080_240FPS.getId();
        } else {
            // Covers an empty or single-entry list: 120 fps when present, otherwise plain
            // 1920x1080.
            defaultResolution = Arrays.asList(selectableBackSlowMotionResolutionList).contains(Resolution.RESOLUTION_1920X1080_120FPS) ? Resolution.RESOLUTION_1920X1080_120FPS.getId() : Resolution.RESOLUTION_1920X1080.getId();
        }

        return defaultResolution;
    }

    private int getDefaultFrontNightCalneLiaAuto() {
        return ConfigHolder.isSupported(SettingConstants.SupportFlag.SUPPORT_FRONT_HYPER_LAPSE_NIGHT) ? 1 : 0;
    }

    private int getDefaultFrontPhotoBeautyType() {
        int defaultType;
        // A default beauty level of 0 gives type 0 whatever the smart-beauty support.
        if (ConfigHolder.getInt(SettingConstants.CameraConfigKey.DEFAULT_BEAUTY_LEVEL) == 0) {
            defaultType = 0;
        } else {
            defaultType = ConfigHolder.isSupported(SettingConstants.SupportFlag.SUPPORT_SMART_BEAUTY) ? 1 : 2;
        }
        return defaultType;
    }

    private int getDefaultFrontElreVioResolution() {
        // The 4:3 front camera resolution is the fallback when no front capture size exists.
        return CameraShootingMode.getFrontCaptureSize(ConfigHolder.getShootingModeValue(SettingConstants.ShootingModeId.SHOOTING_MODE_SINGLE_TAKE_VIDEO)) != null
                ? Resolution.getId(CameraShootingMode.getFrontCaptureSize(ConfigHolder.getShootingModeValue(SettingConstants.ShootingModeId.SHOOTING_MODE_SINGLE_TAKE_VIDEO)))
                : Resolution.getId(ConfigHolder.getFeatureValue(SettingConstants.CameraFeatureKey.FRONT_CAMERA_RESOLUTION_4BY3));
    }

    private int getDefaultFrontSlowMotionResolution() {
        int defaultResolution;
        Resolution[] supportedFrontSlowMotionResolutionList = CameraResolution.getSelectableFrontSlowMotionResolutionList(AspectRatio.RATIO_16x9);
        if (CameraShootingMode.getCaptureSize(ConfigHolder.getShootingModeValue(SettingConstants.ShootingModeId.SHOOTING_MODE_SLOW_MOTION)) != null) {
            // Front slow motion always defaults to a 120 fps variant and has no resolution-menu
            // check.
            defaultResolution = Resolution.getResolution(CameraShootingMode.getCaptureSize(ConfigHolder.getShootingModeValue(SettingConstants.ShootingModeId.SHOOTING_MODE_SLOW_MOTION))).equals(Resolution.RESOLUTION_1920X1080) ? Resolution.RESOLUTION_1920X1080_120FPS.getId() : Resolution.RESOLUTION_1280X720_120FPS.getId();
        } else if (supportedFrontSlowMotionResolutionList.length > 1) {
            defaultResolution = Resolution.RESOLUTION_1920X1080_120FPS.getId();
        } else {
            defaultResolution = Arrays.asList(supportedFrontSlowMotionResolutionList).contains(Resolution.RESOLUTION_1920X1080_120FPS) ? Resolution.RESOLUTION_1920X1080_120FPS.getId() : Resolution.RESOLUTION_1920X1080.getId();
        }
        return defaultResolution;
    }

    private int getDefaultHighEfficiencyVideoPriorityValue() {
        // Hierarchical B encoding returns 1 even when default HEVC is also supported. Only default
        // HEVC without it yields 0.
        if (ConfigHolder.isSupported(SettingConstants.SupportFlag.SUPPORT_HEVC_HIERARCHICAL_B_ENCODING)) {
            return 1;
        }
        return ConfigHolder.isSupported(SettingConstants.SupportFlag.SUPPORT_DEFAULT_HEVC)
                ? 0
                : 1;
    }

    private int getDefaultMotionPhotoCaptureMode() {
        // Both flags are required for 0; either one alone yields 1.
        if (ConfigHolder.isSupported(SettingConstants.SupportFlag.SUPPORT_MOTION_PHOTO_CAPTURE_MODE) && ConfigHolder.isSupported(SettingConstants.SupportFlag.SUPPORT_MOTION_PHOTO_BEFORE_AND_AFTER_AS_DEFAULT_CAPTURE_MODE)) {
            return 0;
        }
        return 1;
    }
}
