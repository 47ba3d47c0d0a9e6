/*
 * Suspend lambda that fills in a FenveRiaHelperConfiguration.Session by setting the
 * IMAGE_TAGGER_V2 usecase and then installing a StreamSetupContinuation for the input buffer
 * stream. invoke copies itself through create with the session as input and runs the copy's body
 * at once. Nothing suspends, so Unit is returned.
 */
package app.eltevan;

import com.samsung.android.vexfwk.sdk.common.FenveRiaHelperConfiguration;
import com.samsung.android.vexfwk.session.VexFwkUsecase;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SessionSetupContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Null on an instance from the constructor; only copies made by create carry the session.
     */
    public Object input;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SessionSetupContinuation sessionSetupContinuation = new SessionSetupContinuation(2, continuation);
        sessionSetupContinuation.input = obj;
        return sessionSetupContinuation;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        SessionSetupContinuation sessionSetupContinuation = (SessionSetupContinuation) create((FenveRiaHelperConfiguration.Session) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        sessionSetupContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        FenveRiaHelperConfiguration.Session session = (FenveRiaHelperConfiguration.Session) this.input;
        session.setUsecase(VexFwkUsecase.IMAGE_TAGGER_V2);
        // The stream lambda gets a null completion, and its own create gives each copy a
        // continuation.
        session.setInputBufferStream(new StreamSetupContinuation(2, null));
        return Unit.INSTANCE;
    }

    public SessionSetupContinuation(int i, Continuation continuation) {
        super(i, continuation);
    }
}
