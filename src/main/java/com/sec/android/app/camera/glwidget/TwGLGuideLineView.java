/*
 * Draws two vertical and two horizontal white lines that split an area into thirds. The
 * constructor builds the four lines with placeholder geometry, then calls setGuideLineSize, which
 * is also what re-fits the grid to a new area later. handleGuidelineSettingsChanged shows or hides
 * the whole group. The hit-test overrides stop the grid from being found at any coordinate.
 */
package com.sec.android.app.camera.glwidget;

import android.view.View;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLRectangle;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

public class TwGLGuideLineView extends TwGLViewGroup {
    protected final static String TAG = "TwGLGuideLine";

    private final static int GUIDELINE_WIDTH = TwGLContext.getInteger(R.integer.guideline_width);
    private final static int GUIDELINE_BOTTOM_INTERVAL = TwGLContext.getInteger(R.integer.guideline_bottom_interval);
    /**
     * This is a divisor, not a line count: each axis is cut into this many equal parts, which
     * leaves two lines per axis.
     */
    private static final int NUM_OF_GUIDELINES = 3;

    /**
     * Size of the area being divided: the parent size at first, replaced by the view's size
     * whenever setGuideLineSize gets a non-null view.
     */
    private int mWidth;
    private int mHeight;
    private TwGLRectangle mLine_x1;
    private TwGLRectangle mLine_x2;
    private TwGLRectangle mLine_y1;
    private TwGLRectangle mLine_y2;

    public TwGLGuideLineView(Camera activityContext, int parent_width, int parent_height, View view) {
        super(activityContext.getGLContext(), 0, 0, parent_width, parent_height);

        mWidth = parent_width;
        mHeight = parent_height;

        // The lines start at the origin and get their real positions from setGuideLineSize at the
        // end of the constructor.
        mLine_x1 = new TwGLRectangle(activityContext.getGLContext(),
                0,
                0,
                0,
                mHeight,
                TwGLContext.getColor(R.color.default_white_color),
                GUIDELINE_WIDTH);
        mLine_x2 = new TwGLRectangle(activityContext.getGLContext(),
                0,
                0,
                0,
                mHeight,
                TwGLContext.getColor(R.color.default_white_color),
                GUIDELINE_WIDTH);
        mLine_y1 = new TwGLRectangle(activityContext.getGLContext(),
                0,
                0,
                mWidth,
                0,
                TwGLContext.getColor(R.color.default_white_color),
                GUIDELINE_WIDTH);
        mLine_y2 = new TwGLRectangle(activityContext.getGLContext(),
                0,
                0,
                mWidth,
                0,
                TwGLContext.getColor(R.color.default_white_color),
                GUIDELINE_WIDTH);
        addView(mLine_x1);
        addView(mLine_x2);
        addView(mLine_y1);
        addView(mLine_y2);

        setGuideLineSize(view);
    }

    /**
     * Puts each line at one or two thirds of the view, offset by the view's left and top so the
     * grid matches that view; a null view keeps the stored size with origin 0,0. Integer division
     * drops the remainder: a 1000x1440 view at 0,0 gets vertical lines at x 333 and 666 and
     * horizontal lines at y 480 and 960.
     */
    public void setGuideLineSize(View view) {
        int origin_x = 0;
        int origin_y = 0;
        if(view != null){
            origin_x = view.getLeft();
            origin_y = view.getTop();
            mWidth = view.getWidth();
            mHeight = view.getHeight();
        }

        int guideline_y = (int) (mHeight / (NUM_OF_GUIDELINES));
        int guideline_x = (int) (mWidth / (NUM_OF_GUIDELINES));
        

        if (mLine_x1 != null) {
            // Vertical lines stop GUIDELINE_BOTTOM_INTERVAL short of the bottom edge.
            mLine_x1.setRect(guideline_x + origin_x, origin_y,
                    0, mHeight - GUIDELINE_BOTTOM_INTERVAL);
        }
        if (mLine_x2 != null) {
            mLine_x2.setRect(guideline_x * 2 + origin_x, origin_y,
                    0, mHeight - GUIDELINE_BOTTOM_INTERVAL);
        }
        if (mLine_y1 != null) {
            // Horizontal lines start one pixel in and are shortened by GUIDELINE_WIDTH.
            mLine_y1.setRect(1 + origin_x, guideline_y + origin_y,
                    mWidth - GUIDELINE_WIDTH, 0);
        }
        if (mLine_y2 != null) {
            mLine_y2.setRect(1 + origin_x, guideline_y * 2 + origin_y,
                    mWidth - GUIDELINE_WIDTH, 0);
        }
    }

    /**
     * Only the value 1 shows the grid; any other value hides it.
     */
    public void handleGuidelineSettingsChanged(int guideLine) {
        if (guideLine == 1) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Along with findViewByCoordinate returning null, this means no touch coordinate ever finds
     * the grid or its lines.
     */
    @Override
    public synchronized boolean contains(float x, float y) {
        return false;
    }

    @Override
    public synchronized TwGLView findViewByCoordinate(float x, float y) {
        return null;
    }

}
