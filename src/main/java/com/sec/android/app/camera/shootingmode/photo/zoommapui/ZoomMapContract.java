/*
 * Defines the view and presenter pair for the zoom map overlay. The presenter is handed its
 * ZoomMapManager and forwards touches. The view is told where to sit, how big the centre guide box
 * is, whether zoom is locked, and which preview bitmap to draw.
 */
package com.sec.android.app.camera.shootingmode.photo.zoommapui;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.sec.android.app.camera.interfaces.BaseContract;

public interface ZoomMapContract {
    interface View extends BaseContract.View<Presenter> {
        void showView();
        void hideView();
        boolean isVisible();
        void refreshZoomMapViewPosition(float width, float height);
        void setCenterGuideRectSize(float width, float height);
        void setLockState(boolean isLocked);
        void setPreviewData(Bitmap bitmap);
    }

    interface Presenter extends BaseContract.Presenter {
        void onZoomMapManagerCreated(ZoomMapManager zoomMapManager);
        boolean onTouchRequested(MotionEvent event);
    }
}
