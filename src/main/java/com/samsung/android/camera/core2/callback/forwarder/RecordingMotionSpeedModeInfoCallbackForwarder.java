/*
 * Turns capture results into motion-speed-mode events. processResult reads the vendor motion speed
 * mode key and, for modes 10 and 98 only, the suggested mode as well. It compares this pair with
 * the last pair kept in motionSpeedModeInfo. Only on a change does it update that field and
 * forward a fresh copy through onMotionSpeedModeInfo, which posts it to the wrapped callback via
 * postIfAlive.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.hardware.camera2.CaptureResult;
import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.RecordingMotionSpeedModeInfoCallback;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.util.CLog;

import java.util.Objects;

public class RecordingMotionSpeedModeInfoCallbackForwarder
        extends ResultCallbackForwarder<RecordingMotionSpeedModeInfoCallback>
        implements RecordingMotionSpeedModeInfoCallback {

    /**
     * Holds the last forwarded mode pair. It is changed in place on each update, and processResult
     * never passes this object to the callback itself.
     */
    public final RecordingMotionSpeedModeInfo motionSpeedModeInfo = new RecordingMotionSpeedModeInfo();

    public RecordingMotionSpeedModeInfoCallbackForwarder(String tag, RecordingMotionSpeedModeInfoCallback callback,
            Handler handler) {
        super(tag, callback, handler);
    }

    @Override
    public final void onMotionSpeedModeInfo(Long timestamp, RecordingMotionSpeedModeInfo motionSpeedModeInfo,
                                            CamDevice camDevice) {
        postIfAlive(() -> ((RecordingMotionSpeedModeInfoCallback) callbackTarget).onMotionSpeedModeInfo(timestamp, motionSpeedModeInfo, camDevice));
    }

    @Override
    public final void processResult(CamDevice camDevice, Long timestamp, CaptureResult captureResult) {
        // Without a device nothing is read, compared or stored, so the cached pair stays as it
        // was.
        if (camDevice == null) {
            return;
        }

        Integer motionSpeedMode = (Integer) SemCaptureResult.getCaptureResultValue(
                captureResult, SemCaptureResult.recordingMotionSpeedMode);

        // Any other mode, including a null key value, is ignored: the cache is left untouched and
        // no event is sent, so switching away from 10 or 98 produces no notification.
        if (Integer.valueOf(10).equals(motionSpeedMode) || Integer.valueOf(98).equals(motionSpeedMode)) {
            Integer suggestMode = (Integer) SemCaptureResult.getCaptureResultValue(
                    captureResult, SemCaptureResult.recordingSuggestedMotionSpeedMode);

            // Objects.equals treats two nulls as equal, so a missing suggested mode only counts as
            // a change when the cached value was non-null. Example: with cache (10, 2), a result
            // of (10, 2) sends nothing, while (10, 3) sends (10, 3).
            if (!Objects.equals(motionSpeedModeInfo.motionSpeedMode, motionSpeedMode)
                    || !Objects.equals(motionSpeedModeInfo.suggestedMotionSpeedMode, suggestMode)) {
                RecordingMotionSpeedModeInfo oldInfo = this.motionSpeedModeInfo;
                this.motionSpeedModeInfo.motionSpeedMode = motionSpeedMode;
                this.motionSpeedModeInfo.suggestedMotionSpeedMode = suggestMode;
                // A separate object is sent so that the posted lambda does not see later in-place
                // updates to the cached field.
                RecordingMotionSpeedModeInfo newInfo = new RecordingMotionSpeedModeInfo();
                newInfo.motionSpeedMode = motionSpeedMode;
                newInfo.suggestedMotionSpeedMode = suggestMode;
                onMotionSpeedModeInfo(timestamp, newInfo, camDevice);

                CLog.v(name, "sendRecordingMotionSpeedModeInfoCallback - TimeStamp(%d) %s camDevice: %s",
                        timestamp, oldInfo, camDevice);
            }
        }
    }

}
