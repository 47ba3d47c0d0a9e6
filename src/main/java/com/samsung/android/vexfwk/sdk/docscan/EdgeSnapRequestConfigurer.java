package com.samsung.android.vexfwk.sdk.docscan;

import com.samsung.android.vexfwk.sdk.common.FenveRiaHelperProcess;
import com.samsung.android.vexfwk.session.VexFwkUsecase;

import gj.n;

import si.b0_2;

/**
 * Configures one edge snap process request that feeds the given input buffer through an
 * InputBufferSetup step.
 */
public final class EdgeSnapRequestConfigurer extends yi.i implements n {
    public final Object $inputBuffer;
    public Object request;

    public EdgeSnapRequestConfigurer(Object inputBuffer, wi.c_2 completion) {
        super(2, completion);
        this.$inputBuffer = inputBuffer;
    }

    @Override
    public final wi.c_2 create(Object value, wi.c_2 completion) {
        EdgeSnapRequestConfigurer edgeSnapRequestConfigurer = new EdgeSnapRequestConfigurer(this.$inputBuffer, completion);
        edgeSnapRequestConfigurer.request = value;
        return edgeSnapRequestConfigurer;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        return ((EdgeSnapRequestConfigurer) create((FenveRiaHelperProcess.Request) p0, (wi.c_2) p1)).invokeSuspend(b0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        xi.a_2 coroutineSingletons = xi.a_2.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure($result);
        FenveRiaHelperProcess.Request processRequest = (FenveRiaHelperProcess.Request) this.request;
        processRequest.setUsecase(VexFwkUsecase.DOCUMENT_EDGE_SNAP);
        // The completion is null here; InputBufferSetup.invoke builds its own instance with the
        // real completion.
        processRequest.setOnRequestSetup(new InputBufferSetup(this.$inputBuffer, null));
        return b0_2.a;
    }
}
