/*
 * Packs a target object, two fixed arguments and a case number into one Consumer, so that a single
 * class can forward an accepted value to one of four static handlers in this package. The
 * constructor stores everything once. Each accept call switches on the case number, casts the
 * stored fields and the accepted value to that handler's parameter types, and calls it.
 */
package com.samsung.android.camera.core2.maker;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Size;

import com.samsung.android.camera.core2.callback.AgifEventCallback;
import com.samsung.android.camera.core2.node.singleBokeh.SingleBokehNodeBase;
import com.samsung.android.camera.core2.processor.request.ProcessRequest;

import java.io.File;
import java.util.function.Consumer;

public final class PhotoCallbackDispatcher implements Consumer {
    public final Object target;
    public final Object firstArgument;
    public final Object secondArgument;
    public final int kind;

    public PhotoCallbackDispatcher(Object obj, int i, Object obj2, Object obj3) {
        this.kind = i;
        this.target = obj;
        this.firstArgument = obj2;
        this.secondArgument = obj3;
    }

    @Override
    public final void accept(Object obj) {
        // Any number other than 0, 1 or 2 goes to the capture-failure handler. A stored or
        // accepted value of the wrong type throws ClassCastException at the cast.
        switch (this.kind) {
            case 0:
                AutoPhotoMaker$1.invokeCompleteCallback((AutoPhotoMaker$1) this.target, (File) this.firstArgument, (Size) this.secondArgument, (AgifEventCallback) obj);
                return;
            case 1:
                MidHighResPhotoMaker$1.notifyComplete((MidHighResPhotoMaker$1) this.target, (File) this.firstArgument, (Size) this.secondArgument, (AgifEventCallback) obj);
                return;
            case 2:
                SingleBokehPhotoMaker.applyAfRegion((SingleBokehNodeBase) this.target, (Rect) this.firstArgument, (Rect) this.secondArgument, (MeteringRectangle[]) obj);
                return;
            default:
                SingleBokehPhotoMaker$2.handleCaptureFailure((SingleBokehPhotoMaker$2) this.target, (Context) this.firstArgument, (CaptureFailure) this.secondArgument, (ProcessRequest) obj);
                return;
        }
    }
}
