/*
 * Runs engine requests on a single worker thread, building each one from a RequestId and an
 * optional parameter through RequestBuilder. Before each request runs, the pool checks it against
 * the engine's state and capture state, discards mismatches, and applies any initial states. After
 * each request, the pool may hold the worker for a blocking request until notify, interrupt or
 * timeout, then applies the next states and reports an empty queue. A lock taken in beforeExecute
 * and released in afterExecute lets prepareToStop shut the pool down only between requests; queued
 * leftovers are replayed on the UI thread. Call start before adding requests and prepareToStop
 * before stop.
 */
package com.sec.android.app.camera.engine.core.request;

import android.os.Looper;
import android.util.Log;

import com.sec.android.app.camera.engine.core.interfaces.CameraDeviceManager;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.core.interfaces.RequestQueue;
import com.sec.android.app.camera.engine.interfaces.InternalCaptureManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.InternalRecordingManager;
import com.sec.android.app.camera.engine.interfaces.RequestId;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class RequestQueueImpl implements RequestQueue {
    private static final String TAG = "RequestQueue";
    /**
     * How long prepareToStop waits for the pool to terminate after shutdownNow.
     */
    private static final int SHUTDOWN_TIMEOUT_IN_SECOND = 60;
    /**
     * Held by whichever thread is running a request, from beforeExecute through afterExecute.
     * prepareToStop takes it so that shutdownNow happens only while no request is mid-run.
     */
    private final ReentrantLock mRequestLock = new ReentrantLock(true);
    private final InternalEngine mEngine;
    private final InternalCaptureManager mCaptureManager;
    private final InternalRecordingManager mRecordingManager;
    private final CameraDeviceManager mCameraDeviceManager;
    private final MakerProvider mMakerProvider;
    /**
     * With a count of 0, afterExecute passes straight through. prepareToStop swaps in a count-1
     * latch, so the worker pauses after its current request (for up to BLOCKING_REQUEST_TIME_OUT)
     * instead of starting the next one before shutdownNow drains the queue.
     */
    private CountDownLatch mStopLatch = new CountDownLatch(0);
    /**
     * Null until start and again after stop, and every public method checks for that first.
     */
    private RequestThreadPool mExecutor;
    private EventListener mEventListener;

    public RequestQueueImpl(InternalEngine engine, InternalCaptureManager captureManager,
                            InternalRecordingManager recordingManager, CameraDeviceManager cameraDeviceManager,
                            MakerProvider makerProvider) {
        mEngine = engine;
        mCaptureManager = captureManager;
        mRecordingManager = recordingManager;
        mCameraDeviceManager = cameraDeviceManager;
        mMakerProvider = makerProvider;
    }

    /**
     * For queued ids 5 and 7 this gives "Queue size = 2 [5 7 ]". It casts every entry to Request.
     */
    private String dumpQueue(List<Runnable> queue) {
        StringBuilder builder = new StringBuilder();
        builder.append("Queue size = ");
        builder.append(queue.size());
        builder.append(" [");
        for (Runnable r : queue) {
            builder.append(((Request) r).getRequestId().getId());
            builder.append(" ");
        }
        builder.append("]");
        return builder.toString();
    }

    /**
     * Runs the request on the calling thread but still passes through the pool's hooks, so the
     * state checks, the lock, the state changes and any blocking wait all apply on this thread.
     */
    private void executeOnUiThread(Request requestItem) {
        if (mExecutor == null) {
            Log.w(TAG, "executeOnUiThread : " + requestItem.getRequestId() + " - Queue is not running. Return.");
            return;
        }

        // A request already in progress has set mCurrentRequestId, so this one is dropped rather
        // than overlapping it.
        if (!mExecutor.isRequestRunning()) {
            Looper mainLooper = mEngine.getCameraContext().getActivity().getMainLooper();
            mExecutor.beforeExecute(mainLooper.getThread(), requestItem);
            requestItem.run();
            mExecutor.afterExecute(requestItem, null);
        } else {
            Log.w(TAG, "executeOnUiThread : ignored because another request is running on UiThread.");
        }
    }

    @Override
    public void addRequest(RequestId requestId) {
        Log.i(TAG, "addRequest : " + requestId.name());

        if (mExecutor == null) {
            Log.w(TAG, "addRequest : Queue is not running. Return.");
            return;
        }

        // After shutdown, the pool's DiscardPolicy would silently drop new work. Such requests are
        // run inline instead, and only when the caller is the UI thread.
        if (mExecutor.isShutdown()) {
            Looper mainLooper = mEngine.getCameraContext().getActivity().getMainLooper();
            Thread uiThread = mainLooper.getThread();
            Thread currentThread = Thread.currentThread();
            if (currentThread == uiThread) {
                Request request = RequestBuilder.buildRequest(mEngine, mCaptureManager, mRecordingManager, mCameraDeviceManager,
                        mMakerProvider, requestId);
                executeOnUiThread(request);
            } else {
                Log.w(TAG, "addRequest : Can't handle this request because it is NOT added on UiThread.");
            }
        } else {
            // Goes into the unbounded FIFO queue and runs after any requests already pending.
            mExecutor.execute(RequestBuilder.buildRequest(mEngine, mCaptureManager, mRecordingManager, mCameraDeviceManager,
                    mMakerProvider, requestId));
        }
    }

    @Override
    public void addRequest(RequestId requestId, Object param) {
        Log.i(TAG, "addRequest : " + requestId.name() + ", " + param);

        if (mExecutor == null) {
            Log.w(TAG, "addRequest : Queue is not running. Return.");
            return;
        }

        // Same routing as the parameterless overload; the parameter is only forwarded to the
        // builder.
        if (mExecutor.isShutdown()) {
            Looper mainLooper = mEngine.getCameraContext().getActivity().getMainLooper();
            Thread uiThread = mainLooper.getThread();
            Thread currentThread = Thread.currentThread();
            if (currentThread == uiThread) {
                Request request = RequestBuilder.buildRequest(mEngine, mCaptureManager, mRecordingManager, mCameraDeviceManager,
                        mMakerProvider, requestId, param);
                executeOnUiThread(request);
            } else {
                Log.w(TAG, "addRequest : Can't handle this request because it is NOT added on UiThread.");
            }
        } else {
            mExecutor.execute(RequestBuilder.buildRequest(mEngine, mCaptureManager, mRecordingManager, mCameraDeviceManager,
                    mMakerProvider, requestId, param));
        }
    }

    @Override
    public void interruptRequest(RequestId requestId) {
        Log.i(TAG, "interruptRequest : " + requestId.name());

        if (mExecutor == null) {
            Log.w(TAG, "interruptRequest : Queue is not running.");
            return;
        }

        // This affects only the request currently running with that id. Queued requests with the
        // same id are untouched.
        mExecutor.interrupt(requestId);
    }

    @Override
    public boolean isEmpty() {
        if (mExecutor == null) {
            Log.w(TAG, "isEmpty : Queue is not running.");
            return true;
        }

        // Only counts pending requests; a request that is running is no longer in the queue.
        return mExecutor.getQueue().isEmpty();
    }

    @Override
    public boolean isRequested(RequestId requestId) {
        if (mExecutor == null) {
            Log.w(TAG, "isRequested : Queue is not running.");
            return false;
        }

        // Matches by numeric id among pending requests only, so a running request does not count
        // as requested.
        for (Runnable r : mExecutor.getQueue()) {
            Request request = (Request)r;
            if (request.getRequestId().getId() == requestId.getId()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isShutdown() {
        if (mExecutor == null) {
            Log.w(TAG, "isShutdown : Queue is not running.");
            return true;
        }
        return mExecutor.isShutdown();
    }

    @Override
    public boolean isWaiting(RequestId requestId) {
        if (mExecutor == null) {
            Log.w(TAG, "isWaiting : Queue is not running.");
            return false;
        }
        // True only while the running request with this id has finished execute but has not yet
        // been signaled.
        return mExecutor.isWaiting(requestId);
    }

    @Override
    public void notifyRequest(RequestId requestId) {
        Log.i(TAG, "notifyRequest : " + requestId.name());

        if (mExecutor == null) {
            Log.w(TAG, "notifyRequest : Queue is not running.");
            return;
        }

        // Releases the blocking wait of the running request with this id. A notify that arrives
        // during execute already sets the signal, so the later wait is skipped.
        mExecutor.notify(requestId);
    }

    @Override
    public void prepareToStop() {
        if (mExecutor == null) {
            Log.w(TAG, "prepareToStop : Queue is not running. Return.");
            return;
        }

        Log.i(TAG, "prepareToStop : RequestLock - isLocked = " + mRequestLock.isLocked());
        // The new latch must exist before the interrupt lets the worker reach afterExecute, or the
        // worker could pass the old count-0 latch and start the next request.
        mStopLatch = new CountDownLatch(1);
        // Wakes an interruptible blocking wait so the worker can reach afterExecute and release
        // mRequestLock.
        mExecutor.interruptCurrentRequest();

        List<Runnable> reqnotExecuted = null;
        // Blocks until the request in progress, if any, has released the lock in afterExecute.
        mRequestLock.lock();
        try {
            Log.i(TAG, "prepareToStop : shutdownNow");
            // Returns the queued requests that never started and interrupts the worker, which can
            // cut its latch wait short.
            reqnotExecuted = mExecutor.shutdownNow();
            Log.i(TAG, "prepareToStop : " + dumpQueue(reqnotExecuted));
        } finally {
            mRequestLock.unlock();
            // Counted down in finally so the paused worker is released even if shutdownNow throws.
            mStopLatch.countDown();
        }

        Log.i(TAG, "prepareToStop : awaitTermination");
        try {
            boolean awaitTermination = mExecutor.awaitTermination(SHUTDOWN_TIMEOUT_IN_SECOND, TimeUnit.SECONDS);
            Log.i(TAG, "prepareToStop : awaitTermination = " + awaitTermination);
        } catch (InterruptedException e) {
            Log.e(TAG, "prepareToStop : awaitTermination interrupted.");
        }

        // Each leftover request is posted to the UI thread. There, executeOnUiThread and
        // beforeExecute re-check it against the engine state, which may have changed meanwhile.
        if (!reqnotExecuted.isEmpty()) {
            for (Runnable r : reqnotExecuted) {
                mEngine.getCameraContext().getActivity().runOnUiThread(() -> executeOnUiThread((Request) r));
            }
        }

        // The listener is told even when awaitTermination timed out or was interrupted.
        Optional.ofNullable(mEventListener).ifPresent(RequestQueue.EventListener::onStopPrepared);
    }

    @Override
    public boolean removeRequest(RequestId requestId) {
        Log.i(TAG, "removeRequest : " + requestId.name());

        if (mExecutor == null) {
            Log.w(TAG, "removeRequest : Queue is not running.");
            return false;
        }

        // Removes only the first pending match; a running request cannot be removed this way.
        for (Runnable r : mExecutor.getQueue()) {
            Request request = (Request)r;
            if (request.getRequestId().getId() == requestId.getId()) {
                if (mExecutor.remove(r)) {
                    mExecutor.dumpQueue(-1);
                    return true;
                }
            }
        }
        Log.w(TAG, "Failed to remove : " + requestId.name());
        return false;
    }

    @Override
    public void setEventListener(EventListener eventListener) {
        mEventListener = eventListener;
    }

    @Override
    public void start() {
        // A live pool is kept as is. A pool that is shut down, terminating or terminated is
        // replaced, along with its lock state.
        if (mExecutor == null || mExecutor.isShutdown() || mExecutor.isTerminated() || mExecutor.isTerminating()) {
            mExecutor = new RequestThreadPool();
        }
    }

    @Override
    public void stop() {
        if (mExecutor == null) {
            Log.w(TAG, "stop - Queue is not running. Return.");
            return;
        }

        // The executor is only cleared once the pool has fully terminated, so prepareToStop must
        // have run and finished first.
        if (!mExecutor.isTerminated()) {
            Log.w(TAG, "stop - queue is not terminated. cannot stop.");
            return;
        }

        mExecutor = null;
    }

    /**
     * The signal, interrupt and current-id flags are guarded by mBlockingRequestLock and describe
     * only the request currently running.
     */
    public class RequestThreadPool extends ThreadPoolExecutor {
        private final ReentrantLock mBlockingRequestLock = new ReentrantLock();
        private final Condition mBlockCondition = mBlockingRequestLock.newCondition();
        private final StringBuilder mLogBuilder = new StringBuilder();
        /**
         * True whenever no blocking wait is pending. beforeExecute sets it to false for each
         * accepted request.
         */
        private boolean mIsSignaled = true;
        private boolean mIsInterrupted = false;
        private boolean mIsInterruptible = true;
        /**
         * -1 means no accepted request is in progress.
         */
        private int mCurrentRequestId = -1;

        private RequestThreadPool() {
            // One core thread and an unbounded queue mean execute never rejects while the pool is
            // running, so DiscardPolicy only drops work submitted after shutdown.
            super(1, 1, 10L, TimeUnit.MINUTES, new LinkedBlockingQueue<>());
            setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardPolicy());
        }

        /**
         * Running id 3 with 5 and 7 queued logs "[3] [5 7 ]"; -1 logs "[  ] [5 7 ]".
         */
        private synchronized void dumpQueue(int runningRequestId) {
            mLogBuilder.setLength(0);
            if (runningRequestId == -1) {
                mLogBuilder.append("[  ] [");
            } else {
                mLogBuilder.append("[").append(runningRequestId).append("] [");
            }
            for (Runnable r : getQueue()) {
                mLogBuilder.append(((Request) r).getRequestId().getId());
                mLogBuilder.append(' ');
            }
            mLogBuilder.append(']');
            Log.i(TAG, mLogBuilder.toString());
        }

        @Override
        public void afterExecute(Runnable r, Throwable t) {
            super.afterExecute(r, t);
            Request request = (Request) r;

            // A discarded request skips both the wait and the interrupt callback.
            if (!request.isDiscarded()) {
                if (request.isBlockingRequest()) {
                    mBlockingRequestLock.lock();
                    try {
                        // The loop re-checks after each wakeup. If 10000 ms pass with no signal,
                        // await returns false, the flag is forced true, and onTimeout runs before
                        // the loop exits.
                        while (!mIsSignaled) {
                            Log.i(TAG, "Waiting for a signal : " + request.getRequestId().name());
                            if (!mBlockCondition.await(request.getBlockingRequestTimeOut(), TimeUnit.MILLISECONDS)) {
                                mIsSignaled = true;
                                Log.e(TAG, "Blocking request timeout! : " + request.getRequestId().name());
                                request.onTimeout();
                                continue;
                            }
                            Log.i(TAG, "Signaled : " + request.getRequestId().name());
                        }
                        // Also reached by a non-interruptible request that was interrupted: it
                        // still waited for a signal or timeout, and only then gets onInterrupt.
                        if (mIsInterrupted) {
                            Log.w(TAG, "Interrupted : " + request.getRequestId().name());
                            request.onInterrupt();
                        }
                    } catch (InterruptedException e) {
                        Log.e(TAG, "InterruptedException : " + request.getRequestId().name());
                        request.onInterrupt();

                        // Restores the interrupt flag that await cleared, so the pool's own
                        // handling can still see it.
                        Thread.currentThread().interrupt();
                    } finally {
                        mBlockingRequestLock.unlock();
                    }
                } else {
                    mBlockingRequestLock.lock();
                    try {
                        if (mIsInterrupted) {
                            Log.w(TAG, "Interrupted : " + request.getRequestId().name());
                            request.onInterrupt();
                        }
                    } finally {
                        mBlockingRequestLock.unlock();
                    }
                }
            }

            // Applied even to discarded requests, so a request that set SHUTDOWN and discarded
            // itself still moves the engine.
            if (request.getNextState() != null) {
                mEngine.changeState(request.getNextState());
            }

            if (request.getNextCaptureState() != null) {
                mEngine.changeCaptureState(request.getNextCaptureState());
            }

            if (getQueue().isEmpty()) {
                // onEmpty fires only when a listener is set and the camera context is running.
                if (mEventListener != null && mEngine.getCameraContext().isRunning()) {
                    mEventListener.onEmpty();
                }
            }
            mCurrentRequestId = -1;

            Log.i(TAG, "afterExecute : " + request.getRequestId() + "(" + request.getRequestId().getId() + ")");
            dumpQueue(-1);

            // Releases the lock taken in beforeExecute. prepareToStop may be waiting on it.
            mRequestLock.unlock();
            try {
                // Normally the latch count is 0 and this returns at once. During prepareToStop, it
                // holds the worker until shutdownNow has run.
                mStopLatch.await(Request.BLOCKING_REQUEST_TIME_OUT, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                Log.w(TAG, "afterExecute : interrupted while waiting stop latch.");
            }
        }

        @Override
        public void beforeExecute(Thread t, Runnable r) {
            // Stays held until afterExecute, which ThreadPoolExecutor calls on the same worker
            // thread.
            mRequestLock.lock();

            Request request = (Request)r;

            Log.i(TAG, "beforeExecute : " + request.getRequestId() + "(" + request.getRequestId().getId() + ")");

            // A mismatched request is discarded without touching the flags, so mCurrentRequestId
            // stays -1 and run skips execute.
            if (!request.isSupportedState(mEngine.getCurrentState())) {
                Log.w(TAG, "Invalid request for current state(" + mEngine.getCurrentState().name() + ")");
                request.discard();
            } else if (!request.isSupportedCaptureState(mEngine.getCurrentCaptureState())) {
                Log.w(TAG, "Invalid request for current capture state(" + mEngine.getCurrentCaptureState().name() + ")");
                request.discard();
            } else {
                if (request.getInitialState() != null) {
                    mEngine.changeState(request.getInitialState());
                }

                if (request.getInitialCaptureState() != null) {
                    mEngine.changeCaptureState(request.getInitialCaptureState());
                }

                // Resets the flags for this request so that a signal or interrupt left over from
                // an earlier request cannot end its wait.
                mBlockingRequestLock.lock();
                try {
                    mIsSignaled = false;
                    mIsInterrupted = false;
                    mIsInterruptible = request.isInterruptibleRequest();
                    mCurrentRequestId = request.getRequestId().getId();
                } finally {
                    mBlockingRequestLock.unlock();
                }
            }

            dumpQueue(request.getRequestId().getId());
            super.beforeExecute(t, r);
        }

        /**
         * Ignored unless the id matches the running request. A non-interruptible request is only
         * marked, not woken.
         */
        public void interrupt(RequestId requestId) {
            mBlockingRequestLock.lock();
            try {
                if (requestId.getId() == mCurrentRequestId) {
                    if (mIsInterruptible) {
                        mIsSignaled = true;
                        mBlockCondition.signalAll();
                    }
                    mIsInterrupted = true;
                }
            } finally {
                mBlockingRequestLock.unlock();
            }
        }

        /**
         * Acts on whatever is running, with no id check. If nothing is running, the flag is reset
         * by the next accepted request.
         */
        public void interruptCurrentRequest() {
            Log.i(TAG, "interruptCurrentRequest");
            mBlockingRequestLock.lock();
            try {
                Log.i(TAG, "interruptCurrentRequest : current request = " + mCurrentRequestId
                        + ", interruptible = " + mIsInterruptible);
                if (mIsInterruptible) {
                    mIsSignaled = true;
                    mBlockCondition.signalAll();
                }
                mIsInterrupted = true;
            } finally {
                mBlockingRequestLock.unlock();
            }
        }

        /**
         * Discarded requests never set mCurrentRequestId, so they do not count as running.
         */
        public boolean isRequestRunning() {
            return (mCurrentRequestId != -1);
        }

        public boolean isWaiting(RequestId requestId) {
            mBlockingRequestLock.lock();
            try {
                if (requestId.getId() == mCurrentRequestId) {
                    return !mIsSignaled;
                }
            } finally {
                mBlockingRequestLock.unlock();
            }
            return false;
        }

        /**
         * A signal for an id that is not running is dropped, not saved for later.
         */
        public void notify(RequestId requestId) {
            mBlockingRequestLock.lock();
            try {
                if (requestId.getId() == mCurrentRequestId) {
                    mIsSignaled = true;
                    mBlockCondition.signalAll();
                }
            } finally {
                mBlockingRequestLock.unlock();
            }
        }

        @Override
        public void terminated() {
            super.terminated();
        }
    }
}
