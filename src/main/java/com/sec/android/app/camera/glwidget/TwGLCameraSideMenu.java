/*
 * Builds and runs the camera's two on-screen side panels. The left panel is a column of
 * reorderable shortcut items, each in a drag-drop box, with a settings item below them. The right
 * panel holds the shutter, mode switch and thumbnail buttons. init lays everything out once from
 * the editable resource list, and the refresh methods later swap the item inside each box while
 * keeping the boxes and anchors. refreshForSNS and backFromSNS switch the left column between the
 * editable items and a fixed set of three items plus a separate settings item, guarded by the
 * static mIsSnsMode flag. Touch and click handlers turn shutter input into camera key events on
 * the activity, and the drag callbacks write the box order back to the resource list as a
 * comma-separated id string.
 */
package com.sec.android.app.camera.glwidget;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.sec.android.app.camera.AbstractCameraActivity;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.CameraResolution;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.resourcedata.EditableResourceDataBase;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;
import com.sec.android.app.camera.resourcedata.ResourceIDMap;
import com.sec.android.glview.TwGLButton;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

import java.util.ArrayList;

/**
 * One object serves as the listener for every child: boxes report drag and drop here, the setting
 * item reports drag and touch, the shutter reports touch and click, and the thumbnail reports
 * click, so the handlers tell views apart by tag or by type.
 */
