/*
 * Routes a media scanner completion callback to one of three log methods, picked by an action code
 * fixed at construction.
 */
package com.samsung.android.camera.core2.processor.postSaving.module;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.samsung.android.camera.core2.processor.work.worker.RecoveryDraftImageLegacyWorker;

public final class ScanCompletedDispatcher implements MediaScannerConnection.OnScanCompletedListener {
    public final int action;

    @Override
    public final void onScanCompleted(String str, Uri uri) {
        switch (this.action) {
            case 0:
                // The callback's path and uri are passed in reverse order, uri first.
                PostSavingModuleRecovery.logScanCompleted(uri, str);
                return;
            case 1:
                PostSavingModuleSecMpInsert.logScanCompleted(uri, str);
                return;
            // Any code other than 0 or 1, negatives included, reaches the legacy worker's logger.
            default:
                RecoveryDraftImageLegacyWorker.Logic.logScanResult(uri, str);
                return;
        }
    }

    public ScanCompletedDispatcher(int i) {
        this.action = i;
    }
}
