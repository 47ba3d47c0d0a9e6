/*
 * Declares a holder that can be filled with put, checked for emptiness and cleared by reset, while
 * its deprecated parameter methods throw UnsupportedOperationException unless overridden.
 */
package com.samsung.vcore.sum.core.functional;

import com.samsung.vcore.platform.annotation.NonNull;

public interface PlaceHolder<T> {
    boolean isEmpty();

    void put(@NonNull T newItem);

    T reset();

    @Deprecated
    default Object[] getParameters() {
        throw new UnsupportedOperationException();
    }

    /**
     * Always the negation of isEmpty, so implementations only define that.
     */
    default boolean isNotEmpty() {
        return !isEmpty();
    }

    @Deprecated
    default PlaceHolder<T> setParameters(@NonNull Object... args) {
        throw new UnsupportedOperationException();
    }
}
