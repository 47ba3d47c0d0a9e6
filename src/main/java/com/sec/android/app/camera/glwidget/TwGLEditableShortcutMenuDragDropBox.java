/*
 * Keeps shortcut items in a doubly linked chain of single-item drop boxes, so that items stay
 * packed toward the front and move between neighbouring boxes with a short slide. Each box links
 * itself to the box before it when it is built, so the chain is complete once all boxes have been
 * constructed in order. Inserts, hover-over shifts and compaction all work by recursing along the
 * mPrevious/mNext links until an empty box absorbs the shift. A moved item is re-added to its new
 * box through relocateItem, and that box refuses drops until the slide animation ends.
 */
package com.sec.android.app.camera.glwidget;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.sec.android.app.camera.Camera;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

public class TwGLEditableShortcutMenuDragDropBox extends TwGLDragDropBox {
    /**
     * Touch listener given to every item added to this box, so that moved items keep the same
     * touch handling.
     */
    private TwGLView.OnTouchListener mTempOnTouchListener;
    private TwGLEditableShortcutMenuDragDropBox mPrevious;
    private TwGLEditableShortcutMenuDragDropBox mNext;
    /**
     * True while an item is sliding into this box; while it is set, onTouchOver does nothing, so a
     * hover cannot start a second shift on a box that is still filling.
     */
    private boolean mRelocating = false;

    /**
     * Only the back link is passed in, and the forward link is set on the previous box here, so
     * boxes must be created first to last.
     */
    public TwGLEditableShortcutMenuDragDropBox(Camera activityContext, TwGLEditableShortcutMenuDragDropBox previous, float x, float y, TwGLView addBtnImage, TwGLView.OnTouchListener onTouchListener) {
        super(activityContext.getGLContext(), x, y);
        mTempOnTouchListener = onTouchListener;
        mPrevious = previous;
        if (mPrevious != null) {
            mPrevious.setNext(this);
        }
    }

    /**
     * Places the view in the first empty box found walking forward from here; if the last box is
     * reached while still full, everything is pushed one box toward the front and the view takes
     * the freed last box.
     */
    public void addToLast(TwGLView view) {
        if (isEmpty()) {
            addView(view);
        } else if (mNext != null) {
            mNext.addToLast(view);
        } else {
            // If no box behind is empty, shiftLeft returns false and nothing moves, so the view is
            // added to a box that still holds its item.
            shiftLeft();
            addView(view);
        }
    }

    /**
     * Always walks back to the first box, pushes the items there one box toward the end, then puts
     * the view in the freed first box.
     */
    public void addToFirst(TwGLView view) {
        if (mPrevious != null) {
            mPrevious.addToFirst(view);
        } else {
            shiftRight();
            addView(view);
        }
    }

    /**
     * Compacts the chain by pulling the nearest non-empty later box into this one, repeatedly,
     * then does the same from the next box. Example with A empty, B empty, C holding x, called on
     * A: box walks to C; C.shiftLeft moves x into B, because B is empty; box resets to B;
     * B.shiftLeft moves x into A; A is now filled and the loop stops; then the call recurses into
     * B and C.
     */
    public void moveEmptyToLast() {
        TwGLEditableShortcutMenuDragDropBox box = mNext;
        while (isEmpty() && box != null) {
            if (box.isEmpty()) {
                box = box.getNext();
            } else {
                box.shiftLeft();
                // Restarts the scan from the direct neighbour, because the shift may have stopped
                // in an empty box between this one and the moved item.
                box = mNext;
            }
        }
        if (mNext != null) {
            mNext.moveEmptyToLast();
        }
    }

    private void setNext(TwGLEditableShortcutMenuDragDropBox next) {
        mNext = next;
    }

    public TwGLEditableShortcutMenuDragDropBox getPrevious() {
        return mPrevious;
    }

    public TwGLEditableShortcutMenuDragDropBox getNext() {
        return mNext;
    }

    @Override
    protected void onDrop(TwGLView view, TwGLDragDropBox fromDropBox) {
        // Passes the drop back while the box before is empty, so a dropped item lands in the
        // earliest of a run of empty boxes and leaves no gap in front of it.
        if (mPrevious != null && mPrevious.isEmpty()) {
            mPrevious.onDrop(view, fromDropBox);
        } else {
            // the "add" item (command 99) is never draggable
            if (((TwGLItem) view).getCommandId() == 99) {
                setDraggable(false);
            } else {
                setDraggable(true);
            }
            super.onDrop(view, fromDropBox);
        }
    }

