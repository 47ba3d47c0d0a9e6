/*
 * Immutable pair holding the shooting-mode presenter and a KeyScreenHolder view, stored as given.
 */
package app.camera.assist;

import app.evnefen.KeyScreenHolder;

public final class PresenterHolder {

    public final ShootingModePresenterImpl presenter;
    public final KeyScreenHolder view;

    public PresenterHolder(ShootingModePresenterImpl presenter, KeyScreenHolder view) {
        this.presenter = presenter;
        this.view = view;
    }

}
