package app.camera.control;

/**
 * A capture as the capture manager, the picture savers and the request queue pass it along. Its
 * values are read from the implementing CaptureParams.
 */
public interface CaptureAction {
}
