/*
 * Declares the two sides of the auto framing screen. The presenter receives button clicks, layer
 * touches, the created AutoFramingManager and requests to show or hide the recording guide. The
 * view draws the framing rectangles, the guide and the button.
 */
package com.sec.android.app.camera.shootingmode.video.autoframing;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.sec.android.app.camera.interfaces.BaseContract;

public interface AutoFramingContract {

    interface Presenter extends BaseContract.Presenter {

        void onButtonClicked(boolean isSelected);

        boolean onLayerTouchEvent(MotionEvent event);

        void onManagerCreated(AutoFramingManager autoFramingManager);

        void onRecordingGuideHideRequested();

        void onRecordingGuideShowRequested();

    }

    interface View extends BaseContract.View<Presenter> {

        void cancelAnimation();

        void enableAutoFramingRectView(boolean enable);

        void hideAutoFramingRect();

        void hideRecordingGuide();

        void initializeButton(int shootingMode, boolean quickSettingVisible);

        boolean isAutoFramingRectSelected();

        void showRecordingGuide();

        void updateAutoFramingDrawingArea(Rect drawingArea);

        /**
         * enable shows or hides the given rectangles; previewMatrix maps them onto the preview.
         */
        void updateAutoFramingRect(boolean enable, Rect[] autoFramingRect, Matrix previewMatrix);
    }
}
