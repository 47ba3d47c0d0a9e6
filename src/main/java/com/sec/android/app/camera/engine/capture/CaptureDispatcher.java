/*
 * Packs an opcode, a target and an argument into one Runnable, so a single class can carry three
 * different deferred calls. When run() executes, it casts the target and the argument to the types
 * that the chosen opcode expects, then forwards them to the matching SingleCaptureController or
 * CaptureLoggingController method.
 */
package com.sec.android.app.camera.engine.capture;

import com.sec.android.app.camera.engine.interfaces.CaptureInfo;

import java.util.HashMap;

public final class CaptureDispatcher implements Runnable {
    public final /* synthetic */ int opcode;
    public final /* synthetic */ Object target;
    public final /* synthetic */ Object argument;

    public /* synthetic */ CaptureDispatcher(int opcode, Object target, Object argument) {
        this.opcode = opcode;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.opcode) {
            case 0:
                SingleCaptureController.forwardShutterEffect((SingleCaptureController) this.target, (CaptureInfo) this.argument);
                break;
            case 1:
                SingleCaptureController.forwardShutter((SingleCaptureController) this.target, (CaptureInfo) this.argument);
                break;
            // Every opcode other than 0 or 1 lands here. The target must then be a
            // CaptureLoggingController and the argument a HashMap, or the casts throw
            // ClassCastException.
            default:
                ((CaptureLoggingController) this.target).doUpdateLoggingDataBackground((HashMap) this.argument);
                break;
        }
    }
}
