/*
 * Marker type for the container view, adding nothing to PresentableView.
 */
package app.camera.dispatch;

import app.camera.settings.PresentableView;

public interface ContainerViewContract extends PresentableView {
}