public class TwGLCameraSideMenu extends MenuBase implements TwGLView.OnTouchListener, TwGLView.OnDragListener,
                                                            TwGLDragDropBox.OnDropListener{
    protected static final String TAG = "TwGLCameraSideMenu";

    /**
     * Every size is read from dimension resources once, when the class loads, so all instances
     * share one layout.
     */
    public static final int SIDE_MENU_WIDTH = (int)TwGLContext.getDimension(R.dimen.sidemenu_width);
    public static final int SIDE_MENU_HEIGHT = (int)TwGLContext.getDimension(R.dimen.sidemenu_height);
    private static final int NUM_OF_LEFT_SIDE_MENU = TwGLContext.getInteger(R.integer.sidemenu_left_num_of_item);
    public static final int ITEM_WIDTH = (int)TwGLContext.getDimension(R.dimen.item_width);
    public static final int ITEM_HEIGHT = (int)TwGLContext.getDimension(R.dimen.item_height);
    /**
     * Centers an item horizontally in the panel; for example a 120-wide panel and 80-wide items
     * give x = 20.
     */
    public static final int LEFT_ITEM_START_POS_X = ( SIDE_MENU_WIDTH - ITEM_WIDTH ) / 2;
    public static final int LEFT_ITEM_START_POS_Y = (int)TwGLContext.getDimension(R.dimen.sidemenu_left_item_start_pos_y);
    /**
     * Splits the height left after top and bottom margins and NUM+1 items (the boxes plus the
     * settings row) into NUM gaps. For example, height 720, start 20, item 100 and 4 boxes give
     * (720 - 40 - 500) / 4 = 45, so row i sits at 20 + 145 * i and the settings row at 600.
     */
    public static final int LEFT_ITEM_INTERVAL = (SIDE_MENU_HEIGHT - LEFT_ITEM_START_POS_Y * 2 -
                                                    ITEM_HEIGHT * (NUM_OF_LEFT_SIDE_MENU + 1) ) / NUM_OF_LEFT_SIDE_MENU;

    /**
     * Places the right panel flush against the right edge of the screen.
     */
    private static final int RIGHT_SIDE_MENU_POS_X = (int)TwGLContext.getDimension(R.dimen.screen_width) - SIDE_MENU_WIDTH;
    private static final int SHUTTER_BUTTON_POS_X = (int)TwGLContext.getDimension(R.dimen.sidemenu_shutter_button_pos_x);
    private static final int SHUTTER_BUTTON_POS_Y = (int)TwGLContext.getDimension(R.dimen.sidemenu_shutter_button_pos_y);
    private static final int SHUTTER_BUTTON_IMAGE_POS_X = (int)TwGLContext.getDimension(R.dimen.sidemenu_shutter_button_image_pos_x);
    private static final int SHUTTER_BUTTON_IMAGE_POS_Y = (int)TwGLContext.getDimension(R.dimen.sidemenu_shutter_button_image_pos_y);
    /**
     * Shifted left by the mode switch's touch padding amount.
     */
    private static final int MODE_BUTTON_POS_X = (int)TwGLContext.getDimension(R.dimen.sidemenu_mode_button_pos_x) -
                                                (int)TwGLContext.getDimension(R.dimen.modeswitchbutton_touch_padding);
    private static final int MODE_BUTTON_POS_Y = (int)TwGLContext.getDimension(R.dimen.sidemenu_mode_button_pos_y);
    /**
     * Centers the thumbnail button horizontally inside the right panel, which has the same width
     * as the left one.
     */
    private static final int THUMBNAIL_BUTTON_POS_X = (SIDE_MENU_WIDTH -
                                                        (int)TwGLContext.getDimension(R.dimen.thumbnail_button_width) ) / 2;
    private static final int THUMBNAIL_BUTTON_POS_Y = (int)TwGLContext.getDimension(R.dimen.sidemenu_thumnail_button_pos_y);
    /**
     * The settings item is offset 2 pixels right of the boxes' x position.
     */
    private static final int SETTING_BG_POS_X = LEFT_ITEM_START_POS_X + 2;
    /**
     * Used to center each anchor image vertically on its row.
     */
    public static final int ANCHOR_HEIGHT = (int) TwGLContext.getDimension(R.dimen.sidemenu_anchor_height);

    /**
     * Kept in step by showSideMenuItems and hideSideMenuItems so callers can query the current
     * state.
     */
    private boolean mChkSideMenuItemsShow;

    private TwGLViewGroup mLeftSideMenu;
    private TwGLViewGroup mRightSideMenu;
    private TwGLViewGroup mSideMenuGroup;
    private TwGLButton mShutterButton;
    private TwGLImage mShutterButtonImage;
    private TwGLModeSwitchButton mModeButton;
    private TwGLThumbnailButton mThumbnailButton;
    private TwGLImage mRightBackground;
    private TwGLImage mLeftBackground;
    private TwGLImage mEditableBackground;

    private TwGLItem mSettingButton;
    private TwGLItem mShareshotSettingButton;
    private EditableResourceDataBase mResource;
    /**
     * Editable boxes in row order: box i holds the item for resource entry i and is paired with
     * anchor i. refreshForSNS and backFromSNS replace entries by index, so the list length stays
     * fixed after init.
     */
    private ArrayList<TwGLSideMenuDragDropBox> mDropBoxList =new ArrayList<TwGLSideMenuDragDropBox>();
    /**
     * NUM+1 anchors, one per row. The last one belongs to the settings item, or to the SNS
     * settings item while that is shown.
     */
    private ArrayList<TwGLImage> mAnchorList = new ArrayList<TwGLImage>();

    /**
     * The three fixed boxes shown while mIsSnsMode is true; they stay null until refreshForSNS
     * first runs and are not in mDropBoxList, so they get no drag or drop callbacks.
     */
    private TwGLSideMenuDragDropBox mDevButton;
    private TwGLSideMenuDragDropBox mRefreshButton;
    private TwGLSideMenuDragDropBox mShootingModeButton;
    /**
     * Two command ids that resetOrder puts in front of the order string when fewer than NUM boxes
     * exist; an entry is replaced by 99 when a box still holds that command.
     */
    private int[] mDelCommand = new int[2];
    /**
     * Static, so it is shared by every instance and readable from outside; refreshForSNS and
     * backFromSNS each run only when it has the opposite value, which makes repeated calls no-ops.
     */
    public static boolean mIsSnsMode = false;

    /**
     * Kept as a field so the settings item's command is built once in init and is not rebuilt by
     * the refresh methods.
     */
    private MenuCommand mSettingCommand;

    public TwGLCameraSideMenu(AbstractCameraActivity activityContext, int viewId,
                                TwGLViewGroup glParentView, MenuResourceDepot menuResourceDepot) {
        super(activityContext, viewId, glParentView, menuResourceDepot, 1, true);
        mVisibility = true;
        setTouchHandled(true);
        init(glParentView, viewId);
    }

    private void init(TwGLViewGroup glParentView, int viewId) {
        mActivityContext.getMenuResourceDepot().getResource(40);

        // Resource 41 supplies the ordered item list: entries 0..NUM-1 fill the boxes and entry
        // NUM becomes the settings item.
        mResource = (EditableResourceDataBase)mActivityContext.getMenuResourceDepot().getResource(41);

        mLeftSideMenu = new TwGLViewGroup(mActivityContext.getGLContext(), 0, 0, SIDE_MENU_WIDTH, SIDE_MENU_HEIGHT);

        mRightSideMenu = new TwGLViewGroup(mActivityContext.getGLContext(), RIGHT_SIDE_MENU_POS_X, 0, SIDE_MENU_WIDTH, SIDE_MENU_HEIGHT);
        mRightBackground = new TwGLImage(mActivityContext.getGLContext(), 0, 0, R.drawable.camera_normal_opacity_r_bg);

        mLeftBackground = new TwGLImage(mActivityContext.getGLContext(), 0, 0, R.drawable.camera_normal_opacity_l_bg);
        mEditableBackground = new TwGLImage(mActivityContext.getGLContext(), 0, 0,
        R.drawable.camera_normal_left_widelview_landscape);
        // Stays hidden until showEditBackground shows it, and that happens only in wide
        // resolution.
        mEditableBackground.setVisibility(4);

        mModeButton =
                new TwGLModeSwitchButton(mActivityContext, MODE_BUTTON_POS_X, MODE_BUTTON_POS_Y, true);
        mModeButton.setTag(0);
        mModeButton.setOnModeChangedListener(
                new TwGLModeSwitchButton.OnModeChangedListener(){
                    @Override
                    public void onModeChanged(int cameraMode) {
                        // Only mode value 1 locks the switch and notifies the activity; other
                        // values leave the button usable and do nothing.
                        if(cameraMode == 1) {
                            mModeButton.lockButton(true);
                            mActivityContext.onModechanged();
                        }
                    }
                });

        mShutterButton = new TwGLButton(mActivityContext.getGLContext(),
                SHUTTER_BUTTON_POS_X, SHUTTER_BUTTON_POS_Y,
                R.drawable.camera_mode_shutter_normal, R.drawable.camera_mode_shutter_press,
                R.drawable.camera_mode_shutter_normal, 0);
        // The shutter gets both callbacks: onTouch drives camera key down and up as the finger
        // moves, and onClick handles a full focused press.
        mShutterButton.setOnTouchListener(this);
        mShutterButton.setOnClickListener(this);
        mShutterButton.setTag(32);
        mShutterButton.setMute(true);

        mShutterButtonImage = new TwGLImage(mActivityContext.getGLContext(),
                        SHUTTER_BUTTON_IMAGE_POS_X, SHUTTER_BUTTON_IMAGE_POS_Y, R.drawable.camera_mode_shutter_icon);
        mShutterButtonImage.setRotatable(true);
        mShutterButtonImage.setCenterPivot(true);
        mShutterButtonImage.setRotateAnimation(true);
        // Shares tag 32 with the shutter button, so onClick treats both views the same way.
        mShutterButtonImage.setTag(32);
        mShutterButtonImage.setBypassTouch(true);

        // The thumbnail button's last constructor flag depends on whether the activity has a value
        // from getChkKeyFromApp.
        if (mActivityContext.getChkKeyFromApp() == null) {
            mThumbnailButton = new TwGLThumbnailButton(mActivityContext, THUMBNAIL_BUTTON_POS_X,
            THUMBNAIL_BUTTON_POS_Y, true, false);
        } else {
            mThumbnailButton = new TwGLThumbnailButton(mActivityContext, THUMBNAIL_BUTTON_POS_X,
            THUMBNAIL_BUTTON_POS_Y, true, true);
        }
        mThumbnailButton.setOnClickListener(this);
        mThumbnailButton.setTag(29);

        mRightSideMenu.addView(mRightBackground);
        mRightSideMenu.addView(mModeButton);
        mRightSideMenu.addView(mShutterButton);
        mRightSideMenu.addView(mShutterButtonImage);
        mRightSideMenu.addView(mThumbnailButton);

        mLeftSideMenu.addView(mLeftBackground);
        mLeftSideMenu.addView(mEditableBackground);

        int idx = 0;
        // Each iteration places a box at row idx using the same row formula as the anchors, so box
        // i and anchor i line up.
        for (idx = 0; idx < NUM_OF_LEFT_SIDE_MENU; idx++) {
            TwGLSideMenuDragDropBox box =
                    new TwGLSideMenuDragDropBox(mActivityContext, LEFT_ITEM_START_POS_X,
                            LEFT_ITEM_START_POS_Y + (ITEM_HEIGHT + LEFT_ITEM_INTERVAL) * idx,
                            SIDE_MENU_WIDTH, ITEM_HEIGHT);
            // If the resource list has fewer entries than NUM, the box is still listed and wired
            // below but holds no item and is not added to the panel.
            try{
                MenuResourceBundle resource = mResource.getItem(idx);
                MenuCommand command =
                        CommandBuilder.buildCommand(resource.getCommandId(),
                               mActivityContext, mActivityContext.getMenuRoot(), mMenuResourceDepot, this.getZorder() + 1);
                TwGLItem menuItem =
                        new TwGLItem(mActivityContext, ITEM_WIDTH, ITEM_HEIGHT,
                                resource, command, 2);
                // Items whose command id is 36 are made toggle buttons; the refresh methods repeat
                // this check whenever they rebuild items.
                if (menuItem.getCommandId() == 36){
                    menuItem.setToggleButton();
                }
                box.addView(menuItem);
                mLeftSideMenu.addView(box);

            } catch (IndexOutOfBoundsException ex) {
            }
            // Caps the list at the number of rows so boxes are not appended twice.
            if (mDropBoxList.size() <= NUM_OF_LEFT_SIDE_MENU) {
                mDropBoxList.add(box);
            }

            box.setOnDragListener(this);
            box.setOnDropListener(this);
        }

        // After the loop idx equals NUM, so the settings item takes the resource entry and row
        // just past the last box.
        MenuResourceBundle resource = mResource.getItem(idx);
        mSettingCommand = CommandBuilder.buildCommand(resource.getCommandId(), mActivityContext, mActivityContext.getMenuRoot(), mMenuResourceDepot, this.getZorder() + 1);
        mSettingButton = new TwGLItem(mActivityContext, SIDE_MENU_WIDTH, ITEM_HEIGHT, resource, mSettingCommand, 2);

        mSettingButton.setOnDragListener(this);
        mSettingButton.setOnTouchListener(this);
        mSettingButton.moveBaseLayoutAbsolute(SETTING_BG_POS_X, LEFT_ITEM_START_POS_Y + (ITEM_HEIGHT + LEFT_ITEM_INTERVAL) * idx);
        mLeftSideMenu.addView(mSettingButton);

        mSideMenuGroup = new TwGLViewGroup(mActivityContext.getGLContext(), 0, 0);
        mSideMenuGroup.setTag(viewId);
        mSideMenuGroup.addView(mLeftSideMenu);
        mSideMenuGroup.addView(mRightSideMenu);
        // Loops NUM+1 times, one anchor per box row plus one for the settings row, each centered
        // vertically on its row and placed just right of the left panel.
        for (idx = 0; idx < NUM_OF_LEFT_SIDE_MENU + 1; idx++) {
            TwGLImage anchor = new TwGLImage(mActivityContext.getGLContext(), SIDE_MENU_WIDTH,
                                LEFT_ITEM_START_POS_Y + (ITEM_HEIGHT + LEFT_ITEM_INTERVAL)*idx + (ITEM_HEIGHT - ANCHOR_HEIGHT) / 2,
                                R.drawable.camera_option_popup_anker);
            anchor.setVisibility(4);
            mAnchorList.add(anchor);
            mSideMenuGroup.addView(anchor);
        }
        // Anchors are created after the settings item, so its anchor can only be attached here.
        mSettingButton.setAnchor(mAnchorList.get(NUM_OF_LEFT_SIDE_MENU));


        // Must run after the anchors exist, because it indexes mAnchorList with each box position.
        refreshAnchors();

        // In wide resolution the panel backgrounds start hidden; otherwise they are shown.
        if (CameraResolution.isWideResolution(mActivityContext.getCameraSettings().getCameraResolution())) {
            hideBackground();
        } else {
            showBackground();
        }
        glParentView.addView(mSideMenuGroup);
        if (mActivityContext != null) {
            mActivityContext.getMenuDimController().synchronizeDim();
        }

        // Setting the flag to true and calling backFromSNS(true) clears the flag and shows the
        // settings item without rebuilding the boxes, because check is true.
        setChkSideMenuItemsShow(true);
        mIsSnsMode = true;
        backFromSNS(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // ENTER and DPAD_CENTER are consumed while the camera mode is 0; everything else goes to
        // the superclass.
        switch (keyCode) {
        case KeyEvent.KEYCODE_DPAD_CENTER:
        case KeyEvent.KEYCODE_ENTER:
            if (mActivityContext.getCameraSettings().getMode() == 0) {
            return true;
            }
            break;
        default:
            break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Leaves SNS mode. When check is false it removes the three fixed boxes and rebuilds all NUM
     * editable boxes from the current resource order. Either way it swaps which settings item is
     * visible.
     */
    public void backFromSNS(boolean check) {
        if (mIsSnsMode == true) {
            mIsSnsMode = false;
            if (check == false) {
                // Each fixed box is detached from the panel, its item is removed from the dim
                // controller, and the item is cleared so it no longer takes part in dimming.
                if (mDevButton != null) {
                    mLeftSideMenu.removeView(mDevButton);
                    TwGLItem v = (TwGLItem) mDevButton.removeView();
                    mActivityContext.getMenuDimController().removeButton(v);
                    v.clear();
                }
                if (mRefreshButton != null) {
                    mLeftSideMenu.removeView(mRefreshButton);
                    TwGLItem v = (TwGLItem) mRefreshButton.removeView();
                    mActivityContext.getMenuDimController().removeButton(v);
                    v.clear();
                }
                if (mShootingModeButton != null) {
                    mLeftSideMenu.removeView(mShootingModeButton);
                    TwGLItem v = (TwGLItem) mShootingModeButton.removeView();
                    mActivityContext.getMenuDimController().removeButton(v);
                    v.clear();
                }
                // The rebuilt boxes reuse the init row formula and anchors, and get this object as
                // their drag and drop listener again.
                for (int i = 0; i < NUM_OF_LEFT_SIDE_MENU; i++) {
                    TwGLSideMenuDragDropBox box = new TwGLSideMenuDragDropBox(mActivityContext,
                            LEFT_ITEM_START_POS_X, LEFT_ITEM_START_POS_Y
                            + (ITEM_HEIGHT + LEFT_ITEM_INTERVAL) * i, SIDE_MENU_WIDTH,
                            ITEM_HEIGHT);
                    MenuResourceBundle resource = mResource.getItem(i);
                    MenuCommand command = CommandBuilder.buildCommand(
                            resource.getCommandId(), mActivityContext,
                            mActivityContext.getMenuRoot(), mMenuResourceDepot,
                            this.getZorder() + 1);
                    TwGLItem menuItem = new TwGLItem(mActivityContext, ITEM_WIDTH, ITEM_HEIGHT,
                            resource, command, 2);
                    if (menuItem.getCommandId() == 36) {
                        menuItem.setToggleButton();
                    }
                    box.addView(menuItem);
                    menuItem.setAnchor(mAnchorList.get(i));
                    mLeftSideMenu.addView(box);
                    // Uses set, not add, so the list stays at NUM entries and indexes keep
                    // matching the anchors.
                    mDropBoxList.set(i, box);
                    box.setOnDragListener(this);
                    box.setOnDropListener(this);
                }
            }
            // The SNS settings item exists only after refreshForSNS, so it is hidden only when
            // present, and the regular settings item is shown again.
            if (mShareshotSettingButton != null) {
                mShareshotSettingButton.setVisibility(4);
            }
            if (mSettingButton != null) {
                mSettingButton.setVisibility(0);
            }
        }
    }

    public void refreshForSNS() {
        // Enters SNS mode. Its resource bundles come from the depot's id map entries 54, 3 and 1,
        // not from the editable resource list, so the user's order is left untouched.
        if (mIsSnsMode == false) {
            mIsSnsMode = true;
            ResourceIDMap.ResourceIDSet resourceIDSetDev = mActivityContext
                    .getMenuResourceDepot().mResourceIDMap
                    .get(54);
            MenuResourceBundle bundleDev = new MenuResourceBundle(
                    resourceIDSetDev.mNormal, resourceIDSetDev.mPress,
                    resourceIDSetDev.mDim, resourceIDSetDev.mTitle,
                    54);
            ResourceIDMap.ResourceIDSet resourceIDSetRefresh = mActivityContext
                    .getMenuResourceDepot().mResourceIDMap
                    .get(3);
            MenuResourceBundle bundleRefresh = new MenuResourceBundle(
                    resourceIDSetRefresh.mNormal, resourceIDSetRefresh.mPress,
                    resourceIDSetRefresh.mDim, resourceIDSetRefresh.mTitle,
                    3);
            ResourceIDMap.ResourceIDSet resourceIDSetShootingmode = mActivityContext
                    .getMenuResourceDepot().mResourceIDMap
                    .get(1);
            MenuResourceBundle bundleShootingmode = new MenuResourceBundle(
                    resourceIDSetShootingmode.mNormal,
                    resourceIDSetShootingmode.mPress,
                    resourceIDSetShootingmode.mDim,
                    resourceIDSetShootingmode.mTitle,
                    1);
            // Detaches the first four editable boxes from the panel by fixed index.
            mLeftSideMenu.removeView(mDropBoxList.get(0));
            mLeftSideMenu.removeView(mDropBoxList.get(1));
            mLeftSideMenu.removeView(mDropBoxList.get(2));
            mLeftSideMenu.removeView(mDropBoxList.get(3));
            // Empties every listed box and drops its item from the dim controller; the empty boxes
            // stay in mDropBoxList so backFromSNS can replace them by index.
            for (TwGLSideMenuDragDropBox box : mDropBoxList) {
                TwGLItem v = (TwGLItem) box.removeView();
                mActivityContext.getMenuDimController().removeButton(v);
                v.clear();
            }
            // The fixed boxes fill rows 0, 1 and 2 with the items for commands 3, 54 and 1. Their
            // items are panel-wide rather than ITEM_WIDTH.
            mRefreshButton = new TwGLSideMenuDragDropBox(mActivityContext,
                    LEFT_ITEM_START_POS_X, LEFT_ITEM_START_POS_Y, SIDE_MENU_WIDTH,
                    ITEM_HEIGHT);
            MenuCommand command = CommandBuilder.buildCommand(
                    3, mActivityContext,
                    mActivityContext.getMenuRoot(), mMenuResourceDepot,
                    this.getZorder() + 1);
            TwGLItem menuItem = new TwGLItem(mActivityContext,
                    SIDE_MENU_WIDTH, ITEM_HEIGHT, bundleRefresh, command,
                    2);
            mRefreshButton.addView(menuItem);
            // Only the row-0 box has its dim state and drag vibration turned off.
            mRefreshButton.setDim(false);
            mRefreshButton.setDragVibration(false);
            mLeftSideMenu.addView(mRefreshButton);
            menuItem.setAnchor(mAnchorList.get(0));
            mDevButton = new TwGLSideMenuDragDropBox(mActivityContext,
                    LEFT_ITEM_START_POS_X, LEFT_ITEM_START_POS_Y
                            + (ITEM_HEIGHT + LEFT_ITEM_INTERVAL), SIDE_MENU_WIDTH,
                    ITEM_HEIGHT);
            command = CommandBuilder.buildCommand(
                    54, mActivityContext,
                    mActivityContext.getMenuRoot(), mMenuResourceDepot,
                    this.getZorder() + 1);
            TwGLItem menuItem2 = new TwGLItem(mActivityContext,
                    SIDE_MENU_WIDTH, ITEM_HEIGHT, bundleDev, command,
                    2);
            mDevButton.addView(menuItem2);
            mLeftSideMenu.addView(mDevButton);
            menuItem2.setAnchor(mAnchorList.get(1));
            mShootingModeButton = new TwGLSideMenuDragDropBox(
                    mActivityContext, LEFT_ITEM_START_POS_X,
                    LEFT_ITEM_START_POS_Y + (ITEM_HEIGHT + LEFT_ITEM_INTERVAL) * 2,
                    SIDE_MENU_WIDTH, ITEM_HEIGHT);
            command = CommandBuilder.buildCommand(
                    1,
                    mActivityContext, mActivityContext.getMenuRoot(),
                    mMenuResourceDepot, this.getZorder() + 1);
            TwGLItem menuItem3 = new TwGLItem(mActivityContext,
                    SIDE_MENU_WIDTH, ITEM_HEIGHT, bundleShootingmode, command,
                    2);
            mShootingModeButton.addView(menuItem3);
            mLeftSideMenu.addView(mShootingModeButton);
            menuItem3.setAnchor(mAnchorList.get(2));
            // While in SNS mode the regular settings item is hidden and the SNS settings item
            // takes its row and anchor.
            if (mSettingButton != null) {
                mSettingButton.setVisibility(4);
            }
            // The SNS settings item is built once on the first entry and only shown again on later
            // entries.
            if (mShareshotSettingButton == null) {
                ResourceIDMap.ResourceIDSet resourceIDSetSNS = mActivityContext
                        .getMenuResourceDepot().mResourceIDMap
                        .get(53);
                MenuResourceBundle bundleSNS = new MenuResourceBundle(
                        resourceIDSetSNS.mNormal, resourceIDSetSNS.mPress,
                        resourceIDSetSNS.mDim, resourceIDSetSNS.mTitle,
                        53);
                command = CommandBuilder.buildCommand(53,
                        mActivityContext, mActivityContext.getMenuRoot(),
                        mMenuResourceDepot, this.getZorder() + 1);
                mShareshotSettingButton = new TwGLItem(mActivityContext,
                        SIDE_MENU_WIDTH, ITEM_HEIGHT, bundleSNS, command,
                        2);
                mShareshotSettingButton.setAnchor(mAnchorList.get(NUM_OF_LEFT_SIDE_MENU));
                mShareshotSettingButton.moveBaseLayoutAbsolute(
                        SETTING_BG_POS_X, LEFT_ITEM_START_POS_Y
                                + (ITEM_HEIGHT + LEFT_ITEM_INTERVAL)
                                * NUM_OF_LEFT_SIDE_MENU);
                mLeftSideMenu.addView(mShareshotSettingButton);
            } else {
                mShareshotSettingButton.setVisibility(0);
            }
        }
    }

    /**
     * Pairs each box's item with the anchor at the same index; it assumes every listed box holds
     * an item.
     */
    public void refreshAnchors() {
        TwGLItem item;
        for (int idx = 0; idx < mDropBoxList.size(); idx++) {
            item = (TwGLItem)(mDropBoxList.get(idx)).getView();
            item.setAnchor(mAnchorList.get(idx));
        }
    }

    /**
     * Reorders the resource list from the order string saved in the camera settings, then gives
     * each box a fresh item and command for its new entry.
     */
    public void refreshEditableMenu() {
        mResource.resetOrder(mActivityContext.getCameraSettings().getCameraSideMenuOrder());
        int idx = 0;
        for (TwGLSideMenuDragDropBox box : mDropBoxList) {
            TwGLItem v = (TwGLItem)box.removeView();
            v.clear();
            mActivityContext.getMenuDimController().removeButton(v);
            MenuResourceBundle resource = mResource.getItem(idx++);
            MenuCommand command =
                    CommandBuilder.buildCommand(resource.getCommandId(),
                           mActivityContext, mActivityContext.getMenuRoot(), mMenuResourceDepot, this.getZorder() + 1);
            TwGLItem menuItem = new TwGLItem(mActivityContext, ITEM_WIDTH, ITEM_HEIGHT, resource, command, 2);
            if (menuItem.getCommandId() == 36){
                menuItem.setToggleButton();
            }
            box.addView(menuItem);
        }
    }

    /**
     * Rebuilds each box's item in the current resource order. It is skipped in SNS mode, where the
     * listed boxes were emptied by refreshForSNS.
     */
    public void refresh() {
        if(mActivityContext == null){
            return;
        }
        if (mIsSnsMode == false) {
            int idx = 0;
            for (TwGLSideMenuDragDropBox box : mDropBoxList) {
                TwGLItem v = (TwGLItem)box.removeView();
                mActivityContext.getMenuDimController().removeButton(v);
                v.clear();
                MenuResourceBundle resource = mResource.getItem(idx++);
                MenuCommand command =
                        CommandBuilder.buildCommand(resource.getCommandId(),
                                mActivityContext, mActivityContext.getMenuRoot(), mMenuResourceDepot, this.getZorder() + 1);
                TwGLItem menuItem = new TwGLItem(mActivityContext, ITEM_WIDTH, ITEM_HEIGHT, resource, command, 2);
                if (menuItem.getCommandId() == 36){
                    menuItem.setToggleButton();
                }
                box.addView(menuItem);
            }
        }
    }

    /**
     * Returns early while the activity is being destroyed. The flag passed to the thumbnail is
     * true only when the shooting mode is 15.
     */
    public void updateThumbnailButton() {
        if(mActivityContext.isActivityDestoying())
            return;
        if (mThumbnailButton != null && mActivityContext != null) {
            mThumbnailButton.update(
                    mActivityContext.getCameraSettings().getShootingMode() == 15);
        }
    }

    public void updateThumbnailButton(Bitmap thumbnail, int rotation, boolean isFinalThumbnail) {
        if (mThumbnailButton != null) {
            mThumbnailButton.update(thumbnail, rotation, isFinalThumbnail);
        }
    }

    /**
     * TwGLItemDataButton views get false so they handle their own touch. Every other event returns
     * true and is consumed.
     */
    @Override
    public boolean onTouch(TwGLView v, MotionEvent event) {
        if(v instanceof TwGLItemDataButton){
            return false;
        }
        // Every event is forwarded to the shutter button so its pressed state follows the finger;
        // isShutterPressed reads that state.
        mShutterButton.onTouchEvent(event);

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            Log.v(TAG, "onTouch MotionEvent.ACTION_DOWN");
            // A finger down acts as a camera key press on the activity and stops the shutter from
            // being dragged.
            mActivityContext.onKeyDown(KeyEvent.KEYCODE_CAMERA, null);
            mShutterButton.setDraggable(false);
            break;

        case MotionEvent.ACTION_UP:
            Log.v(TAG, "onTouch MotionEvent.ACTION_UP : " + mActivityContext.isCaptureEnabled());

            // While the timer is counting, this branch is skipped so the release still reaches
            // onKeyUp below.
            if (!mActivityContext.isCaptureEnabled() &&
                    !((Camera) mActivityContext).isTimerCounting()) {
                // Menus are closed until capture becomes enabled. Each processBack pops one menu
                // and an empty stack enables capture, so the loop ends. The camera key-up is then
                // not sent.
                while (!mActivityContext.isCaptureEnabled()) {
                    mActivityContext.processBack();
                }
                return true;
            }

            mActivityContext.onKeyUp(KeyEvent.KEYCODE_CAMERA, null);
            break;

        case MotionEvent.ACTION_CANCEL:
            // A cancel during capture in shooting mode 0 is ignored; otherwise the activity
            // cancels the shutter action.
            if (((Camera) mActivityContext).isCapturing() &&
                            mActivityContext.getCameraSettings().getShootingMode() == 0) {
                Log.v(TAG, "return isCapturing..");
                return true;
            }
            ((Camera) mActivityContext).shutterButtonCancelAction();
            break;
        }

        return true;
    }

    /**
     * The shutter (tag 32), the thumbnail (tag 29) and the mode switch (tag 0) are handled. It
     * returns false when the activity is missing, when capturing, when the preview has not
     * started, or while the gallery is launching.
     */
    @Override
    public boolean onClick(TwGLView v) {
        if (mActivityContext == null){
            Log.v(TAG, "mActivityContext is null");
            return false;
        }

        // Clicks from the shutter and the thumbnail do not resynchronize dimming; other tags do.
        if (Integer.valueOf(v.getTag()) != 32
                && Integer.valueOf(v.getTag()) != 29) {
            mActivityContext.getMenuDimController().synchronizeDim();
        }

        if (((Camera) mActivityContext).isCapturing()) {
            Log.v(TAG, "return isCapturing..");
            return false;
        }

        if (!((Camera) mActivityContext).isPreviewStarted()) {
            Log.v(TAG, "return isStartPreview..");
            return false;
        }

        if (((Camera) mActivityContext).getIsLaunchGallery()) {
            Log.v(TAG, "return getIsLaunchGallery..");
            return false;
        }

        Log.v(TAG, "onClick: " + Integer.valueOf(v.getTag()));
        switch (Integer.valueOf(v.getTag())) {
        case 32:
            // An unfocused shutter click is consumed without taking a picture. Otherwise, if
            // capture is off and no timer runs, menus are popped just as in onTouch's ACTION_UP
            // branch; if not, a full camera key press is sent.
            if (!v.isFocused()) {
                return true;
            }
            if (!mActivityContext.isCaptureEnabled() &&
                                !((Camera) mActivityContext).isTimerCounting()) {
                                    while (!mActivityContext.isCaptureEnabled()) {
                                        mActivityContext.processBack();
                                    }
                                    return true;
            }
            mActivityContext.onKeyDown(KeyEvent.KEYCODE_CAMERA, null);
            mActivityContext.onKeyUp(KeyEvent.KEYCODE_CAMERA, null);

            return true;
        // Opens the gallery in quickview and pops one menu if capture is still disabled.
        case 29:
            ((Camera) mActivityContext).onLaunchGallery("quickview",null);
            if (!mActivityContext.isCaptureEnabled()) {
                mActivityContext.processBack();
            }
            return true;
        case 0:
            mActivityContext.onModechanged();
            return true;
        default:
            break;
        }

        return false;
    }

    /**
     * Same effect as lockModeButton: the switch is locked and drawn at half opacity.
     */
    public void setModeButtonDimmed() {
        mModeButton.lockButton(true);
        mModeButton.setAlpha(0.5f);
    }

    public void setChkSideMenuItemsShow (boolean chk){
        mChkSideMenuItemsShow = chk;
    }

    public boolean getChkSideMenuItemsShow() {
        return mChkSideMenuItemsShow;
    }

    /**
     * Toggles the left panel, thumbnail and mode switch together, but never the shutter, so
     * shooting stays possible while they are hidden.
     */
    public void showSideMenuItems(){
        mLeftSideMenu.setVisibility(0);
        mThumbnailButton.setVisibility(0);
        mModeButton.setVisibility(0);
        setChkSideMenuItemsShow(true);
    }

    public void hideSideMenuItems() {
        mLeftSideMenu.setVisibility(4);
        mThumbnailButton.setVisibility(4);
        mModeButton.setVisibility(4);
        setChkSideMenuItemsShow(false);
    }

    /**
     * Shows or hides the whole group, anchors included, while leaving each child's own visibility
     * as it was.
     */
    public void showSideMenu() {
        mSideMenuGroup.setVisibility(0);
    }

    public void hideSideMenu() {
        mSideMenuGroup.setVisibility(4);
    }

    public void showBackground(){
        mLeftBackground.setVisibility(0);
        mRightBackground.setVisibility(0);
    }

    public void hideBackground() {
        mLeftBackground.setVisibility(4);
        mRightBackground.setVisibility(4);
    }

    @Override
    protected void onShow() {
        mActivityContext.getMenuDimController().synchronizeDim();
    }

    /**
     * This menu is the base of the stack, so going back from it finishes the activity.
     */
    @Override
    public void onBack() {
        mActivityContext.finish();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Camera, center and enter key releases are consumed here and not passed on; all other
        // keys return false.
        switch (keyCode){
            case KeyEvent.KEYCODE_CAMERA:
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                return true;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onDragStart(TwGLView view, float x, float y) {
        TwGLEditableShortcutMenu menu = null;
        try {
            menu = (TwGLEditableShortcutMenu)mActivityContext.getMenuResourceDepot().mMenus.get(40);
        } catch (NullPointerException ex) {
            return;
        }
        if (menu == null || (menu != null && !menu.isActive())){
            MenuCommand command = CommandBuilder.buildCommand(40,
                    mActivityContext, mActivityContext.getEditableShortcutMenuRoot(), mMenuResourceDepot);
            command.execute();
        }
    }

    @Override
    public void onDrag(TwGLView view, float x, float y, float deltaX, float deltaY) {
        try {
            // While the pointer is over either panel, the shortcut menu recomputes its own order.
            if (mLeftSideMenu.getClipRect().contains((int)x, (int)y) ||
                    mRightSideMenu.getClipRect().contains((int)x, (int)y)) {
                TwGLEditableShortcutMenu menu = (TwGLEditableShortcutMenu)mActivityContext.getMenuResourceDepot().mMenus.get(40);
                if (menu !=null){
                    menu.resetOrder();
                }
            }
        } catch (NullPointerException ex) {
            return;
        }
    }

    @Override
    public void onDragEnd(TwGLView view, float x, float y) {
        // Ending a drag first writes this panel's order, then lets the shortcut menu write its
        // order.
        try {
            resetOrder();
            TwGLEditableShortcutMenu menu = (TwGLEditableShortcutMenu)mActivityContext.getMenuResourceDepot().mMenus.get(40);
            if (menu != null){
                menu.resetOrder();
            }
        } catch (NullPointerException ex) {
            return;
        }
    }

    @Override
    public void onDrop(TwGLView view) {
        resetOrder();
    }

    /**
     * Writes the box order into mResource as a comma-separated list of command ids with a fixed 27
     * at the end; for example, boxes holding 5, 7, 9 and 11 give "5,7,9,11,27".
     */
    public void resetOrder(){
        StringBuilder sb =  new StringBuilder();
        // Only when fewer than NUM boxes exist are the two mDelCommand ids put in front; any id
        // still found in a box is first replaced by 99.
        if(mDropBoxList.size() < NUM_OF_LEFT_SIDE_MENU){
            for (TwGLSideMenuDragDropBox box : mDropBoxList){
                TwGLItem item = (TwGLItem)box.getView();
                if (item.getCommandId() == mDelCommand[0]){
                    mDelCommand[0] = 99;
                }
                if (item.getCommandId() == mDelCommand[1]){
                    mDelCommand[1] = 99;
                }
            }
            sb.append(mDelCommand[0]).append(",").append(mDelCommand[1]).append(",");
        }
        for (TwGLSideMenuDragDropBox box : mDropBoxList){
            TwGLItem item = (TwGLItem)box.getView();
            sb.append(item.getCommandId()).append(",");
        }
        sb.append(27);
        mResource.resetOrder(sb.toString());
    }

    @Override
    public void onPause() {
        // Cancels pending thumbnail updates when the activity pauses.
        mThumbnailButton.removeUptateMessage();
    }

    public void moveModeButton() {
        if (mModeButton != null) {
            mModeButton.setCameraSelected();
        }
    }

    public void updateThumbnailButton(String thumbnailPath) {
        if (mThumbnailButton != null) {
            mThumbnailButton.update(thumbnailPath, false);
        }
    }

    public void lockModeButton() {
        mModeButton.lockButton(true);
        mModeButton.setAlpha(0.5f);
    }

    public void unLockModeButton() {
        mModeButton.lockButton(false);
        mModeButton.setAlpha(1.0f);
    }

    /**
     * Box backgrounds follow isShow, and the settings item is dimmed while editing is shown.
     */
    public void showEditBackground(boolean isShow) {
        for (TwGLSideMenuDragDropBox tmp : mDropBoxList) {
            if (tmp != null) {
                if (isShow) {
                    tmp.setNormalBGVisibility(0);
                } else {
                    tmp.setNormalBGVisibility(4);
                }
            }
        }

        if (mSettingButton != null) {
            mSettingButton.setDim(isShow);
        }
        if (null != mEditableBackground) {
            // The editable background is toggled only in wide resolution; in other resolutions it
            // stays hidden.
            if (CameraResolution.isWideResolution(
                    mActivityContext.getCameraSettings().getCameraResolution())) {
                if (isShow) {
                    mEditableBackground.setVisibility(0);
                } else {
                    mEditableBackground.setVisibility(4);
                }
            }
        }
    }

    /**
     * Reflects the touch events onTouch forwards to the shutter.
     */
    public boolean isShutterPressed(){
        return mShutterButton.isPressed();
    }
}
