/*
 * Supplies the scan mode's quick-setting items. The control list holds the settings launcher
 * followed by the multi-scan flash, filter and remove menus, and the indicator list holds the same
 * three menus without the launcher.
 */
package com.sec.android.app.camera.shootingmode.scan;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.shootingmode.common.quicksetting.QuickSettingController;

import java.util.Arrays;
import java.util.List;

public class ScanQuickSettingController extends QuickSettingController {

    private static final String TAG = "ScanQuickSettingController";

    public ScanQuickSettingController(CameraContext cameraContext) {
        super(cameraContext, 49);
    }

    @Override
    public List<CommandId> getQuickSettingControlItemList() {
        // Arrays.asList builds a new fixed-size list on each call, so callers cannot add or remove
        // entries.
        return Arrays.asList(CommandId.LAUNCH_SETTING_ACTIVITY,
                CommandId.BACK_MULTI_SCAN_FLASH_MENU,
                CommandId.BACK_MULTI_SCAN_FILTER_MENU,
                CommandId.BACK_MULTI_SCAN_REMOVE_MENU);
    }

    @Override
    public List<CommandId> getQuickSettingIndicatorItemList() {
        return Arrays.asList(CommandId.BACK_MULTI_SCAN_FLASH_MENU,
                CommandId.BACK_MULTI_SCAN_FILTER_MENU,
                CommandId.BACK_MULTI_SCAN_REMOVE_MENU);
    }

}
