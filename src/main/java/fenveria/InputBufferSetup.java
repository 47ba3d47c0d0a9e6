package fenveria;

import app.eltevan.BufferSetterAction;

import com.samsung.android.vexfwk.sdk.common.runtime.FenveRiaSessionRequest;

import kotlin.jvm.functions.Function3;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Three-argument block that sets the request's input buffer from the input it was built with; the
 * first argument is ignored.
 */
public final class InputBufferSetup extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public FenveRiaSessionRequest request;
    public final Object input;

    public InputBufferSetup(Object img, Continuation continuationChosen) {
        super(3, continuationChosen);
        this.input = img;
    }

    @Override
    public final Object invoke(Object receiver, Object request, Object continuation) {
        // A fresh instance per call carries the same input but holds only this call's request.
        InputBufferSetup inputBufferSetup = new InputBufferSetup(this.input, (Continuation) continuation);
        inputBufferSetup.request = (FenveRiaSessionRequest) request;
        Unit unit = Unit.INSTANCE;
        inputBufferSetup.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        this.request.setInputBuffer(new BufferSetterAction(this.input, 6));
        return Unit.INSTANCE;
    }
}
