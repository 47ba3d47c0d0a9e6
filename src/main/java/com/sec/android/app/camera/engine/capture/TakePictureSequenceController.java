/*
 * Tracks in-flight still captures by sequence id, each passing STARTED, SHUTTER_RECEIVED,
 * CAPTURE_AVAILABLE_RECEIVED and PICTURE_RECEIVED, with video snapshots skipping
 * capture-available. A caller opens a sequence with startTakePictureSequence, then reports
 * shutter, capture-available and picture events, and the picture event removes the entry. Each
 * shutter re-arms a shared latch that completions and resets count down, so
 * waitAllTakePictureSequence can block up to 10 s for outstanding pictures. A per-sequence timeout
 * on the main looper, armed at the shutter, reports an error through the registered listener.
 */
package com.sec.android.app.camera.engine.capture;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sec.android.app.camera.engine.interfaces.CaptureInfo;
import com.sec.android.app.camera.engine.interfaces.CaptureManager;
import com.sec.android.app.camera.engine.interfaces.InternalCaptureManager;

import logging.DebugLogger;

import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

class TakePictureSequenceController {
    private static final String TAG = "TakePictureSequenceController";
    /**
     * Static, so every controller and every TakePictureSequence (through getSequenceLock)
     * synchronize on one monitor for the map, mLastSequenceId and latch replacement.
     */
    private static final Object mSequenceLock = new Object();

    private static final int PICTURE_CALLBACK_TIMEOUT = 10000;

    /**
     * Buffer reused by dumpQueue; touched only under mSequenceLock because StringBuilder is not
     * synchronized.
     */
    private final StringBuilder mLogBuilder = new StringBuilder();
    /**
     * An entry leaves on completion, cancel, an interrupt or stop before its shutter, or when a
     * timed-out wait clears the map.
     */
    private final ConcurrentHashMap<Integer, TakePictureSequence> mTakePictureSequenceMap;

    /**
     * Starts at zero, so a wait before any shutter returns at once; completions and resets count
     * down whichever latch is current.
     */
    private CountDownLatch mAllPictureCallbackLatch = new CountDownLatch(0);
    /**
     * Not cleared when that sequence is removed, so lookups by it return null once the entry is
     * gone.
     */
    private int mLastSequenceId;
    /**
     * Error paths call it directly, so it has to be registered before any sequence event can fail
     * or time out.
     */
    private InternalCaptureManager.TakePictureSequenceErrorEventListener mTakePictureSequenceErrorEventListener;


    public TakePictureSequenceController() {
        this(new ConcurrentHashMap<>());
    }

    public TakePictureSequenceController(ConcurrentHashMap<Integer, TakePictureSequence> takePictureSequenceMap) {
        mTakePictureSequenceMap = takePictureSequenceMap;
    }

    /**
     * Lists pending ids in map iteration order, each followed by a space: ids 3 and 7 give "[3 7
     * ]" or "[7 3 ]", and an empty map gives "[]".
     */
    private String dumpQueue() {
        synchronized (mSequenceLock) {
            mLogBuilder.setLength(0);
            mLogBuilder.append("[");
            mTakePictureSequenceMap.forEach((key, value) -> mLogBuilder.append(key).append(' '));
            mLogBuilder.append(']');
            return mLogBuilder.toString();
        }
    }

    public void registerTakePictureSequenceErrorEventListener(
            InternalCaptureManager.TakePictureSequenceErrorEventListener listener) {
        mTakePictureSequenceErrorEventListener = listener;
    }

    /**
     * A repeated id replaces the earlier entry. The latch is untouched until this sequence's
     * shutter arrives.
     */
    public void startTakePictureSequence(int sequenceId, CaptureInfo captureInfo) {
        synchronized (mSequenceLock) {
            mLastSequenceId = sequenceId;
            mTakePictureSequenceMap.put(sequenceId, new TakePictureSequence(sequenceId, captureInfo));
        }

        DebugLogger.d(DebugLogger.buildMessage(sequenceId, "startTakePictureSequence [sequenceId : ", "] - "), dumpQueue(),
                TAG);
    }

