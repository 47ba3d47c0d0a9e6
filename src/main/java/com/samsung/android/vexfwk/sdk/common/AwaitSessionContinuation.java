/*
 * Holds the suspended state of FenveRiaHelperConfigurationFuture.awaitSession: a saved
 * VexFwkUsecase, the resumed value and the step label.
 */
package com.samsung.android.vexfwk.sdk.common;

import com.samsung.android.vexfwk.session.VexFwkUsecase;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AwaitSessionContinuation extends ContinuationImpl {
    public VexFwkUsecase L$0;

    public Object result;

    public final FenveRiaHelperConfigurationFuture this$0;

    public int label;

    public AwaitSessionContinuation(FenveRiaHelperConfigurationFuture future, Continuation continuation) {
        super(continuation);
        this.this$0 = future;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets label's sign bit and re-enters awaitSession with this frame. The first argument is
        // null on this path.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.awaitSession(null, this);
    }
}
