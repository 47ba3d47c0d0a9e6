/*
 * Suspend lambda that prepares a FenveRiaHelperProcess.Request by setting the IMAGE_TAGGER_V2
 * usecase and installing an InputBufferSetupContinuation that puts the captured stepInput into the
 * request's input buffer. invoke makes a copy through create that holds the request and carries
 * stepInput over, then runs its body at once and returns Unit.
 */
package app.eltevan;

import com.samsung.android.vexfwk.sdk.common.FenveRiaHelperProcess;
import com.samsung.android.vexfwk.session.VexFwkUsecase;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class UsecaseSetupContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object request;
    /**
     * Set at construction and handed unchanged to every copy from create, and from there to
     * InputBufferSetupContinuation.
     */
    public final Object stepInput;

    public UsecaseSetupContinuation(Object obj, Continuation continuation) {
        super(2, continuation);
        this.stepInput = obj;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        UsecaseSetupContinuation usecaseSetupContinuation = new UsecaseSetupContinuation(this.stepInput, continuation);
        usecaseSetupContinuation.request = obj;
        return usecaseSetupContinuation;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        UsecaseSetupContinuation usecaseSetupContinuation = (UsecaseSetupContinuation) create((FenveRiaHelperProcess.Request) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        usecaseSetupContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // request is null unless this instance came from create, so the body must run only on such
        // a copy.
        FenveRiaHelperProcess.Request request = (FenveRiaHelperProcess.Request) this.request;
        request.setUsecase(VexFwkUsecase.IMAGE_TAGGER_V2);
        request.setOnRequestSetup(new InputBufferSetupContinuation(this.stepInput, null));
        return Unit.INSTANCE;
    }
}