    private void relocateItem(final TwGLEditableShortcutMenuDragDropBox fromDragDropBox, final TwGLView view) {
        // Off screen, the view is placed at once with no animation and the box accepts drops
        // straight away.
        if (mInScreen == false) {
            addView(view);
            setDroppability(true);
        } else {
            // The start offset is the source box position relative to this box, so the view
            // appears where it was and slides to offset 0 here. For example, a source at x 300 and
            // this box at x 200 gives fromX 100.
            float fromX = fromDragDropBox.getLayoutX() - getLayoutX();
            float fromY = fromDragDropBox.getLayoutY() - getLayoutY();
            Animation anim = new TranslateAnimation(fromX, 0, fromY, 0);
            ((TranslateAnimation) anim).initialize(
                    (int) view.getWidth(), (int) view.getHeight(),
                    getContext().getScreenWidth(), getContext().getScreenHeight());
            ((TranslateAnimation) anim).setDuration(200);
            ((TranslateAnimation) anim).setInterpolator(new AccelerateDecelerateInterpolator());
            view.setAnimation(anim);
            view.startAnimation();
            addView(view);
            mRelocating = true;
            // Drops are refused until onAnimationEnd turns them back on and clears mRelocating.
            setDroppability(false);
            view.setOnAnimationEventListener(new TwGLView.OnAnimationEventListener() {
                @Override
                public boolean onAnimationStart(Animation animation) {
                    return false;

                }

                @Override
                public boolean onAnimationEnd(Animation animation) {
                    boolean ret = false;
                    mRelocating = false;
                    setDroppability(true);
                    if (mView != null) {
                        mView.resetClipRect();
                        ret = true;
                    }
                    return ret;
                }
            });
        }
    }

    /**
     * Returns true if this box is empty or its item could be pushed into the box before it. The
     * call recurses toward the front until it meets an empty box, and the items then move back one
     * step each as the recursion unwinds. It returns false if every earlier box is full.
     */
    public boolean shiftLeft() {
        boolean ret = false;
        if (isEmpty()) {
            // An empty box may still reference a view, so it is removed before reporting the free
            // slot.
            removeView(mView);
            ret = true;
        } else if (mPrevious != null && mPrevious.shiftLeft()) {
            removeView(mView);
            // The view is removed from this box before relocateItem re-adds it to the previous
            // box, so it is never attached to two boxes.
            mPrevious.relocateItem(this, mView);
            setEmpty();
            ret = true;
        }
        return ret;

    }

    /**
     * Works like shiftLeft but pushes toward the end of the chain, returning false when every
     * later box is full.
     */
    public boolean shiftRight() {
        boolean ret = false;
        if (isEmpty()) {
            removeView(mView);
            ret = true;
        } else if (mNext != null && mNext.shiftRight()) {
            removeView(mView);
            mNext.relocateItem(this, mView);
            setEmpty();
            ret = true;
        }
        return ret;
    }

    /**
     * Adds the parent's offset so that positions of boxes in different parents can be subtracted
     * in relocateItem.
     */
    public float getLayoutX() {
        return super.getLayoutX() + mParent.getLayoutX();
    }

    public float getLayoutY() {
        return super.getLayoutY() + mParent.getLayoutY();
    }

    // drag cancel
    @Override
    protected void cancelDrag() {
        // If the box was filled by a shift while its own item was being dragged, the dragged item
        // goes to the first free slot at or after this box instead.
        if (isEmpty() == false) {
            removeView(mViewToDrag);
            addToLast(mViewToDrag);
            mViewToDrag.resetTranslate();
            mViewToDrag = null;
        } else {
            // Otherwise the dragged item returns to this box, after clearing whatever view the box
            // still references.
            if (mView != null) {
                mView.clear();
            }
            mView = mViewToDrag;
            mView.resetTranslate();
            mViewToDrag = null;
        }
        setDroppability(true);
    }

    // ////////////////////////////////////////////////////////////////////////////
    // Overriding implementation
    // ////////////////////////////////////////////////////////////////////////////
    @Override
    public void onTouchOver(TwGLView view) {
        // When a dragged view hovers over a filled, settled box, its item is pushed toward the
        // front if there is room there, otherwise toward the end, leaving this box free for the
        // drop.
        if (view != null && !mRelocating && !isEmpty()) {
            if (!shiftLeft()) {
                shiftRight();
            }
            setEmpty();
        }
    }

    @Override
    public void addView(TwGLView view) {
        // Every item placed in a box is set up the same way here, so items moved by shifts get the
        // same layering, listeners and rotation settings as newly added ones.
        if (view instanceof TwGLItem) {
            ((TwGLItem) view).setContentType(1);
            ((TwGLItem) view).setZOrder(3);
            view.setOnDragListener(this);
            view.setOnTouchListener(mTempOnTouchListener);
            view.setAlpha(1f);

            view.setRotatable(true);
            view.setCenterPivot(true);
            view.setRotateAnimation(true);
            if (((TwGLItem) view).getCommandId() == 99) {
                setDraggable(false);
            } else {
                setDraggable(true);
            }
        }

        super.addView(view);

        // Rotation
        if (view instanceof TwGLItem) {
            ((TwGLItem) view).setOrientation(TwGLContext.getLastOrientation());
        }
        // The box and its parent group are resized after each add so that layout follows the new
        // content.
        resetSize();
        if (mParent instanceof TwGLViewGroup) {
            ((TwGLViewGroup) mParent).resetSize();
        }
    }
}
