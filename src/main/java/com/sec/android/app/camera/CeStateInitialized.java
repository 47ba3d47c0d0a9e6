/*
 * Dispatches request codes while the engine is in this state, calling one CommonEngine operation
 * per code. Most operations finish inside the call and are followed by completeRequest, which pops
 * the head and schedules the next request. The asynchronous ones, plus 102 and 105, leave the
 * request at the head, so the queue only advances when handleMessage receives a completing message
 * code or another caller completes it. Unknown codes are logged, completed and answered with
 * false, so a request this state does not accept is dropped rather than blocking the queue.
 */
package com.sec.android.app.camera;

import android.os.Message;
import android.util.Log;

public class CeStateInitialized extends AbstractCeState {
    private final static String TAG = "CeStateInitialized";

    public CeStateInitialized(CommonEngine commonEngine, CeRequestQueue requestQueue,
            int stateID) {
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
            case 8:
                // getParam() is passed through uncast here, whereas cases 13, 9, 52, 46 and 49
                // cast it to Integer and need one.
                getCommonEngine().doSetParameterSync(request.getParam());
                getRequestQueue().completeRequest();
                break;
            case 3:
                getCommonEngine().doStartPreviewAsync();
                break;
            case 10:
                getCommonEngine().doSetAllParamsSync();
                getRequestQueue().completeRequest();
                break;
            case 2:
                getCommonEngine().doPostInitSync();
                getRequestQueue().completeRequest();
                break;
            case 6:
                getCommonEngine().doTakePictureAsync();
                break;
            case 101:
                getCommonEngine().doPrepareVideoRecordingAsync();
                break;
            case 7:
                getCommonEngine().doChangeParameterSync(request.getParam());
                getRequestQueue().completeRequest();
                break;
            case 31:
            	getCommonEngine().doSetMultipleParametersSync(request.getParam());
            	getRequestQueue().completeRequest();
                break;
            case 1:
                // Stops the engine without stopping preview first, unlike request 1 in
                // CeStatePreviewing.
                getCommonEngine().doStopEngineSync();
                getRequestQueue().completeRequest();
                break;
            case 27:
                getCommonEngine().doStartPreviewDummySync();
                getRequestQueue().completeRequest();
                break;
            case 24:
                getCommonEngine().doProcessBackSync();
                getRequestQueue().completeRequest();
                break;
            case 102:
                getCommonEngine().doStartVideoRecordingAsync();
                // The request is not completed here; the state becomes 5, so later requests are
                // dispatched to state 5's handler through getCurrentStateHandler.
                getCommonEngine().changeEngineState(5);
                break;
            case 13:
                getCommonEngine().doWaitAsync((Integer) request.getParam());
                break;
            case 105:
                // No completeRequest follows, so request 105 stays at the head until something
                // else completes it.
                getCommonEngine().doStopVideoRecordingSync();
                break;
            case 9:
                getCommonEngine().doShutterTimerAsync((Integer) request.getParam());
                break;
            case 43:
                getCommonEngine().doStartDualEngineSync();
                getRequestQueue().completeRequest();
                break;
            case 57:
                getCommonEngine().doHideCoverCameraAsync();
                break;
            case 44:
                getCommonEngine().doStartDualPreviewSync();
                getRequestQueue().completeRequest();
                break;
            case 52:
                getCommonEngine().setDualShotModeSync((Integer)request.getParam());
                getRequestQueue().completeRequest();
                break;
            case 53:
                getCommonEngine().doDualShotModeSync();
                getRequestQueue().completeRequest();
                break;
            case 40:
                getCommonEngine().doSetEffectOrderForDualCamera();
                getRequestQueue().completeRequest();
                break;
            case 46:
                getCommonEngine().doSetOnShutterSound((Integer) request.getParam());
                getRequestQueue().completeRequest();
                break;
            case 49:
                getCommonEngine().doSetEffectOrientationSync((Integer) request.getParam());
                getRequestQueue().completeRequest();
                break;
            case 50:
                getCommonEngine().doAutoNightSync();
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
        // Messages 0, 3, 4, 8, 13 and 101 each complete the head request; 7 only notifies the
        // engine, and any other code is ignored.
        switch (msg.what) {
            case 2:
                // Only completes when an auto-focus request is queued
                if (getRequestQueue().searchRequest(5)) {
                    // searchRequest scans the whole queue, while completeRequest removes the head,
                    // whichever request that is.
                    getRequestQueue().completeRequest();
                }
                break;
            case 0:
                getRequestQueue().completeRequest();
                break;
            case 3:
                getRequestQueue().completeRequest();
                break;
            case 4:
                getRequestQueue().completeRequest();
                break;
            case 8:
                getRequestQueue().completeRequest();
                break;
            case 7:
                getCommonEngine().imageStoringCompleted();
                break;
            case 13:
                getRequestQueue().completeRequest();
                break;
            case 101:
                getRequestQueue().completeRequest();
                break;
            default:
                break;
        }
    }
}
