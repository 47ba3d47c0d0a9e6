/*
 * Runs one capture-available notification for a post-processing sequence through a
 * CaptureAvailableApmPolicy, and casts the callback to PhotoMakerRunnable. Mode 0 handles the
 * frame-collection notification: it flags the sequence as notified, executes the callback, then
 * asks the policy to release any held HAL notification. Any other mode handles the HAL
 * notification, which the policy may park in its notification map instead of running.
 */
package com.samsung.android.camera.core2.apm.policy;

import com.samsung.android.camera.core2.maker.PhotoMakerRunnable;
import com.samsung.android.camera.core2.util.PLog;

import java.util.LinkedHashMap;
import java.util.function.BooleanSupplier;

public final class CaptureAvailableSupplier implements BooleanSupplier {

    public final int mode;

    public final CaptureAvailableApmPolicy policy;

    public final int ppSequenceId;

	public final Runnable callback;


    public CaptureAvailableSupplier(
            CaptureAvailableApmPolicy policy,
            int ppSequenceId,
            Runnable callback,
            int mode) {
        this.mode = mode;
        this.policy = policy;
        this.ppSequenceId = ppSequenceId;
        this.callback = callback;
    }

    @Override
    public final boolean getAsBoolean() {
		// Only 0 is tested; every other value takes the HAL branch.
		switch (mode) {
			// FCC capture available notification
			case 0: {
				CaptureAvailableApmPolicy policy = this.policy;
				int ppSequenceId = this.ppSequenceId;
				PhotoMakerRunnable photoMakerRunnable = (PhotoMakerRunnable) this.callback;
				// The flag is written under the map lock, the same lock the HAL branch holds while
				// deciding whether to hold.
				synchronized (policy.notificationInfoMap) {
					policy.getOrCreateNotificationInfo(ppSequenceId).fccNotified = true;
				}
				boolean ret = policy.executeCaptureAvailable(photoMakerRunnable, "executeFccCaptureAvailableNotification", ppSequenceId);
				policy.releaseHalCaptureAvailable(ppSequenceId, true);
				return ret;
			}

			// HAL capture available notification, held while it has to wait
			default: {
				CaptureAvailableApmPolicy policy = this.policy;
				int ppSequenceId = this.ppSequenceId;
				PhotoMakerRunnable photoMakerRunnable = (PhotoMakerRunnable) this.callback;
				CaptureAvailableApmPolicy.ProcessResultInfo r = policy.getProcessResultInfo(ppSequenceId);
				LinkedHashMap<Integer, CaptureAvailableApmPolicy.CaptureAvailableNotificationInfo> halCaptureAvailableMap = policy.notificationInfoMap;
				// The hold check and the storing of the held callback share one lock, so no other
				// code locking this map runs between them. A held notification returns true
				// without executing.
				synchronized (halCaptureAvailableMap) {
					if (policy.shouldHoldHalCaptureAvailable(ppSequenceId, r)) {
						policy.getOrCreateNotificationInfo(ppSequenceId).heldHalCaptureAvailable = photoMakerRunnable;
						PLog.i("CaptureAvailableApmPolicy", "executeHalCaptureAvailableNotification(ppSequenceId:%d) - held", ppSequenceId);
						return true;
					}
				}
				return policy.executeCaptureAvailable(photoMakerRunnable, "executeHalCaptureAvailableNotification", ppSequenceId);
			}
		}
    }
}
