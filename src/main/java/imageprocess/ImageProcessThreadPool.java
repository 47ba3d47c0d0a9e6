package imageprocess;

import android.util.Log;

import app.popup.ComposeMath;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * {@link ThreadPoolExecutor} specialised to run a single
 * {@link ImageProcessTask} at a time. Publishes the currently running task
 * (including its pipeline id and process step) to the owning
 * {@link ImageProcessQueue}, waits while that queue is paused and notifies
 * the queue's owner once no more tasks are waiting.
 */
public final class ImageProcessThreadPool extends ThreadPoolExecutor {
    /**
     * Set in beforeExecute and cleared in afterExecute; removeScanTask reads it to interrupt the
     * running task, so it may be null there.
     */
    public ImageProcessTask mTask;

    public final ImageProcessQueue queue;

    public ImageProcessThreadPool(ImageProcessQueue queue, String priority) {

        // One core and one max thread with an unbounded queue, so tasks run one at a time in
        // submission order and are never rejected for capacity.
        super(
                1,
                1,
                0L,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new ProcessThreadFactory(priority)
        );

        this.queue = queue;
    }

    /**
     * Called to perform cleanup after a task execution. Notifies the queue's
     * owner when no more tasks are waiting and logs any errors.
     * @param r The runnable that has been finished.
     * @param t The exception that caused the termination, or null if the task
     * ended normally.
     */
    @Override
    public final void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);

        // Only tasks passed to execute() arrive here as ImageProcessTask; submit() would wrap them
        // in a FutureTask and skip this block.
        if (r instanceof ImageProcessTask) {
            String id = ((ImageProcessTask) r).taskName;

            // Counting taskLatch down wakes removeScanTask, which waits on it after interrupting
            // this task.
            mTask = null;

            // 태스크 완료 래치 해제
            queue.taskLatch.countDown();

            // 실행 중인 태스크 정보 초기화
            queue.runningTaskId = null;
            queue.runningId = null;
            queue.runningScanTask = null;
            queue.running.set(false);


            //<editor-fold desc = "Check values when queue is empty">
            if(this.getQueue().isEmpty()) {
                app.dispatch3.ScanManager sm = null;
                if (queue.owner != null) {
                    sm = (app.dispatch3.ScanManager) queue.owner.target;
                    app.camera.settings.QualityMode p = queue.priority;

                    if (app.camera.settings.QualityMode.ORIGINAL.equals(p)) {

                        if (sm.savingState.equals(com.sec.android.app.camera.scanner.multi.interfaces.SaveState.REQUESTED)) {
                            // As the twin (app/imageprocess): the draft queue's postponed tasks
                            // restart, then the save starts.
                            java.util.Optional.ofNullable(sm.queues.get(app.camera.settings.QualityMode.DRAFT)).ifPresent(new app.camera.previewoverlay.ViewActionConsumer(29));

                            sm.requestSave();
                        } else {

                            // getClass() does nothing here except throw NullPointerException when
                            // repository is null.
                            sm.repository.getClass();
                            // 콜백을 딜레이 타임 후 예약
                            sm.cancelResetCallback();
                            // 30*1000 ms is a 30-second delay, counted from when the last queued
                            // task finished.
                            sm.scanHandler.postDelayed(sm.pendingCallback, 30*1000);
                        }
                    } else if (app.camera.settings.QualityMode.PRIORITY.equals(p)) {
                        sm.updateProcessingCount();
                    }
                }

            }
            //</editor-fold>


            if (t != null) {
                Log.e(queue.tag, "Error executing image processing task: " + id, t);

                queue.logState("ERROR");
                
            } else {

                ComposeMath.logConcat("Image processing task completed: ", id, queue.tag);

                queue.logState("COMPLETE");

            }
        }
    }

    /**
     * Called prior to execution of the runnable. Sets the current task and
     * latch for the queue, logs that the task is starting and waits if the
     * queue is paused.
     * @param t the thread that will run the task.
     * @param r the runnable that will be executed.
     */
    @Override
    public final void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);

        if (r instanceof ImageProcessTask) {
            ImageProcessTask task = (ImageProcessTask) r;
            // Each task gets a new one-count taskLatch, which afterExecute counts down.
            mTask = task;
            String id = mTask.taskName;
            String pipelineId = mTask.pipelineName;
            com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep scanTask = mTask.filterType;

            // 새 태스크용 카운트다운 리셋
            queue.taskLatch = new CountDownLatch(1);

            // 대기 중 ID 목록에서 해당 id 삭제
            queue.pendingIds.remove(id);
            // 실행 중인 태스크 정보 업데이트
            queue.runningTaskId = id;
            queue.runningId = pipelineId;
            queue.runningScanTask = scanTask;
            queue.running.set(true);

            // 일시정지 중이면 재개될 때까지 대기
            while (true) {
                // The latch is taken under pauseLock but awaited outside it, so resumeQueue can
                // take the lock; the loop re-checks paused after every wake.
                CountDownLatch latch;
                synchronized (queue.pauseLock) {
                    if (!queue.paused) {
                        break;
                    }
                    if (queue.pauseLatch == null) {
                        queue.pauseLatch = new CountDownLatch(1);
                    }
                    latch = queue.pauseLatch;
                }
                try {
                    Log.d(queue.tag, "awaitWhilePaused await");
                    latch.await();
                } catch (InterruptedException e) {
                    // An exception thrown from beforeExecute means the task body is not run and
                    // afterExecute is not called for it.
                    Thread.currentThread().interrupt();
                    throw new RuntimeException(e);
                }
            }

            queue.logState("START");
            ComposeMath.logConcat("Executing image processing task: ", id, queue.tag);
        }
    }

    @Override
    public final void terminated() {
        super.terminated();
        Log.d(queue.tag, "ImageProcessThreadPool terminated");
    }


}
