/*
 * Runs post-processing requests through a global post-processing service session, keeping the
 * connection lifecycle in a state object that moves from IDLE to STARTED to STOPPED, or from IDLE
 * straight to STOPPED. Every public call and every session callback takes one shared lock and
 * forwards to the current state, and states replace themselves through setState while that lock is
 * held. Both waiting states build their condition from that same lock, so awaiting a bind releases
 * it and lets the bind callback run, signal the waiter and install the next state. start has
 * effect only in IDLE, stop is skipped once STOPPED, and run works only in STARTED; in the other
 * states it throws UnsupportedOperationException.
 */
package com.samsung.android.camera.core2.processor.gppm;

import android.content.Context;
import android.os.Bundle;

import com.samsung.android.camera.core2.util.PLog;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.globalpostprocmgr.GPPProcessing;
import com.samsung.android.sdk.globalpostprocmgr.GPPService;
import com.samsung.android.sdk.globalpostprocmgr.GPPServiceSession;
import com.samsung.android.sdk.globalpostprocmgr.GPPServiceSessionFactory;
import com.samsung.android.sdk.globalpostprocmgr.IGPPServiceSessionListener;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class GppmProcessingManager {
    private static final CLog.Tag TAG = new CLog.Tag(GppmProcessingManager.class.getSimpleName());
    private IGppmProcessingState mCurrentGppmProcessingState;
    /**
     * Non-fair lock guarding mCurrentGppmProcessingState; the state classes also create their bind
     * conditions from it.
     */
    private final ReentrantLock mGppmProcessingStateLock = new ReentrantLock(false);

    public GppmProcessingManager() {
        // Each callback locks and then delegates to whatever state is current, so the same event
        // means different things: in IDLE a bind moves to STARTED, while in STARTED an error or
        // unbind triggers a reconnect.
        IGPPServiceSessionListener gppmSessionListener = new IGPPServiceSessionListener() {
            /* Set GppmProcessingStateStarted when bind is finished */
            @Override
            public void onServiceBound() {
                mGppmProcessingStateLock.lock();
                try {
                    PLog.i(TAG, "onServiceBound - call in [%s] state", mCurrentGppmProcessingState.getStateName());
                    mCurrentGppmProcessingState.onServiceBound();
                } finally {
                    mGppmProcessingStateLock.unlock();
                }
            }

            @Override
            public void onServiceError() {
                mGppmProcessingStateLock.lock();
                try {
                    PLog.i(TAG, "onServiceError - call in [%s] state", mCurrentGppmProcessingState.getStateName());
                    mCurrentGppmProcessingState.onServiceError();
                } finally {
                    mGppmProcessingStateLock.unlock();
                }
            }

            @Override
            public void onServiceUnbound() {
                mGppmProcessingStateLock.lock();
                try {
                    PLog.i(TAG, "onServiceUnbound - call in [%s] state", mCurrentGppmProcessingState.getStateName());
                    mCurrentGppmProcessingState.onServiceUnbound();
                } finally {
                    mGppmProcessingStateLock.unlock();
                }
            }
        };
        // Begins in IDLE with the listener, which is attached to the session only when start runs.
        mCurrentGppmProcessingState = new GppmProcessingStateIdle(this, gppmSessionListener);
    }

    public boolean isServiceBound() {
        mGppmProcessingStateLock.lock();
        try {
            return mCurrentGppmProcessingState.isServiceBound();
        } finally {
            mGppmProcessingStateLock.unlock();
        }
    }

    /**
     * Holds the lock for the whole call; in STARTED, a wait for rebinding releases it temporarily
     * through the condition.
     */
    public void run(Bundle argument) {
        mGppmProcessingStateLock.lock();
        try {
            PLog.i(TAG, "run - call in [%s] state", mCurrentGppmProcessingState.getStateName());
            mCurrentGppmProcessingState.run(argument);
        } finally {
            mGppmProcessingStateLock.unlock();
        }
    }

    /**
     * Takes no lock itself; the states call it from inside manager methods that already hold
     * mGppmProcessingStateLock.
     */
    public void setState(IGppmProcessingState gppmProcessingState) {
        PLog.i(TAG, "setState - change state [%s] -> [%s]", mCurrentGppmProcessingState.getStateName(), gppmProcessingState.getStateName());
        mCurrentGppmProcessingState = gppmProcessingState;
    }

    public void start(Context context) {
        mGppmProcessingStateLock.lock();
        try {
            // Only the IDLE state is ever asked to start; a call in STARTED or STOPPED does
            // nothing, not even a log line.
            if (mCurrentGppmProcessingState.getStateName() == IGppmProcessingState.StateName.IDLE) {
                PLog.i(TAG, "start - call in [%s] state", mCurrentGppmProcessingState.getStateName());
                mCurrentGppmProcessingState.start(context);
            }
        } finally {
            mGppmProcessingStateLock.unlock();
        }
    }

    public void stop() {
        mGppmProcessingStateLock.lock();
        try {
            // Skips a manager that is already stopped, so repeated stop calls are no-ops.
            if (mCurrentGppmProcessingState.getStateName() != IGppmProcessingState.StateName.STOPPED) {
                PLog.i(TAG, "stop - call in [%s] state", mCurrentGppmProcessingState.getStateName());
                mCurrentGppmProcessingState.stop();
            }
        } finally {
            mGppmProcessingStateLock.unlock();
        }
    }

    /**
     * State after the first bind: it owns the session handed over from IDLE and the processing
     * object built on it, and it reconnects by itself whenever the service reports an error or
     * unbinds.
     */
    public static class GppmProcessingStateStarted implements IGppmProcessingState {
        private static final int SERVICE_BOUND_WAIT_TIMEOUT_MILLIS = 10000;
        private final GppmProcessingManager mGppmProcessingManager;
        private final GPPProcessing mGppmProcessing;
        private final GPPServiceSession mServiceSession;
        private final Condition mCond;
        /**
         * Starts true because IDLE creates this state only from its bind callback; it is cleared
         * on error or unbind and set again on the next bind.
         */
        private boolean mIsServiceBound = true;

        public GppmProcessingStateStarted(GppmProcessingManager gppmProcessingManager, GPPServiceSession serviceSession) {
            mGppmProcessingManager = gppmProcessingManager;
            // Built from the manager lock so that run can wait on it while the lock is released
            // for the bind callback.
            mCond = mGppmProcessingManager.mGppmProcessingStateLock.newCondition();
            mServiceSession = serviceSession;
            PLog.i(TAG, "GppmServiceSessionListener - create GppmProcessing and setProcessingListener");
            mGppmProcessing = new GPPProcessing(serviceSession);
        }

        @Override
        public StateName getStateName() {
            return StateName.STARTED;
        }

        @Override
        public boolean isServiceBound() {
            return mIsServiceBound;
        }

        @Override
        public void onServiceBound() {
            PLog.i(TAG, "GppmServiceSessionListener - onServiceBound");
            mIsServiceBound = true;
            // Wakes any run call that is blocked waiting for the reconnection.
            mCond.signalAll();
        }

        @Override
        public void onServiceError() {
            PLog.i(TAG, "GppmServiceSessionListener - onServiceError - try connect service");
            mIsServiceBound = false;
            // Stays in STARTED and reconnects; run calls made in the meantime wait for the next
            // bind.
            mServiceSession.connect();
        }

        @Override
        public void onServiceUnbound() {
            PLog.i(TAG, "GppmServiceSessionListener - onServiceUnbound - try connect service");
            mIsServiceBound = false;
            mServiceSession.connect();
        }

        @Override
        public void run(Bundle argument) {
            // Waits up to 10000 ms for onServiceBound. A timeout throws
            // UnsupportedOperationException to the caller of run; an interrupt only logs and
            // returns, so that request is not processed.
            if (!mIsServiceBound) {
                PLog.i(TAG, "run - service is unBounded - try connect service and wait %d ms", SERVICE_BOUND_WAIT_TIMEOUT_MILLIS);
                try {
                    if (!mCond.await(SERVICE_BOUND_WAIT_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)) {
                        throw new UnsupportedOperationException(
                                "The run function cannot be supported because the connection attempt is timed out.");
                    }
                } catch (InterruptedException e) {
                    PLog.e(TAG, "run - interrupted during waiting for connect service - " + e);
                    return;
                }
            }
            PLog.i(TAG, "run - GppmProcessing.run");
            mGppmProcessing.run(argument);
        }

        @Override
        public void stop() {
            PLog.i(TAG, "stop");
            // Detaches the listener before disconnecting; while it is attached, an unbind callback
            // in STARTED would call connect again.
            mServiceSession.setSessionListener(null);
            mServiceSession.disconnect();
            mServiceSession.destroy();
            mGppmProcessingManager.setState(new GppmProcessingStateStopped());
        }
    }

    /**
     * Terminal state: it overrides only getStateName, so run throws and every other call just logs
     * that it is unsupported, and no state leaves it.
     */
    public static class GppmProcessingStateStopped implements IGppmProcessingState {

        @Override
        public StateName getStateName() {
            return StateName.STOPPED;
        }
    }

    /**
     * Initial state: on start it initializes the service, opens a session and waits for the first
     * bind, which replaces this state with STARTED.
     */
    public static class GppmProcessingStateIdle implements IGppmProcessingState {
        private static final int SERVICE_BOUND_WAIT_TIMEOUT_MILLIS = 5000;
        private final GppmProcessingManager mGppmProcessingManager;
        private final IGPPServiceSessionListener mSessionListener;
        private final Condition mCond;
        /**
         * Guards against a second start on the same instance, for example after a timed-out start
         * leaves the manager in IDLE.
         */
        private boolean mIsStartCalled = false;
        /**
         * Null until start gets past service initialization, which is why onServiceError and stop
         * check it.
         */
        private GPPServiceSession mServiceSession = null;

        public GppmProcessingStateIdle(GppmProcessingManager gppmProcessingManager, IGPPServiceSessionListener sessionListener) {
            mGppmProcessingManager = gppmProcessingManager;
            mSessionListener = sessionListener;
            mCond = mGppmProcessingManager.mGppmProcessingStateLock.newCondition();
        }

        @Override
        public StateName getStateName() {
            return StateName.IDLE;
        }

        @Override
        public void onServiceBound() {
            PLog.i(TAG, "GppmServiceSessionListener - onServiceBound");
            // Signals the start call waiting on mCond. That call wakes only after this callback
            // returns and the lock is released, by which time the state is already STARTED.
            mCond.signalAll();
            // Hands the connected session to STARTED, which owns it from then on.
            mGppmProcessingManager.setState(new GppmProcessingStateStarted(mGppmProcessingManager, mServiceSession));
        }

        @Override
        public void onServiceError() {
            PLog.i(TAG, "GppmServiceSessionListener - onServiceError - try connect service");
            // An error that arrives before start has created a session is only logged.
            if (mServiceSession != null) {
                mServiceSession.connect();
            }
        }

        @Override
        public void start(Context context) {
            if (!mIsStartCalled) {
                mIsStartCalled = true;
            } else {
                PLog.e(TAG, "start - already start called");
                return;
            }

            // If the SDK is unsupported, the manager goes straight to STOPPED without creating a
            // session.
            GPPService service = new GPPService();
            try {
                service.initialize(context);
            } catch (SsdkUnsupportedException e) {
                PLog.e(TAG, "start - gppmService initialize failed," + e);
                mGppmProcessingManager.setState(new GppmProcessingStateStopped());
                return;
            }
            mServiceSession = new GPPServiceSessionFactory().setContext(context).build();
            // Attaches the manager's listener before connecting, so the bind callback can reach
            // this state.
            mServiceSession.setSessionListener(mSessionListener);
            mServiceSession.connect();
            PLog.i(TAG, "start - after connect, wait up to %d ms until service bounding", SERVICE_BOUND_WAIT_TIMEOUT_MILLIS);
            // Waits up to 5000 ms while the manager lock is released. A timeout or interrupt is
            // only logged: the manager stays IDLE with the session still connecting, a later bind
            // still moves it to STARTED, and a second start is refused by mIsStartCalled.
            try {
                if (!mCond.await(SERVICE_BOUND_WAIT_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)) {
                    PLog.e(TAG, "start - service was not bound and timed out during %d ms", SERVICE_BOUND_WAIT_TIMEOUT_MILLIS);
                }
            } catch (InterruptedException e) {
                PLog.e(TAG, "start - interrupted during waiting for connect service - " + e);
            }
        }

        @Override
        public void stop() {
            if (mServiceSession != null) {
                // Clears the listener and destroys the session if start created one; the move to
                // STOPPED happens either way.
                mServiceSession.setSessionListener(null);
                mServiceSession.destroy();
            }
            mGppmProcessingManager.setState(new GppmProcessingStateStopped());
        }
    }

    /**
     * Behaviour shared by all states. Each state overrides only what it handles, so an unsupported
     * event logs an error, except run, which throws.
     */
    public interface IGppmProcessingState {
        StateName getStateName();

        /**
         * Only STARTED can report a bound service; IDLE and STOPPED return false.
         */
        default boolean isServiceBound() {
            return false;
        }

        default void onServiceBound() {
            PLog.e(TAG, "Unsupported onServiceBound operation in [%s] state", getStateName());
        }

        default void onServiceError() {
            PLog.e(TAG, "Unsupported onServiceError operation in [%s] state", getStateName());
        }

        default void onServiceUnbound() {
            PLog.e(TAG, "Unsupported onServiceUnbound operation in [%s] state", getStateName());
        }

        default void run(Bundle argument) {
            throw new UnsupportedOperationException("Unsupported run operation");
        }

        default void start(Context argument) {
            PLog.e(TAG, "Unsupported start operation in [%s] state", getStateName());
        }

        default void stop() {
            PLog.e(TAG, "Unsupported stop operation in [%s] state", getStateName());
        }

        enum StateName {
            IDLE,
            STARTED,
            STOPPED,
        }
    }
}
