/*
 * Resolves the effective integer value of a camera setting key by running a per-key getter instead
 * of reading storage directly. initialize fills an EnumMap from setting keys to getters once, and
 * get looks up and runs the getter for a key. Most getters read the current mode through
 * getOverriddenSettingValue(MODE_CUSTOM_SETTING). Depending on that mode, feature flags from
 * ConfigHolder and other values they read, they return a read value, substitute a default or
 * representative resolution, or redirect to another key. All reads, writes, defaults and overrides
 * go through the shared CameraSettingsImpl, so results follow whatever it currently holds.
 */
package com.sec.android.app.camera.setting.repository;

import app.feature2.CameraFeature;
import app.feature2.CameraFeature2;
import app.feature2.CameraFeatureKey;
import app.feature.ConfigHolder;

import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.CameraShootingMode;
import com.sec.android.app.camera.util.Util;

import java.util.EnumMap;
import java.util.function.IntSupplier;

class ValueGetterMap {
    /**
     * Source of every value the getters read. It is also the target of the write-backs done by the
     * two motion-speed getters and the guide-line getter.
     */
    private final CameraSettingsImpl mCameraSettings;
    /**
     * Filled by initialize. A key absent here has no derived getter, so callers must check
     * contains before calling get.
     */
    private final EnumMap<CameraSettings.Key, ValueGetter> mValueGetterMap = new EnumMap<>(CameraSettings.Key.class);

    /**
     * Registers nothing. The map stays empty until initialize runs, so get on any key before that
     * call fails.
     */
    public ValueGetterMap(CameraSettingsImpl cameraSettings) {
        mCameraSettings = cameraSettings;
    }

    /**
     * A key is present only if initialize registered it. For HDR, only one of HDR10_PLUS and
     * HDR10_RECORDING is ever present, depending on a feature flag.
     */
    public boolean contains(CameraSettings.Key key) {
        return mValueGetterMap.containsKey(key);
    }

    /**
     * Runs the registered getter on each call, so the result reflects the current mode and values
     * rather than a cached one. EnumMap.get returns null for an unregistered key, and calling get
     * on that null throws NullPointerException.
     */
    public int get(CameraSettings.Key key) {
        return mValueGetterMap.get(key).get();
    }

