package com.samsung.android.vexfwk.sdk.docscan;

import com.samsung.android.vexfwk.sdk.common.runtime.FenveRiaSessionRequest;

import gj.o;

import si.b0_2;

/**
 * Per-request step that attaches the input buffer first and then the setting metadata.
 */
public final class InputBufferSetup extends yi.i implements o {
    public final Object inputBuffer;
    public FenveRiaSessionRequest request;

    public InputBufferSetup(Object inputBuffer, wi.c_2 completion) {
        super(3, completion);
        this.inputBuffer = inputBuffer;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        InputBufferSetup inputBufferSetup = new InputBufferSetup(this.inputBuffer, (wi.c_2) p2);
        inputBufferSetup.request = (FenveRiaSessionRequest) p1;
        return inputBufferSetup.invokeSuspend(b0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        xi.a_2 coroutineSingletons = xi.a_2.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure($result);
        FenveRiaSessionRequest request = this.request;
        request.setInputBuffer(new a8.h(this.inputBuffer, 1));
        request.setSettingMetadata(new c8.b(9));
        return b0_2.a;
    }
}
