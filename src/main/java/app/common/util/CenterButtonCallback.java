/*
 * Marker interface for the center button view, adding nothing to PresentableView.
 */
package app.common.util;

import app.camera.settings.PresentableView;

public interface CenterButtonCallback extends PresentableView {
}
