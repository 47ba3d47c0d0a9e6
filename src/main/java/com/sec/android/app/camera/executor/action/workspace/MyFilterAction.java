/*
 * Opens the filter menu for the current camera and mode, and either starts creating a custom
 * filter or only shows the menu for selection. onSequence picks the create or select state from
 * the action id. onCheckError rules out unsupported devices, modes, resolutions and video
 * settings. setMyFilter chooses the menu command from whether the mode records video, whether it
 * is portrait, the facing and the shooting mode. In the select path, isFilterMenuActive prevents
 * reopening a menu that is already showing.
 */
package com.sec.android.app.camera.executor.action.workspace;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import app.camera.settings.CommandDispatcher;

import androidx.collection.MutableObjectList;
import androidx.collection.ObjectListKt;

import com.sec.android.app.camera.executor.action.ActionIds;
import com.sec.android.app.camera.executor.action.ActionStateIds;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.CameraResolution;

import java.util.Optional;

class MyFilterAction extends ModeAction {
    private static final String TAG = MyFilterAction.class.getSimpleName();

    public MyFilterAction(ActionIds path) {
        super(path);
    }

    @Override
    public MutableObjectList<ActionStateIds> onSequence() {
        MutableObjectList<ActionStateIds> sequence = ObjectListKt.mutableObjectListOf(
                ActionStateIds.STATE_ID_SHOOTING_MODE,
                ActionStateIds.STATE_ID_CAMERA_FACING
        );

        // The action id alone decides which final state runs, and onExecute sends both states to
        // setMyFilter.
        if (getId() == ActionIds.ACTION_CREATE_MY_FILTER) {
            sequence.add(ActionStateIds.STATE_ID_CREATE_MY_FILTER);
        } else {
            sequence.add(ActionStateIds.STATE_ID_SELECT_MY_FILTER);
        }
        return sequence;
    }

    @Override
    public int onCheckError() {
        if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_MY_FILTER)) {
            return 8;
        }

        if (!isSupportedCurrentModeFeatures()) {
            return 5;
        }

        // Resizable mode and the Knox camera both refuse the request with code 6.
        if (cameraSettings.isResizableMode() || cameraSettings.isKnoxCamera()) {
            return 6;
        }
        Resolution currentResolution;
        // Video-capable modes are judged by the camcorder resolution and all others by the picture
        // resolution, and the same value feeds the effect check for mode 1 below.
        if (cameraContext.getShootingModeFeature().isRecordingSupported()) {
            currentResolution = Resolution.getResolution(cameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION));
        } else {
            currentResolution = Resolution.getResolution(cameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION));
        }
        if (!CameraResolution.isFilterSupportedResolution(currentResolution)) {
            return 6;
        }

        // Mode 1 adds four more refusals: HDR video on, stabilization on with facing 0, a
        // resolution without effect support for the current facing, and auto framing on.
        if (currentShootingMode == 1) {
            if (cameraSettings.getHdrVideos() == 1) {
                return 6;
            }

            if (cameraSettings.getCameraFacing() == 0 &&
                    cameraSettings.get(CameraSettings.Key.SUPER_VIDEO_STABILIZATION) != 0) {
                return 6;
            }

            if (!CameraResolution.getCamcorderEffectAvailableFeature(cameraSettings.getCameraFacing(), currentResolution)) {
                return 6;
            }
            if (cameraSettings.get(CameraSettings.Key.VIDEO_AUTO_FRAMING) == 1) {
                return 6;
            }
        }

        return 0;
    }

    @Override
    public void onExecute() {
        switch (mStateId) {
            case STATE_ID_CREATE_MY_FILTER:
            case STATE_ID_SELECT_MY_FILTER:
                setMyFilter();
                break;
            default:
                super.onExecute();
                break;
        }
    }

    private void setMyFilter() {
        CommandId commandId;

        // Recording support is checked before portrait, so a mode reporting both gets a video
        // filter menu; facing 1 picks the front variant in every branch.
        if (cameraContext.getShootingModeFeature().isRecordingSupported()) {
            if (cameraSettings.getCameraFacing() == 1) {
                commandId = CommandId.FRONT_VIDEO_FILTERS_MENU;
            } else {
                commandId = CommandId.BACK_VIDEO_FILTERS_MENU;
            }
        } else if (cameraContext.getShootingModeFeature().isPortraitMode()) {
            if (cameraSettings.getCameraFacing() == 1) {
                commandId = CommandId.SINGLE_BOKEH_FILTERS_MENU;
            } else {
                commandId = CommandId.BACK_BOKEH_FILTERS_MENU;
            }
        } else {
            if (cameraSettings.getCameraFacing() == 1) {
                commandId = CommandId.FRONT_PHOTO_FILTERS_MENU;
            } else {
                // Only mode 39 on a non-front camera uses the macro filter menu.
                if (currentShootingMode == 39) {
                    commandId = CommandId.BACK_MACRO_FILTERS_MENU;
                } else {
                    commandId = CommandId.BACK_PHOTO_FILTERS_MENU;
                }
            }
        }

        // Creating opens the menu first and then dispatches CREATE_MY_FILTER with value 0; the key
        // screen layer is hidden and the current filter id stored only when that dispatch reports
        // success.
        if (ActionStateIds.STATE_ID_CREATE_MY_FILTER == mStateId) {
            commandBuilder(commandId);

            Integer commandValue = 0;
            if (CommandDispatcher.dispatch(
                    CommandId.CREATE_MY_FILTER,
                    cameraContext.getCommandReceiverManager(),
                    commandValue).execute()) {
                cameraContext.getLayerManager().setKeyScreenLayerVisibility(false);
                cameraContext.getFilterManager().storeCurrentFilterId();
            }
        } else {
            if (isFilterMenuActive(commandId)) {
                makeResult(false, 2);
                return;
            }

            commandBuilder(commandId);
        }

        // Reached in the create path whatever the dispatch returned, so the result is success even
        // when creation did not start.
        makeResult(true);
    }

    /**
     * Maps a filter menu command to its menu id and asks the menu layer whether it is showing.
     */
    private boolean isFilterMenuActive(CommandId commandId) {
        MenuLayerManager.MenuId menuId = null;

        switch (commandId) {
            case BACK_PHOTO_FILTERS_MENU:
                menuId = MenuLayerManager.MenuId.BACK_PHOTO_EFFECTS;
                break;
            case FRONT_PHOTO_FILTERS_MENU:
                menuId = MenuLayerManager.MenuId.FRONT_PHOTO_EFFECTS;
                break;
            case BACK_BOKEH_FILTERS_MENU:
                menuId = MenuLayerManager.MenuId.BACK_BOKEH_EFFECTS;
                break;
            case SINGLE_BOKEH_FILTERS_MENU:
                menuId = MenuLayerManager.MenuId.SINGLE_BOKEH_EFFECTS;
                break;
            case BACK_VIDEO_FILTERS_MENU:
                menuId = MenuLayerManager.MenuId.BACK_VIDEO_EFFECTS;
                break;
            case FRONT_VIDEO_FILTERS_MENU:
                menuId = MenuLayerManager.MenuId.FRONT_VIDEO_EFFECTS;
                break;
            default:
                break;
        }

        // Commands with no mapping, such as BACK_MACRO_FILTERS_MENU, leave menuId null and give
        // false, so their menu is always opened again.
        return Optional.ofNullable(menuId).map(this::isMenuActive).orElse(false);
    }

    private Boolean isMenuActive(MenuLayerManager.MenuId menuId) {
        return cameraContext.getLayerManager().getMenuLayerManager().isActive(menuId);
    }
}
