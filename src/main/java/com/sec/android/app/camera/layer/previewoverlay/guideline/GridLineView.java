/*
 * Draws a rule-of-thirds grid inside the rectangle given to setGridBounds: two vertical and two
 * horizontal lines, all made from one line drawable. Drawing is skipped while visible is false or
 * the rectangle is empty.
 */
package com.sec.android.app.camera.layer.previewoverlay.guideline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.sec.android.app.camera.R;

public class GridLineView extends View {
    public final Drawable lineDrawable;

    public final int lineSize;

    public boolean visible = true;

    public final Rect gridRect = new Rect();

    public GridLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        lineDrawable = context.getDrawable(R.drawable.grid_line);
        lineSize = getResources().getDimensionPixelSize(R.dimen.guide_line_size);
    }

    public final void show() {
        visible = true;
        invalidate();
    }

    public final void setGridBounds(Rect rect) {
        gridRect.set(rect);
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (visible && !gridRect.isEmpty()) {
            int restoreIndex = canvas.save();

            canvas.clipRect(gridRect);

            for (int i = 1; i < 3; i++) {
                // The line size is subtracted before dividing, so the lines are spaced within the
                // room left after a line's width. For example, width 1080 and lineSize 3 put the
                // lines at left+359 and left+718.
                int x = gridRect.left + Math.round((gridRect.width() - lineSize) * i / 3f);
                int y = gridRect.top + Math.round((gridRect.height() - lineSize) * i / 3f);

                lineDrawable.setBounds(x, gridRect.top, x + lineSize, gridRect.bottom);

                // One drawable serves every line, so its bounds are reset before each draw and the
                // canvas is clipped to them, keeping its content inside that line's strip.
                int count = canvas.save(); // vertical grid line
                canvas.clipRect(lineDrawable.getBounds());
                lineDrawable.draw(canvas);
                canvas.restoreToCount(count);

                lineDrawable.setBounds(gridRect.left, y, gridRect.right, y + lineSize);

                count = canvas.save(); // horizontal grid line
                canvas.clipRect(lineDrawable.getBounds());
                lineDrawable.draw(canvas);
                canvas.restoreToCount(count);
            }

            canvas.restoreToCount(restoreIndex);
        }
    }
}
