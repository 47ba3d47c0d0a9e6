/*
 * Keeps only FilterFileData entries that report themselves valid; an element of another type
 * throws ClassCastException, and a null element throws NullPointerException.
 */
package com.samsung.android.camera.core2.processor.nodeController.composer;

import com.samsung.android.camera.core2.processor.json.data.component.FilterFileData;

import java.util.function.Predicate;

public final class FilterFileValidPredicate implements Predicate {

    public FilterFileValidPredicate() {
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        return ((FilterFileData) obj).isValid();
    }
}
