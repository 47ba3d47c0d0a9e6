/*
 * Draws a three-by-three grid of thin white lines over the area of another view given through
 * setSurfaceView. Each side of that view is split into equal thirds by two vertical and two
 * horizontal lines. If no view has been set, nothing is drawn. The guideline setting value decides
 * visibility: 1 shows the grid and any other value hides it.
 */
package com.sec.android.app.camera.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class TwGuidelineView extends View {
    /**
     * Number of equal cells per side; the loops draw one line fewer than this in each direction.
     */
    private static final int NUM_OF_GUIDELINES = 3;

    private Paint mLinePaint = null;

    /**
     * The view whose bounds the grid covers; null means no grid is drawn.
     */
    private View mSurfaceView = null;

    public TwGuidelineView(Context context) {
        super(context);
        init();
    }

    public TwGuidelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TwGuidelineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setARGB(255, 255, 255, 255);
        // Width 2 in STROKE style, opaque white, so the lines stand out over the preview.
        mLinePaint.setStrokeWidth(2);
        mLinePaint.setStyle(Paint.Style.STROKE);
    }

    protected void onDraw(Canvas canvas) {
        if (mSurfaceView != null) {
            // getLeft and getTop are in the surface view's parent coordinates, so the grid lines
            // up only if this view shares that origin.
            int origin_x = mSurfaceView.getLeft();
            int origin_y = mSurfaceView.getTop();
            int parent_width = mSurfaceView.getWidth();
            int parent_height = mSurfaceView.getHeight();
            // Integer division: a 900 by 600 area gives 300 and 200, with lines at left+300,
            // left+600, top+200 and top+400. A width of 1000 gives 333, so the last column is one
            // pixel wider.
            int guideline_width = parent_width / NUM_OF_GUIDELINES;
            int guideline_height = parent_height / NUM_OF_GUIDELINES;

            int x = origin_x + guideline_width;
            int y = origin_y;
            // vertical line
            for (int ix = 1; ix < NUM_OF_GUIDELINES; ix++) {
                canvas.drawLine(x, y, x, y + parent_height, mLinePaint);
                x += guideline_width;
            }
            // Resets x to the left edge and moves y down one cell for the horizontal pass.
            x = origin_x;
            y += guideline_height;
            // horizontal line
            for (int ix = 1; ix < NUM_OF_GUIDELINES; ix++) {
                canvas.drawLine(x, y, x + parent_width, y, mLinePaint);
                y += guideline_height;
            }
        }
        super.onDraw(canvas);
    }

    public void showGuidelines() {
        setVisibility(View.VISIBLE);
        // Forces a redraw so the grid matches the surface view's current size.
        invalidate();
    }

    public void hideGuidelines() {
        // INVISIBLE keeps the view's layout space, so the grid can be shown again without a
        // relayout.
        setVisibility(View.INVISIBLE);
    }

    public void handleGuidelineSettingsChanged(int guideLine) {
        if (guideLine == 1) {
            showGuidelines();
        } else {
            hideGuidelines();
        }
    }

    public void setSurfaceView(View view) {
        mSurfaceView = view;
    }
}
