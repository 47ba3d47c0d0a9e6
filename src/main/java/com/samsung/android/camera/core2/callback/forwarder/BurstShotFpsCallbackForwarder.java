/*
 * Reports the vendor burst-shot frame rate from capture results to the target via the shared
 * CallbackTask. It posts and logs only when the rate differs from the last one.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.hardware.camera2.CaptureResult;
import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.BurstShotFpsCallback;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.util.CLog;

import java.util.Objects;

public class BurstShotFpsCallbackForwarder extends ResultCallbackForwarder<BurstShotFpsCallback> implements BurstShotFpsCallback {

    public Integer lastBurstShotFps;

    public BurstShotFpsCallbackForwarder(String name, Object callbackTarget, Handler handler) {
        super(name, callbackTarget, handler);
    }

    @Override
    public final void onBurstShotFps(Long timestamp, Integer burstShotFps, CamDevice camDevice) {
        // 3 marks the burst-shot rate in the CallbackTask shared with the AE (0), AF (1) and
        // brightness (2) forwarders.
        CallbackTask callbackTask = new CallbackTask(this, timestamp, burstShotFps, camDevice, 3);
        postIfAlive(callbackTask);
    }

    @Override
    public final void processResult(CamDevice camDevice, Long timestamp, CaptureResult result) {
        if (camDevice == null) {
            return;
        }

        Integer newBurstShotFps = (Integer) SemCaptureResult.getCaptureResultValue(result, SemCaptureResult.burstShotFps);
        // Null counts as a value, so a rate of 10 followed by a result without the key posts null.
        if (!Objects.equals(lastBurstShotFps, newBurstShotFps)) {
            lastBurstShotFps = newBurstShotFps;
            onBurstShotFps(timestamp, lastBurstShotFps, camDevice);


            // Logged only on change, so a steady rate throughout a burst yields a single info
            // line.
            CLog.i(name, "sendBurstShotFpsCallback - TimeStamp(%d) BurstShotFps(%d) camDevice: %s", timestamp, lastBurstShotFps, camDevice);
        }
    }
}
