/*
 * Functional interface that maps one result data object to a value derived from it.
 */
package com.samsung.android.camera.core2.apm.repository;

import com.samsung.android.camera.core2.apm.repository.result.ApmResultData;

@FunctionalInterface
public interface ApmResultDataSelector<R extends ApmResultData, T> {
    T select(R data);
}
