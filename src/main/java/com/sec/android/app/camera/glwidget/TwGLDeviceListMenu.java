/*
 * Builds and runs a rotatable popup that lists share targets, read from the activity's ShareShot
 * user wrapper, under a fixed title. The constructor assembles the wrapper, title and list, sizes
 * the popup from the user count, then stores corner positions per orientation. refreshMenuPosition
 * then places the popup against mAnchor on each show and each rotation. The inner adapter builds
 * one row per user and records it in mItemList, which getCheckPosition reads. A waiting animation
 * blocks input from onShow until an animation starts, and a touch release or a pause closes the
 * menu through processBack.
 */
package com.sec.android.app.camera.glwidget;

import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.Animation;

import com.samsung.shareshot.User;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.ShareShot;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLList;
import com.sec.android.glview.TwGLText;
import com.sec.android.glview.TwGLUtil;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

import java.util.ArrayList;

public class TwGLDeviceListMenu extends MenuBase implements TwGLView.OnAnimationEventListener, TwGLView.OnOrientationChangedListener {
    //---------------------------------------------------------
    //   Menu related .xml
    //---------------------------------------------------------
    private static final int MENU_POS_X = (int) TwGLContext.getDimension(R.dimen.listtypemenu_menu_pos_x);
    private static final int MENU_POS_Y = (int) TwGLContext.getDimension(R.dimen.listtypemenu_menu_pos_y);

    public static final int MENU_WIDTH = (int) TwGLContext.getDimension(R.dimen.listtypemenu_menu_width);
    public static final int MENU_HEIGHT = (int) TwGLContext.getDimension(R.dimen.listtypemenu_menu_height);

    /**
     * The title band includes the extra device-list padding; the list starts at this y, and
     * refreshMenuSize adds it to the popup height.
     */
    public static final int TITLE_HEIGHT = (int) TwGLContext.getDimension(R.dimen.listtypemenu_title_height)
            + (int) TwGLContext.getDimension(R.dimen.devicelistmenu_padding);
    private static final int TITLE_LEFT_PADDING = (int) TwGLContext.getDimension(R.dimen.listtypemenu_title_left_padding);
    private static final float TITLE_TEXT_SIZE = (float) TwGLContext.getInteger(R.integer.listtypemenu_title_text_size);
    private static final int TITLE_TEXT_COLOR = TwGLContext.getColor(R.color.title_text_color);

    public static final int BUTTON_GROUP_HEIGHT = (int) TwGLContext.getDimension(R.dimen.sharetargetlist_button_group_height);

    private static final int LIST_ITEM_WIDTH = (int) TwGLContext.getDimension(R.dimen.listtypemenu_item_width);
    private static final int LIST_ITEM_HEIGHT = (int) TwGLContext.getDimension(R.dimen.listtypemenu_item_height);

    private static final int MENU_OFFSET_FROM_ANCHOR = (int) TwGLContext.getDimension(R.dimen.listtypemenu_offset_from_anchor);
    private static final int MENU_MAX_OFFSET = (int) TwGLContext.getDimension(R.dimen.listtypemenu_max_offset);
    public static final int MENU_PORTRAIT_SIDE_PADDING = (int) TwGLContext.getDimension(R.dimen.listtypemenu_menu_portrait_side_padding);
    public static final int MENU_LANDSCAPE_BOTTOM_PADDING = (int) TwGLContext.getDimension(R.dimen.listtypemenu_menu_landscape_bottom_padding);

    //---------------------------------------------------------
    //   Menu related
    //---------------------------------------------------------
    private TwGLViewGroup mMenuWrapper;

    private TwGLText mTitle;
    private TwGLList mList;
    /**
     * Row views in the order the adapter created them; getCheckPosition indexes this list and the
     * adapter's reset empties it.
     */
    private ArrayList<TwGLDeviceListItem> mItemList = new ArrayList<TwGLDeviceListItem>();

