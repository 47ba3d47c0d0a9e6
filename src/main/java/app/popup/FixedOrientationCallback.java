/*
 * Combines PresentableView and IndexListener and adds a fixed-orientation switch.
 */
package app.popup;

import app.camera.settings.IndexListener;
import app.camera.settings.PresentableView;

public interface FixedOrientationCallback extends PresentableView, IndexListener {
    void setFixedOrientation(boolean b);
}
