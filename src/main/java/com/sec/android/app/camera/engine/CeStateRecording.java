package com.sec.android.app.camera.engine;

import android.os.Message;
import android.util.Log;

/**
 * Only the listed recording-time requests are accepted. Any other id is completed and rejected
 * with false.
 */
public class CeStateRecording extends AbstractCeState {

	private static final String TAG = "CeStateRecording";

	/**
	 * Initializes a new instance of the CeStateRecording class.
	 */
	public CeStateRecording(CommonEngine commonEngine, CeRequestQueue requestQueue, int id) {
		super(commonEngine, requestQueue, id);
	}

	/**
	 * Processes requests.
	 * 
	 * @param request
	 *            - request to process
	 * @return false if the request is invalid for the current state
	 */
	@Override
	public boolean handleRequest(CeRequest request) {

		boolean result = true;


		switch (request.getRequest()) {
		// request to pause video recording.
		case 103:
			getCommonEngine().doPauseVideoRecordingSync();
			getRequestQueue().completeRequest();
			break;

		// request to resume video recording.
		case 104:
			getCommonEngine().doResumeVideoRecordingSync();
			getRequestQueue().completeRequest();
			break;

		// request to take snap shot. (during video recording)
		case 6:
			getCommonEngine().doTakeVideoSnapShotAsync();
			break;

		// Stop and stop-and-restart leave the request open, so a later message has to complete it.
		case 105:
			getCommonEngine().doStopVideoRecordingSync();
			break;

		case 68:
			getCommonEngine().doSetOneShotPreviewCallback();
			break;

		// Cancel switches to state 4 and completes immediately, unlike stop, which leaves its
		// request open.
		case 106:
			getCommonEngine().doCancelVideoRecordingSync();
			getCommonEngine().changeEngineState(4);
			getRequestQueue().completeRequest();
			break;

		case 13:
			getCommonEngine().doWaitAsync((Integer) request.getParam());
			break;

		case 24:
			getCommonEngine().doProcessBackSync();
			getRequestQueue().completeRequest();
			break;

		case 5:
			getCommonEngine().doAutoFocusAsync();
			break;

		case 7:
			getCommonEngine().doChangeParameterSync(request.getParam());
			getRequestQueue().completeRequest();
			break;

		case 49:
			getCommonEngine().doSetEffectOrientationSync((Integer) request.getParam());
			getRequestQueue().completeRequest();
			break;

		case 46:
			getCommonEngine().doSetOnShutterSound((Integer) request.getParam());
			getRequestQueue().completeRequest();
			break;

		case 107:
			getCommonEngine().doStopAndRestartVideoRecordingSync();
			break;

		case 60:
			getCommonEngine().doTouchAE((Boolean) request.getParam());
			break;

		default:
			Log.secE(TAG, "invalid request id for current state");
			getRequestQueue().completeRequest();
			result = false;
			break;
		}

		return result;

	}

	/**
	 * Ignores cancel requests.
	 * 
	 * @param request
	 *            - request to cancel
	 */
	@Override
	public void cancelRequest(CeRequest request) {

	}

	/**
	 * Processes engine messages.
	 * 
	 * @param msg
	 *            - message from the engine
	 */
	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		// auto-focus completed.
		case 2:
			// This completes only when an autofocus request (5) is queued, so a stray message does
			// not complete another request.
			if (getRequestQueue().searchRequest(5)) {
				getRequestQueue().completeRequest();
			}
			break;

		case 3:
			getRequestQueue().completeRequest();
			break;

		case 8:
			if (getRequestQueue().searchRequest(13)) {
				getRequestQueue().completeRequest();
			}
			break;

		case 14:
			getRequestQueue().completeRequest();
			break;

		case 16:
			getRequestQueue().completeRequest();
			break;

		// Video recording started
		case 102:
			// The recording-started handler runs before the start request is completed.
			getCommonEngine().handleVideoRecordingStarted();
			getRequestQueue().completeRequest();
			break;

		case 103:
			getRequestQueue().completeRequest();
			break;

		default:
			break;
		}
	}
}
