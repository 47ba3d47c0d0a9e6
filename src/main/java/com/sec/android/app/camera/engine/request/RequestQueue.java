/*
 * Runs camera engine requests one at a time on a single worker thread and checks each one against
 * the engine's state. addRequest builds a Request and hands it to RequestThreadPool. Its
 * beforeExecute takes mRequestLock, discards requests whose state or capture state is not
 * supported, and applies initial states. Its afterExecute can hold the worker until notify,
 * interrupt or the request's timeout releases a blocking request, then applies the next states and
 * releases the lock. prepareToStop shuts the pool down and replays the requests that never started
 * on the UI thread, and stop then drops the executor.
 */
package com.sec.android.app.camera.engine.request;

import android.util.Log;

import com.sec.android.app.camera.engine.interfaces.InternalEngine;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class RequestQueue {
    private static final String TAG = "RequestQueue";

    /**
     * Upper bound for prepareToStop's awaitTermination.
     */
    private static final int SHUTDOWN_TIMEOUT_IN_SECOND = 60;

    private RequestThreadPool mExecutor;
    private InternalEngine mEngine;
    private CameraHolder mCameraHolder;
    private MakerHolder mMakerHolder;
    private EmptyListener mEmptyListener;
    /**
     * Fair lock held from beforeExecute until afterExecute around each request, so prepareToStop's
     * shutdownNow can only happen between two requests.
     */
    private ReentrantLock mRequestLock = new ReentrantLock(true);
    /**
     * Starts with count zero, so afterExecute's await returns at once. prepareToStop swaps in a
     * count of one, so a finishing worker pauses until shutdownNow has drained the queue.
     */
    private CountDownLatch mStopLatch = new CountDownLatch(0);

    public RequestQueue(InternalEngine engine, CameraHolder cameraHolder, MakerHolder makerHolder) {
        mEngine = engine;
        mCameraHolder = cameraHolder;
        mMakerHolder = makerHolder;
    }

    public void addRequest(RequestId requestId, Object object) {
        Log.i(TAG, "addRequest : " + requestId.name() + ", " + object.toString());

        if (mExecutor == null) {
            Log.w(TAG, "addRequest : Queue is not running. Return.");
            return;
        }

        // While the pool accepts work the request is queued. After shutdownNow it runs
        // synchronously instead, and only when called from the main thread, because
        // executeOnUiThread runs it on the calling thread.
        if (!mExecutor.isShutdown()) {
            mExecutor.execute(RequestBuilder.buildRequest(mEngine, mCameraHolder, mMakerHolder, requestId, object));
        } else {
            Thread uiThread = mEngine.getCameraContext().getActivity().getMainLooper().getThread();
            if (Thread.currentThread() == uiThread) {
                executeOnUiThread(RequestBuilder.buildRequest(mEngine, mCameraHolder, mMakerHolder, requestId, object));
            } else {
                Log.w(TAG, "addRequest : Can't handle this request because it is NOT added on UiThread.");
            }
        }
    }

    /**
     * Same path as the overload above, for requests built without an argument object.
     */
    public void addRequest(RequestId requestId) {
        Log.i(TAG, "addRequest : " + requestId.name());

        if (mExecutor == null) {
            Log.w(TAG, "addRequest : Queue is not running. Return.");
            return;
        }

        if (!mExecutor.isShutdown()) {
            mExecutor.execute(RequestBuilder.buildRequest(mEngine, mCameraHolder, mMakerHolder, requestId));
        } else {
            Thread uiThread = mEngine.getCameraContext().getActivity().getMainLooper().getThread();
            if (Thread.currentThread() == uiThread) {
                executeOnUiThread(RequestBuilder.buildRequest(mEngine, mCameraHolder, mMakerHolder, requestId));
            } else {
                Log.w(TAG, "addRequest : Can't handle this request because it is NOT added on UiThread.");
            }
        }
    }

    /**
     * Lists the queued request ids for logging; with ids 3 and 7 waiting it yields "Queue size = 2
     * [3 7 ]".
     */
    private String dumpQueue(List<Runnable> queue) {
        StringBuilder sb = new StringBuilder();
        sb.append("Queue size = ").append(queue.size()).append(" [");
        for (Runnable runnable : queue) {
            sb.append(((Request) runnable).getRequestId().getId()).append(" ");
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Affects only the request that is currently running, since RequestThreadPool.interrupt
     * compares the id with mCurrentRequestId. Queued requests with the same id are left alone.
     */
    public void interruptRequest(RequestId requestId) {
        Log.i(TAG, "interruptRequest : " + requestId.name());

        if (mExecutor == null) {
            Log.w(TAG, "interruptRequest : Queue is not running.");
            return;
        }

        mExecutor.interrupt(requestId);
    }

    /**
     * Looks only at waiting requests, so it can return true while one request is executing. A
     * missing executor also counts as empty.
     */
    public boolean isEmpty() {
        if (mExecutor == null) {
            Log.w(TAG, "isEmpty : Queue is not running.");
            return true;
        }

        return mExecutor.getQueue().isEmpty();
    }

    /**
     * Compares numeric ids against queued requests only; the running request is not in getQueue.
     */
    public boolean isRequested(RequestId requestId) {
        if (mExecutor == null) {
            Log.w(TAG, "isRequested : Queue is not running.");
            return false;
        }

        for (Runnable runnable : mExecutor.getQueue()) {
            if (((Request) runnable).getRequestId().getId() == requestId.getId()) {
                return true;
            }
        }
        return false;
    }

    public boolean isShutdown() {
        if (mExecutor == null) {
            Log.w(TAG, "isShutdown : Queue is not running.");
            return true;
        }

        return mExecutor.isShutdown();
    }

    /**
     * True for the running request with this id from its beforeExecute until it is signaled,
     * interrupted while interruptible, or timed out.
     */
    public boolean isWaiting(RequestId requestId) {
        if (mExecutor == null) {
            Log.w(TAG, "isWaiting : Queue is not running.");
            return false;
        }

        return mExecutor.isWaiting(requestId);
    }

    /**
     * Wakes a blocking request waiting in afterExecute; it has no effect unless the id matches the
     * running request.
     */
    public void notifyRequest(RequestId requestId) {
        Log.i(TAG, "notifyRequest : " + requestId.name());

        if (mExecutor == null) {
            Log.w(TAG, "notifyRequest : Queue is not running.");
            return;
        }

        mExecutor.notify(requestId);
    }

    /**
     * The order matters. The latch is armed first so the worker pauses after its current request.
     * interruptCurrentRequest frees a blocking wait so afterExecute can release mRequestLock.
     * Taking that lock makes shutdownNow run between requests. Counting down lets the worker
     * finish.
     */
    public void prepareToStop() {
        if (mExecutor == null) {
            Log.w(TAG, "prepareToStop : Queue is not running. Return.");
            return;
        }

        Log.i(TAG, "prepareToStop : RequestLock - isLocked = " + mRequestLock.isLocked());
        mStopLatch = new CountDownLatch(1);
        mExecutor.interruptCurrentRequest();

        List<Runnable> queue;

        mRequestLock.lock();
        try {
            Log.i(TAG, "prepareToStop : shutdownNow");
            queue = mExecutor.shutdownNow();
            Log.i(TAG, "prepareToStop : " + dumpQueue(queue));
        } finally {
            mRequestLock.unlock();
            // Counted down in finally, so the worker waiting in afterExecute is released even if
            // shutdownNow throws.
            mStopLatch.countDown();
        }

        Log.i(TAG, "prepareToStop : awaitTermination");
        try {
            // Waits up to SHUTDOWN_TIMEOUT_IN_SECOND for the worker to finish; the result is only
            // logged, and replay goes ahead either way.
            boolean terminated = mExecutor.awaitTermination(SHUTDOWN_TIMEOUT_IN_SECOND, TimeUnit.SECONDS);
            Log.i(TAG, "prepareToStop : awaitTermination = " + terminated);
        } catch (InterruptedException e) {
            Log.e(TAG, "prepareToStop : awaitTermination interrupted.");
        }

        if (queue.isEmpty()) {
            return;
        }

        // Each request that never started is posted separately to the UI thread. There
        // executeOnUiThread skips it if another request is marked running at that moment.
        for (Runnable runnable : queue) {
            mEngine.getCameraContext().getActivity().runOnUiThread(() -> executeOnUiThread((Request) runnable));
        }
    }

    /**
     * Runs a request inline, wrapped in the same hooks, so the state checks, state changes,
     * mRequestLock and the empty listener all apply. The main thread is passed as the thread
     * argument. mStopLatch is already at zero after prepareToStop, so afterExecute does not pause
     * here.
     */
    private void executeOnUiThread(Request runnable) {
        if (mExecutor == null) {
            Log.w(TAG, "executeOnUiThread : " + runnable.getRequestId() + " - Queue is not running. Return.");
            return;
        }

        if (!mExecutor.isRequestRunning()) {
            mExecutor.beforeExecute(mEngine.getCameraContext().getActivity().getMainLooper().getThread(), runnable);
            runnable.run();
            mExecutor.afterExecute(runnable, null);
        } else {
            Log.w(TAG, "executeOnUiThread : ignored because another request is running on UiThread.");
        }
    }

    /**
     * Removes only the first queued request whose id matches; a running request cannot be removed
     * this way.
     */
    public boolean removeRequest(RequestId requestId) {
        Log.i(TAG, "removeRequest : " + requestId.name());

        if (mExecutor == null) {
            Log.w(TAG, "removeRequest : Queue is not running.");
            return false;
        }

        for (Runnable runnable : mExecutor.getQueue()) {
            if (((Request) runnable).getRequestId().getId() == requestId.getId()) {
                if (mExecutor.remove(runnable)) {
                    mExecutor.dumpQueue(-1);
                    return true;
                }
            }
        }
        Log.w(TAG, "Failed to remove : " + requestId.name());
        return false;
    }

    public void setEmptyListener(EmptyListener listener) {
        mEmptyListener = listener;
    }

    /**
     * Creates a fresh pool when there is none or the old one is shutting down or finished; a pool
     * that is still running is kept.
     */
    public void start() {
        if (mExecutor == null || mExecutor.isShutdown() || mExecutor.isTerminated() || mExecutor.isTerminating()) {
            mExecutor = new RequestThreadPool();
        }
    }

    /**
     * Clears the executor only once it has fully terminated. Otherwise the old pool stays in place
     * until start replaces it.
     */
    public void stop() {
        if (mExecutor == null) {
            Log.w(TAG, "stop - Queue is not running. Return.");
            return;
        }

        if (!mExecutor.isTerminated()) {
            Log.w(TAG, "stop - queue is not terminated. cannot stop.");
            return;
        }

        mExecutor = null;
    }

    /**
     * Single-thread executor that adds state gating and blocking-request waits. Its per-request
     * flags are shared between the worker and calling threads under mBlockingRequestLock.
     */
    public class RequestThreadPool extends ThreadPoolExecutor {
        private StringBuilder mLogBuilder = new StringBuilder();
        private ReentrantLock mBlockingRequestLock = new ReentrantLock();
        private Condition mBlockCondition = mBlockingRequestLock.newCondition();
        /**
         * False from beforeExecute of an accepted request until notify, an interruptible
         * interrupt, or a timeout sets it.
         */
        private boolean mIsSignaled = true;
        private boolean mIsInterrupted = false;
        private boolean mIsInterruptible = true;
        /**
         * -1 means no accepted request is active. Discarded requests never set it, so
         * isRequestRunning is false while they pass through.
         */
        private int mCurrentRequestId = -1;

        private RequestThreadPool() {
            // One core thread and one maximum thread give strict FIFO execution, one request at a
            // time, over an unbounded queue.
            super(1, 1, 10, TimeUnit.MINUTES, new LinkedBlockingQueue<>());
            // Work the pool rejects, such as an execute after shutdown, is dropped without
            // throwing.
            setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardPolicy());
        }

        /**
         * With running -1 the first bracket stays blank. dumpQueue(5) with ids 2 and 9 queued logs
         * "[5] [2 9 ]".
         */
        private synchronized void dumpQueue(int running) {
            mLogBuilder.setLength(0);
            if (running == -1) {
                mLogBuilder.append("[  ] [");
            } else {
                mLogBuilder.append("[").append(running).append("] [");
            }

            for (Runnable runnable : getQueue()) {
                mLogBuilder.append(((Request) runnable).getRequestId().getId()).append(' ');
            }
            mLogBuilder.append(']');
            Log.i(TAG, mLogBuilder.toString());
        }

        @Override
        public void afterExecute(Runnable r, Throwable t) {
            super.afterExecute(r, t);

            Request request = (Request) r;

            if (!request.isDiscarded()) {
                if (request.isBlockingRequest()) {
                    mBlockingRequestLock.lock();
                    try {
                        // A loop, so a spurious wakeup simply waits again. await returns false
                        // after getBlockingRequestTimeOut milliseconds; the flag is then set so
                        // the loop ends, and onTimeout is called.
                        while (!mIsSignaled) {
                            Log.i(TAG, "Waiting for a signal : " + request.getRequestId().name());
                            if (!mBlockCondition.await(request.getBlockingRequestTimeOut(), TimeUnit.MILLISECONDS)) {
                                mIsSignaled = true;
                                Log.e(TAG, "Blocking request timeout! : " + request.getRequestId().name());
                                request.onTimeout();
                            } else {
                                Log.i(TAG, "Signaled : " + request.getRequestId().name());
                            }
                        }

                        // Checked after the wait ends, so a request that is not interruptible
                        // still waits for notify or its timeout and then receives onInterrupt.
                        if (mIsInterrupted) {
                            Log.w(TAG, "Interrupted : " + request.getRequestId().name());
                            request.onInterrupt();
                        }
                    } catch (InterruptedException e) {
                        Log.e(TAG, "InterruptedException : " + request.getRequestId().name());
                        request.onInterrupt();
                        // Restores the worker thread's interrupt flag, which catching the
                        // exception cleared.
                        Thread.currentThread().interrupt();
                    } finally {
                        mBlockingRequestLock.unlock();
                    }
                } else {
                    if (mIsInterrupted) {
                        Log.w(TAG, "Interrupted : " + request.getRequestId().name());
                        request.onInterrupt();
                    }
                }
            }

            // Next states are applied even to discarded requests, so a request that fails can
            // still move the engine, for example to SHUTDOWN.
            if (request.getNextState() != null) {
                mEngine.changeState(request.getNextState());
            }

            if (request.getNextCaptureState() != null) {
                mEngine.changeCaptureState(request.getNextCaptureState());
            }

            // Fires only when nothing is left in the queue and the camera context still reports
            // running.
            if (getQueue().isEmpty() && mEmptyListener != null && mEngine.getCameraContext().isRunning()) {
                mEmptyListener.onEmpty();
            }

            mCurrentRequestId = -1;
            Log.i(TAG, "afterExecute : " + request.getRequestId() + "(" + request.getRequestId().getId() + ")");
            dumpQueue(-1);

            // Releases the lock taken in beforeExecute before the latch wait. Waiting while
            // holding it would leave prepareToStop blocked on mRequestLock until the 10 s latch
            // timeout.
            mRequestLock.unlock();

            try {
                // While prepareToStop is in progress, this holds the worker back from taking the
                // next queued request until shutdownNow has drained the queue, for at most 10 s.
                mStopLatch.await(10000, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                Log.w(TAG, "afterExecute : interrupted while waiting stop latch.");
            }
        }

        @Override
        public void beforeExecute(Thread t, Runnable r) {
            // Held until this request's afterExecute, which ThreadPoolExecutor calls after run.
            mRequestLock.lock();

            Request request = (Request) r;
            Log.i(TAG, "beforeExecute : " + request.getRequestId() + "(" + request.getRequestId().getId() + ")");

            if (!request.isSupportedState(mEngine.getCurrentState())) {
                Log.w(TAG, "Invalid request for current state(" + mEngine.getCurrentState().name() + ")");
                // A discarded request skips the waiting and interrupt handling in afterExecute.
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

                // Resets the shared flags under the lock so that interrupt, notify and isWaiting
                // from other threads see this request's values together.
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
         * Sets mIsInterrupted even for a request that is not interruptible, so it gets onInterrupt
         * after its wait ends. Only an interruptible request is woken early.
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
         * Like interrupt but ignores the id. With no request active it only leaves mIsInterrupted
         * set, which the next beforeExecute resets.
         */
        public void interruptCurrentRequest() {
            Log.i(TAG, "interruptCurrentRequest");

            mBlockingRequestLock.lock();
            try {
                Log.i(TAG, "interruptCurrentRequest : current request = " + mCurrentRequestId + ", interruptible = " + mIsInterruptible);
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
         * Reads mCurrentRequestId without mBlockingRequestLock.
         */
        public boolean isRequestRunning() {
            return mCurrentRequestId != -1;
        }

        public boolean isWaiting(RequestId requestId) {
            mBlockingRequestLock.lock();
            try {
                return requestId.getId() == mCurrentRequestId && !mIsSignaled;
            } finally {
                mBlockingRequestLock.unlock();
            }
        }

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

    public interface EmptyListener {
        void onEmpty();
    }
}
