/*
 * Builds the quick-setting control and indicator lists for multi-recording mode from feature
 * flags, one saved setting and the recording state. Optional entries are held as CommandId.EMPTY
 * rather than dropped, so a list keeps the same slot positions whether or not the feature is
 * present.
 */
package com.sec.android.app.camera.shootingmode.multirecording;

import app.feature.CameraFeatures;
import app.feature2.CameraFeature;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.shootingmode.common.quicksetting.QuickSettingController;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MultiRecordingQuickSettingController extends QuickSettingController {
    private static final String TAG = MultiRecordingQuickSettingController.class.getSimpleName();

    public MultiRecordingQuickSettingController(CameraContext cameraContext) {
        super(cameraContext, 43);
    }

    @Override
    public List<CommandId> getQuickSettingControlItemList() {
        // Stays EMPTY unless the AE control menu feature is supported; the indicator list repeats
        // the same check.
        CommandId exposureValueMenu = CommandId.EMPTY;
        if (CameraFeatures.ConfigHolder.isSupported(CameraFeature.SUPPORT_ONEUI_7_X_AE_CONTROL_MENU)) {
            exposureValueMenu = CommandId.EXPOSURE_VALUE_MENU;
        }

        if (CameraFeatures.ConfigHolder.isSupported(CameraFeature.SUPPORT_DIRECTORS_VIEW_SAVE_OPTION)) {
            // With save-option support, a saved MULTI_RECORDING_SAVE_OPTION of exactly 1 swaps the
            // type select menu for the type toggle menu; every other value keeps the select menu.
            if (mCameraSettings.get(
                    CameraSettings.Key.MULTI_RECORDING_SAVE_OPTION) == 1) {
                return Arrays.asList(
                        CommandId.LAUNCH_SETTING_ACTIVITY,
                        exposureValueMenu,
                        CommandId.MULTI_RECORDING_SAVE_OPTION_MENU,
                        CommandId.MULTI_RECORDING_TYPE_TOGGLE_MENU);
            } else {
                return Arrays.asList(
                        CommandId.LAUNCH_SETTING_ACTIVITY,
                        exposureValueMenu,
                        CommandId.MULTI_RECORDING_SAVE_OPTION_MENU,
                        CommandId.MULTI_RECORDING_TYPE_SELECT_MENU);
            }
        }

        // Without save-option support the save option menu is left out, giving three entries
        // instead of four.
        return Arrays.asList(
                CommandId.LAUNCH_SETTING_ACTIVITY,
                exposureValueMenu,
                CommandId.MULTI_RECORDING_TYPE_SELECT_MENU);
    }

    @Override
    public List<CommandId> getQuickSettingIndicatorItemList() {
        CommandId recordingBtMicIndicator = CommandId.EMPTY;
        CommandId exposureValueMenu = CommandId.EMPTY;
        if (isRecording360BtMicIndicatorAvailable()) {
            recordingBtMicIndicator = CommandId.RECORDING_360_BT_MIC_INDICATOR_MENU;
        }

        if (CameraFeatures.ConfigHolder.isSupported(CameraFeature.SUPPORT_ONEUI_7_X_AE_CONTROL_MENU)) {
            exposureValueMenu = CommandId.EXPOSURE_VALUE_MENU;
        }

        // While recording, only the Bluetooth mic slot is returned, so the exposure and save
        // option entries disappear; that slot may itself be EMPTY.
        if (isRecordingInProgress()) {
            return Collections.singletonList(recordingBtMicIndicator);
        }

        if (!CameraFeatures.ConfigHolder.isSupported(CameraFeature.SUPPORT_DIRECTORS_VIEW_SAVE_OPTION)) {
            // List.of returns an immutable list and rejects null elements; unused slots here hold
            // EMPTY, not null.
            return List.of(
                    exposureValueMenu,
                    recordingBtMicIndicator
            );
        }

        return List.of(
                exposureValueMenu,
                CommandId.MULTI_RECORDING_SAVE_OPTION_MENU,
                recordingBtMicIndicator
        );
    }
}
