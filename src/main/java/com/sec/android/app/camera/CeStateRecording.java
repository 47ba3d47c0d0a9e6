/*
 * Engine state used while video is recording. handleRequest hands each queued request to
 * CommonEngine. Synchronous steps complete the request at once; requests 5, 6, 13 and 105 leave it
 * open until handleMessage receives a message that completes it. Request 106 cancels the recording
 * and moves the engine to state 4. Unknown request ids are completed anyway and reported as false.
 */
package com.sec.android.app.camera;

import android.os.Message;
import android.util.Log;

public class CeStateRecording extends AbstractCeState {
	private static final String TAG = "CeStateRecording";
	
	public CeStateRecording (CommonEngine engine, CeRequestQueue requestQueue, int currentState) {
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
		switch (msg.what) {
			case 2:
				// only completes while an auto focus request is pending
				if (getRequestQueue().searchRequest(5)) {
					getRequestQueue().completeRequest();
				}
				break;				
							
			// Messages 3 and 8 finish whichever request is pending, closing work that
			// handleRequest started without completing.
			case 3:
			case 8:
				getRequestQueue().completeRequest();
				break;

			// The engine is told that recording has begun before the queue is released for the
			// next request.
			case 102:
				getCommonEngine().handleVideoRecordingStarted();
				getRequestQueue().completeRequest();
				break;
			default:
				break;
		}
	}

	@Override
	public boolean handleRequest(CeRequest request) {
		// Asynchronous cases set true without completing the request, so the queue holds it until
		// handleMessage completes it.
		boolean status = false;
		switch (request.getRequest()) {
			case 5:
				getCommonEngine().doAutoFocusAsync();
				status = true;
				break;
				
			case 6:
				getCommonEngine().doTakeVideoSnapShotAsync();
				status = true;
				break;
				
			case 7:
				getCommonEngine().doChangeParameterSync(request.getParam());
				getRequestQueue().completeRequest();
				status = true;
				break;
				
			case 13:
				getCommonEngine().doWaitAsync((Integer)request.getParam());
				status = true;
				break;
				
			case 24:
				getCommonEngine().doProcessBackSync();
				getRequestQueue().completeRequest();
				status = true;
				break;
				
			case 49:
				getCommonEngine().doSetEffectOrientationSync((Integer)request.getParam());
				getRequestQueue().completeRequest();
				status = true;
				break;
				
			case 103:
				getCommonEngine().doPauseVideoRecordingSync();
				getRequestQueue().completeRequest();
				status = true;
				break;
				
			case 104:
				getCommonEngine().doResumeVideoRecordingSync();
				getRequestQueue().completeRequest();
				status = true;
				break;
				
			case 105:
				getCommonEngine().doStopVideoRecordingSync();
				status = true;
				break;
				
			case 106:
				getCommonEngine().doCancelVideoRecordingSync();
				// The state switches to 4 before completeRequest, so the change is in place by the
				// time the queue is released.
				getCommonEngine().changeEngineState(4);
				getRequestQueue().completeRequest();
				status = true;
				break;				

			default:
				// Unknown ids are still completed so they do not stay pending, and false reports
				// that they were not handled.
				Log.secE(TAG, "invalid request id for current state");
				getRequestQueue().completeRequest();
				status = false;
				break;
		}
		
		return status;	
	}

}
