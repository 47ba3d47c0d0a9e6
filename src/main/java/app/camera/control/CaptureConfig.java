package app.camera.control;

/**
 * The capture configuration a shooting mode fills in when its settings change or a capture is
 * prepared. The modes cast it to the request builder that holds the values (ParameterController).
 */
public interface CaptureConfig {
}
