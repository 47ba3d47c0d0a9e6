package app.camera.control;

/**
 * The camera engine as the presenters, controllers and requests hold it: the running session of
 * the camera they act on. The engine (CommonEngine, CameraEngine) implements it; callers that need
 * more than these queries cast it to the engine class.
 */
public interface CameraSession {
    /** The session of the camera device that is open now, or null while none is open. */
    Object getCurrentCameraSession();

    int getMaxZoomLevel();

    int getMinZoomLevel();

    int getCurrentZoomLevel();
}
