/*
 * Maps each request code dispatched while the engine is in this state to one CommonEngine call,
 * and closes out pending requests when engine messages arrive. Operations that finish in the call
 * are followed by completeRequest, which pops the head and schedules the next dispatch. The others
 * leave the request at the head until handleMessage or another caller completes it. Requests 102
 * and 106 also move the engine to states 5 and 4, so later requests go to those states' handlers.
 * Unknown codes are logged, completed and answered with false so the queue does not stall.
 */
package com.sec.android.app.camera;

import android.os.Message;
import android.util.Log;

public class CeStatePreviewing extends AbstractCeState {
    private final static String TAG = "CeStatePreviewing";

    public CeStatePreviewing(CommonEngine commonEngine, CeRequestQueue requestQueue, int stateID) {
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
            case 7:
                getCommonEngine().doChangeParameterSync(request.getParam());
                getRequestQueue().completeRequest();
                break;
            case 8:
                getCommonEngine().doSetParameterSync(request.getParam());
                getRequestQueue().completeRequest();
                break;
            case 10:
                getCommonEngine().doSetAllParamsSync();
                getRequestQueue().completeRequest();
                break;
            case 31:
            	getCommonEngine().doSetMultipleParametersSync(request.getParam());
            	getRequestQueue().completeRequest();
                break;
            case 1:
                // Preview is stopped before the engine, and both calls return before the request
                // is completed.
                getCommonEngine().doStopPreviewSync();
                getCommonEngine().doStopEngineSync();
                getRequestQueue().completeRequest();
                break;
            case 4:
                getCommonEngine().doStopPreviewSync();
                getRequestQueue().completeRequest();
                break;
            case 25:
                getCommonEngine().doStopPreviewDummySync();
                getRequestQueue().completeRequest();
                break;
            case 15:
                // No completeRequest follows, so request 15 waits at the head for a completing
                // message.
                getCommonEngine().doStopBurstSync();
                break;
            case 24:
                getCommonEngine().doProcessBackSync();
                getRequestQueue().completeRequest();
                break;
            case 5:
                // Asynchronous; handleMessage completes it when message 2 arrives while request 5
                // is still queued.
                getCommonEngine().doAutoFocusAsync();
                break;
            case 11:
                getCommonEngine().doStartSmileDetectionAsync();
                break;
            case 12:
                getCommonEngine().doStopSmileDetectionSync();
                getRequestQueue().completeRequest();
                break;
            case 14:
                getCommonEngine().doStartBurstAsync();
                break;
            case 16:
                getCommonEngine().doStartPanoramaAsync();
                break;
            case 17:
                getCommonEngine().doStopPanoramaSync();
                getRequestQueue().completeRequest();
                break;
            case 18:
                getCommonEngine().doStartActionShotSync();
                getRequestQueue().completeRequest();
                break;
            case 19:
                getCommonEngine().doStopActionShotSync();
                getRequestQueue().completeRequest();
                break;
            case 101:
                getCommonEngine().doPrepareVideoRecordingAsync();
                break;
            case 102:
                // The request stays at the head while the engine moves to state 5, so the next
                // dispatch goes to that state's handler.
                getCommonEngine().doStartVideoRecordingAsync();
                getCommonEngine().changeEngineState(5);
                break;
            case 105:
                getCommonEngine().doStopVideoRecordingSync();
                break;
            case 106:
                // Cancelling moves the engine to state 4 before completing, so the dispatch that
                // completeRequest schedules reaches that state's handler.
                getCommonEngine().doCancelVideoRecordingSync();
                getCommonEngine().changeEngineState(4);
                getRequestQueue().completeRequest();
                break;
            case 13:
                // The parameter must be an Integer; cases 9, 46, 52 and 49 cast it the same way.
                getCommonEngine().doWaitAsync((Integer) request.getParam());
                break;
            case 32:
                // Requests 32 and 33 are not completed here and wait at the head.
                getCommonEngine().doSwitchToCameraPreviewSync();
                break;
            case 9:
                getCommonEngine().doShutterTimerAsync((Integer) request.getParam());
                break;
            case 38:
                getCommonEngine().doStartDualCameraSync();
                getRequestQueue().completeRequest();
                break;
            case 44:
                getCommonEngine().doStartDualPreviewSync();
                getRequestQueue().completeRequest();
                break;
            case 45:
                getCommonEngine().doStartRecordDualPreviewSync();
                getRequestQueue().completeRequest();
                break;
            case 47:
                getCommonEngine().doStartDramaShotSync();
                getRequestQueue().completeRequest();
                break;
            case 48:
                getCommonEngine().doStopDramaShotSync();
                getRequestQueue().completeRequest();
                break;
            case 33:
                getCommonEngine().doSwitchToCamcorderPreviewSync();
                break;
            case 41:
                getCommonEngine().doCamcorderRecordingStartSound();
                getRequestQueue().completeRequest();
                break;

            case 42:
                getCommonEngine().doCamcorderRecordingStopSound();
                getRequestQueue().completeRequest();
                break;
            case 51:
                // Passes getParam() uncast, like cases 7, 8 and 31.
                getCommonEngine().doSetSingleEffectSync(request.getParam());
                getRequestQueue().completeRequest();
                break;
            case 36:
                getCommonEngine().doSetSingleEffect();
                getRequestQueue().completeRequest();
                break;
            case 46:
                getCommonEngine().doSetOnShutterSound((Integer) request.getParam());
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
            case 57:
                getCommonEngine().doHideCoverCameraAsync();
                break;
            case 52:
                getCommonEngine().setDualShotModeSync((Integer)request.getParam());
                getRequestQueue().completeRequest();
                break;
            case 53:
                getCommonEngine().doDualShotModeSync();
                getRequestQueue().completeRequest();
                break;
            case 49:
                getCommonEngine().doSetEffectOrientationSync((Integer) request.getParam());
                getRequestQueue().completeRequest();
                break;
            case 56:
                getCommonEngine().hideBaseMenuForDualLiteShotSync();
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
        // Cases that break fall through to the completeRequest after the switch, while cases that
        // return skip it.
        switch (msg.what) {
            case 2:
                // The engine is told that focus finished on every message 2, whether or not the
                // head is then completed.
                getCommonEngine().autoFocusCompleted();
                // Only completes when an auto-focus request is queued
                if (getRequestQueue().searchRequest(5)) {
                    break;
                }
                return;
            case 4:
                // Message 4 breaks out to the shared completeRequest below.
                break;
            case 5:
                getRequestQueue().completeRequest();
                return;
            case 6:
                getRequestQueue().completeRequest();
                return;
            case 7:
                // Only notifies the engine and leaves the queue unchanged.
                getCommonEngine().imageStoringCompleted();
                return;
            case 8:
                getRequestQueue().completeRequest();
                return;
            case 9:
                getRequestQueue().completeRequest();
                return;
            case 10:
                getRequestQueue().completeRequest();
                return;
            case 11:
            case 12:
                getRequestQueue().completeRequest();
                return;
            case 13:
                getRequestQueue().completeRequest();
                return;
            case 101:
                getRequestQueue().completeRequest();
                return;
            default:
                // Messages not listed leave the queue unchanged.
                return;
        }
        // Reached only by message 4, and by message 2 while request 5 is queued; completeRequest
        // removes the head, whichever request it is.
        getRequestQueue().completeRequest();
    }
}
