package com.sec.android.app.camera.shootingmode.multirecording;

import android.view.MotionEvent;
import android.view.View;

/**
 * Dispatches touch events for the PiP rectangle, the preview list drawer button and the two PiP
 * size menus to the view, chosen by the stored selector.
 */
public final class ViewTouchHandler implements View.OnTouchListener {
    public final int selector;
    public final MultiRecordingView view;

    public ViewTouchHandler(MultiRecordingView multiRecordingView, int i) {
        this.selector = i;
        this.view = multiRecordingView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Each handler's boolean is returned unchanged, which tells Android whether this listener
        // consumed the event.
        int i = this.selector;
        MultiRecordingView multiRecordingView = this.view;
        switch (i) {
            case 0:
                return MultiRecordingView.callDualPipRectTouch(multiRecordingView, view, motionEvent);
            case 1:
                return MultiRecordingView.callMultiPreviewListDrawerButtonTouch(multiRecordingView, view, motionEvent);
            case 2:
                return MultiRecordingView.callPipSizeMenuTouch(multiRecordingView, view, motionEvent);
            // Selector 3 or any other value goes to the size-off menu handler.
            default:
                return MultiRecordingView.callPipSizeOffMenuTouch(multiRecordingView, view, motionEvent);
        }
    }
}
