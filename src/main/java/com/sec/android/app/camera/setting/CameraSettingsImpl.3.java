package com.sec.android.app.camera.setting;

import android.os.Parcelable;
import android.util.Log;
import com.samsung.android.camera.feature.Feature;
import com.samsung.android.camera.feature.IntegerTag;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettingsBase.Key;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.CameraShootingMode;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import java.util.Map;

/**
 * This class exposes typed accessors over keyed settings. Several values are gated by the
 * custom-setting mode or routed by camera facing, so a read may return a default instead of the
 * stored value.
 */
public class CameraSettingsImpl implements CameraSettings, Parcelable {

    private AbstractCameraSettings mCurrentCameraSettings;

    private Map<Key, SettingValue> mSettingKeyMap;
    private CameraContext mCameraContext;

    /**
     * -1 means the id has not been loaded yet; getCameraId fills it from preferences on first use.
     */
    private int mCameraId = -1;
    /**
     * -1 means no selfie-tone override is active.
     */
    private int mSelfieToneCameraId = -1;
    private int mExposureValue = 0;

    @Override
    public int getBackVideoBodyLegsThicknessLevel() {
        return getValue(Key.BACK_VIDEO_BODY_LEGS_THICKNESS_LEVEL);
    }

    @Override
    public void setBackVideoBodyLegsThicknessLevel(int level) {
        setValue(Key.BACK_VIDEO_BODY_LEGS_THICKNESS_LEVEL, level);
    }

    @Override
    public int getBackVideoBodyShouldersLevel() {
        return getValue(Key.BACK_VIDEO_BODY_SHOULDERS_LEVEL);
    }

    @Override
    public void setBackVideoBodyShouldersLevel(int level) {
        setValue(Key.BACK_VIDEO_BODY_SHOULDERS_LEVEL, level);
    }

    @Override
    public int getBackVideoBodyWaistLevel() {
        return getValue(Key.BACK_VIDEO_BODY_WAIST_LEVEL);
    }

    @Override
    public void setBackVideoBodyWaistLevel(int level) {
        setValue(Key.BACK_VIDEO_BODY_WAIST_LEVEL, level);
    }

    @Override
    public int getBackVideoBodyWholeBodyLevel() {
        return getValue(Key.BACK_VIDEO_BODY_WHOLE_BODY_LEVEL);
    }

    @Override
    public void setBackVideoBodyWholeBodyLevel(int level) {
        setValue(Key.BACK_VIDEO_BODY_WHOLE_BODY_LEVEL, level);
    }

    @Override
    public int getBackVideoBokehArtifyEffectLevel() {
        return getValue(Key.BACK_VIDEO_BOKEH_ARTIFY_EFFECT_LEVEL);
    }

    @Override
    public void setBackVideoBokehArtifyEffectLevel(int level) {
        setValue(Key.BACK_VIDEO_BOKEH_ARTIFY_EFFECT_LEVEL, level);
    }

    @Override
    public int getBackVideoBokehBigBokehEffectLevel() {
        return getValue(Key.BACK_VIDEO_BOKEH_BIG_BOKEH_EFFECT_LEVEL);
    }

    @Override
    public void setBackVideoBokehBigBokehEffectLevel(int level) {
        setValue(Key.BACK_VIDEO_BOKEH_BIG_BOKEH_EFFECT_LEVEL, level);
    }

    @Override
    public int getBackVideoBokehColorPopEffectLevel() {
        return getValue(Key.BACK_VIDEO_BOKEH_COLOR_POP_EFFECT_LEVEL);
    }

    @Override
    public void setBackVideoBokehColorPopEffectLevel(int level) {
        setValue(Key.BACK_VIDEO_BOKEH_COLOR_POP_EFFECT_LEVEL, level);
    }

    @Override
    public int getBackVideoBokehEffectType() {
        return getValue(Key.BACK_VIDEO_BOKEH_EFFECT_TYPE);
    }

    @Override
    public void setBackVideoBokehEffectType(int type) {
        setValue(Key.BACK_VIDEO_BOKEH_EFFECT_TYPE, type);
    }

    @Override
    public int getBackVideoBokehGlitchEffectLevel() {
        return getValue(Key.BACK_VIDEO_BOKEH_GLITCH_EFFECT_LEVEL);
    }

