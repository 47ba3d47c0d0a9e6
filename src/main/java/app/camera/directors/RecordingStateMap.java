/*
 * Lookup table from SessionState ordinal to the case numbers 1, 2 and 3 for STARTED, STOPPED and
 * CANCELLED; every other state stays 0. Each store is guarded so that a missing enum constant is
 * skipped.
 */
package app.camera.directors;

import app.camera.control.SessionState;

public abstract class RecordingStateMap {
	public static final int[] $SwitchMap$app$camera$control$SessionState = new int[SessionState.values().length];

	static {
		try {
			$SwitchMap$app$camera$control$SessionState[SessionState.STARTED.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$app$camera$control$SessionState[SessionState.STOPPED.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$app$camera$control$SessionState[SessionState.CANCELLED.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
	}
}
