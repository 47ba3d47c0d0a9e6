/*
 * Produces a default int for a setting chosen by a fixed index, with no state beyond that index.
 * Branches return constants, read device feature flags, integers and strings through
 * FeatureChecker, or turn a feature string into a resolution id with Resolution.getId, sometimes
 * passing that id through a DeviceUtils transform. Some indices never return a value: they call
 * SettingDefaults.rejectDirectAccess and then throw.
 */
package app.camera.settings2;

import app.accessibility.delegate.SettingDefaults;
import app.feature2.CameraConfigKey;
import app.feature2.CameraFeature;
import app.feature2.CameraFeatureKey;
import feature.FeatureChecker;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;
import app.camera2.DeviceUtils;

/**
 * Supplies the default value of the setting selected by {@link #index}.
 */
public final class DefaultValueGetter implements ValueSupplier {
    /**
     * Chooses the branch in get(); values 0 to 28 have their own cases, and anything else takes
     * the crop-zoom default.
     */
    public final int index;

    public DefaultValueGetter(int index) {
        this.index = index;
    }

    /**
     * Accepts a SettingDefaults argument but does not store it, so the instance behaves exactly
     * like one built with the index alone.
     */
    public DefaultValueGetter(SettingDefaults target, int index) {
        this.index = index;
    }

    @Override
    public final int get() {
        switch (this.index) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 1500;
            case 3:
                return Resolution.getId(FeatureChecker.getString(CameraFeatureKey.BACK_CAMERA_PRO_RECORDING_DEFAULT_RESOLUTION));
            case 4:
                // If rejectDirectAccess returns normally, throw null raises NullPointerException,
                // so index 4, like 5 and 25 to 28, never yields a value and callers must not
                // request it.
                SettingDefaults.rejectDirectAccess(SettingKey.VIDEO_BEAUTY_LEVEL);
                throw null;
            case 5:
                SettingDefaults.rejectDirectAccess(SettingKey.VIDEO_BOKEH_EFFECT_TYPE);
                throw null;
            case 6:
                return FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMCORDER_ANTI_SHAKE) ? 1 : 0;
            case 7:
                return Resolution.getId(FeatureChecker.getString(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO));
            case 8:
                return FeatureChecker.getBoolean(CameraFeature.SUPPORT_PREVIEW_FIT_TO_FULL_SCREEN) ? 1 : 0;
            case 9:
                // Indices 9 and 10 read the same back recording default string; 9 returns the id
                // after convertValue and 10 returns it raw. Index 24 repeats index 10.
                return DeviceUtils.convertValue(Resolution.getId(FeatureChecker.getString(CameraFeatureKey.BACK_CAMERA_RECORDING_DEFAULT_RESOLUTION)));
            case 10:
                return Resolution.getId(FeatureChecker.getString(CameraFeatureKey.BACK_CAMERA_RECORDING_DEFAULT_RESOLUTION));
            case 11:
                // The polarity is inverted: support for crop zoom x2 yields 0 and its absence
                // yields 1. The default branch returns the same values.
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CROP_ZOOM_X2)) {
                    return 0;
                }
                return 1;
            case 12:
                return Integer.MIN_VALUE;
            case 13:
                // The fully qualified name selects app.camera.feature.CameraFeature, not the
                // imported app.feature2.CameraFeature, and here support yields 1, unlike index 11.
                if (FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_CAMERA_ASSISTANT_ZOOM_X3)) {
                    return 1;
                }
                return 0;
            case 14:
                // Indices 14 and 15 share SettingDefaults.getBackRecordingResolution; 14 converts
                // it and 15 returns it raw.
                return DeviceUtils.convertValue(SettingDefaults.getBackRecordingResolution());
            case 15:
                return SettingDefaults.getBackRecordingResolution();
            case 16: {
                // Fall back to the representative 16:9 resolution when the default is not 16:9
                CameraFeatureKey defKey = CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO;
                Resolution currentRes = Resolution.getResolution(
                        Resolution.getId(FeatureChecker.getString(CameraFeatureKey.BACK_CAMERA_RECORDING_DEFAULT_RESOLUTION)));
                // Example: if the back recording default resolves to a 16:9 resolution, that same
                // key is read again and its id returned; for any other ratio, the id of the
                // representative 16:9 resolution is returned. getResolution must give a non-null
                // result for the id, or getAspectRatio throws.
                if (currentRes.getAspectRatio() == AspectRatio.RATIO_16x9) {
                    defKey = CameraFeatureKey.BACK_CAMERA_RECORDING_DEFAULT_RESOLUTION;
                }
                return Resolution.getId(FeatureChecker.getString(defKey));
            }
            case 17: {
                // Index 17 applies toAlternateValue to the back picture default id, 18 and 19 both
                // apply toScaledValue to that id and return the same result, and 21 returns the id
                // untransformed.
                int prefIdx = Resolution.getId(FeatureChecker.getString(CameraFeatureKey.BACK_CAMERA_PICTURE_DEFAULT_RESOLUTION));
                return DeviceUtils.toAlternateValue(prefIdx);
            }
            case 18:
                return DeviceUtils.toScaledValue(
                        Resolution.getId(FeatureChecker.getString(CameraFeatureKey.BACK_CAMERA_PICTURE_DEFAULT_RESOLUTION)));
            case 19:
                return DeviceUtils.toScaledValue(
                        Resolution.getId(FeatureChecker.getString(CameraFeatureKey.BACK_CAMERA_PICTURE_DEFAULT_RESOLUTION)));
            case 20:
                // Read as an integer config value rather than as a boolean flag.
                return FeatureChecker.getInteger(CameraConfigKey.DEFAULT_SMART_BEAUTY_LEVEL);
            case 21:
                return Resolution.getId(FeatureChecker.getString(CameraFeatureKey.BACK_CAMERA_PICTURE_DEFAULT_RESOLUTION));
            case 22:
                return Resolution.getId(FeatureChecker.getString(CameraFeatureKey.BACK_CAMERA_RESOLUTION_4BY3));
            case 23:
                return 1000;
            case 24:
                return Resolution.getId(FeatureChecker.getString(CameraFeatureKey.BACK_CAMERA_RECORDING_DEFAULT_RESOLUTION));
            case 25:
                SettingDefaults.rejectDirectAccess(SettingKey.CAMCORDER_RATIO);
                throw null;
            case 26:
                SettingDefaults.rejectDirectAccess(SettingKey.CAMCORDER_RESOLUTION);
                throw null;
            case 27:
                SettingDefaults.rejectDirectAccess(SettingKey.CAMERA_LENS_TYPE);
                throw null;
            case 28:
                SettingDefaults.rejectDirectAccess(SettingKey.CAMERA_RESOLUTION);
                throw null;
            // Any index outside 0 to 28, including negatives, lands here and gives the same result
            // as index 11.
            default:
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CROP_ZOOM_X2)) {
                    return 0;
                }
                return 1;
        }
    }
}
