package com.sec.android.app.camera.setting;
import android.os.Parcelable;
import android.provider.Settings;
import android.util.Log;

import com.samsung.android.camera.feature.BooleanTag;
import com.samsung.android.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettingsBase.Key;
import com.sec.android.app.camera.util.CameraShootingMode;
import java.util.Map;

/**
 * Settings facade: most getters and setters delegate to getValue/setValue by Key, but several
 * depend on the MODE_CUSTOM_SETTING override, camera facing or a feature flag. Facing 1 selects
 * the back-camera keys; any other facing falls through to the front ones.
 */
public class CameraSettingsImpl implements CameraSettings, Parcelable {
    /**
     * Receives this during field initialisation, before the fields declared below are assigned, so
     * mShootingMode is still 0 at that point, not -1.
     */
    private final ValueGetterMap mValueGetterMap = new ValueGetterMap(this);
    /**
     * -1 until a shooting mode is assigned.
     */
    private int mShootingMode = -1;

    private Map<Key, SettingValue> mSettingKeyMap;
    private CameraContext mCameraContext;

    /**
     * Live-focus zoom is kept only in this field, never written through setValue, so it starts at
     * 2000 on each new instance.
     */
    private int mLiveFocusZoomValue = 2000;

    @Override
    public int getSettingValue(Key key) {
        return mValueGetterMap.get(key);
    }

    /**
     * Picks the mode to use after switching facing. A pair mode of -1 means the current mode has
     * no counterpart, so the default shooting mode is used instead.
     */
    @Override
    public int getShootingModeForSwitchCamera() {
        int shootingMode;
        if (CameraShootingMode.isSupported(mShootingMode, true)
                && CameraShootingMode.isSupported(mShootingMode, false)) {
            shootingMode = CameraShootingMode.getPairMode(mShootingMode, getCameraFacing() == 0);
        } else if (CameraShootingMode.getPairMode(mShootingMode, getCameraFacing() == 0) == -1) {
            shootingMode = getDefaultShootingMode();
        } else {
            shootingMode = CameraShootingMode.getPairMode(mShootingMode, getCameraFacing() == 0);
        }
        return shootingMode;
    }

    @Override
    public int getShutterSound() {
        return getValue(Key.SHUTTER_SOUND);
    }

    @Override
    public void setShutterSound(int value) {
        setValue(Key.SHUTTER_SOUND, value);
    }

