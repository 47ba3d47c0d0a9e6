/*
 * Extends the node lifecycle with a second state lock and condition. initialize, deinitialize,
 * setActivate and handleInitializingFailed, and the timer task in initialize, lock mStateLock
 * before mStateLock2 and unlock them in reverse order. Dummy nodes return early from initialize
 * and deinitialize without taking either lock. Initialization moves the node to INITIALIZING and
 * runs initializeInternal, either inline or on a one-shot Timer thread after the given delay. It
 * then sets the activation state and wakes waiters on both conditions, while a failure goes
 * through handleInitializingFailed to DEINITIALIZED. The four picture methods pass their input
 * through, and the two native call methods hand the second lock and condition to the shared
 * helpers.
 */
package com.samsung.android.camera.core2.node;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.sec.android.app.TraceWrapper;

import java.util.Locale;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public abstract class Node2 extends Node {

    /**
     * Second lock, always taken after mStateLock; mInitializedCond2 is signalled together with
     * mInitializedCond whenever initialization ends, whether it succeeds or fails.
     */
    protected final ReentrantLock mStateLock2 = new ReentrantLock();
    protected final Condition mInitializedCond2 = mStateLock2.newCondition();

    public Node2(@NonNull NodeId nodeId, @NonNull String name) {
        this(nodeId, name, true);
    }

    public Node2(@NonNull NodeId nodeId, @NonNull String nodeName, boolean exceptionHandlingEnabled) {
        super(nodeId, nodeName, exceptionHandlingEnabled);
    }

    public Node2(@NonNull NodeId nodeId, @NonNull CLog.Tag nodeTag, boolean exceptionHandlingEnabled) {
        super(nodeId, nodeTag, exceptionHandlingEnabled);
    }

    public Node2(int nodeId, @NonNull CLog.Tag nodeTag, boolean exceptionHandlingEnabled) {
        super(nodeId, nodeTag, exceptionHandlingEnabled);
    }

    @Override
    public void deinitialize() {
        // Dummy nodes skip the locks and the state machine entirely.
        if (mNodeId == NodeId.NODE_DUMMY) {
            dummyDeinitialize();
            return;
        }

        // For thread safety caused from multi-thread access
        mStateLock.lock();
        mStateLock2.lock();
        try {
            CLog.i(getNodeTag(), "deinitialize");

            // Repeated or overlapping deinitialize calls return here, and the finally block below
            // still releases both locks.
            if (isDeInitialized()) {
                CLog.w(getNodeTag(), "deinitialize - already node is deInitialized, ignore");
                return;
            } else if (isDeInitializing()) {
                CLog.w(getNodeTag(), "deinitialize - already node is deInitializing, ignore");
                return;
            } else if (isInitializing()) {
                // mStateLock2 is dropped by hand because await only releases the lock its
                // condition was made from, and the initializing thread needs both locks to finish
                // and signal; the wait gives up after 5 seconds with InvalidOperationException.
                mStateLock2.unlock();
                try {
                    if (!mInitializedCond.await(5, TimeUnit.SECONDS)) {
                        throw new InvalidOperationException(getNodeTag() +": deinitialize fail - waiting time for node initializing is expired");
                    }
                } catch (InterruptedException e) {
                    throw new InvalidOperationException(String.format(Locale.UK, "%s: deinitialize fail - get interrupt during waiting for node initializing, %s", getNodeTag(), e));
                } finally {
                    // Relocking in finally keeps the outer finally's unlock balanced even when the
                    // wait throws.
                    mStateLock2.lock();
                }
                // Initialization may have failed while we waited, in which case
                // handleInitializingFailed has already moved the node to DEINITIALIZED.
                if (isDeInitialized()) {
                    CLog.w(getNodeTag(), "deinitialize - already node is deInitialized, ignore");
                    return;
                }
            }

            // Any illegal transition is rethrown as IllegalStateException carrying the node tag.
            mState.checkTransition(State.DEINITIALIZING);
            mState = State.DEINITIALIZING;
        } catch (IllegalStateException e) {
            throw new IllegalStateException(String.format(Locale.UK, "%s: deinitialize fail - state transition error, %s", getNodeTag(), e));
        } finally {
            mStateLock2.unlock();
            mStateLock.unlock();
        }

        // The debug timeout executors are shut down with no locks held, after the state already
        // reads DEINITIALIZING.
        if (DEBUG) {
            if (mInitTimeoutExecutor != null) {
                mInitTimeoutExecutor.shutdown();
                mInitTimeoutExecutor = null;
            }
            if (mPictureProcessTimeoutExecutor != null) {
                mPictureProcessTimeoutExecutor.shutdown();
                mPictureProcessTimeoutExecutor = null;
            }
        }

        // onDeinitialized runs unlocked; meanwhile the state stays DEINITIALIZING, so concurrent
        // deinitialize calls return early.
        TraceWrapper.traceBegin(getNodeTag() + "-onDeinitialized");
        onDeinitialized();
        TraceWrapper.traceEnd();

        // For thread safety caused from multi-thread access
        mStateLock.lock();
        mStateLock2.lock();
        try {
            // The thread id is cleared and the native node released before DEINITIALIZED becomes
            // visible, all under both locks.
            mInitializingThreadId = -1;
            releaseNativeNode();
            mState = State.DEINITIALIZED;
        } finally {
            mStateLock2.unlock();
            mStateLock.unlock();
        }
    }

    @Override
    public void handleInitializingFailed(@NonNull Throwable throwable) {
        // Rolls a failed initializeInternal back to DEINITIALIZED and wakes waiters on both
        // conditions, so a deinitialize blocked above sees DEINITIALIZED and returns.
        mStateLock.lock();
        mStateLock2.lock();
        try {
            CLog.e(getNodeTag(), "handleInitializingFailed - initializing failed by %s", throwable.toString());
            mInitializingThreadId = -1;
            releaseNativeNode();
            mState.checkTransition(State.DEINITIALIZED);
            mState = State.DEINITIALIZED;
            mInitializedCond.signalAll();
            mInitializedCond2.signalAll();
        } finally {
            mStateLock2.unlock();
            mStateLock.unlock();
        }
    }

    @Override
    public void initialize(boolean activate, boolean async, long delay) {
        if (mNodeId == NodeId.NODE_DUMMY) {
            dummyInitialize();
            return;
        }

        // For thread safety caused from multi-thread access
        mStateLock.lock();
        mStateLock2.lock();
        try {
            CLog.i(getNodeTag(), "initialize - activate %b, asyncInit %b(delay %dms)", activate, async, delay);

            // A second initialize during an async initialization is ignored rather than waited on.
            if (isInitializing()) {
                //if this is second time init call while first time is during async initialization
                //do we need to wait until initializing is done?
                CLog.w(getNodeTag(), "initialize - already node is initializing, ignore");
                return;
            } else if (isInitialized()) {
                // An initialized node only switches between ACTIVATED and INITIALIZED to match the
                // request.
                if (isActivated() != activate) {
                    setActivate(activate);
                }
                CLog.w(getNodeTag(), "initialize - already node is initialized, ignore");
                return;
            }

            // The transition is checked on the caller's thread, so an illegal state throws here
            // even on the async path.
            mState.checkTransition(State.INITIALIZING);
            if (async) {
                // init in separated thread
                mInitializingThreadId = -1;
                // Each async initialization gets its own Timer, cancelled at the end of the task
                // so its thread ends.
                final java.util.Timer timer = new java.util.Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // For thread safety caused from multi-thread access
                        mStateLock.lock();
                        mStateLock2.lock();
                        try {
                            // The task blocks on mStateLock until the scheduling call leaves its
                            // finally, so even with delay 0 it sees INITIALIZING.
                            mInitializingThreadId = Thread.currentThread().getId();
                        } finally {
                            mStateLock2.unlock();
                            mStateLock.unlock();
                        }

                        try {
                            initializeInternal();
                        } catch (Exception e) {
                            // Failures are rolled back and rethrown on the timer thread, not
                            // reported to the original caller.
                            handleInitializingFailed(e);
                            throw e;
                        }

                        // For thread safety caused from multi-thread access
                        mStateLock.lock();
                        mStateLock2.lock();
                        try {
                            setActivate(activate);
                            mInitializedCond.signalAll();
                            mInitializedCond2.signalAll();
                        } finally {
                            mStateLock2.unlock();
                            mStateLock.unlock();
                        }
                        TraceWrapper.asyncTraceEnd(getNodeTag() + "-initializingThread - delay(" + delay + "ms)", 0);
                        timer.cancel();
                    }
                }, delay);
                TraceWrapper.asyncTraceBegin(getNodeTag() + "-initializingThread - delay(" + delay + "ms)", 0);
                // INITIALIZING is set while both locks are still held, before the task can record
                // its thread id.
                mState = State.INITIALIZING;
                return;
            }

            // On the synchronous path the calling thread is recorded as the initializing thread.
            mInitializingThreadId = Thread.currentThread().getId();
            mState = State.INITIALIZING;
        } catch (IllegalStateException e) {
            throw new IllegalStateException(String.format(Locale.UK, "%s: initialize fail - state transition error, %s", getNodeTag(), e));
        } finally {
            mStateLock2.unlock();
            mStateLock.unlock();
        }

        try {
            // initializeInternal runs with no locks held, so the other lifecycle methods can take
            // the locks meanwhile.
            initializeInternal();
        } catch (Exception e) {
            handleInitializingFailed(e);
            throw e;
        }

        // For thread safety caused from multi-thread access
        mStateLock.lock();
        mStateLock2.lock();
        try {
            setActivate(activate);
            mInitializedCond.signalAll();
            mInitializedCond2.signalAll();
        } finally {
            mStateLock2.unlock();
            mStateLock.unlock();
        }
    }

    @Override
    public void setActivate(boolean activate) {
        // For thread safety caused from multi-thread access
        mStateLock.lock();
        mStateLock2.lock();
        try {
            CLog.i(getNodeTag(), "setActivate - activate %b", activate);
            // true maps to ACTIVATED and false to INITIALIZED; when checkTransition rejects the
            // move, the state is left unchanged and nothing is thrown.
            State toActivate = activate ? State.ACTIVATED : State.INITIALIZED;
            mState.checkTransition(toActivate);
            mState = toActivate;
        } catch (IllegalStateException e) {
            // invalid state transitions are ignored
        } finally {
            mStateLock2.unlock();
            mStateLock.unlock();
        }
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer input, @NonNull ExtraBundle properties) {
        // Pass-through: the same buffer is returned unchanged.
        return input;
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer input, @NonNull ExtraBundle properties) {
        return input;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer input, @NonNull ExtraBundle properties) {
        return input;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer input, @NonNull ExtraBundle properties) {
        return input;
    }

    public <RET> RET nativeCall2(@NonNull NativeNode.Command<RET> command, Object... args) {
        // Same as the base native call, but synchronized on mStateLock2 and mInitializedCond2.
        return nativeCallInternal("nativeCall2", mStateLock2, mInitializedCond2, command, args);
    }

    public <RET> RET tryNativeCall2(@NonNull NativeNode.Command<RET> command, Object... args) {
        return tryNativeCallInternal("tryNativeCall2", mStateLock2, mInitializedCond2, command, args);
    }
}
