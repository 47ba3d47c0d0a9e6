/*
 * Removes scan tasks from an image process queue. Mode 0 drops queued filter tasks whose pipeline
 * name is among the given keys but whose filter differs from the given one, then interrupts a
 * matching running task and waits for it. Any other mode delegates to the queue's removeScanTask.
 * The quality argument is cast but unused.
 */
package app.dispatch3;

import android.util.Log;

import app.camera.settings.QualityMode;

import app.dralatia.InterruptTaskConsumer;

import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;

import imageprocess.ImageProcessQueue;
import imageprocess.ImageProcessTask;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;

public final class TaskFilterConsumer implements BiConsumer {
    public final int mode;
    public final ArrayList keys;
    public final ProcessStep filter;

    public TaskFilterConsumer(ArrayList keys, ProcessStep filter, int mode) {
        this.mode = mode;
        this.keys = keys;
        this.filter = filter;
    }

    @Override
    public final void accept(Object qualityObj, Object queueObj) {
        switch (this.mode) {
            case 0:
                ArrayList types = this.keys;
                ProcessStep filter = this.filter;
                QualityMode q = (QualityMode) qualityObj;
                ImageProcessQueue queue = (ImageProcessQueue) queueObj;
                // Without an executor there is no queue to scan, so the call warns and stops.
                if (queue.executor == null) {
                    Log.w(queue.tag, "removeDifferentFilterTasks : Queue is not running.");
                    return;
                }
                // The keys are copied into a set for membership checks. Example: with key A and
                // filter F, and queued tasks A with filter step G, A with F, and B with G, only
                // the first is removed, so count is 1.
                HashSet<String> modeStrs = new HashSet<String>(types);
                int count = 0;
                for (Runnable r : queue.executor.getQueue()) {
                    ImageProcessTask t = (ImageProcessTask) r;
                    ProcessStep f = t.filterType;
                    if (modeStrs.contains(t.pipelineName) && f.isFilter() && f != filter) {
                        queue.executor.remove(r);
                        // The task name is also dropped from pendingIds, so that set no longer
                        // lists the removed task.
                        queue.pendingIds.remove(t.taskName);
                        count++;
                    }
                }
                androidx.room.coroutines.b.logInfoInt(count, "removeDifferentFilterTasks removed ", queue.tag);
                if (modeStrs.contains(queue.runningId) && queue.runningScanTask != null && queue.runningScanTask.isFilter() && queue.runningScanTask != filter) {
                    String taskId = queue.runningTaskId;
                    Optional.ofNullable(queue.executor.mTask)
                            .ifPresent(new InterruptTaskConsumer(taskId, 1));
                    try {
                        // The wait is capped at five seconds; if the wait is interrupted, the
                        // interrupt status is restored so callers further up can still see it.
                        queue.taskLatch.await(5L, TimeUnit.SECONDS);
                        Log.i(queue.tag, "removeDifferentFilterTasks waited taskId=" + taskId);
                    } catch (InterruptedException e) {
                        Log.e(queue.tag, "InterruptedException is occurred while process.");
                        Thread.currentThread().interrupt();
                    }
                    return;
                }
                return;
            default:
                ArrayList ids = this.keys;
                ProcessStep target = this.filter;
                QualityMode qm = (QualityMode) qualityObj;
                ((ImageProcessQueue) queueObj).removeScanTask(ids, target);
                return;
        }
    }
}
