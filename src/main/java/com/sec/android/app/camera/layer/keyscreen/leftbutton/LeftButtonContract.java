/*
 * Pairs the View and Presenter of the left key-screen button. The View forwards quick view, pause,
 * resume and snapshot clicks to the Presenter, which returns a boolean result for pause and
 * resume.
 */
package com.sec.android.app.camera.layer.keyscreen.leftbutton;

import com.sec.android.app.camera.interfaces.BaseContract;

public interface LeftButtonContract {
    interface View extends BaseContract.View<Presenter> {
        void cancelAllAnimator();

        void registerAssistantMenu();
    }

    interface Presenter extends BaseContract.Presenter {
        QuickViewThumbnailLoader getQuickViewThumbnailLoader();

        boolean onPauseButtonClick();

        void onQuickViewButtonClick();

        void onRegisterAssistantMenu();

        boolean onResumeButtonClick();

        void onSnapShotButtonClick();
    }
}
