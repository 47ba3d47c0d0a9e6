/*
 * Holds a single view that can be dragged out and dropped into another box found under the pointer
 * in the root view tree. During a drag the box keeps the dragged view in mViewToDrag and a
 * placeholder TwGLItem in mView, which isEmpty recognizes by command id 99. onDragStart, onDrag
 * and onDragEnd move the view by pointer deltas and report hover to the box underneath. On release
 * they either hand the view to a droppable target's onDrop or restore it with cancelDrag, and each
 * step is also forwarded to mOnDragListener.
 */
package com.sec.android.app.camera.glwidget;

import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

public class TwGLDragDropBox extends TwGLViewGroup
    implements TwGLView.OnDragListener {
    public interface OnDropListener {
        public void onDrop(TwGLView view);
    }

    protected TwGLView mView;
    protected TwGLView mViewToDrag;
    /**
     * Last pointer position in this box's coordinates, from mapPointReverse; onDrag moves the view
     * by the change since the previous call.
     */
    private float[] lastDragCoord = new float[2];

    private OnDropListener mOnDropListener;
    private boolean mDroppable = true;
    private TwGLDragDropBox mDropbox = null;

    public TwGLDragDropBox(TwGLContext context) {
        super(context);
    }

    public TwGLDragDropBox(TwGLContext context, float width, float height) {
        super(context, width, height);
    }

    public TwGLDragDropBox(TwGLContext context, float w, float h, float l, float t) {
        super(context, w, h, l, t);
    }

    public void setOnDropListener(OnDropListener listener) {
        mOnDropListener = listener;
    }

    /**
     * Empty hover hook: it receives the dragged view while the pointer is over this box and null
     * once the pointer leaves.
     */
    public void onTouchOver(TwGLView view) {
    }

    public TwGLView getView() {
        return mView;
    }

    /**
     * Detaches the held view and returns it, leaving the placeholder so the box reads as empty.
     */
    public TwGLView removeView() {
        TwGLView remove = mView;
        removeView(mView);
        setEmpty();
        return remove;
    }

    /**
     * container is the box the view came from; if it is a quick-setting box other than this one,
     * its pressed background gets visibility 4 and its normal background 0. The current view,
     * possibly the placeholder, is replaced by the dropped one before the listener is told.
     */
    protected void onDrop(TwGLView view, TwGLDragDropBox container) {
        if ((container instanceof TwGLQuickSettingDragDropBox) && !container.equals(this)) {
            ((TwGLQuickSettingDragDropBox) container).setPressedBGVisibility(4);
            ((TwGLQuickSettingDragDropBox) container).setNormalBGVisibility(0);
        }

        removeView(mView);
        addView(view);

        if (mOnDropListener != null) {
            mOnDropListener.onDrop(view);
        }
    }

    /**
     * If the box still holds the placeholder, the dragged view, which is still a child, becomes
     * mView again at its untranslated place; if something else has filled the box, the dragged
     * view is removed instead.
     */
    protected void cancelDrag() {
        if (isEmpty()) {
            mView = mViewToDrag;
            mView.resetTranslate();
            mViewToDrag = null;
        } else {
            removeView(mViewToDrag);
        }
    }

    public boolean isEmpty() {
        return mView != null
            && ((TwGLItem) mView).getCommandId() == 99;
    }

    /**
     * The placeholder is never added as a child, and the box stops being draggable.
     */
    protected void setEmpty() {
        mView = new TwGLItem(getContext());
        setDraggable(false);
    }

    /**
     * Hit test against the clip rect, with coordinates truncated to int; a box without a clip rect
     * never matches.
     */
    public boolean contains(float x, float y) {
        return getClipRect() != null ? getClipRect().contains((int) x, (int) y) : false;
    }

    public void setOnDragListener(TwGLView.OnDragListener listener) {
        mOnDragListener = listener;
    }

    /**
     * Any added view becomes the held view, with its translation cleared, and reports its drags to
     * this box.
     */
    public void addView(TwGLView view) {
        view.resetTranslate();
        mView = view;
        view.setOnDragListener(this);
        super.addView(view);
    }

    public void onDragStart(TwGLView view, float x, float y) {
        mViewToDrag = mView;

        mapPointReverse(lastDragCoord, x, y);

        setEmpty();

        // Clipping is turned off on both the view and the box so the view, scaled 1.2 times, can
        // be drawn past the box edges while it moves.
        mViewToDrag.setClipping(false);
        setClipping(false);
        mViewToDrag.scale(1.2f, 1.2f);

        if (mOnDragListener != null) {
            mOnDragListener.onDragStart(view, x, y);
        }
    }

    public void onDrag(TwGLView view, float x, float y, float viewX, float viewY) {
        float lastX = lastDragCoord[0];
        float lastY = lastDragCoord[1];

        // Example: last (10, 20) and now (15, 18) moves the view by (5, -2).
        mapPointReverse(lastDragCoord, x, y);

        if (mViewToDrag != null) {
            mViewToDrag.translate(lastDragCoord[0] - lastX, lastDragCoord[1] - lastY);
        }

        // The previous hover target gets onTouchOver(null) when the pointer moves to another box
        // or off every box, so only one box shows hover at a time.
        TwGLDragDropBox container = findDragDropBox(getContext().getRootView(), x, y);

        if (container != null) {
            container.onTouchOver(mViewToDrag);
            if (mDropbox != null && mDropbox != container) {
                mDropbox.onTouchOver(null);
            }
            mDropbox = container;
        } else {
            if (mDropbox != null) {
                mDropbox.onTouchOver(null);
            }
        }

        if (mViewToDrag != null) {
            mViewToDrag.setClipping(false);
        }

        setClipping(false);

        if (mOnDragListener != null) {
            mOnDragListener.onDrag(view, x, y, viewX, viewY);
        }
    }

    public void setDroppability(boolean droppable) {
        mDroppable = droppable;
    }

    public boolean getDroppability() {
        return mDroppable;
    }

    /**
     * Depth-first search in child order for the first box whose clip rect contains the point. A
     * box that does not contain it ends that branch, so boxes nested inside another box are never
     * reached.
     */
    private static final TwGLDragDropBox findDragDropBox(TwGLView view, float x, float y) {
        if (view instanceof TwGLDragDropBox) {
            if (view.contains(x, y)) {
                return (TwGLDragDropBox) view;
            }
        } else if (view instanceof TwGLViewGroup) {
            TwGLViewGroup parent = (TwGLViewGroup) view;
            int size = parent.getSize();

            for (int i = 0; i < size; i++) {
                TwGLDragDropBox found = findDragDropBox(parent.getView(i), x, y);

                if (found != null) {
                    return found;
                }
            }
        }

        return null;
    }

    /**
     * Does nothing unless a drag started here. A target whose droppability is false is handled
     * like a drop outside every box, and the view goes back through cancelDrag.
     */
    public void onDragEnd(TwGLView view, float x, float y) {
        if (mViewToDrag != null) {
            mViewToDrag.resetScale();

            TwGLDragDropBox container = findDragDropBox(getContext().getRootView(), x, y);

            if (container != null) {
                if (container.getDroppability() == false) {
                    mViewToDrag.setClipping(true);
                    cancelDrag();
                } else {
                    container.onTouchOver(mViewToDrag);
                    container.onDrop(mViewToDrag, this);
                    mViewToDrag.setClipping(true);
                    // Kept when the drop put it back into this box (the target itself, or a
                    // target that passed the drop on to this box).
                    if (mView != mViewToDrag) {
                        removeView(mViewToDrag);
                    }
                    mViewToDrag = null;
                }
            } else {
                mViewToDrag.setClipping(true);
                cancelDrag();
            }

            setClipping(false);

            if (mOnDragListener != null) {
                mOnDragListener.onDragEnd(view, x, y);
            }
        }
    }
}
