/*
 * Forwards an Integer to one of two static setters on SecSingleBokehNodeBase.
 */
package com.samsung.android.camera.core2.node.singleBokeh.samsung;

import java.util.function.Consumer;

public final class SecSingleBokehIntConsumer implements Consumer {
    public final int mode;
    public final SecSingleBokehNodeBase node;

    public SecSingleBokehIntConsumer(SecSingleBokehNodeBase node, int mode) {
        this.mode = mode;
        this.node = node;
    }

    @Override
    public final void accept(Object obj) {
        // Mode 0 calls setPreviewBV; every other mode calls setPreviewColorTemperature. A
        // non-Integer obj throws ClassCastException at the cast.
        switch (this.mode) {
            case 0:
                SecSingleBokehNodeBase.setPreviewBV(this.node, (Integer) obj);
                return;
            default:
                SecSingleBokehNodeBase.setPreviewColorTemperature(this.node, (Integer) obj);
                return;
        }
    }
}
