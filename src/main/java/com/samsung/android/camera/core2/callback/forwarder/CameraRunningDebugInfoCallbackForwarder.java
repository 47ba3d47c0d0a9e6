/*
 * Passes the vendor camera running-debug bytes from capture results to the target on its handler.
 * It does so whenever the bytes differ from those last forwarded.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.hardware.camera2.CaptureResult;
import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.CameraRunningDebugInfoCallback;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;

import java.util.Arrays;

public class CameraRunningDebugInfoCallbackForwarder extends ResultCallbackForwarder<CameraRunningDebugInfoCallback> implements CameraRunningDebugInfoCallback {

    /**
     * Starts null and is compared by content, so a new array with identical bytes does not fire.
     */
    public byte[] lastDebugInfo;

    public CameraRunningDebugInfoCallbackForwarder(String name, Object callbackTarget, Handler handler) {
        super(name, callbackTarget, handler);
    }

    @Override
    public final void onCameraRunningDebugInfo(Long timestamp, byte[] debugInfo, CamDevice camDevice) {
        postIfAlive(() -> ((CameraRunningDebugInfoCallback) callbackTarget).onCameraRunningDebugInfo(timestamp, debugInfo, camDevice));
    }

    @Override
    public final void processResult(CamDevice camDevice, Long timestamp, CaptureResult result) {
        if (camDevice == null) {
            return;
        }

        byte[] newDebugInfo = (byte[]) SemCaptureResult.getCaptureResultValue(result, SemCaptureResult.cameraRunningDebugInfo);
        // Arrays.equals is symmetric and treats two nulls as equal; a switch from bytes to null,
        // or back, fires.
        if (!Arrays.equals(newDebugInfo, lastDebugInfo)) {
            lastDebugInfo = newDebugInfo;
            // The same array stored in lastDebugInfo is passed on, so the target and this
            // forwarder share that reference.
            onCameraRunningDebugInfo(timestamp, newDebugInfo, camDevice);
        }
    }
}
