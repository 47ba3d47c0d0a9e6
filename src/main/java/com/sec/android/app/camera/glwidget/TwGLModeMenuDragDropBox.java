/*
 * Slots of the mode menu linked into a doubly linked row, each box holding one mode item, with
 * items shifted between neighbours to keep the row packed. The constructor links a new box after
 * the previous one. shiftLeft and shiftRight recurse toward the ends of the row and move each item
 * one box over, with an animation through relocateItem when the box is on screen. An empty slot
 * holds a placeholder item tagged 99, and a box whose item has command id 99 cannot be dragged. A
 * drop on a box that has an empty box before it is passed back to that box, so items fill from the
 * front.
 */
package com.sec.android.app.camera.glwidget;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.sec.android.app.camera.Camera;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLView;

public class TwGLModeMenuDragDropBox extends TwGLDragDropBox {
    private TwGLModeMenuDragDropBox mPrevious;
    private TwGLModeMenuDragDropBox mNext;
    private TwGLView mEditMenu;
    private TwGLView mMenu;
    private boolean mRelocating = false;

    /**
     * Links both ways with the previous box. mMenu's clip rect is later used to clip items while
     * they slide.
     */
    public TwGLModeMenuDragDropBox(Camera activityContext, TwGLModeMenuDragDropBox previous, TwGLView menu) {
        super(activityContext.getGLContext());
        mPrevious = previous;

        if (mPrevious != null) {
            mPrevious.setNext(this);
        }

        mEditMenu = menu;
        mMenu = menu;
    }

    /**
     * Returns the last mode item given to addView, or the menu passed to the constructor if none
     * has been added yet.
     */
    public TwGLModeItem getModeitem() {
        return (TwGLModeItem) mEditMenu;

    }

    /**
     * Puts the view in the first empty box from here on. At the tail of a full row, every item is
     * first shifted left to make room.
     */
    public void addToLast(TwGLView view) {
        if (isEmpty()) {
            addView(view);
        } else if (mNext != null) {
            mNext.addToLast(view);
        } else {
            shiftLeft();

            addView(view);
        }
    }

    /**
     * Walks to the head, shifts every item right, then adds the view there.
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
     * Example: [A, empty, empty, B]. At box 1 the loop skips empty box 2, and B's shiftLeft moves
     * B into box 2. Then the loop restarts from mNext and moves B into box 1, which gives [A, B,
     * empty, empty]. The recursion repeats this for each later box.
     */
    public void moveEmptyToLast() {
        TwGLModeMenuDragDropBox box = mNext;
        while (isEmpty() && box != null) {
            if (box.isEmpty()) {
                box = box.getNext();
            } else {
                box.shiftLeft();
                box = mNext;
            }
        }

        if (mNext != null) {
            mNext.moveEmptyToLast();
        }
    }

    public void setPrevious(TwGLModeMenuDragDropBox previous) {
        mPrevious = previous;
    }

    public void setNext(TwGLModeMenuDragDropBox next) {
        mNext = next;
    }

    public TwGLModeMenuDragDropBox getPrevious() {
        return mPrevious;
    }

    public TwGLModeMenuDragDropBox getNext() {
        return mNext;
    }

    @Override
    protected void setEmpty() {
        // The placeholder is an item tagged 99, and an empty box cannot be dragged.
        mView = new TwGLModeItem(getContext());
        // 99 marks an empty slot
        mView.setTag(99);
        setDraggable(false);
    }

    @Override
    protected void onDrop(TwGLView view, TwGLDragDropBox from) {

        // Sends the drop back to the earliest empty box before this one, so no gap is left at the
        // front.
        if (mPrevious != null && mPrevious.isEmpty()) {
            mPrevious.onDrop(view, from);
        } else {
            if (view instanceof TwGLModeItem) {
                if (((TwGLModeItem) view).getCommandId() == 99) {
                    setDraggable(false);
                } else {
                    setDraggable(true);
                }
            }
            super.onDrop(view, from);
        }
    }

