/*
 * Predicate that tests each String against a stored HashMap through MediaBufferBase: on the key
 * for select 0, or on key and value for any other code.
 */
package com.samsung.vcore.sum.core.buffer;

import java.util.HashMap;
import java.util.function.Predicate;

public final class MapKeyPredicate implements Predicate {
    public final int select;
    public final HashMap map;

    public MapKeyPredicate(HashMap map, int select) {
        this.select = select;
        this.map = map;
    }

    @Override
    public final boolean test(Object t) {
        boolean containsKey;
        int select = this.select;
        HashMap map = this.map;
        // The cast comes before dispatch, so a non-String argument fails for either select. The
        // map is held by reference, so later changes to it affect later tests.
        String str = (String) t;
        switch (select) {
            case 0:
                containsKey = MediaBufferBase.matchesKey(str, map);
                break;
            default:
                containsKey = MediaBufferBase.matchesKeyValue(str, map);
                break;
        }
        return containsKey;
    }
}