    /**
     * Removes the entry, counts the latch down whether or not it existed, then moves it to
     * PICTURE_RECEIVED, which cancels its timeout. An unknown id or a rejected move, such as a
     * non-snapshot photo still in SHUTTER_RECEIVED, cancels the timeout and reports an error
     * instead.
     */
    public void completeTakePictureSequence(int sequenceId) {
        TakePictureSequence takePictureSequence = removeTakePictureSequence(sequenceId);
        synchronized (mSequenceLock) {
            // Counting down on every completion, failed ones included, keeps waiters from hanging;
            // countDown on a latch at zero does nothing.
            mAllPictureCallbackLatch.countDown();
        }

        if (takePictureSequence == null ||
                !takePictureSequence.changeState(sequenceId, SequenceState.PICTURE_RECEIVED)) {
            if (takePictureSequence != null) {
                takePictureSequence.removePictureCallbackTimeout();
            }
            mTakePictureSequenceErrorEventListener.onTakePictureSequenceError();
            return;
        }

        DebugLogger.d(DebugLogger.buildMessage(sequenceId, "completeTakePictureSequence [sequenceId : ", "] - "), dumpQueue(),
                TAG);
    }

    /**
     * Returns false quietly for an unknown id and reports an error only when the move is rejected.
     * On success changeState has already armed the 10 s picture timeout.
     */
    public boolean handleShutterReceived(int sequenceId) {
        TakePictureSequence lastTakePictureSequence = getTakePictureSequence(sequenceId);
        if (lastTakePictureSequence == null) {
            return false;
        }

        if (!lastTakePictureSequence.changeState(sequenceId, SequenceState.SHUTTER_RECEIVED)) {
            mTakePictureSequenceErrorEventListener.onTakePictureSequenceError();
            return false;
        }

        synchronized (mSequenceLock) {
            // Re-armed to the count of every pending sequence past its shutter, including this one;
            // one still STARTED is not counted, as its removal counts nothing down. For example,
            // three past their shutter give a count of 3. This replaces any earlier latch.
            mAllPictureCallbackLatch = new CountDownLatch((int) mTakePictureSequenceMap.values().stream()
                    .filter(takePictureSequence -> isShutterCallbackReceived(takePictureSequence)).count());
            return true;
        }
    }

    public boolean handleCaptureAvailableReceived(int sequenceId) {
        // Looked up once: another thread may remove the sequence after the validity check.
        TakePictureSequence takePictureSequence = getTakePictureSequence(sequenceId);
        if (takePictureSequence == null || !isCaptureAvailableCallbackValid(sequenceId)) {
            return false;
        }

        // changeState checks the move again, so this returns false if the state changed after the
        // validity check.
        return takePictureSequence.changeState(sequenceId, SequenceState.CAPTURE_AVAILABLE_RECEIVED);
    }

    /**
     * True only for a mapped sequence in SHUTTER_RECEIVED whose capture type is not
     * VIDEO_SNAPSHOT. The id comparison rejects an entry stored under another key, which an
     * injected map allows.
     */
    public boolean isCaptureAvailableCallbackValid(int sequenceId) {
        TakePictureSequence takePictureSequence = getTakePictureSequence(sequenceId);
        if (takePictureSequence == null || takePictureSequence.getSequenceId() != sequenceId) {
            return false;
        }

        return TakePictureSequence.isStateTransitionValid(takePictureSequence, SequenceState.CAPTURE_AVAILABLE_RECEIVED);
    }

    public boolean isCaptureAvailableCallbackReceived(int sequenceId) {
        TakePictureSequence takePictureSequence = getTakePictureSequence(sequenceId);
        if (takePictureSequence == null) {
            return false;
        }

        return takePictureSequence.getCurrentState().equals(SequenceState.CAPTURE_AVAILABLE_RECEIVED);
    }

    public boolean isValidSequenceId(int sequenceId) {
        synchronized (mSequenceLock) {
            return mTakePictureSequenceMap.containsKey(sequenceId);
        }
    }

