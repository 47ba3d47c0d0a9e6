/*
 * Names the requests the camera engine can queue, each paired with a fixed integer id that getId
 * returns. The constants are grouped by stage, from opening the camera through preview, capture,
 * recording, settings, timers and error handling to closing. Each group's ids sit in one numeric
 * block, such as 5100 to 5106 for interim capture. Every constant has a distinct id, so the number
 * alone tells any two requests apart.
 */
package com.sec.android.app.camera.engine.interfaces;

/**
 * Request ID.
 */
public enum RequestId {
    /**
     * Opening requests use ids below 3000, while the connect-maker group starts at 3000 and runs
     * up to 3304.
     */
    OPEN_CAMERA(1000),
    PREPARE_OPEN_CAMERA(1100),
    PREPARE_SWITCH_CAMERA(1900),
    START_CONNECTING_MAKER(2000),

    /* Connect Maker */
    CONNECT_MAKER(3000),
    INITIALIZE_MAKER(3100),
    UPDATE_MAKER(3101),
    UPDATE_MULTI_MAKER(3102),
    WAIT_PREVIEW_SURFACE(3200),
    CHANGE_PREVIEW_SURFACE_SIZE(3201),
    WAIT_EXTRA_PREVIEW_SURFACE(3202),
    PREPARE_MAKER(3300),
    PREPARE_VIDEO_MAKER(3301),
    PREPARE_MEDIA_RECORDER(3302),
    ADD_PREVIEW_SURFACE(3304),

    /* Start Preview */
    START_PREVIEW(4000),
    PREPARE_START_PREVIEW(4100),
    START_MOTION_PHOTO(4200),
    STOP_MOTION_PHOTO(4201),

    /* Stop Preview */
    STOP_PREVIEW(5000),

    /* Interim Capture */
    WAIT_LAST_SETTINGS_APPLIED(5100), // List of interim capture request
    PREPARE_TAKE_PICTURE(5101),
    WAIT_AE_AF_TRIGGER_STATE_CHANGED(5102),
    CANCEL_PREPARE_TAKE_PICTURE(5103),
    START_AUTO_FOCUS(5104),
    CANCEL_AUTO_FOCUS(5105),
    SET_TRANSIENT_CAPTURE_ACTION(5106),

    /* Capture */
    TAKE_PICTURE(5200), // List of capture request
    TAKE_PROCESSING_PICTURE(5201),
    TAKE_BURST_PICTURE(5202),
    TAKE_AGIF_BURST_PICTURE(5203),
    START_STITCHING_CAPTURE(5204),

    /* Stop Capture */
    WAIT_CAPTURE_AVAILABLE(5300), // List of stop-capture request
    CANCEL_TAKE_PICTURE(5301),
    STOP_BURST_PICTURE(5302),
    STOP_AGIF_BURST_PICTURE(5303),
    STOP_STITCHING_CAPTURE(5304),
    CANCEL_STITCHING_CAPTURE(5305),
    STOP_TAKE_PICTURE(5306),
    NOTIFY_CAPTURE_AVAILABLE(5307),
    WAIT_TAKE_PICTURE_SEQUENCE_COMPLETED(5308),

    /* Post Capture */
    APPROVE_TAKE_PICTURE(5309), // List of post-capture request
    DISCARD_TAKE_PICTURE(5310),

    /* Start Recording */
    START_VIDEO_PREVIEW(5400), // List of start-recording request
    START_VIDEO_RECORDING(5401),
    START_SUPER_SLOW_MOTION_RECORDING(5402),
    START_BACKGROUND_RECORDING(5403),
    RELEASE_MEDIA_RECORDER(5404),
    START_SINGLE_TAKE_VIDEO(5405),
    START_MULTI_VIDEO_PREVIEW(5406),
    SET_SINGLE_TAKE_VIDEO_STARTED(5407),
    WAIT_SINGLE_TAKE_PROCESS_STOPPED(5408),
    WAIT_SINGLE_TAKE_SERVICE_CLOSED(5409),

    /* Recording Control */
    PAUSE_VIDEO_RECORDING(5500), // List of recording-control request
    RESUME_VIDEO_RECORDING(5501),
    TAKE_VIDEO_SNAPSHOT(5502),

    /* Stop Recording */
    STOP_VIDEO_PREVIEW(5503), // List of stop-recording request
    STOP_VIDEO_RECORDING(5504),
    CANCEL_VIDEO_RECORDING(5505),
    CANCEL_SUPER_SLOW_MOTION_RECORDING(5506),
    STOP_BACKGROUND_RECORDING(5507),
    CHANGE_SUPER_SLOW_MOTION_RECORDING_FPS(5508),
    STOP_SINGLE_TAKE_VIDEO(5509),
    STOP_MULTI_VIDEO_PREVIEW(5511),
    TAKE_MULTI_VIDEO_SNAPSHOT(5512),
    SET_RECORDING_STOP_TRIGGER(5513),
    CANCEL_SINGLE_TAKE_VIDEO(5514),
    SET_CALNELIA_RECORDING_STOP_TRIGGER(5515),
    SET_SINGLE_TAKE_VIDEO_STOPPED(5516),
    PREPARE_STOP_QUICK_TAKE_RECORDING(5517),

    /* Misc */
    SET_PRIVATE_SETTING(5600), // List of misc request
    APPLY_SETTINGS(5601),
    RESTART_PREVIEW(5602),
    SET_PRIVATE_COMMAND(5603),
    SET_ORIENTATION(5604),
    SWITCH_MULTI_CAMERA_ORDER(5605),
    SWITCH_TARGET_MAKER(5606),

    /* Preview Snapshot */
    TAKE_PREVIEW_SNAPSHOT(5700),

    /* Timer */
    START_SHUTTER_TIMER(5800), // List of timer request
    START_SCREEN_FLASH(5801),
    START_ZOOM_LOCK(5802),
    RESET_COMPOSITION_GUIDE(5803),
    SET_OBJECT_DETECTION_TRIGGER(5804),

    /* Notify */
    NOTIFY_CHANGE_SHOOTING_MODE_COMPLETED(5900),
    NOTIFY_START_VIDEO_RECORDING_PREPARED(5901),

    /* Error Handling */
    HANDLE_CAMERA_ERROR(6000),
    HANDLE_SURFACE_DESTROYED_ERROR(6001),

    /**
     * Closing at 7000 and WAIT at 8100 lie above every stage-specific id.
     */
    CLOSE_CAMERA(7000),

    WAIT(8100),
    /**
     * The lone semicolon ends the constant list so the field and constructor can follow. A new
     * constant goes before this line and needs an id no other constant uses.
     */
    ;

    /**
     * Fixed per constant at construction and independent of ordinal(), so reordering the constants
     * leaves each id unchanged.
     */
    private final int mId;

    /**
     * @param id request id
     */
    RequestId(int id) {
        mId = id;
    }

    /**
     * Returns the number given in the constant's declaration, for example 5200 for TAKE_PICTURE.
     */
    public int getId() {
        return mId;
    }
}
