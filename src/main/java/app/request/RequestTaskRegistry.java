/*
 * Routes every CameraAction to the factory that builds its request, using one shared static
 * EnumMap that is filled once when the class initializes. Four factory classes divide the actions,
 * and each instance is fixed to one kind. Callers go through dispatch, which looks up the action
 * and hands all seven arguments to that factory's create; the factory then picks which arguments
 * to use. A size check at the end of initialization stops the class from loading unless the map
 * covers the whole enum.
 */
package app.request;

import java.util.EnumMap;
import java.util.Objects;

import app.capture.CaptureManager;
import app.camera.control.CameraAction;
import app.camera.control.FeatureFlag;
import app.camera.control.PreviewStateListener;
import app.camera.maker.MakerHolder;
import app.camera.modes.CameraFrameSource;

/**
 * Holds no instance state; the map and dispatch are used statically through the class.
 */
public abstract class RequestTaskRegistry {
    /**
     * Has one slot per CameraAction. It is filled in the static block below, and class
     * initialization completes before any dispatch call can read it.
     */
    public static final EnumMap<CameraAction, TaskFactory> factories = new EnumMap<>(CameraAction.class);

    static {
        // Each number is a kind that selects one branch in that factory's switch, and across the
        // four factories every kind appears once. For example, CLOSE_CAMERA reaches
        // CameraTaskFactory case 26 and builds a CameraStateRequest with the frame source.
        factories.put(CameraAction.PREPARE_OPEN_CAMERA, new CameraTaskFactory(0));
        factories.put(CameraAction.OPEN_CAMERA, new CameraTaskFactory(2));
        factories.put(CameraAction.HANDLE_CAMERA_ERROR, new CameraTaskFactory(14));
        factories.put(CameraAction.CLOSE_CAMERA, new CameraTaskFactory(26));
        factories.put(CameraAction.INITIALIZE_MAKER, new MakerTaskFactory(8));
        factories.put(CameraAction.UPDATE_MAKER, new MakerTaskFactory(20));
        // Entries are not grouped by factory. This action reaches SettingTaskFactory kind 2, a
        // ControlRequest built with the frame source.
        factories.put(CameraAction.UPDATE_MULTI_MAKER, new SettingTaskFactory(2));
        factories.put(CameraAction.SWITCH_TARGET_MAKER, new SettingTaskFactory(14));
        factories.put(CameraAction.WAIT_PREVIEW_SURFACE, new SettingTaskFactory(26));
        factories.put(CameraAction.WAIT_EXTRA_PREVIEW_SURFACE, new SettingTaskFactory(29));
        factories.put(CameraAction.PREPARE_EXTRA_PREVIEW_SURFACE, new CameraTaskFactory(11));
        factories.put(CameraAction.CHANGE_PREVIEW_SURFACE_SIZE, new CameraTaskFactory(22));
        factories.put(CameraAction.PREPARE_MAKER, new MakerTaskFactory(3));
        factories.put(CameraAction.START_CONNECTING_MAKER, new MakerTaskFactory(14));
        factories.put(CameraAction.CONNECT_MAKER, new MakerTaskFactory(25));
        factories.put(CameraAction.PREPARE_SWITCH_CAMERA, new SettingTaskFactory(6));
        factories.put(CameraAction.NOTIFY_START_VIDEO_RECORDING_PREPARED, new SettingTaskFactory(17));
        factories.put(CameraAction.NOTIFY_CHANGE_SHOOTING_MODE_COMPLETED, new SettingTaskFactory(28));
        // The capture notify factory receives only kinds 0 and 1. Kind 1 is registered further
        // down for STOP_AGIF_BURST_PICTURE and lands in that factory's default branch.
        factories.put(CameraAction.NOTIFY_CAPTURE_AVAILABLE, new CaptureNotifyTaskFactory(0));
        factories.put(CameraAction.WAIT_TAKE_PICTURE_SEQUENCE_COMPLETED, new CameraTaskFactory(1));
        factories.put(CameraAction.PREPARE_START_PREVIEW, new CameraTaskFactory(3));
        factories.put(CameraAction.START_MOTION_PHOTO, new CameraTaskFactory(4));
        factories.put(CameraAction.STOP_MOTION_PHOTO, new CameraTaskFactory(5));
        factories.put(CameraAction.START_PREVIEW, new CameraTaskFactory(6));
        factories.put(CameraAction.STOP_PREVIEW, new CameraTaskFactory(7));
        factories.put(CameraAction.APPLY_SETTINGS, new CameraTaskFactory(8));
        factories.put(CameraAction.WAIT_LAST_SETTINGS_APPLIED, new CameraTaskFactory(9));
        factories.put(CameraAction.RESTART_PREVIEW, new CameraTaskFactory(10));
        factories.put(CameraAction.SWITCH_MULTI_CAMERA_ORDER, new CameraTaskFactory(12));
        factories.put(CameraAction.PREPARE_TAKE_PICTURE, new CameraTaskFactory(13));
        factories.put(CameraAction.WAIT_AE_AF_TRIGGER_STATE_CHANGED, new CameraTaskFactory(15));
        factories.put(CameraAction.SET_TRANSIENT_CAPTURE_ACTION, new CameraTaskFactory(16));
        factories.put(CameraAction.TAKE_PICTURE, new CameraTaskFactory(17));
        factories.put(CameraAction.TAKE_PROCESSING_PICTURE, new CameraTaskFactory(18));
        factories.put(CameraAction.STOP_TAKE_PICTURE, new CameraTaskFactory(19));
        factories.put(CameraAction.CANCEL_TAKE_PICTURE, new CameraTaskFactory(20));
        factories.put(CameraAction.APPROVE_TAKE_PICTURE, new CameraTaskFactory(21));
        factories.put(CameraAction.DISCARD_TAKE_PICTURE, new CameraTaskFactory(23));
        factories.put(CameraAction.WAIT_CAPTURE_AVAILABLE, new CameraTaskFactory(24));
        factories.put(CameraAction.TAKE_BURST_PICTURE, new CameraTaskFactory(25));
        factories.put(CameraAction.STOP_BURST_PICTURE, new CameraTaskFactory(27));
        // Kind 28 has no case in CameraTaskFactory, so this action is served by its default
        // branch, a PropertyRequest built from a CaptureAction arg.
        factories.put(CameraAction.TAKE_AGIF_BURST_PICTURE, new CameraTaskFactory(28));
        factories.put(CameraAction.STOP_AGIF_BURST_PICTURE, new CaptureNotifyTaskFactory(1));
        factories.put(CameraAction.START_STITCHING_CAPTURE, new MakerTaskFactory(0));
        factories.put(CameraAction.STOP_STITCHING_CAPTURE, new MakerTaskFactory(1));
        factories.put(CameraAction.CANCEL_STITCHING_CAPTURE, new MakerTaskFactory(2));
        factories.put(CameraAction.START_SINGLE_TAKE_VIDEO, new MakerTaskFactory(4));
        factories.put(CameraAction.STOP_SINGLE_TAKE_VIDEO, new MakerTaskFactory(5));
        factories.put(CameraAction.PREPARE_VIDEO_MAKER, new MakerTaskFactory(6));
        factories.put(CameraAction.PREPARE_MEDIA_RECORDER, new MakerTaskFactory(7));
        factories.put(CameraAction.START_VIDEO_PREVIEW, new MakerTaskFactory(9));
        factories.put(CameraAction.START_MULTI_VIDEO_PREVIEW, new MakerTaskFactory(10));
        factories.put(CameraAction.STOP_VIDEO_PREVIEW, new MakerTaskFactory(11));
        factories.put(CameraAction.STOP_MULTI_VIDEO_PREVIEW, new MakerTaskFactory(12));
        factories.put(CameraAction.START_VIDEO_RECORDING, new MakerTaskFactory(13));
        factories.put(CameraAction.STOP_VIDEO_RECORDING, new MakerTaskFactory(15));
        factories.put(CameraAction.SET_SINGLE_TAKE_VIDEO_STARTED, new MakerTaskFactory(16));
        factories.put(CameraAction.SET_SINGLE_TAKE_VIDEO_STOPPED, new MakerTaskFactory(17));
        factories.put(CameraAction.WAIT_SINGLE_TAKE_SERVICE_CLOSED, new MakerTaskFactory(18));
        factories.put(CameraAction.WAIT_SINGLE_TAKE_PROCESS_STOPPED, new MakerTaskFactory(19));
        factories.put(CameraAction.CANCEL_VIDEO_RECORDING, new MakerTaskFactory(21));
        factories.put(CameraAction.PAUSE_VIDEO_RECORDING, new MakerTaskFactory(22));
        factories.put(CameraAction.RESUME_VIDEO_RECORDING, new MakerTaskFactory(23));
        factories.put(CameraAction.TAKE_VIDEO_SNAPSHOT, new MakerTaskFactory(24));
        factories.put(CameraAction.TAKE_MULTI_VIDEO_SNAPSHOT, new MakerTaskFactory(26));
        factories.put(CameraAction.START_AUTO_FOCUS, new MakerTaskFactory(27));
        factories.put(CameraAction.CANCEL_AUTO_FOCUS, new MakerTaskFactory(28));
        // Kind 29 is MakerTaskFactory's default branch, so this action must pass a PrivateSetting
        // as arg.
        factories.put(CameraAction.SET_PRIVATE_SETTING, new MakerTaskFactory(29));
        factories.put(CameraAction.SET_QUICK_SWITCH_CAMERA_ID, new SettingTaskFactory(0));
        factories.put(CameraAction.START_SCREEN_FLASH, new SettingTaskFactory(1));
        factories.put(CameraAction.TAKE_PREVIEW_SNAPSHOT, new SettingTaskFactory(3));
        factories.put(CameraAction.START_SUPER_SLOW_MOTION_RECORDING, new SettingTaskFactory(4));
        factories.put(CameraAction.CANCEL_SUPER_SLOW_MOTION_RECORDING, new SettingTaskFactory(5));
        factories.put(CameraAction.CHANGE_SUPER_SLOW_MOTION_RECORDING_FPS, new SettingTaskFactory(7));
        factories.put(CameraAction.SET_PRIVATE_COMMAND, new SettingTaskFactory(8));
        factories.put(CameraAction.CANCEL_PREPARE_TAKE_PICTURE, new SettingTaskFactory(9));
        factories.put(CameraAction.START_BACKGROUND_RECORDING, new SettingTaskFactory(10));
        factories.put(CameraAction.SET_ORIENTATION, new SettingTaskFactory(11));
        factories.put(CameraAction.START_SHUTTER_TIMER, new SettingTaskFactory(12));
        factories.put(CameraAction.RELEASE_MEDIA_RECORDER, new SettingTaskFactory(13));
        factories.put(CameraAction.START_ZOOM_LOCK, new SettingTaskFactory(15));
        factories.put(CameraAction.STOP_BACKGROUND_RECORDING, new SettingTaskFactory(16));
        factories.put(CameraAction.WAIT, new SettingTaskFactory(18));
        factories.put(CameraAction.RESET_COMPOSITION_GUIDE, new SettingTaskFactory(19));
        factories.put(CameraAction.SET_RECORDING_STOP_TRIGGER, new SettingTaskFactory(20));
        factories.put(CameraAction.PREPARE_STOP_QUICK_TAKE_RECORDING, new SettingTaskFactory(21));
        factories.put(CameraAction.CANCEL_SINGLE_TAKE_VIDEO, new SettingTaskFactory(22));
        factories.put(CameraAction.SET_CALNELIA_RECORDING_STOP_TRIGGER, new SettingTaskFactory(23));
        factories.put(CameraAction.SET_OBJECT_DETECTION_TRIGGER, new SettingTaskFactory(24));
        factories.put(CameraAction.SET_PREVIEW_CALLBACK_TRIGGER, new SettingTaskFactory(25));
        // Kind 27 gives a CommandRequest with selector 6 that ignores arg.
        factories.put(CameraAction.HANDLE_SURFACE_DESTROYED_ERROR, new SettingTaskFactory(27));

        // Every action must have exactly one factory registered.
        if (factories.size() != CameraAction.values().length) {
            // Because put replaces an existing key, a duplicated action shrinks the map just as a
            // missing one does, so both cases fail here. For example, dropping one line leaves the
            // size one below values().length, and the message shows both counts. The exception
            // escapes the static initializer, so the class fails to initialize and every later use
            // of it throws.
            throw new RuntimeException("RequestBuilder : RequestId size = " + CameraAction.values().length + ", Map size = " + factories.size());
        }
    }

    /**
     * Looks up the action and forwards every argument unchanged to its factory. After
     * initialization every CameraAction has an entry, so get returns null only for a null action,
     * and requireNonNull turns that into a NullPointerException before any factory runs. The
     * caller must pass an arg of the type the selected branch casts to.
     */
    public static Request2 dispatch(CaptureManager capture, MakerHolder maker, Object arg, CameraFrameSource camera, PreviewStateListener preview, FeatureFlag caps, CameraAction action) {
        return Objects.requireNonNull(factories.get(action)).create(capture, maker, arg, camera, preview, caps, action);
    }
}
