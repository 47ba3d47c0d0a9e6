/*
 * Turns each parameterless request on a CameraControlAidlCallback into a Runnable that can be
 * posted to a handler and run later. The type code fixed at construction selects one of twelve
 * static invoke helpers: switch to photo or video, take picture, stop capture, cancel timer,
 * increase or decrease zoom, set lens state, and start, stop, pause or resume recording. Adding a
 * request means adding a new case here and using the same code wherever the runnable is built.
 */
package com.sec.android.app.camera.watch;

public final class CameraControlCallbackRunnable implements Runnable
{
    public final int type;
    public final CameraControlAidlCallback callback;

    public CameraControlCallbackRunnable(CameraControlAidlCallback callback, int type) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Codes 0 to 10 each map to one request. Start recording has no case of its own, so it is
        // reached by any other code, such as 11 or a negative value. Every case ends in break, so
        // the order of the cases has no effect.
        switch(this.type){
            case 5:
                CameraControlAidlCallback.invokeRequestStopCapture((CameraControlAidlCallback)this.callback);
                break;
            case 4:
                CameraControlAidlCallback.invokeRequestTakePicture((CameraControlAidlCallback)this.callback);
                break;
            case 1:
                CameraControlAidlCallback.invokeIncreaseZoomValue((CameraControlAidlCallback)this.callback);
                break;
            case 8:
                CameraControlAidlCallback.invokeSetLensState((CameraControlAidlCallback)this.callback);
                break;
            case 6:
                CameraControlAidlCallback.invokeRequestSwitchToVideo((CameraControlAidlCallback)this.callback);
                break;
            case 10:
                CameraControlAidlCallback.invokeDecreaseZoomValue((CameraControlAidlCallback)this.callback);
                break;
            case 2:
                CameraControlAidlCallback.invokeRequestStopRecording((CameraControlAidlCallback)this.callback);
                break;
            case 0:
                CameraControlAidlCallback.invokeRequestSwitchToPhoto((CameraControlAidlCallback)this.callback);
                break;
            case 7:
                CameraControlAidlCallback.invokeRequestCancelTimer((CameraControlAidlCallback)this.callback);
                break;
            default:
                CameraControlAidlCallback.invokeRequestStartRecording((CameraControlAidlCallback)this.callback);
                break;
            case 3:
                CameraControlAidlCallback.invokeRequestResumeRecording((CameraControlAidlCallback)this.callback);
                break;
            case 9:
                CameraControlAidlCallback.invokeRequestPauseRecording((CameraControlAidlCallback)this.callback);
                break;
        }
    }
}
