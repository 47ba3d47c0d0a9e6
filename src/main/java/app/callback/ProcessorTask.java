package app.callback;

import android.util.Log;

import com.sec.android.app.camera.interfaces.ScanManager;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanFile;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;

import app.imageprocess.BaseScanProcessor;
import app.imageprocess.ImageProcessQueue;
import scanner.fileinfo.ContourData;
import scanner.fileinfo.FileInfo;
import scanner.fileinfo.ScanFileInfo;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * The scan manager's work posted to its background handler; kind picks the job.
 */
public final class ProcessorTask implements Runnable {
    public final ScanManagerImpl manager;
    public final int kind;

    public ProcessorTask(ScanManagerImpl manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ScanManagerImpl manager = this.manager;
        switch (this.kind) {
            case 0:
                // initializeSingleProcessor: the single-scan processor is made once and set up
                // once.
                synchronized (manager.clearLock) {
                    if (manager.currentProcessor == null) {
                        manager.currentProcessor = (BaseScanProcessor) manager.getProcessor(ProcessStep.COMPOSABLE_RECTIFY);
                    }
                    if (!manager.currentProcessor.initialized) {
                        manager.currentProcessor.initialize();
                    }
                }
                return;
            case 1:
                manager.resetScanFiles();
                return;
            case 2:
                // A new output resolution: the pages' queued original work is dropped and each
                // page with a modified draft is rectified again from its ORIGINAL image.
                ImageProcessQueue originalQueue = (ImageProcessQueue) manager.queues.get(ScanManager.QueueId.ORIGINAL);
                if (originalQueue == null) {
                    return;
                }
                LinkedList scanFiles = (LinkedList) manager.scanFileManager.repository.scanFiles;
                ArrayList originalPaths = new ArrayList();
                scanFiles.forEach(new ListAddConsumer(originalPaths, 1));
                originalQueue.removeScanTask(originalPaths, null);
                for (Object scanFile : scanFiles) {
                    ScanFileInfo info = (ScanFileInfo) (ScanFile) scanFile;
                    FileInfo originalFile = info.getFile(ScanImageType.ORIGINAL);
                    if (info.getFile(ScanImageType.DRAFT_MODIFIED) != null && originalFile != null) {
                        ContourData contourData = new ContourData(info.polygonPoints, info.initPolygonPoints);
                        manager.submitScanTask(info.getOriginalPath(), originalFile.path,
                                manager.getOrCreateProcessor(ProcessStep.RECTIFY, ScanImageType.ORIGINAL, false, contourData, true),
                                contourData, info.orientation, ScanImageType.ORIGINAL, false);
                    }
                }
                return;
            case 3:
                // deInitializeSingleProcessor: only an initialized processor is released, and the
                // field is cleared in every case.
                synchronized (manager.clearLock) {
                    BaseScanProcessor processor = manager.currentProcessor;
                    if (processor != null && processor.initialized) {
                        processor.release();
                    }
                    manager.currentProcessor = null;
                }
                return;
            default:
                // The delayed queue check: processors that are no longer scanning are released.
                Log.i("ScanManager", "checkQueue");
                manager.resumeQueues();
                return;
        }
    }
}
