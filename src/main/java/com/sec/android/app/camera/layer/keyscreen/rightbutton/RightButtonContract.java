/*
 * Pairs a view and a presenter for the key screen's right-side button: the view spins the
 * switch-camera button and forwards assistant-menu registration, and the presenter handles the
 * clicks.
 */
package com.sec.android.app.camera.layer.keyscreen.rightbutton;

import com.sec.android.app.camera.interfaces.BaseContract;

public interface RightButtonContract {

    interface View extends BaseContract.View<Presenter> {
        void startSwitchCameraButtonAnimation();

        void registerAssistantMenu();
    }

    interface Presenter extends BaseContract.Presenter {
        void onSwitchCameraButtonClick();

        void onRecordSnapshotButtonClick();

        void onRegisterAssistantMenu();
    }
}
