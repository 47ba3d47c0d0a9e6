/*
 * A camera option popup that shows a scrollable list of thumbnail items in a nine-patch panel,
 * which slides in and out over the given duration. The constructor builds the panel and list and
 * attaches them to the parent view. The inner adapter then creates items lazily from the menu
 * resource, each bound to a command one z-order above this menu. On show, the waiting animation
 * starts and the panel is centred on the anchor. When the slide begins, the waiting animation is
 * hidden; when it ends, the scroll bar and anchor appear, but only if the menu is still active.
 */
package com.sec.android.app.camera.glwidget;

import android.view.MotionEvent;

import com.sec.android.app.camera.AbstractCameraActivity;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLList;
import com.sec.android.glview.TwGLUtil;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

public class TwGLThumnailListMenu extends MenuBase implements TwGLView.OnAnimationEventListener {

    private static final int MENU_POS_X = (int) TwGLContext.getDimension(R.dimen.listtypemenu_menu_pos_x);
    private static final int MENU_POS_Y = (int) TwGLContext.getDimension(R.dimen.listtypemenu_menu_pos_y);
    private static final int MENU_WIDTH = (int) TwGLContext.getDimension(R.dimen.thumbnail_list_menu_width);
    private static final int MENU_HEIGHT = (int) TwGLContext.getDimension(R.dimen.listtypemenu_menu_height);
    private static final int THUMBNAIL_ITEM_WIDTH = (int) TwGLContext.getDimension(R.dimen.thumbnail_list_item_width);
    private static final int THUMBNAIL_ITEM_HEIGHT = (int) TwGLContext.getDimension(R.dimen.thumbnail_list_item_height);

    private MenuResourceBase mResource;
    private TwGLViewGroup mMenu;
    private TwGLList mList;

    public TwGLThumnailListMenu(AbstractCameraActivity activityContext, int zorder,
            TwGLViewGroup parentView,
            MenuResourceBase resource, MenuResourceDepot menuResourceDepot,
            int id, int animationDuration) {
        super(activityContext, zorder, parentView, menuResourceDepot, id, true);

        mResource = resource;

        mMenu = new TwGLViewGroup(mActivityContext.getGLContext(), MENU_POS_X, MENU_POS_Y);
        mList = new TwGLList(activityContext.getGLContext(), 0, 0, MENU_WIDTH, MENU_HEIGHT);
        mList.setScrollBarResource(R.drawable.camera_option_popup_scroll);
        mList.setAdapter(new TwGLMenuAdapter());
        mMenu.addView(mList);
        mMenu.setTag(zorder);
        mMenu.setNinePatchBackground(R.drawable.camera_option_popup_effect_bg);
        parentView.addView(mMenu);
        // Both animations are built on mMenu, so their start and end events arrive through the
        // listener registered below.
        this.setShowAnimation(TwGLUtil.getSlideInAnimation(mMenu, animationDuration, true));
        this.setHideAnimation(TwGLUtil.getSlideOutAnimation(mMenu, animationDuration, true));
        mMenu.setOnAnimationEventListener(this);
    }

    public void onPause() {
        // Close every menu opened on top of this one
        int createdMenu = this.getZorder() - 1;
        // Example: z-order 5 gives 4, which is reduced to 3 here, so processBack runs three times.
        // Z-order 2 gives one call, and z-order 1 or lower gives none.
        if (this.getZorder() > 3) {
            createdMenu--;
        }
        while (createdMenu-- > 0) {
            mActivityContext.processBack();
        }
    }

    @Override
    protected void onShow() {
        // The waiting animation started here is hidden in onAnimationStart once the slide begins.
        mActivityContext.showWaitingAnimation();
        refreshMenuPosition();
        super.onShow();
    }

    @Override
    protected void onHide() {
        if (mAnchor != null) {
            // This undoes the anchor change that onAnimationEnd makes, so the anchor is switched
            // as the menu hides and again after it has shown.
            mAnchor.setVisibility(4);
        }
        super.onHide();
    }

