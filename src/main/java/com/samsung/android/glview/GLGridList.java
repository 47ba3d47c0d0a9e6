package com.samsung.android.glview;

/**
 * A scrolling list that places its items in a grid. Scrolling vertically (SCROLL_PORTRAIT) the
 * items fill rows of a number of columns; scrolling horizontally (SCROLL_LANDSCAPE) they fill
 * columns of that many rows. A column limit of -1 or 0 fits as many as the list's cross size
 * holds. The start and end offsets are space before the first and after the last line.
 */
public class GLGridList extends GLAbsList {
    private float mChildWidth;
    private float mSpacingX;
    private float mSpacingY;
    private float mStartOffset;
    private float mEndOffset;
    private int mColumnLimit;

    public GLGridList(GLContext glContext, float x, float y, float width, float height, float childWidth,
            float spacing, int columnLimit) {
        this(glContext, x, y, width, height, childWidth, spacing, spacing, columnLimit);
    }

    public GLGridList(GLContext glContext, float x, float y, float width, float height, float childWidth,
            float spacingX, float spacingY, int columnLimit) {
        this(glContext, x, y, width, height, childWidth, spacingX, spacingY, 0, 0, columnLimit);
    }

    public GLGridList(GLContext glContext, float x, float y, float width, float height, float childWidth,
            float spacingX, float spacingY, float startOffset, float endOffset, int columnLimit) {
        super(glContext, x, y, width, height);
        mChildWidth = childWidth;
        mSpacingX = spacingX;
        mSpacingY = spacingY;
        mStartOffset = startOffset;
        mEndOffset = endOffset;
        mColumnLimit = columnLimit;
    }

    /**
     * Items across the scroll direction.
     */
    public int getNumColumns() {
        if (mColumnLimit > 0) {
            return mColumnLimit;
        }
        float cross = mScrollOrientation == SCROLL_PORTRAIT ? getWidth() : getHeight();
        float item = mChildWidth;
        if (item <= 0 && !mGLViews.isEmpty()) {
            GLView first = mGLViews.get(0);
            item = mScrollOrientation == SCROLL_PORTRAIT ? first.getWidth() : first.getHeight();
        }
        if (item <= 0) {
            return 1;
        }
        float gap = mScrollOrientation == SCROLL_PORTRAIT ? mSpacingX : mSpacingY;
        return Math.max(1, (int) ((cross + gap) / (item + gap)));
    }

    public void setNumColumns(int numColumns, boolean refresh) {
        mColumnLimit = numColumns;
        if (refresh) {
            refreshList();
        }
    }

    public void setColumnWidth(float width) {
        setColumnWidth(width, true);
    }

    public void setColumnWidth(float width, boolean refresh) {
        mChildWidth = width;
        if (refresh) {
            refreshList();
        }
    }

    public void setSpacing(float spacingX, float spacingY, boolean refresh) {
        mSpacingX = spacingX;
        mSpacingY = spacingY;
        if (refresh) {
            refreshList();
        }
    }

    public void setStartOffset(float startOffset) {
        mStartOffset = startOffset;
    }

    public void setEndOffset(float endOffset) {
        mEndOffset = endOffset;
    }

    /**
     * Changes the space before the first line and lays the grid out again. Mode 1 keeps the
     * scroll position where the content allows; any other mode returns to the start.
     */
    public void updateStartOffset(float startOffset) {
        updateStartOffset(startOffset, 1);
    }

    public void updateStartOffset(float startOffset, int mode) {
        float scrollX = mScrollSumX;
        float scrollY = mScrollSumY;
        mStartOffset = startOffset;
        refreshList();
        if (mode == 1) {
            scrollList(scrollX, scrollY);
        }
        setVisibleArea();
        if (mScrollBar != null) {
            setScrollBarLayout();
        }
    }

    public void updateEndOffset(float endOffset) {
        mEndOffset = endOffset;
        layoutItems();
        setVisibleArea();
        if (mScrollBar != null) {
            setScrollBarLayout();
        }
    }

    public void setSize(float width, float height, boolean refresh) {
        super.setSize(width, height);
        if (refresh) {
            refreshList();
        }
        setVisibleArea();
        if (mScrollBar != null) {
            setScrollBarLayout();
        }
    }

    @Override
    public void refreshList() {
        super.refreshList();
        layoutItems();
    }

    /**
     * Places every item on its grid cell from the start offset and sets the content size.
     */
    private void layoutItems() {
        int columns = getNumColumns();
        float lineStart = mStartOffset;
        float lineLength = 0.0f;
        float crossPosition = 0.0f;
        float crossExtent = 0.0f;
        int index = 0;
        for (GLView view : mGLViews) {
            int column = index % columns;
            if (column == 0 && index > 0) {
                lineStart += lineLength + (mScrollOrientation == SCROLL_PORTRAIT ? mSpacingY : mSpacingX);
                lineLength = 0.0f;
                crossPosition = 0.0f;
            }
            view.resetTranslate();
            if (mScrollOrientation == SCROLL_PORTRAIT) {
                float cell = mChildWidth > 0 ? mChildWidth : view.getWidth();
                view.moveLayoutAbsolute(crossPosition, lineStart, false);
                crossPosition += cell + mSpacingX;
                lineLength = Math.max(lineLength, view.getHeight());
            } else {
                float cell = mChildWidth > 0 ? mChildWidth : view.getHeight();
                view.moveLayoutAbsolute(lineStart, crossPosition, false);
                crossPosition += cell + mSpacingY;
                lineLength = Math.max(lineLength, view.getWidth());
            }
            crossExtent = Math.max(crossExtent, crossPosition);
            index++;
        }
        float contentLength = (index > 0 ? lineStart + lineLength : mStartOffset) + mEndOffset;
        if (mScrollOrientation == SCROLL_PORTRAIT) {
            mContentHeight = contentLength;
            mContentWidth = crossExtent;
        } else {
            mContentWidth = contentLength;
            mContentHeight = crossExtent;
        }
        updateLayout(false);
        getContext().setDirty(true);
    }

    /**
     * Builds the grid from the adapter. A null view from the adapter ends the list there.
     */
    @Override
    public void setAdapter(Adapter adapter, int orientation) {
        if (adapter == null) {
            throw new IllegalArgumentException();
        }
        for (GLView view : mGLViews) {
            view.clear();
        }
        removeAllViews();
        mAdapter = adapter;
        mScrollOrientation = orientation;
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            GLView view = adapter.getView(i, null);
            if (view == null) {
                break;
            }
            view.setFocusListener(this);
            view.setForcedClipping(true);
            addView(view);
        }
        mScrollSumX = 0;
        mScrollSumY = 0;
        layoutItems();
        super.setAdapter(adapter, orientation);
    }
}
