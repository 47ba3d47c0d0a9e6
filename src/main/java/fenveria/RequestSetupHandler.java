/*
 * Prepares a FenveRiaHelperProcess.Request for image captioning and passes the input along. It
 * sets the usecase to IMAGE_CAPTION and installs, as the request's setup callback, an
 * InputBufferSetup carrying the same input. invoke goes through create to get a copy bound to the
 * request, runs invokeSuspend at once and returns Unit.
 */
package fenveria;

import com.samsung.android.vexfwk.sdk.common.FenveRiaHelperProcess;
import com.samsung.android.vexfwk.session.VexFwkUsecase;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class RequestSetupHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object request;
    public final Object input;

    public RequestSetupHandler(Object input, Continuation continuationChosen) {
        super(2, continuationChosen);
        this.input = input;
    }

    @Override
    public final Continuation create(Object requestChosen, Continuation continuationChosen) {
        // The copy keeps this instance's input, so every request handled receives the same input
        // object.
        RequestSetupHandler requestSetupHandler = new RequestSetupHandler(this.input, continuationChosen);
        requestSetupHandler.request = requestChosen;
        return requestSetupHandler;
    }

    @Override
    public final Object invoke(Object req, Object continuation) {
        RequestSetupHandler requestSetupHandler = (RequestSetupHandler) create((FenveRiaHelperProcess.Request) req, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        requestSetupHandler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        FenveRiaHelperProcess.Request request = (FenveRiaHelperProcess.Request) this.request;
        request.setUsecase(VexFwkUsecase.IMAGE_CAPTION);
        // The InputBufferSetup gets a null continuation; its own invoke later builds a fresh copy
        // with the continuation it is given.
        request.setOnRequestSetup(new InputBufferSetup(this.input, null));
        return Unit.INSTANCE;
    }
}
