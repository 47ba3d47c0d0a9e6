/*
 * Consumer over CameraSettings.Key values that acts on a LogFragment's dim listener for each key,
 * with the action chosen by the mode given at construction.
 */
package com.sec.android.app.camera.setting;

import com.sec.android.app.camera.interfaces.CameraSettings;

import java.util.function.Consumer;

public final class LogFragmentKeyConsumer implements Consumer {
    /**
     * Mode 0 unregisters the dim listener for the key; any other value registers it.
     */
    public final int mode;
    public final LogFragment fragment;

    public LogFragmentKeyConsumer(LogFragment logFragment, int i) {
        this.mode = i;
        this.fragment = logFragment;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.mode;
        LogFragment logFragment = this.fragment;
        CameraSettings.Key key = (CameraSettings.Key) obj;
        if (i == 0) {
            LogFragment.unregisterDimListener(logFragment, key);
        } else {
            LogFragment.registerDimListener(logFragment, key);
        }
    }
}
