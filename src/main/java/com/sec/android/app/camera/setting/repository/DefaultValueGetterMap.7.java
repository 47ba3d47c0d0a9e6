package com.sec.android.app.camera.setting.repository;

import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.CameraShootingMode;
import app.feature.ConfigHolder;
import app.feature2.CameraFeatureKey;
import app.feature2.CameraConfigKey;
import app.feature2.CameraFeature;
import app.feature2.CameraFeature2;

/**
 * Holds one private, argument-free supplier per setting key, each returning an int default. Most
 * return fixed constants; the rest read ConfigHolder at call time, so their results can differ
 * between device configurations.
 */
public class DefaultValueGetterMap {

    // Suppliers of the default value for each setting key.

    private static int defaultValue5() {
        return 0;
    }

    private static int defaultValue6() {
        return 0;
    }

    private static int defaultValue44() {
        return 5;
    }

    private static int defaultValue45() {
        return 4;
    }

    private static int defaultValue46() {
        return 5;
    }

    private static int defaultValue47() {
        // Reads the 21:9 representative resolution. defaultValue48 and defaultValue54 use the same
        // key, so all three resolve to the same id.
        return Resolution.getId(ConfigHolder.getString(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_21_9_RATIO));
    }

    private static int defaultValue48() {
        return Resolution.getId(ConfigHolder.getString(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_21_9_RATIO));
    }

    private static int defaultValue49() {
        return 0;
    }

    private static int defaultValue50() {
        return Resolution.getId(ConfigHolder.getString(CameraFeatureKey.BACK_CAMERA_FUN_RECORDING_DEFAULT_RESOLUTION));
    }

    private static int defaultValue51() {
        // Shares the 16:9 representative key with defaultValue57, so both defaults resolve to the
        // same id.
        return Resolution.getId(ConfigHolder.getString(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO));
    }

    private static int defaultValue52() {
        // The resolution comes from the hyper-lapse shooting mode's capture size, not from a
        // recording resolution key like its neighbours.
        return Resolution.getId(CameraShootingMode.getCaptureSize(ConfigHolder.getShootingMode(CameraFeature2.SHOOTING_MODE_HYPER_LAPSE)));
    }

    private static int defaultValue53() {
        return 0;
    }

    private static int defaultValue54() {
        return Resolution.getId(ConfigHolder.getString(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_21_9_RATIO));
    }

    private static int defaultValue55() {
        // The ratio is computed from the same pro recording resolution that defaultValue56
        // returns, so the two defaults agree. If the config key changes, change it in both places
        // or the ratio and resolution defaults will disagree.
        return CameraResolution.getCamcorderRatio(Resolution.getId(ConfigHolder.getString(CameraFeatureKey.BACK_CAMERA_PRO_RECORDING_DEFAULT_RESOLUTION)));
    }

    private static int defaultValue56() {
        return Resolution.getId(ConfigHolder.getString(CameraFeatureKey.BACK_CAMERA_PRO_RECORDING_DEFAULT_RESOLUTION));
    }

    private static int defaultValue57() {
        return Resolution.getId(ConfigHolder.getString(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO));
    }

    private static int defaultValue58() {
        // Same pairing as defaultValue55/56, here with defaultValue59 over
        // BACK_CAMERA_RECORDING_DEFAULT_RESOLUTION; keep both on one key.
        return CameraResolution.getCamcorderRatio(Resolution.getId(ConfigHolder.getString(CameraFeatureKey.BACK_CAMERA_RECORDING_DEFAULT_RESOLUTION)));
    }

    private static int defaultValue59() {
        return Resolution.getId(ConfigHolder.getString(CameraFeatureKey.BACK_CAMERA_RECORDING_DEFAULT_RESOLUTION));
    }

    /**
     * This is the only instance method here because it calls getDefaultSuperSteadyResolution
     * through this object. Making it static would need that helper to be static too. The ratio is
     * derived from that resolution id rather than read from config directly.
     */
    private int defaultValue60() {
        return CameraResolution.getCamcorderRatio(getDefaultSuperSteadyResolution());
    }

    private static int defaultValue436() {
        return 0;
    }

    private static int defaultValue437() {
        return 55;
    }

    private static int defaultValue438() {
        return 0;
    }

    private static int defaultValue439() {
        return 1;
    }

    private static int defaultValue440() {
        return 0;
    }

    private static int defaultValue441() {
        return 0;
    }

