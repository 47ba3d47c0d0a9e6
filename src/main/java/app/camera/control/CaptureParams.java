package app.camera.control;

/**
 * What a camera offers, as the shooting modes are handed it with each settings change and preview
 * start. Its holder is app.camera.maker.CameraCapabilities; the modes cast to it for the queries.
 */
public interface CaptureParams {
}
