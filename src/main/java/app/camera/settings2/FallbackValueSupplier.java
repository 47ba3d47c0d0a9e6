/*
 * Supplies another set of default values keyed by a selector fixed at construction. The values
 * come from front and back recording and picture resolutions, the beauty level, feature flags and
 * constants. Many selectors share a source: recording default ids, largest 4:3 picture sizes and
 * the default beauty level each appear under several numbers. get() reads FeatureChecker and
 * DeviceUtils again on every call and keeps no state.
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

public final class FallbackValueSupplier implements ValueSupplier {
    /**
     * Selectors above 28 or below 0 return the front recording resolution from CameraSettings.
     */
    public final int type;

    public FallbackValueSupplier(int n10) {
        this.type = n10;
    }

    @Override
    public final int get() {
        int n10 = this.type;
        switch (n10) {
            default: {
                return CameraSettings.getFrontRecordingResolution();
            }
            case 28: {
                // Same source as the default branch, but passed through adjustRecordingResolution.
                return DeviceUtils.adjustRecordingResolution(CameraSettings.getFrontRecordingResolution());
            }
            case 27: {
                boolean bl3 = FeatureChecker.getBoolean(CameraFeature.SUPPORT_SINGLE_TAKE_UHD);
                if (bl3) {
                    // UHD single take support gives the 3840x2880 id; otherwise the result is
                    // 1920x1440.
                    return Resolution.RESOLUTION_3840X2880.getId();
                }
                return Resolution.RESOLUTION_1920X1440.getId();
            }
            case 26: {
                CameraFeatureKey cameraKey = CameraFeatureKey.FRONT_CAMERA_RECORDING_DEFAULT_RESOLUTION;
                Object object = FeatureChecker.getString(cameraKey);
                // Selectors 21 and 26 parse the same front recording default, while 16 and 25 also
                // pass it through adjustRecordingResolution.
                return Resolution.getId((String)object);
            }
            case 25: {
                CameraFeatureKey cameraKey = CameraFeatureKey.FRONT_CAMERA_RECORDING_DEFAULT_RESOLUTION;
                Object object = FeatureChecker.getString(cameraKey);
                return DeviceUtils.adjustRecordingResolution(Resolution.getId((String)object));
            }
            case 24: {
                Map map = FeatureChecker.getMap(CameraFeature2.FRONT_CAMCORDER_RESOLUTION_FEATURE_MAP_4640X3480);
                // Only the map's presence is tested: non-null picks 4640x3480, and null picks
                // 4000x3000.
                int n12 = map != null ? Resolution.RESOLUTION_4640X3480.getId() : Resolution.RESOLUTION_4000X3000.getId();
                return n12;
            }
            case 23: {
                CameraFeatureKey cameraKey = CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO;
                Object object = FeatureChecker.getString(cameraKey);
                return Resolution.getId((String)object);
            }
            case 22: {
                // A fixed negative value, unlike the resolution ids returned by nearby cases; case
                // 3 likewise returns -1.
                return -2;
            }
            case 21: {
                CameraFeatureKey cameraKey = CameraFeatureKey.FRONT_CAMERA_RECORDING_DEFAULT_RESOLUTION;
                Object object = FeatureChecker.getString(cameraKey);
                return Resolution.getId((String)object);
            }
            case 20: {
                Resolution[] resolutionArray = DeviceUtils.getFrontPictureResolutions(AspectRatio.RATIO_4x3);
                // Largest front 4:3 picture size. Selectors 19 and 20 match, as do 17 and 18 for
                // the back camera.
                return CameraSettings.findLargestResolution(resolutionArray);
            }
            case 19: {
                Resolution[] resolutionArray = DeviceUtils.getFrontPictureResolutions(AspectRatio.RATIO_4x3);
                return CameraSettings.findLargestResolution(resolutionArray);
            }
            case 18: {
                Resolution[] resolutionArray = DeviceUtils.getBackPictureResolutions(AspectRatio.RATIO_4x3);
                return CameraSettings.findLargestResolution(resolutionArray);
            }
            case 17: {
                Resolution[] resolutionArray = DeviceUtils.getBackPictureResolutions(AspectRatio.RATIO_4x3);
                return CameraSettings.findLargestResolution(resolutionArray);
            }
            case 16: {
                CameraFeatureKey cameraKey = CameraFeatureKey.FRONT_CAMERA_RECORDING_DEFAULT_RESOLUTION;
                Object object = FeatureChecker.getString(cameraKey);
                return DeviceUtils.adjustRecordingResolution(Resolution.getId((String)object));
            }
            case 15: {
                CameraFeatureKey cameraKey = CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_21_9_RATIO;
                Object object = FeatureChecker.getString(cameraKey);
                return Resolution.getId((String)object);
            }
            case 14: {
                return FeatureChecker.getInteger(CameraConfigKey.DEFAULT_BEAUTY_LEVEL);
            }
            case 13: 
            case 12: {
                // Selectors 12, 13 and 14 all return the configured default beauty level.
                return FeatureChecker.getInteger(CameraConfigKey.DEFAULT_BEAUTY_LEVEL);
            }
            case 11: {
                return 4;
            }
            case 10: {
                SettingKey settingKey = SettingKey.FOCUS_ENHANCER_MODE;
                CameraSettings.rejectDirectAccess(settingKey);
                // Rejected keys end in a throw, so this selector, 8 and 2 never yield a value.
                throw null;
            }
            case 9: {
                boolean bl4 = FeatureChecker.getBoolean(CameraFeature.SUPPORT_FLASH_IN_WIDE_LENS);
                return bl4 ? 1 : 0;
            }
            case 8: {
                SettingKey settingKey = SettingKey.FLASH;
                CameraSettings.rejectDirectAccess(settingKey);
                throw null;
            }
            case 7: {
                return 100;
            }
            case 6: {
                boolean bl5 = FeatureChecker.getBoolean(CameraFeature.SUPPORT_DIRECTORS_VIEW_PIP_SIZE_CONTROL);
                return bl5 ? 1 : 0;
            }
            case 5: {
                boolean bl6 = FeatureChecker.getBoolean(CameraFeature.SUPPORT_DOCUMENT_SCAN_OBJECT_REMOVAL);
                return bl6 ? 1 : 0;
            }
            case 4: {
                boolean bl7 = FeatureChecker.getBoolean(CameraFeature.DEFAULT_DIGITAL_ZOOM_UPSCALE);
                return bl7 ? 1 : 0;
            }
            case 3: {
                return -1;
            }
            case 2: {
                SettingKey settingKey = SettingKey.CUSTOMIZE_INDICATORS_EXPOSURE_VALUE;
                CameraSettings.rejectDirectAccess(settingKey);
                throw null;
            }
            case 1: {
                return 55;
            }
            // Selector 0 leaves the switch and returns the 10x crop zoom flag as 1 or 0.
            case 0: 
        }
        boolean bl8 = FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CROP_ZOOM_X10);
        return bl8 ? 1 : 0;
    }

    /**
     * The CameraSettings argument is not stored; only the selector matters.
     */
    public FallbackValueSupplier(CameraSettings cameraSettings, int n10) {
        this.type = n10;
    }
}
