/*
 * Runs image-process tasks one at a time on a single daemon thread and mirrors the running task
 * into its ImageProcessQueue. beforeExecute records the task's ids and step, opens a fresh
 * removeLatch and blocks on the queue's resumeLatch before the task starts; afterExecute clears
 * that state, releases removeLatch and logs the outcome. When the original queue has nothing left
 * waiting, afterExecute also has the scan manager start saving or schedule another queue check.
 */
package app.imageprocess;

import android.util.Log;

import app.callback.CallbackAdapter;
import app.callback.ScanManagerImpl;

import com.sec.android.app.camera.interfaces.ScanManager;
import com.sec.android.app.camera.scanner.multi.interfaces.SaveState;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ImageProcessThreadPool extends ThreadPoolExecutor {
    public final ImageProcessQueue queue;
    /**
     * The task between beforeExecute and afterExecute; null while idle.
     */
    public ImageProcessTask currentTask;

    public ImageProcessThreadPool(ImageProcessQueue imageProcessQueue, String str) {
        // One core and one maximum thread with an unbounded queue: tasks run strictly in
        // submission order and are never rejected for capacity.
        super(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), new ImageProcessThreadFactory(str));
        this.queue = imageProcessQueue;
    }

    @Override
    public final void afterExecute(Runnable runnable, Throwable th) {
        super.afterExecute(runnable, th);
        if (runnable instanceof ImageProcessTask) {
            ImageProcessTask imageProcessTask = (ImageProcessTask) runnable;
            String taskId = imageProcessTask.taskId;
            this.currentTask = null;
            // Releases whoever waits on this task's removeLatch; a new latch is made before the
            // next task, so each latch covers one task.
            this.queue.removeLatch.countDown();
            this.queue.currentTaskId = null;
            this.queue.currentScanId = null;
            this.queue.currentScanTask = null;
            this.queue.stopped.set(false);
            // Checked after the finished task has left the queue, so empty means no other task is
            // waiting.
            BlockingQueue queue = getQueue();
            // once the original queue drains, saving resumes or a later check is scheduled
            if (queue.isEmpty()) {
                ImageProcessQueue imageProcessQueue = this.queue;
                CallbackAdapter fileMangerAdapter = imageProcessQueue.taskStore;
                if (fileMangerAdapter != null) {
                    ScanManager.QueueId queueId = imageProcessQueue.queueId;
                    ScanManagerImpl scanManager = (ScanManagerImpl) fileMangerAdapter.target;
                    if (ScanManager.QueueId.ORIGINAL.equals(queueId)) {
                        SaveState state = SaveState.REQUESTED;
                        if (scanManager.savingState.equals(state)) {
                            scanManager.restartPostponedImageProcessing();
                            scanManager.startSave();
                        } else {
                            scanManager.scanFileManager.getClass();
                            scanManager.cancelScheduledCheck();
                            // The queue is checked again 30000 ms, that is 30 s, later, after any
                            // earlier scheduled check is cancelled.
                            scanManager.backgroundHandler.postDelayed(scanManager.checkQueueTask, 30000);
                        }
                    }
                }
            }
            // Failure and success differ only in logging; the queue state above is reset either
            // way.
            if (th != null) {
                String tag = this.queue.tag;
                Log.e(tag, "Error executing image processing task: " + taskId, th);
                this.queue.logState("ERROR");
                return;
            }
            String tag2 = this.queue.tag;
            Log.d(tag2, "Image processing task completed: " + taskId);
            this.queue.logState("COMPLETE");
        }
    }

    @Override
    public final void beforeExecute(Thread thread, Runnable runnable) {
        super.beforeExecute(thread, runnable);
        if (runnable instanceof ImageProcessTask) {
            ImageProcessTask imageProcessTask = (ImageProcessTask) runnable;
            this.currentTask = imageProcessTask;
            String taskId = imageProcessTask.taskId;
            // A new latch per task, counted down in afterExecute when the task ends.
            this.queue.removeLatch = new CountDownLatch(1);
            this.queue.pendingTaskIds.remove(taskId);
            this.queue.currentTaskId = taskId;
            this.queue.currentScanId = imageProcessTask.tag;
            this.queue.currentScanTask = imageProcessTask.processType;
            // stopped stays true for the whole task and is reset in afterExecute.
            this.queue.stopped.set(true);
            try {
                // Blocks the worker before the task runs while resumeLatch is above zero, which
                // holds back this and each later task.
                this.queue.resumeLatch.await();
                this.queue.logState("START");
                String tag = this.queue.tag;
                Log.d(tag, "Executing image processing task: " + taskId);
            } catch (InterruptedException exception) {
                throw new RuntimeException(exception);
            }
        }
    }

    @Override
    public final void terminated() {
        super.terminated();
        String tag = this.queue.tag;
        Log.d(tag, "ImageProcessThreadPool terminated");
    }
}
