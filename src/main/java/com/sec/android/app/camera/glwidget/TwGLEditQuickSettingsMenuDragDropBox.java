/*
 * Provides a drag-and-drop box for the quick-settings editor that holds one item and lets it be
 * dragged out as an enlarged copy. Adding an item sets its content type, z-order, drag listener
 * and alpha, and resizes both this box and its parent. A drag start builds a separate copy of the
 * held item as the drag shadow, centers it on the touch point for the current orientation, and
 * notifies the listeners. Cancelling a drag either discards the copy or restores it as the held
 * view, depending on whether the box still holds an item. Command id 99 always makes the box
 * non-draggable.
 */
package com.sec.android.app.camera.glwidget;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

public class TwGLEditQuickSettingsMenuDragDropBox extends TwGLDragDropBox {
    private static final String TAG = "TwGLEditQuickSettingsMenuDragDropBox";

    /**
     * These box and item dimensions are used to place the center of the drag shadow under the
     * finger.
     */
    public static final int DRAGBOX_ITEM_WIDTH = (int) TwGLContext
            .getDimension(R.dimen.side_bar_dragbox_width);
    public static final int DRAGBOX_ITEM_HEIGHT = (int) TwGLContext
            .getDimension(R.dimen.side_bar_dragbox_height);

    public static final int ITEM_POS_X = (int) TwGLContext
            .getDimension(R.dimen.side_bar_item_pos_x);
    public static final int ITEM_POS_Y = (int) TwGLContext
            .getDimension(R.dimen.side_bar_item_pos_y);

    private Camera mActivityContext;

    /**
     * Notified from cancelDrag when the box still holds an item, before the dragged copy is
     * removed.
     */
    private OnShortcutBoxCancelListener mOnShortcutBoxCancelListener;

    public void setOnShortcutBoxCancelListener(
            OnShortcutBoxCancelListener onShortcutBoxCancelListener) {
        mOnShortcutBoxCancelListener = onShortcutBoxCancelListener;
    }

    public TwGLEditQuickSettingsMenuDragDropBox(Camera activityContext, float x, float y,
            TwGLView view, TwGLView.OnTouchListener onTouchListener) {
        super(activityContext.getGLContext(), x, y);
        mActivityContext = activityContext;
    }

    /**
     * A dropped item with command id 99 locks the box against dragging; every other id allows
     * dragging.
     */
    @Override
    protected void onDrop(TwGLView view, TwGLDragDropBox from) {
        if (((TwGLItem) view).getCommandId() == 99) {
            setDraggable(false);
        } else {
            setDraggable(true);
        }
    }

