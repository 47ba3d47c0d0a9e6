/*
 * Forms a doubly linked chain of drop boxes for a mode menu, each holding at most one item, and
 * keeps items packed as they are added, dragged and dropped. shiftLeft and shiftRight recurse
 * along the chain until they reach an empty box, then move each item one box toward it.
 * relocateItem performs each move and animates it when the box is on screen. addToLast and
 * addToFirst use these shifts to open a slot at either end. onTouchOver opens a slot under a
 * dragged item, and moveEmptyToLast gathers the gaps at the end.
 */
package com.sec.android.app.camera.widget.gl;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.sec.android.app.camera.Camera;
import com.samsung.android.glview.GLView;

public class ModeMenuDragDropBox extends DragDropBox {
    private ModeMenuDragDropBox mPrevious;
    private ModeMenuDragDropBox mNext;
    private GLView mEditMenu;
    private boolean mRelocating = false;

    /**
     * Linking to the previous box at construction, in order, is what builds the chain; mNext is
     * set only by the following box or by setNext.
     */
    public ModeMenuDragDropBox(Camera activityContext, ModeMenuDragDropBox Previous, GLView editMenu) {
        super(activityContext.getGLContext());

        mPrevious = Previous;
        if (mPrevious != null) {
            mPrevious.setNext(this);
        }

        mEditMenu = editMenu;
    }

    public ModeItem getModeItem() {
        return (ModeItem) mEditMenu;
    }

    /**
     * Fills the first empty box from here toward the tail. If the tail is full, items are shifted
     * toward the head to free it. When no earlier box is empty, the view is still added to the
     * tail.
     */
    public void addToLast(GLView v) {
        if (isEmpty()) {
            addView(v);
        } else {
            if (mNext != null) {
                mNext.addToLast(v);
            } else {
                shiftLeft();
                addView(v);
            }
        }
    }

    /**
     * Walks to the head and shifts items toward the tail to free the head, then adds the view
     * there.
     */
    public void addToFirst(GLView v) {
        if (mPrevious != null) {
            mPrevious.addToFirst(v);
        } else {
            shiftRight();
            addView(v);
        }
    }

    /**
     * Pulls the nearest later item into each empty box, then recurses on the next box. For
     * example, [empty, A, empty, B] becomes [A, B, empty, empty].
     */
    public void moveEmptyToLast() {
        if (isEmpty()) {
            ModeMenuDragDropBox box = mNext;
            while (box != null && box.isEmpty()) {
                box = box.mNext;
            }
            if (box != null) {
                removeView(mView);
                box.removeView(box.mView);
                relocateItem(box, box.mView);
                box.setEmpty();
            }
        }
        if (mNext != null) {
            mNext.moveEmptyToLast();
        }
    }

    public void setPrevious(ModeMenuDragDropBox modemenuBox) {
        mPrevious = modemenuBox;
    }

    public void setNext(ModeMenuDragDropBox modemenuBox) {
        mNext = modemenuBox;
    }

    public ModeMenuDragDropBox getPrevious() {
        return mPrevious;
    }

    public ModeMenuDragDropBox getNext() {
        return mNext;
    }

    /**
     * A drop falls back through the run of empty boxes before this one, so it lands in the
     * earliest box of that run.
     */
    protected void onDrop(GLView v, DragDropBox from) {
        if (mPrevious != null && mPrevious.isEmpty()) {
            mPrevious.onDrop(v, from);
        } else {
            if (v instanceof ModeItem) {
                if (((ModeItem) v).getCommandId() == 99) {
                    // Command 99 stays fixed in its box
                    setDraggable(false);
                } else {
                    setDraggable(true);
                }
            }
            super.onDrop(v, from);
        }
    }

    /**
     * Off screen, the item is placed at once. On screen, it slides from the source box's position
     * over 200 ms. Dropping is blocked and mRelocating is set until the animation ends, so
     * onTouchOver does not shift boxes mid-animation.
     */
    private void relocateItem(final ModeMenuDragDropBox from, GLView item) {
        if (mInScreen == false) {
            addView(item);
            setDroppability(true);
        } else {
            float fromX = from.getLayoutX() - getLayoutX();
            float fromY = from.getLayoutY() - getLayoutY();

            Animation anim = new TranslateAnimation(fromX, 0, fromY, 0);
            anim.initialize((int) item.getWidth(), (int) item.getHeight(), getContext().getScreenWidth(), getContext()
                    .getScreenHeight());
            anim.setDuration(200);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            item.setAnimation(anim);
            item.startAnimation();

            addView(item);
            item.setClipping(false);
            mRelocating = true;
            setDroppability(false);
            item.setAnimationEventListener(new AnimationEventListener() {

                @Override
                public boolean onAnimationStart(GLView view, Animation anim) {
                    return false;
                }

                @Override
                public boolean onAnimationEnd(GLView view, Animation anim) {
                    boolean returnValue = false;

                    mRelocating = false;
                    setDroppability(true);

                    if (mView != null) {
                        mView.setClipping(true);
                        returnValue = true;
                    }

                    return returnValue;
                }

            });
        }
    }

    /**
     * Returns true when a free slot was found at or before this box. For example, with [empty, A,
     * B], calling it on the third box frees that box and leaves [A, B, empty]. It returns false,
     * with nothing moved, when every earlier box is full.
     */
    public boolean shiftLeft() {
        boolean moved = false;
        if (isEmpty()) {
            removeView(mView);
            moved = true;
        } else {
            if (mPrevious != null && mPrevious.shiftLeft() == true) {
                removeView(mView);
                mPrevious.relocateItem(this, mView);
                setEmpty();
                moved = true;
            }
        }
        return moved;
    }

    public boolean shiftRight() {
        boolean moved = false;
        if (isEmpty()) {
            removeView(mView);
            moved = true;
        } else {
            if (mNext != null && mNext.shiftRight() == true) {
                removeView(mView);
                mNext.relocateItem(this, mView);
                setEmpty();
                moved = true;
            }
        }
        return moved;
    }

    /**
     * Adds the parent's position, so relocateItem can take offsets between boxes that sit in
     * different parents.
     */
    public float getLayoutX() {
        if (mParent != null) {
            return super.getLayoutX() + mParent.getLayoutX();
        } else {
            return super.getLayoutX();
        }
    }

    public float getLayoutY() {
        if (mParent != null) {
            return super.getLayoutY() + mParent.getLayoutY();
        } else {
            return super.getLayoutY();
        }
    }

    /**
     * If the box was refilled during the drag, the dragged item goes to the end of the chain.
     * Otherwise it replaces whatever view the empty box was showing.
     */
    protected void cancelDrag() {
        if (isEmpty() == false) {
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

    /**
     * When an item hovers over a filled box and no move is animating, the occupant is pushed
     * toward the head, or else toward the tail, and this box is marked empty.
     */
    public void onTouchOver(GLView item) {
        if (item != null) {
            if (mRelocating == false && isEmpty() == false) {
                if (shiftLeft() == false) {
                    shiftRight();
                }
                setEmpty();
            }
        }
    }

    /**
     * A ModeItem is recorded as this box's item and reports drags to this box; command 99 makes
     * the box non-draggable.
     */
    public void addView(GLView v) {
        if (v instanceof ModeItem) {
            mEditMenu = v;
            v.setDragListener(this);
            if (((ModeItem) v).getCommandId() == 99) {
                // Command 99 stays fixed in its box
                setDraggable(false);
            } else {
                setDraggable(true);
            }
        }
        super.addView(v);
    }
}
