package com.sec.android.app.camera.setting;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;

import com.samsung.android.camera.feature.BooleanTag;
import com.samsung.android.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettingsBase.Key;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import java.util.Map;

/**
 * The settings of the camera.
 */
public class CameraSettingsImpl implements CameraSettings, Parcelable {

    private Handler mBackgroundHandler = null; //Handler for the background thread of Settings.
    private AbstractCameraSettings mCurrentCameraSettings;

    /**
     * This points at the map owned by mCurrentCameraSettings and is replaced on every mode switch.
     */
    private Map<Key, SettingValue> mSettingKeyMap;
    private int mCurrentCameraSettingsId = 0;

    private CameraContext mCameraContext;
    /**
     * -1 is the unset value that getModeCustomSetting falls back to.
     */
    private int mCustomModeSetting = -1;

    private final SettingNotifier mSettingNotifier;

    @Override
    public void setFrontVideoBokehLensEffectLevel(int value) {
        setValue(Key.FRONT_VIDEO_BOKEH_LENS_EFFECT_LEVEL, value);
    }

    @Override
    public int getFrontVideoEffectsTab() {
        return getValue(Key.FRONT_VIDEO_EFFECTS_TAB);
    }

    @Override
    public void setFrontVideoEffectsTab(int value) {
        setValue(Key.FRONT_VIDEO_EFFECTS_TAB, value);
    }

