package app.eltevan;

import com.samsung.android.vexfwk.sdk.common.FenveRiaHelperProcess;
import com.samsung.android.vexfwk.session.VexFwkUsecase;

import gj.n;

import kotlin.Unit;

/**
 * Sets a process request to IMAGE_TAGGER_V2 and hands stepInput to the request setup lambda, which
 * adds it as input buffer 0.
 */
public final class UsecaseSetupContinuation extends yi.i implements n {
    public Object request;
    public final Object stepInput;

    public UsecaseSetupContinuation(Object obj, wi.c_2 continuation) {
        super(2, continuation);
        this.stepInput = obj;
    }

    @Override
    public final wi.c_2 create(Object obj, wi.c_2 continuation) {
        // stepInput carries over to each new instance, while request is set per call.
        UsecaseSetupContinuation usecaseSetupContinuation = new UsecaseSetupContinuation(this.stepInput, continuation);
        usecaseSetupContinuation.request = obj;
        return usecaseSetupContinuation;
    }

    @Override // gj.n
    public final Object invoke(Object obj, Object obj2) {
        UsecaseSetupContinuation usecaseSetupContinuation = (UsecaseSetupContinuation) create((FenveRiaHelperProcess.Request) obj, (wi.c_2) obj2);
        Unit unit = Unit.INSTANCE;
        usecaseSetupContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        xi.a_2 coroutineSingletons = xi.a_2.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        FenveRiaHelperProcess.Request request = (FenveRiaHelperProcess.Request) this.request;
        request.setUsecase(VexFwkUsecase.IMAGE_TAGGER_V2);
        // Passed with a null continuation; its invoke builds its own instance with the
        // continuation it receives.
        request.setOnRequestSetup(new InputBufferSetupContinuation(this.stepInput, null));
        return Unit.INSTANCE;
    }
}
