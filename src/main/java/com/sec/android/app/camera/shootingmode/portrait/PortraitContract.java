/*
 * Binds the portrait photo mode: its presenter adds dialer-visibility updates to the shared
 * portrait callbacks, and its view fixes the generic presenter type.
 */
package com.sec.android.app.camera.shootingmode.portrait;

public interface PortraitContract {
    interface Presenter extends PortraitBaseContract.Presenter {
        void updateDialerVisibility();
    }

    interface View extends PortraitBaseContract.View<Presenter> {

    }
}
