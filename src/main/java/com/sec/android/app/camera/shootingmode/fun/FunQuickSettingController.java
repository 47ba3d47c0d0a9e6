/*
 * Builds the quick setting lists for fun mode, choosing back or front variants of the timer and
 * fun camcorder ratio menus by camera facing. The control list always starts with the settings
 * launcher. The indicator list is empty while recording and otherwise holds the timer and ratio
 * items for the current facing.
 */
package com.sec.android.app.camera.shootingmode.fun;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.shootingmode.common.quicksetting.QuickSettingController;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FunQuickSettingController extends QuickSettingController {
    private final static String TAG = FunQuickSettingController.class.getSimpleName();

    public FunQuickSettingController(CameraContext context) {
        super(context, 42);
    }

    @Override
    public List<CommandId> getQuickSettingControlItemList() {
        // Facing 0 selects the back menus, and any other value selects the front menus.
        // Arrays.asList returns a fixed-size list, so callers cannot add or remove items.
        if (mCameraContext.getCameraSettings().getCameraFacing() == 0) {
            return Arrays.asList(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.BACK_TIMER_MENU, CommandId.BACK_FUN_CAMCORDER_RATIO_MENU);
        } else {
            return Arrays.asList(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.FRONT_TIMER_MENU, CommandId.FRONT_FUN_CAMCORDER_RATIO_MENU);
        }
    }

    @Override
    public List<CommandId> getQuickSettingIndicatorItemList() {
        if (isRecordingInProgress()) {
            return Collections.emptyList();
        }

        // Here facing 1 picks the front identifiers, and every other value picks the back ones.
        boolean isFront = mCameraSettings.getCameraFacing() == 1;

        return Arrays.asList(isFront ? CommandId.FRONT_TIMER_MENU : CommandId.BACK_TIMER_MENU,
                isFront ? CommandId.FRONT_FUN_CAMCORDER_RATIO_MENU : CommandId.BACK_FUN_CAMCORDER_RATIO_MENU);
    }
}
