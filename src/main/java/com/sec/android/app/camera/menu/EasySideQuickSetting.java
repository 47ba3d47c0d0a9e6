/*
 * Builds a column of quick-setting buttons for a side strip, each wired to a command from
 * CommandBuilder: flash, an optional front flash, an optional help button and switch-camera. Only
 * the flash buttons are indexed by command id in mQuickMenuItemList, so updateSideQuickSetting
 * adds them on request, while help and switch-camera are appended on every update. Each update
 * records the views it adds in mCurrentAddItemList, so clearSideQuickSetting can remove exactly
 * those. The listener registered in the constructor and removed in clear keeps the indexed
 * buttons' selection, tint and layout in step with extra-info changes.
 */
package com.sec.android.app.camera.menu;

import android.util.SparseArray;

import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;
import com.sec.android.app.camera.resourcedata.ResourceIDMap;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.gl.EasySideQuickSettingItem;

import java.util.concurrent.CopyOnWriteArrayList;

public class EasySideQuickSetting extends GLViewGroup implements CameraContext.ExtraInfoChangedListener {

    private final int ITEM_WIDTH = (int) GLContext.getDimension(R.dimen.side_quick_setting_item_width);
    private final int ITEM_HEIGHT = (int) GLContext.getDimension(R.dimen.side_quick_setting_item_height);
    private final int ITEM_PADDING_Y = (int) GLContext.getDimension(R.dimen.side_quick_setting_pos_y);
    /**
     * Vertical space for the buttons: screen height less ITEM_PADDING_Y at both ends. Example: a
     * 1920 px screen with 100 px padding gives 1720.
     */
    private final int MENU_HEIGHT = GLContext.getScreenHeightPixels() - (ITEM_PADDING_Y * 2);
    private final int NORMAL_RATIO_PREVIEW_LEFT = (int) GLContext.getDimension(R.dimen.normal_ratio_preview_left);

    private CameraContext mCameraContext;
    /**
     * Views added by updates since the last clearSideQuickSetting; it is copy-on-write, so
     * clearSideQuickSetting iterates a snapshot while it removes views.
     */
    private CopyOnWriteArrayList<EasySideQuickSettingItem> mCurrentAddItemList = new CopyOnWriteArrayList<EasySideQuickSettingItem>();

    /**
     * Lookup by command id used by updateSideQuickSetting and onExtraInfoChanged; it holds only
     * the flash and front-flash buttons.
     */
    private SparseArray<EasySideQuickSettingItem> mQuickMenuItemList = new SparseArray<EasySideQuickSettingItem>();
    private EasySideQuickSettingItem mSwitchCameraButton;
    private EasySideQuickSettingItem mHelpButton;
    private EasySideQuickSettingItem mFlashButton;
    private EasySideQuickSettingItem mFrontFlashButton;

    protected EasySideQuickSetting(CameraContext activityCamera, float x, float y, float width, float height) {
        super(activityCamera.getGLContext(), x, y, width, height);
        mCameraContext = activityCamera;

        ResourceIDMap.ResourceIDSet resIDs = ResourceIDMap.get(3);
        MenuResourceBundle bundle = new MenuResourceBundle(resIDs.mNormal, resIDs.mPress, resIDs.mDim, 3, resIDs.mTitle, 0);
        MenuCommand command = CommandBuilder.buildCommand(3, mCameraContext.getCommandReceiver());
        // All buttons share x = (NORMAL_RATIO_PREVIEW_LEFT - ITEM_HEIGHT) / 2; flash sits at y 0,
        // help in the middle and switch-camera at the bottom of MENU_HEIGHT.
        mFlashButton = new EasySideQuickSettingItem(mCameraContext, (NORMAL_RATIO_PREVIEW_LEFT - ITEM_HEIGHT) / 2.0f, 0, ITEM_WIDTH, ITEM_HEIGHT, bundle,
                command);
        // Buttons are built in visibility state 4 and only made visible by showQuickMenuItems
        // after they are added.
        mFlashButton.setVisibility(4);
        mQuickMenuItemList.put(bundle.getCommandId(), mFlashButton);

        resIDs = ResourceIDMap.get(170);
        bundle = new MenuResourceBundle(resIDs.mNormal, resIDs.mPress, resIDs.mDim, 170, resIDs.mTitle, 0);
        command = CommandBuilder.buildCommand(170, mCameraContext.getCommandReceiver());
        // The front-flash bundle and command are built regardless, but the button is created and
        // indexed only when one of the two features is on; otherwise mFrontFlashButton stays null.
        if (Feature.CAMERA_FRONT_FLASH || Feature.CAMERA_SCREEN_FLASH_VI) {
            mFrontFlashButton = new EasySideQuickSettingItem(mCameraContext, (NORMAL_RATIO_PREVIEW_LEFT - ITEM_HEIGHT) / 2.0f, 0, ITEM_WIDTH, ITEM_HEIGHT,
                    bundle, command);
            mFrontFlashButton.setVisibility(4);
            mQuickMenuItemList.put(bundle.getCommandId(), mFrontFlashButton);
        }

        // The help button is created only when the help package is installed and enabled;
        // updateSideQuickSetting checks both again before adding it.
        if (Util.isPkgExist(mCameraContext.getContext(), "com.samsung.helphub")
                && Util.isPkgEnabled(mCameraContext.getContext(), "com.samsung.helphub")) {
            resIDs = ResourceIDMap.get(3011);
            bundle = new MenuResourceBundle(resIDs.mNormal, resIDs.mPress, resIDs.mDim, 3011, resIDs.mTitle, 0);
            command = CommandBuilder.buildCommand(3011, mCameraContext.getCommandReceiver());
            // Example: with MENU_HEIGHT 1720 and ITEM_HEIGHT 120, help goes at y 800 and
            // switch-camera at y 1600.
            mHelpButton = new EasySideQuickSettingItem(mCameraContext, (NORMAL_RATIO_PREVIEW_LEFT - ITEM_HEIGHT) / 2.0f, (MENU_HEIGHT - ITEM_HEIGHT) / 2.0f,
                    ITEM_WIDTH, ITEM_HEIGHT, bundle, command);
            mHelpButton.setVisibility(4);
        }

        resIDs = ResourceIDMap.get(36);
        bundle = new MenuResourceBundle(resIDs.mNormal, resIDs.mPress, resIDs.mDim, 36, resIDs.mTitle, 0);
        command = CommandBuilder.buildCommand(36, mCameraContext.getCommandReceiver());
        mSwitchCameraButton = new EasySideQuickSettingItem(mCameraContext, (NORMAL_RATIO_PREVIEW_LEFT - ITEM_HEIGHT) / 2.0f, MENU_HEIGHT - ITEM_HEIGHT,
                ITEM_WIDTH, ITEM_HEIGHT, bundle, command);
        mSwitchCameraButton.setVisibility(4);
        // This registration is paired with the unregister in clear; until then onExtraInfoChanged
        // can run for any info type.
        mCameraContext.registerExtraInfoChangeListener(this);
    }

