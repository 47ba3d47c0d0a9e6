/*
 * Defines the two sides of the intelligent tips popup. The presenter handles the popup's action
 * button and computes its placement, and the view shows the popup and applies the resulting
 * offsets.
 */
package com.sec.android.app.camera.layer.popup.intelligenttips;

import com.sec.android.app.camera.layer.popup.abstraction.AbstractPopupContract;

public interface IntelligentTipsContract {
    interface View extends AbstractPopupContract.View<IntelligentTipsContract.Presenter> {
        void showIntelligentTipsPopup();
        void setMargin(float top, float startMargin, float verticalBias, float horizontalBias);
    }
    interface Presenter extends AbstractPopupContract.Presenter {
        void onHdrAutoButtonClicked();
        void onUpdateLayout(int orientation, float width);
    }
}
