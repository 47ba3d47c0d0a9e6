/*
 * Names layout parameters: two tele zoom levels and four guide lines.
 */
package app.camera.feature;

public enum LayoutParameter {
    BACK_SECOND_TELE_CAMERA_ZOOM_LEVEL,
    BACK_TELE_CAMERA_ZOOM_LEVEL,
    BOTTOM_GUIDE_LINE,
    QUICK_SETTING_INDICATOR_GUIDE_LINE,
    SHUTTER_AREA_GUIDE_LINE,
    TOP_GUIDE_LINE
}
