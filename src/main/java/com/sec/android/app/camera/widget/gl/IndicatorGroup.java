/*
 * Lines up indicator views in a row or column inside a fixed-size group. Views added through
 * addView are set up for rotation and appended in order, but they are not positioned yet. Each
 * setVisibility call changes one view and then repositions every visible child. Children are
 * packed from the right, left, bottom or top edge according to the direction set by setDirection.
 */
package com.sec.android.app.camera.widget.gl;

import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

public class IndicatorGroup extends TwGLViewGroup {
    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_RIGHT = 1;
    public static final int DIRECTION_UP = 2;
    public static final int DIRECTION_DOWN = 3;

    /**
     * Gap added after each visible item, including the last one, so the first item packed from the
     * right or bottom sits one margin in from that edge.
     */
    private float mItemMargin;
    /**
     * Only setVisibility reads this, so a new direction takes effect at the next setVisibility
     * call.
     */
    private int mDirection = DIRECTION_LEFT;

    public IndicatorGroup(TwGLContext context, float x, float y, float width, float height, float itemMargin) {
        super(context, x, y, width, height);
        mItemMargin = itemMargin;
    }

    /**
     * Does not call the superclass add. It links the view to this group and appends it to mGLViews
     * directly, and a null view throws IllegalArgumentException.
     */
    @Override
    public void addView(TwGLView view) {
        if (view == null) {
            throw new IllegalArgumentException();
        }

        view.mParent = this;
        view.setRotatable(true);
        view.setRotateAnimation(true);
        view.setCenterPivot(true);
        view.updateLayout();
        view.updateAlpha();
        mGLViews.add(view);
    }

    public void setDirection(int direction) {
        mDirection = direction;
    }

    public void setVisibility(TwGLView view, int visibility) {
        if (view == null) {
            return;
        }

        view.setVisibility(visibility);

        // lay out the visible items one after another in the current direction
        float margin = 0;
        for (TwGLView glView : mGLViews) {
            // Hidden children keep their old position and take up no space in the row.
            if (glView.getVisibility() == 0) {
                switch (mDirection) {
                    // Example: a group 300 wide, items 40 wide and a margin of 10 put the first
                    // visible item at x 250 and the second at 200, so list order runs right to
                    // left.
                    case DIRECTION_LEFT:
                        margin += glView.getWidth() + mItemMargin;
                        glView.moveLayoutAbsolute(getWidth() - margin, 0);
                        break;
                    // Here each item is placed before the margin grows, so with the same numbers
                    // the items start at 0 and then 50.
                    case DIRECTION_RIGHT:
                        glView.moveLayoutAbsolute(margin, 0);
                        margin += glView.getWidth() + mItemMargin;
                        break;
                    case DIRECTION_UP:
                        margin += glView.getHeight() + mItemMargin;
                        glView.moveLayoutAbsolute(0, getHeight() - margin);
                        break;
                    case DIRECTION_DOWN:
                        glView.moveLayoutAbsolute(0, margin);
                        margin += glView.getHeight() + mItemMargin;
                        break;
                    // An unknown direction skips the child without moving it or updating its
                    // layout.
                    default:
                        continue;
                }
                glView.updateLayout();
            }
        }

        // The changed view is refreshed even if it was just hidden, because the loop only touches
        // visible children.
        view.updateLayout();
        view.updateAlpha();
    }
}
