/*
 * Engine state used while waiting for a surface. Message 100 moves the engine to state 2 and
 * completes the pending request. Only requests 24 (process back) and 1 (stop engine) run. Any
 * other request is logged, completed and reported unhandled by returning false.
 */
package com.sec.android.app.camera;

import android.os.Message;
import android.util.Log;

public class CeStateWaitForSurface extends AbstractCeState {
	private static final String TAG = "CeStateWaitForSurface";
	public CeStateWaitForSurface(CameraEngine cameraEngine, CeRequestQueue requestQueue, int state) {
		super(cameraEngine, requestQueue, state);
	}

	/**
	 * Cancelling has no effect in this state.
	 */
	public void cancelRequest(CeRequest request) {}

	public void handleMessage(Message msg) {
		Log.v(TAG, "HandleMessage - " + msg.what);
		switch (msg.what) {
		case 100:
			getCameraEngine().changeEngineState(2);
			getRequestQueue().completeRequest();
			break;

		default:
			break;
		}
	}

	public boolean handleRequest(CeRequest request) {
		Log.v(TAG, "HandleRequest - " + request.getRequest());
		boolean isRequestHandled = true;
		switch (request.getRequest()) {
		case 24:
			getCameraEngine().doProcessBackSync();
			getRequestQueue().completeRequest();
			break;

		case 1:
			getCameraEngine().doStopEngineSync();
			getRequestQueue().completeRequest();
			break;

		default:
			Log.e(TAG, "invalid request id for current state");
			// Completed even when rejected, so every request passed in is completed.
			getRequestQueue().completeRequest();
			isRequestHandled = false;
			break;
		}

		return isRequestHandled;
	}

}
