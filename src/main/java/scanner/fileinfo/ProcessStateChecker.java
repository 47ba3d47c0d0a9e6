/*
 * Consumer that checks ProcessorInfo entries and clears a shared AtomicBoolean when one is
 * unfinished. The caller sets the flag to true first and reads it after the walk. The checker only
 * ever sets false, so a single unfinished entry decides the result. Mode 0 checks every step, and
 * any other mode ignores filter steps.
 */
package scanner.fileinfo;

import android.util.Log;

import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStatus;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

public final class ProcessStateChecker implements Consumer<Object> {
    public final int mode;
    public final AtomicBoolean completed;

    public ProcessStateChecker(AtomicBoolean atomicBoolean, int i) {
        this.mode = i;
        this.completed = atomicBoolean;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            // Mode 0, used by FileInfo.isAllProcessed: only NOT_PROCESSED counts as unfinished, so
            // SUCCEED and FAILED both pass.
            case 0:
                ProcessorInfo processorInfo = (ProcessorInfo) obj;
                if (processorInfo.state == ProcessStatus.NOT_PROCESSED) {
                    Log.w("ScanFileData", "isAllProcessorCompleted check state: " + processorInfo.processor + " is not completed");
                    this.completed.set(false);
                    break;
                }
                break;
            // Every non-zero mode lands here. An unfinished step fails the check only when
            // isFilter() is false, so pending filters never clear the flag.
            default:
                ProcessorInfo processorInfo2 = (ProcessorInfo) obj;
                boolean z2 = processorInfo2.state != ProcessStatus.NOT_PROCESSED;
                ProcessStep solutionType = processorInfo2.processor;
                if (!z2 && !solutionType.isFilter()) {
                    Log.w("ScanFileData", "isAllProcessorCompletedWithoutFilter check state: " + solutionType + " is not completed");
                    this.completed.set(false);
                    break;
                }
                break;
        }
    }
}
