/*
 * Forwards the rapid moment score array from capture results to a registered callback, for devices
 * that report the RAPID_MOMENT_SCORE feature. No state is kept: every result carrying a score is
 * sent, and results without one are skipped. onMomentScore hands postIfAlive a task that calls the
 * callback target.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.hardware.camera2.CaptureResult;
import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.RapidMomentScoreCallback;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.StringUtils;

public class RapidMomentScoreCallbackForwarder extends ResultCallbackForwarder<RapidMomentScoreCallback>
        implements RapidMomentScoreCallback {

    public RapidMomentScoreCallbackForwarder(String name, Object callback, Handler handler) {
        super(name, callback, handler);
    }

    @Override
    public final void processResult(CamDevice camDevice, Long timestamp, CaptureResult result) {
        if ((camDevice != null)
                && camDevice.getCapability().featureCapability.isAvailable(AvailableFeature.RAPID_MOMENT_SCORE)) {
            long[] rapidMomentScore = SemCaptureResult.getCaptureResultValue(result, SemCaptureResult.rapidMomentScore);
            // A null array means the result has no score, and nothing is sent or logged. The array
            // is passed to the callback by reference.
            if (rapidMomentScore != null) {
                onMomentScore(timestamp, rapidMomentScore, camDevice);
                CLog.v(name, "sendRapidMomentScoreCallback - TimeStamp(%d) rapidMomentScore(%s) camDevice: %s",
                        timestamp, StringUtils.deepToString(rapidMomentScore), camDevice);
            }
        }
    }

    @Override
    public final void onMomentScore(Long timestamp, long[] score, CamDevice camDevice) {
        postIfAlive(() -> ((RapidMomentScoreCallback) callbackTarget).onMomentScore(timestamp, score, camDevice));
    }
}
