/*
 * Defines the contract between the capture view list presenter and its view. The presenter
 * receives visibility, orientation, back key, delete and share events, and the view exposes list,
 * selection, count, style, touch and share progress updates.
 */
package com.sec.android.app.camera.layer.captureview.list;

import com.sec.android.app.camera.interfaces.BaseContract;
import com.sec.android.app.camera.interfaces.FoldBaseContract;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.interfaces.RecentMedia;

import java.util.List;

public interface CaptureViewListContract {
    interface Presenter extends BaseContract.Presenter, FoldBaseContract.Presenter {
        void onShow();
        void onHide();
        void onOrientationChangeRequested();
        /**
         * Returns whether the back key was consumed.
         */
        boolean onBackKeyPressed();
        void onDeleteButtonClicked();
        void onShareButtonClicked();
    }

    interface View extends BaseContract.View<CaptureViewListContract.Presenter> {
        void requestInterceptTouchEvent();
        void disableGoToTop();
        /**
         * The second flag selects whether the mode change is animated.
         */
        void setSelectionMode(boolean selectionMode, boolean animate);
        boolean isSelectionMode();
        void updateList(List<RecentMedia> list);
        void updateSelectedItemCount(int count, boolean enable);
        /**
         * Takes both the current count and the total count.
         */
        void updateItemCount(int currentCount, int totalCount);
        void updateListStyle(LayoutState layoutState);
        void setTouchEnabled(boolean enabled);
        boolean handleBackKey();
        void showItemCount();
        void hideItemCount();

        void setAdapter(CaptureViewListAdapter adapter);

        void updateShareProgressBar(int progress);
    }
}
