/*
 * Tracks auto-focus mode, state, trigger, metering regions and, where the device supports it, a
 * vendor extended AF value from each capture result. When any of these differs from the last
 * forwarded snapshot, it updates that snapshot. It then posts a fresh copy through the shared
 * CallbackTask to the target's handler.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.AfInfoCallback;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;

import java.util.Objects;

public class AfInfoCallbackForwarder extends ResultCallbackForwarder<AfInfoCallback> implements AfInfoCallback {

    public final AfInfo lastAfInfo;

    public AfInfoCallbackForwarder(String name, AfInfoCallback callback, Handler handler) {
        super(name, callback, handler);
        this.lastAfInfo = new AfInfo();
    }

    @Override
    public final void onAfInfo(Long timestamp, AfInfoCallback.AfInfo afInfo, CamDevice camDevice) {
        // 1 is the AF value in the CallbackTask shared with the AE (0), brightness (2) and
        // burst-shot (3) forwarders.
        CallbackTask callbackTask = new CallbackTask(this, timestamp, afInfo, camDevice, 1);
        postIfAlive(callbackTask);
    }

    @Override
    public final void processResult(CamDevice camDevice, Long timestamp, CaptureResult result) {
        if (camDevice == null) {
            return;
        }

        Integer mode = (Integer) SemCaptureResult.getCaptureResultValue(result, CaptureResult.CONTROL_AF_MODE);
        Integer state = (Integer) SemCaptureResult.getCaptureResultValue(result, CaptureResult.CONTROL_AF_STATE);
        Integer trigger = (Integer) SemCaptureResult.getCaptureResultValue(result, CaptureResult.CONTROL_AF_TRIGGER);
        // Starts at 0 rather than null, so devices without EXTENDED_AF_INFO compare and forward 0
        // for this field.
        Integer extendedAfInfo = 0;
        if (camDevice.getCapability().featureCapability.isAvailable(AvailableFeature.EXTENDED_AF_INFO)) {
            extendedAfInfo = (Integer) SemCaptureResult.getCaptureResultValue(result, SemCaptureResult.extendedAfInfo);
        }
        MeteringRectangle[] regions = (MeteringRectangle[]) SemCaptureResult.getCaptureResultValue(result, CaptureResult.CONTROL_AF_REGIONS);

        // A change in any one field fires. For example, trigger moving from 0 to 1 with mode and
        // state unchanged still sends a full AfInfo. Regions compare by content via deepEquals.
        if (!Objects.equals(lastAfInfo.mode, mode)
                || !Objects.equals(lastAfInfo.state, state)
                || !Objects.equals(lastAfInfo.trigger, trigger)
                || !Objects.equals(lastAfInfo.extendedInfo, extendedAfInfo)
                || !Objects.deepEquals(lastAfInfo.regions, regions)) {

            lastAfInfo.mode = mode;
            lastAfInfo.state = state;
            lastAfInfo.trigger = trigger;
            lastAfInfo.extendedInfo = extendedAfInfo;
            lastAfInfo.regions = regions;

            // A separate copy avoids handing the target the snapshot object that the next result
            // will overwrite.
            AfInfo afInfo = new AfInfo();
            afInfo.mode = mode;
            afInfo.state = state;
            afInfo.trigger = trigger;
            afInfo.extendedInfo = extendedAfInfo;
            afInfo.regions = regions;

            onAfInfo(timestamp, afInfo, camDevice);
        }
    }
}
