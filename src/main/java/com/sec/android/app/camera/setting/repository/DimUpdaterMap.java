package com.sec.android.app.camera.setting.repository;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;

import androidx.annotation.NonNull;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettings.Key;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.CameraResolution;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Set;

/**
 * The dim rules of the settings: for each dimmer key, the rule that dims other settings when the
 * dimmer's value changes. DimController runs a dimmer's rule after restoring what it dimmed
 * before; the rule adds each key it dims to dimmedKeys.
 */
class DimUpdaterMap {
    private final DimSetter mDimSetter;
    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;
    private final EnumMap<Key, DimUpdater> mDimUpdaterMap = new EnumMap<>(Key.class);
    private EnumMap<Key, SettingValue> mSettingValueMap;

    DimUpdaterMap(@NonNull DimSetter dimSetter, @NonNull CameraContext cameraContext, @NonNull CameraSettings cameraSettings) {
        mDimSetter = dimSetter;
        mCameraContext = cameraContext;
        mCameraSettings = cameraSettings;
        initializeDimUpdaterMap();
    }

    private void initializeDimUpdaterMap() {
        mDimUpdaterMap.put(Key.ATTACH_BACK_VIDEO_FIXED_RESOLUTION, this::updateAttachBackVideoFixedResolutionDim);
        mDimUpdaterMap.put(Key.ATTACH_FRONT_VIDEO_FIXED_RESOLUTION, this::updateAttachFrontVideoFixedResolutionDim);
        mDimUpdaterMap.put(Key.CALL_STATUS, this::updateCallStatusDim);
        mDimUpdaterMap.put(Key.DETAIL_ENHANCER_MODE, this::updateDetailEnhancerModeDim);
        mDimUpdaterMap.put(Key.FLASH_RESTRICTION_MODE, this::updateFlashRestrictionModeDim);
        mDimUpdaterMap.put(Key.FRONT_PHOTO_FILTER, this::updateFrontPhotoFilterDim);
        mDimUpdaterMap.put(Key.SUPER_VIDEO_STABILIZATION, this::updateSuperVideoStabilizationDim);
        mDimUpdaterMap.put(Key.HIGH_BITRATE_VIDEO, this::updateHighBitrateVideoDim);
        mDimUpdaterMap.put(Key.HYPER_LAPSE_NIGHT, this::updateHyperLapseNightDim);
        mDimUpdaterMap.put(Key.KNOX_MODE, this::updateKnoxModeDim);
        mDimUpdaterMap.put(Key.LOG_VIDEO_MODE, this::updateLogVideoModeDim);
        mDimUpdaterMap.put(Key.NIGHT_VIDEO, this::updateNightVideoDim);
        mDimUpdaterMap.put(Key.PHOTO_NIGHT_CONDITION, this::updatePhotoNightConditionDim);
        mDimUpdaterMap.put(Key.QUALITY_OPTIMIZATION, this::updateQualityOptimizationDim);
        mDimUpdaterMap.put(Key.SECURE_CAMERA, this::updateSecureCameraDim);
        mDimUpdaterMap.put(Key.STEREO_CAPTURE, this::updateStereoCaptureDim);
        mDimUpdaterMap.put(Key.STEREO_PHOTO, this::updateStereoPhotoDim);
        mDimUpdaterMap.put(Key.USB_STORAGE_RESTRICTION_MODE, this::updateUsbStorageRestrictionModeDim);
        mDimUpdaterMap.put(Key.TRACKING_AF, this::updateTrackingAfDim);
        mDimUpdaterMap.put(Key.VIDEO_FORMAT, this::updateVideoFormatDim);
        mDimUpdaterMap.put(Key.WIDGET_CAMERA_ID, this::updateWidgetCameraIdDim);
    }

    DimUpdater get(Key dimmer) {
        return mDimUpdaterMap.get(dimmer);
    }

    Set<Key> getKeySet() {
        return mDimUpdaterMap.keySet();
    }

    void setSettingValueMap(EnumMap<Key, SettingValue> settingValueMap) {
        mSettingValueMap = settingValueMap;
    }

