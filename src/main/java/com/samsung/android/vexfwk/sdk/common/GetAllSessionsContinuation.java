/*
 * Holds the suspended state of FenveRiaHelperConfigurationFuture.getAllSessions. It keeps the
 * future, a Collection and an Iterator in L$ slots between resumptions, plus the resumed value and
 * the step label.
 */
package com.samsung.android.vexfwk.sdk.common;

import java.util.Collection;
import java.util.Iterator;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetAllSessionsContinuation extends ContinuationImpl {
    public FenveRiaHelperConfigurationFuture L$0;

    public Collection L$1;

    public Iterator L$2;

    public Object result;

    public final FenveRiaHelperConfigurationFuture this$0;

    public int label;

    public GetAllSessionsContinuation(FenveRiaHelperConfigurationFuture future, Continuation continuation) {
        super(continuation);
        this.this$0 = future;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit on label, then re-enters getAllSessions with this frame.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getAllSessions(this);
    }
}
