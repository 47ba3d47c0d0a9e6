package fenveria;

import com.samsung.android.vexfwk.sdk.common.FenveRiaHelperProcess;
import com.samsung.android.vexfwk.session.VexFwkUsecase;

import gj.n;

import si.b0_2;

import wi.c_2;

import yi.i;

/**
 * Sets up a process request for image captioning and attaches InputBufferSetup, so every request's
 * input buffer comes from the same input.
 */
public final class RequestSetupHandler extends i implements n {
    public Object request;
    public final Object input;

    public RequestSetupHandler(Object input, c_2 continuationChosen) {
        super(2, continuationChosen);
        this.input = input;
    }

    @Override
    public final c_2 create(Object requestChosen, c_2 continuationChosen) {
        // The input is carried into each new instance; only the request differs between calls.
        RequestSetupHandler requestSetupHandler = new RequestSetupHandler(this.input, continuationChosen);
        requestSetupHandler.request = requestChosen;
        return requestSetupHandler;
    }

    @Override
    public final Object invoke(Object req, Object continuation) {
        RequestSetupHandler requestSetupHandler = (RequestSetupHandler) create((FenveRiaHelperProcess.Request) req, (c_2) continuation);
        b0_2 unit = b0_2.a;
        requestSetupHandler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        xi.a_2 coroutineSingletons = xi.a_2.COROUTINE_SUSPENDED;
        com.samsung.context.sdk.samsunganalytics.internal.sender.b.k0(result);
        FenveRiaHelperProcess.Request request = (FenveRiaHelperProcess.Request) this.request;
        request.setUsecase(VexFwkUsecase.IMAGE_CAPTION);
        // The nested block gets no continuation and runs without suspending when invoked.
        request.setOnRequestSetup(new InputBufferSetup(this.input, null));
        return b0_2.a;
    }
}
