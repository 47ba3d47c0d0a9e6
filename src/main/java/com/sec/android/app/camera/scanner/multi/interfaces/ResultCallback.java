package com.sec.android.app.camera.scanner.multi.interfaces;

import scanner.fileinfo.ScanFileInfo;

/**
 * Callback that hands back a ScanFileInfo as the scan result.
 */
public interface ResultCallback {
    void onResult(ScanFileInfo scanResult);
}
