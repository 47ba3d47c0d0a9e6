/*
 * Processes one queued preview frame while the node is capturing. run takes a buffer slot from the
 * deque under node.lock, checks that the state is CAPTURE, and passes the buffer with its frame
 * index to the capture state's panoramaCapture. If the capture succeeds, the buffer is posted as
 * live preview after the lock is released; if it fails, the node moves to the wait-capture state.
 * The slot goes back to the deque on every path where it was obtained.
 */
package com.samsung.android.camera.core2.node.dualPanorama;

import com.samsung.android.camera.core2.util.BufferDeque;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;

public final class CapturePreviewTask implements Runnable {
    private static final String TAG = "DualPanoramaStateCapture";

    public final DualPanoramaStateCapture captureState;
    public final DualPanoramaNode node;
    public final BufferDeque bufferDeque;
    public final int frameIndex;

    public CapturePreviewTask(DualPanoramaStateCapture captureState, DualPanoramaNode node,
                              BufferDeque bufferDeque, int frameIndex) {
        this.captureState = captureState;
        this.node = node;
        this.bufferDeque = bufferDeque;
        this.frameIndex = frameIndex;
    }

    @Override
    public final void run() {
        final DualPanoramaStateCapture captureState = this.captureState;
        final DualPanoramaNode node = this.node;
        final BufferDeque bufferDeque = this.bufferDeque;
        final int frameIndex = this.frameIndex;

        BufferDeque.BufferSlot slot = null;
        try {
            boolean postPreview = false;
            ImageBuffer buf;
            node.lock.lock();
            try {
                // If this throws, slot stays null, so the finally block below releases nothing.
                slot = bufferDeque.removeLastBufferAndClear();
                buf = slot.buffer();
                if (node.getPanoramaState().getName() == DualPanoramaState.State.CAPTURE) {
                    boolean success = captureState.panoramaCapture(buf, frameIndex);
                    if (success) {
                        postPreview = true;
                    } else {
                        // A false result from panoramaCapture ends capturing: the node leaves
                        // CAPTURE and this frame is not posted.
                        node.changeState(DualPanoramaStateWaitCapture.SingletonLazyHolder.instance);
                    }
                } else {
                    CLog.w(TAG, "handlePreview - current state is not CAPTURE, skip processPreviewTask");
                }
            } finally {
                node.lock.unlock();
            }
            // The live preview is posted after the node lock is released
            if (postPreview) {
                node.postLivePreview(buf, frameIndex);
            }
        } catch (Exception e) {
            CLog.w(TAG, "PanoramaPreviewTask fail - " + e);
        } finally {
            // The slot is released only after postLivePreview returns, so buf is not handed back
            // while it is still being posted. A failed release is only logged.
            if (slot != null) {
                try {
                    bufferDeque.releaseBuffer(slot);
                } catch (Exception e) {
                    CLog.w(TAG, "releaseBuffer fail - " + e);
                }
            }
        }
    }
}
