/*
 * Accepts only requests 13 and 24 in this state and completes and rejects any other code so the
 * queue does not stall. Message 0 moves the engine to state 2 and completes the head, so the next
 * request is dispatched to that state's handler; message 8 only completes the head.
 */
package com.sec.android.app.camera;

import android.os.Message;
import android.util.Log;

public class CeStateInitializing extends AbstractCeState {
    private final static String TAG = "CeStateInitializing";

    public CeStateInitializing(CommonEngine commonEngine, CeRequestQueue requestQueue,
            int stateID) {
        super(commonEngine, requestQueue, stateID);
    }

    @Override
    public void cancelRequest(CeRequest request) {

    }

    @Override
    public boolean handleRequest(CeRequest request) {
        Log.secV(TAG, "HandleRequest - " + request.getRequest());
        switch (request.getRequest()) {
            case 13:
                // Asynchronous, so the request stays at the head until a message completes it; the
                // parameter must be an Integer.
                getCommonEngine().doWaitAsync((Integer) request.getParam());
                break;
            case 24:
                getCommonEngine().doProcessBackSync();
                getRequestQueue().completeRequest();
                break;
            default:
                Log.secE(TAG, "invalid request id for current state");
                getRequestQueue().completeRequest();
                return false;
        }
        return true;
    }

    @Override
    public void handleMessage(Message msg) {
        Log.secV(TAG, "HandleMessage - " + msg.what);
        switch (msg.what) {
            case 0:
                // The state is switched before completing, so the dispatch that completeRequest
                // schedules reaches state 2's handler through getCurrentStateHandler.
                getCommonEngine().changeEngineState(2);
                getRequestQueue().completeRequest();
                break;
            case 8:
                getRequestQueue().completeRequest();
                break;
            default:
                break;
        }
    }

}
