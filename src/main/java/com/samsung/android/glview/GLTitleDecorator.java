package com.samsung.android.glview;

import android.graphics.Rect;

/**
 * GLTitleDecorator.
 *
 */
public class GLTitleDecorator extends GLViewGroup {

    /**
     * Null until setTitle is called. addView and setOnDragListener dereference it, so setTitle
     * must come first.
     */
    private GLView mTitleView = null;

    /**
     * Construction of GLTitleDecorator.
     * @param context The GLContext of the view
     */
    public GLTitleDecorator(GLContext context) {
        super(context);
    }

    /**
     * Construction of GLTitleDecorator.
     * @param context The GLContext of the view
     * @param x       The x-coordinate of the view
     * @param y       The y-coordinate of the view
     * @param width   The width of the view
     * @param height  The height of the view
     */
    public GLTitleDecorator(GLContext context, float x, float y,
            float width, float height) {
        super(context, x, y, width, height);
    }

    /**
     * Sets the title view.
     *
     * @param title The title view
     * @throws IllegalArgumentException if title is null
     */
    public void setTitle(GLView title) {
        if (title == null) {
            throw new IllegalArgumentException();
        }
        // Each call appends to the children. Calling it twice keeps both views, but only the last
        // is tracked here.
        title.mParent = this;
        super.mGLViews.add(title);
        mTitleView = title;
    }

    @Override
    public void addView(GLView child) {
        if (child == null) {
            throw new IllegalArgumentException();
        }

        //Sets paddings for child
        final Rect padding = getPaddings();
        final Rect childPadding = new Rect(0, 0, 0, 0);
        // Padding goes only on edges the child touches: left or top at 0, or right or bottom equal
        // to this view's width or height.
        if (child.getLeft() == 0.0f) {
            childPadding.left = padding.left;
        }
        if (child.getTop() == 0.0f) {
            childPadding.top = padding.top;
        }
        if (GLUtil.floatEquals(child.getRight(), this.getRight()-this.getLeft())) {
            childPadding.right = padding.right;
        }
        if (GLUtil.floatEquals(child.getBottom(), this.getBottom()-this.getTop())) {
            childPadding.bottom = padding.bottom;
        }
        child.setPaddings(childPadding);

        super.addView(child);

        //Sets view size
        if (this.getWidth() > child.getWidth() || this.getHeight() > child.getHeight()) {
            this.setSize(child.getWidth(), child.getHeight() + mTitleView.getHeight() + mTitleView.getLayoutY() + this.getPaddings().bottom);
        }
    }

    @Override
    public void setDragListener(DragListener listener) {
        // Only the title receives drags, so the whole decorator is dragged by its title.
        mTitleView.setDragListener(listener);
    }

    @Override
    public float getContentAreaHeight() {
        return (mTitleView == null) ? this.getHeight() - this.getPaddings().top - this.getPaddings().bottom
         : this.getHeight() - mTitleView.getHeight() - this.getPaddings().top - this.getPaddings().bottom;
    }
}