    /**
     * Only MODE_CUSTOM_SETTING values 3 and 36 have their own stored shutter speed. Within each,
     * the wide-lens state chooses between the WIDE_ key and the normal one. Any other value
     * reports the default.
     */
    @Override
    public int getShutterSpeed() {
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 3) {
            return isProWideLens() ? getValue(Key.WIDE_SHUTTER_SPEED) : getValue(Key.SHUTTER_SPEED);
        } else if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 36) {
            return isProWideLens() ? getValue(Key.WIDE_VIDEO_SHUTTER_SPEED) : getValue(Key.VIDEO_SHUTTER_SPEED);
        }
        return isProWideLens() ? getDefaultValue(Key.WIDE_SHUTTER_SPEED) : getDefaultValue(Key.SHUTTER_SPEED);
    }

    /**
     * Outside values 3 and 36 the call is ignored, so a later getShutterSpeed still returns the
     * default.
     */
    @Override
    public void setShutterSpeed(int value) {
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 3) {
            setValue(isProWideLens() ? Key.WIDE_SHUTTER_SPEED : Key.SHUTTER_SPEED, value);
        } else if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 36) {
            setValue(isProWideLens() ? Key.WIDE_VIDEO_SHUTTER_SPEED : Key.VIDEO_SHUTTER_SPEED, value);
        }
    }

    @Override
    public int getSingleBokehBigBokehEffectLevel() {
        return getValue(Key.SINGLE_BOKEH_BIG_BOKEH_EFFECT_LEVEL);
    }

    @Override
    public void setSingleBokehBigBokehEffectLevel(int level) {
        setValue(Key.SINGLE_BOKEH_BIG_BOKEH_EFFECT_LEVEL, level);
    }

    @Override
    public int getSingleBokehColorPickEffectLevel() { return getValue(Key.SINGLE_BOKEH_COLOR_PICK_EFFECT_LEVEL); }

    @Override
    public void setSingleBokehColorPickEffectLevel(int level) { setValue(Key.SINGLE_BOKEH_COLOR_PICK_EFFECT_LEVEL, level); }

    @Override
    public int getSingleBokehColorPopEffectLevel () { return getValue(Key.SINGLE_BOKEH_COLOR_POP_EFFECT_LEVEL); }

    @Override
    public void setSingleBokehColorPopEffectLevel(int level) { setValue(Key.SINGLE_BOKEH_COLOR_POP_EFFECT_LEVEL, level); }

    /**
     * Reports 0 when the feature is off, even though the setter below still stores the value.
     */
    @Override
    public int getSingleBokehEffectType() {
        if (Feature.get(BooleanTag.SUPPORT_SINGLE_BOKEH_EFFECT)) {
            return getValue(Key.SINGLE_BOKEH_EFFECT_TYPE);
        }
        return 0;
    }

    @Override
    public void setSingleBokehEffectType(int type) {
        setValue(Key.SINGLE_BOKEH_EFFECT_TYPE, type);
    }

    @Override
    public int getSingleBokehHighLowKeyEffectLevel() {
        return getValue(Key.SINGLE_BOKEH_HIGHLOW_KEY_EFFECT_LEVEL);
    }

    @Override
    public void setSingleBokehHighLowKeyEffectLevel(int level) {
        setValue(Key.SINGLE_BOKEH_HIGHLOW_KEY_EFFECT_LEVEL, level);
    }

    @Override
    public int getSingleBokehLensEffectLevel() {
        return getValue(Key.SINGLE_BOKEH_LENS_EFFECT_LEVEL);
    }

    @Override
    public void setSingleBokehLensEffectLevel(int level) {
        setValue(Key.SINGLE_BOKEH_LENS_EFFECT_LEVEL, level);
    }

    @Override
    public int getSingleBokehNaturalEffectLevel() {
        return getValue(Key.SINGLE_BOKEH_NATURAL_EFFECT_LEVEL);
    }

    @Override
    public void setSingleBokehNaturalEffectLevel(int level) {
        setValue(Key.SINGLE_BOKEH_NATURAL_EFFECT_LEVEL, level);
    }

    @Override
    public int getSingleBokehSpinEffectLevel() {
        return getValue(Key.SINGLE_BOKEH_SPIN_EFFECT_LEVEL);
    }

    @Override
    public void setSingleBokehSpinEffectLevel(int level) {
        setValue(Key.SINGLE_BOKEH_SPIN_EFFECT_LEVEL, level);
    }

    @Override
    public int getSingleBokehZoomEffectLevel() {
        return getValue(Key.SINGLE_BOKEH_ZOOM_EFFECT_LEVEL);
    }

    @Override
    public void setSingleBokehZoomEffectLevel(int level) {
        setValue(Key.SINGLE_BOKEH_ZOOM_EFFECT_LEVEL, level);
    }

    @Override
    public int getElreVioCaptureTime() {
        return getValue(Key.SINGLE_TAKE_CAPTURE_TIME);
    }

    @Override
    public void setElreVioCaptureTime(int time) {
        setValue(Key.SINGLE_TAKE_CAPTURE_TIME, time);
    }

    @Override
    public int getElreVioCustomizedOptionFilteredPhotos() {
        return getValue(Key.SINGLE_TAKE_CUSTOMIZED_OPTION_FILTERED_PHOTOS);
    }

    @Override
    public void setElreVioCustomizedOptionFilteredPhotos(int enable) {
        setValue(Key.SINGLE_TAKE_CUSTOMIZED_OPTION_FILTERED_PHOTOS, enable);
    }

    @Override
    public int getElreVioCustomizedOptionFilteredVideos() {
        return getValue(Key.SINGLE_TAKE_CUSTOMIZED_OPTION_FILTERED_VIDEOS);
    }

    @Override
    public void setElreVioCustomizedOptionFilteredVideos(int enable) {
        setValue(Key.SINGLE_TAKE_CUSTOMIZED_OPTION_FILTERED_VIDEOS, enable);
    }

    @Override
    public int getElreVioCustomizedOptionHighlightVideos() {
        return getValue(Key.SINGLE_TAKE_CUSTOMIZED_OPTION_HIGHLIGHT_VIDEOS);
    }

    @Override
    public void setElreVioCustomizedOptionHighlightVideos(int enable) {
        setValue(Key.SINGLE_TAKE_CUSTOMIZED_OPTION_HIGHLIGHT_VIDEOS, enable);
    }

    @Override
    public int getElreVioCustomizedOptionLiveFocus() {
        return getValue(Key.SINGLE_TAKE_CUSTOMIZED_OPTION_LIVE_FOCUS);
    }

    @Override
    public void setElreVioCustomizedOptionLiveFocus(int enable) {
        setValue(Key.SINGLE_TAKE_CUSTOMIZED_OPTION_LIVE_FOCUS, enable);
    }

    @Override
    public int getElreVioCustomizedOptionSpeedEffectClips() {
        return getValue(Key.SINGLE_TAKE_CUSTOMIZED_OPTION_SPEED_EFFECT_CLIPS);
    }

    @Override
    public void setElreVioCustomizedOptionSpeedEffectClips(int enabled) {
        setValue(Key.SINGLE_TAKE_CUSTOMIZED_OPTION_SPEED_EFFECT_CLIPS, enabled);
    }

    /**
     * Reads 0 unless MODE_CUSTOM_SETTING is 37. The setter stores regardless, so the saved value
     * reappears once the mode is 37.
     */
    @Override
    public int getElreVioCustomizedOptionUseMultiRecording() {
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) != 37) {
            return 0;
        }
        return getValue(Key.SINGLE_TAKE_CUSTOMIZED_OPTION_USE_MULTIRECORDING);
    }

    @Override
    public void setElreVioCustomizedOptionUseMultiRecording(int value) {
        setValue(Key.SINGLE_TAKE_CUSTOMIZED_OPTION_USE_MULTIRECORDING, value);
    }

    @Override
    public int getElreVioCustomizedOptionWideAndCropped() {
        return getValue(Key.SINGLE_TAKE_CUSTOMIZED_OPTION_WIDE_AND_CROPPED);
    }

    @Override
    public void setElreVioCustomizedOptionWideAndCropped(int disable) {
        setValue(Key.SINGLE_TAKE_CUSTOMIZED_OPTION_WIDE_AND_CROPPED, disable);
    }

    @Override
    public int getSmartSelfieAngle() {
        return getValue(Key.SMART_SELFIE_ANGLE);
    }

    @Override
    public void setSmartSelfieAngle(int value) {
        setValue(Key.SMART_SELFIE_ANGLE, value);
    }

    @Override
    public int getStorage() {
        return getValue(Key.STORAGE);
    }

    @Override
    public void setStorage(int value) {
        setValue(Key.STORAGE, value);
    }

    /**
     * Outside MODE_CUSTOM_SETTING value 29 the default is reported and the setter below drops
     * writes.
     */
    @Override
    public int getSuperSlowMotionDetectionType() {
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) != 29) {
            return getDefaultValue(Key.SUPER_SLOW_MOTION_DETECTION_TYPE);
        }
        return getValue(Key.SUPER_SLOW_MOTION_DETECTION_TYPE);
    }

    @Override
    public void setSuperSlowMotionDetectionType(int value) {
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) != 29) {
            return;
        }
        setValue(Key.SUPER_SLOW_MOTION_DETECTION_TYPE, value);
    }

    /**
     * Same value 29 gate as the detection type, but reports 0 instead of the default.
     */
    @Override
    public int getSuperSlowMotionFrc() {
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) != 29) {
            return 0;
        }
        return getValue(Key.SUPER_SLOW_MOTION_FRAME_RATE_CONTROL);
    }

    @Override
    public void setSuperSlowMotionFrc(int value) {
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) != 29) {
            return;
        }
        setValue(Key.SUPER_SLOW_MOTION_FRAME_RATE_CONTROL, value);
    }


    @Override
    public int getSuperSteadyZoomType() {
        return getValue(Key.SUPER_STEADY_ZOOM_TYPE);
    }

    @Override
    public void setSuperSteadyZoomType(int value) {
        Log.v("CameraSettings", "setSuperSteadyZoomType : " + value);
        setValue(Key.SUPER_STEADY_ZOOM_TYPE, value);
    }

    @Override
    public int getSuperVideoStabilization() {
        return getValue(Key.SUPER_VIDEO_STABILIZATION);
    }

    @Override
    public void setSuperVideoStabilization(int value) {
        setValue(Key.SUPER_VIDEO_STABILIZATION, value);
    }

    @Override
    public int getTapToTakePictures() {
        return getValue(Key.TAP_TO_TAKE_PICTURES);
    }

    @Override
    public void setTapToTakePictures(int value) {
        setValue(Key.TAP_TO_TAKE_PICTURES, value);
    }

    @Override
    public int getTimer() {
        if (getCameraFacing(getCameraId()) == 1) {
            return getBackTimer();
        } else {
            return getFrontTimer();
        }
    }

    /**
     * Torch exists only for facing 1. Other facings read 0 and setTorch ignores them.
     */
    @Override
    public int getTorch() {
        if (getCameraFacing(getCameraId()) == 1) {
            return getBackTorch();
        } else {
            return 0;
        }
    }

    @Override
    public void setTorch(int value) {
        if (getCameraFacing(getCameraId()) == 1) {
            setValue(Key.BACK_TORCH, value);
        }
    }

    /**
     * Stored in Settings.System under "camera_feedback_vibrate", not in the key map, with 0 when
     * the entry is absent. IQ custom mode forces a reading of 0, but the setter still writes the
     * system value.
     */
    @Override
    public int getTouchVibrations() {
        if (Feature.get(BooleanTag.IS_IQ_CUSTOM_MODE)) {
            return 0;
        } else {
            return Settings.System.getInt(mCameraContext.getContext().getContentResolver(),
                    "camera_feedback_vibrate", 0);
        }
    }

    @Override
    public void setTouchVibrations(int touchVibrations) {
        Settings.System.putInt(mCameraContext.getContext().getContentResolver(), "camera_feedback_vibrate",
                touchVibrations);
    }

    @Override
    public int getPriveZa() {
        return getValue(Key.TRACKING_AF);
    }

    @Override
    public void setPriveZa(int value) {
        setValue(Key.TRACKING_AF, value);
    }

    @Override
    public int getWiredAudioInputLevel() {
        return getValue(Key.AUDIO_WIRED_INPUT_LEVEL);
    }

    @Override
    public void setWiredAudioInputLevel(int level) {
        setValue(Key.AUDIO_WIRED_INPUT_LEVEL, level);
    }

    @Override
    public int getVideoBeautyLevel() {
        if (getCameraFacing(getCameraId()) == 1) {
            return getBackVideoBeautyLevel();
        } else {
            return getFrontVideoBeautyLevel();
        }
    }

    @Override
    public int getVideoFilter() {
        if (getCameraFacing(getCameraId()) == 1) {
            return getBackVideoFilter();
        } else {
            return getFrontVideoFilter();
        }
    }

    @Override
    public int getVideoFilterIntensityLevel() {
        if (getCameraFacing(getCameraId()) == 1) {
            return getBackVideoFilterIntensityLevel();
        } else {
            return getFrontVideoFilterIntensityLevel();
        }
    }

    @Override
    public int getVideoMyFilter() {
        if (getCameraFacing(getCameraId()) == 1) {
            return getBackVideoMyFilter();
        } else {
            return getFrontVideoMyFilter();
        }
    }

    @Override
    public int getVideoMyFilterIntensityLevel() {
        if (getCameraFacing(getCameraId()) == 1) {
            return getBackVideoMyFilterIntensityLevel();
        } else {
            return getFrontVideoMyFilterIntensityLevel();
        }
    }

    @Override
    public int getVideoStabilisation() {
        return getValue(Key.VIDEO_STABILISATION);
    }

    @Override
    public void setVideoStabilisation(int value) {
        setValue(Key.VIDEO_STABILISATION, value);
    }

    @Override
    public int getViewMode() {
        return getValue(Key.VIEW_MODE);
    }

    @Override
    public void setViewMode(int value) {
        setValue(Key.VIEW_MODE, value);
    }

    @Override
    public int getVoiceControl() {
        return getValue(Key.VOICE_CONTROL);
    }

    @Override
    public void setVoiceControl(int value) {
        setValue(Key.VOICE_CONTROL, value);
    }

    @Override
    public int getVolumeKeyTo() {
        return getValue(Key.VOLUME_KEY_TO);
    }

    @Override
    public void setVolumeKeyTo(int value) {
        setValue(Key.VOLUME_KEY_TO, value);
    }

    @Override
    public int getWatchMode() {
        return getValue(Key.WATCH_MODE);
    }

    @Override
    public void setWatchMode(int watchMode) {
        setValue(Key.WATCH_MODE, watchMode);
    }

    /**
     * Same rules as the shutter speed: photo keys for value 3, video keys for 36, WIDE_ variants
     * when the wide lens is active, defaults otherwise.
     */
    @Override
    public int getWhiteBalance() {
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 3) {
            return isProWideLens() ? getValue(Key.WIDE_WHITE_BALANCE) : getValue(Key.WHITE_BALANCE);
        } else if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 36) {
            return isProWideLens() ? getValue(Key.WIDE_VIDEO_WHITE_BALANCE) : getValue(Key.VIDEO_WHITE_BALANCE);
        }
        return isProWideLens() ? getDefaultValue(Key.WIDE_WHITE_BALANCE) : getDefaultValue(Key.WHITE_BALANCE);
    }

    /**
     * Writes are dropped outside values 3 and 36.
     */
    @Override
    public void setWhiteBalance(int value) {
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 3) {
            setValue(isProWideLens() ? Key.WIDE_WHITE_BALANCE : Key.WHITE_BALANCE, value);
        } else if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 36) {
            setValue(isProWideLens() ? Key.WIDE_VIDEO_WHITE_BALANCE : Key.VIDEO_WHITE_BALANCE, value);
        }
    }

    @Override
    public int getWideLensCorrection() {
        return getValue(Key.WIDE_LENS_CORRECTION);
    }

    @Override
    public void setWideLensCorrection(int value) {
        setValue(Key.WIDE_LENS_CORRECTION, value);
    }

    @Override
    public int getZoomInMic() {
        return getValue(Key.ZOOM_IN_MIC);
    }

    @Override
    public void setZoomInMic(int value) {
        setValue(Key.ZOOM_IN_MIC, value);
    }

    /**
     * An overridden ZOOM_VALUE other than -1 always wins. -1 means no override. Then, in
     * MODE_CUSTOM_SETTING 28 on facing 1 with the angle-by-zoom feature, the in-memory live-focus
     * zoom is used. Otherwise the stored zoom is used.
     */
    @Override
    public int getZoomValue() {
        if (getOverriddenSettingValue(Key.ZOOM_VALUE) != -1) {
            return getOverriddenSettingValue(Key.ZOOM_VALUE);
        } else if ((getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 28)
                && (getCameraFacing() == 1)
                && Feature.get(BooleanTag.SUPPORT_LIVE_FOCUS_BACK_CAMERA_ANGLE_CHANGE_BY_ZOOM)) {
            return mLiveFocusZoomValue;
        } else {
            return getValue(Key.ZOOM_VALUE);
        }
    }

    /**
     * Uses the same condition as getZoomValue, so a value written here is the one read back there.
     */
    @Override
    public void setZoomValue(int value) {
        if ((getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 28)
                && (getCameraFacing() == 1)
                && Feature.get(BooleanTag.SUPPORT_LIVE_FOCUS_BACK_CAMERA_ANGLE_CHANGE_BY_ZOOM)) {
            // Only listeners are notified here; the stored ZOOM_VALUE is left as it was.
            // mSettingKeyMap must hold an entry for ZOOM_VALUE, or the get returns null and the
            // call throws.
            mLiveFocusZoomValue = value;
            mSettingKeyMap.get(Key.ZOOM_VALUE).notifyCameraSettingChanged(value, false);
        } else {
            setValue(Key.ZOOM_VALUE, value);
        }
    }

    /**
     * Attach mode 1 is image and 2 is video. Any other value is not attach mode.
     */
    @Override
    public boolean isAttachImageMode() {
        return getAttachMode() == 1;
    }

    @Override
    public boolean isAttachMode() {
        return isAttachImageMode() || isAttachVideoMode();
    }

    @Override
    public void setAttachMode(int attachMode) {
        setValue(Key.ATTACH_MODE, attachMode);
    }

    @Override
    public boolean isAttachVideoMode() {
        return getAttachMode() == 2;
    }

    /**
     * Only the value 1 counts as enabled.
     */
    @Override
    public boolean isKnoxCamera() {
        return getKnoxCamera() == 1;
    }

    @Override
    public void setKnoxCamera(int value) {
        setValue(Key.KNOX_MODE, value);
    }
}
