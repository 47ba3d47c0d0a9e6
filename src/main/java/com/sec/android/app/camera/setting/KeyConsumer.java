/*
 * Lets an AdvancedIntelligentOptionsFragment register or unregister its dim listener for each
 * CameraSettings key passed to accept. Mode 0 unregisters and any other value registers, so the
 * same class serves both setup and teardown.
 */
package com.sec.android.app.camera.setting;

import com.sec.android.app.camera.interfaces.CameraSettings;

import java.util.function.Consumer;

public final class KeyConsumer implements Consumer {
    public final AdvancedIntelligentOptionsFragment fragment;
    public final int mode;

    public KeyConsumer(AdvancedIntelligentOptionsFragment advancedIntelligentOptionsFragment, int i) {
        this.mode = i;
        this.fragment = advancedIntelligentOptionsFragment;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.mode;
        AdvancedIntelligentOptionsFragment advancedIntelligentOptionsFragment = this.fragment;
        // Each element must be a CameraSettings.Key, and anything else throws ClassCastException
        // before either branch runs.
        CameraSettings.Key key = (CameraSettings.Key) obj;
        switch (i) {
            case 0:
                AdvancedIntelligentOptionsFragment.unregisterDimListener(advancedIntelligentOptionsFragment, key);
                return;
            default:
                AdvancedIntelligentOptionsFragment.registerDimListener(advancedIntelligentOptionsFragment, key);
                return;
        }
    }
}
