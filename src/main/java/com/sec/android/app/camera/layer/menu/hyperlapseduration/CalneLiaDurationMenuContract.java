/*
 * Declares the presenter and view pair for the duration menu: the presenter receives slider touch,
 * progress, close and initialisation events, while the view handles slider setup, step display,
 * visibility, hiding animation and tablet orientation layout.
 */
package com.sec.android.app.camera.layer.menu.hyperlapseduration;

import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuContract;

public class CalneLiaDurationMenuContract {

    public interface Presenter extends AbstractMenuContract.Presenter {
        void onCloseButtonClicked();

        void onInitialized();

        void onProgressChanged(int progress);

        void onStartTrackingTouch();

        void onStopTrackingTouch();
    }

    public interface View extends AbstractMenuContract.View<Presenter> {
        void applyTabletConstraint(int viewOrientation);

        void hideMenuWithAnimation();

        void initializeSlider(CalneLiaDurationListAdapter calneLiaDurationListAdapter);

        void setProgress(int progress);

        void showMenu(boolean isVisible);
    }
}
