/*
 * Reads a suggested zoom ratio from every capture result and forwards it through postIfAlive to
 * the registered ZoomRatioSuggestionCallback, but only when it differs from the stored last ratio.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.hardware.camera2.CaptureResult;
import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.ZoomRatioSuggestionCallback;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.util.CLog;

import java.util.Objects;

/**
 * Forwards a suggested zoom ratio, read from the zoomRatioSuggestion key, whenever it changes. There
 * is no feature gate, only the device null check.
 */
public class ZoomRatioSuggestionCallbackForwarder extends ResultCallbackForwarder<ZoomRatioSuggestionCallback>
        implements ZoomRatioSuggestionCallback {

    /**
     * Objects.equals on a Float uses Float.equals, so 2.0f followed by 2.0f sends once. 0.0f and
     * -0.0f count as different, and NaN matches NaN.
     */
    public Float lastZoomRatio;

    public ZoomRatioSuggestionCallbackForwarder(String tag, Object callbackTarget, Handler handler) {
        super(tag, callbackTarget, handler);
    }

    @Override
    public final void onZoomRatioSuggested(Long sensorTimestamp, Float zoomRatioSuggestion, CamDevice camDevice) {
        // The lambda captures the timestamp, ratio and device, so the target later gets these
        // values unchanged.
        postIfAlive(() -> ((ZoomRatioSuggestionCallback) callbackTarget).onZoomRatioSuggested(sensorTimestamp, zoomRatioSuggestion, camDevice));
    }

    @Override
    public final void processResult(CamDevice camDevice, Long sensorTimestamp, CaptureResult result) {
        if (camDevice != null) {
            // A read that comes back null after a stored ratio is forwarded as null and stored.
            Float zoomLockTrigger = SemCaptureResult.getCaptureResultValue(result, SemCaptureResult.zoomRatioSuggestion);
            if (!Objects.equals(lastZoomRatio, zoomLockTrigger)) {
                lastZoomRatio = zoomLockTrigger;
                onZoomRatioSuggested(sensorTimestamp, zoomLockTrigger, camDevice);
                CLog.i(name, "sendZoomRatioSuggestionCallback - TimeStamp(%d) zoomRatioSuggestion(%f) camDevice: %s",
                        sensorTimestamp, zoomLockTrigger, camDevice);
            }
        }
    }

}
