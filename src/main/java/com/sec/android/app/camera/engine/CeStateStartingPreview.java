package com.sec.android.app.camera.engine;

import android.os.Message;
import android.util.Log;

/**
 * Only wait (13) and back (24) are accepted until the preview-started message arrives. Other
 * requests are completed and rejected.
 */
public class CeStateStartingPreview extends AbstractCeState {

	private static final String TAG = "CeStateStartingPreview";

	public CeStateStartingPreview(CommonEngine commonEngine, CeRequestQueue requestQueue, int id) {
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
		// request to wait.
		case 13:
			getCommonEngine().doWaitAsync((Integer) request.getParam());
			break;
		case 24:
			getCommonEngine().doProcessBackSync();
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

		switch (msg.what) {
		
		// handle completion of previewing.
		case 1:
			// State 4 is set before startingPreviewCompleted and completeRequest, so anything they
			// trigger is handled by the new state rather than here.
			getCommonEngine().changeEngineState(4);
			// start previewing completed.
			getCommonEngine().startingPreviewCompleted();
			getRequestQueue().completeRequest();

			break;

		// image capture completed. store result.
		case 7:
			getCommonEngine().imageStoringCompleted();
			break;

		case 8:
			// This completes only when a wait request (13) is queued.
			if (getRequestQueue().searchRequest(13)) {
				getRequestQueue().completeRequest();
			}
			break;

		default:
			break;
		}

	}
}
