/*
 * Builds and drives a three-tab settings popup (camera, camcorder, general) drawn with the GL
 * widget toolkit, with one scrollable list of items per tab and a title row of tab buttons above
 * them. The constructor builds every view once: three title buttons with their focus and unfocus
 * bars, and three lists stacked on the same rectangle, each filled by a TwGLMenuAdapter from a
 * menu resource. Clicking a title button goes through onClick to switchTab, which shows one list,
 * hides the others, moves the focus bar and rewires the title buttons' down-focus. The show and
 * hide callbacks and the animation listener toggle the waiting animation and the base menu, and
 * touches that end outside the popup close it through processBack.
 */
package com.sec.android.app.camera.glwidget;

import android.graphics.Bitmap;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.animation.Animation;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;
import com.sec.android.glview.TwGLButton;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLList;
import com.sec.android.glview.TwGLNinePatch;
import com.sec.android.glview.TwGLUtil;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

import java.util.ArrayList;

public class TwGLSettingsMenu extends MenuBase implements TwGLView.OnAnimationEventListener {
    private static final String TAG = "TwGLSettingsMenu";
    private static final int CAMERA_TAB = 0;
    private static final int CAMCORDER_TAB = 1;
    private static final int COMMON_TAB = 2;
    /**
     * Size of mTabListArray and mTitleUnFocusLineArray that switchTab loops over; the tab
     * constants above are indexes into both lists.
     */
    private static final int NUM_OF_SETTINGS_TAB = 3;
    private static final int MENU_POS_X = (int) TwGLContext.getDimension(R.dimen.setting_menu_pos_x);
    private static final int MENU_POS_Y = (int) TwGLContext.getDimension(R.dimen.setting_menu_pos_y);
    private static final int MENU_MARGIN = (int) TwGLContext.getDimension(R.dimen.setting_menu_margin);
    private static final int MENU_WIDTH = (int) TwGLContext.getDimension(R.dimen.setting_menu_width);
    private static final int MENU_HEIGHT = (int) TwGLContext.getDimension(R.dimen.setting_menu_height);
    private static final int LIST_ITEM_WIDTH = (int) TwGLContext.getDimension(R.dimen.setting_menu_list_width);
    private static final int LIST_ITEM_HEIGHT = (int) TwGLContext.getDimension(R.dimen.setting_menu_list_height);

    private static final int TITLE_HEIGHT = (int) TwGLContext.getDimension(R.dimen.setting_title_height);
    private static final int TITLE_LEFT_PADDING = (int) TwGLContext.getDimension(R.dimen.setting_title_left_padding);
    private static final int TITLE_TOP_PADDING = (int) TwGLContext.getDimension(R.dimen.setting_title_top_padding);
    private static final int TITLE_GROUP_WIDTH = (int) TwGLContext.getDimension(R.dimen.setting_title_width);
    private static final int[] TITLE_WIDTH = { (int) TwGLContext.getDimension(R.dimen.setting_title_camera_width),
                                               (int) TwGLContext.getDimension(R.dimen.setting_title_camcorder_width),
                                               (int) TwGLContext.getDimension(R.dimen.setting_title_common_width) };
    private static final int TITLE_DEVIDE_LINE_WIDTH = (int) TwGLContext.getDimension(R.dimen.setting_title_divider_line_width);
    private static final int TITLE_BTN_CAMERA_POS_X = 0;
    /**
     * Tab buttons sit side by side, each separated by one divider width; with widths 100 and 120
     * and a divider of 2, the camcorder tab starts at x 102 and the common tab at 100 + 120 + 4 =
     * 224.
     */
    private static final int TITLE_BTN_CAMCORDER_POS_X = TITLE_WIDTH[0] + TITLE_DEVIDE_LINE_WIDTH;
    private static final int TITLE_BTN_COMMON_POS_X = TITLE_WIDTH[0] + TITLE_WIDTH[1] + (TITLE_DEVIDE_LINE_WIDTH * 2);
    private static final int TITLE_IMG_CAMMERA_OFFSET_X = (int) TwGLContext.getDimension(R.dimen.setting_title_img_sidepadding);
    private static final int TITLE_IMG_CAMCORDER_OFFSET_X = (int) TwGLContext.getDimension(R.dimen.setting_title_img_center_sidepadding);
    private static final int TITLE_IMG_COMMON_OFFSET_X = (int) TwGLContext.getDimension(R.dimen.setting_title_img_sidepadding);
    private static final int TITLE_IMG_OFFSET_Y = (int) TwGLContext.getDimension(R.dimen.setting_title_img_top_padding);
    /**
     * The divider's y is given relative to the title top padding, so the padding is added here to
     * put it in the same coordinates as the title group.
     */
    private static final int TITLE_DEVIDER_LINE_POS_Y = TITLE_TOP_PADDING + (int) TwGLContext.getDimension(R.dimen.setting_title_divider_line_pos_y);
    private static final int TITLE_DEVIDER_LINE_HEIGHT = (int) TwGLContext.getDimension(R.dimen.setting_title_divider_line_height);
    
