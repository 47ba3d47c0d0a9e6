/*
 * A two-argument suspend function that returns a FenveRiaImageOcrV2.EncodeResult.Error with
 * ERR_UNKNOWN on every call. EncodeSessionStarter registers it as the helper process's finally
 * step when the engine lacks tagged data serialization, so the encode ends in that error without a
 * request being set.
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


/** Always yields an unknown-error encode result. */
public final class EncodeErrorProvider extends SuspendLambda implements Function2<Object, Object, Object> {
    public EncodeErrorProvider(int arity, Continuation continuation) { super(arity, continuation); }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new EncodeErrorProvider(2, continuation);
    }

    @Override
    public final Object invoke(Object input, Object completion) {
        // The argument is cast to a kotlin Result but not handed on; the new instance runs with
        // Unit.INSTANCE and produces the same error regardless.
        Result value = (Result) input;
        Continuation continuation = (Continuation) completion;
        return new EncodeErrorProvider(2, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        FenveRiaImageOcrV2.EncodeResult encodeError;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        encodeError = new FenveRiaImageOcrV2.EncodeResult.Error(FenveRiaImageOcrResultCode.ERR_UNKNOWN);
        return encodeError;
    }
}
