/*
 * Holds one quick-settings item in a drop slot and handles swapping it with items dragged in from
 * other slots. Each box owns a normal frame image and a pressed frame image, both created hidden.
 * addView sets up any TwGLItem child and sets the box's draggability from the item's command id.
 * While a drag hovers, onTouchOver shows the pressed frame and dims the held item. onDrop sends
 * the held item back to the source box with an animation, or puts it first in a shortcut-menu box,
 * then lets the base class accept the dropped view and refreshes the quick setting menu's anchors.
 */
package com.sec.android.app.camera.glwidget;

import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuDimController;
import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLView;

public class TwGLQuickSettingDragDropBox extends TwGLDragDropBox {
    /**
     * Length in milliseconds of the slide that moves a displaced item into its new box.
     */
    private static final int RELOCATEITEM_ANIMATION_DURATION = 200;

    /**
     * Both frame images sit at this offset inside every box.
     */
    private static final int BG_POS_X = (int) TwGLContext.getDimension(R.dimen.item_x);
    private static final int BG_POS_Y = (int) TwGLContext.getDimension(R.dimen.item_y);

    private TwGLImage mNormalBG;
    private TwGLImage mPressedBG;
    private Camera mActivityContext;
    private MenuDimController mMenuDimController;

    public TwGLQuickSettingDragDropBox(Camera activityContext) {
        super(activityContext.getGLContext());
        mActivityContext = activityContext;
        mMenuDimController = mActivityContext.getMenuDimController();

        mNormalBG = new TwGLImage(mActivityContext.getGLContext(), BG_POS_X, BG_POS_Y, R.drawable.camera_edit_shortcut_ic_frame);
        mPressedBG = new TwGLImage(mActivityContext.getGLContext(), BG_POS_X, BG_POS_Y, R.drawable.camera_edit_shortcut_ic_frame_focus);

        // The frames start hidden; onTouchOver and onDrop are what make one of them visible.
        mNormalBG.setVisibility(4);
        mPressedBG.setVisibility(4);

        addView(mNormalBG);
        addView(mPressedBG);

        setClipping(false);
    }

    public TwGLQuickSettingDragDropBox(Camera activityContext, float left, float top) {
        super(activityContext.getGLContext(), left, top);
        mActivityContext = activityContext;
        mMenuDimController = mActivityContext.getMenuDimController();

        mNormalBG = new TwGLImage(mActivityContext.getGLContext(), BG_POS_X, BG_POS_Y, R.drawable.camera_edit_shortcut_ic_frame);
        mPressedBG = new TwGLImage(mActivityContext.getGLContext(), BG_POS_X, BG_POS_Y, R.drawable.camera_edit_shortcut_ic_frame_focus);

        mNormalBG.setVisibility(4);
        mPressedBG.setVisibility(4);

        mNormalBG.setDraggable(false);
        mPressedBG.setDraggable(false);

        addView(mNormalBG);
        addView(mPressedBG);

        setClipping(false);
    }

    public TwGLQuickSettingDragDropBox(Camera activityContext, float x, float y, float width, float height) {
        super(activityContext.getGLContext(), x, y, width, height);
        mActivityContext = activityContext;
        mMenuDimController = mActivityContext.getMenuDimController();

        mNormalBG = new TwGLImage(mActivityContext.getGLContext(), BG_POS_X, BG_POS_Y, R.drawable.camera_edit_shortcut_ic_frame);
        mPressedBG = new TwGLImage(mActivityContext.getGLContext(), BG_POS_X, BG_POS_Y, R.drawable.camera_edit_shortcut_ic_frame_focus);

        mNormalBG.setVisibility(4);
        mPressedBG.setVisibility(4);

        mNormalBG.setDraggable(false);
        mPressedBG.setDraggable(false);

        addView(mNormalBG);
        addView(mPressedBG);

        setClipping(false);
    }

    /**
     * Runs on the box that receives the view, with the other box passed in. The view starts offset
     * by the source layout position minus this one and slides to zero: a source at x 300 and this
     * box at x 100 start the view 200 to the right.
     */
    private void relocateItem(final TwGLQuickSettingDragDropBox fromDragDropBox, final TwGLView view) {
        float fromX = fromDragDropBox.getLayoutX() - getLayoutX();
        float fromY = fromDragDropBox.getLayoutY() - getLayoutY();
        Animation anim = new TranslateAnimation(fromX, 0, fromY, 0);
        // An Animation must be initialized with the view and parent sizes before it runs.
        anim.initialize((int) view.getWidth(), (int) view.getHeight(), getContext().getScreenWidth(), getContext().getScreenHeight());
        anim.setDuration(RELOCATEITEM_ANIMATION_DURATION);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        view.setAnimation(anim);
        view.startAnimation();
        // This goes through the overridden addView, so the moved item is set up again and the
        // box's draggability is recomputed for it.
        addView(view);

        // The root clip rect is used while the view moves so it stays visible outside this box's
        // bounds; the end listener restores the box's own clip.
        setClipRect(getContext().getRootView().getClipRect());
        view.setOnAnimationEventListener(new OnAnimationEventListener() {

            @Override
            public boolean onAnimationStart(Animation animation) {
                return false;
            }

            @Override
            public boolean onAnimationEnd(Animation animation) {
                boolean ret = false;
                // The clip is reset, and the end reported as handled, only when the box still
                // holds a view at the end.
                if (mView != null) {
                    resetClipRect();
                    ret = true;
                }
                return ret;
            }
        });
    }