    private static final int TITLE_TAB_FOCUS_LINE_POS_Y = (int) TwGLContext.getDimension(R.dimen.setting_title_tab_focus_line_pos_y);
    private static final int TITLE_TAB_FOCUS_LINE_HEIGHT = (int) TwGLContext.getDimension(R.dimen.setting_title_tab_focus_line_height);
    private static final int TITLE_TAB_UNFOCUS_LINE_POS_Y = (int) TwGLContext.getDimension(R.dimen.setting_title_tab_unfocus_line_pos_y);
    private static final int TITLE_TAB_UNFOCUS_LINE_HEIGHT = (int) TwGLContext.getDimension(R.dimen.setting_title_tab_unfocus_line_height);

    private static final int TAB_HIGHLIGHT_COLOR = TwGLContext.getColor(R.color.selector_highlight_color);

    /**
     * Camera-tab resource passed in by the caller; the other two are fetched from the resource
     * depot in the constructor.
     */
    private MenuResourceBase mResource ;
    private MenuResourceBase mCamcorderResource ;
    private MenuResourceBase mCommonResource ;

    private TwGLViewGroup mMenuWrapper;
    private TwGLList mCameraList;
    private TwGLList mCamcorderList;
    private TwGLList mCommonList;
    /**
     * Lists in tab order, filled in the constructor so that index CAMERA_TAB, CAMCORDER_TAB or
     * COMMON_TAB picks the matching list.
     */
    private ArrayList<TwGLList> mTabListArray = new ArrayList<TwGLList>();

    private TwGLViewGroup mMenuTitleGroup = null;

    private TwGLButton mCameraMenuTitle = null;
    private TwGLButton mCamcorderMenuTitle = null;
    private TwGLButton mCommonMenuTitle = null;

    /**
     * Items built by each adapter, keyed by the command id of their resource bundle, so a selected
     * menu id can be looked up directly.
     */
    private SparseArray<TwGLItem> mCameraItemList = new SparseArray<TwGLItem>();
    private SparseArray<TwGLItem> mCamcorderItemList = new SparseArray<TwGLItem>();
    private SparseArray<TwGLItem> mCommonItemList = new SparseArray<TwGLItem>();

    private TwGLNinePatch mTitleDividerLine1;
    private TwGLNinePatch mTitleDividerLine2 = null;
    private TwGLNinePatch mTitleTabFocusLine = null;
    private TwGLNinePatch mTitleCameraUnFocusLine = null;
    private TwGLNinePatch mTitleCamcorderUnFocusLine = null;
    private TwGLNinePatch mTitleCommonUnFocusLine = null;
    /**
     * Unfocus bars in tab order, indexed like mTabListArray; the bar of the current tab has
     * visibility 4 and the others 0.
     */
    private ArrayList<TwGLNinePatch> mTitleUnFocusLineArray = new ArrayList<TwGLNinePatch>();

