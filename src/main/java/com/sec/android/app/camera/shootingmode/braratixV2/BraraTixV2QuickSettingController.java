/*
 * Builds the quick-setting control list and the indicator list for shooting mode 46, and passes
 * that mode value to the shared QuickSettingController. The control list is fixed except for one
 * exposure entry, which a config flag gates. The indicator list shrinks to one item while
 * recording. Otherwise it also depends on how many 16:9 back resolutions can be selected and on
 * the same exposure flag.
 */
package com.sec.android.app.camera.shootingmode.braratixV2;

import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.shootingmode.common.quicksetting.QuickSettingController;
import com.sec.android.app.camera.util.CameraResolution;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BraraTixV2QuickSettingController extends QuickSettingController {
    private static final String TAG = BraraTixV2QuickSettingController.class.getSimpleName();

    public BraraTixV2QuickSettingController(CameraContext cameraContext) {
        super(cameraContext, 46);
    }

    @Override
    public List<CommandId> getQuickSettingControlItemList() {
        // The list is wrapped in an ArrayList because List.of returns an immutable list, and the
        // add calls below would throw UnsupportedOperationException on it.
        List<CommandId> divaQuickSettingControlItemList = new ArrayList<>(List.of(
                CommandId.LAUNCH_SETTING_ACTIVITY));
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_ONEUI_7_X_AE_CONTROL_MENU)) {
            divaQuickSettingControlItemList.add(CommandId.EXPOSURE_VALUE_MENU);
        }
        divaQuickSettingControlItemList.add(CommandId.DUAL_RECORDING_V2_SAVE_OPTION_MENU);
        divaQuickSettingControlItemList.add(CommandId.DUAL_RECORDING_V2_TYPE_TOGGLE_MENU);
        return divaQuickSettingControlItemList;
    }

    @Override
    public List<CommandId> getQuickSettingIndicatorItemList() {
        // This is resolved before the recording check so both return paths share it. When the
        // indicator is unavailable, the CommandId.EMPTY placeholder fills the slot instead of the
        // item being left out.
        CommandId recording360BtMicIndicatorItem = isRecording360BtMicIndicatorAvailable() ?
                CommandId.RECORDING_360_BT_MIC_INDICATOR_MENU : CommandId.EMPTY;

        if (isRecordingInProgress()) {
            // While recording, only this one item is returned, and it may be EMPTY. singletonList
            // is immutable, so callers cannot add to it.
            return Collections.singletonList(recording360BtMicIndicatorItem);
        }

        List<CommandId> divaQuickSettingIndicatorItemList = new ArrayList<>();

        // The resolution menu appears only when there is a choice. With one selectable 16:9
        // resolution it is left out. With two or more it becomes the first entry.
        if (CameraResolution.getSelectableBackBraraTixV2ResolutionList(AspectRatio.RATIO_16x9).length > 1) {
            divaQuickSettingIndicatorItemList.add(CommandId.DUAL_RECORDING_V2_RESOLUTION_MENU);
        }
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_ONEUI_7_X_AE_CONTROL_MENU)) {
            divaQuickSettingIndicatorItemList.add(CommandId.EXPOSURE_VALUE_MENU);
        }
        // The add order sets the order of the returned list: save option, then the mic indicator
        // or EMPTY, then the HDR videos item.
        divaQuickSettingIndicatorItemList.add(CommandId.DUAL_RECORDING_V2_SAVE_OPTION_MENU);
        divaQuickSettingIndicatorItemList.add(recording360BtMicIndicatorItem);
        divaQuickSettingIndicatorItemList.add(getHdrVideosIndicatorMenu());

        return divaQuickSettingIndicatorItemList;
    }
}