    /**
     * Chosen in the constructor; onAnimationEnd compares against mShowAnimation to tell a finished
     * show from a finished hide.
     */
    private Animation mShowAnimation = null, mHideAnimation = null;

    private ShareShot mShareShot;

    public TwGLDeviceListMenu(Camera activityContext, int key, TwGLViewGroup parent, MenuResourceBase menuResData,
        MenuResourceDepot resourceDepot, int showAnimationType, int showAnimationAngle) {
        super(activityContext, key, parent, resourceDepot, showAnimationType, true);

        mShareShot = mActivityContext.getShareShot();
        mMenuWrapper = new TwGLViewGroup(activityContext.getGLContext(), MENU_POS_X, MENU_POS_Y, MENU_WIDTH, MENU_HEIGHT);
        mMenuWrapper.setTag(key);
        // Created with visibility 4 and the context's last orientation, so the first show starts
        // from the current rotation.
        mMenuWrapper.setVisibility(4);
        mMenuWrapper.setRotatable(true);
        mMenuWrapper.setOrientation(TwGLContext.getLastOrientation());
        mMenuWrapper.setNinePatchBackground(R.drawable.camera_menu_popup_2_bg);

        // Contain Title of menu
        Rect menuWrapperPadding = mMenuWrapper.getPaddings();
        // The title starts at TITLE_LEFT_PADDING and below the wrapper's top padding, and its
        // width also subtracts both side paddings so the text stays inside the background frame.
        mTitle = new TwGLText(activityContext.getGLContext(), TITLE_LEFT_PADDING,
         mMenuWrapper.getPaddings().top,
         MENU_WIDTH - TITLE_LEFT_PADDING - menuWrapperPadding.left - menuWrapperPadding.right,
         TITLE_HEIGHT - mMenuWrapper.getPaddings().top,
         mActivityContext.getResources().getString(R.string.share_with),
         TITLE_TEXT_SIZE, TITLE_TEXT_COLOR);
        mTitle.setAlign(1, 2);
        mMenuWrapper.addView(mTitle);

        // Set List
        mList = new TwGLList(activityContext.getGLContext(), 0, TITLE_HEIGHT,
         LIST_ITEM_WIDTH, LIST_ITEM_HEIGHT);
        mList.setScrollBarResource(R.drawable.tw_scrollbar_holo_dark);
        mList.setAdapter(new TwGLDeviceListMenuAdapter());
        mList.setInternalFocus(true);
        mMenuWrapper.addView(mList);

        parent.addView(mMenuWrapper);

        // Refresh menu position
        refreshMenuSize();
        setleftTop();

        // Setting animation type
        if (showAnimationType == 3) {
            mShowAnimation = TwGLUtil.getFadeAnimation(mMenuWrapper, 0, true);
            mHideAnimation = TwGLUtil.getFadeAnimation(mMenuWrapper, 1, true);
        } else {
            mShowAnimation = TwGLUtil.getSlideInAnimation(mMenuWrapper, showAnimationAngle, true);
            mHideAnimation = TwGLUtil.getSlideOutAnimation(mMenuWrapper, showAnimationAngle, true);
        }
        setShowAnimation(mShowAnimation);
        setHideAnimation(mHideAnimation);

        mMenuWrapper.setOnAnimationEventListener(this);
        mMenuWrapper.setOnOrientationChangedListener(this);
    }

    /**
     * Stores the popup's left-top corner for orientations 1, 2 and 3 from the wrapper's current
     * size; no entry is written for orientation 0. Call it again after refreshMenuSize whenever
     * the size changes.
     */
    public void setleftTop() {
        mMenuWrapper.setLeftTop(1,
         MENU_POS_X + (mMenuWrapper.getHeight() * 2),
         MENU_POS_Y - MENU_PORTRAIT_SIDE_PADDING);
        mMenuWrapper.setLeftTop(2,
         MENU_POS_X + mMenuWrapper.getWidth(),
         MENU_POS_Y + mMenuWrapper.getHeight() - MENU_LANDSCAPE_BOTTOM_PADDING);
        mMenuWrapper.setLeftTop(3,
         MENU_POS_X + mMenuWrapper.getHeight(),
         MENU_POS_Y + mMenuWrapper.getWidth() - MENU_PORTRAIT_SIDE_PADDING);
    }

