/*
 * Creates a new empty ArrayList on every call, for pools that need fresh lists.
 */
package pool;

import java.util.ArrayList;

public final class ArrayListFactory implements Factory {
    @Override // pool.Factory
    public final Object create() {
        return new ArrayList();
    }
}
