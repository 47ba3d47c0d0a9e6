/*
 * Consumer that runs one of three static AeAfPresenter actions chosen by id, where the types of
 * both the captured target and the accepted value depend on the id.
 */
package com.sec.android.app.camera.layer.previewoverlay.aeaf;

import android.graphics.Rect;

import com.sec.android.app.camera.interfaces.CameraSettings;

import java.util.function.Consumer;

public final class PresenterActionConsumer implements Consumer {
    public final int id;
    public final Object target;

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.id;
        Object obj2 = this.target;
        switch (i) {
            // Ids 0 and 1 read the target as the presenter and the value as a settings key.
            case 0:
                AeAfPresenter.handlePresenterKey0((AeAfPresenter) obj2, (CameraSettings.Key) obj);
                return;
            case 1:
                AeAfPresenter.handlePresenterKey1((AeAfPresenter) obj2, (CameraSettings.Key) obj);
                return;
            // Other ids swap roles: the target must be a Rect and the value a controller.
            default:
                AeAfPresenter.applyRectToController((Rect) obj2, (AbstractAeAfTouchController) obj);
                return;
        }
    }

    public PresenterActionConsumer(Object obj, int i) {
        this.id = i;
        this.target = obj;
    }
}
