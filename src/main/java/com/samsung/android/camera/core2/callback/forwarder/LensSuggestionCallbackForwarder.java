/*
 * Reports the vendor lens-suggestion value from capture results, which onLensSuggestion passes to
 * the client as the lens distortion correction mode. It is sent only when it changes from the
 * value held in lastSuggestion. Results are ignored entirely when the device is null or lacks the
 * LENS_SUGGESTION feature.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.hardware.camera2.CaptureResult;
import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.LensSuggestionCallback;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.util.CLog;

import java.util.Objects;

public class LensSuggestionCallbackForwarder extends ResultCallbackForwarder<LensSuggestionCallback> implements LensSuggestionCallback {
    /**
     * Starts null and is updated only for results that pass the feature check, so results skipped
     * there never reset it.
     */
    public Integer lastSuggestion;

    public LensSuggestionCallbackForwarder(String cameraId, Object client, Handler handler) {
        super(cameraId, client, handler);
    }

    @Override
    public final void onLensSuggestion(Integer lensDistortionCorrectionMode, CamDevice camDevice) {
        postIfAlive(() -> ((LensSuggestionCallback) callbackTarget).onLensSuggestion(lensDistortionCorrectionMode, camDevice));
    }

    @Override
    public final void processResult(CamDevice camDevice, Long timestamp, CaptureResult result) {
        if (camDevice == null || !camDevice.getCapability().featureCapability.isAvailable(AvailableFeature.LENS_SUGGESTION)) {
            return;
        }
        Integer lensDistortionCorrectionMode = (Integer) SemCaptureResult.getCaptureResultValue(result, SemCaptureResult.lensSuggestion);
        // A null after a non-null value is a change and is forwarded as null; two nulls in a row
        // are not.
        if (!Objects.equals(this.lastSuggestion, lensDistortionCorrectionMode)) {
            this.lastSuggestion = lensDistortionCorrectionMode;
            onLensSuggestion(this.lastSuggestion, camDevice);
            CLog.i(this.name, "sendLensSuggestionCallback - TimeStamp(%d) LensSuggestion(%d) camDevice: %s", timestamp, this.lastSuggestion, camDevice);
        }
    }
}
