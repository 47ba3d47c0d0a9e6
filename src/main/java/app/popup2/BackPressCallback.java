/*
 * Sends a back press to the target's handleBackInvoked. Mode 0 treats the target as an
 * AbstractPopupPresenter and any other mode as an AbstractMenuPresenter, so a target that does not
 * match its mode throws ClassCastException.
 */
package app.popup2;

import app.camera.settings.BackHandler;
import app.camera.settings.Startable;
import menu.AbstractMenuPresenter;

public final class BackPressCallback implements BackHandler {
    public final int mode;
    public final Startable target;

    public BackPressCallback(Startable target, int i) {
        this.mode = i;
        this.target = target;
    }

    @Override
    public final boolean onBackInvoked() {
        switch (this.mode) {
            case 0:
                return ((AbstractPopupPresenter) this.target).handleBackInvoked();
            default:
                return ((AbstractMenuPresenter) this.target).handleBackInvoked();
        }
    }
}
