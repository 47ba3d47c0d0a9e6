package com.google.common.util.concurrent;

import com.google.common.base.Supplier;
import com.google.common.collect.ImmutableCollection;

import java.util.concurrent.BlockingQueue;

/**
 * Wraps one of four static calls and its two arguments as a Runnable: kind a chooses the call, and
 * b and c hold the arguments, which are cast only when run.
 */
final public class i implements Runnable {
    public final Object b;
    public final Object c;
    public final int a;

    public i(int i, Object obj, Object obj2) {
        this.a = i;
        this.b = obj;
        this.c = obj2;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                AggregateFuture.a((AggregateFuture) this.b, (ImmutableCollection) this.c);
                return;
            case 1:
                // This case passes the fields in reverse order, the consumer from c first and the
                // state from b second.
                ClosingFuture.State state = (ClosingFuture.State) this.b;
                ClosingFuture.State.b((ClosingFuture.ValueAndCloserConsumer) this.c, state);
                return;
            case 2:
                Callables.b((Supplier) this.b, (Runnable) this.c);
                return;
            default:
                MoreExecutors.c((BlockingQueue) this.b, (ListenableFuture) this.c);
                return;
        }
    }
}
