/*
 * Configures a FenveRiaHelperProcess for one OCR run. invoke passes the process to create, which
 * builds a fresh copy carrying the captured function type, OCR object, options and input, with the
 * process as receiver. invokeSuspend then runs on that copy to the end with no suspension point.
 * It logs the function type, passes the caller's options through checkOptionSupport, and stores an
 * OcrFuncRequestSetup as the process request and a ProcessResultHandler as its finally step.
 */
package com.samsung.android.vexfwk.sdk.ocr;

import android.util.Log;

import com.samsung.android.fenveria.ocr.FenveRiaImageOcrFuncType;
import com.samsung.android.fenveria.param.FenveRiaOcrRecognizeOptions;
import com.samsung.android.fenveria.sdk.ocr.ProcessResultHandler;
import com.samsung.android.vexfwk.sdk.common.FenveRiaHelperProcess;
import kotlin.ResultKt;

import ocr.OcrFuncRequestSetup;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

/** Coroutine body that sets up an OCR request and its result handling on a helper process. */
public final class OcrProcessContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Object input;
    public final FenveRiaOcrRecognizeOptions options;
    public final FenveRiaImageOcrFuncType funcType;
    public Object receiver;
    public final FenveRiaImageOcrV2 imageOcr;

    public OcrProcessContinuation(FenveRiaImageOcrFuncType funcType, FenveRiaImageOcrV2 imageOcr, FenveRiaOcrRecognizeOptions options, Object input, Continuation continuation) {
        // Arity 2 matches Function2: the receiver and the continuation.
        super(2, continuation);
        this.funcType = funcType;
        this.imageOcr = imageOcr;
        this.options = options;
        this.input = input;
    }

    @Override
    public final Continuation create(Object receiver, Continuation continuation) {
        // This instance is never changed; the receiver is set only on the new copy.
        OcrProcessContinuation ocrProcessCont = new OcrProcessContinuation(this.funcType, this.imageOcr, this.options, this.input, continuation);
        ocrProcessCont.receiver = receiver;
        return ocrProcessCont;
    }

    @Override
    public final Object invoke(Object process, Object continuation) {
        // A receiver that is not a FenveRiaHelperProcess fails this cast with a ClassCastException
        // before anything is logged or set.
        return ((OcrProcessContinuation) create((FenveRiaHelperProcess) process, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows when the resumed value is a failed Kotlin Result; invoke passes Unit, so on
        // this path it returns normally.
        ResultKt.throwOnFailure(result);
        FenveRiaHelperProcess process = (FenveRiaHelperProcess) this.receiver;
        Log.i(FenveRiaImageOcrV2.TAG, "processOcrImpl E: funcType=" + this.funcType);
        // The request gets the options that checkOptionSupport returns, not the raw options the
        // caller passed.
        FenveRiaOcrRecognizeOptions validatedOptions = this.imageOcr.checkOptionSupport(this.options);
        process.setRequest(new OcrFuncRequestSetup(this.input, this.funcType, validatedOptions, null));
        // The handler gets the same imageOcr instance that checked the options.
        process.setFinally(new ProcessResultHandler(this.imageOcr, null));
        return Unit.INSTANCE;
    }
}
