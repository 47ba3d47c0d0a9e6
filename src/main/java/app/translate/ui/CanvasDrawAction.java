/*
 * Adapts a view and a mode number to a one-argument callback. It casts the argument to Canvas and
 * forwards the view and canvas to one of two static methods on the view class, chosen by mode.
 */
package app.translate.ui;

import functions.Action1;

import android.graphics.Canvas;

import com.samsung.android.app.sdk.deepsky.textextraction.translate.data.ui.AccurateWidthTextView;

public final class CanvasDrawAction implements Action1 {

    public final AccurateWidthTextView view;
    public final int mode;

    public CanvasDrawAction(AccurateWidthTextView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override // app.functions.Action1
    public final Object invoke(Object argument) {
        int currentMode = mode;
        AccurateWidthTextView view = this.view;
        // Any argument that is not a Canvas throws ClassCastException here.
        Canvas canvas = (Canvas) argument;
        // Mode 0 calls a, while every other value, negatives included, calls b.
        switch (currentMode) {
            case 0:
                return AccurateWidthTextView.a(view, canvas);
            default:
                return AccurateWidthTextView.b(view, canvas);
        }
    }
}
