/*
 * Runs each submitted task by posting it to the device's background handler, which is looked up
 * again on every execute call; if no handler exists at that moment, the task is dropped without
 * notice.
 */
package com.samsung.android.camera.core2.device;

import java.util.Optional;
import java.util.concurrent.Executor;

/**
 * Executor that executes task on CamDeviceImpl's background handler
 */
public final class BackgroundHandlerExecutor implements Executor {

    public final CamDeviceImpl device;

    public BackgroundHandlerExecutor(CamDeviceImpl device) {
        this.device = device;
    }

    @Override
    public final void execute(Runnable callback) {
        Optional.ofNullable(device.handlerManager.getBackgroundHandler()).ifPresent(handler -> {
            handler.post(callback);
        });
    }
}
