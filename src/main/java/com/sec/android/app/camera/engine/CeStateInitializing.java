/*
 * State handler used while the engine is being initialized. handleRequest acts only on the wait
 * request 13 and the back request 24, and every other id is completed at once and returns false,
 * so the queue keeps moving. handleMessage moves the engine to state 2 on message 0 before
 * completing the head, so the state has already changed when completeRequest schedules the next
 * request. Message 8 completes the head only while a request 13 is queued.
 */
package com.sec.android.app.camera.engine;

import android.os.Message;
import android.util.Log;

/**
* CommonEngine state while the engine is being initialized.
*/
public class CeStateInitializing extends AbstractCeState {
    private static final String TAG = "CeStateInitializing";

    public CeStateInitializing(CommonEngine cmnEngine, CeRequestQueue reqQueue, int engineState) {
        super(cmnEngine, reqQueue, engineState);
    }

    @Override
    public boolean handleRequest(CeRequest request) {
        boolean result = true;

        Log.secV(TAG, "HandleRequest - " + request.getRequest());
        switch (request.getRequest()) {
            case 13: {
                // The parameter must be an Integer; this request stays at the head until a later
                // message completes it.
                getCommonEngine().doWaitAsync((Integer) request.getParam());
                break;
            }
            case 24: {
                getCommonEngine().doProcessBackSync();
                getRequestQueue().completeRequest();
                break;
            }
            default: {
                Log.secE(TAG, "invalid request id for current state");
                getRequestQueue().completeRequest();
                result = false;
                break;
            }
        }

        return result;
    }

    @Override
    public void cancelRequest(CeRequest request) {

    }

    @Override
    public void handleMessage(Message msg) {
        Log.secV(TAG, "HandleMessage - " + msg.what);
        switch (msg.what) {
            case 0: {
                // Initialization finished: move to the initialized state
                getCommonEngine().changeEngineState(2);
                getRequestQueue().completeRequest();
                break;
            }
            case 8: {
                // Finish a pending wait request
                if (getRequestQueue().searchRequest(13) == true) {
                    getRequestQueue().completeRequest();
                }
                break;
            }
            // Other message ids are ignored and leave the head queued.
            default:
                break;
        }
    }
}
