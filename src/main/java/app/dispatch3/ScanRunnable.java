/*
 * Runs one scan-manager maintenance task, chosen by kind, so it can be posted to a thread or
 * handler. The tasks touch the manager's repository, queues, processor cache and default
 * processor. The default processor is changed only under stateLock.
 */
package app.dispatch3;

import android.util.Log;

import app.popup.DispatchConsumer;
import com.samsung.android.camera.core2.node.ListAddConsumer;
import imageprocess.BaseScanProcessor;
import imageprocess.ImageProcessQueue;
import app.scanfile.ScanFileManager;
import app.camera.settings.QualityMode;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Kind 0 clears all scan files, kind 1 releases the default processor, kind 3 is the delayed
 * queue check, and any other kind re-queues the pages that have drafts.
 */
public final class ScanRunnable implements Runnable {
    public final int kind;
    public final ScanManager scanner;

    public ScanRunnable(ScanManager scanner, int kind) {
        this.kind = kind;
        this.scanner = scanner;
    }

    @Override
    public final void run() {
        int i5 = this.kind;
        ScanManager scanner2 = this.scanner;
        switch (i5) {
            case 0:
                scanner2.clearAllScanFiles();
                return;
            case 1:
                // Holding stateLock keeps the release and the reset to null together, so no other
                // holder of the lock sees a released processor still in the field.
                Object obj = scanner2.stateLock;
                synchronized (obj) {
                    BaseScanProcessor defaultProcessor = scanner2.defaultProcessor;
                    // Only an initialized processor is released, but the field is cleared in every
                    // case, so a second run finds null and does nothing.
                    if (defaultProcessor != null && defaultProcessor.initialized) {
                        defaultProcessor.release();
                    }
                    scanner2.defaultProcessor = null;
                }
                return;
            case 3:
                // The delayed queue check: processors that are no longer scanning are released
                // (one still scanning posts this check again).
                Log.i("ScanManager", "checkQueue");
                scanner2.cancelResetCallback();
                scanner2.processorCache.forEach(new DispatchConsumer(scanner2, 18));
                return;
            default:
                // There is no case 2, so kind 2 also lands here.
                ScanFileManager scanFileManager = scanner2.repository;
                ImageProcessQueue imageProcessQueue = (ImageProcessQueue)scanner2.queues.get(QualityMode.ORIGINAL);
                // Without an ORIGINAL queue there is nothing to re-queue, and the task ends.
                if (imageProcessQueue != null) {
                    ArrayList arrayList = new ArrayList<>();
                    ((LinkedList)scanFileManager.repository.scanFiles).forEach(new ListAddConsumer(arrayList, 6));
                    // The collected tasks are removed first. Then each scan file goes through
                    // ScanDispatcher kind 2, which re-submits only pages with a modified draft.
                    imageProcessQueue.removeScanTask(arrayList, null);
                    ((LinkedList)scanFileManager.repository.scanFiles).forEach(new ScanDispatcher(scanner2, 2));
                    return;
                }
                return;
        }
    }
}
