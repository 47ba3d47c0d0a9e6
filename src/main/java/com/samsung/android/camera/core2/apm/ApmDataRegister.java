package com.samsung.android.camera.core2.apm;

import callback.DataCallback;

/**
 * Sources implement this to receive the callback they deliver data through.
 */
public interface ApmDataRegister {
    void register(DataCallback callback);
}
