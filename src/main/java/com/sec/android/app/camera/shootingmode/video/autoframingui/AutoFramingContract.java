/*
 * Defines the presenter and view halves of the auto framing UI, tied together through
 * BaseContract's view type. The presenter receives the AutoFramingManager once it is created,
 * button clicks, layer touches and requests to show or hide the recording guide. The view exposes
 * button setup, drawing of the framing rectangles and their area, and guide visibility.
 */
package com.sec.android.app.camera.shootingmode.video.autoframingui;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.sec.android.app.camera.interfaces.BaseContract;

public interface AutoFramingContract {
    interface Presenter extends BaseContract.Presenter {
        void onManagerCreated(AutoFramingManager manager);
        void onButtonClicked(boolean z);
        boolean onLayerTouchEvent(MotionEvent event);
        void onRecordingGuideShowRequested();
        void onRecordingGuideHideRequested();
    }

    interface View extends BaseContract.View<Presenter> {
        void initializeButton(int state, boolean enable);
        boolean isAutoFramingRectSelected();
        void cancelAnimation();
        void updateAutoFramingRect(boolean succeed, Rect[] rect, Matrix matrix);
        void updateAutoFramingDrawingArea(Rect rect);
        void enableAutoFramingRectView(boolean enable);
        void hideAutoFramingRect();
        void showRecordingGuide();
        void hideRecordingGuide();
    }
}
