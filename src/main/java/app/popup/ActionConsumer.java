package app.popup;

import android.util.Log;

import imageprocess.ImageProcessQueue;

import java.util.function.BiConsumer;

/**
 * One step applied to each (QualityMode, ImageProcessQueue) entry of the scan manager's queues
 * while all pages are cleared; kind picks the step. A kind without a branch does nothing (kind
 * 7, the stop before the pages' tasks are cancelled: no body stands for it).
 */
public final class ActionConsumer implements BiConsumer {
    public final int kind;

    public ActionConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object qualityMode, Object value) {
        ImageProcessQueue queue = (ImageProcessQueue) value;
        switch (this.kind) {
            case 8:
                // Everything still waiting is dropped: postponed, queued and pending tasks.
                queue.pending.clear();
                if (queue.executor != null) {
                    queue.executor.getQueue().clear();
                }
                queue.pendingIds.clear();
                queue.logState("CLEAR");
                return;
            default:
                return;
        }
    }
}
