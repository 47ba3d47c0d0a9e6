package app.callback;

import android.util.Log;

import com.sec.android.app.camera.scanner.multi.interfaces.ScanFile;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;

import scanner.fileinfo.ScanFileInfo;

import java.util.ArrayList;
import java.util.function.Consumer;

/**
 * Gives the page at each index the reference page's option (setApplyOption): its filter in
 * filter mode, else its processors, and processes the page again.
 */
public final class ChangedSettingFilter implements Consumer {
    public final ScanManagerImpl manager;
    public final boolean isFilterMode;
    public final ProcessStep referenceFilter;
    public final ArrayList referenceProcessors;
    public final boolean hasMoireProcessor;

    public ChangedSettingFilter(ScanManagerImpl manager, boolean isFilterMode, ProcessStep referenceFilter,
            ArrayList referenceProcessors, boolean hasMoireProcessor) {
        this.manager = manager;
        this.isFilterMode = isFilterMode;
        this.referenceFilter = referenceFilter;
        this.referenceProcessors = referenceProcessors;
        this.hasMoireProcessor = hasMoireProcessor;
    }

    @Override
    public final void accept(Object index) {
        ScanManagerImpl manager = this.manager;
        ScanFile scanFile = manager.scanFileManager.repository.getScanFile((Integer) index);
        if (scanFile == null) {
            Log.i("ScanManager", "applyAllPage return because scanFileInfo is null");
            return;
        }
        ScanFileInfo info = (ScanFileInfo) scanFile;
        if (this.isFilterMode) {
            info.setFilterProcessor(this.referenceFilter);
            // As in setFilterProcessor: the original filter restores the unfiltered images.
            if (this.referenceFilter == ProcessStep.FILTER_ORIGINAL) {
                manager.updatePreview(scanFile);
            } else {
                manager.processModifiedImages(info.getOriginalPath(), this.referenceFilter, false);
            }
            return;
        }
        // The moire state is read before the processor list is replaced.
        boolean hadMoire = info.getProcessorList().contains(ProcessStep.REMOVE_MOIRE);
        info.setProcessors(manager.scanFileManager.removeFromList(this.referenceProcessors, this.referenceFilter));
        // setProcessors drops the page's filter from the list; this puts it back.
        info.setFilterProcessor(info.filterProcessor);
        if (this.hasMoireProcessor != hadMoire && manager.tryMoireProcessing(ProcessStep.REMOVE_MOIRE, scanFile, !hadMoire)) {
            Log.i("ScanManager", "applyAllPage : return because moire is processed");
        } else {
            manager.scanFileManager.resetFileImages(scanFile);
            manager.processModifiedImages(info.getOriginalPath(), null, true);
        }
    }
}