    /**
     * Command id of the last chosen setting, or -1 when none is set; focusToLastSelectedItem and
     * resetSettingsText do nothing while it is -1.
     */
    private int mSelectedSettingMenuId = -1;
    /**
     * Starts at CAMERA_TAB, which matches the constructor making only the camera list visible and
     * placing the focus bar under the camera title.
     */
    private int mCurrentTab = 0;
    private Animation mShowAnimation = null;
    private Animation mHideAnimation = null;

    public TwGLSettingsMenu(Camera activityContext, int tag, TwGLViewGroup parent,
            MenuResourceBase res, MenuResourceDepot resDepot, int zOrder, int slideFrom) {
        super(activityContext, tag, parent, resDepot, zOrder, true);

        mResource = res;
        // The ids 3005 and 3006 used here are also the tags of the camcorder and common title
        // buttons, which onClick maps to the matching tab.
        mCamcorderResource = mMenuResourceDepot.getResource(3005);
        mCommonResource = mMenuResourceDepot.getResource(3006);

        mMenuWrapper = new TwGLViewGroup(activityContext.getGLContext(),
                MENU_POS_X, MENU_POS_Y, MENU_WIDTH, MENU_HEIGHT);
        mMenuWrapper.setNinePatchBackground(R.drawable.camera_menu_popup_bg);
        mMenuWrapper.setTag(tag);
        mMenuWrapper.setRotatable(true);
        // The popup starts with visibility 4 and is revealed by the show animation set up below.
        mMenuWrapper.setVisibility(4);
        mMenuWrapper.setOrientation(TwGLContext.getLastOrientation());
        // Left-top positions for orientation indexes 1 to 3, so the rotatable wrapper can be
        // placed for each orientation.
        mMenuWrapper.setLeftTop(1, MENU_POS_X + MENU_HEIGHT, MENU_POS_Y);
        mMenuWrapper.setLeftTop(2, MENU_POS_X + MENU_WIDTH, MENU_POS_Y + MENU_HEIGHT);
        mMenuWrapper.setLeftTop(3, MENU_POS_X, MENU_POS_Y + MENU_WIDTH);

        // A slideFrom value from 0 to 3 selects a slide in and out from that side; any other value
        // falls back to fade animations, 0 for showing and 1 for hiding.
        if (slideFrom >= 0 && slideFrom <= 3) {
            mShowAnimation = TwGLUtil.getSlideInAnimation(mMenuWrapper, slideFrom, true);
            mHideAnimation = TwGLUtil.getSlideOutAnimation(mMenuWrapper, slideFrom, true);
        } else {
            mShowAnimation = TwGLUtil.getFadeAnimation(mMenuWrapper, 0, true);
            mHideAnimation = TwGLUtil.getFadeAnimation(mMenuWrapper, 1, true);
        }

        setShowAnimation(mShowAnimation);
        setHideAnimation(mHideAnimation);
        // The popup receives its own animation start and end events, which drive the base menu,
        // the waiting animation and initial focus.
        mMenuWrapper.setOnAnimationEventListener(this);

        // The group's height includes the top padding because the focus and unfocus bars are
        // positioned in its coordinates below the buttons.
        mMenuTitleGroup = new TwGLViewGroup(mGLParentView.getContext(),
                TITLE_LEFT_PADDING , TITLE_TOP_PADDING , TITLE_GROUP_WIDTH, TITLE_TOP_PADDING + TITLE_HEIGHT);
        mCameraMenuTitle = new TwGLButton(mGLParentView.getContext(),
                TITLE_BTN_CAMERA_POS_X, 0, TITLE_WIDTH[0], TITLE_HEIGHT, R.drawable.camera_menu_popup_title_ic_camera,
                0, 0, TAB_HIGHLIGHT_COLOR, Bitmap.Config.RGB_565);
        mCameraMenuTitle.setResourceOffset(TITLE_IMG_CAMMERA_OFFSET_X, TITLE_IMG_OFFSET_Y);
        mCameraMenuTitle.setTitle(mActivityContext.getResources().getString(R.string.camera_label));
        mCameraMenuTitle.setTag(27);
        mCameraMenuTitle.setOnClickListener(this);

        mCamcorderMenuTitle = new TwGLButton(mGLParentView.getContext(),
                TITLE_BTN_CAMCORDER_POS_X, 0, TITLE_WIDTH[1], TITLE_HEIGHT, R.drawable.camera_menu_popup_title_ic_movie,
                0, 0, TAB_HIGHLIGHT_COLOR, Bitmap.Config.RGB_565);
        mCamcorderMenuTitle.setResourceOffset(TITLE_IMG_CAMCORDER_OFFSET_X, TITLE_IMG_OFFSET_Y);
        mCamcorderMenuTitle.setTitle(mActivityContext.getResources().getString(R.string.camcorder_label));
        mCamcorderMenuTitle.setTag(3005);
        mCamcorderMenuTitle.setOnClickListener(this);

        mCommonMenuTitle = new TwGLButton(mGLParentView.getContext(),
                TITLE_BTN_COMMON_POS_X, 0, TITLE_WIDTH[2], TITLE_HEIGHT, R.drawable.camera_menu_popup_title_ic_general,
                0, 0, TAB_HIGHLIGHT_COLOR, Bitmap.Config.RGB_565);
        mCommonMenuTitle.setResourceOffset(TITLE_IMG_COMMON_OFFSET_X, TITLE_IMG_OFFSET_Y);
        mCommonMenuTitle.setTitle(mActivityContext.getResources().getString(R.string.general_label));
        mCommonMenuTitle.setTag(3006);
        mCommonMenuTitle.setOnClickListener(this);

        mMenuTitleGroup.addView(mCameraMenuTitle);
        mMenuTitleGroup.addView(mCamcorderMenuTitle);
        mMenuTitleGroup.addView(mCommonMenuTitle);

        // A single focus bar is shared by all tabs; switchTab moves and resizes it under the
        // chosen tab instead of keeping one per tab.
        mTitleTabFocusLine = new TwGLNinePatch(mGLParentView.getContext(), 0, TITLE_TAB_FOCUS_LINE_POS_Y, TITLE_WIDTH[0], TITLE_TAB_FOCUS_LINE_HEIGHT, R.drawable.tw_tab_selected_bar_holo_dark);
        mMenuTitleGroup.addView(mTitleTabFocusLine);

        mTitleCameraUnFocusLine = new TwGLNinePatch(mGLParentView.getContext(), 0, TITLE_TAB_UNFOCUS_LINE_POS_Y, TITLE_WIDTH[0], TITLE_TAB_UNFOCUS_LINE_HEIGHT, R.drawable.tw_tab_unselected_bar_holo_dark);
        // The camera tab starts current, so its unfocus bar starts with visibility 4 while the
        // other two stay at their default.
        mTitleCameraUnFocusLine.setVisibility(4);
        mTitleCamcorderUnFocusLine = new TwGLNinePatch(mGLParentView.getContext(), TITLE_WIDTH[0] + TITLE_DEVIDE_LINE_WIDTH, TITLE_TAB_UNFOCUS_LINE_POS_Y, TITLE_WIDTH[1], TITLE_TAB_UNFOCUS_LINE_HEIGHT, R.drawable.tw_tab_unselected_bar_holo_dark);
        mTitleCommonUnFocusLine = new TwGLNinePatch(mGLParentView.getContext(), TITLE_WIDTH[0] + TITLE_WIDTH[1] + (TITLE_DEVIDE_LINE_WIDTH * 2), TITLE_TAB_UNFOCUS_LINE_POS_Y, TITLE_WIDTH[2], TITLE_TAB_UNFOCUS_LINE_HEIGHT, R.drawable.tw_tab_unselected_bar_holo_dark);
        mTitleUnFocusLineArray.add(mTitleCameraUnFocusLine);
        mTitleUnFocusLineArray.add(mTitleCamcorderUnFocusLine);
        mTitleUnFocusLineArray.add(mTitleCommonUnFocusLine);
        mMenuTitleGroup.addView(mTitleCameraUnFocusLine);
        mMenuTitleGroup.addView(mTitleCamcorderUnFocusLine);
        mMenuTitleGroup.addView(mTitleCommonUnFocusLine);

        mTitleDividerLine1 = new TwGLNinePatch(mGLParentView.getContext(), TITLE_WIDTH[0], TITLE_DEVIDER_LINE_POS_Y , TITLE_DEVIDE_LINE_WIDTH, TITLE_DEVIDER_LINE_HEIGHT, R.drawable.tw_tab_divider_holo);
        mTitleDividerLine2 = new TwGLNinePatch(mGLParentView.getContext(), TITLE_WIDTH[0] + TITLE_WIDTH[1] + TITLE_DEVIDE_LINE_WIDTH , TITLE_DEVIDER_LINE_POS_Y , TITLE_DEVIDE_LINE_WIDTH, TITLE_DEVIDER_LINE_HEIGHT, R.drawable.tw_tab_divider_holo);
        mMenuTitleGroup.addView(mTitleDividerLine1);
        mMenuTitleGroup.addView(mTitleDividerLine2);

        // All three lists use the same rectangle just below the title row; only the visibility set
        // per list decides which one is shown.
        mCameraList = new TwGLList(mGLParentView.getContext(),
                TITLE_LEFT_PADDING, TITLE_TOP_PADDING + TITLE_HEIGHT,
                LIST_ITEM_WIDTH, MENU_HEIGHT - TITLE_HEIGHT - MENU_MARGIN);
        mCameraList.setScrollBarResource(R.drawable.tw_scrollbar_holo_dark);
        mCameraList.setAdapter(new TwGLMenuAdapter(mResource , mCameraItemList, mCameraList));
        mCameraList.setVisibility(0);
        mCameraList.setInternalFocus(true);
        // Pressing up from the first item of each list returns focus to that list's own title
        // button.
        mCameraList.get(0).setNextFocusUpView(mCameraMenuTitle);

        mCamcorderList = new TwGLList(mGLParentView.getContext(),
            TITLE_LEFT_PADDING, TITLE_TOP_PADDING + TITLE_HEIGHT,
            LIST_ITEM_WIDTH, MENU_HEIGHT - TITLE_HEIGHT - MENU_MARGIN);
        mCamcorderList.setScrollBarResource(R.drawable.tw_scrollbar_holo_dark);
        mCamcorderList.setAdapter(new TwGLMenuAdapter(mCamcorderResource, mCamcorderItemList, mCamcorderList));
        mCamcorderList.setVisibility(4);
        mCamcorderList.setInternalFocus(true);
        mCamcorderList.get(0).setNextFocusUpView(mCamcorderMenuTitle);

        mCommonList = new TwGLList(mGLParentView.getContext(),
            TITLE_LEFT_PADDING, TITLE_TOP_PADDING + TITLE_HEIGHT,
            LIST_ITEM_WIDTH, MENU_HEIGHT - TITLE_HEIGHT - MENU_MARGIN);
        mCommonList.setScrollBarResource(R.drawable.tw_scrollbar_holo_dark);
        mCommonList.setAdapter(new TwGLMenuAdapter(mCommonResource, mCommonItemList, mCommonList));
        mCommonList.setVisibility(4);
        mCommonList.setInternalFocus(true);
        mCommonList.get(0).setNextFocusUpView(mCommonMenuTitle);
        mMenuTitleGroup.setInternalFocus(true);
        
        mTabListArray.add(mCameraList);
        mTabListArray.add(mCamcorderList);
        mTabListArray.add(mCommonList);

        mMenuWrapper.addView(mMenuTitleGroup);
        mMenuWrapper.addView(mCameraList);
        mMenuWrapper.addView(mCamcorderList);
        mMenuWrapper.addView(mCommonList);

        // Every title's down-focus starts at the camera list's first item, since the camera tab is
        // current; switchTab repoints these when the tab changes.
        if (mTabListArray.size() > 0) {
            TwGLList tempList =mTabListArray.get(0);
            mCameraMenuTitle.setNextFocusDownView(tempList.get(0));
            mCamcorderMenuTitle.setNextFocusDownView(tempList.get(0));
            mCommonMenuTitle.setNextFocusDownView(tempList.get(0));
        }

        // The wrapper is attached to the parent only after all children and listeners are in
        // place.
        parent.addView(mMenuWrapper);
    }

