/*
 * Builds and runs a GL-drawn popup of quick-setting items that can be dragged onto an editable
 * side bar of the camera base menu. The constructor creates one TwGLItem per entry of the rear and
 * front menu resources, keyed by command id, plus an anchor image per rear entry, and attaches
 * four empty list groups: rear and front, each in a vertical-column form and a horizontal-row
 * form. On each show or orientation change, refreshSettingList empties the lists and wraps the
 * item views in new drag-drop boxes for the current orientation. It then shows only the list that
 * matches camera mode and orientation. Drag callbacks from those boxes add or remove a side-bar
 * placeholder and toggle a blue drop-area highlight as the finger crosses SIDEBAR_BOUNDARY_LINE.
 */
package com.sec.android.app.camera.glwidget;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLUtil;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

public class TwGLFavoriteSettingsMenu extends MenuBase
        implements
        TwGLView.OnAnimationEventListener,
        TwGLEditableShortcutMenuDragDropBox.OnShortcutBoxCancelListener, TwGLView.OnOrientationChangedListener,
        TwGLDragDropBox.OnDragDropBoxListener {


    private static final String TAG = "TwGLFavoriteSettingsMenu";

    /**
     * These two values are only ever compared against COLUMN_LANDSCAPE; any value other than
     * COLUMN_LANDSCAPE gets the horizontal row layout in initSettingList.
     */
    private static final int COLUMN_PORTRAIT = 5;
    private static final int COLUMN_LANDSCAPE = 1;

    public MenuResourceBase mRearCameraResource;
    public MenuResourceBase mFrontCameraResource;

    /**
     * Every dimension below is read once, when the class is loaded, through
     * TwGLContext.getDimension and truncated to int.
     */
    private static final int MENU_WIDTH = (int) TwGLContext.getDimension(R.dimen.favorite_setting_menu_width);
    private static final int MENU_HEIGHT = (int) TwGLContext.getDimension(R.dimen.favorite_setting_menu_height);
    private static final int MENU_BACKGROUND_POS_Y = (int) TwGLContext.getDimension(R.dimen.setting_menu_background_pos_y);

    private static final int SETTING_LIST_WIDTH = (int) TwGLContext.getDimension(R.dimen.favorite_setting_menu_list_width);
    private static final int SETTING_LIST_HEIGHT = (int) TwGLContext.getDimension(R.dimen.favorite_setting_menu_list_height);
    private static final int SETTING_LIST_POS_X = (int) TwGLContext.getDimension(R.dimen.favorite_setting_menu_list_pos_x);
    private static final int SETTING_LIST_POS_Y = (int) TwGLContext.getDimension(R.dimen.favorite_setting_menu_list_pos_y);
    private static final int SETTING_LIST_LAYOUT_PADDING = (int) TwGLContext.getDimension(R.dimen.favorite_setting_menu_list_layout_padding);

    private static final int LIST_ITEM_WIDTH = (int) TwGLContext.getDimension(R.dimen.favorite_setting_menu_item_width);
    private static final int LIST_ITEM_HEIGHT = (int) TwGLContext.getDimension(R.dimen.favorite_setting_menu_item_height);

    /**
     * Drag positions with an x below this line count as being over the side bar in
     * onDragItemInDragDropBox.
     */
    public static final int SIDEBAR_BOUNDARY_LINE = (int) TwGLContext.getDimension(R.dimen.editableshortcut_menu_background_pos_x);

    public static final int LIST_LINE_THICKNESS = (int) TwGLContext.getDimension(R.dimen.setting_menu_line_thickness);
    public static final int LIST_SCROLL_PADDING = (int) TwGLContext.getDimension(R.dimen.setting_menu_list_scroll_padding);
    public static final int EDITABLE_AREA_POS_X = (int) TwGLContext.getDimension(R.dimen.side_bar_editable_area_pos_x);
    public static final int EDITABLE_AREA_POS_Y = (int) TwGLContext.getDimension(R.dimen.side_bar_editable_area_pos_y);

    private static final int MENU_POS_X_FOR_SUBVIEW = (int) TwGLContext.getDimension(R.dimen.favorite_setting_menu_list_pos_x_for_subview);

    public static final int ANCHOR_WIDTH = (int) TwGLContext.getDimension(R.dimen.listtypemenu_anchor_width);
    public static final int ANCHOR_HEIGHT = (int) TwGLContext.getDimension(R.dimen.listtypemenu_anchor_height);
    public static final int EFFECT_ANCHOR_WIDTH = (int) TwGLContext.getDimension(R.dimen.listtypemenu_effect_anchor_width);
    public static final int EFFECT_ANCHOR_HEIGHT = (int) TwGLContext.getDimension(R.dimen.listtypemenu_effect_anchor_height);
    public static final int ANCHOR_POS_X = (int) TwGLContext.getDimension(R.dimen.favorite_setting_menu_anchor_x);
    public static final int ANCHOR_POS_Y = (int) TwGLContext.getDimension(R.dimen.favorite_setting_menu_anchor_y);
    /**
     * Reads the same item-height dimension as LIST_ITEM_HEIGHT, so anchor i is placed exactly i
     * rows below anchor 0.
     */
    public static final int ANCHOR_POS_Y_OFFSET = (int) TwGLContext.getDimension(R.dimen.favorite_setting_menu_item_height);


    private static final int ANIMATION_DURATION = 300;

    private TwGLViewGroup mSettingMenuGroup;
    private TwGLViewGroup mSettingListGroup;

    private TwGLViewGroup mFrontSettingList;
    private TwGLViewGroup mRearSettingList;
    private TwGLViewGroup mFrontPortSettingList;
    private TwGLViewGroup mRearPortSettingList;

    private TwGLImage mTempAnchor;

    private TwGLImage mEditableSideBarAreaBlueBg;

    /**
     * -1 means no item has been chosen yet; onShow then replaces it with the command id of the
     * first item of the active camera's resource.
     */
    private int mSelectedMenuId = -1;

    /**
     * Only the values 0 to 3 are handled; any other value matches no switch case, leaving the
     * lists empty and their visibility unchanged.
     */
    private int mOrientation = TwGLContext.getLastOrientation();

    /**
     * Item views keyed by command id; if two resource entries share an id, the later one
     * overwrites the earlier in the map.
     */
    private HashMap<Integer, TwGLItem> mRearCameraList = new HashMap<Integer, TwGLItem>();
    private HashMap<Integer, TwGLItem> mFrontCameraList = new HashMap<Integer, TwGLItem>();

    /**
     * Whether the last drag position was left of SIDEBAR_BOUNDARY_LINE; used to act only when the
     * finger crosses the line.
     */
    private boolean mIsLocatedInSideBar = false;
    /**
     * Snapshot of the side bar's editable item count, taken once at drag start and used for the
     * whole drag.
     */
    private int mSideBarItemCount = 0;

    /**
     * Holds one anchor per rear resource entry, in the same order; front entry i reuses rear
     * anchor i.
     */
    private ArrayList<TwGLImage> mItemAnchorList = new ArrayList<TwGLImage>();

    public TwGLFavoriteSettingsMenu(Camera activityContext, int resId,
            TwGLViewGroup listenerGroup, MenuResourceBase resourceData, MenuResourceDepot menuResourceDepot,
            int zOrder, int subMenuInexInGroup) {
        super(activityContext, resId, listenerGroup, menuResourceDepot, zOrder,
                true);
        // If the activity is missing, construction stops here and every view field stays null.
        if (mActivityContext == null) {
            Log.secE(TAG, "mActivityContext is null!");
            return;
        }
        mRearCameraResource = resourceData;

        mFrontCameraResource = mMenuResourceDepot.getResource(7202);

        // The order matters: anchors need mRearCameraResource, item views look up anchors by
        // index, and the four list groups must exist before they are added below.
        initAnchorList();
        initViewList();
        initSettingListGroup();

        setShowAnimation(TwGLUtil.getAlphaOnAnimation(ANIMATION_DURATION));
        setHideAnimation(TwGLUtil.getAlphaOffAnimation(ANIMATION_DURATION));

        mSettingMenuGroup.setOnAnimationEventListener(this);

        mSettingMenuGroup.addView(mEditableSideBarAreaBlueBg);

        // When the menu was opened by dragging a side-bar item, the blue drop area is kept hidden.
        if (activityContext != null && activityContext.getCameraBaseMenu() != null && activityContext.getCameraBaseMenu().isLaunchSettingMenuByDragStartSideBarItem()) {
            setEditableSideBarBlueAreaVisibility(View.INVISIBLE);
        }
        // The lists start empty and hidden; refreshSettingList fills them and picks the visible
        // one on each show.
        mRearSettingList.setVisibility(View.INVISIBLE);
        mRearPortSettingList.setVisibility(View.INVISIBLE);
        mFrontSettingList.setVisibility(View.INVISIBLE);
        mFrontPortSettingList.setVisibility(View.INVISIBLE);

        mSettingListGroup.addView(mRearSettingList);
        mSettingListGroup.addView(mRearPortSettingList);
        mSettingListGroup.addView(mFrontSettingList);
        mSettingListGroup.addView(mFrontPortSettingList);

        mSettingMenuGroup.setTag(resId);
        mSettingMenuGroup.addView(mSettingListGroup);
        mSettingMenuGroup.setVisibility(View.INVISIBLE);

        // The whole menu hangs off the caller's group and stays invisible until the MenuBase show
        // path runs.
        listenerGroup.addView(mSettingMenuGroup);

        if (mActivityContext.getCameraBaseIndicator() != null) {
            setOnHideListener(mActivityContext.getCameraBaseIndicator());
        }
    }

    private void initAnchorList() {
        // The x position stays fixed for all anchors; only y advances per item.
        float posX = ANCHOR_POS_X;
        for (int i = 0; i < mRearCameraResource.getNumberOfItems(); i++) {
            // The third item uses the larger effect anchor
            if (i == 2) {
                // The y position centers the anchor on ANCHOR_POS_Y inside row i of the list. For
                // example, with i = 3 the center is SETTING_LIST_POS_Y + ANCHOR_POS_Y + 3 item
                // heights.
                mTempAnchor = new TwGLImage(mActivityContext.getGLContext(), posX,
                        SETTING_LIST_POS_Y + ANCHOR_POS_Y - (EFFECT_ANCHOR_HEIGHT / 2) + (ANCHOR_POS_Y_OFFSET * i),
                        EFFECT_ANCHOR_WIDTH, EFFECT_ANCHOR_HEIGHT,
                        true, com.sec.android.app.camera.R.drawable.camera_effect_bg_pic);
            } else {
                mTempAnchor = new TwGLImage(mActivityContext.getGLContext(), posX,
                        SETTING_LIST_POS_Y + ANCHOR_POS_Y - (ANCHOR_HEIGHT / 2) + (ANCHOR_POS_Y_OFFSET * i),
                        ANCHOR_WIDTH, ANCHOR_HEIGHT,
                        true, com.sec.android.app.camera.R.drawable.camera_shortcut_popup_picker);
            }
            mTempAnchor.setVisibility(View.INVISIBLE);
            // Anchors are added to the parent view rather than to the list group, so they do not
            // move with list rotation or translation.
            mGLParentView.addView(mTempAnchor);
            mItemAnchorList.add(mTempAnchor);
        }

    }

    private void initViewList() {

        mSettingMenuGroup = new TwGLViewGroup(mActivityContext.getGLContext(), 0, 0,
                MENU_WIDTH, MENU_HEIGHT);
        // The outer group stays upright; only mSettingListGroup below rotates with the device.
        mSettingMenuGroup.setRotatable(false);
        mEditableSideBarAreaBlueBg = new TwGLImage(mActivityContext.getGLContext(), EDITABLE_AREA_POS_X, EDITABLE_AREA_POS_Y,
                com.sec.android.app.camera.R.drawable.camera_setting_area_bg_blue);
        mEditableSideBarAreaBlueBg.setVisibility(View.INVISIBLE);

        mSettingListGroup = new TwGLViewGroup(mActivityContext.getGLContext(), SETTING_LIST_POS_X, SETTING_LIST_POS_Y,
               SETTING_LIST_WIDTH, SETTING_LIST_HEIGHT);
        mSettingListGroup.setRotatable(true);
        mSettingListGroup.setInternalFocus(true);
        mSettingListGroup.setCenterPivot(true);
        mSettingListGroup.setRotateAnimation(false);
        // Orientation changes of the list group reach onOrientationChanged, which rebuilds the
        // lists.
        mSettingListGroup.setOnOrientationChangedListener(this);
        mSettingListGroup.setNinePatchBackground(R.drawable.camera_setting_menu_bg);
        for (int index = 0; index < mRearCameraResource.getNumberOfItems();
                index++) {

            MenuResourceBundle item = mRearCameraResource.getItem(index);
            MenuCommand cmd=null;
            // Entry 7200 is built as command 27 with final argument 2; every other entry uses its
            // own command id with final argument 3.
            if(item.getCommandId()==7200)
            {
                cmd = CommandBuilder.buildCommand(27,
                        mActivityContext, mActivityContext.getMenuRoot(), mMenuResourceDepot, 2);
            }else
            {
                cmd = CommandBuilder.buildCommand(item.getCommandId(),
                        mActivityContext, mActivityContext.getMenuRoot(), mMenuResourceDepot, 3);
            }

            TwGLItem itemView = new TwGLItem(mActivityContext, 0, 0,
                    LIST_ITEM_WIDTH,LIST_ITEM_HEIGHT,
                    item, cmd, 10);
            // index here is a rear resource position, matching the anchor built for the same
            // position in initAnchorList.
            itemView.setAnchor(mItemAnchorList.get(index));

            mRearCameraList.put(item.getCommandId(), itemView);

        }
        for (int index = 0; index < mFrontCameraResource.getNumberOfItems();
                index++) {

            MenuResourceBundle item = mFrontCameraResource.getItem(index);
            MenuCommand cmd=null;
            if(item.getCommandId()==7200)
            {
                cmd = CommandBuilder.buildCommand(27,
                        mActivityContext, mActivityContext.getMenuRoot(), mMenuResourceDepot, 2);
            }else
            {
                cmd = CommandBuilder.buildCommand(item.getCommandId(),
                        mActivityContext, mActivityContext.getMenuRoot(), mMenuResourceDepot, 3);
            }

            TwGLItem itemView = new TwGLItem(mActivityContext, 0, 0,
                    LIST_ITEM_WIDTH,LIST_ITEM_HEIGHT,
                    item, cmd, 10);
            // The anchor list was sized from the rear resource, so front entry index must have a
            // rear counterpart.
            itemView.setAnchor(mItemAnchorList.get(index));

            mFrontCameraList.put(item.getCommandId(), itemView);
        }       
        mActivityContext.getMenuDimController().synchronizeDim();
    }

    private void initSettingListGroup() {

        mRearSettingList = new TwGLViewGroup(mActivityContext.getGLContext(),
                0, 0, SETTING_LIST_WIDTH, SETTING_LIST_HEIGHT);
        mFrontSettingList = new TwGLViewGroup(mActivityContext.getGLContext(),
                0, 0, SETTING_LIST_WIDTH, SETTING_LIST_HEIGHT);
        // The row-form lists swap width and height so the same item strip fits when laid out
        // horizontally.
        mRearPortSettingList = new TwGLViewGroup(mActivityContext.getGLContext(),
                0, 0, SETTING_LIST_HEIGHT, SETTING_LIST_WIDTH);
        mFrontPortSettingList = new TwGLViewGroup(mActivityContext.getGLContext(),
                0, 0, SETTING_LIST_HEIGHT, SETTING_LIST_WIDTH);
    }

    /**
     * Wraps each of five item views in a new drag-drop box and adds the box to settigList. The
     * item views themselves are reused, not recreated, so callers must first empty the previous
     * lists, as refreshSettingItems does.
     */
    private void initSettingList(TwGLViewGroup settigList, MenuResourceBase menuResource,
            HashMap<Integer, TwGLItem> itemViewList, int layoutColumn) {

        // Exactly five resource entries are read, regardless of how many the resource holds.
        for (int index = 0; index < 5; index++) {
            MenuResourceBundle item;
            // Orientations 2 and 3 list the items in reverse order
            if(mOrientation == 0 || mOrientation == 1)
                item = menuResource.getItem(index);
            else
                item = menuResource.getItem(4-index);
            TwGLItem itemView = itemViewList.get(item.getCommandId());
            // Every resource entry must have a view built in initViewList; a missing id is treated
            // as a broken state and aborts.
            if (itemView == null) {
                Log.e(TAG, "Missing item in mViewList, CommandId=" + item.getCommandId());
                throw new IllegalStateException();
            }
            // In column layout an item is LIST_ITEM_WIDTH wide and LIST_ITEM_HEIGHT tall; the row
            // layout swaps the two.
            itemView.setSize((layoutColumn == COLUMN_LANDSCAPE) ? LIST_ITEM_WIDTH : LIST_ITEM_HEIGHT,
                    (layoutColumn == COLUMN_LANDSCAPE) ? LIST_ITEM_HEIGHT : LIST_ITEM_WIDTH);
            // Items step by LIST_ITEM_HEIGHT along the layout axis. For example, the fourth item
            // (index 3) sits at (0, 3 × LIST_ITEM_HEIGHT) in a column, or at (3 ×
            // LIST_ITEM_HEIGHT, 0) in a row.
            float posX = (layoutColumn == COLUMN_LANDSCAPE) ? 0 : (LIST_ITEM_HEIGHT * index);
            float posY = (layoutColumn == COLUMN_LANDSCAPE) ? (LIST_ITEM_HEIGHT * index) : 0;
            TwGLEditableShortcutMenuDragDropBox itemGroup = new TwGLEditableShortcutMenuDragDropBox(
                    mActivityContext, posX, posY, itemView, itemView.getOnTouchListener());
            itemGroup.setClipping(false);
            itemGroup.addView(itemView);
            // This menu receives the box's drag and cancel callbacks, which drive the side-bar
            // placeholder logic below.
            itemGroup.setOnDragDropBoxListener(this);
            itemGroup.setOnShortcutBoxCancelListener(this);
            settigList.addView(itemGroup);
        }
    }

    public void clear() {
        Log.secV(TAG, "clear");

        // Only the maps and groups are released here; after this call, refresh or drag callbacks
        // have no views left to work on.
        mRearCameraList.clear();
        mFrontCameraList.clear();
        mItemAnchorList.clear();
        if (mSettingMenuGroup != null) {
            mSettingMenuGroup.clear();
            mSettingMenuGroup = null;
        }

        if (mSettingListGroup != null) {
            mSettingListGroup.clear();
            mSettingListGroup = null;
        }
        super.clear();
    }

    protected void onShow() {
        Log.secV(TAG, "onShow");
        // Face rectangles are hidden for shooting modes 56, 55 and 52; mode 52 also hides the crop
        // area further down.
        if (mActivityContext.getCameraSettings().getShootingMode() == 56
                || mActivityContext.getCameraSettings().getShootingMode() == 55
                || mActivityContext.getCameraSettings().getShootingMode() == 52) {
            mActivityContext.hideAllFaceRect();
        }

        // A second show while already active only moves focus back to the last item, without
        // rebuilding the lists.
        if (this.isActive()) {
            Log.secV(TAG, "menu is already shown");
            requestLastViewFocus();
            return;
        }
        refreshSettingList();

        mActivityContext.getMenuDimController().synchronizeDim();

        // Focus is placed only when the focus indicator is visible or touch exploration is off.
        if (mActivityContext.getGLContext() != null &&
                (mActivityContext.getGLContext().isFocusIndicatorVisible() ||
                        !mActivityContext.getGLContext().isTouchExplorationEnabled())) {
            if (mSelectedMenuId == -1) {
                if (mActivityContext.getCameraSettings().getCameraMode() == 1)
                    mSelectedMenuId = mFrontCameraResource.getItem(0).getCommandId();
                else
                    mSelectedMenuId = mRearCameraResource.getItem(0).getCommandId();
            }
            requestLastViewFocus();
        }

        if (mActivityContext.getCameraSettings().getShootingMode() == 52) {
            mActivityContext.hideCropArea();
        }
        super.onShow();
    }

    /**
     * Synchronized because it is entered from both onShow and orientation callbacks, and it tears
     * down and rebuilds shared view lists.
     */
    synchronized public void refreshSettingList() {
        if (mRearSettingList == null || mRearPortSettingList == null || mFrontSettingList == null
                || mFrontPortSettingList == null) {
            return;
        }
        // Orientations 1 and 3 swap the group's size to the row form and shift it by the layout
        // padding, so the row lines up after the centered rotation.
        switch (mOrientation) {
            case 0:
            case 2:
                mSettingListGroup.setSize(SETTING_LIST_WIDTH, SETTING_LIST_HEIGHT);
                mSettingListGroup.translateAbsolute(0, 0);
                break;
            case 1:
            case 3:
                mSettingListGroup.setSize(SETTING_LIST_HEIGHT, SETTING_LIST_WIDTH);
                mSettingListGroup.translateAbsolute(-SETTING_LIST_LAYOUT_PADDING, SETTING_LIST_LAYOUT_PADDING);
                break;
        }
        refreshSettingItems();
        if (mActivityContext.getCameraSettings().getCameraMode() == 1) {
        }

        // Camera mode 0 shows a rear list; any other mode shows a front list. Within each,
        // orientations 0 and 2 use the column form and 1 and 3 use the row form, and all other
        // lists are hidden.
        if (mActivityContext.getCameraSettings().getCameraMode() == 0) {
            switch (mOrientation) {
                case 0:
                case 2:
                    mRearPortSettingList.setVisibility(View.INVISIBLE);
                    mRearSettingList.setVisibility(View.VISIBLE);
                    break;
                case 1:
                case 3:
                    mRearSettingList.setVisibility(View.INVISIBLE);
                    mRearPortSettingList.setVisibility(View.VISIBLE);
                    break;
            }
            mFrontSettingList.setVisibility(View.INVISIBLE);
            mFrontPortSettingList.setVisibility(View.INVISIBLE);
        } else {
            switch (mOrientation) {
                case 0:
                case 2:
                    mFrontSettingList.setVisibility(View.VISIBLE);
                    mFrontPortSettingList.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                case 3:
                    mFrontSettingList.setVisibility(View.INVISIBLE);
                    mFrontPortSettingList.setVisibility(View.VISIBLE);
                    break;
            }
            mRearSettingList.setVisibility(View.INVISIBLE);
            mRearPortSettingList.setVisibility(View.INVISIBLE);
        }
    }

    public void refreshSettingItems() {
        // The size is read before the loop because each removal shrinks the list. Repeatedly
        // removing view 0 that many times empties it completely.
        int settingListCount = mRearSettingList.getSize();
        for (int i = 0; i < settingListCount; i++) {
            mRearSettingList.removeView(mRearSettingList.getView(0));
        }
        settingListCount = mFrontSettingList.getSize();
        for (int i = 0; i < settingListCount; i++) {
            mFrontSettingList.removeView(mFrontSettingList.getView(0));
        }
        settingListCount = mRearPortSettingList.getSize();
        for (int i = 0; i < settingListCount; i++) {
            mRearPortSettingList.removeView(mRearPortSettingList.getView(0));
        }
        settingListCount = mFrontPortSettingList.getSize();
        for (int i = 0; i < settingListCount; i++) {
            mFrontPortSettingList.removeView(mFrontPortSettingList.getView(0));
        }

        // Only the column or the row pair is filled for the current orientation; the other pair
        // stays empty until orientation changes.
        switch (mOrientation) {
            case 0:
                initSettingList(mRearSettingList, mRearCameraResource, mRearCameraList, COLUMN_LANDSCAPE);
                initSettingList(mFrontSettingList, mFrontCameraResource, mFrontCameraList, COLUMN_LANDSCAPE);
                break;
            case 1:
                initSettingList(mRearPortSettingList, mRearCameraResource, mRearCameraList, COLUMN_PORTRAIT);
                initSettingList(mFrontPortSettingList, mFrontCameraResource, mFrontCameraList, COLUMN_PORTRAIT);
                break;
            case 2:
                initSettingList(mRearSettingList, mRearCameraResource, mRearCameraList, COLUMN_LANDSCAPE);
                initSettingList(mFrontSettingList, mFrontCameraResource, mFrontCameraList, COLUMN_LANDSCAPE);
                break;
            case 3:
                initSettingList(mRearPortSettingList, mRearCameraResource, mRearCameraList, COLUMN_PORTRAIT);
                initSettingList(mFrontPortSettingList, mFrontCameraResource, mFrontCameraList, COLUMN_PORTRAIT);
                break;
        }

    }

    protected void onHide() {
        Log.secV(TAG, "onHide");

        super.onHide();
    }

    /**
     * Fires for the show and hide animations of mSettingMenuGroup. While the menu is active the
     * base menu is hidden; otherwise it is shown again, unless the camera setting menu is
     * selected.
     */
    public boolean onAnimationStart(Animation animation) {
        if (mActivityContext != null) {
            if (this.isActive()) {
                mActivityContext.hideBaseMenuForEditQuickSettings();
            } else {
                if (!mActivityContext.isCameraSettingMenuSelected()) {
                    mActivityContext.showBaseMenuForEditQuickSettings();
                }
            }
        }
        // Returning false leaves the animation event for other handling.
        return false;
    }

    public boolean onAnimationEnd(Animation animation) {
        return false;
    }

    /**
     * Any touch-up outside the menu closes it through processBack. Returning true consumes every
     * activity touch event while this menu handles them.
     */
    public boolean onActivityTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
                mActivityContext.processBack();
                break;
        }
        return true;
    }

    public void onPause() {
        super.onPause();
        // The base menu is restored before closing, since onAnimationStart may have hidden it.
        mActivityContext.getCameraBaseMenu().showBaseMenu();
        mActivityContext.processBack();
    }

    @Override
    public void onBack() {
    }

    @Override
    public void onShortcutBoxCancelListener(TwGLView glview) {
        if(mActivityContext != null){
        mActivityContext.getCameraBaseMenu().removeSideBarEmptyItem();
        }
    }

    public void setEditableSideBarBlueAreaVisibility(int value) {
        if (mEditableSideBarAreaBlueBg != null) {
            mEditableSideBarAreaBlueBg.setVisibility(value);
        }
    }

    public void requestLastViewFocus() {
        TwGLItem view = findLastSelectedView();
        if (view != null) {
            view.requestFocus();
        }
    }

    /**
     * Walks the active camera's resource in order and stops at the view whose command id equals
     * mSelectedMenuId. If none matches, the view from the last position is returned; with an empty
     * map, null is returned.
     */
    private TwGLItem findLastSelectedView() {
        int count;
         TwGLItem view = null;
        // Camera mode 1 selects the front map and resource; any other mode selects the rear ones.
        if (mActivityContext.getCameraSettings().getCameraMode() == 1)
            count = mFrontCameraList.size();
        else
            count = mRearCameraList.size();

        for (int index = 0; index < count; index++) {
            if (mActivityContext.getCameraSettings().getCameraMode() == 1) { 
                MenuResourceBundle item = mFrontCameraResource.getItem(index);
                view = mFrontCameraList.get(item.getCommandId());
             } else {
                 MenuResourceBundle item = mRearCameraResource.getItem(index);
                 view = mRearCameraList.get(item.getCommandId());
                }
                if (view.getCommandId() == mSelectedMenuId)
                    break;
            }
        return view;
    }

    public void setSelectedMenuId(int selectedMenuId) {
        mSelectedMenuId = selectedMenuId;
    }

    public void onOrientationChanged(int orientation) {
        // Rebuilds only on a real change, so repeated callbacks with the same value cost nothing.
        if (mOrientation != orientation) {
            mOrientation = orientation;
            refreshSettingList();
        }
    }

    @Override
    public void onDragStartItemInDragDropBox(TwGLView view) {
        if (view != null && view instanceof TwGLEditableShortcutMenuDragDropBox) {
            // Bringing the box to the front lets the dragged item draw above its sibling boxes.
            view.bringToFront();
        }
        mIsLocatedInSideBar = false;
        mSideBarItemCount = mActivityContext.getCameraBaseMenu().getNumberOfEditableSideBarItem();
        // With an empty side bar, a placeholder is added at once at (0, MENU_BACKGROUND_POS_Y).
        // With a non-empty side bar, the blue drop area is shown instead, and placeholders follow
        // the finger in onDragItemInDragDropBox.
        if (mSideBarItemCount == 0) {
            mActivityContext.getCameraBaseMenu().addSideBarItem(0, MENU_BACKGROUND_POS_Y);
        } else if (mSideBarItemCount > 0) {
            setEditableSideBarBlueAreaVisibility(View.VISIBLE);
        }
    }

    public void onDragEndItemInDragDropBox(TwGLView view) {
        // Any placeholder and highlight from the drag are cleared, whether or not the item was
        // dropped on the side bar.
        setEditableSideBarBlueAreaVisibility(View.INVISIBLE);
        mActivityContext.getCameraBaseMenu().removeSideBarEmptyItem();
    }

    public void onDragItemInDragDropBox(TwGLView view, float posX, float posY, float moveX, float moveY) {
        boolean isLocatedInSideBar;
        // Acts only on crossings of SIDEBAR_BOUNDARY_LINE. For example, with a side-bar count of
        // 2, moving left across the line adds a placeholder at the finger and hides the blue area,
        // and moving back right shows the blue area and removes the placeholder. With a count of 0
        // neither branch runs, so the placeholder from drag start stays.
        if (posX < SIDEBAR_BOUNDARY_LINE) {
            isLocatedInSideBar = true;
            if (!mIsLocatedInSideBar && mSideBarItemCount >= 1) {
                mActivityContext.getCameraBaseMenu().addSideBarItem(posX, posY);
                setEditableSideBarBlueAreaVisibility(View.INVISIBLE);
            }
        } else {
            isLocatedInSideBar = false;
            if (mIsLocatedInSideBar && mSideBarItemCount != 0) {
                setEditableSideBarBlueAreaVisibility(View.VISIBLE);
                mActivityContext.getCameraBaseMenu().removeSideBarEmptyItem();
            }
        }
        // The stored flag is updated after the checks above, so those checks compare the previous
        // position with the current one.
        if (mIsLocatedInSideBar != isLocatedInSideBar) {
            mIsLocatedInSideBar = isLocatedInSideBar;
        }
    }

    @Override
    public void onCancelDragItemInDragDropBox(TwGLView view) {
    }
}
