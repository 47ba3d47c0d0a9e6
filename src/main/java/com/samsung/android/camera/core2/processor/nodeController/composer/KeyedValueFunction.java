/*
 * Looks up one fixed key in a ConcurrentHashMap passed to apply and returns its value cast to
 * Integer, FilterInfo or Boolean, depending on the selector given at construction.
 */
package com.samsung.android.camera.core2.processor.nodeController.composer;

import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.container.FilterInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public final class KeyedValueFunction implements Function {
    public final int selector;
    public final MakerPrivateKey key;

    public KeyedValueFunction(MakerPrivateKey makerPrivateKey, int selector) {
        this.selector = selector;
        this.key = makerPrivateKey;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        int i = this.selector;
        Map map = (ConcurrentHashMap) obj;
        MakerPrivateKey makerPrivateKey = this.key;
        // Dereferencing the key throws NullPointerException for a null key before any map lookup
        // runs.
        makerPrivateKey.getClass();
        switch (i) {
            case 0:
                return (Integer) map.get(makerPrivateKey);
            case 1:
                return (FilterInfo) map.get(makerPrivateKey);
            // Any selector other than 0 or 1 casts to Boolean. A stored value of another type
            // throws ClassCastException, while a missing key returns null.
            default:
                return (Boolean) map.get(makerPrivateKey);
        }
    }
}
