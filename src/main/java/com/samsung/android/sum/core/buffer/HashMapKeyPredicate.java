/*
 * Wraps a HashMap as a Predicate over String keys; the integer fixed at construction chooses
 * between two static key checks in MediaBufferBase.
 */
package com.samsung.android.sum.core.buffer;

import java.util.HashMap;
import java.util.function.Predicate;

public final class HashMapKeyPredicate implements Predicate {
    // Selects which key check test() performs
    public final int type;
    public final HashMap map;

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        // Type 0 uses hasKey; any other value uses matchesKey.
        switch (this.type) {
            case 0:
                return MediaBufferBase.hasKey((String) obj, this.map);
            default:
                return MediaBufferBase.matchesKey((String) obj, this.map);
        }
    }

    public HashMapKeyPredicate(HashMap hashMap, int i) {
        this.type = i;
        this.map = hashMap;
    }
}
