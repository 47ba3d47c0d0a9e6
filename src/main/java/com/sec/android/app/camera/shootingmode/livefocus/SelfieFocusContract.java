/*
 * Ties the selfie focus view and presenter to the shared live focus contracts and adds no methods
 * of its own.
 */
package com.sec.android.app.camera.shootingmode.livefocus;

public interface SelfieFocusContract {
    interface View extends LiveFocusBaseContract.View<Presenter> {}

    interface Presenter extends LiveFocusBaseContract.Presenter {}
}
