/*
 * Binds one shooting-mode view (field first) to its presenter (field second), both fixed at
 * construction. It also carries a mutable enabled flag that starts false.
 */
package com.sec.android.app.camera.shootingmode;

import app.recording4.AbstractShootingModePresenter;
import app.recording4.ShootingModeView;

public final class StatePair {
    public final AbstractShootingModePresenter second;
    public final ShootingModeView first;
    public boolean enabled = false;

    public StatePair(ShootingModeView shootingModeView, AbstractShootingModePresenter abstractShootingModePresenter) {
        this.first = shootingModeView;
        this.second = abstractShootingModePresenter;
    }
}
