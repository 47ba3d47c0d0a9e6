/*
 * Shows a row of flash, torch and front-flash quick-setting buttons and keeps their highlight in
 * step with camera settings and light-condition callbacks. init builds every button the device
 * features allow, once, and stores it by command id. updateQuickSetting and resizeQuickSetting
 * choose which stored buttons are added to the group. setQuickSettingSize then spreads those
 * buttons across the width in list order. The constructor registers setting and light listeners,
 * and clear must run to unregister the same ones.
 */
package com.sec.android.app.camera.menu;

import android.util.Log;
import android.util.SparseArray;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettingsBase;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.resourcedata.ResourceIdMap;
import com.sec.android.app.camera.widget.gl.ResizableQuickSettingItem;

import java.util.concurrent.CopyOnWriteArrayList;

public class ResizableQuickSetting extends GLViewGroup implements
        CameraSettings.CameraSettingChangedListener, CallbackManager.LightConditionListener {

    private static final String TAG = "ResizableSQSetting";

    /**
     * Both sizes are read once per instance and feed every item's size and the layout in
     * setQuickSettingSize.
     */
    private final float ITEM_SIZE = GLContext.getDimension(R.dimen.quick_setting_item_size);
    private final float ITEM_PADDING = GLContext.getDimension(R.dimen.quick_setting_pos_x);

    private final CameraContext mCameraContext;
    private CameraSettings mCameraSettings;
    private final Engine mEngine;

    private float mQuickSettingWidth;
    private float mQuickSettingHeight;

    private ResizableQuickSettingItem mFlashButton;
    private ResizableQuickSettingItem mTorchButton;
    private ResizableQuickSettingItem mFrontFlashButton;

    /**
     * Buttons currently added to the group, in display order: index i becomes the i-th slot from
     * the left in setQuickSettingSize.
     */
    private final CopyOnWriteArrayList<ResizableQuickSettingItem> mCurrentAddItemList
                            = new CopyOnWriteArrayList<>();

    /**
     * Every button built by init, keyed by CommandId ordinal; a lookup for an id init did not
     * build returns null, and callers skip it.
     */
    private final SparseArray<ResizableQuickSettingItem> mQuickMenuItemList
                            = new SparseArray<>();

    /**
     * init runs before the listeners are registered, so any callback that arrives already finds
     * the buttons in the map.
     */
    ResizableQuickSetting(final CameraContext activityCamera, final Engine engine,
                float posX, float posY, float width, float height) {
        super(activityCamera.getGLContext(), posX, posY,
                width,
                height);
        mCameraContext = activityCamera;
        mCameraSettings = activityCamera.getCameraSettings();
        mEngine = engine;
        mQuickSettingWidth = (int) width;
        mQuickSettingHeight = (int) height;
        init();
        mCameraContext.getCameraSettings().registerCameraSettingChangedListener(CameraSettingsBase.Key.BACK_FLASH, this);
        mCameraContext.getCameraSettings().registerCameraSettingChangedListener(CameraSettingsBase.Key.FRONT_FLASH, this);
        mCameraContext.getCameraSettings().registerCameraSettingChangedListener(CameraSettingsBase.Key.BACK_TORCH, this);
        mEngine.getCallbackManager().registerLightConditionListener(this);
    }

    /**
     * Unregisters exactly the three setting keys and the light listener that the constructor
     * registered, before the group itself is cleared.
     */
    @Override
    public synchronized void clear() {
        mCameraContext.getCameraSettings().unregisterCameraSettingChangedListener(CameraSettingsBase.Key.BACK_FLASH, this);
        mCameraContext.getCameraSettings().unregisterCameraSettingChangedListener(CameraSettingsBase.Key.FRONT_FLASH, this);
        mCameraContext.getCameraSettings().unregisterCameraSettingChangedListener(CameraSettingsBase.Key.BACK_TORCH, this);
        mEngine.getCallbackManager().unregisterLightConditionListener(this);
        super.clear();
    }

    /**
     * Only detaches buttons from the group; they stay in mQuickMenuItemList so later updates can
     * add them again.
     */
    public void clearQuickSetting() {
        Log.d(TAG, "clearQuickSetting");
        if (!mCurrentAddItemList.isEmpty()) {
            mCurrentAddItemList.forEach(this::removeView);
            mCurrentAddItemList.clear();
        }
    }

    @Override
    public void onCameraSettingChanged(CameraSettingsBase.Key key, int value) {
        // BACK_FLASH updates both the normal and the limited back-flash ids because init builds
        // only one of them; the other lookup is null and setItemHighlight ignores it.
        switch (key) {
            case BACK_FLASH:
                updateFlashQuickSettingItemHighlight(CommandId.RESIZABLE_BACK_FLASH_MENU, value);
                updateFlashQuickSettingItemHighlight(CommandId.RESIZABLE_BACK_LIMITED_FLASH_MENU,
                        value);
                break;
            case FRONT_FLASH:
                updateFlashQuickSettingItemHighlight(CommandId.RESIZABLE_FRONT_FLASH_MENU, value);
                break;
            case BACK_TORCH:
                updateFlashQuickSettingItemHighlight(CommandId.RESIZABLE_BACK_TORCH_MENU, value);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLightConditionChanged(int lightCondition) {
        // In auto flash/torch mode, highlight the flash item according to the light condition
        if (isAutoFlashSetting()) {
            // lightCondition 4 or 5 turns the highlight on and any other value turns it off; this
            // only happens while isAutoFlashSetting holds.
            boolean value = lightCondition == 4 || lightCondition == 5;
            CommandId cid;
            int cameraFacing = mCameraContext.getCameraSettings().getCameraFacing();
            switch (mCameraContext.getShootingModeFeature()
                    .getSupportedFlashType(cameraFacing)) {
                case PHOTO_FLASH:
                case PHOTO_TORCH:
                    // Facing 1 selects the back id; with back super-large resolution 1 it becomes
                    // the limited id, matching the choice init made when it built the button.
                    cid = cameraFacing == 1 ?
                            CommandId.RESIZABLE_BACK_FLASH_MENU : CommandId.RESIZABLE_FRONT_FLASH_MENU;
                    if (cameraFacing == 1
                            && mCameraSettings.getBackCameraSuperLargeResolution() == 1) {
                        cid = CommandId.RESIZABLE_BACK_LIMITED_FLASH_MENU;
                    }
                    break;
                case VIDEO_TORCH:
                    // EMPTY is never put into the map, so setItemHighlight finds no item and
                    // nothing changes.
                    cid = cameraFacing == 1 ?
                            CommandId.RESIZABLE_BACK_TORCH_MENU : CommandId.EMPTY;
                    break;
                default:
                    cid = CommandId.EMPTY;
                    break;
            }
            setItemHighlight(cid, value);
        }
    }

    /**
     * Appends to the buttons already shown, and nothing here removes earlier entries. Each button
     * is refreshed first, and ids without a built button are skipped. Layout reuses the last
     * stored size.
     */
    public void updateQuickSetting(CommandId ... commandIDs) {
        for (CommandId commandID : commandIDs) {
            ResizableQuickSettingItem item = mQuickMenuItemList.get(commandID.ordinal());
            if (item != null) {
                item.refreshItem();
                mCurrentAddItemList.add(item);
                addView(item);
            }
        }
        setQuickSettingSize(mQuickSettingWidth, mQuickSettingHeight);
        showQuickMenuItems();
    }

    protected void resizeQuickSetting(int orientation, float width, float height) {
        Log.d(TAG, "resizeQuickSetting");
        // Command ids are copied before clearQuickSetting empties the list, so the same buttons
        // come back in the same order. Unlike updateQuickSetting, they are not refreshed.
        CommandId[] tempAddItemList = new CommandId[mCurrentAddItemList.size()];
        for (int i = 0; i < mCurrentAddItemList.size(); i++) {
            tempAddItemList[i] = mCurrentAddItemList.get(i).getCommandId();
        }
        clearQuickSetting();
        for (CommandId commandID : tempAddItemList) {
            ResizableQuickSettingItem item = mQuickMenuItemList.get(commandID.ordinal());
            if (item != null) {
                mCurrentAddItemList.add(item);
                addView(item);
            }
        }
        setQuickSettingSize(width, height);
        showQuickMenuItems();
    }

    /**
     * Spreads n items between padded edges. Example: width 300, padding 10, size 40, n 3 gives
     * interval (300-20-120)/2=80, start 0, x = 10, 130, 250, so the last item ends at 290. With n
     * 1 the interval is 0 and start is (300-20-40)/2=120, giving x=130, which centres the item.
     * With n 0 the loop does not run.
     */
    protected void setQuickSettingSize(float width, float height) {
        mQuickSettingWidth = width;
        mQuickSettingHeight = height;
        setSize(width, height);
        int numOfItems = mCurrentAddItemList.size();
        float interval = 0f;
        if (numOfItems > 1) {
            interval = (width - ITEM_PADDING * 2 - numOfItems * ITEM_SIZE) /
                    (numOfItems - 1);
        }
        float startPosX = ((width - ITEM_PADDING * 2 - numOfItems * ITEM_SIZE
                - (numOfItems - 1) * interval) / 2);
        for (int i = 0; i < numOfItems; i++) {
            mCurrentAddItemList.get(i).moveBaseLayoutAbsolute(startPosX + ITEM_PADDING +
                    i * interval + ITEM_SIZE * i, 0f);
        }
    }

    private void init() {
        // Super-large resolution decides whether the back flash button uses the limited-flash id
        // or the normal one; only one of the two is built.
        boolean isSuperResolution = mCameraSettings.getBackCameraSuperLargeResolution() == 1;
        if (Feature.CAMERA_FLASH) {
            if (isSuperResolution) {
                ResourceIdMap.ResourceIdSet resIDsFlash = ResourceIdMap.get(CommandId.RESIZABLE_BACK_LIMITED_FLASH_MENU);
                MenuCommand cmdFlash = CommandBuilder.buildCommand(CommandId.RESIZABLE_BACK_LIMITED_FLASH_MENU,
                        mCameraContext.getCommandReceiver());
                mFlashButton = new ResizableQuickSettingItem(
                        mCameraContext, 0, 0, ITEM_SIZE, ITEM_SIZE,
                        resIDsFlash, CommandId.RESIZABLE_BACK_LIMITED_FLASH_MENU, cmdFlash);
                // Every button starts with visibility 4 and is switched to 0 only by
                // showQuickMenuItems.
                mFlashButton.setVisibility(4);
                mQuickMenuItemList.put(CommandId.RESIZABLE_BACK_LIMITED_FLASH_MENU.ordinal(), mFlashButton);
            } else {
                ResourceIdMap.ResourceIdSet resIDsFlash = ResourceIdMap.get(CommandId.RESIZABLE_BACK_FLASH_MENU);
                MenuCommand cmdFlash = CommandBuilder.buildCommand(CommandId.RESIZABLE_BACK_FLASH_MENU,
                        mCameraContext.getCommandReceiver());
                mFlashButton = new ResizableQuickSettingItem(
                        mCameraContext, 0, 0, ITEM_SIZE, ITEM_SIZE,
                        resIDsFlash, CommandId.RESIZABLE_BACK_FLASH_MENU, cmdFlash);
                mFlashButton.setVisibility(4);
                mQuickMenuItemList.put(CommandId.RESIZABLE_BACK_FLASH_MENU.ordinal(), mFlashButton);
            }
            // The torch button shares the CAMERA_FLASH feature check with the flash button.
            mTorchButton = new ResizableQuickSettingItem(mCameraContext, 0, 0,
                    ITEM_SIZE, ITEM_SIZE,
                    ResourceIdMap.get(CommandId.RESIZABLE_BACK_TORCH_MENU),
                    CommandId.RESIZABLE_BACK_TORCH_MENU,
                    CommandBuilder.buildCommand(CommandId.RESIZABLE_BACK_TORCH_MENU,
                            mCameraContext.getCommandReceiver()));
            mTorchButton.setVisibility(4);
            mQuickMenuItemList.put(CommandId.RESIZABLE_BACK_TORCH_MENU.ordinal(), mTorchButton);
        }

        if (Feature.CAMERA_FRONT_FLASH) {
            ResourceIdMap.ResourceIdSet resIDsFrontFlash = ResourceIdMap.get(CommandId.RESIZABLE_FRONT_FLASH_MENU);
            MenuCommand cmdFrontFlash = CommandBuilder.buildCommand(CommandId.RESIZABLE_FRONT_FLASH_MENU,
                    mCameraContext.getCommandReceiver());
            mFrontFlashButton = new ResizableQuickSettingItem(
                    mCameraContext, 0, 0, ITEM_SIZE, ITEM_SIZE,
                    resIDsFrontFlash, CommandId.RESIZABLE_FRONT_FLASH_MENU, cmdFrontFlash);
            mFrontFlashButton.setVisibility(4);
            mQuickMenuItemList.put(CommandId.RESIZABLE_FRONT_FLASH_MENU.ordinal(), mFrontFlashButton);
        }
    }

    /**
     * A value of 1 for either torch or flash lets onLightConditionChanged drive the highlight.
     */
    private boolean isAutoFlashSetting() {
        return (mCameraContext.getCameraSettings().getTorch() == 1
                || mCameraContext.getCameraSettings().getFlash() == 1);
    }

    /**
     * Dimmed items keep their current state; tint and layout are reset after selection so the new
     * state is drawn.
     */
    protected void setItemHighlight(CommandId commandId, boolean value) {
        ResizableQuickSettingItem item = mQuickMenuItemList.get(commandId.ordinal());
        if (item != null && !item.isDim()) {
            item.setSelected(value);
            item.resetTint();
            item.updateLayout();
        }
    }

    @SuppressWarnings("unused")
    private void setCurrentFlashHightlight(CommandId commandId, boolean value) {
        ResizableQuickSettingItem item = mQuickMenuItemList.get(commandId.ordinal());
        if (item != null && mCurrentAddItemList.contains(item)) {
            item.setSelected(value);
            item.resetTint();
            item.updateLayout();
        }
    }

    /**
     * Alpha is forced to 1 as well, so a button faded earlier becomes fully opaque when it is
     * shown again.
     */
    private void showQuickMenuItems() {
        for (int i = 0; i < mCurrentAddItemList.size(); i++) {
            mCurrentAddItemList.get(i).setAlpha(1.0f);
            mCurrentAddItemList.get(i).setVisibility(0);
        }
    }

    /**
     * Value 0 clears the highlight and 2 sets it. Any other value, including 1, which
     * isAutoFlashSetting tests, leaves it for onLightConditionChanged to set.
     */
    private void updateFlashQuickSettingItemHighlight(CommandId commandId, int cameraSettingkeyValue) {
        switch(commandId) {
            case RESIZABLE_BACK_FLASH_MENU:
            case RESIZABLE_BACK_LIMITED_FLASH_MENU:
            case RESIZABLE_FRONT_FLASH_MENU:
                switch(cameraSettingkeyValue) {
                    case 0:
                        setItemHighlight(commandId, false);
                        break;
                    case 2:
                        setItemHighlight(commandId, true);
                        break;
                    default:
                        break;
                }
                break;
            case RESIZABLE_BACK_TORCH_MENU:
                switch(cameraSettingkeyValue) {
                    case 0:
                        setItemHighlight(commandId, false);
                        break;
                    case 2:
                        setItemHighlight(commandId, true);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }
}
