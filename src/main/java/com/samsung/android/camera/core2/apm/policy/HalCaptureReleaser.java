/*
 * Two-argument callback that receives a sequence id and its held runnable, then runs that runnable
 * through the policy. It logs whether frame collection or frame stacking of the triggering
 * sequence released it.
 */
package com.samsung.android.camera.core2.apm.policy;

import com.samsung.android.camera.core2.util.PLog;

import java.util.function.BiConsumer;

public final class HalCaptureReleaser implements BiConsumer {

	public final boolean isFrameCollection;

	public final int ppSequenceId;

	public final CaptureAvailableApmPolicy policy;

	public HalCaptureReleaser(
			CaptureAvailableApmPolicy policy,
			boolean isFrameCollection,
			int ppSequenceId) {
		this.policy = policy;
		this.isFrameCollection = isFrameCollection;
		this.ppSequenceId = ppSequenceId;
	}

	@Override
	public final void accept(Object ppSeqId_, Object runnable_) {
		// The accepted id belongs to the held entry and may differ from the triggering
		// ppSequenceId field; executeCaptureAvailable receives the accepted one.
		Integer ppSequenceId_ = (Integer) ppSeqId_;
		Runnable runnable = (Runnable) runnable_;
		PLog.i("CaptureAvailableApmPolicy", "releaseHalCaptureAvailable(ppSequenceId:%d) - released by the %s of ppSequenceId:%d",
				ppSequenceId_,
				isFrameCollection ? "frame collection" : "frame stacking", ppSequenceId);
		policy.executeCaptureAvailable(runnable, "releaseHal", ppSequenceId_);
	}
}
