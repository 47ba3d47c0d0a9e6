package app.camera.settings;

/**
 * Availability flags for recording and capture, plus the current menu item.
 */
public interface MenuLayer {
    void setRecordingAvailable(boolean available);
    void setCaptureAvailable(boolean available);
    MenuItem2 getCurrentMenuItem();
}
