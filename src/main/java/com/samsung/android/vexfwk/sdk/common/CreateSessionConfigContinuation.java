package com.samsung.android.vexfwk.sdk.common;

import java.util.Collection;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CreateSessionConfigContinuation extends ContinuationImpl {
    public Object L$0;

    public Object L$1;

    public Object L$2;

    public Collection L$3;

    public Object L$4;

    public Object L$5;

    public Object L$6;

    public Collection L$7;

    public Object result;

    public final FenveRiaHelperConfigurationFuture this$0;

    public int label;

    public CreateSessionConfigContinuation(FenveRiaHelperConfigurationFuture future, Continuation continuation) {
        super(continuation);
        this.this$0 = future;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label and calls createSessionConfig again with this frame. L$0 to
        // L$7 hold the locals that must outlive each suspension.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.createSessionConfig(null, this);
    }
}