    @Override
    public void clear() {
        Log.secV(TAG, "clear");
        mTabListArray.clear();
        mTitleUnFocusLineArray.clear();
        super.clear();
    }

    @Override
    protected void onShow() {
        Log.secV(TAG, "onShow");
        mActivityContext.showWaitingAnimation();
        mActivityContext.getMenuDimController().synchronizeDim();
        resetSettingsText();
        if (mActivityContext.getGLContext() != null && !mActivityContext.getGLContext().isTouchExplorationEnabled()) {
            focusToLastSelectedItem();
        }
        super.onShow();
    }

    @Override
    protected void onHide() {
        Log.secV(TAG, "onHide");
        resetSettingsText();
        if (mAnchor != null) {
            mAnchor.setVisibility(4);
        }
        if (mActivityContext != null) {
            mActivityContext.hideWaitingAnimation();
        }
        super.onHide();
    }
    
    /**
     * Looks up the last selected command id only in the item map of the current tab, so an id from
     * another tab finds nothing and focus is left unchanged.
     */
    public void focusToLastSelectedItem() {
        if (mSelectedSettingMenuId != -1) {
            switch (mCurrentTab) {
                case CAMERA_TAB :
                    if (mCameraItemList != null && mCameraItemList.get(mSelectedSettingMenuId) != null) {
                        TwGLItem mItem = (TwGLItem) mCameraItemList.get(mSelectedSettingMenuId);
                        mItem.requestFocus();
                    }
                    break;
                case CAMCORDER_TAB :
                    if (mCamcorderItemList != null && mCamcorderItemList.get(mSelectedSettingMenuId) != null) {
                        TwGLItem mItem = (TwGLItem) mCamcorderItemList.get(mSelectedSettingMenuId);
                        mItem.requestFocus();
                    }
                    break;
                case COMMON_TAB :
                    if (mCommonItemList != null && mCommonItemList.get(mSelectedSettingMenuId) != null) {
                        TwGLItem mItem = (TwGLItem) mCommonItemList.get(mSelectedSettingMenuId);
                        mItem.requestFocus();
                    }
                    break;
                default :
                    break;
            }
        }
    }
    
