/*
 * Declares the presenter and view pair for a burst shot guide popup, where the view receives a
 * button rectangle and a screen height to place itself.
 */
package com.sec.android.app.camera.layer.popup.burstshotguideonquicktake;

import android.graphics.Rect;

import com.sec.android.app.camera.layer.popup.abstraction.AbstractPopupContract;

public interface BurstShotGuideOnQuickTakeContract {
    interface Presenter extends AbstractPopupContract.Presenter {

    }

    interface View extends AbstractPopupContract.View<Presenter> {
        void showBurstShotGuidePopup(Rect buttonRect, int screenHeight);
    }

}