    public void clear() {
        mList.clear();
        // After clear, mList is null, so onAnimationEnd, refreshMenuPosition with an anchor, and
        // the adapter's getView must not run again.
        mList = null;
        super.clear();
    }

    public boolean onActivityTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Any lift of a touch anywhere closes this menu, and every event is reported as
            // consumed.
            mActivityContext.processBack();
        }
        return true;
    }

    public boolean onAnimationStart() {

        if (mActivityContext != null) {
            mActivityContext.hideWaitingAnimation();
            return true;
        }
        return false;
    }

    public boolean onAnimationEnd() {
        // If the menu was hidden before the slide finished, the scroll bar and anchor stay as they
        // are.
        if (this.isActive()) {
            mList.showScrollBar();
            if (mAnchor != null) {
                mAnchor.setVisibility(0);
                mAnchor.setAnimation(TwGLUtil.getAlphaOnAnimation());
            }
        }
        return false;
    }

    public void refreshMenuPosition() {
        float menuStartY = MENU_POS_Y;
        float menuEndY = 0;
        float itemEndY = 0;
        float anchorPosY = 0;
        if (mAnchor != null) {
            // For orientation values 1 and 3 the list's width is taken as the menu's vertical
            // extent; for any other value its height is used.
            switch (mMenu.getOrientation()) {
                case 1:
                case 3:
                    menuEndY = menuStartY + mList.getWidth();
                    break;
                default:
                    menuEndY = menuStartY + mList.getHeight();
                    break;
            }
            // Vertical center of the menu
            itemEndY = menuStartY + (menuEndY - menuStartY) / 2;
            // anchorPosY ends as the anchor's vertical centre, starting from zero.
            anchorPosY += mAnchor.getTop();
            anchorPosY += mAnchor.getHeight() / 2.0F;

            // Center the menu on the anchor, keeping it inside the screen
            float yShift = anchorPosY - itemEndY;
            // Example: start 100 and extent 400 give an end of 500 and a centre of 300. An anchor
            // with top 50 and height 20 centres at 60, so the shift is -240. Since 100 - 240 < 0,
            // the shift becomes -94 and the menu's top lands at 6.
            if (menuStartY + yShift < 0) {
                yShift = -menuStartY + 6;
            } else if (menuEndY + yShift > mActivityContext.getGLContext().getScreenHeight()) {
                yShift = mActivityContext.getGLContext().getScreenHeight() - menuEndY - 6;
            }
            mMenu.translateAbsolute(0, yShift);
        }
    }

    public void onOrientationChanged(int orientation) {
        refreshMenuPosition();
    }

    /**
     * The item count comes straight from the resource, and reset keeps no state to clear.
     */
    private class TwGLMenuAdapter implements TwGLList.Adapter {

        public void reset() {
        }

        public int getCount() {
            return mResource.getNumberOfItems();
        }

        public TwGLView getView(int index, TwGLView listItem) {

            // A recycled item is returned unchanged and is not rebound to the new index.
            if (listItem == null) {
                MenuResourceBundle current = mResource.getItem(index);
                // The command is built from the bundle entry at key 4, the same key passed to
                // TwGLItem.
                MenuCommand command = CommandBuilder.buildCommand(current.getItem(4), mActivityContext,
                        mGLParentView, mMenuResourceDepot);
                // One z-order above this menu, so anything the command opens stacks over it.
                command.setZOrder(TwGLThumnailListMenu.this.getZorder() + 1);
                // The x offset centres the item across the menu width.
                TwGLItem item = new TwGLItem(mActivityContext, (MENU_WIDTH - THUMBNAIL_ITEM_WIDTH) / 2, 0,
                        THUMBNAIL_ITEM_WIDTH, THUMBNAIL_ITEM_HEIGHT, current,
                        command, 4);
                item.setRotatable(true);
                item.setCenterPivot(true);
                item.setOnTouchListener(mList); /* mList will process touch event */
                item.setZOrder(TwGLThumnailListMenu.this.getZorder() + 1);
                listItem = item;
            }
            return listItem;
        }
    }
}
