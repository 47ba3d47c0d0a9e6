/*
 * Forwards a media scanner completion callback to one of three static handlers, chosen by the type
 * fixed at construction. Type 0 goes to PostSavingModuleRecovery, type 1 goes to
 * PostSavingModuleSecMpInsert, and any other value goes to the legacy draft recovery worker logic.
 */
package com.samsung.android.camera.core2.processor.postSaving.module;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.samsung.android.camera.core2.processor.work.worker.RecoveryDraftImageLegacyWorker;

public final class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public final int type;

    public MediaScanCompletedListener(int type) {
        this.type = type;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        // Each handler takes the Uri before the path, which is the reverse of the callback's
        // argument order.
        switch (this.type) {
            case 0:
                PostSavingModuleRecovery.onMediaScanCompleted(uri, path);
                return;
            case 1:
                PostSavingModuleSecMpInsert.onMediaScanCompleted(uri, path);
                return;
            default:
                RecoveryDraftImageLegacyWorker.Logic.onMediaScanCompleted(uri, path);
        }
    }
}
