/*
 * Executor that hands each task to the device's background handler, wrapped in a DimConsumer with
 * variant 6.
 */
package com.samsung.android.camera.core2.device;

import java.util.Optional;
import java.util.concurrent.Executor;

public final class BackInvokedCallback implements Executor {
    public final CamDeviceImpl impl;

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        // When getBackgroundHandler returns null the Optional is empty, and the runnable is
        // neither run nor queued.
        Optional.ofNullable(this.impl.handlerManager.getBackgroundHandler()).ifPresent(new DimConsumer(runnable, 6));
    }

    public BackInvokedCallback(CamDeviceImpl camDeviceImpl) {
        this.impl = camDeviceImpl;
    }
}
