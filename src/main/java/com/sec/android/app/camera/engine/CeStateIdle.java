/*
 * State handler for the idle engine state. handleRequest maps the head request's id to a
 * CommonEngine call, and handleMessage reacts to engine message ids. Sync-suffixed calls are
 * followed by completeRequest here, except request 21. The other cases leave the head queued until
 * a later message completes it. Unknown ids are completed at once and return false, so the queue
 * keeps moving.
 */
package com.sec.android.app.camera.engine;

import android.os.Message;
import android.util.Log;

public class CeStateIdle extends AbstractCeState {
    private static final String TAG = "CeStateIdle";

    public CeStateIdle(CommonEngine commonEngine, CeRequestQueue requestQueue, int engineState) {
        super(commonEngine, requestQueue, engineState);
    }

    @Override
    public boolean handleRequest(CeRequest request) {
        boolean result = true;
        Log.secV(TAG, "HandleRequest - " + request.getRequest());
        switch (request.getRequest()) {
            case 0: {
                getCommonEngine().doStartEngineAsync();
                break;
            }
            case 13: {
                // The parameter must be an Integer, or this cast throws ClassCastException.
                getCommonEngine().doWaitAsync((Integer) request.getParam());
                break;
            }
            case 20: {
                getCommonEngine().doSwitchCameraSync();
                getRequestQueue().completeRequest();
                break;
            }
            case 21: {
                getCommonEngine().doResetSettingsSync();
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
    public void handleMessage(Message msg) {
        Log.secV(TAG, "HandleMessage - " + msg.what);
        switch (msg.what) {
            case 7: {
                getCommonEngine().imageStoringCompleted();
                break;
            }
            case 8: {
                // Finish a pending wait request
                if (getRequestQueue().searchRequest(13) == true) {
                    getRequestQueue().completeRequest();
                }
                break;
            }
            case 17: {
                getRequestQueue().completeRequest();
                break;
            }
        }
    }

    /**
     * Does nothing in this state.
     */
    @Override
    public void cancelRequest(CeRequest request) {
    }
}
