/*
 * Applies or removes a repeating key on a stored RepeatingModeInfo for each RepeatingKeyInfo
 * passed to accept, so one Consumer can be run over any number of keys.
 */
package com.samsung.android.camera.core2.maker;

import java.util.function.Consumer;

public final class RepeatingKeyDispatcher implements Consumer {
    public final int selector;

    public final MakerRepeatingModeManager.RepeatingModeInfo modeInfo;

    public RepeatingKeyDispatcher(MakerRepeatingModeManager.RepeatingModeInfo modeInfo, int selector) {
        this.selector = selector;
        this.modeInfo = modeInfo;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.selector;
        MakerRepeatingModeManager.RepeatingModeInfo repeatingModeInfo = this.modeInfo;
        MakerRepeatingModeManager.RepeatingKeyInfo repeatingKeyInfo = (MakerRepeatingModeManager.RepeatingKeyInfo) obj;
        // Selector 0 applies the key and any other value removes it; the incoming object must be a
        // RepeatingKeyInfo or the cast above throws.
        switch (i) {
            case 0:
                MakerRepeatingModeManager.RepeatingModeInfo.applyRepeatingKey(repeatingModeInfo, repeatingKeyInfo);
                return;
            default:
                MakerRepeatingModeManager.RepeatingModeInfo.removeRepeatingKey(repeatingModeInfo, repeatingKeyInfo);
                return;
        }
    }
}
