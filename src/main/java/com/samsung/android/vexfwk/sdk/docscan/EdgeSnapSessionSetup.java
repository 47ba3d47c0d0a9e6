package com.samsung.android.vexfwk.sdk.docscan;

import com.samsung.android.vexfwk.sdk.common.FenveRiaHelperConfiguration;
import com.samsung.android.vexfwk.session.VexFwkUsecase;

import gj.n;

import si.b0_2;

/**
 * Sets up the session for the document edge snap use case with one buffer input stream.
 */
public final class EdgeSnapSessionSetup extends yi.i implements n {
    public Object session;

    @Override
    public final wi.c_2 create(Object $session, wi.c_2 completion) {
        EdgeSnapSessionSetup copy = new EdgeSnapSessionSetup(2, completion);
        copy.session = $session;
        return copy;
    }

    @Override
    public final Object invoke(Object arg, Object completion) {
        return ((EdgeSnapSessionSetup) create((FenveRiaHelperConfiguration.Session) arg, (wi.c_2) completion)).invokeSuspend(b0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        xi.a_2 coroutineSingletons = xi.a_2.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure($result);
        FenveRiaHelperConfiguration.Session session = (FenveRiaHelperConfiguration.Session) this.session;
        session.setUsecase(VexFwkUsecase.DOCUMENT_EDGE_SNAP);
        // The null completion means this instance only serves as a template. create builds a bound
        // copy with the real completion when invoke runs.
        session.setInputBufferStream(new BufferStreamSetup(2, null));
        return b0_2.a;
    }

    public EdgeSnapSessionSetup(int arity, wi.c_2 completion) {
        super(arity, completion);
    }
}
