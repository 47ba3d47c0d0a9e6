/*
 * Declares the view and presenter halves of the dual-recording V2 screen, each extending the
 * shared recording-mode contract. The presenter calls the view to show, hide and update the
 * picture-in-picture layout, its size and state menus, the lens-select button and the preview
 * rectangle. The view reports the matching user actions back through the presenter's methods, such
 * as rectangle drags, single and double clicks, and menu taps.
 */
package com.sec.android.app.camera.shootingmode.braratixV2;

import android.graphics.Rect;
import android.graphics.RectF;

import com.sec.android.app.camera.shootingmode.abstraction.AbstractRecordingModeContract;

public interface BraraTixV2Contract {
    interface View extends AbstractRecordingModeContract.View<Presenter> {
        void updatePipType(int concurrentCameraType);
        void updatePipState(int pipState);
        void showPipLayout(int concurrentCameraType, int pipState);
        void hidePipLayout();
        void hidePipStandByLayout(boolean show);
        void refreshPipMenuLayout();
        void updatePipContentDescription(int pipState);
        void showPipSizeToggleMenu();
        void showPipSizeOnMenu();
        void showPipSizeOffMenu(boolean isCentered);
        void showLensSelectButton();
        void hideLensSelectButton();
        void setPreviewRect(Rect region);
    }

    interface Presenter extends AbstractRecordingModeContract.Presenter {
        /**
         * Sends the moved rectangle together with a scale factor. onPipRectMoveEnd signals that
         * the drag has finished.
         */
        void onPipRectMove(RectF pipRect, float scale);
        void onPipRectMoveEnd();
        void onPipRectSingleClick();
        void onPipRectDoubleClick();
        void onPipSizeToggleMenuClick();
        void onPipStandByHide();
        void onPipStateToggleMenuClick();
        void onLensSelectButtonClicked();
    }
}
