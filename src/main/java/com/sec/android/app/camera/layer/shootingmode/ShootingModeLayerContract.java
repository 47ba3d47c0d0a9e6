/*
 * Declares an empty presenter and view pair that only inherits the base contract methods.
 */
package com.sec.android.app.camera.layer.shootingmode;

import com.sec.android.app.camera.interfaces.BaseContract;

public interface ShootingModeLayerContract {
    interface View extends BaseContract.View<Presenter> {

    }

    interface Presenter extends BaseContract.Presenter {
    }
}
