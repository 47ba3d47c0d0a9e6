/*
 * Routes a CameraSettings.Key to one of five static BeautyController helpers picked by the type
 * fixed at construction. One Consumer class can therefore stand for reset, clear, restore, init or
 * refresh of a key, for example when a collection of keys is walked.
 */
package com.sec.android.app.camera.engine;

import com.sec.android.app.camera.interfaces.CameraSettings;

import java.util.function.Consumer;

public final class BeautyKeyConsumer implements Consumer {
    // Selects which handler receives the key.
    public final int type;
    public final BeautyController controller;

    public BeautyKeyConsumer(BeautyController beautyController, int i) {
        this.type = i;
        this.controller = beautyController;
    }

    @Override
    public final void accept(Object obj) {
        // Types 0 to 3 pick reset, clear, restore and init; 4 and any other value pick refresh.
        // The object is cast to Key only when accepted, so a wrong element type fails at this
        // point, not when the consumer is built.
        switch (this.type) {
            case 0:
                BeautyController.resetValue(this.controller, (CameraSettings.Key) obj);
                return;
            case 1:
                BeautyController.clearValue(this.controller, (CameraSettings.Key) obj);
                return;
            case 2:
                BeautyController.restoreValue(this.controller, (CameraSettings.Key) obj);
                return;
            case 3:
                BeautyController.initValue(this.controller, (CameraSettings.Key) obj);
                return;
            default:
                BeautyController.refreshValue(this.controller, (CameraSettings.Key) obj);
                return;
        }
    }
}
