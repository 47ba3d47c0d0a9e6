/*
 * Receives camera and recorder events and turns them into engine state changes and calls back into
 * the Camera activity. Three Handler subclasses route messages: timer events go to a listener,
 * codes 0 and 1 start a search for the last image or video URI, and error codes are passed to the
 * activity's finishOnError. The autofocus callback reads the result code from the camera and
 * stores a new mFocusState. Depending on the result it also plays a focus sound, unlocks AE/AWB,
 * redraws the focus indicator or starts the touch-focus reset timer. When request 5 is at the head
 * of mRequestQueue, it posts message 2 to mStateMessageHandler.
 */
package com.sec.android.app.camera;
import android.os.Handler;
import android.os.Message;
import android.os.SystemProperties;
import android.util.Log;
import android.view.SurfaceHolder;

import com.sec.android.app.CscFeature;
import com.sec.android.seccamera.SecCamera;
import com.sec.android.secmediarecorder.SecMediaRecorder;

public class CommonEngine implements SurfaceHolder.Callback,
		CameraSettings.OnCameraSettingsChangedObserver, SecMediaRecorder.OnErrorListener,
		SecMediaRecorder.OnInfoListener {
	/**
	 * The autofocus callback closes the camera only while this field is non-null.
	 */
	private SecCamera mCameraDevice;
	protected CameraSettings mCameraSettings = null;

	/**
	 * Set to true when result 1 or 0 arrives during autofocus and neither the shutter nor touch
	 * autofocus is active.
	 */
	private boolean mIsContinousAFStopped = false;

	protected OnTimerEventListener mOnTimerEventListener;

	/**
	 * The autofocus callback writes these values: 5 on the early exits for results 3 and 4, 2 on
	 * result 1 or shooting mode 42, 4 on result 2, and 3 on result 0.
	 */
	protected int mFocusState = 0;

	protected AbstractCeState mCurrentState = null;

	/**
	 * The autofocus callback looks at the head of this queue to see whether request 5 is waiting.
	 */
	protected CeRequestQueue mRequestQueue = new CeRequestQueue(this);

	/**
	 * This flag must be true before unlockAEAWB runs. bIsHalfShutter decides whether lockAEAWB
	 * runs while the shutter is pressed.
	 */
	private boolean bIsAeAwbLocked = false;
	private boolean bIsHalfShutter = false;

	protected class TimerEventHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			Log.secE("AXLOG", "TimerEventHandleMessage**EndU["
					+ System.currentTimeMillis() + "]**");
			// mOnTimerEventListener must be assigned before any message is delivered, because it
			// is dereferenced here without a null check.
			mOnTimerEventListener.onTimerEvent(msg.what);
		}
	};

	/** URI searching Handler */
	protected class UriSearchingHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Message codes other than 0 and 1 are ignored.
			switch (msg.what) {
			case 0:
				searchLastImageContentUri();
				break;

			case 1:
				searchLastVideoContentUri();
				break;
			}
		}
	};

	/** Error Handler */
	protected class ErrorMessageHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			Log.secE("CommonEngine", "ErrorMessageHandler.handleMessage (" + msg.what
					+ ")");
			mActivityContext.finishOnError(msg.what);
		}
	};

	protected StateMessageHandler mStateMessageHandler = new StateMessageHandler();
	protected Camera mActivityContext;

	private final class AutoFocusCallback implements
			SecCamera.AutoFocusCallback {
		@Override
		public void onAutoFocus(int msg, SecCamera camera) {
			Log.secV("CommonEngine", "AutoFocusCallback.onAutoFocus : msg[" + msg
					+ "] focusState[" + mFocusState + "]");
			Log.secE("AXLOG", "Shot2Shot-Autofocus**EndU["
					+ System.currentTimeMillis() + "]**");

			// If the activity is gone or being destroyed, the callback returns before any focus
			// state or queue check.
			if (mActivityContext == null || mActivityContext.isActivityDestoying()) {
				return;
			}
			
			// In state 6 the focus result is never recorded; the callback only handles closing the
			// camera.
			if (mCurrentState.getId() == 6) {
				// a pending request 5 closes the camera once focusing has ended
				if (mRequestQueue.firstElement() != null
						&& mRequestQueue.firstElement().getRequest() == 5
						&& mCameraDevice != null) {
					closeCamera();
				}
			} else if (mRequestQueue.isFirstRequest(5)
					|| (mCameraSettings.getDualMode() != 1)) {
				// Example: dual mode 0, result 3, no burst capture, no recording, no faces and
				// shooting mode 41 set state 5 and return. Message 2 is then not sent, even when
				// request 5 is at the head of the queue.
				if ((msg == 3)
						&& (!mActivityContext.isBurstCapturing())
						&& (!isRecording())
						&& (mActivityContext.getFaceCount() == 0)
						&& mCameraSettings.getShootingMode() != 37 
						&& (mCameraSettings.getDualMode() == 0
								|| mRequestQueue.isFirstRequest(5)
								|| mActivityContext.isShutterPressed() 
								|| getTouchAutoFocusActive())){
					mFocusState = 5;
					mActivityContext.stopAFHideRectTimer();
					mActivityContext.resetPosIndicator();
					mActivityContext.shrinkFocusRect();
					return;
				}
				// Unlike result 3, this check ignores burst capture and shooting mode 37. It also
				// leaves the hide-rect timer and the focus rectangle alone.
				if ((msg == 4)
						&& (!isRecording())
						&& (mActivityContext.getFaceCount() == 0)
						&& (mCameraSettings.getDualMode() == 0
								|| mRequestQueue.isFirstRequest(5)
								|| mActivityContext.isShutterPressed() 
								|| getTouchAutoFocusActive())) {
					mFocusState = 5;
					mActivityContext.resetPosIndicator();
					return;
				}

				// Mode 42 skips sound, indicator and timers and signals the state handler at once.
				// Mode 37 sends message 2 and then keeps going, so message 2 can be posted twice
				// if request 5 is at the head of the queue.
				if (mCameraSettings.getShootingMode() == 42) {
					if (mFocusState != 2) {
						mFocusState = 2;
					}
					mStateMessageHandler.sendEmptyMessage(2);
					return;
				} else if (mCameraSettings.getShootingMode() == 37) {
					if (mFocusState != 2) {
						mStateMessageHandler.sendEmptyMessage(2);
					}
				}

				if (mActivityContext.isShutterPressed()) {
					if (bIsHalfShutter) {
						lockAEAWB();
					}
				}

				// Result 1 plays sound 1 and result 0 plays sound 2. Sound only plays while
				// autofocusing, not recording, and with the shutter or touch autofocus active.
				if (msg == 1) {
					if (!isMediaRecorderRecording() && isAutoFocusing()) {
						if (!mActivityContext.isShutterPressed() && !getTouchAutoFocusActive()){
							mIsContinousAFStopped = true;
						} else if (CscFeature.getInstance().getEnableStatus(
								"CscFeature_Camera_ShutterSoundMenu")) {
							if (mCameraSettings.getCameraShutterSound() != 0){
								mActivityContext.playCameraSound(1, 0);
							}
						} else {
							// Without the sound-menu feature, the sound plays when sound-shot mode
							// is nonzero or the country code property equals JP.
							if (mCameraSettings.getSoundShotMode() != 0
									|| SystemProperties.get("ro.csc.country_code").equals("JP")){
								mActivityContext.playCameraSound(1, 0);
							}
						}
					}

					if (getTouchAutoFocusActive() && !mActivityContext.isShutterPressed()
							&& (bIsAeAwbLocked)) {
						unlockAEAWB();
					}

					// The indicator is redrawn only when the state changes to 2, so repeated
					// success results do not redraw it.
					if (mFocusState != 2) {
						mFocusState = 2;
						if (!isRecording()
							&& (mCameraSettings.getDualMode() == 0
								|| mActivityContext.isShutterPressed() 
								|| mRequestQueue.isFirstRequest(5))) {
							if (mActivityContext.getFaceCount() == 0 || mActivityContext.isShutterPressed() || getTouchAutoFocusActive()) {
								updateFocusIndicator();
							}
						} else if (getTouchAutoFocusActive()) {
							updateFocusIndicator();
						}
					}
				} else if (msg == 2) {
					// Result 2 records state 4 without any sound or indicator update.
					mFocusState = 4;
				} else if (msg == 0) {
					if (!isMediaRecorderRecording() && isAutoFocusing()) {
						if (!mActivityContext.isShutterPressed() && !getTouchAutoFocusActive()) {
							mIsContinousAFStopped = true;
						} else if (CscFeature.getInstance().getEnableStatus(
								"CscFeature_Camera_ShutterSoundMenu")) {
							if (mCameraSettings.getCameraShutterSound() != 0){
								mActivityContext.playCameraSound(2, 0);
							}
						} else {
							if (mCameraSettings.getSoundShotMode() != 0
									|| SystemProperties.get("ro.csc.country_code").equals("JP")){
								mActivityContext.playCameraSound(2, 0);
							}
						}
					}
					if (getTouchAutoFocusActive() && !mActivityContext.isShutterPressed()
							&& (bIsAeAwbLocked)) {
						unlockAEAWB();
					}

					if (mFocusState != 3) {
						mFocusState = 3;
						if (!isRecording()
							&& (mCameraSettings.getDualMode() == 0
								|| mRequestQueue.isFirstRequest(5) 
								|| mActivityContext.isShutterPressed())) {
							if (mActivityContext.getFaceCount() == 0 || mActivityContext.isShutterPressed() || getTouchAutoFocusActive()) {
								updateFocusIndicator();
							}
						} else if (getTouchAutoFocusActive()) {
							updateFocusIndicator();
						}
					}
				}

				// In single mode (dual mode 0), a touch focus that is not tied to the shutter or
				// to recording schedules a reset back to normal focus.
				if (getTouchAutoFocusActive()
						&& (!mActivityContext.isShutterPressed() && !isMediaRecorderRecording()) 
						&& (mCameraSettings.getDualMode() == 0)) {
					startResetTouchFocusTimer();
				}

				// Message 2 tells the state handler that the queued request 5 can proceed.
				if (mRequestQueue.isFirstRequest(5)){
					if (mCameraSettings.getDualMode() == 1
							&& !isMediaRecorderRecording() 
							&& !mActivityContext.isShutterPressed()) {
						startResetTouchFocusTimer();
					}
					mStateMessageHandler.sendEmptyMessage(2);
				}
			}
		}
	}

}
