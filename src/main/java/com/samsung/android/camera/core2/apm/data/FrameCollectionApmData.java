/*
 * Immutable event record for multi-frame capture: which step happened, for which post-processing
 * sequence id, plus a capture start time or a stacking duration. Callers use the static factories.
 * Each factory fixes the event and sets to -1 whichever numeric field that event does not carry,
 * and toString prints -1 as NO_DATA.
 */
package com.samsung.android.camera.core2.apm.data;

public class FrameCollectionApmData implements ApmData {

	public final Event event;

	public final int ppSequenceId;

	/**
	 * Holds -1 unless the event is CAPTURE_STARTED.
	 */
	public final long captureStartedTime;

	/**
	 * Holds -1 for events other than STACKING_PROGRESSED and STACKING_COMPLETED. Those two pass
	 * the caller's duration through unchanged, so a caller passing -1 also prints as NO_DATA.
	 */
	public final long frameStackingDuration;

	public FrameCollectionApmData(
			Event event,
			int ppSequenceId,
			long captureStartedTime,
			long frameStackingDuration) {
		this.event = event;
		this.ppSequenceId = ppSequenceId;
		this.captureStartedTime = captureStartedTime;
		this.frameStackingDuration = frameStackingDuration;
	}

	public static FrameCollectionApmData createCaptureStarted(int ppSequenceId, long time) {
		return new FrameCollectionApmData(
				Event.CAPTURE_STARTED,
				ppSequenceId,
				time,
				-1);
	}

	public static FrameCollectionApmData createCollectionCompleted(int ppSequenceId) {
		return new FrameCollectionApmData(
				Event.COLLECTION_COMPLETED,
				ppSequenceId,
				-1,
				-1);
	}

	public static FrameCollectionApmData createCollectionStopped(int ppSequenceId) {
		return new FrameCollectionApmData(
				Event.COLLECTION_STOPPED,
				ppSequenceId,
				-1,
				-1);
	}

	public static FrameCollectionApmData createStackingProgressed(
			int ppSequenceId,
			long frameStackingDuration) {
		return new FrameCollectionApmData(
				Event.STACKING_PROGRESSED,
				ppSequenceId,
				-1,
				frameStackingDuration);
	}

	public static FrameCollectionApmData createStackingCompleted(
			int ppSequenceId,
			long frameStackingDuration) {
		return new FrameCollectionApmData(
				Event.STACKING_COMPLETED,
				ppSequenceId,
				-1,
				frameStackingDuration);
	}

	/**
	 * Steps reported by the factories; COLLECTION_COMPLETED and COLLECTION_STOPPED carry only the
	 * sequence id.
	 */
	public enum Event {
		CAPTURE_STARTED,
		COLLECTION_COMPLETED,
		COLLECTION_STOPPED,
		STACKING_PROGRESSED,
		STACKING_COMPLETED,
	}

	@Override
	public final String toString() {
    return "FrameCollectionApmData{" +
        "event=" + event +
        ", ppSequenceId=" + ppSequenceId +
        ", captureStartedTime=" + ((captureStartedTime == -1) ? "NO_DATA" : String.valueOf(captureStartedTime)) +
        ", frameStackingDuration=" + ((frameStackingDuration != -1) ? String.valueOf(frameStackingDuration) : "NO_DATA") +
        '}';
	}
}
