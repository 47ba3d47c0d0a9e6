package app.camera.settings;

/**
 * Told when the zoom slider is shown or hidden; the zoom view's actions cast it to the rocker controller that implements it.
 */
public interface ZoomSliderVisibilityListener {
}
