/*
 * Routes an integer write for a CameraSettings.Key to the setter registered for it, and that
 * setter decides which concrete key or keys actually change. initialize fills an EnumMap once, set
 * looks up a key and invokes its ValueSetter, and contains lets callers test registration first.
 * Many setters read the mode from MODE_CUSTOM_SETTING through getOverriddenSettingValue, check
 * ConfigHolder feature flags or the camera facing, then write back, front or mode-specific keys
 * through CameraSettingsImpl.setValue. Some also update dependent keys such as ratios and picture
 * sizes through the setting key map, or call notifyCameraSettingChanged so listeners of a related
 * key hear about the change. All setting state lives in the CameraSettingsImpl passed to the
 * constructor; this class holds only the dispatch table and one cached flag.
 */
package com.sec.android.app.camera.setting.repository;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;

import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.CameraShootingMode;

import java.util.EnumMap;
import java.util.Optional;
import java.util.function.IntConsumer;

/**
 * Holds no setting values of its own; every registered ValueSetter writes through mCameraSettings,
 * so two instances built over the same CameraSettingsImpl act on the same data.
 */
class ValueSetterMap {
    /**
     * Target of every read and write in this class, including the setting key map used for ratios
     * and notifications; the method references registered in initialize bind to this instance when
     * the map is filled.
     */
    private final CameraSettingsImpl mCameraSettings;
    /**
     * Dispatch table keyed by the enum. It stays empty until initialize runs, and its emptiness is
     * also what initialize checks to tell whether it has already run.
     */
    private final EnumMap<CameraSettings.Key, ValueSetter> mValueSetterMap = new EnumMap<>(CameraSettings.Key.class);

