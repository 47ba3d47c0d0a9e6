package com.sec.android.app.camera.engine;

import android.os.Message;
import android.util.Log;

/**
 * Only stop-preview (4) and stop-engine (1) are accepted here. Each one moves to state 6 and
 * completes, and everything else is rejected.
 */
public class CeStateShutdown extends AbstractCeState {
	
	private static final String TAG = "CeStateShuttingDown";

	/**
	 * Initializes a new instance of the CeStateShutdown class.
	 */
	public CeStateShutdown(CommonEngine commonEngine, CeRequestQueue requestQueue, int id) {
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
		Log.secV(TAG, "HandleRequest - " + request.getRequest());
		
		switch (request.getRequest()) {

		case 4:
			getCommonEngine().doStopPreviewSync();
			// The state changes only after the stop call returns, and before the request is
			// completed.
			getCommonEngine().changeEngineState(6);
			getRequestQueue().completeRequest();
			break;

		case 1:
			getCommonEngine().doStopEngineSync();
			getCommonEngine().changeEngineState(6);
			getRequestQueue().completeRequest();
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

		Log.secV(TAG, "handleMessage - " + msg.what);

		// Only message 7 is acted on, so an image captured before shutdown is still stored. All
		// other messages are only logged.
		switch (msg.what) {
		case 7:
			getCommonEngine().imageStoringCompleted();
			break;
		default:
			Log.secV(TAG, "message-coming means engine is still alive..");
			break;
		}
	}
}
