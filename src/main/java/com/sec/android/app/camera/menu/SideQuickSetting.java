/*
 * Maintains a column of quick setting items beside the preview, each backed by a MenuCommand, and
 * keeps their appearance in step with camera state. The constructor builds one invisible item and
 * one invisible anchor image per entry of menu resource 121, keyed by command ID. It then
 * registers for extra-info changes, and clear() unregisters that listener. updateSideQuickSetting
 * attaches the requested items, spaces them evenly over the available height and records them in
 * mCurrentAddItemList; clearSideQuickSetting detaches them and empties that list. Extra-info
 * callbacks restyle any matching item that is not dimmed, whether or not it is attached.
 */
package com.sec.android.app.camera.menu;

import android.graphics.PointF;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;

import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.gl.SideQuickSettingItem;

import java.util.concurrent.CopyOnWriteArrayList;

public class SideQuickSetting extends GLViewGroup implements GLView.TouchListener, CameraContext.ExtraInfoChangedListener {
    private static final String TAG = "SideQuickSetting";
    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixels();
    private final int SIDE_QUICK_SETTING_POS_Y = (int) GLContext.getDimension(R.dimen.side_quick_setting_pos_y);
    private final int SIDE_QUICK_SETTING_ITEM_WIDTH = (int) GLContext.getDimension(R.dimen.side_quick_setting_item_width);
    private final int SIDE_QUICK_SETTING_ITEM_HEIGHT = (int) GLContext.getDimension(R.dimen.side_quick_setting_item_height);
    /**
     * Height available for the column is the screen height less the top offset taken at both ends,
     * e.g. 1920 - 2 * 160 = 1600.
     */
    private final int SIDE_QUICK_SETTING_HEIGHT = SCREEN_HEIGHT - SIDE_QUICK_SETTING_POS_Y * 2;
    private final int NORMAL_RATIO_PREVIEW_LEFT = (int) GLContext.getDimension(R.dimen.normal_ratio_preview_left);
    private final int ANCHOR_WIDTH = (int) GLContext.getDimension(R.dimen.listtypemenu_anchor_width);
    private final int ANCHOR_HEIGHT = (int) GLContext.getDimension(R.dimen.listtypemenu_anchor_height);
    private final int ANCHOR_LEFT_PADDING = (int) GLContext.getDimension(R.dimen.listtypemenu_anchor_left_padding);
    /**
     * Anchor x sits just past the item's width plus padding, e.g. 100 + 12 = 112.
     */
    private final int ANCHOR_POS_X = SIDE_QUICK_SETTING_ITEM_WIDTH + ANCHOR_LEFT_PADDING;
    /**
     * Anchor y within an item slot centres the anchor on the item's height and adds the column's
     * top offset, e.g. (120 - 40) / 2 + 160 = 200.
     */
    private final int ANCHOR_POS_Y_OFFSET = (SIDE_QUICK_SETTING_ITEM_HEIGHT - ANCHOR_HEIGHT) / 2 + SIDE_QUICK_SETTING_POS_Y;
    private final int SIDE_QUICK_SETTING_ITEM_MAX_COUNT = GLContext.getInteger(R.integer.side_quick_setting_item_max_count);
    private SparseArray<GLImage> mAnchors = new SparseArray<GLImage>();
    /**
     * Copy-on-write, so the loops in clearSideQuickSetting and showQuickMenuItems iterate over a
     * snapshot and tolerate changes made during iteration.
     */
    private CopyOnWriteArrayList<SideQuickSettingItem> mCurrentAddItemList = new CopyOnWriteArrayList<SideQuickSettingItem>();
    private SparseArray<SideQuickSettingItem> mQuickMenuItemList = new SparseArray<SideQuickSettingItem>();
    private SideQuickSettingItem mModeBackButton;
    private SideQuickSettingItem mSettingButton;
    private SideQuickSettingItem mSwitchCameraButton;
    private CameraContext mCameraContext;
    private MenuResourceDepot mMenuResourceDepot;