    /**
     * Any state past STARTED counts, so a sequence at capture-available is also shutter-received.
     */
    public boolean isShutterCallbackReceived(int sequenceId) {
        TakePictureSequence takePictureSequence = getTakePictureSequence(sequenceId);
        if (takePictureSequence == null) {
            return false;
        }
        return isShutterCallbackReceived(takePictureSequence);
    }

    public boolean isAllTakePictureSequenceCompleted() {
        synchronized (mSequenceLock) {
            return mTakePictureSequenceMap.isEmpty();
        }
    }

    /**
     * Waits on the latch current at call time for up to 10 s. A timeout or an interrupt leaves
     * result false, which drops every pending sequence, STARTED ones included, and reports one
     * error.
     */
    public void waitAllTakePictureSequence() {
        Log.i(TAG, "waitAllTakePictureSequence");
        boolean result = false;
        try {
            result = mAllPictureCallbackLatch.await(PICTURE_CALLBACK_TIMEOUT, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Log.w(TAG, "Interrupted while waiting picture callback latch.");
            dumpQueue();
        }

        if (!result) {
            Log.e(TAG, "waitAllTakePictureSequence - fail to receive the picture callback. " + dumpQueue());
            synchronized (mSequenceLock) {
                mTakePictureSequenceMap.clear();
            }
            mTakePictureSequenceErrorEventListener.onTakePictureSequenceError();
        } else {
            Log.i(TAG, "waitAllTakePictureSequence - All take picture sequence is completed.");
        }
    }

    /**
     * Resetting cancels the timeout and, if the sequence was past its shutter, counts the latch
     * down so a waiter is not held for a picture that will not come. An unknown id does nothing.
     */
    public void handleTakePictureCanceled(int sequenceId) {
        Log.i(TAG, "handleTakePictureCancelled");
        Optional.ofNullable(removeTakePictureSequence(sequenceId))
                .ifPresent(takePictureSequence -> {
                    takePictureSequence.resetTakePictureSequence();
                    Log.w(TAG, "handleTakePictureCancelled - take picture sequence is removed. [sequenceId : "
                            + sequenceId + "] - " + dumpQueue());
                });
    }

    /**
     * Acts only on the last started sequence and removes it only while still STARTED, as such a
     * sequence was never counted in a latch; one past its shutter stays pending with its timeout
     * armed.
     */
    public void handleTakePictureInterrupted() {
        Log.i(TAG, "handleTakePictureInterrupted");
        Optional.ofNullable(getLastTakePictureSequence())
                .ifPresent(takePictureSequence -> {
                    if (!isShutterCallbackReceived(takePictureSequence)) {
                        removeTakePictureSequence(takePictureSequence.getSequenceId());
                        Log.w(TAG, "handleTakePictureInterrupted - take picture sequence is removed. [sequenceId : "
                                + takePictureSequence.getSequenceId() + "] - " + dumpQueue());
                    }
                });
    }

    /**
     * Like the interrupt handler, but a last sequence past its shutter keeps its entry and loses
     * only its timeout, so it still counts toward the latch until completed or reset.
     */
    public void handleTakePictureStopped() {
        Log.i(TAG, "handleTakePictureStopped");
        Optional.ofNullable(getLastTakePictureSequence())
                .ifPresent(takePictureSequence -> {
                    if (!isShutterCallbackReceived(takePictureSequence)) {
                        removeTakePictureSequence(takePictureSequence.getSequenceId());
                    } else {
                        takePictureSequence.removePictureCallbackTimeout();
                    }

                    Log.w(TAG, "handleTakePictureStopped - take picture sequence is removed. [sequenceId : "
                            + takePictureSequence.getSequenceId() + "] - " + dumpQueue());
                });
    }

    private TakePictureSequence getLastTakePictureSequence() {
        synchronized (mSequenceLock) {
            return mTakePictureSequenceMap.get(mLastSequenceId);
        }
    }

    private TakePictureSequence getTakePictureSequence(int sequenceId) {
        synchronized (mSequenceLock) {
            return mTakePictureSequenceMap.get(sequenceId);
        }
    }

    private TakePictureSequence removeTakePictureSequence(int sequenceId) {
        synchronized (mSequenceLock) {
            return mTakePictureSequenceMap.remove(sequenceId);
        }
    }

    /**
     * Same test the latch uses when it is re-armed.
     */
    private boolean isShutterCallbackReceived(TakePictureSequence takePictureSequence) {
        return !takePictureSequence.getCurrentState().equals(SequenceState.STARTED);
    }

    /**
     * Throws rather than returning null for an unknown id; isValidSequenceId can be checked first.
     */
    public CaptureInfo getCaptureInfo(int sequenceId) {
        TakePictureSequence takePictureSequence = getTakePictureSequence(sequenceId);
        if (takePictureSequence == null) {
            throw new RuntimeException("Fail to get the capture info");
        }

        return takePictureSequence.getCaptureInfo();
    }

    /**
     * Throws once the last started sequence has left the map, even while others are pending.
     */
    public CaptureInfo getLastCaptureInfo() {
        TakePictureSequence takePictureSequence = getLastTakePictureSequence();
        if (takePictureSequence == null) {
            throw new RuntimeException("Fail to get the capture info");
        }

        return takePictureSequence.getCaptureInfo();
    }

    /**
     * Includes entries still STARTED, which the latch does not count.
     */
    public int getPendingPictureSequenceCount() {
        synchronized (mSequenceLock) {
            return mTakePictureSequenceMap.size();
        }
    }

    public enum SequenceState {
        STARTED,
        SHUTTER_RECEIVED,
        CAPTURE_AVAILABLE_RECEIVED,
        PICTURE_RECEIVED
    }

    /**
     * State of one request; an inner class so its reset and timeout runnable reach this
     * controller's latch and listener.
     */
    public class TakePictureSequence implements Cloneable {
        private final int mSequenceId;
        private final CaptureInfo mCaptureInfo;

        /**
         * Bound to the main looper, so the timeout runs on the main thread whichever thread called
         * changeState.
         */
        private final Handler mHandler = new Handler(Looper.getMainLooper());
        /**
         * One per sequence, so removeCallbacks cancels only this sequence's timeout.
         */
        private final PictureCallbackTimeoutRunnable mPictureCallbackTimeoutRunnable;

        private SequenceState mCurrentState = SequenceState.STARTED;

        public TakePictureSequence(int sequenceId, CaptureInfo info) {
            mPictureCallbackTimeoutRunnable = new PictureCallbackTimeoutRunnable(sequenceId);
            mSequenceId = sequenceId;
            mCaptureInfo = info;
        }

        public static boolean isStateTransitionValid(TakePictureSequence takePictureSequence, SequenceState nextSequenceState) {
            return takePictureSequence.isValidNextSequenceState(nextSequenceState);
        }

        /**
         * STARTED accepts only SHUTTER_RECEIVED; SHUTTER_RECEIVED accepts PICTURE_RECEIVED for a
         * video snapshot, otherwise only CAPTURE_AVAILABLE_RECEIVED; CAPTURE_AVAILABLE_RECEIVED
         * accepts only PICTURE_RECEIVED; PICTURE_RECEIVED accepts nothing.
         */
        private boolean isValidNextSequenceState(SequenceState nextSequenceState) {
            switch (getCurrentState()) {
                case STARTED:
                    return nextSequenceState == SequenceState.SHUTTER_RECEIVED;
                case SHUTTER_RECEIVED:
                    if (mCaptureInfo.getCaptureType() == CaptureManager.CaptureType.VIDEO_SNAPSHOT) {
                        return nextSequenceState == SequenceState.PICTURE_RECEIVED;
                    }
                    return nextSequenceState == SequenceState.CAPTURE_AVAILABLE_RECEIVED;
                case CAPTURE_AVAILABLE_RECEIVED:
                    return nextSequenceState == SequenceState.PICTURE_RECEIVED;
                default:
                    return false;
            }
        }

        /**
         * A mismatched id or disallowed move logs a warning and changes nothing. Entering
         * SHUTTER_RECEIVED posts the timeout, entering PICTURE_RECEIVED removes it, and
         * CAPTURE_AVAILABLE_RECEIVED leaves it running.
         */
        public boolean changeState(int sequenceId, SequenceState nextState) {
            if (getSequenceId() != sequenceId) {
                Log.w(TAG, "changeState : Invalid sequenceId - current sequenceId : " + getSequenceId() +
                        ", invalid sequenceId : " + sequenceId);
                return false;
            }

            if (!isValidNextSequenceState(nextState)) {
                Log.w(TAG, "changeState : Invalid next state - " + nextState.name());
                return false;
            }

            switch (nextState) {
                case SHUTTER_RECEIVED:
                    // SHUTTER_RECEIVED is reachable only from STARTED, so changeState posts this
                    // at most once per sequence.
                    mHandler.postDelayed(mPictureCallbackTimeoutRunnable, PICTURE_CALLBACK_TIMEOUT);
                    break;
                case PICTURE_RECEIVED:
                    mHandler.removeCallbacks(mPictureCallbackTimeoutRunnable);
                    break;
            }

            Log.d(TAG, "changeState : " + mCurrentState.name() + " -> " +
                    nextState.name() + " [sequenceId :" + sequenceId + "]");
            mCurrentState = nextState;

            return true;
        }

        public SequenceState getCurrentState() {
            return mCurrentState;
        }

        public int getSequenceId() {
            return mSequenceId;
        }

        public CaptureInfo getCaptureInfo() {
            return mCaptureInfo;
        }

        /**
         * Handler.hasCallbacks needs Android API level 29 or later.
         */
        public void removePictureCallbackTimeout() {
            if (mHandler.hasCallbacks(mPictureCallbackTimeoutRunnable)) {
                mHandler.removeCallbacks(mPictureCallbackTimeoutRunnable);
            }
        }

        /**
         * Counts down only past STARTED, since only such sequences were included when the latch
         * was armed.
         */
        public void resetTakePictureSequence() {
            Log.w(TAG, "resetTakePictureSequence - " + mSequenceId);

            mHandler.removeCallbacks(mPictureCallbackTimeoutRunnable);
            synchronized (TakePictureSequenceController.getSequenceLock()) {
                if (getCurrentState() != SequenceState.STARTED) {
                    // Lowers whichever latch is current, possibly one re-armed after this
                    // sequence's shutter.
                    TakePictureSequenceController.getAllPictureCallbackLatch(TakePictureSequenceController.this)
                            .countDown();
                    Log.d(TAG, "resetTakePictureSequence - mAllPictureCallbackLatch size : " +
                            TakePictureSequenceController.getAllPictureCallbackLatch(TakePictureSequenceController.this)
                                    .getCount());
                }
            }
        }

        @Override
        public TakePictureSequence clone() {
            try {
                return (TakePictureSequence) super.clone();
            } catch (CloneNotSupportedException ignored) {
            }
            return this;
        }
    }

    /**
     * Only reports the error; it neither removes the sequence nor counts the latch down.
     */
    public class PictureCallbackTimeoutRunnable implements Runnable {
        private final int mSequenceId;

        public PictureCallbackTimeoutRunnable(int sequenceId) {
            mSequenceId = sequenceId;
        }

        @Override
        public void run() {
            Log.e(TAG, "PictureCallback timeout, [" + mSequenceId + "] " +
                    "picture not received.");
            TakePictureSequenceController.getTakePictureSequenceErrorEventListener(TakePictureSequenceController.this)
                    .onTakePictureSequenceError();
        }
    }

    /**
     * These static accessors let the inner classes reach the outer latch, listener and lock.
     */
    public static CountDownLatch getAllPictureCallbackLatch(TakePictureSequenceController controller) {
        return controller.mAllPictureCallbackLatch;
    }

    public static InternalCaptureManager.TakePictureSequenceErrorEventListener getTakePictureSequenceErrorEventListener(
            TakePictureSequenceController controller) {
        return controller.mTakePictureSequenceErrorEventListener;
    }

    public static Object getSequenceLock() {
        return mSequenceLock;
    }
}