    private static int defaultValue442() {
        // Feature flags map true to 1 and false to 0, matching the 0/1 constants used by plain
        // on/off keys. The config is queried on every call and nothing is kept in this class.
        return ConfigHolder.getBoolean(CameraFeature.SUPPORT_LOG_VIDEO) ? 1 : 0;
    }

    private static int defaultValue443() {
        return 0;
    }

    private static int defaultValue444() {
        return 0;
    }

    private static int defaultValue445() {
        return 2;
    }

    private static int defaultValue446() {
        // No constant is given for this key. The key itself is passed to
        // throwUnsupportedOperationException, and whatever that call yields is returned as the int
        // default. The other filter, timer and video keys below use the same pattern.
        return throwUnsupportedOperationException(CameraSettings.Key.MANUAL_COLOR_TUNE);
    }

    private static int defaultValue447() {
        return throwUnsupportedOperationException(CameraSettings.Key.MANUAL_COLOR_TUNE_LAST_USED_OPTION);
    }

    private static int defaultValue448() {
        return 0;
    }

    private static int defaultValue449() {
        return 0;
    }

    private static int defaultValue450() {
        // Integer.MIN_VALUE, rather than 0, keeps this default apart from the 0/1 values most keys
        // use. Arithmetic on it overflows: Integer.MIN_VALUE - 1 wraps to Integer.MAX_VALUE, and
        // negating it gives Integer.MIN_VALUE again.
        return Integer.MIN_VALUE;
    }

    private static int defaultValue451() {
        return ConfigHolder.getBoolean(CameraFeature.DEFAULT_MOTION_PHOTO) ? 1 : 0;
    }

    private static int defaultValue452() {
        return ConfigHolder.getBoolean(CameraFeature.DEFAULT_MOTION_PHOTO_SHUTTER_SOUND_TIMING) ? 1 : 0;
    }

    private static int defaultValue453() {
        return ConfigHolder.getBoolean(CameraFeature.DEFAULT_MOTION_PHOTO_SHUTTER_SOUND_TYPE) ? 1 : 0;
    }

    private static int defaultValue454() {
        return ConfigHolder.getBoolean(CameraFeature.SUPPORT_MULTI_AF) ? 1 : 0;
    }

    private static int defaultValue455() {
        return 0;
    }

    private static int defaultValue456() {
        return 0;
    }

    private static int defaultValue457() {
        return 1;
    }

    private static int defaultValue458() {
        return 0;
    }

    private static int defaultValue459() {
        return 0;
    }

    private static int defaultValue460() {
        return 0;
    }

    private static int defaultValue461() {
        return 0;
    }

    private static int defaultValue462() {
        return 1;
    }

    private static int defaultValue463() {
        return 0;
    }

    private static int defaultValue464() {
        return 0;
    }

    private static int defaultValue465() {
        return 0;
    }

    private static int defaultValue466() {
        return 1;
    }

    private static int defaultValue467() {
        return 0;
    }

    private static int defaultValue468() {
        return 1;
    }

    private static int defaultValue469() {
        return throwUnsupportedOperationException(CameraSettings.Key.PHOTO_FILTER);
    }

    private static int defaultValue470() {
        return throwUnsupportedOperationException(CameraSettings.Key.PHOTO_FILTER_INTENSITY_LEVEL);
    }

    private static int defaultValue471() {
        return 0;
    }

    private static int defaultValue472() {
        return throwUnsupportedOperationException(CameraSettings.Key.PORTRAIT_FILTER);
    }

    private static int defaultValue473() {
        return throwUnsupportedOperationException(CameraSettings.Key.PORTRAIT_FILTER_INTENSITY_LEVEL);
    }

    private static int defaultValue474() {
        return 0;
    }

    private static int defaultValue475() {
        return 0;
    }

    private static int defaultValue476() {
        return 0;
    }

    private static int defaultValue477() {
        return 0;
    }

    private static int defaultValue478() {
        return -2;
    }

    private static int defaultValue479() {
        return 0;
    }

    private static int defaultValue480() {
        return 55;
    }

    private static int defaultValue481() {
        return 0;
    }

    private static int defaultValue482() {
        return 0;
    }

    private static int defaultValue483() {
        return 0;
    }

    private static int defaultValue484() {
        return 0;
    }

    private static int defaultValue485() {
        return 0;
    }

    private static int defaultValue486() {
        return 0;
    }

    private static int defaultValue487() {
        return 0;
    }

    private static int defaultValue488() {
        return 0;
    }

    private static int defaultValue489() {
        // Same Integer.MIN_VALUE default as above, with the same overflow behaviour under
        // subtraction or negation.
        return Integer.MIN_VALUE;
    }

