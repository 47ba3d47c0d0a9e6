package com.sec.android.app.camera.scanner.multi.interfaces;

import android.graphics.Bitmap;

/**
 * The per-step callback carries an id, a bitmap and a success flag. The result callbacks carry a
 * ScanResult.
 */
public interface ProcessorListener {

    void onPreProcessorCompleted(int id, Bitmap bitmap, boolean succeeded);

    void onAllProcessorCompleted(ScanResult scanResult);

    void onScanResult(ScanResult scanResult);

    void onThumbnailUpdated(String filePath, Bitmap thumbnail);
}
