package com.sec.android.app.camera.setting;
import android.os.Parcelable;

import com.samsung.android.camera.feature.BooleanTag;
import com.samsung.android.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettingsBase;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.CameraResolution;
import java.util.Map;

/**
 * Settings object that keeps one SettingValue per CameraSettingsBase.Key in mSettingKeyMap. Most
 * accessors are plain pass-throughs to getValue and setValue. The ones that check
 * MODE_CUSTOM_SETTING, a feature flag or the sensor crop can return a value other than the stored
 * one, or drop a write.
 */
public class CameraSettingsImpl implements CameraSettings, Parcelable {
    /**
     * Every key used here must already have an entry. setFrontCameraResolution dereferences the
     * FRONT_CAMERA_PICTURE_RATIO entry directly, so a missing entry would throw a
     * NullPointerException there.
     */
    private Map<CameraSettingsBase.Key, SettingValue> mSettingKeyMap;

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public int getFlashRestrictionMode() {
        return getValue(CameraSettingsBase.Key.FLASH_RESTRICTION_MODE);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public void setFlashRestrictionMode(int i) {
        setValue(CameraSettingsBase.Key.FLASH_RESTRICTION_MODE, i);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public int getFlawDetection() {
        // The flaw detection setting is stored under the INTELLIGENT_GUIDE key, so these two names
        // refer to the same value.
        return getValue(CameraSettingsBase.Key.INTELLIGENT_GUIDE);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public void setFlawDetection(int i) {
        setValue(CameraSettingsBase.Key.INTELLIGENT_GUIDE, i);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public int getFloatingCameraButton() {
        return getValue(CameraSettingsBase.Key.FLOATING_CAMERA_BUTTON);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public void setFloatingCameraButton(int i) {
        setValue(CameraSettingsBase.Key.FLOATING_CAMERA_BUTTON, i);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public int getFocusLength() {
        // The focus length key depends on MODE_CUSTOM_SETTING and on the lens. An override of 3
        // uses the photo keys and 36 uses the video keys, and isProWideLens picks the wide variant
        // of either. For any other override the stored values are ignored and the default of the
        // photo key is returned.
        if (getOverriddenSettingValue(CameraSettingsBase.Key.MODE_CUSTOM_SETTING) == 3) {
            return getValue(isProWideLens() ? CameraSettingsBase.Key.WIDE_FOCUS_LENGTH : CameraSettingsBase.Key.FOCUS_LENGTH);
        } else if (getOverriddenSettingValue(CameraSettingsBase.Key.MODE_CUSTOM_SETTING) == 36) {
            return getValue(isProWideLens() ? CameraSettingsBase.Key.WIDE_VIDEO_FOCUS_LENGTH : CameraSettingsBase.Key.VIDEO_FOCUS_LENGTH);
        } else {
            return getDefaultValue(isProWideLens() ? CameraSettingsBase.Key.WIDE_FOCUS_LENGTH : CameraSettingsBase.Key.FOCUS_LENGTH);
        }
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public void setFocusLength(int i) {
        // Writes land only when the override is 3 or 36. Otherwise the value is silently dropped,
        // which matches the getter returning the default in that case.
        if (getOverriddenSettingValue(CameraSettingsBase.Key.MODE_CUSTOM_SETTING) == 3) {
            setValue(isProWideLens() ? CameraSettingsBase.Key.WIDE_FOCUS_LENGTH : CameraSettingsBase.Key.FOCUS_LENGTH, i);
        } else if (getOverriddenSettingValue(CameraSettingsBase.Key.MODE_CUSTOM_SETTING) == 36) {
            setValue(isProWideLens() ? CameraSettingsBase.Key.WIDE_VIDEO_FOCUS_LENGTH : CameraSettingsBase.Key.VIDEO_FOCUS_LENGTH, i);
        }
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public int getFocusMode() {
        return getValue(CameraSettingsBase.Key.FOCUS_MODE);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public void setFocusMode(int i) {
        setValue(CameraSettingsBase.Key.FOCUS_MODE, i);
        // An explicit focus mode choice also clears any focus-mode override. The new value is
        // stored first and the override is reset afterwards.
        resetOverriddenFocusMode();
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public int getFoodBlurEffect() {
        // Food blur applies only when the custom override is 13. In every other case the getter
        // reports 0 whatever is stored.
        if (getOverriddenSettingValue(CameraSettingsBase.Key.MODE_CUSTOM_SETTING) != 13) {
            return 0;
        }
        return getValue(CameraSettingsBase.Key.FOOD_BLUR_EFFECT);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public void setFoodBlurEffect(int i) {
        // Outside override 13 the write is dropped, so any stored value survives until the next
        // write made under 13.
        if (getOverriddenSettingValue(CameraSettingsBase.Key.MODE_CUSTOM_SETTING) != 13) {
            return;
        }
        setValue(CameraSettingsBase.Key.FOOD_BLUR_EFFECT, i);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public int getFoodColorTuneValue() {
        return getValue(CameraSettingsBase.Key.FOOD_COLOR_TUNE_VALUE);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public void setFoodColorTuneValue(int i) {
        setValue(CameraSettingsBase.Key.FOOD_COLOR_TUNE_VALUE, i);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public int getFrontBeautyBrightenLevel() {
        return getValue(CameraSettingsBase.Key.FRONT_BEAUTY_BRIGHTEN_LEVEL);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public void setFrontBeautyBrightenLevel(int i) {
        setValue(CameraSettingsBase.Key.FRONT_BEAUTY_BRIGHTEN_LEVEL, i);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public int getFrontBeautySmoothnessLevel() {
        return getValue(CameraSettingsBase.Key.FRONT_BEAUTY_SMOOTHNESS_LEVEL);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public void setFrontBeautySmoothnessLevel(int i) {
        setValue(CameraSettingsBase.Key.FRONT_BEAUTY_SMOOTHNESS_LEVEL, i);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public int getFrontBokehBigBokehEffectLevel() {
        return getValue(CameraSettingsBase.Key.FRONT_BOKEH_BIG_BOKEH_EFFECT_LEVEL);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public void setFrontBokehBigBokehEffectLevel(int i) {
        setValue(CameraSettingsBase.Key.FRONT_BOKEH_BIG_BOKEH_EFFECT_LEVEL, i);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public int getFrontBokehColorPickEffectLevel() {
        return getValue(CameraSettingsBase.Key.FRONT_BOKEH_COLOR_PICK_EFFECT_LEVEL);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public void setFrontBokehColorPickEffectLevel(int i) {
        setValue(CameraSettingsBase.Key.FRONT_BOKEH_COLOR_PICK_EFFECT_LEVEL, i);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public int getFrontBokehColorPopEffectLevel() {
        return getValue(CameraSettingsBase.Key.FRONT_BOKEH_COLOR_POP_EFFECT_LEVEL);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public void setFrontBokehColorPopEffectLevel(int i) {
        setValue(CameraSettingsBase.Key.FRONT_BOKEH_COLOR_POP_EFFECT_LEVEL, i);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public int getFrontBokehEffectType() {
        // Without SUPPORT_DUAL_BOKEH_EFFECT this always reports 0. The setter still stores its
        // argument unconditionally.
        if (!Feature.get(BooleanTag.SUPPORT_DUAL_BOKEH_EFFECT)) {
            return 0;
        }
        return getValue(CameraSettingsBase.Key.FRONT_BOKEH_EFFECT_TYPE);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public void setFrontBokehEffectType(int i) {
        setValue(CameraSettingsBase.Key.FRONT_BOKEH_EFFECT_TYPE, i);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public int getFrontBokehHighLowKeyEffectLevel() {
        return getValue(CameraSettingsBase.Key.FRONT_BOKEH_HIGHLOW_KEY_EFFECT_LEVEL);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public void setFrontBokehHighLowKeyEffectLevel(int i) {
        setValue(CameraSettingsBase.Key.FRONT_BOKEH_HIGHLOW_KEY_EFFECT_LEVEL, i);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public int getFrontBokehLensEffectLevel() {
        return getValue(CameraSettingsBase.Key.FRONT_BOKEH_LENS_EFFECT_LEVEL);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public void setFrontBokehLensEffectLevel(int i) {
        setValue(CameraSettingsBase.Key.FRONT_BOKEH_LENS_EFFECT_LEVEL, i);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public int getFrontBokehNaturalEffectLevel() {
        return getValue(CameraSettingsBase.Key.FRONT_BOKEH_NATURAL_EFFECT_LEVEL);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public void setFrontBokehNaturalEffectLevel(int i) {
        setValue(CameraSettingsBase.Key.FRONT_BOKEH_NATURAL_EFFECT_LEVEL, i);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public int getFrontBokehSpinEffectLevel() {
        return getValue(CameraSettingsBase.Key.FRONT_BOKEH_SPIN_EFFECT_LEVEL);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public void setFrontBokehSpinEffectLevel(int i) {
        setValue(CameraSettingsBase.Key.FRONT_BOKEH_SPIN_EFFECT_LEVEL, i);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public int getFrontBokehZoomEffectLevel() {
        return getValue(CameraSettingsBase.Key.FRONT_BOKEH_ZOOM_EFFECT_LEVEL);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public void setFrontBokehZoomEffectLevel(int i) {
        setValue(CameraSettingsBase.Key.FRONT_BOKEH_ZOOM_EFFECT_LEVEL, i);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public int getFrontCamcorderResolution() {
        // Front camcorder and front video resolution are the same value, so this getter and
        // getFrontVideoResolution cannot diverge.
        return getFrontVideoResolution();
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public void setFrontCamcorderResolution(int i) {
        // A wide resolution is also remembered under its own key. A non-wide resolution leaves
        // that key holding the last wide choice, while the general video resolution is always
        // updated.
        if (CameraResolution.isWideResolution(Resolution.getResolution(i))) {
            setFrontCamcorderWideResolution(i);
        }
        setFrontVideoResolution(i);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public int getFrontCamcorderWideResolution() {
        return getValue(CameraSettingsBase.Key.FRONT_CAMCORDER_WIDE_RESOLUTION);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public void setFrontCamcorderWideResolution(int i) {
        setValue(CameraSettingsBase.Key.FRONT_CAMCORDER_WIDE_RESOLUTION, i);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public int getFrontCameraLensType() {
        return getValue(CameraSettingsBase.Key.FRONT_CAMERA_LENS_TYPE);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public void setFrontCameraLensType(int i) {
        setValue(CameraSettingsBase.Key.FRONT_CAMERA_LENS_TYPE, i);
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public int getFrontCameraResolution() {
        // An override of -1 means none is set. Any other override is returned as-is and skips both
        // the custom-mode fallback and the sensor-crop mapping below.
        if (getOverriddenSettingValue(CameraSettingsBase.Key.FRONT_CAMERA_RESOLUTION) != -1) {
            return getOverriddenSettingValue(CameraSettingsBase.Key.FRONT_CAMERA_RESOLUTION);
        }
        int value = getValue(CameraSettingsBase.Key.FRONT_CAMERA_RESOLUTION);
        // Custom modes cannot use a super resolution; fall back to the 4:3 resolution instead.
        if (getOverriddenSettingValue(CameraSettingsBase.Key.MODE_CUSTOM_SETTING) != 0 && CameraResolution.isSuperResolution(value)) {
            value = getResolutionByAspectRatio(CameraSettingsBase.Key.FRONT_CAMERA_RESOLUTION, Resolution.ASPECT_RATIO.RATIO_4x3);
        }
        // Runs after the custom-mode fallback, so a substituted 4:3 value can still be cropped.
        // Only a sensor crop of exactly 1 applies the mapping, and super resolutions always pass
        // through unchanged.
        return (getSensorCrop() != 1 || CameraResolution.isSuperResolution(value)) ? value : CameraResolution.getSensorCropResolution(Resolution.getResolution(value)).getId();
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings
    public void setFrontCameraResolution(int i) {
        setValue(CameraSettingsBase.Key.FRONT_CAMERA_RESOLUTION, i);
        // The picture ratio is derived from the new resolution id on every call so that the two
        // keys cannot disagree. It is written straight into the map entry instead of going through
        // setValue.
        mSettingKeyMap.get(CameraSettingsBase.Key.FRONT_CAMERA_PICTURE_RATIO).mValue = CameraResolution.getPictureRatio(i);
    }

    @Override
    public int getFrontFlash() {
        return getValue(CameraSettingsBase.Key.FRONT_FLASH);
    }

    @Override
    public void setFrontFlash(int frontFlash) {
        setValue(CameraSettingsBase.Key.FRONT_FLASH, frontFlash);
    }

    @Override
    public int getFrontLargeEyesLevel() {
        return getValue(CameraSettingsBase.Key.FRONT_LARGE_EYES_LEVEL);
    }

    @Override
    public void setFrontLargeEyesLevel(int frontLargeEyesLevel) {
        setValue(CameraSettingsBase.Key.FRONT_LARGE_EYES_LEVEL, frontLargeEyesLevel);
    }

    @Override
    public int getFrontLiveFocusRelightLevel() {
        return getValue(CameraSettingsBase.Key.FRONT_LIVE_FOCUS_RELIGHT_LEVEL);
    }

    @Override
    public void setFrontLiveFocusRelightLevel(int frontLiveFocusRelightLevel) {
        setValue(CameraSettingsBase.Key.FRONT_LIVE_FOCUS_RELIGHT_LEVEL, frontLiveFocusRelightLevel);
    }

    @Override
    public int getFrontLiveFocusSkinToneLevel() {
        return getValue(CameraSettingsBase.Key.FRONT_LIVE_FOCUS_SKIN_TONE_LEVEL);
    }

    @Override
    public void setFrontLiveFocusSkinToneLevel(int frontLiveFocusSkinTone) {
        setValue(CameraSettingsBase.Key.FRONT_LIVE_FOCUS_SKIN_TONE_LEVEL, frontLiveFocusSkinTone);
    }

    @Override
    public int getFrontLiveFocusVideoSkinToneLevel() {
        return getValue(CameraSettingsBase.Key.FRONT_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL);
    }

    @Override
    public void setFrontLiveFocusVideoSkinToneLevel(int frontLiveFocusVideoSkinToneLevel) {
        setValue(CameraSettingsBase.Key.FRONT_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL, frontLiveFocusVideoSkinToneLevel);
    }

    @Override
    public int getFrontManualBeauty() {
        return getValue(CameraSettingsBase.Key.FRONT_MANUAL_BEAUTY);
    }

    @Override
    public void setFrontManualBeauty(int frontManualBeauty) {
        setValue(CameraSettingsBase.Key.FRONT_MANUAL_BEAUTY, frontManualBeauty);
    }

    @Override
    public int getFrontPhotoBeautyType() {
        return getValue(CameraSettingsBase.Key.FRONT_PHOTO_BEAUTY_TYPE);
    }

    @Override
    public void setFrontPhotoBeautyType(int frontPhotoBeautyType) {
        setValue(CameraSettingsBase.Key.FRONT_PHOTO_BEAUTY_TYPE, frontPhotoBeautyType);
    }

    @Override
    public int getFrontPhotoEffectsTab() {
        return getValue(CameraSettingsBase.Key.FRONT_PHOTO_EFFECTS_TAB);
    }

    @Override
    public void setFrontPhotoEffectsTab(int frontPhotoEffectsTab) {
        setValue(CameraSettingsBase.Key.FRONT_PHOTO_EFFECTS_TAB, frontPhotoEffectsTab);
    }

    @Override
    public int getFrontPhotoFilter() {
        // When the MODE_CUSTOM_SETTING override is nonzero, the default filter is reported instead
        // of the stored one. The exception is while a quick-take recording runs, when the stored
        // filter is returned.
        if (!isQuickTakeRecordingRunning() && getOverriddenSettingValue(CameraSettingsBase.Key.MODE_CUSTOM_SETTING) != 0) {
            return getDefaultValue(CameraSettingsBase.Key.FRONT_PHOTO_FILTER);
        }

        return getValue(CameraSettingsBase.Key.FRONT_PHOTO_FILTER);
    }

    @Override
    public void setFrontPhotoFilter(int frontPhotoFilter) {
        // Writes are ignored while the custom override is nonzero, even during a quick-take
        // recording. Because of this early return, the getter below reads the stored filter and
        // not the default.
        if (getOverriddenSettingValue(CameraSettingsBase.Key.MODE_CUSTOM_SETTING) != 0) {
            return;
        }
        // The intensity is reset to 10 only when the filter actually changes, so re-selecting the
        // current filter keeps the user's intensity. The reset happens before the new filter is
        // stored.
        if (getFrontPhotoFilter() != frontPhotoFilter) {
            setFrontPhotoFilterIntensityLevel(10);
        }
        setValue(CameraSettingsBase.Key.FRONT_PHOTO_FILTER, frontPhotoFilter);
    }

    @Override
    public int getFrontPhotoFilterIntensityLevel() {
        return getValue(CameraSettingsBase.Key.FRONT_PHOTO_FILTER_INTENSITY_LEVEL);
    }

    @Override
    public void setFrontPhotoFilterIntensityLevel(int frontPhotoFilterIntensityLevel) {
        setValue(CameraSettingsBase.Key.FRONT_PHOTO_FILTER_INTENSITY_LEVEL, frontPhotoFilterIntensityLevel);
    }

    @Override
    public int getFrontPhotoFiltersTab() {
        return getValue(CameraSettingsBase.Key.FRONT_PHOTO_FILTERS_TAB);
    }

    @Override
    public void setFrontPhotoFiltersTab(int frontPhotoFiltersTab) {
        setValue(CameraSettingsBase.Key.FRONT_PHOTO_FILTERS_TAB, frontPhotoFiltersTab);
    }

    @Override
    public int getFrontPhotoMyFilter() {
        // Same rule as getFrontPhotoFilter. With a nonzero custom override and no quick-take
        // recording, the default is reported.
        if (!isQuickTakeRecordingRunning() && getOverriddenSettingValue(CameraSettingsBase.Key.MODE_CUSTOM_SETTING) != 0) {
            return getDefaultValue(CameraSettingsBase.Key.FRONT_PHOTO_MY_FILTER);
        }
        return getValue(CameraSettingsBase.Key.FRONT_PHOTO_MY_FILTER);
    }

    @Override
    public void setFrontPhotoMyFilter(int frontPhotoMyFilter) {
        // Same rule as setFrontPhotoFilter. While the custom override is nonzero, the write is
        // dropped and the intensity is left untouched.
        if (getOverriddenSettingValue(CameraSettingsBase.Key.MODE_CUSTOM_SETTING) != 0) {
            return;
        }
        // Changing to a different filter resets its intensity to 10 before storing the filter.
        // Setting the same filter keeps the current intensity.
        if (getFrontPhotoMyFilter() != frontPhotoMyFilter) {
            setFrontPhotoMyFilterIntensityLevel(10);
        }
        setValue(CameraSettingsBase.Key.FRONT_PHOTO_MY_FILTER, frontPhotoMyFilter);
    }

    @Override
    public int getFrontPhotoMyFilterIntensityLevel() {
        return getValue(CameraSettingsBase.Key.FRONT_PHOTO_MY_FILTER_INTENSITY_LEVEL);
    }

    @Override
    public void setFrontPhotoMyFilterIntensityLevel(int frontPhotoMyFilterIntensityLevel) {
        setValue(CameraSettingsBase.Key.FRONT_PHOTO_MY_FILTER_INTENSITY_LEVEL, frontPhotoMyFilterIntensityLevel);
    }

    @Override
    public int getFrontReshapeCheekLevel() {
        return getValue(CameraSettingsBase.Key.FRONT_RESHAPE_CHEEK_LEVEL);
    }

    @Override
    public void setFrontReshapeCheekLevel(int frontReshapeCheekLevel) {
        setValue(CameraSettingsBase.Key.FRONT_RESHAPE_CHEEK_LEVEL, frontReshapeCheekLevel);
    }

    @Override
    public int getFrontReshapeChinLevel() {
        return getValue(CameraSettingsBase.Key.FRONT_RESHAPE_CHIN_LEVEL);
    }

    @Override
    public void setFrontReshapeChinLevel(int frontReshapeChinLevel) {
        setValue(CameraSettingsBase.Key.FRONT_RESHAPE_CHIN_LEVEL, frontReshapeChinLevel);
    }

    @Override
    public int getFrontReshapeEyesLevel() {
        return getValue(CameraSettingsBase.Key.FRONT_RESHAPE_EYES_LEVEL);
    }

    @Override
    public void setFrontReshapeEyesLevel(int frontReshapeEyesLevel) {
        setValue(CameraSettingsBase.Key.FRONT_RESHAPE_EYES_LEVEL, frontReshapeEyesLevel);
    }

    @Override
    public int getFrontReshapeLipLevel() {
        return getValue(CameraSettingsBase.Key.FRONT_RESHAPE_LIP_LEVEL);
    }

    @Override
    public void setFrontReshapeLipLevel(int frontReshapeLipLevel) {
        setValue(CameraSettingsBase.Key.FRONT_RESHAPE_LIP_LEVEL, frontReshapeLipLevel);
    }

    @Override
    public int getFrontReshapeNoseLevel() {
        return getValue(CameraSettingsBase.Key.FRONT_RESHAPE_NOSE_LEVEL);
    }

    @Override
    public void setFrontReshapeNoseLevel(int frontReshapeNoseLevel) {
        setValue(CameraSettingsBase.Key.FRONT_RESHAPE_NOSE_LEVEL, frontReshapeNoseLevel);
    }

    @Override
    public int getFrontSlimFaceLevel() {
        return getValue(CameraSettingsBase.Key.FRONT_SLIM_FACE_LEVEL);
    }

    @Override
    public void setFrontSlimFaceLevel(int frontSlimFaceLevel) {
        setValue(CameraSettingsBase.Key.FRONT_SLIM_FACE_LEVEL, frontSlimFaceLevel);
    }

    @Override
    public int getFrontSmartBeautyLevel() {
        return getValue(CameraSettingsBase.Key.FRONT_SMART_BEAUTY_LEVEL);
    }

    @Override
    public void setFrontSmartBeautyLevel(int frontSmartBeautyLevel) {
        setValue(CameraSettingsBase.Key.FRONT_SMART_BEAUTY_LEVEL, frontSmartBeautyLevel);
    }

    @Override
    public int getFrontTimer() {
        return getValue(CameraSettingsBase.Key.FRONT_TIMER);
    }

    @Override
    public void setFrontTimer(int frontTimer) {
        setValue(CameraSettingsBase.Key.FRONT_TIMER, frontTimer);
    }

    @Override
    public int getFrontVideoBeautyLevel() {
        return getValue(CameraSettingsBase.Key.FRONT_VIDEO_BEAUTY_LEVEL);
    }

    @Override
    public void setFrontVideoBeautyLevel(int frontVideoBeautyLevel) {
        setValue(CameraSettingsBase.Key.FRONT_VIDEO_BEAUTY_LEVEL, frontVideoBeautyLevel);
    }

    @Override
    public int getFrontVideoBokehArtifyEffectLevel() {
        return getValue(CameraSettingsBase.Key.FRONT_VIDEO_BOKEH_ARTIFY_EFFECT_LEVEL);
    }

    @Override
    public void setFrontVideoBokehArtifyEffectLevel(int frontVideoBokehArtifyEffectLevel) {
        setValue(CameraSettingsBase.Key.FRONT_VIDEO_BOKEH_ARTIFY_EFFECT_LEVEL, frontVideoBokehArtifyEffectLevel);
    }

    @Override
    public int getFrontVideoBokehBigBokehEffectLevel() {
        return getValue(CameraSettingsBase.Key.FRONT_VIDEO_BOKEH_BIG_BOKEH_EFFECT_LEVEL);
    }

    @Override
    public void setFrontVideoBokehBigBokehEffectLevel(int frontVideoBokehBigBokehEffectLevel) {
        setValue(CameraSettingsBase.Key.FRONT_VIDEO_BOKEH_BIG_BOKEH_EFFECT_LEVEL, frontVideoBokehBigBokehEffectLevel);
    }

    @Override
    public int getFrontVideoBokehColorPopEffectLevel() {
        return getValue(CameraSettingsBase.Key.FRONT_VIDEO_BOKEH_COLOR_POP_EFFECT_LEVEL);
    }

    @Override
    public void setFrontVideoBokehColorPopEffectLevel(int frontVideoBokehColorPopEffectLevel) {
        setValue(CameraSettingsBase.Key.FRONT_VIDEO_BOKEH_COLOR_POP_EFFECT_LEVEL, frontVideoBokehColorPopEffectLevel);
    }

    @Override
    public int getFrontVideoBokehEffectType() {
        return getValue(CameraSettingsBase.Key.FRONT_VIDEO_BOKEH_EFFECT_TYPE);
    }

    @Override
    public void setFrontVideoBokehEffectType(int frontVideoBokehEffectType) {
        setValue(CameraSettingsBase.Key.FRONT_VIDEO_BOKEH_EFFECT_TYPE, frontVideoBokehEffectType);
    }

    @Override
    public int getFrontVideoBokehGlitchEffectLevel() {
        return getValue(CameraSettingsBase.Key.FRONT_VIDEO_BOKEH_GLITCH_EFFECT_LEVEL);
    }

    @Override
    public void setFrontVideoBokehGlitchEffectLevel(int frontVideoBokehGlitchEffectLevel) {
        setValue(CameraSettingsBase.Key.FRONT_VIDEO_BOKEH_GLITCH_EFFECT_LEVEL, frontVideoBokehGlitchEffectLevel);
    }

    @Override
    public int getFrontVideoBokehLensEffectLevel() {
        return getValue(CameraSettingsBase.Key.FRONT_VIDEO_BOKEH_LENS_EFFECT_LEVEL);
    }

}
