/*
 * Extracts auto-exposure mode, state and metering regions from each capture result, plus a vendor
 * extra mode on devices with AE priority mode. These are forwarded through a CallbackTask only
 * when one differs from the last forwarded set. Regions compare element by element. Any exception
 * during comparison or dispatch is logged rather than propagated to the caller.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.AeInfoCallback;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.util.CLog;

import java.util.Objects;

public class AeInfoCallbackForwarder extends ResultCallbackForwarder<AeInfoCallback> implements AeInfoCallback {

    /**
     * The comparison snapshot is updated in place and kept separate from the objects given to the
     * target.
     */
    public final AeInfo lastAeInfo;

    public AeInfoCallbackForwarder(String name, AeInfoCallback callback, Handler handler) {
        super(name, callback, handler);
        this.lastAeInfo = new AeInfo();
    }

    @Override
    public final void onAeInfo(Long timestamp, AeInfo aeInfo, CamDevice camDevice) {
        // 0 is this forwarder's value for the shared CallbackTask; the AF, brightness and
        // burst-shot forwarders pass 1, 2 and 3.
        CallbackTask callbackTask = new CallbackTask(this, timestamp, aeInfo, camDevice, 0);
        postIfAlive(callbackTask);
    }

    @Override
    public final void processResult(final CamDevice camDevice, Long timestamp, CaptureResult result) {
        if (camDevice == null) {
            return;
        }

        Integer mode = (Integer) SemCaptureResult.getCaptureResultValue(result, CaptureResult.CONTROL_AE_MODE);
        Integer state = (Integer) SemCaptureResult.getCaptureResultValue(result, CaptureResult.CONTROL_AE_STATE);
        MeteringRectangle[] regions = (MeteringRectangle[]) SemCaptureResult.getCaptureResultValue(result, CaptureResult.CONTROL_AE_REGIONS);

        // Stays null when AE priority mode is unavailable, so on such devices extraMode never
        // contributes to a change.
        Integer extraMode = null;
        if (camDevice.getCapability().featureCapability.isAvailable(AvailableFeature.AE_PRIORITY_MODE)) {
            extraMode = (Integer) SemCaptureResult.getCaptureResultValue(result, SemCaptureResult.aeExtraMode);
        }

        try {
            // deepEquals compares the MeteringRectangle arrays element by element, so a fresh
            // array holding the same rectangles does not count as a change.
            if (!Objects.equals(lastAeInfo.mode, mode)
                    || !Objects.equals(lastAeInfo.state, state)
                    || !Objects.deepEquals(lastAeInfo.regions, regions)
                    || !Objects.equals(lastAeInfo.extraMode, extraMode)) {
                lastAeInfo.mode = mode;
                lastAeInfo.state = state;
                lastAeInfo.regions = regions;
                lastAeInfo.extraMode = extraMode;

                // A new object goes to the callback so the handler never sees lastAeInfo being
                // rewritten by a later result.
                AeInfo aeInfo = new AeInfo();
                aeInfo.mode = mode;
                aeInfo.state = state;
                aeInfo.regions = regions;
                aeInfo.extraMode = extraMode;
                onAeInfo(timestamp, aeInfo, camDevice);

                CLog.v(name, "sendAeInfoCallback - TimeStamp(%d) %s, camDevice: %s", timestamp, lastAeInfo, camDevice);
            }
        } catch (Exception e) {
            // Failures are caught and logged so one bad result does not stop processing of the
            // results that follow.
            CLog.e(name, "sendAeInfoCallback fail - " + e);
        }
    }
}
