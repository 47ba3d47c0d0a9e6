/*
 * Turns the horizontal seek bar on its side. Measurement and size changes are passed to the parent
 * with width and height swapped, and drawing rotates the canvas, so the track runs from the
 * minimum at the bottom to the maximum at the top. Touches are turned into progress from their Y
 * position here instead of by the parent. Each progress change calls the parent's onSizeChanged
 * again with the swapped size.
 */
package com.sec.android.app.camera.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;

public class VerticalSeekBar extends AppCompatSeekBar {
    public VerticalSeekBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    // Draw the horizontal seek bar rotated so that it runs bottom to top.
    @Override
    public final void onDraw(Canvas c) {
        c.rotate(-90.0f);
        c.translate(-getHeight(), 0.0f);
        super.onDraw(c);
    }

    @Override
    public final synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_MOVE) {
            int range = getMax();
            int min = getMin();
            // Y is inverted: with min 0, max 100 and height 400, a touch at y 100 gives 100 - 25 =
            // 75; touches outside the view clamp to min or max.
            int progress = range - ((int) ((event.getY() * (range - min)) / getHeight()));
            setProgress(Math.max(min, Math.min(range, progress)));
            if (event.getAction() == MotionEvent.ACTION_UP) {
                performClick();
            }
        }
        return true;
    }

    @Override
    public final void setProgress(int progress, boolean animate) {
        super.setProgress(progress, animate);
        super.onSizeChanged(getHeight(), getWidth(), 0, 0);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        super.onSizeChanged(getHeight(), getWidth(), 0, 0);
    }
}
