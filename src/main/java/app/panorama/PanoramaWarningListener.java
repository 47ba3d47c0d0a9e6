package app.panorama;

/**
 * What the dual panorama guide tells when the capture drifts off its path; its listener is called through the guide's dispatch, which runs the listener's steps in place, so no caller shows a method of it.
 */
public interface PanoramaWarningListener {
}
