/*
 * Runs one preview step on a worker thread: it takes the newest buffer from the shared deque and
 * drops the older ones, checks that the node is still in the expected panorama state, and passes
 * the buffer to that state. A kind of 0 selects the capture path with a PanoramaStateCapture. Any
 * other kind selects the live-preview path with a PanoramaStateInitialized. Both paths hold the
 * node lock for the whole step and give the slot back to the deque even when processing throws.
 */
package com.samsung.android.camera.core2.node.panorama;

import com.samsung.android.camera.core2.util.BufferDeque;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;

/**
 * Processes one deque of preview buffers and release them.
 */
public final class PanoramaPreviewTask implements Runnable {

    public final PanoramaState state;
    public final PanoramaNode node;
    public final BufferDeque deque;
    public final int kind;

    /**
     * Constructor for preview post task
     */
    public PanoramaPreviewTask(PanoramaState state, PanoramaNode node, BufferDeque deque, int kind) {
        this.kind = kind;

        this.state = state;
        this.node = node;
        this.deque = deque;
    }

    @Override
    public void run() {
        // The cast happens here, before any lock or try block, so state must match kind
        // (PanoramaStateCapture for 0, PanoramaStateInitialized otherwise), or the
        // ClassCastException leaves run.
        switch (this.kind) {
            case 0:
                handlePreview(((PanoramaStateCapture) state), deque, node);
                break;
            default:
                handleLivePreview(((PanoramaStateInitialized) state), deque, node);
                break;
        }
    }

    /**
     * The state is read again under the node lock because the node may have left CAPTURE between
     * posting this task and running it. If processCapture returns false, the node moves to
     * WAIT_CAPTURE. Any exception is logged and swallowed, and the lock is released in the outer
     * finally.
     */
    private void handlePreview(PanoramaStateCapture state, BufferDeque deque, PanoramaNode panoramaNode) {
        PanoramaNode node = panoramaNode;
        node.lock.lock();
        try {
            // We should release all frames except the last one, to avoid jam.
            final BufferDeque.BufferSlot dequeBufferSlot = deque.removeLastBufferAndClear();
            try {
            final ImageBuffer buffer = dequeBufferSlot.buffer();

            //check current state again, if state changed, skip processCapture
            if (panoramaNode.getPanoramaState().getName() == PanoramaState.State.CAPTURE) {
                if (!state.processCapture(buffer)) {
                    panoramaNode.changeState(PanoramaStateWaitCapture.SingletonLazyHolder.instance);
                }
            } else {
                CLog.w("PanoramaStateCapture", "handlePreview - current state is not CAPTURE, skip " +
                        "processPreviewTask");
            }
            } finally {
                // The inner finally returns the slot even if processCapture throws, so a failed
                // frame does not hold a buffer.
                deque.releaseBuffer(dequeBufferSlot);
            }
        } catch (Exception e) {
            CLog.w("PanoramaStateCapture", "PanoramaPreviewTask fail - " + e);
        } finally {
            panoramaNode.lock.unlock();
        }
    }

    /**
     * This mirrors handlePreview for the INITIALIZED state and forwards the newest frame to
     * postLivePreview. It has no state change of its own, and failures are only logged.
     */
    private void handleLivePreview(PanoramaStateInitialized state, BufferDeque deque, PanoramaNode panoramaNode) {
        PanoramaNode node = panoramaNode;
        node.lock.lock();
        try {
            final BufferDeque.BufferSlot dequeBufferSlot = deque.removeLastBufferAndClear();
            try {
            final ImageBuffer buffer = dequeBufferSlot.buffer();

            if (panoramaNode.getPanoramaState().getName() == PanoramaState.State.INITIALIZED) {
                state.postLivePreview(buffer);
            } else {
                CLog.w("PanoramaStateInitialized", "handlePreview - current state is not INITIALIZED, skip " +
                        "processPreviewTask");
            }
            } finally {
                deque.releaseBuffer(dequeBufferSlot);
            }
        } catch (Exception e) {
            CLog.w("PanoramaStateInitialized", "PanoramaPreviewTask fail - " + e);
        } finally {
            panoramaNode.lock.unlock();
        }
    }
}
