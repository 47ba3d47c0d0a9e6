/*
 * Applies a settings key to one SaveOptionsFragment: type 0 registers the fragment's dim listener
 * for that key, and any other type unregisters it.
 */
package com.sec.android.app.camera.setting;

import com.sec.android.app.camera.interfaces.CameraSettings;

import java.util.function.Consumer;

public final class SaveOptionsConsumer implements Consumer {
    public final int type;
    public final SaveOptionsFragment fragment;

    public SaveOptionsConsumer(SaveOptionsFragment saveOptionsFragment, int i) {
        this.type = i;
        this.fragment = saveOptionsFragment;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.type;
        SaveOptionsFragment saveOptionsFragment = this.fragment;
        // The cast runs before the switch, so any accepted value that is not a CameraSettings.Key
        // throws ClassCastException whichever type was chosen.
        CameraSettings.Key key = (CameraSettings.Key) obj;
        switch (i) {
            case 0:
                SaveOptionsFragment.registerDimListener(saveOptionsFragment, key);
                return;
            default:
                SaveOptionsFragment.unregisterDimListener(saveOptionsFragment, key);
                return;
        }
    }
}
