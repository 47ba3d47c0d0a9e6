package com.samsung.android.camera.core2.device;

import android.content.Context;
import android.os.Handler;

import com.samsung.android.camera.core2.CamCapability;

import app.camera.settings2.CameraSettings;

/**
 * Per-camera inputs for a device. All fields are fixed at construction, and none is checked for
 * null.
 */
class CamDeviceConfig {
    public final CameraSettings settings;
    public final CamCapability capability;
    public final String cameraId;
    public final Handler handler;
    public final Context context;

    public CamDeviceConfig(Context context, CameraSettings settings, CamCapability capability, String cameraId, Handler handler) {
        this.context = context;
        this.settings = settings;
        this.capability = capability;
        this.cameraId = cameraId;
        this.handler = handler;
    }
}
