/*
 * Builds a suspend lambda with no captured values that, on each invoke, makes a fresh instance
 * holding the second argument as a session request. It then sets that request's setting metadata
 * callback to a LibraryCallDispatcher built with 28.
 */
package app.lordavo;

import com.samsung.android.vexfwk.sdk.common.runtime.FenveRiaSessionRequest;

import app.eltevan.LibraryCallDispatcher;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class SetSettingMetadataLambda extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public FenveRiaSessionRequest sessionRequest;

    public SetSettingMetadataLambda(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Object invoke(Object fenveRiaSessionRequest, Object receiver, Object completion) {
        // Arity is always 3 here, whatever this instance was built with. The first argument is not
        // used.
        SetSettingMetadataLambda lambda = new SetSettingMetadataLambda(3, (Continuation) completion);
        lambda.sessionRequest = (FenveRiaSessionRequest) receiver;
        return lambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        FenveRiaSessionRequest request = this.sessionRequest;
        // A new dispatcher is made on each run, so separate requests do not share one.
        request.setSettingMetadata(new LibraryCallDispatcher(28));
        return Unit.INSTANCE;
    }
}
