/*
 * Runs one named queue of image-processing work on an ImageProcessThreadPool that is created in
 * the constructor. It tracks the scan and task now running, the ids still pending, and a pause
 * state guarded by lock. pause installs a fresh one-count resumeLatch and resume counts it down;
 * repeating either call only logs a warning. removeScanTask hands each id to a DispatchConsumer
 * built with this queue. If an id matches the running scan, it asks the executor's current task to
 * drop that task and waits up to five seconds on removeLatch.
 */
package app.imageprocess;

import app.callback.CallbackAdapter;
import app.scan2.FileUtil;
import scan.file.DispatchConsumer;

import android.util.Log;

import com.sec.android.app.camera.interfaces.ScanManager;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;

import java.util.ArrayList;
import java.util.Optional;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class ImageProcessQueue {
    public final String tag;
    public final ScanManager.QueueId queueId;
    public volatile ImageProcessThreadPool executor;
    public final AtomicBoolean started = new AtomicBoolean(false);
    public final AtomicBoolean stopped = new AtomicBoolean(false);
    public final AtomicInteger pendingCount = new AtomicInteger(0);
    public final ConcurrentLinkedQueue<String> pendingTaskIds = new ConcurrentLinkedQueue<>();
    public CallbackAdapter taskStore;
    public volatile String currentScanId;
    public volatile String currentTaskId;
    public volatile ProcessStep currentScanTask;
    /**
     * Both latches start at count zero, so awaiting either returns at once until it is replaced.
     */
    public CountDownLatch removeLatch = new CountDownLatch(0);
    public CountDownLatch resumeLatch = new CountDownLatch(0);
    public boolean paused = false;
    public final Object lock = new Object();
    public final ArrayList<ImageProcessTask> taskList = new ArrayList<>();
    public boolean resumed = false;

    public ImageProcessQueue(ScanManager.QueueId queueId) {
        this.queueId = queueId;
        // For a queue named "A" the tag is "ImageProcessQueue[A]".
        this.tag = ImageProcessQueue.class.getSimpleName() + "[" + queueId.getName() + "]";

        // The pool receives this queue after tag and queueId are already assigned.
        this.executor = new ImageProcessThreadPool(this, queueId.getName());
        Log.d(tag, "ImageProcessQueue created with single thread executor");

        logState("INIT");
    }

    public final void pause() {
        synchronized (lock) {
            Log.i(tag, "pauseQueue");

            if (!paused) {
                paused = true;
                // A new latch is made on each pause because a latch that has been counted down
                // cannot be reset.
                resumeLatch = new CountDownLatch(1);
            } else {
                Log.w(tag, "pauseQueue : return because already paused");
            }
        }
    }

    public final void logState(String label) {
        // With no current task and pending ids "a" and "b", this logs "[INIT] [none] [a, b]".
        String currentId = (currentTaskId != null) ? currentTaskId : "none";

        // The concurrent queue is copied first so that the join works on one stable snapshot.
        ArrayList<String> tmpPendingTaskIds = new ArrayList<>(pendingTaskIds);
        String pending = "none";
        if (!tmpPendingTaskIds.isEmpty()) {
            pending = String.join(", ", tmpPendingTaskIds);
        }
        Log.d(tag, "[" + label + "] [" + currentId + "] [" + pending + "]");
    }

    public final void removeScanTask(ArrayList<String> ids, ProcessStep scenario) {
        // A null executor means the queue is not running, so nothing is removed and nothing waits.
        if (this.executor == null) {
            Log.w(tag, "removeScanTask : Queue is not running.");
            return;
        }

        // 큐에서 매칭되는 id 제거
        ids.forEach(new DispatchConsumer(3, this, scenario));

        try {
            // 현재 작업ID 찾기
            String taskId = null;

            for (int i = 0; i < ids.size(); i++) {
                String id = ids.get(i);

                boolean checkScenario = true;
                // With a null scenario, any running scan whose id matches qualifies; otherwise the
                // running step must also equal scenario.
                if (scenario != null) {
                    checkScenario = scenario.equals(this.currentScanTask);
                }

                if (id.equals(currentScanId) && checkScenario) {
                    taskId = currentTaskId;
                    // If the executor has no current task, the Optional skips the removal, but
                    // taskId is still set, so the wait below still happens.
                    ImageProcessTask cancellationSignal = executor.currentTask;
                    Optional.ofNullable(cancellationSignal)
                            .ifPresent(signal -> signal.removeTask(currentTaskId));
                    Log.i(tag, "removeScanTask find id=" + FileUtil.getFileName(id) + ", taskId=" + taskId);
                    break;
                }
            }

            if (taskId != null) {
                // 현재 작업 종료 대기
                this.removeLatch.await(5, TimeUnit.SECONDS);
                Log.i(tag, "removeScanTask is wait taskId=" + taskId);
            }
        } catch (InterruptedException e) {
            Log.e(tag, "InterruptedException is occurred while process.");
            // The interrupt flag is restored so that callers further up can still see the
            // interruption.
            Thread.currentThread().interrupt();
        }
    }

    public final void resume() {
        synchronized (lock) {
            Log.i(tag, "resumeQueue");

            if (paused) {
                // The count check keeps a latch that is already open from being counted down
                // again.
                if (resumeLatch.getCount() > 0) {
                    resumeLatch.countDown();
                }
                paused = false;
            } else {
                Log.w(tag, "resumeQueue : return because already resumed");
            }
        }
    }
}
