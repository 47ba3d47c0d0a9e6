/*
 * Builds and runs a slide-in quick settings bar drawn with the GL view toolkit. The bar holds a
 * fixed setting item, a row of drag-and-drop shortcut slots filled from an editable resource, a
 * recording mode item, a share mode item and a close button, all in one group added to the given
 * root. The share and recording items each own a hidden submenu group that opens when the camera
 * settings report a matching mode; opening shifts the close button right by a fixed gap and
 * closing shifts it back. Drags on the row open the editable shortcut menu, found as menu 40, and
 * rewrite the slot order, which onBack saves. The instance registers as a camera settings observer
 * in its constructor and unregisters in clear().
 */
package com.sec.android.app.camera.glwidget;

import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.Animation;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.resourcedata.EditableResourceDataBase;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;
import com.sec.android.app.camera.resourcedata.RecordingModeSubMenuResourceData;
import com.sec.android.app.camera.resourcedata.ResourceIDMap;
import com.sec.android.app.camera.resourcedata.ShareModeSubMenuResourceData;
import com.sec.android.glview.TwGLButton;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLUtil;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

public class TwGLQuickSettingMenu extends MenuBase implements CameraSettings.OnCameraSettingsChangedObserver, TwGLDragDropBox.OnDropListener,
        TwGLView.OnAnimationEventListener, TwGLView.OnDragListener {
    private static final String TAG = "TwGLQuickSettingMenu";

    // Animation Values
    public static final int QUICKSETTING_ANIMATION_DURATION = 300;

    /**
     * Sizes and counts are read once through TwGLContext when the class is initialized, so later
     * resource changes are not reflected in these constants.
     */
    public static final int QUICKSETTING_MENU_GROUP_WIDTH = (int) TwGLContext.getDimension(R.dimen.quicksetting_menu_group_width);
    public static final int QUICKSETTING_MENU_GROUP_HEIGHT = (int) TwGLContext.getDimension(R.dimen.quicksetting_menu_group_height);
    public static final int QUICKSETTING_MENU_GROUP_POS_X = (int) TwGLContext.getDimension(R.dimen.quicksetting_menu_group_pos_x);
    public static final int QUICKSETTING_MENU_GROUP_POS_Y = (int) TwGLContext.getDimension(R.dimen.quicksetting_menu_group_pos_y);

    public static final int QUICKSETTING_SUBMENU_POS_X = (int) TwGLContext.getDimension(R.dimen.quicksetting_submenu_pos_x);
    public static final int QUICKSETTING_SUBMENU_ITEM_POS_X = (int) TwGLContext.getDimension(R.dimen.quicksetting_submenu_item_pos_x);
    public static final int QUICKSETTING_SUBMENU_ITEM_INTERVAL = (int) TwGLContext.getDimension(R.dimen.quicksetting_submenu_item_interval);

    public static final int QUICKSETTING_ITEM_INTERVAL = (int) TwGLContext.getDimension(R.dimen.quicksetting_menu_item_interval);
    public static final int QUICKSETTING_ITEM_SIDE_MARGIN = (int) TwGLContext.getDimension(R.dimen.quicksetting_menu_group_side_margin);

    public static final int QUICKSETTING_ITEM_WIDTH = (int) TwGLContext.getDimension(R.dimen.quicksetting_menu_item_width);
    public static final int QUICKSETTING_ITEM_HEIGHT = (int) TwGLContext.getDimension(R.dimen.quicksetting_menu_item_height);
    public static final int QUICKSETTING_ITEM_START_POS_X = QUICKSETTING_ITEM_INTERVAL;

    /**
     * NUM_OF_QUICKSETTING_MENU sets the anchor count, which is one more than this value.
     * NUM_OF_QUICKSETTING_SHORTCUT_MENU sets how many draggable slots sit between the setting item
     * and the recording item.
     */
    public static final int NUM_OF_QUICKSETTING_MENU = TwGLContext.getInteger(R.integer.quicksettingmenu_num_of_item);
    public static final int NUM_OF_QUICKSETTING_SHORTCUT_MENU = TwGLContext.getInteger(R.integer.quicksettingmenu_shortcut_num_of_item);

    public static final int ANCHOR_WIDTH = (int) TwGLContext.getDimension(R.dimen.listtypemenu_anchor_width);
    public static final int ANCHOR_HEIGHT = (int) TwGLContext.getDimension(R.dimen.listtypemenu_anchor_height);

    public static final int ANCHOR_POS_X = (int) TwGLContext.getDimension(R.dimen.listtypemenu_anchor_pos_x);
    public static final int ANCHOR_POS_Y = (int) TwGLContext.getDimension(R.dimen.listtypemenu_anchor_pos_y);

    /**
     * Horizontal distance the close button, and when needed the share submenu, move as a submenu
     * opens or closes.
     */
    private static final int QUICKSETTING_SUBMENU_GAP = (int) TwGLContext.getDimension(R.dimen.sidemenu_quicksetting_button_submenu_gap);
    /**
     * Row items in left-to-right order: the setting item at index 0, one item per shortcut slot
     * that loaded, then the recording item and the share item. Index i pairs with
     * mQuickSettingAnchorList entry i.
     */
    private ArrayList<TwGLItem> mQuickSettingMenuList = new ArrayList<TwGLItem>();
    /**
     * One submenu entry per resource item. All entries of a submenu sit at the same spot, so only
     * the entry matching the current mode is made visible.
     */
    private ArrayList<TwGLItem> mShareModeSubMenuList = new ArrayList<TwGLItem>();
    private ArrayList<TwGLItem> mRecordingModeSubMenuList = new ArrayList<TwGLItem>();

    /**
     * One anchor image per item pitch, starting at the setting item's slot. Index 0 lines up with
     * the setting item and is never assigned by refreshAnchors or resetOrder.
     */
    private ArrayList<TwGLImage> mQuickSettingAnchorList = new ArrayList<TwGLImage>();
    /**
     * Parallel to mEditDropBoxList: both get an entry in the same loop pass, so index i names the
     * same slot in each list, which showAddItemButtons relies on.
     */
    private ArrayList<TwGLButton> mEditItemButtonList = new ArrayList<TwGLButton>();

    /**
     * True while the matching submenu is open. The show methods set it on first open; callers
     * clear it right after calling the hide methods, and those methods read the other flag.
     */
    private boolean mIsShareModeSubMenuOpen = false;
    private boolean mIsRecordingModeSubMenuOpen = false;

    private TwGLViewGroup mQuickSettingMenuGroup;
    private TwGLViewGroup mQuickSettingMenu;
    private TwGLViewGroup mEditItemButtonGroup;

    /**
     * Drop boxes for the loaded shortcut slots, in slot order. Each holds one TwGLItem, and
     * resetOrder reads its command id back as the saved order.
     */
    private ArrayList<TwGLQuickSettingDragDropBox> mEditDropBoxList = new ArrayList<TwGLQuickSettingDragDropBox>();

    private EditableResourceDataBase mEditableResource;
    private ShareModeSubMenuResourceData mShareModeSubMenuResource;
    private RecordingModeSubMenuResourceData mRecordingModeSubMenuResource;

    private TwGLItem mSettingMenuItem;

    private TwGLButton mCloseButton;

    /**
     * Reused for every anchor the constructor builds. After construction it keeps the last anchor
     * created, which onHide hides.
     */
    private TwGLImage mTempAnchor;

    private TwGLQuickSettingSubMenu mShareModeSubMenuGroup;
    private TwGLItem mShareModeItem;

    private TwGLQuickSettingSubMenu mRecordingModeSubMenuGroup;
    private TwGLItem mRecordingModeItem;

    /**
     * Second share mode item placed in the recording submenu group. It stands in for the row share
     * item while the recording submenu is open and the share submenu is not.
     */
    private TwGLItem mMovedShareModeItem;

    /**
     * Two command ids that resetOrder writes ahead of the slot ids when fewer boxes than slots
     * exist. An id that a box already holds is replaced by 99 first.
     */
    private int[] mDelCommand = new int[2];

    /**
     * Command id of the item to focus when the menu shows. onHide resets it to -1, which makes
     * findLastSelectedView fall back to the setting item unless some item has that id.
     */
    private int mSelectedMenuId = -1;

    /**
     * Builds the whole bar and both submenus up front, hiding what should not show yet. It then
     * adds the bar to root with slide animations from slideFrom. The settings observer registered
     * at the end is removed in clear().
     */
    public TwGLQuickSettingMenu(Camera activityContext, int layoutId, TwGLViewGroup root, MenuResourceDepot resourceDepot, int zOrder,
            int slideFrom) {
        super(activityContext, layoutId, root, resourceDepot, zOrder, true);
        setCaptureEnabled(true);

        mQuickSettingMenuGroup = new TwGLViewGroup(mActivityContext.getGLContext(), QUICKSETTING_MENU_GROUP_POS_X, QUICKSETTING_MENU_GROUP_POS_Y);
        mQuickSettingMenu = new TwGLViewGroup(mActivityContext.getGLContext(), 0.0f, 0.0f, QUICKSETTING_MENU_GROUP_WIDTH, QUICKSETTING_MENU_GROUP_HEIGHT);
        mEditItemButtonGroup = new TwGLViewGroup(mActivityContext.getGLContext(), 0.0f, 0.0f, QUICKSETTING_MENU_GROUP_WIDTH, QUICKSETTING_MENU_GROUP_HEIGHT);

        // Cast to the editable resource type; its items fill the shortcut slots by index.
        mEditableResource = (EditableResourceDataBase) mActivityContext.getMenuResourceDepot().getResource(66);
        // Create Share Mode SubMenu Resource
        mShareModeSubMenuResource = (ShareModeSubMenuResourceData) mActivityContext.getMenuResourceDepot().getResource(5900);

        // Create Recording Mode SubMenu Resource
        mRecordingModeSubMenuResource = (RecordingModeSubMenuResourceData) mActivityContext.getMenuResourceDepot().getResource(5901);

        // Setting
        ResourceIDMap.ResourceIDSet resIDsSettingMode = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(27);
        // Built from the normal, pressed, dimmed and title resources of id 27. The item sits at x
        // 0, left of every slot.
        MenuResourceBundle bundleSettingMode = new MenuResourceBundle(resIDsSettingMode.mNormal, resIDsSettingMode.mPress, resIDsSettingMode.mDim,
                resIDsSettingMode.mTitle, 27);
        MenuCommand cmdSettingMode = CommandBuilder.buildCommand(27, mActivityContext, mActivityContext.getMenuRoot(),
                mMenuResourceDepot, getZorder() + 1);
        mSettingMenuItem = new TwGLItem(mActivityContext, 0.0f, 0.0f, QUICKSETTING_ITEM_WIDTH, QUICKSETTING_ITEM_WIDTH, bundleSettingMode, cmdSettingMode,
                2);
        mSettingMenuItem.setOnDragListener(this);
        mQuickSettingMenu.addView(mSettingMenuItem);
        mQuickSettingMenuList.add(mSettingMenuItem);

        // Declared outside the loop because its final value, the slot count, places the recording
        // and share items after the last slot.
        int i = 0;
        for (i = 0; i < NUM_OF_QUICKSETTING_SHORTCUT_MENU; i++) {
            TwGLItem item = null;
            // Slot i sits one pitch (item width plus interval) right of the one before, starting
            // one pitch after the setting item. With a width of 100 and an interval of 20, slot 0
            // is at 120 and slot 1 at 240.
            TwGLQuickSettingDragDropBox b = new TwGLQuickSettingDragDropBox(mActivityContext, (QUICKSETTING_ITEM_WIDTH + QUICKSETTING_ITEM_INTERVAL)
                    * (i + 1), 0.0f, QUICKSETTING_ITEM_WIDTH, QUICKSETTING_ITEM_WIDTH);
            TwGLButton editItemButton = new TwGLButton(mActivityContext.getGLContext(), (QUICKSETTING_ITEM_WIDTH + QUICKSETTING_ITEM_INTERVAL) * (i + 1),
                    0.0f, R.drawable.camera_empty_nor, R.drawable.camera_empty_press, 0, 0);
            editItemButton.setTitle(mActivityContext.getResources().getString(R.string.editableshortcut_helptext));
            // onClick recognises an add button by tag 40.
            editItemButton.setTag(40);
            editItemButton.setOnClickListener(this);
            editItemButton.setOnDragListener(this);

            // If the resource has fewer items than slots, that slot is skipped whole: nothing is
            // added to the menu or to any list. Both slot lists then end up shorter than the slot
            // count, which resetOrder checks for.
            try {
                MenuResourceBundle bundle = mEditableResource.getItem(i);

                MenuCommand command = CommandBuilder.buildCommand(bundle.getCommandId(), mActivityContext, mActivityContext.getMenuRoot(), mMenuResourceDepot,
                        getZorder() + 1);
                item = new TwGLItem(mActivityContext, QUICKSETTING_ITEM_WIDTH, QUICKSETTING_ITEM_WIDTH, bundle, command, 2);

                // the add button stays only on empty slots
                if (bundle.getCommandId() != 99) {
                    editItemButton.setVisibility(4);
                }

                b.addView(item);
                mQuickSettingMenu.addView(b);
                mEditDropBoxList.add(b);
                mQuickSettingMenuList.add(item);
                mEditItemButtonList.add(editItemButton);
                mEditItemButtonGroup.addView(editItemButton);
            } catch (IndexOutOfBoundsException e) {
                Log.e(TAG, "QuickSetting IndexOut for index = " + i);
            }
            // Listeners are set even on a box whose slot failed to load; such a box is never
            // attached to a view.
            b.setOnDragListener(this);
            b.setOnDropListener(this);
        }

        // After the loop i equals the slot count, so the recording item takes the next pitch and
        // the share item the one after. With three slots and a pitch of 120 they land at 480 and
        // 600.
        int mRecordingModeSubMenuPosX = (QUICKSETTING_ITEM_WIDTH + QUICKSETTING_ITEM_INTERVAL) * (i + 1);
        ResourceIDMap.ResourceIDSet resIDsRecordingMode = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(3000);
        MenuResourceBundle bundleRecordingMode = new MenuResourceBundle(resIDsRecordingMode.mNormal, resIDsRecordingMode.mPress, resIDsRecordingMode.mDim,
                resIDsRecordingMode.mTitle, 3000);
        MenuCommand cmdRecordingMode = CommandBuilder.buildCommand(3000, mActivityContext,
                mActivityContext.getMenuRoot(), mMenuResourceDepot, getZorder() + 1);
        TwGLItem item = new TwGLItem(mActivityContext, mRecordingModeSubMenuPosX, 0.0f, QUICKSETTING_ITEM_WIDTH, QUICKSETTING_ITEM_WIDTH, bundleRecordingMode,
                cmdRecordingMode, 2);
        item.setOnDragListener(this);
        mQuickSettingMenu.addView(item);
        mQuickSettingMenuList.add(item);

        int mShareModeSubMenuPosX = (QUICKSETTING_ITEM_WIDTH + QUICKSETTING_ITEM_INTERVAL) * (i + 2);
        ResourceIDMap.ResourceIDSet resIDsShareMode = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(53);
        MenuResourceBundle bundleShareMode = new MenuResourceBundle(resIDsShareMode.mNormal, resIDsShareMode.mPress, resIDsShareMode.mDim, resIDsShareMode.mTitle,
                53);
        MenuCommand cmdShareMode = CommandBuilder.buildCommand(53, mActivityContext, mActivityContext.getMenuRoot(),
                mMenuResourceDepot, getZorder() + 1);
        item = new TwGLItem(mActivityContext, mShareModeSubMenuPosX, 0.0f, QUICKSETTING_ITEM_WIDTH, QUICKSETTING_ITEM_WIDTH, bundleShareMode, cmdShareMode,
                2);
        item.setOnDragListener(this);
        mQuickSettingMenu.addView(item);
        mQuickSettingMenuList.add(item);

        // The close button follows the last row item, the share item, by its width plus the side
        // margin.
        mCloseButton = new TwGLButton(mActivityContext.getGLContext(), mQuickSettingMenuList.get(mQuickSettingMenuList.size() - 1).getLeft() + QUICKSETTING_ITEM_WIDTH
                + QUICKSETTING_ITEM_SIDE_MARGIN, 0.0f, R.drawable.camera_quick_settings_close, R.drawable.camera_quick_settings_close_press, 0, 0);

        mCloseButton.setTitle(mActivityContext.getResources().getString(R.string.close_quick_settings));
        mCloseButton.setOnClickListener(this);
        mCloseButton.setMute(true);

        // The <= creates NUM_OF_QUICKSETTING_MENU + 1 anchors. Anchor i sits at pitch i plus half
        // the anchor width, matching row index i.
        for (i = 0; i <= NUM_OF_QUICKSETTING_MENU; i++) {
            mTempAnchor = new TwGLImage(mActivityContext.getGLContext(), (QUICKSETTING_ITEM_WIDTH + QUICKSETTING_ITEM_INTERVAL) * i + (ANCHOR_WIDTH / 2), ANCHOR_POS_Y,
                    R.drawable.camera_option_popup_anchor);
            mTempAnchor.setVisibility(4);
            mQuickSettingAnchorList.add(mTempAnchor);
            mQuickSettingMenuGroup.addView(mTempAnchor);
        }

        // Starts at the share item's x and stays hidden until showShareModeSubMenuItem runs.
        mShareModeSubMenuGroup = new TwGLQuickSettingSubMenu(mActivityContext.getGLContext(), mShareModeSubMenuPosX, 0.0f);
        mShareModeSubMenuGroup.setVisibility(4);

        ResourceIDMap.ResourceIDSet resIDsShareModeSubMenu = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(53);
        MenuResourceBundle bundleShareModeSubMenu = new MenuResourceBundle(resIDsShareModeSubMenu.mNormal, resIDsShareModeSubMenu.mPress,
                resIDsShareModeSubMenu.mDim, resIDsShareModeSubMenu.mTitle, 53);
        MenuCommand cmdShareModeSubMenu = CommandBuilder.buildCommand(53, mActivityContext, mActivityContext.getMenuRoot(),
                mMenuResourceDepot, getZorder() + 1);

        // Header item shown while the share submenu is open; showShareModeSubMenuItem gives it
        // focus.
        mShareModeItem = new TwGLItem(mActivityContext, QUICKSETTING_SUBMENU_ITEM_POS_X + mShareModeSubMenuPosX, 0.0f, QUICKSETTING_ITEM_WIDTH,
                QUICKSETTING_ITEM_WIDTH, bundleShareModeSubMenu, cmdShareModeSubMenu, 2);
        mShareModeItem.setVisibility(4);
        mShareModeSubMenuGroup.addView(mShareModeItem);

        mTempAnchor = new TwGLImage(mActivityContext.getGLContext(), QUICKSETTING_SUBMENU_ITEM_POS_X + mShareModeSubMenuPosX + (ANCHOR_WIDTH / 2), ANCHOR_POS_Y,
                R.drawable.camera_option_popup_anchor);
        mTempAnchor.setVisibility(4);
        mShareModeItem.setAnchor(mTempAnchor);
        mShareModeSubMenuGroup.addView(mTempAnchor);

        // Every entry is placed at the same x, so at most one entry, the one whose command id
        // matches the active mode, is made visible.
        for (i = 0; i < mShareModeSubMenuResource.getNumberOfItems(); i++) {
            try {
                MenuResourceBundle bundle = mShareModeSubMenuResource.getItem(i);
                MenuCommand command = CommandBuilder.buildCommand(bundle.getCommandId(), mActivityContext, mActivityContext.getMenuRoot(), mMenuResourceDepot,
                        getZorder() + 1);

                item = new TwGLItem(mActivityContext, QUICKSETTING_SUBMENU_POS_X + mShareModeSubMenuPosX, 0.0f, QUICKSETTING_ITEM_WIDTH, QUICKSETTING_ITEM_WIDTH,
                        bundle, command, 2);
                item.setVisibility(4);
                mShareModeSubMenuGroup.addView(item);
            } catch (IndexOutOfBoundsException e) {
            }
            // Added outside the try, so the list holds exactly getNumberOfItems entries, which the
            // show and hide loops index directly.
            mShareModeSubMenuList.add(item);
            mTempAnchor = new TwGLImage(mActivityContext.getGLContext(), QUICKSETTING_SUBMENU_POS_X + mShareModeSubMenuPosX + (ANCHOR_WIDTH / 2), ANCHOR_POS_Y,
                    R.drawable.camera_option_popup_anchor);
            mTempAnchor.setVisibility(4);
            item.setAnchor(mTempAnchor);
            mShareModeSubMenuGroup.addView(mTempAnchor);
        }

        // Starts at the recording item's x and stays hidden until showRecordingModeSubMenuItem
        // runs.
        mRecordingModeSubMenuGroup = new TwGLQuickSettingSubMenu(mActivityContext.getGLContext(), mRecordingModeSubMenuPosX, 0.0f);
        mRecordingModeSubMenuGroup.setVisibility(4);

        ResourceIDMap.ResourceIDSet resIDsRecordingModeSubMenu = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(3000);
        MenuResourceBundle bundleRecordingModeSubMenu = new MenuResourceBundle(resIDsRecordingModeSubMenu.mNormal, resIDsRecordingModeSubMenu.mPress,
                resIDsRecordingModeSubMenu.mDim, resIDsRecordingModeSubMenu.mTitle, 3000);
        MenuCommand cmdRecordingModeSubMenu = CommandBuilder.buildCommand(3000, mActivityContext,
                mActivityContext.getMenuRoot(), mMenuResourceDepot, getZorder() + 1);

        mRecordingModeItem = new TwGLItem(mActivityContext, QUICKSETTING_SUBMENU_ITEM_POS_X + mRecordingModeSubMenuPosX, 0.0f, QUICKSETTING_ITEM_WIDTH,
                QUICKSETTING_ITEM_WIDTH, bundleRecordingModeSubMenu, cmdRecordingModeSubMenu, 2);
        mRecordingModeItem.setVisibility(4);
        mRecordingModeSubMenuGroup.addView(mRecordingModeItem);

        mTempAnchor = new TwGLImage(mActivityContext.getGLContext(), QUICKSETTING_SUBMENU_ITEM_POS_X + mRecordingModeSubMenuPosX + (ANCHOR_WIDTH / 2), ANCHOR_POS_Y,
                R.drawable.camera_option_popup_anchor);
        mTempAnchor.setVisibility(4);
        mRecordingModeItem.setAnchor(mTempAnchor);
        mRecordingModeSubMenuGroup.addView(mTempAnchor);

        ResourceIDMap.ResourceIDSet resIDsMovedShareMode = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(53);
        MenuResourceBundle bundleMovedShareMode = new MenuResourceBundle(resIDsMovedShareMode.mNormal, resIDsMovedShareMode.mPress, resIDsMovedShareMode.mDim,
                resIDsMovedShareMode.mTitle, 53);
        MenuCommand cmdMovedShareMode = CommandBuilder.buildCommand(53, mActivityContext, mActivityContext.getMenuRoot(),
                mMenuResourceDepot, getZorder() + 1);
        // Placed one submenu interval past the share item's x and added to the recording group
        // rather than the share group.
        mMovedShareModeItem = new TwGLItem(mActivityContext, QUICKSETTING_SUBMENU_ITEM_INTERVAL + mShareModeSubMenuPosX, 0.0f,
                QUICKSETTING_ITEM_WIDTH, QUICKSETTING_ITEM_WIDTH, bundleMovedShareMode, cmdMovedShareMode, 2);
        mMovedShareModeItem.setVisibility(4);
        mRecordingModeSubMenuGroup.addView(mMovedShareModeItem);

        mTempAnchor = new TwGLImage(mActivityContext.getGLContext(), QUICKSETTING_SUBMENU_ITEM_INTERVAL + mShareModeSubMenuPosX
                + (ANCHOR_WIDTH / 2), ANCHOR_POS_Y, R.drawable.camera_option_popup_anchor);
        mTempAnchor.setVisibility(4);
        mMovedShareModeItem.setAnchor(mTempAnchor);
        mRecordingModeSubMenuGroup.addView(mTempAnchor);

        // Unlike the share entries, these are set visible here, but their group starts hidden;
        // showRecordingModeSubMenuItem later leaves only the matching entry visible.
        for (i = 0; i < mRecordingModeSubMenuResource.getNumberOfItems(); i++) {
            try {
                MenuResourceBundle bundle = mRecordingModeSubMenuResource.getItem(i);
                MenuCommand command = CommandBuilder.buildCommand(bundle.getCommandId(), mActivityContext, mActivityContext.getMenuRoot(), mMenuResourceDepot,
                        getZorder() + 1);

                item = new TwGLItem(mActivityContext, QUICKSETTING_SUBMENU_POS_X + mRecordingModeSubMenuPosX, 0.0f, QUICKSETTING_ITEM_WIDTH, QUICKSETTING_ITEM_WIDTH,
                        bundle, command, 2);
                item.setVisibility(0);
                mRecordingModeSubMenuGroup.addView(item);
            } catch (IndexOutOfBoundsException e) {
            }
            mRecordingModeSubMenuList.add(item);
            mTempAnchor = new TwGLImage(mActivityContext.getGLContext(), QUICKSETTING_SUBMENU_POS_X + mRecordingModeSubMenuPosX + (ANCHOR_WIDTH / 2), ANCHOR_POS_Y,
                    R.drawable.camera_option_popup_anchor);
            mTempAnchor.setVisibility(4);
            item.setAnchor(mTempAnchor);
            mRecordingModeSubMenuGroup.addView(mTempAnchor);
        }
        // Anchors can be assigned only now, once every row item is in mQuickSettingMenuList.
        refreshAnchors();
        // Children are added to the outer group only once fully built; the add button group is
        // added last.
        mQuickSettingMenuGroup.addView(mQuickSettingMenu);
        mQuickSettingMenuGroup.addView(mShareModeSubMenuGroup);
        mQuickSettingMenuGroup.addView(mRecordingModeSubMenuGroup);
        mQuickSettingMenuGroup.addView(mCloseButton);
        mQuickSettingMenuGroup.addView(mEditItemButtonGroup);
        mQuickSettingMenuGroup.setTag(layoutId);
        // The slide animations move the whole outer group. onAnimationStart and onAnimationEnd
        // react to them through the listener set next.
        setShowAnimation(TwGLUtil.getSlideInAnimation(mQuickSettingMenuGroup, slideFrom, true));
        setHideAnimation(TwGLUtil.getSlideOutAnimation(mQuickSettingMenuGroup, slideFrom, true));
        mQuickSettingMenuGroup.setOnAnimationEventListener(this);
        root.addView(mQuickSettingMenuGroup);
        mActivityContext.getMenuDimController().synchronizeDim();
        mActivityContext.getCameraSettings().registerCameraSettingsChangedObserver(this);
    }

    /**
     * Hides every add button whatever the slot holds, then flags the GL context dirty so the
     * change is redrawn.
     */
    public void hideAddItemButtons() {
        for (int i = 0; i < mEditItemButtonList.size(); i++) {
            mEditItemButtonList.get(i).setVisibility(4, false);
        }
        mActivityContext.getGLContext().setDirty(true);
    }

    /**
     * Shows the add button only for slots whose box is empty. It uses index i in both
     * mEditDropBoxList and mEditItemButtonList, so the two lists must stay parallel.
     */
    public void showAddItemButtons() {
        for (int i = 0; i < mEditDropBoxList.size(); i++) {
            TwGLQuickSettingDragDropBox box = mEditDropBoxList.get(i);
            if (box.isEmpty()) {
                mEditItemButtonList.get(i).setVisibility(0, false);
            }
        }
        mActivityContext.getGLContext().setDirty(true);
    }

    /**
     * Unregisters the observer added in the constructor and, if the menu is no longer active,
     * restores the base menu that onShow hid. The lists are emptied before the base class clears
     * the views.
     */
    @Override
    public void clear() {
        if (mActivityContext != null) {
            mActivityContext.getCameraSettings().unregisterCameraSettingsChangedObserver(this);
            if (!this.isActive()) {
                mActivityContext.showBaseMenuForQuickMenu();
            }
        }
        mQuickSettingMenuList.clear();
        mShareModeSubMenuList.clear();
        mRecordingModeSubMenuList.clear();
        mQuickSettingAnchorList.clear();
        mEditDropBoxList.clear();
        mEditItemButtonList.clear();
        super.clear();
    }

    /**
     * Assigns anchor i to row item i from index 1 on, skipping the setting item at 0 and any item
     * with command id 7. The anchor list must have at least as many entries as the row list, or
     * get throws IndexOutOfBoundsException.
     */
    public void refreshAnchors() {
        for (int i = 1; i < mQuickSettingMenuList.size(); i++) {
            TwGLItem item = mQuickSettingMenuList.get(i);
            if (item.getCommandId() != 7) {
                item.setAnchor(mQuickSettingAnchorList.get(i));
            }
        }
    }

    /**
     * Rebuilds every slot from the order stored in camera settings. Each box's item is replaced by
     * a new item built from the bundle at the same index.
     */
    public void refreshEditableMenu() {
        // The order comes from camera settings, so an order changed by dragging but not yet saved
        // is replaced.
        mEditableResource.resetOrder(mActivityContext.getCameraSettings().getQuickSettingMenuOrder());
        int i = 0;
        for (TwGLQuickSettingDragDropBox b : mEditDropBoxList) {
            TwGLItem item = null;
            TwGLItem tempItem = null;
            // removeView hands back the box's current item. It is cleared and removed from the dim
            // controller before the replacement is added.
            tempItem = (TwGLItem) b.removeView();
            tempItem.clear();
            mActivityContext.getMenuDimController().removeButton(tempItem);
            MenuResourceBundle bundle = mEditableResource.getItem(i++);
            MenuCommand command = CommandBuilder.buildCommand(bundle.getCommandId(), mActivityContext, mActivityContext.getMenuRoot(), mMenuResourceDepot,
                    getZorder() + 1);
            item = new TwGLItem(mActivityContext, QUICKSETTING_ITEM_WIDTH, QUICKSETTING_ITEM_HEIGHT, bundle, command, 2);
            b.addView(item);
        }
    }

    /**
     * A drop into any slot rewrites the stored order from the boxes' current contents.
     */
    public void onDrop(TwGLView view) {
        resetOrder();
    }

    /**
     * Executes command 40 against the editable shortcut root when that menu is absent or inactive,
     * so a drag from the bar opens it. If the depot or its menu map is null, the drag start is
     * ignored.
     */
    public void onDragStart(TwGLView view, float posX, float posY) {
        TwGLEditableShortcutMenu editableMenu = null;
        try {
            editableMenu = (TwGLEditableShortcutMenu) mActivityContext.getMenuResourceDepot().mMenus.get(40);
        } catch (NullPointerException e) {
            return;
        }
        if (editableMenu == null || (editableMenu != null && !editableMenu.isActive())) {
            MenuCommand cmd = CommandBuilder.buildCommand(40, mActivityContext, mActivityContext
                    .getEditableShortcutMenuRoot(), mMenuResourceDepot);
            if (cmd != null) {
                cmd.execute();
            }
        }
    }

    /**
     * While the pointer is inside the bar's clip rectangle, resets the editable menu's order with
     * false, where onDragEnd passes true. Null lookups are swallowed.
     */
    public void onDrag(TwGLView view, float posX, float posY, float dx, float dy) {
        TwGLEditableShortcutMenu editableMenu = null;
        try {
            if (mQuickSettingMenu.getClipRect().contains((int) posX, (int) posY) || mQuickSettingMenu.getClipRect().contains((int) posX, (int) posY)) {
                editableMenu = (TwGLEditableShortcutMenu) mActivityContext.getMenuResourceDepot().mMenus.get(40);
                if (editableMenu != null) {
                    editableMenu.resetOrder(false);
                }
            }
        } catch (NullPointerException e) {
        }
    }

    /**
     * Writes the bar's order first, then resets the editable menu with true. A
     * NullPointerException at either step silently skips the rest.
     */
    public void onDragEnd(TwGLView view, float posX, float posY) {
        TwGLEditableShortcutMenu editableMenu = null;
        try {
            resetOrder();
            editableMenu = (TwGLEditableShortcutMenu) mActivityContext.getMenuResourceDepot().mMenus.get(40);
            if (editableMenu != null) {
                editableMenu.resetOrder(true);
            }
        } catch (NullPointerException e) {
        }
    }

    public void setSelectedMenuId(int id) {
        mSelectedMenuId = id;
    }

    /**
     * Returns the first view whose command id equals mSelectedMenuId, searching row items, then
     * box contents, then recording entries, then share entries. With no match it returns the
     * setting item.
     */
    private TwGLView findLastSelectedView() {
        int n = mQuickSettingMenuList.size();
        for (int i = 0; i < n; i++) {
            TwGLItem item = mQuickSettingMenuList.get(i);
            if (item.getCommandId() == mSelectedMenuId) {
                return item;
            }
        }

        // Box contents are checked again here because refreshEditableMenu puts new items into the
        // boxes without updating mQuickSettingMenuList.
        n = mEditDropBoxList.size();
        for (int i = 0; i < n; i++) {
            TwGLQuickSettingDragDropBox dropbox = mEditDropBoxList.get(i);
            TwGLView view = dropbox.getView();
            if (((TwGLItem) view).getCommandId() == mSelectedMenuId) {
                return view;
            }
        }

        n = mRecordingModeSubMenuList.size();
        for (int i = 0; i < n; i++) {
            TwGLItem item = mRecordingModeSubMenuList.get(i);
            if (item.getCommandId() == mSelectedMenuId) {
                return item;
            }
        }

        n = mShareModeSubMenuList.size();
        for (int i = 0; i < n; i++) {
            TwGLItem item = mShareModeSubMenuList.get(i);
            if (item.getCommandId() == mSelectedMenuId) {
                return item;
            }
        }

        return mSettingMenuItem;
    }

    public void requestLastViewFocus() {
        TwGLView target = this.findLastSelectedView();
        if (target != null) {
            target.requestFocus();
        }
    }

    /**
     * Pausing the activity closes this menu through the same back path the close button uses.
     */
    @Override
    public void onPause() {
        if (mActivityContext != null) {
            mActivityContext.processBack();
        }
    }

    /**
     * Before the base show runs, opens or closes the submenus to match the current share and
     * recording modes and hides the base menu. Focus goes to the last selected view only when
     * touch exploration is off.
     */
    @Override
    protected void onShow() {
        setShareModeButtonMenu(mActivityContext.getCameraSettings().getShareMode());
        setRecordingModeButtonMenu(mActivityContext.getCameraSettings().getCamcorderRecordingMode());
        mActivityContext.hideBaseMenuForQuickMenu();
        if (mActivityContext.getGLContext() != null) {
            if (mActivityContext.getGLContext().isTouchExplorationEnabled() == false) {
                requestLastViewFocus();
            }
        }
        super.onShow();
    }

    /**
     * Clearing the selection makes the next show focus the setting item unless setSelectedMenuId
     * is called again.
     */
    @Override
    protected void onHide() {
        if (mTempAnchor != null)
            mTempAnchor.setVisibility(4);
        mSelectedMenuId = -1;
        super.onHide();
    }

    /**
     * Any finger lift that reaches the activity closes the menu. Every event is reported as
     * handled, including the down and move events before it.
     */
    @Override
    public boolean onActivityTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mActivityContext.processBack();
        }
        return true;
    }

    /**
     * The close button plays the submenu sound, backs out and returns true. An add button (tag 40)
     * opens the editable shortcut menu when it is absent or inactive and returns true only if a
     * command ran. Any other view returns false.
     */
    public boolean onClick(TwGLView view) {
        boolean ret = true;
        if (view.equals(mCloseButton)) {
            if (mActivityContext != null) {
                mActivityContext.playSound(Camera.SUB_MENU_SOUND, 0);
                mActivityContext.processBack();
            }
        } else if (view.getTag() == 40) {
            TwGLEditableShortcutMenu editableMenu = null;
            try {
                editableMenu = (TwGLEditableShortcutMenu) mActivityContext.getMenuResourceDepot().mMenus.get(40);
            } catch (NullPointerException e) {
                return false;
            }
            ret = false;
            if (editableMenu == null || (editableMenu != null && !editableMenu.isActive())) {
                MenuCommand cmd = CommandBuilder.buildCommand(40, mActivityContext, mActivityContext
                        .getEditableShortcutMenuRoot(), mMenuResourceDepot);
                if (cmd != null) {
                    cmd.execute();
                    ret = true;
                }
            }
        } else {
            ret = false;
        }

        return ret;
    }

    /**
     * Builds a comma-separated order from each box item's command id and passes it to the editable
     * resource. It then links box i's item to anchor i + 1, because anchor 0 belongs to the
     * setting item. With slots holding 12, 99 and 30, the string is "12,99,30,".
     */
    public void resetOrder() {
        StringBuilder prefString = new StringBuilder();
        // True only when the constructor skipped slots. Matching mDelCommand entries are changed
        // to 99 for good, not just for this string.
        if (mEditDropBoxList.size() < NUM_OF_QUICKSETTING_SHORTCUT_MENU) {
            for (TwGLQuickSettingDragDropBox b : mEditDropBoxList) {
                TwGLItem item = (TwGLItem) b.getView();
                if (item.getCommandId() == mDelCommand[0]) {
                    mDelCommand[0] = 99;
                }
                if (item.getCommandId() == mDelCommand[1]) {
                    mDelCommand[1] = 99;
                }
            }
            prefString.append(mDelCommand[0]).append(",");
            prefString.append(mDelCommand[1]).append(",");
        }

        // Box order is slot order, so the string lists command ids left to right.
        for (TwGLQuickSettingDragDropBox b : mEditDropBoxList) {
            TwGLItem item = (TwGLItem) b.getView();
            prefString.append(item.getCommandId()).append(",");
        }
        mEditableResource.resetOrder(prefString.toString());

        // Items with command id 7 keep whatever anchor they already have.
        for (int i = 0; i < mEditDropBoxList.size(); i++) {
            TwGLItem item = (TwGLItem) mEditDropBoxList.get(i).getView();
            if (item.getCommandId() != 7) {
                item.setAnchor(mQuickSettingAnchorList.get(i + 1));
            }
        }
    }

    /**
     * Closes the share submenu. The row share item returns unless the recording submenu is open;
     * in that case the copy in the recording group is shown instead. The close button moves left
     * unconditionally, so callers run this only while mIsShareModeSubMenuOpen is true and clear
     * the flag afterwards.
     */
    public void hideShareModeSubMenuItem() {
        for (TwGLItem item : mQuickSettingMenuList) {
            if (item.getCommandId() == 53) {
                if (mIsRecordingModeSubMenuOpen == false) {
                    item.setVisibility(0);
                } else {
                    mMovedShareModeItem.setVisibility(0);
                    item.setVisibility(4);
                }
            }
        }

        // Every entry is hidden, not just the visible one, so the next open starts with none
        // showing.
        mShareModeSubMenuGroup.setVisibility(4);
        mShareModeItem.setVisibility(4);
        for (int i = 0; i < mShareModeSubMenuResource.getNumberOfItems(); i++) {
            mShareModeSubMenuList.get(i).setVisibility(4);
        }
        // The close button's animation is dropped before the shift, and moveLayout shifts relative
        // to its current place.
        mCloseButton.setAnimation(null);
        mCloseButton.moveLayout(-(QUICKSETTING_SUBMENU_GAP), 0.0f);
    }

    /**
     * Opens the share submenu and shows only the entry whose command id equals modeid. Hiding the
     * row items and shifting the close button happen only while the submenu is closed, so calling
     * with 83 and then 84 moves the button once, by one gap.
     */
    public void showShareModeSubMenuItem(int modeid) {
        if (mIsShareModeSubMenuOpen == false) {
            for (TwGLItem item : mQuickSettingMenuList) {
                if (item.getCommandId() == 53) {
                    item.setVisibility(4);
                    mMovedShareModeItem.setVisibility(4);
                }
            }
            mIsShareModeSubMenuOpen = true;
            mCloseButton.setAnimation(null);
            mCloseButton.moveLayout(QUICKSETTING_SUBMENU_GAP, 0.0f);
        }

        // Runs on every call, so a mode change while open only switches the visible entry.
        mShareModeSubMenuGroup.setVisibility(0);
        mShareModeItem.setVisibility(0);
        mShareModeItem.requestFocus();
        for (int i = 0; i < mShareModeSubMenuResource.getNumberOfItems(); i++) {
            if (mShareModeSubMenuList.get(i).getCommandId() == modeid) {
                mShareModeSubMenuList.get(i).setVisibility(0);
            } else {
                mShareModeSubMenuList.get(i).setVisibility(4);
            }
        }
    }

    /**
     * Closes the recording submenu. The row recording item returns, and the row share item returns
     * only if the share submenu is closed. The close button moves left unconditionally, so this
     * must run only while mIsRecordingModeSubMenuOpen is true.
     */
    public void hideRecordingModeSubMenuItem() {
        for (int i = 0; i < mQuickSettingMenuList.size(); i++) {
            TwGLItem item = mQuickSettingMenuList.get(i);
            if (item.getCommandId() == 3000) {
                item.setVisibility(0);
            } else if (item.getCommandId() == 53) {
                if (mIsShareModeSubMenuOpen) {
                    item.setVisibility(4);
                } else {
                    item.setVisibility(0);
                }
            }
        }
        mRecordingModeSubMenuGroup.setVisibility(4);
        mRecordingModeItem.setVisibility(4);

        // With the share submenu open, the copy was already hidden when the recording submenu
        // opened.
        if (mIsShareModeSubMenuOpen == false) {
            mMovedShareModeItem.setVisibility(4);
        }

        // Undoes the gap shift that showRecordingModeSubMenuItem applies to the share submenu when
        // both are open.
        mShareModeSubMenuGroup.resetTranslate();
        for (int i = 0; i < mRecordingModeSubMenuResource.getNumberOfItems(); i++) {
            mRecordingModeSubMenuList.get(i).setVisibility(4);
        }
        mCloseButton.setAnimation(null);
        mCloseButton.moveLayout(-(QUICKSETTING_SUBMENU_GAP), 0.0f);
    }

    /**
     * Opens the recording submenu and shows only the entry matching modeid. On first open the row
     * recording and share items are hidden and the close button moves right. With both submenus
     * open, the close button has moved two gaps in total.
     */
    public void showRecordingModeSubMenuItem(int modeid) {
        if (mIsRecordingModeSubMenuOpen == false) {
            for (int i = 0; i < mQuickSettingMenuList.size(); i++) {
                TwGLItem item = mQuickSettingMenuList.get(i);
                if (item.getCommandId() == 3000) {
                    item.setVisibility(4);
                } else if (item.getCommandId() == 53) {
                    item.setVisibility(4);
                }
            }
            mIsRecordingModeSubMenuOpen = true;
            mCloseButton.setAnimation(null);
            mCloseButton.moveLayout(QUICKSETTING_SUBMENU_GAP, 0.0f);
        }

        mRecordingModeSubMenuGroup.setVisibility(0);
        mRecordingModeItem.setVisibility(0);
        mRecordingModeItem.requestFocus();

        // If the share submenu is closed, the copy in the recording group stands in for the hidden
        // row share item. Otherwise the open share submenu is pushed right by one gap.
        if (mIsShareModeSubMenuOpen == false) {
            mMovedShareModeItem.setVisibility(0);
        } else {
            mMovedShareModeItem.setVisibility(4);
            mShareModeSubMenuGroup.translateAbsolute(QUICKSETTING_SUBMENU_GAP, 0.0f, true);
        }

        for (int i = 0; i < mRecordingModeSubMenuResource.getNumberOfItems(); i++) {
            if (mRecordingModeSubMenuList.get(i).getCommandId() == modeid) {
                mRecordingModeSubMenuList.get(i).setVisibility(0);
            } else {
                mRecordingModeSubMenuList.get(i).setVisibility(4);
            }
        }
    }

    /**
     * Maps a share mode to the command id of the entry to show: 1 to 85, 3 to 83 and 4 to 84. Any
     * other mode closes an open submenu and clears the flag only after the hide.
     */
    public void setShareModeButtonMenu(int modeid) {
        switch (modeid) {
        case 1:
            showShareModeSubMenuItem(85);
            break;
        case 3:
            showShareModeSubMenuItem(83);
            break;
        case 4:
            showShareModeSubMenuItem(84);
            break;
        default:
            if (mIsShareModeSubMenuOpen) {
                hideShareModeSubMenuItem();
                mIsShareModeSubMenuOpen = false;
            }
            break;
        }
    }

    /**
     * Same scheme for the recording mode: 2 shows entry 5902, 3 shows 5903, and any other mode
     * closes an open submenu.
     */
    public void setRecordingModeButtonMenu(int modeid) {
        switch (modeid) {
        case 2:
            showRecordingModeSubMenuItem(5902);
            break;
        case 3:
            showRecordingModeSubMenuItem(5903);
            break;
        default:
            if (mIsRecordingModeSubMenuOpen) {
                hideRecordingModeSubMenuItem();
                mIsRecordingModeSubMenuOpen = false;
            }
            break;
        }
    }

    /**
     * Menu id 39 feeds the share submenu and 100 the recording submenu. Any other id only triggers
     * the refocus below.
     */
    @Override
    public void onCameraSettingsChanged(int menuid, int modeid) {
        Log.secV(TAG, "onCameraSettingsChanged menuid=" + menuid + " modeid=" + modeid);
        switch (menuid) {
        case 39:
            setShareModeButtonMenu(modeid);
            break;
        case 100:
            setRecordingModeButtonMenu(modeid);
            break;
        default:
            break;
        }
        // When a text-to-speech engine is present, focus returns to the last selected view after
        // the submenus change.
        if (mActivityContext.getGLContext() != null) {
            if ((mActivityContext.getGLContext()).getTts() != null) {
                requestLastViewFocus();
            }
        }
    }

    /**
     * Runs for both slide animations. The setting item gets focus only while the menu is active
     * and touch exploration is off.
     */
    @Override
    public boolean onAnimationStart(Animation animation) {
        if (mActivityContext != null && isActive() && mActivityContext.getGLContext() != null){
            if(mActivityContext.getGLContext().isTouchExplorationEnabled() == false){
                mSettingMenuItem.requestFocus();
            }
        }
        return true;
    }

    /**
     * If the menu is inactive when an animation ends, the base menu hidden by onShow is restored.
     */
    @Override
    public boolean onAnimationEnd(Animation animation) {
        if (mActivityContext != null && !isActive()) {
            mActivityContext.showBaseMenuForQuickMenu();
        }
        return true;
    }

    /**
     * true enters edit mode: the setting item dims, box backgrounds show, open submenus close
     * (hide first, then the flag clears), the dual effect and base menu hide, and the row
     * recording and share items dim. false reapplies the submenus from current settings, restores
     * the dual effect and base menu, and resynchronises the dim controller.
     */
    public void setQuickSettingsDimmed(boolean mode) {
        mSettingMenuItem.setDim(mode);
        for (TwGLQuickSettingDragDropBox b : mEditDropBoxList) {
            if (mode) {
                b.setNormalBGVisibility(0);
            } else {
                b.setNormalBGVisibility(4);
            }
        }
        // Each submenu closes before its flag clears, so each hide shifts the close button back
        // exactly once.
        if (mode) {
            if (mIsShareModeSubMenuOpen) {
                hideShareModeSubMenuItem();
                mIsShareModeSubMenuOpen = false;
            }
            if (mIsRecordingModeSubMenuOpen) {
                hideRecordingModeSubMenuItem();
                mIsRecordingModeSubMenuOpen = false;
            }
            mActivityContext.setDualEffectInvisible();
            mActivityContext.hideBaseMenuForEditQuickSettings();
            Iterator<TwGLItem> itr = mQuickSettingMenuList.iterator();
            while (itr.hasNext()) {
                TwGLItem item = itr.next();
                if (item.getCommandId() == 3000 || item.getCommandId() == 53) {
                    item.setDim(true);
                }
            }
        } else {
            setShareModeButtonMenu(mActivityContext.getCameraSettings().getShareMode());
            setRecordingModeButtonMenu(mActivityContext.getCameraSettings().getCamcorderRecordingMode());
            mActivityContext.setDualEffectVisible();
            mActivityContext.showBaseMenuForEditQuickSettings();
            mActivityContext.getMenuDimController().synchronizeDim();
        }
    }

	/**
	 * Resets the editable menu's order with true and saves it, then saves this bar's order. If the
	 * depot or its menu map is null, nothing is saved.
	 */
	@Override
	public void onBack() {
		Log.v("Alex","onback in twglquicksettingmenu");
		TwGLEditableShortcutMenu editableMenu = null;
        try {
			editableMenu = (TwGLEditableShortcutMenu) mActivityContext.getMenuResourceDepot().
					mMenus.get(40);
		} catch (NullPointerException e) {
			return;
		}
		if (editableMenu != null) {
			editableMenu.resetOrder(true);
			editableMenu.saveOrder();
		}
        mEditableResource.saveOrder();
    }
}
