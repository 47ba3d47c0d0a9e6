/*
 * Builds and drives a camcorder overlay of two columns on a GL view tree. The left column holds
 * reorderable shortcut items in drag-and-drop boxes, with a fixed setting item below them. The
 * right column holds the mode switch, the shutter and the thumbnail. init lays everything out from
 * the shared EditableResourceDataBase. The drag and drop callbacks write the current box order
 * back to that resource through resetOrder, and refresh and refreshEditableMenu rebuild the items
 * from it. Shutter touches become camera key down and up events on the activity, clicks are
 * dispatched by view tag, and the show and hide methods switch backgrounds according to the
 * camcorder resolution setting.
 */
package com.sec.android.app.camera.glwidget;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.sec.android.app.camera.AbstractCameraActivity;
import com.sec.android.app.camera.Camcorder;
import com.sec.android.app.camera.CameraResolution;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.resourcedata.EditableResourceDataBase;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;
import com.sec.android.glview.TwGLButton;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

import java.util.ArrayList;

public class TwGLCamcorderSideMenu extends MenuBase implements TwGLView.OnTouchListener, TwGLView.OnDragListener,
        TwGLDragDropBox.OnDropListener {
    protected static final String TAG = "TwGLCamcorderSideMenu";

    public static final int SIDE_MENU_WIDTH = (int) TwGLContext.getDimension(R.dimen.sidemenu_width);
    public static final int SIDE_MENU_HEIGHT = (int) TwGLContext.getDimension(R.dimen.sidemenu_height);
    private static final int NUM_OF_LEFT_SIDE_MENU = TwGLContext.getInteger(R.integer.sidemenu_left_num_of_item);
    public static final int ITEM_WIDTH = (int) TwGLContext.getDimension(R.dimen.item_width);
    public static final int ITEM_HEIGHT = (int) TwGLContext.getDimension(R.dimen.item_height);
    /**
     * Centres each item horizontally in the left column; for example, a width of 120 and an item
     * width of 80 give an x offset of 20.
     */
    public static final int LEFT_ITEM_START_POS_X = (SIDE_MENU_WIDTH - ITEM_WIDTH) / 2;
    public static final int LEFT_ITEM_START_POS_Y = (int) TwGLContext.getDimension(R.dimen.sidemenu_left_item_start_pos_y);
    /**
     * Spreads NUM_OF_LEFT_SIDE_MENU + 1 item slots (the boxes plus the setting item) over the
     * height between the top and bottom margins, with this gap between slots. For example, height
     * 720, start 20, item 80 and 4 boxes give (720 - 40 - 400) / 4 = 70, so slot i sits at 20 +
     * 150 * i. Integer division drops any remainder.
     */
    public static final int LEFT_ITEM_INTERVAL = (SIDE_MENU_HEIGHT - (LEFT_ITEM_START_POS_Y * 2) - ITEM_HEIGHT * (NUM_OF_LEFT_SIDE_MENU + 1)) / NUM_OF_LEFT_SIDE_MENU;

    /**
     * Aligns the right column flush with the right screen edge.
     */
    private static final int RIGHT_SIDE_MENU_POS_X = (int) TwGLContext.getDimension(R.dimen.screen_width) - SIDE_MENU_WIDTH;

    private static final int SHUTTER_BUTTON_POS_X = (int) TwGLContext.getDimension(R.dimen.sidemenu_shutter_button_pos_x);
    private static final int SHUTTER_BUTTON_POS_Y = (int) TwGLContext.getDimension(R.dimen.sidemenu_shutter_button_pos_y);

    private static final int MODE_BUTTON_POS_X = (int) TwGLContext.getDimension(R.dimen.sidemenu_mode_button_pos_x)
            - (int) TwGLContext.getDimension(R.dimen.modeswitchbutton_touch_padding);
    private static final int MODE_BUTTON_POS_Y = (int) TwGLContext.getDimension(R.dimen.sidemenu_mode_button_pos_y);

    private static final int THUMBNAIL_BUTTON_POS_X = (SIDE_MENU_WIDTH - (int) TwGLContext
            .getDimension(R.dimen.thumbnail_button_width)) / 2;
    private static final int THUMBNAIL_BUTTON_POS_Y = (int) TwGLContext.getDimension(R.dimen.sidemenu_thumnail_button_pos_y);

    /**
     * The setting item is a full column width wide, unlike the boxed items, so it is placed from
     * the item x position with a small extra offset.
     */
    private static final int SETTING_BG_POS_X = LEFT_ITEM_START_POS_X + 2;

    public static final int ANCHOR_HEIGHT = (int) TwGLContext.getDimension(R.dimen.sidemenu_anchor_height);

    /**
     * Ordered item bundles: indices 0 to NUM_OF_LEFT_SIDE_MENU - 1 fill the boxes and index
     * NUM_OF_LEFT_SIDE_MENU feeds the setting item.
     */
    private EditableResourceDataBase mResource;
    /**
     * Boxes in slot order from top to bottom; resetOrder reads the current order from this list.
     */
    private ArrayList<TwGLSideMenuDragDropBox> mDropBoxList = new ArrayList<TwGLSideMenuDragDropBox>();
    /**
     * One anchor per slot, NUM_OF_LEFT_SIDE_MENU + 1 in all; the last one belongs to the setting
     * item.
     */
    private ArrayList<TwGLImage> mAnchorList = new ArrayList<TwGLImage>();

    private TwGLViewGroup mSideMenuGroup;
    private TwGLViewGroup mLeftSideMenu;
    private TwGLViewGroup mRightSideMenu;
    private TwGLButton mShutterButton;
    private TwGLModeSwitchButton mModeButton;
    private TwGLThumbnailButton mThumbnailButton;
    private TwGLItem mSettingButton;
    private TwGLImage mRightBackground;
    private TwGLImage mLeftBackground;
    private TwGLImage mEditableBackground;

    public TwGLCamcorderSideMenu(AbstractCameraActivity context, int menuId, TwGLViewGroup parent,
            MenuResourceDepot resourceDepot) {
        super(context, menuId, parent, resourceDepot, 1, true);
        // Marks the menu visible and enabled for capture and touch before init builds the views.
        mVisibility = true;
        setCaptureEnabled(true);
        setTouchHandled(true);
        init(parent, menuId);
    }

    private void init(TwGLViewGroup parent, int menuId) {
        mActivityContext.getMenuResourceDepot().getResource(3025);
        // Every box item and the setting item are created from bundles fetched by index from this
        // resource, so its order decides which command lands in which slot.
        mResource = (EditableResourceDataBase) mActivityContext.getMenuResourceDepot().getResource(3026);

        mLeftSideMenu = new TwGLViewGroup(mActivityContext.getGLContext(), 0, 0, SIDE_MENU_WIDTH, SIDE_MENU_HEIGHT);
        mRightSideMenu = new TwGLViewGroup(mActivityContext.getGLContext(), RIGHT_SIDE_MENU_POS_X, 0, SIDE_MENU_WIDTH,
                SIDE_MENU_HEIGHT);

        mRightBackground = new TwGLImage(mActivityContext.getGLContext(), 0, 0, R.drawable.camera_normal_opacity_r_bg);
        mLeftBackground = new TwGLImage(mActivityContext.getGLContext(), 0, 0, R.drawable.camera_normal_opacity_l_bg);
        mEditableBackground = new TwGLImage(mActivityContext.getGLContext(), 0, 0,
                R.drawable.camera_normal_left_widelview_landscape);
        // Starts hidden; only showEditBackground reveals it, and only at wide resolutions.
        mEditableBackground.setVisibility(View.INVISIBLE);

        mModeButton = new TwGLModeSwitchButton(mActivityContext, MODE_BUTTON_POS_X, MODE_BUTTON_POS_Y, false);
        mModeButton.setTag(0);
        mModeButton.setOnModeChangedListener(new TwGLModeSwitchButton.OnModeChangedListener() {
            @Override
            public void onModeChanged(int newMode) {
                // Only a switch to mode 0 is acted on: the button locks first and then the
                // activity is told to change mode.
                if (newMode == 0) {
                    mModeButton.lockButton(true);
                    mActivityContext.onModechanged();
                }
            }
        });

        mShutterButton = new TwGLButton(mActivityContext.getGLContext(), SHUTTER_BUTTON_POS_X, SHUTTER_BUTTON_POS_Y,
                R.drawable.camcorder_standby_shutter_normal, R.drawable.camcorder_standby_shutter_press,
                R.drawable.camcorder_standby_shutter_normal, 0);
        // The shutter gets both listeners. Recording is driven by onTouch, and its click under tag
        // 32 is simply consumed.
        mShutterButton.setOnTouchListener(this);
        mShutterButton.setOnClickListener(this);
        mShutterButton.setTag(32);
        mShutterButton.setMute(true);

        // Which thumbnail variant is built depends on whether the activity returns a key from
        // getChkKeyFromApp; the two differ only in the last constructor flag.
        if (mActivityContext.getChkKeyFromApp() == null) {
            mThumbnailButton = new TwGLThumbnailButton(mActivityContext, THUMBNAIL_BUTTON_POS_X, THUMBNAIL_BUTTON_POS_Y,
                    false, false);
        } else {
            mThumbnailButton = new TwGLThumbnailButton(mActivityContext, THUMBNAIL_BUTTON_POS_X, THUMBNAIL_BUTTON_POS_Y,
                    false, true);
        }
        mThumbnailButton.setOnClickListener(this);
        mThumbnailButton.setTag(29);

        mRightSideMenu.addView(mRightBackground);
        mRightSideMenu.addView(mModeButton);
        mRightSideMenu.addView(mShutterButton);
        mRightSideMenu.addView(mThumbnailButton);

        // The editable background is added before the normal background, so it is drawn underneath
        // it.
        mLeftSideMenu.addView(mEditableBackground);
        mLeftSideMenu.addView(mLeftBackground);

        int i = 0;
        // After this loop i equals NUM_OF_LEFT_SIDE_MENU, and the setting item below reuses it as
        // both its resource index and its slot.
        for (; i < NUM_OF_LEFT_SIDE_MENU; i++) {
            TwGLSideMenuDragDropBox box = new TwGLSideMenuDragDropBox(mActivityContext, LEFT_ITEM_START_POS_X,
                    (LEFT_ITEM_START_POS_Y + (ITEM_HEIGHT + LEFT_ITEM_INTERVAL) * i), SIDE_MENU_WIDTH, ITEM_HEIGHT);
            MenuResourceBundle b = mResource.getItem(i);
            MenuCommand c = CommandBuilder.buildCommand(b.getCommandId(), mActivityContext, mActivityContext.getMenuRoot(),
                    mMenuResourceDepot, getZorder() + 1);
            TwGLItem item = new TwGLItem(mActivityContext, ITEM_WIDTH, ITEM_HEIGHT, b, c, 2);
            // Items with command id 3022 behave as toggles; refresh and refreshEditableMenu repeat
            // this check when they rebuild items.
            if (item.getCommandId() == 3022) {
                item.setToggleButton();
            }
            box.addView(item);
            mLeftSideMenu.addView(box);
            mDropBoxList.add(box);
            // Each box reports drags to onDragStart, onDrag and onDragEnd and drops to onDrop, so
            // any reorder is written back through resetOrder.
            box.setOnDragListener(this);
            box.setOnDropListener(this);
        }
        MenuResourceBundle b = mResource.getItem(i);
        MenuCommand c = CommandBuilder.buildCommand(b.getCommandId(), mActivityContext, mActivityContext.getMenuRoot(),
                mMenuResourceDepot, getZorder() + 1);
        mSettingButton = new TwGLItem(mActivityContext, SIDE_MENU_WIDTH, ITEM_HEIGHT, b, c, 2);
        // The setting item also reports drags, but it is not in mDropBoxList, so it never takes
        // part in the order that resetOrder writes.
        mSettingButton.setOnDragListener(this);
        mSettingButton.setOnTouchListener(this);
        mSettingButton.moveBaseLayoutAbsolute(SETTING_BG_POS_X, (LEFT_ITEM_START_POS_Y + (ITEM_HEIGHT + LEFT_ITEM_INTERVAL) * i));

        mLeftSideMenu.addView(mSettingButton);

        mSideMenuGroup = new TwGLViewGroup(mActivityContext.getGLContext(), 0, 0);
        mSideMenuGroup.setTag(menuId);
        mSideMenuGroup.addView(mLeftSideMenu);
        mSideMenuGroup.addView(mRightSideMenu);
        // anchor image
        for (i = 0; i < (NUM_OF_LEFT_SIDE_MENU + 1); i++) {
            TwGLImage anchor = new TwGLImage(mActivityContext.getGLContext(), SIDE_MENU_WIDTH, (LEFT_ITEM_START_POS_Y
                    + (ITEM_HEIGHT + LEFT_ITEM_INTERVAL) * i + (ITEM_HEIGHT - ANCHOR_HEIGHT) / 2),
                    R.drawable.camera_option_popup_anker);
            anchor.setVisibility(View.INVISIBLE);
            mAnchorList.add(anchor);
            mSideMenuGroup.addView(anchor);
        }
        // Binds the last anchor to the setting item; refreshAnchors binds the others to the items
        // currently in the boxes.
        mSettingButton.setAnchor(mAnchorList.get(NUM_OF_LEFT_SIDE_MENU));
        refreshAnchors();

        // The initial background state follows the current camcorder resolution: hidden for wide
        // resolutions, shown otherwise.
        if (CameraResolution.isWideResolution(mActivityContext.getCameraSettings().getCamcorderResolution())) {
            hideBackground();
        } else {
            showBackground();
        }

        parent.addView(mSideMenuGroup);
        if (mActivityContext != null)
            mActivityContext.getMenuDimController().synchronizeDim();
    }

    public void hideAnchors() {
        for (TwGLImage image : mAnchorList) {
            image.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Looks each item up through its box, so it must be called again after the boxes get new
     * items; refresh and refreshEditableMenu do not attach anchors themselves.
     */
    public void refreshAnchors() {
        for (int i = 0; i < NUM_OF_LEFT_SIDE_MENU; i++) {
            TwGLItem item = (TwGLItem) mDropBoxList.get(i).getView();
            item.setAnchor(mAnchorList.get(i));
        }
    }

    /**
     * Reloads the order saved in the camera settings into the resource, then replaces every box
     * item in that order. Each old item is cleared and removed from the dim controller, so no
     * stale button keeps being dimmed.
     */
    public void refreshEditableMenu() {
        mResource.resetOrder(mActivityContext.getCameraSettings().getCamcorderSideMenuOrder());
        int i = 0;
        for (TwGLSideMenuDragDropBox box : mDropBoxList) {
            TwGLItem removedItem = (TwGLItem) box.removeView();
            removedItem.clear();
            mActivityContext.getMenuDimController().removeButton(removedItem);
            MenuResourceBundle b = mResource.getItem(i++);
            MenuCommand c = CommandBuilder.buildCommand(b.getCommandId(), mActivityContext, mActivityContext.getMenuRoot(),
                    mMenuResourceDepot, getZorder() + 1);
            TwGLItem item = new TwGLItem(mActivityContext, ITEM_WIDTH, ITEM_HEIGHT, b, c, 2);
            if (item.getCommandId() == 3022) {
                item.setToggleButton();
            }
            box.addView(item);
        }
    }

    /**
     * Same rebuild as refreshEditableMenu, but it keeps the resource's current order instead of
     * reloading it from settings, and does nothing when the activity is null.
     */
    public void refresh() {
        if (mActivityContext != null) {
            int i = 0;
            for (TwGLSideMenuDragDropBox box : mDropBoxList) {
                TwGLItem removedItem = (TwGLItem) box.removeView();
                mActivityContext.getMenuDimController().removeButton(removedItem);
                removedItem.clear();
                MenuResourceBundle b = mResource.getItem(i++);
                MenuCommand c = CommandBuilder.buildCommand(b.getCommandId(), mActivityContext, mActivityContext.getMenuRoot(),
                        mMenuResourceDepot, getZorder() + 1);
                TwGLItem item = new TwGLItem(mActivityContext, ITEM_WIDTH, ITEM_HEIGHT, b, c, 2);
                if (item.getCommandId() == 3022) {
                    item.setToggleButton();
                }
                box.addView(item);
            }
        }
    }

    public void updateThumbnailButton() {
        if (mThumbnailButton != null) {
            mThumbnailButton.update();
        }
    }

    public void updateEmptyButton() {
        if (mThumbnailButton != null) {
            mThumbnailButton.updateEmptyButton();
        }
    }

    /**
     * The null checks in these thumbnail updates let calls made before init finishes, or without a
     * thumbnail, pass silently.
     */
    public void updateThumbnailButton(Bitmap data, int mode, boolean isPhoto) {
        if (mThumbnailButton != null)
            mThumbnailButton.update(data, mode, isPhoto);
    }

    /* Thumbnail */
    public void updateThumbnailButton(final String file_name, boolean isScannerCompleted) {
        if (mThumbnailButton != null) {
            mThumbnailButton.update(file_name, isScannerCompleted);
        }
    }

    /**
     * Shows the thumbnail along with the left column and mode button; hideSideMenuItems leaves the
     * thumbnail, shutter and right background as they are.
     */
    public void showSideMenuItems() {
        mLeftSideMenu.setVisibility(View.VISIBLE);
        mThumbnailButton.setVisibility(View.VISIBLE);
        mModeButton.setVisibility(View.VISIBLE);
    }

    public void hideSideMenuItems() {
        mLeftSideMenu.setVisibility(View.INVISIBLE);
        mModeButton.setVisibility(View.INVISIBLE);
    }

    public void showSideMenu() {
        mLeftSideMenu.setVisibility(View.VISIBLE);
        // The right background shows at non-wide resolutions and also when the resolution value is
        // 15, even if that value counts as wide.
        if (!CameraResolution.isWideResolution(mActivityContext.getCameraSettings().getCamcorderResolution())
                || (mActivityContext.getCameraSettings().getCamcorderResolution() == 15)) {
            mRightBackground.setVisibility(View.VISIBLE);
        } else {
            mRightBackground.setVisibility(View.INVISIBLE);
        }
        mShutterButton.setVisibility(View.VISIBLE);
        mThumbnailButton.setVisibility(View.VISIBLE);
        mModeButton.setVisibility(View.VISIBLE);
    }

    public void hideSideMenu() {
        mLeftSideMenu.setVisibility(View.INVISIBLE);
        mRightBackground.setVisibility(View.INVISIBLE);
        mShutterButton.setVisibility(View.INVISIBLE);
        mThumbnailButton.setVisibility(View.INVISIBLE);
        mModeButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Hides only the shutter; the right background stays visible only for resolution value 15.
     */
    public void hideShutterButton() {
        mShutterButton.setVisibility(View.INVISIBLE);
        if ((mActivityContext != null)
                && (mActivityContext.getCameraSettings().getCamcorderResolution() == 15)) {
            mRightBackground.setVisibility(View.VISIBLE);
        } else {
            mRightBackground.setVisibility(View.INVISIBLE);
        }

    }

    public void showShutterButton() {
        if (mActivityContext != null) {
            if (!CameraResolution.isWideResolution(mActivityContext.getCameraSettings().getCamcorderResolution())
                    || (mActivityContext.getCameraSettings().getCamcorderResolution() == 15)) {
                mRightBackground.setVisibility(View.VISIBLE);
            } else {
                mRightBackground.setVisibility(View.INVISIBLE);
            }
            mShutterButton.setVisibility(View.VISIBLE);
            mThumbnailButton.setVisibility(View.VISIBLE);
        }
    }

    public void showBackground() {
        mLeftBackground.setVisibility(View.VISIBLE);
        mRightBackground.setVisibility(View.VISIBLE);
    }

    /**
     * The left background always hides, while the right background follows the same resolution-15
     * exception as hideShutterButton.
     */
    public void hideBackground() {
        mLeftBackground.setVisibility(View.INVISIBLE);
        if ((mActivityContext != null)
                && (mActivityContext.getCameraSettings().getCamcorderResolution() == 15)) {
            mRightBackground.setVisibility(View.VISIBLE);
        } else {
            mRightBackground.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean onTouch(TwGLView v, MotionEvent event) {
        // Data buttons return false so that they handle their own touches.
        if (v instanceof TwGLItemDataButton) {
            return false;
        }

        // The event is always forwarded to the shutter first so that its pressed state, read by
        // isShutterPressed, follows the finger.
        mShutterButton.onTouchEvent(event);
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // A press is sent as a camera key down, and dragging is disabled so that the press
            // cannot turn into a drag.
            mActivityContext.onKeyDown(KeyEvent.KEYCODE_CAMERA, null);
            mShutterButton.setDraggable(false);
            break;

        case MotionEvent.ACTION_UP:
            // While recording, the release is consumed without a key up.
            if (((Camcorder) mActivityContext).isRecording()) {
                Log.v(TAG, "return isRecording..");
                return true;
            }
            // When capture is disabled and no timer is counting, menus are backed out one level at
            // a time until capture is enabled again, and no key up is sent. This loop only ends if
            // processBack eventually re-enables capture.
            if (!mActivityContext.isCaptureEnabled() && !((Camcorder) mActivityContext).isTimerCounting()) {
                while (!mActivityContext.isCaptureEnabled()) {
                    mActivityContext.processBack();
                }
                return true;
            }
            // Otherwise the release completes the press as a camera key up.
            mActivityContext.onKeyUp(KeyEvent.KEYCODE_CAMERA, null);
            break;

        default:
            break;
        }
        return true;
    }

    @Override
    public boolean onClick(TwGLView v) {
        if (mActivityContext == null) {
            Log.v(TAG, "mActivityContext is null");
            return false;
        }
        // Shutter (32) and thumbnail (29) clicks skip dim synchronisation; every other tag
        // resynchronises before it is dispatched.
        if ((v.getTag() != 32) && (v.getTag() != 29)) {
            mActivityContext.getMenuDimController().synchronizeDim();
        }

        Log.v(TAG, "onClick: " + v.getTag());
        switch (v.getTag()) {
        case 32:
            return true;
        case 29:
            ((Camcorder) mActivityContext).launchGallery("quickview");
            if (!mActivityContext.isCaptureEnabled()) {
                mActivityContext.processBack();
            }

            return true;
        case 0:
            mActivityContext.onModechanged();
            return true;
        case 28:
            mActivityContext.processBack();
            return true;
        // Backs out of an open menu first so that the self mode change starts with capture
        // enabled.
        case 121:
            if (!mActivityContext.isCaptureEnabled()) {
                mActivityContext.processBack();
            }
            mActivityContext.onSelfModeChangeSelected();
            return true;
        }
        return false;
    }

    public void setModeButtonDimmed() {
        mModeButton.lockButton(true);
        // Locks the button and draws it at half opacity; nothing in this class unlocks it.
        mModeButton.setAlpha(0.5f);
    }

    public void setThumbnailButtonDimmed(boolean enable) {
        mThumbnailButton.lockButton(enable);
    }

    @Override
    protected void onShow() {
        mActivityContext.getMenuDimController().synchronizeDim();
    }

    @Override
    public void onBack() {
        // Back on this base menu ends the activity.
        mActivityContext.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key so that key handling stays with the activity.
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onDragStart(TwGLView view, float x, float y) {
        // Fetches the menu stored under 3025 in the depot. If it is absent or inactive, the 3025
        // command is executed against the editable shortcut root so that a drag can begin.
        TwGLEditableShortcutMenu shortcutMenu = (TwGLEditableShortcutMenu) mActivityContext.getMenuResourceDepot().mMenus
                .get(3025);
        if (shortcutMenu == null || (shortcutMenu != null && !shortcutMenu.isActive())) {
            MenuCommand cmd = CommandBuilder.buildCommand(3025, mActivityContext,
                    mActivityContext.getEditableShortcutMenuRoot(), mMenuResourceDepot);
            cmd.execute();
        }
    }

    @Override
    public void onDrag(TwGLView view, float x, float y, float dx, float dy) {
        // Only while the pointer is inside either column's clip rectangle does the shortcut menu
        // re-read its order.
        if (mLeftSideMenu.getClipRect().contains((int) x, (int) y) || mRightSideMenu.getClipRect().contains((int) x, (int) y)) {
            TwGLEditableShortcutMenu shortcutMenu = (TwGLEditableShortcutMenu) mActivityContext.getMenuResourceDepot().mMenus
                    .get(3025);
            if (shortcutMenu != null) {
                shortcutMenu.resetOrder();
            }
        }
    }

    @Override
    public void onDragEnd(TwGLView view, float x, float y) {
        // Saves this menu's order before the shortcut menu re-reads, so the shortcut menu sees the
        // order after the drag.
        resetOrder();
        TwGLEditableShortcutMenu shortcutMenu = (TwGLEditableShortcutMenu) mActivityContext.getMenuResourceDepot().mMenus
                .get(3025);
        if (shortcutMenu != null) {
            shortcutMenu.resetOrder();
        }
    }

    @Override
    public void onDrop(TwGLView view) {
        resetOrder();
    }

    /**
     * Writes a comma-separated list of the command ids in the boxes, from top to bottom, followed
     * by 3024. For example, boxes holding 10, 20 and 30 give "10,20,30,3024".
     */
    public void resetOrder() {
        StringBuilder order = new StringBuilder();
        for (TwGLSideMenuDragDropBox box : mDropBoxList) {
            TwGLItem item = (TwGLItem) box.getView();
            order.append(item.getCommandId());
            order.append(",");
        }
        order.append(3024);
        mResource.resetOrder(order.toString());
    }

    @Override
    public void onPause() {
        mThumbnailButton.removeUptateMessage();
    }

    public void moveModeButton() {
        if (mModeButton != null) {
            mModeButton.setCamcorderSelected();
        }
    }

    /**
     * In edit mode the box backgrounds show and the setting item is dimmed. The editable
     * background behind the column changes only at wide resolutions and otherwise keeps its state.
     */
    public void showEditBackground(boolean show) {
        for (TwGLSideMenuDragDropBox box : mDropBoxList) {
            if (box != null) {
                if (show) {
                    box.setNormalBGVisibility(View.VISIBLE);
                } else {
                    box.setNormalBGVisibility(View.INVISIBLE);
                }
            }
        }
        if (mSettingButton != null) {
            mSettingButton.setDim(show);
        }
        if ((mEditableBackground != null)
                && CameraResolution.isWideResolution(mActivityContext.getCameraSettings().getCamcorderResolution())) {
            if (show) {
                mEditableBackground.setVisibility(View.VISIBLE);
            } else {
                mEditableBackground.setVisibility(View.INVISIBLE);
            }
        }
    }

    public boolean isShutterPressed() {
        return mShutterButton.isPressed();
    }
}
