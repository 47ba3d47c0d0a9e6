package app.lordavo;

import com.samsung.android.vexfwk.sdk.common.FenveRiaHelperProcess;
import com.samsung.android.vexfwk.session.VexFwkUsecase;

import kotlin.Unit;

import wi.c_2;

import xi.a_2;

public final class UsecaseSetupLambda extends yi.i implements gj.n {
    public Object request;

    public UsecaseSetupLambda(int arity, c_2 completion) {
        super(arity, completion);
    }

    @Override
    public final c_2 create(Object obj, c_2 completion) {
        UsecaseSetupLambda lambda = new UsecaseSetupLambda(2, completion);
        lambda.request = obj;
        return lambda;
    }

    @Override
    public final Object invoke(Object request, Object completion) {
        return ((UsecaseSetupLambda) create(request, (c_2) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutine_suspended = a_2.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        FenveRiaHelperProcess.Request helperRequest = (FenveRiaHelperProcess.Request) this.request;
        // The usecase and the setup hook go on the same request. The hook created here sets the
        // setting metadata on each session request.
        helperRequest.setUsecase(VexFwkUsecase.TRANSLATION_UTIL);
        helperRequest.setOnRequestSetup(new SetSettingMetadataLambda(3, null));
        return Unit.INSTANCE;
    }
}
