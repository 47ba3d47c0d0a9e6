/*
 * Suspend lambda that gives a FenveRiaSessionRequest its input buffer. invoke copies the captured
 * input into a fresh instance, stores the request taken from the second argument and runs the body
 * at once. The body passes a kind-0 BufferSetterAction wrapping that input to setInputBuffer.
 */
package app.eltevan;

import com.samsung.android.vexfwk.sdk.common.runtime.FenveRiaSessionRequest;

import kotlin.jvm.functions.Function3;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class InputBufferSetupContinuation extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public FenveRiaSessionRequest request;
    public final Object input;

    public InputBufferSetupContinuation(Object obj, Continuation continuation) {
        super(3, continuation);
        this.input = obj;
    }

    @Override // Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Continuation continuation = (Continuation) obj3;
        // The first argument is ignored. Each call works on a new instance, so this instance's
        // request field is never set.
        InputBufferSetupContinuation next = new InputBufferSetupContinuation(this.input, continuation);
        FenveRiaSessionRequest fenveRiaSessionRequest = (FenveRiaSessionRequest) obj2;
        next.request = fenveRiaSessionRequest;
        Unit unit = Unit.INSTANCE;
        next.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        this.request.setInputBuffer(new BufferSetterAction(this.input, 0));
        return Unit.INSTANCE;
    }
}
