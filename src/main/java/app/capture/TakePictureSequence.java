/*
 * Tracks one take-picture request through its states and rejects calls for a different sequence id
 * or out of order. The normal order is STARTED, SHUTTER_RECEIVED, CAPTURE_AVAILABLE_RECEIVED, then
 * PICTURE_RECEIVED; a video snapshot goes straight from shutter to picture. Entering
 * SHUTTER_RECEIVED posts a 7 second timeout on the main looper, and PICTURE_RECEIVED cancels it.
 */
package app.capture;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.camera.control.CaptureAction;
import app.camera.control.CaptureMode;

import com.google.android.material.datepicker.g_2;

public final class TakePictureSequence implements Cloneable {
    
    public final int sequenceId;
    public final CaptureAction captureResult;
    public TakePictureState state;
    public final TakePictureSequenceRegistry registry;
    public final Handler handler;
    /**
     * One instance per sequence, so the runnable posted at the shutter is the same one removed at
     * the picture.
     */
    public final g_2 timeoutRunnable;

    public TakePictureSequence(TakePictureSequenceRegistry registry, int sequenceId, CaptureAction captureResult) {
        this.registry = registry;
        this.state = TakePictureState.STARTED;
        // Bound to the main looper, so the timeout runs on the main thread whichever thread
        // changes the state.
        this.handler = new Handler(Looper.getMainLooper());
        this.timeoutRunnable = new g_2(registry, sequenceId, 1);
        this.sequenceId = sequenceId;
        this.captureResult = captureResult;
    }

    @Override
    public final Object clone() {
        try {
            return (TakePictureSequence) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }

    /**
     * Returns false and changes nothing when the id differs or the transition is invalid. For
     * example, in STARTED with id 5, changeState(5, SHUTTER_RECEIVED) posts the timeout, sets the
     * state and returns true.
     */
    public final boolean changeState(int sequenceId, TakePictureState nextState) {
        if (this.sequenceId != sequenceId) {
            Log.w("TakePictureSequenceController", "changeState : Invalid sequenceId - current sequenceId : " + this.sequenceId
                  + ", invalid sequenceId : " + sequenceId);
            return false;
        }
        
        if (!isValidTransition(nextState)) {
            Log.w("TakePictureSequenceController", "changeState : Invalid next state - " + nextState.name());
            return false;
        }
        
        switch (nextState) {
            case STARTED:
                break;
            case SHUTTER_RECEIVED:
                // If PICTURE_RECEIVED does not arrive within 7000 ms, the timeout runnable built
                // from the registry and this id runs.
                this.handler.postDelayed(this.timeoutRunnable, 7000);
                break;
            case CAPTURE_AVAILABLE_RECEIVED:
                break;
            case PICTURE_RECEIVED:
                this.handler.removeCallbacks(this.timeoutRunnable);
                break;
            default:
                break;
        }
        
        Log.d("TakePictureSequenceController", "changeState : " + this.state.name() + " -> " + nextState.name() + " [sequenceId :" + sequenceId + "]");
        // The state is set only after the timer side effect, so it is never updated for a rejected
        // call.
        this.state = nextState;
        return true;
    }

    /**
     * Each state allows exactly one next state, so repeating the current state is rejected and
     * PICTURE_RECEIVED is final. captureResult must be a CaptureParams, or the shutter-state check
     * throws ClassCastException.
     */
    public final boolean isValidTransition(TakePictureState nextState) {
        switch (this.state) {
            case STARTED:
                return nextState == TakePictureState.SHUTTER_RECEIVED;
            case SHUTTER_RECEIVED:
                if (((CaptureParams) this.captureResult).getCaptureType() == CaptureMode.VIDEO_SNAPSHOT) {
                    return nextState == TakePictureState.PICTURE_RECEIVED;
                } else {
                    return nextState == TakePictureState.CAPTURE_AVAILABLE_RECEIVED;
                }
            case CAPTURE_AVAILABLE_RECEIVED:
                return nextState == TakePictureState.PICTURE_RECEIVED;
            case PICTURE_RECEIVED:
                return false;
            default:
                return false;
        }
    }
}
