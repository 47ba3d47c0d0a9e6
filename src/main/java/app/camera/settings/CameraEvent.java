package app.camera.settings;

public enum CameraEvent {
    /**
     * Constants carry no payload; a listener learns only which event occurred.
     */
    CAMERA_TERMINATED,
    CHANGE_EXTRA_SURFACE_LAYOUT,
    CHANGE_PREVIEW_RATIO,
    THUMBNAIL_UPDATE,
    CAMERA_SETTING_ACTIVITY_STARTED,
    /**
     * Resume, start, pause and stop of recording arrive as separate events.
     */
    RECORDING_RESUMED,

    //An event which is delivered when recording is started.
    RECORDING_STARTED,
    RECORDING_PAUSED,
    RECORDING_STOPPED,
    CAMERA_FACING_CHANGED,

    //An event which is delivered when preview start is completed.
    START_PREVIEW_COMPLETED,

    //An event which is delivered when start camera is completed.
    CAMERA_ENTER_COMPLETED,
    TAKE_PREVIEW_SNAPSHOT_REQUESTED
}
