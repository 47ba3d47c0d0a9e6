package com.sec.android.glview;

import android.graphics.Rect;
import android.view.MotionEvent;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A view that holds other views. Children are placed relative to the group, drawn in the order
 * they were added (the last on top) and hit-tested from the top down. Layout, alpha, depth and
 * orientation changes of the group reach every child.
 */
public class TwGLViewGroup extends TwGLView implements android.view.IGLViewGroup {
    /**
     * The list is copied on write, so the GL thread can draw while the UI thread adds or removes
     * children.
     */
    protected final CopyOnWriteArrayList<TwGLView> mGLViews = new CopyOnWriteArrayList<TwGLView>();

    public TwGLViewGroup(TwGLContext glContext) {
        super(glContext, 0, 0);
    }

    public TwGLViewGroup(TwGLContext glContext, float left, float top) {
        super(glContext, left, top);
    }

    public TwGLViewGroup(TwGLContext glContext, float left, float top, float depth) {
        super(glContext, left, top, depth);
    }

    public TwGLViewGroup(TwGLContext glContext, float left, float top, float width, float height) {
        super(glContext, left, top, width, height);
    }

    public TwGLViewGroup(TwGLContext glContext, float left, float top, float width, float height, float depth) {
        super(glContext, left, top, width, height, depth);
    }

    @Override
    public void addView(TwGLView view) {
        if (view == null) {
            return;
        }
        if (view.mParent != null && view.mParent != this) {
            view.mParent.removeView(view);
        }
        mGLViews.remove(view);
        mGLViews.add(view);
        attach(view);
    }

    @Override
    public void addView(int position, TwGLView view) {
        if (view == null) {
            return;
        }
        if (view.mParent != null && view.mParent != this) {
            view.mParent.removeView(view);
        }
        mGLViews.remove(view);
        if (position < 0) {
            position = 0;
        }
        if (position > mGLViews.size()) {
            position = mGLViews.size();
        }
        mGLViews.add(position, view);
        attach(view);
    }

    private void attach(TwGLView view) {
        view.mParent = this;
        view.onLayoutUpdated();
        view.updateLayout(false);
        // A rotatable child added after the device turned follows the current orientation.
        if (view.getRotatable() && !view.mDrawFirstTime) {
            view.onOrientationChanged(TwGLContext.getLastOrientation());
        }
        mGLContext.setDirty(true);
    }

    @Override
    public void removeView(TwGLView view) {
        if (view == null) {
            return;
        }
        if (mGLViews.remove(view)) {
            if (view.mParent == this) {
                view.mParent = null;
            }
            mGLContext.setDirty(true);
        }
    }

    public void removeAllViews() {
        for (TwGLView view : mGLViews) {
            if (view.mParent == this) {
                view.mParent = null;
            }
        }
        mGLViews.clear();
        mGLContext.setDirty(true);
    }

