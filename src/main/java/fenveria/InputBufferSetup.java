package fenveria;

import app.eltevan.BufferSetterAction;

import com.samsung.android.vexfwk.sdk.common.runtime.FenveRiaSessionRequest;

import gj.o;

import si.b0_2;

import wi.c_2;

import yi.i;

/**
 * Three-argument block that sets the request's input buffer from the input it was built with; the
 * first argument is ignored.
 */
public final class InputBufferSetup extends i implements o {
    public FenveRiaSessionRequest request;
    public final Object input;

    public InputBufferSetup(Object img, c_2 continuationChosen) {
        super(3, continuationChosen);
        this.input = img;
    }

    @Override
    public final Object invoke(Object receiver, Object request, Object continuation) {
        // A fresh instance per call carries the same input but holds only this call's request.
        InputBufferSetup inputBufferSetup = new InputBufferSetup(this.input, (c_2) continuation);
        inputBufferSetup.request = (FenveRiaSessionRequest) request;
        b0_2 unit = b0_2.a;
        inputBufferSetup.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        xi.a_2 coroutineSingletons = xi.a_2.COROUTINE_SUSPENDED;
        com.samsung.context.sdk.samsunganalytics.internal.sender.b.k0(obj);
        this.request.setInputBuffer(new BufferSetterAction(this.input, 6));
        return b0_2.a;
    }
}
