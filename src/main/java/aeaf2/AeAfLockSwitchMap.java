/*
 * Builds a table from FocusLockState ordinals to case numbers 1 to 6 for switching over lock
 * states. Each assignment catches NoSuchFieldError, so a constant missing at run time leaves its
 * slot at 0.
 */
package aeaf2;

import app.camera.control.FocusLockState;

public abstract class AeAfLockSwitchMap {
	public AeAfLockSwitchMap() {
	}

	/**
	 * Sized to the enum's length; states not listed below map to 0.
	 */
	public static final int[] $SwitchMap$app$camera$control$FocusLockState = new int[FocusLockState.values().length];

	static {
		try {
			$SwitchMap$app$camera$control$FocusLockState[FocusLockState.AE_AF_LOCK_REQUESTED.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$app$camera$control$FocusLockState[FocusLockState.AE_AF_LOCKED.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$app$camera$control$FocusLockState[FocusLockState.AF_LOCK_REQUESTED.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$app$camera$control$FocusLockState[FocusLockState.AF_LOCKED.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$app$camera$control$FocusLockState[FocusLockState.AE_LOCK_REQUESTED.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$app$camera$control$FocusLockState[FocusLockState.AE_LOCKED.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
	}
}