    @Override
    public void clear() {
        super.clear();
        if (mCameraContext != null) {
            mCameraContext.unregisterExtraInfoChangedListener(this);
        }
    }

    /**
     * Removes only the views recorded by updateSideQuickSetting and then empties the record;
     * nothing happens when it is already empty.
     */
    public void clearSideQuickSetting() {
        if (!mCurrentAddItemList.isEmpty()) {
            for (EasySideQuickSettingItem itemTemp : mCurrentAddItemList) {
                if (itemTemp != null) {
                    removeView(itemTemp);
                }
            }
            mCurrentAddItemList.clear();
        }
    }

    /**
     * The info type is mapped to a command id, and types with no indexed button are ignored, as
     * are dimmed buttons. For types 3 and 170, a value of 2 selects the button and any other value
     * deselects it; the tint is then reset and the layout redrawn. Example: type 170 with value 1
     * deselects the button mapped from 170.
     */
    @Override
    public void onExtraInfoChanged(int infoType, int value) {
        EasySideQuickSettingItem tempEasySideQuickSettingItem = mQuickMenuItemList.get(CommandIdMap.getCommandId(infoType));
        if (tempEasySideQuickSettingItem != null && !tempEasySideQuickSettingItem.isDim()) {
            if (infoType == 3 || infoType == 170) {
                if (value == 2) {
                    tempEasySideQuickSettingItem.setSelected(true);
                } else {
                    tempEasySideQuickSettingItem.setSelected(false);
                }
            }
            tempEasySideQuickSettingItem.resetTint();

            tempEasySideQuickSettingItem.updateLayout(true);
        }
    }

    /**
     * Adds the indexed buttons for the given ids, refreshed and turned to the last orientation;
     * unknown ids are skipped. Help is added only if it exists, its package is still present and
     * enabled, and the camera is not secure; switch-camera is always added last. Entries are
     * appended without checking for earlier ones, so clearSideQuickSetting empties the strip
     * before another update.
     */
    public void updateSideQuickSetting(int... commands) {
        int commandID;
        for (int command : commands) {
            commandID = command;
            EasySideQuickSettingItem item = mQuickMenuItemList.get(commandID);
            if (item != null) {
                item.refreshItem();
                item.setOrientation(GLContext.getLastOrientation());
                mCurrentAddItemList.add(item);
                addView(item);
            }
        }
        if (mHelpButton != null && Util.isPkgExist(mCameraContext.getContext(), "com.samsung.helphub") && Util.isPkgEnabled(mCameraContext.getContext(), "com.samsung.helphub")
                && !mCameraContext.getCameraSettings().isSecureCamera()) {
            mCurrentAddItemList.add(mHelpButton);
            addView(mHelpButton);
        }
        mCurrentAddItemList.add(mSwitchCameraButton);
        addView(mSwitchCameraButton);

        showQuickMenuItems();
    }

    /**
     * Makes every recorded button fully opaque and sets it to visibility state 0, including
     * buttons recorded by earlier updates.
     */
    private void showQuickMenuItems() {
        for (int k = 0; k < mCurrentAddItemList.size(); k++) {
            mCurrentAddItemList.get(k).setAlpha(1);
            mCurrentAddItemList.get(k).setVisibility(0);
        }
    }
}
