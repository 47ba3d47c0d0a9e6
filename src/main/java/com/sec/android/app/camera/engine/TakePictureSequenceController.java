/*
 * Tracks in-flight still captures by sequence id. Each capture moves strictly STARTED,
 * SHUTTER_RECEIVED, CAPTURE_AVAILABLE_RECEIVED, PICTURE_RECEIVED. startTakePictureSequence adds an
 * entry and records it as the last one. A shutter arms a ten-second main-looper timeout and
 * resizes a shared latch. Completion removes the entry, counts the latch down and cancels the
 * timeout. waitAllTakePictureSequence blocks on that latch; on timeout it drops every entry and
 * reports an error. Errors go to the registered listener, which must be set before any failure
 * path runs. All map access is guarded by one lock.
 */
package com.sec.android.app.camera.engine;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sec.android.app.camera.engine.interfaces.InternalEngine;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

class TakePictureSequenceController {

    /**
     * Milliseconds, so ten seconds. The same value bounds both the per-sequence handler timeout
     * and the latch wait.
     */
    private static final int PICTURE_CALLBACK_TIMEOUT = 10 * 1000;
    private static final String TAG = "TakePictureSequenceController";
    /**
     * Static, so every controller instance shares this one lock.
     */
    private static final Object mSequenceLock = new Object();

    private InternalEngine.TakePictureSequenceErrorEventListener mTakePictureSequenceErrorEventListener;
    private final ConcurrentHashMap<Integer, TakePictureSequence> mTakePictureSequenceMap;
    /**
     * Starts at zero, so waiting before any shutter returns at once as completed.
     */
    private CountDownLatch mAllPictureCallbackLatch;
    /**
     * Reused for every dump, which is why it is only touched while holding the lock.
     */
    private final StringBuilder mLogBuilder;
    /**
     * Defaults to 0 until the first start; once its entry is removed, lookups through it return
     * null.
     */
    private int mLastSequenceId;

    public TakePictureSequenceController() {
        this(new ConcurrentHashMap<>());
    }

    /**
     * The given map is kept as is rather than copied, so the caller shares it.
     */
    public TakePictureSequenceController(ConcurrentHashMap<Integer, TakePictureSequence> sequenceMap) {
        mLogBuilder = new StringBuilder();
        mAllPictureCallbackLatch = new CountDownLatch(0);
        mTakePictureSequenceMap = sequenceMap;
    }