    /**
     * Computed once when the object is built and true only when both AI filter feature flags are
     * off. The photo and video filter setters use it to decide whether a filter change resets the
     * intensity level to 10, while the portrait filter setters check SUPPORT_AI_MY_FILTER alone.
     */
    private final boolean mIsNotSupportAiMyFilterUI = !ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_AI_MY_FILTER)
            && !ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_AI_MY_FILTER_NEW_UI_FOR_MASS_MODELS);


    /**
     * Stores the settings object only. The map stays empty, so set must not be called before
     * initialize, because get on the empty EnumMap returns null.
     */
    public ValueSetterMap(CameraSettingsImpl cameraSettings) {
        this.mCameraSettings = cameraSettings;
    }

    /**
     * Once any entry exists, a repeat call returns at once. Registrations are therefore never
     * rebuilt, and a feature flag that changes later does not change which HDR10 key is registered
     * below.
     */
    public void initialize() {
        if (!mValueSetterMap.isEmpty()) {
            return;
        }

        mValueSetterMap.put(CameraSettings.Key.APV, this::setApv);
        mValueSetterMap.put(CameraSettings.Key.APV_HDR_INDICATOR, this::setApvHdrIndicator);
        mValueSetterMap.put(CameraSettings.Key.APV_LOG_INDICATOR, this::setApvLogIndicator);
        mValueSetterMap.put(CameraSettings.Key.AUDIO_INPUT_LEVEL, this::setAudioInputLevel);
        // Keys registered with a throwing lambda still make contains return true, but set on them
        // raises UnsupportedOperationException. Several of them, such as BACK_CAMCORDER_RATIO and
        // BACK_CAMCORDER_WIDE_RESOLUTION, are written instead as side effects of the resolution
        // setters below.
        mValueSetterMap.put(CameraSettings.Key.BACK_CAMCORDER_CINEMA_RESOLUTION, value -> {
            throw new UnsupportedOperationException("initializeValueSetterMap : invalid key - "
                    + CameraSettings.Key.BACK_CAMCORDER_CINEMA_RESOLUTION);
        });
        mValueSetterMap.put(CameraSettings.Key.BACK_CAMCORDER_FUN_CINEMA_RESOLUTION, value -> {
            throw new UnsupportedOperationException("initializeValueSetterMap : invalid key - "
                    + CameraSettings.Key.BACK_CAMCORDER_FUN_CINEMA_RESOLUTION);
        });
        mValueSetterMap.put(CameraSettings.Key.BACK_CAMCORDER_FUN_RATIO, value -> {
            throw new UnsupportedOperationException("initializeValueSetterMap : invalid key - "
                    + CameraSettings.Key.BACK_CAMCORDER_FUN_RATIO);
        });
        // Method references on mCameraSettings go straight to CameraSettingsImpl and skip this
        // class's mode and feature checks.
        mValueSetterMap.put(CameraSettings.Key.BACK_CAMCORDER_FUN_RESOLUTION, mCameraSettings::setBackFunVideoResolution);
        mValueSetterMap.put(CameraSettings.Key.BACK_CAMCORDER_FUN_WIDE_RESOLUTION, value -> {
            throw new UnsupportedOperationException("initializeValueSetterMap : invalid key - "
                    + CameraSettings.Key.BACK_CAMCORDER_FUN_WIDE_RESOLUTION);
        });
        mValueSetterMap.put(CameraSettings.Key.BACK_CAMCORDER_MANUAL_HD, mCameraSettings::setBackCamcorderManualHD);
        mValueSetterMap.put(CameraSettings.Key.BACK_CAMCORDER_PRO_CINEMA_RESOLUTION, value -> {
            throw new UnsupportedOperationException("initializeValueSetterMap : invalid key - "
                    + CameraSettings.Key.BACK_CAMCORDER_PRO_CINEMA_RESOLUTION);
        });
        mValueSetterMap.put(CameraSettings.Key.BACK_CAMCORDER_PRO_RATIO, value -> {
            throw new UnsupportedOperationException("initializeValueSetterMap : invalid key - "
                    + CameraSettings.Key.BACK_CAMCORDER_PRO_RATIO);
        });
        // The pro resolution setter also fills the pro ratio and the pro wide or cinema key, which
        // is why those keys are registered only as throwing entries.
        mValueSetterMap.put(CameraSettings.Key.BACK_CAMCORDER_PRO_RESOLUTION, this::setBackProVideoResolution);
        mValueSetterMap.put(CameraSettings.Key.BACK_CAMCORDER_PRO_WIDE_RESOLUTION, value -> {
            throw new UnsupportedOperationException("initializeValueSetterMap : invalid key - "
                    + CameraSettings.Key.BACK_CAMCORDER_PRO_WIDE_RESOLUTION);
        });
        mValueSetterMap.put(CameraSettings.Key.BACK_CAMCORDER_RATIO, value -> {
            throw new UnsupportedOperationException("initializeValueSetterMap : invalid key - "
                    + CameraSettings.Key.BACK_CAMCORDER_RATIO);
        });
        // The camcorder resolution setter updates BACK_CAMCORDER_RATIO and the wide or cinema keys
        // as well, so those keys cannot be set on their own through this map.
        mValueSetterMap.put(CameraSettings.Key.BACK_CAMCORDER_RESOLUTION, this::setBackCamcorderResolution);
        mValueSetterMap.put(CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, this::setBackSuperSteadyResolution);
        mValueSetterMap.put(CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_WIDE_RESOLUTION, value -> {
            throw new UnsupportedOperationException("initializeValueSetterMap : invalid key - "
                    + CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_WIDE_RESOLUTION);
        });
        mValueSetterMap.put(CameraSettings.Key.BACK_CAMCORDER_WIDE_RESOLUTION, value -> {
            throw new UnsupportedOperationException("initializeValueSetterMap : invalid key - "
                    + CameraSettings.Key.BACK_CAMCORDER_WIDE_RESOLUTION);
        });
        // The concrete lens key depends on the current mode, so a write to BACK_CAMERA_LENS_TYPE
        // may be stored under a different key.
        mValueSetterMap.put(CameraSettings.Key.BACK_CAMERA_LENS_TYPE, this::setBackCameraLensType);
        mValueSetterMap.put(CameraSettings.Key.BACK_CAMERA_PICTURE_RATIO, value -> {
            throw new UnsupportedOperationException("initializeValueSetterMap : invalid key - "
                    + CameraSettings.Key.BACK_CAMERA_PICTURE_RATIO);
        });
        mValueSetterMap.put(CameraSettings.Key.BACK_CAMERA_PICTURE_SIZE, value -> {
            throw new UnsupportedOperationException("initializeValueSetterMap : invalid key - "
                    + CameraSettings.Key.BACK_CAMERA_PICTURE_SIZE);
        });
        mValueSetterMap.put(CameraSettings.Key.BACK_CAMERA_PRO_PICTURE_SIZE, value -> {
            throw new UnsupportedOperationException("initializeValueSetterMap : invalid key - "
                    + CameraSettings.Key.BACK_CAMERA_PRO_PICTURE_SIZE);
        });
        mValueSetterMap.put(CameraSettings.Key.BACK_CAMERA_RESOLUTION, this::setBackCameraResolution);
        mValueSetterMap.put(CameraSettings.Key.BACK_CALNELIA_MOTION_SPEED, this::setBackCalneLiaMotionSpeed);
        mValueSetterMap.put(CameraSettings.Key.BACK_MACRO_EFFECTS_TAB, mCameraSettings::setBackMacroEffectsTab);
        mValueSetterMap.put(CameraSettings.Key.BACK_MACRO_FILTER, mCameraSettings::setBackMacroFilter);
        mValueSetterMap.put(CameraSettings.Key.BACK_MACRO_FILTERS_TAB, mCameraSettings::setBackMacroFiltersTab);
        mValueSetterMap.put(CameraSettings.Key.BACK_MACRO_FILTER_INTENSITY_LEVEL, mCameraSettings::setBackMacroFilterIntensityLevel);
        mValueSetterMap.put(CameraSettings.Key.BACK_MACRO_TORCH, mCameraSettings::setBackMacroTorch);
        mValueSetterMap.put(CameraSettings.Key.BACK_PHOTO_BODY_BEAUTY_TYPE, this::setBackPhotoBodyBeautyType);
        mValueSetterMap.put(CameraSettings.Key.BACK_PHOTO_FILTER, this::setBackPhotoFilter);
        mValueSetterMap.put(CameraSettings.Key.BACK_PORTRAIT_FILTER, this::setBackPortraitFilter);
        mValueSetterMap.put(CameraSettings.Key.BACK_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE, mCameraSettings::setBackVideoBeautyLowPerformanceType);
        mValueSetterMap.put(CameraSettings.Key.BACK_VIDEO_BODY_BEAUTY_TYPE, this::setBackVideoBodyBeautyType);
        mValueSetterMap.put(CameraSettings.Key.BACK_VIDEO_FILTER, this::setBackVideoFilter);
        mValueSetterMap.put(CameraSettings.Key.CAMCORDER_RATIO, value -> {
            throw new UnsupportedOperationException("initializeValueSetterMap : invalid key - "
                    + CameraSettings.Key.CAMCORDER_RATIO);
        });
        mValueSetterMap.put(CameraSettings.Key.CAMCORDER_RESOLUTION, this::setCamcorderResolution);
        mValueSetterMap.put(CameraSettings.Key.CAMERA_LENS_TYPE, this::setCameraLensType);
        mValueSetterMap.put(CameraSettings.Key.CAMERA_RESOLUTION, this::setCameraResolution);
        // COLOR_TINT, FOCUS_LENGTH, FOCUS_TYPE, ISO, KELVIN_VALUE, SHUTTER_SPEED and WHITE_BALANCE
        // all route through setOverriddenProSettingValue, so each takes effect only in modes 3, 4,
        // 36 and 40, and in mode 0 when a manual key exists.
        mValueSetterMap.put(CameraSettings.Key.COLOR_TINT, this::setColorTint);
        mValueSetterMap.put(CameraSettings.Key.DUAL_PIP_STATE, this::setDualPipState);
        mValueSetterMap.put(CameraSettings.Key.DUAL_PIP_TYPE, this::setDualPipType);
        // EXPOSURE_METERING, EXPOSURE_MONITOR and EXPOSURE_MONITOR_ZEBRA_PATTERN map to
        // setTaltaVia, setRalvoDor and setRalvoDorZebraPattern; search for these method names, not
        // the key names, when tracing them.
        mValueSetterMap.put(CameraSettings.Key.EXPOSURE_METERING, this::setTaltaVia);
        mValueSetterMap.put(CameraSettings.Key.EXPOSURE_MONITOR, this::setRalvoDor);
        mValueSetterMap.put(CameraSettings.Key.EXPOSURE_MONITOR_ZEBRA_PATTERN, this::setRalvoDorZebraPattern);
        mValueSetterMap.put(CameraSettings.Key.EXPOSURE_VALUE, this::setExposureValue);
        // FACING cannot be written through this map at all; setCameraResolution and
        // setSingleBokehEffectType only read it from mCameraSettings.
        mValueSetterMap.put(CameraSettings.Key.FACING, value -> {
            throw new UnsupportedOperationException("initializeValueSetterMap : invalid key - "
                    + CameraSettings.Key.FACING);
        });
        mValueSetterMap.put(CameraSettings.Key.FLASH, this::setFlash);
        // FOCUS_ENHANCER_MODE is never stored under its own name: setBriteLioMode writes
        // VIDEO_ADAPTIVE_LENS_MODE or ADAPTIVE_LENS_MODE instead.
        mValueSetterMap.put(CameraSettings.Key.FOCUS_ENHANCER_MODE, this::setBriteLioMode);
        mValueSetterMap.put(CameraSettings.Key.FOCUS_LENGTH, this::setFocusLength);
        mValueSetterMap.put(CameraSettings.Key.FOCUS_MODE, this::setFocusMode);
        mValueSetterMap.put(CameraSettings.Key.FOCUS_TYPE, this::setFocusType);
        mValueSetterMap.put(CameraSettings.Key.FOOD_BLUR_EFFECT, this::setFoodBlurEffect);
        mValueSetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_FUN_RATIO, value -> {
            throw new UnsupportedOperationException("initializeValueSetterMap : invalid key - "
                    + CameraSettings.Key.FRONT_CAMCORDER_FUN_RATIO);
        });
        mValueSetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_FUN_RESOLUTION, this::setFrontFunCamcorderResolution);
        mValueSetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_FUN_WIDE_RESOLUTION, mCameraSettings::setFrontFunCamcorderWideResolution);
        mValueSetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_MANUAL_HD, mCameraSettings::setFrontCamcorderManualHD);
        mValueSetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_PRO_CINEMA_RESOLUTION, value -> {
            throw new UnsupportedOperationException("initializeValueSetterMap : invalid key - "
                    + CameraSettings.Key.FRONT_CAMCORDER_PRO_CINEMA_RESOLUTION);
        });
        mValueSetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_PRO_RATIO, value -> {
            throw new UnsupportedOperationException("initializeValueSetterMap : invalid key - "
                    + CameraSettings.Key.FRONT_CAMCORDER_PRO_RATIO);
        });
        mValueSetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_PRO_RESOLUTION, this::setFrontProVideoResolution);
        mValueSetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_PRO_WIDE_RESOLUTION, value -> {
            throw new UnsupportedOperationException("initializeValueSetterMap : invalid key - "
                    + CameraSettings.Key.FRONT_CAMCORDER_PRO_WIDE_RESOLUTION);
        });
        mValueSetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_RATIO, value -> {
            throw new UnsupportedOperationException("initializeValueSetterMap : invalid key - "
                    + CameraSettings.Key.FRONT_CAMCORDER_RATIO);
        });
        mValueSetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_RESOLUTION, this::setFrontCamcorderResolution);
        mValueSetterMap.put(CameraSettings.Key.FRONT_CAMERA_PICTURE_RATIO, value -> {
            throw new UnsupportedOperationException("initializeValueSetterMap : invalid key - "
                    + CameraSettings.Key.FRONT_CAMERA_PICTURE_RATIO);
        });
        mValueSetterMap.put(CameraSettings.Key.FRONT_CAMERA_PICTURE_SIZE, value -> {
            throw new UnsupportedOperationException("initializeValueSetterMap : invalid key - "
                    + CameraSettings.Key.FRONT_CAMERA_PICTURE_SIZE);
        });
        mValueSetterMap.put(CameraSettings.Key.FRONT_CAMERA_RESOLUTION, this::setFrontCameraResolution);
        mValueSetterMap.put(CameraSettings.Key.FRONT_CALNELIA_MOTION_SPEED, this::setFrontCalneLiaMotionSpeed);
        // FRONT_HYPER_LAPSE_NIGHT_AUTO goes through setFrontCalneLiaNightAuto, which accepts it
        // only in mode 12.
        mValueSetterMap.put(CameraSettings.Key.FRONT_HYPER_LAPSE_NIGHT_AUTO, this::setFrontCalneLiaNightAuto);
        mValueSetterMap.put(CameraSettings.Key.FRONT_PHOTO_FILTER, this::setFrontPhotoFilter);
        mValueSetterMap.put(CameraSettings.Key.FRONT_PORTRAIT_FILTER, this::setFrontPortraitFilter);
        mValueSetterMap.put(CameraSettings.Key.FRONT_VIDEO_FILTER, this::setFrontVideoFilter);
        mValueSetterMap.put(CameraSettings.Key.HLG, this::setHlg);
        mValueSetterMap.put(CameraSettings.Key.HLG_INDICATOR, this::setHlgIndicator);
        // Only one of HDR10_PLUS and HDR10_RECORDING is registered, picked by
        // SUPPORT_HDR_VIDEOS_MENU at initialize time. contains returns false for the other, and
        // set on it would hit a null entry.
        mValueSetterMap.put(ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_HDR_VIDEOS_MENU) ?
                CameraSettings.Key.HDR10_PLUS : CameraSettings.Key.HDR10_RECORDING, this::setHdr10Plus);
        // HDR10_PLUS_INDICATOR is registered under that name whatever the flag, while
        // setHdr10PlusIndicator picks HDR10_PLUS_INDICATOR or HDR10_RECORDING_INDICATOR itself,
        // using the same flag.
        mValueSetterMap.put(CameraSettings.Key.HDR10_PLUS_INDICATOR, this::setHdr10PlusIndicator);
        mValueSetterMap.put(CameraSettings.Key.CALNELIA_DURATION, this::setHyperLapsDuration);
        mValueSetterMap.put(CameraSettings.Key.HYPER_LAPSE_NIGHT, this::setCalneLiaNight);
        mValueSetterMap.put(CameraSettings.Key.HYPER_LAPSE_NIGHT_AUTO, this::setCalneLiaNightAuto);
        mValueSetterMap.put(CameraSettings.Key.HYPER_LAPSE_NIGHT_AUTO_MODE, this::setCalneLiaNightAutoMode);
        mValueSetterMap.put(CameraSettings.Key.ISO, this::setIso);
        mValueSetterMap.put(CameraSettings.Key.KEEP_CAMERA_MODE, this::setKeepCameraMode);
        // The keep setters also update the preference type through setPreferenceType, except
        // KEEP_CAMERA_MODE and KEEP_HIGH_PICTURE_RESOLUTION, which only store the value.
        mValueSetterMap.put(CameraSettings.Key.KEEP_FILTERS, this::setKeepFilters);
        mValueSetterMap.put(CameraSettings.Key.KEEP_EXPOSURE_VALUE, this::setKeepExposureValue);
        mValueSetterMap.put(CameraSettings.Key.KEEP_HIGH_PICTURE_RESOLUTION, this::setKeepHighPictureResolution);
        mValueSetterMap.put(CameraSettings.Key.KEEP_PORTRAIT_ZOOM, this::setKeepPortraitZoom);
        mValueSetterMap.put(CameraSettings.Key.KEEP_SELFIE_ANGLE, this::setKeepSelfieAngle);
        mValueSetterMap.put(CameraSettings.Key.KEEP_SUPER_STEADY, this::setKeepSuperSteady);
        mValueSetterMap.put(CameraSettings.Key.KELVIN_VALUE, this::setKelvinValue);
        mValueSetterMap.put(CameraSettings.Key.LOG_VIDEO, this::setLogVideo);
        mValueSetterMap.put(CameraSettings.Key.LOG_VIDEO_INDICATOR, this::setLogVideoIndicator);
        mValueSetterMap.put(CameraSettings.Key.LOG_VIDEO_MODE, this::setLogVideoMode);
        // Shares setLogVideoIndicator with LOG_VIDEO_INDICATOR, and that method picks the target
        // by mode. A write to LOG_PRO_VIDEO_INDICATOR outside mode 36 therefore lands in
        // LOG_VIDEO_INDICATOR, and a write to LOG_VIDEO_INDICATOR in mode 36 lands in
        // LOG_PRO_VIDEO_INDICATOR.
        mValueSetterMap.put(CameraSettings.Key.LOG_PRO_VIDEO_INDICATOR, this::setLogVideoIndicator);
        mValueSetterMap.put(CameraSettings.Key.MACRO_LENS_TYPE, mCameraSettings::setBackCameraMacroLensType);
        mValueSetterMap.put(CameraSettings.Key.MANUAL_COLOR_TUNE, this::setManualColorTune);
        mValueSetterMap.put(CameraSettings.Key.MANUAL_COLOR_TUNE_LAST_USED_OPTION, this::setManualColorTuneLastUsedOption);
        // setModeCustomSetting changes the mode that many of the other setters gate on, so writes
        // issued after it are checked against the new mode.
        mValueSetterMap.put(CameraSettings.Key.MODE_CUSTOM_SETTING, this::setModeCustomSetting);
        mValueSetterMap.put(CameraSettings.Key.MULTI_AF_MODE, this::setMultiAfMode);
        mValueSetterMap.put(CameraSettings.Key.PHOTO_FILTER, this::setPhotoFilter);
        mValueSetterMap.put(CameraSettings.Key.PHOTO_FILTER_INTENSITY_LEVEL, this::setPhotoFilterIntensityLevel);
        mValueSetterMap.put(CameraSettings.Key.PICTURE_FORMAT, this::setPictureFormat);
        mValueSetterMap.put(CameraSettings.Key.PICTURE_FORMAT_INDICATOR, this::setPictureFormatIndicator);
        mValueSetterMap.put(CameraSettings.Key.PORTRAIT_FILTER, this::setPortraitFilter);
        mValueSetterMap.put(CameraSettings.Key.PORTRAIT_FILTER_INTENSITY_LEVEL, this::setPortraitFilterIntensityLevel);
        mValueSetterMap.put(CameraSettings.Key.RECORDING_360_BT_MIC, this::setRecording360BtMic);
        mValueSetterMap.put(CameraSettings.Key.RECORDING_360_BT_MIC_INDICATOR, this::setRecording360BtMicIndicator);
        mValueSetterMap.put(CameraSettings.Key.RECORDING_MOTION_SPEED, this::setRecordingMotionSpeed);
        mValueSetterMap.put(CameraSettings.Key.SELFIE_SHAPE_CORRECTION, mCameraSettings::setSelfieShapeCorrection);
        mValueSetterMap.put(CameraSettings.Key.SINGLE_BOKEH_EFFECT_TYPE, this::setSingleBokehEffectType);
        mValueSetterMap.put(CameraSettings.Key.SHOW_SNAPCHAT_LENSES_FUN_MODE, mCameraSettings::setShowSnapchatLensesFunMode);
        mValueSetterMap.put(CameraSettings.Key.SHUTTER_SPEED, this::setShutterSpeed);
        mValueSetterMap.put(CameraSettings.Key.SUPER_SLOW_MOTION_DETECTION_TYPE, this::setSuperSlowMotionDetectionType);
        // SUPER_SLOW_MOTION_FRC_AUTO_CHANGE goes directly to CameraSettingsImpl with no mode 29
        // check, unlike the two super slow motion keys around it.
        mValueSetterMap.put(CameraSettings.Key.SUPER_SLOW_MOTION_FRAME_RATE_CONTROL, this::setSuperSlowMotionFrc);
        mValueSetterMap.put(CameraSettings.Key.SUPER_SLOW_MOTION_FRC_AUTO_CHANGE, mCameraSettings::setSuperSlowMotionFrcAutoChange);
        mValueSetterMap.put(CameraSettings.Key.TIMER, this::setTimer);
        mValueSetterMap.put(CameraSettings.Key.VIDEO_AUTO_FRAMING, mCameraSettings::setVideoAutoFramingEnabled);
        mValueSetterMap.put(CameraSettings.Key.VIDEO_BEAUTY_LEVEL, this::setVideoBeautyLevel);
        mValueSetterMap.put(CameraSettings.Key.VIDEO_BOKEH_EFFECT_TYPE, this::setVideoBokehEffectType);
        mValueSetterMap.put(CameraSettings.Key.VIDEO_FILTER, this::setVideoFilter);
        mValueSetterMap.put(CameraSettings.Key.VIDEO_FILTER_INTENSITY_LEVEL, this::setVideoFilterIntensityLevel);
        mValueSetterMap.put(CameraSettings.Key.WATERMARK, this::setWatermark);
        mValueSetterMap.put(CameraSettings.Key.WATERMARK_INDICATOR, this::setWatermarkIndicator);
        mValueSetterMap.put(CameraSettings.Key.WHITE_BALANCE, this::setWhiteBalance);
        mValueSetterMap.put(CameraSettings.Key.ZOOM_VALUE, this::setZoomValue);
    }

    /**
     * True for every key put in initialize, throwing entries included; false before initialize and
     * for whichever HDR10 key was not chosen.
     */
    public boolean contains(CameraSettings.Key key) {
        return mValueSetterMap.containsKey(key);
    }


    /**
     * The key must be registered: for an unregistered key, get returns null and the call throws
     * NullPointerException. Keys registered with throwing lambdas raise
     * UnsupportedOperationException. Any exception from the setter reaches the caller unchanged.
     */
    public void set(CameraSettings.Key key, int value) {
        mValueSetterMap.get(key).set(value);
    }

    /**
     * Also serves as the back branch of setCamcorderResolution.
     */
    public void setBackCamcorderResolution(int value) {
        // The checks form an if/else chain, so a resolution classed as wide is stored only in the
        // wide key, never also in the cinema key. A resolution that is neither updates only the
        // main key below.
        if (CameraResolution.isWideResolution(Resolution.getResolution(value))) {
            setValue(CameraSettings.Key.BACK_CAMCORDER_WIDE_RESOLUTION, value);
        } else if (CameraResolution.isCinemaResolution(Resolution.getResolution(value))) {
            setValue(CameraSettings.Key.BACK_CAMCORDER_CINEMA_RESOLUTION, value);
        }
        setValue(CameraSettings.Key.BACK_CAMCORDER_RESOLUTION, value);
        // The ratio is set through its key map entry rather than setValue, derived with
        // CameraResolution.getCamcorderRatio, so it follows the resolution on every call.
        mCameraSettings.getSettingKeyMap().get(CameraSettings.Key.BACK_CAMCORDER_RATIO).setValue(CameraResolution.getCamcorderRatio(value));
        // Passing the current indicator value as both old and new re-notifies APV indicator
        // listeners without changing the indicator, so they see the call after every resolution
        // write.
        mCameraSettings.getSettingKeyMap().get(CameraSettings.Key.APV_HDR_INDICATOR).notifyCameraSettingChanged(
                get(CameraSettings.Key.APV_HDR_INDICATOR), get(CameraSettings.Key.APV_HDR_INDICATOR));
        mCameraSettings.getSettingKeyMap().get(CameraSettings.Key.APV_LOG_INDICATOR).notifyCameraSettingChanged(
                get(CameraSettings.Key.APV_LOG_INDICATOR), get(CameraSettings.Key.APV_LOG_INDICATOR));
    }

    /**
     * Unlike the back variant, it has no cinema branch and sends no APV indicator notifications.
     */
    public void setFrontCamcorderResolution(int value) {
        if (CameraResolution.isWideResolution(Resolution.getResolution(value))) {
            setValue(CameraSettings.Key.FRONT_CAMCORDER_WIDE_RESOLUTION, value);
        }
        setValue(CameraSettings.Key.FRONT_CAMCORDER_RESOLUTION, value);
        mCameraSettings.getSettingKeyMap().get(CameraSettings.Key.FRONT_CAMCORDER_RATIO).setValue(CameraResolution.getCamcorderRatio(value));
    }

    /**
     * The three overloads differ only in what they pass to CameraSettingsImpl.setValue: one key, a
     * back and front key pair, or a back and front IntConsumer pair. Choosing the back or the
     * front side is left to CameraSettingsImpl.
     */
    private void setValue(CameraSettings.Key key, CameraSettings.Key key2, int value) {
        mCameraSettings.setValue(key, key2, value);
    }

    private void setValue(CameraSettings.Key key, int value) {
        mCameraSettings.setValue(key, value);
    }

    /**
     * The IntConsumer form lets a per-facing setter of this class run, with its own checks, in
     * place of a plain key write.
     */
    private void setValue(final IntConsumer backSetProperty, final IntConsumer frontSetProperty, int value) {
        mCameraSettings.setValue(backSetProperty, frontSetProperty, value);
    }

    /**
     * Turning APV off with 0 clears both indicators by direct writes, so the resolution
     * re-notifications in setApvHdrIndicator and setApvLogIndicator do not fire. Any nonzero value
     * leaves the indicators as they are.
     */
    private void setApv(int value) {
        setValue(CameraSettings.Key.APV, value);
        if (value == 0) {
            setValue(CameraSettings.Key.APV_HDR_INDICATOR, 0);
            setValue(CameraSettings.Key.APV_LOG_INDICATOR, 0);
        }
    }

    private void setApvHdrIndicator(int value) {
        // A duplicate write returns here, so resolution listeners are re-notified only when the
        // indicator really changes.
        if (get(CameraSettings.Key.APV_HDR_INDICATOR) == value) {
            return;
        }
        setValue(CameraSettings.Key.APV_HDR_INDICATOR, value);
        // Both back resolution keys are re-announced with old and new equal to their current
        // value, so their listeners are told even though the resolutions themselves did not
        // change.
        mCameraSettings.getSettingKeyMap().get(CameraSettings.Key.BACK_CAMCORDER_RESOLUTION).notifyCameraSettingChanged(
                get(CameraSettings.Key.BACK_CAMCORDER_RESOLUTION), get(CameraSettings.Key.BACK_CAMCORDER_RESOLUTION));
        mCameraSettings.getSettingKeyMap().get(CameraSettings.Key.BACK_CAMCORDER_PRO_RESOLUTION).notifyCameraSettingChanged(
                get(CameraSettings.Key.BACK_CAMCORDER_PRO_RESOLUTION), get(CameraSettings.Key.BACK_CAMCORDER_PRO_RESOLUTION));
    }

    /**
     * Same duplicate check and the same two resolution notifications as setApvHdrIndicator,
     * applied to the log indicator.
     */
    private void setApvLogIndicator(int value) {
        if (get(CameraSettings.Key.APV_LOG_INDICATOR) == value) {
            return;
        }
        setValue(CameraSettings.Key.APV_LOG_INDICATOR, value);
        mCameraSettings.getSettingKeyMap().get(CameraSettings.Key.BACK_CAMCORDER_RESOLUTION).notifyCameraSettingChanged(
                get(CameraSettings.Key.BACK_CAMCORDER_RESOLUTION), get(CameraSettings.Key.BACK_CAMCORDER_RESOLUTION));
        mCameraSettings.getSettingKeyMap().get(CameraSettings.Key.BACK_CAMCORDER_PRO_RESOLUTION).notifyCameraSettingChanged(
                get(CameraSettings.Key.BACK_CAMCORDER_PRO_RESOLUTION), get(CameraSettings.Key.BACK_CAMCORDER_PRO_RESOLUTION));
    }

    private void setAudioInputLevel(int value) {
        // The target key comes from getAudioInputLevelKey, so CameraSettingsImpl decides which
        // concrete key is written, not the key passed to set.
        setValue(this.mCameraSettings.getAudioInputLevelKey(), value);
    }

    private void setBackCameraLensType(int value) {
        // CameraShootingMode.getBackCameraLensKey maps the overridden MODE_CUSTOM_SETTING value to
        // a key, so the same input is stored under different keys in different modes.
        setValue(CameraShootingMode.getBackCameraLensKey(getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING)), value);
    }

    /**
     * Writes the main resolution first and then derives the ratio and the picture size from it, so
     * the three agree after every call.
     */
    private void setBackCameraResolution(int value) {
        setValue(CameraSettings.Key.BACK_CAMERA_RESOLUTION, value);

        mCameraSettings.getSettingKeyMap().get(CameraSettings.Key.BACK_CAMERA_PICTURE_RATIO).setValue(CameraResolution.getPictureRatio(value));
        mCameraSettings.getSettingKeyMap().get(CameraSettings.Key.BACK_CAMERA_PICTURE_SIZE).setValue(CameraResolution.getBackPictureSize(value));
        // With either pro high resolution feature, the pro picture size follows too, but capped at
        // 2: a back picture size of 3 gives 2, and a size of 1 stays 1.
        if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_BACK_PRO_HIGH_RESOLUTION)
                || ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_BACK_PRO_LITE_HIGH_RESOLUTION)) {
            mCameraSettings.getSettingKeyMap().get(CameraSettings.Key.BACK_CAMERA_PRO_PICTURE_SIZE).setValue(
                    Math.min(CameraResolution.getBackPictureSize(value), 2));
        }
        // Back photo filter listeners are re-notified with its unchanged value after the
        // resolution change.
        mCameraSettings.getSettingKeyMap().get(CameraSettings.Key.BACK_PHOTO_FILTER).notifyCameraSettingChanged(
                get(CameraSettings.Key.BACK_PHOTO_FILTER), get(CameraSettings.Key.BACK_PHOTO_FILTER));
    }

    private void setBackCalneLiaMotionSpeed(int value) {
        // With either calnelia auto feature, each facing has its own motion speed key. Otherwise
        // back and front share RECORDING_MOTION_SPEED.
        if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_HYPER_LAPSE_NIGHT_AUTO)
                || ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_HYPER_LAPSE_AUTO)) {
            setValue(CameraSettings.Key.BACK_CALNELIA_MOTION_SPEED, value);
        } else {
            setValue(CameraSettings.Key.RECORDING_MOTION_SPEED, value);
        }
    }

    /**
     * Accepted only in mode 0; in any other mode the value is dropped and nothing is notified.
     */
    private void setBackPhotoBodyBeautyType(int value) {
        if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) != 0) {
            return;
        }
        setValue(CameraSettings.Key.BACK_PHOTO_BODY_BEAUTY_TYPE, value);
    }

    private void setBackPhotoFilter(int value) {
        // In mode 39 the value goes to the macro filter setter on CameraSettingsImpl, and the
        // availability and intensity rules below are skipped.
        if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) == 39) {
            this.mCameraSettings.setBackMacroFilter(value);
            return;
        }

        // isPhotoFilterAvailable requires mode 0, so after the mode 39 branch every other mode
        // drops the write.
        if (!isPhotoFilterAvailable()) {
            return;
        }

        // The intensity resets only on a real change, compared against the old filter before it is
        // overwritten. With mIsNotSupportAiMyFilterUI true, current filter 5 and new value 7, the
        // intensity becomes 10 and the filter 7; writing 5 again, or writing 10002, keeps the
        // intensity.
        if (mIsNotSupportAiMyFilterUI
                && value != get(CameraSettings.Key.BACK_PHOTO_FILTER) && value != 10002) {
            setValue(CameraSettings.Key.BACK_PHOTO_FILTER_INTENSITY_LEVEL, 10);
        }
        setValue(CameraSettings.Key.BACK_PHOTO_FILTER, value);
    }

    /**
     * Needs both the portrait filter feature and mode 28 or 41 through isPortraitFilterAvailable;
     * otherwise nothing is written.
     */
    private void setBackPortraitFilter(int value) {
        if (!isPortraitFilterAvailable()) {
            return;
        }

        // Same reset rule as for the photo filter, but gated on SUPPORT_AI_MY_FILTER alone, so the
        // mass-model UI flag has no effect here.
        if (!ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_AI_MY_FILTER)
                && value != get(CameraSettings.Key.BACK_PORTRAIT_FILTER) && value != 10002) {
            setValue(CameraSettings.Key.BACK_PORTRAIT_FILTER_INTENSITY_LEVEL, 10);
        }
        setValue(CameraSettings.Key.BACK_PORTRAIT_FILTER, value);
    }

    /**
     * Same wide or cinema split as setBackCamcorderResolution, applied to the pro keys and the pro
     * ratio, followed by the same APV indicator re-notifications.
     */
    private void setBackProVideoResolution(int value) {
        if (CameraResolution.isWideResolution(Resolution.getResolution(value))) {
            setValue(CameraSettings.Key.BACK_CAMCORDER_PRO_WIDE_RESOLUTION, value);
        } else if (CameraResolution.isCinemaResolution(Resolution.getResolution(value))) {
            setValue(CameraSettings.Key.BACK_CAMCORDER_PRO_CINEMA_RESOLUTION, value);
        }
        setValue(CameraSettings.Key.BACK_CAMCORDER_PRO_RESOLUTION, value);

        mCameraSettings.getSettingKeyMap().get(CameraSettings.Key.BACK_CAMCORDER_PRO_RATIO).setValue(CameraResolution.getCamcorderRatio(value));
        mCameraSettings.getSettingKeyMap().get(CameraSettings.Key.APV_HDR_INDICATOR).notifyCameraSettingChanged(
                get(CameraSettings.Key.APV_HDR_INDICATOR), get(CameraSettings.Key.APV_HDR_INDICATOR));

        mCameraSettings.getSettingKeyMap().get(CameraSettings.Key.APV_LOG_INDICATOR).notifyCameraSettingChanged(
                get(CameraSettings.Key.APV_LOG_INDICATOR), get(CameraSettings.Key.APV_LOG_INDICATOR));
    }

    /**
     * Accepted only in mode 1. There is no cinema branch, and the ratio is written to
     * BACK_CAMCORDER_SUPER_STEADY_RATIO.
     */
    private void setBackSuperSteadyResolution(int value) {
        if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) != 1) {
            return;
        }

        if (CameraResolution.isWideResolution(Resolution.getResolution(value))) {
            setValue(CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_WIDE_RESOLUTION, value);
        }
        setValue(CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, value);

        mCameraSettings.getSettingKeyMap().get(CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_RATIO).setValue(CameraResolution.getCamcorderRatio(value));
    }

    /**
     * Mode 1 only; other modes drop the value.
     */
    private void setBackVideoBodyBeautyType(int value) {
        if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) != 1) {
            return;
        }
        setValue(CameraSettings.Key.BACK_VIDEO_BODY_BEAUTY_TYPE, value);
    }

    /**
     * Writes only in mode 1, then applies the same intensity reset rule as setBackPhotoFilter,
     * using the video intensity key.
     */
    private void setBackVideoFilter(int value) {
        if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) != 1) {
            return;
        }

        if (mIsNotSupportAiMyFilterUI
                && value != get(CameraSettings.Key.BACK_VIDEO_FILTER) && value != 10002) {
            setValue(CameraSettings.Key.BACK_VIDEO_FILTER_INTENSITY_LEVEL, 10);
        }
        setValue(CameraSettings.Key.BACK_VIDEO_FILTER, value);
    }

    /**
     * Passes this class's own per-facing setters, so whichever branch CameraSettingsImpl runs also
     * updates the ratio and the wide or cinema keys.
     */
    private void setCamcorderResolution(int value) {
        setValue(this::setBackCamcorderResolution, this::setFrontCamcorderResolution, value);
    }

    /**
     * The back branch goes through setBackCameraLensType and its mode-dependent key; the front
     * branch writes FRONT_CAMERA_LENS_TYPE directly.
     */
    private void setCameraLensType(int value) {
        setValue(this::setBackCameraLensType,
                frontValue -> setValue(CameraSettings.Key.FRONT_CAMERA_LENS_TYPE, frontValue), value);
    }

    private void setCameraResolution(int value) {
        // Facing is read for the current camera id. A value of 1 picks the front setter; any other
        // value, 0 included, picks the back one, which also sets the pro picture size and notifies
        // the back filter.
        if (mCameraSettings.getCameraFacing(mCameraSettings.getCameraId()) == 1) {
            setFrontCameraResolution(value);
        } else {
            setBackCameraResolution(value);
        }
    }

    /**
     * Routed like the other pro values; setOverriddenProSettingValue decides the key, or drops the
     * value, based on the mode.
     */
    private void setColorTint(int value) {
        setOverriddenProSettingValue(CameraSettings.Key.COLOR_TINT, value);
    }

    /**
     * Does nothing unless the PIP size control feature is on.
     */
    private void setDualPipState(int value) {
        if (!ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_DIRECTORS_VIEW_PIP_SIZE_CONTROL)) {
            return;
        }
        // Modes 33, 43 and 46 always accept the value. Mode 1 accepts it only while
        // DUAL_RECORDING_IN_VIDEO_MODE is 1, and then falls into the shared case. Any other mode
        // has no matching case, so the write is dropped.
        switch (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING)) {
            case 1:
                if (mCameraSettings.get(CameraSettings.Key.DUAL_RECORDING_IN_VIDEO_MODE) != 1) {
                    return;
                }
                // falls through when dual recording is on
            case 33:
            case 43:
            case 46:
                setValue(CameraSettings.Key.DUAL_PIP_STATE, value);
                return;
        }
    }

    /**
     * Same feature and mode gating as setDualPipState, applied to DUAL_PIP_TYPE.
     */
    private void setDualPipType(int value) {
        if (!ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_DIRECTORS_VIEW_PIP_SIZE_CONTROL)) {
            return;
        }
        switch (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING)) {
            case 1:
                if (mCameraSettings.get(CameraSettings.Key.DUAL_RECORDING_IN_VIDEO_MODE) != 1) {
                    return;
                }
                // falls through when dual recording is on
            case 33:
            case 43:
            case 46:
                setValue(CameraSettings.Key.DUAL_PIP_TYPE, value);
                return;
        }
    }

    /**
     * Accepted only in modes 3 and 4, the same modes as the first branch of
     * setOverriddenProSettingValue.
     */
    private void setTaltaVia(int value) {
        if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) != 3
                && getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) != 4) {
            return;
        }
        setValue(CameraSettings.Key.EXPOSURE_METERING, value);
    }

    /**
     * The stored key depends on the mode through getOverriddenRalvoDorKey; the zebra pattern
     * setter below works the same way with its own lookup.
     */
    private void setRalvoDor(int value) {
        setValue(this.mCameraSettings.getOverriddenRalvoDorKey(
                getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING)), value);
    }

    private void setRalvoDorZebraPattern(int value) {
        setValue(this.mCameraSettings.getOverriddenRalvoDorZebraPatternKey(
                getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING)), value);
    }

    /**
     * The comparison reads EXPOSURE_VALUE, but the write goes to a mode-specific key, and the
     * change is reported under EXPOSURE_VALUE. Going from 0 to 2, listeners get (0, 2); writing
     * the current value returns with no write and no notification.
     */
    private void setExposureValue(int value) {
        int overriddenExposureValue = get(CameraSettings.Key.EXPOSURE_VALUE);
        if (overriddenExposureValue == value) {
            return;
        }

        CameraSettings.Key overriddenExposureValueKey = this.mCameraSettings.getOverriddenExposureValueKey(
                getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING));
        setValue(overriddenExposureValueKey, value);

        mCameraSettings.getSettingKeyMap().get(CameraSettings.Key.EXPOSURE_VALUE).notifyCameraSettingChanged(
                overriddenExposureValue, value);
    }

    /**
     * Mode 49 writes only BACK_MULTI_SCAN_FLASH and leaves the back and front flash keys as they
     * are.
     */
    private void setFlash(int value) {
        if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) == 49) {
            setValue(CameraSettings.Key.BACK_MULTI_SCAN_FLASH, value);
            return;
        }
        setValue(CameraSettings.Key.BACK_FLASH, CameraSettings.Key.FRONT_FLASH, value);
    }

    /**
     * In mode 1 the value goes to the video adaptive lens key, unless a quick take recording is
     * running. During quick take, or in any other mode, it goes to ADAPTIVE_LENS_MODE.
     */
    private void setBriteLioMode(int value) {
        if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) == 1
                && !mCameraSettings.isQuickTakeRecordingRunning()) {
            setValue(CameraSettings.Key.VIDEO_ADAPTIVE_LENS_MODE, value);
            return;
        }

        setValue(CameraSettings.Key.ADAPTIVE_LENS_MODE, value);
    }

    private void setFocusLength(int value) {
        setOverriddenProSettingValue(CameraSettings.Key.FOCUS_LENGTH, value);
    }

    /**
     * Written directly with no mode check, unlike focus length and focus type.
     */
    private void setFocusMode(int value) {
        setValue(CameraSettings.Key.FOCUS_MODE, value);
    }

    private void setFocusType(int value) {
        setOverriddenProSettingValue(CameraSettings.Key.FOCUS_TYPE, value);
    }

    /**
     * Accepted only in mode 13.
     */
    private void setFoodBlurEffect(int value) {
        if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) != 13) {
            return;
        }
        setValue(CameraSettings.Key.FOOD_BLUR_EFFECT, value);
    }

    /**
     * Front counterpart of setBackCameraResolution, without the pro picture size step or the
     * filter notification.
     */
    private void setFrontCameraResolution(int value) {
        setValue(CameraSettings.Key.FRONT_CAMERA_RESOLUTION, value);

        mCameraSettings.getSettingKeyMap().get(CameraSettings.Key.FRONT_CAMERA_PICTURE_RATIO).setValue(CameraResolution.getPictureRatio(value));
        mCameraSettings.getSettingKeyMap().get(CameraSettings.Key.FRONT_CAMERA_PICTURE_SIZE).setValue(CameraResolution.getFrontPictureSize(value));
    }

    /**
     * Derives the front fun ratio from the resolution; the back fun resolution is handled by
     * CameraSettingsImpl through its registered method reference.
     */
    private void setFrontFunCamcorderResolution(int value) {
        setValue(CameraSettings.Key.FRONT_CAMCORDER_FUN_RESOLUTION, value);

        mCameraSettings.getSettingKeyMap().get(CameraSettings.Key.FRONT_CAMCORDER_FUN_RATIO).setValue(CameraResolution.getCamcorderRatio(value));
    }

    private void setFrontCalneLiaMotionSpeed(int value) {
        if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_HYPER_LAPSE_NIGHT_AUTO)
                || ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_HYPER_LAPSE_AUTO)) {
            setValue(CameraSettings.Key.FRONT_CALNELIA_MOTION_SPEED, value);
        } else {
            setValue(CameraSettings.Key.RECORDING_MOTION_SPEED, value);
        }
    }

    /**
     * Mode 12 only, like the other calnelia setters.
     */
    private void setFrontCalneLiaNightAuto(int value) {
        if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) != 12) {
            return;
        }
        setValue(CameraSettings.Key.FRONT_HYPER_LAPSE_NIGHT_AUTO, value);
    }

    /**
     * Unlike setBackPhotoFilter, there is no mode 39 branch; mode 0 is required through
     * isPhotoFilterAvailable.
     */
    private void setFrontPhotoFilter(int value) {
        if (!isPhotoFilterAvailable()) {
            return;
        }

        if (mIsNotSupportAiMyFilterUI
                && value != get(CameraSettings.Key.FRONT_PHOTO_FILTER) && value != 10002) {
            setValue(CameraSettings.Key.FRONT_PHOTO_FILTER_INTENSITY_LEVEL, 10);
        }
        setValue(CameraSettings.Key.FRONT_PHOTO_FILTER, value);
    }

    private void setFrontPortraitFilter(int value) {
        if (!isPortraitFilterAvailable()) {
            return;
        }

        if (!ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_AI_MY_FILTER)
                && value != get(CameraSettings.Key.FRONT_PORTRAIT_FILTER) && value != 10002) {
            setValue(CameraSettings.Key.FRONT_PORTRAIT_FILTER_INTENSITY_LEVEL, 10);
        }
        setValue(CameraSettings.Key.FRONT_PORTRAIT_FILTER, value);
    }

    /**
     * Same wide or cinema split as the back pro setter, but with no APV indicator notifications.
     */
    private void setFrontProVideoResolution(int value) {
        if (CameraResolution.isWideResolution(Resolution.getResolution(value))) {
            setValue(CameraSettings.Key.FRONT_CAMCORDER_PRO_WIDE_RESOLUTION, value);
        } else if (CameraResolution.isCinemaResolution(Resolution.getResolution(value))) {
            setValue(CameraSettings.Key.FRONT_CAMCORDER_PRO_CINEMA_RESOLUTION, value);
        }
        setValue(CameraSettings.Key.FRONT_CAMCORDER_PRO_RESOLUTION, value);

        mCameraSettings.getSettingKeyMap().get(CameraSettings.Key.FRONT_CAMCORDER_PRO_RATIO).setValue(CameraResolution.getCamcorderRatio(value));
    }

    private void setFrontVideoFilter(int value) {
        if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) != 1) {
            return;
        }

        if (mIsNotSupportAiMyFilterUI
                && value != get(CameraSettings.Key.FRONT_VIDEO_FILTER) && value != 10002) {
            setValue(CameraSettings.Key.FRONT_VIDEO_FILTER_INTENSITY_LEVEL, 10);
        }
        setValue(CameraSettings.Key.FRONT_VIDEO_FILTER, value);
    }

    /**
     * The indicator is written before the main key, and both keys are picked by
     * SUPPORT_HDR_VIDEOS_MENU, so anything reading the main key afterwards finds the indicator
     * already set to the same value.
     */
    private void setHdr10Plus(int value) {
        setValue(ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_HDR_VIDEOS_MENU) ?
                CameraSettings.Key.HDR10_PLUS_INDICATOR : CameraSettings.Key.HDR10_RECORDING_INDICATOR, value);
        setValue(ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_HDR_VIDEOS_MENU) ?
                CameraSettings.Key.HDR10_PLUS : CameraSettings.Key.HDR10_RECORDING, value);
    }

    /**
     * Reads the main HDR10 key before and after the indicator write and notifies its listeners
     * only if that read changed, for example with (1, 0). No notification is sent for the
     * indicator itself.
     */
    private void setHdr10PlusIndicator(int value) {
        CameraSettings.Key hdr10key = ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_HDR_VIDEOS_MENU) ?
                CameraSettings.Key.HDR10_PLUS : CameraSettings.Key.HDR10_RECORDING;
        CameraSettings.Key hdr10indicatorkey = ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_HDR_VIDEOS_MENU) ?
                CameraSettings.Key.HDR10_PLUS_INDICATOR : CameraSettings.Key.HDR10_RECORDING_INDICATOR;

        int oldvalue = get(hdr10key);
        setValue(hdr10indicatorkey, value);
        int newvalue = get(hdr10key);
        if (oldvalue != newvalue) {
            mCameraSettings.getSettingKeyMap().get(hdr10key).notifyCameraSettingChanged(oldvalue, newvalue);
        }
    }

    private void setHdrVideos(int value) {
        // Value 1 turns the HDR10 key on and HLG off, 2 does the reverse, and any other value, 0
        // included, turns both off.
        switch (value) {
            case 1:
                setValue(ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_HDR_VIDEOS_MENU) ?
                        CameraSettings.Key.HDR10_PLUS : CameraSettings.Key.HDR10_RECORDING, 1);
                setValue(CameraSettings.Key.HLG, 0);
                break;
            case 2:
                setValue(ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_HDR_VIDEOS_MENU) ?
                        CameraSettings.Key.HDR10_PLUS : CameraSettings.Key.HDR10_RECORDING, 0);
                setValue(CameraSettings.Key.HLG, 1);
                break;
            default:
                setValue(ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_HDR_VIDEOS_MENU) ?
                        CameraSettings.Key.HDR10_PLUS : CameraSettings.Key.HDR10_RECORDING, 0);
                setValue(CameraSettings.Key.HLG, 0);
                break;
        }
    }

    /**
     * Same order as setHdr10Plus: the indicator first, then HLG with the same value.
     */
    private void setHlg(int value) {
        setValue(CameraSettings.Key.HLG_INDICATOR, value);
        setValue(CameraSettings.Key.HLG, value);
    }

    /**
     * Compares HLG before and after the indicator write and notifies HLG listeners only when the
     * value read back differs.
     */
    private void setHlgIndicator(int value) {
        CameraSettings.Key hlgKey = CameraSettings.Key.HLG;
        int oldvalue = get(hlgKey);
        setValue(CameraSettings.Key.HLG_INDICATOR, value);
        int newvalue = get(hlgKey);
        if (oldvalue != newvalue) {
            mCameraSettings.getSettingKeyMap().get(hlgKey).notifyCameraSettingChanged(oldvalue, newvalue);
        }
    }

    /**
     * Calnelia setters act only in mode 12; in other modes the value is dropped without error.
     */
    private void setHyperLapsDuration(int value) {
        if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) != 12) {
            return;
        }
        // Written as a back and front key pair; CameraSettingsImpl picks which one is stored.
        setValue(CameraSettings.Key.BACK_CALNELIA_DURATION, CameraSettings.Key.FRONT_CALNELIA_DURATION, value);
    }

    private void setCalneLiaNight(int value) {
        if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) != 12) {
            return;
        }
        setValue(CameraSettings.Key.HYPER_LAPSE_NIGHT, value);
    }

    private void setCalneLiaNightAuto(int value) {
        if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) != 12) {
            return;
        }
        setValue(CameraSettings.Key.HYPER_LAPSE_NIGHT_AUTO, value);
    }

    private void setCalneLiaNightAutoMode(int value) {
        if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) != 12) {
            return;
        }
        // Writes the HYPER_LAPSE_NIGHT_AUTO and FRONT_HYPER_LAPSE_NIGHT_AUTO pair through the
        // two-key form, whereas setCalneLiaNightAuto and setFrontCalneLiaNightAuto each write a
        // single key.
        setValue(CameraSettings.Key.HYPER_LAPSE_NIGHT_AUTO, CameraSettings.Key.FRONT_HYPER_LAPSE_NIGHT_AUTO, value);
    }

    private void setIso(int value) {
        setOverriddenProSettingValue(CameraSettings.Key.ISO, value);
    }

    private void setKeepCameraMode(int value) {
        setValue(CameraSettings.Key.KEEP_CAMERA_MODE, value);
    }

    /**
     * The preference type flag is true only for exactly 1, so writing 2 passes false. It is set
     * before the value itself, and the other keep setters follow the same order.
     */
    private void setKeepExposureValue(int value) {
        this.mCameraSettings.setPreferenceType(CameraSettings.Key.KEEP_EXPOSURE_VALUE, value == 1);
        setValue(CameraSettings.Key.KEEP_EXPOSURE_VALUE, value);
    }

    private void setKeepFilters(int value) {
        this.mCameraSettings.setPreferenceType(CameraSettings.Key.KEEP_FILTERS, value == 1);
        setValue(CameraSettings.Key.KEEP_FILTERS, value);
    }

    private void setKeepHighPictureResolution(int value) {
        setValue(CameraSettings.Key.KEEP_HIGH_PICTURE_RESOLUTION, value);
    }

    private void setKeepPortraitZoom(int value) {
        this.mCameraSettings.setPreferenceType(CameraSettings.Key.KEEP_PORTRAIT_ZOOM, value == 1);
        setValue(CameraSettings.Key.KEEP_PORTRAIT_ZOOM, value);
    }

    private void setKeepSelfieAngle(int value) {
        mCameraSettings.setPreferenceType(CameraSettings.Key.KEEP_SELFIE_ANGLE, value == 1);
        setValue(CameraSettings.Key.KEEP_SELFIE_ANGLE, value);
    }

    private void setKeepSuperSteady(int value) {
        this.mCameraSettings.setPreferenceType(CameraSettings.Key.KEEP_SUPER_STEADY, value == 1);
        setValue(CameraSettings.Key.KEEP_SUPER_STEADY, value);
    }

    private void setKelvinValue(int value) {
        setOverriddenProSettingValue(CameraSettings.Key.KELVIN_VALUE, value);
    }

    /**
     * Both log indicators are cleared before LOG_VIDEO is written, whatever the new value.
     */
    private void setLogVideo(int value) {
        setValue(CameraSettings.Key.LOG_VIDEO_INDICATOR, 0);
        setValue(CameraSettings.Key.LOG_PRO_VIDEO_INDICATOR, 0);
        setValue(CameraSettings.Key.LOG_VIDEO, value);
    }

    /**
     * LOG_VIDEO is read before and after the indicator write, and its listeners are notified only
     * on a change; mode 36 selects the pro indicator, any other mode the plain one.
     */
    private void setLogVideoIndicator(int value) {
        CameraSettings.Key hlgKey = CameraSettings.Key.LOG_VIDEO;
        int oldvalue = get(hlgKey);
        if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) == 36) {
            setValue(CameraSettings.Key.LOG_PRO_VIDEO_INDICATOR, value);
        } else {
            setValue(CameraSettings.Key.LOG_VIDEO_INDICATOR, value);
        }
        int newvalue = get(hlgKey);
        if (oldvalue != newvalue) {
            mCameraSettings.getSettingKeyMap().get(hlgKey).notifyCameraSettingChanged(oldvalue, newvalue);
        }
    }

    /**
     * Only 0 clears LOG_VIDEO_INDICATOR. LOG_PRO_VIDEO_INDICATOR is left as it is, and a nonzero
     * value clears neither.
     */
    private void setLogVideoMode(int value) {
        if (value == 0) {
            setValue(CameraSettings.Key.LOG_VIDEO_INDICATOR, 0);
        }
        setValue(CameraSettings.Key.LOG_VIDEO_MODE, value);
    }

    /**
     * The concrete key, like the last-used-option key below, comes from CameraSettingsImpl.
     */
    private void setManualColorTune(int value) {
        setValue(this.mCameraSettings.getOverriddenManualColorTuneKey(), value);
    }

    private void setManualColorTuneLastUsedOption(int value) {
        setValue(this.mCameraSettings.getOverriddenManualColorTuneLastUsedOption(), value);
    }

    /**
     * Applies the mode through setCustomModeSetting first, then sets the MODE_CUSTOM_SETTING entry
     * in the key map directly rather than through setValue.
     */
    private void setModeCustomSetting(int value) {
        this.mCameraSettings.setCustomModeSetting(value);
        mCameraSettings.getSettingKeyMap().get(CameraSettings.Key.MODE_CUSTOM_SETTING).setValue(value);
    }

    /**
     * Accepted in modes 3 and 36 only; mode 4, which setTaltaVia accepts, is rejected here.
     */
    private void setMultiAfMode(int value) {
        if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) != 3
                && getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) != 36) {
            return;
        }
        setValue(CameraSettings.Key.MULTI_AF_MODE, value);
    }

    /**
     * The mode selects the key family: 3 or 4 use getOverriddenProKey(key, true), 36 or 40 use
     * getOverriddenProKey(key, false), and 0 uses getOverriddenManualKey. Any other mode drops the
     * value with no error.
     */
    private void setOverriddenProSettingValue(CameraSettings.Key key, int value) {
        if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) == 3
                || getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) == 4) {
            setValue(this.mCameraSettings.getOverriddenProKey(key, true), value);
        } else if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) == 36
                || getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) == 40) {
            setValue(this.mCameraSettings.getOverriddenProKey(key, false), value);
        } else if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) == 0) {
            // When getOverriddenManualKey returns null, Optional skips the write, so nothing is
            // stored and no exception is thrown.
            Optional.ofNullable(this.mCameraSettings.getOverriddenManualKey(key)).ifPresent(
                    manualKey -> setValue(manualKey, value));
        }
    }

    /**
     * Each facing goes through its own checked setter, so the mode and intensity rules apply per
     * facing.
     */
    private void setPhotoFilter(int value) {
        setValue(this::setBackPhotoFilter, this::setFrontPhotoFilter, value);
    }

    /**
     * Intensity levels are written as a back and front pair with no mode or availability check.
     */
    private void setPhotoFilterIntensityLevel(int value) {
        setValue(CameraSettings.Key.BACK_PHOTO_FILTER_INTENSITY_LEVEL,
                CameraSettings.Key.FRONT_PHOTO_FILTER_INTENSITY_LEVEL, value);
    }

    /**
     * The indicator is 0 only for format 0 and 1 for any other value: format 3 first writes
     * indicator 1, then PICTURE_FORMAT 3.
     */
    private void setPictureFormat(int value) {
        if (value == 0) {
            setValue(CameraSettings.Key.PICTURE_FORMAT_INDICATOR, 0);
        } else {
            setValue(CameraSettings.Key.PICTURE_FORMAT_INDICATOR, 1);
        }
        setValue(CameraSettings.Key.PICTURE_FORMAT, value);
    }

    private void setPictureFormatIndicator(int value) {
        // Same before-and-after read of the main key as the other indicator setters, here for
        // PICTURE_FORMAT.
        CameraSettings.Key hlgKey = CameraSettings.Key.PICTURE_FORMAT;
        int oldvalue = get(hlgKey);
        setValue(CameraSettings.Key.PICTURE_FORMAT_INDICATOR, value);
        int newvalue = get(hlgKey);
        if (oldvalue != newvalue) {
            mCameraSettings.getSettingKeyMap().get(hlgKey).notifyCameraSettingChanged(oldvalue, newvalue);
        }
    }

    private void setPortraitFilter(int value) {
        setValue(this::setBackPortraitFilter, this::setFrontPortraitFilter, value);
    }

    private void setPortraitFilterIntensityLevel(int value) {
        setValue(CameraSettings.Key.BACK_PORTRAIT_FILTER_INTENSITY_LEVEL,
                CameraSettings.Key.FRONT_PORTRAIT_FILTER_INTENSITY_LEVEL, value);
    }

    /**
     * Indicator first, then the main key, with the same value.
     */
    private void setRecording360BtMic(int value) {
        setValue(CameraSettings.Key.RECORDING_360_BT_MIC_INDICATOR, value);
        setValue(CameraSettings.Key.RECORDING_360_BT_MIC, value);
    }

    private void setRecording360BtMicIndicator(int value) {
        CameraSettings.Key hlgKey = CameraSettings.Key.RECORDING_360_BT_MIC;
        int oldvalue = get(hlgKey);
        setValue(CameraSettings.Key.RECORDING_360_BT_MIC_INDICATOR, value);
        int newvalue = get(hlgKey);
        if (oldvalue != newvalue) {
            mCameraSettings.getSettingKeyMap().get(hlgKey).notifyCameraSettingChanged(oldvalue, newvalue);
        }
    }

    private void setRecordingMotionSpeed(int value) {
        // With an auto feature, the value is dispatched to the per-facing calnelia setters.
        // Otherwise it goes straight to the shared key.
        if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_HYPER_LAPSE_NIGHT_AUTO)
                || ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_HYPER_LAPSE_AUTO)) {
            // With these flags on, each per-facing setter passes its own feature check and writes
            // its per-facing calnelia motion speed key.
            setValue(this::setBackCalneLiaMotionSpeed, this::setFrontCalneLiaMotionSpeed, value);
        } else {
            setValue(CameraSettings.Key.RECORDING_MOTION_SPEED, value);
        }
    }

    private void setShutterSpeed(int value) {
        setOverriddenProSettingValue(CameraSettings.Key.SHUTTER_SPEED, value);
    }

    /**
     * Reads the facing with no camera id argument, unlike setCameraResolution: 0 selects the back
     * key, any other value the front key.
     */
    private void setSingleBokehEffectType(int value) {
        if (mCameraSettings.getCameraFacing() == 0) {
            setValue(CameraSettings.Key.BACK_SINGLE_BOKEH_EFFECT_TYPE, value);
        } else {
            setValue(CameraSettings.Key.FRONT_SINGLE_BOKEH_EFFECT_TYPE, value);
        }
    }

    private void setSuperSlowMotionDetectionType(int value) {
        // Mode 29 only; setSuperSlowMotionFrc below has the same gate.
        if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) != 29) {
            return;
        }
        setValue(CameraSettings.Key.SUPER_SLOW_MOTION_DETECTION_TYPE, value);
    }

    private void setSuperSlowMotionFrc(int value) {
        if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) != 29) {
            return;
        }
        setValue(CameraSettings.Key.SUPER_SLOW_MOTION_FRAME_RATE_CONTROL, value);
    }

    private void setTimer(int value) {
        // Timer, video beauty level and video bokeh type are plain back and front pairs with no
        // mode check.
        setValue(CameraSettings.Key.BACK_TIMER, CameraSettings.Key.FRONT_TIMER, value);
    }

    private void setVideoBeautyLevel(int value) {
        setValue(CameraSettings.Key.BACK_VIDEO_BEAUTY_LEVEL, CameraSettings.Key.FRONT_VIDEO_BEAUTY_LEVEL, value);
    }

    private void setVideoBokehEffectType(int value) {
        setValue(CameraSettings.Key.BACK_VIDEO_BOKEH_EFFECT_TYPE,
                CameraSettings.Key.FRONT_VIDEO_BOKEH_EFFECT_TYPE, value);
    }

    private void setVideoFilter(int value) {
        setValue(this::setBackVideoFilter, this::setFrontVideoFilter, value);
    }

    private void setVideoFilterIntensityLevel(int value) {
        setValue(CameraSettings.Key.BACK_VIDEO_FILTER_INTENSITY_LEVEL,
                CameraSettings.Key.FRONT_VIDEO_FILTER_INTENSITY_LEVEL, value);
    }

    private void setWatermark(int value) {
        setValue(CameraSettings.Key.WATERMARK_INDICATOR, value);
        setValue(CameraSettings.Key.WATERMARK, value);
    }

    private void setWatermarkIndicator(int value) {
        CameraSettings.Key hlgKey = CameraSettings.Key.WATERMARK;
        int oldvalue = get(hlgKey);
        setValue(CameraSettings.Key.WATERMARK_INDICATOR, value);
        int newvalue = get(hlgKey);
        if (oldvalue != newvalue) {
            mCameraSettings.getSettingKeyMap().get(hlgKey).notifyCameraSettingChanged(oldvalue, newvalue);
        }
    }

    private void setWhiteBalance(int value) {
        setOverriddenProSettingValue(CameraSettings.Key.WHITE_BALANCE, value);
    }

    private void setZoomValue(int value) {
        // In mode 33 the zoom is stored as the director's view zoom instead of ZOOM_VALUE, and
        // ZOOM_VALUE listeners get the previous director's view zoom and the new value, even when
        // the two are equal.
        if (getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) == 33) {
            int directorsViewZoomValue = mCameraSettings.getDirectorsViewZoomValue();
            mCameraSettings.setDirectorsViewZoomValue(value);
            mCameraSettings.getSettingKeyMap().get(CameraSettings.Key.ZOOM_VALUE).notifyCameraSettingChanged(
                    directorsViewZoomValue, value);
            return;
        }

        setValue(CameraSettings.Key.ZOOM_VALUE, value);
    }

    /**
     * Plain read through CameraSettingsImpl.get. The mode checks use getOverriddenSettingValue
     * instead, while the duplicate and change checks use this method.
     */
    private int get(final CameraSettings.Key key) {
        return mCameraSettings.get(key);
    }

    private int getOverriddenSettingValue(final CameraSettings.Key key) {
        return mCameraSettings.getOverriddenSettingValue(key);
    }

    /**
     * Photo filters can be written only in mode 0.
     */
    private boolean isPhotoFilterAvailable() {
        return getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING) == 0;
    }

    /**
     * Requires both the feature flag and a mode of 28 or 41.
     */
    private boolean isPortraitFilterAvailable() {
        int mode = getOverriddenSettingValue(CameraSettings.Key.MODE_CUSTOM_SETTING);
        boolean isPortraitMode = mode == 28 || mode == 41;
        return ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_PORTRAIT_FILTER) && isPortraitMode;
    }
}
