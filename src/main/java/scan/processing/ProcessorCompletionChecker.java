/*
 * Consumer over ProcessorInfo entries that clears a shared flag when a required processor is still
 * NOT_PROCESSED. It only ever sets false, so a flag that starts true ends true only if no entry
 * clears it.
 */
package scan.processing;

import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import com.sec.android.app.camera.scanner.multi.interfaces.ProcessResult2;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;

public final class ProcessorCompletionChecker implements Consumer {

    public final int mode;
    public final AtomicBoolean allCompleted;

    public ProcessorCompletionChecker(final AtomicBoolean allCompleted, final int mode) {
        this.mode = mode;
        this.allCompleted = allCompleted;
    }

    @Override
    public final void accept(final Object o) {
        final int mode = this.mode;
        final ProcessorInfo processorInfo = (ProcessorInfo) o;
        switch (mode) {
            // Mode 0 treats every processor as required.
            case 0: {
                if (processorInfo.processState == ProcessResult2.NOT_PROCESSED) {
                    Log.w("ScanFileData", "isAllProcessorCompleted check state: " + processorInfo.processor + " is not completed");
                    this.allCompleted.set(false);
                    break;
                }
                break;
            }
            default: {
                final boolean b = processorInfo.processState != ProcessResult2.NOT_PROCESSED;
                final ProcessStep processor = processorInfo.processor;
                // Other modes skip filter steps. An unprocessed filter leaves the flag unchanged,
                // while an unprocessed non-filter step logs and clears it.
                if (!b && !processor.isFilter()) {
                    Log.w("ScanFileData", "isAllProcessorCompletedWithoutFilter check state: " + processor + " is not completed");
                    this.allCompleted.set(false);
                    break;
                }
                break;
            }
        }
    }
}
