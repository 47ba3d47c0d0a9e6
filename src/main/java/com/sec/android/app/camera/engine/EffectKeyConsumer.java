/*
 * Binds an EffectController to a key Consumer. The type fixed at construction decides whether an
 * accepted CameraSettings.Key is applied or reset.
 */
package com.sec.android.app.camera.engine;

import com.sec.android.app.camera.interfaces.CameraSettings;

import java.util.function.Consumer;

public final class EffectKeyConsumer implements Consumer {
    // Selects which handler receives the key.
    public final int type;
    public final EffectController controller;

    public EffectKeyConsumer(EffectController effectController, int i) {
        this.type = i;
        this.controller = effectController;
    }

    @Override
    public final void accept(Object obj) {
        // Only type 0 applies the key; all other values reset it. A non-Key object throws
        // ClassCastException at the cast.
        switch (this.type) {
            case 0:
                EffectController.applyEffectKey(this.controller, (CameraSettings.Key) obj);
                return;
            default:
                EffectController.resetEffectKey(this.controller, (CameraSettings.Key) obj);
                return;
        }
    }
}
