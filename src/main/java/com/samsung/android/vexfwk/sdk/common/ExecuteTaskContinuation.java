/*
 * Holds the suspended state of FenveRiaHelperProcessFuture.executeTask. The future, an Object and
 * a MutexHandle are kept in L$ slots with the resumed value and the step label.
 */
package com.samsung.android.vexfwk.sdk.common;

import lm.MutexHandle;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ExecuteTaskContinuation extends ContinuationImpl {
    public FenveRiaHelperProcessFuture L$0;

    public Object L$1;

    public MutexHandle L$2;

    public Object result;

    public final FenveRiaHelperProcessFuture this$0;

    public int label;

    public ExecuteTaskContinuation(FenveRiaHelperProcessFuture future, Continuation continuation) {
        super(continuation);
        this.this$0 = future;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Re-enters executeTask with a null first argument and this frame, after setting label's
        // sign bit.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.executeTask(null, this);
    }
}
