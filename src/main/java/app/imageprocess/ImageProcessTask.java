/*
 * Wraps one scan request as a Runnable for the image-process queue's single worker, keeping its
 * id, source path and step so the pool can publish what is running. run skips the request when the
 * queue's started flag is set or the task was interrupted, and otherwise executes it on the worker
 * thread.
 */
package app.imageprocess;

import android.util.Log;

import app.scan.ScanTask;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;

public final class ImageProcessTask implements Runnable {
    public final String taskId;
    public final ImageProcessQueue queue;
    public final ScanTask request;
    public final String tag;
    public final ProcessStep processType;
    /**
     * Set by removeTask and checked once as run begins; setting it later only works through the
     * processor's own cancellation.
     */
    public boolean interrupted;

    public ImageProcessTask(ImageProcessQueue processQueue, String taskId, ScanTask request) {
        this.queue = processQueue;
        this.interrupted = false;
        this.taskId = taskId;
        this.request = request;
        System.currentTimeMillis();
        // The source path becomes the scan id the pool publishes as currentScanId.
        this.tag = request.sourcePath;
        this.processType = ((BaseScanProcessor) request.processor).getSolutionType();
    }

    @Override
    public final void run() {
        String queueTag = queue.tag;
        boolean isShutdown = queue.started.get();
        if (isShutdown) {
            Log.w(queueTag, "ImageProcessQueue is shutdown, skipping task: " + taskId);
            return;
        }
        boolean interrupted = this.interrupted;
        if (interrupted) {
            Log.w(queueTag, "ImageProcessQueue is interrupted : " + taskId);
            return;
        }
        try {
            request.execute();
        } catch (Exception e) {
            // Checked exceptions are rethrown unchecked so they can leave run, which declares
            // none.
            throw new RuntimeException(e);
        }
    }

    /**
     * Stops this task when it is the one named: a task that has not begun skips its run, and a
     * running one has its processor's scan cancelled.
     */
    public final void removeTask(String id) {
        if (taskId.equals(id)) {
            interrupted = true;
            ((BaseScanProcessor) request.processor).interrupt();
        }
    }
}
