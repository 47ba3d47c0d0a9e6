/*
 * Defines the string keys and string values that carry camera state in data maps: keys for the
 * camera's state, error values, an API version number, and the allowed flash, timer and
 * motion-photo values. MessageUtil converts the camera's integer settings to and from these value
 * strings. Every field is implicitly public static final. The interface itself is package-private,
 * so only classes in this package can refer to it.
 */
package com.sec.android.app.camera.watch;

interface Message {
    String KEY_ORIENTATION = "orientation";
    String KEY_TIMESTAMP = "timestamp";

    // Data map keys
    String KEY_IS_RECORDING_MODE = "isRecordingMode";
    String KEY_IS_STORAGE_FULL = "isStorageFull";
    String KEY_IS_STORAGE_AVAILABLE = "isStorageAvailable";
    String KEY_IS_ZOOM_AVAILABLE = "isZoomAvailable";
    String KEY_SUPPORT_ZOOM = "supportZoom";
    String KEY_ZOOM_LEVEL = "zoomLevel";
    String KEY_ZOOM_MIN = "zoomMin";
    String KEY_ZOOM_MAX = "zoomMax";
    String KEY_ZOOM_STEP = "zoomStep";
    String KEY_LENS_STATE = "lensState";
    String KEY_FLASH_STATE = "flashState";
    String KEY_TIMER_STATE = "timerState";
    String KEY_PREVIEW_WIDTH = "previewWidth";
    String KEY_PREVIEW_HEIGHT = "previewHeight";
    /**
     * The string, not the constant name, is what appears in the map. Renaming a constant is local,
     * but changing a string changes the key that the receiving side has to read.
     */
    String KEY_CAPTURE_TIME = "dynamicShotCaptureDuration";
    String KEY_PRO_DYNAMIC_SHOT_CAPTURE_DURATION = "proDynamicShotCaptureDuration";
    String KEY_RECORDING_TIME = "recordingTime";
    String KEY_MODE_NAME = "modeName";
    String KEY_CAMERA_VERSION = "cameraVersion";
    String KEY_API_VERSION = "apiVersion";
    String KEY_IS_SUPPORTED = "isSupported";
    String KEY_SUPPORT_ANGLE_CHANGE = "supportAngleChange";
    String KEY_ZOOM_SHORTCUT_LIST = "zoomShortCutList";
    String KEY_ZOOM_LENS_LIST = "zoomLensList";
    String KEY_ZOOM_CATEGORY = "zoomCategory";
    String KEY_SUPPORT_MOTION_PHOTO_AUTO = "supportMotionPhotoAuto";
    String KEY_CALL_STATUS = "callStatus";
    String KEY_CAMERA_SETTING_STATUS = "cameraSettingStatus";
    String KEY_SINGLE_TAKE_VIDEO_RECORDING_REMAIN_DURATION = "elreVioVideoRecordingRemainDuration";
    String KEY_SINGLE_TAKE_CAPTURE_DURATION = "elreVioCaptureDuration";
    String KEY_RECORDING_SNAPSHOT_AVAILABLE = "isRecordingSnapshotAvailable";
    String KEY_ONE_UI_VERSION = "oneui";
    String KEY_MOTION_PHOTO_STATE = "motionPhotoState";
    String KEY_HOLD_SHOT_TYPE = "holdShotType";
    String KEY_MOTION_PHOTO_SUPPORTED_MODE = "motionPhotoSupportedMode";
    String KEY_SUPPORT_SINGLE_TAKE_VIDEO_SNAPSHOT = "supportElrevioVideoSnapshot";
    String KEY_SUPPORT_NEW_TIMER_CONCEPT = "supportNewTimerConcept";
    String KEY_SUPPORT_TOUCH_FOCUS = "supportTouchFocus";

    // Error messages
    String VALUE_ERROR_CAPTURE_NOT_AVAILABLE = "capture_not_available";
    String VALUE_ERROR_STORAGE_FULL = "storage_full";
    String VALUE_ERROR_ZOOM_NOT_AVAILABLE = "zoom_not_available";
    String VALUE_ERROR_CHANGING_SHOOTING_MODE_NOT_AVAILABLE = "changing_shooting_mode_not_available";
    String VALUE_ERROR_SWITCHING_FACING_NOT_AVAILABLE = "changing_camera_facing_not_available";
    String VALUE_ERROR_RECORDING_IS_NOT_IN_PROGRESS = "recording_is_not_in_progress";
    String VALUE_ERROR_RECORDING_NOT_AVAILABLE = "recording_not_available";
    String VALUE_ERROR_TIMER_IS_NOT_RUNNING = "timer_is_not_running";
    String VALUE_ERROR_CAPTURING = "capturing";

    int VALUE_API_VERSION_1 = 6;

    // Flash state
    String FLASH_OFF = "off";
    String FLASH_ON = "on";
    String FLASH_AUTO_ON = "auto_on";
    String FLASH_AUTO_OFF = "auto_off";

    // Timer state
    String TIMER_OFF = "off";
    String TIMER_ON = "on";
    /**
     * Timer values are second counts written as strings. getTimerSetting reads only "2", "5" and
     * "10" as non-zero, so "off", "on" and "0" all become setting 0.
     */
    String TIMER_0S = "0";
    String TIMER_2S = "2";
    String TIMER_5S = "5";
    String TIMER_10S = "10";

    // MotionPhoto state
    String MOTION_PHOTO_NONE = "none";
    String MOTION_PHOTO_AUTO = "auto";
    String MOTION_PHOTO_OFF = "off";
    String MOTION_PHOTO_ON = "on";
}
