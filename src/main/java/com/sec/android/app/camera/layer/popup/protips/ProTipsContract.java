/*
 * Declares the two sides of the pro tips popup. The view shows the tips for a type and a top
 * guideline and judges taps. The presenter receives close-button and outside-tap events.
 */
package com.sec.android.app.camera.layer.popup.protips;

import android.graphics.Rect;

import com.sec.android.app.camera.layer.popup.abstraction.AbstractPopupContract;

public interface ProTipsContract {
    interface View extends AbstractPopupContract.View<Presenter> {
        boolean isTipsHideRequired(int x, int y);
        void setTipsType(int tipsType);
        void setTopGuidelinePercent(float topGuidelinePercent);
        void show(Rect previewRect);
    }

    interface Presenter extends AbstractPopupContract.Presenter {
        void onCloseButtonClick();
        void onTapOutside();
    }
}
