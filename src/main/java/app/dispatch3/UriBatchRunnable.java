/*
 * Runs one of two URI jobs for a scan manager. Mode 0 builds the manager's default processor for
 * the given URIs; any other mode processes the URIs one by one until the manager starts clearing.
 */
package app.dispatch3;

import android.net.Uri;

import imageprocess.BaseScanProcessor;

import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;

import scan.processing.FiveValueRecord;

import java.util.ArrayList;

public final class UriBatchRunnable implements Runnable {
    public final int mode;
    public final ScanManager owner;
    public final ArrayList uris;

    public UriBatchRunnable(ScanManager owner, ArrayList list, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.uris = list;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                    final ScanManager scanManager = this.owner;
                    final ArrayList inputUris = this.uris;
                    // The processor is created, given a record holding the URIs, marked persistent
                    // and single-scan-animated, and only then initialized. All of this happens
                    // under stateLock, so code locking the same object never sees it half set up.
                    synchronized (scanManager.stateLock) {
                        scanManager.defaultProcessor =
                                ScanManager.createProcessor(ProcessStep.COMPOSABLE_RECTIFY);
                        FiveValueRecord configRecord =
                                new FiveValueRecord(null, inputUris, false, null, null);
                        scanManager.defaultProcessor.onStepResult(configRecord);
                        BaseScanProcessor initProcessor = scanManager.defaultProcessor;
                        initProcessor.persistent = true;
                        initProcessor.singleScanAnim = true;
                        initProcessor.initialize();
                    }
                break;
            default:
                    final ScanManager manager = this.owner;
                    final ArrayList pendingUris = this.uris;
                    for (int idx = 0; idx < pendingUris.size(); idx++) {
                        Uri currentUri = (Uri) pendingUris.get(idx);
                        // clearing is checked before each URI, outside the lock. Example: with
                        // three URIs, if clearing becomes true while the first is processed, the
                        // second and third are skipped.
                        if (manager.clearing) break;
                        synchronized (manager.clearLock) {
                            manager.processScanUri(currentUri);
                        }
                    }
                break;
        }
    }
}
