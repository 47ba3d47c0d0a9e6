/*
 * Three-argument suspend lambda that attaches the held input to a FenveRiaSessionRequest, setting
 * the request's input buffer to a BufferSetterAction built from that input and 6. invoke ignores
 * its first argument and makes a copy holding the same input, the given request and the given
 * continuation. It then runs the copy's body synchronously and returns Unit.
 */
package fenveria;

import app.eltevan.BufferSetterAction;

import com.samsung.android.vexfwk.sdk.common.runtime.FenveRiaSessionRequest;

import kotlin.jvm.functions.Function3;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class InputBufferSetup extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public FenveRiaSessionRequest request;
    public final Object input;

    public InputBufferSetup(Object input, Continuation continuation) {
        super(3, continuation);
        this.input = input;
    }

    @Override
    public final Object invoke(Object receiver, Object request, Object continuation) {
        InputBufferSetup inputBufferSetup = new InputBufferSetup(this.input, (Continuation) continuation);
        // The second argument must be a FenveRiaSessionRequest, or this cast throws
        // ClassCastException.
        inputBufferSetup.request = (FenveRiaSessionRequest) request;
        Unit unit = Unit.INSTANCE;
        inputBufferSetup.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object resumeResult) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(resumeResult);
        this.request.setInputBuffer(new BufferSetterAction(this.input, 6));
        return Unit.INSTANCE;
    }
}
