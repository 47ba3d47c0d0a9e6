/*
 * Runs the stop of a dual panorama capture on the node's thread pool. Under node.lock it creates a
 * StitchingSession, hands the session's processing latch to the node and calls the native stop. It
 * then waits, without the lock, up to RESULT_TIMEOUT_SECONDS for onResult. Finally it retakes the
 * lock to clean up and return the node to the initialized state. A stop failure, a timeout or an
 * interruption ends with an error callback unless onResult has already claimed the session.
 */
package com.samsung.android.camera.core2.node.dualPanorama;

import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.dualpanorama.Interface;

import java.util.concurrent.TimeUnit;

public final class StopTask implements Runnable {
    private static final String TAG = "DualPanoramaStateStop";

    private static final long RESULT_TIMEOUT_SECONDS = 10L;

    public final DualPanoramaStateStop stopState;
    public final DualPanoramaNode node;

    public StopTask(DualPanoramaStateStop stopState, DualPanoramaNode node) {
        this.stopState = stopState;
        this.node = node;
    }

    @Override
    public final void run() {
        final DualPanoramaStateStop stopState = this.stopState;
        final DualPanoramaNode node = this.node;
        final DualPanoramaStateInitialized initializedState = DualPanoramaStateInitialized.SingletonLazyHolder.instance;

        DualPanoramaStateStop.StitchingSession session;
        final Interface panoramaInterface;

        node.lock.lock();
        try {
            CLog.i(TAG, "DualPanoramaNode-stopTask");

            panoramaInterface = stopState.panoramaInterface;
            final DualPanoramaNodeBase.DualPanoramaNodeCallback callback = stopState.callback;
            // Both values are held by the stop state. When either is null, the task returns
            // without changing state or clearing buffers.
            if (panoramaInterface == null) {
                CLog.w(TAG, "stopTask is skipped - panorama interface is already released (current: %s)",
                        node.getPanoramaState().getName());
                return;
            }
            if (callback == null) {
                CLog.w(TAG, "stopTask is skipped - node callback is already released (current: %s)",
                        node.getPanoramaState().getName());
                return;
            }

            session = new DualPanoramaStateStop.StitchingSession(callback);
            // The session is published before stop is called, so panoCallback finds it even if the
            // native side reports right away.
            stopState.stitchingSession = session;
            node.setResultProcessingCompletionLatch(session.processingLatch);
            try {
                final int ret = panoramaInterface.stop();
                if (ret != 0) {
                    // A non-zero stop result ends the attempt at once, with no wait, and the node
                    // goes back to the initialized state.
                    DualPanoramaStateStop.reportStopFailure(session, ret);
                    DualPanoramaStateStop.clearBuffers(node);
                    node.changeState(initializedState);
                    return;
                }
            } catch (RuntimeException e) {
                CLog.e(TAG, "stopTask failed - " + e);
                // Both latches are opened only if this path wins the session. Otherwise onResult
                // is already delivering and opens them itself.
                if (session.cancelIfNotStarted()) {
                    session.resultLatch.countDown();
                    session.processingLatch.countDown();
                    session.callback.onPanoramaError(0);
                }
                DualPanoramaStateStop.clearBuffers(node);
                node.changeState(initializedState);
                return;
            }
        } finally {
            node.lock.unlock();
        }

        boolean resultReceived;
        try {
            // Waiting outside node.lock lets other holders of the lock proceed during stitching.
            // The 10 second limit bounds how long a missing result can block this pool thread.
            resultReceived = session.resultLatch.await(RESULT_TIMEOUT_SECONDS, TimeUnit.SECONDS);
            if (!resultReceived) {
                CLog.e(TAG, "stopTask - stitching result timed out after %d seconds",
                        RESULT_TIMEOUT_SECONDS);
            }
        } catch (InterruptedException e) {
            // The interrupt flag is restored, and the wait is treated like a timeout.
            Thread.currentThread().interrupt();
            resultReceived = false;
            CLog.e(TAG, "stopTask - stitching result wait interrupted - " + e);
        }

        node.lock.lock();
        try {
            // If the session was cleared or replaced, or the node has left the stop state,
            // clean-up belongs to whatever made that change and is skipped here.
            if (stopState.stitchingSession != session
                    || node.getPanoramaState() != stopState) {
                CLog.i(TAG, "stopTask is skipped - stitching session is already released");
                return;
            }

            if (!resultReceived) {
                // On timeout, the native session is cancelled only if onResult has not started. A
                // failed cancel is only logged and clean-up continues. processingLatch opens
                // before the error callback.
                if (session.cancelIfNotStarted()) {
                    final int cancelRet = panoramaInterface.cancel();
                    if (cancelRet != 0) {
                        CLog.e(TAG, "stopTask - DualPanoramaInterface.cancel fail(%d)",
                                cancelRet);
                    }
                    session.processingLatch.countDown();
                    session.callback.onPanoramaError(0);
                } else {
                    CLog.i(TAG, "stopTask - result callback started while stitching wait timed out");
                }
            }

            // Reached after a result, a timeout, or a result that started late; each case ends
            // with empty deques and the initialized state.
            DualPanoramaStateStop.clearBuffers(node);
            node.changeState(initializedState);
        } finally {
            node.lock.unlock();
        }
    }
}
