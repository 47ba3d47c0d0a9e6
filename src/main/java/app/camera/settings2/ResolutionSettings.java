/*
 * Works out which stored resolution applies to the current mode and camera facing, and writes
 * resolution changes back into the shared CameraSettings along with the settings derived from
 * them. Getters branch on the MODE_CUSTOM_SETTING override value and, within a mode, on feature
 * toggles, each reading its own per-feature key. Open gate reads go through getOpenGateResolution,
 * which can map the stored value to a lens-specific entry and fall back to a supported 30 fps
 * entry of the same size. Setters write the main key through setSetting, then set derived ratio
 * and size entries directly on their map values and notify dependent keys. The open gate indicator
 * setters take snapshots of effective values before writing, so that applyValueChange can tell
 * which keys changed.
 */
package app.camera.settings2;

import android.util.Size;

import app.feature2.CameraFeatureKey;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;
import app.camera2.DeviceUtils;

import java.util.EnumMap;
import java.util.Objects;
import java.util.Optional;
import java.util.function.IntConsumer;

/**
 * 根据当前模式读取和写入分辨率相关的相机设置
 */
public final class ResolutionSettings {
    public final int variant;
    public final EnumMap<SettingKey, Object> settingsMap = new EnumMap<>(SettingKey.class);
    /**
     * All reads and writes go through this shared settings object; the getters compute their
     * results from it on each call and cache nothing.
     */
    public final CameraSettings settings;

    public ResolutionSettings(CameraSettings settings, int variant) {
        this.variant = variant;
        this.settings = settings;
    }

    /**
     * Remaps only standard-ratio resolutions; any other ratio is returned unchanged. Lens type 1
     * selects the WIDE_LENS open gate feature string, 2 selects TELE_LENS, and any other value
     * selects NORMAL_LENS. The lookup first tries that name plus "_" plus the input's max fps,
     * then the bare name, and returns the first id that is not -1. If the input's max fps is 60,
     * for example, the name with suffix "_60" is tried before the bare name.
     */
    public static int resolveLensResolution(int finalResolution, int lensType) {
        if (DeviceUtils.isStandardRatio(Resolution.getResolution(finalResolution))) {
            String openGateResolution;
            String currentBoundaryType;
            switch (lensType) {
                case 1:
                    openGateResolution = FeatureChecker.getString(CameraFeatureKey.BACK_CAMERA_OPEN_GATE_RESOLUTION_WIDE_LENS);
                    break;

                case 2:
                    openGateResolution = FeatureChecker.getString(CameraFeatureKey.BACK_CAMERA_OPEN_GATE_RESOLUTION_TELE_LENS);
                    break;

                default:
                    openGateResolution = FeatureChecker.getString(CameraFeatureKey.BACK_CAMERA_OPEN_GATE_RESOLUTION_NORMAL_LENS);
                    break;
            }
            // An empty feature string means no open gate mapping is configured for this lens, so
            // the input passes through unchanged.
            if (!openGateResolution.isEmpty()) {
                currentBoundaryType = openGateResolution + "_" + (Resolution.getResolution(finalResolution).getMaxFps());
                int resolutionOfLens = Resolution.getId(currentBoundaryType);

                // -1 means no Resolution is registered under the fps-qualified name, so the plain
                // name is tried next.
                if (resolutionOfLens == -1) {
                    resolutionOfLens = Resolution.getId(openGateResolution);
                }
                if (resolutionOfLens != -1) {
                    return resolutionOfLens;
                }
            }
        }
        return finalResolution;
    }

