/*
 * Packs one of six static calls and its single argument into a Runnable, so the call can be handed
 * on and run later, with the int kind choosing which call runs.
 */
package com.google.common.util.concurrent;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

final public class c_2 implements Runnable {
    public final Object b;
    public final int a;

    public c_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final void run() {
        int i = this.a;
        Object obj = this.b;
        // Kinds 0 to 4 each cast to their own type, and every other value, including negatives,
        // treats the object as a Future, so a mismatched pair fails with ClassCastException only
        // when run.
        switch (i) {
            case 0:
                AbstractExecutionThreadService$1.b((AbstractExecutionThreadService$1) obj);
                return;
            case 1:
                ClosingFuture.State.a((ClosingFuture.State) obj);
                return;
            case 2:
                JdkFutureAdapters.ListenableFutureAdapter.f((JdkFutureAdapters.ListenableFutureAdapter) obj);
                return;
            case 3:
                WrappingExecutorService.b((Callable) obj);
                return;
            case 4:
                ClosingFuture.b((AutoCloseable) obj);
                return;
            default:
                Futures.b((Future) obj);
                return;
        }
    }
}