    /**
     * Uses the same lookup as focusToLastSelectedItem and asks the matching item to reset its
     * settings text; it runs on both show and hide.
     */
    public void resetSettingsText() {
        if (mSelectedSettingMenuId != -1) {
            switch (mCurrentTab) {
                case CAMERA_TAB :
                    if (mCameraItemList != null && mCameraItemList.get(mSelectedSettingMenuId) != null) {
                        TwGLItem mItem = (TwGLItem) mCameraItemList.get(mSelectedSettingMenuId);
                        mItem.resetSettingsText();
                    }
                    break;
                case CAMCORDER_TAB :
                    if (mCamcorderItemList != null && mCamcorderItemList.get(mSelectedSettingMenuId) != null) {
                        TwGLItem mItem = (TwGLItem) mCamcorderItemList.get(mSelectedSettingMenuId);
                        mItem.resetSettingsText();
                    }
                    break;
                case COMMON_TAB :
                    if (mCommonItemList != null && mCommonItemList.get(mSelectedSettingMenuId) != null) {
                        TwGLItem mItem = (TwGLItem) mCommonItemList.get(mSelectedSettingMenuId);
                        mItem.resetSettingsText();
                    }
                    break;
                default :
                    break;
            }
        }
    }
    
    @Override
    public boolean onAnimationStart(Animation aniamtion) {
        if (mActivityContext != null) {
            if (isActive()) {
                mActivityContext.getCameraBaseMenu().hideBaseMenu();
            } else {
                mActivityContext.getCameraBaseMenu().showBaseMenu();
            }
        }

        boolean consumed = false;
        if (mActivityContext != null) {
            mActivityContext.hideWaitingAnimation();
            consumed = true;
        }
        return consumed;
    }