    @Override
    public void setBackVideoBokehGlitchEffectLevel(int level) {
        setValue(Key.BACK_VIDEO_BOKEH_GLITCH_EFFECT_LEVEL, level);
    }

    @Override
    public int getBackVideoBokehLensEffectLevel() {
        return getValue(Key.BACK_VIDEO_BOKEH_LENS_EFFECT_LEVEL);
    }

    @Override
    public void setBackVideoBokehLensEffectLevel(int level) {
        setValue(Key.BACK_VIDEO_BOKEH_LENS_EFFECT_LEVEL, level);
    }

    @Override
    public int getBackVideoEffectsTab() {
        return getValue(Key.BACK_VIDEO_EFFECTS_TAB);
    }

    @Override
    public void setBackVideoEffectsTab(int tab) {
        setValue(Key.BACK_VIDEO_EFFECTS_TAB, tab);
    }

    /**
     * Outside custom-setting mode 1 the stored choice is ignored and the key's default is
     * returned, though the stored value is kept.
     */
    @Override
    public int getBackVideoFilter() {
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 1) {
            return getValue(Key.BACK_VIDEO_FILTER);
        }
        return getDefaultValue(Key.BACK_VIDEO_FILTER);
    }

    /**
     * Writes are dropped unless the custom-setting mode is 1. When the filter actually changes,
     * its intensity is reset to 10 first; reselecting the current filter keeps the current
     * intensity.
     */
    @Override
    public void setBackVideoFilter(int filter) {
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) != 1) {
            return;
        }

        if (getBackVideoFilter() != filter) {
            setBackVideoFilterIntensityLevel(10);
        }
        setValue(Key.BACK_VIDEO_FILTER, filter);
    }

    @Override
    public int getBackVideoFilterIntensityLevel() {
        return getValue(Key.BACK_VIDEO_FILTER_INTENSITY_LEVEL);
    }

    @Override
    public void setBackVideoFilterIntensityLevel(int level) {
        setValue(Key.BACK_VIDEO_FILTER_INTENSITY_LEVEL, level);
    }

    @Override
    public int getBackVideoFiltersTab() {
        return getValue(Key.BACK_VIDEO_FILTERS_TAB);
    }

    @Override
    public void setBackVideoFiltersTab(int tab) {
        setValue(Key.BACK_VIDEO_FILTERS_TAB, tab);
    }

    @Override
    public int getBackVideoManualBodyBeauty() {
        return getValue(Key.BACK_VIDEO_MANUAL_BODY_BEAUTY);
    }

    @Override
    public void setBackVideoManualBodyBeauty(int beauty) {
        setValue(Key.BACK_VIDEO_MANUAL_BODY_BEAUTY, beauty);
    }

    @Override
    public int getBackVideoMyFilter() {
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 1) {
            return getValue(Key.BACK_VIDEO_MY_FILTER);
        }
        return getDefaultValue(Key.BACK_VIDEO_MY_FILTER);
    }

    /**
     * This follows the same rules as setBackVideoFilter: only mode 1 stores a value, and a
     * different filter resets its intensity to 10.
     */
    @Override
    public void setBackVideoMyFilter(int myFilter) {
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) != 1) {
            return;
        }

        if (getBackVideoMyFilter() != myFilter) {
            setBackVideoMyFilterIntensityLevel(10);
        }
        setValue(Key.BACK_VIDEO_MY_FILTER, myFilter);
    }

    @Override
    public int getBackVideoMyFilterIntensityLevel() {
        return getValue(Key.BACK_VIDEO_MY_FILTER_INTENSITY_LEVEL);
    }

    @Override
    public void setBackVideoMyFilterIntensityLevel(int level) {
        setValue(Key.BACK_VIDEO_MY_FILTER_INTENSITY_LEVEL, level);
    }

    /**
     * The maximum is chosen for the aspect ratio of the current back resolution, so changing that
     * resolution can change the result.
     */
    @Override
    public int getBackWideCameraMaxResolution() {
        return CameraResolution.getBackWideCameraMaxResolution(
                Resolution.getResolution(getBackCameraResolution()).getAspectRatio()).getId();
    }

    @Override
    public int getBeautyFilterEffectEnabled() {
        return getValue(Key.BEAUTY_FILTER_EFFECT_ENABLED);
    }

    @Override
    public void setBeautyFilterEffectEnabled(int enabled) {
        setValue(Key.BEAUTY_FILTER_EFFECT_ENABLED, enabled);
    }

    @Override
    public int getBluetoothAudioInputLevel() {
        return getValue(Key.AUDIO_BLUETOOTH_INPUT_LEVEL);
    }

    @Override
    public void setBluetoothAudioInputLevel(int level) {
        setValue(Key.AUDIO_BLUETOOTH_INPUT_LEVEL, level);
    }

    @Override
    public int getBluetoothMixAudioInputLevel() {
        return getValue(Key.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL);
    }

    @Override
    public void setBluetoothMixAudioInputLevel(int level) {
        setValue(Key.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL, level);
    }

    @Override
    public int getCallStatus() {
        return getValue(Key.CALL_STATUS);
    }

    @Override
    public void setCallStatus(int enabled) {
        setValue(Key.CALL_STATUS, enabled);
    }

    /**
     * Every id that getCameraFacing accepts maps to either the back or the front camcorder
     * resolution.
     */
    @Override
    public int getCamcorderResolution(int cameraId) {
        // Facing 1 is the back camera, facing 0 the front camera
        switch (getCameraFacing(cameraId)) {
            case 1:
                return getBackCamcorderResolution();
            case 0:
                return getFrontCamcorderResolution();
            default:
                Log.e("CameraSettings", "getCamcorderResolution : invalid cameraId - " + cameraId);
                throw new IllegalArgumentException();
        }
    }

    @Override
    public int getCamcorderResolution() {
        int cameraId = getCameraId();
        return getCamcorderResolution(cameraId);
    }

    /**
     * Every id used by the resolution and lens routing must appear here too. An id missing from
     * this list throws IllegalArgumentException from every facing-based getter and setter.
     */
    @Override
    public int getCameraFacing(int cameraId) {
        switch (cameraId) {
            case 0:
            case 20:
            case 21:
            case 23:
            case 100:
            case 101:
            case 102:
            case 200:
            case 202:
                return 1;
            case 1:
            case 22:
            case 103:
            case 201:
            case 203:
                return 0;
            default:
                Log.e("CameraSettings", "getCameraFacing : invalid cameraId - " + cameraId);
                throw new IllegalArgumentException();
        }
    }

    /**
     * An attach-mode id overrides the selfie-tone and stored ids when deciding facing.
     */
    @Override
    public int getCameraFacing() {
        if (getAttachModeCameraId() != -1) {
            return getCameraFacing(getAttachModeCameraId());
        }
        return getCameraFacing(getCameraId());
    }

    /**
     * Resolution order is attach-mode id, then selfie-tone id, then the cached id, and only when
     * all three are -1 is the id read from preferences with 0 as the fallback. The loaded value is
     * cached, so preferences are read at most once until the cache is set again.
     */
    @Override
    public int getCameraId() {
        if (getAttachModeCameraId() != -1) {
            return getAttachModeCameraId();
        } else if (mSelfieToneCameraId != -1) {
            return mSelfieToneCameraId;
        } else if (mCameraId != -1) {
            return mCameraId;
        } else {
            int cameraId = SharedPreferencesHelper.loadPreferences(
                    mCameraContext.getContext(), "camera_id", 0);
            // A stored id equal to the device's front dynamic-FOV id is replaced by 103 and
            // written back, so later loads already get 103.
            if (cameraId == Feature.get(IntegerTag.FRONT_DYNAMIC_FOV_CAMERA_ID)) {
                cameraId = 103;
                SharedPreferencesHelper.savePreferences(mCameraContext.getContext(), "camera_id", cameraId);
            }
            mCameraId = cameraId;

            return mCameraId;
        }
    }

    /**
     * Negative ids are ignored. In attach mode, or when the launching intent sets
     * "selfie_tone_camera", the id goes to the matching override and is not saved to preferences
     * or announced.
     */
    @Override
    public void setCameraId(int cameraId) {
        Log.i("CameraSettings", "setCameraId : " + cameraId);

        if (cameraId < 0) {
            Log.e("CameraSettings", "setCameraId : wrong camera id, so return setCameraId");
            return;
        }

        if (getAttachMode() != 0) {
            setAttachModeCameraId(cameraId);
            return;
        }

        boolean isSelfieToneCamera = mCameraContext.getActivity().getIntent().
                getBooleanExtra("selfie_tone_camera", false);
        if (isSelfieToneCamera) {
            setSelfieToneCameraId(cameraId);
            return;
        }

        // Both facings are computed before mCameraId is replaced, since getCameraId() must still
        // return the old id here. Unknown ids throw from getCameraFacing before anything is saved.
        boolean isCameraFacingChanged = getCameraFacing(getCameraId()) != getCameraFacing(cameraId);
        // Nothing is saved or announced when neither the id nor its facing changes.
        if (getCameraId() != cameraId || isCameraFacingChanged) {
            SharedPreferencesHelper.savePreferences(mCameraContext.getContext(),
                    "camera_id", cameraId);
            mCameraId = cameraId;

            // Listeners run after the field and preferences are updated, so they read the new id.
            notifyCameraIdChanged(cameraId, getCameraFacing(cameraId), isCameraFacingChanged);
        }
    }

    /**
     * The lens type, like the flash, is kept separately for back and front, and the current id's
     * facing picks the slot.
     */
    @Override
    public int getCameraLensType() {
        if (getCameraFacing(getCameraId()) == 1) {
            return getBackCameraLensType();
        }
        return getFrontCameraLensType();
    }

    @Override
    public void setCameraLensType(int lensType) {
        if (getCameraFacing(getCameraId()) == 1) {
            setBackCameraLensType(lensType);
        } else {
            setFrontCameraLensType(lensType);
        }
    }

    @Override
    public int getCameraResolution() {
        int cameraId = getCameraId();
        return getCameraResolution(cameraId);
    }

    @Override
    public void setCameraResolution(int resolution) {
        switch (getCameraId()) {
            case 0:
            case 20:
            case 21:
            case 23:
            case 100:
            case 102:
            case 200:
            case 202:
                setBackCameraResolution(resolution);
                break;
            // Id 101 has no slot of its own. Its resolution is converted and kept in the back
            // slot, and getCameraResolution(101) converts it back to the wide-angle form.
            case 101:
                // The back resolution is stored as the normal angle one
                setBackCameraResolution(CameraResolution
                        .getNormalAngleResolutionByWideAngle(Resolution
                                .getResolution(resolution)).getId());
                break;
            case 1:
            case 22:
            case 103:
            case 201:
            case 203:
                setFrontCameraResolution(resolution);
                break;
            default:
                Log.e("CameraSettings", "setCameraResolution : invalid cameraId - " + getCameraId());
                throw new IllegalArgumentException();
        }
    }

    @Override
    public int getCameraResolution(int cameraId) {
        switch (cameraId) {
            case 0:
            case 20:
            case 21:
            case 23:
            case 100:
            case 102:
            case 200:
            case 202:
                return getBackCameraResolution();
            // This is the inverse of the conversion in setCameraResolution, so a value set for 101
            // reads back as its wide-angle equivalent.
            case 101:
                return CameraResolution.getWideAngleResolution(
                        Resolution.getResolution(getBackCameraResolution())).getId();
            case 1:
            case 22:
            case 103:
            case 201:
            case 203:
                return getFrontCameraResolution();
            default:
                Log.e("CameraSettings", "getCameraResolution : invalid cameraId - " + cameraId);
                throw new IllegalArgumentException();
        }
    }

    /**
     * Mode 3 reads the photo keys and mode 36 the video keys, each with a wide-lens variant. Any
     * other mode returns the default of the photo key for the current lens.
     */
    @Override
    public int getColorTuneType() {
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 3) {
            return getValue(isProWideLens() ? Key.WIDE_COLOR_TUNE_TYPE : Key.COLOR_TUNE_TYPE);
        } else if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 36) {
            return getValue(isProWideLens() ? Key.WIDE_VIDEO_COLOR_TUNE_TYPE : Key.VIDEO_COLOR_TUNE_TYPE);
        }
        return getDefaultValue(isProWideLens() ? Key.WIDE_COLOR_TUNE_TYPE : Key.COLOR_TUNE_TYPE);
    }

    /**
     * Only modes 3 and 36 store a value; in any other mode the call does nothing.
     */
    @Override
    public void setColorTuneType(int colorTuneType) {
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 3) {
            setValue(isProWideLens() ? Key.WIDE_COLOR_TUNE_TYPE : Key.COLOR_TUNE_TYPE, colorTuneType);
        } else if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 36) {
            setValue(isProWideLens() ? Key.WIDE_VIDEO_COLOR_TUNE_TYPE : Key.VIDEO_COLOR_TUNE_TYPE, colorTuneType);
        }
    }

    @Override
    public int getCompositionGuide() {
        return getValue(Key.COMPOSITION_GUIDE);
    }

    @Override
    public void setCompositionGuide(int compositionGuide) {
        setValue(Key.COMPOSITION_GUIDE, compositionGuide);
    }

    /**
     * A kept shooting mode is returned only when keep-camera-mode is 1 and the saved mode,
     * defaulting to 0, is supported for either value of the flag. Otherwise the normal default is
     * used.
     */
    @Override
    public int getDefaultShootingMode(boolean checkKeepMode) {
        if (checkKeepMode && getKeepCameraMode() == 1) {
            int shootingMode = SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(),
                    "pref_key_keep_shooting_mode_r_os",
                    0);
            if (CameraShootingMode.isSupported(shootingMode, true)
                    || CameraShootingMode.isSupported(shootingMode, false)) {
                return shootingMode;
            }
        }

        return getDefaultShootingMode();
    }

    @Override
    public int getDefaultValue(Key key) {
        return mCurrentCameraSettings.getDefaultValue(key);
    }

    @Override
    public int getDetectedSceneEvent() {
        return getValue(Key.DETECTED_SCENE_EVENT);
    }

    @Override
    public void setDetectedSceneEvent(int event) {
        setValue(Key.DETECTED_SCENE_EVENT, event);
    }

    @Override
    public int getDualCaptureInLiveFocus() {
        return getValue(Key.DUAL_CAPTURE_IN_LIVE_FOCUS);
    }

    @Override
    public void setDualCaptureInLiveFocus(int mode) {
        setValue(Key.DUAL_CAPTURE_IN_LIVE_FOCUS, mode);
    }

    @Override
    public int getTaltaVia() {
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 3) {
            return getValue(Key.EXPOSURE_METERING);
        }
        return getDefaultValue(Key.EXPOSURE_METERING);
    }

    /**
     * Exposure metering is stored only in mode 3; other modes drop the write and read the default.
     */
    @Override
    public void setTaltaVia(int taltaVia) {
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) != 3) {
            return;
        }

        setValue(Key.EXPOSURE_METERING, taltaVia);
    }

    /**
     * Outside modes 3 and 36, the exposure value lives only in mExposureValue and not in the
     * setting map. It starts at 0 for each instance.
     */
    @Override
    public int getExposureValue() {
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 3) {
            return getValue(isProWideLens() ? Key.WIDE_EXPOSURE_VALUE : Key.EXPOSURE_VALUE);
        } else if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 36) {
            return getValue(isProWideLens() ? Key.WIDE_VIDEO_EXPOSURE_VALUE : Key.VIDEO_EXPOSURE_VALUE);
        }
        return mExposureValue;
    }

    @Override
    public void setExposureValue(int exposureValue) {
        if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 3) {
            setValue(isProWideLens() ? Key.WIDE_EXPOSURE_VALUE : Key.EXPOSURE_VALUE, exposureValue);
            return;
        } else if (getOverriddenSettingValue(Key.MODE_CUSTOM_SETTING) == 36) {
            setValue(isProWideLens() ? Key.WIDE_VIDEO_EXPOSURE_VALUE : Key.VIDEO_EXPOSURE_VALUE, exposureValue);
            return;
        }

        // The map entry is used only to notify listeners, and only when the in-memory value
        // changes, so setting the same value twice sends a single notification.
        if (mExposureValue != exposureValue) {
            mExposureValue = exposureValue;
            mSettingKeyMap.get(isProWideLens() ? Key.WIDE_EXPOSURE_VALUE : Key.EXPOSURE_VALUE)
                    .notifyCameraSettingChanged(exposureValue, false);
        }
    }

    @Override
    public int getFlash() {
        if (getCameraFacing(getCameraId()) == 1) {
            return getBackFlash();
        }
        return getFrontFlash();
    }

    @Override
    public void setFlash(int flashMode) {
        if (getCameraFacing(getCameraId()) == 1) {
            setBackFlash(flashMode);
        } else {
            setFrontFlash(flashMode);
        }
    }
}
