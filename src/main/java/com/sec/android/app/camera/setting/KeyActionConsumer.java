/*
 * Adapts a ShootingMethodFragment dim-listener call into a Consumer of setting keys. One class can
 * then be passed to forEach both to register and to remove listeners, with the action code
 * choosing which.
 */
package com.sec.android.app.camera.setting;

import com.sec.android.app.camera.interfaces.CameraSettings;

import java.util.function.Consumer;

public final class KeyActionConsumer implements Consumer {
    public final int action;
    public final ShootingMethodFragment fragment;

    public KeyActionConsumer(ShootingMethodFragment fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        // Action 0 registers; every other value unregisters, so 1 removes the listener for the
        // given key.
        switch (this.action) {
            case 0:
                ShootingMethodFragment.registerDimListener(this.fragment, (CameraSettings.Key) obj);
                return;
            default:
                ShootingMethodFragment.unregisterDimListener(this.fragment, (CameraSettings.Key) obj);
                return;
        }
    }
}
