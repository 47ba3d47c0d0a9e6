package app.panorama;

/**
 * What the panorama manager tells its presenter of the capture's progress and offsets; the manager's callbacks run the presenter's steps in place, so no caller shows a method of it.
 */
public interface PanoramaListener {
}
