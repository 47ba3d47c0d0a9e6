/*
 * Callbacks for a bitmap being loaded or saved and for a ScanPageData being added or removed.
 */
package com.sec.android.app.camera.scanner.multi.interfaces;

import android.graphics.Bitmap;

import app.scan.save.ScanPageData;

public interface BitmapCallback {
    void onBitmapLoaded(Bitmap bitmap, int i, boolean z);

    void onBitmapSaved(Bitmap bitmap, String str);

    void onItemAdded(ScanPageData scanPageData);

    void onItemRemoved(ScanPageData scanPageData);
}
