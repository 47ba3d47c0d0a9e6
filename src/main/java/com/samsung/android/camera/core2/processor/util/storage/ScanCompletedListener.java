/*
 * Media-scan completion callback whose behaviour is chosen by kind. Kind 0 hands the result to
 * PostProcessDBHelper.scanCompleted, which stores the uri in the AtomicReference target and then
 * counts down the CountDownLatch argument. Any other kind treats target as an ImageFormatInfo and
 * argument as a list of paths.
 */
package com.samsung.android.camera.core2.processor.util.storage;

import android.media.MediaScannerConnection;
import android.net.Uri;

import capture.ImageFormatInfo;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

public final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ScanCompletedListener(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override // android.media.MediaScannerConnection.OnScanCompletedListener
    public final void onScanCompleted(String path, Uri uri) {
        switch (this.kind) {
            case 0:
                PostProcessDBHelper.scanCompleted((AtomicReference) this.target, (CountDownLatch) this.argument, path, uri);
                return;
            default:
                ImageFormatInfo imageFormatInfo = (ImageFormatInfo) this.target;
                // Only a scan of the list's first path notifies the ImageFormatInfo; results for
                // other paths are ignored.
                if (path.equals(((ArrayList) this.argument).get(0))) {
                    imageFormatInfo.onMediaScanCompleted(uri);
                }
                return;
        }
    }
}
