/*
 * Overlay listener contract adding no members beyond PresentableView.
 */
package app.overlay;

import app.camera.settings.PresentableView;

public interface OverlayListener extends PresentableView {
}
