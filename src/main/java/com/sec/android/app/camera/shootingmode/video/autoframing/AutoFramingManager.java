/*
 * Passes the engine's auto framing info callbacks and preview events to one
 * AutoFramingEventListener, and passes manual tracking touches to the recording manager. start
 * registers for both sources and turns the info callback on when VIDEO_AUTO_FRAMING is 1. stop
 * unregisters, turns the callback off under the same check and drops any pending one-shot preview
 * callback. The crop region from the latest info callback is kept for manual tracking.
 */
package com.sec.android.app.camera.shootingmode.video.autoframing;

import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;

import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;

public class AutoFramingManager implements CallbackManager.AutoFramingInfoListener, Engine.PreviewEventListener {
	private static final String TAG = "AutoFramingManager";

	private final CameraSettings mCameraSettings;
	private final Engine mEngine;
	private final RecordingManager mRecordingManager;
	private AutoFramingEventListener mAutoFramingEventListener;
	/**
	 * Null until the first info callback; setManualTrackingRegion passes it on unchanged.
	 */
	private Rect mCropRegion = null;
	/**
	 * Runs at most once, on the next completed preview start, and is then cleared.
	 */
	private Runnable mOnStartPreviewCompleteCallback = null;

	public AutoFramingManager(CameraContext cameraContext, Engine engine) {
		mCameraSettings = cameraContext.getCameraSettings();
		mEngine = engine;
		mRecordingManager = engine.getRecordingManager();
	}

	public void enableAutoFramingInfoCallback(boolean enable) {
		mEngine.getCallbackManager().enableAutoFramingInfoCallback(enable);
	}

	@Override
	public void onAutoFramingInfoChanged(int state, Rect[] autoFramingRect, int[] rePosition, Rect cropRegion) {
		int newState = AutoFramingEventListener.AUTO_FRAMING_STATE_TRACKING_OFF;

		if (autoFramingRect == null) {
			mAutoFramingEventListener.onAutoFramingTrackingLost();
		} else {
			switch (state) {
				case 0:
				case 1:
					newState = AutoFramingEventListener.AUTO_FRAMING_STATE_TRACKING_OFF_WITH_FACE;
					break;
				case 2:
					newState = AutoFramingEventListener.AUTO_FRAMING_STATE_TRACKING_ON;
					break;
				case 3:
				case 4:
					mAutoFramingEventListener.onAutoFramingTrackingLost();
					break;
			}
		}

		mAutoFramingEventListener.onAutoFramingInfoChanged(newState, autoFramingRect);
		mCropRegion = cropRegion;
	}

	@Override
	public void onStartPreviewCompleted() {
		// The callback switch is applied again on every preview start, so it goes off whenever the
		// setting is not 1.
		boolean autoFramingEnabled = mCameraSettings.get(CameraSettings.Key.VIDEO_AUTO_FRAMING)
				== 1;
		enableAutoFramingInfoCallback(autoFramingEnabled);

		if (mOnStartPreviewCompleteCallback != null) {
			mOnStartPreviewCompleteCallback.run();
			mOnStartPreviewCompleteCallback = null;
		}
	}

	@Override
	public void onStartPreviewRequested() {
		// DO NOTHING
	}

	public void resetManualTrackingRegion() {
		mRecordingManager.resetAutoFramingManualTrackingRegion();
	}

	public void setAutoFramingEventListener(AutoFramingEventListener listener) {
		mAutoFramingEventListener = listener;
	}

	public void setManualTrackingRegion(Point touchPoint) {
		mRecordingManager.setAutoFramingManualTrackingRegion(touchPoint, mCropRegion);
	}

	public void setOnStartPreviewCompleteCallback(Runnable onStartPreviewCompleteCallback) {
		mOnStartPreviewCompleteCallback = onStartPreviewCompleteCallback;
	}

	/**
	 * Registers before enabling, so the first info callback has a receiver. A stale manual region
	 * is cleared only when auto framing is on.
	 */
	public void start() {
		Log.d(TAG, "start");

		mEngine.registerPreviewEventListener(this);
		mEngine.getCallbackManager().registerAutoFramingInfoListener(this);

		boolean isAutoFramingEnabled = mCameraSettings.get(CameraSettings.Key.VIDEO_AUTO_FRAMING)
				== 1;
		if (isAutoFramingEnabled) {
			enableAutoFramingInfoCallback(true);
			mRecordingManager.resetAutoFramingManualTrackingRegion();
		}
	}

	public void stop() {
		Log.d(TAG, "stop");

		mEngine.unregisterPreviewEventListener(this);
		mEngine.getCallbackManager().unregisterAutoFramingInfoListener(this);

		boolean isAutoFramingEnabled = mCameraSettings.get(CameraSettings.Key.VIDEO_AUTO_FRAMING)
				== 1;
		if (isAutoFramingEnabled) {
			enableAutoFramingInfoCallback(false);
		}

		// Stops a callback that never ran from firing on the preview of a later start.
		mOnStartPreviewCompleteCallback = null;
	}

	/**
	 * Values passed as state to onAutoFramingInfoChanged; TRACKING_OFF is the default for unknown
	 * states.
	 */
	public interface AutoFramingEventListener {
		int AUTO_FRAMING_STATE_TRACKING_OFF = 1;
		int AUTO_FRAMING_STATE_TRACKING_OFF_WITH_FACE = 2;
		int AUTO_FRAMING_STATE_TRACKING_ON = 3;

		void onAutoFramingInfoChanged(int state, Rect[] autoframingRect);

		void onAutoFramingTrackingLost();
	}
}
