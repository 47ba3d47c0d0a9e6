/*
 * Casts the argument to Provider and returns what its function returns.
 */
package app.sync;

import functions.Action1;

public final class InvokeAdapter implements Action1 {
    @Override
    public final Object invoke(Object p1) {
        return ((Provider) p1).function.invoke();
    }
}
