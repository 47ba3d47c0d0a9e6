package com.samsung.android.camera.core2.node;

import com.samsung.android.camera.core2.util.ExtraBundle;

/**
 * Processing callbacks of an input port.
 *
 * @param <T> type of the processed data
 */
public interface CoreInterface<T> {

    /**
     * @return true for processing, false otherwise.
     */
    boolean needProcess();

    /**
     * Returns the processed result; converter implementations return null on failure.
     */
    Object process(T data, ExtraBundle ex);
}
