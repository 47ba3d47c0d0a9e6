package com.samsung.android.camera.core2.callback.forwarder;

import android.os.Handler;
import android.util.Size;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.AgifEventCallback;

import java.io.File;

/**
 * Forwards AGIF events without any change filtering: every call posts a task.
 */
public class AgifEventCallbackForwarder extends CallbackForwarder<AgifEventCallback> implements AgifEventCallback {

    public AgifEventCallbackForwarder(Object callbackTarget, Handler handler) {
        super(callbackTarget, handler);
    }

    @Override
    public final void onAgifStatus(int status, CamDevice camDevice) {
        AgifEventTask callbackTask = new AgifEventTask(this, status, camDevice, 2);
        postIfAlive(callbackTask);
    }

    @Override
    public final void onAgifFileReady(File bufferFile, Size gifSize, CamDevice camDevice) {
        InfoDispatchTask dispatchTask = new InfoDispatchTask(this, bufferFile, gifSize, camDevice, 2);
        postIfAlive(dispatchTask);
    }

    @Override
    public final void onAgifLevel(int level, CamDevice camDevice) {
        // Level, result and status share AgifEventTask and differ only in the trailing int (0, 1,
        // 2). Keep each value paired with its method.
        AgifEventTask callbackTask = new AgifEventTask(this, level, camDevice, 0);
        postIfAlive(callbackTask);
    }

    @Override
    public final void onAgifResult(int result, CamDevice camDevice) {
        AgifEventTask callbackTask = new AgifEventTask(this, result, camDevice, 1);
        postIfAlive(callbackTask);
    }
}
