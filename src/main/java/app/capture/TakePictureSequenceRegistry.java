/*
 * Keeps the active take-picture sequences keyed by id, with a static lock around lookups, removals
 * and state changes made through it. consumeCapture moves a sequence to capture-available and
 * returns its capture request. waitAllSequences waits up to 7 seconds on a latch for outstanding
 * pictures; on timeout it drops every sequence and reports an error to the owner's engine.
 * describeSequences lists the ids for logs.
 */
package app.capture;

import android.util.Log;

import app.camera.control.CaptureAction;
import app.camera.control.CaptureErrorType;

import com.sec.android.app.camera.engine.CommonEngine;


import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class TakePictureSequenceRegistry {

    /**
     * Static, so every registry instance shares this one lock.
     */
    public static final Object LOCK = new Object();

    public final ConcurrentHashMap sequences;
    public int currentSequenceId;
    /**
     * Starts with a count of 0, so waiting returns at once until another latch is assigned;
     * waitAllSequences awaits whichever latch the field holds.
     */
    public CountDownLatch pictureLatch;
    public final StringBuilder logBuilder;

    /**
     * Must be set, with a CommonEngine as its context, before waitAllSequences times out, since
     * the timeout path casts it.
     */
    public SingleCaptureController owner;

    public TakePictureSequenceRegistry() {
        this.sequences = new ConcurrentHashMap();
        this.logBuilder = new StringBuilder();
        this.pictureLatch = new CountDownLatch(0);
    }

    public final TakePictureSequence getCurrentSequence() {
        synchronized (LOCK) {
            // Returns null when no sequence is stored under the current id.
            return (TakePictureSequence) this.sequences.get(this.currentSequenceId);
        }
    }

    public final TakePictureSequence getSequence(int sequenceId) {
        synchronized (LOCK) {
            return (TakePictureSequence) this.sequences.get(sequenceId);
        }
    }

    public final TakePictureSequence removeSequence(int sequenceId) {
        synchronized (LOCK) {
            return (TakePictureSequence) this.sequences.remove(Integer.valueOf(sequenceId));
        }
    }

    /**
     * Only a sequence that is in SHUTTER_RECEIVED and is not a video snapshot yields its capture;
     * an unknown id or any other state gives null. A second call for the same id returns null
     * because the state has already advanced. The sequence stays in the map.
     */
    public final CaptureAction consumeCapture(int sequenceId) {
        CaptureAction captureResult;
        synchronized (LOCK) {
            TakePictureSequence sequence = (TakePictureSequence) this.sequences.get(sequenceId);
            if (sequence == null || !sequence.changeState(sequenceId, TakePictureState.CAPTURE_AVAILABLE_RECEIVED)) {
                return null;
            }
            captureResult = sequence.captureResult;
        }
        return captureResult;
    }

    public final boolean hasSequence(int sequenceId) {
        synchronized (LOCK) {
            return this.sequences.containsKey(sequenceId);
        }
    }

    public final String describeSequences() {
        // The builder is reused and reset on each call. The ids follow the map's iteration order,
        // e.g. ids 3 and 7 give "[3 7 ]".
        this.logBuilder.setLength(0);
        this.logBuilder.append("[");
        Object lock = LOCK;
        synchronized (lock) {
            this.sequences.forEach((obj, obj2) -> appendSequenceId(obj, obj2));
        }
        this.logBuilder.append(']');
        return this.logBuilder.toString();
    }

    public final void waitAllSequences() {
        Log.i("TakePictureSequenceController", "waitAllTakePictureSequence");
        boolean result;
        try {
            // await returns false when 7000 ms pass before the latch reaches zero.
            result = this.pictureLatch.await(7000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Log.w("TakePictureSequenceController", "Interrupted while waiting picture callback latch.");
            describeSequences();
            result = false;
        }
        if (!result) {
            Log.e("TakePictureSequenceController", "waitAllTakePictureSequence - fail to receive the picture callback. " + describeSequences());
            
            // Clearing under the lock means lookups made after the timeout find no sequence; the
            // error is reported after the map is empty.
            synchronized (LOCK) {
                sequences.clear();
            }
            
            ((CommonEngine) this.owner.context).onCaptureError(CaptureErrorType.PICTURE_CALLBACK_WAIT_TIMEOUT);
        } else {
            Log.i("TakePictureSequenceController", "waitAllTakePictureSequence - All take picture sequence is completed.");
        }
    }

    /** Kind 11 of the old popup.DispatchConsumer (built only here). */
    private void appendSequenceId(Object obj, Object obj2) {
                TakePictureSequenceRegistry takePictureSequenceRegistry = this;
                Integer num3 = (Integer) obj;
                TakePictureSequence takePictureSequence = (TakePictureSequence) obj2;
                takePictureSequenceRegistry.logBuilder.append(num3).append(' ');
    }
}
