package com.sec.android.app.camera.setting;

/**
 * Mode 0 expects the audio settings' AudioPreferenceChangeListener as its target, and a mismatch
 * throws ClassCastException when run.
 */
public final class WidgetRunnable implements Runnable {
    public final int mode;
    public final Object target;

    public WidgetRunnable(Object obj, int mode) {
        this.mode = mode;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AudioPreferenceChangeListener.disableRecording360BtMic((AudioPreferenceChangeListener) this.target);
    }
}
