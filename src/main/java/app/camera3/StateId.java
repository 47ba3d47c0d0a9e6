/*
 * Gives each camera app state a fixed integer code, held in a private field set by the
 * constructor.
 */
package app.camera3;

public enum StateId {
    /**
     * -1 marks the unknown state and lies outside both numbered ranges.
     */
    STATE_ID_UNKNOWN(-1),
    /**
     * Codes 100 to 109 run consecutively for app-level states such as setting, QR scanner and
     * quick view.
     */
    STATE_ID_CAMERA(100),
    STATE_ID_RETURN_TO_CAMERA(101),
    STATE_ID_CAMERA_SETTING(102),
    STATE_ID_SETTING(103),
    STATE_ID_QR_SCANNER(104),
    STATE_ID_QUICK_VIEW(105),
    STATE_ID_UPDATE_THUMBNAIL(106),
    STATE_ID_CHECK_MODE(107),
    STATE_ID_CHECK_INFO(108),
    STATE_ID_DOCUMENT_SCANNER(109),
    /**
     * Codes 200 to 219 run consecutively for shooting and setting states.
     */
    STATE_ID_SHOOTING_MODE(200),
    STATE_ID_PICTURE(201),
    STATE_ID_RECORD(202),
    STATE_ID_CAMERA_FACING(203),
    STATE_ID_SWITCH_CAMERA(204),
    STATE_ID_SHOOTING_SELECT(205),
    STATE_ID_FLASH(206),
    STATE_ID_TIMER(207),
    STATE_ID_SUPER_STEADY(208),
    STATE_ID_MOTION_PHOTO(209),
    STATE_ID_RESOLUTION(210),
    STATE_ID_ZOOM(211),
    STATE_ID_ANGLE(212),
    STATE_ID_CREATE_MY_FILTER(213),
    STATE_ID_SELECT_MY_FILTER(214),
    STATE_ID_MULTI_RECORDING_TYPE(215),
    STATE_ID_VIDEO_AUTO_FRAMING(216),
    STATE_ID_RESOLUTION_SIZE(217),
    STATE_ID_DOCUMENT_AUTO_SCAN(218),
    STATE_ID_EXPOSURE(219);

    private final int id;

    StateId(final int id) {
        this.id = id;
    }
}
