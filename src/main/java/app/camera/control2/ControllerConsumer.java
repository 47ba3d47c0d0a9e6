/*
 * Consumer whose effect is chosen by an integer kind, each kind writing into the same
 * ActivityHolder. Kind 0 starts recording through a SourceHandler, kind 1 stores the mirroring
 * device name, and any other kind stores the keep-alive flag.
 */
package app.camera.control2;

import android.util.Log;

import java.util.function.Consumer;

import app.recording.SourceHandler;

public final class ControllerConsumer implements Consumer {
    public final int kind;
    public final ActivityHolder controller;

    public ControllerConsumer(ActivityHolder controller2, int i) {
        this.kind = i;
        this.controller = controller2;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                SourceHandler sourceHandler = (SourceHandler) obj;
                ActivityHolder controller2 = this.controller;
                controller2.getClass();
                Log.i("RemoteControllerWithBluetoothMirroring", "startBluetoothMirroringRecord");
                // pendingRecording is cleared before message 2 goes to the worker handler, so the
                // request is no longer marked pending once handed off.
                controller2.pendingRecording = false;
                sourceHandler.workerHandler.sendEmptyMessage(2);
                return;
            case 1:
                this.controller.mirroringDevice = (String) obj;
                return;
            default:
                this.controller.keepAlive = (Boolean) obj;
                return;
        }
    }
}
