/*
 * Declares the two sides of the tips popup. The presenter tells the View what to show, including
 * its margins, the background dim rect, the description and the choice state. The Presenter
 * receives the view's button, link and layout callbacks. Both extend the shared popup contract
 * types.
 */
package com.sec.android.app.camera.layer.popup.smarttips;

import android.graphics.Rect;

import com.sec.android.app.camera.layer.popup.abstraction.AbstractPopupContract;

public interface SmartTipsContract {
    interface View extends AbstractPopupContract.View<Presenter> {
        void showSmartTipsPopup();
        void updateDescription(String description);
        void setMargin(float left, float right, float top, float bottom, int windowWidth);
        void setData(CharSequence data);
        void updateBackground(int index, Rect dimRect);
        void setChoiceButtonSelected(boolean isChoiceButtonSelected);
        void updateSmartTipsLayout();
    }

    interface Presenter extends AbstractPopupContract.Presenter {
        void onChoiceButton1Click();
        void onChoiceButton2Click();
        void onCloseButtonClick();
        void onLinkClick();
        void onUpdateLayout(int index, int top, int left);
    }
}
