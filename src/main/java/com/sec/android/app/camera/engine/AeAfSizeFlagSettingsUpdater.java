/*
 * Defers a touch autofocus call on AeAfController until update supplies MakerSettings, forwarding
 * the captured point, size and flag unchanged and returning the called method's result.
 */
package com.sec.android.app.camera.engine;

import android.graphics.Point;
import android.util.Size;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

public final class AeAfSizeFlagSettingsUpdater implements InternalEngine.MakerPublicSettingsUpdater {
    public final AeAfController controller;
    public final boolean flag;
    public final Point intPoint;
    public final int mode; // 0 = touchAf, 1 = touchAfWithAe
    public final Size size;

    public AeAfSizeFlagSettingsUpdater(AeAfController controller, Point intPoint, Size size, boolean flag, int mode) {
        this.mode = mode;
        this.controller = controller;
        this.intPoint = intPoint;
        this.size = size;
        this.flag = flag;
    }

    @Override
    public final boolean update(Engine.MakerSettings makerSettings) {
        // Only mode 0 selects applyTouchAf; 1 and any other value select applyTouchAfWithAe, so
        // both receive identical arguments and differ only in the method called.
        switch (mode) {
            case 0:
                return AeAfController.applyTouchAf(controller, intPoint, size, flag, makerSettings);
            default:
                return AeAfController.applyTouchAfWithAe(controller, intPoint, size, flag, makerSettings);
        }
    }
}
