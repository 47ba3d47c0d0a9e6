/*
 * Lets a set of CameraSettings.Key values be walked with forEach over the advanced recording
 * options fragment. Mode 0 detaches the fragment's dim listener for each key, and any other mode
 * attaches one, so two instances give a matching register and unregister pass over the same keys.
 */
package com.sec.android.app.camera.setting;

import com.sec.android.app.camera.interfaces.CameraSettings;

import java.util.function.Consumer;

public final class AdvancedRecordingKeyConsumer implements Consumer {
    public final int mode;
    public final AdvancedRecordingOptionsFragment fragment;

    public AdvancedRecordingKeyConsumer(AdvancedRecordingOptionsFragment advancedRecordingOptionsFragment, int mode) {
        this.mode = mode;
        this.fragment = advancedRecordingOptionsFragment;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int mode = this.mode;
        AdvancedRecordingOptionsFragment advancedRecordingOptionsFragment = this.fragment;
        // Each element must be a CameraSettings.Key; anything else throws ClassCastException
        // before any listener is touched.
        CameraSettings.Key key = (CameraSettings.Key) obj;
        switch (mode) {
            case 0:
                AdvancedRecordingOptionsFragment.unregisterDimListener(advancedRecordingOptionsFragment, key);
                return;
            default:
                AdvancedRecordingOptionsFragment.registerDimListener(advancedRecordingOptionsFragment, key);
                return;
        }
    }
}