    /**
     * Picks the back video resolution key from the mode. Modes 37 and 43 share the single-take
     * key, and modes 11, 12, 32 and 42 each read one dedicated key. Mode 36 repeats the open gate
     * and lens logic of mode 1, but with the pro keys.
     */
    public int getBackCamcorderResolution() {
        int currentBoundaryType;
        int videoLensType;
        CameraSettings isBraraTixInHEVC = settings;
        // In mode 1 the toggles are checked in a fixed order and the first match wins. If night
        // video and super steady are both on, for example, the night video resolution is returned.
        switch (settings.getOverrideValue(SettingKey.MODE_CUSTOM_SETTING)) {
            case 1:
                videoLensType = isBraraTixInHEVC.getValue(SettingKey.DUAL_RECORDING_IN_VIDEO_MODE);
                if (videoLensType != 0) {
                    currentBoundaryType = isBraraTixInHEVC.getValue(SettingKey.CAMCORDER_DUAL_RECORDING_RESOLUTION);
                } else if (isBraraTixInHEVC.getValue(SettingKey.NIGHT_VIDEO) == 1) {
                    currentBoundaryType = isBraraTixInHEVC.getValue(SettingKey.BACK_CAMCORDER_NIGHT_VIDEO_RESOLUTION);
                } else if (isBraraTixInHEVC.getValue(SettingKey.BACK_SUPER_VIDEO_STABILIZATION) != 0) {
                    currentBoundaryType = isBraraTixInHEVC.getValue(SettingKey.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION);
                } else if (isBraraTixInHEVC.getValue(SettingKey.VIDEO_AUTO_FRAMING) == 1) {
                    currentBoundaryType = isBraraTixInHEVC.getValue(SettingKey.BACK_CAMCORDER_AUTO_FRAMING_RESOLUTION);
                } else if (isBraraTixInHEVC.getValue(SettingKey.STEREO_VIDEO) == 1) {
                    currentBoundaryType = isBraraTixInHEVC.getValue(SettingKey.BACK_CAMCORDER_STEREO_VIDEO_RESOLUTION);
                } else if (isOpenGateEnabled(SettingKey.OPEN_GATE_VIDEO_INDICATOR)) {
                    currentBoundaryType = getOpenGateResolution(SettingKey.BACK_CAMCORDER_OPEN_GATE_RESOLUTION, 0);
                } else {
                    // When no toggle matches, the plain back camcorder value is remapped for the
                    // selected video lens type.
                    currentBoundaryType = resolveLensResolution(isBraraTixInHEVC.getValue(SettingKey.BACK_CAMCORDER_RESOLUTION), isBraraTixInHEVC.getValue(SettingKey.BACK_CAMERA_VIDEO_LENS_TYPE));
                }
                break;

            case 11:
                currentBoundaryType = isBraraTixInHEVC.getValue(SettingKey.BACK_CAMCORDER_SLOW_MOTION_RESOLUTION);
                break;

            case 12:
                currentBoundaryType = isBraraTixInHEVC.getValue(SettingKey.BACK_CAMCORDER_HYPER_LAPSE_RESOLUTION);
                break;

            case 32:
                currentBoundaryType = isBraraTixInHEVC.getValue(SettingKey.BACK_CAMCORDER_PORTRAIT_VIDEO_RESOLUTION);
                break;

            case 36:
                if (isOpenGateEnabled(SettingKey.OPEN_GATE_PRO_VIDEO_INDICATOR)) {
                    currentBoundaryType = getOpenGateResolution(SettingKey.BACK_CAMCORDER_PRO_OPEN_GATE_RESOLUTION, 0);
                } else {
                    currentBoundaryType = resolveLensResolution(isBraraTixInHEVC.getValue(SettingKey.BACK_CAMCORDER_PRO_RESOLUTION), isBraraTixInHEVC.getValue(SettingKey.BACK_CAMERA_PRO_LENS_TYPE));
                }
                break;

            case 37:
            case 43:
                currentBoundaryType = isBraraTixInHEVC.getValue(SettingKey.BACK_CAMCORDER_SINGLE_TAKE_RESOLUTION);
                break;

            case 42:
                currentBoundaryType = isBraraTixInHEVC.getValue(SettingKey.CAMCORDER_DUAL_RECORDING_RESOLUTION);
                break;

            default:
                // An invalid stored value is replaced by the feature-configured representative
                // 16:9 resolution. The replacement is only returned and is never written back to
                // the settings.
                if (!DeviceUtils.isValidBackCamcorderResolution(Resolution.getResolution(isBraraTixInHEVC.getValue(SettingKey.BACK_CAMCORDER_RESOLUTION)))) {
                    videoLensType = Resolution.getId(FeatureChecker.getString(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO));
                    currentBoundaryType = videoLensType;
                } else {
                    currentBoundaryType = isBraraTixInHEVC.getValue(SettingKey.BACK_CAMCORDER_RESOLUTION);
                }

                break;
        }

        return currentBoundaryType;
    }

