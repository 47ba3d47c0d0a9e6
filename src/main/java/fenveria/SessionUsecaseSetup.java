/*
 * Configures a FenveRiaHelperConfiguration.Session for image captioning. It sets the usecase to
 * IMAGE_CAPTION and hands the session a BufferStreamSetup to configure its input buffer stream. As
 * in the other setup lambdas, invoke binds a fresh copy to the session through create, runs the
 * body synchronously and returns Unit.
 */
package fenveria;

import com.samsung.android.vexfwk.sdk.common.FenveRiaHelperConfiguration;
import com.samsung.android.vexfwk.session.VexFwkUsecase;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SessionUsecaseSetup extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object session;

    public SessionUsecaseSetup(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object session, Continuation continuation) {
        SessionUsecaseSetup sessionUsecaseSetup = new SessionUsecaseSetup(2, continuation);
        sessionUsecaseSetup.session = session;
        return sessionUsecaseSetup;
    }

    @Override
    public final Object invoke(Object session, Object continuation) {
        // A first argument that is not a Session throws ClassCastException at this cast.
        SessionUsecaseSetup sessionUsecaseSetup = (SessionUsecaseSetup) create((FenveRiaHelperConfiguration.Session) session,
                (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        sessionUsecaseSetup.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object resumeResult) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(resumeResult);
        FenveRiaHelperConfiguration.Session session = (FenveRiaHelperConfiguration.Session) this.session;
        session.setUsecase(VexFwkUsecase.IMAGE_CAPTION);
        // The BufferStreamSetup is built with arity 2 and no continuation; its own invoke creates
        // the bound copy that does the work.
        session.setInputBufferStream(new BufferStreamSetup(2, null));
        return Unit.INSTANCE;
    }
}
