/*
 * Touch and volume key callbacks that a menu layout forwards to its presenter.
 */
package menu;

import app.camera.settings.Startable;

public interface MenuInputListener extends Startable {
    boolean handleTouch(int i, int i2, boolean z);

    boolean onVolumeKeyDown();
}
