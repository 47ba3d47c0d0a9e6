/*
 * Implements ToggleMenuSaLogConsumer as a table of thirty forwarding cases. The mode chosen at
 * construction selects one of the static sendToggleMenuSaLog methods in QuickSettingUtil, which
 * receives the key, slot and integer unchanged. The mode is the class's only state, so the result
 * depends only on the selected method. It follows the same pattern as
 * QuickSettingSecondaryToggleLogConsumer, which covers ten secondary methods through the same
 * interface.
 */
package com.sec.android.app.camera.layer.keyscreen.quicksetting;

import com.sec.android.app.camera.interfaces.CameraSettings;

import camera.interfaces.menu.QuickSettingSlot;

public final class QuickSettingToggleLogConsumer implements QuickSettingUtil.ToggleMenuSaLogConsumer {
    /**
     * Fixed at construction and never range-checked: 0 to 28 map one to one onto the methods with
     * the same number, and anything else, such as 29, 30 or -1, maps to sendToggleMenuSaLog29.
     */
    public final int mode;

    public QuickSettingToggleLogConsumer(int i) {
        this.mode = i;
    }

    /**
     * The boolean returned comes straight from the selected QuickSettingUtil method, with nothing
     * added or handled here.
     */
    @Override // com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingUtil.ToggleMenuSaLogConsumer
    public final boolean onSendToggleMenuSaLog(CameraSettings.Key key, QuickSettingSlot quickSettingSlot, int i) {
        // Each case returns directly, so no case falls through into the next. Adding a method
        // means adding a case before default and keeping its number in step with the modes passed
        // to the constructor.
        switch (this.mode) {
            case 0:
                return QuickSettingUtil.sendToggleMenuSaLog0(key, quickSettingSlot, i);
            case 1:
                return QuickSettingUtil.sendToggleMenuSaLog1(key, quickSettingSlot, i);
            case 2:
                return QuickSettingUtil.sendToggleMenuSaLog2(key, quickSettingSlot, i);
            case 3:
                return QuickSettingUtil.sendToggleMenuSaLog3(key, quickSettingSlot, i);
            case 4:
                return QuickSettingUtil.sendToggleMenuSaLog4(key, quickSettingSlot, i);
            case 5:
                return QuickSettingUtil.sendToggleMenuSaLog5(key, quickSettingSlot, i);
            case 6:
                return QuickSettingUtil.sendToggleMenuSaLog6(key, quickSettingSlot, i);
            case 7:
                return QuickSettingUtil.sendToggleMenuSaLog7(key, quickSettingSlot, i);
            case 8:
                return QuickSettingUtil.sendToggleMenuSaLog8(key, quickSettingSlot, i);
            case 9:
                return QuickSettingUtil.sendToggleMenuSaLog9(key, quickSettingSlot, i);
            case 10:
                return QuickSettingUtil.sendToggleMenuSaLog10(key, quickSettingSlot, i);
            case 11:
                return QuickSettingUtil.sendToggleMenuSaLog11(key, quickSettingSlot, i);
            case 12:
                return QuickSettingUtil.sendToggleMenuSaLog12(key, quickSettingSlot, i);
            case 13:
                return QuickSettingUtil.sendToggleMenuSaLog13(key, quickSettingSlot, i);
            case 14:
                return QuickSettingUtil.sendToggleMenuSaLog14(key, quickSettingSlot, i);
            case 15:
                return QuickSettingUtil.sendToggleMenuSaLog15(key, quickSettingSlot, i);
            case 16:
                return QuickSettingUtil.sendToggleMenuSaLog16(key, quickSettingSlot, i);
            case 17:
                return QuickSettingUtil.sendToggleMenuSaLog17(key, quickSettingSlot, i);
            case 18:
                return QuickSettingUtil.sendToggleMenuSaLog18(key, quickSettingSlot, i);
            case 19:
                return QuickSettingUtil.sendToggleMenuSaLog19(key, quickSettingSlot, i);
            case 20:
                return QuickSettingUtil.sendToggleMenuSaLog20(key, quickSettingSlot, i);
            case 21:
                return QuickSettingUtil.sendToggleMenuSaLog21(key, quickSettingSlot, i);
            case 22:
                return QuickSettingUtil.sendToggleMenuSaLog22(key, quickSettingSlot, i);
            case 23:
                return QuickSettingUtil.sendToggleMenuSaLog23(key, quickSettingSlot, i);
            case 24:
                return QuickSettingUtil.sendToggleMenuSaLog24(key, quickSettingSlot, i);
            case 25:
                return QuickSettingUtil.sendToggleMenuSaLog25(key, quickSettingSlot, i);
            case 26:
                return QuickSettingUtil.sendToggleMenuSaLog26(key, quickSettingSlot, i);
            case 27:
                return QuickSettingUtil.sendToggleMenuSaLog27(key, quickSettingSlot, i);
            case 28:
                return QuickSettingUtil.sendToggleMenuSaLog28(key, quickSettingSlot, i);
            // Catch-all branch: mode 29 reaches method 29 through here, and so does any
            // out-of-range mode, which therefore calls method 29 rather than failing.
            default:
                return QuickSettingUtil.sendToggleMenuSaLog29(key, quickSettingSlot, i);
        }
    }
}
