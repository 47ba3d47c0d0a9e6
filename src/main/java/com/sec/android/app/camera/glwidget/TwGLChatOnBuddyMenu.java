/*
 * Builds and runs a popup menu, drawn with the glview toolkit, that lists the buddies held by the
 * activity's ChatOnShot. The user can tick buddies and then press OK or Edit. The constructor
 * assembles a wrapper group holding a title decorator, which contains the title text and a
 * TwGLList fed by an inner adapter, plus a button group; it then sizes and places the wrapper and
 * picks show and hide animations. The adapter builds one TwGLChatOnBuddyItem per row and records
 * it in mItemList, which onShow, getCheckPosition and the OK handler read by index against the
 * buddy list. onShow and orientation changes reposition the menu next to mAnchor, and
 * updateBuddyList rebuilds the rows and resizes after the buddy list changes.
 */
package com.sec.android.app.camera.glwidget;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.animation.Animation;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.ChatOnShot;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.glview.TwGLButton;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLList;
import com.sec.android.glview.TwGLText;
import com.sec.android.glview.TwGLTitleDecorator;
import com.sec.android.glview.TwGLUtil;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

import java.util.ArrayList;

public class TwGLChatOnBuddyMenu extends MenuBase implements TwGLView.OnAnimationEventListener, TwGLView.OnClickListener,
        TwGLView.OnOrientationChangedListener {

    /**
     * Negative tags set on the two buttons through setTag and matched in the onClick switch.
     */
    private static final int BUTTON_ID_OK = -10;

    private static final int BUTTON_ID_EDIT = -11;

    /**
     * Layout constants are read from resources through TwGLContext once, when the class is
     * initialized.
     */
    private static final int MENU_POS_X = (int) TwGLContext.getDimension(R.dimen.listtypemenu_menu_pos_x);

    private static final int MENU_POS_Y = (int) TwGLContext.getDimension(R.dimen.listtypemenu_menu_pos_y);

    public static final int MENU_WIDTH = (int) TwGLContext.getDimension(R.dimen.listtypemenu_menu_width);

    private static final int MENU_OFFSET_FROM_ANCHOR = (int) TwGLContext.getDimension(R.dimen.listtypemenu_offset_from_anchor);

    private static final int MENU_MAX_OFFSET = (int) TwGLContext.getDimension(R.dimen.listtypemenu_max_offset);

    public static final int TITLE_HEIGHT = (int) TwGLContext.getDimension(R.dimen.listtypemenu_title_height);

    private static final int TITLE_LEFT_PADDING = (int) TwGLContext.getDimension(R.dimen.listtypemenu_title_left_padding);

    private static final float TITLE_TEXT_SIZE = TwGLContext.getInteger(R.integer.listtypemenu_title_text_size);

    private static final int TITLE_TEXT_COLOR = TwGLContext.getColor(R.color.title_text_color);

    private static final int BUTTON_GROUP_POS_X = (int) TwGLContext.getDimension(R.dimen.sharetargetlist_button_group_pos_x);

    private static final int BUTTON_GROUP_POS_Y = (int) TwGLContext.getDimension(R.dimen.sharetargetlist_button_group_pos_y);

    private static final int BUTTON_GROUP_POS_Y_OFFSET = (int) TwGLContext.getDimension(R.dimen.sharetargetlist_button_group_pos_y_offset);

    private static final int BUTTON_GROUP_WIDTH = (int) TwGLContext.getDimension(R.dimen.sharetargetlist_button_group_width);

    private static final int BUTTON_GROUP_HEIGHT = (int) TwGLContext.getDimension(R.dimen.sharetargetlist_button_group_height);

    private static final int BUTTON_GROUP_HEIGHT_ADJUST = (int) TwGLContext
            .getDimension(R.dimen.sharetargetlist_button_group_height_adjust);

    private static final int BUTTON_WIDTH = (int) TwGLContext.getDimension(R.dimen.sharetargetlist_button_width);

    private static final int BUTTON_HEIGHT = (int) TwGLContext.getDimension(R.dimen.sharetargetlist_button_height);

    private static final int BUTTON_GAP = (int) TwGLContext.getDimension(R.dimen.sharetargetlist_button_gap);

    private static final int BUTTON_OK_POS_X = (int) TwGLContext.getDimension(R.dimen.sharetargetlist_button_ok_pos_x);

    private static final int BUTTON_OK_POS_Y = (int) TwGLContext.getDimension(R.dimen.sharetargetlist_button_ok_pos_y);

    /**
     * The Edit button sits one button width plus one gap to the right of the OK button, so it
     * moves whenever BUTTON_OK_POS_X changes.
     */
    private static final int BUTTON_EDIT_POS_X = BUTTON_OK_POS_X + BUTTON_WIDTH + BUTTON_GAP;

    private static final int BUTTON_EDIT_POS_Y = (int) TwGLContext.getDimension(R.dimen.sharetargetlist_button_edit_pos_y);

    private static final int LIST_ITEM_WIDTH = (int) TwGLContext.getDimension(R.dimen.listtypemenu_item_width);

    private static final int LIST_ITEM_HEIGHT = (int) TwGLContext.getDimension(R.dimen.listtypemenu_item_height);

    /**
     * Upper bound on the list height, used by refreshMenuSize once there are four or more buddies.
     */
    private static final int LIST_MAX_HEIGHT = (int) TwGLContext.getDimension(R.dimen.sharetargetlist_list_height);

    public static final int MENU_PORTRAIT_SIDE_PADDING = (int) TwGLContext
            .getDimension(R.dimen.listtypemenu_menu_portrait_side_padding);

    public static final int MENU_LANDSCAPE_BOTTOM_PADDING = (int) TwGLContext
            .getDimension(R.dimen.listtypemenu_menu_landscape_bottom_padding);

    public static final int MENU_PORTRAIT_HEIGHT_PADDING = (int) TwGLContext
            .getDimension(R.dimen.listtypemenu_menu_portrait_height_padding);

    private Animation mShowAnimation = null;

    private Animation mHideAnimation = null;

    private TwGLViewGroup mMenuWrapper;

    private TwGLTitleDecorator mTitleListMenuWrapper;

    private TwGLViewGroup mTitleGroup;

    private TwGLText mTitle;

    private TwGLChatOnBuddyMenuAdapter mChatonBuddyAdapter;

    private TwGLList mList;

    private TwGLViewGroup mButtonGroup;

    private TwGLButton mOKButton;

    private TwGLButton mEditButton;

    /**
     * Row views in the order the adapter created them; index i is treated as buddy i of
     * mChatOnShot's list, and the adapter's reset empties it.
     */
    private ArrayList<TwGLChatOnBuddyItem> mItemList = new ArrayList<TwGLChatOnBuddyItem>();

    public StringBuffer[] mBuddyUsr = new StringBuffer[3];

    private ChatOnShot mChatOnShot = null;

    public TwGLChatOnBuddyMenu(Camera activityContext, int id, TwGLViewGroup viewGroup, MenuResourceDepot menuResourceDepot,
            MenuResourceBase resource, int openType, int openDirection) {
        super(activityContext, id, viewGroup, menuResourceDepot, openType, true);

        // Fetched before any widgets are built because the focus wiring and sizing below read the
        // buddy count from it.
        mChatOnShot = mActivityContext.getChatOnShot();

        // The starting height allows for a single list row; refreshMenuSize replaces it with the
        // height for the real count.
        mMenuWrapper = new TwGLViewGroup(activityContext.getGLContext(), MENU_POS_X, MENU_POS_Y, MENU_WIDTH, TITLE_HEIGHT
                + LIST_ITEM_HEIGHT + BUTTON_GROUP_HEIGHT);
        mMenuWrapper.setTag(id);
        mMenuWrapper.setRotatable(true);
        mMenuWrapper.setVisibility(4);
        mMenuWrapper.setOrientation((activityContext.getGLContext()).getLastOrientation());

        mTitleListMenuWrapper = new TwGLTitleDecorator(activityContext.getGLContext(), 0f, 0f, MENU_WIDTH, TITLE_HEIGHT
                + LIST_ITEM_HEIGHT + BUTTON_GROUP_HEIGHT);
        mTitleListMenuWrapper.setNinePatchBackground(R.drawable.camera_menu_popup_3_bg);

        mTitleGroup = new TwGLViewGroup(mActivityContext.getGLContext(), 0, 0);
        mTitle = new TwGLText(mActivityContext.getGLContext(), TITLE_LEFT_PADDING, mTitleListMenuWrapper.getPaddings().top,
                MENU_WIDTH - TITLE_LEFT_PADDING - mTitleListMenuWrapper.getPaddings().left
                        - mTitleListMenuWrapper.getPaddings().right, TITLE_HEIGHT - mTitleListMenuWrapper.getPaddings().top,
                mActivityContext.getResources().getString(R.string.share_with), TITLE_TEXT_SIZE, TITLE_TEXT_COLOR);
        mTitle.setAlign(1, 2);
        mTitleGroup.addView(mTitle);
        mTitleListMenuWrapper.setTitle(mTitleGroup);

        mChatonBuddyAdapter = new TwGLChatOnBuddyMenuAdapter();
        mList = new TwGLList(mActivityContext.getGLContext(), 0, TITLE_HEIGHT, LIST_ITEM_WIDTH, LIST_ITEM_HEIGHT);
        mList.setScrollBarResource(R.drawable.tw_scrollbar_holo_dark);
        mList.setAdapter(mChatonBuddyAdapter);
        mList.setInternalFocus(true);
        mTitleListMenuWrapper.addView(mList);

        mMenuWrapper.addView(mTitleListMenuWrapper);

        mButtonGroup = new TwGLViewGroup(activityContext.getGLContext(), BUTTON_GROUP_POS_X, BUTTON_GROUP_POS_Y,
                BUTTON_GROUP_WIDTH, BUTTON_GROUP_HEIGHT + BUTTON_GROUP_HEIGHT_ADJUST);
        mButtonGroup.setNinePatchBackground(R.drawable.description_bubble_popup_btn_bg);
        mOKButton = new TwGLButton(activityContext.getGLContext(), BUTTON_OK_POS_X, BUTTON_OK_POS_Y,
                R.drawable.tw_buttonbarbutton_selector_default_holo_dark, R.drawable.tw_buttonbarbutton_selector_pressed_holo_dark, 0,
                BUTTON_WIDTH, BUTTON_HEIGHT);
        mOKButton.setText(mActivityContext.getResources().getString(android.R.string.ok),
                TITLE_TEXT_SIZE, Color.rgb(0, 0, 0), TwGLContext.getColor(R.color.chaton_btn_text_color), false, true);
        mOKButton.setTag(BUTTON_ID_OK);
        mOKButton.setInternalFocus(true);
        mOKButton.setVisibility(0);
        mOKButton.setOnClickListener(this);

        mEditButton = new TwGLButton(activityContext.getGLContext(), BUTTON_EDIT_POS_X, BUTTON_EDIT_POS_Y,
                R.drawable.tw_buttonbarbutton_selector_default_holo_dark, R.drawable.tw_buttonbarbutton_selector_pressed_holo_dark, 0,
                BUTTON_WIDTH, BUTTON_HEIGHT);
        mEditButton.setText(mActivityContext.getResources().getString(R.string.share_chaton_edit_button),
                TITLE_TEXT_SIZE, Color.rgb(0, 0, 0), TwGLContext.getColor(R.color.chaton_btn_text_color), false, true);
        mEditButton.setTag(BUTTON_ID_EDIT);
        mEditButton.setInternalFocus(true);
        mEditButton.setVisibility(0);
        mEditButton.setOnClickListener(this);

        // Links keyboard focus from the last buddy row down to OK and back up, only when at least
        // one buddy exists.
        if (mChatOnShot.getChatOnBuddyListCount() >= 1) {
            // setNextFocusDownView between last buddy item and OK button
            mItemList.get(mChatOnShot.getChatOnBuddyListCount() - 1).mButton.setNextFocusDownView(mOKButton);
            mOKButton.setNextFocusUpView(mItemList.get(mChatOnShot.getChatOnBuddyListCount() - 1).mButton);
        }

        // setNextFocusDownView between OK button and Edit button
        mOKButton.setNextFocusDownView(mEditButton);
        mEditButton.setNextFocusUpView(mOKButton);

        mButtonGroup.addView(mOKButton);
        mButtonGroup.addView(mEditButton);
        mMenuWrapper.addView(mButtonGroup);
        viewGroup.addView(mMenuWrapper);

        // Sizing must come before setLeftTop, because the per-orientation corners are computed
        // from the wrapper's current width and height.
        refreshMenuSize();
        setLeftTop();

        // openType 3 selects fade animations; any other type slides in and out along
        // openDirection.
        if (openType == 3) {
            mShowAnimation = TwGLUtil.getFadeAnimation(mMenuWrapper, 0, true);
            mHideAnimation = TwGLUtil.getFadeAnimation(mMenuWrapper, 1, true);
        } else {
            mShowAnimation = TwGLUtil.getSlideInAnimation(mMenuWrapper, openDirection, true);
            mHideAnimation = TwGLUtil.getSlideOutAnimation(mMenuWrapper, openDirection, true);
        }

        setShowAnimation(mShowAnimation);
        setHideAnimation(mHideAnimation);
        // Registering here lets onAnimationStart hide the waiting animation and onAnimationEnd
        // reveal the anchor.
        mMenuWrapper.setOnAnimationEventListener(this);
        mMenuWrapper.setOnOrientationChangedListener(this);
    }

    /**
     * Sets the wrapper's left-top for orientations 1, 2 and 3 from its current width and height;
     * no corner is set here for orientation 0.
     */
    public void setLeftTop() {

        mMenuWrapper.setLeftTop(1,
                MENU_POS_X + mMenuWrapper.getHeight() * 2 + MENU_PORTRAIT_HEIGHT_PADDING, MENU_POS_Y - MENU_PORTRAIT_SIDE_PADDING);
        mMenuWrapper.setLeftTop(2, MENU_POS_X + mMenuWrapper.getWidth(), MENU_POS_Y
                + mMenuWrapper.getHeight() - MENU_LANDSCAPE_BOTTOM_PADDING);
        mMenuWrapper.setLeftTop(3, MENU_POS_X + mMenuWrapper.getHeight()
                + MENU_PORTRAIT_HEIGHT_PADDING, MENU_POS_Y + mMenuWrapper.getWidth() - MENU_PORTRAIT_SIDE_PADDING);

    }

    /**
     * Resizes the wrapper, decorator and list to the buddy count and translates the button group
     * by the list height. An empty list is sized as one row. For example, with two buddies the
     * list is 2 * LIST_ITEM_HEIGHT tall and the button group is translated by that amount; with
     * seven buddies the list is capped at LIST_MAX_HEIGHT.
     */
    public void refreshMenuSize() {
        int itemCount = mChatOnShot.getChatOnBuddyListCount();

        if (itemCount == 0) {
            itemCount = 1;
        }

        if ((itemCount >= 1) && (itemCount < 4)) {
            // The wrapper is BUTTON_GROUP_POS_Y_OFFSET taller than the decorator; both include the
            // title, the rows, the wrapper's top padding and the button group height.
            mMenuWrapper.setSize(MENU_WIDTH, TITLE_HEIGHT + LIST_ITEM_HEIGHT * itemCount + mMenuWrapper.getPaddings().top
                    + BUTTON_GROUP_POS_Y_OFFSET + BUTTON_GROUP_HEIGHT);
            mTitleListMenuWrapper.setSize(MENU_WIDTH, TITLE_HEIGHT + LIST_ITEM_HEIGHT * itemCount + mMenuWrapper.getPaddings().top
                    + BUTTON_GROUP_HEIGHT);
            mList.setSize(MENU_WIDTH, LIST_ITEM_HEIGHT * itemCount);
            mButtonGroup.translateAbsolute(0, LIST_ITEM_HEIGHT * itemCount);
        } else if (itemCount >= 4) {
            mMenuWrapper.setSize(MENU_WIDTH, TITLE_HEIGHT + LIST_MAX_HEIGHT + mMenuWrapper.getPaddings().top
                    + BUTTON_GROUP_POS_Y_OFFSET + BUTTON_GROUP_HEIGHT);
            mTitleListMenuWrapper
                    .setSize(MENU_WIDTH, TITLE_HEIGHT + LIST_MAX_HEIGHT + mMenuWrapper.getPaddings().top + BUTTON_GROUP_HEIGHT);
            mList.setSize(MENU_WIDTH, LIST_MAX_HEIGHT);
            mButtonGroup.translateAbsolute(0, LIST_MAX_HEIGHT);
        }

    }

    /**
     * mList is cleared and set to null before the base clear, so later calls to updateBuddyList
     * and onAnimationEnd skip the list through their null checks.
     */
    public void clear() {
        mList.clear();
        mList = null;
        super.clear();
    }

    /**
     * Returns index when the row at index is checked, and -1 when it is unchecked.
     */
    public int getCheckPosition(int index) {
        int returnValue = 0;

        // index must be below mItemList.size(), which counts only rows the adapter has created;
        // ArrayList.get throws otherwise.
        if (mItemList.get(index).mDataCheckBox.getChecked()) {
            returnValue = index;
        } else {
            returnValue = -1;
        }

        return returnValue;
    }

    @Override
    public void onShow() {

        // Focuses the first row only when there is at least one buddy.
        if (mChatOnShot.getChatOnBuddyListCount() >= 1) {
            mItemList.get(0).mButton.requestFocus();
        }

        // The waiting animation started here is hidden again in onAnimationStart.
        mActivityContext.showWaitingAnimation();
        refreshMenuPosition();

        ArrayList<ChatOnShot.ChatONBuddyInfo> mChatOnBuddyList = mChatOnShot.getChatOnBuddyList();

        // Copies each buddy's saved selection into its row's checkbox, overwriting any ticks that
        // were left unsaved from an earlier showing; this expects a row in mItemList for every
        // buddy.
        for (int i = 0; i < mChatOnBuddyList.size(); i++) {
            boolean isChecked = mChatOnBuddyList.get(i).isSelected();
            mItemList.get(i).setCheckBox(isChecked);

        }

        super.onShow();
    }

    @Override
    protected void onHide() {

        // The anchor is hidden while the menu is away and faded back in by onAnimationEnd.
        if (mAnchor != null) {
            mAnchor.setVisibility(4);
        }
        super.onHide();
    }

    /**
     * Returns true only when an activity is present to hide the waiting animation on.
     */
    public boolean onAnimationStart(Animation ani) {
        boolean ret = false;
        if (mActivityContext != null) {
            mActivityContext.hideWaitingAnimation();
            ret = true;
        }
        return ret;
    }

    public boolean onAnimationEnd(Animation ani) {

        // isActive keeps the scrollbar and the anchor fade-in from happening when the menu is not
        // open.
        if (isActive()) {
            if (mList != null) {
                mList.showScrollBar();
            }
            if (mAnchor != null) {
                mAnchor.setVisibility(0);
                mAnchor.setAnimation(TwGLUtil.getAlphaOnAnimation());
            }
        }

        return false;
    }

    /**
     * Any touch that ends with ACTION_UP closes the menu through processBack, and every event is
     * reported as handled.
     */
    public boolean onActivityTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mActivityContext.processBack();
        }
        return true;
    }

    /**
     * Pausing closes the menu the same way a back press does.
     */
    public void onPause() {
        mActivityContext.processBack();
    }

    /**
     * Supplies rows from mChatOnShot's buddy list and records each newly built row in mItemList.
     */
    private class TwGLChatOnBuddyMenuAdapter implements TwGLList.Adapter {

        public int getCount() {
            return mChatOnShot.getChatOnBuddyListCount();
        }

        public TwGLView getView(int index, TwGLView view) {
            TwGLView returnView = null;
            ArrayList<ChatOnShot.ChatONBuddyInfo> mChatOnBuddyList = mChatOnShot.getChatOnBuddyList();
            ChatOnShot.ChatONBuddyInfo data = mChatOnBuddyList.get(index);
            // A null buddy entry yields a null view instead of a row.
            if (data == null) {
                return returnView;
            }
            // A recycled view is returned as it is and not added again, so mItemList grows only
            // when a new row is built.
            if (view == null) {
                returnView = new TwGLChatOnBuddyItem(mActivityContext, data, index, LIST_ITEM_WIDTH, LIST_ITEM_HEIGHT);
                // mList is set as the row's touch listener, so the list receives touches made on
                // the row.
                returnView.setOnTouchListener(mList);
                TwGLChatOnBuddyItem item = (TwGLChatOnBuddyItem) returnView;
                item.mButton.requestFocus();
                item.mButton.setFocusable(true);
                mItemList.add(item);
            } else {
                returnView = view;
            }
            return returnView;
        }

        /**
         * Called by updateBuddyList before the adapter is replaced, so rows built for the old list
         * are not matched by index with the new buddies.
         */
        public void reset() {
            mItemList.clear();
        }
    }

    public boolean onClick(TwGLView view) {

        switch (view.getTag()) {

            case BUTTON_ID_OK:
                // Writes each row's tick back to the buddy with the same index and then closes the
                // menu; this depends on the order of mItemList matching the buddy list.
                for (int i = 0; i < mItemList.size(); i++) {
                    boolean isChecked = mItemList.get(i).isChecked();
                    mChatOnShot.getChatOnBuddyList().get(i).setSelect(isChecked);
                }
                mActivityContext.processBack();
                break;
            case BUTTON_ID_EDIT:
                // Edit hands off to ChatOnShot's buddy picker and closes this menu without saving
                // ticks.
                mChatOnShot.pickChatOnBuddyList();
                mActivityContext.processBack();
                break;
        }

        return true;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        refreshMenuPosition();
    }

    // Note, Set Menu to Show around anchor.
    public void refreshMenuPosition() {
        if (mAnchor != null) {
            float x = mAnchor.getLeft() - MENU_OFFSET_FROM_ANCHOR;
            float y = MENU_POS_Y;
            float itemCount = mChatOnShot.getChatOnBuddyListCount();
            switch (mMenuWrapper.getOrientation()) {
                case 0:
                case 2:
                    if (x > MENU_MAX_OFFSET) {
                        x = MENU_MAX_OFFSET;
                    }

                    break;
                case 1:
                case 3:
                    float menuWidth = mMenuWrapper.getHeight();
                    float menuRight = y + menuWidth;

                    if (x > MENU_MAX_OFFSET) {
                        x = MENU_MAX_OFFSET;
                    }

                    if (itemCount > 0 && itemCount < 3) {

                        x = x - menuRight / 2;

                    } else if (itemCount >= 3) {
                        x = x - menuWidth;
                    }

                    break;
            }
            // Only x is applied; y serves solely in the half-shift above.
            mMenuWrapper.translateAbsolute(x, 0);
       }
    }

    /**
     * Rebuilds the rows after the buddy list changes. reset empties mItemList, a fresh adapter
     * makes the list create rows again, and refreshMenuSize fits the new count. Does nothing once
     * clear has set mList to null.
     */
    public void updateBuddyList() {
        if (mChatonBuddyAdapter != null && mList != null) {
            mChatonBuddyAdapter.reset();
            mChatonBuddyAdapter = null;
            mChatonBuddyAdapter = new TwGLChatOnBuddyMenuAdapter();
            mList.invalidate();
            mList.setAdapter(mChatonBuddyAdapter);
            refreshMenuSize();
        }
    }
}
