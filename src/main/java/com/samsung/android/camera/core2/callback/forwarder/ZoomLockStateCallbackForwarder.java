/*
 * Forwards the vendor zoom lock state from capture results to the registered ZoomLockStateCallback
 * on devices that offer the zoom lock feature. lastZoomLockState holds the previous value, so the
 * callback goes out through postIfAlive only when the state changes.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.hardware.camera2.CaptureResult;
import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.ZoomLockStateCallback;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.util.CLog;

import java.util.Objects;

public class ZoomLockStateCallbackForwarder extends ResultCallbackForwarder<ZoomLockStateCallback>
        implements ZoomLockStateCallback {

    /**
     * Null at start, so the first non-null state is always sent.
     */
    public Integer lastZoomLockState;

    public ZoomLockStateCallbackForwarder(String tag, Object callbackTarget, Handler handler) {
        super(tag, callbackTarget, handler);
    }

    @Override
    public final void onZoomLockState(Long sensorTimestamp, Integer zoomLockState, CamDevice camDevice) {
        postIfAlive(() -> ((ZoomLockStateCallback) callbackTarget).onZoomLockState(sensorTimestamp, zoomLockState, camDevice));
    }

    @Override
    public final void processResult(CamDevice camDevice, Long sensorTimestamp, CaptureResult result) {
        // Without the ZOOM_LOCK feature the result is ignored and lastZoomLockState is not
        // updated.
        if (camDevice != null && camDevice.getCapability().featureCapability.isAvailable(AvailableFeature.ZOOM_LOCK)) {
            Integer zoomLockState = SemCaptureResult.getCaptureResultValue(result, SemCaptureResult.zoomLockState);
            // For example, the states 0, 0, 1, 0 give three callbacks: 0, 1 and 0.
            if (!Objects.equals(lastZoomLockState, zoomLockState)) {
                lastZoomLockState = zoomLockState;
                onZoomLockState(sensorTimestamp, zoomLockState, camDevice);
                CLog.v(name, "sendZoomLockStateCallback - TimeStamp(%d) ZoomLockState(%d) camDevice: %s", sensorTimestamp, zoomLockState, camDevice);
            }
        }
    }

}