    /**
     * Outside custom mode 1 the stored filter is hidden and the default is returned.
     */
    @Override
    public int getFrontVideoFilter() {
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) != 1) {
            return getDefaultValue(Key.FRONT_VIDEO_FILTER);
        }
        return getValue(Key.FRONT_VIDEO_FILTER);
    }

    /**
     * Writes are dropped outside custom mode 1, where the getter returns the default. The
     * intensity check must run before the store: once the new filter is saved the comparison would
     * always match and the level would never reset. For example, going from filter 3 to 5 sets
     * intensity 10 and then stores 5, while 5 to 5 keeps the level.
     */
    @Override
    public void setFrontVideoFilter(int value) {
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) != 1) {
            return;
        }

        //reset intensity level whenever the filter changes
        if (getFrontVideoFilter() != value) {
            setFrontVideoFilterIntensityLevel(10);
        }
        setValue(Key.FRONT_VIDEO_FILTER, value);
    }

    @Override
    public int getFrontVideoFilterIntensityLevel() {
        return getValue(Key.FRONT_VIDEO_FILTER_INTENSITY_LEVEL);
    }

    @Override
    public void setFrontVideoFilterIntensityLevel(int value) {
        setValue(Key.FRONT_VIDEO_FILTER_INTENSITY_LEVEL, value);
    }

    @Override
    public int getFrontVideoFiltersTab() {
        return getValue(Key.FRONT_VIDEO_FILTERS_TAB);
    }

    @Override
    public void setFrontVideoFiltersTab(int value) {
        setValue(Key.FRONT_VIDEO_FILTERS_TAB, value);
    }

    /**
     * Outside custom mode 1 the stored my-filter is hidden and the default is returned.
     */
    @Override
    public int getFrontVideoMyFilter() {
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) != 1) {
            return getDefaultValue(Key.FRONT_VIDEO_MY_FILTER);
        }
        return getValue(Key.FRONT_VIDEO_MY_FILTER);
    }

    /**
     * The same rules as setFrontVideoFilter apply, for the my-filter key and its intensity.
     */
    @Override
    public void setFrontVideoMyFilter(int value) {
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) != 1) {
            return;
        }

        //reset intensity level whenever the filter changes
        if (getFrontVideoMyFilter() != value) {
            setFrontVideoMyFilterIntensityLevel(10);
        }
        setValue(Key.FRONT_VIDEO_MY_FILTER, value);
    }

    @Override
    public int getFrontVideoMyFilterIntensityLevel() {
        return getValue(Key.FRONT_VIDEO_MY_FILTER_INTENSITY_LEVEL);
    }

    @Override
    public void setFrontVideoMyFilterIntensityLevel(int value) {
        setValue(Key.FRONT_VIDEO_MY_FILTER_INTENSITY_LEVEL, value);
    }

    /**
     * A stored 2 is rewritten to 0 and saved on read, so this never returns 2.
     */
    @Override
    public int getGuideLine() {
        if (getValue(Key.GUIDE_LINE) == 2) {
            setGuideLine(0);
        }
        return getValue(Key.GUIDE_LINE);
    }

    @Override
    public void setGuideLine(int value) {
        setValue(Key.GUIDE_LINE, value);
    }

    /**
     * HDR is kept as two keys folded into one value. Enabled 0 gives 0 whatever the option is,
     * enabled with option 1 gives 2, and enabled with any other option gives 1.
     */
    @Override
    public int getHdr() {
        if (getHdrEnabled() == 0) {
            return 0;
        } else if (getHdrOption() == 1) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * This is the inverse of getHdr. Turning HDR off leaves HDR_OPTION as it was, and values other
     * than 0, 1 and 2 change nothing.
     */
    @Override
    public void setHdr(int value) {
        if (value == 0) {
            setHdrEnabled(0);
        } else if (value == 2) {
            setHdrEnabled(1);
            setHdrOption(1);
        } else if (value == 1) {
            setHdrEnabled(1);
            setHdrOption(0);
        }
    }

    @Override
    public int getHdr10Recording() {
        return getValue(Key.HDR10_RECORDING);
    }

    @Override
    public void setHdr10Recording(int value) {
        setValue(Key.HDR10_RECORDING, value);
    }

    @Override
    public int getHdrEnabled() {
        return getValue(Key.HDR_ENABLED);
    }

    @Override
    public void setHdrEnabled(int value) {
        setValue(Key.HDR_ENABLED, value);
    }

    @Override
    public int getHdrOption() {
        return getValue(Key.HDR_OPTION);
    }

    @Override
    public void setHdrOption(int value) {
        setValue(Key.HDR_OPTION, value);
    }

    @Override
    public int getHeif() {
        return getValue(Key.HEIF);
    }

    @Override
    public void setHeif(int value) {
        setValue(Key.HEIF, value);
    }

    @Override
    public int getHevc() {
        return getValue(Key.HEVC);
    }

    @Override
    public void setHevc(int value) {
        setValue(Key.HEVC, value);
    }

    @Override
    public int getHistogram() {
        return getValue(Key.HISTOGRAM_MENU);
    }

    @Override
    public void setHistogram(int value) {
        setValue(Key.HISTOGRAM_MENU, value);
    }

    @Override
    public int getHoldCameraButtonTo() {
        return getValue(Key.HOLD_CAMERA_BUTTON_TO);
    }

    @Override
    public void setHoldCameraButtonTo(int value) {
        setValue(Key.HOLD_CAMERA_BUTTON_TO, value);
    }

    @Override
    public int getHrmShutter() {
        return getValue(Key.HRM_SHUTTER);
    }

    @Override
    public void setHrmShutter(int value) {
        setValue(Key.HRM_SHUTTER, value);
    }

    /**
     * Night hyper-lapse counts only in custom mode 12. In other modes reads give 0 and writes are
     * dropped.
     */
    @Override
    public int getCalneLiaNight() {
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) != 12) {
            return 0;
        }
        return getValue(Key.HYPER_LAPSE_NIGHT);
    }

    @Override
    public void setCalneLiaNight(int value) {
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) != 12) {
            return;
        }
        setValue(Key.HYPER_LAPSE_NIGHT, value);
    }

    @Override
    public int getInternalMicInputLevel() {
        return getValue(Key.AUDIO_INTERNAL_MIC_INPUT_LEVEL);
    }

    @Override
    public void setInternalMicInputLevel(int value) {
        setValue(Key.AUDIO_INTERNAL_MIC_INPUT_LEVEL, value);
    }

    /**
     * Custom modes 3 and 36 each keep their own ISO, split again by wide lens. Any other mode
     * returns the default of the photo ISO key, never the video one.
     */
    @Override
    public int getIso() {
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 3) {
            return getValue(isProWideLens() ? Key.WIDE_ISO : Key.ISO);
        } else if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 36) {
            return getValue(isProWideLens() ? Key.WIDE_VIDEO_ISO : Key.VIDEO_ISO);
        } else {
            return getDefaultValue(isProWideLens() ? Key.WIDE_ISO : Key.ISO);
        }
    }

    /**
     * Outside modes 3 and 36 this call does nothing.
     */
    @Override
    public void setIso(int value) {
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 3) {
            setValue(isProWideLens() ? Key.WIDE_ISO : Key.ISO, value);
        } else if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 36) {
            setValue(isProWideLens() ? Key.WIDE_VIDEO_ISO : Key.VIDEO_ISO, value);
        }
    }

    /**
     * The key split is the same as in getIso, applied to the Kelvin value.
     */
    @Override
    public int getKelvinValue() {
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 3) {
            return getValue(isProWideLens() ? Key.WIDE_KELVIN_VALUE : Key.KELVIN_VALUE);
        } else if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 36) {
            return getValue(isProWideLens() ? Key.WIDE_VIDEO_KELVIN_VALUE : Key.VIDEO_KELVIN_VALUE);
        } else {
            return getDefaultValue(isProWideLens() ? Key.WIDE_KELVIN_VALUE : Key.KELVIN_VALUE);
        }
    }

    /**
     * Outside modes 3 and 36 this call does nothing.
     */
    @Override
    public void setKelvinValue(int value) {
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 3) {
            setValue(isProWideLens() ? Key.WIDE_KELVIN_VALUE : Key.KELVIN_VALUE, value);
        } else if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 36) {
            setValue(isProWideLens() ? Key.WIDE_VIDEO_KELVIN_VALUE : Key.VIDEO_KELVIN_VALUE, value);
        }
    }

    @Override
    public int getKnoxCamera() {
        return getValue(Key.KNOX_MODE);
    }

    @Override
    public int getLocationTag() {
        return getValue(Key.LOCATION_TAG);
    }

    @Override
    public void setLocationTag(int value) {
        setValue(Key.LOCATION_TAG, value);
    }

    /**
     * The overridden MODE_CUSTOM_SETTING wins unless it is -1. Otherwise the local value is used,
     * which stays -1 until setModeCustomSetting is called.
     */
    @Override
    public int getModeCustomSetting() {
        //If CustomSetting is overridden, we will use this value.
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) != -1) {
            return getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING);
        }
        //We use this value by default.
        return mCustomModeSetting;
    }

    /**
     * This writes mValue of the map entry directly rather than through setValue. The current map
     * must hold MODE_CUSTOM_SETTING, or this throws a NullPointerException. After a later
     * setSettingMode the map is replaced and only the field keeps this value.
     */
    @Override
    public void setModeCustomSetting(int customModeSetting) {
        mCustomModeSetting = customModeSetting;
        SettingValue settingValue = mSettingKeyMap.get(Key.MODE_CUSTOM_SETTING);
        settingValue.mValue = customModeSetting;
    }

    @Override
    public int getMotionPhoto() {
        return getValue(Key.MOTION_PHOTO);
    }

    @Override
    public void setMotionPhoto(int value) {
        setValue(Key.MOTION_PHOTO, value);
    }

    /**
     * The stored multi AF mode is used only in custom modes 3 and 36. Elsewhere reads give the
     * default and writes are dropped.
     */
    @Override
    public int getMultiAfMode() {
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 3
                || getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 36) {
            return getValue(Key.MULTI_AF_MODE);
        } else {
            return getDefaultValue(Key.MULTI_AF_MODE);
        }
    }

    @Override
    public void setMultiAfMode(int value) {
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 3
                || getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 36) {
            setValue(Key.MULTI_AF_MODE, value);
        }
    }

    @Override
    public int getMultiRecordingLensType() {
        return getValue(Key.MULTI_RECORDING_LENS_TYPE);
    }

    @Override
    public void setMultiRecordingLensType(int value) {
        setValue(Key.MULTI_RECORDING_LENS_TYPE, value);
    }

    /**
     * Outside custom mode 33 this reports 0. setMultiRecordingType has no mode check, so a value
     * set elsewhere is kept and shows up once mode 33 is active.
     */
    @Override
    public int getMultiRecordingType() {
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) != 33) {
            return 0;
        }

        return getValue(Key.MULTI_RECORDING_TYPE);
    }

    @Override
    public void setMultiRecordingType(int value) {
        setValue(Key.MULTI_RECORDING_TYPE, value);
    }

    @Override
    public int getMultiWindowMode() {
        return getValue(Key.MULTI_WINDOW_MODE);
    }

    @Override
    public void setMultiWindowMode(int value) {
        setValue(Key.MULTI_WINDOW_MODE, value);
    }

    @Override
    public int getOverriddenVideoSettingType() {
        return getValue(Key.OVERRIDDEN_VIDEO_SETTING_TYPE);
    }

    @Override
    public void setOverriddenVideoSettingType(int value) {
        setValue(Key.OVERRIDDEN_VIDEO_SETTING_TYPE, value);
    }

    @Override
    public int getPalmDetection() {
        return getValue(Key.PALM_DETECTION);
    }

    @Override
    public void setPalmDetection(int value) {
        setValue(Key.PALM_DETECTION, value);
    }

    /**
     * Facing 1 selects the back filter. Every other facing value, not only front, uses the front
     * filter.
     */
    @Override
    public int getPhotoFilter() {
        if (getCameraFacing(getCameraId()) == 1) {
            return getBackPhotoFilter();
        } else {
            return getFrontPhotoFilter();
        }
    }

    @Override
    public int getPhotoFilterIntensityLevel() {
        if (getCameraFacing(getCameraId()) == 1) {
            return getBackPhotoFilterIntensityLevel();
        } else {
            return getFrontPhotoFilterIntensityLevel();
        }
    }

    @Override
    public int getPhotoMyFilter() {
        if (getCameraFacing(getCameraId()) == 1) {
            return getBackPhotoMyFilter();
        } else {
            return getFrontPhotoMyFilter();
        }
    }

    @Override
    public int getPhotoMyFilterIntensityLevel() {
        if (getCameraFacing(getCameraId()) == 1) {
            return getBackPhotoMyFilterIntensityLevel();
        } else {
            return getFrontPhotoMyFilterIntensityLevel();
        }
    }

    @Override
    public int getPictureAspectRatioRecording() {
        return getValue(Key.PICTURE_ASPECT_RATIO_RECORDING);
    }

    @Override
    public void setPictureAspectRatioRecording(int value) {
        setValue(Key.PICTURE_ASPECT_RATIO_RECORDING, value);
    }

    /**
     * Only custom mode 3 reads and writes the stored format; other modes see the default and their
     * writes are dropped.
     */
    @Override
    public int getPictureFormat() {
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) != 3) {
            return getDefaultValue(Key.PICTURE_FORMAT);
        }
        return getValue(Key.PICTURE_FORMAT);
    }

    @Override
    public void setPictureFormat(int value) {
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) != 3) {
            return;
        }
        setValue(Key.PICTURE_FORMAT, value);
    }

    @Override
    public int getQrCodeDetection() {
        return getValue(Key.QR_CODE_DETECTION);
    }

    @Override
    public void setQrCodeDetection(int value) {
        setValue(Key.QR_CODE_DETECTION, value);
    }

    @Override
    public int getQrScannerMode() {
        return getValue(Key.QR_SCANNER_MODE);
    }

    @Override
    public void setQrScannerMode(int value) {
        setValue(Key.QR_SCANNER_MODE, value);
    }

    @Override
    public int getQuickLaunch() {
        return getValue(Key.QUICK_LAUNCH);
    }

    @Override
    public void setQuickLaunch(int value) {
        setValue(Key.QUICK_LAUNCH, value);
    }

    @Override
    public int getRecordingMotionSpeed() {
        return getValue(Key.RECORDING_MOTION_SPEED);
    }

    @Override
    public void setRecordingMotionSpeed(int value) {
        setValue(Key.RECORDING_MOTION_SPEED, value);
    }

    @Override
    public int getRemoveStarEffectEnabled() {
        return getValue(Key.REMOVE_STAR_EFFECT_ENABLED);
    }

    @Override
    public void setRemoveStarEffectEnabled(int value) {
        setValue(Key.REMOVE_STAR_EFFECT_ENABLED, value);
    }

    /**
     * The preference key is the Key name, an underscore and the ratio's toString, so X with Y
     * gives "X_Y". When nothing has been saved, the CameraResolution default is returned.
     */
    @Override
    public int getResolutionByAspectRatio(Key key, Resolution.ASPECT_RATIO aspectRatio) {
        String resKey = key.name() + "_" + aspectRatio.toString();
        return SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(), resKey,
                CameraResolution.getDefaultResolution(key, aspectRatio));
    }

    /**
     * Without review support this gives 0 whatever is stored, while setReview still stores the
     * value.
     */
    @Override
    public int getReview() {
        return Feature.get(BooleanTag.SUPPORT_REVIEW) ? getValue(Key.REVIEW) : 0;
    }

    @Override
    public void setReview(int value) {
        setValue(Key.REVIEW, value);
    }

    @Override
    public int getSaveAsFlipped() {
        return getValue(Key.SAVE_AS_FLIPPED);
    }

    @Override
    public void setSaveAsFlipped(int value) {
        setValue(Key.SAVE_AS_FLIPPED, value);
    }

    @Override
    public int getSceneOptimizer() {
        return getValue(Key.SCENE_OPTIMIZER);
    }

    @Override
    public void setSceneOptimizer(int value) {
        setValue(Key.SCENE_OPTIMIZER, value);
    }

    @Override
    public int getSceneOptimizerEnabled() {
        return getValue(Key.SCENE_OPTIMIZER_ENABLED);
    }

    @Override
    public void setSceneOptimizerEnabled(int value) {
        setValue(Key.SCENE_OPTIMIZER_ENABLED, value);
    }

    @Override
    public int getSecureCamera() {
        return getValue(Key.SECURE_CAMERA);
    }

    @Override
    public int getSelfieFocusRelightLevel() {
        return getValue(Key.SELFIE_FOCUS_RELIGHT_LEVEL);
    }

    @Override
    public void setSelfieFocusRelightLevel(int value) {
        setValue(Key.SELFIE_FOCUS_RELIGHT_LEVEL, value);
    }

    @Override
    public int getSelfieFocusSkinToneLevel() {
        return getValue(Key.SELFIE_FOCUS_SKIN_TONE_LEVEL);
    }

    @Override
    public void setSelfieFocusSkinToneLevel(int value) {
        setValue(Key.SELFIE_FOCUS_SKIN_TONE_LEVEL, value);
    }

    @Override
    public int getSelfieToneMode() {
        return getValue(Key.SELFIE_TONE_MODE);
    }

    @Override
    public void setSelfieToneMode(int value) {
        setValue(Key.SELFIE_TONE_MODE, value);
    }

    @Override
    public int getSensorCrop() {
        return getValue(Key.SENSOR_CROP);
    }

    @Override
    public void setSensorCrop(int value) {
        setValue(Key.SENSOR_CROP, value);
    }

    @Override
    public int getSensorFlipMode() {
        return getValue(Key.SENSOR_FLIP_MODE);
    }

    @Override
    public void setSensorFlipMode(int value) {
        setValue(Key.SENSOR_FLIP_MODE, value);
    }

    @Override
    public int getSettingMode() {
        return mCurrentCameraSettingsId;
    }

    /**
     * The settings set is reloaded only when the id changes. Since the id starts at 0, a call with
     * 0 loads nothing until another id has been set.
     */
    @Override
    public void setSettingMode(int settingMode) {
        if (mCurrentCameraSettingsId != settingMode) {
            Log.i("CameraSettings", "setSettingMode " + settingMode);

            // Listeners are dropped before the new set is loaded, so none registered for the old
            // set stays on the shared notifier.
            mSettingNotifier.resetListeners();
            mCurrentCameraSettingsId = settingMode;
            mCurrentCameraSettings = loadCameraSettings(mCurrentCameraSettingsId, mSettingNotifier);
            // Handler.post only queues mInitSettingKeyMap. It runs later on the background thread,
            // so it may not have run yet when this method returns. Getters and setters called
            // after this line already use the new map.
            mSettingKeyMap = mCurrentCameraSettings.getSettingKeyMap();
            mBackgroundHandler.post(mInitSettingKeyMap);
        }
    }
}
