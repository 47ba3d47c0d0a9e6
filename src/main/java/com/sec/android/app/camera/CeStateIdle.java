/*
 * Maps each request code dispatched while the engine is in this state to one CommonEngine call.
 * Synchronous operations are followed at once by completeRequest, which removes the head and
 * schedules the next request. The asynchronous ones (0 and 13) leave the request at the head until
 * a later completeRequest, such as the one handleMessage makes for message 8. Codes this state
 * does not accept are logged, completed so the queue keeps moving, and reported by returning
 * false.
 */
package com.sec.android.app.camera;

import android.os.Message;
import android.util.Log;

public class CeStateIdle extends AbstractCeState {
    private final static String TAG = "CeStateIdle";

    public CeStateIdle(CommonEngine commonEngine, CeRequestQueue requestQueue, int stateID) {
        super(commonEngine, requestQueue, stateID);
    }

    /**
     * Does nothing in this state.
     */
    @Override
    public void cancelRequest(CeRequest request) {
    }

    @Override
    public boolean handleRequest(CeRequest request) {
        Log.secV(TAG, "HandleRequest - " + request.getRequest());
        switch (request.getRequest()) {
            case 0:
                // handleMessage has no case that completes this, so request 0 stays at the head
                // until some other caller completes it.
                getCommonEngine().doStartEngineAsync();
                break;
            case 24:
                getCommonEngine().doProcessBackSync();
                getRequestQueue().completeRequest();
                break;
            case 21:
                getCommonEngine().doResetSettingsSync();
                getRequestQueue().completeRequest();
                break;
            case 20:
                getCommonEngine().doSwitchCameraSync();
                getRequestQueue().completeRequest();
                break;
            case 13:
                // The parameter must be an Integer, or the cast throws.
                getCommonEngine().doWaitAsync((Integer) request.getParam());
                break;
            case 38:
                getCommonEngine().doStartDualCameraSync();
                getRequestQueue().completeRequest();
                break;
            case 39:
                getCommonEngine().doStopDualCameraSync();
                getRequestQueue().completeRequest();
                break;
            case 54:
                getCommonEngine().doStartDualCameraLiteSync();
                getRequestQueue().completeRequest();
                break;
            case 55:
                getCommonEngine().doStopDualCameraLiteSync();
                getRequestQueue().completeRequest();
                break;
            case 58:
                getCommonEngine().doSetTrackingVisibleSync();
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
        // Only messages 8 and 7 are acted on; any other code is ignored.
        switch (msg.what) {
            case 8:
                getRequestQueue().completeRequest();
                break;
            case 7:
                // Notifies the engine without completing any request, so the queue is left as it
                // is.
                getCommonEngine().imageStoringCompleted();
                break;
        }
    }
}
