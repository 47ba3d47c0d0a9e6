/*
 * Lays out up to three shortcut items in fixed slots stacked along this view's height and changes
 * which items occupy them. The constructor first builds the three slot groups, then creates one
 * ShortcutItem per entry of menu resource 190. Each item is bound to a MenuCommand and cached by
 * command ID. updateShortcut places cached items into the left, centre and right slots by command
 * ID and records which IDs are shown. clearShortcut detaches them again and resets those IDs to
 * zero, so zero marks an empty slot.
 */
package com.sec.android.app.camera.menu;

import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;

import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.gl.ShortcutItem;

import java.util.ArrayList;
import java.util.Locale;

public class Shortcut extends GLViewGroup implements GLView.TouchListener {
    private static final String TAG = "Shortcut";

    /**
     * Number of slots; it sizes mItemViewGroups and the spacing computed in init.
     */
    private final int SHORTCUT_ITEM_MAX_COUNT = 3;
    private final float SHORTCUT_ITEM_WIDTH = GLContext.getDimension(R.dimen.shortcut_item_width);
    private final float SHORTCUT_ITEM_HEIGHT = GLContext.getDimension(R.dimen.shortcut_item_height);
    private final float SHORTCUT_ITEM_TEXT_PADDING = GLContext.getDimension(R.dimen.shortcut_item_text_padding);
    
    private CameraContext mCameraContext;
    private MenuResourceDepot mMenuResourceDepot;
    /**
     * Items attached by updateShortcut since the last clearShortcut.
     */
    private ArrayList<ShortcutItem> mCurrentAddItemList = new ArrayList<ShortcutItem>();
    private SparseArray<ShortcutItem> mItemList = new SparseArray<ShortcutItem>();
    /**
     * Command IDs shown in slots 0, 1 and 2. Zero marks an empty slot and is the value
     * clearShortcut resets them to.
     */
    private int mLeftId;
    private int mCenterId;
    private int mRightId;
    private GLViewGroup[] mItemViewGroups = new GLViewGroup[SHORTCUT_ITEM_MAX_COUNT]; 

    protected Shortcut(CameraContext cameraContext, float left, float top, float width, float height,
            MenuResourceDepot menuResourceDepot) {
        super(cameraContext.getGLContext(), left, top, width, height);
        mCameraContext = cameraContext;
        mMenuResourceDepot = menuResourceDepot;
        init();
        initQuickMenuItem();
    }

    /**
     * Detaches each occupied slot's item and zeroes its ID, so a later updateShortcut starts from
     * empty slots. Slots already holding zero are left alone.
     */
    public void clearShortcut() {
        if(mLeftId != 0){
            ShortcutItem previousItem = mItemList.get(mLeftId);
            mItemViewGroups[0].removeView(previousItem);
            mLeftId = 0;
        }
        if(mCenterId != 0){
            ShortcutItem previousItem = mItemList.get(mCenterId);
            mItemViewGroups[1].removeView(previousItem);
            mCenterId = 0;  
        }
        if(mRightId != 0){
            ShortcutItem previousItem = mItemList.get(mRightId);
            mItemViewGroups[2].removeView(previousItem);
            mRightId = 0;
        }
        if (!mCurrentAddItemList.isEmpty()) {
            mCurrentAddItemList.clear();
        }
    }

    @Override
    public boolean onTouch(GLView view, MotionEvent event) {
        // Registered on every item but consumes no events, since it returns false.
        return false;
    }

