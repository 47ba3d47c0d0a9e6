/*
 * Builds a two-argument suspend lambda that configures a helper process request for the
 * translation utility use case. create makes a fresh instance holding the request argument, and
 * invoke runs its body at once. The body sets the use case and installs a SetSettingMetadataLambda
 * as the setup step. That step later puts a LibraryCallDispatcher(28) into the session request's
 * setting metadata.
 */
package app.lordavo;

import com.samsung.android.vexfwk.sdk.common.FenveRiaHelperProcess;
import com.samsung.android.vexfwk.session.VexFwkUsecase;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class UsecaseSetupLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object request;

    public UsecaseSetupLambda(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        // The copy always gets arity 2, matching the two arguments invoke takes.
        UsecaseSetupLambda lambda = new UsecaseSetupLambda(2, completion);
        lambda.request = obj;
        return lambda;
    }

    @Override
    public final Object invoke(Object request, Object completion) {
        return ((UsecaseSetupLambda) create(request, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // The argument passed to invoke must be a FenveRiaHelperProcess.Request, or this cast
        // throws.
        FenveRiaHelperProcess.Request helperRequest = (FenveRiaHelperProcess.Request) this.request;
        helperRequest.setUsecase(VexFwkUsecase.TRANSLATION_UTIL);
        // The setup lambda has no completion of its own. Its invoke builds a new instance around
        // whatever continuation it receives.
        helperRequest.setOnRequestSetup(new SetSettingMetadataLambda(3, null));
        return Unit.INSTANCE;
    }
}