    private void relocateItem(TwGLModeMenuDragDropBox fromDragDropBox, final TwGLView view) {
        // When the box is off screen, the view is added with no animation. On screen, it slides in
        // from the source box's position.
        if (!mInScreen) {
            addView(view);
            setDroppability(true);
        } else {
            Animation anim = null;

            float diffX = fromDragDropBox.getLayoutX() - getLayoutX();
            float diffY = fromDragDropBox.getLayoutY() - getLayoutY();

            // Axes are swapped or negated according to the last orientation. Example for
            // orientation 0: a source at x=300 and a target at x=200 give a start offset of +100,
            // sliding to 0 over 200 ms. An unknown orientation does not move.
            switch (TwGLContext.getLastOrientation()) {
                case 0:
                    anim = new TranslateAnimation(diffX, 0, diffY, 0);
                    break;
                case 1:
                    anim = new TranslateAnimation(diffY, 0, -diffX, 0);
                    break;
                case 2:
                    anim = new TranslateAnimation(-diffX, 0, diffY, 0);
                    break;
                case 3:
                    anim = new TranslateAnimation(diffY, 0, diffX, 0);
                    break;
                default:
                    anim = new TranslateAnimation(0, 0, 0, 0);
                    break;
            }

            anim.initialize((int) view.getWidth(), (int) view.getHeight(),
                    getContext().getScreenWidth(),
                    getContext().getScreenHeight());
            anim.setDuration(200);

            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            view.setAnimation(anim);
            view.startAnimation();

            addView(view);

            view.setClipRect(mMenu.getClipRect());

            // Until the animation ends, drops are refused and onTouchOver ignores hovering. The
            // end callback undoes both and removes the clip.
            mRelocating = true;

            setDroppability(false);

            view.setOnAnimationEventListener(new TwGLView.OnAnimationEventListener() {

                @Override
                public boolean onAnimationStart(Animation animation) {
                    return false;
                }

                @Override
                public boolean onAnimationEnd(Animation animation) {
                    boolean ret = true;

                    mRelocating = false;
                    setDroppability(true);

                    if (mView != null) {
                        mView.resetClipRect();
                    } else {
                        ret = false;
                    }

                    return ret;
                }

            });
        }
    }

    /**
     * An empty box gives up its placeholder and reports true. A full box first asks the previous
     * box to make room. If the head is reached without finding a gap, the call returns false and
     * nothing moves.
     */
    public boolean shiftLeft() {
        boolean ret = true;

        if (isEmpty()) {
            removeView(mView);
        } else {
            if (mPrevious != null && mPrevious.shiftLeft()) {
                removeView(mView);
                mPrevious.relocateItem(this, mView);
                setEmpty();
            } else {
                ret = false;
            }

        }

        return ret;
    }

    /**
     * The mirror of shiftLeft: a full box makes room through the next box. If the tail is full,
     * the call returns false and nothing moves.
     */
    public boolean shiftRight() {
        boolean ret = true;

        if (isEmpty()) {
            removeView(mView);
        } else {
            if (mNext != null && mNext.shiftRight()) {
                removeView(mView);
                mNext.relocateItem(this, mView);
                setEmpty();
            } else {
                ret = false;
            }

        }

        return ret;
    }

    /**
     * Adds the parent's position to give the coordinates in the menu that relocateItem uses for
     * its slide distance. mParent must be set.
     */
    @Override
    public float getLayoutX() {
        return super.getLayoutX() + mParent.getLayoutX();
    }

    @Override
    public float getLayoutY() {
        return super.getLayoutY() + mParent.getLayoutY();
    }

    /**
     * If the box was filled while dragging, the dragged view goes to the end of the row. Otherwise
     * it replaces the placeholder here and can be dragged again.
     */
    @Override
    protected void cancelDrag() {
        if (!isEmpty()) {
            removeView(mViewToDrag);
            addToLast(mViewToDrag);
            mViewToDrag.resetTranslate();
            mViewToDrag = null;
        } else {
            if (mView != null) {
                mView.clear();
            }

            mView = mViewToDrag;
            mView.resetTranslate();
            mViewToDrag = null;
            setDraggable(true);
        }

        setDroppability(true);
    }

    @Override
    public void onTouchOver(TwGLView draggingView) {
        // A hovering drag pushes this box's item toward a gap on the left, or else to the right,
        // then leaves this box empty for the drop. This is skipped while an item is sliding in.
        if (draggingView != null && !mRelocating) {
            if (!isEmpty()) {
                if (!shiftLeft()) {
                    shiftRight();
                }

                setEmpty();
            }
        }
    }

    @Override
    public void addView(TwGLView item) {
        // Each added mode item becomes mEditMenu, reports its drags to this box, is drawn opaque
        // and unclipped, and can be dragged unless its command id is 99.
        if (item instanceof TwGLModeItem) {
            mEditMenu = item;
            item.setOnDragListener(this);
            item.setAlpha(1.0f);
            item.setClipping(false);
            if (((TwGLModeItem) item).getCommandId() == 99) {
                setDraggable(false);
            } else {
                setDraggable(true);
            }
        }

        super.addView(item);
    }

}
