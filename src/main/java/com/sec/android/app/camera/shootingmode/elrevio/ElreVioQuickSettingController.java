/*
 * Chooses which quick-setting menus the ElreVio mode shows, from the presenter's torch support and
 * recording state. The control list differs only by the back torch entry. The indicator list
 * shrinks during capture-related states to the manual torch entry and a 360 BT mic slot.
 */
package com.sec.android.app.camera.shootingmode.elrevio;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModeContract;
import com.sec.android.app.camera.shootingmode.common.quicksetting.QuickSettingController;

import java.util.Collections;
import java.util.List;

public class ElreVioQuickSettingController extends QuickSettingController {
    private static final String TAG = "ElreVioQuickSettingController";
    private final ElreVioPresenter mPresenter;

    public ElreVioQuickSettingController(CameraContext cameraContext, AbstractShootingModeContract.Presenter presenter) {
        super(cameraContext, 47);
        // The presenter must be a ElreVioPresenter, or this cast throws at construction.
        this.mPresenter = (ElreVioPresenter) presenter;
    }

    @Override
    public List<CommandId> getQuickSettingControlItemList() {
        // With torch support the back torch entry sits second; otherwise the same list without it.
        if (this.mPresenter.isTorchMenuSupported()) {
            return List.of(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.BACK_TORCH_MENU, CommandId.EXPOSURE_VALUE_MENU, CommandId.SINGLE_TAKE_PRE_RECORDING_MENU, CommandId.SINGLE_TAKE_CUSTOMIZED_OPTION);
        }
        return List.of(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.EXPOSURE_VALUE_MENU, CommandId.SINGLE_TAKE_PRE_RECORDING_MENU, CommandId.SINGLE_TAKE_CUSTOMIZED_OPTION);
    }

    @Override
    public List<CommandId> getQuickSettingIndicatorItemList() {
        CommandId commandId;
        // The last indicator slot is always present, filled with EMPTY when the 360 BT mic
        // indicator is unavailable, so every indicator list ends with this entry.
        if (isRecording360BtMicIndicatorAvailable()) {
            commandId = CommandId.RECORDING_360_BT_MIC_INDICATOR_MENU;
        } else {
            commandId = CommandId.EMPTY;
        }
        // In any capture-related state only torch and mic slots remain, e.g. STARTING with torch
        // support and no BT mic gives [BACK_MANUAL_TORCH_MENU, EMPTY].
        switch (this.mPresenter.getState()) {
            case CAPTURING:
            case STARTING:
            case CANCELING:
            case STOPPING:
                if (this.mPresenter.isTorchMenuSupported()) {
                    return List.of(CommandId.BACK_MANUAL_TORCH_MENU, commandId);
                }
                return Collections.singletonList(commandId);
            // Any other state also shows exposure and pre-recording, e.g. no torch support gives
            // [EXPOSURE_VALUE_MENU, SINGLE_TAKE_PRE_RECORDING_MENU, slot]; all returned lists are
            // immutable.
            default:
                if (this.mPresenter.isTorchMenuSupported()) {
                    return List.of(CommandId.BACK_TORCH_MENU, CommandId.EXPOSURE_VALUE_MENU, CommandId.SINGLE_TAKE_PRE_RECORDING_MENU, commandId);
                }
                return List.of(CommandId.EXPOSURE_VALUE_MENU, CommandId.SINGLE_TAKE_PRE_RECORDING_MENU, commandId);
        }
    }
}
