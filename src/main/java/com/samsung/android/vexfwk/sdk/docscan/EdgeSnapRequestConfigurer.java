package com.samsung.android.vexfwk.sdk.docscan;

import com.samsung.android.vexfwk.sdk.common.FenveRiaHelperProcess;
import com.samsung.android.vexfwk.session.VexFwkUsecase;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/**
 * Configures one edge snap process request that feeds the given input buffer through an
 * InputBufferSetup step.
 */
public final class EdgeSnapRequestConfigurer extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final Object $inputBuffer;
    public Object request;

    public EdgeSnapRequestConfigurer(Object inputBuffer, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.$inputBuffer = inputBuffer;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        EdgeSnapRequestConfigurer edgeSnapRequestConfigurer = new EdgeSnapRequestConfigurer(this.$inputBuffer, completion);
        edgeSnapRequestConfigurer.request = value;
        return edgeSnapRequestConfigurer;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        return ((EdgeSnapRequestConfigurer) create((FenveRiaHelperProcess.Request) p0, (kotlin.coroutines.Continuation) p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure($result);
        FenveRiaHelperProcess.Request processRequest = (FenveRiaHelperProcess.Request) this.request;
        processRequest.setUsecase(VexFwkUsecase.DOCUMENT_EDGE_SNAP);
        // The completion is null here; InputBufferSetup.invoke builds its own instance with the
        // real completion.
        processRequest.setOnRequestSetup(new InputBufferSetup(this.$inputBuffer, null));
        return Unit.INSTANCE;
    }
}
