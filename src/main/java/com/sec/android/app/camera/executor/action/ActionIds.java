/*
 * Defines the camera actions that can be dispatched, each tied to a dotted name, and maps an
 * incoming full identifier back to its constant. getActionId checks every constant against getId,
 * which adds a prefix to the stored name, so callers must pass the prefixed form.
 */
package com.sec.android.app.camera.executor.action;

public enum ActionIds {
    ACTION_CHECK_MODE("action.check.mode"),
    ACTION_CHECK_INFO("action.check.info"),

    ACTION_CAPTURE_MODE("action.capture.mode"),
    ACTION_CHANGE_MODE("action.change.mode"),

    ACTION_CAPTURE_MODE_MULTI_DEEPLINK("action.capture.mode.multideeplink"),

    ACTION_CAPTURE_CAMERA("action.capture.camera"),
    ACTION_CHANGE_CAMERA("action.change.camera"),

    ACTION_CHANGE_TIMER("action.change.timer"),
    ACTION_CAPTURE_TIMER("action.capture.timer"),

    ACTION_CAPTURE_FLASH("action.capture.flash"),
    ACTION_CHANGE_FLASH("action.change.flash"),

    ACTION_CHANGE_ZOOM("action.change.zoom"),
    ACTION_CAPTURE_ZOOM("action.capture.zoom"),

    ACTION_CHANGE_ANGLE("action.change.angle"),
    ACTION_CAPTURE_ANGLE("action.capture.angle"),

    ACTION_CHANGE_RESOLUTION("action.change.resolution"),
    ACTION_CAPTURE_RESOLUTION("action.capture.resolution"),

    ACTION_CHANGE_MOTION_PHOTO("action.change.motionphoto"),
    ACTION_CAPTURE_MOTION_PHOTO("action.capture.motionphoto"),

    ACTION_CHANGE_SUPER_STEADY("action.change.supersteady"),
    ACTION_CAPTURE_SUPER_STEADY("action.capture.supersteady"),

    ACTION_GOTO_QUICK_VIEW("action.goto.quick_view"),
    ACTION_SHOW_SETTING("action.show.setting"),

    ACTION_QR_SCANNER("action.qr.scanner"),
    ACTION_CREATE_MY_FILTER("action.create.myfilter"),
    ACTION_SELECT_MY_FILTER("action.select.myfilter"),

    ACTION_CHANGE_MULTI_RECORDING_TYPE("action.change.multi_recording_type"),
    ACTION_CAPTURE_MULTI_RECORDING_TYPE("action.capture.multi_recording_type"),

    ACTION_CHANGE_VIDEO_AUTO_FRAMING("action.change.video_auto_framing"),
    ACTION_CAPTURE_VIDEO_AUTO_FRAMING("action.capture.video_auto_framing"),

    ACTION_UPDATE_THUMBNAIL("action.update.thumbnail"),

    ACTION_DOCUMENT_AUTO_SCAN("action.document_auto_scan"),
    ACTION_DOCUMENT_SCANNER("action.document.scanner");

    private final String idName;
    private ActionIds(String id){
        idName = id;
    }
    /**
     * This is a linear search over values(). A bare name such as "action.check.mode" finds
     * nothing, because only the prefixed form "viv.cameraApp.action.check.mode" matches. A null id
     * throws NullPointerException at equals.
     */
    static public ActionIds getActionId(String id){
        for(ActionIds action : ActionIds.values()){
            if(id.equals(action.getId())){
                return action;
            }
        }
        // When nothing matches, the method returns null rather than a fallback constant, so
        // callers must check the result before using it.
        return null;
    }
    /**
     * Builds the full identifier on every call. For example, ACTION_CHANGE_ZOOM gives
     * "viv.cameraApp.action.change.zoom".
     */
    public final String getId(){
        return "viv.cameraApp." + idName;
    }
}
