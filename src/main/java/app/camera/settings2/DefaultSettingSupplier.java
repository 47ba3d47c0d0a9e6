/*
 * Returns one default setting value per integer selector fixed at construction, read on each get()
 * from FeatureChecker flags and strings, DeviceUtils resolution lists, or constants. Several
 * selectors give the largest 4:3 main or sub picture resolution. Others give feature flags as 1 or
 * 0, and a few are rejected as not directly readable.
 */
package app.camera.settings2;

import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;

import app.camera.settings2.CameraSettings;
import app.feature2.CameraConfigKey;
import app.feature2.CameraFeature;
import app.feature2.CameraFeatureKey;
import feature.FeatureChecker;
import app.camera2.DeviceUtils;

public final class DefaultSettingSupplier implements ValueSupplier {
    /**
     * Selector for get(). Values above 18 or below 0 return the constant 3.
     */
    public final int type;

    public DefaultSettingSupplier(int n10) {
        this.type = n10;
    }

    @Override
    public final int get() {
        CameraFeatureKey cameraKey;
        Object object;
        boolean bl2;
        int n10 = this.type;
        // Selector 0 has an empty case and leaves the switch, reaching the PORTRAIT_FILTER
        // rejection at the end.
        switch (n10) {
            default: {
                return 3;
            }
            case 18: {
                SettingKey settingKey = SettingKey.TIMER;
                CameraSettings.rejectDirectAccess(settingKey);
                throw null;
            }
            case 17: {
                cameraKey = CameraFeatureKey.BACK_CAMERA_PRO_RECORDING_DEFAULT_RESOLUTION;
                object = FeatureChecker.getString(cameraKey);
                // The back pro recording default string is parsed to an id and then passed through
                // adjustRecordingResolution, so the result may differ from the raw feature value.
                return DeviceUtils.adjustRecordingResolution(Resolution.getId((String)object));
            }
            case 16: {
                SettingKey settingKey = SettingKey.SUPER_VIDEO_STABILIZATION;
                CameraSettings.rejectDirectAccess(settingKey);
                throw null;
            }
            case 15: {
                Resolution[] resolutionArray = DeviceUtils.getSubPictureResolutions(AspectRatio.RATIO_4x3);
                // findLargestResolution picks from the 4:3 sub camera list. Cases 13 and 15 are
                // identical, as are cases 6 and 12 for the main camera list.
                return CameraSettings.findLargestResolution(resolutionArray);
            }
            case 14: {
                bl2 = FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_SPATIAL_AUDIO);
                return bl2 ? 1 : 0;
            }
            case 13: {
                Resolution[] resolutionArray = DeviceUtils.getSubPictureResolutions(AspectRatio.RATIO_4x3);
                return CameraSettings.findLargestResolution(resolutionArray);
            }
            case 12: {
                Resolution[] resolutionArray = DeviceUtils.getMainPictureResolutions(AspectRatio.RATIO_4x3);
                return CameraSettings.findLargestResolution(resolutionArray);
            }
            case 11: {
                bl2 = FeatureChecker.getBoolean(CameraFeature.IS_COUNTRY_KOREA);
                // Yields 1 or 2, never 0.
                return bl2 ? 1 : 2;
            }
            case 10: {
                return 2;
            }
            case 9: {
                return 7;
            }
            case 8: {
                CameraConfigKey cameraConstant = CameraConfigKey.DEFAULT_BEAUTY_LEVEL;
                return FeatureChecker.getInteger(cameraConstant);
            }
            case 7: {
                bl2 = FeatureChecker.getBoolean(CameraFeature.DEFAULT_SCENE_OPTIMIZER);
                return bl2 ? 1 : 0;
            }
            case 6: {
                Resolution[] resolutionArray = DeviceUtils.getMainPictureResolutions(AspectRatio.RATIO_4x3);
                return CameraSettings.findLargestResolution(resolutionArray);
            }
            case 5: {
                object = CameraFeature.DEFAULT_SAVE_AS_FLIPPED;
                bl2 = FeatureChecker.getBoolean((CameraFeature)object);
                return bl2 ? 1 : 0;
            }
            case 4: {
                cameraKey = CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_21_9_RATIO;
                object = FeatureChecker.getString(cameraKey);
                return Resolution.getId((String)object);
            }
            case 3: 
            // Selectors 2 and 3 share this body and always return the same flag.
            case 2: {
                object = app.camera.feature.CameraFeature.SUPPORT_HISTOGRAM_DEFAULT_ENABLE;
                bl2 = FeatureChecker.getBoolean((CameraFeature)object);
                return bl2 ? 1 : 0;
            }
            case 1: {
                object = CameraFeature.SUPPORT_BACK_MEDIUM_RESOLUTION;
                bl2 = FeatureChecker.getBoolean((CameraFeature)object);
                return bl2 ? 1 : 0;
            }
            case 0: 
        }
        SettingKey settingKey = SettingKey.PORTRAIT_FILTER;
        CameraSettings.rejectDirectAccess(settingKey);
        // Reached only for selector 0. The call followed by the throw means get() never returns a
        // value for it.
        throw null;
    }

    /**
     * The CameraSettings argument is ignored; only the selector is kept.
     */
    public DefaultSettingSupplier(CameraSettings cameraSettings, int n10) {
        this.type = n10;
    }
}