    private void relocateItem(TwGLEditableShortcutMenuDragDropBox from, final TwGLView view) {
        if (!mInScreen) {
            addView(view);
            setDroppability(true);
        } else {
            float fromX = from.getLayoutX()
                    - getLayoutX();
            float fromY = from.getLayoutY()
                    - getLayoutY();
            Animation animation = new TranslateAnimation(fromX, 0, fromY, 0);
            animation.initialize((int) view.getWidth(), (int) view.getHeight(), getContext()
                    .getScreenWidth(), getContext().getScreenHeight());
            animation.setDuration(200);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());

            view.setAnimation(animation);
            view.startAnimation();
            addView(view);
            setDroppability(false);
            view.setOnAnimationEventListener(new TwGLView.OnAnimationEventListener() {
                public boolean onAnimationStart(Animation animation) {return false;}

                public boolean onAnimationEnd(Animation animation) {
                    setDroppability(true);
                    if (mView != null) {
                        mView.resetClipRect();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public float getLayoutX() {
        // Adds the parent's layout offset to this box's own offset. mParent must therefore be set
        // before this is called.
        return super.getLayoutX() + mParent.getLayoutX();
    }

    @Override
    public float getLayoutY() {
        return super.getLayoutY() + mParent.getLayoutY();
    }

    @Override
    protected void cancelDrag() {
        // A box that still holds an item means the drag copy is extra, so the listener is told and
        // the copy is removed. Otherwise the dragged view is reinstated as the held view, and any
        // previous held view is cleared.
        if (!isEmpty()) {
            if (mOnShortcutBoxCancelListener != null) {
                mOnShortcutBoxCancelListener
                        .onShortcutBoxCancelListener(this);
            }
            removeView(mViewToDrag);
            mViewToDrag.resetTranslate();
            mViewToDrag = null;
        } else {
            if (mView != null) {
                mView.clear();
            }
            mView = mViewToDrag;
            mView.resetTranslate();
            mViewToDrag = null;
        }
        // Droppability is restored on both paths, so the box can accept drops again after a
        // cancel.
        setDroppability(true);
    }

    @Override
    public void addView(TwGLView view) {
        // Each TwGLItem is restyled for this box: content type 8, z-order 3, this box as its drag
        // listener, and full opacity. Command id 99 also disables dragging.
        if (view instanceof TwGLItem) {
            ((TwGLItem) view).setContentType(8);
            ((TwGLItem) view).setZOrder(3);
            view.setOnDragListener(this);
            view.setAlpha(1.0f);
            if (((TwGLItem) view).getCommandId() == 99) {
                setDraggable(false);
            } else {
                setDraggable(true);
            }
        }

        super.addView(view);

        if (view instanceof TwGLItem) {
            // The orientation reset runs after super.addView has attached the item.
            view.setOrientation(0);
        }
        // The parent is resized too, because this box's size may have changed.
        resetSize();
        if (mParent instanceof TwGLViewGroup) {
            ((TwGLViewGroup) mParent).resetSize();
        }

    }

    @Override
    public void onDragStart(TwGLView view, float x, float y) {
        // The shadow is a new item copied from the held view's data and command, at 24,24 with
        // size 160 and content type 9. mView must be a TwGLItem.
        TwGLItem sideItem = new TwGLItem(mActivityContext,
                24.0f,
                24.0f,
                160.0f,
                160.0f,
                ((TwGLItem) mView).getData(),
                ((TwGLItem) mView).getCommand(), 9);


        sideItem.setRotatable(true);
        sideItem.setClipping(false);
        // The dim state is copied, so a disabled item still looks disabled while dragged.
        if (((TwGLItem) mView).isDim()) {
            sideItem.setDim(true);
            sideItem.updateLayout(false);
        }
        super.addViewToDrag(sideItem);

        // Maps the touch point back into this view's coordinates and stores it in lastDragCoord.
        mapPointReverse(lastDragCoord, x, y);

        // Clipping is turned off on both the shadow and the box so the shadow can be drawn outside
        // the box's bounds.
        mViewToDrag.setClipping(false);

        this.setClipping(false);

        translateDragShadowCenterToTouchPoint(x, y);
        // The shadow is enlarged to 1.2 times its size after it is centered.
        mViewToDrag.scale(1.2f, 1.2f);

        if (mOnDragListener != null) {
            mOnDragListener.onDragStart(view, x, y);
        }
        if (mOnDragDropBoxListener != null) {
            mOnDragDropBoxListener.onDragStartItemInDragDropBox(this);
        }


    }

    /**
     * Converts the touch point into the view's rotated frame, then offsets the shadow so its
     * center lands there. For example, with orientation 0, a touch at x = 300 and a left edge at
     * 100, mappingX is 200, minus ITEM_POS_X and half of DRAGBOX_ITEM_WIDTH. Orientations outside
     * 0–3 leave the shadow untranslated.
     */
    private void translateDragShadowCenterToTouchPoint(float x, float y) {
        float mappingX;
        float mappingY;
        switch (getOrientation()) {
            case 0: {
                mappingX = x - mLeft();
                mappingY = y - mTop();
                break;
            }
            case 1: {
                mappingX = y - mTop();
                mappingY = mRight() - x;
                break;
            }
            case 2: {
                mappingX = mRight() - x;
                mappingY = mBottom() - y;
                break;
            }
            case 3: {
                mappingX = mBottom() - y;
                mappingY = x - mLeft();
                break;
            }
            default:
                return;
        }
        mViewToDrag.translate(mappingX - ITEM_POS_X - DRAGBOX_ITEM_WIDTH / 2.0f,
                mappingY - ITEM_POS_Y - DRAGBOX_ITEM_HEIGHT / 2.0f);
    }

    @Override
    public void onDragEnd(TwGLView view, float x, float y) {

        super.onDragEnd(view, x, y);
    }

    @Override
    public void onDrag(TwGLView view, float x, float y, float xOffset, float yOffset) {

        super.onDrag(view, x, y, xOffset, yOffset);
    }

    /**
     * Implemented by whoever set the cancel listener; it receives this box as the view.
     */
    public interface OnShortcutBoxCancelListener {
        public void onShortcutBoxCancelListener(TwGLView v);
    }
}