    /**
     * The child at index, or null outside the range.
     */
    public TwGLView getView(int index) {
        if (index < 0 || index >= mGLViews.size()) {
            return null;
        }
        try {
            return mGLViews.get(index);
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
    }

    public int getSize() {
        return mGLViews.size();
    }

    public int indexOf(TwGLView view) {
        return mGLViews.indexOf(view);
    }

    public boolean contains(TwGLView view) {
        return mGLViews.contains(view);
    }

    /**
     * Without a given size the group spans its children: from its own position to the farthest
     * right and bottom edge of a child.
     */
    @Override
    public void initSize() {
        float width = 0.0f;
        float height = 0.0f;
        for (TwGLView view : mGLViews) {
            width = Math.max(width, view.getLayoutX() + view.getWidth());
            height = Math.max(height, view.getLayoutY() + view.getHeight());
        }
        setSize(width, height);
    }

    /**
     * Sets the size to the children's extent again, like initSize.
     */
    public void updateSize() {
        initSize();
    }

    /**
     * Fits the group to its children again, for example after a child's text changed its size.
     */
    public void resetSize() {
        initSize();
    }

    @Override
    protected boolean onLoad() {
        return true;
    }

    @Override
    protected void onReset() {
        for (TwGLView view : mGLViews) {
            view.reset();
        }
    }

    /**
     * Like TwGLList, a group draws its children in onDraw, after its background: each child with
     * this group's matrix, clipped to this group's clip rect.
     */
    @Override
    protected void onDraw() {
        float[] matrix = getMatrix();
        Rect clipRect = getClipRect();
        for (TwGLView view : mGLViews) {
            view.draw(matrix, clipRect);
        }
    }

    @Override
    public void onLayoutUpdated() {
        super.onLayoutUpdated();
        mLayoutUpdated = true;
        for (TwGLView view : mGLViews) {
            view.onLayoutUpdated();
            view.mLayoutUpdated = true;
        }
    }

    @Override
    public void onAlphaUpdated() {
        super.onAlphaUpdated();
        for (TwGLView view : mGLViews) {
            view.onAlphaUpdated();
        }
    }

    @Override
    protected void onDepthUpdated() {
        super.onDepthUpdated();
        for (TwGLView view : mGLViews) {
            view.onDepthUpdated();
        }
    }

    @Override
    public void onOrientationChanged(int orientation) {
        super.onOrientationChanged(orientation);
        for (TwGLView view : mGLViews) {
            view.onOrientationChanged(orientation);
        }
    }

    @Override
    protected void onOutOfScreen() {
        super.onOutOfScreen();
        for (TwGLView view : mGLViews) {
            view.onOutOfScreen();
        }
    }

    @Override
    public synchronized void clear() {
        for (TwGLView view : mGLViews) {
            view.clear();
            view.mParent = null;
        }
        mGLViews.clear();
        super.clear();
    }

    @Override
    public TwGLView findViewById(int id) {
        if (getId() == id) {
            return this;
        }
        for (TwGLView view : mGLViews) {
            TwGLView found = view.findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Override
    public TwGLView findViewByTag(int tag) {
        if (getTag() == tag) {
            return this;
        }
        for (TwGLView view : mGLViews) {
            TwGLView found = view.findViewByTag(tag);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The top-most child under the point gets the touch; the group itself only when no child
     * does.
     */
    @Override
    public TwGLView findViewByCoordinate(float x, float y) {
        if (getVisibility() != VISIBLE || getBypassTouch()) {
            return null;
        }
        for (int i = mGLViews.size() - 1; i >= 0; i--) {
            TwGLView view = getView(i);
            if (view == null) {
                continue;
            }
            TwGLView found = view.findViewByCoordinate(x, y);
            if (found != null) {
                return found;
            }
        }
        return super.findViewByCoordinate(x, y);
    }

    /**
     * Of all the descendants that lie in the direction, the nearest to fromView.
     */
    @Override
    public TwGLView findNextFocusFromView(TwGLView fromView, int direction) {
        if (getVisibility() != VISIBLE || fromView == null) {
            return null;
        }
        TwGLView best = null;
        float bestDistance = Float.MAX_VALUE;
        for (TwGLView view : mGLViews) {
            TwGLView candidate = view.findNextFocusFromView(fromView, direction);
            if (candidate == null || candidate == fromView) {
                continue;
            }
            float distance = TwGLUtil.distance(candidate.getCurrentLeft(), candidate.getCurrentTop(),
                    fromView.getCurrentLeft(), fromView.getCurrentTop());
            if (distance < bestDistance) {
                bestDistance = distance;
                best = candidate;
            }
        }
        if (best == null) {
            best = super.findNextFocusFromView(fromView, direction);
        }
        return best;
    }

    @Override
    public synchronized void setDim(boolean dimmed) {
        super.setDim(dimmed);
        mGLContext.setDirty(true);
    }

    /**
     * A group passes its touch on like any view; a touch listener on the group sees touches that
     * no child took.
     */
    @Override
    protected boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    @Override
    public void dumpViewHierarchy(int level) {
        super.dumpViewHierarchy(level);
        for (TwGLView view : mGLViews) {
            view.dumpViewHierarchy(level + 1);
        }
    }
}
