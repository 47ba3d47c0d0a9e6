/*
 * Consumer with three modes that act on one ScanFileInfo. Mode 0 collects non-filter steps into
 * its processor list, mode 1 deletes the file recorded for an image type, and any other mode
 * clears that type's result map. Mode 0 neither removes duplicates nor sorts, so setProcessors
 * sorts after the loop.
 */
package scanner.fileinfo;

import com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;

import java.io.File;
import java.util.HashMap;
import java.util.Optional;
import java.util.function.Consumer;

public final class ProcessorListConsumer implements Consumer<Object> {
    public final int mode;
    public final ScanFileInfo owner;

    public ProcessorListConsumer(ScanFileInfo scanFileInfo, int i) {
        this.mode = i;
        this.owner = scanFileInfo;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            // Filter steps are skipped here. In the shown code, filters reach the processor list
            // only through setFilterProcessor.
            case 0:
                ProcessStep solutionType = (ProcessStep) obj;
                this.owner.getClass();
                if (!solutionType.isFilter()) {
                    this.owner.processors.add(solutionType);
                    return;
                }
                return;
            case 1:
                ScanImageType scanImageType = (ScanImageType) obj;
                // The merged modes gridlist.GridListActionConsumer's kind 21 (out of the build with
                // the more-list views): the file is deleted when it exists.
                Optional.ofNullable(this.owner.getFile(scanImageType)).ifPresent(fileInfo -> {
                    File file = new File(fileInfo.path);
                    // Files that do not exist are skipped, the result of delete() is ignored, and
                    // the FileInfo stays in the owner's array.
                    if (file.exists()) {
                        file.delete();
                    }
                });
                return;
            default:
                // Types without a FileInfo are skipped. The map is emptied in place, so
                // isAllProcessStarted then compares 0 with the processor count.
                Optional.ofNullable(this.owner.getProcessResults((ScanImageType) obj)).ifPresent(HashMap::clear);
                return;
        }
    }
}
