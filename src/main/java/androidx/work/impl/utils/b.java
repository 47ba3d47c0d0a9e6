/*
 * Wraps one of two cancel calls as a no-argument function, so the call can run later when invoke()
 * is called. The constructor's argument order picks the mode: (manager, string) sets mode 0 and
 * (string, manager) sets mode 1.
 */
package androidx.work.impl.utils;

import functions.NoArgFunction;

import androidx.work.impl.WorkManagerImpl;

public final class b implements NoArgFunction {

    // Selects which cancel operation invoke() runs
    public final int a;
    public final WorkManagerImpl c;
    public final String b;

    public b(WorkManagerImpl workManagerImpl, String str) {
        this.a = 0;
        this.c = workManagerImpl;
        this.b = str;
    }

    public b(String str, WorkManagerImpl workManagerImpl) {
        this.a = 1;
        this.b = str;
        this.c = workManagerImpl;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        switch (this.a) {
            case 0:
                return CancelWorkRunnable.h(this.c, this.b);
            default:
                return CancelWorkRunnable.a(this.c, this.b);
        }
    }
}
