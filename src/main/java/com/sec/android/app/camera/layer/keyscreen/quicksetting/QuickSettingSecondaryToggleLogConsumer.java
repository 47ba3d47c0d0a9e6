/*
 * Implements ToggleMenuSaLogConsumer by forwarding the key, slot and integer argument to one of
 * ten static sendSecondaryToggleMenuSaLog methods in QuickSettingUtil, picked by a mode set at
 * construction. The mode is its only state, so the returned boolean is exactly what the selected
 * method returns.
 */
package com.sec.android.app.camera.layer.keyscreen.quicksetting;

import com.sec.android.app.camera.interfaces.CameraSettings;

import camera.interfaces.menu.QuickSettingSlot;

public final class QuickSettingSecondaryToggleLogConsumer implements QuickSettingUtil.ToggleMenuSaLogConsumer {
    /**
     * Values 0 to 8 pick the method with the matching number, and any other value picks method 9.
     */
    public final int mode;

    public QuickSettingSecondaryToggleLogConsumer(int i) {
        this.mode = i;
    }

    @Override // com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingUtil.ToggleMenuSaLogConsumer
    public final boolean onSendToggleMenuSaLog(CameraSettings.Key key, QuickSettingSlot quickSettingSlot, int i) {
        // For example, mode 4 calls sendSecondaryToggleMenuSaLog4(key, slot, i) and returns its
        // result unchanged.
        switch (this.mode) {
            case 0:
                return QuickSettingUtil.sendSecondaryToggleMenuSaLog0(key, quickSettingSlot, i);
            case 1:
                return QuickSettingUtil.sendSecondaryToggleMenuSaLog1(key, quickSettingSlot, i);
            case 2:
                return QuickSettingUtil.sendSecondaryToggleMenuSaLog2(key, quickSettingSlot, i);
            case 3:
                return QuickSettingUtil.sendSecondaryToggleMenuSaLog3(key, quickSettingSlot, i);
            case 4:
                return QuickSettingUtil.sendSecondaryToggleMenuSaLog4(key, quickSettingSlot, i);
            case 5:
                return QuickSettingUtil.sendSecondaryToggleMenuSaLog5(key, quickSettingSlot, i);
            case 6:
                return QuickSettingUtil.sendSecondaryToggleMenuSaLog6(key, quickSettingSlot, i);
            case 7:
                return QuickSettingUtil.sendSecondaryToggleMenuSaLog7(key, quickSettingSlot, i);
            case 8:
                return QuickSettingUtil.sendSecondaryToggleMenuSaLog8(key, quickSettingSlot, i);
            default:
                return QuickSettingUtil.sendSecondaryToggleMenuSaLog9(key, quickSettingSlot, i);
        }
    }
}
