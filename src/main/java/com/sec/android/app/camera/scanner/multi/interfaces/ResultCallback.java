package com.sec.android.app.camera.scanner.multi.interfaces;

import scanner.fileinfo.ScanResult2;

/**
 * Callback that hands back a processing step's ScanResult2 as the scan result.
 */
public interface ResultCallback {
    void onResult(ScanResult2 scanResult);
}
