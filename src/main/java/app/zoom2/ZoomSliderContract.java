/*
 * Marker interface for the slider view; it adds nothing to PresentableView.
 */
package app.zoom2;

import app.camera.settings.PresentableView;

public interface ZoomSliderContract extends PresentableView {
}