    /**
     * Builds a bracketed list of the tracked ids for logging, e.g. "[3 4 ]", in the map's
     * iteration order.
     */
    private String dumpQueue() {
        synchronized (mSequenceLock) {
            mLogBuilder.setLength(0);
            mLogBuilder.append("[");
            mTakePictureSequenceMap.forEach((k, v) -> {
                mLogBuilder.append(k);
                mLogBuilder.append(' ');
            });
            mLogBuilder.append(']');
            return mLogBuilder.toString();
        }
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
     * The entry is removed before its state changes, and the latch is counted down even when no
     * entry exists. If the move to PICTURE_RECEIVED fails, the pending timeout is cancelled here
     * by hand and the listener is told. On success, changeState itself has already removed the
     * timeout.
     */
    public void completeTakePictureSequence(int sequenceId) {
        TakePictureSequence takePictureSequence = removeTakePictureSequence(sequenceId);
        synchronized (mSequenceLock) {
            mAllPictureCallbackLatch.countDown();
        }
        if (takePictureSequence == null || !takePictureSequence.changeState(sequenceId, SequenceState.PICTURE_RECEIVED)) {
            if (takePictureSequence != null) {
                takePictureSequence.removePictureCallbackTimeout();
            }
            mTakePictureSequenceErrorEventListener.onTakePictureSequenceError();
        } else {
            Log.i(TAG, "completeTakePictureSequence [sequenceId : " + sequenceId + "] - " + dumpQueue());
        }
    }

    /**
     * Unlike the boolean handlers, a missing id throws instead of reporting through the listener.
     */
    public InternalEngine.CaptureInfo getCaptureInfo(int sequenceId) {
        TakePictureSequence takePictureSequence = getTakePictureSequence(sequenceId);
        if (takePictureSequence == null) {
            throw new RuntimeException("Fail to get the capture info");
        }
        return takePictureSequence.getCaptureInfo();
    }

    public InternalEngine.CaptureInfo getLastCaptureInfo() {
        TakePictureSequence takePictureSequence = getLastTakePictureSequence();
        if (takePictureSequence == null) {
            throw new RuntimeException("Fail to get the capture info");
        }
        return takePictureSequence.getCaptureInfo();
    }

    /**
     * The transition is checked with isValidNextState first. An out-of-order event therefore
     * returns false without changeState's warning and without calling the error listener, unlike
     * the shutter and picture paths.
     */
    public boolean handleCaptureAvailableReceived(int sequenceId) {
        TakePictureSequence takePictureSequence = getTakePictureSequence(sequenceId);
        return takePictureSequence != null &&
                takePictureSequence.getSequenceId() == sequenceId &&
                TakePictureSequence.isValidNextState(takePictureSequence, SequenceState.CAPTURE_AVAILABLE_RECEIVED) &&
                takePictureSequence.changeState(sequenceId, SequenceState.CAPTURE_AVAILABLE_RECEIVED);
    }

    public boolean handleShutterReceived(int sequenceId) {
        TakePictureSequence takePictureSequence = getTakePictureSequence(sequenceId);
        // A missing entry or an invalid transition reports an error. Success arms the timeout
        // through changeState before the latch is rebuilt.
        if (takePictureSequence == null || !takePictureSequence.changeState(sequenceId, SequenceState.SHUTTER_RECEIVED)) {
            mTakePictureSequenceErrorEventListener.onTakePictureSequenceError();
            return false;
        } else {
            synchronized (mSequenceLock) {
                // Each shutter replaces the latch with one sized to every sequence in the map whose
                // shutter has arrived, this one included; one still STARTED is not counted, as its
                // removal counts nothing down. For example, two captures past their shutter give a
                // count of 2. A thread already waiting keeps the old latch.
                mAllPictureCallbackLatch = new CountDownLatch((int) mTakePictureSequenceMap.values().stream()
                        .filter(sequence -> sequence.getCurrentState() != SequenceState.STARTED).count());
                return true;
            }
        }
    }

    /**
     * Removes the last sequence only while it is still STARTED, when no timeout has been posted
     * for it. Later states are left to their own callbacks.
     */
    public void handleTakePictureInterrupted() {
        Log.i(TAG, "handleTakePictureInterrupted");

        TakePictureSequence takePictureSequence = getLastTakePictureSequence();
        SequenceState currentState = takePictureSequence == null ? null : takePictureSequence.getCurrentState();
        if (currentState == SequenceState.STARTED) {
            removeTakePictureSequence(takePictureSequence.getSequenceId());
            Log.w(TAG, "handleTakePictureInterrupted - take picture sequence is removed. [sequenceId : " +
                    takePictureSequence.getSequenceId() + "] - " + dumpQueue());
        }
    }

    /**
     * Drops the last sequence in any state. The timeout is cleared only past STARTED, because only
     * SHUTTER_RECEIVED posts it.
     */
    public void handleTakePictureStopped() {
        Log.i(TAG, "handleTakePictureStopped");

        TakePictureSequence takePictureSequence = getLastTakePictureSequence();
        if (takePictureSequence != null) {
            if (takePictureSequence.getCurrentState() != SequenceState.STARTED) {
                takePictureSequence.removePictureCallbackTimeout();
            }
            removeTakePictureSequence(takePictureSequence.getSequenceId());
            Log.w(TAG, "handleTakePictureStopped - take picture sequence is removed. [sequenceId : " +
                    takePictureSequence.getSequenceId() + "] - " + dumpQueue());
        }
    }

    public boolean isAllTakePictureSequenceCompleted() {
        synchronized (mSequenceLock) {
            return mTakePictureSequenceMap.isEmpty();
        }
    }

    /**
     * Returns true when the id is currently tracked in the map.
     */
    public boolean isTakePictureSequenceIdAvailable(int sequenceId) {
        synchronized (mSequenceLock) {
            return mTakePictureSequenceMap.containsKey(sequenceId);
        }
    }

    /**
     * True once the tracked sequence has passed STARTED; an unknown id gives false.
     */
    public boolean isValidTakePictureSequenceComplete(int sequenceId) {
        TakePictureSequence takePictureSequence = getTakePictureSequence(sequenceId);
        return takePictureSequence != null && takePictureSequence.getCurrentState() != SequenceState.STARTED;
    }

    public void registerTakePictureSequenceErrorEventListener(InternalEngine.TakePictureSequenceErrorEventListener lsn) {
        mTakePictureSequenceErrorEventListener = lsn;
    }

    /**
     * The new entry replaces any entry already stored under the same id.
     */
    public void startTakePictureSequence(int sequenceId, InternalEngine.CaptureInfo captureInfo) {
        synchronized (mSequenceLock) {
            mLastSequenceId = sequenceId;
            mTakePictureSequenceMap.put(sequenceId, new TakePictureSequence(sequenceId, captureInfo));
        }
        Log.i(TAG, "startTakePictureSequence [sequenceId : " + sequenceId + "] - " + dumpQueue());
    }

    /**
     * An interrupt is handled like a timeout. A false result clears every tracked sequence without
     * cancelling their pending timeouts, then reports one error.
     */
    public void waitAllTakePictureSequence() {
        Log.i(TAG, "waitAllTakePictureSequence");
        boolean isCompleted;

        try {
            isCompleted = mAllPictureCallbackLatch.await(PICTURE_CALLBACK_TIMEOUT, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Log.w(TAG, "Interrupted while waiting picture callback latch.");
            dumpQueue();
            isCompleted = false;
        }

        if (!isCompleted) {
            Log.e(TAG, "waitAllTakePictureSequence - fail to receive the picture callback. " + dumpQueue());
            synchronized (mSequenceLock) {
                mTakePictureSequenceMap.clear();
            }

            mTakePictureSequenceErrorEventListener.onTakePictureSequenceError();
        } else {
            Log.i(TAG, "waitAllTakePictureSequence - All take picture sequence is completed.");
        }
    }

    public enum SequenceState {
        STARTED, SHUTTER_RECEIVED, CAPTURE_AVAILABLE_RECEIVED, PICTURE_RECEIVED
    }

    /**
     * A non-static inner class, so its timeout runnable can reach the enclosing controller's
     * listener. The handler is bound to the main looper, so timeouts fire on the main thread.
     */
    public class TakePictureSequence implements Cloneable {
        private final Handler mHandler;
        private final PictureCallbackTimeoutRunnable mPictureCallbackTimeoutRunnable;
        private InternalEngine.CaptureInfo mCaptureInfo;
        private SequenceState mCurrentState;
        private int mSequenceId;

        @Override
        public TakePictureSequence clone() {
            try {
                return (TakePictureSequence) super.clone();
            } catch (CloneNotSupportedException e) {
                return this;
            }
        }

        public TakePictureSequence(int sequenceId, InternalEngine.CaptureInfo captureInfo) {
            mCurrentState = SequenceState.STARTED;
            mHandler = new Handler(Looper.getMainLooper());
            mPictureCallbackTimeoutRunnable = new PictureCallbackTimeoutRunnable(sequenceId);
            mSequenceId = sequenceId;
            mCaptureInfo = captureInfo;
        }

        public static boolean isValidNextState(TakePictureSequence takePictureSequence, SequenceState nextState) {
            return takePictureSequence.isValidNextSequenceState(nextState);
        }

        /**
         * Each state allows exactly one successor, so no step can be skipped or repeated;
         * PICTURE_RECEIVED allows none.
         */
        private boolean isValidNextSequenceState(SequenceState nextState) {
            switch (getCurrentState()) {
                case STARTED:
                    return nextState == SequenceState.SHUTTER_RECEIVED;
                case SHUTTER_RECEIVED:
                    return nextState == SequenceState.CAPTURE_AVAILABLE_RECEIVED;
                case CAPTURE_AVAILABLE_RECEIVED:
                    return nextState == SequenceState.PICTURE_RECEIVED;
                default:
                    return false;
            }
        }

        /**
         * The id is checked first and the transition second. Side effects happen only on success:
         * entering SHUTTER_RECEIVED posts the timeout and entering PICTURE_RECEIVED removes it.
         * The state is assigned after the log so the message shows the old and new state.
         */
        public boolean changeState(int sequenceId, SequenceState nextState) {
            if (getSequenceId() != sequenceId) {
                Log.w(TAG, "changeState : Invalid sequenceId - current sequenceId : " +
                        getSequenceId() + ", invalid sequenceId : " + sequenceId);
                return false;
            } else if (!isValidNextSequenceState(nextState)) {
                Log.w(TAG, "changeState : Invalid next state - " + nextState.name());
                return false;
            } else {
                switch (nextState) {
                    case SHUTTER_RECEIVED:
                        mHandler.postDelayed(mPictureCallbackTimeoutRunnable, PICTURE_CALLBACK_TIMEOUT);
                        break;
                    case PICTURE_RECEIVED:
                        mHandler.removeCallbacks(mPictureCallbackTimeoutRunnable);
                        break;
                    default:
                        break;
                }
                Log.d(TAG, "changeState : " + mCurrentState.name() + " -> " + nextState.name() +
                        " [sequenceId :" + sequenceId + "]");
                mCurrentState = nextState;
                return true;
            }
        }

        public InternalEngine.CaptureInfo getCaptureInfo() {
            return mCaptureInfo;
        }

        public SequenceState getCurrentState() {
            return mCurrentState;
        }

        public int getSequenceId() {
            return mSequenceId;
        }

        /**
         * Safe to call whether or not a timeout was ever posted.
         */
        public void removePictureCallbackTimeout() {
            if (mHandler.hasCallbacks(mPictureCallbackTimeoutRunnable)) {
                mHandler.removeCallbacks(mPictureCallbackTimeoutRunnable);
            }
        }
    }

    /**
     * Runs on the main looper ten seconds after a shutter unless the picture arrives first. It
     * only reports the error and leaves the entry in the map.
     */
    public class PictureCallbackTimeoutRunnable implements Runnable {
        private final int mSequenceId;

        public PictureCallbackTimeoutRunnable(int sequenceId) {
            mSequenceId = sequenceId;
        }

        @Override
        public void run() {
            Log.e(TAG, "PictureCallback timeout, [" + mSequenceId + "] picture not received.");
            // The listener is read when the timeout fires, so one registered after the shutter is
            // still used.
            getErrorEventListener(TakePictureSequenceController.this).onTakePictureSequenceError();
        }
    }

    public static InternalEngine.TakePictureSequenceErrorEventListener getErrorEventListener(TakePictureSequenceController controller) {
        return controller.mTakePictureSequenceErrorEventListener;
    }
}
