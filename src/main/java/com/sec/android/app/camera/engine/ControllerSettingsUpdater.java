/*
 * Defers a reset or focus-peaking call until update receives MakerSettings, keeping the target
 * only as an Object whose real type depends on the mode.
 */
package com.sec.android.app.camera.engine;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

public final class ControllerSettingsUpdater implements InternalEngine.MakerPublicSettingsUpdater {
    public final int mode; // 0 = resetQuadaTroManualPriveZa, 1 = resetTouchAe, 2 = resetTouchAfWithAe, 3 = resetTouchAf, 4 = resetPriveZa, 5 = focusPeaking
    /**
     * Must be an AeAfController for modes 0 to 4 and a ZoomController for any other mode; the cast
     * happens in update, so a mismatch throws ClassCastException then rather than in the
     * constructor.
     */
    public final Object param;

    public ControllerSettingsUpdater(Object param, int mode) {
        this.mode = mode;
        this.param = param;
    }

    @Override
    public final boolean update(Engine.MakerSettings makerSettings) {
        int mode = this.mode;
        Object obj = this.param;
        switch (mode) {
            case 0:
                return AeAfController.applyResetQuadaTroManualPriveZa((AeAfController) obj, makerSettings);
            case 1:
                return AeAfController.applyResetTouchAe((AeAfController) obj, makerSettings);
            case 2:
                return AeAfController.applyResetTouchAfWithAe((AeAfController) obj, makerSettings);
            case 3:
                return AeAfController.applyResetTouchAf((AeAfController) obj, makerSettings);
            case 4:
                return AeAfController.applyResetPriveZa((AeAfController) obj, makerSettings);
            // Mode 5 and any value outside 0–4 land here.
            default:
                return ZoomController.applyFocusPeakingSettings((ZoomController) obj, makerSettings);
        }
    }
}
