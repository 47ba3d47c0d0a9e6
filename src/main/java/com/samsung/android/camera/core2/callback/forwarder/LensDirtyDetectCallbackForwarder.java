/*
 * Watches each capture result for the vendor lens-dirty flag and tells the client only when the
 * flag differs from the one last seen, so a steady value produces a single callback. processResult
 * keeps the last value in lastDirtyState and routes a change through onLensDirtyDetect, which
 * hands the client call to the inherited postIfAlive.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.hardware.camera2.CaptureResult;
import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.LensDirtyDetectCallback;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.util.CLog;

import java.util.Objects;

public class LensDirtyDetectCallbackForwarder extends ResultCallbackForwarder<LensDirtyDetectCallback> implements LensDirtyDetectCallback {
    /**
     * Last flag forwarded. It starts null, so a first result that also lacks the flag sends
     * nothing.
     */
    public Boolean lastDirtyState;

    public LensDirtyDetectCallbackForwarder(String cameraId, Object client, Handler handler) {
        super(cameraId, client, handler);
    }

    @Override
    public final void onLensDirtyDetect(Long latestPreviewTimestamp, Boolean isLensDirty, CamDevice camDevice) {
        postIfAlive(() -> ((LensDirtyDetectCallback) callbackTarget).onLensDirtyDetect(latestPreviewTimestamp, isLensDirty, camDevice));
    }

    @Override // com.samsung.android.camera.core2.callback.forwarder.ResultCallbackForwarder
    public final void processResult(CamDevice camDevice, Long timestamp, CaptureResult result) {
        if (camDevice == null) {
            return;
        }
        Boolean isLensDirty = (Boolean) SemCaptureResult.getCaptureResultValue(result, SemCaptureResult.lensDirtyDetect);
        // Objects.equals treats two nulls as equal, while a flag that drops to null after true or
        // false counts as a change and is sent as null.
        if (!Objects.equals(this.lastDirtyState, isLensDirty)) {
            this.lastDirtyState = isLensDirty;
            onLensDirtyDetect(timestamp, isLensDirty, camDevice);
            CLog.v(this.name, "sendLensDirtyDetectCallback - TimeStamp(%d) LensDirtyDetect(%b) camDevice: %s", timestamp, isLensDirty, camDevice);
        }
    }
}
