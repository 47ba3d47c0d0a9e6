package imageprocess;

import android.util.Log;

import app.camera.settings.QualityMode;
import app.imageutil.FileUtil;

import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Handles execution of image processing tasks for a single {@link QualityMode}
 * priority level. Each instance owns a single thread pool and can be paused
 * and resumed.
 */
public final class ImageProcessQueue {

    public final String tag;

    public final AtomicBoolean created = new AtomicBoolean(false);
    public final AtomicBoolean running = new AtomicBoolean(false);

    public final AtomicInteger taskCount = new AtomicInteger(0);

    public final ConcurrentLinkedQueue pendingIds = new ConcurrentLinkedQueue(); // Pending task ID

    public final QualityMode priority;

    public volatile String runningTaskId;
    public volatile String runningId;
    public volatile ProcessStep runningScanTask;

    public volatile ImageProcessThreadPool executor;

    /**
     * Starts at count zero, so waiting on it before any task has run returns at once.
     */
    public CountDownLatch taskLatch = new CountDownLatch(0);  // 초기에는 완료된 상태

    public CountDownLatch pauseLatch = new CountDownLatch(0);
    /**
     * paused and pauseLatch are guarded by pauseLock.
     */
    public boolean paused = false;
    public final Object pauseLock = new Object();           // 뮤텍스

    public final ArrayList pending = new ArrayList();

    public boolean stopped = false;
    public boolean released = false;

    public androidx.work.impl.c_2 owner;

    /**
     * Create a new processing queue for the given {@link QualityMode}.
     *
     * @param priority priority of this queue
     */
    public ImageProcessQueue(QualityMode priority) {
        this.priority = priority;
        this.tag = "ImageProcessQueue[" + priority.getName() + "]";
        executor = new ImageProcessThreadPool(this, priority.getName());

        Log.d(tag, "ImageProcessQueue created with single thread executor");

        logState("INIT");

    }

    /**
     * Log current processing state.
     * @param status provided status string.
     */
    public final void logState(String status) {
        String currentTask = runningTaskId != null ? runningTaskId : "none";
        
        // Copying the concurrent queue lets the emptiness check and the join see the same ids;
        // String.join casts each element, so pendingIds must hold only CharSequence values.
        java.util.ArrayList tmp = new java.util.ArrayList(pendingIds);

        String pendingTasks = (!tmp.isEmpty()) ? String.join(", ", tmp) : "none";
        String logMessage = app.popup.ComposeMath.builderStringsFive("[", status, "] [", currentTask, "] [") + pendingTasks + "]";
        Log.d(tag, logMessage);
    }



    /**
     * Remove a scan task from this queue by id. Tasks can either be cleared
     * completely or filtered by {@link ProcessStep}. If the matching task is
     * currently running, waits up to five seconds for it to finish.
     * @param ids          list of identifiers to remove
     * @param targetSTask process step to match or null to remove regardless
     */
    public final void removeScanTask(ArrayList ids, ProcessStep targetSTask) {

        String taskId = null;

        try {

            if ( executor == null) {
                Log.w(tag, "removeScanTask : Queue is not running.");
                return;
            }

            ids.forEach(new com.samsung.vcore.sum.core.channel.ChannelConsumer(17, this, targetSTask));

            for (int i = 0; i < ids.size(); i++) {
                String id = (String) ids.get(i);

                boolean isRunning;

                // 중지 대상이 존재 하면서 Running ..
                isRunning = (id.equals(runningId));
                if(targetSTask != null) {
                    isRunning &= (targetSTask.equals(runningScanTask));
                }

                if (isRunning) {
                    taskId = runningTaskId;

                    // mTask may already be null if the task ended in between, and the interrupt is
                    // then skipped.
                    java.util.Optional.ofNullable(executor.mTask).ifPresent(new app.dralatia.InterruptTaskConsumer(runningTaskId, 1 ));

                    Log.i(tag, "removeScanTask find id=" + FileUtil.getFileName(id) + ", taskId=" + taskId);
                    break;
                }
            } // Loop end

            if(taskId != null) {
                // The await result is ignored, so after five seconds this returns even if the task
                // is still running.
                taskLatch.await(5, TimeUnit.SECONDS); // 5초 timeout
                Log.i(tag, "removeScanTask is wait taskId=" + taskId);
            }

        } catch (InterruptedException e) {
            Log.e(tag, "InterruptedException is occurred while process.");
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Resume execution of a previously paused queue.
     */
    public final void resumeQueue() {

        synchronized (pauseLock) {
            Log.i(tag, "resumeQueue");

            // paused is cleared before the old latch is released, so the woken worker sees it
            // false and leaves its wait loop.
            if (paused) {
                paused = false;
                CountDownLatch latchToRelease = pauseLatch;

                pauseLatch = null;

                if (latchToRelease != null) {
                    latchToRelease.countDown();
                }
            } else {
                Log.w(tag, "resumeQueue : return because already resumed");
            }
        }
    }
}
