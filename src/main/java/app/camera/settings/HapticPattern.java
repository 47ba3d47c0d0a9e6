/*
 * Maps haptic feedback events to integer pattern ids, read back through getPatternId.
 */
package app.camera.settings;

public enum HapticPattern {
    CAMERA_SHUTTER_MID(1),
    CAMERA_SHUTTER(37),
    VIDEO_RECORD(38),
    SLIDER(41),
    QR_CODE_DETECTED(44),
    CAMERA_SHUTTER_CALLBACK(48),
    CAMERA_LIST_SCROLLING(49),
    ZOOM_SLIDER_LARGE_TICK(49),
    ZOOM_ROCKER_LIMIT(49),
    LEVELMETER_AND_INCLINOMETER(41),
    CAMERA_QUICK_SETTING_STABILIZATION(54),
    CAMERA_QUICK_SETTING_MOTION_PHOTO(55),
    FLOATING_SHUTTER_SHOW_HIDE(41),
    DRAG_AND_DROP_FLOATING(108),
    FILTER_SLIDER_TICK(41),
    FILTER_SLIDER_DEFAULT_TICK(49),
    EXPOSURE_SLIDER_LARGE_TICK(49),
    FOOD_COLOR_TUNE_DEFAULT_VALUE(49),
    TEXT_BUTTON_CLICK(1),
    SCAN_BUTTON_CLICK(48),
    PRO_SLIDER(49),
    PRO_EV_SLIDER_ZERO(1),
    DUAL_PANORAMA_CAPTURE_COMPLETE(126),
    DUAL_PANORAMA_CAPTURE_ERROR(127),
    DUAL_PANORAMA_TURN_BACK(26);

    /**
     * Ids repeat across constants: 49 is shared by seven of them and 41 by four, so an id cannot
     * be mapped back to a single constant.
     */
    private final int mPatternId;

    HapticPattern(int id) {
        mPatternId = id;
    }

    public final int getPatternId() {
        return mPatternId;
    }
}
