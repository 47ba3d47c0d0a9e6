/*
 * View contract for popups, adding a setter for the style resource.
 */
package app.popup2;

import app.camera.settings.PresentableView;

public interface PopupView extends PresentableView {
    void setStyleResource(int styleResId);
}
