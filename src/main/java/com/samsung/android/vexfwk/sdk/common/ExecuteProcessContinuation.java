/*
 * Holds the suspended state of FenveRiaHelperProcessFuture.execute across resumptions. It has
 * slots for the future, a BiMapper and an Iterator, beside the resumed value and the step label.
 */
package com.samsung.android.vexfwk.sdk.common;

import java.util.Iterator;

import functions.BiMapper;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ExecuteProcessContinuation extends ContinuationImpl {
    public FenveRiaHelperProcessFuture L$0;

    public BiMapper L$1;

    public Iterator L$2;

    public Object result;

    public final FenveRiaHelperProcessFuture this$0;

    public int label;

    public ExecuteProcessContinuation(FenveRiaHelperProcessFuture future, Continuation continuation) {
        super(continuation);
        this.this$0 = future;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks label's sign bit before execute is re-entered with this frame.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.execute(this);
    }
}
