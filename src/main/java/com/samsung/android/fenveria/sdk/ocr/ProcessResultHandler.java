/*
 * Finishes an OCR processing request by passing its session result to
 * FenveRiaImageOcrV2.processResult. invoke stores the boxed outcome in wrappedResult through
 * create and runs invokeSuspend at once, keeping the engine from the constructor. A failure in the
 * box is passed to a_2.logException and rethrown as is, so no result object is made. A success is
 * processed, the session result is closed on both the normal and the throwing path, and the exit
 * marker is logged.
 */
package com.samsung.android.fenveria.sdk.ocr;

import com.samsung.android.vexfwk.sdk.ocr.FenveRiaImageOcrV2;
import android.util.Log;

import com.samsung.android.vexfwk.sdk.common.runtime.FenveRiaSessionTotalResult;

import com.samsung.android.vexfwk.sdk.common.BoxedResult;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import com.samsung.android.sdk.scs.ai.core.a_2;

/** Hands a successful session result to the OCR engine; a failed one is logged and rethrown. */
public final class ProcessResultHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * A kotlin Result that boxes either the FenveRiaSessionTotalResult or a failure.
     */
    public Object wrappedResult;
    public final FenveRiaImageOcrV2 ocrEngine;
    public ProcessResultHandler(FenveRiaImageOcrV2 ocrEngine, Continuation continuation) { super(2, continuation);this.ocrEngine = ocrEngine; }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        ProcessResultHandler handler = new ProcessResultHandler(ocrEngine, continuation);
        handler.wrappedResult = value;
        return handler;
    }

    @Override
    public final Object invoke(Object input, Object completion) {
        Result value = (Result) input;
        return ((ProcessResultHandler) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        Object wrapped = this.wrappedResult;
        Throwable exception = BoxedResult.exceptionOrNull(wrapped);
        if (exception != null) {
            a_2.logException("Failed to process request: ", FenveRiaImageOcrV2.TAG, exception);
            // sneakyThrow rethrows the original Throwable, checked or not, without wrapping it.
            // The throw keyword only satisfies Java's flow analysis, since sneakyThrow never
            // returns.
            throw sneakyThrow(exception);
        }
        // The exception check above guarantees a successful box, so getOrThrow does not throw
        // here.
        FenveRiaSessionTotalResult sessionResult = (FenveRiaSessionTotalResult) BoxedResult.getOrThrow(wrapped);
        FenveRiaImageOcrV2.Result processed;
        try {
            processed = ocrEngine.processResult(sessionResult);
        } catch (Throwable e) {
            kotlin.jdk7.AutoCloseableKt.closeFinally(sessionResult, e);
            throw e;
        }
        // closeFinally with a null cause simply closes the session result; it runs only after
        // processResult returns.
        kotlin.jdk7.AutoCloseableKt.closeFinally(sessionResult, null);
        Log.i(FenveRiaImageOcrV2.TAG, "processOcrImpl X");
        return processed;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // With no bound given at the call site, T is inferred as RuntimeException, so the cast is
        // unchecked at run time and the original throwable propagates unchanged.
        throw (T) thrown;
    }
}
