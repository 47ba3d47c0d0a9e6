/*
 * Applies one of three ScanPresenter setting operations to each CameraSettings key it receives:
 * unregister a listener, register a listener, or update the processor setting.
 */
package com.sec.android.app.camera.shootingmode.scan;

import com.sec.android.app.camera.interfaces.CameraSettings;

import java.util.function.Consumer;

public final class ScanPresenterKeyConsumer implements Consumer {
    public final int type;
    public final ScanPresenter presenter;

    public ScanPresenterKeyConsumer(ScanPresenter presenter, int type) {
        this.type = type;
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj) {
        switch (type) {
            // The raw Consumer accepts any object, so an element that is not a CameraSettings.Key
            // throws ClassCastException here.
            case 0: ScanPresenter.unregisterSettingListener(presenter, (CameraSettings.Key) obj); break;
            case 1: ScanPresenter.registerSettingListener(presenter, (CameraSettings.Key) obj); break;
            default: ScanPresenter.updateProcessorSetting(presenter, (CameraSettings.Key) obj); break;
        }
    }
}
