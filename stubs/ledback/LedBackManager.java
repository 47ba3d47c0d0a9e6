/*
 * Stand-in for the LED back cover SDK's manager (a device SDK for the cover's LED display, not
 * rebuilt, and no registry serves it): it holds what its callers set and read (the context, the
 * service connection and proxy, the bound flag, the request queue and the cover states) and keeps
 * the camera states that they report. The cover's display itself is not rebuilt.
 */
package ledback;

import android.content.Context;

import java.util.LinkedList;

import ledbacksdk.ILedBackSdkService;

public class LedBackManager {
    public Context context;
    public LedBackServiceConnection serviceConnection;
    public ILedBackSdkService ledBackSdkService;
    public boolean ledCoverServiceBound;
    public LinkedList requestQueue;
    public boolean frontCameraState;
    public boolean recordingState;
    public boolean recordingModeState;
    public boolean pausedState;
    public boolean timerState;
    public boolean shutterIconState;
    public boolean orientationState;
    public boolean attachedState;
    public int orientation;

    public void cancelCameraTimer() {
        timerState = false;
    }

    public void updateFrontCameraState(boolean front) {
        frontCameraState = front;
    }

    public void updateOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void updateRecordingMode(boolean recordingMode) {
        recordingModeState = recordingMode;
    }
}