    protected SideQuickSetting(CameraContext cameraContext, float left, float top, float width, float height,
            MenuResourceDepot menuResourceDepot) {
        super(cameraContext.getGLContext(), left, top, width, height);
        mCameraContext = cameraContext;
        mMenuResourceDepot = menuResourceDepot;
        initQuickMenuItem();
        showQuickMenuItems();
        mCameraContext.registerExtraInfoChangeListener(this);
    }

    @Override
    public void clear() {
        // Unregisters the listener the constructor added, after the base clear, so the camera
        // context stops calling back into this view.
        super.clear();
        if (mCameraContext != null) {
            mCameraContext.unregisterExtraInfoChangedListener(this);
        }
    }

    /**
     * Detaches every recorded item and its anchor, then empties the list. A NullPointerException
     * from either removal is logged, and the loop moves on to the next item.
     */
    public void clearSideQuickSetting() {
        if (!mCurrentAddItemList.isEmpty()) {
            for (SideQuickSettingItem item : mCurrentAddItemList) {
                if (item != null) {
                    try {
                        removeView(item);
                        removeView(mAnchors.get(item.getCommandId()));
                    } catch (NullPointerException e) {
                        Log.e(TAG, "previousItem is null");
                    }
                }
            }
            mCurrentAddItemList.clear();
        }
    }

    /**
     * Null when the command ID has no anchor.
     */
    public final GLImage getAnchor(int commandID) {
        return mAnchors.get(commandID);
    }

    @Override
    public void onExtraInfoChanged(int infoID, int value) {
        // Maps the info ID to its command ID. Infos with no matching item are ignored, and so are
        // dimmed items.
        SideQuickSettingItem item = mQuickMenuItemList.get(CommandIdMap.getCommandId(infoID));
        if (item != null && !item.isDim()) {
            // Only infos 3 and 170 drive the selected state, which is on exactly when the value is
            // 2. Other infos still get the tint reset and layout update below.
            if (infoID == 3 || infoID == 170) {
                if (value == 2) {
                    item.setSelected(true);
                } else {
                    item.setSelected(false);
                }
            }
            item.resetTint();
            item.updateLayout(true);
        }
    }

    @Override
    public boolean onTouch(GLView view, MotionEvent event) {
        return false;
    }

    /**
     * Returns the item's left and top, or (0, 0) when no item exists for the ID.
     */
    public PointF getSideQuickSettingItemPosition(int commandID) {
        PointF position = new PointF();
        if (mQuickMenuItemList.get(commandID) != null) {
            position.set(mQuickMenuItemList.get(commandID).getLeft(), mQuickMenuItemList.get(commandID).getTop());
        }
        return position;
    }

