/*
 * Names the camera app's voice actions, each holding a dotted short name such as
 * action.change.zoom. getId turns a constant into its full identifier by adding the viv.cameraApp.
 * prefix. fromId goes the other way: it tests an incoming string against each constant through an
 * ActionMatcher and returns the first hit, so its matching rule is the matcher's, not a plain
 * comparison with getId.
 */
package app.camera3;

import java.util.Optional;

import app.action2.ActionMatcher;

public enum ActionId {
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
    ACTION_DOCUMENT_SCANNER("action.document.scanner"),
    ACTION_CHANGE_EXPOSURE("action.change.exposure"),
    ACTION_CAPTURE_EXPOSURE("action.capture.exposure");

    /**
     * Short name without the prefix; only getId exposes it, and only in prefixed form.
     */
    private final String idName;

    ActionId(final String idName) {
        this.idName = idName;
    }

    // Returns the first action the matcher accepts for the given id, or null if none does.
    public static ActionId fromId(final String id) {
        // Constants are tried in declaration order, so if the matcher accepts an id for more than
        // one action, the earlier-declared constant wins.
        for (final ActionId actionId : ActionId.values()) {
            // A fresh matcher is built for every constant on every call.
            final ActionMatcher matcher = new ActionMatcher(actionId, 1);
            // A null id skips the matcher and maps to FALSE, so it never matches and the method
            // returns null; the matcher's result is cast to Boolean.
            final boolean result = (Boolean) Optional.ofNullable(id).map(matcher).orElse(Boolean.FALSE);
            if (!result) {
                continue;
            }
            return actionId;
        }
        return null;
    }

    /**
     * For example, ACTION_CHANGE_ZOOM yields viv.cameraApp.action.change.zoom.
     */
    public final String getId() {
        return "viv.cameraApp." + this.idName;
    }
}