    @Override
    public void clear() {
        mList.clear();
        mList = null;
        mItemList.clear();
        mItemList = null;
        super.clear();
    }

    /**
     * Returns position when that row's checkbox is checked and -1 otherwise; position counts rows
     * in creation order and must be below the number created, or ArrayList.get throws.
     */
    public int getCheckPosition(int position) {
        return mItemList.get(position).mDataCheckBox.getChecked() ? position : -1;
    }

    @Override
    public void onShow() {
        // We must call requestFocus before calling onShow().
        if (!mItemList.isEmpty()) {
            mItemList.get(0).mButton.requestFocus();
        }

        // Ignore user input.
        mActivityContext.showWaitingAnimation();

        // Placement against the anchor is recomputed on every show, before the base onShow runs.
        refreshMenuPosition();
        super.onShow();
    }

    @Override
    protected void onHide() {
        // The anchor gets visibility 4 here; onAnimationEnd sets it back to 0 with an alpha-on
        // animation.
        if (mAnchor != null) {
            mAnchor.setVisibility(4);
        }
        super.onHide();
    }

    /**
     * Ends the waiting animation from onShow as soon as any animation begins, letting input
     * through again; returns false only when no activity is attached.
     */
    public boolean onAnimationStart(Animation animation) {
        if (mActivityContext != null) {
            mActivityContext.hideWaitingAnimation();
            return true;
        }

        return false;
    }

    /**
     * Runs after both show and hide animations and always returns false. An inactive menu skips
     * everything; otherwise the scroll bar and anchor come back, and after a show the first fully
     * visible row takes focus.
     */
    public boolean onAnimationEnd(Animation animation) {
        if (isActive() == false) {
            return false;
        }
        if (mList != null) {
            mList.showScrollBar();
        }

        if (mAnchor != null) {
            mAnchor.setVisibility(0);
            mAnchor.setAnimation(TwGLUtil.getAlphaOnAnimation());
        }

        if (animation.equals(mShowAnimation)) {
            if (mList != null) {
                if (mList.getSize() > 0) {
                    mList.getView(mList.getFirstFullyVisibleViewIndex()).requestFocus();
                } else {
                    mShareShot.mUserWrapper.getUserCount();
                    // An empty list after the show animation is only logged, and no row takes
                    // focus.
                    Log.secD("MenuBase", "mList.getSize() == 0. Is user list changed during animation?");
                }
            }
        }
        return false;
    }

