/*
 * Declares the presenter and view halves shared by popups. The view reports touches and show state
 * upward, and the presenter answers with hide, focus and data decisions. A view's type parameter
 * ties it to a presenter of this contract.
 */
package com.sec.android.app.camera.layer.popup.abstraction;

import android.view.MotionEvent;

import com.sec.android.app.camera.interfaces.BaseContract;

public interface AbstractPopupContract {

    interface Presenter extends BaseContract.Presenter {

        boolean isBubbleMode();

        boolean onEmptyAreaTouchUp();

        void onPopupHideRequested();

        /**
         * AbstractPopupPresenter treats the flag as whether the show was a refresh and sends a
         * visibility event only when it is false.
         */
        void onPopupShown(boolean isShown);

        boolean onPreviewTouchRequested(int rawX, int rawY);

        void requestCenterButtonFocus();

        boolean updateData(CharSequence msg, CharSequence msg2);
    }

    interface View<P extends Presenter> extends BaseContract.View<P> {
        void applyBias();

        void clearHideAnimation();

        void hideView();

        boolean isShowRequested();

        void onPreviewTouch(MotionEvent motionEvent);

        void setIsPopupRefreshingByOrientation(boolean isPopupRefreshingByOrientation);

        void setIsShowRequested(boolean isShowRequested);

        void setOrientation(int orientation);

        void setReduceTransparency(boolean isReduceTransparency);

        void setStyleResource(int resId);

    }
}
