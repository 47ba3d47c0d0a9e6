/*
 * Continuation frame for SuspendFunctions.await. It holds one saved local, the resume result and a
 * state label, and it re-enters await with itself when resumed.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation extends ContinuationImpl {
    public Object savedLocal;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object p0) {
        this.result = p0;
        this.label|=Integer.MIN_VALUE;
        return SuspendFunctions.await(null, null, null, this);
    }

    public ResumeContinuation(Continuation completion) {
        super(completion);
    }
}
