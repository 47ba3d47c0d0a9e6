/*
 * Per-key action over CameraSettings.Key values for SettingsToKeepFragment: kind 0 unregisters the
 * dim listener for each key passed in, and any other kind registers it, through static helpers
 * that receive the fragment.
 */
package com.sec.android.app.camera.setting;

import com.sec.android.app.camera.interfaces.CameraSettings;

import java.util.function.Consumer;

public final class SettingsToKeepKeyConsumer implements Consumer {
    public final int kind;
    public final SettingsToKeepFragment fragment;

    public SettingsToKeepKeyConsumer(SettingsToKeepFragment settingsToKeepFragment, int i) {
        this.kind = i;
        this.fragment = settingsToKeepFragment;
    }

    public final void accept(Object obj) {
        int i = this.kind;
        SettingsToKeepFragment settingsToKeepFragment = this.fragment;
        // A non-Key element fails this cast with ClassCastException.
        CameraSettings.Key key = (CameraSettings.Key) obj;
        switch (i) {
            case 0:
                SettingsToKeepFragment.unregisterDimListener(settingsToKeepFragment, key);
                return;
            default:
                SettingsToKeepFragment.registerDimListener(settingsToKeepFragment, key);
                return;
        }
    }
}
