package com.sec.android.app.camera.engine;

import app.callback.ScanManagerImpl;
import app.callback.SliderConsumer;

import android.graphics.Bitmap;

/**
 * Defers a callback to run later. kind 0 sends the thumbnail notification of a cropped thumbnail, 1
 * of an uncropped one (both as ThumbnailProcessor posts them to the UI thread), and any other value
 * treats target as a ScanManagerImpl.
 */
public final class ThumbnailTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Bitmap bitmap;
    public final int index;
    public final boolean flag;

    /**
     * kind must be 0 or 1 here. Any other value sends run to the default branch, where casting a
     * ThumbnailProcessor to ScanManagerImpl throws ClassCastException.
     */
    public ThumbnailTask(ThumbnailProcessor processor, Bitmap bitmap, int index, boolean flag, int kind) {
        this.kind = kind;
        this.target = processor;
        this.bitmap = bitmap;
        this.index = index;
        this.flag = flag;
    }

    /**
     * Always kind 2, so run takes the scan listener branch.
     */
    public ThumbnailTask(ScanManagerImpl scanManager, int index, Bitmap bitmap, boolean flag) {
        this.kind = 2;
        this.target = scanManager;
        this.index = index;
        this.bitmap = bitmap;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ThumbnailProcessor processor = (ThumbnailProcessor) this.target;
                int index = this.index;
                boolean flag = this.flag;
                processor.notifyThumbnailTakenNow(this.bitmap, index, flag);
                return;
            case 1:
                processor = (ThumbnailProcessor) this.target;
                index = this.index;
                flag = this.flag;
                processor.notifyThumbnailTakenNow(this.bitmap, index, flag);
                return;
            default:
                ((ScanManagerImpl) this.target).scanTaskListeners.forEach(new SliderConsumer(this.index, this.bitmap, this.flag));
        }
    }
}
