/*
 * Routes a key and a second argument to one of twenty static BeautyController helpers picked by
 * the type fixed at construction. Most helpers read the second argument as an Integer. Two of them
 * read it as a BiConsumer, so the same class also serves when the pairs being walked hold
 * callbacks rather than numbers. All casts happen inside accept.
 */
package com.sec.android.app.camera.engine;

import com.sec.android.app.camera.interfaces.CameraSettings;

import java.util.function.BiConsumer;

/**
 * The raw BiConsumer lets one class take both key-to-Integer and key-to-BiConsumer pairs. Type
 * safety rests only on pairing each type with the right kind of data.
 */
public final class BeautyValueConsumer implements BiConsumer {
    // Selects which handler receives the key and value.
    public final int type;
    public final BeautyController controller;

    public BeautyValueConsumer(BeautyController beautyController, int i) {
        this.type = i;
        this.controller = beautyController;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        // Types 9 and 11 cast the second argument to BiConsumer, and every other type casts it to
        // Integer. A mismatch in either direction throws ClassCastException, while a null passes
        // both casts. Types 19 and above, and negative types, reach updateDegree. Example: type 13
        // with (key, 5) calls updateIntensity(controller, key, 5).
        switch (this.type) {
            case 0:
                BeautyController.applyValue(this.controller, (CameraSettings.Key) obj, (Integer) obj2);
                return;
            case 1:
                BeautyController.updateValue(this.controller, (CameraSettings.Key) obj, (Integer) obj2);
                return;
            case 2:
                BeautyController.setLevel(this.controller, (CameraSettings.Key) obj, (Integer) obj2);
                return;
            case 3:
                BeautyController.storeLevel(this.controller, (CameraSettings.Key) obj, (Integer) obj2);
                return;
            case 4:
                BeautyController.applyLevel(this.controller, (CameraSettings.Key) obj, (Integer) obj2);
                return;
            case 5:
                BeautyController.updateLevel(this.controller, (CameraSettings.Key) obj, (Integer) obj2);
                return;
            case 6:
                BeautyController.setStrength(this.controller, (CameraSettings.Key) obj, (Integer) obj2);
                return;
            case 7:
                BeautyController.applyStrength(this.controller, (CameraSettings.Key) obj, (Integer) obj2);
                return;
            case 8:
                BeautyController.updateStrength(this.controller, (CameraSettings.Key) obj, (Integer) obj2);
                return;
            case 9:
                BeautyController.forwardValue(this.controller, (CameraSettings.Key) obj, (BiConsumer) obj2);
                return;
            case 10:
                BeautyController.setIntensity(this.controller, (CameraSettings.Key) obj, (Integer) obj2);
                return;
            case 11:
                BeautyController.dispatchValue(this.controller, (CameraSettings.Key) obj, (BiConsumer) obj2);
                return;
            case 12:
                BeautyController.applyIntensity(this.controller, (CameraSettings.Key) obj, (Integer) obj2);
                return;
            case 13:
                BeautyController.updateIntensity(this.controller, (CameraSettings.Key) obj, (Integer) obj2);
                return;
            case 14:
                BeautyController.setAmount(this.controller, (CameraSettings.Key) obj, (Integer) obj2);
                return;
            case 15:
                BeautyController.applyAmount(this.controller, (CameraSettings.Key) obj, (Integer) obj2);
                return;
            case 16:
                BeautyController.updateAmount(this.controller, (CameraSettings.Key) obj, (Integer) obj2);
                return;
            case 17:
                BeautyController.setDegree(this.controller, (CameraSettings.Key) obj, (Integer) obj2);
                return;
            case 18:
                BeautyController.applyDegree(this.controller, (CameraSettings.Key) obj, (Integer) obj2);
                return;
            default:
                BeautyController.updateDegree(this.controller, (CameraSettings.Key) obj, (Integer) obj2);
                return;
        }
    }
}
