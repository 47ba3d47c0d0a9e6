package app.callback;

import android.util.Log;

import app.imageprocess.ImageProcessQueue;

import java.util.function.BiConsumer;

/**
 * One step applied to each (QueueId, ImageProcessQueue) entry of the scan manager's queues.
 */
public final class QueueBiAction implements BiConsumer {
    public final int kind;

    public QueueBiAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object queueId, Object value) {
        ImageProcessQueue queue = (ImageProcessQueue) value;
        switch (this.kind) {
            case 0:
                // Everything still waiting is dropped: postponed, pending and queued tasks.
                synchronized (queue.lock) {
                    queue.taskList.clear();
                }
                queue.executor.getQueue().clear();
                queue.pendingTaskIds.clear();
                queue.logState("CLEAR");
                return;
            case 1:
                // Shut down: later submissions are refused, a paused worker is let go and the
                // executor stops.
                Log.i(queue.tag, "shutdown");
                queue.started.set(true);
                queue.resume();
                queue.executor.shutdownNow();
                return;
            case 2:
                queue.resume();
                return;
            default:
                queue.pause();
                return;
        }
    }
}
