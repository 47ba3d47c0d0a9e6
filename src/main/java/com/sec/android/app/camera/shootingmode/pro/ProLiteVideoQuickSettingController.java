/*
 * Supplies the quick-setting item lists for the lite pro video mode: a control list for the
 * settings panel and an indicator list that changes while recording. Both lists keep a slot for
 * the torch and fill it with EMPTY on devices without flash, so slot positions do not shift with
 * the feature set. The control list falls back to the ratio toggle menu when MenuKeyMap holds no
 * sub-options for the regular ratio menu.
 */
package com.sec.android.app.camera.shootingmode.pro;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;

import app.camera.settings.MenuKeyMap;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModeContract;
import com.sec.android.app.camera.shootingmode.common.quicksetting.QuickSettingController;

import java.util.Arrays;
import java.util.List;

public class ProLiteVideoQuickSettingController extends QuickSettingController {
    @SuppressWarnings("unused")
    private static final String TAG = "ProLiteVideoQuickSettingController";

    private final ProLiteVideoPresenter mPresenter;

    public ProLiteVideoQuickSettingController(CameraContext cameraContext, AbstractShootingModeContract.Presenter presenter) {
        super(cameraContext, 3);
        // The cast means this controller must be built with a ProLiteVideoPresenter; any other
        // presenter type fails here with a ClassCastException.
        mPresenter = (ProLiteVideoPresenter) presenter;
    }

    @Override
    public List<CommandId> getQuickSettingControlItemList() {
        CommandId ratioMenuId = CommandId.BACK_PRO_CAMCORDER_RATIO_MENU;
        // Use the toggle menu when the ratio menu is not in the map
        if (!MenuKeyMap.subOptionsByCommand.containsKey(ratioMenuId)) {
            ratioMenuId = CommandId.BACK_PRO_CAMCORDER_RATIO_TOGGLE_MENU;
        }
        // Arrays.asList gives a fixed-size list, so callers can read or replace slots but cannot
        // add or remove them.
        return Arrays.asList(
                CommandId.LAUNCH_SETTING_ACTIVITY,
                ConfigHolder.isEnabled(CameraFeature.SUPPORT_CAMERA_FLASH) ? CommandId.BACK_TORCH_MENU : CommandId.EMPTY,
                ratioMenuId,
                CommandId.BACK_PRO_CAMCORDER_RESOLUTION_MENU
        );
    }

    @Override
    public List<CommandId> getQuickSettingIndicatorItemList() {
        // While recording, the resolution item drops out and the torch slot switches to the manual
        // torch id.
        if (isRecordingInProgress()) {
            return Arrays.asList(
                    ConfigHolder.isEnabled(CameraFeature.SUPPORT_CAMERA_FLASH) ? CommandId.BACK_MANUAL_TORCH_MENU : CommandId.EMPTY,
                    isRecording360BtMicIndicatorAvailable() ? CommandId.RECORDING_360_BT_MIC_INDICATOR_MENU : CommandId.EMPTY
            );
        }

        return Arrays.asList(
                ConfigHolder.isEnabled(CameraFeature.SUPPORT_CAMERA_FLASH) ? CommandId.BACK_TORCH_MENU : CommandId.EMPTY,
                CommandId.BACK_PRO_CAMCORDER_RESOLUTION_MENU,
                isRecording360BtMicIndicatorAvailable() ? CommandId.RECORDING_360_BT_MIC_INDICATOR_MENU : CommandId.EMPTY
        );
    }
}
