/*
 * Holds the suspended state of FenveRiaHelperConfigurationFuture.buildConfigMap across
 * resumptions. Four L$ slots are typed for an Object, an Iterator, a Map and a
 * FenveRiaHelperConfiguration.Session, and the frame also keeps the resumed value and the step
 * label.
 */
package com.samsung.android.vexfwk.sdk.common;

import java.util.Iterator;
import java.util.Map;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BuildConfigMapContinuation extends ContinuationImpl {
    public Object L$0;

    public Iterator L$1;

    public Map L$2;

    public FenveRiaHelperConfiguration.Session L$3;

    public Object result;

    public final FenveRiaHelperConfigurationFuture this$0;

    public int label;

    public BuildConfigMapContinuation(FenveRiaHelperConfigurationFuture future, Continuation continuation) {
        super(continuation);
        this.this$0 = future;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks label's sign bit, then re-enters buildConfigMap with this frame as its
        // continuation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.buildConfigMap(this);
    }
}