    /**
     * The HDR indicator that the video HDR menu of this device shows.
     */
    private static Key getHdrIndicatorKey() {
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_HDR_VIDEOS_MENU)) {
            return Key.HDR10_PLUS_INDICATOR;
        }
        return Key.HDR10_RECORDING_INDICATOR;
    }

    /**
     * Whether a front camcorder resolution allows super steady recording.
     */
    private static boolean isFrontSuperSteadyResolutionSupported() {
        for (Resolution resolution : Resolution.values()) {
            if (CameraResolution.getCamcorderSuperVideoStabilizationAvailableFeature(1, resolution)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The macro torch and the back flash light the same lamp: turning one on turns the other off.
     */
    void updateFlashSettingRelateMacroMode(Key key) {
        if (key == Key.BACK_MACRO_TORCH && mCameraSettings.get(Key.BACK_MACRO_TORCH) != 0
                && mCameraSettings.get(Key.BACK_FLASH) != 0) {
            mCameraSettings.set(Key.BACK_FLASH, 0);
        } else if (key == Key.BACK_FLASH && mCameraSettings.get(Key.BACK_FLASH) != 0
                && mCameraSettings.get(Key.BACK_MACRO_TORCH) != 0) {
            mCameraSettings.set(Key.BACK_MACRO_TORCH, 0);
        }
    }

    private void updateAttachBackVideoFixedResolutionDim(ArrayList<Key> dimmedKeys, int value, int facing, Key dimmer) {
        // Integer.MIN_VALUE is skipped; any other value is forwarded unchanged as the dim for
        // back camcorder resolution.
        if (value != Integer.MIN_VALUE) {
            mDimSetter.setDim(Key.BACK_CAMCORDER_RESOLUTION, true, value, dimmedKeys, dimmer);
            return;
        }
    }

    private void updateAttachFrontVideoFixedResolutionDim(ArrayList<Key> dimmedKeys, int value, int facing, Key dimmer) {
        if (value != Integer.MIN_VALUE) {
            mDimSetter.setDim(Key.FRONT_CAMCORDER_RESOLUTION, true, value, dimmedKeys, dimmer);
        }
    }

    private void updateCallStatusDim(ArrayList<Key> dimmedKeys, int value, int facing, Key dimmer) {
        if (value == 1) {
            Key settingKey2 = Key.SHUTTER_SOUND;
            mDimSetter.setDim(settingKey2, true, true, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.VOICE_CONTROL, true, true, dimmedKeys, dimmer);
            return;
        }
    }

    private void updateDetailEnhancerModeDim(ArrayList<Key> dimmedKeys, int value, int facing, Key dimmer) {
        // Both feature flags and value 1 must hold. With either flag off, nothing is
        // dimmed whatever the value.
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_DETAIL_ENHANCER) && ConfigHolder.getBoolean(CameraFeature.SUPPORT_DETAIL_ENHANCER_BUTTON) && value == 1) {
            mDimSetter.setDim(Key.SCAN_TEXT, true, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.SCAN_DOCUMENTS, true, 0, dimmedKeys, dimmer);
            // QR detection stays available on devices that support it alongside the detail
            // enhancer.
            if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_QR_CODE_DETECTION_WITH_DETAIL_ENHANCER)) {
                mDimSetter.setDim(Key.QR_CODE_DETECTION, true, 0, dimmedKeys, dimmer);
            }
            if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_FUSION_HIGH_RESOLUTION)) {
                mDimSetter.setDim(Key.COMPOSITION_GUIDE, true, 0, dimmedKeys, dimmer);
                mDimSetter.setDim(Key.TRACKING_AF, true, 0, dimmedKeys, dimmer);
            }
            return;
        }
    }

    private void updateFlashRestrictionModeDim(ArrayList<Key> dimmedKeys, int value, int facing, Key dimmer) {
        if (value == 1) {
            mDimSetter.setDim(Key.BACK_FLASH, false, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.FRONT_FLASH, false, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.BACK_TORCH, false, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.QUICK_TAKE_RECORDING_TORCH, false, 0, dimmedKeys, dimmer);
            return;
        }
    }

    private void updateFrontPhotoFilterDim(ArrayList<Key> dimmedKeys, int value, int facing, Key dimmer) {
        // Any non-zero value triggers, not only 1.
        if (value != 0) {
            mDimSetter.setDim(Key.FRONT_PHOTO_NIGHT_MODE, false, 0, dimmedKeys, dimmer);
            return;
        }
    }

    private void updateSuperVideoStabilizationDim(ArrayList<Key> dimmedKeys, int value, int facing, Key dimmer) {
        // Requires facing to be 1 and value to be non-zero. Either one alone does nothing.
        if (facing == 1 && value != 0) {
            mDimSetter.setDim(Key.TRACKING_AF, true, 0, dimmedKeys, dimmer);
            if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_SUPER_STEADY_HDR10_RECORDING)) {
                mDimSetter.setDim(getHdrIndicatorKey(), false, 0, dimmedKeys, dimmer);
            }
            // With front super steady resolution support, the front resolution keys go
            // are dimmed to their defaults and no value is forced. Otherwise they are pinned
            // to the 1920x1080 id and the ratio keys to 0.
            if (isFrontSuperSteadyResolutionSupported()) {
                mDimSetter.setDim(Key.FRONT_CAMCORDER_RESOLUTION, true, true, dimmedKeys, dimmer);
                mDimSetter.setDim(Key.FRONT_CAMCORDER_RATIO, true, false, dimmedKeys, dimmer);
                mDimSetter.setDim(Key.FRONT_CAMCORDER_WIDE_RESOLUTION, true, false, dimmedKeys, dimmer);
            } else {
                Resolution res16_9_2 = Resolution.RESOLUTION_1920X1080;
                mDimSetter.setDim(Key.FRONT_CAMCORDER_RESOLUTION, true, res16_9_2.getId(), dimmedKeys, dimmer);
                mDimSetter.setDim(Key.FRONT_CAMCORDER_RATIO, true, 0, dimmedKeys, dimmer);
                mDimSetter.setDim(Key.FRONT_CAMCORDER_WIDE_RESOLUTION, true, res16_9_2.getId(), dimmedKeys, dimmer);
            }
            mDimSetter.setDim(Key.FRONT_VIDEO_BEAUTY_LEVEL, true, 0, dimmedKeys, dimmer);
            if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_VIDEO_HIGH_BITRATE)) {
                mDimSetter.setDim(Key.HIGH_BITRATE_VIDEO, false, 0, dimmedKeys, dimmer);
            }
            return;
        }
    }

    private void updateHighBitrateVideoDim(ArrayList<Key> dimmedKeys, int value, int facing, Key dimmer) {
        // HEVC is dimmed only on devices without SUPPORT_DEFAULT_HEVC.
        if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_DEFAULT_HEVC) && value == 1) {
            mDimSetter.setDim(Key.HEVC, true, 0, dimmedKeys, dimmer);
            return;
        }
    }

    private void updateHyperLapseNightDim(ArrayList<Key> dimmedKeys, int value, int facing, Key dimmer) {
        if (value == 1) {
            mDimSetter.setDim(Key.RECORDING_MOTION_SPEED, true, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.BACK_TORCH, true, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.BACK_FLASH, true, 0, dimmedKeys, dimmer);
            return;
        }
    }

    private void updateKnoxModeDim(ArrayList<Key> dimmedKeys, int value, int facing, Key dimmer) {
        if (value == 1) {
            mDimSetter.setDim(Key.STORAGE, true, true, dimmedKeys, dimmer);
            return;
        }
    }

    private void updateLogVideoModeDim(ArrayList<Key> dimmedKeys, int value, int facing, Key dimmer) {
        if (value == 0) {
            mDimSetter.setDim(Key.LOG_VIDEO_INDICATOR, false, 0, dimmedKeys, dimmer);
            return;
        }
    }

    private void updateNightVideoDim(ArrayList<Key> dimmedKeys, int value, int facing, Key dimmer) {
        if (value == 1) {
            mDimSetter.setDim(Key.DUAL_RECORDING_IN_VIDEO_MODE, true, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.SUPER_VIDEO_STABILIZATION, true, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.VIDEO_AUTO_FRAMING, true, 0, dimmedKeys, dimmer);
            // VIDEO_STABILISATION is the only key here dimmed to 1 instead of 0.
            mDimSetter.setDim(Key.VIDEO_STABILISATION, true, 1, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.VIDEO_AUTO_FPS, true, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.LOG_VIDEO_INDICATOR, false, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.STEREO_VIDEO, false, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.BACK_CAMCORDER_RATIO, true, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.VIDEO_ADAPTIVE_LENS_MODE, true, 0, dimmedKeys, dimmer);
            return;
        }
    }

    private void updatePhotoNightConditionDim(ArrayList<Key> dimmedKeys, int value, int facing, Key dimmer) {
        if (value == 1) {
            mDimSetter.setDim(Key.MOTION_PHOTO, true, 0, dimmedKeys, dimmer);
            return;
        }
    }

    private void updateQualityOptimizationDim(ArrayList<Key> dimmedKeys, int value, int facing, Key dimmer) {
        // Both 1 and 2 trigger.
        if (value == 1 || value == 2) {
            mDimSetter.setDim(Key.SCENE_OPTIMIZER, true, 0, dimmedKeys, dimmer);
            return;
        }
    }

    private void updateSecureCameraDim(ArrayList<Key> dimmedKeys, int value, int facing, Key dimmer) {
        if (value == 1) {
            Key settingKey3 = Key.STORAGE;
            mDimSetter.setDim(settingKey3, true, false, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.LOCATION_TAG, true, false, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.SAVE_VIDEOS_TO_EXTERNAL_STORAGE, true, false, dimmedKeys, dimmer);
            return;
        }
    }

    private void updateStereoCaptureDim(ArrayList<Key> dimmedKeys, int value, int facing, Key dimmer) {
        // Triggers on 0; most of these rules react to 1.
        if (value == 0) {
            mDimSetter.setDim(Key.STEREO_PHOTO, true, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.STEREO_VIDEO, true, 0, dimmedKeys, dimmer);
            return;
        }
    }

    private void updateStereoPhotoDim(ArrayList<Key> dimmedKeys, int value, int facing, Key dimmer) {
        if (value == 1) {
            // The back camera resolution is pinned to the 4000x3000 id rather than 0. It
            // is the only non-zero dim value here.
            int v = Resolution.RESOLUTION_4000X3000.getId();
            Key settingKey = Key.BACK_CAMERA_RESOLUTION;
            mDimSetter.setDim(settingKey, true, v, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.BACK_CAMERA_PICTURE_RATIO, true, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.BACK_CAMERA_PICTURE_SIZE, true, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.ADAPTIVE_LENS_MODE, true, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.SCAN_TEXT, true, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.SCAN_DOCUMENTS, true, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.BACK_PHOTO_EFFECTS_TAB, true, true, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.BACK_PHOTO_FILTER, true, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.BACK_PHOTO_BEAUTY_TYPE, true, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.QR_CODE_DETECTION, true, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.TRACKING_AF, true, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.MOTION_PHOTO, true, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.BACK_PHOTO_NIGHT_MODE, true, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.WATERMARK, true, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.WATERMARK_INDICATOR, true, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.COMPOSITION_GUIDE, true, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.PHOTO_FORMAT, true, 0, dimmedKeys, dimmer);
            return;
        }
    }

    private void updateUsbStorageRestrictionModeDim(ArrayList<Key> dimmedKeys, int value, int facing, Key dimmer) {
        if (value == 1) {
            mDimSetter.setDim(Key.APV_HDR_INDICATOR, true, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.APV_LOG_INDICATOR, true, 0, dimmedKeys, dimmer);
            return;
        }
    }

    private void updateTrackingAfDim(ArrayList<Key> dimmedKeys, int value, int facing, Key dimmer) {
        // Needs value 1 together with facing 0, and only on devices lacking
        // SUPPORT_VIDEO_STABILIZATION_WITH_TRACKING_AF.
        if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_VIDEO_STABILIZATION_WITH_TRACKING_AF) && value == 1 && facing == 0) {
            mDimSetter.setDim(Key.VIDEO_STABILISATION, true, 0, dimmedKeys, dimmer);
            return;
        }
    }

    private void updateVideoFormatDim(ArrayList<Key> dimmedKeys, int value, int facing, Key dimmer) {
        if (value == 1) {
            mDimSetter.setDim(getHdrIndicatorKey(), false, 0, dimmedKeys, dimmer);
            // Dims whichever HDR10 setting SUPPORT_HDR_VIDEOS_MENU selects.
            Key settingKey4 = ConfigHolder.getBoolean(CameraFeature.SUPPORT_HDR_VIDEOS_MENU) ? Key.HDR10_PLUS : Key.HDR10_RECORDING;
            mDimSetter.setDim(settingKey4, false, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.HLG_INDICATOR, false, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.HLG, true, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.HIGH_BITRATE_VIDEO, true, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.LOG_VIDEO_INDICATOR, false, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.LOG_PRO_VIDEO_INDICATOR, false, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.LOG_VIDEO, true, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.STEREO_VIDEO, true, 0, dimmedKeys, dimmer);
        }
    }

    private void updateWidgetCameraIdDim(ArrayList<Key> dimmedKeys, int value, int facing, Key dimmer) {
        if (value != 0) {
            mDimSetter.setDim(Key.SAVE_VIDEOS_TO_EXTERNAL_STORAGE, true, 0, dimmedKeys, dimmer);
        }
    }
}
