/*
 * Captures an AeAfController, a point and a size, and on update hands them with the MakerSettings
 * to one of three AeAfController methods picked by mode, returning that method's boolean
 * unchanged.
 */
package com.sec.android.app.camera.engine;

import android.graphics.Point;
import android.util.Size;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

public final class AeAfSizeSettingsUpdater implements InternalEngine.MakerPublicSettingsUpdater {
    public final AeAfController controller;
    public final Point intPoint;
    public final Size size;
    public final int mode; // 0 = priveZa, 1 = touchAe, 2 = quadaTroManualPriveZa

    public AeAfSizeSettingsUpdater(AeAfController controller, Point intPoint, Size size, int mode) {
        this.mode = mode;
        this.controller = controller;
        this.intPoint = intPoint;
        this.size = size;
    }

    @Override
    public final boolean update(Engine.MakerSettings makerSettings) {
        // Any mode other than 0 or 1, including values above 2 and negatives, reaches
        // applyQuadaTroManualPriveZa with the same point and size.
        switch (mode) {
            case 0:
                return AeAfController.applyPriveZa(controller, intPoint, size, makerSettings);
            case 1:
                return AeAfController.applyTouchAe(controller, intPoint, size, makerSettings);
            default:
                return AeAfController.applyQuadaTroManualPriveZa(controller, intPoint, size, makerSettings);
        }
    }
}
