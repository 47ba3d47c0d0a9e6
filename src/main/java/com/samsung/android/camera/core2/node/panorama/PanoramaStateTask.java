/*
 * Runs one panorama job on a worker thread, chosen by taskType: a capture step, a live-preview
 * step, or a stop. The capture and preview steps each take the node's lock, pull a buffer slot
 * from the node's deque, and act only if the node is still in the matching state. Each returns the
 * slot in a finally block. The stop step holds the lock while it asks the panorama interface to
 * stop and waits on a latch. It then empties the deque and moves the node back to the initialized
 * state. The state passed in must be the subclass that the chosen case casts to, or the cast
 * throws ClassCastException before the lock is taken.
 */
package com.samsung.android.camera.core2.node.panorama;

import com.samsung.android.camera.core2.util.BufferDeque;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;

import java.util.concurrent.CountDownLatch;

public final class PanoramaStateTask implements Runnable {
    /**
     * Any value other than CAPTURE or PREVIEW falls through to the stop branch, because STOP
     * shares its case with default.
     */
    public final int taskType;
    public final PanoramaState state;
    public final PanoramaNode node;

    public static final int CAPTURE = 0;
    public static final int PREVIEW = 1;
    public static final int STOP = 2;

    public PanoramaStateTask(PanoramaState state, PanoramaNode node, int taskType) {
        this.taskType = taskType;
        this.state = state;
        this.node = node;
    }

    @Override
    public void run() {
        switch (taskType) {
            case CAPTURE: {
                PanoramaStateCapture captureState = (PanoramaStateCapture) state;
                PanoramaNode node = this.node;
                node.lock.lock();
                BufferDeque.BufferSlot lastSlot = null;
                try {
                    // Only the slot returned here is processed and later released; if this call
                    // throws, lastSlot stays null and the finally block releases nothing.
                    lastSlot = node.bufferDeque.removeLastBufferAndClear();
                    ImageBuffer image = lastSlot.buffer();
                    // The state is checked again under the lock, since the node may have left
                    // CAPTURE between queuing this task and running it; a stale task only logs.
                    if (node.getPanoramaState().getName() == PanoramaState.State.CAPTURE) {
                        boolean hasRemainFrame = captureState.processCapture(image);
                        // Once processCapture reports that no frame remains, the node moves to the
                        // wait-capture state.
                        if (!hasRemainFrame) {
                            node.changeState(PanoramaStateWaitCapture.SingletonLazyHolder.instance);
                        }
                    } else {
                        CLog.w("PanoramaStateCapture", "handlePreview - current state is not CAPTURE, skip processPreviewTask");
                    }
                } catch (Exception e) {
                    CLog.w("PanoramaStateCapture", "PanoramaPreviewTask fail - " + e);
                } finally {
                    // The nested finally makes sure the lock is released even if releaseBuffer
                    // throws.
                    try {
                        if (lastSlot != null) {
                            node.bufferDeque.releaseBuffer(lastSlot);
                        }
                    } finally {
                        node.lock.unlock();
                    }
                }
                break;
            }
            case PREVIEW: {
                PanoramaStateInitialized initialized = (PanoramaStateInitialized) state;
                PanoramaNode node = this.node;
                node.lock.lock();
                BufferDeque.BufferSlot lastSlot = null;
                try {
                    lastSlot = node.bufferDeque.removeLastBufferAndClear();
                    ImageBuffer image = lastSlot.buffer();
                    // This is the same stale-state check as in the capture branch, here for
                    // INITIALIZED.
                    if (node.getPanoramaState().getName() == PanoramaState.State.INITIALIZED) {
                        initialized.postLivePreview(image);
                    } else {
                        CLog.w("PanoramaStateInitialized", "handlePreview - current state is not INITIALIZED, skip processPreviewTask");
                    }
                } catch (Exception e) {
                    CLog.w("PanoramaStateInitialized", "PanoramaPreviewTask fail - " + e);
                } finally {
                    try {
                        if (lastSlot != null) {
                            node.bufferDeque.releaseBuffer(lastSlot);
                        }
                    } finally {
                        node.lock.unlock();
                    }
                }
                break;
            }
            case STOP:
            default: {
                PanoramaStateStop stop = (PanoramaStateStop) state;
                node.lock.lock();
                try {
                    CLog.i("PanoramaStateStop", "PanoramaNode-stopTask");
                    // A fresh latch is set before stop() is called, so onResult finds it when it
                    // runs.
                    stop.stopLatch = new CountDownLatch(1);
                    int result = stop.panoramaInterface.stop();
                    // On failure the latch is counted down at once, so nothing waits on it. Result
                    // 28679 is reported as error 5, and any other nonzero result as error 0.
                    if (result != 0) {
                        CLog.e("PanoramaStateStop", "stopTask - PanoramaInterface.stop fail(%d)", result);
                        stop.stopLatch.countDown();
                        if (result == 28679) {
                            stop.callback.onPanoramaError(5);
                        } else {
                            stop.callback.onPanoramaError(0);
                        }
                    } else {
                        // Released by the result callback once stitching has finished
                        try {
                            // This has no timeout and blocks while still holding the node lock. An
                            // interrupt is logged and the stop sequence carries on.
                            stop.stopLatch.await();
                        } catch (InterruptedException e) {
                            CLog.e("PanoramaStateStop", "  is failed - " + e);
                        }
                    }
                    // This runs after success, failure or interrupt alike, so the node always ends
                    // this branch cleared and in the initialized state unless an earlier call
                    // throws.
                    node.bufferDeque.clear();
                    node.changeState(PanoramaStateInitialized.SingletonLazyHolder.instance);
                } finally {
                    node.lock.unlock();
                }
            }
        }
    }
}
