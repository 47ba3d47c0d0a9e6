/*
 * Computes defaults that need more than one lookup: combinations of FeatureChecker flags, a zoom
 * factor scaled by 1000, or a choice among 1080p high-speed and slow-motion resolutions. The
 * selector and the CameraSettings reference are fixed at construction. get() switches on the
 * selector, reads device data afresh each time and changes no state.
 */
package app.camera.settings2;

import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.Resolution;

import java.util.Arrays;
import java.util.List;

import app.camera.settings2.CameraSettings;
import app.camera.feature.CameraConstant;
import app.feature2.CameraConfigKey;
import app.feature2.CameraFeature;
import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;
import app.camera2.CameraUtil;
import app.camera2.DeviceUtils;

public final class DefaultValueResolver implements ValueSupplier {
    public final int type;
    /**
     * Only touched by the getClass() call in get(); no branch reads its contents.
     */
    public final CameraSettings settings;

    public DefaultValueResolver(CameraSettings cameraSettings, int n10) {
        this.type = n10;
        this.settings = cameraSettings;
    }

    @Override
    public final int get() {
        int n10 = this.type;
        CameraSettings cameraSettings = this.settings;
        // getClass() makes get() throw NullPointerException when settings is null, before any
        // branch runs.
        cameraSettings.getClass();
        switch (n10) {
            default: {
                // Selectors above 10 or below 0 get 1 only when the max FRC time is exactly 400,
                // and 0 otherwise.
                if (FeatureChecker.getInteger(CameraConfigKey.SUPER_SLOW_MOTION_MAX_FRC_TIME) != 400) {
                    return 0;
                }
                return 1;
            }
            case 10: {
                boolean bl2 = FeatureChecker.getBoolean(CameraFeature.SUPPORT_HOME_KEY_QUICK_LAUNCH);
                // With both home and power quick launch, the result follows hasNavigationBar. With
                // power only it is true, and with home only or neither it is false.
                bl2 = bl2 && FeatureChecker.getBoolean(CameraFeature.SUPPORT_POWER_KEY_QUICK_LAUNCH) ? CameraUtil.hasNavigationBar() : (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_HOME_KEY_QUICK_LAUNCH) && FeatureChecker.getBoolean(CameraFeature.SUPPORT_POWER_KEY_QUICK_LAUNCH));
                int n11 = 1;
                if (bl2) {
                    n11 = 3;
                }
                // Returns 3 when the rule above holds, otherwise 1.
                return n11;
            }
            case 9: {
                if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_MOTION_PHOTO_CAPTURE_MODE)) return 1;
                if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_MOTION_PHOTO_BEFORE_AND_AFTER_AS_DEFAULT_CAPTURE_MODE)) return 1;
                // Returns 0 only when motion photo capture mode and the before-and-after default
                // are both supported; if either is missing the result is 1.
                return 0;
            }
            case 8: {
                boolean bl4 = FeatureChecker.getBoolean(CameraFeature.SUPPORT_PORTRAIT_SEAMLESS_ZOOM);
                // Zoom is scaled by 1000, so 1000 stands for the unmodified 1x result.
                int n12 = 1000;
                if (bl4) {
                    int n13;
                    bl4 = FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_TELE_CAMERA);
                    if (bl4) {
                        n13 = FeatureChecker.getInteger(CameraConstant.REAR_PORTRAIT_SEAMLESS_ZOOM_DEFAULT_FOV);
                        if (n13 <= 0) {
                            float zoomLevel = FeatureChecker.getFloat(CameraLayoutParam.BACK_TELE_CAMERA_ZOOM_LEVEL);
                            // With no positive default FOV, the tele zoom level is scaled and
                            // truncated, so 2.5f gives 2500.
                            n12 = (int)(zoomLevel * 1000.0f);
                        } else {
                            // A positive FOV multiplies the base, so 3 gives 3000.
                            n12 *= n13;
                        }
                    } else {
                        boolean cropZoom = FeatureChecker.getBoolean(CameraFeature.SUPPORT_PORTRAIT_CROP_ZOOM_X2);
                        if (cropZoom) {
                            // Without a tele camera, 2x crop zoom gives 2000; otherwise the value
                            // stays 1000.
                            n12 = 2000;
                        }
                    }
                }
                return n12;
            }
            case 7: {
                boolean bl5 = FeatureChecker.getBoolean(CameraFeature.SUPPORT_HYPER_LAPSE_NIGHT_AUTO);
                if (bl5) {
                    return 1;
                }
                return 0;
            }
            case 6: {
                boolean bl6 = FeatureChecker.getBoolean(CameraFeature.SUPPORT_HEVC_HIERARCHICAL_B_ENCODING);
                if (bl6) return 1;
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_DEFAULT_HEVC)) return 0;
                // Hierarchical B support returns 1. Otherwise default HEVC gives 0, and its
                // absence gives 1.
                return 1;
            }
            case 5: {
                n10 = FeatureChecker.getInteger(CameraConfigKey.DEFAULT_BEAUTY_LEVEL);
                if (n10 == 0) {
                    // A zero default beauty level returns 0 before smart beauty is checked. A
                    // non-zero level gives 1 with smart beauty and 2 without.
                    return 0;
                }
                boolean bl7 = FeatureChecker.getBoolean(CameraFeature.SUPPORT_SMART_BEAUTY);
                if (bl7) return 1;
                return 2;
            }
            case 4: {
                boolean bl8 = FeatureChecker.getBoolean(CameraFeature.SUPPORT_FRONT_HYPER_LAPSE_NIGHT);
                return bl8 ? 1 : 0;
            }
            case 3: {
                Resolution[] resolutionArray = DeviceUtils.getHighSpeedResolutions(AspectRatio.RATIO_16x9);
                if (resolutionArray.length > 1) {
                    // Any list with more than one 16:9 high-speed entry returns the 240 fps id,
                    // without checking that the list contains it.
                    return Resolution.RESOLUTION_1920X1080_240FPS.getId();
                }
                List list = Arrays.asList(resolutionArray);
                Resolution resolution = Resolution.RESOLUTION_1920X1080_120FPS;
                // With zero or one entry, 120 fps is used only if that exact Resolution is listed;
                // otherwise plain 1920x1080 is returned.
                int n14 = list.contains(resolution) ? resolution.getId() : Resolution.RESOLUTION_1920X1080.getId();
                return n14;
            }
            case 2: {
                boolean bl10 = FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_CAMERA);
                return bl10 ? 1 : 0;
            }
            case 1: {
                boolean bl11 = FeatureChecker.getBoolean(CameraFeature.SUPPORT_PORTRAIT_SEAMLESS_ZOOM);
                // The assignment inside the condition reads the bokeh lens flag only when seamless
                // zoom is off. With seamless zoom on, the result is always 0.
                if (!bl11 && (bl11 = FeatureChecker.getBoolean(CameraFeature.SUPPORT_BOKEH_LENS_TYPE_CHANGE))) {
                    bl11 = FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_PORTRAIT_TELE_DUAL);
                    if (bl11) {
                        return 2;
                    }
                    bl11 = FeatureChecker.getBoolean(CameraFeature.SUPPORT_PORTRAIT_CROP_ZOOM_X2);
                    if (bl11) {
                        return 4;
                    }
                }
                // Also reached when bokeh lens change is supported but neither tele dual nor 2x
                // crop zoom is.
                return 0;
            }
            // Selector 0 drops out of the switch to the branch below, which mirrors case 3 but
            // reads slow-motion resolutions.
            case 0: 
        }
        Resolution[] resolutionArray = DeviceUtils.getSlowMotionResolutions(AspectRatio.RATIO_16x9);
        if (resolutionArray.length > 1) {
            return Resolution.RESOLUTION_1920X1080_240FPS.getId();
        }
        List list = Arrays.asList(resolutionArray);
        Resolution resolution = Resolution.RESOLUTION_1920X1080_120FPS;
        int n15 = list.contains(resolution) ? resolution.getId() : Resolution.RESOLUTION_1920X1080.getId();
        return n15;
    }
}
