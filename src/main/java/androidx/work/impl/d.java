/*
 * An AlphaListener bound to one WorkDatabase_Impl that, on invoke, returns the result of one of
 * eight static WorkDatabase_Impl methods chosen by the selector. Selectors 0 through 6 each map to
 * a distinct method, and every other value, including negatives, falls to WorkDatabase_Impl.k.
 */
package androidx.work.impl;

import functions.AlphaListener;

public final class d implements AlphaListener {
    // Selects which WorkDatabase_Impl call this supplier makes.
    public final int a;
    public final WorkDatabase_Impl b;

    public d(WorkDatabase_Impl workDatabase_Impl, int kind) {
        this.a = kind;
        this.b = workDatabase_Impl;
    }

    @Override
    public final Object invoke() {
        int kind = this.a;
        WorkDatabase_Impl workDatabase_Impl = this.b;
        switch (kind) {
            case 0:
                // The mapping from selector to method does not follow letter order (0 calls e, 1
                // calls j), so check this table before reusing a selector.
                return WorkDatabase_Impl.e(workDatabase_Impl);
            case 1:
                return WorkDatabase_Impl.j(workDatabase_Impl);
            case 2:
                return WorkDatabase_Impl.f(workDatabase_Impl);
            case 3:
                return WorkDatabase_Impl.h(workDatabase_Impl);
            case 4:
                return WorkDatabase_Impl.d(workDatabase_Impl);
            case 5:
                return WorkDatabase_Impl.i(workDatabase_Impl);
            case 6:
                return WorkDatabase_Impl.g(workDatabase_Impl);
            default:
                return WorkDatabase_Impl.k(workDatabase_Impl);
        }
    }
}
