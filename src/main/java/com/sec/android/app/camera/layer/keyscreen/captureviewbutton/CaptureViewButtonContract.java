/*
 * Pairs a presenter, which receives button clicks and layout-state changes, with a view that draws
 * the toggle state, a text label and an accessibility announcement.
 */
package com.sec.android.app.camera.layer.keyscreen.captureviewbutton;

import com.sec.android.app.camera.interfaces.BaseContract;
import com.sec.android.app.camera.interfaces.LayoutStateManager;

public interface CaptureViewButtonContract {
    interface Presenter extends BaseContract.Presenter, LayoutStateManager.LayoutStateChangedListener {
        void onButtonClicked();
    }

    interface View extends BaseContract.View<Presenter> {
        void updateCaptureViewButton(boolean isCaptureViewOn);

        /**
         * Lets the presenter check the label before deciding to hide it.
         */
        boolean isButtonTextVisible();

        void showButtonText();

        void hideButtonText();

        void announceButtonClickResultForAccessibility(boolean isCaptureViewOn);
    }
}