    @Override
    public boolean onAnimationEnd(Animation aniamtion) {
        if (isActive()) {
            mCameraList.showScrollBar();
            if (aniamtion == mShowAnimation) {
                if (mActivityContext.getGLContext() != null && !mActivityContext.getGLContext().isTouchExplorationEnabled()) {
                    mCameraMenuTitle.requestFocus();
                }
            }
        }

        return false;
    }

    @Override
    public boolean onActivityTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (!((event.getX() >= mMenuWrapper.getLeft())
                    && (event.getX() <= (mMenuWrapper.getLeft() + mMenuWrapper.getWidth()))
                    && (event.getY() >= mMenuWrapper.getTop())
                    && (event.getY() <= (mMenuWrapper.getTop() + mMenuWrapper.getHeight())))) {
                mActivityContext.processBack();
            }
        }
        return true;	// consume all touch events.
    }

    @Override
    public void onPause() {
        mActivityContext.getCameraBaseMenu().showBaseMenu();
        mActivityContext.processBack();
    }

    /**
     * Adapter that builds every item of a resource once at construction and serves those same
     * items to the list, instead of creating views on demand.
     */
    private class TwGLMenuAdapter implements TwGLList.Adapter {

        private MenuResourceBase mMenuResource;
        private SparseArray<TwGLItem> mItemList = null;
        private TwGLList mList = null;

        /**
         * The caller's SparseArray is filled in place, so the menu keeps a reference to the same
         * items the list displays.
         */
        public TwGLMenuAdapter(MenuResourceBase res, SparseArray<TwGLItem> itemArray, TwGLList parements) {
            mItemList = new SparseArray<TwGLItem>();
            mMenuResource = res;
            mItemList = itemArray;
            mList = parements;
            initItems();
        }

        private void initItems() {
            Log.secD(TAG, "initItems E : res item count = " + mMenuResource.getNumberOfItems());
            TwGLItem item;
            MenuCommand command;

            // One item per resource bundle; the command comes from the bundle's item 4 and is
            // built before the item so the item can carry it.
            for (int iItem = 0; iItem < mMenuResource.getNumberOfItems(); iItem++) {
                MenuResourceBundle data = mMenuResource.getItem(iItem);

                command = CommandBuilder.buildCommand(
                        data.getItem(4),
                        mActivityContext, mGLParentView, mMenuResourceDepot,
                        5);

                item = new TwGLItem(mActivityContext, LIST_ITEM_WIDTH,
                        LIST_ITEM_HEIGHT, data, command,
                        3);
                // The owning list is the item's touch listener, so touches on items reach the
                // list.
                item.setOnTouchListener(mList);
                
                if (data.getCommandId() == 7) {
                    item.setZOrder(2);
                }
                
                // Keyed by command id; if two bundles share an id, the later item replaces the
                // earlier one and both positions return it from getView.
                synchronized(mItemList) {
                    mItemList.put(data.getCommandId(), item);
                }
            }

            Log.secD(TAG, "initItems X : mItemList size = " + mItemList.size());
        }

        @Override
        public int getCount() {
            return mMenuResource.getNumberOfItems() ;
        }

        @Override
        public TwGLView getView(int position, TwGLView convertView) {
            TwGLView item;
            if (convertView == null) {
                synchronized(mItemList) {
                    MenuResourceBundle data = mMenuResource.getItem(position);
                    item = mItemList.get(data.getCommandId());
                }
            } else {
                item = convertView;
            }
            return item;
        }

        @Override
        public void reset() {
        }
    }
    
    /**
     * Only stores the id; it takes effect the next time the popup is shown or hidden.
     */
    public void setSelectedSettingMenuId(int id) {
        mSelectedSettingMenuId = id;
    }
    
    /**
     * Ignores any value other than the three tab constants. When the tab changes, the chosen list
     * is shown with its scroll bar and the rest get visibility 4, all title buttons point down to
     * the new list's first item, and the focus bar moves under the new title, for example to x 224
     * for the common tab with the widths used above.
     */
    private synchronized void switchTab(int type) {
        if (type == CAMERA_TAB || type == CAMCORDER_TAB || type == COMMON_TAB) {
            if (mCurrentTab != type) {
                mCurrentTab = type;
                for (int iIndex = 0 ; iIndex < NUM_OF_SETTINGS_TAB ; iIndex++) {
                    if (iIndex == type) {
                        TwGLList tempList = mTabListArray.get(iIndex);
                        tempList.setVisibility(0);
                        tempList.showScrollBar();
                        mCameraMenuTitle.setNextFocusDownView(tempList.get(0));
                        mCamcorderMenuTitle.setNextFocusDownView(tempList.get(0));
                        mCommonMenuTitle.setNextFocusDownView(tempList.get(0));
                        mTitleUnFocusLineArray.get(iIndex).setVisibility(4);
                    } else {
                        TwGLList tempList = mTabListArray.get(iIndex);
                        tempList.setVisibility(4);
                        mTitleUnFocusLineArray.get(iIndex).setVisibility(0);
                    }
                }
                switch (mCurrentTab) {
                    case CAMERA_TAB:
                        mCameraMenuTitle.requestFocus();
                        mTitleTabFocusLine.translateAbsolute(0, 0);
                        mTitleTabFocusLine.setSize(TITLE_WIDTH[0], TITLE_TAB_FOCUS_LINE_HEIGHT);
                        break;
                    case CAMCORDER_TAB:
                        mCamcorderMenuTitle.requestFocus();
                        mTitleTabFocusLine.translateAbsolute(TITLE_WIDTH[0] + TITLE_DEVIDE_LINE_WIDTH, 0);
                        mTitleTabFocusLine.setSize(TITLE_WIDTH[1], TITLE_TAB_FOCUS_LINE_HEIGHT);
                        break;
                    case COMMON_TAB:
                        mCommonMenuTitle.requestFocus();
                        mTitleTabFocusLine.translateAbsolute(TITLE_WIDTH[0] + TITLE_WIDTH[1] + TITLE_DEVIDE_LINE_WIDTH * 2, 0);
                        mTitleTabFocusLine.setSize(TITLE_WIDTH[2], TITLE_TAB_FOCUS_LINE_HEIGHT);
                        break;
                }
            }
            // Runs even when the tab did not change, so choosing the camera tab again still points
            // its title's down-focus at the camera list.
            if (mCurrentTab == CAMERA_TAB) {
                mCameraMenuTitle.setNextFocusDownView(mCameraList.get(0));
            }
        }
    }
    
    @Override
    public boolean onClick(TwGLView v) {
        boolean consume = false;
        if (mActivityContext != null && isActive() && isAnimationFinished()) {
            // When the activity's depth is above this menu's z-order, processBack runs first,
            // before the tab switch.
            if (mActivityContext.getDepth() > getZorder()) {
                mActivityContext.processBack();
            }

            int menuId = v.getTag();
            switch (menuId) {
              case 27:
                  switchTab(CAMERA_TAB);
                  break;
              case 3005:
                  switchTab(CAMCORDER_TAB);
                  break;
              case 3006:
                  switchTab(COMMON_TAB);
                  break;
            }
            consume = true;
        }
        return consume;
    }

}
