/*
 * Holds the suspended state of FenveRiaHelperBase.getSession: two Object slots, a MutexHandle, the
 * resumed value and the step label.
 */
package com.samsung.android.vexfwk.sdk.common;

import lm.MutexHandle;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetSessionContinuation extends ContinuationImpl {
    public Object L$0;

    public Object L$1;

    public MutexHandle L$2;

    public Object result;

    public final FenveRiaHelperBase this$0;

    public int label;

    public GetSessionContinuation(FenveRiaHelperBase base, Continuation continuation) {
        super(continuation);
        this.this$0 = base;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets label's sign bit and re-enters getSession with a null first argument and this
        // frame.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getSession(null, this);
    }
}
