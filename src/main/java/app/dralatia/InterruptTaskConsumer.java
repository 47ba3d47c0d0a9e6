/*
 * Either writes a fixed string into a TextView or interrupts the image process task whose name
 * matches that string. Interrupting marks both the task and its scan pipeline, logs the
 * processor's state, then has the rectifier cancel its task list.
 */
package app.dralatia;

import android.util.Log;
import android.widget.TextView;

import com.samsung.android.documentscan.v2.DocumentScanRectify;

import app.popup.ComposeMath;
import app.scan.save.ScanTask;
import imageprocess.BaseScanProcessor;
import imageprocess.ImageProcessTask;

import java.util.function.Consumer;

public final class InterruptTaskConsumer implements Consumer {
    public final int variant;
    public final String text;

    public InterruptTaskConsumer(String string, int n) {
        this.variant = n;
        this.text = string;
    }

    @Override
    public final void accept(Object object) {
        // Variant 0 treats the argument as a TextView; every other variant treats it as an
        // ImageProcessTask.
        switch (this.variant) {
            case 0: {
                this.setText((TextView)object);
                return;
            }
        }
        this.interruptTask((ImageProcessTask)object);
    }

    private void setText(TextView textView) {
        textView.setText(this.text);
    }

    private void interruptTask(ImageProcessTask imageProcessTask) {
        // A task with any other name is left untouched.
        if (imageProcessTask.taskName.equals(this.text)) {
            imageProcessTask.interrupted = true;
            ScanTask scanTask = imageProcessTask.pipeline;
            Log.w("ScanTask", "interrupt");
            scanTask.interrupted = true;
            BaseScanProcessor processor = (BaseScanProcessor)scanTask.processor;
            String tag = processor.getLogTag();
            // The flags logged here are read before the lock is taken; the check inside the lock
            // reads them again.
            ComposeMath.appendAndLog(new StringBuilder("onInterrupt isRunning :").append(processor.executing).append(", isInitialized :"),
                    processor.initialized, tag);
            // Only a running, initialized rectifier has tasks to cancel
            synchronized (processor.lock) {
                if (processor.initialized && processor.executing) {
                    DocumentScanRectify rectify = processor.scanner;
                    rectify.cancelTaskList(rectify.getTaskList());
                }
            }
        }
    }
}
