/*
 * Configures a FenveRiaHelperProcess for one watermark embed. create copies the captured source
 * bitmap into a fresh instance with the process as receiver, and invoke runs that copy at once.
 * invokeSuspend runs to the end with no suspension point: between entry and exit logs, it stores a
 * RequestSetupConfigurer for the bitmap as the request and a WatermarkEmbedResultMapper as the
 * finally step. Both get the same bitmap, so the mapper can later copy its gain map onto the
 * output.
 */
package com.samsung.android.vexfwk.sdk.watermark;

import android.graphics.Bitmap;
import android.util.Log;

import com.samsung.android.vexfwk.sdk.common.FenveRiaHelperProcess;
import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import app.watermark.RequestSetupConfigurer;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

/** Coroutine body that sets up the watermark request and its result handling on a helper process. */
public final class WatermarkProcessContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Bitmap sourceBitmap;
    public Object receiver;

    public WatermarkProcessContinuation(Bitmap bitmap, Continuation continuation) {
        super(2, continuation);
        this.sourceBitmap = bitmap;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        WatermarkProcessContinuation watermarkProcessCont = new WatermarkProcessContinuation(this.sourceBitmap, continuation);
        // The receiver is set only on the copy; this instance keeps just the bitmap.
        watermarkProcessCont.receiver = obj;
        return watermarkProcessCont;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Any receiver that is not a FenveRiaHelperProcess fails here with a ClassCastException.
        return ((WatermarkProcessContinuation) create((FenveRiaHelperProcess) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // invoke passes Unit, so this only throws when resumed with a failed Kotlin Result.
        ResultKt.throwOnFailure(result);
        FenveRiaHelperProcess process = (FenveRiaHelperProcess) this.receiver;
        Log.d(FenveRiaInvisibleWatermark.TAG, "processImpl E");
        process.setRequest(new RequestSetupConfigurer(this.sourceBitmap, null));
        // The mapper's own invoke goes through its create, which builds a copy with the
        // continuation given at that time, so the null passed here is not the continuation that
        // copy runs with.
        process.setFinally(new WatermarkEmbedResultMapper(this.sourceBitmap, null));
        Log.d(FenveRiaInvisibleWatermark.TAG, "processImpl X");
        return Unit.INSTANCE;
    }
}
