/*
 * Wraps an AeAfManagerImpl in a key Consumer, so that each accepted CameraSettings.Key goes to one
 * of two static manager helpers picked by the type set at construction.
 */
package com.sec.android.app.camera.engine;

import com.sec.android.app.camera.interfaces.CameraSettings;

import java.util.function.Consumer;

public final class AeAfKeyConsumer implements Consumer {
    // Selects which handler receives the key.
    public final int type;
    public final AeAfManagerImpl manager;

    public AeAfKeyConsumer(AeAfManagerImpl aeAfManagerImpl, int i) {
        this.type = i;
        this.manager = aeAfManagerImpl;
    }

    @Override
    public final void accept(Object obj) {
        // Only type 0 accepts the key; every other value, negatives included, reaches the release
        // helper. An object that is not a Key throws ClassCastException here.
        switch (this.type) {
            case 0:
                AeAfManagerImpl.acceptSettingKey(this.manager, (CameraSettings.Key) obj);
                return;
            default:
                AeAfManagerImpl.releaseSettingKey(this.manager, (CameraSettings.Key) obj);
                return;
        }
    }
}
