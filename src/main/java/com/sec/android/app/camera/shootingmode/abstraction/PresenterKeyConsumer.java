/*
 * Consumer that applies one of two presenter setting-listener operations to each key it receives,
 * with the operation fixed by type at construction.
 */
package com.sec.android.app.camera.shootingmode.abstraction;

import com.sec.android.app.camera.interfaces.CameraSettings;

import java.util.function.Consumer;

public final class PresenterKeyConsumer implements Consumer {
    public final int type;
    public final AbstractShootingModePresenter presenter;

    public PresenterKeyConsumer(AbstractShootingModePresenter presenter, int type) {
        this.type = type;
        this.presenter = presenter;
    }

    // Registers or unregisters the presenter's setting listener for the given key, selected by type.
    @Override
    public final void accept(Object key) {
        // Only type 0 registers; any other value unregisters. The key is cast to
        // CameraSettings.Key, so passing any other object throws ClassCastException.
        switch (type) {
            case 0:
                AbstractShootingModePresenter.registerSettingListenerFor(presenter, (CameraSettings.Key) key);
                break;
            default:
                AbstractShootingModePresenter.unregisterSettingListenerFor(presenter, (CameraSettings.Key) key);
                break;
        }
    }
}
