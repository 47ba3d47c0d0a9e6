/*
 * Forwards still-capture progress changes taken from a vendor capture-result key, but only for
 * devices whose capability lists SUPER_NIGHT_SHOT. processResult keeps the last value in
 * stillCaptureProgress. When that value changes, it stores the new one and calls
 * onStillCaptureProgress, which posts to the wrapped callback through postIfAlive.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.hardware.camera2.CaptureResult;
import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.StillCaptureProgressCallback;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.util.CLog;

import java.util.Objects;

public class StillCaptureProgressCallbackForwarder
        extends ResultCallbackForwarder<StillCaptureProgressCallback>
        implements StillCaptureProgressCallback {

    /**
     * The last value seen, null at first. A null is cached too, so a later return to the same
     * number counts as a change.
     */
    public Integer stillCaptureProgress;

    public StillCaptureProgressCallbackForwarder(String tag, Object callback, Handler handler) {
        super(tag, callback, handler);
    }

    @Override
    public final void onStillCaptureProgress(Long timestamp, Integer percent, CamDevice camDevice) {
        postIfAlive(() -> ((StillCaptureProgressCallback) callbackTarget).onStillCaptureProgress(timestamp, percent, camDevice));
    }

    @Override
    public final void processResult(CamDevice camDevice, Long timestamp, CaptureResult captureResult) {
        if (camDevice == null) {
            return;
        }

        // The capability check runs before the key is read, so on other devices the cache never
        // changes.
        if (!camDevice.getCapability().featureCapability.isAvailable(AvailableFeature.SUPER_NIGHT_SHOT)) {
            return;
        }

        Integer newStillCaptureProgress = (Integer) SemCaptureResult.getCaptureResultValue(
                captureResult, SemCaptureResult.stillCaptureProgress);
        // The frame number is read only for the log line.
        Long frameNumber = captureResult.getFrameNumber();
        if (!Objects.equals(stillCaptureProgress, newStillCaptureProgress)) {
            stillCaptureProgress = newStillCaptureProgress;

            // A change to null is cached and logged but not sent, so the callback receives only
            // non-null values. Example: the sequence 40, null, 40 sends 40 twice.
            if (stillCaptureProgress != null) {
                onStillCaptureProgress(timestamp, stillCaptureProgress, camDevice);
            }
            CLog.i(name, "sendStillCaptureProgressCallback - TimeStamp(%d) StillCaptureProgress(%d) FrameNumber(%d) camDevice: %s",
                    timestamp, newStillCaptureProgress, frameNumber, camDevice);
        }

    }

}
