/*
 * Runs one of three static calls on its payload, chosen by tag.
 */
package com.sec.android.app.camera.engine;

import android.os.Message;

public final class DispatchRunnable implements Runnable {
    public final int tag; public final Object payload;
    public DispatchRunnable(Object obj, int i) { this.tag = i; this.payload = obj; }
    @Override public final void run() {
        // The payload must match its tag: 0 a MultiCameraEffectController, 1 a Message, any other
        // value a ZoomController; a mismatch throws ClassCastException.
        switch (tag) {
            case 0: MultiCameraEffectController.cancelCameraSwitchAnimationFor((MultiCameraEffectController) payload); break;
            case 1: ElreVioManager.dispatchToService((Message) payload); break;
            default: ZoomController.runTransientZoomEnd((ZoomController) payload); break;
        }
    }
}
