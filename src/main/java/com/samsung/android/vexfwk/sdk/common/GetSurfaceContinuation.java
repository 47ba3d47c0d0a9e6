/*
 * Holds the suspended state of FenveRiaHelperBase.getSurface: an int in I$0, the resumed value and
 * the step label.
 */
package com.samsung.android.vexfwk.sdk.common;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetSurfaceContinuation extends ContinuationImpl {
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
        // Re-enters getSurface with null and 0 as arguments and this frame, after setting label's
        // sign bit.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getSurface(null, 0, this);
    }
}