    private static int defaultValue490() {
        return 1;
    }

    private static int defaultValue491() {
        return 0;
    }

    private static int defaultValue492() {
        return 0;
    }

    private static int defaultValue493() {
        return 0;
    }

    private static int defaultValue494() {
        return 0;
    }

    private static int defaultValue495() {
        return 1;
    }

    private static int defaultValue496() {
        return 0;
    }

    private static int defaultValue497() {
        return ConfigHolder.getBoolean(CameraFeature.SUPPORT_TAP_AND_HOLD_CAMERA_BUTTON) ? 1 : 0;
    }

    private static int defaultValue498() {
        return 1;
    }

    private static int defaultValue499() {
        return 0;
    }

    private static int defaultValue500() {
        return 0;
    }

    private static int defaultValue501() {
        return 0;
    }

    private static int defaultValue502() {
        return 0;
    }

    private static int defaultValue503() {
        return 0;
    }

    private static int defaultValue504() {
        return 0;
    }

    private static int defaultValue505() {
        return 0;
    }

    private static int defaultValue506() {
        return 1;
    }

    private static int defaultValue507() {
        return 0;
    }

    private static int defaultValue508() {
        // This default is a camera id taken from config, not an on/off flag, so it cannot be
        // assumed to be 0 or 1.
        return ConfigHolder.getInteger(CameraConfigKey.BACK_NORMAL_CAMERA_ID);
    }

    private static int defaultValue509() {
        return ConfigHolder.getBoolean(CameraFeature.DEFAULT_SAVE_AS_FLIPPED) ? 1 : 0;
    }

    private static int defaultValue510() {
        return 1;
    }

    private static int defaultValue511() {
        return 1;
    }

    private static int defaultValue512() {
        return ConfigHolder.getBoolean(CameraFeature.DEFAULT_SCENE_OPTIMIZER) ? 1 : 0;
    }

    private static int defaultValue513() {
        return 1;
    }

    private static int defaultValue514() {
        return 0;
    }

    private static int defaultValue515() {
        // The level comes straight from config; nothing here clamps it to a range.
        return ConfigHolder.getInteger(CameraConfigKey.DEFAULT_BEAUTY_LEVEL);
    }

    private static int defaultValue516() {
        return ConfigHolder.getBoolean(CameraFeature.SUPPORT_LIVE_BEAUTY_SHAPE_CORRECTION) ? 1 : 0;
    }

    private static int defaultValue517() {
        return 2;
    }

    private static int defaultValue518() {
        return 2;
    }

    private static int defaultValue519() {
        // The Korea country flag yields 1; every other configuration gets 2.
        if (ConfigHolder.getBoolean(CameraFeature.IS_COUNTRY_KOREA)) {
            return 1;
        }
        return 2;
    }

