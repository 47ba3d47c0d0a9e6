/*
 * Maps an integer selector, fixed at construction, to one default setting value that get()
 * returns. Most branches read device data through FeatureChecker. Boolean features become 1 or 0,
 * string keys are parsed into Resolution ids, and a few branches return constants or reject the
 * key outright. Nothing is cached, so every get() reads FeatureChecker and DeviceUtils again, and
 * the supplier holds no state beyond its selector.
 */
package app.camera.settings2;

import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;

import java.util.Map;

import app.camera.settings2.CameraSettings;
import app.feature2.CameraFeature2;
import app.feature2.CameraConfigKey;
import app.feature2.CameraFeature;
import app.feature2.CameraFeatureKey;
import feature.FeatureChecker;
import app.camera2.DeviceUtils;

public final class DefaultResolutionSupplier implements ValueSupplier {
    /**
     * Selector read by get(). It is set once in a constructor and never changed.
     */
    public final int type;

    public DefaultResolutionSupplier(int n10) {
        this.type = n10;
    }

    @Override
    public final int get() {
        int n10 = this.type;
        // Selectors 0 to 28 each have a case. Any value above 28 or below 0 lands in default and
        // is rejected, like 28.
        switch (n10) {
            default: {
                SettingKey settingKey = SettingKey.APV_INDICATOR;
                // Branches that call CameraSettings.rejectDirectAccess never return a value,
                // because the throw that follows ends the case abruptly even if that call returns.
                CameraSettings.rejectDirectAccess(settingKey);
                throw null;
            }
            case 28: {
                SettingKey settingKey = SettingKey.PHOTO_FILTER;
                CameraSettings.rejectDirectAccess(settingKey);
                throw null;
            }
            case 27: {
                CameraFeatureKey cameraKey = CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_21_9_RATIO;
                Object object = FeatureChecker.getString(cameraKey);
                // Resolution.getId turns the feature string into the numeric id that is handed
                // back as the setting value.
                return Resolution.getId((String)object);
            }
            case 26: {
                boolean bl2 = FeatureChecker.getBoolean(CameraFeature.SUPPORT_OPEN_GATE);
                // Boolean features come back as 1 for supported and 0 for not, and the other flag
                // cases use the same encoding.
                return bl2 ? 1 : 0;
            }
            case 25: {
                boolean bl3 = FeatureChecker.getBoolean(CameraFeature.SUPPORT_AUTO_PORTRAIT);
                return bl3 ? 1 : 0;
            }
            case 24: {
                boolean bl4 = FeatureChecker.getBoolean(CameraFeature.SUPPORT_MULTI_AF);
                return bl4 ? 1 : 0;
            }
            case 23: {
                boolean bl5 = FeatureChecker.getBoolean(CameraFeature.DEFAULT_MOTION_PHOTO_SHUTTER_SOUND_TYPE);
                return bl5 ? 1 : 0;
            }
            case 22: {
                boolean bl6 = FeatureChecker.getBoolean(CameraFeature.DEFAULT_MOTION_PHOTO_SHUTTER_SOUND_TIMING);
                return bl6 ? 1 : 0;
            }
            case 21: {
                boolean bl7 = FeatureChecker.getBoolean(CameraFeature.DEFAULT_MOTION_PHOTO);
                return bl7 ? 1 : 0;
            }
            case 20: {
                SettingKey settingKey = SettingKey.MANUAL_COLOR_TUNE_LAST_USED_OPTION;
                CameraSettings.rejectDirectAccess(settingKey);
                throw null;
            }
            case 19: {
                SettingKey settingKey = SettingKey.MANUAL_COLOR_TUNE;
                CameraSettings.rejectDirectAccess(settingKey);
                throw null;
            }
            case 18: {
                boolean bl8 = FeatureChecker.getBoolean(CameraFeature.SUPPORT_LOG_VIDEO);
                return bl8 ? 1 : 0;
            }
            case 17: {
                return 120;
            }
            case 16: {
                SettingKey settingKey = SettingKey.CALNELIA_DURATION;
                CameraSettings.rejectDirectAccess(settingKey);
                throw null;
            }
            case 15: {
                SettingKey settingKey = SettingKey.HYPER_LAPSE_NIGHT_AUTO_MODE;
                CameraSettings.rejectDirectAccess(settingKey);
                throw null;
            }
            case 14: {
                boolean bl14 = FeatureChecker.getBoolean(CameraFeature.SUPPORT_HDR_VIDEOS_MENU);
                return bl14 ? 1 : 0;
            }
            case 13: {
                // Reads the same feature as case 14, so selectors 13 and 14 always agree.
                boolean bl9 = FeatureChecker.getBoolean(CameraFeature.SUPPORT_HDR_VIDEOS_MENU);
                return bl9 ? 1 : 0;
            }
            case 12: {
                boolean bl10 = FeatureChecker.getBoolean(CameraFeature.SUPPORT_DEFAULT_HEVC);
                return bl10 ? 1 : 0;
            }
            case 11: {
                boolean bl11 = FeatureChecker.getBoolean(CameraFeature.SUPPORT_PHOTO_NIGHT);
                return bl11 ? 1 : 0;
            }
            case 10: {
                return FeatureChecker.getInteger(CameraConfigKey.DEFAULT_SMART_BEAUTY_LEVEL);
            }
            case 9: {
                // Same feature as case 11, so selectors 9 and 11 return the same value.
                boolean bl12 = FeatureChecker.getBoolean(CameraFeature.SUPPORT_PHOTO_NIGHT);
                return bl12 ? 1 : 0;
            }
            case 5: {
                CameraFeatureKey cameraKey = CameraFeatureKey.FRONT_CAMERA_PICTURE_DEFAULT_RESOLUTION;
                Object object = FeatureChecker.getString(cameraKey);
                return Resolution.getId((String)object);
            }
            case 8: {
                return 8;
            }
            case 7: {
                boolean bl13 = FeatureChecker.getBoolean(CameraFeature.SUPPORT_HYPER_LAPSE_NIGHT_AUTO);
                // Unlike the other flag cases, the supported value here is 10, not 1. Unsupported
                // still gives 0.
                return bl13 ? 10 : 0;
            }
            case 6: {
                CameraFeatureKey cameraKey = CameraFeatureKey.FRONT_CAMERA_RESOLUTION_4BY3;
                Object object = FeatureChecker.getString(cameraKey);
                return Resolution.getId((String)object);
            }
            case 4: {
                CameraFeatureKey cameraKey = CameraFeatureKey.FRONT_CAMERA_PICTURE_DEFAULT_RESOLUTION;
                Object object = FeatureChecker.getString(cameraKey);
                // Cases 3, 4 and 5 share this source string. Case 5 returns the id as is, case 4
                // converts it with toFullPictureResolution, and case 3 converts it with
                // toWidePictureResolution.
                return DeviceUtils.toFullPictureResolution(Resolution.getId((String)object));
            }
            case 3: {
                CameraFeatureKey cameraKey = CameraFeatureKey.FRONT_CAMERA_PICTURE_DEFAULT_RESOLUTION;
                Object object = FeatureChecker.getString(cameraKey);
                return DeviceUtils.toWidePictureResolution(Resolution.getId((String)object));
            }
            case 2: {
                return 5;
            }
            case 1: {
                Map map = FeatureChecker.getMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_4640X3480);
                // Only the presence of the map is tested, not its contents. Any non-null map picks
                // the 4640x3480 id, and null picks 4000x3000.
                int n11 = map != null ? Resolution.RESOLUTION_4640X3480.getId() : Resolution.RESOLUTION_4000X3000.getId();
                return n11;
            }
            // Case 0 has no body, so it drops out of the switch to the recording-resolution logic
            // below.
            case 0: 
        }
        // Falls back to the 16:9 representative resolution when the front default is not 16:9.
        CameraFeatureKey cameraKey = CameraFeatureKey.FRONT_CAMERA_RECORDING_DEFAULT_RESOLUTION;
        Object object = FeatureChecker.getString(cameraKey);
        // The front recording default string is parsed to an id and then to a Resolution, so that
        // its aspect ratio can be checked.
        Resolution resolution = Resolution.getResolution(Resolution.getId((String)object));
        int n12 = resolution.getAspectRatio() == AspectRatio.RATIO_16x9 ? 1 : 0;
        if (n12 != 0) {
            // In the 16:9 case the same key is read again below, so the returned id equals the one
            // parsed above.
            object = CameraFeatureKey.FRONT_CAMERA_RECORDING_DEFAULT_RESOLUTION;
        } else {
            cameraKey = CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO;
            object = cameraKey;
        }
        // object now holds a CameraFeatureKey rather than a string, hence the cast, and the key
        // chosen above is read and parsed here. For example, a 4:3 front default yields the id
        // from the 16:9 representative string instead.
        object = FeatureChecker.getString((CameraFeatureKey)object);
        return Resolution.getId((String)object);
    }

    /**
     * Ignores its argument and fixes the selector to 7, so get() reports the hyper-lapse night
     * auto value of 10 or 0.
     */
    public DefaultResolutionSupplier(CameraSettings cameraSettings) {
        this.type = 7;
    }
}
