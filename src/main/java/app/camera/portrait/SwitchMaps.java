/*
 * Tables that turn enum ordinals into small case numbers for switches over CaptureState,
 * TouchAction, RecordingState and CameraSettingKey. Each array is as long as its enum's value
 * list, so constants that are not listed keep 0, a number no listed constant gets. Each assignment
 * has its own try, so a constant missing at run time raises NoSuchFieldError for that entry alone,
 * and the remaining entries are still filled.
 */
package app.camera.portrait;

import gesture.TouchAction;
import app.camera.settings.CameraSettingKey;
import app.recording4.RecordingState;
import shootingmode.CaptureState;

public abstract class SwitchMaps {
	/**
	 * Created at declaration; STARTED maps to 1 and CANCELED to 2.
	 */
	public static final int[] $SwitchMap$shootingmode$CaptureState = new int[CaptureState.values().length];
	public static final int[] $SwitchMap$gesture$TouchAction;
	public static final int[] $SwitchMap$recording$RecordingState;
	public static final int[] $SwitchMap$interfaces$CameraSettingKey;

	static {
		try {
			$SwitchMap$shootingmode$CaptureState[CaptureState.STARTED.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$shootingmode$CaptureState[CaptureState.CANCELED.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		// The other three tables are created inside the static block, each just before its entries
		// are filled.
		$SwitchMap$gesture$TouchAction = new int[TouchAction.values().length];
		try {
			$SwitchMap$gesture$TouchAction[TouchAction.END.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$gesture$TouchAction[TouchAction.START.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$gesture$TouchAction[TouchAction.MOVE.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		// STARTED, STOPPED and CANCELLED map to 1, 2 and 3.
		$SwitchMap$recording$RecordingState = new int[RecordingState.values().length];
		try {
			$SwitchMap$recording$RecordingState[RecordingState.STARTED.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$recording$RecordingState[RecordingState.STOPPED.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$recording$RecordingState[RecordingState.CANCELLED.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		// Six setting keys map to 1 through 6 in the order listed; for example, BACK_TORCH's slot
		// holds 2 and FRONT_CAMCORDER_PORTRAIT_VIDEO_RESOLUTION's holds 6.
		$SwitchMap$interfaces$CameraSettingKey = new int[CameraSettingKey.values().length];
		try {
			$SwitchMap$interfaces$CameraSettingKey[CameraSettingKey.BACK_CAMERA_VIDEO_BOKEH_LENS_TYPE.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$interfaces$CameraSettingKey[CameraSettingKey.BACK_TORCH.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$interfaces$CameraSettingKey[CameraSettingKey.BACK_VIDEO_BOKEH_EFFECT_TYPE.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$interfaces$CameraSettingKey[CameraSettingKey.FRONT_VIDEO_BOKEH_EFFECT_TYPE.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$interfaces$CameraSettingKey[CameraSettingKey.BACK_CAMCORDER_PORTRAIT_VIDEO_RESOLUTION.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$interfaces$CameraSettingKey[CameraSettingKey.FRONT_CAMCORDER_PORTRAIT_VIDEO_RESOLUTION.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
	}
}
