/*
 * Forwards depth-of-field multi data from capture results, gated in order by device capability, AF
 * mode and a flag in the info array. Nothing is cached, so every result that passes all checks
 * posts a new DofMultiInfo built from the info and data arrays. onDofMultiInfo posts the call
 * through postIfAlive.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.hardware.camera2.CaptureResult;
import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.DofMultiInfoCallback;
import com.samsung.android.camera.core2.local.capability.ControlCapabilityType;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;

import java.util.Objects;

public class DofMultiInfoCallbackForwarder extends ResultCallbackForwarder<DofMultiInfoCallback>
        implements DofMultiInfoCallback {

    public DofMultiInfoCallbackForwarder(String tag, Object callback, Handler callbackHandler) {
        super(tag, callback, callbackHandler);
    }

    @Override
    public final void processResult(CamDevice camDevice, Long timestamp, CaptureResult partialResult) {
        if (camDevice != null) {
            // Devices without multi AF modes never read the result keys.
            int[] multiAfModes = camDevice.getCapability().controlCapability.getCached(ControlCapabilityType.MULTI_AF_AVAILABLE_MODES);
            if (multiAfModes != null && multiAfModes.length > 0) {
                int[] dofMultiInfo = SemCaptureResult.getCaptureResultValue(partialResult, SemCaptureResult.dofMultiInfo);
                if (dofMultiInfo != null) {
                    // Only the continuous picture and continuous video AF modes pass. A missing
                    // mode key is null and matches neither.
                    Integer afMode = SemCaptureResult.getCaptureResultValue(partialResult, CaptureResult.CONTROL_AF_MODE);
                    if (Objects.equals(afMode, CaptureResult.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
                            || Objects.equals(afMode, CaptureResult.CONTROL_AF_MODE_CONTINUOUS_VIDEO)) {
                        // Data is read only when the third element of the info array equals 1.
                        if (dofMultiInfo[2] == 1) {
                            int[] dofMultiData = SemCaptureResult.getCaptureResultValue(partialResult, SemCaptureResult.dofMultiData);
                            if(dofMultiData != null){
                                Integer afState = SemCaptureResult.getCaptureResultValue(partialResult, CaptureResult.CONTROL_AF_STATE);
                                // Both arrays go into the DofMultiInfo exactly as read from the
                                // result.
                                onDofMultiInfo(timestamp, new DofMultiInfo(dofMultiInfo, dofMultiData), camDevice);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onDofMultiInfo(Long timestamp, DofMultiInfo dofMultiInfo, CamDevice camDevice) {
        // Posts a lambda that casts callbackTarget when it runs.
        postIfAlive(() -> ((DofMultiInfoCallback) callbackTarget).onDofMultiInfo(timestamp, dofMultiInfo, camDevice));
    }
}
