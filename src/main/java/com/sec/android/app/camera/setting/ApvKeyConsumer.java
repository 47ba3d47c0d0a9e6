/*
 * Per-key callback for ApvFragment. Given a CameraSettings.Key, mode 0 removes the fragment's dim
 * listener for that key and every other mode adds one, so one class serves both the registering
 * and the unregistering pass over the same keys.
 */
package com.sec.android.app.camera.setting;

import com.sec.android.app.camera.interfaces.CameraSettings;

import java.util.function.Consumer;

public final class ApvKeyConsumer implements Consumer {
    public final int mode;
    public final ApvFragment fragment;

    public ApvKeyConsumer(ApvFragment apvFragment, int mode) {
        this.mode = mode;
        this.fragment = apvFragment;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int mode = this.mode;
        ApvFragment apvFragment = this.fragment;
        CameraSettings.Key key = (CameraSettings.Key) obj;
        switch (mode) {
            case 0:
                ApvFragment.removeDimListener(apvFragment, key);
                return;
            default:
                ApvFragment.addDimListener(apvFragment, key);
                return;
        }
    }
}
