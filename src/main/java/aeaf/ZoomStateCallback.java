/*
 * Reacts to a setting change for a BeautyController, with type choosing the reaction. Types 0–3, 8
 * and 9 re-read one beauty aspect from the current session. Type 4 subscribes the owner to later
 * changes of the key. Types 5, 6 and any unlisted type apply the effect for the key, and 7 and 11
 * reset it. Type 10 applies the default effect when the session supports beauty and resets
 * otherwise. CallbackRegistrar creates types 5 and 6 per key.
 */
package aeaf;

import app.camera.settings2.CameraSettings;
import app.camera.maker.CameraCapabilities;
import app.camera.settings.SettingKey;

import java.util.function.BiConsumer;

public final class ZoomStateCallback implements BiConsumer {
    // Selects the reaction to a setting change
    public final int type;
    public final BeautyController owner;

    public ZoomStateCallback(BeautyController owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void accept(Object settingKey, Object newValue) {
        SettingKey key = (SettingKey) settingKey;
        BeautyController owner = this.owner;
        switch (type) {
            case 0:
            case 1:
                // The refresh methods get null and the current session, so each reads its state
                // again from that session.
                owner.refreshBeautyLevel(null, owner.engine.getCurrentCameraSession());
                return;
            case 2:
                owner.refreshSkinTone(null, owner.engine.getCurrentCameraSession());
                return;
            case 3:
                owner.refreshFaceShape(null, owner.engine.getCurrentCameraSession());
                return;
            case 4:
                ((CameraSettings) owner.settings).addSettingChangedListener(key, owner);
                return;
            case 5:
            case 6:
                owner.applyBeautyEffect(key);
                return;
            case 7:
                owner.resetBeautyEffect();
                return;
            case 8:
            case 9:
                owner.refreshEyeShape(null, owner.engine.getCurrentCameraSession());
                return;
            case 10:
                if (((CameraCapabilities) owner.engine.getCurrentCameraSession()).isBeautySupported()) {
                    owner.applyDefaultBeautyEffect(null);
                } else {
                    owner.resetBeautyEffect();
                }
                return;
            case 11:
                owner.resetBeautyEffect();
                return;
            default:
                owner.applyBeautyEffect(key);
                return;
        }
    }
}
