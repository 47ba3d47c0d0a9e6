/*
 * Updates scan pages or queued tasks for one fixed ProcessStep, chosen by kind. Kind 0 sets the
 * step as a page's filter and switches that page back to original filter processing. Kind 1 passes
 * a task list and the step to every quality queue. Any other kind removes the step from the page
 * found by path.
 */
package app.dispatch3;

import android.util.Log;

import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;
import app.scanfile.ProcessorRemover;
import app.scanfile.ScanFileInfo;

import java.util.ArrayList;
import java.util.Optional;
import java.util.function.Consumer;

public final class ScanPageUpdater implements Consumer {
    public final int kind;
    public final ScanManager scanner;
    public final ProcessStep processor;

    public ScanPageUpdater(ScanManager scanner, ProcessStep processor, int kind) {
        this.kind = kind;
        this.scanner = scanner;
        this.processor = processor;
    }

    @Override
    public final void accept(Object obj) {
        int i5 = this.kind;
        ScanManager scanner2 = this.scanner;
        ProcessStep processor = this.processor;
        switch (i5) {
            case 0:
                ScanFileInfo byIndex = scanner2.repository.repository.getByIndex(((Integer)obj).intValue());
                // Missing indices are logged and skipped rather than failing the pass.
                if (byIndex == null) {
                    Log.i("ScanManager", "applyAllPage return because scanFileInfo is null");
                    return;
                } else {
                    byIndex.setFilterProcessor(processor);
                    scanner2.changeToOriginalFilter(byIndex);
                    return;
                }
            case 1:
                // queues is an EnumMap, so this visits each QualityMode and its queue in enum
                // declaration order.
                scanner2.queues.forEach(new TaskFilterConsumer((ArrayList)obj, processor, 1));
                return;
            default:
                // An unknown path yields null from find, and then nothing is removed.
                Optional.ofNullable(scanner2.repository.find((String)obj)).ifPresent(new ProcessorRemover(1, processor));
        }
    }
}