    /**
     * IDs without a cached item are dropped, and the rest keep their call order. With n kept items
     * the gap is (H - n * h) / (n - 1), so the first item sits at 0 and the last ends at H. For
     * example, H = 1600, h = 120 and n = 3 give a gap of 620 and positions 0, 740 and 1480. A
     * single item keeps a gap of 0 and sits at 0. Earlier items are not detached here.
     */
    public void updateSideQuickSetting(int... commandID) {
        int updateIDsCount = 0;
        // Sized to the configured maximum item count.
        int[] updateCommandIDs = new int[SIDE_QUICK_SETTING_ITEM_MAX_COUNT];
        int groupInterval = 0;
        int itemPosY = 0;

        if (commandID.length != 0) {
            for (int id : commandID) {
                if (mQuickMenuItemList.get(id) != null) {
                    updateCommandIDs[updateIDsCount] = id;
                    ++updateIDsCount;
                }
            }
            if (updateIDsCount > 1) {
                groupInterval = (SIDE_QUICK_SETTING_HEIGHT - (SIDE_QUICK_SETTING_ITEM_HEIGHT * updateIDsCount))
                        / (updateIDsCount - 1);
            }
        }
        for (int i = 0; i < updateIDsCount; i++) {
            try {
                SideQuickSettingItem item = mQuickMenuItemList.get(updateCommandIDs[i]);
                if (item != null) {
                    item.refreshItem();
                    if (Util.isDeviceScreenNormalRatio()) {
                        item.moveLayoutAbsolute(0, itemPosY);
                    } else {
                        // On other screen ratios the item moves right by half the difference
                        // between NORMAL_RATIO_PREVIEW_LEFT and the item height, e.g. (200 - 120)
                        // / 2 = 40.
                        item.moveLayoutAbsolute((NORMAL_RATIO_PREVIEW_LEFT - SIDE_QUICK_SETTING_ITEM_HEIGHT) / 2.0F,
                                itemPosY);
                    }
                    // Command 15 keeps its own orientation; every other item follows the last
                    // orientation reported by GLContext.
                    if (updateCommandIDs[i] != 15) {
                        item.setOrientation(GLContext.getLastOrientation());
                    }
                    // Each anchor moves to its item's x and to the item's y plus
                    // ANCHOR_POS_Y_OFFSET. Anchors are neither attached nor shown here.
                    GLImage anchor = mAnchors.get(updateCommandIDs[i]);
                    if (anchor != null) {
                        if (Util.isDeviceScreenNormalRatio()) {
                            anchor.moveLayoutAbsolute(0, ANCHOR_POS_Y_OFFSET + itemPosY);
                        } else {
                            anchor.moveLayoutAbsolute((NORMAL_RATIO_PREVIEW_LEFT - SIDE_QUICK_SETTING_ITEM_HEIGHT) / 2.0F,
                                    ANCHOR_POS_Y_OFFSET + itemPosY);
                        }
                    }
                    // Advances y by one item height plus the gap, ready for the next kept ID.
                    itemPosY += SIDE_QUICK_SETTING_ITEM_HEIGHT + groupInterval;
                    mCurrentAddItemList.add(item);
                    this.addView(item);
                } else {
                    Log.e(TAG, "There's no item. please check SideQuickSettingResourceData");
                }
            } catch (IndexOutOfBoundsException e) {
                Log.e(TAG, "Side bar IndexOut for index = " + i);
            }

        }
        // Makes every recorded item fully opaque and visible, since items are created with
        // visibility 4.
        showQuickMenuItems();
    }

    /**
     * Refreshes only the items currently recorded as attached.
     */
    protected void refreshItem() {
        for (int i = 0; i < mCurrentAddItemList.size(); i++) {
            mCurrentAddItemList.get(i).refreshItem();
        }
    }

    /**
     * Creates all items and anchors once. Both start with visibility 4 and share the same command
     * ID key, so getAnchor and the update loop can pair them.
     */
    private void initQuickMenuItem() {
        MenuResourceBase mResourceBase = mMenuResourceDepot.getResource(121);

        for (int index = 0; index < mResourceBase.getNumberOfItems(); index++) {
            MenuResourceBundle item = mResourceBase.getItem(index);
            MenuCommand command = CommandBuilder.buildCommand(item.getCommandId(), mCameraContext.getCommandReceiver());

            SideQuickSettingItem quickItem = new SideQuickSettingItem(mCameraContext, 0, 0,
                    SIDE_QUICK_SETTING_ITEM_WIDTH, SIDE_QUICK_SETTING_ITEM_HEIGHT, item, command);
            quickItem.setVisibility(4);
            quickItem.setTouchListener(this);

            mQuickMenuItemList.put(item.getCommandId(), quickItem);

            // Anchor part
            GLImage anchor = new GLImage(mCameraContext.getGLContext(), ANCHOR_POS_X, 0, ANCHOR_WIDTH, ANCHOR_HEIGHT,
                    true, R.drawable.camera_popup_bg_picker);
            anchor.setVisibility(4);

            mAnchors.put(item.getCommandId(), anchor);
        }
    }

    /**
     * The list is empty while the constructor runs, so the constructor's call changes nothing
     * until items have been recorded.
     */
    private void showQuickMenuItems() {
        if (!mCurrentAddItemList.isEmpty()) {
            for (SideQuickSettingItem previousItem : mCurrentAddItemList) {
                try {
                    previousItem.setAlpha(1);
                    previousItem.setVisibility(0);
                    
                } catch (NullPointerException e) {
                    Log.e(TAG, "previous is null");
                }
            }
        }
    }
}
