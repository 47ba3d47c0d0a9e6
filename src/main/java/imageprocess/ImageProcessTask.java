/*
 * Wraps one ScanTask as a Runnable for an ImageProcessQueue. The constructor captures the task id
 * and the processor's step. run checks the queue's created flag and then its own interrupted flag,
 * skipping the scan with a warning if either is set. Otherwise it copies the queue's released flag
 * into the processor's clockSpeedUp and executes the scan.
 */
package imageprocess;

import app.scan.save.ScanTask;

import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;

public final class ImageProcessTask implements Runnable {
    public final ScanTask pipeline;
    public final String pipelineName;
    public final ProcessStep filterType;
    /**
     * When set before run, the task is skipped with a warning.
     */
    public boolean interrupted;
    public final ImageProcessQueue owner;
    public final String taskName;

    public ImageProcessTask(ImageProcessQueue owner, String str, ScanTask pipeline) {
        this.owner = owner;
        this.interrupted = false;
        this.taskName = str;
        this.pipeline = pipeline;
        System.currentTimeMillis();
        this.pipelineName = pipeline.taskId;
        this.filterType = pipeline.processor.getStep();
    }

    @Override // java.lang.Runnable
    public final void run() {
        ImageProcessQueue imageProcessQueue = this.owner;
        String str = imageProcessQueue.tag;
        if (imageProcessQueue.created.get()) {
            androidx.appcompat.app.g_2.logWarnConcat("ImageProcessQueue is shutdown, skipping task: ", this.taskName, str);
        } else if (this.interrupted) {
            androidx.appcompat.app.g_2.logWarnConcat("ImageProcessQueue is interrupted : ", this.taskName, str);
        } else {
            ((BaseScanProcessor) this.pipeline.processor).clockSpeedUp = imageProcessQueue.released;
            try {
                this.pipeline.executeScan();
            } catch (Exception e) {
                // Any exception from the scan is rethrown unchecked so that it leaves run.
                throw new RuntimeException(e);
            }
        }
    }
}
