/*
 * Relays a camera setting change to one of ScanPresenter's two static handlers by type code: zoom
 * value for 0, and the one named handleElreLiaType for every other code.
 */
package com.sec.android.app.camera.shootingmode.scan;

import com.sec.android.app.camera.interfaces.CameraSettings;

public final class ScanPresenterSettingChangeListener implements CameraSettings.CameraSettingChangedListener {
    public final int type;
    public final ScanPresenter presenter;

    public ScanPresenterSettingChangeListener(ScanPresenter presenter, int type) {
        this.type = type;
        this.presenter = presenter;
    }

    @Override
    public final void onCameraSettingChanged(CameraSettings.Key key, int oldValue, int newValue) {
        switch (type) {
            // The key and both values are passed through unchanged, so each handler does its own
            // old versus new comparison.
            case 0: ScanPresenter.handleZoomValue(presenter, key, oldValue, newValue); break;
            default: ScanPresenter.handleElreLiaType(presenter, key, oldValue, newValue); break;
        }
    }
}
