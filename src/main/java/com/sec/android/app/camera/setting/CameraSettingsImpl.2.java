package com.sec.android.app.camera.setting;
import android.os.Build;
import android.os.Parcelable;
import com.samsung.android.camera.feature.Feature;
import com.samsung.android.camera.feature.StringTag;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettingsBase.Key;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.CameraResolution;
import java.util.Map;

// Getters and setters for the back camera lens types, resolutions, beauty and filter levels,
// and video settings.
// Members used here and declared elsewhere in this class:
//   public int getBackCamcorderWideResolution()
//   public int getBackCameraCalneLiaLensType()
//   public void setBackCameraCalneLiaLensType(int value)
//   public int getDefaultValue(CameraSettingsBase.Key key)
//   public int getResolutionByAspectRatio(CameraSettingsBase.Key key, Resolution.ASPECT_RATIO ratio)
//   public boolean isQuickTakeRecordingRunning()
//   private int getOverriddenSettingValue(CameraSettingsBase.Key key)
//   private int getValue(CameraSettingsBase.Key key)
//   private void setValue(CameraSettingsBase.Key key, int value)
public class CameraSettingsImpl implements CameraSettings, Parcelable {
    private Map<Key, SettingValue> mSettingKeyMap;

    @Override
    public int getBackCameraLensType() {
        // Each mode value checked here sends the lens type to its own key, so those modes keep
        // their lens choice apart from the shared BACK_CAMERA_LENS_TYPE. Any other mode value,
        // including 0, reads the shared key. The branches must match setBackCameraLensType, or a
        // value could be written to one key and read from another.
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 28) {
            return getBackCameraLiveFocusLensType();
        } else if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 5) {
            return getBackCameraPanoramaLensType();
        } else if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 12) {
            return getBackCameraCalneLiaLensType();
        } else if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 3 ||
                getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 36) {
            return getBackCameraProLensType();
        }
        return getValue(Key.BACK_CAMERA_LENS_TYPE);
    }

    @Override
    public void setBackCameraLensType(int lensType) {
        // The same dispatch as getBackCameraLensType, so a value set here is the one read back in
        // the same mode.
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 28) {
            setBackCameraLiveFocusLensType(lensType);
        } else if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 5) {
            setBackCameraPanoramaLensType(lensType);
        } else if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 12) {
            setBackCameraCalneLiaLensType(lensType);
        } else if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 3 ||
                getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 36) {
            setBackCameraProLensType(lensType);
        } else {
            setValue(Key.BACK_CAMERA_LENS_TYPE, lensType);
        }
    }

    @Override
    public int getBackCameraLiveFocusLensType() {
        return getValue(Key.BACK_CAMERA_LIVE_FOCUS_LENS_TYPE);
    }

    @Override
    public void setBackCameraLiveFocusLensType(int lensType) {
        setValue(Key.BACK_CAMERA_LIVE_FOCUS_LENS_TYPE, lensType);
    }

    @Override
    public int getBackCameraPanoramaLensType() {
        return getValue(Key.BACK_CAMERA_PANORAMA_LENS_TYPE);
    }

    @Override
    public void setBackCameraPanoramaLensType(int lensType) {
        setValue(Key.BACK_CAMERA_PANORAMA_LENS_TYPE, lensType);
    }

    @Override
    public int getBackCameraProLensType() {
        return getValue(Key.BACK_CAMERA_PRO_LENS_TYPE);
    }

    @Override
    public void setBackCameraProLensType(int lensType) {
        setValue(Key.BACK_CAMERA_PRO_LENS_TYPE, lensType);
    }

    @Override
    public int getBackCameraResolution() {
        // In a nonzero custom-setting mode, a stored super resolution is reported as its 4:3
        // equivalent. The stored value is not changed, so it returns once the mode value is 0
        // again.
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) != 0 &&
                CameraResolution.isSuperResolution(getValue(Key.BACK_CAMERA_RESOLUTION))) {
            return getResolutionByAspectRatio(Key.BACK_CAMERA_RESOLUTION, Resolution.ASPECT_RATIO.RATIO_4x3);
        }
        return getValue(Key.BACK_CAMERA_RESOLUTION);
    }

    @Override
    public void setBackCameraResolution(int id) {
        setValue(Key.BACK_CAMERA_RESOLUTION, id);
        // The picture ratio is derived from the id and written straight to mValue rather than
        // through setValue. The map must already hold an entry for BACK_CAMERA_PICTURE_RATIO, or
        // get returns null and this throws a NullPointerException.
        mSettingKeyMap.get(Key.BACK_CAMERA_PICTURE_RATIO).mValue = CameraResolution.getPictureRatio(id);
    }

    @Override
    public int getBackFlash() {
        return getValue(Key.BACK_FLASH);
    }

    @Override
    public void setBackFlash(int flashType) {
        setValue(Key.BACK_FLASH, flashType);
    }

    @Override
    public int getBackLargeEyesLevel() {
        return getValue(Key.BACK_LARGE_EYES_LEVEL);
    }

    @Override
    public void setBackLargeEyesLevel(int level) {
        setValue(Key.BACK_LARGE_EYES_LEVEL, level);
    }

    @Override
    public int getBackLiveFocusRelightLevel() {
        return getValue(Key.BACK_LIVE_FOCUS_RELIGHT_LEVEL);
    }

    @Override
    public void setBackLiveFocusRelightLevel(int level) {
        setValue(Key.BACK_LIVE_FOCUS_RELIGHT_LEVEL, level);
    }

    @Override
    public int getBackLiveFocusSkinToneLevel() {
        return getValue(Key.BACK_LIVE_FOCUS_SKIN_TONE_LEVEL);
    }

    @Override
    public void setBackLiveFocusSkinToneLevel(int level) {
        setValue(Key.BACK_LIVE_FOCUS_SKIN_TONE_LEVEL, level);
    }

    @Override
    public int getBackLiveFocusVideoSkinToneLevel() {
        return getValue(Key.BACK_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL);
    }

    @Override
    public void setBackLiveFocusVideoSkinToneLevel(int level) {
        setValue(Key.BACK_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL, level);
    }

    @Override
    public int getBackManualBeauty() {
        return getValue(Key.BACK_MANUAL_BEAUTY);
    }

    @Override
    public void setBackManualBeauty(int value) {
        setValue(Key.BACK_MANUAL_BEAUTY, value);
    }

    @Override
    public int getBackPhotoBeautyType() {
        return getValue(Key.BACK_PHOTO_BEAUTY_TYPE);
    }

    @Override
    public void setBackPhotoBeautyType(int type) {
        setValue(Key.BACK_PHOTO_BEAUTY_TYPE, type);
    }

    @Override
    public int getBackPhotoBodyBeautyType() {
        // Body beauty is reported as off (0) in any nonzero custom-setting mode, whatever is
        // stored.
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) != 0) {
            return 0;
        }
        return getValue(Key.BACK_PHOTO_BODY_BEAUTY_TYPE);
    }

    @Override
    public void setBackPhotoBodyBeautyType(int type) {
        // Writes are dropped in that mode, so the stored type is still there when the mode value
        // returns to 0.
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) != 0) {
            return;
        }
        setValue(Key.BACK_PHOTO_BODY_BEAUTY_TYPE, type);
    }

    @Override
    public int getBackPhotoBodyHeadLevel() {
        return getValue(Key.BACK_PHOTO_BODY_HEAD_LEVEL);
    }

    @Override
    public void setBackPhotoBodyHeadLevel(int level) {
        setValue(Key.BACK_PHOTO_BODY_HEAD_LEVEL, level);
    }

    @Override
    public int getBackPhotoBodyHipsLevel() {
        return getValue(Key.BACK_PHOTO_BODY_HIPS_LEVEL);
    }

    @Override
    public void setBackPhotoBodyHipsLevel(int level) {
        setValue(Key.BACK_PHOTO_BODY_HIPS_LEVEL, level);
    }

    @Override
    public int getBackPhotoBodyLegsLengthLevel() {
        return getValue(Key.BACK_PHOTO_BODY_LEGS_LENGTH_LEVEL);
    }

    @Override
    public void setBackPhotoBodyLegsLengthLevel(int level) {
        setValue(Key.BACK_PHOTO_BODY_LEGS_LENGTH_LEVEL, level);
    }

    @Override
    public int getBackPhotoBodyLegsThicknessLevel() {
        return getValue(Key.BACK_PHOTO_BODY_LEGS_THICKNESS_LEVEL);
    }

    @Override
    public void setBackPhotoBodyLegsThicknessLevel(int level) {
        setValue(Key.BACK_PHOTO_BODY_LEGS_THICKNESS_LEVEL, level);
    }

    @Override
    public int getBackPhotoBodyShouldersLevel() {
        return getValue(Key.BACK_PHOTO_BODY_SHOULDERS_LEVEL);
    }

    @Override
    public void setBackPhotoBodyShouldersLevel(int level) {
        setValue(Key.BACK_PHOTO_BODY_SHOULDERS_LEVEL, level);
    }

    @Override
    public int getBackPhotoBodyWaistLevel() {
        return getValue(Key.BACK_PHOTO_BODY_WAIST_LEVEL);
    }

    @Override
    public void setBackPhotoBodyWaistLevel(int level) {
        setValue(Key.BACK_PHOTO_BODY_WAIST_LEVEL, level);
    }

    @Override
    public int getBackPhotoBodyWholeBodyLevel() {
        return getValue(Key.BACK_PHOTO_BODY_WHOLE_BODY_LEVEL);
    }

    @Override
    public void setBackPhotoBodyWholeBodyLevel(int level) {
        setValue(Key.BACK_PHOTO_BODY_WHOLE_BODY_LEVEL, level);
    }

    @Override
    public int getBackPhotoEffectsTab() {
        return getValue(Key.BACK_PHOTO_EFFECTS_TAB);
    }

    @Override
    public void setBackPhotoEffectsTab(int tab) {
        setValue(Key.BACK_PHOTO_EFFECTS_TAB, tab);
    }

    @Override
    public int getBackPhotoFilter() {
        // In a nonzero custom-setting mode the default filter is reported instead of the stored
        // one. The stored filter is still returned while a quick-take recording runs.
        if (!isQuickTakeRecordingRunning() && getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) != 0) {
            return getDefaultValue(Key.BACK_PHOTO_FILTER);
        }
        return getValue(Key.BACK_PHOTO_FILTER);
    }

    @Override
    public void setBackPhotoFilter(int filter) {
        // Filter changes are ignored in a nonzero custom-setting mode.
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) != 0) {
            return;
        }

        // The old filter is compared before it is overwritten, so the intensity goes back to 10
        // only when the filter actually changes. Setting the same filter again keeps the user's
        // intensity. The mode value is 0 here, so getBackPhotoFilter returns the stored value, not
        // the default.
        if (getBackPhotoFilter() != filter) {
            setBackPhotoFilterIntensityLevel(10);
        }
        setValue(Key.BACK_PHOTO_FILTER, filter);
    }

    @Override
    public int getBackPhotoFilterIntensityLevel() {
        return getValue(Key.BACK_PHOTO_FILTER_INTENSITY_LEVEL);
    }

    @Override
    public void setBackPhotoFilterIntensityLevel(int filterStrength) {
        setValue(Key.BACK_PHOTO_FILTER_INTENSITY_LEVEL, filterStrength);
    }

    @Override
    public int getBackPhotoFiltersTab() {
        return getValue(Key.BACK_PHOTO_FILTERS_TAB);
    }

    @Override
    public void setBackPhotoFiltersTab(int tab) {
        setValue(Key.BACK_PHOTO_FILTERS_TAB, tab);
    }

    @Override
    public int getBackPhotoManualBodyBeauty() {
        return getValue(Key.BACK_PHOTO_MANUAL_BODY_BEAUTY);
    }

    @Override
    public void setBackPhotoManualBodyBeauty(int level) {
        setValue(Key.BACK_PHOTO_MANUAL_BODY_BEAUTY, level);
    }

    @Override
    public int getBackPhotoMyFilter() {
        // Same rule as getBackPhotoFilter: the default is reported in a nonzero mode unless a
        // quick-take recording runs.
        if (!isQuickTakeRecordingRunning() && getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) != 0) {
            return getDefaultValue(Key.BACK_PHOTO_MY_FILTER);
        }
        return getValue(Key.BACK_PHOTO_MY_FILTER);
    }

    @Override
    public void setBackPhotoMyFilter(int filterType) {
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) != 0) {
            return;
        }

        // Same rule as setBackPhotoFilter: the intensity goes back to 10 only when the filter
        // changes, and the check must come before the new value is stored.
        if (getBackPhotoMyFilter() != filterType) {
            setBackPhotoMyFilterIntensityLevel(10);
        }
        setValue(Key.BACK_PHOTO_MY_FILTER, filterType);
    }

    @Override
    public int getBackPhotoMyFilterIntensityLevel() {
        return getValue(Key.BACK_PHOTO_MY_FILTER_INTENSITY_LEVEL);
    }

    @Override
    public void setBackPhotoMyFilterIntensityLevel(int level) {
        setValue(Key.BACK_PHOTO_MY_FILTER_INTENSITY_LEVEL, level);
    }

    @Override
    public int getBackProVideoResolution() {
        // An unsupported stored resolution is replaced by the representative 16:9 resolution in
        // the result only. The stored value stays as it is.
        if (!CameraResolution.isBackCamcorderProResolutionSupported(
                Resolution.getResolution(getValue(Key.BACK_CAMCORDER_PRO_RESOLUTION)))) {
            return Resolution.getId(Feature.get(StringTag.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO));
        } else {
            return getValue(Key.BACK_CAMCORDER_PRO_RESOLUTION);
        }
    }

    @Override
    public void setBackProVideoResolution(int resId) {
        // A wide or cinema resolution is also kept under its own key, so the last choice of each
        // kind is remembered. A resolution that is neither updates only the main key.
        if (CameraResolution.isWideResolution(Resolution.getResolution(resId))) {
            setValue(Key.BACK_CAMCORDER_PRO_WIDE_RESOLUTION, resId);
        } else if (CameraResolution.isCinemaResolution(Resolution.getResolution(resId))) {
            setValue(Key.BACK_CAMCORDER_PRO_CINEMA_RESOLUTION, resId);
        }
        setValue(Key.BACK_CAMCORDER_PRO_RESOLUTION, resId);
        // The ratio is derived from resId and written straight to mValue. The map must hold an
        // entry for BACK_CAMCORDER_PRO_RATIO.
        mSettingKeyMap.get(Key.BACK_CAMCORDER_PRO_RATIO).mValue = CameraResolution.getCamcorderRatio(resId);
    }

    @Override
    public int getBackReshapeCheekLevel() {
        return getValue(Key.BACK_RESHAPE_CHEEK_LEVEL);
    }

    @Override
    public void setBackReshapeCheekLevel(int level) {
        setValue(Key.BACK_RESHAPE_CHEEK_LEVEL, level);
    }

    @Override
    public int getBackReshapeChinLevel() {
        return getValue(Key.BACK_RESHAPE_CHIN_LEVEL);
    }

    @Override
    public void setBackReshapeChinLevel(int level) {
        setValue(Key.BACK_RESHAPE_CHIN_LEVEL, level);
    }

    @Override
    public int getBackReshapeEyesLevel() {
        return getValue(Key.BACK_RESHAPE_EYES_LEVEL);
    }

    @Override
    public void setBackReshapeEyesLevel(int level) {
        setValue(Key.BACK_RESHAPE_EYES_LEVEL, level);
    }

    @Override
    public int getBackReshapeLipLevel() {
        return getValue(Key.BACK_RESHAPE_LIP_LEVEL);
    }

    @Override
    public void setBackReshapeLipLevel(int level) {
        setValue(Key.BACK_RESHAPE_LIP_LEVEL, level);
    }

    @Override
    public int getBackReshapeNoseLevel() {
        return getValue(Key.BACK_RESHAPE_NOSE_LEVEL);
    }

    @Override
    public void setBackReshapeNoseLevel(int level) {
        setValue(Key.BACK_RESHAPE_NOSE_LEVEL, level);
    }

    @Override
    public int getBackSlimFaceLevel() {
        return getValue(Key.BACK_SLIM_FACE_LEVEL);
    }

    @Override
    public void setBackSlimFaceLevel(int level) {
        setValue(Key.BACK_SLIM_FACE_LEVEL, level);
    }

    @Override
    public int getBackSmartBeautyLevel() {
        return getValue(Key.BACK_SMART_BEAUTY_LEVEL);
    }

    @Override
    public void setBackSmartBeautyLevel(int level) {
        setValue(Key.BACK_SMART_BEAUTY_LEVEL, level);
    }

    @Override
    public int getBackSuperSteadyRatio() {
        return getValue(Key.BACK_CAMCORDER_SUPER_STEADY_RATIO);
    }

    @Override
    public void setBackSuperSteadyRatio(int ratio) {
        // The super steady ratio can only be changed while the mode value is 1. Otherwise the call
        // does nothing.
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) != 1) {
            return;
        }

        setValue(Key.BACK_CAMCORDER_SUPER_STEADY_RATIO, ratio);
    }

    @Override
    public int getBackSuperSteadyResolution() {
        return getValue(Key.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION);
    }

    @Override
    public void setBackSuperSteadyResolution(int resId) {
        // Ignored unless the mode value is 1. A wide resolution is also stored under the super
        // steady wide key.
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) != 1) {
            return;
        }

        if (CameraResolution.isWideResolution(Resolution.getResolution(resId))) {
            setValue(Key.BACK_CAMCORDER_SUPER_STEADY_WIDE_RESOLUTION, resId);
        }
        setValue(Key.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, resId);
    }

    @Override
    public int getBackSuperSteadyWideResolution() {
        // Up to platform value 120000, the result comes from the general wide camcorder
        // resolution, and the stored super steady wide value is not read. Above it, the stored
        // value is used, falling back to the representative 16:9 resolution when it is
        // unsupported.
        if (Build.VERSION.SEM_PLATFORM_INT <= 120000) {
            return CameraResolution.getSuperSteadyResolution(Resolution.getResolution(getBackCamcorderWideResolution()));
        } else {
            if (!CameraResolution.isBackCamcorderResolutionSupported(
                    Resolution.getResolution(getValue(Key.BACK_CAMCORDER_SUPER_STEADY_WIDE_RESOLUTION)))) {
                return Resolution.getId(Feature.get(StringTag.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO));
            } else {
                return getValue(Key.BACK_CAMCORDER_SUPER_STEADY_WIDE_RESOLUTION);
            }
        }
    }

    @Override
    public int getBackTimer() {
        return getValue(Key.BACK_TIMER);
    }

    @Override
    public void setBackTimer(int timerValue) {
        setValue(Key.BACK_TIMER, timerValue);
    }

    @Override
    public int getBackTorch() {
        return getValue(Key.BACK_TORCH);
    }

    @Override
    public void setBackTorch(int torchType) {
        setValue(Key.BACK_TORCH, torchType);
    }

    @Override
    public int getBackVideoBeautyLevel() {
        return getValue(Key.BACK_VIDEO_BEAUTY_LEVEL);
    }

    @Override
    public void setBackVideoBeautyLevel(int level) {
        setValue(Key.BACK_VIDEO_BEAUTY_LEVEL, level);
    }

    @Override
    public int getBackVideoBodyBeautyType() {
        // Video body beauty reads as 0 outside mode value 1. The setter drops writes then, so the
        // stored type survives.
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) != 1) {
            return 0;
        }
        return getValue(Key.BACK_VIDEO_BODY_BEAUTY_TYPE);
    }

    @Override
    public void setBackVideoBodyBeautyType(int type) {
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) != 1) {
            return;
        }
        setValue(Key.BACK_VIDEO_BODY_BEAUTY_TYPE, type);
    }

    @Override
    public int getBackVideoBodyHeadLevel() {
        return getValue(Key.BACK_VIDEO_BODY_HEAD_LEVEL);
    }

    @Override
    public void setBackVideoBodyHeadLevel(int level) {
        setValue(Key.BACK_VIDEO_BODY_HEAD_LEVEL, level);
    }

    @Override
    public int getBackVideoBodyHipsLevel() {
        return getValue(Key.BACK_VIDEO_BODY_HIPS_LEVEL);
    }

    @Override
    public void setBackVideoBodyHipsLevel(int level) {
        setValue(Key.BACK_VIDEO_BODY_HIPS_LEVEL, level);
    }

    @Override
    public int getBackVideoBodyLegsLengthLevel() {
        return getValue(Key.BACK_VIDEO_BODY_LEGS_LENGTH_LEVEL);
    }

    @Override
    public void setBackVideoBodyLegsLengthLevel(int level) {
        setValue(Key.BACK_VIDEO_BODY_LEGS_LENGTH_LEVEL, level);
    }

}
