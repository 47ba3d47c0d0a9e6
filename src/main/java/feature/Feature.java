package feature;

/**
 * Capability flags of the camera feature table, and the checker that reads the table by a key's
 * name.
 */
public enum Feature {
    DEVICE_TYPE_FOLD,
    IS_REPRESENTED_HOLE_IN_DISPLAY,
    SUPPORT_60FPS_DUAL_PREVIEW_RECORDING_LIMITATION,
    SUPPORT_8K_DUAL_PREVIEW_RECORDING_LIMITATION,
    SUPPORT_BACK_WIDE_PRO,
    SUPPORT_DISPLAY_CUTOUT_ANIMATION,
    SUPPORT_DUAL_PREVIEW,
    SUPPORT_HISTOGRAM,
    SUPPORT_HYPER_LAPSE_SEAMLESS_ZOOM,
    SUPPORT_LARGE_COVER_SCREEN,
    SUPPORT_PORTRAIT_CROP_ZOOM_X2,
    SUPPORT_PRO_AE_PRIORITY_MODE,
    SUPPORT_PRO_VIDEO_AUDIO_INPUT_CONTROL,
    SUPPORT_PRO_VIDEO_RATIO_COMBINE_CINEMA_AND_FULL,
    SUPPORT_QUICK_SHOT_COVER_SCREEN_RATIO,
    SUPPORT_QUICK_SHOT_FIT_TO_COVER_SCREEN,
    SUPPORT_QUICK_SHOT_FLEX_ZOOM,
    SUPPORT_QUICK_SHOT_GALLERY,
    SUPPORT_QUICK_SHOT_INTELLIGENT,
    SUPPORT_QUICK_SHOT_INTELLIGENT_NIGHT_BUTTON,
    SUPPORT_QUICK_SHOT_PINCH_ZOOM,
    SUPPORT_QUICK_SHOT_PORTRAIT_BOKEH_MENU,
    SUPPORT_QUICK_SHOT_QUICK_SETTING,
    SUPPORT_REAR_SELFIE,
    SUPPORT_SELFIE_TONE_V2_MODE,
    SUPPORT_SELFIE_TONE_V3_MODE,
    SUPPORT_SHOW_PAUSED_PREVIEW_TO_RESUME_CAMERA,
    SUPPORT_UNDER_DISPLAY_CAMERA;

    public static boolean isSupported(Enum<?> key) {
        return FeatureTable.getBoolean(key.name());
    }

    public static boolean getBoolean(Enum<?> key) {
        return FeatureTable.getBoolean(key.name());
    }

    public static int getInteger(Enum<?> key) {
        return FeatureTable.getInt(key.name());
    }

    public static float getFloat(Enum<?> key) {
        return FeatureTable.getFloat(key.name());
    }
}
