/*
 * A Runnable holding one AtomicBoolean. When run, it hands the flag to ListenableFutureKt.b for
 * selector 0, or to WorkerKt.b for any other selector.
 */
package androidx.work;

import java.util.concurrent.atomic.AtomicBoolean;

public final class a_2 implements Runnable {
    // Selects which target call this runnable makes.
    public final int a;
    public final AtomicBoolean b;

    public a_2(AtomicBoolean atomicBoolean, int kind) {
        this.a = kind;
        this.b = atomicBoolean;
    }

    @Override
    public final void run() {
        int kind = this.a;
        AtomicBoolean atomicBoolean = this.b;
        switch (kind) {
            case 0:
                ListenableFutureKt.b(atomicBoolean);
                return;
            // Any selector value other than 0, not just 1, takes this branch.
            default:
                WorkerKt.b(atomicBoolean);
                return;
        }
    }
}
