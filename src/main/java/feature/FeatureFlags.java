package feature;

/**
 * Capability flags of the camera feature table, and the checker that reads the table by a key's
 * name.
 */
public enum FeatureFlags {
    DEVICE_TABLET,
    IS_UNPACK_BINARY,
    SUPPORT_BACK_PORTRAIT_VIDEO_SEAMLESS_ZOOM,
    SUPPORT_BACK_WIDE_CAMERA,
    SUPPORT_BACK_WIDE_PRO,
    SUPPORT_BODY_BEAUTY,
    SUPPORT_COMPOSITION_GUIDE,
    SUPPORT_DETAIL_ENHANCER,
    SUPPORT_DETAIL_ENHANCER_BUTTON,
    SUPPORT_DIGITAL_TELE_ZOOM,
    SUPPORT_LENS_DIRTY_DETECTION,
    SUPPORT_LIVE_BLUR,
    SUPPORT_PHOTO_NIGHT,
    SUPPORT_PORTRAIT_VIDEO_MULTI_EFFECT,
    SUPPORT_POST_PROCESSING_NIGHT_SHOT,
    SUPPORT_SCENE_OPTIMIZER,
    SUPPORT_SMART_SCAN,
    SUPPORT_SMART_SCAN_EXTRACT_TEXT,
    SUPPORT_SMART_SCAN_MANUAL_CROP,
    SUPPORT_SUPER_STEADY_HORIZONTAL_LOCK,
    SUPPORT_SUPER_VIDEO_STABILIZATION,
    SUPPORT_VIDEO_AUTO_FRAMING,
    SUPPORT_VIDEO_BOKEH_LENS_TYPE_CHANGE,
    SUPPORT_VIDEO_BOKEH_NATURAL_BLUR;

    public static boolean getBoolean(Enum<?> key) {
        return FeatureTable.getBoolean(key.name());
    }

    public static boolean isSupported(Enum<?> key) {
        return FeatureTable.getBoolean(key.name());
    }

    public static boolean isEnabled(Enum<?> key) {
        return FeatureTable.getBoolean(key.name());
    }
}
