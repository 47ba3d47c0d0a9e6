/*
 * Per-key callback for AudioFragment. For each CameraSettings.Key it receives, mode 0 removes the
 * fragment's dim listener and any other mode adds one, so a single forEach over a key list can
 * either attach or detach them all.
 */
package com.sec.android.app.camera.setting;

import com.sec.android.app.camera.interfaces.CameraSettings;

import java.util.function.Consumer;

public final class AudioKeyConsumer implements Consumer {
    public final int mode;
    public final AudioFragment fragment;

    public AudioKeyConsumer(AudioFragment audioFragment, int mode) {
        this.mode = mode;
        this.fragment = audioFragment;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int mode = this.mode;
        AudioFragment audioFragment = this.fragment;
        CameraSettings.Key key = (CameraSettings.Key) obj;
        switch (mode) {
            case 0:
                AudioFragment.removeDimListener(audioFragment, key);
                return;
            default:
                AudioFragment.addDimListener(audioFragment, key);
                return;
        }
    }
}
