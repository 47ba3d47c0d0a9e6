/*
 * State handler for the initialized engine state, which accepts the widest range of request ids
 * shown. Sync-suffixed calls are mostly followed directly by completeRequest here. The
 * asynchronous ones, and some Sync calls such as 32, 33, 72, 73 and 105, leave the head queued.
 * handleMessage then completes the head when an engine message arrives. Request 102 also moves the
 * engine to state 5, so later dispatches go to that state's handler.
 */
package com.sec.android.app.camera.engine;

import android.os.Message;
import android.util.Log;

public class CeStateInitialized extends AbstractCeState {
    private static final String TAG = "CeStateInitialized";

    public CeStateInitialized(CommonEngine commonEngine, CeRequestQueue requestQueue, int engineState) {
        super(commonEngine, requestQueue, engineState);
    }

    @Override
    public boolean handleRequest(CeRequest request) {
        boolean result = true;

        Log.secV(TAG, "HandleRequest - " + request.getRequest());
        switch (request.getRequest()) {
            // The head stays queued until a message such as 0 or 1 reaches handleMessage and
            // completes it.
            case 3: {
                getCommonEngine().doStartPreviewAsync();
                break;
            }
            case 2: {
                getCommonEngine().doPostInitSync();
                getRequestQueue().completeRequest();
                break;
            }
            case 1: {
                getCommonEngine().doStopEngineSync();
                getRequestQueue().completeRequest();
                break;
                }
            case 25: {
                // Several cases cast the parameter to Integer or Boolean; a parameter of another
                // type throws ClassCastException before the request is completed.
                getCommonEngine().doProgressWheelTimerAsync((Integer) request.getParam());
                break;
            }
            case 24: {
                getCommonEngine().doProcessBackSync();
                getRequestQueue().completeRequest();
                break;
            }
            case 6: {
                getCommonEngine().doTakePictureAsync();
                break;
            }
            case 7: {
                // The parameter is passed on without a cast.
                getCommonEngine().doChangeParameterSync(request.getParam());
                getRequestQueue().completeRequest();
                break;
            }
            case 8: {
                getCommonEngine().doSetParameterSync(request.getParam());
                getRequestQueue().completeRequest();
                break;
            }
            case 9: {
                getCommonEngine().doShutterTimerAsync((Integer) request.getParam());
                break;
            }
            case 10: {
                getCommonEngine().doSetAllParamsSync();
                getRequestQueue().completeRequest();
                break;
            }
            case 32: {
                getCommonEngine().doSwitchToCameraPreviewSync();
                break;
            }
            case 33: {
                getCommonEngine().doSwitchToCamcorderPreviewSync();
                break;
            }
            case 102: {
                getCommonEngine().doStartVideoRecordingAsync();
                // Move to the recording state
                getCommonEngine().changeEngineState(5);
                break;
            }
            case 105: {
                getCommonEngine().doStopVideoRecordingSync();
                break;
            }
            case 13: {
                getCommonEngine().doWaitAsync((Integer) request.getParam());
                break;
            }

            case 101: {
                getCommonEngine().doPrepareVideoRecordingAsync();
                break;
            }
            case 72: {
                getCommonEngine().doSwitchToCoverCameraPreviewSync();
                break;
            }
            case 53: {
                getCommonEngine().doHideCoverCameraAsync();
                break;
            }
            case 73: {
                getCommonEngine().doSwitchToCoverCamcorderPreviewSync();
                break;
            }
            case 49: {
                getCommonEngine().doSetEffectOrientationSync((Integer) request.getParam());
                getRequestQueue().completeRequest();
                break;
            }
            case 74: {
                getCommonEngine().doSetAntiFogLevelSync((Integer) request.getParam());
                getRequestQueue().completeRequest();
                break;
            }
            case 31: {
                getCommonEngine().doSetMultipleParametersSync(request.getParam());
                getRequestQueue().completeRequest();
                break;
            }
            case 50: {
                getCommonEngine().doStartMultiFrameModeSync((Integer) request.getParam());
                getRequestQueue().completeRequest();
                break;
            }
            case 46: {
                getCommonEngine().doSetOnShutterSound((Integer) request.getParam());
                getRequestQueue().completeRequest();
                break;
            }
            case 58: {
                getCommonEngine().doSetFaceRetouchLevelSync((Integer) request.getParam());
                getRequestQueue().completeRequest();
                break;
            }
            case 70: {
                getCommonEngine().doSetSlimFaceLevelSync((Integer) request.getParam());
                getRequestQueue().completeRequest();
                break;
            }
            case 71: {
                getCommonEngine().doSetEyeEnlargeLevelSync((Integer) request.getParam());
                getRequestQueue().completeRequest();
                break;
            }
            case 69: {
                getCommonEngine().doSetColorTuneLevelSync((Integer) request.getParam());
                getRequestQueue().completeRequest();
                break;
            }
            case 60: {
                getCommonEngine().doTouchAE((Boolean) request.getParam());
                break;
            }
            // Unknown ids are completed at once and return false, so one bad request does not
            // stall the queue.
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

    /**
     * Most message ids complete the head whatever request it is, so each must arrive once per
     * asynchronous request that expects it.
     */
    @Override
    public void handleMessage(Message msg) {
        Log.secV(TAG, "HandleMessage - " + msg.what);
        switch (msg.what) {
            case 0: {
                getRequestQueue().completeRequest();
                break;
            }
            case 1: {
                getRequestQueue().completeRequest();
                break;
            }
            case 2: {
                // Completes the head only when a request 5 is queued anywhere in the queue.
                if (getRequestQueue().searchRequest(5) == true) {
                    getRequestQueue().completeRequest();
                }
                break;
            }
            case 3: {
                getRequestQueue().completeRequest();
                break;
            }
            // Messages 4 and 18 are handled the same way.
            case 4:
            case 18: {
                getRequestQueue().completeRequest();
                break;
            }
            case 7: {
                // Leaves the queue alone.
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
            case 13: {
                getRequestQueue().completeRequest();
                break;
            }
            case 14: {
                getRequestQueue().completeRequest();
                break;
            }
            case 15: {
                getRequestQueue().completeRequest();
                break;
            }
            case 101: {
                getRequestQueue().completeRequest();
                break;
            }
            // Unlisted message ids are ignored and leave the head queued.
            default:
                break;
        }
    }
}
