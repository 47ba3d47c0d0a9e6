/*
 * Applies a filter choice to one scan page, given its index, as part of an apply-to-all pass. In
 * the direct case the new filter is set and the page is reprocessed with it. Otherwise the page's
 * processor list is rebuilt through ProcessorDispatcher, and moire removal is toggled to match the
 * requested state before the page is reprocessed.
 */
package app.dispatch3;

import android.util.Log;

import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;
import app.scanfile.ProcessorDispatcher;
import app.scanfile.ScanFileInfo;
import app.scanfile.ScanFileManager;

import java.util.ArrayList;
import java.util.function.Consumer;

public final class ScanMoireApplier implements Consumer {
    public final ScanManager scanner;
    public final boolean applyDirectly;
    public final ProcessStep filter;
    public final ArrayList pages;
    public final boolean moireEnabled;

    public ScanMoireApplier(ScanManager scanner, boolean applyDirectly, ProcessStep filter, ArrayList pages, boolean moireEnabled) {
        this.scanner = scanner;
        this.applyDirectly = applyDirectly;
        this.filter = filter;
        this.pages = pages;
        this.moireEnabled = moireEnabled;
    }

    @Override
    public final void accept(Object obj) {
        int n5 = (Integer)obj;
        ScanFileInfo byIndex = this.scanner.repository.repository.getByIndex(n5);
        // An index with no page is logged and skipped, so one missing page does not stop the rest
        // of the pass.
        if (byIndex == null) {
            Log.i("ScanManager", "applyAllPage return because scanFileInfo is null");
            return;
        } else {
            ArrayList list = byIndex.getProcessorList();
            // Read before the list is rebuilt below, so it reflects whether the page had moire
            // removal at the start.
            boolean isMoire = list.contains(ProcessStep.REMOVE_MOIRE);
            boolean applyDirectly = this.applyDirectly;
            ProcessStep filter = this.filter;
            if (applyDirectly) {
                byIndex.setFilterProcessor(filter);
                this.scanner.processScanFiles(byIndex.getOriginalPath(), filter, false);
                return;
            } else {
                byIndex.getProcessorList().forEach(new ProcessorDispatcher(byIndex, 4));
                byIndex.getProcessorList().forEach(new ProcessorDispatcher(byIndex, 5));
                ScanFileManager.withoutFilterType(this.pages, filter).forEach(new ProcessorDispatcher(byIndex, 6));
                byIndex.setFilterProcessor(byIndex.filterProcessor);
                // handleMoireFilter runs only when the requested state differs from the page's.
                // For example, moireEnabled true on a page without REMOVE_MOIRE calls it with
                // true. When it returns true that call has handled the page; otherwise the page
                // falls through to sync and reprocess.
                if (this.moireEnabled != isMoire && this.scanner.handleMoireFilter(ProcessStep.REMOVE_MOIRE, byIndex, !isMoire)) {
                    Log.i("ScanManager", "applyAllPage : return because moire is processed");
                } else {
                    ScanFileManager.syncOriginalAndDraft(byIndex);
                    this.scanner.processScanFiles(byIndex.getOriginalPath(), null, true);
                }
                return;
            }
        }
    }
}
