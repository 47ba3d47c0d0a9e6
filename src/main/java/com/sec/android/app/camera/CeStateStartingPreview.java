/*
 * Engine state while the preview is starting. It accepts only requests 13 and 24 and waits for
 * message 1, which moves the engine to state 4, reports that start-up is done and completes the
 * pending request. Message 8 only completes the pending request, and message 7 only reports image
 * storing.
 */
package com.sec.android.app.camera;

import android.os.Message;
import android.util.Log;

public class CeStateStartingPreview extends AbstractCeState {
	
	private static final String TAG = "CeStateStartingPreview";
	
	public CeStateStartingPreview (CommonEngine engine, CeRequestQueue requestQueue, int currentState) {
		super(engine, requestQueue, currentState);
	}

	@Override
	public void cancelRequest(CeRequest request) {
		//
		// We cannot cancel requests which are already executed.		
		//
	}

	@Override
	public void handleMessage(Message msg) {
		
		Log.secV(TAG, "HandleMessage - " + msg.what);		
		
		switch (msg.what) {
			case 1:
				// The state changes before startingPreviewCompleted runs, so that callback already
				// runs under state 4.
				getCommonEngine().changeEngineState(4);
				getCommonEngine().startingPreviewCompleted();
				getRequestQueue().completeRequest();
				break;
				
			// Image storing can still finish here, but this message does not complete the pending
			// request.
			case 7:
				getCommonEngine().imageStoringCompleted();
				break;
			case 8:				
				getRequestQueue().completeRequest();
				break;
		}
		
	}

	@Override
	public boolean handleRequest(CeRequest request) {
		boolean status = true;
		Log.secV(TAG, "HandleRequest - " + request.getRequest());
		switch (request.getRequest()) {
		
			case 13:
				// doWaitAsync leaves the request open until a later message completes it.
				getCommonEngine().doWaitAsync((Integer)request.getParam());
				status = true;
				break;
		
		
			case 24:
				getCommonEngine().doProcessBackSync();
				getRequestQueue().completeRequest();
				status = true;
				break;
		
			default:
				Log.secE(TAG, "invalid request id for current state");
				getRequestQueue().completeRequest();
				status = false;
				break;
		}
		return status;
	}

}
