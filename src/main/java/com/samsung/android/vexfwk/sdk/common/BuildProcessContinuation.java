/*
 * Holds the suspended state of FenveRiaHelperProcessFuture.buildProcess. The L$ slots keep a
 * FenveRiaHelperProcess, two Collections, an Iterator and a FenveRiaHelperProcess.Request between
 * resumptions, alongside the resumed value and the step label.
 */
package com.samsung.android.vexfwk.sdk.common;

import java.util.Collection;
import java.util.Iterator;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BuildProcessContinuation extends ContinuationImpl {
    public FenveRiaHelperProcess L$0;

    public Collection L$1;

    public Iterator L$2;

    public FenveRiaHelperProcess.Request L$3;

    public Collection L$4;

    public Object result;

    public final FenveRiaHelperProcessFuture this$0;

    public int label;

    public BuildProcessContinuation(FenveRiaHelperProcessFuture future, Continuation continuation) {
        super(continuation);
        this.this$0 = future;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit on label before buildProcess is re-entered with this frame.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.buildProcess(this);
    }
}
