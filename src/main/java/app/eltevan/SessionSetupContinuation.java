package app.eltevan;

import com.samsung.android.vexfwk.sdk.common.FenveRiaHelperConfiguration;
import com.samsung.android.vexfwk.session.VexFwkUsecase;

import gj.n;

import kotlin.Unit;

/**
 * Sets the session to the IMAGE_TAGGER_V2 use case and attaches the stream setup lambda. It
 * completes without suspending.
 */
public final class SessionSetupContinuation extends yi.i implements n {
    public Object input;

    @Override
    public final wi.c_2 create(Object obj, wi.c_2 continuation) {
        SessionSetupContinuation sessionSetupContinuation = new SessionSetupContinuation(2, continuation);
        sessionSetupContinuation.input = obj;
        return sessionSetupContinuation;
    }

    @Override // gj.n
    public final Object invoke(Object obj, Object obj2) {
        SessionSetupContinuation sessionSetupContinuation = (SessionSetupContinuation) create((FenveRiaHelperConfiguration.Session) obj, (wi.c_2) obj2);
        Unit unit = Unit.INSTANCE;
        sessionSetupContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        xi.a_2 coroutineSingletons = xi.a_2.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        FenveRiaHelperConfiguration.Session session = (FenveRiaHelperConfiguration.Session) this.input;
        session.setUsecase(VexFwkUsecase.IMAGE_TAGGER_V2);
        // Passed with a null continuation. When invoked, it creates its own instance to receive
        // the stream.
        session.setInputBufferStream(new StreamSetupContinuation(2, null));
        return Unit.INSTANCE;
    }

    public SessionSetupContinuation(int i, wi.c_2 continuation) {
        super(i, continuation);
    }
}
