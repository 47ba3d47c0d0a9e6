/*
 * Builds the quick-setting item lists for the video variant of this mode from the presenter's
 * torch support and capture state. The control list always starts with the settings launcher and
 * ends with the customized option, with the back torch menu added when supported. The indicator
 * list depends on state: from starting through stopping it holds only the manual torch menu (if
 * supported) and the mic indicator, otherwise the torch, exposure and mic entries.
 */
package com.sec.android.app.camera.shootingmode.elrevio;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModeContract;
import com.sec.android.app.camera.shootingmode.common.quicksetting.QuickSettingController;

import java.util.Collections;
import java.util.List;

public class ElreVioVideoQuickSettingController extends QuickSettingController {
    private static final String TAG = "ElreVioVideoQuickSettingController";
    private final ElreVioVideoPresenter mPresenter;

    public ElreVioVideoQuickSettingController(CameraContext cameraContext, AbstractShootingModeContract.Presenter presenter) {
        super(cameraContext, 37);
        // The presenter must be a ElreVioVideoPresenter, or this cast throws
        // ClassCastException.
        mPresenter = (ElreVioVideoPresenter) presenter;
    }

    @Override
    public List<CommandId> getQuickSettingControlItemList() {
        // When the feature is off, EMPTY takes the exposure slot, so the list length depends only
        // on torch support, for example four items with torch and three without.
        CommandId aeControlMenu = ConfigHolder.isSupported(CameraFeature.SUPPORT_ONEUI_7_X_AE_CONTROL_MENU) ?
                CommandId.EXPOSURE_VALUE_MENU :
                CommandId.EMPTY;

        if (mPresenter.isTorchMenuSupported()) {
            return List.of(
                    CommandId.LAUNCH_SETTING_ACTIVITY,
                    CommandId.BACK_TORCH_MENU,
                    aeControlMenu,
                    CommandId.SINGLE_TAKE_CUSTOMIZED_OPTION);
        } else {
            return List.of(
                    CommandId.LAUNCH_SETTING_ACTIVITY,
                    aeControlMenu,
                    CommandId.SINGLE_TAKE_CUSTOMIZED_OPTION);
        }
    }

    @Override
    public List<CommandId> getQuickSettingIndicatorItemList() {
        // The mic indicator falls back to EMPTY the same way, so the indicator list size depends
        // only on state and torch support.
        CommandId bt360MicIndicatorMenu = isRecording360BtMicIndicatorAvailable() ?
                CommandId.RECORDING_360_BT_MIC_INDICATOR_MENU :
                CommandId.EMPTY;

        CommandId aeControlMenu = ConfigHolder.isSupported(CameraFeature.SUPPORT_ONEUI_7_X_AE_CONTROL_MENU) ?
                CommandId.EXPOSURE_VALUE_MENU :
                CommandId.EMPTY;

        // During active capture the exposure entry is dropped and the torch entry switches to its
        // manual variant.
        switch (mPresenter.getState()) {
            case STARTING:
            case CAPTURING:
            case CANCELING:
            case STOPPING: {
                if (mPresenter.isTorchMenuSupported()) {
                    return List.of(CommandId.BACK_MANUAL_TORCH_MENU, bt360MicIndicatorMenu);
                } else {
                    return Collections.singletonList(bt360MicIndicatorMenu);
                }
            }
            default: {
                if (mPresenter.isTorchMenuSupported()) {
                    return List.of(CommandId.BACK_TORCH_MENU, aeControlMenu, bt360MicIndicatorMenu);
                } else {
                    return List.of(aeControlMenu, bt360MicIndicatorMenu);
                }
            }
        }
    }
}