    /**
     * Chooses the back photo resolution by mode. Mode 0 returns the value read for
     * BACK_CAMERA_RESOLUTION, modes 37 and 47 read the single-take key, and modes 3 and 28 derive
     * a level from feature flags. Every other mode gets the level 0 resolution for the back
     * picture ratio.
     */
    public int getBackCameraResolution() {
        switch (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING)) {
            case 0:
                return getValue(CameraSettings.Key.BACK_CAMERA_RESOLUTION);
            case 37:
            case 47:
                return getValue(CameraSettings.Key.BACK_CAMERA_SINGLE_TAKE_RESOLUTION);
            case 3:
                return getBackProPictureResolution();
            // Mode 4 follows the mode 3 path only when the lite high-resolution feature is on.
            // Otherwise it reads BACK_CAMERA_RESOLUTION directly, as mode 0 does.
            case 4:
                if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_BACK_PRO_LITE_HIGH_RESOLUTION)) {
                    return getBackProPictureResolution();
                }
                return getValue(CameraSettings.Key.BACK_CAMERA_RESOLUTION);
            case 28:
                return getBackPortraitPictureResolution();
            default:
                // Example: mode 12 has no case, so the result is getBackPictureResolution(0, r),
                // where r is the value read for BACK_CAMERA_PICTURE_RATIO. The value read for
                // BACK_CAMERA_RESOLUTION plays no part.
                return CameraResolution.getBackPictureResolution(0, getValue(CameraSettings.Key.BACK_CAMERA_PICTURE_RATIO));
        }
    }

    /**
     * The isEmpty guard makes repeat calls no-ops, so a second call cannot replace entries.
     * Because registration happens once, any feature flag read here stays fixed for the life of
     * the map.
     */
    public void initialize() {
        if (!mValueGetterMap.isEmpty()) {
            return;
        }

        // Most keys map to a private method below. Keys mapped to mCameraSettings method
        // references delegate entirely to CameraSettingsImpl, with no extra rule applied here.
        mValueGetterMap.put(CameraSettings.Key.APV_INDICATOR, this::getApvIndicator);

        mValueGetterMap.put(CameraSettings.Key.AUDIO_INPUT_LEVEL, this::getAudioInputLevel);

        mValueGetterMap.put(CameraSettings.Key.BACK_BOKEH_EFFECT_TYPE, this::getBackBokehEffectType);
        mValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_CINEMA_RESOLUTION, this::getBackCamcorderCinemaResolution);
        mValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_FUN_CINEMA_RESOLUTION, this::getBackFunVideoCinemaResolution);
        mValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_FUN_RATIO, this::getBackFunVideoRatio);
        mValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_FUN_RESOLUTION, mCameraSettings::getBackFunVideoResolution);
        mValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_FUN_WIDE_RESOLUTION, this::getBackFunVideoWideResolution);
        mValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_MANUAL_HD, mCameraSettings::getBackCamcorderManualHD);
        mValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_PRO_CINEMA_RESOLUTION, this::getBackProVideoCinemaResolution);
        mValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_PRO_RATIO, this::getBackProVideoRatio);

        mValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_PRO_RESOLUTION, this::getBackProVideoResolution);
        mValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_PRO_WIDE_RESOLUTION, this::getBackProVideoWideResolution);
        mValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_RATIO, this::getBackCamcorderRatio);
        mValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_RESOLUTION, this::getBackCamcorderResolution);
        mValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_RATIO, this::getBackSuperSteadyRatio);
        mValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_WIDE_RESOLUTION, this::getBackSuperSteadyWideResolution);
        mValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_WIDE_RESOLUTION, this::getBackCamcorderWideResolution);
        mValueGetterMap.put(CameraSettings.Key.BACK_CAMERA_LENS_TYPE, this::getBackCameraLensType);
        mValueGetterMap.put(CameraSettings.Key.BACK_CAMERA_PICTURE_RATIO, this::getBackCameraPictureRatio);
        mValueGetterMap.put(CameraSettings.Key.BACK_CAMERA_PICTURE_SIZE, this::getBackCameraPictureSize);
        // The pro picture size key shares the getter of the ordinary back picture size, so both
        // keys report the same value.
        mValueGetterMap.put(CameraSettings.Key.BACK_CAMERA_PRO_PICTURE_SIZE, this::getBackCameraPictureSize);
        // BACK_CAMERA_RESOLUTION maps to the public getBackCameraResolution. The ratio and size
        // getters here also call that method directly.
        mValueGetterMap.put(CameraSettings.Key.BACK_CAMERA_RESOLUTION, this::getBackCameraResolution);
        mValueGetterMap.put(CameraSettings.Key.BACK_CALNELIA_MOTION_SPEED, this::getBackCalneLiaMotionSpeed);
        mValueGetterMap.put(CameraSettings.Key.BACK_MACRO_EFFECTS_TAB, mCameraSettings::getBackMacroEffectsTab);
        mValueGetterMap.put(CameraSettings.Key.BACK_MACRO_FILTER, mCameraSettings::getBackMacroFilter);
        mValueGetterMap.put(CameraSettings.Key.BACK_MACRO_FILTERS_TAB, mCameraSettings::getBackMacroFiltersTab);
        mValueGetterMap.put(CameraSettings.Key.BACK_MACRO_FILTER_INTENSITY_LEVEL, mCameraSettings::getBackMacroFilterIntensityLevel);
        mValueGetterMap.put(CameraSettings.Key.BACK_MACRO_TORCH, mCameraSettings::getBackMacroTorch);
        mValueGetterMap.put(CameraSettings.Key.BACK_PHOTO_BODY_BEAUTY_TYPE, this::getBackPhotoBodyBeautyType);
        mValueGetterMap.put(CameraSettings.Key.BACK_PHOTO_FILTER, this::getBackPhotoFilter);
        mValueGetterMap.put(CameraSettings.Key.BACK_PORTRAIT_FILTER, this::getBackPortraitFilter);

        mValueGetterMap.put(CameraSettings.Key.BACK_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE, mCameraSettings::getBackVideoBeautyLowPerformanceType);
        mValueGetterMap.put(CameraSettings.Key.BACK_VIDEO_BODY_BEAUTY_TYPE, this::getBackVideoBodyBeautyType);

        mValueGetterMap.put(CameraSettings.Key.BACK_VIDEO_FILTER, this::getBackVideoFilter);
        mValueGetterMap.put(CameraSettings.Key.CAMCORDER_RATIO, this::getCamcorderRatio);
        mValueGetterMap.put(CameraSettings.Key.CAMCORDER_RESOLUTION, this::getCamcorderResolution);
        mValueGetterMap.put(CameraSettings.Key.CAMERA_LENS_TYPE, this::getCameraLensType);
        mValueGetterMap.put(CameraSettings.Key.CAMERA_RESOLUTION, this::getCameraResolution);
        mValueGetterMap.put(CameraSettings.Key.COLOR_TINT, this::getColorTint);
        mValueGetterMap.put(CameraSettings.Key.CUSTOMIZE_INDICATORS_EXPOSURE_VALUE, this::getCustomizeIndicatorsExposureValue);
        mValueGetterMap.put(CameraSettings.Key.DUAL_PIP_STATE, this::getDualPipState);
        mValueGetterMap.put(CameraSettings.Key.DUAL_PIP_TYPE, this::getDualPipType);
        // Several keys, such as EXPOSURE_METERING, EXPOSURE_MONITOR and FOCUS_ENHANCER_MODE, map
        // to getters whose names differ from the key. This table is the only place that pairs
        // them.
        mValueGetterMap.put(CameraSettings.Key.EXPOSURE_METERING, this::getTaltaVia);
        mValueGetterMap.put(CameraSettings.Key.EXPOSURE_MONITOR, this::getRalvoDor);
        mValueGetterMap.put(CameraSettings.Key.EXPOSURE_MONITOR_ZEBRA_PATTERN, this::getRalvoDorZebraPattern);
        mValueGetterMap.put(CameraSettings.Key.EXPOSURE_VALUE, this::getExposureValue);
        // The getters below treat a facing value of 0 as selecting the back key, as
        // getSingleBokehEffectType and getPhotoFilter show.
        mValueGetterMap.put(CameraSettings.Key.FACING, mCameraSettings::getCameraFacing);
        mValueGetterMap.put(CameraSettings.Key.FLASH, this::getFlash);
        mValueGetterMap.put(CameraSettings.Key.FOCUS_ENHANCER_MODE, this::getBriteLioMode);
        mValueGetterMap.put(CameraSettings.Key.FOCUS_LENGTH, this::getFocusLength);

        mValueGetterMap.put(CameraSettings.Key.FOCUS_TYPE, this::getFocusType);
        mValueGetterMap.put(CameraSettings.Key.FOOD_BLUR_EFFECT, this::getFoodBlurEffect);

        mValueGetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_FUN_RATIO, this::getFrontFunCamcorderRatio);
        mValueGetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_FUN_RESOLUTION, mCameraSettings::getFrontFunCamcorderResolution);
        mValueGetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_FUN_WIDE_RESOLUTION, mCameraSettings::getFrontFunCamcorderWideResolution);
        mValueGetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_MANUAL_HD, mCameraSettings::getFrontCamcorderManualHD);
        mValueGetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_PRO_CINEMA_RESOLUTION, this::getFrontProVideoCinemaResolution);
        mValueGetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_PRO_RATIO, this::getFrontCamcorderRatio);

        mValueGetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_PRO_RESOLUTION, this::getFrontProVideoResolution);
        mValueGetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_PRO_WIDE_RESOLUTION, this::getFrontProVideoWideResolution);
        mValueGetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_RATIO, this::getFrontCamcorderRatio);
        mValueGetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_RESOLUTION, this::getFrontCamcorderResolution);
        mValueGetterMap.put(CameraSettings.Key.FRONT_CAMERA_LENS_TYPE, this::getFrontCameraLensType);
        mValueGetterMap.put(CameraSettings.Key.FRONT_CAMERA_PICTURE_RATIO, this::getFrontCameraPictureRatio);
        mValueGetterMap.put(CameraSettings.Key.FRONT_CAMERA_PICTURE_SIZE, this::getFrontCameraPictureSize);
        mValueGetterMap.put(CameraSettings.Key.FRONT_CAMERA_RESOLUTION, this::getFrontCameraResolution);
        mValueGetterMap.put(CameraSettings.Key.FRONT_CALNELIA_MOTION_SPEED, this::getFrontCalneLiaMotionSpeed);
        mValueGetterMap.put(CameraSettings.Key.FRONT_HYPER_LAPSE_NIGHT_AUTO, this::getFrontCalneLiaNightAuto);
        mValueGetterMap.put(CameraSettings.Key.FRONT_PHOTO_FILTER, this::getFrontPhotoFilter);
        mValueGetterMap.put(CameraSettings.Key.FRONT_PORTRAIT_FILTER, this::getFrontPortraitFilter);
        mValueGetterMap.put(CameraSettings.Key.FRONT_VIDEO_FILTER, this::getFrontVideoFilter);
        mValueGetterMap.put(CameraSettings.Key.GUIDE_LINE, this::getGuideLine);
        mValueGetterMap.put(CameraSettings.Key.HLG, this::getHlg);
        // Only one HDR key is registered, chosen by the HDR videos menu feature at initialize
        // time. getHdr10Plus branches on the same flag, so the indicator and value keys it reads
        // match the key it is registered under.
        mValueGetterMap.put(ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_HDR_VIDEOS_MENU) ? CameraSettings.Key.HDR10_PLUS : CameraSettings.Key.HDR10_RECORDING, this::getHdr10Plus);
        mValueGetterMap.put(CameraSettings.Key.CALNELIA_DURATION, this::getHyperLapsDuration);
        mValueGetterMap.put(CameraSettings.Key.HYPER_LAPSE_NIGHT, this::getCalneLiaNight);
        mValueGetterMap.put(CameraSettings.Key.HYPER_LAPSE_NIGHT_AUTO, this::getCalneLiaNightAuto);

        mValueGetterMap.put(CameraSettings.Key.HYPER_LAPSE_NIGHT_AUTO_MODE, this::getCalneLiaNightAutoMode);
        mValueGetterMap.put(CameraSettings.Key.ISO, this::getIso);

        mValueGetterMap.put(CameraSettings.Key.KEEP_CAMERA_MODE, this::getKeepCameraMode);
        mValueGetterMap.put(CameraSettings.Key.KEEP_EXPOSURE_VALUE, this::getKeepExposureValue);
        mValueGetterMap.put(CameraSettings.Key.KEEP_FILTERS, this::getKeepFilters);
        mValueGetterMap.put(CameraSettings.Key.KEEP_HIGH_PICTURE_RESOLUTION, this::getKeepHighPictureResolution);
        mValueGetterMap.put(CameraSettings.Key.KEEP_PORTRAIT_ZOOM, this::getKeepPortraitZoom);
        mValueGetterMap.put(CameraSettings.Key.KEEP_SELFIE_ANGLE, this::getKeepSelfieAngle);
        mValueGetterMap.put(CameraSettings.Key.KEEP_SUPER_STEADY, this::getKeepSuperSteady);

        mValueGetterMap.put(CameraSettings.Key.KELVIN_VALUE, this::getKelvinValue);

        mValueGetterMap.put(CameraSettings.Key.LOG_VIDEO, this::getLogVideo);
        mValueGetterMap.put(CameraSettings.Key.MACRO_LENS_TYPE, mCameraSettings::getBackCameraMacroLensType);
        mValueGetterMap.put(CameraSettings.Key.MANUAL_COLOR_TUNE, this::getManualColorTune);
        mValueGetterMap.put(CameraSettings.Key.MANUAL_COLOR_TUNE_LAST_USED_OPTION, this::getManualColorTuneLastUsedOption);
        // MODE_CUSTOM_SETTING has a getter of its own. The other getters here still read the mode
        // through getOverriddenSettingValue rather than through this entry.
        mValueGetterMap.put(CameraSettings.Key.MODE_CUSTOM_SETTING, this::getModeCustomSetting);
        mValueGetterMap.put(CameraSettings.Key.MULTI_AF_MODE, this::getMultiAfMode);
        mValueGetterMap.put(CameraSettings.Key.MULTI_RECORDING_LENS_TYPE, this::getMultiRecordingLensType);

        mValueGetterMap.put(CameraSettings.Key.MULTI_RECORDING_TYPE, this::getMultiRecordingType);
        mValueGetterMap.put(CameraSettings.Key.PHOTO_FILTER, this::getPhotoFilter);
        mValueGetterMap.put(CameraSettings.Key.PHOTO_FILTER_INTENSITY_LEVEL, this::getPhotoFilterIntensityLevel);
        mValueGetterMap.put(CameraSettings.Key.PICTURE_FORMAT, this::getPictureFormat);
        mValueGetterMap.put(CameraSettings.Key.PORTRAIT_FILTER, this::getPortraitFilter);

        mValueGetterMap.put(CameraSettings.Key.PORTRAIT_FILTER_INTENSITY_LEVEL, this::getPortraitFilterIntensityLevel);
        mValueGetterMap.put(CameraSettings.Key.RECORDING_360_BT_MIC, this::getRecording360BtMic);
        mValueGetterMap.put(CameraSettings.Key.RECORDING_MOTION_SPEED, this::getRecordingMotionSpeed);
        mValueGetterMap.put(CameraSettings.Key.SELFIE_SHAPE_CORRECTION, mCameraSettings::getSelfieShapeCorrection);
        mValueGetterMap.put(CameraSettings.Key.SHOW_SNAPCHAT_LENSES_FUN_MODE, mCameraSettings::getShowSnapchatLensesFunMode);
        mValueGetterMap.put(CameraSettings.Key.SHUTTER_SPEED, this::getShutterSpeed);
        mValueGetterMap.put(CameraSettings.Key.SINGLE_BOKEH_EFFECT_TYPE, this::getSingleBokehEffectType);
        mValueGetterMap.put(CameraSettings.Key.SUPER_SLOW_MOTION_DETECTION_TYPE, this::getSuperSlowMotionDetectionType);
        mValueGetterMap.put(CameraSettings.Key.SUPER_SLOW_MOTION_FRAME_RATE_CONTROL, this::getSuperSlowMotionFrc);

        mValueGetterMap.put(CameraSettings.Key.SUPER_SLOW_MOTION_FRC_AUTO_CHANGE, mCameraSettings::getSuperSlowMotionFrcAutoChange);
        mValueGetterMap.put(CameraSettings.Key.TIMER, this::getTimer);

        mValueGetterMap.put(CameraSettings.Key.USE_CAMERA_PRESET, this::getUseCameraPreset);

        mValueGetterMap.put(CameraSettings.Key.VIDEO_AUTO_FRAMING, mCameraSettings::getVideoAutoFramingEnabled);
        mValueGetterMap.put(CameraSettings.Key.VIDEO_BEAUTY_LEVEL, this::getVideoBeautyLevel);

        mValueGetterMap.put(CameraSettings.Key.VIDEO_BOKEH_EFFECT_TYPE, this::getVideoBokehEffectType);
        mValueGetterMap.put(CameraSettings.Key.VIDEO_FILTER, this::getVideoFilter);
        mValueGetterMap.put(CameraSettings.Key.VIDEO_FILTER_INTENSITY_LEVEL, this::getVideoFilterIntensityLevel);
        mValueGetterMap.put(CameraSettings.Key.WHITE_BALANCE, this::getWhiteBalance);
        mValueGetterMap.put(CameraSettings.Key.WATERMARK, this::getWatermark);
        // Insertion order has no effect, because lookups in an EnumMap go by key.
        mValueGetterMap.put(CameraSettings.Key.ZOOM_VALUE, this::getZoomValue);
    }

    /**
     * Returns 1 when either the APV HDR indicator or the APV LOG indicator reads exactly 1, and 0
     * otherwise. Any other indicator value, such as 2, counts as off.
     */
    private int getApvIndicator() {
        if (getValue(CameraSettings.Key.APV_HDR_INDICATOR) == 1) {
            return 1;
        } else if (getValue(CameraSettings.Key.APV_LOG_INDICATOR) == 1) {
            return 1;
        }
        return 0;
    }

    private int getAudioInputLevel() {
        // The key is chosen by mCameraSettings.getAudioInputLevelKey, so which stored level is
        // returned depends on that method.
        return getValue(mCameraSettings.getAudioInputLevelKey());
    }

    /**
     * Without the dual bokeh feature the result is 0, whatever is stored. With the feature, the
     * value read for the same key is passed through unchanged.
     */
    private int getBackBokehEffectType() {
        if (!ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_DUAL_BOKEH_EFFECT)) {
            return 0;
        } else {
            return getValue(CameraSettings.Key.BACK_BOKEH_EFFECT_TYPE);
        }
    }

    /**
     * Mode 36 redirects to the pro cinema key with no support check here. Other modes keep the
     * cinema value only if the back camcorder supports it, and otherwise fall back to the
     * representative resolution configured for 16:9.
     */
    private int getBackCamcorderCinemaResolution() {
        if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) == 36) {
            return getValue(CameraSettings.Key.BACK_CAMCORDER_PRO_CINEMA_RESOLUTION);
        } else {
            if (!CameraResolution.isBackCamcorderResolutionSupported(Resolution.getResolution(getValue(CameraSettings.Key.BACK_CAMCORDER_CINEMA_RESOLUTION)))) {
                // The representative resolution is held in config as a string and turned into an
                // id by Resolution.getId.
                return Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO));
            } else {
                return getValue(CameraSettings.Key.BACK_CAMCORDER_CINEMA_RESOLUTION);
            }
        }
    }

    /**
     * Derived from getBackCamcorderResolution, so the ratio follows the same mode branches. For
     * example, in mode 32 it is the ratio of the portrait video resolution.
     */
    private int getBackCamcorderRatio() {
        return CameraResolution.getCamcorderRatio(getBackCamcorderResolution());
    }

    /**
     * Picks the back video resolution key by mode. Only the default branch checks support and
     * applies the smart view limit; mode-specific keys are returned as read, except the fun-mode
     * substitution.
     */
    private int getBackCamcorderResolution() {
        int origResolution;
        switch (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING)) {
            case 1:
                // In mode 1, dual recording takes precedence over everything, followed by night
                // video, super steady and auto framing, where auto framing also needs the back
                // auto framing feature. Stereo video comes next, and the plain back resolution is
                // last. Example: with night video 1 and stereo video 1, the night video resolution
                // is returned.
                if (getValue(CameraSettings.Key.DUAL_RECORDING_IN_VIDEO_MODE) != 0) {
                    return getValue(CameraSettings.Key.CAMCORDER_DUAL_RECORDING_RESOLUTION);
                } else {
                    if (getValue(CameraSettings.Key.NIGHT_VIDEO) == 1) {
                        return getValue(CameraSettings.Key.BACK_CAMCORDER_NIGHT_VIDEO_RESOLUTION);
                    } else if (getValue(CameraSettings.Key.SUPER_VIDEO_STABILIZATION) != 0) {
                        return getValue(CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION);
                    } else if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_BACK_VIDEO_AUTO_FRAMING) && getValue(CameraSettings.Key.VIDEO_AUTO_FRAMING) == 1) {
                        return getValue(CameraSettings.Key.BACK_CAMCORDER_AUTO_FRAMING_RESOLUTION);
                    } else if (getValue(CameraSettings.Key.STEREO_VIDEO) == 1) {
                        return getValue(CameraSettings.Key.BACK_CAMCORDER_STEREO_VIDEO_RESOLUTION);
                    }
                    return getValue(CameraSettings.Key.BACK_CAMCORDER_RESOLUTION);
                }
            case 12:
                // Mode 12 uses its own resolution key only when SUPPORT_HYPER_LAPSE_UHD is on.
                // Otherwise it shares the ordinary back resolution.
                if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_HYPER_LAPSE_UHD)) {
                    return getValue(CameraSettings.Key.BACK_CAMCORDER_HYPER_LAPSE_RESOLUTION);
                } else {
                    return getValue(CameraSettings.Key.BACK_CAMCORDER_RESOLUTION);
                }
            case 32:
                return getValue(CameraSettings.Key.BACK_CAMCORDER_PORTRAIT_VIDEO_RESOLUTION);
            case 42:
                origResolution = getValue(CameraSettings.Key.BACK_CAMCORDER_FUN_RESOLUTION);
                // A fun-mode value of 3840x2160, or any resolution CameraResolution classifies as
                // 60 fps, is replaced by the default fun resolution for the 1920x1080 aspect
                // ratio. The stored value is not rewritten, so the replacement happens again on
                // every read.
                if (origResolution == Resolution.RESOLUTION_3840X2160.getId() || CameraResolution.is60FpsCamcorderResolution(Resolution.getResolution(origResolution))) {
                    return CameraResolution.getDefaultResolution(CameraSettings.Key.BACK_CAMCORDER_FUN_RESOLUTION, Resolution.RESOLUTION_1920X1080.getAspectRatio());
                }
                return origResolution;
            case 36:
            case 40:
                return getValue(CameraSettings.Key.BACK_CAMCORDER_PRO_RESOLUTION);
            case 37:
            case 47:
                return getValue(CameraSettings.Key.BACK_CAMCORDER_SINGLE_TAKE_RESOLUTION);
            case 11:
                // Slow motion uses its own key only if more than one 16:9 back slow motion
                // resolution is selectable. With one or none, the ordinary back resolution is
                // used.
                if (CameraResolution.getSelectableBackSlowMotionResolutionList(AspectRatio.RATIO_16x9).length > 1) {
                    return getValue(CameraSettings.Key.BACK_CAMCORDER_SLOW_MOTION_RESOLUTION);
                } else {
                    return getValue(CameraSettings.Key.BACK_CAMCORDER_RESOLUTION);
                }
            case 46:
                return getValue(CameraSettings.Key.CAMCORDER_DUAL_RECORDING_RESOLUTION);
            default:
                origResolution = getValue(CameraSettings.Key.BACK_CAMCORDER_RESOLUTION);
                // An unsupported value falls back to the representative 16:9 resolution. When the
                // UHD limitation feature is on, a supported 3840x2160 is also replaced by that
                // representative while Util reports a smart view connection.
                if (!CameraResolution.isBackCamcorderResolutionSupported(Resolution.getResolution(origResolution))) {
                    return Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO));
                } else if (ConfigHolder.isFeatureEnabled(CameraFeature.LIMITATION_UHD_VIDEO_CAPABILITY_DURING_SMARTVIEW)) {
                    if (origResolution == Resolution.RESOLUTION_3840X2160.getId() && Util.isSmartViewConnected(mCameraSettings.getCameraContext().getContext())) {
                        return Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO));
                    }
                }
                return origResolution;
        }
    }

    /**
     * Modes 36 and 40 return the pro wide key directly, and mode 1 with super video stabilization
     * non-zero returns the super steady wide key directly. Every other path, including mode 1
     * without stabilization, reads the ordinary wide key and replaces an unsupported value with
     * the representative 16:9 resolution.
     */
    private int getBackCamcorderWideResolution() {
        int origResolution;
        if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) == 36
                || getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) == 40) {
            return getValue(CameraSettings.Key.BACK_CAMCORDER_PRO_WIDE_RESOLUTION);
        } else if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) == 1) {
            if (getValue(CameraSettings.Key.SUPER_VIDEO_STABILIZATION) != 0) {
                return getValue(CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_WIDE_RESOLUTION);
            } else {
                origResolution = getValue(CameraSettings.Key.BACK_CAMCORDER_WIDE_RESOLUTION);
            }
        } else {
            origResolution = getValue(CameraSettings.Key.BACK_CAMCORDER_WIDE_RESOLUTION);
        }
        if (!CameraResolution.isBackCamcorderResolutionSupported(Resolution.getResolution(origResolution))) {
            return Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO));
        } else {
            return origResolution;
        }
    }

    /**
     * Which lens key is read depends on the mode, through CameraShootingMode.getBackCameraLensKey.
     */
    private int getBackCameraLensType() {
        return getValue(CameraShootingMode.getBackCameraLensKey(getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING)));
    }

    /**
     * Computed from the effective back resolution, so it follows the mode rules of
     * getBackCameraResolution.
     */
    private int getBackCameraPictureRatio() {
        return CameraResolution.getPictureRatio(getBackCameraResolution());
    }

    /**
     * Only modes 0 and 3, and mode 4 with the lite high-resolution feature on, report a size
     * derived from getBackCameraResolution. Every other mode, including mode 4 without that
     * feature, returns 0.
     */
    private int getBackCameraPictureSize() {
        if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) == 0
                || getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) == 3
                || (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) == 4
                && ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_BACK_PRO_LITE_HIGH_RESOLUTION))) {
            return CameraResolution.getBackPictureSize(getBackCameraResolution());
        } else {
            return 0;
        }
    }

    /**
     * A fun cinema value the fun camcorder cannot record falls back to the representative
     * resolution configured for 21:9. The fun wide getter below uses the 16:9 one instead.
     */
    private int getBackFunVideoCinemaResolution() {
        if (!CameraResolution.isBackCamcorderFunResolutionSupported(Resolution.getResolution(getValue(CameraSettings.Key.BACK_CAMCORDER_FUN_CINEMA_RESOLUTION)))) {
            return Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_21_9_RATIO));
        } else {
            return getValue(CameraSettings.Key.BACK_CAMCORDER_FUN_CINEMA_RESOLUTION);
        }
    }

    /**
     * Uses the same method registered for BACK_CAMCORDER_FUN_RESOLUTION, so this ratio matches
     * that key's reported value, including its substitutions.
     */
    private int getBackFunVideoRatio() {
        return CameraResolution.getCamcorderRatio(mCameraSettings.getBackFunVideoResolution());
    }

    /**
     * Applies the same fun support check as the cinema variant, with the 16:9 representative as
     * fallback.
     */
    private int getBackFunVideoWideResolution() {
        if (!CameraResolution.isBackCamcorderFunResolutionSupported(Resolution.getResolution(getValue(CameraSettings.Key.BACK_CAMCORDER_FUN_WIDE_RESOLUTION)))) {
            return Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO));
        } else {
            return getValue(CameraSettings.Key.BACK_CAMCORDER_FUN_WIDE_RESOLUTION);
        }
    }

    /**
     * With SUPPORT_HYPER_LAPSE_NIGHT_AUTO or SUPPORT_HYPER_LAPSE_AUTO on, the back speed key is
     * used. Otherwise the shared RECORDING_MOTION_SPEED is returned, so back and front report the
     * same speed.
     */
    private int getBackCalneLiaMotionSpeed() {
        if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_HYPER_LAPSE_NIGHT_AUTO)
                || ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_HYPER_LAPSE_AUTO)) {
            int value = getValue(CameraSettings.Key.BACK_CALNELIA_MOTION_SPEED);
            if (value == 0) {
                // An unset speed is replaced by 10 and stored
                value = 10;
                mCameraSettings.setValue(CameraSettings.Key.BACK_CALNELIA_MOTION_SPEED, 10);
            }
            // Calling get for this key can therefore write storage; later reads find 10 already
            // stored.
            return value;
        } else {
            return getValue(CameraSettings.Key.RECORDING_MOTION_SPEED);
        }
    }

    /**
     * The back photo filter is read only in mode 0. In any other mode the default is returned, and
     * the stored filter is neither read nor changed.
     */
    private int getBackPhotoFilter() {
        if (isPhotoFilterAvailable()) {
            return getValue(CameraSettings.Key.BACK_PHOTO_FILTER);
        } else {
            return getDefaultValue(CameraSettings.Key.BACK_PHOTO_FILTER);
        }
    }

    /**
     * Photo body beauty is read only in mode 0. Other modes report 0 rather than the default.
     */
    private int getBackPhotoBodyBeautyType() {
        if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) != 0) {
            return 0;
        } else {
            return getValue(CameraSettings.Key.BACK_PHOTO_BODY_BEAUTY_TYPE);
        }
    }

    /**
     * Depends on isPortraitFilterAvailable, which needs both the portrait filter feature and mode
     * 28 or 41. Otherwise the default is returned.
     */
    private int getBackPortraitFilter() {
        if (isPortraitFilterAvailable()) {
            return getValue(CameraSettings.Key.BACK_PORTRAIT_FILTER);
        } else {
            return getDefaultValue(CameraSettings.Key.BACK_PORTRAIT_FILTER);
        }
    }

    /**
     * With the medium-resolution feature on and the 24MP setting equal to 1, a high back
     * resolution becomes level 1 for the picture ratio, and any other resolution is kept. Without
     * both, level 0 for the ratio is used. Example: feature on, 24MP equal to 1 and a resolution
     * that is not high gives that resolution unchanged.
     */
    private int getBackPortraitPictureResolution() {
        if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_BACK_PORTRAIT_MEDIUM_RESOLUTION) && mCameraSettings.get(CameraSettings.Key.PICTURE_RESOLUTION_24MP) == 1) {
            if (CameraResolution.isHighResolution(getValue(CameraSettings.Key.BACK_CAMERA_RESOLUTION))) {
                return CameraResolution.getBackPictureResolution(1, getValue(CameraSettings.Key.BACK_CAMERA_PICTURE_RATIO));
            } else {
                return getValue(CameraSettings.Key.BACK_CAMERA_RESOLUTION);
            }
        } else {
            return CameraResolution.getBackPictureResolution(0, getValue(CameraSettings.Key.BACK_CAMERA_PICTURE_RATIO));
        }
    }

    /**
     * Level 2 is used when either pro high-resolution feature is on and the back resolution counts
     * as high. Otherwise level 0 for the same picture ratio is used. getBackCameraResolution
     * reaches this method in mode 3, and in mode 4 when the lite feature is on.
     */
    private int getBackProPictureResolution() {
        if ((ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_BACK_PRO_HIGH_RESOLUTION)
                || ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_BACK_PRO_LITE_HIGH_RESOLUTION))
                && CameraResolution.isHighResolution(getValue(CameraSettings.Key.BACK_CAMERA_RESOLUTION))) {
            return CameraResolution.getBackPictureResolution(2, getValue(CameraSettings.Key.BACK_CAMERA_PICTURE_RATIO));
        } else {
            return CameraResolution.getBackPictureResolution(0, getValue(CameraSettings.Key.BACK_CAMERA_PICTURE_RATIO));
        }
    }

    /**
     * A pro cinema value is checked against back pro support and falls back to the 21:9
     * representative resolution.
     */
    private int getBackProVideoCinemaResolution() {
        if (!CameraResolution.isBackCamcorderProResolutionSupported(Resolution.getResolution(getValue(CameraSettings.Key.BACK_CAMCORDER_PRO_CINEMA_RESOLUTION)))) {
            return Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_21_9_RATIO));
        } else {
            return getValue(CameraSettings.Key.BACK_CAMCORDER_PRO_CINEMA_RESOLUTION);
        }
    }

    /**
     * This is the ratio of the validated pro resolution. An unsupported stored value therefore
     * yields the ratio of the 16:9 representative.
     */
    private int getBackProVideoRatio() {
        return CameraResolution.getCamcorderRatio(getBackProVideoResolution());
    }

    /**
     * Backs both BACK_CAMCORDER_PRO_RESOLUTION and getBackProVideoRatio. An unsupported value
     * falls back to the representative 16:9 resolution.
     */
    private int getBackProVideoResolution() {
        if (!CameraResolution.isBackCamcorderProResolutionSupported(Resolution.getResolution(getValue(CameraSettings.Key.BACK_CAMCORDER_PRO_RESOLUTION)))) {
            return Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO));
        } else {
            return getValue(CameraSettings.Key.BACK_CAMCORDER_PRO_RESOLUTION);
        }
    }

    /**
     * Applies the same back pro support check to the wide key, with the 16:9 fallback.
     */
    private int getBackProVideoWideResolution() {
        if (!CameraResolution.isBackCamcorderProResolutionSupported(Resolution.getResolution(getValue(CameraSettings.Key.BACK_CAMCORDER_PRO_WIDE_RESOLUTION)))) {
            return Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO));
        } else {
            return getValue(CameraSettings.Key.BACK_CAMCORDER_PRO_WIDE_RESOLUTION);
        }
    }

    /**
     * Takes the ratio straight from the super steady resolution key, with no support check, unlike
     * the super steady wide getter below.
     */
    private int getBackSuperSteadyRatio() {
        return CameraResolution.getCamcorderRatio(getValue(CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION));
    }

    /**
     * A super steady wide value is validated against back camcorder support, with the
     * representative 16:9 fallback.
     */
    private int getBackSuperSteadyWideResolution() {
        if (!CameraResolution.isBackCamcorderResolutionSupported(Resolution.getResolution(getValue(CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_WIDE_RESOLUTION)))) {
            return Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO));
        } else {
            return getValue(CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_WIDE_RESOLUTION);
        }
    }

    /**
     * Video body beauty is read only in mode 1. Every other mode reports 0.
     */
    private int getBackVideoBodyBeautyType() {
        if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) != 1) {
            return 0;
        } else {
            return getValue(CameraSettings.Key.BACK_VIDEO_BODY_BEAUTY_TYPE);
        }
    }

    /**
     * Outside mode 32 this returns Integer.MIN_VALUE rather than 0 or a default. The override
     * checks in this class read that same value as "no override".
     */
    private int getBackVideoBokehEffectType() {
        if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) == 32) {
            return getValue(CameraSettings.Key.BACK_VIDEO_BOKEH_EFFECT_TYPE);
        } else {
            return Integer.MIN_VALUE;
        }
    }

    /**
     * The back video filter is read only in mode 1. Other modes return the default filter without
     * reading the stored one.
     */
    private int getBackVideoFilter() {
        if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) == 1) {
            return getValue(CameraSettings.Key.BACK_VIDEO_FILTER);
        } else {
            return getDefaultValue(CameraSettings.Key.BACK_VIDEO_FILTER);
        }
    }

    /**
     * Passing suppliers rather than values defers each side's mode logic to the call made inside
     * mCameraSettings.getValue.
     */
    private int getCamcorderRatio() {
        return getValue(this::getBackCamcorderRatio, this::getFrontCamcorderRatio);
    }

    /**
     * Delegates with the current camera id taken from mCameraSettings.
     */
    private int getCamcorderResolution() {
        return mCameraSettings.getCamcorderResolution(mCameraSettings.getCameraId());
    }

    /**
     * Calls mCameraSettings.getValue directly with the back and front lens getters; this is the
     * same call the getValue(IntSupplier, IntSupplier) helper below makes.
     */
    private int getCameraLensType() {
        return mCameraSettings.getValue(this::getBackCameraLensType, this::getFrontCameraLensType);
    }

    /**
     * Like getCamcorderResolution, passes the current camera id to CameraSettingsImpl.
     */
    private int getCameraResolution() {
        return mCameraSettings.getCameraResolution(mCameraSettings.getCameraId());
    }

    /**
     * Mode 3 passes true and mode 36 passes false to getOverriddenProKey to get the key to read.
     * Mode 0 reads the manual key if mCameraSettings provides one. All other cases, including mode
     * 0 with a null manual key, return the default for the wide or normal lens.
     */
    private int getColorTint() {
        if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) == 3) {
            return getValue(mCameraSettings.getOverriddenProKey(CameraSettings.Key.COLOR_TINT, true));
        } else if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) == 36) {
            return getValue(mCameraSettings.getOverriddenProKey(CameraSettings.Key.COLOR_TINT, false));
        } else if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) == 0) {
            CameraSettings.Key key = mCameraSettings.getOverriddenManualKey(CameraSettings.Key.COLOR_TINT);
            if (key != null) {
                return getValue(key);
            }
        }
        // The default key depends only on isProWideLens. No stored tint is read on this path.
        return getDefaultValue(mCameraSettings.isProWideLens() ? CameraSettings.Key.BACK_WIDE_PHOTO_COLOR_TINT : CameraSettings.Key.BACK_NORMAL_PHOTO_COLOR_TINT);
    }

    /**
     * Each listed mode reads the video exposure indicator value. Any other mode, including
     * Integer.MIN_VALUE, reads the photo value.
     */
    private int getCustomizeIndicatorsExposureValue() {
        switch(getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING)) {
            case 1:
            case 29:
            case 43:
            case 11:
            case 12:
            case 32:
            case 33:
            case 36:
            case 37:
            case 46:
            case 47:
                return getValue(CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_EXPOSURE_VALUE);
            default:
                return getValue(CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_EXPOSURE_VALUE);
        }
    }

    /**
     * Returns CameraSettingsImpl's default for the key, not the stored value. It is used wherever
     * a setting does not apply in the current mode.
     */
    private int getDefaultValue(CameraSettings.Key key) {
        return mCameraSettings.getDefaultValue(key);
    }

    /**
     * The stored PiP state is used only when the PiP size control feature is on and either the
     * mode is 33, 43 or 46, or the mode is 1 with dual recording equal to 1. Every other case,
     * including the feature being off, returns the default.
     */
    private int getDualPipState() {
        if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_DIRECTORS_VIEW_PIP_SIZE_CONTROL)) {
            switch(getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING)) {
                case 1:
                    if (mCameraSettings.get(CameraSettings.Key.DUAL_RECORDING_IN_VIDEO_MODE) == 1) {
                        return getValue(CameraSettings.Key.DUAL_PIP_STATE);
                    }
                    // Mode 1 without dual recording leaves the switch and reaches the default,
                    // like an unlisted mode.
                    break;
                case 33:
                case 43:
                case 46:
                    return getValue(CameraSettings.Key.DUAL_PIP_STATE);
            }
        }
        return getDefaultValue(CameraSettings.Key.DUAL_PIP_STATE);
    }

    /**
     * Uses the same mode rule as getDualPipState, without the feature gate, so the stored type is
     * used even when PiP size control is off.
     */
    private int getDualPipType() {
        switch(getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING)) {
            case 1:
                if (mCameraSettings.get(CameraSettings.Key.DUAL_RECORDING_IN_VIDEO_MODE) == 1) {
                    return getValue(CameraSettings.Key.DUAL_PIP_TYPE);
                }
                break;
            case 33:
            case 43:
            case 46:
                return getValue(CameraSettings.Key.DUAL_PIP_TYPE);
        }
        return getDefaultValue(CameraSettings.Key.DUAL_PIP_TYPE);
    }

    /**
     * Modes 3 and 4 read the stored metering value; all other modes get the default.
     */
    private int getTaltaVia() {
        switch(getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING)) {
            case 3:
            case 4:
                return getValue(CameraSettings.Key.EXPOSURE_METERING);
            default:
                return getDefaultValue(CameraSettings.Key.EXPOSURE_METERING);
        }
    }

    /**
     * Modes 3 and 36 read a key that mCameraSettings.getOverriddenRalvoDorKey chooses for that
     * mode. Every other mode reports 0 without reading storage.
     */
    private int getRalvoDor() {
        int shootingMode = getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING);
        switch(shootingMode) {
            case 3:
            case 36:
                return getValue(mCameraSettings.getOverriddenRalvoDorKey(shootingMode));
            default:
                return 0;
        }
    }

    /**
     * Same mode rule as getRalvoDor, applied to the zebra pattern key.
     */
    private int getRalvoDorZebraPattern() {
        int shootingMode = getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING);
        switch(shootingMode) {
            case 3:
            case 36:
                // Example: mode 36 passes 36 to getOverriddenRalvoDorZebraPatternKey and returns
                // that key's value, while mode 1 returns 0.
                return getValue(mCameraSettings.getOverriddenRalvoDorZebraPatternKey(shootingMode));
            default:
                return 0;
        }
    }

    /**
     * An override of EXPOSURE_VALUE itself takes precedence. Otherwise the key comes from
     * getOverriddenExposureValueKey for the current mode.
     */
    private int getExposureValue() {
        if (getOverriddenSettingValue(CameraSettings.Key.EXPOSURE_VALUE) != Integer.MIN_VALUE) {
            return getOverriddenSettingValue(CameraSettings.Key.EXPOSURE_VALUE);
        } else {
            return getValue(mCameraSettings.getOverriddenExposureValueKey(getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING)));
        }
    }

    /**
     * Mode 49 reads the multi-scan flash key. Other modes pass the back and front flash keys to
     * mCameraSettings.getValue.
     */
    private int getFlash() {
        if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) == 49) {
            return mCameraSettings.getValue(CameraSettings.Key.BACK_MULTI_SCAN_FLASH);
        } else {
            return mCameraSettings.getValue(CameraSettings.Key.BACK_FLASH, CameraSettings.Key.FRONT_FLASH);
        }
    }

    /**
     * The video adaptive lens key is read only in mode 1 while quick take recording is not
     * running. During quick take, or in any other mode, the general adaptive lens key is read.
     */
    private int getBriteLioMode() {
        if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) == 1 && !mCameraSettings.isQuickTakeRecordingRunning()) {
            return getValue(CameraSettings.Key.VIDEO_ADAPTIVE_LENS_MODE);
        } else {
            return getValue(CameraSettings.Key.ADAPTIVE_LENS_MODE);
        }
    }

    /**
     * Focus length reads a pro key only in modes 3 and 36. Unlike ISO and white balance, modes 4
     * and 40 get the default.
     */
    private int getFocusLength() {
        if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) == 3) {
            return getValue(mCameraSettings.getOverriddenProKey(CameraSettings.Key.FOCUS_LENGTH, true));
        } else if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) == 36) {
            return getValue(mCameraSettings.getOverriddenProKey(CameraSettings.Key.FOCUS_LENGTH, false));
        } else {
            return getDefaultValue(CameraSettings.Key.FOCUS_LENGTH);
        }
    }

    /**
     * Outside modes 3 and 36, the default key is chosen by lens, with tele checked before wide. If
     * both isProTeleLens and isProWideLens are true, the tele default is used.
     */
    private int getFocusType() {
        if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) == 3) {
            return getValue(mCameraSettings.getOverriddenProKey(CameraSettings.Key.FOCUS_TYPE, true));
        } else if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) == 36) {
            return getValue(mCameraSettings.getOverriddenProKey(CameraSettings.Key.FOCUS_TYPE, false));
        } else {
            return getDefaultValue(mCameraSettings.isProTeleLens() ? CameraSettings.Key.BACK_TELE_VIDEO_FOCUS_TYPE :
                    (mCameraSettings.isProWideLens() ? CameraSettings.Key.BACK_WIDE_VIDEO_FOCUS_TYPE : CameraSettings.Key.BACK_NORMAL_VIDEO_FOCUS_TYPE));
        }
    }

    /**
     * Food blur is read only in mode 13; other modes report 0.
     */
    private int getFoodBlurEffect() {
        if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) != 13) {
            return 0;
        } else {
            return getValue(CameraSettings.Key.FOOD_BLUR_EFFECT);
        }
    }

    /**
     * This is the ratio of the effective front resolution, so it follows the mode rules of
     * getFrontCamcorderResolution.
     */
    private int getFrontCamcorderRatio() {
        return CameraResolution.getCamcorderRatio(getFrontCamcorderResolution());
    }

    /**
     * Front counterpart of getBackCamcorderResolution. Mode 1 checks only dual recording and then
     * auto framing, with no feature gate. The default branch returns the stored value with no
     * support check.
     */
    private int getFrontCamcorderResolution() {
        switch(getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING)) {
            case 1:
                if (getValue(CameraSettings.Key.DUAL_RECORDING_IN_VIDEO_MODE) != 0) {
                    return getValue(CameraSettings.Key.CAMCORDER_DUAL_RECORDING_RESOLUTION);
                } else if (getValue(CameraSettings.Key.VIDEO_AUTO_FRAMING) == 1) {
                    return getValue(CameraSettings.Key.FRONT_CAMCORDER_AUTO_FRAMING_RESOLUTION);
                }
                return getValue(CameraSettings.Key.FRONT_CAMCORDER_RESOLUTION);
            case 12:
                if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_HYPER_LAPSE_UHD)) {
                    return getValue(CameraSettings.Key.FRONT_CAMCORDER_HYPER_LAPSE_RESOLUTION);
                } else {
                    return getValue(CameraSettings.Key.FRONT_CAMCORDER_RESOLUTION);
                }
            case 32:
                return getValue(CameraSettings.Key.FRONT_CAMCORDER_PORTRAIT_VIDEO_RESOLUTION);
            case 42:
                // Fun mode first replaces 3840x2160 or 60 fps values with the default fun
                // resolution for the 1920x1080 aspect ratio. It then replaces values the front fun
                // camcorder does not support with the 16:9 representative. A supported value that
                // is neither is returned as read.
                int origResolution = getValue(CameraSettings.Key.FRONT_CAMCORDER_FUN_RESOLUTION);
                if (origResolution == Resolution.RESOLUTION_3840X2160.getId() || CameraResolution.is60FpsCamcorderResolution(Resolution.getResolution(origResolution))) {
                    return CameraResolution.getDefaultResolution(CameraSettings.Key.FRONT_CAMCORDER_FUN_RESOLUTION, Resolution.RESOLUTION_1920X1080.getAspectRatio());
                } else if (!CameraResolution.isFrontCamcorderFunResolutionSupported(Resolution.getResolution(getValue(CameraSettings.Key.FRONT_CAMCORDER_FUN_RESOLUTION)))) {
                    return Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO));
                }
                return origResolution;
            case 36:
                return getValue(CameraSettings.Key.FRONT_CAMCORDER_PRO_RESOLUTION);
            case 37:
            case 47:
                return getValue(CameraSettings.Key.FRONT_CAMCORDER_SINGLE_TAKE_RESOLUTION);
            case 11:
                // As on the back camera, the slow motion key is used only when more than one 16:9
                // front slow motion resolution is selectable.
                if (CameraResolution.getSelectableFrontSlowMotionResolutionList(AspectRatio.RATIO_16x9).length > 1) {
                    return getValue(CameraSettings.Key.FRONT_CAMCORDER_SLOW_MOTION_RESOLUTION);
                } else {
                    return getValue(CameraSettings.Key.FRONT_CAMCORDER_RESOLUTION);
                }
            case 46:
                return getValue(CameraSettings.Key.CAMCORDER_DUAL_RECORDING_RESOLUTION);
            default:
                return getValue(CameraSettings.Key.FRONT_CAMCORDER_RESOLUTION);
        }
    }

    /**
     * With the front wide feature on, every mode except 0 and 1 reports 0. Mode 37 is the
     * exception, and is let through when the single take multi camera feature is on. Otherwise the
     * stored lens type is returned, unless attach video mode is active, which also gives 0.
     * Example: feature on and mode 12 gives 0.
     */
    private int getFrontCameraLensType() {
        if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_FRONT_WIDE_CAMERA)
        &&  getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) != 0
        &&  getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) != 1
        &&  !(ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_SINGLE_TAKE_MULTI_CAMERA)
        && getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) == 37)) {
            return 0;
        }
        if (!mCameraSettings.isAttachVideoMode()) {
            return getValue(CameraSettings.Key.FRONT_CAMERA_LENS_TYPE);
        }
        return 0;
    }

    /**
     * Derived from getFrontCameraResolution, so overrides and sensor crop both affect the ratio.
     */
    private int getFrontCameraPictureRatio() {
        return CameraResolution.getPictureRatio(getFrontCameraResolution());
    }

    /**
     * Only modes 0 and 3 report a size. The crop size is chosen under the same condition that
     * makes getFrontCameraResolution return a sensor crop resolution: angle change or resizable
     * mode, SENSOR_CROP equal to 1, and a resolution that is not high.
     */
    private int getFrontCameraPictureSize() {
        if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) == 0
                || getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) == 3) {
            int resolution = getFrontCameraResolution();
            if ((mCameraSettings.getCameraContext().getShootingModeFeature().isAngleChangeSupported(1)
                    || mCameraSettings.isResizableMode())
                    && getValue(CameraSettings.Key.SENSOR_CROP) == 1
                    && !CameraResolution.isHighResolution(resolution)) {
                return CameraResolution.getFrontPictureCropSize(resolution);
            } else {
                return CameraResolution.getFrontPictureSize(resolution);
            }
        } else {
            return 0;
        }
    }

    /**
     * An override of FRONT_CAMERA_RESOLUTION is returned at once, skipping every rule below,
     * including sensor crop.
     */
    private int getFrontCameraResolution() {
        if (getOverriddenSettingValue(CameraSettings.Key.FRONT_CAMERA_RESOLUTION) != Integer.MIN_VALUE) {
            return getOverriddenSettingValue(CameraSettings.Key.FRONT_CAMERA_RESOLUTION);
        }

        int origResolution = getValue(CameraSettings.Key.FRONT_CAMERA_RESOLUTION);

        // In any mode other than 0, a high resolution drops to level 0 for the front picture
        // ratio. Modes 37 and 47 then switch to the single-take key and return it at once if a
        // front capture size is configured for single take video. Otherwise they go on to the crop
        // check.
        if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) != 0) {
            if (CameraResolution.isHighResolution(origResolution)) {
                origResolution = CameraResolution.getFrontPictureResolution(0,
                        getValue(CameraSettings.Key.FRONT_CAMERA_PICTURE_RATIO));
            }
            if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) == 37
                    || getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) == 47) {
                origResolution = getValue(CameraSettings.Key.FRONT_CAMERA_SINGLE_TAKE_RESOLUTION);
                if (CameraShootingMode.getFrontCaptureSize(ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_SINGLE_TAKE_VIDEO)) != null) {
                    return origResolution;
                }
            }
        }
        // Sensor crop applies only to a resolution that is not high, when angle change or
        // resizable mode is available and SENSOR_CROP is 1. The id of the cropped resolution
        // replaces the original. Example: mode 0, a value that is not high, SENSOR_CROP 1 and
        // resizable mode give the sensor crop resolution for that value.
        if ((mCameraSettings.getCameraContext().getShootingModeFeature().isAngleChangeSupported(1)
                || mCameraSettings.isResizableMode())
                && getValue(CameraSettings.Key.SENSOR_CROP) == 1
                && !CameraResolution.isHighResolution(origResolution)) {
            return CameraResolution.getSensorCropResolution(Resolution.getResolution(origResolution)).getId();
        }
        return origResolution;
    }

    /**
     * Uses the same method registered for FRONT_CAMCORDER_FUN_RESOLUTION, so this ratio matches
     * that key's reported value.
     */
    private int getFrontFunCamcorderRatio() {
        return CameraResolution.getCamcorderRatio(mCameraSettings.getFrontFunCamcorderResolution());
    }

    /**
     * Same rule as getBackCalneLiaMotionSpeed, applied to the front key. A stored 0 becomes 10
     * on read and is written back.
     */
    private int getFrontCalneLiaMotionSpeed() {
        // Without either feature, front and back both report RECORDING_MOTION_SPEED, and no
        // write-back happens.
        if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_HYPER_LAPSE_NIGHT_AUTO)
                || ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_HYPER_LAPSE_AUTO)) {
            int value = getValue(CameraSettings.Key.FRONT_CALNELIA_MOTION_SPEED);
            if (value == 0) {
                // An unset speed is replaced by 10 and stored
                value = 10;
                mCameraSettings.setValue(CameraSettings.Key.FRONT_CALNELIA_MOTION_SPEED, 10);
            }
            return value;
        } else {
            return getValue(CameraSettings.Key.RECORDING_MOTION_SPEED);
        }
    }

    /**
     * The front night-auto value is read only in mode 12; other modes report 0.
     */
    private int getFrontCalneLiaNightAuto() {
        if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) == 12) {
            return getValue(CameraSettings.Key.FRONT_HYPER_LAPSE_NIGHT_AUTO);
        } else {
            return 0;
        }
    }

    /**
     * The front photo filter is read only in mode 0, as on the back; otherwise the front default
     * is returned.
     */
    private int getFrontPhotoFilter() {
        if (isPhotoFilterAvailable()) {
            return getValue(CameraSettings.Key.FRONT_PHOTO_FILTER);
        } else {
            return getDefaultValue(CameraSettings.Key.FRONT_PHOTO_FILTER);
        }
    }

    /**
     * Uses the same portrait gate as the back filter: the feature plus mode 28 or 41.
     */
    private int getFrontPortraitFilter() {
        if (isPortraitFilterAvailable()) {
            return getValue(CameraSettings.Key.FRONT_PORTRAIT_FILTER);
        } else {
            return getDefaultValue(CameraSettings.Key.FRONT_PORTRAIT_FILTER);
        }
    }

    /**
     * A front pro cinema value is checked against front pro support and falls back to the 21:9
     * representative.
     */
    private int getFrontProVideoCinemaResolution() {
        if (!CameraResolution.isFrontCamcorderProResolutionSupported(Resolution.getResolution(getValue(CameraSettings.Key.FRONT_CAMCORDER_PRO_CINEMA_RESOLUTION)))) {
            return Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_21_9_RATIO));
        } else {
            return getValue(CameraSettings.Key.FRONT_CAMCORDER_PRO_CINEMA_RESOLUTION);
        }
    }

    /**
     * A front pro value is checked against front pro support and falls back to the 16:9
     * representative.
     */
    private int getFrontProVideoResolution() {
        if (!CameraResolution.isFrontCamcorderProResolutionSupported(Resolution.getResolution(getValue(CameraSettings.Key.FRONT_CAMCORDER_PRO_RESOLUTION)))) {
            return Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO));
        } else {
            return getValue(CameraSettings.Key.FRONT_CAMCORDER_PRO_RESOLUTION);
        }
    }

    /**
     * Applies the same front pro check to the wide key, with the 16:9 fallback.
     */
    private int getFrontProVideoWideResolution() {
        if (!CameraResolution.isFrontCamcorderProResolutionSupported(Resolution.getResolution(getValue(CameraSettings.Key.FRONT_CAMCORDER_PRO_WIDE_RESOLUTION)))) {
            return Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO));
        } else {
            return getValue(CameraSettings.Key.FRONT_CAMCORDER_PRO_WIDE_RESOLUTION);
        }
    }

    /**
     * Front twin of the back video bokeh getter; it returns Integer.MIN_VALUE outside mode 32.
     */
    private int getFrontVideoBokehEffectType() {
        if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) == 32) {
            return getValue(CameraSettings.Key.FRONT_VIDEO_BOKEH_EFFECT_TYPE);
        } else {
            return Integer.MIN_VALUE;
        }
    }

    /**
     * The front video filter is read only in mode 1; other modes get the front default.
     */
    private int getFrontVideoFilter() {
        if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) == 1) {
            return getValue(CameraSettings.Key.FRONT_VIDEO_FILTER);
        } else {
            return getDefaultValue(CameraSettings.Key.FRONT_VIDEO_FILTER);
        }
    }

    /**
     * A stored value of 2 is rewritten to 0 before the read, so this getter changes storage and
     * then returns the value read again. Example: a stored 2 is set to 0 and the re-read value is
     * returned, while a stored 1 is returned unchanged.
     */
    private int getGuideLine() {
        if (getValue(CameraSettings.Key.GUIDE_LINE) == 2) {
            mCameraSettings.setValue(CameraSettings.Key.GUIDE_LINE, 0);
        }
        return getValue(CameraSettings.Key.GUIDE_LINE);
    }

    /**
     * Each branch gates on its indicator: an indicator of 0 gives 0 regardless of the stored
     * value. The flag selects the same key pair that initialize used when registering this getter.
     */
    private int getHdr10Plus() {
        if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_HDR_VIDEOS_MENU)) {
            if (getValue(CameraSettings.Key.HDR10_PLUS_INDICATOR) == 0) {
                return 0;
            }
            return getValue(CameraSettings.Key.HDR10_PLUS);
        } else {
            if (getValue(CameraSettings.Key.HDR10_RECORDING_INDICATOR) == 0) {
                return 0;
            }
            return getValue(CameraSettings.Key.HDR10_RECORDING);
        }
    }

    /**
     * HLG is reported as 0 whenever its indicator is 0.
     */
    private int getHlg() {
        if (getValue(CameraSettings.Key.HLG_INDICATOR) == 0) {
            return 0;
        }
        return getValue(CameraSettings.Key.HLG);
    }

    /**
     * Duration is read only in mode 12, from the back or front key as mCameraSettings.getValue
     * selects. Other modes report 0.
     */
    private int getHyperLapsDuration() {
        if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) == 12) {
            return getValue(CameraSettings.Key.BACK_CALNELIA_DURATION, CameraSettings.Key.FRONT_CALNELIA_DURATION);
        } else {
            return 0;
        }
    }

    /**
     * Needs both the night feature and mode 12; if either is missing, the result is 0.
     */
    private int getCalneLiaNight() {
        if (!ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_HYPER_LAPSE_NIGHT)) {
            return 0;
        } else {
            if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) != 12) {
                return 0;
            } else {
                return getValue(CameraSettings.Key.HYPER_LAPSE_NIGHT);
            }
        }
    }

    /**
     * Reads HYPER_LAPSE_NIGHT_AUTO in mode 12 and gives 0 in every other mode.
     */
    private int getCalneLiaNightAuto() {
        if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) == 12) {
            return getValue(CameraSettings.Key.HYPER_LAPSE_NIGHT_AUTO);
        } else {
            return 0;
        }
    }

    /**
     * Unlike getCalneLiaNightAuto, this chooses between the back and front night-auto keys.
     */
    private int getCalneLiaNightAutoMode() {
        if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) == 12) {
            return getValue(CameraSettings.Key.HYPER_LAPSE_NIGHT_AUTO, CameraSettings.Key.FRONT_HYPER_LAPSE_NIGHT_AUTO);
        } else {
            return 0;
        }
    }

    /**
     * Modes 3 and 4 pass true, and modes 36 and 40 pass false, to getOverriddenProKey. Other modes
     * get the default ISO for the wide or normal lens.
     */
    private int getIso() {
        if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) == 3
                || getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) == 4) {
            return getValue(mCameraSettings.getOverriddenProKey(CameraSettings.Key.ISO, true));
        } else if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) == 36
                || getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) == 40) {
            return getValue(mCameraSettings.getOverriddenProKey(CameraSettings.Key.ISO, false));
        } else {
            return getDefaultValue(mCameraSettings.isProWideLens() ? CameraSettings.Key.BACK_WIDE_PHOTO_ISO : CameraSettings.Key.BACK_NORMAL_PHOTO_ISO);
        }
    }

    /**
     * The keep getters return the stored choice only when keep settings are supported, and the
     * default otherwise.
     */
    private int getKeepCameraMode() {
        if (mCameraSettings.isKeepSettingsSupported()) {
            return getValue(CameraSettings.Key.KEEP_CAMERA_MODE);
        } else {
            return getDefaultValue(CameraSettings.Key.KEEP_CAMERA_MODE);
        }
    }

    /**
     * Also needs the AE control menu feature; if either condition is missing, the default is
     * returned.
     */
    private int getKeepExposureValue() {
        if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_ONEUI_7_X_AE_CONTROL_MENU)
                && mCameraSettings.isKeepSettingsSupported()) {
            return getValue(CameraSettings.Key.KEEP_EXPOSURE_VALUE);
        } else {
            return getDefaultValue(CameraSettings.Key.KEEP_EXPOSURE_VALUE);
        }
    }

    private int getKeepFilters() {
        if (mCameraSettings.isKeepSettingsSupported()) {
            return getValue(CameraSettings.Key.KEEP_FILTERS);
        } else {
            return getDefaultValue(CameraSettings.Key.KEEP_FILTERS);
        }
    }

    private int getKeepHighPictureResolution() {
        if (mCameraSettings.isKeepSettingsSupported()) {
            return getValue(CameraSettings.Key.KEEP_HIGH_PICTURE_RESOLUTION);
        } else {
            return getDefaultValue(CameraSettings.Key.KEEP_HIGH_PICTURE_RESOLUTION);
        }
    }

    /**
     * Unlike the other keep getters, this falls back to 0, not the default, when keep settings are
     * unsupported or both zoom-related features are off.
     */
    private int getKeepPortraitZoom() {
        if (mCameraSettings.isKeepSettingsSupported()) {
            if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_BOKEH_LENS_TYPE_CHANGE)
                    || ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_PORTRAIT_SEAMLESS_ZOOM)) {
                return getValue(CameraSettings.Key.KEEP_PORTRAIT_ZOOM);
            }
        }
        return 0;
    }

    private int getKeepSelfieAngle() {
        if (mCameraSettings.isKeepSettingsSupported()) {
            return getValue(CameraSettings.Key.KEEP_SELFIE_ANGLE);
        } else {
            return getDefaultValue(CameraSettings.Key.KEEP_SELFIE_ANGLE);
        }
    }

    private int getKeepSuperSteady() {
        if (mCameraSettings.isKeepSettingsSupported()) {
            return getValue(CameraSettings.Key.KEEP_SUPER_STEADY);
        } else {
            return getDefaultValue(CameraSettings.Key.KEEP_SUPER_STEADY);
        }
    }

    /**
     * Mirrors getWhiteBalance. Modes 3 and 4 use the pro key with true, and modes 36 and 40 with
     * false. Mode 0 uses a manual key if one exists, and everything else gets the lens default.
     */
    private int getKelvinValue() {
        if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) == 3
                || getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) == 4) {
            return getValue(mCameraSettings.getOverriddenProKey(CameraSettings.Key.KELVIN_VALUE, true));
        } else if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) == 36
                || getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) == 40) {
            return getValue(mCameraSettings.getOverriddenProKey(CameraSettings.Key.KELVIN_VALUE, false));
        } else if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) == 0) {
            CameraSettings.Key key = mCameraSettings.getOverriddenManualKey(CameraSettings.Key.KELVIN_VALUE);
            if (key != null) {
                return getValue(key);
            }
        }
        return getDefaultValue(mCameraSettings.isProWideLens() ? CameraSettings.Key.BACK_WIDE_PHOTO_KELVIN_VALUE : CameraSettings.Key.BACK_NORMAL_PHOTO_KELVIN_VALUE);
    }

    /**
     * Mode 36 checks the pro LOG indicator, and every other mode checks the general one. If the
     * chosen indicator is 0 the result is 0; otherwise it is the shared LOG_VIDEO value.
     */
    private int getLogVideo() {
        if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) == 36) {
            if (getValue(CameraSettings.Key.LOG_PRO_VIDEO_INDICATOR) == 0) {
                return 0;
            }
        } else {
            if (getValue(CameraSettings.Key.LOG_VIDEO_INDICATOR) == 0) {
                return 0;
            }
        }
        return getValue(CameraSettings.Key.LOG_VIDEO);
    }

    /**
     * Modes 3 and 36 read the key given by getOverriddenManualColorTuneKey; other modes report 0.
     */
    private int getManualColorTune() {
        switch(getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING)) {
            case 3:
            case 36:
                return getValue(mCameraSettings.getOverriddenManualColorTuneKey());
            default:
                return 0;
        }
    }

    /**
     * No mode check is made here; mCameraSettings supplies the key in every mode.
     */
    private int getManualColorTuneLastUsedOption() {
        return getValue(mCameraSettings.getOverriddenManualColorTuneLastUsedOption());
    }

    /**
     * When getOverriddenSettingValue returns Integer.MIN_VALUE, the other getters here receive
     * that value and take their default or else branches. Only this getter substitutes
     * getCustomModeSetting.
     */
    private int getModeCustomSetting() {
        if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) != Integer.MIN_VALUE) {
            return getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING);
        } else {
            return mCameraSettings.getCustomModeSetting();
        }
    }

    /**
     * Multi AF uses the stored value only in modes 3 and 36; other modes get the default.
     */
    private int getMultiAfMode() {
        switch (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING)) {
            case 3:
            case 36:
                return getValue(CameraSettings.Key.MULTI_AF_MODE);
            default:
                return getDefaultValue(CameraSettings.Key.MULTI_AF_MODE);
        }
    }

    /**
     * Outside mode 33 this reports the fixed value 1 rather than a default.
     */
    private int getMultiRecordingLensType() {
        if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) != 33) {
            return 1;
        }
        return getValue(CameraSettings.Key.MULTI_RECORDING_LENS_TYPE);
    }

    /**
     * Outside mode 33 this reports the fixed value 2.
     */
    private int getMultiRecordingType() {
        if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) != 33) {
            return 2;
        }
        return getValue(CameraSettings.Key.MULTI_RECORDING_TYPE);
    }

    /**
     * Every mode check in this class goes through this delegate. The checks treat
     * Integer.MIN_VALUE from it as "no override".
     */
    private int getOverriddenSettingValue(CameraSettings.Key key) {
        return mCameraSettings.getOverriddenSettingValue(key);
    }

    /**
     * Facing 0 in mode 39 reports the macro filter from mCameraSettings. Any other case defers to
     * the back or front photo filter getter, each of which returns its default outside mode 0.
     */
    private int getPhotoFilter() {
        if (mCameraSettings.getCameraFacing() == 0 && getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) == 39) {
            return mCameraSettings.getBackMacroFilter();
        } else {
            return getValue(this::getBackPhotoFilter, this::getFrontPhotoFilter);
        }
    }

    /**
     * Intensity has no mode gate; the back or front key is read in every mode.
     */
    private int getPhotoFilterIntensityLevel() {
        return getValue(CameraSettings.Key.BACK_PHOTO_FILTER_INTENSITY_LEVEL, CameraSettings.Key.FRONT_PHOTO_FILTER_INTENSITY_LEVEL);
    }

    /**
     * Outside mode 3 the default format is returned. In mode 3, an indicator of 0 gives 0 rather
     * than the default.
     */
    private int getPictureFormat() {
        if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) != 3) {
            return getDefaultValue(CameraSettings.Key.PICTURE_FORMAT);
        } else {
            if (getValue(CameraSettings.Key.PICTURE_FORMAT_INDICATOR) == 0) {
                return 0;
            }
            return getValue(CameraSettings.Key.PICTURE_FORMAT);
        }
    }

    /**
     * Returns the back or front portrait filter, each gated by isPortraitFilterAvailable.
     */
    private int getPortraitFilter() {
        return getValue(this::getBackPortraitFilter, this::getFrontPortraitFilter);
    }

    /**
     * Like the photo intensity, this has no mode gate.
     */
    private int getPortraitFilterIntensityLevel() {
        return getValue(CameraSettings.Key.BACK_PORTRAIT_FILTER_INTENSITY_LEVEL, CameraSettings.Key.FRONT_PORTRAIT_FILTER_INTENSITY_LEVEL);
    }

    private int getPresetValue(CameraSettings.Key key) {
        return mCameraSettings.getPresetValue(key);
    }

    /**
     * In mode 36 with the pro audio input feature on, the stored value is returned without
     * checking the indicator. Otherwise an indicator of 0 gives 0.
     */
    private int getRecording360BtMic() {
        if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) == 36
                && ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_PRO_VIDEO_AUDIO_INPUT_CONTROL)) {
            return getValue(CameraSettings.Key.RECORDING_360_BT_MIC);
        } else if (getValue(CameraSettings.Key.RECORDING_360_BT_MIC_INDICATOR) != 0) {
            return getValue(CameraSettings.Key.RECORDING_360_BT_MIC);
        } else {
            return 0;
        }
    }

    /**
     * With either feature on, the back or front CalneLia getter runs, and either may write 10 back
     * to storage. Otherwise the shared key is read.
     */
    private int getRecordingMotionSpeed() {
        if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_HYPER_LAPSE_NIGHT_AUTO)
                || ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_HYPER_LAPSE_AUTO)) {
            return getValue(this::getBackCalneLiaMotionSpeed, this::getFrontCalneLiaMotionSpeed);
        } else {
            return getValue(CameraSettings.Key.RECORDING_MOTION_SPEED);
        }
    }

    /**
     * Shutter speed reads a pro key only in modes 3 and 36. Unlike ISO, modes 4 and 40 fall
     * through to the lens default.
     */
    private int getShutterSpeed() {
        if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) == 3) {
            return getValue(mCameraSettings.getOverriddenProKey(CameraSettings.Key.SHUTTER_SPEED, true));
        } else if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) == 36) {
            return getValue(mCameraSettings.getOverriddenProKey(CameraSettings.Key.SHUTTER_SPEED, false));
        } else {
            return getDefaultValue(mCameraSettings.isProWideLens() ? CameraSettings.Key.BACK_WIDE_PHOTO_SHUTTER_SPEED : CameraSettings.Key.BACK_NORMAL_PHOTO_SHUTTER_SPEED);
        }
    }

    /**
     * Facing 0 reads the back key and any other facing reads the front key, but only with the
     * single bokeh feature on. Without it, the result is 0.
     */
    private int getSingleBokehEffectType() {
        if (!ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_SINGLE_BOKEH_EFFECT)) {
            return 0;
        } else {
            return getValue(mCameraSettings.getCameraFacing() == 0 ? CameraSettings.Key.BACK_SINGLE_BOKEH_EFFECT_TYPE : CameraSettings.Key.FRONT_SINGLE_BOKEH_EFFECT_TYPE);
        }
    }

    /**
     * The stored detection type is read only in mode 29; other modes get the default.
     */
    private int getSuperSlowMotionDetectionType() {
        if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) != 29) {
            return getDefaultValue(CameraSettings.Key.SUPER_SLOW_MOTION_DETECTION_TYPE);
        } else {
            return getValue(CameraSettings.Key.SUPER_SLOW_MOTION_DETECTION_TYPE);
        }
    }

    /**
     * Frame rate control is read only in mode 29; other modes report 0 rather than the default.
     */
    private int getSuperSlowMotionFrc() {
        if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) != 29) {
            return 0;
        } else {
            return getValue(CameraSettings.Key.SUPER_SLOW_MOTION_FRAME_RATE_CONTROL);
        }
    }

    /**
     * Returns the back or front timer, as chosen by mCameraSettings.getValue, with no mode check.
     */
    private int getTimer() {
        return mCameraSettings.getValue(CameraSettings.Key.BACK_TIMER, CameraSettings.Key.FRONT_TIMER);
    }

    /**
     * The preset flag is read only in mode 3; other modes report 0.
     */
    private int getUseCameraPreset() {
        if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) == 3) {
            return getValue(CameraSettings.Key.USE_CAMERA_PRESET);
        } else {
            return 0;
        }
    }

    /**
     * The suppliers are passed unevaluated, so mCameraSettings.getValue makes the choice between
     * back and front logic.
     */
    private int getValue(IntSupplier backGetter, IntSupplier frontGetter) {
        return mCameraSettings.getValue(backGetter, frontGetter);
    }

    /**
     * The key-pair form of the same choice between back and front.
     */
    private int getValue(CameraSettings.Key backKey, CameraSettings.Key frontKey) {
        return mCameraSettings.getValue(backKey, frontKey);
    }

    /**
     * The single-key read that every direct lookup in this class goes through.
     */
    private int getValue(CameraSettings.Key key) {
        return mCameraSettings.getValue(key);
    }

    /**
     * No mode gate; the level comes from the back or front key.
     */
    private int getVideoBeautyLevel() {
        return getValue(CameraSettings.Key.BACK_VIDEO_BEAUTY_LEVEL, CameraSettings.Key.FRONT_VIDEO_BEAUTY_LEVEL);
    }

    /**
     * Both suppliers return Integer.MIN_VALUE outside mode 32, so the combined result does too,
     * whichever supplier is used.
     */
    private int getVideoBokehEffectType() {
        return getValue(this::getBackVideoBokehEffectType, this::getFrontVideoBokehEffectType);
    }

    /**
     * Each supplier returns its own default outside mode 1.
     */
    private int getVideoFilter() {
        return getValue(this::getBackVideoFilter, this::getFrontVideoFilter);
    }

    private int getVideoFilterIntensityLevel() {
        return getValue(CameraSettings.Key.BACK_VIDEO_FILTER_INTENSITY_LEVEL, CameraSettings.Key.FRONT_VIDEO_FILTER_INTENSITY_LEVEL);
    }

    /**
     * An indicator of 0 gives 0, whatever watermark is stored.
     */
    private int getWatermark() {
        if (getValue(CameraSettings.Key.WATERMARK_INDICATOR) == 0) {
            return 0;
        }
        return getValue(CameraSettings.Key.WATERMARK);
    }

    /**
     * Mode 0 with a null manual key ends at the same lens default as unlisted modes. Example: mode
     * 12 with isProWideLens true returns the default of BACK_WIDE_PHOTO_WHITE_BALANCE.
     */
    private int getWhiteBalance() {
        if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) == 3
                || getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) == 4) {
            return getValue(mCameraSettings.getOverriddenProKey(CameraSettings.Key.WHITE_BALANCE, true));
        } else if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) == 36
                || getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) == 40) {
            return getValue(mCameraSettings.getOverriddenProKey(CameraSettings.Key.WHITE_BALANCE, false));
        } else if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) == 0) {
            CameraSettings.Key key = mCameraSettings.getOverriddenManualKey(CameraSettings.Key.WHITE_BALANCE);
            if (key != null) {
                return getValue(key);
            }
        }
        return getDefaultValue(mCameraSettings.isProWideLens() ? CameraSettings.Key.BACK_WIDE_PHOTO_WHITE_BALANCE : CameraSettings.Key.BACK_NORMAL_PHOTO_WHITE_BALANCE);
    }

    /**
     * An override of ZOOM_VALUE takes precedence. Next, mode 33 reads the directors view zoom from
     * mCameraSettings, and otherwise the stored zoom is returned.
     */
    private int getZoomValue() {
        if (getOverriddenSettingValue(CameraSettings.Key.ZOOM_VALUE) != Integer.MIN_VALUE) {
            return getOverriddenSettingValue(CameraSettings.Key.ZOOM_VALUE);
        } else if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) == 33) {
            return mCameraSettings.getDirectorsViewZoomValue();
        } else {
            return getValue(CameraSettings.Key.ZOOM_VALUE);
        }
    }

    /**
     * The back and front photo filter getters read storage only when this is true, that is, in
     * mode 0.
     */
    private boolean isPhotoFilterAvailable() {
        return getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) == 0;
    }

    /**
     * Needs both the feature and a mode of 28 or 41. Example: mode 28 with the feature off gives
     * false.
     */
    private boolean isPortraitFilterAvailable() {
        int shootingMode = getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING);
        boolean isSupportedShootingMode = (shootingMode == 28 || shootingMode == 41);
        return ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_PORTRAIT_FILTER) && isSupportedShootingMode;
    }
}
