/*
 * A Runnable that captures an AtomicBoolean, a CallbackToFutureAdapter.Completer and an
 * AlphaListener, and on run passes all three to ListenableFutureKt.e for selector 0 or to
 * WorkerKt.a for any other selector. The references are final and set once in the constructor, so
 * every run of one instance passes the same three objects.
 */
package androidx.work;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import functions.AlphaListener;

import java.util.concurrent.atomic.AtomicBoolean;

public final class b implements Runnable {
    // Selects which target call this runnable makes.
    public final int a;
    public final CallbackToFutureAdapter.Completer c;
    public final AlphaListener d;
    public final AtomicBoolean b;

    public b(AtomicBoolean atomicBoolean, CallbackToFutureAdapter.Completer completer, AlphaListener alphaListener, int kind) {
        this.a = kind;
        this.b = atomicBoolean;
        this.c = completer;
        this.d = alphaListener;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0: {
                AtomicBoolean atomicBoolean = this.b;
                CallbackToFutureAdapter.Completer completer = this.c;
                AlphaListener alphaListener = this.d;
                ListenableFutureKt.e(atomicBoolean, completer, alphaListener);
                return;
            }
            // Non-zero selectors all reach WorkerKt.a, which gets the arguments in the same order
            // as case 0.
            default: {
                AtomicBoolean atomicBoolean = this.b;
                CallbackToFutureAdapter.Completer completer = this.c;
                AlphaListener alphaListener = this.d;
                WorkerKt.a(atomicBoolean, completer, alphaListener);
                return;
            }
        }
    }
}