    /**
     * Mode 0 returns BACK_CAMERA_RESOLUTION as stored, and modes 37 and 43 use the single-take
     * key. Mode 3 passes 2 instead of 0 to getBackPictureResolution only when
     * SUPPORT_BACK_PRO_HIGH_RESOLUTION is set and the stored value is high-res. Mode 28 defers to
     * getBackPortraitResolution, and every other mode passes 0 with the current picture ratio.
     */
    public int getBackCameraResolution() {
        int pictureSize = settings.getOverrideValue(SettingKey.MODE_CUSTOM_SETTING);
        int inVideoPhotoEnabled;
        if (pictureSize != 0) {
            if (pictureSize != 37 && pictureSize != 43) {
                if (pictureSize == 3) {
                    if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_PRO_HIGH_RESOLUTION)
                            && DeviceUtils.isHighResolution(settings.getValue(SettingKey.BACK_CAMERA_RESOLUTION))) {
                        inVideoPhotoEnabled = DeviceUtils.getBackPictureResolution(2, settings.getValue(SettingKey.BACK_CAMERA_PICTURE_RATIO));
                    } else {
                        inVideoPhotoEnabled = DeviceUtils.getBackPictureResolution(0, settings.getValue(SettingKey.BACK_CAMERA_PICTURE_RATIO));
                    }
                } else if (settings.getOverrideValue(SettingKey.MODE_CUSTOM_SETTING) == 28) {
                    inVideoPhotoEnabled = getBackPortraitResolution();
                } else {
                    inVideoPhotoEnabled = DeviceUtils.getBackPictureResolution(0, settings.getValue(SettingKey.BACK_CAMERA_PICTURE_RATIO));
                }
            } else {
                inVideoPhotoEnabled = settings.getValue(SettingKey.BACK_CAMERA_SINGLE_TAKE_RESOLUTION);
            }
        } else {
            inVideoPhotoEnabled = settings.getValue(SettingKey.BACK_CAMERA_RESOLUTION);
        }

        // This check runs after every branch, mode 0 included, so a high-res result never survives
        // while the camera restricts high resolution. It is replaced by the ratio-based result
        // with argument 0.
        if (settings.camera.isHighResolutionRestricted() && DeviceUtils.isHighResolution(inVideoPhotoEnabled)) {
            int lastPictureSize = DeviceUtils.getBackPictureResolution(0, settings.getValue(SettingKey.BACK_CAMERA_PICTURE_RATIO));
            return lastPictureSize;
        }
        return inVideoPhotoEnabled;
    }

    /**
     * The stored back resolution is kept only when medium-resolution portrait is supported and
     * PICTURE_RESOLUTION_24MP is effectively 1. Even then, a high-res value is lowered to the
     * ratio-based result with argument 0, which is also what every other case returns.
     */
    public int getBackPortraitResolution() {
        int finalResolution;
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_PORTRAIT_MEDIUM_RESOLUTION) && settings.getEffectiveValue(SettingKey.PICTURE_RESOLUTION_24MP) == 1) {
            finalResolution = settings.getValue(SettingKey.BACK_CAMERA_RESOLUTION);
            if (DeviceUtils.isHighResolution(finalResolution)) {
                finalResolution = DeviceUtils.getBackPictureResolution(0, settings.getValue(SettingKey.BACK_CAMERA_PICTURE_RATIO));
            }
        } else {
            finalResolution = DeviceUtils.getBackPictureResolution(0, settings.getValue(SettingKey.BACK_CAMERA_PICTURE_RATIO));
        }
        return finalResolution;
    }

    /**
     * Unlike mode 36 of getBackCamcorderResolution, the non-open-gate path here does no lens
     * remapping. Instead it checks the stored value and falls back to the representative 16:9 id
     * when the value is invalid.
     */
    public int getBackProCamcorderResolution() {
        int currentBoundaryType;
        if (isOpenGateEnabled(SettingKey.OPEN_GATE_PRO_VIDEO_INDICATOR)) {
            currentBoundaryType = getOpenGateResolution(SettingKey.BACK_CAMCORDER_PRO_OPEN_GATE_RESOLUTION, 0);
        } else if (!DeviceUtils.isValidProCamcorderResolution(Resolution.getResolution(settings.getValue(SettingKey.BACK_CAMCORDER_PRO_RESOLUTION)))) {
            currentBoundaryType = Resolution.getId(FeatureChecker.getString(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO));
        } else {
            currentBoundaryType = settings.getValue(SettingKey.BACK_CAMCORDER_PRO_RESOLUTION);
        }

        return currentBoundaryType;
    }

    /**
     * Returns the store's default value for the key, not its current value.
     */
    public int getSettingValue(SettingKey key) {
        return this.settings.settingsStore.getDefaultValue(key);
    }

    /**
     * Unlike the back getter, mode 1 checks auto framing before super steady and has no night
     * video or stereo branches. The plain front value is also returned without lens remapping or
     * validation. Open gate lookups pass facing 1 for the support check.
     */
    public int getFrontCamcorderResolution() {
        int videoLensType;
        CameraSettings cameraSettings = settings;
        switch (cameraSettings.getOverrideValue(SettingKey.MODE_CUSTOM_SETTING)) {
            case 1:
                if (cameraSettings.getValue(SettingKey.DUAL_RECORDING_IN_VIDEO_MODE) != 0) {
                    videoLensType = cameraSettings.getValue(SettingKey.CAMCORDER_DUAL_RECORDING_RESOLUTION);
                } else if (cameraSettings.getValue(SettingKey.VIDEO_AUTO_FRAMING) == 1) {
                    videoLensType = cameraSettings.getValue(SettingKey.FRONT_CAMCORDER_AUTO_FRAMING_RESOLUTION);
                } else if (cameraSettings.getValue(SettingKey.FRONT_SUPER_VIDEO_STABILIZATION) != 0) {
                    videoLensType = cameraSettings.getValue(SettingKey.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION);
                } else if (isOpenGateEnabled(SettingKey.OPEN_GATE_VIDEO_INDICATOR)) {
                    videoLensType = getOpenGateResolution(SettingKey.FRONT_CAMCORDER_OPEN_GATE_RESOLUTION, 1);
                } else {
                    videoLensType = cameraSettings.getValue(SettingKey.FRONT_CAMCORDER_RESOLUTION);
                }
                break;

            case 11:
                videoLensType = cameraSettings.getValue(SettingKey.FRONT_CAMCORDER_SLOW_MOTION_RESOLUTION);
                break;
            case 12:
                // Without UHD hyper-lapse support, hyper-lapse uses the ordinary front camcorder
                // resolution.
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_HYPER_LAPSE_UHD)) {
                    videoLensType = cameraSettings.getValue(SettingKey.FRONT_CAMCORDER_HYPER_LAPSE_RESOLUTION);
                } else {
                    videoLensType = cameraSettings.getValue(SettingKey.FRONT_CAMCORDER_RESOLUTION);
                }
                break;
            case 32:
                videoLensType = cameraSettings.getValue(SettingKey.FRONT_CAMCORDER_PORTRAIT_VIDEO_RESOLUTION);
                break;
            case 36:
                if (isOpenGateEnabled(SettingKey.OPEN_GATE_PRO_VIDEO_INDICATOR)) {
                    videoLensType = getOpenGateResolution(SettingKey.FRONT_CAMCORDER_PRO_OPEN_GATE_RESOLUTION, 1);
                } else {
                    videoLensType = cameraSettings.getValue(SettingKey.FRONT_CAMCORDER_PRO_RESOLUTION);
                }
                break;

            case 37:
            case 43:
                videoLensType = cameraSettings.getValue(SettingKey.FRONT_CAMCORDER_SINGLE_TAKE_RESOLUTION);
                break;

            case 42:
                videoLensType = cameraSettings.getValue(SettingKey.CAMCORDER_DUAL_RECORDING_RESOLUTION);
                break;

            default:
                videoLensType = cameraSettings.getValue(SettingKey.FRONT_CAMCORDER_RESOLUTION);
                break;
        }

        return videoLensType;
    }

    /**
     * Any override other than Integer.MIN_VALUE is returned at once, skipping both the mode
     * adjustments and the sensor crop mapping below.
     */
    public int getFrontCameraResolution() {
        if (settings.getOverrideValue(SettingKey.FRONT_CAMERA_RESOLUTION) != Integer.MIN_VALUE) {
            return settings.getOverrideValue(SettingKey.FRONT_CAMERA_RESOLUTION);
        }
        int finalResolution = settings.getValue(SettingKey.FRONT_CAMERA_RESOLUTION);

        if (settings.getOverrideValue(SettingKey.MODE_CUSTOM_SETTING) != 0) {
            // In any mode other than 0, a high-res stored value is lowered to the ratio-based
            // front picture resolution.
            if (DeviceUtils.isHighResolution(finalResolution)) {
                finalResolution = DeviceUtils.getFrontPictureResolution(0, settings.getValue(SettingKey.FRONT_CAMERA_PICTURE_RATIO));
            }

            // Single-take replaces the value after the high-res check, so the single-take
            // resolution is used as stored.
            if (settings.getOverrideValue(SettingKey.MODE_CUSTOM_SETTING) == 37 || settings.getOverrideValue(SettingKey.MODE_CUSTOM_SETTING) == 43) {
                finalResolution = settings.getValue(SettingKey.FRONT_CAMERA_SINGLE_TAKE_RESOLUTION);
            }
        }

        // Sensor crop remaps only non-high-res results. The value may come from the single-take
        // key as well as the plain key.
        if (settings.getValue(SettingKey.SENSOR_CROP) == 1 && !DeviceUtils.isHighResolution(finalResolution)) {
            Resolution resolution = DeviceUtils.getSensorCropResolution(Resolution.getResolution(finalResolution));
            finalResolution = resolution.getId();
        }

        return finalResolution;
    }

    /**
     * The key may be redirected to a storage variant, and the value is read from that resolved
     * key. Only the two back open gate keys get lens remapping; the front keys skip it. The
     * support fallback runs only when no redirection happened. Callers pass facing 0 for back and
     * 1 for front.
     */
    public int getOpenGateResolution(SettingKey key, int facing) {
        CameraSettings cameraSettings = settings;
        SettingKey resolvedKey = cameraSettings.getStorageVariantKey(key);
        int resolution = cameraSettings.getValue(resolvedKey);
        SettingKey lensTypeKey;
        switch (key) {
            case BACK_CAMCORDER_OPEN_GATE_RESOLUTION:
                lensTypeKey = SettingKey.BACK_CAMERA_VIDEO_LENS_TYPE;
                break;

            case BACK_CAMCORDER_PRO_OPEN_GATE_RESOLUTION:
                lensTypeKey = SettingKey.BACK_CAMERA_PRO_LENS_TYPE;
                break;

            default:
                lensTypeKey = null;
                break;
        }

        // A null lensTypeKey means the key is not one of the back open gate keys.
        if (lensTypeKey != null) {
            resolution = resolveLensResolution(resolution, cameraSettings.getValue(lensTypeKey));
        }

        // Enum constants are singletons, so reference equality tells whether getStorageVariantKey
        // returned the same key.
        if (resolvedKey == key) {
            Resolution current = Resolution.getResolution(resolution);
            if (!DeviceUtils.isSupported(facing, current)) {
                // 当前分辨率不受支持时，寻找尺寸相同且受支持的 30 帧分辨率
                Size size = DeviceUtils.getSize(current);
                Resolution match = null;
                // Takes the first supported 30 fps entry in DeviceUtils.getResolutions order whose
                // size equals the current one. If there is none, the unsupported value is returned
                // as it is.
                for (Resolution candidate : DeviceUtils.getResolutions()) {
                    if (candidate.getMaxFps() == 30 && DeviceUtils.getSize(candidate).equals(size) && DeviceUtils.isSupported(facing, candidate)) {
                        match = candidate;
                        break;
                    }
                }
                if (match == null) {
                    return resolution;
                }
                return match.getId();
            }
        }

        return resolution;
    }

    /**
     * Returns true only when open gate is supported and the key's value is exactly 1. Any other
     * value, including other non-zero values, counts as off.
     */
    public boolean isOpenGateEnabled(SettingKey key) {
        boolean enabled;
        int value;
        enabled = false;
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_OPEN_GATE)) {
            value = settings.getValue(key);
            if (value == 1) {
                enabled = true;
            }
        }

        return enabled;
    }

    /**
     * Returns true only when the mode is 28 or 30 and the portrait filter feature is supported.
     * Every other mode returns false without checking the feature.
     */
    public boolean isPortraitFilterEnabled() {
        boolean enabled;
        enabled = false;
        if (settings.getOverrideValue(SettingKey.MODE_CUSTOM_SETTING) != 28) {
            if (settings.getOverrideValue(SettingKey.MODE_CUSTOM_SETTING) != 30) {
                return false;
            }
        }

        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PORTRAIT_FILTER)) {
            enabled = true;
        }

        return enabled;
    }

    /**
     * Compares the key's current effective value with oldValue, a snapshot taken by the caller
     * before a write, and notifies the key's map entry only when the two differ. requireNonNull
     * throws NullPointerException if the key has no entry in the map.
     */
    public void applyValueChange(SettingKey key, int oldValue) {
        CameraSettings cameraSettings = settings;
        int currentValue = cameraSettings.getEffectiveValue(key);
        if (oldValue != currentValue) {
            Object settingValue = cameraSettings.settingsMap.get(key);
            Objects.requireNonNull(settingValue);
            ((SettingValue) settingValue).notifyChanged(oldValue, currentValue);
        }
    }

    public void setBackCamcorderResolution(int resolution) {
        // Besides the main key, the value is also stored in one per-ratio slot: wide, then 21:9
        // cinema, then standard, checked in that order. A resolution matching none of them updates
        // only the main key.
        if (DeviceUtils.isWideRatio(Resolution.getResolution(resolution))) {
            this.setSetting(SettingKey.BACK_CAMCORDER_WIDE_RESOLUTION, resolution);
        } else if (Resolution.getResolution(resolution).getAspectRatio() == AspectRatio.RATIO_21x9) {
            this.setSetting(SettingKey.BACK_CAMCORDER_CINEMA_RESOLUTION, resolution);
        } else if (DeviceUtils.isStandardRatio(Resolution.getResolution(resolution))) {
            this.setSetting(SettingKey.BACK_CAMCORDER_NORMAL_RESOLUTION, resolution);
        }
        this.setSetting(SettingKey.BACK_CAMCORDER_RESOLUTION, resolution);
        CameraSettings cameraSettings = settings;
        Object entry = cameraSettings.settingsMap.get(SettingKey.BACK_CAMCORDER_RATIO);
        SettingValue settingValue = (SettingValue) entry;
        // The ratio is written straight to the entry's value field rather than through applyValue.
        settingValue.value = DeviceUtils.getCamcorderRatio(resolution);
        entry = cameraSettings.settingsMap.get(SettingKey.APV_HDR_INDICATOR);
        settingValue = (SettingValue) entry;
        // Both reads come after the resolution write, so notifyChanged receives the same value
        // twice. The APV LOG indicator below is handled the same way.
        int firstValue = cameraSettings.getEffectiveValue(SettingKey.APV_HDR_INDICATOR);
        int secondValue = cameraSettings.getEffectiveValue(SettingKey.APV_HDR_INDICATOR);
        settingValue.notifyChanged(firstValue, secondValue);
        entry = cameraSettings.settingsMap.get(SettingKey.APV_LOG_INDICATOR);
        settingValue = (SettingValue) entry;
        firstValue = cameraSettings.getEffectiveValue(SettingKey.APV_LOG_INDICATOR);
        secondValue = cameraSettings.getEffectiveValue(SettingKey.APV_LOG_INDICATOR);
        settingValue.notifyChanged(firstValue, secondValue);
    }

    public void setBackCameraResolution(int resolution) {
        SettingKey resolutionKey = SettingKey.BACK_CAMERA_RESOLUTION;
        CameraSettings cameraSettings = this.settings;
        int previousResolution = cameraSettings.getValue(resolutionKey);
        // Only when moving from a non-high-res to a high-res resolution is the previous picture
        // size saved to preferences, and only if that size is 0 or 1.
        if (!DeviceUtils.isHighResolution(previousResolution) && DeviceUtils.isHighResolution(resolution)) {
            int previousSize = DeviceUtils.getBackPictureSize(previousResolution);
            if (previousSize == 0 || previousSize == 1) {
                DeviceUtils.putIntPreference(cameraSettings.camera.getApplicationContext(), "pref_key_last_back_camera_non_high_picture_size", previousSize);
            }
        }

        // The picture ratio, picture size and pro picture size entries are derived from the new
        // resolution and written to their value fields directly.
        this.setSetting(resolutionKey, resolution);
        Object entry = cameraSettings.settingsMap.get(SettingKey.BACK_CAMERA_PICTURE_RATIO);
        ((SettingValue) entry).value = DeviceUtils.getPictureRatio(resolution);
        entry = cameraSettings.settingsMap.get(SettingKey.BACK_CAMERA_PICTURE_SIZE);
        ((SettingValue) entry).value = DeviceUtils.getBackPictureSize(resolution);
        entry = cameraSettings.settingsMap.get(SettingKey.BACK_CAMERA_PRO_PICTURE_SIZE);
        ((SettingValue) entry).value = Math.min(DeviceUtils.getBackPictureSize(resolution), 2);
        entry = cameraSettings.settingsMap.get(SettingKey.BACK_PHOTO_FILTER);
        SettingValue filterValue = (SettingValue) entry;
        // Both reads come after the write, so the photo filter listener receives equal old and new
        // values.
        int firstValue = cameraSettings.getEffectiveValue(SettingKey.BACK_PHOTO_FILTER);
        int secondValue = cameraSettings.getEffectiveValue(SettingKey.BACK_PHOTO_FILTER);
        filterValue.notifyChanged(firstValue, secondValue);
    }

    /**
     * Follows setBackCamcorderResolution, but has no cinema slot and sends no APV indicator
     * notifications.
     */
    public void setFrontCamcorderResolution(int resolution) {
        if (DeviceUtils.isWideRatio(Resolution.getResolution(resolution))) {
            this.setSetting(SettingKey.FRONT_CAMCORDER_WIDE_RESOLUTION, resolution);
        } else if (DeviceUtils.isStandardRatio(Resolution.getResolution(resolution))) {
            this.setSetting(SettingKey.FRONT_CAMCORDER_NORMAL_RESOLUTION, resolution);
        }

        this.setSetting(SettingKey.FRONT_CAMCORDER_RESOLUTION, resolution);
        CameraSettings cameraSettings = settings;
        Object entry = cameraSettings.settingsMap.get(SettingKey.FRONT_CAMCORDER_RATIO);
        SettingValue settingValue = (SettingValue) entry;
        settingValue.value = DeviceUtils.getCamcorderRatio(resolution);
    }

    /**
     * Writes the front camera resolution, then sets the picture ratio and front picture size
     * derived from it directly on their entries.
     */
    public void setFrontCameraResolution(int resolution) {
        this.setSetting(SettingKey.FRONT_CAMERA_RESOLUTION, resolution);
        CameraSettings cameraSettings = settings;
        Object entry = cameraSettings.settingsMap.get(SettingKey.FRONT_CAMERA_PICTURE_RATIO);
        SettingValue settingValue = (SettingValue) entry;
        settingValue.value = DeviceUtils.getPictureRatio(resolution);
        entry = cameraSettings.settingsMap.get(SettingKey.FRONT_CAMERA_PICTURE_SIZE);
        settingValue = (SettingValue) entry;
        settingValue.value = DeviceUtils.getFrontPictureSize(resolution);
    }

    /**
     * The four effective values must be captured before the indicator is written. If they were
     * read afterwards, applyValueChange would compare equal values and notify nothing. Each pro
     * resolution or ratio key whose effective value differs after the write is notified with its
     * before and after values.
     */
    public void setOpenGateProIndicator(int value) {
        SettingKey backResolutionKey = SettingKey.BACK_CAMCORDER_PRO_RESOLUTION;
        CameraSettings cameraSettings = this.settings;
        int backResolution = cameraSettings.getEffectiveValue(backResolutionKey);
        SettingKey frontResolutionKey = SettingKey.FRONT_CAMCORDER_PRO_RESOLUTION;
        int frontResolution = cameraSettings.getEffectiveValue(frontResolutionKey);
        SettingKey backRatioKey = SettingKey.BACK_CAMCORDER_PRO_RATIO;
        int backRatio = cameraSettings.getEffectiveValue(backRatioKey);
        SettingKey frontRatioKey = SettingKey.FRONT_CAMCORDER_PRO_RATIO;
        int frontRatio = cameraSettings.getEffectiveValue(frontRatioKey);
        this.setSetting(SettingKey.OPEN_GATE_PRO_VIDEO_INDICATOR, value);
        this.applyValueChange(backResolutionKey, backResolution);
        this.applyValueChange(frontResolutionKey, frontResolution);
        this.applyValueChange(backRatioKey, backRatio);
        this.applyValueChange(frontRatioKey, frontRatio);
    }

    /**
     * Same snapshot, write and notify order as setOpenGateProIndicator, applied to the plain
     * camcorder resolution and ratio keys and to the plain open gate indicator.
     */
    public void setOpenGateIndicator(int value) {
        SettingKey backResolutionKey = SettingKey.BACK_CAMCORDER_RESOLUTION;
        CameraSettings cameraSettings = this.settings;
        int backResolution = cameraSettings.getEffectiveValue(backResolutionKey);
        SettingKey frontResolutionKey = SettingKey.FRONT_CAMCORDER_RESOLUTION;
        int frontResolution = cameraSettings.getEffectiveValue(frontResolutionKey);
        SettingKey backRatioKey = SettingKey.BACK_CAMCORDER_RATIO;
        int backRatio = cameraSettings.getEffectiveValue(backRatioKey);
        SettingKey frontRatioKey = SettingKey.FRONT_CAMCORDER_RATIO;
        int frontRatio = cameraSettings.getEffectiveValue(frontRatioKey);
        this.setSetting(SettingKey.OPEN_GATE_VIDEO_INDICATOR, value);
        this.applyValueChange(backResolutionKey, backResolution);
        this.applyValueChange(frontResolutionKey, frontResolution);
        this.applyValueChange(backRatioKey, backRatio);
        this.applyValueChange(frontRatioKey, frontRatio);
    }

    /**
     * Mode 3 writes the pro key looked up with true, and mode 36 writes the one looked up with
     * false. Mode 0 writes the back photo key only if getBackPhotoKey returns non-null. In any
     * other mode the call does nothing.
     */
    public void setSettingForMode(SettingKey key, int value) {
        CameraSettings cameraSettings = settings;
        if (cameraSettings.getOverrideValue(SettingKey.MODE_CUSTOM_SETTING) == 3) {
            SettingKey proKey = cameraSettings.getProKey(key, true);
            setSetting(proKey, value);
        } else if (cameraSettings.getOverrideValue(SettingKey.MODE_CUSTOM_SETTING) == 36) {
            SettingKey proKey = cameraSettings.getProKey(key, false);
            setSetting(proKey, value);
        } else if (cameraSettings.getOverrideValue(SettingKey.MODE_CUSTOM_SETTING) == 0) {
            Optional.ofNullable(cameraSettings.getBackPhotoKey(key)).ifPresent(photoKey -> setSetting(photoKey, value));
        }
    }

    /**
     * Every write in this class passes through here, or through the direct applyValue call in
     * setSettingByDualMode.
     */
    public void setSetting(SettingKey key, int value) {
        this.settings.applyValue(key, value);
    }

    /**
     * Facing 0 writes the given key, and any other facing writes dualRecKey instead.
     */
    public void setSettingByDualMode(SettingKey key, SettingKey dualRecKey, int value) {
        CameraSettings cameraSettings = this.settings;
        if (cameraSettings.getFacing() != 0) {
            key = dualRecKey;
        }

        cameraSettings.applyValue(key, value);
    }

    /**
     * The choice depends on facing, not mode: facing 0 calls backConsumer, and any other facing
     * calls frontConsumer with the same value.
     */
    public void dispatchByMode(IntConsumer backConsumer, IntConsumer frontConsumer, int value) {
        if (this.settings.getFacing() != 0) {
            backConsumer = frontConsumer;
        }

        backConsumer.accept(value);
    }
}
