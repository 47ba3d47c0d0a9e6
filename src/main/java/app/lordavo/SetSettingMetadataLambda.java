package app.lordavo;

import com.samsung.android.vexfwk.sdk.common.runtime.FenveRiaSessionRequest;

import app.eltevan.LibraryCallDispatcher;

import kotlin.Unit;

import wi.c_2;

import xi.a_2;

/**
 * invoke builds a fresh copy for each call and binds the request to it, so this instance's own
 * sessionRequest field stays unset.
 */
public final class SetSettingMetadataLambda extends yi.i implements gj.o {
    public FenveRiaSessionRequest sessionRequest;

    public SetSettingMetadataLambda(int arity, c_2 completion) {
        super(arity, completion);
    }

    @Override
    public final Object invoke(Object fenveRiaSessionRequest, Object receiver, Object completion) {
        SetSettingMetadataLambda lambda = new SetSettingMetadataLambda(3, (c_2) completion);
        lambda.sessionRequest = (FenveRiaSessionRequest) receiver;
        return lambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutine_suspended = a_2.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // This is null if invokeSuspend runs on an instance that invoke did not create.
        FenveRiaSessionRequest request = this.sessionRequest;
        request.setSettingMetadata(new LibraryCallDispatcher(28));
        return Unit.INSTANCE;
    }
}
