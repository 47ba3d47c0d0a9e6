/*
 * A suspend function of two arguments that takes a FenveRiaHelperProcess and registers a
 * DecodeErrorProvider as that process's finally step, so the decode it belongs to ends with an
 * ERR_UNKNOWN error. invoke makes a fresh instance through create, which stores the process in
 * helperProcess, and then runs invokeSuspend at once. invokeSuspend finishes without suspending
 * and returns Unit.INSTANCE.
 */
package com.samsung.android.fenveria.sdk.ocr;

import com.samsung.android.vexfwk.sdk.common.FenveRiaHelperProcess;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;


/** Makes the helper process finish with an unknown-error decode result. */
public final class DecodeCompletionSetter extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The FenveRiaHelperProcess handed to create, kept as Object and cast in invokeSuspend.
     */
    public Object helperProcess;

    /**
     * arity is handed to SuspendLambda; create always passes 2, one for the process argument and
     * one for the continuation.
     */
    public DecodeCompletionSetter(int arity, Continuation continuation) { super(arity, continuation); }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        DecodeCompletionSetter setter = new DecodeCompletionSetter(2, continuation);
        setter.helperProcess = value;
        return setter;
    }

    @Override
    public final Object invoke(Object input, Object completion) { return ((DecodeCompletionSetter) create((FenveRiaHelperProcess) input, (Continuation) completion)).invokeSuspend(Unit.INSTANCE); }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        FenveRiaHelperProcess process = (FenveRiaHelperProcess) this.helperProcess;
        process.setFinally(new DecodeErrorProvider(2, null));
        return Unit.INSTANCE;
    }
}
