/*
 * Serves the camera engine while preview is running by mapping each numeric request id to one
 * CommonEngine call and each engine message id to queue completion. Sync calls finish their work
 * before the handler returns, so handleRequest completes the queued request at once. Async calls
 * return with the request still open, and handleMessage completes it later when the engine posts a
 * result message. Requests 102 and 106 also change the engine state, so later requests and
 * messages go to a different state handler. The class keeps no fields of its own; all state lives
 * in the shared CommonEngine and CeRequestQueue.
 */
package com.sec.android.app.camera.engine;

import android.os.Message;
import android.util.Log;

public class CeStatePreviewing extends AbstractCeState {

	private static final String TAG = "CeStatePreviewing";

	/**
	 * Initializes a new instance of the CeStatePreviewing class.
	 */
	public CeStatePreviewing(CommonEngine commonEngine, CeRequestQueue requestQueue, int id) {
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

		// Stays true for every recognised id; only the default branch sets it to false.
		boolean result = true;
		Log.secV(TAG, "HandleRequest - " + request.getRequest());

		switch (request.getRequest()) {
		// set multiple params in single request.
		case 31:
			getCommonEngine().doSetMultipleParametersSync(request.getParam());
			// Completing right after the sync call lets the queue move on only once the parameters
			// are applied; every sync branch below follows this call-then-complete order.
			getRequestQueue().completeRequest();
			break;

		// request to change parameter.
		case 7:
			getCommonEngine().doChangeParameterSync(request.getParam());
			getRequestQueue().completeRequest();
			break;

		// request to set parameter.
		case 8:
			getCommonEngine().doSetParameterSync(request.getParam());
			getRequestQueue().completeRequest();
			break;

		case 58:
			getCommonEngine().doSetFaceRetouchLevelSync((Integer) request.getParam());
			getRequestQueue().completeRequest();
			break;

		case 36:
			getCommonEngine().doSetSingleEffect();
			getRequestQueue().completeRequest();
			break;

		case 51:
			getCommonEngine().doSetSingleEffectSync(request.getParam());
			getRequestQueue().completeRequest();
			break;
		// request to set every parameter.
		case 10:
			getCommonEngine().doSetAllParamsSync();
			getRequestQueue().completeRequest();
			break;

		// No completion here, so request 68 stays open after this handler returns; none of the
		// message cases below complete it by id.
		case 68:
			getCommonEngine().doSetOneShotPreviewCallback();
			break;

		// Start multiframe mode(shottogif, quickself, shot and more)
		case 50:
			getCommonEngine().doStartMultiFrameModeSync((Integer) request.getParam());
			getRequestQueue().completeRequest();
			break;

		// request to take a snap shot.
		case 6:
			// Async capture: the request stays open and is completed by whichever message case
			// handleMessage runs next, not by this branch.
			getCommonEngine().doTakePictureAsync();
			break;

		// switch camera devices.
		case 20:
			getCommonEngine().doSwitchCameraSync();
			getRequestQueue().completeRequest();
			break;

		// begin to auto focus.
		case 5:
			// Stays open until message 2 arrives and handleMessage finds request 5 in the queue.
			getCommonEngine().doAutoFocusAsync();
			break;

		case 24:
			getCommonEngine().doProcessBackSync();
			getRequestQueue().completeRequest();
			break;

		// Preview is stopped before the engine is stopped, and completion waits for both sync
		// calls.
		case 1:
			getCommonEngine().doStopPreviewSync();
			getCommonEngine().doStopEngineSync();
			getRequestQueue().completeRequest();
			break;

		// for time settings.
		case 13:
			// Timer-style requests 13, 9 and 25 stay open here; for 13, message 8 completes it
			// only if searchRequest(13) finds it.
			getCommonEngine().doWaitAsync((Integer) request.getParam());
			break;

		case 9:
			getCommonEngine().doShutterTimerAsync((Integer) request.getParam());
			break;

		case 25:
			getCommonEngine().doProgressWheelTimerAsync((Integer) request.getParam());
			break;

		case 4:
			getCommonEngine().doStopPreviewSync();
			getRequestQueue().completeRequest();
			break;

		// Neither 32 nor 33 completes its request in this branch, though both calls are named as
		// sync.
		case 32:
			getCommonEngine().doSwitchToCameraPreviewSync();
			break;

		case 33:
			getCommonEngine().doSwitchToCamcorderPreviewSync();
			break;

		case 101:
			getCommonEngine().doPrepareVideoRecordingAsync();
			break;

		case 102:
			getCommonEngine().doStartVideoRecordingAsync();
			// Moves the engine to state 5 without completing, so the open request must be
			// completed by whatever state handles the later message.
			getCommonEngine().changeEngineState(5);
			break;

		case 41:
			getCommonEngine().doCamcorderRecordingStartSound();
			getRequestQueue().completeRequest();
			break;

		case 42:
			getCommonEngine().doCamcorderRecordingStopSound();
			getRequestQueue().completeRequest();
			break;

		case 49:
			getCommonEngine().doSetEffectOrientationSync((Integer) request.getParam());
			getRequestQueue().completeRequest();
			break;

		case 106:
			getCommonEngine().doCancelVideoRecordingSync();
			// Unlike 102, the cancel path completes at once after moving to state 4, so nothing is
			// left waiting on a message.
			getCommonEngine().changeEngineState(4);
			getRequestQueue().completeRequest();
			break;

		case 105:
			getCommonEngine().doStopVideoRecordingSync();
			break;

		case 46:
			getCommonEngine().doSetOnShutterSound((Integer) request.getParam());
			getRequestQueue().completeRequest();
			break;

		case 60:
			getCommonEngine().doTouchAE((Boolean) request.getParam());
			break;

		case 53:
			getCommonEngine().doHideCoverCameraAsync();
			break;
		case 16:
			getCommonEngine().doStartPanoramaAsync();
			break;

		case 17:
			getCommonEngine().doStopPanoramaSync();
			getRequestQueue().completeRequest();
			break;

		case 55:
			getCommonEngine().doStartShotAndMoreSync();
			getRequestQueue().completeRequest();
			break;

		case 56:
			getCommonEngine().doStopShotAndMoreSync();
			getRequestQueue().completeRequest();
			break;

		case 14:
			getCommonEngine().doStartBurstAsync();
			break;

		case 15:
			getCommonEngine().doStopBurstSync();
			break;

		case 61:
			getCommonEngine().doStartWideSelfieAsync();
			break;

		case 62:
			getCommonEngine().doStopWideSelfieSync();
			getRequestQueue().completeRequest();
			break;

		case 64:
			getCommonEngine().doStartInteractiveSync();
			getRequestQueue().completeRequest();
			break;

		case 65:
			getCommonEngine().doStopInteractiveSync();
			getRequestQueue().completeRequest();
			break;

		case 74:
			getCommonEngine().doSetAntiFogLevelSync((Integer) request.getParam());
			getRequestQueue().completeRequest();
			break;

		case 69:
			getCommonEngine().doSetColorTuneLevelSync((Integer) request.getParam());
			getRequestQueue().completeRequest();
			break;

		case 70:
			getCommonEngine().doSetSlimFaceLevelSync((Integer) request.getParam());
			getRequestQueue().completeRequest();
			break;

		case 71:
			getCommonEngine().doSetEyeEnlargeLevelSync((Integer) request.getParam());
			getRequestQueue().completeRequest();
			break;
		case 59:
			getCommonEngine().startFaceDetection();
			getRequestQueue().completeRequest();
			break;
		case 2:
			getCommonEngine().doPostInitSync();
			getRequestQueue().completeRequest();
			break;
		// An id with no case still gets completed so it does not stay open, and the false return
		// tells the caller the state rejected it.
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

		Log.secV(TAG, "HandleMessage - " + msg.what);

		// Most message ids just complete the current open request without checking which request
		// it is.
		switch (msg.what) {
		// auto-focus completed.
		case 2:
			// This guard means an auto-focus message completes a request only while request 5 is
			// queued; otherwise the message is ignored and nothing is completed.
			if (getRequestQueue().searchRequest(5)) {
				getRequestQueue().completeRequest();
			}
			break;

		case 3:
			getRequestQueue().completeRequest();
			break;

		case 4:
		case 18:
			getRequestQueue().completeRequest();
			break;

		case 5:
			getRequestQueue().completeRequest();
			break;

		case 6:
			getRequestQueue().completeRequest();
			break;

		// image capture completed. store result.
		case 7:
			// Image storing is handed to the engine, and no request is completed for message 7.
			getCommonEngine().imageStoringCompleted();
			break;

		case 8:
			if (getRequestQueue().searchRequest(13)) {
				getRequestQueue().completeRequest();
			}
			break;

		case 9:
			getRequestQueue().completeRequest();
			break;

		case 10:
			getRequestQueue().completeRequest();
			break;

		case 11:
		case 12:
			getRequestQueue().completeRequest();
			break;

		case 13:
			getRequestQueue().completeRequest();
			break;

		case 14:
			// Same guard pattern as message 2, tied to request 60, whose branch above left it
			// open.
			if (getRequestQueue().searchRequest(60)) {
				getRequestQueue().completeRequest();
			}
			break;

		case 15:
			getRequestQueue().completeRequest();
			break;

		case 16:
			getRequestQueue().completeRequest();
			break;

		case 101:
			getRequestQueue().completeRequest();
			break;

		// Any message id not listed is dropped with no effect on the queue.
		default:
			break;
		}
	}
}
