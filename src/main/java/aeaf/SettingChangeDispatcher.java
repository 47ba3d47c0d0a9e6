/*
 * Region listener that ignores the index and key it receives and passes only the changed value on.
 */
package aeaf;

import app.camera.settings.RegionListener;
import app.camera.settings.SettingKey;

/**
 * Forwards a value change to the AeAfManager setter selected by kind.
 */
public final class SettingChangeDispatcher implements RegionListener {
    public final int kind;
    public final AeAfManager target;

    public SettingChangeDispatcher(AeAfManager target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onRegionChanged(int index, int value, SettingKey key) {
        // Kinds 0 and 1 both set the lens position. Kind 2 sets exposure time, 3 color tint, 4
        // sensitivity and 5 AWB mode, and any other kind, negatives included, falls back to color
        // tint. Kinds 2 and up go through aeAfController.
        switch (kind) {
            case 0:
                target.setAfLensPosition(value);
                return;
            case 1:
                target.setAfLensPosition(value);
                return;
            case 2:
                target.aeAfController.setSensorExposureTime(value);
                return;
            case 3:
                target.aeAfController.setColorTint(value);
                return;
            case 4:
                target.aeAfController.setSensorSensitivity(value);
                return;
            case 5:
                target.aeAfController.setAwbMode(value);
                return;
            default:
                target.aeAfController.setColorTint(value);
                return;
        }
    }
}