    @Override
    public boolean onActivityTouchEvent(MotionEvent event) {
        // Releasing an activity-level touch closes the menu by the same path as the back key, and
        // every event is reported as consumed.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mActivityContext.processBack();
        }
        return true;
    }

    @Override
    public void onPause() {
        // Simulate back key pressed
        mActivityContext.processBack();
    }

    /**
     * Rotation only moves the popup; its size stays as refreshMenuSize last set it.
     */
    public void onOrientationChanged(int orientation) {
        refreshMenuPosition();
    }

    /**
     * Fits the popup to the user count. Zero users still reserve one row, one to four users get
     * exactly that many rows, and five or more cap the popup at MENU_HEIGHT, with the list filling
     * the rest and scrolling. For 3 users the list is 3 × LIST_ITEM_HEIGHT tall and the wrapper is
     * TITLE_HEIGHT + 3 × LIST_ITEM_HEIGHT + top padding.
     */
    public void refreshMenuSize() {
        int userCount = mShareShot.mUserWrapper.getUserCount();

        if (userCount == 0) {
            userCount = 1;
        }

        if (userCount >= 1 && userCount < 5) {
            mList.setSize(MENU_WIDTH, (LIST_ITEM_HEIGHT * userCount));
            mList.invalidate();
            mMenuWrapper.setSize(MENU_WIDTH, (TITLE_HEIGHT + (LIST_ITEM_HEIGHT * userCount) + mMenuWrapper.getPaddings().top));
        } else if (userCount >= 5) {
            mList.setSize(MENU_WIDTH, (MENU_HEIGHT - TITLE_HEIGHT - mMenuWrapper.getPaddings().top));
            mList.invalidate();
            mMenuWrapper.setSize(MENU_WIDTH, MENU_HEIGHT);
        }
    }

    /**
     * Sets x to the anchor's left edge minus MENU_OFFSET_FROM_ANCHOR, capped at MENU_MAX_OFFSET;
     * the vertical translation is always 0. Does nothing without an anchor.
     */
    public void refreshMenuPosition() {

        if (mAnchor == null) {
            return;
        }

        float x = mAnchor.getLeft() - MENU_OFFSET_FROM_ANCHOR;
        float y = MENU_POS_Y;

        float midOfList = 0;

        switch (mMenuWrapper.getOrientation()) {
            case 0:
            case 2:
                if (x > MENU_MAX_OFFSET) {
                    x = MENU_MAX_OFFSET;
                }
                break;
            case 1:
            case 3:
                // In orientations 1 and 3, when MENU_POS_Y plus the popup height is still below
                // the anchor's right edge, x moves further left. It moves by half that sum for 2
                // or 3 users, by the whole popup height for 4 or more, and not at all for one
                // user.
                midOfList = y + mMenuWrapper.getHeight();
                if (x > MENU_MAX_OFFSET) {
                    x = MENU_MAX_OFFSET;
                }
                if (midOfList < mAnchor.getRight()) {
                    if ((mShareShot.mUserWrapper.getUserCount() > 1) && (mShareShot.mUserWrapper.getUserCount() < 4)) {
                        x = x - midOfList / 2;
                    } else if (mShareShot.mUserWrapper.getUserCount() >= 4) {
                        x = x - mMenuWrapper.getHeight();
                    }
                }
                break;
        }

        // Corner positions are refreshed first because the size may have changed since the last
        // placement.
        setleftTop();
        mMenuWrapper.translateAbsolute(x, 0);

    }

    /**
     * Feeds TwGLList from the ShareShot user wrapper, so the row count equals getUserCount at the
     * moment the list asks.
     */
    private class TwGLDeviceListMenuAdapter implements TwGLList.Adapter {

        public int getCount() {
            return mShareShot.mUserWrapper.getUserCount();
        }

        public TwGLView getView(int i, TwGLView bindView) {
            User itemData = mShareShot.mUserWrapper.getUserFromList(i);

            // A user missing at index i gives null instead of a row.
            if (itemData == null) {
                return null;
            }

            // Only new views are built and recorded; a bindView passed back in is returned as it
            // is, without binding it to user i. Each new row forwards touch and key events to the
            // list.
            if (bindView == null) {
                bindView = new TwGLDeviceListItem(mActivityContext, itemData, i, LIST_ITEM_WIDTH, LIST_ITEM_HEIGHT);

                ((TwGLDeviceListItem) bindView).setOnTouchListener(mList);
                ((TwGLDeviceListItem) bindView).setOnKeyListener(mList);
                ((TwGLDeviceListItem) bindView).mButton.requestFocus();
                ((TwGLDeviceListItem) bindView).mButton.setFocusable(true);
                mItemList.add(((TwGLDeviceListItem) bindView));
            }

            return bindView;
        }

        /**
         * Forgets the recorded rows; the row views themselves are not touched here.
         */
        public void reset() {
            mItemList.clear();
        }
    }

}
