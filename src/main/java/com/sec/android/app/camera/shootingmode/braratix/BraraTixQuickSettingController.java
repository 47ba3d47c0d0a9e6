/*
 * Supplies the quick setting items for this mode and passes 43 to the superclass constructor. Both
 * lists are empty while recording is in progress. The exposure item appears only when the AE
 * control menu feature is supported.
 */
package com.sec.android.app.camera.shootingmode.braratix;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.shootingmode.common.quicksetting.QuickSettingController;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class BraraTixQuickSettingController extends QuickSettingController {

    private static final String TAG = "BraraTixQuickSettingController";

    public BraraTixQuickSettingController(CameraContext cameraContext) {
        super(cameraContext, 43);
    }

    @Override
    public List<CommandId> getQuickSettingControlItemList() {
        if (isRecordingInProgress()) {
            return Collections.emptyList();
        }

        // EMPTY fills the middle slot when the feature is absent, so the list always has three
        // entries with the type toggle last.
        return Arrays.asList(
                CommandId.LAUNCH_SETTING_ACTIVITY,
                ConfigHolder.isSupported(CameraFeature.SUPPORT_ONEUI_7_X_AE_CONTROL_MENU) ? CommandId.EXPOSURE_VALUE_MENU : CommandId.EMPTY,
                CommandId.DUAL_RECORDING_TYPE_TOGGLE_MENU
        );
    }
    @Override
    public List<CommandId> getQuickSettingIndicatorItemList() {
        // The exposure indicator is returned only when the feature is supported and no recording
        // is in progress. Otherwise the list is empty.
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_ONEUI_7_X_AE_CONTROL_MENU) && !isRecordingInProgress()) {
            return Arrays.asList(
                    CommandId.EXPOSURE_VALUE_MENU
            );
        }
        return Collections.emptyList();
    }
}
