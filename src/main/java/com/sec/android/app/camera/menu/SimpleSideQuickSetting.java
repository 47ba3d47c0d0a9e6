/*
 * Keeps a clipped GL panel holding a switch-camera button and, when Feature.CAMERA_FLASH is set, a
 * flash button, both placed according to the orientation value. init builds every item into
 * mQuickMenuItemList keyed by command id, with visibility 4. updateSideQuickSetting moves chosen
 * items into mCurrentAddItemList and the view, then shows them, and clearSideQuickSetting takes
 * them out again. Extra-info callbacks refresh the matching item. resizeSideQuickSetting rebuilds
 * all items for a new size and re-adds the same command ids.
 */
package com.sec.android.app.camera.menu;

import android.util.SparseArray;

import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLViewGroup;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;
import com.sec.android.app.camera.resourcedata.ResourceIDMap;
import com.sec.android.app.camera.widget.gl.SimpleSideQuickSettingItem;

import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleSideQuickSetting extends GLViewGroup implements
		CameraContext.ExtraInfoChangedListener {
	private static final String TAG = "SimpleSideQuickSetting";

	// size & padding info
	private final int ITEM_WIDTH = (int) GLContext
			.getDimension(R.dimen.side_quick_setting_item_width);
	private final int ITEM_HEIGHT = (int) GLContext
			.getDimension(R.dimen.side_quick_setting_item_height);
	private final int ITEM_PADDING = (int) GLContext
			.getDimension(R.dimen.easy_side_quick_setting_pos_y);

	// direction and size of SideQuickSetting
	private int SIDEQUICKSETTING_ORIENTATION;
	/**
	 * These hold the construction or last resize size; setSideQuickSettingSize reads them but
	 * never updates them, so its offsets are always measured from that size.
	 */
	private int SIDEQUICKSETTING_WIDTH;
	private int SIDEQUICKSETTING_HEIGHT;
	private CameraContext mCameraContext;

	// Items list
	private SimpleSideQuickSettingItem mSwitchCameraButton;
	private SimpleSideQuickSettingItem mFlashButton;
	// It means Current Items in SideQuickSetting View - Already show items
	private CopyOnWriteArrayList<SimpleSideQuickSettingItem> mCurrentAddItemList = new CopyOnWriteArrayList<SimpleSideQuickSettingItem>();
	// It means All items which exist - (itemMenuId, Item)
	private SparseArray<SimpleSideQuickSettingItem> mQuickMenuItemList = new SparseArray<SimpleSideQuickSettingItem>();

	/**
	 * The mCameraContext and size fields are set before init because init reads the command
	 * receiver and the size fields to place items.
	 */
	protected SimpleSideQuickSetting(CameraContext activityCamera,
			int orientation, float x, float y, float w, float h) {
		super(activityCamera.getGLContext(), x, y, w, h);
		mCameraContext = activityCamera;
		this.SIDEQUICKSETTING_ORIENTATION = orientation;
		this.SIDEQUICKSETTING_WIDTH = (int) w;
		this.SIDEQUICKSETTING_HEIGHT = (int) h;
		init();
		setClipping(true);
		mCameraContext.registerExtraInfoChangeListener(this);
	}

	/**
	 * Undoes the listener registration made in the constructor, so the context stops calling
	 * onExtraInfoChanged on a cleared view.
	 */
	public void clear() {
		super.clear();
		if (mCameraContext != null) {
			mCameraContext.unregisterExtraInfoChangedListener(this);
		}
	}

	// Removes the shown items from the view
	// If you have any items to show, please call updateSideQuickSetting method
	public void clearSideQuickSetting() {
		SemLog.secD(TAG, "clearSideQuickSetting");
		if (!mCurrentAddItemList.isEmpty()) {
			for (SimpleSideQuickSettingItem previousItem : mCurrentAddItemList) {
				if (previousItem != null) {
					removeView(previousItem);
				}
			}
			mCurrentAddItemList.clear();
		}
	}

	// Removes the shown items and clears every existing item
	private void clearAllSideQuickSetting() {
		SemLog.secD(TAG, "clearAllSideQuickSetting");
		// clear add item count.
		if (!mCurrentAddItemList.isEmpty()) {
			for (int i = 0; i < mCurrentAddItemList.size(); i++) {
				SimpleSideQuickSettingItem previousItem = mCurrentAddItemList
						.get(i);
				removeView(previousItem);
			}
			mCurrentAddItemList.clear();
		}
		// clear all item.
		for (int i = 0; i < mQuickMenuItemList.size(); i++) {
			int commandID = mQuickMenuItemList.keyAt(i);
			SimpleSideQuickSettingItem quickItem = mQuickMenuItemList
					.get(commandID);
			if (quickItem != null) {
				quickItem.clear();
			}
		}
		mQuickMenuItemList.clear();
	}

	/**
	 * The menu id is mapped to a command id for the lookup; dimmed items and ids with no built
	 * item are ignored.
	 */
	public void onExtraInfoChanged(int menuId, int extraId) {
		SimpleSideQuickSettingItem item = mQuickMenuItemList
				.get(CommandIdMap.getCommandId(menuId));
		if (item != null && !item.isDim()) {
			// flash menu: selected while extra value 2 is set
			if (menuId == 3) {
				if (extraId == 2) {
					item.setSelected(true);
				} else {
					item.setSelected(false);
				}
			}
			// Every non-dimmed match is re-tinted and relaid out, whether or not its selection
			// changed.
			item.resetTint();
			item.updateLayout(true);
		}
	}
	
	/**
	 * Ids with no built item are skipped, and the switch-camera button is always appended last. A
	 * second call without clearSideQuickSetting appends again to mCurrentAddItemList.
	 */
	public void updateSideQuickSetting(int... quickItems) {
		SemLog.secD(TAG, "updateSideQuickSetting");
		for (int commandID : quickItems) {
			SimpleSideQuickSettingItem item = mQuickMenuItemList.get(commandID);
			if (item != null) {
				item.setDim(false);
				item.refreshItem();
				mCurrentAddItemList.add(item);
				addView(item);
			}
		}
		// add SwitchCameraButton item to view
		mCurrentAddItemList.add(mSwitchCameraButton);
		addView(mSwitchCameraButton);
		showQuickMenuItems();
	}

	// Call this method to resizing sidequicksetting for new layout
	protected void resizeSideQuickSetting(int orientation, int width, int height) {
		SemLog.secD(TAG, "resizeSideQuickSetting");
		// Command ids are copied out first because clearAllSideQuickSetting empties the list and
		// discards the item objects.
		int[] tempAddItemList = new int[mCurrentAddItemList.size()];
		for (int i = 0; i < mCurrentAddItemList.size(); i++) {
			tempAddItemList[i] = mCurrentAddItemList.get(i).getCommandId();
		}

		clearAllSideQuickSetting();

		this.setSize(width, height);
		this.SIDEQUICKSETTING_ORIENTATION = orientation;
		this.SIDEQUICKSETTING_WIDTH = width;
		this.SIDEQUICKSETTING_HEIGHT = height;
		init();
		// The switch-camera id is re-added only if it was in the copied list, since this loop does
		// not append it separately as updateSideQuickSetting does.
		for (int commandID : tempAddItemList) {
			SimpleSideQuickSettingItem item = mQuickMenuItemList.get(commandID);
			if (item != null) {
				item.setDim(false);
				item.refreshItem();
				mCurrentAddItemList.add(item);
				addView(item);
			}
		}
		showQuickMenuItems();
	}

	protected void setSideQuickSettingSize(int width, int height) {
		SemLog.secD(TAG, "setSideQuickSettingSize" + " : original wh="
				+ SIDEQUICKSETTING_WIDTH + "," + SIDEQUICKSETTING_HEIGHT
				+ " to wh=" + width + "," + height);
		this.setSize(width, height);

		// The buttons are shifted by the size change. For example, from width 400 to 300 the flash
		// button moves by -100 in x; in orientation 0 or 2, going from height 500 to 450 moves the
		// switch-camera button by -50 in y.
		if (SIDEQUICKSETTING_ORIENTATION != 0
				&& SIDEQUICKSETTING_ORIENTATION != 2) {
			if (mFlashButton != null) {
				mFlashButton.moveBaseLayoutAbsolute(-(SIDEQUICKSETTING_WIDTH - width), 0.0f);
			}
		} else {
			mSwitchCameraButton.moveBaseLayoutAbsolute(0.0f, -(SIDEQUICKSETTING_HEIGHT - height));
		}
	}

	private void init() {
		ResourceIDMap.ResourceIDSet resIDsSwitchCamera = ResourceIDMap
				.get(36);
		MenuResourceBundle bundleSwitchCamera = new MenuResourceBundle(
				resIDsSwitchCamera.mNormal, resIDsSwitchCamera.mPress,
				resIDsSwitchCamera.mDim, 36,
				resIDsSwitchCamera.mTitle, 0);
		MenuCommand cmdSwitchCamera = CommandBuilder
				.buildCommand(36,
						mCameraContext.getCommandReceiver());

		// Orientations other than 0 and 2 give a row: switch camera at x = ITEM_PADDING and
		// vertically centred. For example, a height of 200 with an item height of 80 gives y = 60.
		// Orientations 0 and 2 give a column with switch camera at the bottom.
		if (SIDEQUICKSETTING_ORIENTATION != 0
				&& SIDEQUICKSETTING_ORIENTATION != 2) {
			mSwitchCameraButton = new SimpleSideQuickSettingItem(
					mCameraContext, ITEM_PADDING,
					((SIDEQUICKSETTING_HEIGHT - ITEM_HEIGHT) / 2.0f), ITEM_WIDTH,
					ITEM_HEIGHT, bundleSwitchCamera, cmdSwitchCamera);
		} else {
			mSwitchCameraButton = new SimpleSideQuickSettingItem(
					mCameraContext, ((SIDEQUICKSETTING_WIDTH - ITEM_WIDTH) / 2.0f),
					SIDEQUICKSETTING_HEIGHT - ITEM_PADDING - ITEM_HEIGHT,
					ITEM_WIDTH, ITEM_HEIGHT, bundleSwitchCamera,
					cmdSwitchCamera);
		}
		// Items start at visibility 4 and only reach 0 through showQuickMenuItems.
		mSwitchCameraButton.setVisibility(4);
		mQuickMenuItemList.put(bundleSwitchCamera.getCommandId(),
				mSwitchCameraButton);

		// Without this feature mFlashButton is never created and stays null, which
		// setSideQuickSettingSize checks for.
		if (Feature.CAMERA_FLASH) {
			ResourceIDMap.ResourceIDSet resIDsFlash = ResourceIDMap.get(3);
			MenuResourceBundle bundleFlash = new MenuResourceBundle(
					resIDsFlash.mNormal, resIDsFlash.mPress, resIDsFlash.mDim,
					3, resIDsFlash.mTitle, 0);
			MenuCommand cmdFlash = CommandBuilder
					.buildCommand(3,
							mCameraContext.getCommandReceiver());

			// In a row the flash button sits at the right edge, inset by ITEM_PADDING; in a column
			// it sits at the top, ITEM_PADDING down, and horizontally centred.
			if (SIDEQUICKSETTING_ORIENTATION != 0
					&& SIDEQUICKSETTING_ORIENTATION != 2) {
				mFlashButton = new SimpleSideQuickSettingItem(mCameraContext,
						SIDEQUICKSETTING_WIDTH - ITEM_WIDTH - ITEM_PADDING,
						((SIDEQUICKSETTING_HEIGHT - ITEM_HEIGHT) / 2.0f),
						ITEM_WIDTH, ITEM_HEIGHT, bundleFlash, cmdFlash);
			} else {
				mFlashButton = new SimpleSideQuickSettingItem(
						mCameraContext,
						((SIDEQUICKSETTING_WIDTH - ITEM_WIDTH) / 2.0f),
						ITEM_PADDING, ITEM_WIDTH, ITEM_HEIGHT, bundleFlash,
						cmdFlash);
			}
			mFlashButton.setVisibility(4);
			mQuickMenuItemList.put(bundleFlash.getCommandId(), mFlashButton);
		}
	}

	// Makes every added item fully opaque and visible
	private void showQuickMenuItems() {
		SemLog.secD(TAG, "showQuickMenuItems");
		// Alpha is reset to 1 as well as visibility, so an item whose alpha was changed elsewhere
		// appears fully opaque again.
		for (int i = 0; i < mCurrentAddItemList.size(); i++) {
			mCurrentAddItemList.get(i).setAlpha(1f);
			mCurrentAddItemList.get(i).setVisibility(0);
		}
	}
}
