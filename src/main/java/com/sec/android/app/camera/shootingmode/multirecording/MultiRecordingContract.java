/*
 * Defines the two sides of the multi-recording shooting mode, which talk to each other only
 * through these methods. The view lays out the mode and runs the multi-preview list drawer:
 * showing, hiding, slide animations and turning listeners on or off. It also manages a
 * picture-in-picture rectangle with its stand-by layout and size menus. The presenter receives the
 * view's touch, thumbnail-list and PiP gesture callbacks.
 */
package com.sec.android.app.camera.shootingmode.multirecording;

import android.graphics.RectF;
import android.view.MotionEvent;

import com.sec.android.app.camera.shootingmode.abstraction.AbstractRecordingModeContract;
import com.sec.android.app.camera.shootingmode.multirecording.multipreviewlist.MultiPreviewListContract;

public interface MultiRecordingContract {
    interface View extends AbstractRecordingModeContract.View<Presenter> {
        void updateMultiRecordingLayout(int resId);
        int getMultiPreviewListLayoutTop();
        void enableMultiPreviewListListeners(boolean enable);
        void showMultiPreviewList(boolean makeHidden);
        void startSlideUpAnimationMultiPreviewList(boolean slideFromBottom);
        void startSlideDownAnimationMultiPreviewList(boolean slideFromBottom);
        public void resetMultiPreviewListLayout();
        void hideMultiPreviewList();
        boolean isMultiPreviewListOpened();

        void showPipLayout(int transitionDirection, int pipAnimDuration);
        void updatePipContentDescription(int resId);
        void updatePipState(int pipState);
        void updatePipType(int pipAnimDuration);
        void hidePipStandByLayout(boolean swipe);
        void refreshPipMenuLayout();
        void hidePipLayout();
        void showPipSizeToggleMenu();
        void showPipSizeOnMenu();
        void showPipSizeOffMenu(boolean animate);
    }

    interface Presenter extends AbstractRecordingModeContract.Presenter {
        boolean onLayerTouchEvent(MotionEvent event);
        void onThumbnailListHide();
        void onThumbnailListShow();
        void onThumbnailListTouch(MotionEvent event);
        void onThumbnailLayoutUpdate();
        void onRecordingLayoutUpdate();
        /**
         * Given the list's view so the multi-recording presenter can build the nested preview
         * list's own presenter from it.
         */
        void createMultiPreviewListPresenter(MultiPreviewListContract.View view);

        void onPipRectDoubleClick();
        void onPipRectSingleClick();
        void onPipStandByHide();
        void onPipRectMoveEnd();
        void onPipRectMove(RectF rect, float x);
        void onPipStateToggleMenuClick();
        void onPipSizeToggleMenuClick();
    }
}
