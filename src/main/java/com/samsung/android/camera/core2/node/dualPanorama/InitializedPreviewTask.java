/*
 * Handles one queued preview frame while the node is only initialized. The buffer is posted as
 * live preview with its frame index and is never passed to the panorama engine. run takes a slot
 * from the deque under node.lock and checks that the state is INITIALIZED. Posting happens after
 * the lock is released, and the slot goes back to the deque on every path where it was obtained.
 */
package com.samsung.android.camera.core2.node.dualPanorama;

import com.samsung.android.camera.core2.util.BufferDeque;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;

public final class InitializedPreviewTask implements Runnable {
    private static final String TAG = "DualPanoramaStateInitialized";

    public final DualPanoramaNode node;
    public final BufferDeque bufferDeque;
    public final int frameIndex;

    public InitializedPreviewTask(DualPanoramaNode node, BufferDeque bufferDeque, int frameIndex) {
        this.node = node;
        this.bufferDeque = bufferDeque;
        this.frameIndex = frameIndex;
    }

    @Override
    public final void run() {
        final DualPanoramaNode node = this.node;
        final BufferDeque bufferDeque = this.bufferDeque;
        final int frameIndex = this.frameIndex;

        BufferDeque.BufferSlot slot = null;
        try {
            boolean postPreview = false;
            ImageBuffer buf;
            node.lock.lock();
            try {
                slot = bufferDeque.removeLastBufferAndClear();
                buf = slot.buffer();
                // If the state changed before this task ran, the frame is dropped, but its slot is
                // still released below.
                if (node.getPanoramaState().getName() == DualPanoramaState.State.INITIALIZED) {
                    postPreview = true;
                } else {
                    CLog.w(TAG, "handlePreview - current state is not INITIALIZED, skip processPreviewTask");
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
            // The slot is released after postLivePreview, so the buffer is not returned while it
            // is being posted. A failed release is only logged.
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
