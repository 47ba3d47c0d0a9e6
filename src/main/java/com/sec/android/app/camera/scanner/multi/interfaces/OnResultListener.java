/*
 * Single-method callback that hands a ScanFilterRequest to its listener.
 */
package com.sec.android.app.camera.scanner.multi.interfaces;

import scan.processing.ScanFilterRequest;

public interface OnResultListener {
    void onResult(ScanFilterRequest scanFilterRequest);
}
