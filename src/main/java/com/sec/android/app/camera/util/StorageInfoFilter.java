/*
 * Keeps only the StorageInfo entries that StorageProvider.isSupportedStorage accepts. Input of any
 * other type throws ClassCastException.
 */
package com.sec.android.app.camera.util;

import java.util.function.Predicate;

public final class StorageInfoFilter implements Predicate {
    public StorageInfoFilter() {
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        return StorageProvider.isSupportedStorage((StorageProvider.StorageInfo) obj);
    }
}
