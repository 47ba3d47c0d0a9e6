/*
 * Applies one page-editing choice to a scan file record picked by index, so it can run inside a
 * forEach over page indices. In filter-only mode it sets the chosen filter, then either refreshes
 * the preview for the original filter or reprocesses the modified images with the new filter.
 * Otherwise it edits the record's processor list through EditActionConsumer modes 1 to 3, starts
 * moire processing when the wanted state differs, and in all other cases resets and reprocesses
 * the images.
 */
package app.callback;

import android.util.Log;

import com.sec.android.app.camera.scanner.multi.interfaces.ScanFile;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;

import java.util.ArrayList;
import java.util.function.Consumer;

import scan.file.EditActionConsumer;
import scan.file.ScanFileManager;
import scanner.fileinfo.ScanFileInfo;

public final class ScanFilterConsumer implements Consumer {
    public final ScanManagerImpl owner;
    public final boolean applyFilterOnly;
    public final ProcessStep filterType;
    public final ArrayList selectedPages;
    public final boolean moireFlag;

    public ScanFilterConsumer(ScanManagerImpl owner, boolean applyFilterOnly, ProcessStep filterType, ArrayList selectedPages, boolean moireFlag) {
        this.owner = owner;
        this.applyFilterOnly = applyFilterOnly;
        this.filterType = filterType;
        this.selectedPages = selectedPages;
        this.moireFlag = moireFlag;
    }

    @Override
    public final void accept(Object arg) {
        ScanManagerImpl manager = this.owner;
        ScanFileManager fileManager = manager.scanFileManager;
        // The argument must be an Integer page index. A null record only logs, and the page is
        // skipped.
        ScanFile file = fileManager.repository.getScanFileInfoAt(((Integer) arg).intValue());

        if (file == null) {
            Log.i("ScanManager", "applyAllPage return because scanFileInfo is null");
        } else {
            ScanFileInfo fileInfo = (ScanFileInfo) file;
            // The moire state is read before the processor list is edited below, so the later
            // comparison uses the record's earlier state.
            boolean hasMoire = fileInfo.getProcessorList().contains(ProcessStep.REMOVE_MOIRE);
            if (this.applyFilterOnly) {
                fileInfo.setFilterProcessor(this.filterType);
                if (this.filterType == ProcessStep.FILTER_ORIGINAL) {
                    manager.updatePreview(fileInfo);
                } else {
                    manager.processModifiedImages(fileInfo.getOriginalPath(), this.filterType, false);
                }
            } else {
                fileInfo.getProcessorList().forEach(new EditActionConsumer(fileInfo, 1));
                fileInfo.getProcessorList().forEach(new EditActionConsumer(fileInfo, 2));
                // Mode 3 is applied to whatever removeFromList returns for the selected pages and
                // the filter type, not to the record's own list.
                fileManager.removeFromList(this.selectedPages, filterType).forEach(new EditActionConsumer(fileInfo, 3));
                fileInfo.setFilterProcessor(fileInfo.filterProcessor);
                // Moire removal is toggled asynchronously; the rest is applied when it completes
                if (moireFlag != hasMoire && manager.tryMoireProcessing(ProcessStep.REMOVE_MOIRE, fileInfo, !hasMoire)) {
                    Log.i("ScanManager", "applyAllPage : return because moire is processed");
                    manager.applyingOption = false;
                } else {
                    // When moire is unchanged or is not started, the images are reset and then
                    // reprocessed with no explicit filter and the last argument set to true.
                    fileManager.resetFileImages(fileInfo);
                    manager.processModifiedImages(fileInfo.getOriginalPath(), null, true);
                }
            }
        }
    }
}
