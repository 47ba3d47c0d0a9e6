/*
 * Handles one stacked-frame report for a sequence. It adds the frame's stacking time to the
 * running total in the policy's notification map, extrapolates the total for the expected frame
 * count, stores that prediction, and asks the policy to release any held HAL notification. Once
 * the processing result has a duration, it only releases, and only when releaseHeldCapture is set.
 * It always returns true.
 */
package com.samsung.android.camera.core2.apm.policy;

import com.samsung.android.camera.core2.util.PLog;

import java.util.LinkedHashMap;
import java.util.function.BooleanSupplier;

public final class FrameStackedSupplier implements BooleanSupplier {

    public final CaptureAvailableApmPolicy policy;

    public final int ppSequenceId;

    public final long stackingDuration;

    public final int frameCount;

    public final boolean releaseHeldCapture;

    public FrameStackedSupplier(
            int ppSequenceId,
            long stackingDuration,
            int frameCount,
            boolean releaseHeldCapture,
            CaptureAvailableApmPolicy policy) {
        this.policy = policy;
        this.ppSequenceId = ppSequenceId;
        this.stackingDuration = stackingDuration;
        this.frameCount = frameCount;
        this.releaseHeldCapture = releaseHeldCapture;
    }

    @Override
    public final boolean getAsBoolean() {
        CaptureAvailableApmPolicy policy = this.policy;
        int ppSequenceId = this.ppSequenceId;
        long stackingDuration = this.stackingDuration;
        int frameCount = this.frameCount;
        boolean releaseHeldCapture = this.releaseHeldCapture;
        CaptureAvailableApmPolicy.ProcessResultInfo r = policy.getProcessResultInfo(ppSequenceId);
        // With no processing result known for the sequence, nothing is updated or released.
        if (r == null) {
            return true;
        }

        long totalFrameStackingDuration;
        // A non-negative processing duration stops stacking time from being accumulated or
        // predicted.
        if (r.processingDuration >= 0) {
            if (releaseHeldCapture) {
                policy.releaseHalCaptureAvailable(ppSequenceId, false);
            }
            return true;
        } else {
            long predictedTotalFrameStacking;
            LinkedHashMap<Integer, CaptureAvailableApmPolicy.CaptureAvailableNotificationInfo> halCaptureAvailableApmPhaseMap = policy.notificationInfoMap;
			synchronized (halCaptureAvailableApmPhaseMap) {
                CaptureAvailableApmPolicy.CaptureAvailableNotificationInfo info = policy.getOrCreateNotificationInfo(ppSequenceId);
				info.totalFrameStackingDuration += stackingDuration;
                totalFrameStackingDuration = info.totalFrameStackingDuration;
                int stackedFrames = ++info.stackedFrameCount;
				// Extrapolate the average stacking time per frame to the expected frame count
				if (stackedFrames <= 0 || frameCount <= 0 || totalFrameStackingDuration < 0) {
					predictedTotalFrameStacking = -1;
				} else {
					// Takes the average per frame times the larger of the expected and stacked
					// counts, truncated to long. For example, 300 ms over 3 frames with frameCount
					// 10 predicts 1000 ms. Once stacked frames exceed frameCount, the prediction
					// equals the accumulated total.
					predictedTotalFrameStacking = (long) ((double) totalFrameStackingDuration / stackedFrames * Math.max(frameCount, stackedFrames));
				}
				// An invalid count or a negative total keeps the previous prediction and releases
				// nothing.
				if (predictedTotalFrameStacking < 0) {
					return true;
				}
				info.predictedTotalFrameStacking = predictedTotalFrameStacking;
			}
            PLog.i("CaptureAvailableApmPolicy", "onFrameStacked(ppSequenceId:%d) - predictedTotalFrameStacking=%dms", ppSequenceId, predictedTotalFrameStacking);
            // Release runs outside the map lock, after the new prediction is stored.
            policy.releaseHalCaptureAvailable(ppSequenceId, false);
        }
        return true;
    }
}
