/*
 * Callback over sequence ids and their notification info. For each entry whose held HAL
 * capture-available callback is being dropped during deinitialization, it logs a warning; entries
 * without one are skipped silently.
 */
package com.samsung.android.camera.core2.apm.policy;

import com.samsung.android.camera.core2.util.PLog;

import java.util.function.BiConsumer;

public final class HeldCaptureDropLogger implements BiConsumer {

	@Override
	public final void accept(Object ppSequenceId_, Object capturePhaseInfo_) {
		Integer ppSequenceId = (Integer) ppSequenceId_;
		CaptureAvailableApmPolicy.CaptureAvailableNotificationInfo capturePhaseInfo = (CaptureAvailableApmPolicy.CaptureAvailableNotificationInfo) capturePhaseInfo_;
		if (capturePhaseInfo.heldHalCaptureAvailable != null) {
			PLog.w("CaptureAvailableApmPolicy", "deinitializeInternalLocked - dropped the held HAL capture available of ppSequenceId:%d", ppSequenceId);
		}
	}
}
