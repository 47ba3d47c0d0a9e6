/*
 * Declares the text balloon popup's view, which is shown by showTextBalloonPopup and positioned
 * through setMargin, and a presenter that computes those margins from an orientation in
 * onUpdateLayout; Direction names four sides.
 */
package com.sec.android.app.camera.layer.popup.textballoon;

import com.sec.android.app.camera.layer.popup.abstraction.AbstractPopupContract;

public interface TextBalloonContract {
    interface View extends AbstractPopupContract.View<Presenter> {
        void showTextBalloonPopup();
        void setMargin(float top, float bottom, float start, float end);
    }

    interface Presenter extends AbstractPopupContract.Presenter {
        void onUpdateLayout(int orientation);
    }

    enum Direction {
        TOP,
        RIGHT,
        BOTTOM,
        LEFT
    }
}
