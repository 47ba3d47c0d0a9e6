/*
 * Abstract base that combines the register and provider interfaces for one result type and makes
 * each subclass supply a reset.
 */
package com.samsung.android.camera.core2.apm.repository;

import com.samsung.android.camera.core2.apm.ApmDataRegister;
import com.samsung.android.camera.core2.apm.repository.result.ApmResultData;

public abstract class ApmDataRepository<T extends ApmResultData> implements ApmDataRegister, ApmDataProvider<T> {
    public abstract void reset();
}
