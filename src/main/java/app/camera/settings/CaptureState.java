package app.camera.settings;

/**
 * The CaptureState enum represents the state of the capture process.
 */
public enum CaptureState {

    /**
     * The capture process is idle.
     */
    IDLE,

    /**
     * The capture process is waiting for a timer to expire.
     */
    TIMER_RUNNING,

    /**
     * The capture process is starting.
     */
    STARTING,

    /**
     * The capture process is currently in progress.
     */
    CAPTURING,

    /**
     * The capture process is pausing.
     */
    PAUSING,

    /**
     * The capture process is stopping.
     */
    STOPPING;
}