    private static int defaultValue520() {
        // Returns 1 if either dynamic FOV or sensor crop is supported, and 0 only when both flags
        // are false. For example, sensor crop support alone gives 1.
        if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_FRONT_CAMERA_DYNAMIC_FOV) && !ConfigHolder.getBoolean(CameraFeature.SUPPORT_SENSOR_CROP)) {
            return 0;
        }
        return 1;
    }

    private static int defaultValue521() {
        return 0;
    }

    private static int defaultValue522() {
        return 1;
    }

    private static int defaultValue523() {
        return 0;
    }

    private static int defaultValue524() {
        return 7;
    }

    private static int defaultValue525() {
        return 4;
    }

    private static int defaultValue526() {
        return 5;
    }

    private static int defaultValue527() {
        return 5;
    }

    private static int defaultValue528() {
        return 4;
    }

    private static int defaultValue529() {
        return 0;
    }

    private static int defaultValue530() {
        return 7;
    }

    private static int defaultValue531() {
        return 4;
    }

    private static int defaultValue532() {
        return 5;
    }

    private static int defaultValue533() {
        return 7;
    }

    private static int defaultValue534() {
        return 4;
    }

    private static int defaultValue535() {
        return 1;
    }

    private static int defaultValue536() {
        return 5;
    }

    private static int defaultValue537() {
        return 5;
    }

    private static int defaultValue538() {
        return 4;
    }

    private static int defaultValue539() {
        return 5;
    }

    private static int defaultValue540() {
        return 1;
    }

    private static int defaultValue541() {
        return 1;
    }

    private static int defaultValue542() {
        return 1;
    }

    private static int defaultValue543() {
        return 1;
    }

    private static int defaultValue544() {
        return 1;
    }

    private static int defaultValue545() {
        return 1;
    }

    private static int defaultValue546() {
        return 0;
    }

    private static int defaultValue547() {
        return 1;
    }

    private static int defaultValue548() {
        // Unlike defaultValue520, only the dynamic FOV flag counts here, so sensor crop support
        // alone gives 0.
        return ConfigHolder.getBoolean(CameraFeature.SUPPORT_FRONT_CAMERA_DYNAMIC_FOV) ? 1 : 0;
    }

    private static int defaultValue549() {
        return 0;
    }

    private static int defaultValue550() {
        return 0;
    }

    private static int defaultValue551() {
        return 0;
    }

    private static int defaultValue552() {
        return 0;
    }

    private static int defaultValue553() {
        return 0;
    }

    private static int defaultValue554() {
        return 0;
    }

    private static int defaultValue555() {
        return 0;
    }

    private static int defaultValue556() {
        return 0;
    }

    private static int defaultValue557() {
        return 1;
    }

    private static int defaultValue558() {
        return 0;
    }

    private static int defaultValue559() {
        return 1;
    }

    private static int defaultValue560() {
        return 0;
    }

    private static int defaultValue561() {
        return throwUnsupportedOperationException(CameraSettings.Key.TIMER);
    }

    private static int defaultValue562() {
        return 1;
    }

    private static int defaultValue563() {
        return 1;
    }

    private static int defaultValue564() {
        return 1500;
    }

    private static int defaultValue565() {
        return 0;
    }

    private static int defaultValue566() {
        return 0;
    }

    private static int defaultValue567() {
        return 1;
    }

    private static int defaultValue568() {
        return 0;
    }

    private static int defaultValue569() {
        return 0;
    }

    private static int defaultValue570() {
        return 0;
    }

    private static int defaultValue571() {
        return 0;
    }

    private static int defaultValue572() {
        // Gives 2 when the auto FPS option is supported, otherwise 1. The result depends only on
        // this flag, not on camera or resolution.
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FPS_OPTION)) {
            return 2;
        } else {
            return 1;
        }
    }

    private static int defaultValue573() {
        return 0;
    }

    private static int defaultValue574() {
        return throwUnsupportedOperationException(CameraSettings.Key.VIDEO_BEAUTY_LEVEL);
    }

    private static int defaultValue575() {
        return throwUnsupportedOperationException(CameraSettings.Key.VIDEO_BOKEH_EFFECT_TYPE);
    }

    private static int defaultValue576() {
        return throwUnsupportedOperationException(CameraSettings.Key.VIDEO_FILTER);
    }

    private static int defaultValue577() {
        return throwUnsupportedOperationException(CameraSettings.Key.VIDEO_FILTER_INTENSITY_LEVEL);
    }

    private static int defaultValue578() {
        return 0;
    }

    private static int defaultValue579() {
        return 0;
    }

    private static int defaultValue580() {
        return ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMCORDER_ANTI_SHAKE) ? 1 : 0;
    }

    private static int defaultValue581() {
        return ConfigHolder.getBoolean(CameraFeature.SUPPORT_PREVIEW_FIT_TO_FULL_SCREEN) ? 1 : 0;
    }

    private static int defaultValue582() {
        return 1;
    }

    private static int defaultValue583() {
        return 0;
    }

    private static int defaultValue584() {
        return 0;
    }

    private static int defaultValue585() {
        // Same Integer.MIN_VALUE default as above, with the same overflow behaviour under
        // subtraction or negation.
        return Integer.MIN_VALUE;
    }

    private static int defaultValue586() {
        return 0;
    }

    private static int defaultValue587() {
        return 0;
    }

    private static int defaultValue588() {
        return 0;
    }

    private static int defaultValue589() {
        return 0;
    }

    private static int defaultValue590() {
        return 0;
    }

    private static int defaultValue591() {
        return 0;
    }

    private static int defaultValue592() {
        return 3;
    }

    private static int defaultValue593() {
        return 0;
    }

    private static int defaultValue594() {
        return 1;
    }

    private static int defaultValue595() {
        return 0;
    }

    private static int defaultValue596() {
        return 0;
    }

    private static int defaultValue597() {
        return 0;
    }

    private static int defaultValue598() {
        return 0;
    }

    private static int defaultValue599() {
        return 0;
    }

    private static int defaultValue600() {
        return 0;
    }

    private static int defaultValue601() {
        return 1;
    }

    private static int defaultValue602() {
        return 0;
    }

    private static int defaultValue603() {
        return 0;
    }

    private static int defaultValue604() {
        return 0;
    }

}
