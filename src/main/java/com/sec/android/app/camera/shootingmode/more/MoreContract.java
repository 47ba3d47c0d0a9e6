/*
 * Contract between the More shooting-mode screen's presenter and its view. The view forwards user
 * events to the presenter, such as button clicks, drags, scrolls, saves and layout refreshes. The
 * presenter drives the view's edit or normal mode, visibility and support flags for optional apps.
 * The presenter also creates the child presenters for the grid and linear mode lists.
 */
package com.sec.android.app.camera.shootingmode.more;

import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModeContract;
import com.sec.android.app.camera.shootingmode.more.gridlist.MoreGridListContract;
import com.sec.android.app.camera.shootingmode.more.linearlist.MoreLinearListContract;

public interface MoreContract {
    public interface Presenter extends AbstractShootingModeContract.Presenter {
        /**
         * Each call in MorePresenter builds a new child presenter bound to the given view.
         */
        MoreGridListContract.Presenter getMoreGridListPresenter(MoreGridListContract.View moreGridListContractView);

        MoreLinearListContract.Presenter getMoreLinearListPresenter(MoreLinearListContract.View moreLinearListContractView);

        void onArZoneButtonClick();

        void onWelnetixButtonClick();

        /**
         * Returns whether a drag may start; MorePresenter allows it only while the camera is
         * running and the shooting mode is active.
         */
        boolean onDragEventRequested();

        void onDragStarted();

        void onPrepareRotationRequested();

        void onRefreshLayout();

        /**
         * Takes the main order and the More order as two separate strings, which are persisted and
         * then used to reset the drag state.
         */
        void onSaveButtonClick(String orderString, String moreOrderString);

        /**
         * Returns true when the scroll was consumed; MorePresenter declines it in edit mode.
         */
        boolean onScrollEvent(boolean isScrollUp);

        void onViewAttachedToWindow();
    }

    public interface View extends AbstractShootingModeContract.View<Presenter> {
        void changeEditMode();

        void changeNormalMode();

        void enableRotateAction(boolean enable);

        void hideMainView();

        void initializeTopButton();

        boolean isModeViewDragging();

        void refreshLayout();

        void refreshModeList();

        void requestDefaultAccessibilityFocus();

        /**
         * Rebuilds the drag layout from the two given order strings when edit mode ends.
         */
        void resetDrag(String orderString, String moreOrderString);

        void saveCurrentOrder();

        void setSecureMode(boolean isSecureMode);

        /**
         * Two flags, because an app can be missing but still downloadable; the same form is used
         * for the other optional apps below.
         */
        void setSupportArZone(boolean isInstalled, boolean isDownloadable);

        void setSupportWelnetixVision(boolean isInstalled, boolean isDownloadable);

        void setSupportDecoPic(boolean isInstalled, boolean isDownloadable);

        void showEditSmartTip();

        void showMainView();

        void showMoreGridListView();

        void showOverlayView();

        void updateBottomBackgroundVisibility(boolean visible);
    }
}
