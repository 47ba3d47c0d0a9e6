/*
 * Runs the blocking part of stopping on the node pool. Under the node lock it creates the latch,
 * asks the library to stop, and waits until the stitching result callback counts the latch down.
 * It then clears the preview buffer deque and returns the node to INITIALIZED.
 */
package com.samsung.android.camera.core2.node.panorama;

import com.samsung.android.camera.core2.util.CLog;

import java.util.concurrent.CountDownLatch;

/**
 * Stops the panorama capture and waits for the stitching result.
 */
public final class PanoramaStopTask implements Runnable {

    public final PanoramaStateStop stateStop;
    public final PanoramaNode node;

    /**
     * Constructor for stop task
     */
    public PanoramaStopTask(PanoramaStateStop stateStop, PanoramaNode node) {
        this.stateStop = stateStop;
        this.node = node;
    }

    private static final String TAG = "PanoramaStateStop";

    @Override
    public void run() {

        stopTask(stateStop, node);
    }

    private void stopTask(PanoramaStateStop state, final PanoramaNode panoramaNode) {
        PanoramaNode node = panoramaNode;
        node.lock.lock();
        try {
            CLog.i(TAG, "PanoramaNode-" + "stopTask");
            // The latch is created before stop is called, so a result callback fired during stop
            // still finds it.
            state.stopLatch = new CountDownLatch(1);
            int result = state.panoramaInterface.stop();

            // On a failed stop no result is awaited: the latch is counted down and an error is
            // reported instead, with 28679 reported as error 5 and any other code as 0.
            if (result != 0) {
                CLog.e(TAG, "stopTask - PanoramaInterface.stop fail(%d)", result);
                state.stopLatch.countDown();

                if (result == 28679) {
                    state.callback.onPanoramaError(5);
                } else {
                    state.callback.onPanoramaError(0);
                }

            } else {
                try {
                    // This waits with no timeout until onResult counts down; an interrupt is only
                    // logged, and the method still goes on to the transition.
                    state.stopLatch.await();
                } catch (InterruptedException e) {
                    CLog.e(TAG, "  is failed - " + e);
                }
            }

            // PanoramaNodeState transition
            panoramaNode.bufferDeque.clear();
            // This runs after both a failed and a successful stop, so the node always leaves STOP
            // through this task.
            panoramaNode.changeState(PanoramaStateInitialized.SingletonLazyHolder.instance);
        } finally {
            panoramaNode.lock.unlock();
        }
    }

}
