/*
 * Declares a lookup that returns some data object for an integer type code.
 */
package com.samsung.android.camera.core2.apm.repository;

import com.samsung.android.camera.core2.apm.repository.result.ApmResultData;

public interface ApmDataProvider<T extends ApmResultData> {
    Object provideData(int type);
}
