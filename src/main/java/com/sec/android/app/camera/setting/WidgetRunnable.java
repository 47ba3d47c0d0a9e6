package com.sec.android.app.camera.setting;

import android.widget.ImageView;

/**
 * Mode 0 expects an AudioFragment$1 target. Any other mode treats the target as the ImageView to
 * refresh, and a mismatch throws ClassCastException when run.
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
        int mode = this.mode;
        Object obj = this.target;
        switch (mode) {
            case 0:
                AudioFragment$1.disableRecording360BtMic((AudioFragment$1) obj);
                return;
            default:
                WidgetCustomActivity.refreshImageView((ImageView) obj);
                return;
        }
    }
}
