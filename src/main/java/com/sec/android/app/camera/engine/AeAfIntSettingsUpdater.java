/*
 * Defers one of seven AeAfController apply calls until a MakerSettings object is available: the
 * constructor captures a controller, an int and a mode, and update forwards all three unchanged
 * with the given settings, returning the chosen method's result.
 */
package com.sec.android.app.camera.engine;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

public final class AeAfIntSettingsUpdater implements InternalEngine.MakerPublicSettingsUpdater {
    public final AeAfController controller;
    /**
     * Passed as the int argument to every apply method, whichever mode is picked, not only the
     * torch one.
     */
    public final int flashMode;
    public final int mode; // 0 = afLensPosition, 1 = colorTemperature, 2 = taltaVia, 3 = awbMode, 4 = sensorExposureTime, 5 = sensorSensitivity, 6 = torchFlashMode

    public AeAfIntSettingsUpdater(AeAfController controller, int flashMode, int mode) {
        this.mode = mode;
        this.controller = controller;
        this.flashMode = flashMode;
    }

    @Override
    public final boolean update(Engine.MakerSettings makerSettings) {
        // Mode 6 and any value outside 0–5, negatives included, fall through to
        // applyTorchFlashMode.
        switch (mode) {
            case 0:
                return AeAfController.applyAfLensPosition(controller, flashMode, makerSettings);
            case 1:
                return AeAfController.applyColorTemperature(controller, flashMode, makerSettings);
            case 2:
                return AeAfController.applyTaltaVia(controller, flashMode, makerSettings);
            case 3:
                return AeAfController.applyAwbMode(controller, flashMode, makerSettings);
            case 4:
                return AeAfController.applySensorExposureTime(controller, flashMode, makerSettings);
            case 5:
                return AeAfController.applySensorSensitivity(controller, flashMode, makerSettings);
            default:
                return AeAfController.applyTorchFlashMode(controller, flashMode, makerSettings);
        }
    }
}
