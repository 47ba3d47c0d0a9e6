package app.feature2;

/**
 * Layout keys for guide lines, zoom levels, transition scales and the main screen's default
 * smallest width; no values are held.
 */
public enum CameraLayoutParam {

    BACK_SECOND_TELE_CAMERA_ZOOM_LEVEL,
    BACK_TELE_CAMERA_ZOOM_LEVEL,
    BOTTOM_GUIDE_LINE,
    QUICK_SETTING_INDICATOR_GUIDE_LINE,
    SMARTVIEW_BOTTOM_GUIDE_LINE,
    SHUTTER_AREA_GUIDE_LINE,
    TOP_GUIDE_LINE,
    TRANSITION_SCALE_FACTOR_WIDE_TO_NORMAL,
    TRANSITION_SCALE_FACTOR_NORMAL_TO_TELE,
    DEFAULT_MAIN_SMALLEST_SCREEN_WIDTH_DP,
    QUICK_SETTING_GUIDE_LINE
}
