/*
 * A Consumer that casts each accepted object to CameraSettings.Key. It passes the key, with the
 * bound CameraSettingsImpl, to handleKey0 for selector 0 and to handleKey1 for any other selector.
 */
package com.sec.android.app.camera.setting.repository;

import com.sec.android.app.camera.interfaces.CameraSettings;

import java.util.function.Consumer;

public final class KeyImplConsumer implements Consumer {
    public final CameraSettingsImpl impl;
    public final int selector;

    public KeyImplConsumer(CameraSettingsImpl impl, int selector) {
        this.selector = selector;
        this.impl = impl;
    }

    @Override
    public final void accept(Object key) {
        CameraSettingsImpl impl = this.impl;
        // A non-Key argument throws ClassCastException at the cast; a null key passes the cast and
        // is handed on as null.
        switch (this.selector) {
            case 0:
                CameraSettingsImpl.handleKey0(impl, (CameraSettings.Key) key);
                return;
            default:
                CameraSettingsImpl.handleKey1(impl, (CameraSettings.Key) key);
                return;
        }
    }
}
