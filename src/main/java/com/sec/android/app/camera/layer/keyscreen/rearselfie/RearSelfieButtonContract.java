/*
 * Pairs the rear selfie button view with a presenter that handles its click.
 */
package com.sec.android.app.camera.layer.keyscreen.rearselfie;

import com.sec.android.app.camera.interfaces.BaseContract;

public interface RearSelfieButtonContract {
    interface View extends BaseContract.View<Presenter> {

    }

    interface Presenter extends BaseContract.Presenter {
        void onRearSelfieButtonClicked();
    }
}
