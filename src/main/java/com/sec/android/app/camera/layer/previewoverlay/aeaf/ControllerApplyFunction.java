/*
 * Adapts the controller to a Function over LayerManager: apply casts its argument and passes it,
 * with the controller captured at construction, to one of two static mapping methods chosen by id,
 * returning whatever that method returns.
 */
package com.sec.android.app.camera.layer.previewoverlay.aeaf;

import com.sec.android.app.camera.interfaces.LayerManager;

import java.util.function.Function;

public final class ControllerApplyFunction implements Function {
    public final int id;
    public final AbstractAeAfTouchController controller;

    public ControllerApplyFunction(AbstractAeAfTouchController abstractAeAfTouchController, int i) {
        this.id = i;
        this.controller = abstractAeAfTouchController;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        int i = this.id;
        AbstractAeAfTouchController abstractAeAfTouchController = this.controller;
        // An argument that is not a LayerManager fails here with ClassCastException before any
        // dispatch.
        LayerManager layerManager = (LayerManager) obj;
        switch (i) {
            case 0:
                return AbstractAeAfTouchController.mapLayerManager0(abstractAeAfTouchController, layerManager);
            default:
                return AbstractAeAfTouchController.mapLayerManager1(abstractAeAfTouchController, layerManager);
        }
    }
}
