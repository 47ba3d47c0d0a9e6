package com.samsung.android.vexfwk.sdk.common;

import wi.Continuation;

import yi.SuspendContinuation;

public final class GetSurfaceContinuation extends SuspendContinuation {
    public int I$0;

    public Object result;

    public final FenveRiaHelperBase this$0;

    public int label;

    public GetSurfaceContinuation(FenveRiaHelperBase base, Continuation continuation) {
        super(continuation);
        this.this$0 = base;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label and passes this frame back to getSurface, whose other
        // arguments are placeholders here.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getSurface(null, 0, this);
    }
}
