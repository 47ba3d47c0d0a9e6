/*
 * Drives a document scan: starting or cancelling it, closing its fragment, opening a text scan
 * from a bitmap with a frame rectangle and corner points, and passing key events through.
 */
package com.sec.android.app.camera.interfaces;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.KeyEvent;

import java.util.ArrayList;

public interface DocumentScanManager {
    /**
     * Both callbacks carry a flag that says whether the started or stopped scan is the secondary
     * one.
     */
    interface DocumentScanLifecycleListener {
        void onStart(boolean isSecondary);

        void onStop(boolean isSecondary);
    }

    void setCropIntent(Intent intent);

    void startDocumentScan();

    void finishDocumentScanFragment();

    void startTextScanFragment(Bitmap bitmap, Rect frameRect, ArrayList<PointF> quadList);
    boolean isDocumentScanFragmentVisible();

    void cancelDocumentScan();

    boolean onKeyDown(int keyCode, KeyEvent event);
    boolean onKeyUp(int keyCode, KeyEvent event);
}
