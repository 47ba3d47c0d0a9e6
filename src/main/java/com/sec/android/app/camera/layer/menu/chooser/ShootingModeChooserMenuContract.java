/*
 * Defines the view and presenter pair for the shooting-mode chooser menu. The view reports
 * touches, button clicks, drags and scrolls to the presenter. The presenter moves the view between
 * a normal and an edit mode, refreshes it, and hides it. The presenter also creates presenters for
 * the grid and linear "more" list views.
 */
package com.sec.android.app.camera.layer.menu.chooser;

import android.graphics.Rect;

import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuContract;
import com.sec.android.app.camera.shootingmode.more.gridlist.MoreGridListContract;
import com.sec.android.app.camera.shootingmode.more.linearlist.MoreLinearListContract;

public class ShootingModeChooserMenuContract {
    public interface Presenter extends AbstractMenuContract.Presenter {
        void onViewAttachedToWindow();
        void onInitialized();
        void onTouchUpperTopLayout();
        void onEditButtonClick();
        void onWelnetixButtonClick();
        /**
         * The two strings are the home and "more" mode orders taken from the view; they are
         * persisted before the view is reset to them.
         */
        void onSaveButtonClick(String order, String moreOrder);
        void onBlurClampChangeRequested(boolean isBlurClampVisible);

        void onDragStarted();
        boolean onDragEventRequested();
        boolean onScrollEvent(boolean isUp);

        MoreGridListContract.Presenter getMoreGridListPresenter(MoreGridListContract.View view);
        MoreLinearListContract.Presenter getMoreLinearListPresenter(MoreLinearListContract.View view);
    }

    public interface View extends AbstractMenuContract.View<Presenter> {
        void showMainView(Rect availableRect);
        void updateGridListHeight();
        void showOverlayView();
        void enableRotateAction(boolean enableRotationAction);
        void showEditSmartTip();
        boolean isModeViewDragging();
        void showMoreGridListView();
        void requestDefaultAccessibilityFocus();
        void saveCurrentOrder();
        void changeEditMode();
        void changeNormalMode();
        void setSecureMode(boolean initialSecureMode);
        void setSupportWelnetixVision(boolean supportWelnetixVision, boolean notDownloaded);
        void hideMenuWithAnimation();
        void refreshModeList();
        void clearBlurInfo();
        /**
         * Receives the same two order strings that were just saved or read back from storage, so
         * the drag state matches them.
         */
        void resetDrag(String order, String moreOrder);
        void disableDrag();
        void enableDrag();
    }
}
