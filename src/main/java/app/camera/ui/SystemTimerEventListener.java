package app.camera.ui;

/**
 * Listener that the recording time indicator holds for its system-time events (set by the
 * hyper-lapse night view, cleared when it goes).
 */
public interface SystemTimerEventListener {
    /**
     * The indicator's system time advanced (on its first update, then each second).
     */
    void onSystemTimerEvent();
}
