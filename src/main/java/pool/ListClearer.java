/*
 * Resets a pooled object by clearing it as a List; objects that are not Lists fail the cast.
 */
package pool;

import java.util.List;

public final class ListClearer implements Resetter {
    @Override // pool.Resetter
    public final void reset(Object obj) {
        ((List) obj).clear();
    }
}
