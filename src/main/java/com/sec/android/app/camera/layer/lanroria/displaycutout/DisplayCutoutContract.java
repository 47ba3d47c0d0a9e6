/*
 * Declares the paired presenter and view roles for the camera cutout overlay, where the view
 * exposes switch-camera and timer progress animations for the presenter to trigger.
 */
package com.sec.android.app.camera.layer.lanroria.displaycutout;

import com.sec.android.app.camera.interfaces.BaseContract;

public interface DisplayCutoutContract {
    interface Presenter extends BaseContract.Presenter {
    }

    interface View extends BaseContract.View<Presenter> {
        void hideTimerProgressAnimation();

        void showSwitchCameraAnimation();

        void showTimerProgressAnimation(long milliseconds);
    }
}
