package app.camera.control;

/**
 * The engine callbacks a panorama session is handed; holders cast them to the implementing class.
 */
public interface PanoramaEngineCallbacks {
}
