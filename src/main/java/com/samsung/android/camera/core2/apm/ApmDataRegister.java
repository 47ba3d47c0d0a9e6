/*
 * Implemented by sources that pass each data class and its listener to the given callback.
 */
package com.samsung.android.camera.core2.apm;

import com.samsung.android.camera.core2.apm.data.ApmData;

import java.util.function.BiConsumer;

public interface ApmDataRegister {
    void register(BiConsumer<Class<? extends ApmData>, ApmDataListener> callback);
}
