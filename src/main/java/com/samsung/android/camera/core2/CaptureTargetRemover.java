/*
 * Removes output targets from a CaptureRequest.Builder, one item per accept call, so it can be
 * passed wherever a Consumer is taken. The kind fixed at construction says what the items are:
 * kind 0 takes Surfaces, and other kinds take BlockingImageReaders whose surface is removed.
 */
package com.samsung.android.camera.core2;

import android.hardware.camera2.CaptureRequest;
import android.view.Surface;

import com.samsung.android.camera.core2.util.BlockingImageReader;

import java.util.function.Consumer;

public final class CaptureTargetRemover implements Consumer {
    public final int kind;
    public final CaptureRequest.Builder builder;

    public CaptureTargetRemover(CaptureRequest.Builder builder, int kind) {
        this.kind = kind;
        this.builder = builder;
    }

    public final void accept(Object item) {
        switch(this.kind) {
            case 0: {
                this.builder.removeTarget(((Surface)item));
                return;
            }
            // Every kind other than 0 lands here, so items must be BlockingImageReaders, or the
            // cast throws ClassCastException.
            default: {
                this.builder.removeTarget(((BlockingImageReader)item).getSurface());
                return;
            }
        }
    }
}
