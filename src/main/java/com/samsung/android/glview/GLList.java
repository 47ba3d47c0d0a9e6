/*
 * Lays child views end to end along one scroll axis, with a fixed gap between neighbours and extra
 * space before the first and after the last, and keeps the list's content size in step with them.
 * addView and removeView adjust the content size step by step, while refreshList re-places every
 * child and recomputes the scroll-axis size from scratch. setAdapter builds the children from an
 * adapter using the same layout rule. The size setters stretch children across the other axis and
 * then re-check scroll bounds, the visible area and the scroll bar.
 */
package com.samsung.android.glview;

import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLList;
import com.sec.android.glview.TwGLView;

public class GLList extends TwGLList {
    private float mSpacing;
    private float mStartOffset;
    private float mEndOffset;

    /**
     * Spacing and both offsets keep Java's default of zero, so children sit flush against each
     * other and the list edges.
     */
    public GLList(TwGLContext context, float x, float y, float width, float height) {
        super(context, x, y, width, height);

    }

    public GLList(TwGLContext context, float x, float y, float width, float height, float gap,
            float startOffset, float endOffset) {
        super(context, x, y, width, height);

        mSpacing = gap;
        mStartOffset = startOffset;
        mEndOffset = endOffset;
    }

    @Override
    public void addView(TwGLView glview) {
        // Nesting one GLList inside another is rejected.
        if (glview instanceof GLList) {
            throw new IllegalArgumentException();
        }

        // Scroll orientation 1 lays items out vertically, 2 horizontally.
        if (mScrollOrientation == 1) {
            mContentHeight += glview.getHeight();

            if (glview.getWidth() > mContentWidth) {
                mContentWidth = glview.getWidth();
            }
        } else {
            mContentWidth += glview.getWidth();
            if (glview.getHeight() > mContentHeight) {
                mContentHeight = glview.getHeight();
            }
        }

        super.addView(glview);
    }

    @Override
    public void refreshList() {
        super.refreshList();

        // Example, vertical: start 10, spacing 5, end 8, heights 20 and 30 give y positions 10 and
        // 35; offset ends at 70, then 73. That equals 10+20+5+30+8.
        float offset = mStartOffset;
        for (TwGLView view : mGLViews) {

            view.resetTranslate();
            if (mScrollOrientation == 1) {
                view.moveLayoutAbsolute(0.0f, offset, false);
                offset += view.getHeight() + mSpacing;
            } else if (mScrollOrientation == 2) {
                view.moveLayoutAbsolute(offset, 0.0f, false);
                offset += view.getWidth() + mSpacing;
            }
        }
        // The loop adds one gap too many after the last view, so it is taken back here; with no
        // views the result is start + end − spacing.
        offset += mEndOffset - mSpacing;

        if (mScrollOrientation == 1) {
            mContentHeight = offset;
        } else if (mScrollOrientation == 2) {
            mContentWidth = offset;
        }

        getContext().setDirty(true);
    }

    @Override
    public void removeView(TwGLView glview) {
        // Only a view already in the list changes the size, by its own extent plus one gap.
        if (mGLViews.contains(glview)) {
            if (mScrollOrientation == 1) {
                mContentHeight -= glview.getHeight() + mSpacing;
            } else {
                mContentWidth -= glview.getWidth() + mSpacing;
            }
        }

        super.removeView(glview);
    }

    @Override
    public void setAdapter(Adapter adapter, int orientation) {

        if (adapter == null) {
            throw new IllegalArgumentException();
        }

        mAdapter = adapter;
        mScrollOrientation = orientation;
        for (TwGLView view : mGLViews) {
            view.clear();
        }

        mContentWidth = 0.0f;
        mContentHeight = 0.0f;

        setScrollOrientation(mScrollOrientation);

        // The content size is built as start offset + each view's size (added in addView) + gaps
        // between views + end offset.
        float offset = mStartOffset;

        if (mScrollOrientation == 1) {
            mContentHeight += mStartOffset;
        } else {
            mContentWidth += mStartOffset;
        }
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            TwGLView view = mAdapter.getView(i, null);
            // A null view stops building: later items, the end offset and the base setAdapter call
            // are all skipped.
            if (view == null) {
                return;
            }
            if (i != 0) {
                offset += mSpacing;
                if (mScrollOrientation == 1) {
                    mContentHeight += mSpacing;
                } else {
                    mContentWidth += mSpacing;
                }
            }
            if (mScrollOrientation == 1) {
                if (view.getScrollHint()) {
                    // A negative scroll sum of the view's offset scrolls that view to the start of
                    // the visible area.
                    mScrollSumY = -offset;
                }
                view.moveLayoutAbsolute(0.0f, offset);
                offset += view.getHeight();
            } else {
                if (view.getScrollHint()) {
                    mScrollSumX = -offset;
                }
                view.moveLayoutAbsolute(offset, 0.0f);
                offset += view.getWidth();
            }
            view.setFocusListener(this);
            view.setForcedClipping(true);
            addView(view);
        }

        if (mScrollOrientation == 1) {
            mContentHeight += mEndOffset;
        } else {
            mContentWidth += mEndOffset;
        }

        super.setAdapter(adapter, orientation);
    }

    /**
     * Takes effect only at the next refreshList or setAdapter; views already placed do not move.
     */
    public void setEndOffset(float endOffset) {
        mEndOffset = endOffset;
    }

    @Override
    public synchronized void setHeight(float height) {
        super.setHeight(height);
        // In vertical mode height is the scroll axis, so bounds, visible area and scroll bar must
        // be re-checked; in horizontal mode each child is stretched to fill the new height.
        if (mScrollOrientation == 1) {

            if (checkBoundary()) {
                setBouncing(true);
            }
            setVisibleArea();
            if (mScrollBar != null) {
                setScrollBarLayout();
            }
        } else if (mScrollOrientation == 2) {
            for (TwGLView view : mGLViews) {
                view.setHeight(height);
            }
        }
    }

    @Override
    public synchronized void setSize(float width, float height) {

        super.setSize(width, height);
        // Children are re-placed first so checkBoundary sees the recomputed content size.
        refreshList();

        if (checkBoundary()) {
            setBouncing(true);
        }
        setVisibleArea();
        if (mScrollBar != null) {
            setScrollBarLayout();
        }
    }

    public void setStartOffset(float startOffset) {
        mStartOffset = startOffset;
    }

    @Override
    public synchronized void setWidth(float width) {
        super.setWidth(width);
        if (mScrollOrientation == 1) {
            for (TwGLView view : mGLViews) {
                view.setWidth(width);
            }
        } else if (mScrollOrientation == 2) {
            if (checkBoundary()) {
                setBouncing(true);
            }
            setVisibleArea();
            if (mScrollBar != null) {
                setScrollBarLayout();
            }
        }
        refreshList();
    }
}
