/*
 * An AlphaListener that defers a WorkerUpdater call taking a WorkRequest, a WorkManagerImpl and a
 * String. The constructor overload decides the target: the request-first form fixes selector 0 and
 * calls WorkerUpdater.b. The manager-first form fixes selector 1 and calls WorkerUpdater.e.
 */
package androidx.work.impl;

import androidx.work.WorkRequest;

import functions.AlphaListener;

public final class g_2 implements AlphaListener {
    // 0 when built from (request, manager, name), 1 when built from (manager, name, request).
    public final int a;
    public final WorkRequest d;
    public final WorkManagerImpl b;

    public final String c;

    public g_2(WorkRequest workRequest, WorkManagerImpl workManagerImpl, String str) {
        this.a = 0;
        this.d = workRequest;
        this.b = workManagerImpl;
        this.c = str;
    }

    @Override
    public final Object invoke() {
        switch (this.a) {
            case 0: {
                WorkRequest workRequest = this.d;
                WorkManagerImpl workManagerImpl = this.b;
                String str = this.c;
                return WorkerUpdater.b(workRequest, workManagerImpl, str);
            }
            default: {
                WorkManagerImpl workManagerImpl = this.b;
                String str = this.c;
                WorkRequest workRequest = this.d;
                // Both branches pass the fields in the same order, so only the method called
                // differs between them.
                return WorkerUpdater.e(workRequest, workManagerImpl, str);
            }
        }
    }

    public g_2(WorkManagerImpl workManagerImpl, String str, WorkRequest workRequest) {
        this.a = 1;
        this.b = workManagerImpl;
        this.c = str;
        this.d = workRequest;
    }
}