    /**
     * Frames are detached and their listeners removed before they are cleared and nulled; later
     * null checks elsewhere then skip them. mActivityContext is nulled, so onDrop must not run on
     * a cleared box.
     */
    public synchronized void clear() {
        if (mNormalBG != null) {
            mNormalBG.setDraggable(false);
            removeView(mNormalBG);
            mNormalBG.setOnDragListener(null);
            mNormalBG.clear();
            mNormalBG = null;
        }
        if (mPressedBG != null) {
            mPressedBG.setDraggable(false);
            removeView(mPressedBG);
            mPressedBG.setOnDragListener(null);
            mPressedBG.clear();
            mPressedBG = null;
        }
        if (mView != null) {
            removeView(mView);
            mView.setOnDragListener(null);
            mView.clear();
        }
        mActivityContext = null;
        super.clear();
    }

    /**
     * Adds the parent's layout x to this box's own, which places boxes with different parents on
     * one axis for relocateItem. mParent must be set.
     */
    public float getLayoutX() {
        return super.getLayoutX() + ((TwGLView)this).mParent.getLayoutX();
    }

    public float getLayoutY() {
        return super.getLayoutY() + ((TwGLView)this).mParent.getLayoutY();
    }

    @Override
    public void onTouchOver(TwGLView view) {
        // A null view means nothing is hovering, so the normal frame shows and the held item is
        // undimmed. Either way, an item the dim controller marks dimmed keeps its dimming.
        if (view == null) {
            if (mPressedBG != null)
                mPressedBG.setVisibility(4);
            if (mNormalBG != null)
                mNormalBG.setVisibility(0);
            if (mView != null && !mMenuDimController.getDim(mMenuDimController.getkeyFromCommandId(((TwGLItem)mView).getCommandId()))) {
                mView.setDim(false);
            }
        } else {
            if (mPressedBG != null)
                mPressedBG.setVisibility(0);
            if (mNormalBG != null)
                mNormalBG.setVisibility(4);
            if (mView != null && !mMenuDimController.getDim(mMenuDimController.getkeyFromCommandId(((TwGLItem)mView).getCommandId()))) {
                mView.setDim(true);
            }
        }
    }

    @Override
    public void onDragStart(TwGLView view, float x, float y) {
        super.onDragStart(view, x, y);
    }

    @Override
    public void onDrag(TwGLView view, float x, float y, float x2, float y2) {
        super.onDrag(view, x, y, x2, y2);
    }

    @Override
    public void onDragEnd(TwGLView view, float x, float y) {
        super.onDragEnd(view, x, y);
    }

    /**
     * Command id 99 and content type 2 are compared exactly as shown; addView gives every TwGLItem
     * content type 2.
     */
    @Override
    protected void onDrop(TwGLView view, TwGLDragDropBox fromView) {
        if (mPressedBG != null)
            mPressedBG.setVisibility(4);
        if (mNormalBG != null)
            mNormalBG.setVisibility(0);

        // When the box is empty, or the dropped item has command id 99, no swap happens; only the
        // frames, the anchors and the draggability update.
        if (mView != null && ((TwGLItem)view).getCommandId() != 99) {
            // Sets the held item's dim back to the controller's value, which removes the dimming
            // added while hovering.
            mView.setDim(mMenuDimController.getDim(mMenuDimController.getkeyFromCommandId(((TwGLItem)mView).getCommandId())));
            TwGLView viewToRelocate = mView;

            if (((TwGLItem)mView).getCommandId() != 99) {
                // The held item is moved to the source box before super.onDrop accepts the dropped
                // view, so the displaced item has a new home first.
                if (((TwGLItem)view).getContentType() == 2) {
                    ((TwGLQuickSettingDragDropBox) fromView).relocateItem(this, viewToRelocate);
                } else if (fromView instanceof TwGLEditableShortcutMenuDragDropBox) {
                    ((TwGLEditableShortcutMenuDragDropBox) fromView).addToFirst(viewToRelocate);
                }
            }
            super.onDrop(view, fromView);
        }

        // Entry 66 of the depot's menu list is refreshed after every drop, including drops where
        // no swap happened.
        TwGLQuickSettingMenu quickSettingMenu = (TwGLQuickSettingMenu) mActivityContext.getMenuResourceDepot().mMenus.get(66);
        if (quickSettingMenu != null) {
            quickSettingMenu.refreshAnchors();
        }

        // Uses the same command-id rule as addView: an item with id 99 makes the box
        // non-draggable.
        if (((TwGLItem)view).getCommandId() == 99) {
            setDraggable(false);
        } else {
            setDraggable(true);
        }
    }

    @Override
    public void addView(final TwGLView child) {
        // Only TwGLItem children get this setup; the frame images pass straight to the base
        // addView.
        if (child instanceof TwGLItem) {
            ((TwGLItem)child).setContentType(2);
            ((TwGLItem)child).setZOrder(3);
            child.setRotatable(true);
            child.setCenterPivot(true);
            child.setRotateAnimation(true);
            child.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(TwGLView view, final MotionEvent event) {
                    // Touches on the item are reported to the box's listener with the box as the
                    // source view; without a listener they are not handled.
                    return mOnTouchListener != null ? mOnTouchListener.onTouch(TwGLQuickSettingDragDropBox.this, event) : false;
                }
            });
            if (((TwGLItem)child).getCommandId() == 99) {
                setDraggable(false);
            } else {
                setDraggable(true);
            }
        }

        super.addView(child);

        if (child instanceof TwGLItem) {
            // A new item takes the last orientation from the context, so it matches items added
            // earlier.
            child.setOrientation(TwGLContext.getLastOrientation());
        }
    }

    /**
     * These setters are no-ops after clear, because the frames are null by then.
     */
    public void setNormalBGVisibility(int visibility) {
        if (mNormalBG != null) {
            mNormalBG.setVisibility(visibility);
        }
    }

    public void setPressedBGVisibility(int visibility) {
        if (mPressedBG != null) {
            mPressedBG.setVisibility(visibility);
        }
    }
}
