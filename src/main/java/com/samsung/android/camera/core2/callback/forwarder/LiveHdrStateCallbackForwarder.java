/*
 * Sends the vendor live HDR state to the client each time it changes. Every result is skipped when
 * the device is null or its capability says live HDR is unavailable. The last sent state sits in
 * lastHdrState, and the client call is wrapped for the inherited postIfAlive.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.hardware.camera2.CaptureResult;
import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.LiveHdrStateCallback;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.util.CLog;

import java.util.Objects;

public class LiveHdrStateCallbackForwarder extends ResultCallbackForwarder<LiveHdrStateCallback> implements LiveHdrStateCallback {
    public Integer lastHdrState;

    public LiveHdrStateCallbackForwarder(String cameraId, Object client, Handler handler) {
        super(cameraId, client, handler);
    }

    @Override
    public final void onLiveHdrState(Long frameNumber, Integer state, CamDevice camDevice) {
        postIfAlive(() -> ((LiveHdrStateCallback) callbackTarget).onLiveHdrState(frameNumber, state, camDevice));
    }

    @Override
    public final void processResult(CamDevice camDevice, Long timestamp, CaptureResult result) {
        if (camDevice == null || !camDevice.getCapability().isLiveHdrAvailable()) {
            return;
        }
        Integer hdrState = (Integer) SemCaptureResult.getCaptureResultValue(result, SemCaptureResult.liveHdrState);
        // Compared with Objects.equals, so a missing state after a real one is forwarded once as
        // null, and repeated nulls are not.
        if (!Objects.equals(this.lastHdrState, hdrState)) {
            this.lastHdrState = hdrState;
            onLiveHdrState(timestamp, this.lastHdrState, camDevice);
            CLog.v(this.name, "sendLiveHdrStateCallback - TimeStamp(%d) HdrState(%d) camDevice: %s", timestamp, this.lastHdrState, camDevice);
        }
    }
}
