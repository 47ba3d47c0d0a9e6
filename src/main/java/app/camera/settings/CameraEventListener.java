package app.camera.settings;

/**
 * Receives one enum value per event; no extra data comes with it.
 */
public interface CameraEventListener {

    /**
     * Called when a camera event has occurred.
     *
     * @param eventId The event that has occurred.
     */
    void onCameraEvent(CameraEvent eventId);
}
