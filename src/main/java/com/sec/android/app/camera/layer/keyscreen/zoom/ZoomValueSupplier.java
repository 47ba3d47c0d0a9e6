/*
 * Supplies a value on demand. Id 0 builds a new, separate ZoomCurveData on each call, which suits
 * lazy or per-key creation, and any other id returns whatever ZoomView.supplyDefaultValue gives.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom;

import com.sec.android.app.camera.layer.keyscreen.zoom.data.ZoomCurveData;

import java.util.function.Supplier;

public final class ZoomValueSupplier implements Supplier {
    public final int actionId;

    public ZoomValueSupplier(int i) {
        this.actionId = i;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.actionId) {
            case 0:
                return new ZoomCurveData();
            default:
                return ZoomView.supplyDefaultValue();
        }
    }
}
