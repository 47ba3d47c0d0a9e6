/*
 * For each SettingKey passed to accept, puts a ZoomStateCallback into the owner's beautyHandlers
 * map: type 5 when this registrar's type is 0, and type 6 for any other type. Both make the
 * callback call applyBeautyEffect with the key. Registering the same key again replaces the
 * earlier handler.
 */
package aeaf;

import app.camera.settings.SettingKey;

import java.util.Map;
import java.util.function.Consumer;

public final class CallbackRegistrar implements Consumer {
    // Selects which callback kind gets registered
    public final int type;
    public final BeautyController owner;

    public CallbackRegistrar(BeautyController owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void accept(Object obj) {
        SettingKey key = (SettingKey) obj;
        BeautyController owner = this.owner;
        Map handlers = owner.beautyHandlers;
        switch (type) {
            case 0:
                handlers.put(key, new ZoomStateCallback(owner, 5));
                return;
            default:
                handlers.put(key, new ZoomStateCallback(owner, 6));
                return;
        }
    }
}
