/*
 * A two-argument suspend function that ignores its argument and returns a
 * FenveRiaImageOcrV2.Result.Error carrying ERR_UNKNOWN. DecodeSessionStarter registers it as the
 * helper process's finally step when the engine lacks tagged data serialization, and in that case
 * no request is set on the process.
 */
package com.samsung.android.fenveria.sdk.ocr;

import com.samsung.android.vexfwk.sdk.ocr.FenveRiaImageOcrV2;
import com.samsung.android.fenveria.ocr.FenveRiaImageOcrResultCode;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;


/** Finishes a decode with an unknown error when tagged data serialization is not supported. */
public final class DecodeErrorFinalizer extends SuspendLambda implements Function2<Object, Object, Object> {
    public DecodeErrorFinalizer(int arity, Continuation continuation) { super(arity, continuation); }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new DecodeErrorFinalizer(2, continuation);
    }

    @Override
    public final Object invoke(Object input, Object completion) {
        // The argument is cast to a kotlin Result, but the new instance never receives it, so
        // every call yields the same error.
        Result value = (Result) input;
        Continuation continuation = (Continuation) completion;
        return new DecodeErrorFinalizer(2, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        FenveRiaImageOcrV2.Result decodeError;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        decodeError = new FenveRiaImageOcrV2.Result.Error(FenveRiaImageOcrResultCode.ERR_UNKNOWN);
        return decodeError;
    }
}
