/*
 * A view group that lines its items up from its right edge towards the left, counting only the
 * widths of visible items. Adding an item and changing an item's visibility both work under a lock
 * on the child list, then tell the item to update its layout and alpha.
 */
package com.sec.android.glview;

public class TwGLIndicator extends TwGLViewGroup {

    private static final String TAG = "TwGLIndicator";

    public TwGLIndicator(TwGLContext context, float left, float top, float width, float height) {
        super(context, left, top, width, height);
    }

    public void addView(TwGLView item) {

        if (item == null) {
            throw new IllegalArgumentException();
        }

        item.mParent = this;
        synchronized (this.mGLViews) {
            // Place the new item to the left of the visible items, aligned to the right edge
            int itemWidth = 0;
            for (TwGLView glView : this.mGLViews) {
                if (glView.getVisibility() == VISIBLE) {
                    itemWidth += glView.getWidth();
                }
            }
            // Example: width 300, with visible items of 40 and 40, places a 50-wide item at 300 -
            // 80 - 50 = 170.
            item.translateAbsolute(this.getWidth() - itemWidth - item.getWidth(), 0);
            this.mGLViews.add(item);
        }
        item.onLayoutUpdated();
        item.onAlphaUpdated();
    }

    public void setVisibility(TwGLView item, int visibility) {
        if (item == null) {
            return;
        }
        synchronized (this.mGLViews) {
            item.setVisibility(visibility);
            int itemWidth = 0;
            for (TwGLView glView : this.mGLViews) {
                if (glView.getVisibility() == VISIBLE) {
                    itemWidth += glView.getWidth();
                }
                // Every child is placed, hidden ones included. Example: width 300 with a visible
                // 40, a hidden 30 and a visible 50 gives x positions 260, 260 and 210.
                glView.translateAbsolute(this.getWidth() - itemWidth, 0);
            }
        }
        item.onLayoutUpdated();
        item.onAlphaUpdated();
    }
}
