/*
 * Presenter contract for popups: dismissal plus a point hit test.
 */
package app.popup2;

import app.camera.settings.Startable;

public interface PopupPresenter extends Startable {
    void dismiss();

    boolean isInsideBounds(int x, int y);
}
