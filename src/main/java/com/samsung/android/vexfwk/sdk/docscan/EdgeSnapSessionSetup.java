package com.samsung.android.vexfwk.sdk.docscan;

import com.samsung.android.vexfwk.sdk.common.FenveRiaHelperConfiguration;
import com.samsung.android.vexfwk.session.VexFwkUsecase;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/**
 * Sets up the session for the document edge snap use case with one buffer input stream.
 */
public final class EdgeSnapSessionSetup extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public Object session;

    @Override
    public final kotlin.coroutines.Continuation create(Object $session, kotlin.coroutines.Continuation completion) {
        EdgeSnapSessionSetup copy = new EdgeSnapSessionSetup(2, completion);
        copy.session = $session;
        return copy;
    }

    @Override
    public final Object invoke(Object arg, Object completion) {
        return ((EdgeSnapSessionSetup) create((FenveRiaHelperConfiguration.Session) arg, (kotlin.coroutines.Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure($result);
        FenveRiaHelperConfiguration.Session session = (FenveRiaHelperConfiguration.Session) this.session;
        session.setUsecase(VexFwkUsecase.DOCUMENT_EDGE_SNAP);
        // The null completion means this instance only serves as a template. create builds a bound
        // copy with the real completion when invoke runs.
        session.setInputBufferStream(new BufferStreamSetup(2, null));
        return Unit.INSTANCE;
    }

    public EdgeSnapSessionSetup(int arity, kotlin.coroutines.Continuation completion) {
        super(arity, completion);
    }
}
