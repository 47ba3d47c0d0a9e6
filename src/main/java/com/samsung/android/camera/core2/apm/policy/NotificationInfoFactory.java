/*
 * Creates a fresh notification info for any key, with predictedTotalFrameStacking set to -1 to
 * mark that no prediction exists yet.
 */
package com.samsung.android.camera.core2.apm.policy;

import java.util.function.Function;

public final class NotificationInfoFactory implements Function {

	@Override
	public final Object apply(Object key) {
		Integer ppSequenceId = (Integer) key;
		CaptureAvailableApmPolicy.CaptureAvailableNotificationInfo info = new CaptureAvailableApmPolicy.CaptureAvailableNotificationInfo();
		info.predictedTotalFrameStacking = -1;
		return info;
	}
}
