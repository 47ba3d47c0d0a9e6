/*
 * Draws like a normal ImageView, but a RuntimeException thrown while drawing is caught and logged
 * with a caller-set tag. Only one redraw task at a time is then queued on the main looper.
 */
package com.sec.android.app.camera.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import q8.DelayedVisibilityTask;

public class RecycledBitmapDebuggableImageView extends ImageView {
    /**
     * Appended to the log message so failures from different image views can be told apart.
     */
    public String exceptionTag = "";
    public final Handler handler;
    public final DelayedVisibilityTask redrawRunnable;

    public RecycledBitmapDebuggableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        redrawRunnable = new DelayedVisibilityTask(this, 24);
        // The main looper means the redraw task runs on the UI thread, whichever thread the view
        // is built on.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (RuntimeException exception) {
            Log.e("RecycledBitmapDebuggableImageView", "onDraw, Tag(" + exceptionTag + "), " + exception);
            // Checks for a pending task first, so repeated failed draws never stack up more than
            // one queued redraw.
            if (!handler.hasCallbacks(redrawRunnable)) {
                handler.post(redrawRunnable);
            }
        }
    }

    public final void setExceptionTag(String tag) {
        exceptionTag = tag;
    }
}
