/*
 * Applies one of two Util touch AE/AF restricted-area lookups to a LayerManager, using the
 * CameraContext fixed at construction. Kind 0 picks the left area and any other kind picks the
 * right.
 */
package com.sec.android.app.camera.util;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.LayerManager;

import java.util.function.Function;

public final class LayerManagerFunction implements Function {
    public final CameraContext cameraContext;
    public final int kind;

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // Any kind other than 0 yields the right-side area, not only kind 1.
        switch (this.kind) {
            case 0:
                return Util.getTouchAeAfRestrictedLeftArea2(this.cameraContext, (LayerManager) obj);
            default:
                return Util.getTouchAeAfRestrictedRightArea2(this.cameraContext, (LayerManager) obj);
        }
    }

    public LayerManagerFunction(CameraContext cameraContext, int i) {
        this.kind = i;
        this.cameraContext = cameraContext;
    }
}
