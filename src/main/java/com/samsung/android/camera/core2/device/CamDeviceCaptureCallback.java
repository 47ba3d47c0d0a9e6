/*
 * Base capture callback that keeps the owning CamDeviceImpl, its capability, its log tag and
 * opaque callbackData. It overrides no events, so every one falls to CaptureCallback's empty
 * defaults.
 */
package com.samsung.android.camera.core2.device;

import android.hardware.camera2.CameraCaptureSession;

import com.samsung.android.camera.core2.CamCapability;

class CamDeviceCaptureCallback<ForwardCallback_T> extends CameraCaptureSession.CaptureCallback {

    public final CamDeviceImpl camDeviceImpl;
    public final CamCapability capability;
    public final String logTag;
    public Object callbackData;

    /**
     * camDeviceImpl is dereferenced immediately, so a null argument throws NullPointerException.
     */
    public CamDeviceCaptureCallback(CamDeviceImpl camDeviceImpl,
            Object callbackData) {
        this.camDeviceImpl = camDeviceImpl;
        this.capability = camDeviceImpl.camCapability;
        this.logTag = camDeviceImpl.logTag;
        this.callbackData = callbackData;
    }
}
