package com.samsung.android.vexfwk.sdk.watermark;

import android.graphics.Bitmap;
import android.util.Log;

import com.samsung.android.vexfwk.sdk.common.FenveRiaHelperProcess;
import kotlin.ResultKt;

import gj.n;

import app.watermark.RequestSetupConfigurer;

import si.b0_2;

import wi.c_2;

import yi.i;

/** Coroutine body that sets up the watermark request and its result handling on a helper process. */
public final class WatermarkProcessContinuation extends i implements n {
    public final Bitmap sourceBitmap;
    public Object receiver;

    public WatermarkProcessContinuation(Bitmap bitmap, c_2 continuation) {
        super(2, continuation);
        this.sourceBitmap = bitmap;
    }

    @Override
    public final c_2 create(Object obj, c_2 continuation) {
        WatermarkProcessContinuation watermarkProcessCont = new WatermarkProcessContinuation(this.sourceBitmap, continuation);
        watermarkProcessCont.receiver = obj;
        return watermarkProcessCont;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Any receiver that is not a FenveRiaHelperProcess fails here with a ClassCastException.
        return ((WatermarkProcessContinuation) create((FenveRiaHelperProcess) obj, (c_2) continuation)).invokeSuspend(b0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        FenveRiaHelperProcess process = (FenveRiaHelperProcess) this.receiver;
        Log.d(FenveRiaInvisibleWatermark.TAG, "processImpl E");
        // The same source bitmap goes to the request and to the mapper, which copies its gain map
        // onto the output.
        process.setRequest(new RequestSetupConfigurer(this.sourceBitmap, null));
        // The mapper is built with a null continuation; its create makes the running instance with
        // a real one.
        process.setFinally(new WatermarkEmbedResultMapper(this.sourceBitmap, null));
        Log.d(FenveRiaInvisibleWatermark.TAG, "processImpl X");
        return b0_2.a;
    }
}
