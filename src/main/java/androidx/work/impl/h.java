/*
 * A Callable bound to one WorkerWrapper whose call returns WorkerWrapper.a for selector 0, or
 * WorkerWrapper.c for any other selector.
 */
package androidx.work.impl;

import java.util.concurrent.Callable;

public final class h implements Callable {
    // Selects which WorkerWrapper call this callable makes.
    public final int a;
    public final WorkerWrapper b;

    public h(WorkerWrapper workerWrapper, int kind) {
        this.a = kind;
        this.b = workerWrapper;
    }

    /**
     * This override declares no checked exceptions, so neither target it calls can declare one.
     */
    @Override
    public final Object call() {
        int kind = this.a;
        WorkerWrapper workerWrapper = this.b;
        switch (kind) {
            case 0:
                return WorkerWrapper.a(workerWrapper);
            default:
                return WorkerWrapper.c(workerWrapper);
        }
    }
}
