/*
 * Binds the shared live focus view and presenter contracts to each other for the photo mode.
 */
package com.sec.android.app.camera.shootingmode.livefocus;

public interface LiveFocusContract {

    interface View extends LiveFocusBaseContract.View<Presenter> {

    }

    interface Presenter extends LiveFocusBaseContract.Presenter {

    }

}
