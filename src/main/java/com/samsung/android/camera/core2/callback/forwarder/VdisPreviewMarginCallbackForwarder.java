/*
 * Forwards the vendor VDIS preview margin from capture results to the registered
 * VdisPreviewMarginCallback, but only on devices that offer the VDIS zoom-out effect. The last
 * margin is kept, so a callback goes out through postIfAlive only when the value changes.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.hardware.camera2.CaptureResult;
import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.VdisPreviewMarginCallback;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.util.CLog;

import java.util.Objects;

public class VdisPreviewMarginCallbackForwarder extends ResultCallbackForwarder<VdisPreviewMarginCallback>
        implements VdisPreviewMarginCallback {

    /**
     * This can return to null, because a null read that differs from the stored value is stored
     * too.
     */
    public Integer lastPreviewMargin;

    public VdisPreviewMarginCallbackForwarder(String tag, Object callbackTarget, Handler handler) {
        super(tag, callbackTarget, handler);
    }

    @Override
    public final void onVdisPreviewMargin(Long sensorTimestamp, Integer previewMargin, CamDevice camDevice) {
        // The lambda captures the arguments, so the target later gets exactly these values.
        postIfAlive(() -> ((VdisPreviewMarginCallback) callbackTarget).onVdisPreviewMargin(sensorTimestamp, previewMargin, camDevice));
    }

    @Override
    public final void processResult(CamDevice camDevice, Long sensorTimestamp, CaptureResult result) {
        if (camDevice != null
                && camDevice.getCapability().featureCapability.isAvailable(AvailableFeature.VDIS_ZOOM_OUT_EFFECT)) {
            Integer previewMargin = SemCaptureResult.getCaptureResultValue(result, SemCaptureResult.vdisPreviewMargin);
            // For example, the margins 40, 40, null, null give two callbacks: one with 40 and one
            // with null.
            if (!Objects.equals(lastPreviewMargin, previewMargin)) {
                lastPreviewMargin = previewMargin;
                onVdisPreviewMargin(sensorTimestamp, previewMargin, camDevice);
                CLog.i(name, "sendVdisPreviewMarginCallback - TimeStamp(%d) vdisPreviewMargin(%d) camDevice: %s",
                        sensorTimestamp, previewMargin, camDevice);
            }
        }
    }

}
