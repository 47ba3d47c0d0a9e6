/*
 * Groups the context, device state callback, capability, last camera id and handler into one
 * immutable holder so they can be passed around together; the constructor stores each argument
 * exactly as given and does not check for null.
 */
package com.samsung.android.camera.core2.device;

import android.content.Context;
import android.os.Handler;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;

class CamDeviceConfig {
    public final CamDevice.StateCallback callback;
    public final CamCapability camCapability;
    public final String lastCameraId;
    public final Handler handler;
    public final Context context;

    public CamDeviceConfig(Context context, CamDevice.StateCallback callback, CamCapability camCapability, String lastCameraId, Handler handler) {
        this.context = context;
        this.callback = callback;
        this.camCapability = camCapability;
        this.lastCameraId = lastCameraId;
        this.handler = handler;
    }
}
