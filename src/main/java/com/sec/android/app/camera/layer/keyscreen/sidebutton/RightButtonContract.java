/*
 * Declares the right side button's presenter operations, covering camera switch, recording
 * snapshot, assistant menu registration and resizable-mode queries, plus a view typed to that
 * presenter.
 */
package com.sec.android.app.camera.layer.keyscreen.sidebutton;

import com.sec.android.app.camera.interfaces.BaseContract;

public interface RightButtonContract {

    interface Presenter extends BaseContract.Presenter {

        boolean isResizableMode();

        void onEnableAssistantMenu(boolean enabled);

        void onRecordSnapshotButtonClick();

        boolean onSnapshotButtonVisibilityRequested();

        void onSwitchCameraButtonClick();
    }

    interface View extends BaseContract.View<Presenter> {
    }
}
