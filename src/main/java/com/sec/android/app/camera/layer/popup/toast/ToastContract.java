/*
 * Declares the view and presenter pair for a toast popup: the presenter works out margins and
 * background bounds from camera state and pushes them, along with title and message, to the view.
 */
package com.sec.android.app.camera.layer.popup.toast;

import com.sec.android.app.camera.layer.popup.abstraction.AbstractPopupContract;

public interface ToastContract {
    interface View extends AbstractPopupContract.View<Presenter> {
        void setMargin(float top, float bottom, float left, float right);

        void setData(CharSequence title, CharSequence message);

        void showToastPopup(boolean isNeedBlur);

        void setToastBackground(int orientation, int rectTop, int rectBottom);
    }

    interface Presenter extends AbstractPopupContract.Presenter {
        boolean isResizableMode();
        void onUpdateLayout(int orientation, int lineCount);
    }
}
