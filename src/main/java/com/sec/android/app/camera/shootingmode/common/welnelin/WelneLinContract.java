/*
 * Pairs a presenter, which receives the WelneLinController once created, with a view that shows or
 * hides the effect using transparency and alpha values.
 */
package com.sec.android.app.camera.shootingmode.common.welnelin;

import com.sec.android.app.camera.interfaces.BaseContract;

/**
 * <code>WelneLinContract</code> specifies the contract between the view and the presenter.
 */
public interface WelneLinContract {

    public interface Presenter extends BaseContract.Presenter {

        void onWelneLinControllerCreated(WelneLinController welneLinController);
    }

    public interface View extends BaseContract.View<Presenter> {

        /**
         * Both float values come from the presenter, which computes them from configuration.
         */
        void showWelneLin(float backgroundTransparency, float backgroundAlpha);

        void hideWelneLin(boolean hasAnimation, float backgroundTransparency);
    }
}
