/*
 * Consumer that removes an output target from a shared CaptureRequest.Builder, taking a Surface
 * directly for kind 0 and a BlockingImageReader's surface for any other kind, so one builder can
 * be cleared from collections of either type.
 */
package com.samsung.android.camera.core2;

import android.hardware.camera2.CaptureRequest;
import android.view.Surface;

import com.samsung.android.camera.core2.util.BlockingImageReader;

import java.util.function.Consumer;

public final class TargetRemover implements Consumer {
    public final int kind;
    public final CaptureRequest.Builder builder;

    public TargetRemover(CaptureRequest.Builder builder, int kind) {
        this.kind = kind;
        this.builder = builder;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                this.builder.removeTarget((Surface) obj);
                return;
            default:
                // Any kind other than 0 expects an image reader and detaches the surface it
                // supplies.
                Surface surface = ((BlockingImageReader) obj).getSurface();
                this.builder.removeTarget(surface);
                return;
        }
    }

}
