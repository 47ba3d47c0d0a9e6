/*
 * Tracks the super slow motion mode, state and trigger from vendor capture-result keys, plus the
 * HAL frame-rate-conversion results when the device lists HAL FRC rates. processResult runs only
 * for devices with the FRC_SSM or SSM feature. It compares the four values with those cached in
 * superSlowMotionInfo and, on any difference, updates the cache in place. It then sends a fresh
 * copy through onSuperSlowMotionInfo, which posts to the wrapped callback via postIfAlive.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.hardware.camera2.CaptureResult;
import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.SuperSlowMotionInfoCallback;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.samsung.android.camera.core2.local.capability.ControlCapabilityType;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.util.CLog;

import java.util.Arrays;
import java.util.Objects;

public class SuperSlowMotionInfoCallbackForwarder
        extends ResultCallbackForwarder<SuperSlowMotionInfoCallback>
        implements SuperSlowMotionInfoCallback {

    /**
     * The cached set of the last forwarded values. processResult updates its fields in place and
     * never posts this object itself.
     */
    public final SuperSlowMotionInfo superSlowMotionInfo = new SuperSlowMotionInfo();

    public SuperSlowMotionInfoCallbackForwarder(String tag, SuperSlowMotionInfoCallback callback,
            Handler handler) {
        super(tag, callback, handler);
    }

    @Override
    public final void onSuperSlowMotionInfo(Long timestamp, SuperSlowMotionInfo superSlowMotionInfo,
                                            CamDevice camDevice) {
        postIfAlive(() -> ((SuperSlowMotionInfoCallback) callbackTarget).onSuperSlowMotionInfo(timestamp, superSlowMotionInfo, camDevice));
    }

    @Override
    public final void processResult(CamDevice camDevice, Long timestamp, CaptureResult captureResult) {
        if (camDevice == null) {
            return;
        }
        // Either feature is enough; only a device with neither is skipped, and the cache is left
        // as it was.
        if (!camDevice.getCapability().featureCapability.isAvailable(AvailableFeature.FRC_SSM)
                && !camDevice.getCapability().featureCapability.isAvailable(AvailableFeature.SSM)) {
            return;
        }

        Integer mode = (Integer) SemCaptureResult.getCaptureResultValue(
                captureResult, SemCaptureResult.superSlowMotionMode);
        Integer state = (Integer) SemCaptureResult.getCaptureResultValue(
                captureResult, SemCaptureResult.superSlowMotionState);
        Integer trigger = (Integer) SemCaptureResult.getCaptureResultValue(
                captureResult, SemCaptureResult.superSlowMotionTrigger);
        // Stays null unless the device reports at least one available HAL FRC frame rate, so other
        // devices never read that key.
        long[] halFrcResults = null;
        if (camDevice.getCapability().controlCapability.getCached(ControlCapabilityType.AVAILABLE_HAL_FRC_FPS).length > 0) {
            halFrcResults = (long[]) SemCaptureResult.getCaptureResultValue(
                    captureResult, SemCaptureResult.halFrcResults);
        }

        // Arrays.equals compares the long arrays by content, and Objects.equals treats two nulls
        // as equal. Example: with cache (mode 1, state 0, trigger 0), a result of (1, 0, 1)
        // differs only in the trigger, which is enough to send one event.
        if (!Objects.equals(superSlowMotionInfo.mode, mode)
                || !Objects.equals(this.superSlowMotionInfo.state, state)
                || !Objects.equals(this.superSlowMotionInfo.trigger, trigger)
                || !Arrays.equals(this.superSlowMotionInfo.halFrcResults, halFrcResults)) {
            SuperSlowMotionInfo oldSuperSlowMotionInfo = this.superSlowMotionInfo;
            superSlowMotionInfo.mode = mode;
            superSlowMotionInfo.state = state;
            superSlowMotionInfo.trigger = trigger;
            superSlowMotionInfo.halFrcResults = halFrcResults;

            // The copy is what the posted lambda captures, so later in-place updates of the cache
            // cannot change an event already queued. The halFrcResults array itself is shared by
            // both objects.
            SuperSlowMotionInfo newSuperSlowMotionInfo = new SuperSlowMotionInfo();
            newSuperSlowMotionInfo.mode = mode;
            newSuperSlowMotionInfo.state = state;
            newSuperSlowMotionInfo.trigger = trigger;
            newSuperSlowMotionInfo.halFrcResults = halFrcResults;
            onSuperSlowMotionInfo(timestamp, newSuperSlowMotionInfo, camDevice);

            CLog.v(name, "sendSuperSlowMotionInfoCallback - TimeStamp(%d) %s camDevice: %s",
                    timestamp, oldSuperSlowMotionInfo, camDevice);
        }

    }

}
