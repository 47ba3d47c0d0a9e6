/*
 * Adapts an AeAfManagerImpl to the settings change listener interface. The type fixed at
 * construction picks which of six static manager helpers gets the key and both int values, so one
 * manager can register several listeners that react to a change in different ways.
 */
package com.sec.android.app.camera.engine;

import com.sec.android.app.camera.interfaces.CameraSettings;

public final class AeAfSettingChangedListener2 implements CameraSettings.CameraSettingChangedListener {
    // Selects which handler receives the change.
    public final int type;
    public final AeAfManagerImpl manager;

    public AeAfSettingChangedListener2(AeAfManagerImpl aeAfManagerImpl, int i) {
        this.type = i;
        this.manager = aeAfManagerImpl;
    }

    @Override
    public final void onCameraSettingChanged(CameraSettings.Key key, int i, int i2) {
        // Types 0 to 4 each reach their own helper; 5 and any other value reach the sync helper.
        // The key and both values are passed through unchanged and unchecked.
        switch (this.type) {
            case 0:
                AeAfManagerImpl.handleSettingChange(this.manager, key, i, i2);
                return;
            case 1:
                AeAfManagerImpl.applySettingChange(this.manager, key, i, i2);
                return;
            case 2:
                AeAfManagerImpl.updateOnSettingChange(this.manager, key, i, i2);
                return;
            case 3:
                AeAfManagerImpl.refreshOnSettingChange(this.manager, key, i, i2);
                return;
            case 4:
                AeAfManagerImpl.resetOnSettingChange(this.manager, key, i, i2);
                return;
            default:
                AeAfManagerImpl.syncOnSettingChange(this.manager, key, i, i2);
                return;
        }
    }
}
