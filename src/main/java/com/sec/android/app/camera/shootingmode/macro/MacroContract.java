/*
 * Groups the macro mode's presenter and view types; both only narrow the generic shooting-mode
 * contract and add no members.
 */
package com.sec.android.app.camera.shootingmode.macro;

import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModeContract;

public interface MacroContract {
    public interface Presenter extends AbstractShootingModeContract.Presenter {
    }

    public interface View extends AbstractShootingModeContract.View<Presenter> {
    }
}
