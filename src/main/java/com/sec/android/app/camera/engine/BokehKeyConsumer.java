/*
 * Routes a key and a Consumer to one of two static BokehEffectController helpers, so
 * key-to-callback pairs can be walked with a single BiConsumer.
 */
package com.sec.android.app.camera.engine;

import com.sec.android.app.camera.interfaces.CameraSettings;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

public final class BokehKeyConsumer implements BiConsumer {
    // Selects which handler receives the key and consumer.
    public final int type;
    public final BokehEffectController controller;

    public BokehKeyConsumer(BokehEffectController bokehEffectController, int i) {
        this.type = i;
        this.controller = bokehEffectController;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        // Both casts run before the branch, so a wrong key or callback type throws even though
        // only one helper is called. Type 0 forwards; any other value dispatches.
        int i = this.type;
        CameraSettings.Key key = (CameraSettings.Key) obj;
        Consumer consumer = (Consumer) obj2;
        BokehEffectController bokehEffectController = this.controller;
        if (i == 0) {
            BokehEffectController.forwardEffectValue(bokehEffectController, key, consumer);
        } else {
            BokehEffectController.dispatchEffectValue(bokehEffectController, key, consumer);
        }
    }
}
