/*
 * Engine state for shutting down. Each recognized request (1, 4, 25) runs its own stop step, moves
 * the engine to state 6 and completes the request. Any incoming message is taken as a sign the
 * engine is still alive, so handleMessage forces a full stop and the same state change.
 */
package com.sec.android.app.camera;

import android.os.Message;
import android.util.Log;

public class CeStateShutdown extends AbstractCeState {
	
	private static final String TAG = "CeStateShuttingDown";
	
	public CeStateShutdown (CommonEngine engine, CeRequestQueue requestQueue, int currentState) {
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
		
		Log.secV(TAG, "handleMessage - " + msg.what);

		// Message 7 first reports that image storing finished; then, like every other message, it
		// falls through to the stop below.
		switch (msg.what) {
			case 7:
				getCommonEngine().imageStoringCompleted();
				break;
		}
		
		//
		// Stop the camera engine 
		//
		Log.secV(TAG, "message-coming means engine is still alive..");
		Log.secV(TAG, "stopping engine..");
		getCommonEngine().doStopEngineSync();
		getCommonEngine().changeEngineState(6);
		
	}

	@Override
	public boolean handleRequest(CeRequest request) {
		
		// status stays true for the three handled ids and turns false only in the default case.
		boolean status = true;		
		Log.secV(TAG, "HandleRequest - " + request.getRequest());
		
		switch (request.getRequest()) {
		
			case 1:
				getCommonEngine().doStopEngineSync();
				getCommonEngine().changeEngineState(6);
				getRequestQueue().completeRequest();
				break;
				
			case 4:
				getCommonEngine().doStopPreviewSync();
				getCommonEngine().changeEngineState(6);
				getRequestQueue().completeRequest();				
				break;
				
			case 25:
				getCommonEngine().doStopPreviewDummySync();
				getCommonEngine().changeEngineState(6);
				getRequestQueue().completeRequest();				
				break;
				
			// Unknown ids are completed so they do not remain pending.
			default:
				Log.secE(TAG, "invalid request id for current state");
				getRequestQueue().completeRequest();
				status = false;		
				break;
		}
		
		return status;
	}

}
