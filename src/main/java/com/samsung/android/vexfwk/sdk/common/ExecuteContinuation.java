/*
 * Holds the suspended state of FenveRiaHelperConfigurationFuture.execute: one saved future in L$0,
 * the resumed value and the step label.
 */
package com.samsung.android.vexfwk.sdk.common;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ExecuteContinuation extends ContinuationImpl {
    public FenveRiaHelperConfigurationFuture L$0;

    public Object result;

    public final FenveRiaHelperConfigurationFuture this$0;

    public int label;

    public ExecuteContinuation(FenveRiaHelperConfigurationFuture future, Continuation continuation) {
        super(continuation);
        this.this$0 = future;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets label's sign bit and re-enters execute with this frame as its continuation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.execute(this);
    }
}
