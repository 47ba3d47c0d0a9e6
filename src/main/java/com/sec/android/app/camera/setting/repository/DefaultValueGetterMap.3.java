package com.sec.android.app.camera.setting.repository;

import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.Util;
import app.feature.ConfigHolder;
import app.feature2.CameraConfigKey;
import app.feature2.CameraFeature;
import app.feature2.CameraFeatureKey;
import java.util.Objects;

public class DefaultValueGetterMap {

    /**
     * Returns 10 when either auto hyper-lapse feature is supported, so a night-only device also
     * gets 10.
     */
    private int getDefaultMotionSpeed() {
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_HYPER_LAPSE_NIGHT_AUTO) || ConfigHolder.isSupported(CameraFeature.SUPPORT_HYPER_LAPSE_AUTO)) {
            return 10;
        }
        return 0;
    }

    private int getDefaultNightCalneLiaAuto() {
        return ConfigHolder.isSupported(CameraFeature.SUPPORT_HYPER_LAPSE_NIGHT_AUTO)
                ? 1
                : 0;
    }

    /**
     * The tele camera check wins over the crop-zoom check when both are supported. Without
     * seamless portrait zoom the result is always 1000.
     */
    private int getDefaultPortraitZoom() {
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_PORTRAIT_SEAMLESS_ZOOM)) {
            if (ConfigHolder.isSupported(CameraFeature.SUPPORT_BACK_TELE_CAMERA)) {
                return 3000;
            }
            if (ConfigHolder.isSupported(CameraFeature.SUPPORT_PORTRAIT_CROP_ZOOM_X2)) {
                return 2000;
            }
        }
        return 1000;
    }

    /**
     * Returns 3 when only the power key is supported, or when both keys are supported and the
     * navigation bar is software. Every other case returns 1, including when neither key is
     * supported.
     */
    private int getDefaultQuickLaunch() {
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_HOME_KEY_QUICK_LAUNCH) && ConfigHolder.isSupported(CameraFeature.SUPPORT_POWER_KEY_QUICK_LAUNCH)) {
            if (Util.isSoftwareNavigationBar()) {
                return 3;
            }
            return 1;
        } else if (!ConfigHolder.isSupported(CameraFeature.SUPPORT_HOME_KEY_QUICK_LAUNCH) && ConfigHolder.isSupported(CameraFeature.SUPPORT_POWER_KEY_QUICK_LAUNCH)) {
            return 3;
        } else {
            return 1;
        }
    }

    /**
     * The UHD feature takes precedence. Otherwise the id comes from the configured 4:3 camcorder
     * resolution string.
     */
    private int getDefaultElreVioResolution() {
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_SINGLE_TAKE_UHD)) {
            return Resolution.RESOLUTION_3840X2880.getId();
        } else {
            return Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_4_3_RATIO));
        }
    }

    /**
     * Only an exact maximum of 400 gives 1; any other value, larger ones included, gives 0.
     */
    private int getDefaultSuperSlowMotionFrcTime() {
        if (ConfigHolder.getIntValue(CameraConfigKey.SUPER_SLOW_MOTION_MAX_FRC_TIME) == 400) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Fallback order: the back camera's default recording resolution if super stabilization
     * supports it on camera 0, then the 60 fps 1080p entry when the default is a 60 fps mode, and
     * otherwise plain 1920x1080.
     */
    private int getDefaultSuperSteadyResolution() {
        String cameraDefaultResolution = ConfigHolder.getStringValue(CameraFeatureKey.BACK_CAMERA_RECORDING_DEFAULT_RESOLUTION);
        int id = Resolution.getId(cameraDefaultResolution);
        Resolution cameraDefaultResolutionResolution = Resolution.getResolution(id);

        if (CameraResolution.getCamcorderSuperVideoStabilizationAvailableFeature(0, cameraDefaultResolutionResolution)) {
            return cameraDefaultResolutionResolution.getId();

        } else if (CameraResolution.is60FpsCamcorderResolution(cameraDefaultResolutionResolution)) {
            Resolution resolution = Resolution.RESOLUTION_1920X1080_60FPS;
            // The 60 fps entry is looked up again by its id, and that lookup is what the
            // availability check tests.
            Resolution resolution60 = Resolution.getResolution(resolution.getId());
            if (CameraResolution.getCamcorderSuperVideoStabilizationAvailableFeature(0, resolution60)) {
                return resolution.getId();
            }

            // A 60 fps default whose 1080p 60 fps variant lacks super stabilization drops to the
            // 30 fps 1080p id, not to the default.
            return Resolution.RESOLUTION_1920X1080.getId();

        } else {
            return Resolution.RESOLUTION_1920X1080.getId();
        }
    }

    /**
     * Throws NullPointerException when no getter is registered for the key, so every key read here
     * needs an entry in the map.
     */
    public static int getValue(CameraSettings.Key key) {
        return Objects.requireNonNull(instance().mDefaultValueGetterMap.get(key)).get();
    }

    // Static accessors for the default value lambdas built in initializeDefaultValueGetterMap
    public static int callLambda322() {
        return initializeDefaultValueGetterMapLambda322();
    }

    public static int callLambda287() {
        return initializeDefaultValueGetterMapLambda287();
    }

    public static int callLambda390() {
        return initializeDefaultValueGetterMapLambda390();
    }

    public static int callLambda442() {
        return initializeDefaultValueGetterMapLambda442();
    }

    public static int callLambda585() {
        return initializeDefaultValueGetterMapLambda585();
    }

    public static int callLambda384() {
        return initializeDefaultValueGetterMapLambda384();
    }

    public static int callLambda599() {
        return initializeDefaultValueGetterMapLambda599();
    }

    public static int callLambda154() {
        return initializeDefaultValueGetterMapLambda154();
    }

    public static int callLambda489() {
        return initializeDefaultValueGetterMapLambda489();
    }

    public static int callLambda375() {
        return initializeDefaultValueGetterMapLambda375();
    }

    public static int callLambda59() {
        return initializeDefaultValueGetterMapLambda59();
    }

    public static int callLambda108() {
        return initializeDefaultValueGetterMapLambda108();
    }

    public static int callLambda316() {
        return initializeDefaultValueGetterMapLambda316();
    }

    public static int callLambda357() {
        return initializeDefaultValueGetterMapLambda357();
    }

    public static int callLambda596() {
        return initializeDefaultValueGetterMapLambda596();
    }

    public static int callLambda268() {
        return initializeDefaultValueGetterMapLambda268();
    }

    public static int callLambda275() {
        return initializeDefaultValueGetterMapLambda275();
    }

    public static int callLambda42() {
        return initializeDefaultValueGetterMapLambda42();
    }

    public static int callLambda297() {
        return initializeDefaultValueGetterMapLambda297();
    }

    public static int callLambda595() {
        return initializeDefaultValueGetterMapLambda595();
    }

    public static int callLambda227() {
        return initializeDefaultValueGetterMapLambda227();
    }

    public static int callLambda380() {
        return initializeDefaultValueGetterMapLambda380();
    }

    public static int callLambda300() {
        return initializeDefaultValueGetterMapLambda300();
    }

    public static int callLambda72() {
        return initializeDefaultValueGetterMapLambda72();
    }
}
