/*
 * Pairs a view with a presenter that adds one call asking for focus on the center button.
 */
package com.sec.android.app.camera.layer.keyscreen.dummyfocusable;

import com.sec.android.app.camera.interfaces.BaseContract;

public interface DummyFocusableContract {
    interface View extends BaseContract.View<Presenter> {
    }

    interface Presenter extends BaseContract.Presenter {
        void onRequestCenterButtonFocusRequired();
    }
}
