/*
 * Callbacks reporting changes to a set of scan files: add, remove, retake done, update, and clear
 * all.
 */
package com.sec.android.app.camera.scanner.multi.interfaces;

public interface ScanFileListener {
    void onFileAdded(ScanFile scanFile);

    void onFileRemoved(ScanFile scanFile);

    void onFileRetakeCompleted(ScanFile scanFile);

    void onFileUpdated(ScanFile scanFile);

    void onAllFilesCleared();
}