    /**
     * A zero ID leaves its slot untouched. An ID with no cached item only logs an error, so that
     * slot keeps whatever it held. Nothing already in a slot is detached here; only clearShortcut
     * removes items.
     */
    public void updateShortcut(int leftID, int centerID, int rightID) {
        if (leftID != 0) {
            ShortcutItem item = mItemList.get(leftID);
            if (item != null) {
                mLeftId = leftID;
                mItemViewGroups[0].addView(item);
                item.setOrientation(3);
                // The left item is shifted by the full slot width W.
                item.translateAbsolute(0, SHORTCUT_ITEM_WIDTH);
                item.refreshOverlayView();
                item.setVisibility(0);
                mCurrentAddItemList.add(item);
            } else {
                Log.e(TAG, "There's no item. please check SideQuickSettingResourceData");
            }
        }

        if (centerID != 0) {
            ShortcutItem item = mItemList.get(centerID);
            if (item != null) {
                mCenterId = centerID;
                mItemViewGroups[1].addView(item);
                item.setOrientation(3);
                // Shifts the centre item by W minus half the slack, e.g. W = 100 and an item width
                // of 60 give 100 - 20 = 80.
                item.translateAbsolute(0, SHORTCUT_ITEM_WIDTH - ((SHORTCUT_ITEM_WIDTH - item.getWidth()) / 2));
                item.refreshOverlayView();
                item.setVisibility(0);
                mCurrentAddItemList.add(item);
            } else {
                Log.e(TAG, "There's no item. please check SideQuickSettingResourceData");
            }
        }
        if (rightID != 0) {
            ShortcutItem item = mItemList.get(rightID);
            if (item != null) {
                mRightId = rightID;
                mItemViewGroups[2].addView(item);
                item.setOrientation(3);
                // The right item is shifted by its own width, e.g. 60 for an item 60 wide.
                item.translateAbsolute(0, item.getWidth());
                item.refreshOverlayView();
                item.setVisibility(0);
                mCurrentAddItemList.add(item);
            } else {
                Log.e(TAG, "There's no item. please check SideQuickSettingResourceData");
            }
        }

    }

    /**
     * Spreads the three slots over the height, starting at the bottom. The gap is (height - 3W) /
     * 2, so height 600 and W 100 give a gap of 150 and slots starting at y = 500, 250 and 0, the
     * last one touching the top. Each slot is SHORTCUT_ITEM_HEIGHT wide and W tall.
     */
    private void init() {
        float groupInterval = (this.getHeight() - (SHORTCUT_ITEM_WIDTH * SHORTCUT_ITEM_MAX_COUNT)) / 2;
        float itemViewGroupPosY = this.getHeight() - SHORTCUT_ITEM_WIDTH;  
            
        for(int i = 0; i < SHORTCUT_ITEM_MAX_COUNT; i++){
            mItemViewGroups[i] = new GLViewGroup(mGLContext, 0, itemViewGroupPosY, SHORTCUT_ITEM_HEIGHT, SHORTCUT_ITEM_WIDTH);
            mItemViewGroups[i].setFocusable(false);
            itemViewGroupPosY -= SHORTCUT_ITEM_WIDTH + groupInterval;
            this.addView(mItemViewGroups[i]);
        }
    }

    /**
     * Builds every item up front, so updateShortcut only has to look them up.
     */
    private void initQuickMenuItem() {
        MenuResourceBase mResourceBase = mMenuResourceDepot.getResource(190);

        for (int index = 0; index < mResourceBase.getNumberOfItems(); index++) {

            MenuResourceBundle item = mResourceBase.getItem(index);
            MenuCommand command = CommandBuilder.buildCommand(item.getCommandId(), mCameraContext.getCommandReceiver());

            // Measures the upper-cased title in the shortcut font and adds the padding on both
            // sides.
            float stringWidth = Util.getStringWidth(
                    GLContext.getString(item.getTitleId()).toUpperCase(Locale.getDefault()),
                    GLContext.getDimension(R.dimen.shortcut_item_font_size), Util.getRobotoCondensedFont())
                    + (SHORTCUT_ITEM_TEXT_PADDING * 2);
            // Width is the measured width capped at W. Text 70 wide with padding 10 gives 90,
            // while text 95 wide gives 115, which is capped at 100.
            ShortcutItem shortcutItem = new ShortcutItem(mCameraContext, 0, 0, 
                    (stringWidth > SHORTCUT_ITEM_WIDTH) ? SHORTCUT_ITEM_WIDTH : stringWidth,
                    SHORTCUT_ITEM_HEIGHT, item, command);
            shortcutItem.setTouchListener(this);
            // A repeated command ID replaces the earlier item in the map.
            mItemList.put(item.getCommandId(), shortcutItem);

        }
    }
}
